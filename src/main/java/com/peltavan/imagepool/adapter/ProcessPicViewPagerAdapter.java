/*
 * Serves a list of ready-made PhotoView pages to a ViewPager, attaching a page's view on demand
 * and detaching it by position when the pager drops it.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.peltavan.imagepool.view.zoom.PhotoView;

import java.util.ArrayList;

public class ProcessPicViewPagerAdapter extends PagerAdapter {
    private ArrayList<PhotoView> mData;
    private Context mContext;

    public ProcessPicViewPagerAdapter(Context context, ArrayList<PhotoView> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Callback type that receives a page position.
     */
    public interface onClikeListener {
        public void onClikeListener(int position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The same PhotoView object returns each time its page is shown, so it is kept between
        // visits rather than rebuilt.
        container.addView(mData.get(position));
        return mData.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mData.get(position));
    }


}
