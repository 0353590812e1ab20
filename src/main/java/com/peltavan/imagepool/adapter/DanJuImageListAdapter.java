/*
 * Lists the images attached to a bill, with each row showing a title, an image that xUtils loads
 * from its URL, a selection mark, a separator and a marker label. Flags on each ImageYingXiangBean
 * decide what is visible. Tapping the mark flips the bean's isChoosedShanChu flag and rebinds the
 * list, so the beans themselves hold the selection that callers read back. notifyData swaps in a
 * new list.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavan.imagepool.bean.ImageYingXiangBean;
import com.peltavan.imagepool.utils.MyHttpUtils;
import com.peltavan.imgprocess1.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 单据详情-影像列表adapter
 */
public class DanJuImageListAdapter extends BaseAdapter {
    private ImageOptions options;
    private Context mContext;
    private List<ImageYingXiangBean> mData;
    private ViewHolder mHolder;

    public DanJuImageListAdapter(Context mContext, List<ImageYingXiangBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        initOption();
    }

    /**
     * The loading options are built once here and shared by every bind call.
     */
    private void initOption() {
        options = MyHttpUtils.getImageOptions(true);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            mHolder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_danjuimagelist, null);
            mHolder.tv_img_title = (TextView) v.findViewById(R.id.tv_image_title);
            mHolder.img_gouxuan = (ImageView) v.findViewById(R.id.img_gouxuan);
            mHolder.img_yingxiang = (ImageView) v.findViewById(R.id.img_danjuimage);
            mHolder.fenge = v.findViewById(R.id.v_fenge);
            mHolder.tv_weitijiao = (TextView) v.findViewById(R.id.tv_weitijiao);
            v.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) v.getTag();
        }
        // Title and image are set when present, and cleared when absent so a recycled row shows
        // nothing from before.
        if (mData.get(position).fileName != null) {
            mHolder.tv_img_title.setText(mData.get(position).fileName);
        } else {
            mHolder.tv_img_title.setText("");
        }
        if (mData.get(position).url != null) {
            x.image().bind(mHolder.img_yingxiang, mData.get(position).url, options);
        } else {
            mHolder.img_yingxiang.setImageDrawable(null);
        }
        // The selection mark appears only for beans flagged isShanChu; for the others it is GONE
        // and takes no space.
        if (mData.get(position).isShanChu) {
            mHolder.img_gouxuan.setVisibility(View.VISIBLE);
        } else {
            mHolder.img_gouxuan.setVisibility(View.GONE);
        }
        // The position is written into the tag on every bind and read back in the click handler,
        // so a recycled mark acts on the row it shows now, not the row it was created for.
        mHolder.img_gouxuan.setTag(position);
        // Each bind sets a fresh listener over the old one. After flipping the flag, the whole
        // list is rebound, so the icon below switches to match.
        mHolder.img_gouxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (mData.get(position).isChoosedShanChu) {
                    mData.get(position).isChoosedShanChu = false;
                } else {
                    mData.get(position).isChoosedShanChu = true;
                }
                notifyDataSetChanged();
            }
        });
        // Both branches set a drawable, so a recycled mark never keeps the icon of its earlier
        // row.
        if (mData.get(position).isChoosedShanChu) {
            mHolder.img_gouxuan.setImageResource(R.drawable.gouxuan);
        } else {
            mHolder.img_gouxuan.setImageResource(R.drawable.yuan);
        }

        // The separator is shown only for beans flagged isFirst.
        if (mData.get(position).isFirst) {
            mHolder.fenge.setVisibility(View.VISIBLE);
        } else {
            mHolder.fenge.setVisibility(View.GONE);
        }

        if (mData.get(position).isTiJiao) {
            mHolder.tv_weitijiao.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_weitijiao.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Replaces the list reference and rebinds the rows; a null list gives zero rows.
     */
    public void notifyData(List<ImageYingXiangBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        ImageView img_yingxiang;
        ImageView img_gouxuan;
        TextView tv_img_title;
        View fenge;
        TextView tv_weitijiao;
    }
}
