/*
 * Pages through bitmaps in a ViewPager, creating a new ImageView for each page as it comes into
 * use and removing that view when the pager drops the page.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<Bitmap> bmpList;
    private Context mContext;

    public MyPagerAdapter(Context context, List<Bitmap> bmpList) {
        this.bmpList = bmpList;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        // Always two pages, so bmpList must hold at least two bitmaps.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
        // which is how a list passed to setList gets shown.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(bmpList.get(position));
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    /**
     * Does not notify the pager; the caller must call notifyDataSetChanged for the new bitmaps to
     * appear.
     */
    public void setList(List<Bitmap> bmpList) {
        this.bmpList = bmpList;
    }
}
