/*
 * Read-only RecyclerView adapter that shows one thumbnail per PoolImage, with no add or delete
 * cells. Each bind decodes the thumbnail file, passes it through Bimp.rotaingImageView with an
 * angle of 90, and shows the result in the image view chosen by currentType. A click on the image
 * reports its position to the listener if one has been set before binding.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.util.List;

/**
 * 两种资料类型的适配器
 */
public class RcyInfoPicAdapter extends RecyclerView.Adapter<RcyInfoPicAdapter.MyViewHolder> {

    private Context mContext;
    //存放数据的集合
    private List<PoolImage> imageList;
    //资料类型,营业执照OR税务登记证
    public static int BUSINESSTYPE = 1;
    public static int TAXTYPE = 2;
    private int currentType;
    private OnItemClickLitener onItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * imageList must be non-null: getItemCount and onBindViewHolder read it without a check.
     */
    public RcyInfoPicAdapter(Context context, List<PoolImage> imageList, int currentType) {
        this.mContext = context;
        this.imageList = imageList;
        this.currentType = currentType;
    }

    /**
     * 定义RecyclerView中的点击回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    @Override
    public RcyInfoPicAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(com.peltavan.imgprocess1.R.layout.item_infopic, parent, false);
        MyViewHolder popHolder = new MyViewHolder(itemView); //将创建的View注册获取的ViewHolder上
        return popHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The file is decoded again on every bind, so scrolling back re-reads each thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(imageList.get(position).getThumPath());
        // The decoded bitmap goes through Bimp.rotaingImageView with 90 before display, so every
        // thumbnail is shown turned.
        Bitmap bitmap_rotate = Bimp.rotaingImageView(90, bitmap);
        holder.iv_infopic.setImageBitmap(bitmap_rotate);
        holder.iv_infopic.setVisibility(View.VISIBLE);

        if (onItemClickLitener != null) {
            holder.iv_infopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    onItemClickLitener.onItemClick(v, position);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // Unlike RcyInfoEditAdapter there is no extra add cell: the count is exactly the list
        // size.
        return imageList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_infopic;
        public MyViewHolder(View itemView) {
            super(itemView);
            // A currentType other than BUSINESSTYPE or TAXTYPE leaves iv_infopic null.
            if (currentType == BUSINESSTYPE){
                iv_infopic = (ImageView) itemView.findViewById(R.id.iv_item_infopic_business);
            }else if (currentType == TAXTYPE){
                iv_infopic = (ImageView) itemView.findViewById(R.id.iv_item_infopic_tax);
            }
        }
    }

}
