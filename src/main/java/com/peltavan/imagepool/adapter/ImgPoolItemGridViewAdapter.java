/*
 * Supplies a GridView with one cell per ImgGridItem, showing only the item's name in the item_tv
 * view of item_gridview_image. A null list counts as empty, so getCount returns 0 instead of
 * failing.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavan.imagepool.bean.ImgGridItem;
import com.peltavan.imgprocess1.R;

import java.util.List;

/**
 * 图片池的GridView的适配器
 */
public class ImgPoolItemGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<ImgGridItem> list;
    private LayoutInflater inflater;

    public ImgPoolItemGridViewAdapter(List<ImgGridItem> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ImgGridItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and discards the recycled convertView, so getView never
        // reuses an earlier cell.
        convertView = inflater.inflate(R.layout.item_gridview_image, null);
        ViewHolder viewHolder = new ViewHolder();

        ImgGridItem item=getItem(position);
        viewHolder.tv = (TextView) convertView.findViewById(R.id.item_tv);
        viewHolder.tv.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }

}
