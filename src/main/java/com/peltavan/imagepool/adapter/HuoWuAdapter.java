/*
 * Shows a list of strings, one TextView row per entry, reusing rows through a ViewHolder stored in
 * the view's tag.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

import java.util.ArrayList;

public class HuoWuAdapter extends BaseAdapter {

    private ArrayList<String> mDatas;
    private ViewHolder mHolder;
    private Context mContext;

    public HuoWuAdapter(Context context, ArrayList<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null data list yields no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Passing the parent with attachToRoot false lets the row's layout params come from
            // the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_huwu, parent, false);
            mHolder = new ViewHolder();

            mHolder.huowu = (TextView) convertView.findViewById(R.id.tv_huwuss);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.huowu.setText(mDatas.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView huowu;
    }
}
