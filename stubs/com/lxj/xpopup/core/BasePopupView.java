// Stand-in for XPopup's BasePopupView: show() adds the popup over the activity's content with its layout placed
// by the anchor view; the back key, a touch outside the content, or dismiss(), takes it away. Callbacks as the library's.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BasePopupView extends FrameLayout {
    public View atView;
    public boolean isClickThrough;
    public SimpleCallback popupCallback;
    private View content;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Places the content; anchor is the anchor view's bounds within the popup, or null. */
    protected abstract void placeContent(View content, Rect anchor);

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        ViewGroup root = getActivity().findViewById(android.R.id.content);
        if (content == null) {
            content = createContent();
            content.setClickable(true);
            addView(content);
            onCreate();
        }
        Rect anchor = null;
        if (atView != null) {
            int[] a = new int[2];
            int[] r = new int[2];
            atView.getLocationInWindow(a);
            root.getLocationInWindow(r);
            anchor = new Rect(a[0] - r[0], a[1] - r[1], a[0] - r[0] + atView.getWidth(), a[1] - r[1] + atView.getHeight());
        }
        placeContent(content, anchor);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true); // takes the keys while it shows
        requestFocus();
        // onShow and the callback run right after the popup is added, with no show animation in
        // between as the library has.
        onShow();
        if (popupCallback != null) {
            popupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // The popup leaves at once without an exit animation, and onDismiss and the callback
        // follow straight away; the library animates it out first.
        parent.removeView(this);
        onDismiss();
        if (popupCallback != null) {
            popupCallback.onDismiss(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dismiss();
            return !isClickThrough;
        }
        return true;
    }
}
