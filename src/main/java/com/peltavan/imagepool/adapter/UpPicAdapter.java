/*
 * Shows a list of PoolImage rows with a title, a tag name, a preview picture and a checkbox used
 * to build a delete list. Check flags live in isCheckMap keyed by the row position itself, and
 * getView's checkbox listener keeps deleteDirList in step with them; remove shifts the flags after
 * a row is dropped. Picture types 110, 120 and 130 show bundled drawables, while every other type
 * is loaded from its file path. isSelecting decides whether the checkboxes are visible.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.rey.material.widget.TextView;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpPicAdapter extends BaseAdapter {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    /**
     * Check flags keyed by zero-based position; an absent key counts as unchecked.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();

    private List<PoolImage> dirPhotoList;

    private ImageCacheUtils cacheUtils;


    public void setIsSelecting(boolean isSelecting) {
        this.isSelecting = isSelecting;
    }

    private boolean isSelecting;

    public void setDirPhotoList(List<PoolImage> dirPhotoList) {
        this.dirPhotoList = dirPhotoList;
    }

    /**
     * dirPhotoList must be non-null, because configCheckMap reads its size to seed false flags for
     * keys 0 to size − 1.
     */
    public UpPicAdapter(Context mContext, List<PoolImage> dirPhotoList) {
        this.mContext = mContext;
        this.dirPhotoList = dirPhotoList;
        mInflater = LayoutInflater.from(mContext);
        cacheUtils = ImageCacheUtils.getInstance(mContext);
        configCheckMap(false);
        this.dirPhotoList = dirPhotoList;
        deleteDirList = new ArrayList<>();
    }

    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * Writes keys 0 through size − 1; with an empty list nothing is written, and keys at or beyond
     * size are left as they were.
     */
    public void configCheckMap(boolean flag) {
        for (int i = 0; i < dirPhotoList.size(); i++) {
            isCheckMap.put(i, flag);
        }
    }

    /**
     * Moves each later flag down one key after the row goes. Example: with 4 images and position 1
     * removed, 3 remain, key 1 takes key 2's flag, key 2 takes key 3's, and key 3 is deleted. Only
     * the list and the flags change here; deleteDirList is left as it is.
     */
    public void remove(int position) {
        dirPhotoList.remove(position);
        for (int i = position; i < dirPhotoList.size(); i++) {
            isCheckMap.put(i, isCheckMap.containsKey(i + 1) && isCheckMap.get(i + 1));
        }
        isCheckMap.remove(dirPhotoList.size());
    }

    /**
     * Images whose boxes are checked, appended in the order they are checked.
     */
    private List<PoolImage> deleteDirList;

    /**
     * 删除的集合
     */
    public List<PoolImage> getDeleteDirList() {
        return deleteDirList;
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
            holder.tv_upload_shape = (TextView) convertView.findViewById(R.id.tv_upload_shape);
            holder.tv_dir_tag = (android.widget.TextView) convertView.findViewById(R.id.tv_dir_tag);
            holder.tv_item_title = (android.widget.TextView) convertView.findViewById(R.id.tv_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Title text is always set, to an empty string when the title is null or empty, so a
        // recycled row never keeps the previous row's title.
        if (!TextUtils.isEmpty(dirPhotoList.get(position).getImageTitle())) {
            holder.tv_item_title.setText(dirPhotoList.get(position).getImageTitle());
        } else {
            holder.tv_item_title.setText("");
        }


        // The tag label is shown with the tag's name only when the image has a tag, and hidden
        // otherwise.
        ImageTag tag = dirPhotoList.get(position).getImageTag();
        if (tag != null) {
            holder.tv_dir_tag.setVisibility(View.VISIBLE);
            String name = tag.getName();
            holder.tv_dir_tag.setText(name);
        } else {
            holder.tv_dir_tag.setVisibility(View.GONE);
        }

        // The store marker is always hidden in this list.
        holder.iv_store.setVisibility(View.GONE);
        final PoolImage image = dirPhotoList.get(position);
        // 根据图片对象的不同，设置对应的背景
        if (image.getPicType() == 110) {
            // Types 110, 120 and 130 show a fixed bundled picture instead of a decoded file; each
            // drawable must be a BitmapDrawable or the cast throws.
            holder.iv_pic_a4.setImageBitmap(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.newpdf)).getBitmap());
        } else if (image.getPicType() == 120) {
            holder.iv_pic_a4.setImageBitmap(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.newofd)).getBitmap());
        } else if (image.getPicType() == 130) {
            holder.iv_pic_a4.setImageBitmap(((BitmapDrawable) mContext.getResources().getDrawable(
                    R.mipmap.banner_xml)).getBitmap());
        } else {
            // Any other type is loaded from its file path through Bimp.
            Bitmap bitmap4 = Bimp.getImageFromPath(image.getPicPath(), 4);
            holder.iv_pic_a4.setImageBitmap(bitmap4);
        }

        // The upload label appears only for images whose pool directory has id 3; getPoolDir must
        // not return null here.
        if (image.getPoolDir().getId() == 3) {
            holder.tv_upload_shape.setVisibility(View.VISIBLE);
        } else {
            holder.tv_upload_shape.setVisibility(View.GONE);
        }

        // The click listener is cleared too; only the checked-change listener below records
        // selection.
        holder.cb_photo.setOnClickListener(null);
        // The previous listener is cleared before setChecked, so restoring the state records
        // nothing. This row's listener is then set against its own position and image.
        holder.cb_photo.setOnCheckedChangeListener(null);
        if (isCheckMap.containsKey(position) && isCheckMap.get(position)) {
            holder.cb_photo.setChecked(true);
        } else {
            holder.cb_photo.setChecked(false);
        }
        // Checking appends the image and unchecking removes its first occurrence, so the delete
        // list follows the user's toggles for this row.
        holder.cb_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckMap.put(position, true);
                    deleteDirList.add(image);
                } else {
                    isCheckMap.put(position, false);
                    deleteDirList.remove(image);
                }
            }
        });
        // Outside selection mode the box is hidden, but its checked state is still bound above.
        if (isSelecting) {
            holder.cb_photo.setVisibility(View.VISIBLE);
        } else {
            holder.cb_photo.setVisibility(View.GONE);
        }
        return convertView;
    }

    public boolean getIsSelecting() {
        return isSelecting;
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
     * tv_upload_shape uses the material TextView class while the other text views are plain
     * Android TextViews, which matches the casts in getView.
     */
    class ViewHolder {
        CheckBox cb_photo;
        android.widget.TextView tv_item_title;
        ImageView iv_pic_a4;
        ImageView iv_store;
        android.widget.TextView tv_dir_tag;
        TextView tv_upload_shape;
    }

    /**
     * Decodes the stored bytes in two passes: bounds only, then pixels at a sample factor of 4, so
     * a 4000×3000 image comes out at 1000×750.
     */
    private Bitmap getTempBitmap(int position) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        byte[] imageDate = dirPhotoList.get(position).getImageDate();
        BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 4;
        return BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, opts);
    }
}
