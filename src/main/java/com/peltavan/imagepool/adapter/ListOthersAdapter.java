/*
 * Binds a list of other-message entries to editable rows, each showing the entry's Chinese name
 * and an OCR value in an EditText. Each row view owns one MyTextWatcher, and the ViewHolder points
 * it at the row it now shows. Any text change, including the one setText makes while binding, is
 * posted to the Handler given to the constructor with the row position and the new text.
 * checkState decides whether the fields can be edited, so setList must run before the first
 * getView because checkState starts null. isRight picks the check image colour.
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

public class ListOthersAdapter extends BaseAdapter {
    private Context              mContext;
    /**
     * Holder of the row bound last; getView reassigns it on each call, so it only has meaning
     * inside that call.
     */
    private ViewHolder           mHolder;
    private List<FapiaoKeyBean.DataBean.OtherMessageBean> mDanJuList;
    private Handler              mha;
    private int                  mTouchItemPosition = -1;
    /**
     * Starts true until SetisRight or the three-argument setList changes it.
     */
    private boolean              isRight            = true;
    private String               checkState;

    public ListOthersAdapter(Context context, List<FapiaoKeyBean.DataBean.OtherMessageBean> danJuList, Handler mha) {
        this.mContext = context;
        this.mDanJuList = danJuList;
        this.mha = mha;
    }

    /**
     * Redraws the visible rows so the new value is applied on their next bind.
     */
    public void SetisRight(boolean isRight) {
        this.isRight = isRight;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn and getView is not called.
        return mDanJuList == null ? 0 : mDanJuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDanJuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an entry, once setList swaps
        // the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Only a newly inflated view gets a holder, a touch listener and a watcher. A recycled
        // view keeps the ones it was built with, so no EditText ever gets a second watcher.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fapiao_info, null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.et_input_ocr = (EditText) convertView.findViewById(R.id.et_input_ocr);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.iv_check_ocr = (ImageView) convertView.findViewById(R.id.iv_check_ocr);
            mHolder.ll_bo = (LinearLayout) convertView.findViewById(R.id.ll_bo);
            mHolder.et_input_ocr.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reads back the position getView tags onto the EditText. Returning false lets
                    // the EditText still handle the touch itself.
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });
            mHolder.mTextWatcher = new MyTextWatcher();
            mHolder.et_input_ocr.addTextChangedListener(mHolder.mTextWatcher);
            // A new view has shown no earlier row, so its watcher takes this position at once.
            mHolder.updatePosition(position);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            // A reused view may now show another row. Its watcher takes this row's position
            // before setText below fires it.
            mHolder.updatePosition(position);
        }
        // The values "1" and "4" lock the field and any other value unlocks it; both branches are
        // needed because a recycled view may arrive disabled.
        if (checkState.equals("1") || checkState.equals("4")) {
            mHolder.et_input_ocr.setEnabled(false);
        } else {
            mHolder.et_input_ocr.setEnabled(true);
        }
        String name = mDanJuList.get(position).getElementCn();
        mHolder.tv_name.setText(name);
        mHolder.et_input_ocr.setVisibility(View.VISIBLE);
        // This setText fires afterTextChanged, so each bind posts the row's stored value back to
        // the handler with arg2 equal to this position.
        mHolder.et_input_ocr.setText(mDanJuList.get(position).getVvalue());
        // This tag is what the touch listener reads back as the row position.
        mHolder.et_input_ocr.setTag(position);
        if (name.equals("合计税额")) {
            mHolder.iv_check_ocr.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_check_ocr.setVisibility(View.GONE);
        }
        // Green when isRight is true, red when it is false.
        if (isRight) {
            mHolder.iv_check_ocr.setBackgroundColor(Color.parseColor("#00ff00"));
        } else {
            mHolder.iv_check_ocr.setBackgroundColor(Color.parseColor("#ff0000"));
        }
        mHolder.iv_check_ocr.setVisibility(View.GONE);
        return convertView;
    }

    class MyTextWatcher implements TextWatcher {

        /**
         * Row the owning view now shows; only updatePosition changes it.
         */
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
            // Runs for user typing and for binding alike. arg1 is 5 here, while the seller and
            // details adapters use 3 and 4, so the three sources differ in that field; arg2 is the
            // row and obj the full new text.
            Message message = new Message();
            message.arg1 = 5;
            message.arg2 = mPosition;
            message.obj = s.toString();
            // sendMessage queues the message, so the handler runs later on its looper thread, not
            // inside this callback.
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
        ImageView iv_check_ocr;
        LinearLayout ll_bo;

        /**
         * Delegates to the watcher, because the watcher holds the position the text callbacks
         * read.
         */
        public void updatePosition(int position) {
            mTextWatcher.updatePosition(position);
        }
    }


    /**
     * Replaces the data, the edit state and the colour in one step, then redraws.
     */
    public void setList(List<FapiaoKeyBean.DataBean.OtherMessageBean> danJuList, String checkState, boolean isRight) {
        this.mDanJuList = danJuList;
        this.checkState = checkState;
        this.isRight = isRight;
        notifyDataSetChanged();
    }

    /**
     * Same as the three-argument form but keeps the current isRight.
     */
    public void setList(List<FapiaoKeyBean.DataBean.OtherMessageBean> danJuList, String checkState) {
        this.mDanJuList = danJuList;
        this.checkState = checkState;
        notifyDataSetChanged();
    }

}
