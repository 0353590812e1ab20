/*
 * Shows a partial-shadow popup holding three tag grids (most-used, system, custom), each backed by
 * its own TagBaseAdapter filled from ImageTagDao in onCreate. Tapping a tag toggles it as the
 * single selection across all three grids: the tapped grid's adapter takes the tag id, the other
 * two are reset to -1, and all three are redrawn. Long-pressing a custom tag in the custom or
 * most-used grid opens the shared CustomDialogBuilder to rename or delete it. The extra last cell
 * of the custom grid opens the same builder to create a tag. After each database write, the
 * affected lists are reloaded from the DAO and handed back to their adapters with setTagList.
 */
package com.zenrerix.ticketholder.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.ticketholder.R;

import java.util.ArrayList;
import java.util.List;

/*
使用了三个GridView来做展示框，
上面标签是  常用标签  tgv_common
中间标签是  系统标签  tgv_system
下面标签是  自定义标签  tgv_custom

1.格子的选中效果是通过setSelected 来实现
2.通过对比标签ID和adapter中的selectId，来判断选中的是哪一个tag标签
3.总共有3个TagBaseAdapter，常用标签、系统标签、自定义标签各使用一个
4.自定义标签的最后一格是添加标签ADD，点击后用dialog新建标签
 */
public class CustomTypeShadowPopupView extends PartShadowPopupView {
    /**
     * Obtained with getInstance in onCreate. Each listener sets the dialog type, title, hint and
     * buttons on this one instance before calling show.
     */
    private CustomDialogBuilder builder;
    /**
     * Each list is the one its adapter was last given through the constructor or setTagList. The
     * listeners index into it with the grid position, so a list and its adapter must be updated
     * together after every reload.
     */
    private List<ImageTag> useMostTagList;
    private List<ImageTag> systemTagList;
    private List<ImageTag> customTagList;

    /**
     * Source of all three lists and the target of every add, rename, delete and duplicate-name
     * check in this popup.
     */
    private ImageTagDao imageTagDao = new ImageTagDao(getActivity());


    /**
     * Id of the tag last tapped in any grid, or -1 once a second tap on the same tag clears it.
     */
    private int selectTagId ;

    /**
     * Set to true by every item tap, including the ADD cell of the custom grid; nothing here sets
     * it back to false.
     */
    private boolean isEverSelect ;//是否选择过标签

    /**
     * True while a tag is selected, false after a tap toggles the selection off.
     */
    private boolean isTagShow;//是否触发标签显示


    /**
     * One adapter per grid. An adapter's selectId of -1 means none of its cells is highlighted.
     */
    private  TagBaseAdapter useMostTagAdapter;
    private  TagBaseAdapter systemTagAdapter;
    private  TagBaseAdapter customTagAdapter;

    public CustomTypeShadowPopupView(Context context) {
        super(context);
        // Kept for onCreate, which needs a context to call CustomDialogBuilder.getInstance.
        mCo = context;
    }

    @Override
    protected int getImplLayoutId() {
        // The popup base class inflates this layout; it must contain the three GridView ids looked
        // up in onCreate.
        return R.layout.custom_type_shadow_popup;
    }


    GridView tgv_common;
    GridView tgv_system;
    GridView tgv_custom;
    private Context mCo;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The grids exist only after the base class has inflated getImplLayoutId, so they are
        // looked up here rather than in the constructor.
        tgv_common = (GridView) findViewById(R.id.tgv_common);
        tgv_system = (GridView) findViewById(R.id.tgv_system);
        tgv_custom = (GridView) findViewById(R.id.tgv_custom);
        builder = CustomDialogBuilder.getInstance(mCo);

        useMostTagList = new ArrayList<>();
        systemTagList = new ArrayList<>();
        customTagList = new ArrayList<>();
        // The DAO results replace the empty lists, and the adapters below receive these same list
        // objects.
        useMostTagList = imageTagDao.getMostUseTag();
        systemTagList = imageTagDao.getSystemTag();
        customTagList = imageTagDao.getCustomTag();

