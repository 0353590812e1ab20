/*
 * Lists invoice key fields, each row showing a field name and an editable value, and reports each
 * edit to the Handler as a Message with arg1 1, arg2 the row position and obj the new text. Either
 * setList overload must run before the list is drawn, as getView reads checkState and only they
 * set it. Rows are recycled through a ViewHolder kept in the view's tag, and the touched row is
 * remembered so that redraws put focus and the cursor back in its box. Values named "校验码" are
 * shown without spaces and cut to their last six characters.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imgprocess1.R;

import java.util.List;

public class ListKeyAdapter extends BaseAdapter {

    private Context mContext;
    private List<FapiaoKeyBean.DataBean.KeyMessageBean> mDanJuList;
    private ViewHolder mHolder;
    /**
     * Defaults to true. SetisRight and the three-argument setList change it.
     */
    private boolean isRight = true;
    private Handler mha;
    private String checkState;

    public void SetisRight(boolean isright) {
        isRight = isright;
        // Redraws at once so the indicator color follows the new flag.
        this.notifyDataSetChanged();
    }

    public ListKeyAdapter(Context context, List<FapiaoKeyBean.DataBean.KeyMessageBean> items, Handler ha) {
        super();
        mContext = context;
        mDanJuList = items;
        mha = ha;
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
            mHolder.iv_check_ocr = (ImageView) convertView.findViewById(R.id.iv_check_ocr);
            mHolder.et_input_ocr = (EditText) convertView.findViewById(R.id.et_input_ocr);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_mustinput_ocr = (TextView) convertView.findViewById(R.id.tv_mustinput_ocr);
            mHolder.ll_bo = (LinearLayout) convertView.findViewById(R.id.ll_bo);

            mHolder.et_input_ocr.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stores the touched row from the tag set in getView; returning false leaves
                    // the touch to the EditText so it still gets focus.
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });
            mHolder.mTextWatcher = new MyTextWatcher();
            mHolder.et_input_ocr.addTextChangedListener(mHolder.mTextWatcher);
            // The watcher takes the new position before setText below fires it, so the message
            // sent for the bound value names this row.
            mHolder.updatePosition(position);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mHolder.updatePosition(position);
        }
        // As in the buyer list, checkState "1" or "4" locks the box and any other state unlocks
        // it.
        if (checkState.equals("1") || checkState.equals("4")) {
            mHolder.et_input_ocr.setEnabled(false);
        } else {
            mHolder.et_input_ocr.setEnabled(true);
        }
        String elementCn = mDanJuList.get(position).getElementCn();
        mHolder.tv_name.setText(elementCn);
        mHolder.tv_mustinput_ocr.setVisibility(View.VISIBLE);
        String vvalue = mDanJuList.get(position).getVvalue();

        if (elementCn.equals("校验码")) {
            if (vvalue != null && !vvalue.isEmpty()) {
                // 校验码去掉空格后只保留后6位
                vvalue = vvalue.replace(" ", "");
                if (vvalue.length() > 6) {
                    // Example: "1234 5678 90" loses its spaces to become "1234567890", 10
                    // characters, and substring(4) leaves "567890"; a value of 6 characters or
                    // fewer is kept whole.
                    vvalue = vvalue.substring(vvalue.length() - 6);
                }
                mHolder.et_input_ocr.setText(vvalue);
            } else {
                mHolder.et_input_ocr.setText("");
            }
        } else {
            mHolder.et_input_ocr.setText(vvalue == null ? "" : vvalue);
        }

        mHolder.et_input_ocr.setTag(position);

        if (elementCn.equals("合计金额") || elementCn.equals("价税合计")) {
            mHolder.iv_check_ocr.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_check_ocr.setVisibility(View.GONE);
        }
        // The indicator gets a green background when isRight is true and red otherwise.
        if (isRight) {
            mHolder.iv_check_ocr.setBackgroundColor(Color.parseColor("#00ff00"));
        } else {
            mHolder.iv_check_ocr.setBackgroundColor(Color.parseColor("#ff0000"));
        }
        mHolder.iv_check_ocr.setVisibility(View.GONE);

        // Only the row last touched takes focus and has its cursor moved to the end of its text;
        // every other row drops focus, so a redraw after the list refreshes returns focus to the
        // box the user touched.
        if (mTouchItemPosition == position) {
            mHolder.et_input_ocr.requestFocus();
            mHolder.et_input_ocr.setSelection(mHolder.et_input_ocr.getText().length());
        } else {
            mHolder.et_input_ocr.clearFocus();
        }

        return convertView;
    }


    /**
     * -1 matches no position, so until the first touch every row clears its focus in getView.
     */
    private int mTouchItemPosition = -1;

    /**
     * Replaces the list, check state and isRight together and redraws once.
     */
    public void setList(List<FapiaoKeyBean.DataBean.KeyMessageBean> items, String checkstate, boolean isright) {
        mDanJuList = items;
        isRight = isright;
        checkState = checkstate;
        notifyDataSetChanged();
    }

    public void setList(List<FapiaoKeyBean.DataBean.KeyMessageBean> items, String checkstate) {
        mDanJuList = items;
        checkState = checkstate;
        notifyDataSetChanged();
    }


    public class ViewHolder {

        TextView tv_name;
        ImageView iv_check_ocr;
        EditText et_input_ocr;
        TextView tv_time;
        TextView tv_mustinput_ocr;
        LinearLayout ll_bo;
        MyTextWatcher mTextWatcher;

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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Message mg = new Message();
            // arg1 1 marks messages from this key list; ListBuyAdapter sends 2.
            mg.arg1 = 1;
            mg.arg2 = mPosition;
            mg.obj = s.toString();
            mha.sendMessage(mg);

        }
    }

}
