/*
 * Edits line details in rows of four EditText fields (jine, shue, shulv, huowu), each bound to the
 * same index in four parallel LinesBean lists. getView pads each list with empty beans up to the
 * row index, shows the stored content, and writes every edit back into the bean through a
 * TextWatcher, so the getters return the live, edited lists. Touching a field stores an isChanged
 * flag through SPUtils and, for three of the fields, reports the row to onTouchListener. The row
 * count comes from the constructor, notifyCount or refresh.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavan.imagepool.utils.CashierInputFilter;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细adapter
 */
public class DetailMingXiAdapter extends BaseAdapter {
    private String TAG = "DetailMingXiAdapter";
    private Context mContext;
    private List<LinesBean> mDetailJinE;
    private List<LinesBean> mDetailShuE;
    private List<LinesBean> mDetailShuiLV;
    private List<LinesBean> mListGoods=new ArrayList<>();
    private ViewHolder mHolder;
    private boolean showFirst;
    /**
     * Row index of the field touched most recently, read from that field's tag inside the touch
     * listeners.
     */
    private int mPosition;
    private onTouchListener mListener;
    private int r_position;
    private OnLongClikeListener mOnLongClikeListener;
    /**
     * Number of rows shown. It need not match the list sizes, because getView pads the lists to
     * reach any position it is asked for.
     */
    int count;

