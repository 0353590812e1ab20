/*
 * Shows a two-button dialog whose title comes from the constructor. All views are built in the
 * constructor, so the setters work before show(). Each button tap calls one method of the
 * setListener callback registered through setOnListener.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

public class QueDingQuXiaoDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTv_Title;
    private Button mBtn_QueDing, mBtn_QuXiao;
    private String mTitle;
    private View mView;

    public QueDingQuXiaoDialog(Context context) {
        super(context);
    }

    public QueDingQuXiaoDialog(Context context, int themeResId, String s) {
        super(context, themeResId);
        mContext = context;
        mTitle = s;
        initView();
    }

    private void initView() {

        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_quedingquxiao, null);
        setContentView(mView);

        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);

        mTv_Title = mView.findViewById(R.id.tv_dialog_title);
        mTv_Title.setText(mTitle);
        mBtn_QueDing = mView.findViewById(R.id.btn_dialog_left);
        mBtn_QuXiao = mView.findViewById(R.id.btn_dialog_right);

        mBtn_QuXiao.setOnClickListener(this);
        mBtn_QueDing.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button, held in mBtn_QueDing, calls setOnQuXiaoListener and then dismisses. The
        // right button calls setOnQueDingListener and leaves the dialog open. The callback must be
        // set before any tap.
        if (id == R.id.btn_dialog_left) {
            setListener.setOnQuXiaoListener();
            dismiss();
        } else if (id == R.id.btn_dialog_right) {
            setListener.setOnQueDingListener();
        }
    }

    public interface setListener {
        void setOnQuXiaoListener();

        void setOnQueDingListener();
    }

    private setListener setListener;

    public void setOnListener(setListener setListener) {
        this.setListener = setListener;
    }

    /**
     * Overload of Dialog.setTitle(CharSequence): only a String argument lands here and updates the
     * layout's title view.
     */
    public void setTitle(String s) {
        mTv_Title.setText(s);
    }

    /**
     * qd becomes the text of the left button (mBtn_QueDing) and qx the text of the right one
     * (mBtn_QuXiao). For example, setButtonString("A", "B") shows B on the left and A on the
     * right.
     */
    public void setButtonString(String qx, String qd) {
        mBtn_QueDing.setText(qd);
        mBtn_QuXiao.setText(qx);
    }


}
