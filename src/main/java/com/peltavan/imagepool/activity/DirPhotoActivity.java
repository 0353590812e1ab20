/*
 * Shows the images of one pool directory in a grid and lets the user select them, then move,
 * share, delete, open as PDF or mark them for upload. getData loads the list on a delayed
 * background thread and hands it to the handlers Handler, which puts it into imageList and the
 * DirPhotoAdapter. Most actions read imageList together with the adapter's check map (keyed by
 * 1-based position) and its delete list. changeIsSelectingState switches between browsing and
 * selecting, and adapter callbacks enable or disable the bottom buttons as the selection changes.
 * Deletion runs on a worker thread and ends with an EventBus event that leaves selecting mode on
 * the main thread.
 */
package com.peltavan.imagepool.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rey.material.widget.ProgressView;
import com.peltavan.imagepool.adapter.DirPhotoAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.AnyEventType;
import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.NoFastClickUtils;
import com.peltavan.imagepool.utils.ParsesrUtil;
import com.peltavan.imagepool.utils.PermissionHelper;
import com.peltavan.imagepool.utils.PermissionTipsEnum;
import com.peltavan.imagepool.utils.ShareUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.ToastUtils;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imagepool.view.CircleRegion;
import com.peltavan.imagepool.view.HighLightLayout;
import com.peltavan.imagepool.view.ModelWheelView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.bean.PoolSeriNo;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.database.db.PoolSeriNoDao;
import com.zenrerix.library_base.utils.PermissionsInfoUtil;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import solid.ren.skinlibrary.base.SkinBaseActivity;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * onRefresh is left empty. onClick handles the toolbar and bottom-bar buttons registered in
 * setListener and initView, choosing the action by view id.
 */
