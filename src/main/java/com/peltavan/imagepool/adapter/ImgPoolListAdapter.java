/*
 * Shows a RecyclerView whose rows each hold a GridView, one row per ImgPoolListItemBean. On bind,
 * the row's bean supplies its ImgGridItem list, which becomes the source of a new
 * ImgPoolItemGridViewAdapter set on that row's GridView, so every rebind replaces the grid's
 * adapter.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imagepool.bean.ImgGridItem;
import com.peltavan.imagepool.bean.ImgPoolListItemBean;
import com.peltavan.imgprocess1.R;

import java.util.List;

public class ImgPoolListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private  Context context;
    private List<ImgPoolListItemBean> mItemBeanList;
    private List<ImgGridItem> list;

    public  ImgPoolListAdapter(List<ImgPoolListItemBean> mItemBeanList, Context context){
        this.mItemBeanList=mItemBeanList;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list field is overwritten on each bind and so holds only the list of the row bound
        // last.
        list = mItemBeanList.get(position).getList();
        ((GridViewHolder) holder).gridView.setAdapter(new ImgPoolItemGridViewAdapter(list,context));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one type and onCreateViewHolder always makes
        // a GridViewHolder; the cast in onBindViewHolder relies on that.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_imgpool, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return  mItemBeanList.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public GridView gridView;

        public GridViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv);
            gridView = (GridView) view.findViewById(R.id.g1);
        }
    }
}
