/*
 * BaseAdapter that shows ImageTag names, with an extra trailing add cell when isCustomAdapter is
 * true. The selected tag is tracked by tag id in selectId, and getView marks the matching text
 * view as selected. The add cell's icon depends on the skin saved in shared preferences, which is
 * read again on every getView call.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.List;

/**
 * tag的适配器
 */
public class TagBaseAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageTag> tagList;
    private boolean isCustomAdapter ;
    /**
     * -1 means no tag is selected; it is matched against ImageTag.getId(), not against the
     * position.
     */
    private int selectId = -1;

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public int getSelectId() {
        return selectId;
    }

    //isCustomAdapter为true时末尾多出一个添加按钮
    public TagBaseAdapter(Context mContext, List<ImageTag> tagList, boolean isCustomAdapter) {
        this.mContext = mContext;
        this.tagList = tagList;
        this.isCustomAdapter = isCustomAdapter;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter to refresh.
     */
    public void setTagList(List<ImageTag> tagList) {
        this.tagList = tagList;
    }

    @Override
    public int getCount() {
        if (isCustomAdapter) {
            // The extra 1 is the add cell, which sits at index tagList.size().
            return tagList.size() + 1;
        }else {
            return tagList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Valid only below tagList.size(); the trailing add cell has no tag behind it.
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = View.inflate(mContext, R.layout.item_tag, null);
        TextView tv_tag = (TextView)inflate.findViewById(R.id.tv_item_tag);
        ImageView iv_tag_add = (ImageView)inflate.findViewById(R.id.iv_item_add);

        // Example: with 3 tags and isCustomAdapter true, position 3 is the add cell and positions
        // 0 to 2 show tags.
        if (isCustomAdapter && position == tagList.size()){       //添加+号
            // The saved skin is read from the "share_data" preferences with 1 as the default.
            int saveWhichSkin = (int) SPUtils.get(mContext, "share_data", "saveWhichSkin", 1);
            if (saveWhichSkin == MyConstant.skin_shanghaijichang){
                iv_tag_add.setImageResource(R.drawable.bg_add_tag_red);
                // Padding is 15 pixels top and bottom, applied only for this skin's red add icon.
                iv_tag_add.setPadding(0,15,0,15);
            }
            iv_tag_add.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.GONE);
        }else {
            ImageTag imageTag = tagList.get(position);
            tv_tag.setText(imageTag.getName());

            int tagId = imageTag.getId();
            iv_tag_add.setVisibility(View.GONE);
            // Every tag cell sets selected explicitly, so exactly the tag whose id equals selectId
            // shows as selected.
            if (tagId==selectId){
                tv_tag.setSelected(true);
            }else {
                tv_tag.setSelected(false);
            }
        }

        return inflate;
    }
}
