/*
 * Builds the rows for a list of PoolImage items and tracks which rows the user has checked. Each
 * row shows a thumbnail, a title, an optional tag, an upload marker and a selection checkbox.
 * Checking a row goes through the listener that getView installs. It stores the state in the
 * 1-based isCheckMap and adds the image to deleteDirList. Outside MODELB it also gives the image
 * the next sequence number from maxNum and keeps it in numList, and unchecking renumbers the later
 * images down. After each change the registered select listeners learn whether none, one, several
 * or all rows are chosen, while callers switch modes through setIsSelecting, setCurrentModel or
 * setModel and then refresh the view.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.aicc.cloud9photoview.SortCheckBox;
import com.bumptech.glide.Glide;
import com.haozhang.lib.SlantedTextView;
import com.rey.material.widget.TextView;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.bean.PoolSeriNo;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirPhotoAdapter extends BaseAdapter {


    /**
     * Log tag taken from the runtime class name; getTempBitmap uses it.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Set true when more than nine images are selected and a MoreThanNineSelectListener is
     * registered, otherwise reset to false on every check change.
     */
    public boolean moreThanNum;
    /**
     * Backing rows; the adapter keeps the caller's list reference, so outside changes to it show
     * up on the next refresh.
     */
    private List<PoolImage> dirPhotoList;
    private Bitmap bmp;
    /**
     * Images currently checked, in the order they were checked; getDeletePhotoNumber reports its
     * size to pick which listener fires.
     */
    private List<PoolImage> deleteDirList;
    /**
     * Checked state keyed by row position plus one, so a list of 3 rows uses keys 1, 2 and 3.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    private boolean isInit = false;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holder of the row bound most recently; it is overwritten on every getView call.
     */
    private ViewHolder holder;
    /**
     * Rotation of the last bound image reduced modulo 360, e.g. a stored angle of 450 becomes 90.
     */
    private int angel = 0;
    // 旋转的角度
    private int rotateAngel = 0;

    private ImageCacheUtils cacheUtils;
    private PoolDirDao poolDirDao;
    private PoolDir uploadDir;
    private PoolImageDao poolImageDao;
    private int currentFrom;
    // 判断当前是否正在选择状态
    private boolean isSelecting;
    private boolean isFirst = true;
    /**
     * Compared with MODELB (2): that mode selects without numbering and shows uploaded images as
     * checked.
     */
    private int currentModel;
    public static int MODELA = 1;
    public static int MODELB = 2;
    // 是否在选择框中显示序号
    private boolean isNum;
    /**
     * Highest sequence number handed out so far; the next checked image gets maxNum + 1.
     */
    private int maxNum;
    /**
     * Images that currently hold a sequence number, matched to rows by id in isContue.
     */
    private ArrayList<PoolImage> numList;

    /**
     * 添加多个listener 实现 全选 多选 单选
     */
    private MoreThanOneSelectListener moreThanOneSelectListener;
    private MoreThanNineSelectListener moreThanNineSelectListener;
    private AllSelectListener allSelectListener;
    private NoneSelectListener noneSelectListener;
    private SingleSelectListener singleSelectListener;

    /**
     * Fills isCheckMap with false for every row and creates empty selection lists. The check map
     * depends on dirPhotoList, so the list must be assigned before configCheckMap runs.
     */
    public DirPhotoAdapter(Context context, List<PoolImage> dirPhotoList) {
        mContext = context;
        this.dirPhotoList = dirPhotoList;
        mInflater = LayoutInflater.from(mContext);
        configCheckMap(false);
        this.dirPhotoList = dirPhotoList;
        deleteDirList = new ArrayList<PoolImage>();
        numList = new ArrayList<>();
        cacheUtils = ImageCacheUtils.getInstance(context);
        poolDirDao = new PoolDirDao(mContext);
        uploadDir = poolDirDao.get(1);
        poolImageDao = new PoolImageDao(mContext);
    }

    /**
     * Same as the two-argument constructor, but turns on sequence numbers inside the checkboxes
     * when isnum is true.
     */
    public DirPhotoAdapter(Context context, List<PoolImage> dirPhotoList, boolean isnum) {
        this(context, dirPhotoList);
        isNum = isnum;
    }

    public void setCurrentModel(int currentModel) {
        this.currentModel = currentModel;
    }

    public void setIsSelecting(boolean isSelecting) {
        this.isSelecting = isSelecting;
    }

    public boolean getIsSelecting() {
        return isSelecting;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean getIsInit() {
        return isInit;
    }

    public void setDirPhotoList(List<PoolImage> dirPhotoList) {
        this.dirPhotoList = dirPhotoList;
    }

    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * Sets every key from 1 to the current list size to the given value, e.g. true marks all rows
     * checked on the next bind. Keys are only added or overwritten, never removed.
     */
    public void configCheckMap(boolean bool) {
        for (int i = 1; i <= dirPhotoList.size(); i++) {
            isCheckMap.put(i, bool);
        }
    }

    public void remove(int index) {
        dirPhotoList.remove(index);
    }

    public List<PoolImage> getDeleteDirList() {
        return deleteDirList;
    }

    /**
     * Resets the selection: clears the checked images and numList and restarts numbering at zero.
     * isCheckMap is left as it is.
     */
    public void setDeleteDirListNull() {
        deleteDirList.clear();
        maxNum = 0;
        if (numList != null) {
            numList.clear();
        }
    }

    /**
     * Replaces the selection list by reference, so later check changes add to and remove from the
     * caller's list.
     */
    public void setDeleteDirList(List<PoolImage> deleteDirList) {
        this.deleteDirList = deleteDirList;
    }

    /**
     * Selects every row and numbers the images not already in numList, continuing from maxNum in
     * list order. Example: with maxNum 2 and five rows of which two are numbered, the other three
     * get 3, 4 and 5.
     */
    public void setAllDelete() {
        deleteDirList.clear();
        deleteDirList.addAll(dirPhotoList);

        for (int i = 0; i < deleteDirList.size(); i++) {
            boolean isContue = isContue(deleteDirList.get(i), false);
            if (!isContue) {
                maxNum++;
                deleteDirList.get(i).index = maxNum;
                numList.add(deleteDirList.get(i));
            }
        }
    }

    public void addImageList(List<PoolImage> dirPhotoList) {
        this.dirPhotoList.addAll(dirPhotoList);
    }

    @Override
    public int getCount() {
        return dirPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position,
            View convertView,
            ViewGroup parent) {

        // getView also appends to numList through the checkbox listener, so the list is recreated
        // here if it is missing.
        if (numList == null) {
            numList = new ArrayList<>();
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pool_dirphoto, null);
            holder = new ViewHolder();

            holder.iv_pic_a4 = (ImageView) convertView
                    .findViewById(R.id.iv_item_dirphoto_img_a4);
            holder.cb_photo = (SortCheckBox) convertView.findViewById(R.id.cb_photo_select);
            holder.iv_store = (ImageView) convertView.findViewById(R.id.iv_store);
            holder.tv_upload_shape = convertView.findViewById(R.id.tv_upload_shape);
            holder.stv_state = convertView.findViewById(R.id.stv_state);


            holder.tv_dir_tag = convertView.findViewById(R.id.tv_dir_tag);
            holder.tv_item_title = convertView.findViewById(R.id.tv_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position check and this catch keep a stale position from failing the bind; on that
        // exception the view is returned as it stands.
        try {
            if (position < dirPhotoList.size()) {
                final PoolImage image = dirPhotoList.get(position);


                // Copies the image's stored sequence number from numList back onto this object
                // before the row is drawn.
                isContue(image, false);
                LogUtil.d("URL_ZENRERIX", "获取本地数据库ocr_info信息：" + image.getOcrinfo());

                holder.cb_photo.setOnClickListener(null);
                // A new listener is attached on each bind, before the setChecked calls further
                // down, so a state change made during binding runs the same bookkeeping for this
                // row's image.
                holder.cb_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {

                        if (isChecked) {
                            // Mode 2 only records the check, and only for images that have a
                            // picture path; no sequence number is assigned.
                            if (currentModel == 2) {
                                isCheckMap.put(position + 1, true);
                                if (image.getPicPath() != null && !deleteDirList.contains(image)) {
                                    deleteDirList.add(image);
                                }
                            } else {
                                isCheckMap.put(position + 1, true);
                                if (!deleteDirList.contains(image)) {
                                    deleteDirList.add(image);
                                }
                                boolean contue = isContue(image, false);
                                // Only an image not yet in numList gets a number, so re-checking a
                                // numbered image keeps its number.
                                if (!contue) {
                                    if (maxNum < 0) {
                                        maxNum = 0;
                                    }
                                    maxNum++;
                                    image.index = maxNum;
                                    numList.add(image);
                                    notifyDataSetChanged();
                                }
                            }

                        } else {
                            // Passing true removes the image from numList when found, so a true
                            // result means it held a number.
                            boolean contue = isContue(image, true);
                            if (contue) {
                                // The last numbered image was just removed, so numbering restarts
                                // from zero.
                                if (numList.size() < 1) {
                                    numList.clear();
                                    maxNum = 0;
                                    notifyDataSetChanged();
                                } else {
                                    // Example: A=1, B=2, C=3 and B is unchecked; B is already out
                                    // of numList, C drops to 2 and maxNum becomes 2. Unchecking C
                                    // instead sets C's index to 0.
                                    sortDeleteList(image);
                                    if (maxNum > 0) {
                                        maxNum--;
                                    }
                                }

                            }

                            isCheckMap.put(position + 1, false);
                            if (deleteDirList.contains(image)) {
                                deleteDirList.remove(image);
                            }
                        }

                        // Only the first matching branch with a registered listener runs. For
                        // example, with one selected image and no single listener, nothing fires.
                        if (getDeletePhotoNumber() == 1 && singleSelectListener != null) {
                            singleSelectListener.doing();
                        } else if (getDeletePhotoNumber() > 1
                                && moreThanOneSelectListener != null) {
                            moreThanOneSelectListener.doing();
                        } else if (getDeletePhotoNumber() == 0
                                && noneSelectListener != null) {
                            noneSelectListener.doing();
                        }

                        // Fires when the selection size equals the row count, e.g. after
                        // setAllDelete.
                        if (deleteDirList.size() == dirPhotoList.size()) {
                            allSelectListener.doing();
                        }
                        if (getDeletePhotoNumber() > 9
                                && moreThanNineSelectListener != null) {
                            moreThanNum = true;
                            moreThanNineSelectListener.doing();
                        } else {
                            moreThanNum = false;
                        }
                    }
                });

                if (dirPhotoList.get(position).isStored() == true) {
                    holder.iv_store.setVisibility(View.GONE);
                } else {
                    holder.iv_store.setVisibility(View.GONE);
                }

                // TextUtils.isEmpty treats null as empty, so untitled images show the default
                // label.
                if (!TextUtils.isEmpty(dirPhotoList.get(position).getImageTitle())){
                    holder.tv_item_title.setText(dirPhotoList.get(position).getImageTitle());
                }else {
                    holder.tv_item_title.setText("新影像");
                }
                ImageTag tag = dirPhotoList.get(position).getImageTag();
                if (tag!=null){
                    holder.tv_dir_tag.setVisibility(View.VISIBLE);
                    String tagTitle = tag.getName();
                    holder.tv_dir_tag.setText(tagTitle);
                }else {
                    holder.tv_dir_tag.setVisibility(View.GONE);
                }

                PoolSeriNo poolSeriNo = dirPhotoList.get(position).getPoolSeriNo();
                // Images without a PoolSeriNo are treated as state 0.
                int taskstate = 0;
                if (poolSeriNo != null) {
                    taskstate = poolSeriNo.getTaskstate();
                }
                if (taskstate == 0) {
                    holder.stv_state.setText("待登记");
                } else if (taskstate == 1) {
                    holder.stv_state.setText("待扫描");
                } else if (taskstate == 2) {
                    holder.stv_state.setText("待审核");
                } else if (taskstate == 3) {
                    holder.stv_state.setText("扫描完成");
                } else if (taskstate == 4) {
                    holder.stv_state.setText("归档完成");
                }

                // The upload marker shows only for images whose directory id is 3; the state label
                // is made invisible in every branch.
                if (dirPhotoList.get(position).getPoolDir() != null) {
                    if (dirPhotoList.get(position).getPoolDir().getId() == 3) {
                        holder.tv_upload_shape.setVisibility(View.VISIBLE);
                        holder.stv_state.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tv_upload_shape.setVisibility(View.GONE);
                        holder.stv_state.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.tv_upload_shape.setVisibility(View.GONE);
                    holder.stv_state.setVisibility(View.INVISIBLE);

                }


                holder.iv_pic_a4.setVisibility(View.VISIBLE);


                dirPhotoList.get(position).getId();

                if (image.getRotateAngel() != null) {
                    angel = image.getRotateAngel() % 360;
                }


                // Picture types 110, 120 and 130 show fixed drawables in place of the file; every
                // other type loads its picture path through Glide.
                if (image.getPicType() == 110) {
                    System.out.println("110进来了 ");
                    Glide.with(mContext).load(R.drawable.newpdf).into(holder.iv_pic_a4);
                } else if (image.getPicType() == 120) {
                    System.out.println("120进来了 ");
                    Glide.with(mContext).load(R.drawable.newofd).into(holder.iv_pic_a4);
                } else if (image.getPicType() == 130) {
                    System.out.println("130进来了 ");
                    Glide.with(mContext).load(R.mipmap.banner_xml).into(holder.iv_pic_a4);
                } else {
                    Glide.with(mContext).load(image.getPicPath()).into(holder.iv_pic_a4);
                }

                // Outside selection mode the number counter restarts at zero on each bind, so the
                // first image checked later is numbered 1.
                if (isSelecting) {
                    holder.cb_photo.setVisibility(View.VISIBLE);

                } else {
                    holder.cb_photo.setVisibility(View.GONE);
                    /**
                     * 取消需要重置初始序号list
                     */
                    maxNum = 0;
                    resetDeleteList();
                }

                // Row state comes from the 1-based check map, so a row that has no key shows as
                // unchecked.
                if (isCheckMap.containsKey(position + 1)
                        && isCheckMap.get(position + 1) == true) {
                    holder.cb_photo.setChecked(true);
                } else {
                    holder.cb_photo.setChecked(false);
                }

                // Applied after the map, so in MODELB an uploaded image shows as checked whatever
                // the map holds.
                if (currentModel == MODELB && image.isUpload()) {
                    holder.cb_photo.setChecked(true);
                }

                if (isNum) {
                    holder.cb_photo.setIsNum(true);

                    if (image.index != 0) {

                        // A row with a path takes the number of the numList entry with the same
                        // date. A row without a path is overwritten on each pass and ends with the
                        // last entry's number.
                        for (int i = 0; i < numList.size(); i++) {
                            if (image.getPicPath() == null) {
                                image.index = numList.get(i).index;
                            } else if (image.getDate().equals(numList.get(i).getDate())) {
                                image.index = numList.get(i).index;
                            }

                        }

                        // With nothing numbered, the stale index is cleared and the box is shown
                        // empty and unchecked.
                        if (numList != null && numList.size() != 0) {
                            holder.cb_photo.setText(image.index + "");
                        } else {
                            image.index = 0;
                            holder.cb_photo.setChecked(false);
                            holder.cb_photo.setText("");
                        }
                    } else {
                        holder.cb_photo.setText("");
                    }
                }

            }
        } catch (IndexOutOfBoundsException e) {
            // ignored
        }

        return convertView;
    }

    /**
     * @return 判断当前数据是否已经选中，
     */
    private boolean isContue(PoolImage image, boolean isFromCheckChange) {
        // Matches by id. A found entry's positive index is copied onto the given image, and with
        // isFromCheckChange the entry is removed from numList.
        if (numList == null) {
            return false;
        }
        for (int i = 0; i < numList.size(); i++) {
            if (numList.get(i).getId() == image.getId()) {

                if (numList.get(i).index > 0) {
                    image.index = numList.get(i).index;
                }
                if (isFromCheckChange) {
                    numList.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the gap left by an unchecked image. Images numbered above it move down by one, while
     * an image holding the top number just resets to 0; the view is refreshed in both cases.
     */
    private void sortDeleteList(PoolImage s) {
        if (numList == null || numList.size() == 0) {
            s.index = 0;
            notifyDataSetChanged();
            return;
        }
        if (s.index != maxNum) {
            for (int i = 0; i < numList.size(); i++) {
                PoolImage a = numList.get(i);
                if (a.index > s.index && a.index > 0) {
                    a.index--;
                }
            }
        } else {
            s.index = 0;
        }
        notifyDataSetChanged();

    }

    private void resetDeleteList() {
    }

    public void setModel(int currentModel) {
        this.currentModel = currentModel;
    }

    /**
     * Caches the row's child views on the inflated view through setTag so they are not looked up
     * again.
     */
    class ViewHolder {
        ImageView iv_pic_a4;
        SortCheckBox cb_photo;
        ImageView iv_store; // 存储标记图片
        TextView tv_upload_shape;//上传标签
        SlantedTextView stv_state;
        android.widget.TextView tv_dir_tag;
        android.widget.TextView tv_item_title;

    }

    public void setMoreThanOneSelectListener(MoreThanOneSelectListener moreThanOneSelectListener) {
        this.moreThanOneSelectListener = moreThanOneSelectListener;
    }

    public void setMoreThanNineSelectListener(
            MoreThanNineSelectListener moreThanNineSelectListener) {
        this.moreThanNineSelectListener = moreThanNineSelectListener;
    }

    public void setAllSelectListener(AllSelectListener allSelectListener) {
        this.allSelectListener = allSelectListener;
    }

    public void setNoneSelectListener(NoneSelectListener noneSelectListener) {
        this.noneSelectListener = noneSelectListener;
    }

    public void setSingleSelectListener(SingleSelectListener singleSelectListener) {
        this.singleSelectListener = singleSelectListener;
    }

    /**
     * Decodes the stored image bytes in two passes: the first reads only the bounds, the second
     * decodes with a fixed sample size of 10 to get a reduced bitmap.
     */
    private Bitmap getTempBitmap(int position) {

        LogUtil.i(TAG, "加载item：" + position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] b = dirPhotoList.get(position).getImageDate();
        BitmapFactory.decodeByteArray(b, 0, b.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 10;
        Bitmap tempImage = BitmapFactory.decodeByteArray(b, 0, b.length,
                options);
        LogUtil.i(TAG, "加载item：" + position + "结束=====");
        return tempImage;
    }

    /**
     * Returns 0 when the selection list is null, e.g. after setDeleteDirList(null).
     */
    public int getDeletePhotoNumber() {
        if (deleteDirList != null) {
            return deleteDirList.size();
        }
        return 0;
    }


    /**
     * Returns the live list of numbered images, not a copy.
     */
    public ArrayList getNumList() {
        return numList;
    }


    /**
     * Each select listener is called from the checkbox listener in getView after a check change,
     * based on the selection count.
     */
    public interface MoreThanOneSelectListener {
        void doing();
    }

    public interface MoreThanNineSelectListener {
        void doing();
    }

    public interface AllSelectListener {
        void doing();
    }

    public interface NoneSelectListener {
        void doing();
    }

    public interface SingleSelectListener {
        void doing();
    }

}
