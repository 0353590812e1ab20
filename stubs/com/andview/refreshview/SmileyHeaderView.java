// Stand-in for XRefreshView's SmileyHeaderView: a smiley with the state of the pull-to-refresh.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SmileyHeaderView extends TextView implements XRefreshView.StateView {
    private static final String[] TEXTS = {"☺ 下拉刷新", "☺ 松开刷新", "☺ 正在刷新...", "☺ 刷新完成"};

    public SmileyHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        onStateChanged(XRefreshView.STATE_PULL);
    }

    @Override
    public void onStateChanged(int state) {
        setText(TEXTS[state]);
    }
}
