// Stand-in for XPopup's builder: sets the anchor view, click-through and callback of a popup.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Builder stores its settings; asCustom writes them into the given popup and returns it, and
 * asAttachList does the same for a new attach list.
 */
public class XPopup {
    public static class Builder {
        private final Context context;
        private View atView;
        private boolean clickThrough;
        private SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder isClickThrough(boolean clickThrough) {
            this.clickThrough = clickThrough;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.atView = atView;
            popupView.isClickThrough = clickThrough;
            popupView.popupCallback = callback;
            return popupView;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return (AttachListPopupView) asCustom(new AttachListPopupView(context, data, iconIds, listener));
        }
    }
}
