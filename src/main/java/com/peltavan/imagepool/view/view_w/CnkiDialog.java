/*
 * Shows the fixed layout dialog_cnki, centered and wrapping its content height, with no views
 * bound and no listeners. Outside taps and the back key are both disabled, so nothing in this
 * class closes the dialog and closing is left to the code holding the instance.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.peltavan.imgprocess1.R;

public class CnkiDialog extends Dialog {

    private Context mContext;

    public CnkiDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Every constructor stores mContext, which initView casts to Activity.
     */
    public CnkiDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected CnkiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show, so the layout is applied then rather than at construction.
        initView();
    }

    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_cnki);
        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // Only the height changes; the width and other attributes keep the theme's values.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);
    }
}
