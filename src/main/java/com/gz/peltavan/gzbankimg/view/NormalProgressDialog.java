/*
 * Keeps one static dialog reference and dismisses the dialog if it is showing; the reference is
 * cleared either way.
 */
package com.gz.peltavan.gzbankimg.view;

import android.app.Dialog;

/**
 * 全局加载框
 */
public class NormalProgressDialog {
    private static Dialog dialog;

    public static void stopLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
