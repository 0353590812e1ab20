/*
 * Binds one goods item's detail entries to rows with a name and an editable value, for use inside
 * an outer list row. checkState arrives in the constructor, so rows lock or unlock from the first
 * bind, and setList can change it. Each row view owns one MyTextWatcher, and the ViewHolder moves
 * it to the row's current position on every bind. Each text change, including the one setText
 * makes, goes to the constructor's Handler as arg2 = position and obj = text. ListdeailsAdapter
 * supplies that Handler and maps the position back to its own order.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.view.MyListView;
import com.peltavan.imgprocess1.R;

import java.util.List;

public class ListchilddeailsAdapter extends BaseAdapter {
    private Context              mContext;
    private ViewHolder           mHolder;
    private List<FapiaoKeyBean.DataBean.DetailsMessageBean> mDanJuList;
    private Handler              mha;
    private int                  mTouchItemPosition = -1;
    /**
     * Package-visible, unlike the other fields; the constructor and setList set it.
     */
    String checkState;

    public ListchilddeailsAdapter(Context context, List<FapiaoKeyBean.DataBean.DetailsMessageBean> danJuList, Handler mha,String checkState) {
        this.mContext = context;
        this.mDanJuList = danJuList;
        this.mha = mha;
        this.checkState = checkState;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // Only an inflated view gets listeners, so a recycled EditText never collects a second
        // watcher.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fapiao_info, null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.et_input_ocr = (EditText) convertView.findViewById(R.id.et_input_ocr);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.ll_bo = (LinearLayout) convertView.findViewById(R.id.ll_bo);
            mHolder.child_list = (MyListView) convertView.findViewById(R.id.child_list);
            mHolder.et_input_ocr.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItemPosition = (Integer) v.getTag();
                    // Returning false lets the EditText keep handling the touch.
                    return false;
                }
            });
            mHolder.mTextWatcher = new MyTextWatcher();
            mHolder.et_input_ocr.addTextChangedListener(mHolder.mTextWatcher);
            mHolder.updatePosition(position);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            // A reused view may now show another row. Its watcher takes this row's position
            // before setText below fires it.
            mHolder.updatePosition(position);
        }
        String name = mDanJuList.get(position).getElementCn();
        mHolder.tv_name.setText(name);
        // "1" or "4" lock the field; otherwise it is unlocked, which matters for a recycled view
        // that was locked.
        if (checkState.equals("1") || checkState.equals("4")) {
            mHolder.et_input_ocr.setEnabled(false);
        } else {
            mHolder.et_input_ocr.setEnabled(true);
        }
        // This setText fires afterTextChanged, so binding alone posts each row's stored value.
        mHolder.et_input_ocr.setText(mDanJuList.get(position).getVvalue());
        // Read back by the touch listener as the row position.
        mHolder.et_input_ocr.setTag(position);
        return convertView;
    }

    class MyTextWatcher implements TextWatcher {

        private int mPosition;

        public void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Message message = new Message();
            // arg1 is left at Message's default 0; the receiving handler in ListdeailsAdapter
            // reads only arg2 and obj.
            message.arg2 = mPosition;
            message.obj = s.toString();
            // Queued, so the handler runs after this callback returns.
            mha.sendMessage(message);
        }
    }

    /**
     * ViewHolder 存放View
     */
    public class ViewHolder {
        MyTextWatcher mTextWatcher;

        TextView tv_name;
        EditText et_input_ocr;
        TextView tv_time;
        LinearLayout ll_bo;
        MyListView child_list;

        public void updatePosition(int position) {
            // Delegates to the watcher, whose position the text callbacks use.
            mTextWatcher.updatePosition(position);
        }
    }


    /**
     * Replaces the entries and the edit state, then redraws.
     */
    public void setList(List<FapiaoKeyBean.DataBean.DetailsMessageBean> danJuList , String checkState) {
        this.mDanJuList = danJuList;
        this.checkState = checkState;
        notifyDataSetChanged();
    }

}
