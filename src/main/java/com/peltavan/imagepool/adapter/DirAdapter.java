/*
 * Adapts a list of pool directories to a list view, showing each row's name, image count and a
 * preview of its first image. Position 1 is a special row that shows the favourite images held in
 * storedImageList, not a directory, and rows from position 3 on can be checked for deletion while
 * isSelecting is on. Check state is kept in isCheckMap, keyed by position plus one, and the
 * checked directories are gathered in deleteDirList. After each check change, one of three
 * listeners is told whether one, several or no directories are checked. getView stores the current
 * row's views in the shared holder field, and showImage loads into that holder, so it only works
 * while called from getView.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rey.material.widget.CheckBox;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirAdapter extends BaseAdapter {

    private Context context = null;
    private String TAG = this.getClass().getSimpleName();
    private List<PoolDir> datas = null;
    private ViewHolder holder;
    private LayoutInflater mInflater;
    private Collection<PoolImage> imageCollection;
    private ImageCacheUtils cacheUtils;
    private PoolImageDao poolImageDao;
    /**
     * Maps position plus one to checked state, so row 3 is key 4.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();
    private List<PoolDir> deleteDirList;
    private SingleSelectListener1 singleSelectListener;
    private MoreThanOneSelectListener1 moreThanOneSelectListener;
    private NoneSelectListener1 noneSelectListener;
    private boolean isSelecting = false;
    /**
     * Both counters are only written by getStoredImageList and are never reset, so calling it
     * twice adds the counts again.
     */
    private int StoredNum = 0;
    private int firstStoredIndex = 0;
    private Integer rotateAngel = 0;
    private List<PoolImage> storedImageList;//收藏

    public DirAdapter(Context c, List<PoolDir> l) {
        this.datas = l;
        context = c;
        // Runs before mInflater and the other fields are set, but it only reads datas, so a null
        // list throws here.
        configCheckMap(false);
        mInflater = LayoutInflater.from(context);
        deleteDirList = new ArrayList<>();
        poolImageDao = new PoolImageDao(context);
        cacheUtils = ImageCacheUtils.getInstance(context);
        storedImageList= new ArrayList<>();
        storedImageList= PoolImageDao.getStoredImageList();

    }

    public void updateStoredImageList(){
        storedImageList=PoolImageDao.getStoredImageList();
    }
    /**
     * Counts the stored images among all images and records one past the index of the last one.
     * Example: stored images at indexes 2 and 5 add 2 to StoredNum and leave firstStoredIndex at
     * 6.
     */
    public void getStoredImageList() {
        List<PoolImage> dirImageList = poolImageDao.getAllImages();
        if (dirImageList == null)
            return;
        for (int i = 0; i < dirImageList.size(); i++) {
            if (dirImageList.get(i).isStored()) {
                firstStoredIndex = i + 1;
                StoredNum++;
            }
        }
    }

    public void setIsSelecting(boolean isSelecting) {
        this.isSelecting = isSelecting;
    }

    public boolean getIsSelecting() {
        return isSelecting;
    }

    /**
     * The favourites list is reloaded along with the directory list, so the favourites row
     * reflects the same moment.
     */
    public void setDirList(List<PoolDir> dirList) {
        datas = dirList;
        storedImageList= PoolImageDao.getStoredImageList();

    }

    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * Keys run from 4 to size plus one, matching clickPosition for the checkable rows 3 to size
     * minus one. With 6 directories the keys are 4, 5, 6 and 7.
     */
    public void configCheckMap(boolean state) {
        for (int i = 4; i <= datas.size() + 1; i++) {
            isCheckMap.put(i, state);
        }
    }

    public void remove(int position) {
        datas.remove(position);
    }

    public List<PoolDir> getDeleteDirList() {
        return deleteDirList;
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so a list handed out earlier by
     * getDeleteDirList keeps its contents.
     */
    public void upDataDeleteDirList() {
        deleteDirList = new ArrayList<>();
    }

    /**
     * 得到最大的id
     *
     * @return
     */
    public int getMax() {
        // Starts at 0, so an empty list or all non-positive ids return 0.
        int maxId = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getId() > maxId) {
                maxId = datas.get(i).getId();
            }
        }
        return maxId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // clickPosition is the key used in isCheckMap, one past the position.
        final int pos = position;
        final int clickPosition = pos + 1;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_pool_dir, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_item_pooldir_name);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_item_pooldir_num);
            holder.iv_img_a4 = (ImageView) view.findViewById(R.id.iv_item_pooldir_img_a4);
            holder.cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each preview first gets this row's position as its tag and the placeholder image, so a
        // recycled view never keeps the previous row's picture.
        holder.iv_img_a4.setTag(position);
        holder.iv_img_a4.setImageResource(R.drawable.no_pictures);
        // Rows 0 to 2 never show the checkbox, so only rows from 3 on can be added to
        // deleteDirList.
        if (position>=3) {
            if (isSelecting) {
                holder.cb_select.setVisibility(View.VISIBLE);
            } else {
                holder.cb_select.setVisibility(View.GONE);
            }
        }else {
            holder.cb_select.setVisibility(View.GONE);
        }

        // Position 1 takes its data from storedImageList and never reads datas.get(1), and it gets
        // no checkbox listener.
        if (pos == 1) {
            holder.tv_name.setText("我的收藏");
            if (!storedImageList.isEmpty()) {
                holder.tv_num.setText(storedImageList.size() + "张");
                PoolImage poolImage = storedImageList.get(0);
                    holder.iv_img_a4.setVisibility(View.VISIBLE);
                    showImage(poolImage);

            } else {
                holder.tv_num.setText("0张");
            }
        } else {
            PoolDir dir = datas.get(pos);
            List<PoolImage> dirImageList = PoolImageDao.getDirImageList(dir);
            if (!dirImageList.isEmpty()) {
                holder.iv_img_a4.setVisibility(View.VISIBLE);
                // Compares the tag against the position set at the start of this call before
                // loading the first image.
                if (holder.iv_img_a4.getTag() != null && holder.iv_img_a4.getTag().equals(pos)) {
                    PoolImage poolImage = dirImageList.get(0);
                    showImage(poolImage);
                }
            }
            holder.tv_name.setText(dir.getName());
            LogUtil.i(TAG, "数量：" + dirImageList.size());
            holder.tv_num.setText(dirImageList.size() + "张");
            // A new listener is attached on every bind, so it captures this row's dir and
            // clickPosition. It is attached before the checked state is restored below, so any
            // callback from that restore updates this row's entries.
            holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        isCheckMap.put(clickPosition, true);
                        if (!deleteDirList.contains(dir)) {
                            deleteDirList.add(dir);
                        }
                    } else {
                        isCheckMap.put(clickPosition, false);
                        if (deleteDirList.contains(dir)) {
                            deleteDirList.remove(dir);
                        }
                    }

                    // Only the listener matching the new count is called, and only if it has been
                    // set. A count of 2 or more calls the multiple-selection listener.
                    if (deleteDirList.size() == 1 && singleSelectListener != null) {
                        singleSelectListener.doing();
                    } else if (deleteDirList.size() > 1 && moreThanOneSelectListener != null) {
                        moreThanOneSelectListener.doing();
                    } else if (deleteDirList.size() == 0 && noneSelectListener != null) {
                        noneSelectListener.doing();
                    }
                }

            });
            // Missing keys count as unchecked, which covers rows added after configCheckMap last
            // ran.
            if (isCheckMap.containsKey(clickPosition) && isCheckMap.get(clickPosition)) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
        }


        return view;
    }

    /**
     * Picture types 110, 120 and 130 show a fixed bundled image. Any other type loads the image
     * from its stored path.
     */
    private void showImage(PoolImage image){
        if(image.getPicType()==110) {
            System.out.println("110进来了 ");
            Glide.with(context).load(R.drawable.newpdf).into(holder.iv_img_a4);
        }else if(image.getPicType()==120){
            System.out.println("120进来了 ");
            Glide.with(context).load(R.drawable.newofd).into(holder.iv_img_a4);
        }else if(image.getPicType()==130){
            System.out.println("130进来了 ");
            Glide.with(context).load(R.mipmap.banner_xml).into(holder.iv_img_a4);
        }else{
            Glide.with(context).
                    load(image.getPicPath())
                    .into(holder.iv_img_a4);
        }
    }

    /**
     * Caches a row's views in the row view's tag so later binds avoid findViewById.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_num;
        ImageView iv_img_a4;
        CheckBox cb_select;
    }


    public interface SingleSelectListener1 {
        void doing();
    }

    public void setSingleSelectListener1(SingleSelectListener1 singleSelectListener) {
        this.singleSelectListener = singleSelectListener;
    }

    public interface MoreThanOneSelectListener1 {
        void doing();
    }

    public void setMoreThanOneSelectListener1(MoreThanOneSelectListener1 moreThanOneSelectListener) {
        this.moreThanOneSelectListener = moreThanOneSelectListener;
    }

    public interface NoneSelectListener1 {
        void doing();
    }

    public void setNoneSelectListener1(NoneSelectListener1 noneSelectListener) {
        this.noneSelectListener = noneSelectListener;
    }
}
