/*
 * Generic list adapter that shows each element's toString() in a HolderView inflated from
 * item_img_pj. It reads the caller's list directly, without copying it, so the caller's edits
 * appear after a notify call. A click listener can be stored in a protected field.
 */
package com.lanbezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imgprocess1.R;

import java.util.List;

public class PiaojuAdapter<T> extends RecyclerView.Adapter {

    public static final int DEFAULT_INDEX = -1;
    private List<T> mData;
    private HolderView mHolderView;
    private Context mContext;
    protected OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public PiaojuAdapter(Context context,List<T> data) {
        this.mContext = context;
        this.mData = data;
    }



    /**
     * 设置条目点击事件监听
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_img_pj, parent, false);
        // Each new holder overwrites this field, so it refers only to the most recently created
        // holder.
        mHolderView = new HolderView(view);
        return mHolderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // toString() is called on the element, so a null element throws NullPointerException.
        String name = mData.get(position).toString();
        ((HolderView) holder).mTvName.setText(name);
    }




    public interface OnRecyclerItemClickListener{
        void onRecyclerClick(View v, int position);
    }
}
