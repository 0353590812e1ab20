/*
 * Shows a non-cancelable waiting dialog built in the constructor, with a spinner and a title that
 * starts as a fixed default and can be replaced through setTitle.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

public class ProgressDialog extends Dialog {
    private Context mContext;
    private View mView;
    private ProgressBar mProBar;
    private TextView title;

    public ProgressDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_progress_wait_gz, null);
        setContentView(mView);

        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);

        title = mView.findViewById(R.id.tv_dialog_title);
        // The default title is set here, so a later setTitle(String) call overwrites it.
        title.setText("正在获取验证码...");
    }


    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence). A String argument resolves
     * here and changes the layout's text view, while a CharSequence argument reaches Dialog's own
     * window title.
     */
    public void setTitle(String s) {
        title.setText(s);
    }
}
