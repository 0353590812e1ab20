/*
 * A Dialog subclass whose themed constructor only records the context; it adds no layout, views or
 * behavior of its own.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CollectShowPicDialog extends Dialog {

    private Context mContext;
    private View mView;

    public CollectShowPicDialog(Context context) {
        super(context);
    }

    public CollectShowPicDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }


}