    //限制金额和数额的输入为数字
    KeyListener listener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };
    private boolean mHasChecked;

    public DetailMingXiAdapter(Context mContext, List detailJinE, List detailShuE, List detailShuiLV, List listGoods) {
        this.mContext = mContext;
        this.mDetailJinE = detailJinE;
        this.mDetailShuE = detailShuE;
        this.mDetailShuiLV = detailShuiLV;
        this.mListGoods=listGoods;

        // Takes mDetailShuiLV's size when it equals the size of mDetailShuE or of mDetailJinE, and
        // otherwise the largest of the three. With sizes JinE 4, ShuE 2 and ShuiLV 2 the count is
        // 2; with 1, 2 and 3 no sizes match and it is 3.
        if (mDetailShuE.size() == mDetailShuiLV.size() || mDetailJinE.size() == mDetailShuiLV.size()) {
            count = mDetailShuiLV.size();
        }else{
            count = Math.max(Math.max(mDetailJinE.size(), mDetailShuE.size()), mDetailShuiLV.size());
        }
    }
    /**
     * hasChecked true makes getView disable all four fields in every row.
     */
    public DetailMingXiAdapter(Context mContext, List detailJinE, List detailShuE, List detailShuiLV, List listGoods, boolean hasChecked) {
        this(mContext, detailJinE, detailShuE, detailShuiLV, listGoods);
        this.mHasChecked = hasChecked;
    }
    /**
     * Sets both the row count and the disabled state before rebinding, whereas refresh changes
     * only the count.
     */
    public void notifyCount(int numer,boolean hasChecked) {
        mHasChecked=hasChecked;
        count = numer;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A fresh row is inflated on every call instead of reusing convertView, so each row gets
        // its own holder, listeners and enabled state. That is why nothing has to re-enable the
        // fields when mHasChecked is false.
        mHolder = new ViewHolder();
        v = LayoutInflater.from(mContext).inflate(R.layout.item_detail_mingxi, null);
        mHolder.jine = (EditText) v.findViewById(R.id.et_detail_jine);
        mHolder.shue = (EditText) v.findViewById(R.id.et_detail_shuie);
        mHolder.shulv = (EditText) v.findViewById(R.id.et_detail_shuilv);
        mHolder.huowu = (EditText) v.findViewById(R.id.et_huowu);

        RelativeLayout mGoVisible = (RelativeLayout) v.findViewById(R.id.rl_huowu);
        TextView mHuoWu = (TextView) v.findViewById(R.id.tv_huowu);
        CashierInputFilter cashfilter = new CashierInputFilter();
        InputFilter[] filters = {cashfilter};

        //限制数额和金额输入数字
        mHolder.jine.setKeyListener(listener);
        mHolder.shue.setKeyListener(listener);

        mHolder.jine.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mHolder.shue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mHolder.jine.setFilters(filters);
        mHolder.shue.setFilters(filters);

        // The long click reports this row's index from the tag and returns false, so the long
        // press is not marked as consumed.
        mHuoWu.setTag(position);
        mHuoWu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int tag = (int) v.getTag();
                if (mOnLongClikeListener != null) {
                    mOnLongClikeListener.OnLongClikeListener(tag);
                }
                return false;
            }
        });


        // Row 0 hides the rl_huowu block unless setShowFirst(true) was called. Every other row
        // shows it with a one-based label, so position 2 reads "货物3".
        if (position == 0 && showFirst == false) {
            mGoVisible.setVisibility(View.GONE);
        } else {
            mGoVisible.setVisibility(View.VISIBLE);
            TextView Vis = (TextView) v.findViewById(R.id.tv_huowu);
            Vis.setText("货物" + (position + 1));
        }

        Log.d(TAG, "getView: position" + position);

        // These index tags let the touch listeners report which row was touched.
        mHolder.jine.setTag(position);
        mHolder.shue.setTag(position);
        mHolder.shulv.setTag(position);
        mHolder.huowu.setTag(position);

        //单据已经提交过，则明细不能编辑
        if (mHasChecked) {
            mHolder.jine.setEnabled(false);
            mHolder.shue.setEnabled(false);
            mHolder.shulv.setEnabled(false);
            mHolder.huowu.setEnabled(false);
        }

         /*=========税率的值不能为空===========*/
        while (mDetailShuiLV.size() <= position) {
            // The loop pads mDetailShuiLV until index position exists, so the get below cannot go
            // out of range. Each added bean gets Sn_Inner 15, empty content, and line_no equal to
            // its index: a list of size 1 at position 2 gains beans with line_no 1 and 2.
            LinesBean bean = new LinesBean();
            bean.setSn_Inner(15);

            bean.setContent("");
            bean.line_no = mDetailShuiLV.size();
            mDetailShuiLV.add(bean);
        }
        // The text is set before the watcher is added, so filling the field does not write back
        // into the bean.
        mHolder.shulv.setText(mDetailShuiLV.get(position).getContent());

        // Returning false lets the touch reach the EditText, so it still gains focus and can be
        // edited; the listener only marks the change and reports the row.
        mHolder.shulv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SPUtils.put(mContext, "isChanged", "isChanged", true);
                mPosition = (int) v.getTag();
                if (mListener != null) {
                    mListener.onDetailShuiLVListener(mPosition);
                }
                return false;
            }
        });

        mHolder.shulv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher keeps this call's position, which holds because this row view is
                // never reused for another index.
                mDetailShuiLV.get(position).setContent(s.toString());

            }
        });

        // Same padding for mDetailShuE, with Sn_Inner 16.
        while (mDetailShuE.size() <= position) {
            LinesBean bean = new LinesBean();
            bean.setSn_Inner(16);
            bean.line_no = mDetailShuE.size();

            bean.setContent("");
            mDetailShuE.add(bean);
        }
        mHolder.shue.setText(mDetailShuE.get(position).getContent());


        mHolder.shue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SPUtils.put(mContext, "isChanged", "isChanged", true);
                mPosition = (int) v.getTag();
                if (mListener != null) {
                    mListener.onDetailShueListener(mPosition);
                }
                return false;
            }
        });

        mHolder.shue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDetailShuE.get(position).setContent(s.toString());

            }
        });

        // Same padding for mDetailJinE, with Sn_Inner 14.
        while (mDetailJinE.size() <= position) {
            LinesBean bean = new LinesBean();
            bean.setSn_Inner(14);
            bean.line_no = mDetailJinE.size();
            bean.setContent("");
            mDetailJinE.add(bean);
        }

        mHolder.jine.setText(mDetailJinE.get(position).getContent());

        mHolder.jine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SPUtils.put(mContext, "isChanged", "isChanged", true);
                mPosition = (int) v.getTag();
                if (mListener != null) {
                    mListener.onDetailJineListener(mPosition);
                }
                return false;
            }
        });

        mHolder.jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDetailJinE.get(position).setContent(s.toString());

            }
        });


        /*==========货物不能为空===========*/
        while(mListGoods.size()<=position){
            // Beans added to pad mListGoods get Sn_Inner 9, line_no equal to their index and empty
            // content.
            LinesBean bean=new LinesBean();
            bean.setSn_Inner(9);
            bean.line_no=mListGoods.size();
            bean.setContent("");
            mListGoods.add(bean);
        }
        mHolder.huowu.setText(mListGoods.get(position).getContent());
        mHolder.huowu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The huowu touch only sets the flag and mPosition; no onTouchListener method
                // exists for this field.
                SPUtils.put(mContext, "isChanged", "isChanged", true);
                mPosition = (int) v.getTag();
                return false;
            }
        });

        mHolder.huowu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    mListGoods.get(position).setContent(s.toString());
                            }
            }
        });

        /*============处理键盘属性===============*/
        mHolder.jine.setInputType(InputType.TYPE_CLASS_PHONE);
        // Like jine on the line above, shue ends with the phone input class, which replaces the
        // decimal type set earlier in this method.
        mHolder.shue.setInputType(InputType.TYPE_CLASS_PHONE);


        return v;
    }

    /**
     * Affects row 0 only when rows are bound afterwards.
     */
    public void setShowFirst(boolean showFirst) {
        this.showFirst = showFirst;
    }


    public void setOnTouchListener(onTouchListener listener) {
        mListener = listener;
    }

    /**
     * Changes only the row count and rebinds; mHasChecked keeps its value.
     */
    public void refresh(int count) {
        this.count = count;

        notifyDataSetChanged();
    }

    public void setOnLongClikeListener(OnLongClikeListener OnLongClikeListener) {
        mOnLongClikeListener = OnLongClikeListener;
    }

    /**
     * Returns the adapter's own list, including beans added by padding and text typed into the
     * fields.
     */
    public List getDetailShuiLv() {
        return mDetailShuiLV;
    }

    public List getDetailShuE() {
        return mDetailShuE;
    }

    public List getDetailJinE() {
        return mDetailJinE;
    }
    public List getDetailHuoWu() {
        return mListGoods;
    }

    class ViewHolder {
        EditText jine;
        EditText shue;
        EditText huowu;
        EditText shulv;
    }

    /**
     * Each method receives the row index of the touched field, with one method each for shulv,
     * shue and jine.
     */
    public interface onTouchListener {
        void onDetailShuiLVListener(int postion);

        void onDetailShueListener(int postion);

        void onDetailJineListener(int postion);
    }

    public interface OnLongClikeListener {
        void OnLongClikeListener(int position);
    }
}
