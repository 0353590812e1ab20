/*
 * RecyclerView adapter that lists PoolImage thumbnails and adds one trailing cell that acts as an
 * add button. getItemCount reports the list size plus one, and onBindViewHolder decides by
 * position: positions inside the list show the decoded thumbnail with a delete button, and the
 * position equal to the list size shows only the add button. The add, delete and image-click
 * callbacks are stored by their setters and attached to the views during binding, so a listener
 * set after a cell is bound only takes effect once that cell is bound again. currentType, fixed in
 * the constructor, decides which image view id each holder looks up.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.util.List;

/**
 * 添加图片时的适配器,适用于营业执照和税务登记证
 */
public class RcyInfoEditAdapter extends RecyclerView.Adapter<RcyInfoEditAdapter.MyViewHolder> {

    private Context mContext;
    //存放数据的集合
    private List<PoolImage> imageList;
    //资料类型,营业执照OR税务登记证
    public static int BUSINESSTYPE = 1;
    public static int TAXTYPE = 2;
    private int currentType;
    private AddPicListener addPicListener;

    public void setAddPicListener(AddPicListener addPicListener) {
        this.addPicListener = addPicListener;
    }

    private DeletePicListener deletePicListener;
    public void setDeleteListener(DeletePicListener deletePicListener) {
        this.deletePicListener = deletePicListener;
    }
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Only swaps the reference; the shown cells change only after the caller notifies the adapter.
     */
    public void setList(List<PoolImage> imageList){
        this.imageList = imageList;
    }

    public RcyInfoEditAdapter(Context context, List<PoolImage> imageList, int currentType) {
        this.mContext = context;
        this.imageList = imageList;
        this.currentType = currentType;
    }

    public interface AddPicListener{
        void doing();
    }
    /**
     * 删除RecyclerView中的某一个item回调接口
     */
    public interface DeletePicListener{
        void doing(int position);
    }
    /**
     * 定义RecyclerView中的点击回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    @Override
    public RcyInfoEditAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_infoedit, parent, false);
        MyViewHolder popHolder = new MyViewHolder(itemView); //将创建的View注册获取的ViewHolder上
        return popHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With a null list getItemCount returns 1, so position 0 is the add cell and only its
        // button visibility is set here.
        if (imageList != null) {
            // The cell at index size is the add cell: with 2 images the count is 3, positions 0
            // and 1 show images and position 2 shows the add button.
            if (position != imageList.size()){
                PoolImage image = imageList.get(position);
                // For these two picture types the views are hidden and the method returns before
                // any click listener is set.
                if (image.getPicType() == 110 || image.getPicType() == 120){     //这两种类型的图片不显示
                    holder.iv_infopic.setImageBitmap(null);
                    holder.iv_infopic.setVisibility(View.GONE);
                    holder.btn_add.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    return;
                }
                // The thumbnail file is decoded on the binding thread at every bind, with no
                // caching.
                Bitmap bitmap = BitmapFactory.decodeFile(image.getThumPath());
                holder.iv_infopic.setImageBitmap(bitmap);
                holder.btn_add.setVisibility(View.GONE);
                holder.iv_infopic.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.VISIBLE);
            }else {
                // Hiding the image and delete button matters because a recycled holder may still
                // show them from an image cell.
                holder.iv_infopic.setVisibility(View.GONE);
                holder.btn_add.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.GONE);
            }
        } else {
            holder.btn_add.setVisibility(View.VISIBLE);
        }

        // Listeners are attached only when set, so a holder keeps whatever click listener it
        // received at an earlier bind.
        if (addPicListener != null) {
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicListener.doing();
                }
            });
        }

        if (deletePicListener != null) {
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this holder was bound, not the holder's
                    // current adapter position.
                    deletePicListener.doing(position);
                }
            });
        }

        if (mOnItemClickLitener != null) {
            holder.iv_infopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (imageList != null){
            // The extra 1 is the trailing add cell.
            return imageList.size()+1;
        }
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_infopic;
        RelativeLayout btn_add;
        Button btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Both types share the same add and delete button ids; only the image view id differs.
            if (currentType == BUSINESSTYPE){
                iv_infopic = (ImageView) itemView.findViewById(R.id.iv_item_infoedit_business);
            }else if (currentType == TAXTYPE){
                iv_infopic = (ImageView) itemView.findViewById(R.id.iv_item_infoedit_tax);
            }
            btn_add = (RelativeLayout) itemView.findViewById(R.id.btn_add_business);
            btn_delete = (Button) itemView.findViewById(R.id.btn_item_delete);
        }
    }

}
