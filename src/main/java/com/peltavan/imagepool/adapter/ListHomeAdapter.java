/*
 * Lists invoice entries of FapiaoKeyBean.DataBean, skipping the first entry of the list. Each row
 * shows the entry's invoice type name twice, in the name and title views, and fills the price and
 * date views by scanning the entry's key messages. setList swaps the list and asks the ListView to
 * redraw.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imgprocess1.R;

import java.util.List;

public class ListHomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<FapiaoKeyBean.DataBean> mDanJuList;
    private ViewHolder mHolder;
    private Handler mha;

    public ListHomeAdapter(Context context, List<FapiaoKeyBean.DataBean> items, Handler ha) {
        super();
        mContext = context;
        mDanJuList = items;
        mha = ha;
    }

    public int getCount() {

        if (null == mDanJuList) {
            return 0;
        } else {
            // One less than the list size, because getView shows the entry after each position;
            // with 4 entries, positions 0 to 2 show entries 1 to 3.
            return mDanJuList.size() - 1;
        }
    }

    public Object getItem(int position) {

        // getItem is not shifted like getView, so getItem(0) returns the first entry, which no row
        // shows.
        return mDanJuList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fapiao_home_info, null);
            mHolder.ll_homes = (LinearLayout) convertView.findViewById(R.id.ll_homes);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // 列表第一项不显示，从第二项开始
        int position1 = position + 1;
        mHolder.tv_name.setText(mDanJuList.get(position1).getInvoiceTypeName());
        mHolder.tv_title.setText(mDanJuList.get(position1).getInvoiceTypeName());
        List<FapiaoKeyBean.DataBean.KeyMessageBean> keyMessage = mDanJuList.get(position1).getKeyMessage();
        // Both views are cleared first because the holder may come from a recycled row that showed
        // another entry's price and date.
        mHolder.tv_price.setText("");
        mHolder.tv_date.setText("");
        if (keyMessage != null) {
            for (int i = 0; i < keyMessage.size(); i++) {
                String elementCn = keyMessage.get(i).getElementCn();
                // Any element whose name contains "金额" sets the price and any containing "日期" sets
                // the date; when several match, the last one in the list wins, and one element can
                // match both.
                if (elementCn.contains("金额")) {
                    mHolder.tv_price.setText(keyMessage.get(i).getVvalue());
                }
                if (elementCn.contains("日期")) {
                    mHolder.tv_date.setText(keyMessage.get(i).getVvalue());
                }


            }
        } else {
            // These fields are cleared before the list is read. When the list is present,
            // only fields that match are written.
            mHolder.tv_price.setText("");
            mHolder.tv_date.setText("");
        }

        return convertView;
    }

    public void setList(List<FapiaoKeyBean.DataBean> items) {
        mDanJuList = items;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        TextView tv_name;
        TextView tv_date;
        TextView tv_price;
        TextView tv_title;
        LinearLayout ll_homes;

    }

}