public class DirPhotoActivity extends SkinBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private ImageButton btn_up, btn_collect, btn_delete, btn_changeGroup;
    private Button btn_help, btn_right, btn_camera;
    private TextView tv_title;
    ProgressView progressView;

    private FloatingActionButton fab_addpic;
    private ImageButton btn_left;
    private GridView gv_dirPhoto;

    /**
     * Holds the list the grid shows. handlers replaces the whole list when a load finishes.
     * Check-map key i maps to imageList index i - 1, so the list must stay in the adapter's order.
     */
    private List<PoolImage> imageList;
    private List<PoolImage> storedImageList;
    private DirPhotoAdapter photoAdapter;


    private PoolSeriNoDao poolSeriNoDao;
    private PoolDirDao poolDirDao;
    private PoolDir dir;
    /**
     * Index into dirList, read from the "position" extra. Index 1 loads the stored (favourite)
     * images instead of a directory, and index 2 loads seriList. For both indexes the add button
     * stays hidden.
     */
    private int dirNum;
    private List<PoolDir> dirList;
    /**
     * Picker names from getDirNameArray, which is dirList without indexes 1 and 2. The
     * change-group handler turns a picker index back into a dirList index.
     */
    private String[] dirs;
    private List<PoolSeriNo> seriList;
    /**
     * Collects every UpdateSeriNoStateTask started by updateOneSeriNo.
     */
    private List<UpdateSeriNoStateTask> taskCollection;
    private boolean isSelecting = false;
    /**
     * True while btn_help reads "全不选". The adapter callbacks and the btn_help branch of onClick
     * keep it in step with that label.
     */
    private boolean isAllSelect = false;

    private ArrayList<PoolImage> deleteArrayList;
    private Dialog deleteDirPhotoDialog;
    private int tempDirNum = 0;
    private Animation enterAnimation, exitAnimation;

    private Dialog model_popDialog = null;
    private ModelWheelView modelWheelView;
    private boolean isInit = false;
    private Integer[] iconArray = {R.drawable.icon_gvshare_email, R.drawable.icon_gvshare_message, R.drawable.icon_gvshare_weixin, R.drawable.icon_gvshare_weixincircle, R.drawable.icon_gvshare_weixinstore};

    private List<Integer> iconResList;
    private ImageButton btn_search;
    private RelativeLayout rl_photo_bottom_from, ll_content;
    private LayoutInflater mInflater;

    final OnekeyShare oks = new OnekeyShare();
    private String TAG = getClass().getSimpleName();
    private PeltavanModuleInit app;
    private ImageCacheUtils cacheUtils;
    private int start_index;
    private int end_index;
    /**
     * mIsNum is passed to the adapter. When mTianJia is true, upload returns the selected paths to
     * the caller instead of opening the capture screen.
     */
    private boolean mIsNum;
    private boolean mTianJia;
    private CustomDialogBuilder builder;
    private TextView tv_nopic;
    private PoolImageDao poolImageDao;
    private ViewHolder holder;

    /**
     * Read from preferences in initData, with true as the default. onCreate forces it, and the
     * stored flag, to false for directories 1 and 2 and once the guide has been seen.
     */
    private boolean isFirstDirPhotoActivity;
    private Collection<PoolImage> imageCollection;
    private Collection<PoolImage> articleCollect;
    private TourGuide mTutorialHandler;
    private AlertDialog.Builder builder1;
    /**
     * Set when a selected image has picType 110, 120 or 130. It disables the PDF button and makes
     * invokeSystemShare take its single-file path.
     */
    private boolean isNOShare;
    private ImageButton mBtn_PdfShow;
    private AlertDialog.Builder builder2;

    /**
     * On message 0, msg.obj (an Integer) is used both as the view id to find in the grid and as
     * the imageList index. That view gets the image's getBitmap(30).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ((ImageView) gv_dirPhoto.findViewById((Integer) msg.obj))
                        .setImageBitmap(imageList.get((Integer) msg.obj).getBitmap(30));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved skin choice (default 1) picks the red theme. It must be set before
        // setContentView so the layout inflates with it.
        if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_dirphoto);

        // The isRegistered guard prevents a second register call, which EventBus rejects.
        // onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters here. initView binds the views that initData uses when it attaches the
        // adapter, and setListener needs photoAdapter, which initData creates. dirNum is only
        // known after initData, which is why the add-button check follows it.
        initView();
        initData();
        if (dirNum == 1 || dirNum == 2) {
            fab_addpic.setVisibility(View.GONE);
        }
        initGuideView();
        // For directories 1 and 2, and when the guide was already shown, the stored flag is
        // cleared so later visits skip the tour.
        if (!isFirstDirPhotoActivity || dirNum == 1 || dirNum == 2) {
            SPUtils.put(this, "share_data", MyConstant.ShowGuideDirPhotoActivity, false);
            isFirstDirPhotoActivity = false;
        }

        setListener();
    }

    /**
     * Starts the TourGuide tour on the add button. Each overlay click then moves the tour to the
     * next button.
     */
    private void startGuideView() {
        mTutorialHandler.playOn(fab_addpic);
    }

    /**
     * Builds the first tour step: a 600 ms fade in and out with a circular overlay around the add
     * button. Clicking the overlay runs addPicListener.
     */
    private void initGuideView() {
        enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        mTutorialHandler = TourGuide.init(this)
                .with(TourGuide.Technique.CLICK)
                .setPointer(new Pointer())
                .setToolTip(new ToolTip()
                        .setTitle("")
                        .setDescription("通过离线采集采集影像").setGravity(Gravity.TOP))
                .setOverlay(new Overlay()
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setStyle(Overlay.Style.CIRCLE)
                        .setOnClickListener(addPicListener));
    }

    /**
     * Tour step two. Clears the current highlight and points at btn_right, the select button.
     * Every later listener follows the same pattern: clean up, attach the next listener, then play
     * on the next button.
     */
    View.OnClickListener addPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler
                    .setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("点击按钮，影像进入选择状态").setGravity(Gravity.BOTTOM))
                    .setOverlay(new Overlay()
                            .setOnClickListener(rightListener)
                            .setStyle(Overlay.Style.RECTANGLE))
                    .playOn(btn_right);
        }
    };


    /**
     * Switches into selecting mode before pointing at btn_changeGroup. The bottom bar holding the
     * remaining tour targets is only visible in that mode.
     */
    View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeIsSelectingState();
            mTutorialHandler.cleanUp();
            mTutorialHandler
                    .setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("将影像移动到其他的分组").setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(changeGroupListener)
                            .setStyle(Overlay.Style.RECTANGLE))
                    .playOn(btn_changeGroup);
        }
    };

    View.OnClickListener changeGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler
                    .setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("收藏重要的影像，上传的时候更容易找到").setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(collectListener)
                            .setStyle(Overlay.Style.RECTANGLE))
                    .playOn(btn_collect);
        }
    };
    View.OnClickListener collectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler
                    .setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("删除不需要的影像").setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(deleteListener)
                            .setStyle(Overlay.Style.RECTANGLE))
                    .playOn(btn_delete);
        }
    };

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler
                    .setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("上传影像").setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(upListener)
                            .setStyle(Overlay.Style.RECTANGLE))
                    .playOn(btn_up);
        }
    };
    /**
     * Last tour step: clears the overlay, leaves selecting mode again and stores the guide flag as
     * false so the tour does not repeat.
     */
    View.OnClickListener upListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            changeIsSelectingState();
            SPUtils.put(DirPhotoActivity.this, "share_data", MyConstant.ShowGuideDirPhotoActivity, false);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When the "collectphoto" preference flag is set, the check map and delete list are
        // cleared and selecting mode is toggled. The flag is then reset, so this happens once per
        // setting. A reload follows in every case.
        boolean isFromCollectPhoto = (boolean) SPUtils.get(getApplicationContext(), "collectphoto", "isFromCollectPhoto", false);
        if (isFromCollectPhoto) {
            photoAdapter.configCheckMap(false);
            photoAdapter.setDeleteDirListNull();
            photoAdapter.notifyDataSetChanged();
            changeIsSelectingState();
            SPUtils.put(getApplicationContext(), "collectphoto", "isFromCollectPhoto", false);
        }
        // Runs on every resume. On first start this is a second load after the one in initData,
        // and whichever result arrives last replaces imageList.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setListener() {
        btn_right.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_changeGroup.setOnClickListener(this);

        btn_delete.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        // Runs when the adapter reports a single selection. All action buttons are enabled, except
        // that PDF is disabled when any selected image has picType 110, 120 or 130.
        photoAdapter.setSingleSelectListener(new DirPhotoAdapter.SingleSelectListener() {
            @Override
            public void doing() {
                btn_help.setText("全选");
                isNOShare = false;
                ArrayList<PoolImage> arrayList = photoAdapter.getNumList();
                for (int i = 0; i < arrayList.size(); i++) {
                    int picType = arrayList.get(i).getPicType();
                    // Stops at the first match, since one such image is enough to block the PDF
                    // export.
                    if (picType == 110 || picType == 120 || picType == 130) {
                        isNOShare = true;
                        break;
                    }
                }
                if (isNOShare) {
                    mBtn_PdfShow.setEnabled(false);
                } else {
                    mBtn_PdfShow.setEnabled(true);
                }
                //修改按钮的可点击状态
                btn_changeGroup.setEnabled(true);
                btn_collect.setEnabled(true);
                btn_delete.setEnabled(true);
                btn_up.setEnabled(true);

                isAllSelect = false;
            }
        });
        // Adapter callback for when every item is selected: the help button now offers "select
        // none".
        photoAdapter.setAllSelectListener(new DirPhotoAdapter.AllSelectListener() {
            @Override
            public void doing() {
                btn_help.setText("全不选");
                isAllSelect = true;
            }
        });
        // Like the single-select callback, but with more than one image btn_collect, whose click
        // shares, is also disabled when any image has picType 110, 120 or 130.
        photoAdapter.setMoreThanOneSelectListener(new DirPhotoAdapter.MoreThanOneSelectListener() {
            @Override
            public void doing() {
                btn_help.setText("全选");
                isNOShare = false;
                ArrayList<PoolImage> arrayList = photoAdapter.getNumList();
                for (int i = 0; i < arrayList.size(); i++) {
                    int picType = arrayList.get(i).getPicType();
                    if (picType == 110 || picType == 120 || picType == 130) {
                        isNOShare = true;
                        break;
                    }
                }
                if (isNOShare) {
                    mBtn_PdfShow.setEnabled(false);
                    btn_collect.setEnabled(false);
                } else {
                    mBtn_PdfShow.setEnabled(true);
                    btn_collect.setEnabled(true);
                }
                //修改按钮的可点击状态
                btn_changeGroup.setEnabled(true);
                btn_delete.setEnabled(true);
                btn_up.setEnabled(true);


            }
        });
        // With more than nine selected, btn_collect (share) is disabled. The other buttons keep
        // the state set by earlier callbacks.
        photoAdapter.setMoreThanNineSelectListener(new DirPhotoAdapter.MoreThanNineSelectListener() {
            @Override
            public void doing() {
                btn_collect.setEnabled(false);
            }
        });

        // An empty selection disables every action button, the PDF button included.
        photoAdapter.setNoneSelectListener(new DirPhotoAdapter.NoneSelectListener() {
            @Override
            public void doing() {
                btn_changeGroup.setEnabled(false);
                btn_collect.setEnabled(false);
                btn_delete.setEnabled(false);
                btn_up.setEnabled(false);
                mBtn_PdfShow.setEnabled(false);
            }
        });
        // Opens the full-screen viewer. The delete list goes into the application object, and the
        // viewer gets the directory index, a 1-based position (grid position 0 is sent as 1) and
        // ispool=true. The scale-up animation starts from the centre of the tapped cell.
        gv_dirPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                app.setDeleteImageList((ArrayList<PoolImage>) photoAdapter.getDeleteDirList());
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2,
                        view.getHeight() / 2,
                        0, 0);
                Intent intent = new Intent(DirPhotoActivity.this, CollectPhotoActivity.class);
                intent.putExtra(CollectPhotoActivity.DIRSHOWPIC, dirNum);
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX, position + 1);
                intent.putExtra("ispool", true);

                ActivityCompat.startActivity(DirPhotoActivity.this, intent, optionsCompat.toBundle());
            }
        });
        // Without the camera permission, shows an explanation dialog whose positive button asks
        // for CAMERA with request code 1. onRequestPermissionsResult then asks for storage and
        // finally opens CameraActivity. With the permission, CameraActivity opens at once with
        // this directory index.
        fab_addpic.setOnClickListener(new View.OnClickListener() {
            private AlertDialog.Builder builder;

            @Override
            public void onClick(View v) {
                //先判断权限
                if (ContextCompat.checkSelfPermission(DirPhotoActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The builder is kept in an anonymous-class field so repeated taps reuse it.
                    // The cancel handler sets it back to null.
                    if (builder == null) {
                        builder = new AlertDialog.Builder(DirPhotoActivity.this);
                    }
                    String message = PermissionHelper.permissionTipText(DirPhotoActivity.this, PermissionTipsEnum.OFFLINE_COLLECT_TYPE.getText(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(DirPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // Dropping the builder means the next tap builds a new dialog.
                            builder = null;
                        }
                    });
                    builder.show();
                } else {
                    //继续添加
                    Intent intent = new Intent(DirPhotoActivity.this, CameraActivity.class);
                    intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMDIRPHOTOPAGER);
                    intent.putExtra(CameraActivity.CURRENTDIRINDEX, dirNum);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the storage result. If granted, isup picks the next step: 0 opens the camera,
        // 1 finishes the upload started from btn_up. Code 1 is the camera result; if granted, it
        // moves on to the storage request. A storage denial returns early and skips super.
        if (requestCode == 2) {
            //存储权限回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // isup is 0 when the chain began from the add button, so the camera opens for this
                // directory.
                if (isup == 0) {
                    //继续添加
                    Intent intent = new Intent(DirPhotoActivity.this, CameraActivity.class);
                    intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMDIRPHOTOPAGER);
                    intent.putExtra(CameraActivity.CURRENTDIRINDEX, dirNum);
                    startActivity(intent);
                } else {
                    // isup is reset to 0 before the upload work, so a later storage grant from the
                    // add button opens the camera again.
                    isup = 0;
                    ArrayList<String> pathList = null;
                    if (mTianJia) {
                        pathList = new ArrayList<>();
                    }
                    Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
                    int count = photoAdapter.getCount();
                    // Same upload loop as the btn_up branch of onClick. Each checked 1-based
                    // position marks imageList[i - 1] as uploaded and saves it; in tianjia mode
                    // its path is also collected.
                    for (int i = 1; i <= count; i++) {
                        if (checkMap.containsKey(i) && checkMap.get(i)) {
                            imageList.get(i - 1).setUpload(true);
                            poolImageDao.updateImage(imageList.get(i - 1));
                            if (mTianJia) {
                                pathList.add(imageList.get(i - 1).getPicPath());
                            }
                        }
                    }
                    // In tianjia mode the collected paths go back to the caller under "path" with
                    // result code YINGXIANGCHI, and the screen closes. Otherwise the capture
                    // screen opens in scan-upload mode.
                    if (mTianJia) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("path", pathList);
                        setResult(ConstantRequestResult.YINGXIANGCHI, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(DirPhotoActivity.this, CaptureActivity.class);
                        intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMScanUp);
                        startActivity(intent);
                    }
                }
            } else {
                // A storage denial shows a toast and offers the system app-settings page through
                // openAppDetails.
                Toast.makeText(DirPhotoActivity.this, "请打开相关权限", Toast.LENGTH_SHORT).show();
                openAppDetails();
            }
            return;
        } else if (requestCode == 1) {
            //申请存储卡读写权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestSDCardPermisson();
            } else {
                // A camera denial cancels a pending upload by resetting isup.
                isup = 0;
                Toast.makeText(DirPhotoActivity.this, "请打开相关权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestSDCardPermisson() {
        // Requests storage (code 2) only when PermissionsInfoUtil.isHaveWritePermissions() is true
        // and the permission is missing. In every other case it calls onRequestPermissionsResult
        // directly with a granted result, so the code-2 branch runs the same way as after a real
        // grant.
        if (PermissionsInfoUtil.isHaveWritePermissions()) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }
        //已有存储权限：继续添加或上传
        onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Shows a dialog whose positive button opens this app's system details page, with its own
     * flags and request code 12212. The builder is cached like the fab dialog's and set back to
     * null on cancel.
     */
    private void openAppDetails() {
        if (builder1 == null) {
            builder1 = new AlertDialog.Builder(this);
        }
        builder1.setMessage("应用有未打开的权限”，请到 “应用信息 -> 权限” 中授予！");
        builder1.setCancelable(false);
        builder1.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivityForResult(intent, 12212);
            }
        });
        builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, true);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                builder1 = null;
            }
        });
        builder1.show();
    }

    /**
     * Loads the current directory's images 750 ms later on a one-thread scheduled executor and
     * posts them to handlers as message 1. The progress view starts here and stops when handlers
     * receives the list.
     */
    private void getData() {
        progressView.start();
        // A new executor is made for each call. shutdown right after schedule still lets the
        // delayed task run, because ScheduledThreadPoolExecutor keeps already-delayed tasks by
        // default. No new tasks are accepted after that.
        ScheduledExecutorService loadExecutor = Executors.newScheduledThreadPool(1);
        loadExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                List<PoolImage> loadedList;
                // Refreshes dirList and dirs before choosing the source. Directory 1 reads the
                // stored-image list; any other index reads the images of dirList[dirNum], and the
                // elapsed time is logged.
                synchronized (this) {
                    dirList = poolDirDao.getListUser();
                    dirs = getDirNameArray();
                    tempDirNum = 0;

                    if (dirNum == 1) {
                        storedImageList = PoolImageDao.getStoredImageList();
                        loadedList = storedImageList;
                    } else {
                        long start = System.currentTimeMillis();
                        dir = dirList.get(dirNum);
                        loadedList = PoolImageDao.getDirImageList(dir);
                        long end = System.currentTimeMillis();
                        LogUtil.i(TAG, "加载照片结束,用时：" + (end - start));
                    }
                }
                // Only the list is sent. handlers sets the title from dir, so dir must already be
                // assigned for any index other than 1.
                handlers.obtainMessage(1, loadedList).sendToTarget();
            }
        }, 750, TimeUnit.MILLISECONDS);
        loadExecutor.shutdown();
    }

    /**
     * Reads the intent extras: "position" (default 0), "tianjia" (default false) and "isNum"
     * (default true). It then creates the DAOs, binds the adapter to an empty list and starts the
     * first load.
     */
    private void initData() {
        app = PeltavanModuleInit.getPeltavanModule();
        cacheUtils = ImageCacheUtils.getInstance(this);
        deleteArrayList = new ArrayList<PoolImage>();
        builder = CustomDialogBuilder.getInstance(this);
        isFirstDirPhotoActivity = (boolean) SPUtils.get(this, "share_data", MyConstant.ShowGuideDirPhotoActivity, true);
        mInflater = LayoutInflater.from(this);
        dirNum = getIntent().getIntExtra("position", 0);
        mTianJia = getIntent().getBooleanExtra("tianjia", false);
        mIsNum = getIntent().getBooleanExtra("isNum", true);

        poolDirDao = new PoolDirDao(this);
        poolImageDao = new PoolImageDao(this);
        poolSeriNoDao = new PoolSeriNoDao(this);
        imageList = new ArrayList<>();
        // The adapter starts with this empty list and is given the loaded list later through
        // setDirPhotoList in handlers.
        photoAdapter = new DirPhotoAdapter(this, imageList, mIsNum);
        gv_dirPhoto.setAdapter(photoAdapter);
        taskCollection = new ArrayList<>();
        storedImageList = new ArrayList<PoolImage>();

        getData();
        if (dirNum == 1) {
            //收藏
            btn_changeGroup.setVisibility(View.GONE);
            tv_nopic.setText("收藏照片为空");
            // dirList is only assigned inside getData's delayed task, so on first creation it is
            // still null at this point. For directory 1 both header buttons therefore stay hidden.
            if (dirList == null || dirList.size() == 0) {
                btn_help.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
            }

        } else if (dirNum == 2) {
            btn_changeGroup.setVisibility(View.GONE);
            tv_nopic.setText("已上传照片为空");
            // For directory 2, loads every serial-number record. updateSeriNo and
            // UpdateSeriNoStateTask read and update these entries by index.
            seriList = poolSeriNoDao.getAllSeri();
        }

    }

    /**
     * Leaves out dirList indexes 1 and 2, so the array holds size - 2 names. Example: with five
     * directories d0 to d4 the result is [d0, d3, d4]. The change-group handler undoes this by
     * adding 2 to any picker index of 1 or more.
     */
    private String[] getDirNameArray() {
        String[] names = new String[dirList.size() - 2];
        int i = 0;
        for (int j = 0; j < dirList.size(); j++) {
            if (j != 1 && j != 2) {
                names[i] = dirList.get(j).getName();
                i++;
            }
        }
        return names;
    }

    /**
     * Binds the views and sets the browse-mode starting state: progress visible, help and select
     * buttons hidden, the edit icon shown, and tv_nopic as the grid's empty view.
     */
    private void initView() {
        progressView = (ProgressView) findViewById(R.id.pv_process);
        progressView.setVisibility(View.VISIBLE);

        gv_dirPhoto = (GridView) findViewById(R.id.gv_dirPhoto);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_changeGroup = (ImageButton) findViewById(R.id.btn_changeGroup);
        btn_delete = (ImageButton) findViewById(R.id.btn_delete);
        btn_collect = (ImageButton) findViewById(R.id.btn_collect);

        mBtn_PdfShow = (ImageButton) findViewById(R.id.btn_pdf);
        mBtn_PdfShow.setOnClickListener(this);

        btn_up = (ImageButton) findViewById(R.id.btn_up);
        fab_addpic = (FloatingActionButton) findViewById(R.id.fab_addpic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_nopic = (TextView) findViewById(R.id.tv_nopic);
        rl_photo_bottom_from = (RelativeLayout) findViewById(R.id.rl_photo_bottom_from);
        ll_content = (RelativeLayout) findViewById(R.id.ll_content);
        // The header button with id ibtn_right is held as btn_search. onClick treats it like
        // btn_right, so tapping it enters selecting mode.
        btn_search = (ImageButton) findViewById(R.id.ibtn_right);

        btn_help.setVisibility(View.GONE);
        gv_dirPhoto.setEmptyView(tv_nopic);
        btn_right.setVisibility(View.GONE);
        btn_search.setVisibility(View.VISIBLE);
        btn_search.setImageResource(R.drawable.icon_tb_edit);

        if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
            fab_addpic.setBackgroundColor(ContextCompat.getColor(this, R.color.mainColor_red));
        }
    }

    /**
     * On message 1 from getData, stops the progress view and swaps in the loaded list. The title
     * becomes "我的收藏" for directory 1, otherwise the directory name. The new list is then pushed to
     * the adapter and redrawn.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                progressView.stop();
                // The old list is cleared before imageList points to the loaded one. Later reads,
                // such as upload and move, index into the new list.
                imageList.clear();
                imageList = (List<PoolImage>) msg.obj;
                if (dirNum == 1) {
                    tv_title.setText("我的收藏");
                } else {
                    tv_title.setText(dir.getName());
                }
                photoAdapter.setDirPhotoList(imageList);
                photoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Walks seriList but acts only on the last index: it shows that serial number in a toast and
     * starts one status query. An empty list does nothing.
     */
    private void updateSeriNo() {
        for (int i = 0; i < seriList.size(); i++) {
            if (i == seriList.size() - 1) {
                Toast.makeText(DirPhotoActivity.this, "seriNo:" + seriList.get(i).getSeriNo(), Toast.LENGTH_SHORT).show();
                updateOneSeriNo(i);
            }
        }
    }

    /**
     * Each query runs as its own AsyncTask and is kept in taskCollection.
     */
    private void updateOneSeriNo(int i) {
        UpdateSeriNoStateTask task = new UpdateSeriNoStateTask();
        task.execute(i);
        taskCollection.add(task);
    }

    /**
     * Looks up one seriList entry's bill state through a SOAP call. doInBackground returns the
     * state string: the parsed taskstate on success, "-1" when the response code is not "0", or
     * "-2" on any exception. onPostExecute stores it.
     */
    class UpdateSeriNoStateTask extends AsyncTask<Integer, Void, String> {
        //参数： 第一个是提交数据的类型 ；第二个是传送过程中执行的参数；第三个是返回值
        private int index;
        private String imei;
        private String taskstate;

        private int READ_PHONE_STATE = 1;

        @Override
        protected String doInBackground(Integer... params) {
            index = params[0];
            String seri = seriList.get(index).getSeriNo();
            // From API 23 on, READ_PHONE_STATE is checked at run time. If it is missing, a request
            // is made and imei stays unset, so it goes into the XML as the text "null".
            Integer integer = Integer.valueOf(Build.VERSION.SDK_INT);
            if (integer >= 23) {
                // 获取读取手机状态的权限
                if (ContextCompat.checkSelfPermission(DirPhotoActivity.this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DirPhotoActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
                } else {
                    imei = AppUtils.getImie(DirPhotoActivity.this);
                }
            } else {
                imei = AppUtils.getImie(DirPhotoActivity.this);
            }


            // The request body is GBK-declared XML carrying the serial number and device id. It is
            // sent as the single "in0" property of the queryBillState call.
            final String result1 = "<?xml version=\"1.0\" encoding=\"GBK\" ?><request><head>222</head><body><busi_serial_no>" + seri + "</busi_serial_no>" +
                    "<imei>" + imei + "</imei></body></request>";

            final String methodName = "queryBillState";//方法名称
            final String nameSpace = "http://xfire.ws.cm.com";//web服务的命名空间
            final String endPoint = "http://203.0.113.51:8080/TIMS-Server/services/DocumentsService";//web服务的地址

            // 创建soapObject
            SoapObject soapObject = new SoapObject(nameSpace, methodName);
            // 设置需要调用的method和参数
            soapObject.addProperty("in0", result1);

            // 创建SoapSerializationEnvelope
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // A SOAP 1.1 envelope carries the object. HttpTransportSE has a 5 second timeout, and
            // the SOAP action is the namespace, a slash and the method name.
            soapSerializationEnvelope.bodyOut = soapObject;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);

            //创建HttpTransportSE
            HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint, 5 * 1000);
            // 调用webservice
            try {
                //带上命名空间调用
                httpTransportSE.call(nameSpace + "/" + methodName, soapSerializationEnvelope);

                //获取返回的数据
                SoapObject object = (SoapObject) soapSerializationEnvelope.bodyIn;
                object.toString();
                String s = object.getProperty(0).toString();

                // The response's first property is an XML string. Its responsecode decides whether
                // taskstate is parsed from it.
                String responsecode = ParsesrUtil.parserXML(s, "responsecode");
                //如果查询结果正常再去解析结果的状态值
                if (responsecode.equals("0")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DirPhotoActivity.this, "成功：" + s, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Each outcome also shows a toast through runOnUiThread, because
                    // doInBackground runs off the main thread.
                    taskstate = ParsesrUtil.parserXML(s, "taskstate");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DirPhotoActivity.this, "失败：" + s, Toast.LENGTH_SHORT).show();
                        }
                    });
                    taskstate = "-1";
                }

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DirPhotoActivity.this, "结果：" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

                // Any failure, such as a timeout, a parse error or a missing response code, lands
                // here with state "-2".
                taskstate = "-2";
            }

            return taskstate;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread. Only "0" to "4" change the entry's taskstate.
            // "-1", "-2" or any other value leave it as it was, but the entry is still saved and
            // the grid redrawn.
            PoolSeriNo poolSeriNo = seriList.get(index);
            if ("0".equals(s)) {
                poolSeriNo.setTaskstate(0);
            } else if ("1".equals(s)) {
                poolSeriNo.setTaskstate(1);
            } else if ("2".equals(s)) {
                poolSeriNo.setTaskstate(2);
            } else if ("3".equals(s)) {
                poolSeriNo.setTaskstate(3);
            } else if ("4".equals(s)) {
                poolSeriNo.setTaskstate(4);
            }

            poolSeriNoDao.updateSeriNo(poolSeriNo);
            photoAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the highlight overlay once, and only when the list is empty at focus time. The
        // "dirphoto" preference is set to false before showing it.
        boolean isFirst = (boolean) SPUtils.get(this, "share_data", "dirphoto", true);
        if (isFirst) {
            if (imageList == null || imageList.size() == 0) {
                SPUtils.put(this, "share_data", "dirphoto", false);
                final HighLightLayout highLightLayout = (HighLightLayout) findViewById(R.id.highlight);
                highLightLayout.setVisibility(View.VISIBLE);
                RectF rectF = LocaltionUtils.getViewLocation(btn_search);
                // The circle centres on the search button's rectangle, with its bottom raised by
                // 120 px and a radius of the button width plus 20. Example: left 900, right 1000
                // gives a radius of 120. Tapping the overlay hides it.
                rectF.bottom -= 120;
                float radius = rectF.right - rectF.left + 20;
                highLightLayout.setRegion(new CircleRegion(rectF, radius));
                highLightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        highLightLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        //下拉刷新的回调函数
    }

    /**
     * Dispatches on view id. The select buttons toggle selecting mode; help toggles select-all and
     * select-none; back finishes; the others act on the checked images.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right || id == R.id.ibtn_right) {
            //选择功能按钮，可以对照片进行操作
            btn_help.setTextColor(Color.WHITE);
            btn_help.setClickable(true);
            changeIsSelectingState();
        } else if (id == R.id.btn_help) {
            // When not all are selected, selects everything. If the adapter then reports no
            // images, a toast appears and the help button greys out and stops responding. The
            // select branch above makes it clickable and white again.
            if (!isAllSelect) {
                //此时状态为 全选功能
                photoAdapter.configCheckMap(true);
                photoAdapter.setAllDelete();
                photoAdapter.notifyDataSetChanged();
                if (photoAdapter.getNumList().size() == 0) {
                    Toast.makeText(this, "影像文件夹为空，请添加后尝试", Toast.LENGTH_SHORT).show();
                    btn_help.setTextColor(Color.GRAY);
                    btn_help.setClickable(false);
                } else {
                    btn_help.setText("全不选");
                    isAllSelect = true;
                }
            } else if (isAllSelect) {
                // When isAllSelect is true, the button label picks the action: "全选" selects all
                // again, and anything else clears every check and empties the delete list.
                String btn_content = btn_help.getText().toString();
                if (btn_content.equals("全选")) {//如果组件显示的为“全选”

                    photoAdapter.configCheckMap(true);
                    photoAdapter.setAllDelete();
                    photoAdapter.notifyDataSetChanged();
                    btn_help.setText("全不选");
                    isAllSelect = true;
                } else {
                    photoAdapter.configCheckMap(false);
                    photoAdapter.setDeleteDirListNull();
                    photoAdapter.notifyDataSetChanged();
                    btn_help.setText("全选");
                    isAllSelect = false;
                }
            }
        } else if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_changeGroup) {
            // Opens a two-button picker over dirs. Confirming moves every checked image to the
            // chosen directory, updates the database, drops the images from the list and leaves
            // selecting mode.
            builder.setDialogType(CustomDialogBuilder.TYPE_PICKER_TWOBTN);
            builder.setItems_picker(dirs);
            builder.setDialogTitle("请选择要移动的影像组");
            builder.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PoolImage> deleteDirList = photoAdapter.getDeleteDirList();
                    // Converts the picker index to a dirList index. 0 stays 0 and 1 or more adds
                    // 2, so picker 1 becomes 3. Choosing the current directory shows "非法操作" and
                    // moves nothing.
                    int index = builder.getCurrentIndex();
                    if (index >= 1) {
                        index += 2;
                    }
                    if (index == dirNum) {
                        //添加到当前所在的目录
                        ToastUtils.getInstance(DirPhotoActivity.this).showLongToast("非法操作");
                        return;
                    }

                    //将要移动的照片从集合中删除
                    Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
                    int count = photoAdapter.getCount();
                    // k counts images already removed, so imageList.get(i - 1 - k) still finds the
                    // right image after earlier removals. Example: count 4 with positions 2 and 3
                    // checked. i=2 takes index 1 and removes it (k=1); i=3 takes index 1 again,
                    // the former third image.
                    int k = 0;
                    for (int i = 1; i <= count; i++) {
                        if (checkMap.containsKey(i) && checkMap.get(i)) {
                            //选中的此照片需要移动,先更换自己对应的所属分组，再从原分组集合中删除
                            PoolImage poolImage = imageList.get(i - 1 - k);
                            poolImage.setPoolDir(dirList.get(index));
                            poolImageDao.updateImage(poolImage);
                            imageList.remove(i - 1 - k);
                            deleteDirList.remove(poolImage);
                            k++;
                        }
                    }
                    photoAdapter.configCheckMap(false);
                    photoAdapter.setDirPhotoList(imageList);
                    photoAdapter.setDeleteDirList(deleteDirList);
                    changeIsSelectingState();
                    builder.dismiss();
                }
            });
            builder.show();
        } else if (id == R.id.btn_pdf) {
            // Sends the adapter's numbered selection to PdfShowActicity as the "imglist" extra.
            ArrayList<PoolImage> arrayList = photoAdapter.getNumList();
            Intent intent = new Intent(this, PdfShowActicity.class);
            intent.putExtra("imglist", arrayList);
            startActivity(intent);
        } else if (id == R.id.btn_collect) {
            // isNOShare is reset before the share, and NoFastClickUtils drops rapid repeat taps.
            isNOShare = false;
            if (!NoFastClickUtils.isFastClick()) {
                invokeSystemShare();
            }
        } else if (id == R.id.btn_delete) {
            // An empty delete list only shows a toast. Otherwise a confirm dialog appears; its
            // text gives the number of stored (favourite) images if any are selected, else the
            // total selected.
            List<PoolImage> deleteDirList = photoAdapter.getDeleteDirList();
            if (deleteDirList.size() == 0) {
                Toast.makeText(DirPhotoActivity.this, "影像为空", Toast.LENGTH_SHORT).show();
            } else {
                int count = 0;
                for (int i = 0; i < deleteDirList.size(); i++) {
                    if (deleteDirList.get(i).isStored()) {
                        count++;
                    }
                }
                builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                builder.setDialogTitle("删除影像");
                if (count > 0) {
                    builder.setDialogContent("有" + count + "张照片为收藏照片，是否确认删除？");
                } else {
                    builder.setDialogContent("是否删除这" + photoAdapter.getDeletePhotoNumber() + "张照片？");
                }
                // Confirming starts the progress view and runs deleteDirPhoto on a pool thread.
                // File and database work stays off the main thread; the "隐藏" event brings the
                // result back.
                builder.setRightButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressView.start();
                        ThreadPoolUtils.startThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteDirPhoto();
                            }
                        });
                        builder.dismiss();
                    }
                });
                builder.show();
            }

        } else if (id == R.id.btn_up) {
            // Without the camera permission, explains why and sets isup to 1 before asking. After
            // the camera and storage grants, onRequestPermissionsResult finishes the upload
            // instead of opening the camera.
            if (ContextCompat.checkSelfPermission(DirPhotoActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (builder2 == null) {
                    builder2 = new AlertDialog.Builder(this);
                }
                builder2.setMessage("需要开启相机和文件管理权限,保证离线采集的正常运行！");
                builder2.setCancelable(false);
                builder2.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isup = 1;
                        ActivityCompat.requestPermissions(DirPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        builder2 = null;
                    }
                });
                builder2.show();
            } else {
                // Marks each checked image as uploaded and saves it. Then it either returns the
                // paths to the caller in tianjia mode or opens the capture screen, the same as the
                // code-2 permission branch.
                ArrayList<String> pathList = null;
                if (mTianJia) {
                    pathList = new ArrayList<>();
                }
                Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
                int count = photoAdapter.getCount();
                for (int i = 1; i <= count; i++) {
                    if (checkMap.containsKey(i) && checkMap.get(i)) {
                        imageList.get(i - 1).setUpload(true);
                        poolImageDao.updateImage(imageList.get(i - 1));
                        if (mTianJia) {
                            pathList.add(imageList.get(i - 1).getPicPath());
                        }
                    }
                }
                if (mTianJia) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("path", pathList);
                    setResult(ConstantRequestResult.YINGXIANGCHI, intent);
                    finish();
                } else {
                    Intent intent = new Intent(DirPhotoActivity.this, CaptureActivity.class);
                    intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMScanUp);
                    startActivity(intent);
                }

            }

        }
    }

    /**
     * 0 means the permission chain began from the add button, 1 means from upload. Set in the
     * upload dialog and reset in onRequestPermissionsResult.
     */
    int isup = 0;

    /**
     * Walks the checked positions and collects images whose picPath is non-empty. If an image has
     * picType 110, 120 or 130, the walk stops, isNOShare is set, and only the thumbnail of the
     * first entry in the adapter's numbered list is shared.
     */
    private void invokeSystemShare() {
        ArrayList<PoolImage> tempList = new ArrayList<PoolImage>();
        Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
        int count = photoAdapter.getCount();
        for (int i = 1; i <= count; i++) {
            if (checkMap.containsKey(i) && checkMap.get(i)) {
                //如果选中,则加入到列表中
                PoolImage poolImage = imageList.get(i - 1);
                int picType = poolImage.getPicType();
                if (picType == 110 || picType == 120 || picType == 130) {
                    isNOShare = true;
                    break;
                }
                if (poolImage != null && poolImage.getPicPath() != null && poolImage.getPicPath().length() != 0) {
                    tempList.add(poolImage);
                }
            }
        }

        ArrayList<PoolImage> arrayList = photoAdapter.getNumList();
        if (!isNOShare) {
            shareMutDataBySys(tempList);
        } else {
            ShareUtils.shareFile(this, new File(arrayList.get(0).getThumPath()));
        }

    }

    public void shareData(String picPath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picPath)));
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "share"));
    }

    /**
     * Hands the collected images to ShareUtils.originalShareImage.
     */
    public void shareMutDataBySys(ArrayList<PoolImage> arrayList) {
        ShareUtils.originalShareImage(this, arrayList);
    }

    public List<Uri> shareMutData(List<PoolImage> arrayList) {
        return null;
    }


    /**
     * Copies the image to a fixed file on external storage and shares it with a subject and text.
     * If imgPath is null or empty the intent is plain text. The stream is attached only when the
     * copied file exists as a regular file.
     */
    public void shareMsg(String activityTitle, String msgTitle, String msgText, String imgPath) {
        FileUtils.copyFile(imgPath, "/mnt/sdcard/newpic.jpg");
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File("/mnt/sdcard/newpic.jpg");
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);//图片
            }
        }


        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Kdescription", "peltavan");

        startActivity(Intent.createChooser(intent, activityTitle));

    }


    //删除选中的照片
    private void deleteDirPhoto() {
        // Runs on a worker thread. For each image in the adapter's delete list, deletes its linked
        // LinesBean records, then the image. Images without a picPath are only removed from the
        // database; those still in imageList also lose their picture and thumbnail files.
        LinesBeanDao linesBeanDao = new LinesBeanDao(this);
        ArrayList<LinesBean> lineList = new ArrayList<>();
        List<PoolImage> deleteImageList = photoAdapter.getDeleteDirList();
        final List<PoolImage> removedImageList = new ArrayList<>();
        for (int i = 0; i < deleteImageList.size(); i++) {
            List<LinesBean> linesBeanList = LinesBeanDao.queryLineListByImage(deleteImageList.get(i));
            if (linesBeanList == null || linesBeanList.size() <= 0) {

            } else if (linesBeanList.size() == 0 && i > linesBeanList.size()) {

            } else {
                for (LinesBean linesBean : linesBeanList) {
                    linesBeanDao.deleteLinesBean(linesBean);
                }
            }

            // Without a path there are no files to delete, so only the database row goes and the
            // loop moves to the next image.
            if (deleteImageList.get(i).getPicPath() == null) {
                removedImageList.add(deleteImageList.get(i));
                poolImageDao.deleteImage(deleteImageList.get(i));
                continue;
            }
            if (imageList.contains(deleteImageList.get(i))) {
                LogUtil.i(TAG, "imgList的长度：" + imageList.size());
                if (deleteImageList.get(i).getPicPath() != null) {
                    FileUtils.deleteFileByPath(deleteImageList.get(i).getPicPath());
                    FileUtils.deleteFileByPath(deleteImageList.get(i).getThumPath());
                    removedImageList.add(deleteImageList.get(i));
                    poolImageDao.deleteImage(deleteImageList.get(i));
                }
            }
        }

        // imageList is changed only on the main thread, because the adapter reads it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PoolImage image : removedImageList) {
                    imageList.remove(image);
                }
            }
        });

        // Posts "隐藏" from another pool thread after the removal has been queued. onEventMainThread
        // then leaves selecting mode and redraws the grid with the shortened list.
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new AnyEventType("隐藏"));
            }
        });

    }

    //修改是否选择组件的状态
    private void changeIsSelectingState() {
        // Flips the adapter's selecting flag. Entering shows the cancel and select-all buttons and
        // the bottom bar, hides the search and add buttons, and disables the actions while nothing
        // is checked. Leaving reverses this, resets isAllSelect and empties the delete list.
        if (!photoAdapter.getIsSelecting()) {
            photoAdapter.setIsSelecting(!photoAdapter.getIsSelecting());
            btn_search.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText("取消");

            btn_help.setText("全选");
            btn_help.setVisibility(View.VISIBLE);
            setOperAllIsEnable();

            rl_photo_bottom_from.setVisibility(View.VISIBLE);
            fab_addpic.setVisibility(View.GONE);


        } else {
            photoAdapter.setIsSelecting(!photoAdapter.getIsSelecting());
            btn_right.setText("选择");
            btn_search.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.GONE);
            btn_help.setVisibility(View.GONE);
            rl_photo_bottom_from.setVisibility(View.GONE);
            fab_addpic.setVisibility(View.VISIBLE);

            isAllSelect = false;
            photoAdapter.setDeleteDirListNull();

            // Directories 1 and 2 never show the add button, so the leaving branch hides it again
            // after showing it.
            if (dirNum == 2 || dirNum == 1) {
                fab_addpic.setVisibility(View.GONE);
            }
        }
        // Both branches finish by unchecking everything and redrawing, so no check survives a mode
        // change.
        photoAdapter.configCheckMap(false);//全取消选择
        photoAdapter.notifyDataSetChanged();

    }

    //没有选中照片时禁用操作按钮
    public void setOperAllIsEnable() {
        // Only disables. The buttons are enabled again by the adapter's selection callbacks.
        List<PoolImage> deleteDirList = photoAdapter.getDeleteDirList();
        if (deleteDirList.size() == 0) {
            btn_collect.setEnabled(false);
            btn_changeGroup.setEnabled(false);
            btn_delete.setEnabled(false);
            btn_up.setEnabled(false);
            mBtn_PdfShow.setEnabled(false);
        }
    }

    //删除完成后退出选择状态并刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Handles the "隐藏" event posted at the end of deleteDirPhoto. It leaves selecting mode,
        // rebinds imageList with cleared checks and stops the progress view started by the delete
        // dialog.
        if (event.getMessage() == "隐藏") {
            changeIsSelectingState();
            photoAdapter.configCheckMap(false);
            photoAdapter.setDirPhotoList(imageList);
            photoAdapter.setDeleteDirListNull();
            photoAdapter.notifyDataSetChanged();
            progressView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    private void getDataForAdapter() {
    }


    class ViewHolder {
        ImageView iv_pic;
        CheckBox cb_photo;
    }

}
