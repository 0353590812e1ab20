/*
 * Backs a list of PoolImage thumbnails with a checkbox on each row for picking images to delete.
 * Check flags live in isCheckMap keyed by position plus one, and each checked image is also held
 * in deleteDirList; getView's checkbox listener and remove keep the two in step with the rows.
 * Callers toggle isSelecting to show or hide the boxes and read getDeleteDirList afterwards, while
 * thumbnails come from ImageCacheUtils by image id. The list passed in is held by reference, so
 * remove also changes the caller's list.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpDirPhotoAdapter extends BaseAdapter {

	/**
	 * Mode values for setModel.
	 */
	public static int MODELA = 1;
	public static int MODELB = 2;

	/**
	 * Log tag used by getTempBitmap.
	 */
	private String TAG = getClass().getSimpleName();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Scratch holder that is reassigned on every getView call; it only points at the row being
	 * bound at that moment.
	 */
	private ViewHolder holder;

	/**
	 * Check flags keyed by position + 1, so row 0 is key 1; a missing key reads as unchecked in
	 * getView and in remove.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	private List<PoolImage> dirPhotoList;
	private boolean isInit = false;
	private ImageCacheUtils cacheUtils;
	private SingleSelectListener singleSelectListener;

	private boolean isSelecting;

	public void setIsSelecting(boolean isSelecting) {
		this.isSelecting = isSelecting;
	}

	public boolean getIsSelecting() {
		return isSelecting;
	}

	public void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}

	public boolean getIsInit() {
		return isInit;
	}

	private int currentModel;

	public void setDirPhotoList(List<PoolImage> dirPhotoList) {
		this.dirPhotoList = dirPhotoList;
	}

	/**
	 * dirPhotoList must be non-null here, since configCheckMap walks it to seed a false flag for
	 * every row.
	 */
	public UpDirPhotoAdapter(Context mContext, List<PoolImage> dirPhotoList) {
		this.mContext = mContext;
		this.dirPhotoList = dirPhotoList;
		mInflater = LayoutInflater.from(mContext);
		configCheckMap(false);
		this.dirPhotoList = dirPhotoList;
		deleteDirList = new ArrayList<PoolImage>();
		cacheUtils = ImageCacheUtils.getInstance(mContext);
	}

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	/**
	 * Writes flag for keys 1 through size and leaves deleteDirList untouched; with an empty list
	 * nothing is written.
	 */
	public void configCheckMap(boolean flag) {
		for (int i = 1; i <= dirPhotoList.size(); i++) {
			isCheckMap.put(i, flag);
		}
	}

	/**
	 * Drops the row, takes the same image out of deleteDirList, then moves each later flag down
	 * one key so the flags stay aligned with the rows. Example: with 4 images and position 1
	 * removed, 3 remain, key 2 takes key 3's flag, key 3 takes key 4's, and key 4 is deleted. An
	 * out-of-range position throws from List.remove before any flag moves.
	 */
	public void remove(int position) {
		deleteDirList.remove(dirPhotoList.remove(position));
		for (int i = position + 1; i <= dirPhotoList.size(); i++) {
			isCheckMap.put(i, isCheckMap.containsKey(i + 1) && isCheckMap.get(i + 1));
		}
		isCheckMap.remove(dirPhotoList.size() + 1);

	}

	/**
	 * Images checked for deletion, appended in the order their boxes are checked.
	 */
	private List<PoolImage> deleteDirList;
	/**
	 * 删除的集合
	 */
	public List<PoolImage> getDeleteDirList() {
		return deleteDirList;
	}

	/**
	 * Empties the list in place, so a reference obtained from getDeleteDirList also sees it empty;
	 * isCheckMap is not reset here.
	 */
	public void setDeleteDirListNull() {
		deleteDirList.clear();
	}

	/**
	 * Appends every current image; the check flags are not changed, so the boxes keep showing
	 * their previous state.
	 */
	public void setAllDelete() {
		deleteDirList.addAll(dirPhotoList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered, and its child views are cached
		// in a ViewHolder set as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pool_dirphoto, null);
			holder = new ViewHolder();
			holder.iv_pic_a4 = (ImageView) convertView.findViewById(R.id.iv_item_dirphoto_img_a4);
			holder.cb_photo = (CheckBox) convertView.findViewById(R.id.cb_photo_select);
			holder.iv_store = (ImageView) convertView.findViewById(R.id.iv_store);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener left over from the row this view last showed is removed first, otherwise
		// setChecked below would record that old row's position and image.
		holder.cb_photo.setOnCheckedChangeListener(null);
		if (isCheckMap.containsKey(position + 1) && isCheckMap.get(position + 1)) {
			holder.cb_photo.setChecked(true);
		} else {
			holder.cb_photo.setChecked(false);
		}
		final PoolImage image = dirPhotoList.get(position);
		holder.cb_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking adds the image once and unchecking removes it, so deleteDirList matches
				// the boxes the user has toggled.
				if (isChecked) {
					isCheckMap.put((position + 1), true);
					if (!deleteDirList.contains(image)) {
						deleteDirList.add(image);
					}
				} else {
					isCheckMap.put((position + 1), false);
					if (deleteDirList.contains(image)) {
						deleteDirList.remove(image);
					}
				}
			}
		});
		// The store marker is set on every bind because recycled views would otherwise keep the
		// previous row's visibility.
		if (dirPhotoList.get(position).isStored()) {
			holder.iv_store.setVisibility(View.VISIBLE);
		} else {
			holder.iv_store.setVisibility(View.GONE);
		}
		// Type 3 images use the card image view and every other type uses the A4 view; the view
		// that is not used is hidden.
		if (image.getPicType() == 3) {
			holder.iv_pic_card.setVisibility(View.VISIBLE);
			holder.iv_pic_a4.setVisibility(View.GONE);
			holder.iv_pic_card.setTag(position);
			if (isInit && !getIsInit()) {
				holder.iv_pic_card.setImageResource(R.drawable.no_pictures);
			} else {
				// The thumbnail comes from the shared cache by image id rather than from decoding
				// the image bytes.
				Bitmap bitmap = cacheUtils.getThumBitmapFromImageId(dirPhotoList.get(position).getId());
				holder.iv_pic_card.setImageBitmap(bitmap);
			}
		} else {
			holder.iv_pic_card.setVisibility(View.GONE);
			holder.iv_pic_a4.setVisibility(View.VISIBLE);
			holder.iv_pic_a4.setTag(position);
			if (isInit && !getIsInit()) {
				holder.iv_pic_card.setImageResource(R.drawable.no_pictures);
			} else {
				Bitmap bitmap = cacheUtils.getThumBitmapFromImageId(dirPhotoList.get(position).getId());
				holder.iv_pic_a4.setImageBitmap(bitmap);
			}
		}
		// Outside selection mode the box is hidden, but its checked state is still bound above.
		if (isSelecting) {
			holder.cb_photo.setVisibility(View.VISIBLE);
		} else {
			holder.cb_photo.setVisibility(View.GONE);
		}
		return convertView;
	}



	public void setModel(int model) {
		currentModel = model;
	}

	@Override
	public int getCount() {
		return dirPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Callback interfaces with a single doing method; the setters below only store them.
	 */
	public interface SingleSelectListener {
		void doing();
	}

	private NoneSelectListener noneSelectListener;

	public interface NoneSelectListener {
		void doing();
	}

	private MoreThanOneSelectListener moreThanOneSelectListener;

	public interface MoreThanOneSelectListener {
		void doing();
	}

	/**
	 * Same effect as setSingleSelectListener: both assign singleSelectListener.
	 */
	public void setSingleSelectListener1(SingleSelectListener listener) {
		singleSelectListener = listener;
	}

	public void setMoreThanOneSelectListener(MoreThanOneSelectListener listener) {
		moreThanOneSelectListener = listener;
	}

	public void setNoneSelectListener(NoneSelectListener listener) {
		noneSelectListener = listener;
	}

	public void setSingleSelectListener(SingleSelectListener listener) {
		singleSelectListener = listener;
	}

	class ViewHolder {
		CheckBox cb_photo;
		ImageView iv_pic_card;
		ImageView iv_pic_a4;
		ImageView iv_store;
	}

	/**
	 * Decodes the stored bytes in two passes: the first reads only the bounds without allocating
	 * pixels, then the second decodes with a sample factor of 10, so the bitmap is far smaller
	 * than the source. The start and the end are logged with the position.
	 */
	private Bitmap getTempBitmap(int position) {
		LogUtil.i(TAG, "加载item：" + position);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		byte[] imageDate = dirPhotoList.get(position).getImageDate();
		BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 10;
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, opts);
		LogUtil.i(TAG, "加载item：" + position + "结束=====");
		return bitmap;
	}
}
