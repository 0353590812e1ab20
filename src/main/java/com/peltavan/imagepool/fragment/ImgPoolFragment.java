/*
 * Shows a one-column list of dated groups of named image entries, filled with fixed sample data,
 * under a title bar with a search box and a scan button that opens CaptureActivity. onCreateView
 * attaches the adapter to the list first, then initView finds the views, initData fills the list,
 * and initListener wires the scan button. Because initData runs before the view is returned, the
 * rows are already present when the RecyclerView first lays out.
 */
package com.peltavan.imagepool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imagepool.adapter.ImgPoolListAdapter;
import com.peltavan.imagepool.bean.ImgGridItem;
import com.peltavan.imagepool.bean.ImgPoolListItemBean;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.view.TitleView;
import com.peltavan.imgprocess1.R;

import java.util.ArrayList;
import java.util.List;

public class ImgPoolFragment extends Fragment{
    private RecyclerView recyclerView;
    private ImgPoolListAdapter imgPoolListAdapter;

    private TitleView titleView;
    private SearchView searchView;
    private ImageButton ibtn_right;
    private ImageButton ibtn_left;
    private ImageButton btn_left;
    private List<ImgPoolListItemBean> list = new ArrayList<>();
    private List<ImgGridItem> imgList = new ArrayList<>();
    /**
     * A single bean that initData adds four times, so all four rows refer to the same object and
     * share its time and entry list.
     */
    private ImgPoolListItemBean imgPoolListItemBean = new ImgPoolListItemBean();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_img_pool_group,container,false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        imgPoolListAdapter = new ImgPoolListAdapter(list,getContext());
        // A span count of 1 makes the grid behave as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imgPoolListAdapter);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Needs the inflated layout, and must run before initListener, which uses btn_left.
     */
    public void initView(View view){
        ibtn_left = (ImageButton)view.findViewById(R.id.ibtn_left);
        ibtn_right = (ImageButton)view.findViewById(R.id.ibtn_right);
        btn_left = (ImageButton)view.findViewById(R.id.btn_left);
        titleView = (TitleView)view.findViewById(R.id.title_peltavan);
        searchView = (SearchView)view.findViewById(R.id.search);

        btn_left.setImageResource(R.drawable.saoyisao);
        titleView.setTv_titleText("影像池");
        titleView.setRightImageVisible(true);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("搜索");

        titleView.setTv_titleText("影像池");
        titleView.setRightImageScale(1);
        ibtn_right.setImageResource(R.drawable.edit);
        // The left title button is hidden; the scan action uses btn_left instead.
        ibtn_left.setVisibility(View.GONE);

    }

    private String[] arr = {"张三","李四","王五","赵六"};
    /**
     * Fills imgList with one entry per name in arr, then adds the same group four times; e.g. with
     * 4 names each row holds 4 entries. Fields are not cleared, so a second call would add 4 more
     * names and 4 more rows.
     */
    public void initData(){
        for(int i = 0; i < arr.length; i++){
            ImgGridItem imgGridItem = new ImgGridItem();
            imgGridItem.setName(arr[i]);
            imgList.add(imgGridItem);
        }
        imgPoolListItemBean.setTime("2020-12-12");
        imgPoolListItemBean.setList(imgList);
        list.add(imgPoolListItemBean);
        list.add(imgPoolListItemBean);
        list.add(imgPoolListItemBean);
        list.add(imgPoolListItemBean);
    }

    /**
     * Must follow initView, since btn_left is null until then.
     */
    public void initListener(){
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });
    }
}
