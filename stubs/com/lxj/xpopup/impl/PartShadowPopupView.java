// Stand-in for XPopup's PartShadowPopupView: the content spans the width right below the anchor, and the part of
// the screen below the anchor is shaded.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    private int shadowTop;

    public PartShadowPopupView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected void placeContent(View content, Rect anchor) {
        shadowTop = anchor == null ? 0 : anchor.bottom;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.topMargin = shadowTop;
        content.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipRect(0, shadowTop, getWidth(), getHeight());
        canvas.drawColor(0x80000000);
    }
}
