/*
 * BaseAdapter that shows ImageTag names with a checked or unchecked look, plus an extra empty
 * trailing cell when isCustomAdapter is true. Checked state lives in isCheckMap, keyed by
 * position, and callers read or replace it through getCheckMap and setCheckMap. For each cell
 * getView combines the saved skin with the checked state to choose the background drawable and
 * text colour.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签的适配器
 */
public class TagSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageTag> tagList;
    private boolean isCustomAdapter ; //用于区分是否是用户自定义的adapter
    private int selectId = -1;
    /**
     * Keys are list positions, not tag ids; a missing key counts as unchecked.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public TagSearchAdapter(Context mContext, List<ImageTag> tagList, boolean isCustomAdapter) {
        this.mContext = mContext;
        this.tagList = tagList;
        this.isCustomAdapter = isCustomAdapter;
    }

    public void setTagList(List<ImageTag> tagList) {
        this.tagList = tagList;
    }

    /**
     * Returns the live map, so a caller's edits show at the next getView.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * Replaces the map used by getView; the caller must notify the adapter to refresh.
     */
    public void setCheckMap(Map<Integer, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    @Override
    public int getCount() {
        if (isCustomAdapter) {
            // The extra cell at index tagList.size() gets no name but is still styled from
            // isCheckMap.
            return tagList.size() + 1;
        }else {
            return tagList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is never reused.
        View inflate = View.inflate(mContext, R.layout.item_tag_search, null);
        TextView tv_tag = (TextView)inflate.findViewById(R.id.tv_item_tag);

        // Guards the extra trailing cell, which has no tag.
        if (position < tagList.size()) {
            ImageTag imageTag = tagList.get(position);
            tv_tag.setText(imageTag.getName());
        }

        // The saved skin is read again for every cell, with 1 as the default.
        int saveWhichSkin = (int) SPUtils.get(mContext, "share_data", "saveWhichSkin", 1);
        if (saveWhichSkin == MyConstant.skin_shanghaijichang){
            // containsKey is checked first so positions never put in the map count as unchecked
            // rather than unboxing a missing value.
            if (isCheckMap.containsKey(position) && isCheckMap.get(position)){
                tv_tag.setBackgroundResource(R.drawable.tag_select_shape_red);
                tv_tag.setTextColor(Color.parseColor("#ffffff"));
            }else{        //如果未选中
                tv_tag.setBackgroundResource(R.drawable.tag_unselect_shape_red);
                tv_tag.setTextColor(Color.parseColor("#eb5736"));
            }
        }else {
            if (isCheckMap.containsKey(position) && isCheckMap.get(position)){
                tv_tag.setBackgroundResource(R.drawable.tag_select_shape);
                tv_tag.setTextColor(Color.parseColor("#ffffff"));
            }else{        //如果未选中
                tv_tag.setBackgroundResource(R.drawable.tag_unselect_shape);
                tv_tag.setTextColor(Color.parseColor("#6480c5"));
            }
        }

        return inflate;
    }
}
