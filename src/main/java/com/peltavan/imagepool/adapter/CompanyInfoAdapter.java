/*
 * Supplies ViewPager pages, one per entry in the CompanyInfo list. instantiateItem returns the
 * page view itself as its key, which is why isViewFromObject compares by identity and destroyItem
 * casts the key back to a View to remove it.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;

import java.util.List;

public class CompanyInfoAdapter extends PagerAdapter {

    private Context mContext;
    private List<CompanyInfo> infoList;

    public CompanyInfoAdapter(Context mContext, List<CompanyInfo> infoList) {
        this.mContext = mContext;
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        // The page is inflated without a parent and then added by hand; no CompanyInfo field is
        // bound into it, so every page shows the same layout.
        View view = View.inflate(mContext, R.layout.item_taxinfo_show, null);
        ((ViewGroup) container).addView(view);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }
}
