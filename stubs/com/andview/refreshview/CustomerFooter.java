// Stand-in for XRefreshView's CustomerFooter: the state of the pull-to-load-more.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class CustomerFooter extends TextView implements XRefreshView.StateView {
    public CustomerFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        onStateChanged(XRefreshView.STATE_PULL);
    }

    @Override
    public void onStateChanged(int state) {
        setText(state == XRefreshView.STATE_READY ? "松开加载更多" : "上拉加载更多");
    }
}
