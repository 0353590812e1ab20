/*
 * Binds a list of ItemVO to rows, each showing the item's name as text and its image as a drawable
 * resource.
 */
package com.peltavan.imagepool.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imgprocess1.R;

import java.util.List;

public class RecycleListAdapter extends RecyclerView.Adapter<RecycleListAdapter.ViewHolder>{
    private List<ItemVO> mList;

    /**
     * The list is kept by reference, so changes to it show only after the adapter is notified.
     */
    public RecycleListAdapter(List<ItemVO> list) {
       this.mList =list;
    }

    class ViewHolder extends  RecyclerView.ViewHolder {

        ImageView img;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.iv_auto);
            text = (TextView)itemView.findViewById(R.id.tv_auto);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent means the inflater applies no layout params from the row's
        // root element.
        View view = View.inflate(parent.getContext(), R.layout.item_recycle_list,null);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ItemVO vo = mList.get(position);

        holder.text.setText(vo.getmName());
        // getmImg is used as a drawable resource id, not as a file path.
        holder.img.setImageResource(vo.getmImg());
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }
}
