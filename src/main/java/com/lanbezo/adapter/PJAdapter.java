/*
 * Swipeable list of strings: replaceAll loads the data, each row is inflated as a DemoViewHolder,
 * and onBindViewHolder passes the row's string to setData, which binds swipe state, the delete
 * button and the label. One ViewBinderHelper, shared by all holders, records which rows are swiped
 * open, and saveStates and restoreStates carry that record through a Bundle. Deleting a row
 * removes it from the adapter's own list and notifies only that position.
 */
package com.lanbezo.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.peltavan.imgprocess1.R;

import java.util.ArrayList;

public class PJAdapter extends RecyclerView.Adapter<PJAdapter.BaseViewHolder> {

    private ArrayList<String> dataList = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen here; null or empty input leaves the adapter empty.
     */
    public void replaceAll(ArrayList<String> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public PJAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_pj, parent, false);
        return new DemoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PJAdapter.BaseViewHolder holder, int position) {
        String data = dataList.get(position);
        holder.setData(data);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(Object data) {
        }
    }

    private class DemoViewHolder extends PJAdapter.BaseViewHolder {
        /**
         * Field initializers run after super(itemView) has stored the row view, so itemView is
         * already set here.
         */
        private SwipeRevealLayout swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
        private View deleteLayout = itemView.findViewById(R.id.delete_layout);

        private TextView textView = (TextView) itemView.findViewById(R.id.text);

        public DemoViewHolder(View itemView) {
            super(itemView);
            swipeLayout.setLockDrag(false);
        }

        @Override
        void setData(Object data) {
            super.setData(data);
            if (data == null || data.equals("")) {
                return;
            }
            String demoData = (String) data;
            // The string itself is the key under which the helper tracks this row's open or closed
            // state, so rows with equal text share one state.
            binderHelper.bind(swipeLayout, demoData);

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than at bind time because earlier
                    // removals shift rows; NO_POSITION means the row is being removed or a layout
                    // is pending.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    dataList.remove(position);
                    notifyItemRemoved(position);
                }
            });
            textView.setText(demoData);
        }
    }
}
