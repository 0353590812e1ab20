// Stand-in for XRefreshView: pulling its content down past the header's height refreshes (onRefresh(true)) and
// keeps the header shown until stopRefresh() plus the pinned time; with pull-load on, pulling up past the
// footer's height calls onLoadMore(false).
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    static final int STATE_PULL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    /** A header or footer that shows the state of the pull. */
    interface StateView {
        void onStateChanged(int state);
    }

    /**
     * The library's listener also gets release and header-move callbacks, but this stub only ever
     * calls onRefresh and onLoadMore.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private final int touchSlop;
    private View header;
    private View footer;
    private SimpleXRefreshListener listener;
    private boolean pullLoadEnable = true;
    private int pinnedTime;
    private boolean refreshing;
    private float downY;
    private float offset;
    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            move(0);
        }
    };

    /**
     * This stub has only this inflation constructor, unlike the library, which can also be built
     * from a Context alone.
     */
    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setCustomHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setCustomFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        setState(header, STATE_DONE);
        postDelayed(hideHeader, pinnedTime);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void move(float offset) {
        this.offset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset - header.getHeight());
        }
        if (footer != null) {
            footer.setTranslationY(footer.getHeight() + Math.min(offset, 0));
        }
    }

    private static void setState(View view, int state) {
        if (view instanceof StateView) {
            ((StateView) view).onStateChanged(state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        move(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) {
                removeCallbacks(hideHeader);
                return true;
            }
            return dy < -touchSlop && pullLoadEnable && footer != null && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(hideHeader);
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dy > 0 && header != null) {
                    move(dy);
                    setState(header, dy >= header.getHeight() ? STATE_READY : STATE_PULL);
                } else if (dy < 0 && pullLoadEnable && footer != null) {
                    move(Math.max(dy, -footer.getHeight()));
                    setState(footer, -dy >= footer.getHeight() ? STATE_READY : STATE_PULL);
                } else {
                    move(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (header != null && offset > 0 && offset >= header.getHeight()) {
                    refreshing = true;
                    move(header.getHeight());
                    setState(header, STATE_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(true);
                    }
                    return true;
                }
                boolean loadMore = footer != null && offset < 0 && -offset >= footer.getHeight();
                move(0);
                if (loadMore && listener != null) {
                    // Unlike the library, which keeps the footer in its loading state until
                    // stopLoadMore, this stub slides the footer back before calling onLoadMore and
                    // has no stopLoadMore.
                    listener.onLoadMore(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                move(0);
                return true;
            default:
                return true;
        }
    }
}
