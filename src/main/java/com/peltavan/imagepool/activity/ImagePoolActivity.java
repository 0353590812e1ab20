/*
 * Shows the image groups (PoolDir rows) in a grid and lets the user add, rename, delete and select
 * them. Groups load off the main thread through a 500 ms delayed task, and the resulting list
 * comes back through a Handler message with what == 1. Adding and renaming share one input dialog,
 * whose confirm branch depends on CURRENTDIALOGSTATE, so that field is set before the dialog is
 * shown. Deleting a group also removes each of its images' picture file, thumbnail file and
 * database row. Tapping a group opens DirPhotoActivity, and in "tianjia" mode the paths it returns
 * are passed back to this activity's caller.
 */
package com.peltavan.imagepool.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.rey.material.widget.ProgressView;
import com.peltavan.imagepool.adapter.DirAdapter;
import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import solid.ren.skinlibrary.base.SkinBaseActivity;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Handles most button clicks itself in onClick, which dispatches on the view id. The add row and
 * the guide overlays use their own listeners.
 */
public class ImagePoolActivity extends SkinBaseActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    private ImageButton btn_left, btn_delete, btn_reName;
    private Button btn_right;
    private ImageButton btn_search;
    private GridView lv_dir; // 用gridview 展示每个目录下的第一张图
    private DirAdapter dirAdapter;
    /**
     * Shared with the adapter through setDirList. The handler replaces it with the DAO result, and
     * add and delete then change that same list. Check-map key i refers to index i - 1 here.
     */
    private List<PoolDir> dirList;
    private Collection<PoolImage> imageCollection;
    private PoolImageDao poolImageDao;
    private PoolDirDao poolDirDao;
    /**
     * Loaded and given bounds in initData, because TextView.setCompoundDrawables draws a drawable
     * only inside its bounds.
     */
    private Drawable rename_default_drawable, rename_no_drawable,
            delete_default_drawable, delete_no_drawable;
    private LinearLayout ll_poolDir_title;
    private Dialog deleteDirDialog, inputAddGroupDialog, renameGroupDialog;
    private List<PoolDir> deleteDirList;
    private CustomDialogBuilder builder;
    private TextView tv_title;
    private TextView tv_edit;
    private CoordinatorLayout cdl_content; // 包裹Content的CoordinatorLayout
    private EditText et_dir_input;
    /**
     * ADDGROUP (0) and RENAMEGROUP (1) are the two values CURRENTDIALOGSTATE takes. The confirm
     * handlers read CURRENTDIALOGSTATE to decide between adding a new group and renaming the
     * checked one.
     */
    private int ADDGROUP = 0;
    private int RENAMEGROUP = 1;
    private int CURRENTDIALOGSTATE = 0;

    private Button btn_help;

    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    private ProgressView progressView;
    // 底部菜单
    private LinearLayout ll_bottom;
    // 添加分组与编辑分组
    private RelativeLayout rl_edit,rl_add;
    private Button btn_selectAll;
    /**
     * Set from the "tianjia" intent extra, defaulting to false. When true, group taps start
     * DirPhotoActivity for a result, and onActivityResult forwards the returned paths.
     */
    private boolean mTianJia;
    // 要被重命名的 PoolDir
    private PoolDir renameDir;

    /**
     * Read in initData from the ShowGuideImagePoolActivity preference, defaulting to true when
     * nothing has been stored yet.
     */
    private boolean isFirstImagePoolActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听是什么皮肤
        int i = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
        if (i==MyConstant.skin_shanghaijichang){
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_imagepool_dir);

        // initView must run before initData and setListener, because both use the views it looks
        // up (lv_dir, the buttons, ll_bottom).
        initView();

        initData();
        initGuideView();
        //只在第一次打开影像池的时候展示Help
        if (!isFirstImagePoolActivity){
            SPUtils.put(this, "share_data", MyConstant.ShowGuideImagePoolActivity,false);
            isFirstImagePoolActivity = false;
            ll_bottom.setVisibility(View.GONE);
        }

        setListener();
    }

    private TourGuide mTutorialHandler;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * onResume loads data only while this is true. updateData clears it, so later reloads come
     * from onRestart.
     */
    private boolean mIsFirst = true;
    /**
     * Builds 600 ms fade-in and fade-out alpha animations that keep their end state, plus the
     * first guide step: a circle overlay whose click goes to addBtnListener.
     */
    private void initGuideView() {
        enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        mTutorialHandler = TourGuide.init(this).with(TourGuide.Technique.CLICK)
                .setPointer(new Pointer())
                .setToolTip(new ToolTip()
                        .setTitle("")
                        .setDescription("点击按钮，添加自定义分组")
                        .setGravity(Gravity.LEFT).setGravity(Gravity.TOP))
                .setOverlay(new Overlay()
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setStyle(Overlay.Style.CIRCLE)
                        .setOnClickListener(addBtnListener));
    }
    /**
     * Guide step after the add hint: clears the current overlay and points the next tip at
     * btn_right, where the overlay's click leads on to rightListener.
     */
    View.OnClickListener addBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip()
                    .setTitle("")
                            .setDescription("点击按钮，分组变为选择状态")
                            .setGravity(Gravity.LEFT|Gravity.BOTTOM))
                    .setOverlay(new Overlay()
                            .setOnClickListener(rightListener))
                    .playOn(btn_right);
        }
    };
    /**
     * Switches into selection mode before moving on. changeSelectState then shows ll_bottom, which
     * holds the rename, delete and select-all buttons the next tips point at.
     */
    View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 进入选择状态
            changeSelectState();
            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("重命名选择的分组")
                            .setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(renameListener))
                    .playOn(btn_reName);

        }
    };
    /**
     * Points the next tip at btn_delete. deleteListener and selectAllListener are declared as
     * fields of this anonymous class, so its onClick can reach them.
     */
    View.OnClickListener renameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("删除选择的分组")
                            .setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(deleteListener))
                    .playOn(btn_delete);
        }
        // Next guide step: clears the delete tip and points at btn_selectAll.
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTutorialHandler.cleanUp();
                mTutorialHandler.setToolTip(new ToolTip()
                                .setTitle("")
                                .setDescription("全选自定义分组")
                                .setGravity(Gravity.TOP))
                        .setOverlay(new Overlay()
                                .setOnClickListener(selectAllListener))
                        .playOn(btn_selectAll);
            }
        };
        // Last guide step. Selection mode is on at this point, so changeSelectState switches it
        // back off. Saving false to the preference keeps the guide from being offered again.
        View.OnClickListener selectAllListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTutorialHandler.cleanUp();
                isFirstImagePoolActivity = false;
                changeSelectState();
                // 不再展示Guide
                SPUtils.put(ImagePoolActivity.this,"share_data", MyConstant.ShowGuideImagePoolActivity,false);
            }
        };
    };

    /**
     * Sends the toolbar and bottom-menu buttons to onClick. rl_add instead gets its own listener,
     * which opens the dialog in add mode.
     */
    private void setListener() {
        btn_left.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_selectAll.setOnClickListener(this);
        btn_reName.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        rl_edit.setOnClickListener(this);
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has to be set before the dialog opens, because the dialog's confirm callback
                // reads it to pick the add branch.
                CURRENTDIALOGSTATE = ADDGROUP;
                showInputAddGroupDialog1();
            }
        });
    }

    private void startGuideView() {
    }

    /**
     * Reads the extras and preferences, prepares the drawables and creates the DAOs and the
     * adapter. The grid starts empty and is filled later, when updateData's handler message
     * arrives.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTianJia = intent.getBooleanExtra("tianjia", false);
        }
        isFirstImagePoolActivity = (boolean) SPUtils.get(this,"share_data", MyConstant.ShowGuideImagePoolActivity,true);
        rename_default_drawable = getResources().getDrawable(R.drawable.rename_default);
        rename_no_drawable =  getResources().getDrawable(R.drawable.rename_no);
        delete_default_drawable =  getResources().getDrawable(R.drawable.delete_default);
        delete_no_drawable =  getResources().getDrawable(R.drawable.delete_no);

        rename_default_drawable.setBounds(0, 0, rename_default_drawable.getMinimumWidth(),rename_default_drawable.getMinimumHeight());  
        rename_no_drawable.setBounds(0, 0, rename_no_drawable.getMinimumWidth(),rename_no_drawable.getMinimumHeight());
        delete_default_drawable.setBounds(0, 0, delete_default_drawable.getMinimumWidth(),delete_default_drawable.getMinimumHeight());  
        delete_no_drawable.setBounds(0, 0, delete_no_drawable.getMinimumWidth(),delete_no_drawable.getMinimumHeight());

        // 数据库查询
        poolImageDao = new PoolImageDao(this);
        poolDirDao = new PoolDirDao(this);

        dirList = new ArrayList<PoolDir>();
        deleteDirList = new ArrayList<>();

        // The adapter gets the same list object, so later changes to dirList go through setDirList
        // and notifyDataSetChanged.
        dirAdapter = new DirAdapter(this, dirList);
        lv_dir.setAdapter(dirAdapter);

        lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // While selection mode is on, a tap does not open the group.
                if (dirAdapter.getIsSelecting()) {
                    return;
                }
                Intent intent = new Intent(ImagePoolActivity.this,
                        DirPhotoActivity.class);
                // The tapped grid position is passed on as the index of the group to show.
                intent.putExtra("position", position); // 哪个目录
                intent.putExtra("tianjia", mTianJia);
                // A result is expected only in "tianjia" mode, so that onActivityResult can hand
                // the picked paths back to the caller.
                if (mTianJia) {
                    startActivityForResult(intent, ConstantRequestResult.YINGXIANGCHI);
                } else {
                    startActivity(intent);
                }
            }

        });

        // These three adapter callbacks keep the bottom buttons in step with how many groups are
        // checked. With one checked, rename and delete are enabled. With several, only delete is
        // enabled, since rename works on a single group. With none, both are off. Select-all stays
        // enabled in all three cases.
        dirAdapter.setSingleSelectListener1(new DirAdapter.SingleSelectListener1() {
            @Override
            public void doing() {
                btn_reName.setEnabled(true);
                btn_delete.setEnabled(true);
                btn_selectAll.setEnabled(true);
            }
        });

        dirAdapter.setMoreThanOneSelectListener1(new DirAdapter.MoreThanOneSelectListener1() {
            @Override
            public void doing() {
                btn_reName.setEnabled(false);
                btn_delete.setEnabled(true);
                btn_selectAll.setEnabled(true);
            }
        });

        dirAdapter.setNoneSelectListener1(new DirAdapter.NoneSelectListener1() {
            @Override
            public void doing() {
                btn_reName.setEnabled(false);
                btn_delete.setEnabled(false);
                btn_selectAll.setEnabled(true);
            }
        });
    }

    /**
     * Looks up the views and sets the title. The right button and btn_help end up hidden and the
     * search image button is shown.
     */
    private void initView() {
        ll_poolDir_title = (LinearLayout) findViewById(R.id.ll_poolDir_title);

        progressView = (ProgressView) findViewById(R.id.pv_process);


        cdl_content = (CoordinatorLayout) findViewById(R.id.cdl_content);
        builder = CustomDialogBuilder.getInstance(this);

        lv_dir = (GridView) findViewById(R.id.lv_imagepool_dir);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_reName = (ImageButton) findViewById(R.id.btn_reName);
        btn_delete = (ImageButton) findViewById(R.id.btn_delete);
        btn_selectAll = (Button) findViewById(R.id.btn_selectAll);
        btn_search = (ImageButton) findViewById(R.id.ibtn_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_title.setText("影像池");
        btn_right.setVisibility(View.GONE);//右上角按钮暂时未用到
        btn_help.setText("搜索");
        btn_help.setVisibility(View.VISIBLE);
        // The later call wins, so btn_help ends up hidden.
        btn_help.setVisibility(View.GONE);
        btn_search.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built on the
     * main thread, so handleMessage runs on the main looper and may touch views. A message with
     * what == 1 carries the List<PoolDir> from poolDirDao.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // From here on, dirList is the DAO's list, and later add and delete operations
                // change it.
                dirList = (List<PoolDir>) msg.obj;
                dirAdapter.setDirList(dirList);
                dirAdapter.updateStoredImageList();
                dirAdapter.notifyDataSetChanged();
                progressView.stop();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsFirst){
            updateData();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads every time the activity comes back from being stopped, for example after
        // DirPhotoActivity or the search screen, so the grid reflects changes made there.
        super.onRestart();
        LogUtil.i(TAG,"onRestart()=======");
        updateData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Starts the spinner, then queries the DAO on a single pool thread after 500 ms. The Thread
     * object is used only as a Runnable.
     */
    private void updateData() {
        progressView.start();
        mIsFirst = false;
        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledThreadPool.schedule(new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes the query result to the main-thread handler, which swaps the list in and
                // stops the spinner.
                handler.obtainMessage(1, poolDirDao.getListUser()).sendToTarget();
            }
        }), 500, TimeUnit.MILLISECONDS);
        // Calling shutdown right after schedule does not cancel the pending task. By default, a
        // ScheduledThreadPoolExecutor still runs delayed tasks that were scheduled before
        // shutdown.
        scheduledThreadPool.shutdown();
    }


    /**
     * Toggles selection mode. Each branch tests the mode that is being left: leaving it restores
     * the edit icon and text and hides the menu, while entering it shows the done icon and the
     * menu, with rename and delete disabled until something is checked.
     */
    public void changeSelectState() {
        if (dirAdapter.getIsSelecting()) {
            Drawable dra = getResources().getDrawable(R.drawable.icon_imgpool_edit);
            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());  
            tv_edit.setCompoundDrawables(null, dra, null, null);
            tv_edit.setText("编辑");
            ll_bottom.setVisibility(View.GONE);
        } else {
            Drawable dra = getResources().getDrawable(R.drawable.icon_imgpool_done);
            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());  
            tv_edit.setCompoundDrawables(null, dra, null, null);
            tv_edit.setText("完成");
            ll_bottom.setVisibility(View.VISIBLE);
            btn_delete.setEnabled(false);
            btn_reName.setEnabled(false);
        }
        // The flip must come after the branches, because they test the old value.
        dirAdapter.setIsSelecting(!dirAdapter.getIsSelecting());
        // Passes false to configCheckMap, the same call that select-all makes with true.
        dirAdapter.configCheckMap(false);
        dirAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right || id == R.id.rl_edit) {
            // With three or fewer groups from the DAO, selection mode is refused and a Snackbar is
            // shown instead. For example, 3 groups show the Snackbar, while 4 groups enter
            // selection mode.
            int size = poolDirDao.getListUser().size();
            if (poolDirDao.getListUser().size()<=3){
                // 没有自定义分组时先显示Snackbar 提示
                Snackbar.make(cdl_content, "请先添加自定义分组", Snackbar.LENGTH_SHORT).show();
            } else {
                changeSelectState();
            }
        } else if (id == R.id.btn_dir_ok) {
            // dialog 判断状态
            if (CURRENTDIALOGSTATE == ADDGROUP) {
                // length() counts UTF-16 characters, so 15 characters pass and 16 are rejected.
                if (et_dir_input.getText().toString().length() > 15) {
                    Toast.makeText(ImagePoolActivity.this, "分组名字不能大于15个汉字、数字或者字母",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // 按钮有效判断
                if (TextUtils.isEmpty(et_dir_input.getText().toString()) || et_dir_input.getText().toString().trim().equals("")) {
                    Toast.makeText(ImagePoolActivity.this, "不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else if (isSameName(et_dir_input.getText().toString())) {
                    Toast.makeText(ImagePoolActivity.this, "不能重名", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 添加成功后，刷新数据，跟完成一样
                PoolDir dir = new PoolDir();
                dir.setName(et_dir_input.getText().toString());
                poolDirDao.add(dir);

                // The new group is written to the DAO and also added to the in-memory list, so the
                // grid shows it without a reload.
                dirList.add(dir);
                dirAdapter.setDirList(dirList);
                dirAdapter.notifyDataSetChanged();

            } else if (CURRENTDIALOGSTATE == RENAMEGROUP) {
                if (et_dir_input.getText().toString().length() > 15) {
                    Toast.makeText(ImagePoolActivity.this, "分组名字不能大于15个汉字、数字或者字母",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_dir_input.getText().toString())) {
                    Toast.makeText(ImagePoolActivity.this, "不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                String temp = et_dir_input.getText().toString();
                if (isSameName(et_dir_input.getText().toString()) && !temp.equals(
                        et_dir_input.getText().toString())) {
                    Toast.makeText(ImagePoolActivity.this, "不能重名", Toast.LENGTH_SHORT).show();
                    return;
                }

                PoolDir renameDir = new PoolDir();
                Map<Integer, Boolean> isCheckMap = dirAdapter.getCheckMap();
                int itemCount = dirAdapter.getCount();
                // 要被重命名的 PoolDir
                for (int i = 1; i <= itemCount; i++) {
                    if (isCheckMap.containsKey(i) && isCheckMap.get(i)) {
                        renameDir = dirList.get(i - 1 - 0);
                        renameDir.setName(et_dir_input.getText().toString());
                        poolDirDao.reName(renameDir);
                    }
                }
                dirAdapter.setDirList(dirList);
                changeSelectState();
            }
            inputAddGroupDialog.dismiss();
        } else if (id == R.id.btn_dir_cancel) {
            inputAddGroupDialog.dismiss();
        } else if (id == R.id.btn_delete) {
            // The message counts the adapter's delete list. On confirm, the groups are deleted
            // first, then the adapter refreshes its delete list, and only then does the dialog
            // close.
            builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
            builder.setDialogTitle("删除影像分组");
            builder.setDialogContent("是否删除这" + dirAdapter.getDeleteDirList().size() + "个目录？");
            builder.setLeftBtnStr("取消");
            builder.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDir();
                    dirAdapter.upDataDeleteDirList();
                    builder.dismiss();
                }
            });
            builder.show();
        } else if (id == R.id.btn_selectAll) {
            // Passing true marks every group as checked, and the adapter is then redrawn.
            dirAdapter.configCheckMap(true);
            dirAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_reName) {
            // Set before the dialog opens so that its confirm callback takes the rename branch.
            CURRENTDIALOGSTATE = RENAMEGROUP;
            showInputAddGroupDialog1();
        } else if (id == R.id.btn_help) {
            // btn_help and the search image button both open SearchPicActivity.
            Intent intentSearch = new Intent(ImagePoolActivity.this, SearchPicActivity.class);
            startActivity(intentSearch);
        } else if (id == R.id.ibtn_right) {
            Intent intentSearch2 = new Intent(ImagePoolActivity.this, SearchPicActivity.class);
            startActivity(intentSearch2);
        }

    }

    /**
     * Compares the input against every group name using exact, case-sensitive String.equals. For
     * example, "Trip " with a trailing space does not match "Trip".
     */
    private boolean isSameName(String inputGroupName) {
        for (int i = 0; i < dirList.size(); i++) {
            if (dirList.get(i).getName().equals(inputGroupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks check-map keys 1..itemCount, where itemCount is read once before anything is removed.
     * temp counts the removals so far, because each removal shifts the later groups one place
     * left. Example: list [A,B,C,D] with keys 2 and 4 checked. At i=2, index 1 removes B and temp
     * becomes 1, leaving [A,C,D]. At i=4, index 4-1-1=2 removes D.
     */
    private void deleteDir() {
        Map<Integer, Boolean> isCheckMap = dirAdapter.getCheckMap();
        int itemCount = dirAdapter.getCount();
        int temp = 0;
        for (int i = 1; i <= itemCount; i++) {
            if (isCheckMap.containsKey(i) && isCheckMap.get(i)) {
                PoolDir deleteDir = dirList.get(i - 1 - temp);
                dirList.remove(deleteDir);
                // 删除文件夹后，文件夹下图片应全部删除
                List<PoolImage> listDirImage = PoolImageDao.getDirImageList(deleteDir);
                for (int j = 0; j < listDirImage.size(); j++) {
                    FileUtils.deleteFileByPath(listDirImage.get(j).getPicPath());
                    FileUtils.deleteFileByPath(listDirImage.get(j).getThumPath());
                    poolImageDao.deleteImage(listDirImage.get(j));
                }
                temp++;
            }
        }
        // The group rows are deleted in one DAO call using the adapter's delete list, not the
        // objects removed in the loop.
        poolDirDao.delete(dirAdapter.getDeleteDirList());
        dirAdapter.setDirList(dirList);
        // Called while selection mode is on, so this switches it back off.
        changeSelectState();
    }

    /**
     * Sets up the shared CustomDialogBuilder as an input dialog. In rename mode, the loop keeps
     * the last checked group it finds, and that group's name pre-fills the input. The rename
     * button is enabled only when exactly one group is checked.
     */
    private void showInputAddGroupDialog1() {
        // Dialog builder
        builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_TWOBTN);
        builder.setDialogTitle("新添加文件名字");
        builder.setDialogContent("请填写影像组的名称");
        builder.setDialogHint("请填写影像组的名称");
        if (CURRENTDIALOGSTATE == RENAMEGROUP) {
            builder.setDialogTitle("重命名");
            renameDir = new PoolDir();
            Map<Integer, Boolean> isCheckMap = dirAdapter.getCheckMap();
            int itemCount = dirAdapter.getCount();
            // 要被重命名的 PoolDir
            for (int i = 1; i <= itemCount; i++) {
                if (isCheckMap.containsKey(i) && isCheckMap.get(i)) {
                    renameDir = dirList.get(i - 1 + 0);
                }
            }
            builder.setInputStr(renameDir.getName());
        }
        builder.setLeftBtnStr("取消");
        builder.setRightButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same checks as the inflated dialog: longer than 15 characters, blank
                // after trimming, then duplicate name.
                String result = builder.getInputStr();
                if (CURRENTDIALOGSTATE == ADDGROUP) {
                    if (result.length() > 15) {
                        Toast.makeText(ImagePoolActivity.this, "分组名字不能大于15个汉字、数字或者字母",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 按钮有效判断
                    if (TextUtils.isEmpty(result) || result.trim().equals("")) {
                        Toast.makeText(ImagePoolActivity.this, "不能为空", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (isSameName(result)) {
                        Toast.makeText(ImagePoolActivity.this, "不能重名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 添加成功后，刷新数据，跟完成一样
                    PoolDir dir = new PoolDir();
                    dir.setName(result);
                    poolDirDao.add(dir);

                    // Adds the group to the in-memory list so the grid shows it immediately, then
                    // closes the dialog.
                    dirList.add(dir);
                    dirAdapter.setDirList(dirList);
                    dirAdapter.notifyDataSetChanged();
                    builder.dismiss();
                } else if (CURRENTDIALOGSTATE == RENAMEGROUP) {
                    if (result.length() > 15) {
                        Toast.makeText(ImagePoolActivity.this, "分组名字不能大于15个汉字、数字或者字母",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(result) || result.trim().equals("")) {
                        Toast.makeText(ImagePoolActivity.this, "不能为空", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // Keeping the current name is allowed, because renameDir still holds the old
                    // name here. For example, renaming "Trip" to "Trip" passes, while renaming it
                    // to another group's name is rejected.
                    if (isSameName(result) && !result.equals(
                            renameDir.getName())) {
                        Toast.makeText(ImagePoolActivity.this, "不能重名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Changes the object that lives in dirList, so setDirList shows the new name.
                    // changeSelectState then leaves selection mode.
                    renameDir.setName(result);
                    poolDirDao.reName(renameDir);
                    dirAdapter.setDirList(dirList);
                    changeSelectState();
                    builder.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds a standalone Dialog from dialog_input_createdir. Its ok and cancel buttons go to the
     * btn_dir_ok and btn_dir_cancel branches of onClick. In rename mode it pre-fills the last
     * checked group's name.
     */
    private void showInputAddGroupDialog() {
        // input type dialog
        inputAddGroupDialog = new Dialog(this, R.style.custom_dialog);
        View dirDialogRootView = View.inflate(this, R.layout.dialog_input_createdir, null);
        et_dir_input = (EditText) dirDialogRootView.findViewById(R.id.et_dir_input); //文件输入框
        TextView tv_dir_title = (TextView) dirDialogRootView.findViewById(R.id.tv_dir_title);
        Button btn_ok = (Button) dirDialogRootView.findViewById(R.id.btn_dir_ok);
        Button btn_cancel = (Button) dirDialogRootView.findViewById(R.id.btn_dir_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        if (CURRENTDIALOGSTATE == RENAMEGROUP) {
            tv_dir_title.setText("重命名");

            PoolDir renameDir = new PoolDir();
            Map<Integer, Boolean> isCheckMap = dirAdapter.getCheckMap();
            int itemCount = dirAdapter.getCount();
            // 要被重命名的 PoolDir
            for (int i = 1; i <= itemCount; i++) {
                if (isCheckMap.containsKey(i) && isCheckMap.get(i)) {
                    renameDir = dirList.get(i - 1 - 0);
                }
            }
            et_dir_input.setText(renameDir.getName());

        }
        inputAddGroupDialog.setContentView(dirDialogRootView);
        inputAddGroupDialog.setCanceledOnTouchOutside(false);//不能点空白处消失
        inputAddGroupDialog.show();
    }

    /**
     * Acts only when both the request code and the result code are YINGXIANGCHI and data is
     * present. In "tianjia" mode it passes the "path" list back with the same code and finishes,
     * which returns the picked images to whoever started this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ConstantRequestResult.YINGXIANGCHI
                && resultCode == ConstantRequestResult.YINGXIANGCHI) {
            if (data != null) {
                final ArrayList<String> parr = data.getStringArrayListExtra("path");

                //其它应用添加影像库图片
                if (mTianJia) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("path", parr);
                    setResult(ConstantRequestResult.YINGXIANGCHI, intent);
                    finish();
                }
            }
        }
    }

}
