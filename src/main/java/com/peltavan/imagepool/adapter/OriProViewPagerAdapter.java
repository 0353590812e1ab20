/*
 * Serves views the caller builds as ViewPager pages, adding the view for a position when the pager
 * needs it and removing that same view when the pager drops it.
 */
package com.peltavan.imagepool.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class OriProViewPagerAdapter extends PagerAdapter {

    List<View> viewLists;

    public OriProViewPagerAdapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        // One page per view; the list must not be null.
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(viewLists.get(position), 0);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return viewLists.get(position);
    }
}
