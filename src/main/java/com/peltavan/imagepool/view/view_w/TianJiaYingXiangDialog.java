/*
 * Shows a dialog with two tappable areas, rl_xiangji and rl_yingxiang, and a cancel button, all
 * built in the themed constructor. Each tap goes to one method of the OnClikeListener set through
 * setOnClikeListener. Only the cancel button closes the dialog, after its callback runs. The two
 * area taps leave it open, and outside taps and the back key are disabled.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peltavan.imgprocess1.R;

public class TianJiaYingXiangDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private RelativeLayout mRl_YingXiangChi;
    private RelativeLayout mRL_Xiangji;
    private Button mBtn_QuXiao;

    public TianJiaYingXiangDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets mContext and builds the views; the other two constructors skip
     * initView.
     */
    public TianJiaYingXiangDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected TianJiaYingXiangDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_tianjiayingxiang, null);
        setContentView(mView);

        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);
        mRl_YingXiangChi = mView.findViewById(R.id.rl_yingxiang);
        mRL_Xiangji = mView.findViewById(R.id.rl_xiangji);
        mBtn_QuXiao = mView.findViewById(R.id.btn_quxiao);
        mBtn_QuXiao.setOnClickListener(this);

        mRl_YingXiangChi.setOnClickListener(this);
        mRL_Xiangji.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_xiangji) {
            // The listener must be registered before any tap, as each branch calls it with no null
            // check.
            mOnClikeListener.onXiangJiListener();
        } else if (id == R.id.rl_yingxiang) {
            mOnClikeListener.onYingXiangChiLIstener();
        } else if (id == R.id.btn_quxiao) {
            // The cancel callback runs first, and dismiss then happens only if the dialog is still
            // showing.
            mOnClikeListener.onQueXiaoListener();
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /***
     * 设置一个点击监听
     */
    public interface OnClikeListener {
        void onXiangJiListener();

        void onYingXiangChiLIstener();

        void onQueXiaoListener();
    }

    private OnClikeListener mOnClikeListener;

    /**
     * Replaces any earlier listener; a single instance receives all three taps.
     */
    public void setOnClikeListener(OnClikeListener onClikeLIstener) {
        mOnClikeListener = onClikeLIstener;
    }
}
