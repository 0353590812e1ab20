/*
 * Provides ViewPager pages that each show one PoolImage in a zoomable PhotoView loaded from its
 * picture path with Glide. For every page it also queries the image's line records and logs how
 * many there are. getItemPosition always returns POSITION_NONE, so after setList and a data-set
 * change the pager rebuilds every page.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imagepool.view.zoom.ViewPagerFixed;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.LinesBeanDao;

import java.util.List;

/**
 * 图片缩放适配器
 */
public class GalleryImageAdapter extends PagerAdapter {
	private String TAG = getClass().getSimpleName();
	private Context mContext;
	private List<PoolImage> imageList;
	private int angel;
	private ImageCacheUtils cacheUtils;
	private int compressRate = 1;

	public GalleryImageAdapter(Context context, List<PoolImage> imageList) {
		mContext = context;
		this.imageList = imageList;
		cacheUtils = ImageCacheUtils.getInstance(context);
		// compressRate becomes 1 on API level 21 or higher and 2 below it.
		int i = Integer.valueOf(Build.VERSION.SDK_INT);
		if (i >= 21) {
			compressRate = 1;
		} else {
			compressRate = 2;
		}

	}

	public void setList(List<PoolImage> imageList) {
		isi = 1;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the view itself, so identity comparison is
		// enough.
		return arg0 == arg1;
	}



	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container).removeView((View) object);
	}

	int isi = 0;

	@Override
	public Object instantiateItem(final View container, final int position) {
		PhotoView photoView = new PhotoView(mContext);
		photoView.setTag(position);
		photoView.setBackgroundColor(0x474747);

		PoolImage image = imageList.get(position);
		new LinesBeanDao(mContext);
		// The query is static and its result is used here only for the count in the log.
		List linesBeanList = LinesBeanDao.queryLineListByImage(image);
		LogUtil.i(TAG, "linesBeanList:" + linesBeanList.size());

		Glide.with(mContext).load(image.getPicPath()).into(photoView);

		photoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Inserted at child index 0; a failing addView is swallowed and the view is still returned
		// as the page key.
		try {
			((ViewPagerFixed) container).addView(photoView, 0);
		} catch (Exception e) {
			// ignored
		}
		return photoView;

	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
