/*
 * Fills a ListView with buyer fields, each row showing a field's label and its value in an
 * editable box. Edits are not written back to the beans; each text change posts a Message to the
 * Handler from the constructor, with arg1 2, arg2 the row position and obj the new text. setList
 * must be called before the list is drawn, since getView reads checkState and only setList assigns
 * it. Rows are recycled through a ViewHolder stored as the view's tag, and the holder's watcher is
 * retargeted to each new position.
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
import com.peltavan.imgprocess1.R;

import java.util.List;

public class ListBuyAdapter extends BaseAdapter {

    private Context mContext;
    private List<FapiaoKeyBean.DataBean.BuyerMessageBean> mDanJuList;
    /**
     * Holds the holder of whichever row getView handled last; it is scratch state, not one per
     * row.
     */
    private ViewHolder mHolder;
    private Handler mha;
    private String checkState;
    public ListBuyAdapter(Context context, List<FapiaoKeyBean.DataBean.BuyerMessageBean> items,Handler ha) {
        super();
        mContext=context;
        mDanJuList=items;
        mha=ha;
    }

    public int getCount() {

        if (null == mDanJuList) {
            return 0;
        } else {
            return mDanJuList.size();
        }
    }

    public Object getItem(int position) {

        return mDanJuList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fapiao_info, null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            mHolder.et_input_ocr = (EditText) convertView.findViewById(R.id.et_input_ocr);
            mHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);

            mHolder.ll_bo= (LinearLayout) convertView.findViewById(R.id.ll_bo);

            mHolder.et_input_ocr.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reads the row position stored on the EditText by the setTag call in getView;
                    // returning false lets the EditText still take the touch and focus normally.
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });
            mHolder.mTextWatcher = new MyTextWatcher();
            mHolder.et_input_ocr.addTextChangedListener(mHolder.mTextWatcher);
            // The position is set before setText runs below, because setText fires the watcher;
            // the message it sends then carries this row's position, not the one the recycled view
            // showed before.
            mHolder.updatePosition(position);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mHolder.updatePosition(position);
        }
        // checkState "1" or "4" makes the value read-only; any other state enables editing.
        if (checkState.equals("1")||checkState.equals("4")){
            mHolder.et_input_ocr.setEnabled(false);
        }else {
            mHolder.et_input_ocr.setEnabled(true);
        }
        String elementCn = mDanJuList.get(position).getElementCn();
        mHolder.tv_name.setText(elementCn);
        mHolder.et_input_ocr.setText(mDanJuList.get(position).getVvalue());
        mHolder.et_input_ocr.setTag(position);

        return convertView;
    }

    public void setList(List<FapiaoKeyBean.DataBean.BuyerMessageBean> items,String checkstate) {
        mDanJuList = items;
        checkState=checkstate;
        notifyDataSetChanged();
    }
    private int mTouchItemPosition = -1;
    public class ViewHolder {

        TextView tv_name;
        EditText et_input_ocr;
        TextView tv_time;
        MyTextWatcher mTextWatcher;
        LinearLayout ll_bo;

        public void updatePosition(int position) {
            mTextWatcher.updatePosition(position);
        }
    }


    class MyTextWatcher implements TextWatcher {
        private int mPosition;

        public void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
        }

        @Override
        public void afterTextChanged(Editable s) {
            Message mg=new Message();
            // arg1 2 marks the message as coming from this buyer list; ListKeyAdapter sends arg1
            // 1, so a handler given to both can tell them apart.
            mg.arg1=2;
            mg.arg2=mPosition;
            mg.obj=s.toString();
            mha.sendMessage(mg);

        }
    }

}
