/*
 * Builds a dialog with no platform title around a wheel view that the caller passes in. It holds
 * an optional centred title, the wheel stretched to full width, and a row with a cancel button and
 * a confirm button. Cancel only dismisses the dialog. Confirm runs the caller's listener and does
 * not dismiss, so that listener has to close the dialog itself.
 */
package com.peltavan.imagepool.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 滚轮选择对话框：标题、滚轮、取消/确定
 */
public class DialogUtil {

    public static Dialog createWeekDialog(View wheel, Context context, boolean showTitle, String title,
                                          boolean cancelable, View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context);
        // Removes the platform title bar so that the only title is the optional TextView; this
        // call must come before setContentView at the end.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (showTitle) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            root.addView(tv);
        }
        root.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        // The listener is attached as it is: nothing here reads the wheel's value or dismisses the
        // dialog.
        ok.setOnClickListener(okListener);
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }
}
