/*
 * Lists bill type names for a picker and colours the chosen entry differently from the rest. The
 * choice lives in each DanJuLeiXingBean's isChoosed flag, so callers change the highlight by
 * updating the beans and notifying the adapter. Row views are reused through a ViewHolder kept in
 * the tag.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavan.imagepool.bean.DanJuLeiXingBean;
import com.peltavan.imgprocess1.R;

import java.util.List;

/**
 * 单据类型
 */
public class DanJuLeiXingAdapter extends BaseAdapter {

    private Context mContext;
    private List<DanJuLeiXingBean> mDanJuLeiXing;
    private ViewHolder mHolder;

    public DanJuLeiXingAdapter(Context mContext, List<DanJuLeiXingBean> mDanJuLeiXing) {
        this.mContext = mContext;
        this.mDanJuLeiXing = mDanJuLeiXing;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mDanJuLeiXing==null ? 0 : mDanJuLeiXing.size();
    }

    @Override
    public Object getItem(int position) {
        return mDanJuLeiXing.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only new rows are inflated; recycled rows return their holder from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_pop_leixing, null);
            mHolder.leixing = (TextView) v.findViewById(R.id.tv_leixing);
            v.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) v.getTag();
        }
        // Both branches set the text and the colour, so a recycled row never keeps the colour from
        // its earlier position.
        if (mDanJuLeiXing.get(position).isChoosed) {
            mHolder.leixing.setTextColor(0xff6480c5);
            mHolder.leixing.setText(mDanJuLeiXing.get(position).name);
        } else {
            mHolder.leixing.setTextColor(0xffbfbfbf);
            mHolder.leixing.setText(mDanJuLeiXing.get(position).name);
        }
        return v;
    }

    public class ViewHolder {
        TextView leixing;
    }
}
