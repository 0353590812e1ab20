/*
 * Backs a list in which every row shows a decoded picture and a fixed source label, reusing row
 * views through a ViewHolder kept in each view's tag. The row count is a constant ten, and each
 * row decodes the same file path.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.util.List;

/**
 * 比对ocradapter
 */
public class CompareOcrAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private List<PoolImage> imageList;

    public CompareOcrAdapter(Context mContext, List<PoolImage> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new row is inflated and has its children looked up; a recycled view hands back
        // the holder saved in its tag, so findViewById runs once per row view.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_lv_compareocr, null);
            holder = new ViewHolder();
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holder.tv_fileFrom = (TextView) view.findViewById(R.id.tv_fileFrom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, which is one sixteenth
        // of the pixels; a 4000×3000 file becomes a 1000×750 bitmap.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/aa.jpg", options);
        holder.iv_img.setImageBitmap(bitmap);
        holder.tv_fileFrom.setText("影像池");
        return view;
    }

    class ViewHolder {

        ImageView iv_img;
        TextView tv_fileFrom;
    }
}
