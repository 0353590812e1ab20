/*
 * Renders ImageTag names into a tag grid and highlights the cells whose tag id equals selectId.
 * With isCustomAdapter set to true, it reports one extra position after the list, drawn as an add
 * icon instead of text. Callers detect that cell by checking position == list size.
 */
package com.zenrerix.ticketholder.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.ticketholder.R;

import java.util.List;

public class TagBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageTag> tagList;
    //单独选中的
    private int selectId = -1;
    /**
     * When true, getCount adds the ADD cell; the value is set only in the constructor.
     */
    private boolean isCustomAdapter;

    public TagBaseAdapter(Context context,List<ImageTag> tagList,boolean isCustomAdapter){
        mContext = context;
        this.tagList = tagList;
        this.isCustomAdapter = isCustomAdapter;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * Replaces the list reference only. Callers must then call notifyDataSetChanged for the grid
     * to redraw.
     */
    public void setTagList(List<ImageTag> tagList) {
        this.tagList = tagList;
    }

    @Override
    public int getCount() {
        // Example: three custom tags give a count of 4, with position 3 as the ADD cell.
        if(isCustomAdapter){
            return tagList.size()+1;
        }else{
            return tagList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_tag, null);
        TextView tagText = (TextView) view.findViewById(R.id.tv_item_tag);
        ImageView addImage = (ImageView) view.findViewById(R.id.iv_item_add);
        if (isCustomAdapter&&position == tagList.size()) {
            // Reads the saved skin from preferences, defaulting to 1. Only the matching skin gets
            // the red add drawable with 15 px top and bottom padding; other skins keep the
            // layout's image.
            if((int) SPUtils.get(mContext,"share_data","saveWhichSkin",1)== MyConstant.skin_shanghaijichang) {
                addImage.setImageResource(com.zenrerix.library_base.R.drawable.bg_add_tag_red);
                addImage.setPadding(0, 15,0,15);
            }
            //点击更多标签  ADD
            addImage.setVisibility(View.VISIBLE);
            tagText.setVisibility(View.GONE);
        }else{
            ImageTag imageTag = tagList.get(position);
            tagText.setText(imageTag.getName());
            int id = imageTag.getId();
            addImage.setVisibility(View.GONE);
            // The selected state drives the text view's state-dependent styling. Setting it to
            // false on every other cell clears any earlier highlight when the grid redraws.
            if (id == selectId){
                tagText.setSelected(true);
            }else
                tagText.setSelected(false);
        }
        return view;
    }
}