         useMostTagAdapter = new TagBaseAdapter(getContext(),useMostTagList,false);
         systemTagAdapter = new TagBaseAdapter(getContext(), systemTagList,false);
         // Passing true makes this adapter report one cell more than its list: the ADD cell at
         // position customTagList.size().
         customTagAdapter = new TagBaseAdapter(getContext(),customTagList,true);//当前是定制选项。

        tgv_common.setAdapter(useMostTagAdapter);
        tgv_system.setAdapter(systemTagAdapter);
        tgv_custom.setAdapter(customTagAdapter);
        Log.e("tag","CustomPartShadowPopupView onCreate");
        // The listener fields are created with the object, before onCreate runs. They read the
        // adapters and lists only when a click arrives, and by then both are set.
        tgv_common.setOnItemLongClickListener(useMostLongListener);
        tgv_custom.setOnItemLongClickListener(customLongListener);
        tgv_system.setOnItemClickListener(systemTagListener);
        tgv_custom.setOnItemClickListener(customTagListener);
        tgv_common.setOnItemClickListener(mostUseListener);
        // Returning true consumes the long press, so the grid does not also deliver an item click
        // for it.
        tgv_system.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getContext(), "系统标签不可删除", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Long press in the custom grid. A real tag opens the three-button edit dialog prefilled with
     * its name. A long press on the ADD cell opens nothing but is still consumed.
     */
    private AdapterView.OnItemLongClickListener customLongListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //不是添加按钮ADD时，编辑标签
               if (position!=customTagList.size()){
                builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_THREEBTN);
                builder.setDialogTitle("编辑标签");
                builder.setDialogHint("请输入标签名");
                builder.setTypeInfoSinglebtn();
                builder.setEtListener(getContext());
                builder.setInputStr(customTagList.get(position).getName());
                builder.setLeftButton("重命名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = builder.getInputStr();
                         // Accepts 1 to 4 chars that are not all whitespace. For example, "ab"
                         // passes, while "abcde" (5 chars) and "  " are rejected with a toast.
                         if (TextUtils.isEmpty(s) || s.length() > 4 || s.trim().length() == 0) {
                             Toast.makeText(getContext(), "请输入小于4个数字汉字或者字母", Toast.LENGTH_SHORT).show();
                         } else {
                             // A non-zero result from queryExist means the name is taken. The
                             // tag's own current name is exempt, so saving "Work" unchanged for
                             // tag "Work" still reaches the update.
                             if (imageTagDao.queryExist(s) != 0 && !s.equals(customTagList.get(position).getName())) {
                                 Toast.makeText(getContext(), "标签名重复", Toast.LENGTH_SHORT).show();
                         } else {
                             // Renames the list's tag object in place and writes it back. Both
                             // lists are then reloaded because a custom tag can also appear among
                             // the most-used ones.
                             ImageTag imageTag = customTagList.get(position);
                             imageTag.setName(s);
                             imageTagDao.updateTag(imageTag);
                             customTagList = imageTagDao.getCustomTag();
                             customTagAdapter.setTagList(customTagList);
                             customTagAdapter.notifyDataSetChanged();
                             useMostTagList = imageTagDao.getMostUseTag();
                             useMostTagAdapter.setTagList(useMostTagList);
                             useMostTagAdapter.notifyDataSetChanged();
                                builder.dismiss();
                            }
                         }
                    }
                });
                builder.setRightButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageTag imageTag = customTagList.get(position);
                        // Deletion is refused while any image uses the tag. A null or empty
                        // getPoolImages counts as unused.
                        if (imageTag.getPoolImages()==null||imageTag.getPoolImages().size()==0){
                            imageTagDao.deleteTag(imageTag);
                            customTagList = imageTagDao.getCustomTag();
                            customTagAdapter.setTagList(customTagList);
                            customTagAdapter.notifyDataSetChanged();
                            useMostTagList = imageTagDao.getMostUseTag();
                            useMostTagAdapter.setTagList(useMostTagList);
                            useMostTagAdapter.notifyDataSetChanged();
                            builder.dismiss();
                    }else{
                            Toast.makeText(getContext(), "有影像使用此标签，不能删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();

            }
               return true;
        }
    };

    /**
     * Tap in the most-used grid. Example: tapping tag id 7 while this adapter's selectId is -1
     * sets it to 7 and isTagShow to true. Tapping it again finds 7 == 7 and clears the adapter and
     * selectTagId to -1.
     */
    AdapterView.OnItemClickListener mostUseListener  =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isEverSelect =true;

            selectTagId = useMostTagList.get(position).getId();
            if(selectTagId == useMostTagAdapter.getSelectId()){
                useMostTagAdapter.setSelectId(-1);
                isTagShow =false;
                selectTagId = -1;
            }else{
                useMostTagAdapter.setSelectId(selectTagId);
                isTagShow =true;

            }
            // Clearing the other two adapters keeps at most one highlighted cell across all grids,
            // even when the same tag id is listed in more than one grid. All three are redrawn so
            // an old highlight in another grid disappears.
            systemTagAdapter.setSelectId(-1);
            customTagAdapter.setSelectId(-1);
            customTagAdapter.notifyDataSetChanged();
            useMostTagAdapter.notifyDataSetChanged();
            systemTagAdapter.notifyDataSetChanged();
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    };
    /**
     * Tap in the system grid. It uses the same toggle-and-clear steps as the most-used grid, with
     * the system adapter holding the selection.
     */
    AdapterView.OnItemClickListener systemTagListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isEverSelect =true;

            selectTagId = systemTagList.get(position).getId();
            if(selectTagId == systemTagAdapter.getSelectId()){
                systemTagAdapter.setSelectId(-1);
                isTagShow =false;
                selectTagId = -1;
            }else{
                systemTagAdapter.setSelectId(selectTagId);
                isTagShow =true;
            }
            customTagAdapter.setSelectId(-1);
            useMostTagAdapter.setSelectId(-1);
            customTagAdapter.notifyDataSetChanged();
            useMostTagAdapter.notifyDataSetChanged();
            systemTagAdapter.notifyDataSetChanged();

            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    };
    /**
     * Tap in the custom grid. Position customTagList.size() is the ADD cell from
     * TagBaseAdapter.getCount; any lower position is a real tag, handled like a tag in the other
     * grids.
     */
    AdapterView.OnItemClickListener customTagListener  = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isEverSelect =true;
            //点击更多标签  ADD
            if (position == customTagList.size()) {
                // Two-button input dialog whose right button validates and saves the new name.
                builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_TWOBTN);
                builder.setDialogTitle("新建标签");
                builder.setEtListener(getContext());
                builder.requestFocus();
                builder.setTypeInfoSinglebtn();
                builder.setDialogContent("输入标签名");
                builder.setDialogHint("请输入标签名");
                builder.setRightButton("添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = builder.getInputStr();
                        if (TextUtils.isEmpty(s) || s.length() > 4 || s.trim().length() == 0) {
                            Toast.makeText(getContext(), "请输入4个以内的数字字母或者汉字", Toast.LENGTH_SHORT).show();
                        } else {
                            // Unlike rename, any existing tag with this name blocks creation,
                            // because there is no current name to exempt.
                            if (imageTagDao.queryExist(s) != 0) {
                                Toast.makeText(getContext(), "标签名重复", Toast.LENGTH_SHORT).show();
                            } else {
                                // New tags are flagged custom so getCustomTag returns them. Only
                                // the custom list is reloaded, and the new tag shows among the
                                // cells before the ADD cell.
                                ImageTag imageTag = new ImageTag();
                                imageTag.setName(s);
                                imageTag.setCustom(true);
                                imageTagDao.add(imageTag);
                                customTagList = imageTagDao.getCustomTag();
                                customTagAdapter.setTagList(customTagList);
                                customTagAdapter.notifyDataSetChanged();
                                builder.dismiss();
                            }
                        }
                    }
                });
                builder.show();
            }else{
                // Same toggle as the other grids, using the id of the custom tag at this position.
                selectTagId = customTagList.get(position).getId();
                if(selectTagId == customTagAdapter.getSelectId()){
                    customTagAdapter.setSelectId(-1);
                    isTagShow =false;
                    selectTagId = -1;
                }else{
                    customTagAdapter.setSelectId(selectTagId);
                    isTagShow =true;
                }
                systemTagAdapter.setSelectId(-1);
                useMostTagAdapter.setSelectId(-1);
                customTagAdapter.notifyDataSetChanged();
                useMostTagAdapter.notifyDataSetChanged();
                systemTagAdapter.notifyDataSetChanged();
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };


    /**
     * Long press in the most-used grid. Only tags whose isCustom is true get the rename and delete
     * dialog, with the same checks and reloads as the custom grid. Other tags only show the
     * not-deletable toast.
     */
    private AdapterView.OnItemLongClickListener useMostLongListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if(useMostTagList.get(position).isCustom()){
                builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_THREEBTN);
                builder.setDialogTitle("编辑标签");
                builder.setDialogHint("请输入标签名");
                builder.setInputStr(useMostTagList.get(position).getName());
                builder.setLeftButton("重命名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = builder.getInputStr();
                        if (TextUtils.isEmpty(s) || s.length() > 4 || s.trim().length() == 0) {
                            Toast.makeText(getContext(), "请输入小于4个数字汉字或者字母", Toast.LENGTH_SHORT).show();
                        } else {
                            // Position still refers to useMostTagList as it was when the dialog
                            // opened, because the list is replaced only after a successful write.
                            if (imageTagDao.queryExist(s) != 0 && !s.equals(useMostTagList.get(position).getName())) {
                                Toast.makeText(getContext(), "标签名重复", Toast.LENGTH_SHORT).show();
                            } else {
                                ImageTag imageTag = useMostTagList.get(position);
                                imageTag.setName(s);
                                imageTagDao.updateTag(imageTag);
                                customTagList = imageTagDao.getCustomTag();
                                customTagAdapter.setTagList(customTagList);
                                customTagAdapter.notifyDataSetChanged();
                                useMostTagList = imageTagDao.getMostUseTag();
                                useMostTagAdapter.setTagList(useMostTagList);
                                useMostTagAdapter.notifyDataSetChanged();
                                builder.dismiss();
                            }
                        }
                    }
                });
                builder.setRightButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageTag imageTag = useMostTagList.get(position);
                        if (imageTag.getPoolImages()==null||imageTag.getPoolImages().size()==0){
                            imageTagDao.deleteTag(imageTag);
                            customTagList = imageTagDao.getCustomTag();
                            customTagAdapter.setTagList(customTagList);
                            customTagAdapter.notifyDataSetChanged();
                            useMostTagList = imageTagDao.getMostUseTag();
                            useMostTagAdapter.setTagList(useMostTagList);
                            useMostTagAdapter.notifyDataSetChanged();
                            builder.dismiss();
                        }else{
                            Toast.makeText(getContext(), "有影像使用此标签，不能删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            }else{
                Toast.makeText(getContext(), "系统标签不可删除", Toast.LENGTH_SHORT).show();
            }


            // The long press is always consumed, so it never falls through to mostUseListener.
            return true;
        }
    };







    /**
     * onShow and onDismiss only log. Nothing in them resets the lists or the selection fields.
     */
    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag","CustomPartShadowPopupView onShow");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag","CustomPartShadowPopupView onDismiss");
    }
}
