/*
 * Feeds a grid of time filter cells from a list of TimeTypeBean. Each cell shows the bean's label
 * and takes its selected state from the bean's flag, and Setlists swaps in a new list and redraws
 * the grid.
 */
package com.zenrerix.ticketholder.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.bean.TimeTypeBean;

import java.util.ArrayList;

/**
 * 时间筛选的格子，选中的格子显示选中效果（setSelected）
 */
public class TimeListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TimeTypeBean> lists;

    public TimeListAdapter(Context context, ArrayList<TimeTypeBean> lists) {
        mContext = context;
        this.lists = lists;
    }

    /**
     * Keeps the passed reference instead of copying it, so later edits to that list appear on the
     * next redraw; notifyDataSetChanged makes the grid rebuild its cells.
     */
    public void Setlists(ArrayList<TimeTypeBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.gridview_item_time, null);
        }
        // A recycled cell keeps its old text and selected state, so both are set again for every
        // position.
        TextView time = convertView.findViewById(R.id.grid_time);
        time.setText(lists.get(position).getTime());
        time.setSelected(lists.get(position).isIsclike());
        return convertView;
    }
}
