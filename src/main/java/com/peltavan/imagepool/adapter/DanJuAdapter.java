/*
 * Shows one row per bill search result, filling five text fields from each
 * DanJuResultListDataBean. Row views are recycled through a ViewHolder kept in the view tag, and
 * setList swaps in a new list and has the list view rebind its rows.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavan.imagepool.bean.DanJuResultListDataBean;
import com.peltavan.imgprocess1.R;

import java.util.List;

/**
 * 单据查询Adapter
 */
public class DanJuAdapter extends BaseAdapter {

    private Context mContext;
    private List<DanJuResultListDataBean> mDanJuList;
    private ViewHolder mHolder;

    public DanJuAdapter(Context mContext, List<DanJuResultListDataBean> mDanJuList) {
        this.mContext = mContext;
        this.mDanJuList = mDanJuList;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing, and the list view only asks getItem
        // and getView for positions below this count.
        return mDanJuList==null ? 0 : mDanJuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDanJuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflation and view lookup happen only for a new row. A recycled row returns its holder
        // from the tag, and all five fields are overwritten below, so no value from an earlier
        // position remains.
        if (convertView == null) {
            mHolder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_danjuchaxun, null);
            mHolder.tv_danjuhaoma = (TextView) v.findViewById(R.id.tv_danjuhaoma_d);
            mHolder.tv_chuangjianshijian = (TextView) v.findViewById(R.id.tv_chuangjianshijian_d);
            mHolder.tv_jine = (TextView) v.findViewById(R.id.tv_jine_d);
            mHolder.tv_danjuleixing = (TextView) v.findViewById(R.id.tv_danjuleixing_d);
            mHolder.tv_zhangshu = (TextView) v.findViewById(R.id.tv_zhangshu);
            v.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_danjuleixing.setText(mDanJuList.get(position).billTypeName);
        mHolder.tv_jine.setText(mDanJuList.get(position).cash);
        mHolder.tv_danjuhaoma.setText(mDanJuList.get(position).billNum);
        mHolder.tv_chuangjianshijian.setText(mDanJuList.get(position).billDate);
        // The image count gets a fixed unit suffix, so 3 is shown as "3张".
        mHolder.tv_zhangshu.setText(mDanJuList.get(position).imagesCount + "张");
        return v;
    }

    /**
     * Stores the given list reference and notifies the list view, so visible rows are rebound;
     * passing null gives an empty list through getCount.
     */
    public void setList(List<DanJuResultListDataBean> mDanJuList) {
        this.mDanJuList= mDanJuList;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView tv_danjuleixing;
        TextView tv_jine;
        TextView tv_danjuhaoma;
        TextView tv_chuangjianshijian;
        TextView tv_zhangshu;
    }
}
