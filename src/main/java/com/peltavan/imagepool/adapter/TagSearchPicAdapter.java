/*
 * RecyclerView version of the tag search list: it shows ImageTag names, with an extra empty
 * trailing cell when isCustomAdapter is true. Checked state is kept in isCheckMap by position, and
 * callers share and replace it through getCheckMap and setCheckMap. Each bind reads the saved skin
 * and the checked state to pick the background and text colour, then sends clicks to
 * OnRvItemClickListener.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagSearchPicAdapter extends RecyclerView.Adapter<TagSearchPicAdapter.ViewHolder>{
    private Context mContext;
    private List<ImageTag> tagList;
    private boolean isCustomAdapter ; //用于区分是否是用户自定义的adapter
    private int selectId = -1;
    /**
     * Keys are positions in the list; a missing key counts as unchecked.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();
    protected OnRvItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRvItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OnRvItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public interface OnRvItemClickListener{
        /**
         * Receives the clicked position and a type code; this adapter always passes 0.
         */
        void setOnItemClickListtener(int postion, int type);
    }

    public TagSearchPicAdapter(Context mContext, List<ImageTag> tagList, boolean isCustomAdapter) {
        this.mContext = mContext;
        this.tagList = tagList;
        this.isCustomAdapter = isCustomAdapter;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_tag;
        public ViewHolder(View view) {
            super(view);
            tv_item_tag = (TextView)view.findViewById(R.id.tv_item_tag);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Inflating with a null parent means the inflater applies no layout params from the item's
        // root element.
        View view = View.inflate(parent.getContext(), R.layout.item_tag_search, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The trailing extra cell has no tag, so its text is set to empty; this also clears any
        // name left on a recycled holder.
        ImageTag imageTag = position < tagList.size() ? tagList.get(position) : null;
        holder.tv_item_tag.setText(imageTag != null ? imageTag.getName() : "");

        // The saved skin is read again on every bind, with 1 as the default.
        int saveWhichSkin = (int) SPUtils.get(mContext, "share_data", "saveWhichSkin", 1);
        if (saveWhichSkin == MyConstant.skin_shanghaijichang){
            // containsKey is checked first so positions never put in the map take the unchecked
            // style.
            if (isCheckMap.containsKey(position) && isCheckMap.get(position)){
                holder.tv_item_tag.setBackgroundResource(R.drawable.tag_select_shape_red);
                holder.tv_item_tag.setTextColor(Color.parseColor("#ffffff"));
            }else{        //如果未选中
                holder.tv_item_tag.setBackgroundResource(R.drawable.tag_unselect_shape_red);
                holder.tv_item_tag.setTextColor(Color.parseColor("#eb5736"));
            }
        }else {
            if (isCheckMap.containsKey(position) && isCheckMap.get(position)){
                holder.tv_item_tag.setBackgroundResource(R.drawable.tag_select_shape);
                holder.tv_item_tag.setTextColor(Color.parseColor("#ffffff"));
            }else{        //如果未选中
                holder.tv_item_tag.setBackgroundResource(R.drawable.tag_unselect_shape);
                holder.tv_item_tag.setTextColor(Color.parseColor("#6480c5"));
            }
        }

        // The listener is called without a null check, so setOnItemClickListener must be called
        // before any cell can be clicked; the position is the one captured at bind time.
        holder.tv_item_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.setOnItemClickListtener(position, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the empty trailing cell at index tagList.size().
        if (isCustomAdapter) {
            return tagList.size() + 1;
        }else {
            return tagList.size();
        }
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter to refresh.
     */
    public void setTagList(List<ImageTag> tagList) {
        this.tagList = tagList;
    }

    /**
     * Returns the live map, so a caller's edits apply at the next bind.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    public void setCheckMap(Map<Integer, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }
}
