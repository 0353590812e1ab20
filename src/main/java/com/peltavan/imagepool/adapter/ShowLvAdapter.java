/*
 * BaseAdapter that shows one icon per entry of an array of drawable resource ids, using the list
 * item layout; the count is the array length.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltavan.imgprocess1.R;

import java.util.List;

/**
 * 选择菜单的适配器
 */
public class ShowLvAdapter extends BaseAdapter {

    private Context mContext;
    private Integer[] iconArray;
    private List<Integer>iconList;

    /**
     * iconArray must be non-null, as getCount reads its length directly.
     */
    public ShowLvAdapter(Context context,Integer[] iconArray) {
        mContext = context;
        this.iconArray = iconArray;
    }

    @Override
    public int getCount() {
        return iconArray.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return no data, so callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is never reused.
        View view = View.inflate(mContext, R.layout.item_lv_dialog, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_item_dialoglv);
        imageView.setImageResource(iconArray[position]);
        return view;
    }

}
