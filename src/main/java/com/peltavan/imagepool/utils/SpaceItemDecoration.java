/*
 * Adds fixed gaps around RecyclerView items laid out by a LinearLayoutManager, giving the trailing
 * edge a gap only on the last item.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;//左右间距
    private int topBottom;//上下间距

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any layout manager that is not a LinearLayoutManager fails this cast with
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//垂直布局
            // Each vertical item gets a top gap, so only the last item needs a bottom gap; the
            // space between neighbours stays one topBottom, not two.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = this.topBottom;
            }
            outRect.top = this.topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {//水平布局
            // The same idea horizontally: every item gets a left gap, and only the last gets an
            // extra right gap.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = this.topBottom;
            outRect.left = this.leftRight;
            outRect.bottom = this.topBottom;
        }

    }
}
