/*
 * Shows image groups from the local database in a three-column grid, each cell with the group's
 * name and the thumbnail of its first image, under a title bar with scan, add-group and
 * delete/edit buttons. onCreateView attaches the adapter over imgList, then initData reads the
 * groups into dirList and getListData builds the cells on a background thread, posting the list
 * change back to the UI thread. The add dialog checks the name, saves a new group and appends it
 * to both dirList and imgList. The delete button switches the title bar into edit mode and, when
 * more than three groups exist, toggles dirAdapter's selecting state.
 */
package com.peltavan.imagepool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imagepool.adapter.DirAdapter;
import com.peltavan.imagepool.adapter.ImgPoolGroupItemAdapter;
import com.peltavan.imagepool.bean.ImgGridItem;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.SpaceItemDecoration;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.view.TitleView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.util.ArrayList;
import java.util.List;

public class ImgPoolGroupFragment extends Fragment {
    private ImgPoolGroupItemAdapter imgPoolGroupItemAdapter;
    private RecyclerView rv_img_pool_group;
    private TitleView titleView;
    private SearchView searchView;
    private TextView tv_complete;
    private ImageButton ibtn_right;
    private ImageButton ibtn_left;
    private ImageButton btn_left;
    /**
     * Backs the grid adapter; it is only changed on the UI thread, by the posted runnable and by
     * the add dialog.
     */
    private List<ImgGridItem> imgList = new ArrayList<>();
    /**
     * Groups read from the database; cells are built from it in the same order, and new groups are
     * appended to it.
     */
    private List<PoolDir> dirList;
    private PoolImageDao poolImageDao;
    private PoolDirDao poolDirDao;
    private CustomDialogBuilder customDialogBuilder;
    /**
     * Holds the selection state that the delete button toggles.
     */
    private DirAdapter dirAdapter;
    private List<PoolDir> deleteDirList = new ArrayList<>();
    private String TAG = getClass().getSimpleName();
    /**
     * Cleared by getListData, so onResume reloads only when getListData has not yet run.
     */
    private boolean mIsFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_group,container,false);
        rv_img_pool_group = view.findViewById(R.id.rv_img_pool_group);
        imgPoolGroupItemAdapter = new ImgPoolGroupItemAdapter(imgList, getContext());
        rv_img_pool_group.setAdapter(imgPoolGroupItemAdapter);
        // initData runs before initView, and initListener must come last, because it sets
        // listeners on the buttons that initView looks up.
        initData();
        initView(view);
        initLayoutManager();
        initListener();
        Log.d(TAG, "onCreateView: " + imgList.size());
        return view;
    }

    public void initView(View view){

        tv_complete = view.findViewById(R.id.tv_complete);
        btn_left = (ImageButton)view.findViewById(R.id.btn_left);
        ibtn_left = (ImageButton)view.findViewById(R.id.ibtn_left);
        ibtn_right = (ImageButton)view.findViewById(R.id.ibtn_right);
        titleView = (TitleView)view.findViewById(R.id.title_peltavan);
        searchView = (SearchView)view.findViewById(R.id.search);

        btn_left.setImageResource(R.drawable.saoyisao);
        titleView.setRightImageVisible(true);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("搜索");
        titleView.setTv_titleText("影像组");
        ibtn_right.setImageResource(R.drawable.icon_tax_delete);
        ibtn_left.setImageResource(R.drawable.add_info);
        ibtn_right.setVisibility(View.VISIBLE);
        ibtn_left.setVisibility(View.VISIBLE);
        customDialogBuilder = CustomDialogBuilder.getInstance(getContext());

    }

    public void initData(){
        // Both DAOs use the application context.
        poolImageDao = new PoolImageDao(getActivity().getApplicationContext());
        poolDirDao = new PoolDirDao(getActivity().getApplicationContext());
        dirList = new ArrayList<>();
        // Groups are read on the calling UI thread; only the per-group image lookup runs in the
        // background.
        dirList = poolDirDao.getListUser();
        dirAdapter = new DirAdapter(getContext(), dirList);
        getListData();
    }

    public void getListData(){
        mIsFirst = false;
        // Cells are built in a local list so the background thread never touches imgList or the
        // adapter.
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                final List<ImgGridItem> items = new ArrayList<>();
                for(int i = 0; i < dirList.size(); i++){
                    ImgGridItem imgGridItem = new ImgGridItem();
                    imgGridItem.setName(dirList.get(i).getName());
                    List<PoolImage> poolImages = PoolImageDao.getDirImageList(dirList.get(i));
                    // A group with no images gets no thumbnail path.
                    if (poolImages.size() != 0){
                        imgGridItem.setThumPath(poolImages.get(0).getThumPath());
                    }
                    items.add(imgGridItem);
                }
                // post runs the update on the RecyclerView's UI thread, where adapter changes must
                // happen.
                rv_img_pool_group.post(new Runnable() {
                    @Override
                    public void run() {
                        // Appends rather than replaces, so loading again would duplicate cells;
                        // e.g. 3 groups loaded twice give 6 cells.
                        imgList.addAll(items);
                        imgPoolGroupItemAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
    public void initListener(){
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });

        ibtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputAddGroupDialog1();
            }
        });

        // Hides the add and delete buttons and shows the complete text before the count check, so
        // even when the dialog blocks editing, complete is needed to restore the title bar. With 3
        // or fewer groups the dialog is shown and selection is not toggled; with 4 it is.
        ibtn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_complete.setVisibility(View.VISIBLE);
                ibtn_right.setVisibility(View.GONE);
                ibtn_left.setVisibility(View.GONE);
                int size = poolDirDao.getListUser().size();
                if(poolDirDao.getListUser().size() <= 3){
                    customDialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                    customDialogBuilder.setDialogContent("默认分组不可进行编辑操作");
                    customDialogBuilder.setContextSize(20);
                    customDialogBuilder.setLeftBtnStr("确定");
                    customDialogBuilder.show();
                    return;
                }
                changeSelectState();
            }
        });

        // Only the title buttons are restored here; dirAdapter's selecting state is left as it is.
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_complete.setVisibility(View.GONE);
                ibtn_right.setVisibility(View.VISIBLE);
                ibtn_left.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Each call flips the selecting state, calls configCheckMap(false), then redraws every row.
     */
    public void changeSelectState(){
        dirAdapter.setIsSelecting(!dirAdapter.getIsSelecting());
        dirAdapter.configCheckMap(false);
        dirAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the shared builder, so each field is set again on every open to overwrite what an
     * earlier dialog left.
     */
    private void showInputAddGroupDialog1(){
        customDialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INPUT_TWOBTN);
        customDialogBuilder.setDialogTitle("新添加文件名字");
        customDialogBuilder.setDialogContent("请填写影像组的名称");
        customDialogBuilder.setDialogHint("请填写影像组的名称");
        customDialogBuilder.setLeftBtnStr("取消");
        customDialogBuilder.setRightButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String addGroupName = customDialogBuilder.getInputStr();

                // Checks run in order: length, then empty, then duplicate. String length counts
                // each Chinese character, digit or letter as 1, so a 16-character name is rejected
                // and the dialog stays open.
                if (addGroupName.length() > 15){
                    Toast.makeText(getActivity(), "分组名字不能大于15个汉字、数字或者字母", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(addGroupName)) {
                    Toast.makeText(getActivity(), "不能为空", Toast.LENGTH_SHORT).show();
                } else if (isSameName(addGroupName)) {
                    Toast.makeText(getActivity(), "不能重名", Toast.LENGTH_SHORT).show();
                } else {
                    PoolDir poolDir = new PoolDir();
                    poolDir.setName(addGroupName);
                    // Saved to the database first, then appended to dirList so isSameName sees the
                    // new name at once, and to the grid's list. The insert is announced at the new last index.
                    poolDirDao.add(poolDir);
                    dirList.add(poolDir);
                    ImgGridItem imgGridItem = new ImgGridItem();
                    imgGridItem.setName(addGroupName);
                    imgList.add(imgGridItem);
                    // The insert is announced at dirList's last index, which matches imgList's
                    // last cell while both lists hold one entry per group.
                    imgPoolGroupItemAdapter.setDirList(dirList);
                    imgPoolGroupItemAdapter.notifyItemInserted(dirList.size() - 1);
                    // Dismissed only on success, so rejected input keeps the dialog open for
                    // correction.
                    customDialogBuilder.dismiss();
                }
            }
        });
        customDialogBuilder.show();

    }
    /**
     * 判断是否重名
     */
    private boolean isSameName(String name) {
        // Exact, case-sensitive match against every loaded and newly added group; returns at the
        // first match.
        for (int i = 0; i < dirList.size(); i++) {
            PoolDir poolDir = dirList.get(i);
            if (poolDir.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In the usual lifecycle onCreateView has already called getListData, so this branch does
        // not reload.
        if (mIsFirst) {
            getListData();
        }
    }

    private void initLayoutManager() {
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_img_pool_group.addItemDecoration(new SpaceItemDecoration(2, 3));
        rv_img_pool_group.setLayoutManager(gridLayoutManager);
    }
}
