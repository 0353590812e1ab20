/*
 * Wraps a toolbar and its action bar so callers can set the title text, a clickable menu label and
 * the back-arrow visibility by view id, without touching the views directly.
 */
package com.gz.peltavan.gzbankimg.helper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gz.peltavan.gzbankimg.R;

public class ToolbarHelper {

    private Toolbar mToolbar;
    private ActionBar mActionBar;

    public ToolbarHelper(Toolbar toolbar, ActionBar actionBar) {
        this.mToolbar = toolbar;
        this.mActionBar = actionBar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setTitle(String title) {
        TextView tv = mToolbar.findViewById(R.id.toolbar_title);
        tv.setText(title);
    }

    /**
     * Text and listener go on the same toolbar_menu_title view, so a later call replaces both the
     * earlier label and the earlier listener.
     */
    public void setMenuTitle(String menuTitle, View.OnClickListener onClickListener) {
        TextView tv = mToolbar.findViewById(R.id.toolbar_menu_title);
        tv.setText(menuTitle);
        tv.setOnClickListener(onClickListener);
    }

    public void hideBackArrow() {
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }
}
