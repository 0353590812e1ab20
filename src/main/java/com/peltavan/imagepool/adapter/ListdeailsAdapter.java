/*
 * Shows one outer row per goods item, labelled 货物 plus its 1-based number, with the row's own
 * field locked and a nested MyListView listing that item's detail entries. Each getView builds a
 * fresh ListchilddeailsAdapter over a reversed copy of the item's entries, so nested rows appear
 * last-first. Edits in a nested row come back through a per-row Handler. That Handler turns the
 * nested position back into the index in the caller's sub-list and passes the edit to the
 * constructor's Handler, with the outer row in what.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.view.MyListView;
import com.peltavan.imgprocess1.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListdeailsAdapter extends BaseAdapter {
    private Context              mContext;
    private ViewHolder           mHolder;
    private List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> mDanJuList;
    private Handler              mha;
    /**
     * Handed to every nested adapter; null until setList runs.
     */
    private String               checkState;

    public ListdeailsAdapter(Context context, List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> danJuList, Handler mha) {
        this.mContext = context;
        this.mDanJuList = danJuList;
        this.mha = mha;
    }

    @Override
    public int getCount() {
        // A null outer list shows no rows.
        return mDanJuList == null ? 0 : mDanJuList.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // No listeners are attached here; the nested adapter is rebuilt on each bind instead.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fapiao_info, null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.et_input_ocr = (EditText) convertView.findViewById(R.id.et_input_ocr);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.ll_bo = (LinearLayout) convertView.findViewById(R.id.ll_bo);
            mHolder.ll_fps = (LinearLayout) convertView.findViewById(R.id.ll_fps);
            mHolder.child_list = (MyListView) convertView.findViewById(R.id.child_list);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows 货物1, position 1 shows 货物2.
        mHolder.tv_name.setText("货物"+(position+1));
        // The outer row's own field is never editable; edits happen in the nested rows.
        mHolder.et_input_ocr.setEnabled(false);
        mHolder.child_list.setVisibility(View.VISIBLE);
        // A reversed copy is shown, so the caller's sub-list order stays as it is.
        final List<FapiaoKeyBean.DataBean.DetailsMessageBean> list = new ArrayList<FapiaoKeyBean.DataBean.DetailsMessageBean>(mDanJuList.get(position));
        Collections.reverse(list);
        // A new adapter and Handler on each bind, so a recycled view's nested list always refers
        // to the entries and outer position of the row it now shows.
        ListchilddeailsAdapter listchilddeailsAdapter = new ListchilddeailsAdapter(mContext, list, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Undoes the reversal: with 3 entries, nested row 0 is entry 2 of the original
                // sub-list and nested row 2 is entry 0.
                int identifying2 = list.size() - 1 - msg.arg2;
                String s1 = (String) msg.obj;
                Message message = new Message();
                message.arg1 = 4;
                message.arg2 = identifying2;
                message.obj =  s1;
                // what carries the outer row, arg2 the entry index within it, and arg1 the code 4.
                message.what =position;
                // handleMessage is called directly, so the outer handler runs now on this thread
                // instead of being queued a second time.
                mha.handleMessage(message);

            }
        },checkState);
        mHolder.child_list.setAdapter(listchilddeailsAdapter);
        return convertView;
    }


    /**
     * ViewHolder 存放View
     */
    public class ViewHolder {
        TextView tv_name;
        EditText et_input_ocr;
        TextView tv_time;
        LinearLayout ll_bo;
        LinearLayout ll_fps;
        MyListView child_list;
    }

    /**
     * notifyDataSetChanged re-binds every visible row, which builds new nested adapters carrying
     * the new checkState.
     */
    public void setList(List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> danJuList, String checkState) {
        this.mDanJuList = danJuList;
        this.checkState = checkState;
        notifyDataSetChanged();
    }

}
