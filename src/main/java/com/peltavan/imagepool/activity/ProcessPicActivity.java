/*
 * Shows a captured or collected document photo and lets the user pick one of five renditions: the
 * original and four native-processed variants (auto, stronger colour, lighter and binary). The
 * user can also rotate the photo, attach a tag, a barcode and OCR lines, and then upload and
 * record it in the local image pool. Worker threads build an input JSON, an operation-type JSON
 * and an operation-info JSON for ImgProJni.TC_PhotoIO_Oper. processResult splits each reply and
 * stores the image bytes in exifData and, by mode index, in processData, autoData, strongData,
 * lightData or binaryData. Workers report back through numbered handler messages, which display a
 * rendition, rebuild the five thumbnails and re-enable the controls that beforeProcess disabled.
 * Saving runs chaChong, then handler message 110, then nextShoot or saveImage, then saveData;
 * saveData rotates the chosen bytes, writes files, uploads originalData in chunks with OkHttp and,
 * on a 200 reply, records the image in uploadSuccess.
 */
package com.peltavan.imagepool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ProgressView;
import com.peltavan.imagepool.adapter.MyPagerAdapter;
import com.peltavan.imagepool.adapter.ProcessPicViewPagerAdapter;
import com.peltavan.imagepool.adapter.TagBaseAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imagepool.bean.ExifInfo;
import com.peltavan.imagepool.bean.ImageScore;
import com.peltavan.imagepool.bean.ImageTest;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBean;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.MessageEvent;
import com.peltavan.imagepool.bean.OcrShowFromEnum;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.JniUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.MyRectUtils;
import com.peltavan.imagepool.utils.MyUtils;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.utils.StringUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.TimeUtil;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.gzbankutils.GpsUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imagepool.view.TagPopupWindow;
import com.peltavan.imagepool.view.view_w.FaPiaoYiCunZaiDialog;
import com.peltavan.imagepool.view.view_w.ProgressDialog;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imagepool.view.zoom.PhotoViewAttacher;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.customview.TagGridView;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.base.SkinBaseActivity;

import tourguide.tourguide.TourGuide;

/**
 * Worker threads and the UI-thread handler share the mutable fields below with no locking. A
 * rendition is only safe to display after the worker that fills its byte array has sent its
 * handler message, so keep each write before its matching sendMessage.
 */
public class ProcessPicActivity extends SkinBaseActivity implements View.OnClickListener {
    /**
     * Single native processor used by every TC_PhotoIO_Oper call here. It is also passed to
     * JniUtils.loadConfig when a failed native reply sends the user back to capture.
     */
    ImgProJni jni = new ImgProJni();
    /**
     * Image part of the latest successful native reply decoded by processResult, whatever
     * operation produced it. saveData writes it to picPath, saveImage hands it to the calling app,
     * and uploadSuccess passes it to the app after WriteExif refreshed it.
     */
    public byte[] exifData;
    ArrayList<PhotoView> photoViews;
    public static String CODERESULTTAG = "codeResult";
    /**
     * Preference key in share_data that initData reads, defaulting to true, into
     * isFirstProcessPicActivity.
     */
    public static String showGuideProcessPicActivity = "showGuideProcessPicActivity";
    /**
     * Threshold control for the binary rendition, visible only while model 4 is chosen. Its
     * progress is shown in tv_value as (100 - progress) / 250 with two decimals, so progress 50
     * gives 0.20, and that text is parsed back as the threshold.
     */
    private SeekBar seekBar;
    private TextView tv_value;
    private RelativeLayout rl_binaryzation;

    private ImageButton btn_getCode;//获取二维码
    private Button btn_tag;
    private ImageButton btn_ocr;//ocr识别按钮
    private ImageButton btn_right;
    private ImageButton btn_left;
    private ImageButton btn_reShoot1;
    private ImageButton btn_rotate_undo;
    private ImageButton btn_edit_tag;
    private Button btn_done;

    private Button btn_lighter;
    private Button btn_rotate_left;
    private Button btn_rotate_right;

    private HorizontalScrollView hsv_opt;

    /**
     * Main preview outside collection mode. In collection mode the pager pages show the image, and
     * the same bitmap is also pushed into photoViews at mModelPos.
     */
    private PhotoView iv_pic;//图片显示
    private ImageView iv_old;

    /**
     * Second view that receives the 1/8-scale original preview in initData.
     */
    private PhotoView iviv;


    /**
     * Tapping these five circles selects rendition 0 to 4 through onClick and changeThumModel.
     * Their bitmaps come from handler message 7 and from the rotate methods.
     */
    private CircleImageView iv_ori;//原始图像
    private CircleImageView iv_auto;//自动处理
    private CircleImageView iv_stronger;//彩色
    private CircleImageView iv_lighter;//黑白
    private CircleImageView iv_binary;//二值化

    /**
     * At most one mask is made visible after a selection, marking the chosen rendition;
     * hideAllOptIv clears all five first.
     */
    private ImageView iv_hide1;//原始图片遮盖
    private ImageView iv_hide2;//自动处理遮盖
    private ImageView iv_hide3;//彩色遮盖
    private ImageView iv_hide4;//黑白遮盖
    private ImageView iv_hide5;//二值化遮盖

    /**
     * Parent of the main image. changeShowLLThum scales it to 78% while the thumbnail strip is
     * shown and back to full size when the strip hides.
     */
    private RelativeLayout rl_iv;//图片的父布局
    private ViewPager vp_pic;//图片显示
    /**
     * initView binds both vp_pic and mVp_Img to R.id.vp_pic, so these two fields refer to the same
     * pager.
     */
    private ViewPager mVp_Img;
    private LinearLayout ll_thum;
    private android.widget.EditText et_title;
    private EditText et_add_tag;

    private TextView tv_code;
    private TextView tv_ori;
    private TextView tv_auto;
    private TextView tv_stronger;
    private TextView tv_lighter;
    private TextView tv_binaryzation;


    private ProgressView pv_process;//环形进度条


    /**
     * 图片适配器
     */
    private MyPagerAdapter pagerAdapter;
    private List<Bitmap> bmpList;
    ArrayList<View> viewContainter = new ArrayList<>();

    /**
     * 是否加注
     */
    private boolean isTagShow;
    /**
     * Directory DAO. initData picks currentPoolDir from getListUser() using the "dir" extra as an
     * index, default 0.
     */
    private PoolDirDao poolDirDao;
    private PoolImageDao poolImageDao;
    private PoolDir currentPoolDir;
    private List<PoolDir> dirList;

    /**
     * Tag接口
     */
    private ImageTagDao imageTagDao;
    /**
     * The three tag lists are reloaded from imageTagDao after every add, rename or delete, and
     * handed to their adapters, so the grids match the database.
     */
    private List<ImageTag> useMostTagList;
    private List<ImageTag> systemTagList;
    private List<ImageTag> customTagList;

    private TextView tv_processpic_tag;


    private TagBaseAdapter useMostTagAdapter;
    private TagBaseAdapter systemTagAdapter;
    private TagBaseAdapter customTagAdapter;

    /**
     * 图片路径
     */
    private ArrayList<String> mImgPaths;

    /**
     * 标签弹窗
     */
    private TagPopupWindow popWin;
    private View popTagView;

    private TagGridView gv_most_use;
    private TagGridView gv_system_tag;
    private TagGridView gv_custom_tag;

    /**
     * 动画
     */
    private TranslateAnimation appearAnimation;
    private TranslateAnimation disappearAnimation;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;

    /**
     * 主页面图片显示的图片矩阵
     */
    private Matrix matrix = new Matrix();
    /**
     * vp_pic显示页码
     */
    private int currentIndex = 0;
    /**
     * Rotation applied when a rendition is decoded for display and later by rotateImageData. It
     * starts at 90 and stays within 0 to 360: rotateRight goes 90, 180, 270, 360 and then back to
     * 90, while rotateLeft from 90 goes to 0 and then to 270.
     */
    private int rotateAngle = 90;
    /**
     * 1/8-sampled preview of the capture. initAnim reads its size, and saveData decodes it again
     * from originalData to build the upload identifier.
     */
    private Bitmap originalBitmap;
    private String originalPath;
    private Bitmap processBitmap;
    private String processPath;
    /**
     * 图片改变类型
     */
    private int saveModel = 1;
    /**
     * inSampleSize for display decodes in every model except MODEL_CARD. It is 1 on API 21 and
     * later and 2 below, so older devices decode at half width and half height.
     */
    private int compressRate = 1;

    /**
     * Crop-animation frame counter, advanced only by handler message 4. Frame 16 ends the
     * animation.
     */
    private int animCount = 1;

    /**
     * Thumbnails of the five renditions, in the same order as the circles. getAllModelThum(s)
     * rebuild them and the rotate methods turn them together with resultBitmap so they stay
     * aligned.
     */
    private Bitmap oriThumBmp;
    private Bitmap autoThumBmp;
    private Bitmap strongerThumBmp;
    private Bitmap lighterThemBmp;
    private Bitmap binaryThumBmp;
    /**
     * Bitmap currently shown in the main view. The rotate methods replace it with a turned copy,
     * and saveData scales it to 15% for the stored list thumbnail, so it must be non-null before
     * saving.
     */
    private Bitmap resultBitmap;

    private Bitmap tempBmp;
    /**
     * isPostHandler is set by message 4 on the final animation frame, and isFinished by the crop
     * worker once its result exists. initData and message 4 use the pair so that whichever side
     * finishes last shows the result.
     */
    private boolean isPostHandler = false;
    private boolean isFinished = false;


    /**
     * 处理后数据
     */
    private byte[] processData;
    /**
     * Cached renditions indexed like processResult's chosePb 0 to 3. Null means not yet computed;
     * changeThumModel reuses a non-null slot only outside collection mode.
     */
    private byte[] autoData;
    private byte[] strongData;
    private byte[] lightData;
    private byte[] binaryData;

    /**
     * 旋转过后的数据
     */
    private byte[] roteData;

    /**
     * Rotate presses since the last save. uploadSuccess turns them into the stored angle and then
     * resets both to 0.
     */
    private int left_click = 0;
    private int right_click = 0;
    /**
     * Rotation used for the saved list thumbnail in saveData. It is assigned only in
     * uploadSuccess, which runs later, so a save uses the value left by the previous save (0 the
     * first time).
     */
    private int angle;
    /**
     * 当前选中的缩略图模式
     */
    private int ori_img;

    /**
     * Copy of CameraActivity.currentModel taken in initVar. initView uses it to hide the binary
     * option, while most other code reads CameraActivity.currentModel directly.
     */
    private int currentModel = 0;

    /**
     * Request codes checked in onActivityResult: 1 for the barcode scanner, 2 for the OCR screens
     * opened by setOcr.
     */
    private int REQUESTCODE_GETCODE = 1;
    private int REQUESTCODE_OPENOCR = 2;
    /**
     * 进入本页面的来源页面
     */
    private int FROMPAGE = 1;

    /**
     * Configuration directory handed to the native layer. getJson1 also writes its native inputs
     * here as in0 to in3.
     */
    private String phonePath = ConfigUtils.PHONEPATH;
    /**
     * 缓存测试图片目录
     */
    private String saveTestPicPath = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/tchzttestpic/";


    /**
     * durationTime is the barcode validity in milliseconds, parsed in initVar. apartTime holds the
     * remaining time computed by the countdown runnable, and countTime gates that runnable between
     * onResume and onStop.
     */
    private long durationTime;
    private long apartTime;
    private boolean countTime;
    /**
     * OCR checked flag returned by the OCR screen and copied onto the saved PoolImage.
     */
    private boolean isChecked;

    /**
     * 扫描条码内容
     */
    private String codeResult = "";


    /**
     * 标签选中位置
     */
    private int selectPosition = -1;

    /**
     * 标签id
     */
    private int selectTagId = -1;
    /**
     * 标签编辑等使用的对话框
     */
    private CustomDialogBuilder builder;

    /**
     * OCR识别结果
     */
    private List<LinesBean> linesBeanList;
    /**
     * Extra OCR lines returned with key detail_list. When non-null, uploadSuccess stores them
     * under a second PoolImage whose path ends in _detail.
     */
    private List<LinesBean> mDetailListBean;   /*火车票附加信息**/
    /**
     * image图片信息
     */
    PoolImage tempImage1 = new PoolImage();

    private String resultInfoJson;
    private String resultStr;
    private boolean isUpModel;

    private PeltavanModuleInit app;

    private String resultJson;

    /**
     * 超时弹出框
     */
    private Dialog overTimeDialog;
    private Dialog reShootDialog;
    private Dialog finishDialog;
    private Dialog testDialog;

    private boolean isFirstProcessPicActivity;

    /**
     * Scratch strings for the three JSON arguments. Every native helper overwrites them just
     * before its own call, so their values only mean something inside that call.
     */
    private String inputJson;
    private String optJson;
    private String optInfoJson0;
    private String optInfoJson1;
    private String optInfoJson2;
    private String optInfoJson3;

    /**
     * 自动拍摄的区域
     */
    private RectF resultRect;
    /**
     * 原始数据
     */
    private byte[] originalData;

    /**
     * Crop-animation geometry in 1/8-scale preview pixels. anim_last_* hold the four target
     * corners and anim_x* / anim_y* the per-frame step that initAnim computes. getJson1 reuses
     * anim_last_* to hold full-scale VAT corners.
     */
    private float animBmpWidth;
    private float animBmpHeight;
    private float anim_last_x1;
    private float anim_last_y1;
    private float anim_last_x2;
    private float anim_last_y2;
    private float anim_last_x3;
    private float anim_last_y3;
    private float anim_last_x4;
    private float anim_last_y4;

    private float anim_x1;
    private float anim_x2;
    private float anim_x3;
    private float anim_x4;
    private float anim_y1;
    private float anim_y2;
    private float anim_y3;
    private float anim_y4;

    /**
     * OCR reply parsed in setOcr's worker. The UI-thread runnable reads it again to pick
     * pattern_sn from the first data item.
     */
    private JniRst jniRst;
    /**
     * Path of the ori_ file that saveData writes. saveImage passes it to TaxInfoActivity for
     * FROMPAGE 4, and uploadSuccess stores it on the PoolImage.
     */
    private String picPath;

    private int companpyinfoId;
    /**
     * Eight floats from the "coods" extra. initAnim reads them in VAT mode as four points with the
     * even index on one axis and the odd index on the other, and onClick forwards them to the OCR
     * screen.
     */
    private float[] coods;
    /**
     * Shooting metadata from the app object, or a fresh ExifInfo. getLocationAndExifInfo fills its
     * location fields and WriteExif sends it to the native layer.
     */
    private ExifInfo exifInfo;

    private boolean mTianJia;
    private String focusStr;

    private String imageMachine;
    private String imageShootTime;
    private String imageDpi;
    private String imageLocation;
    private String imageLatitude;
    private String imageLongitude;
    private ProgressDialog mProDialog;
    private Dialog nextDialog;
    /**
     * Template number; 3 until an OCR result replaces it. In VAT mode a value of 6 or 7 adds a
     * _pattern_sn_ suffix to both saved file names.
     */
    private int pattern_sn = 3;
    /**
     * 是否是采集.
     */
    private boolean mIsCaiJi;
    /**
     * Page selected in collection mode. It indexes mImgPaths and photoViews and is updated on each
     * page change.
     */
    int mModelPos;
    /**
     * A single-thread executor runs page-change work in arrival order. mRunModel is created once
     * and reads mModelPos only when it starts, so a queued run processes whatever page is current
     * by then.
     */
    ExecutorService singleThreadPool;
    Runnable mRunModel;

    /**
     * 保存图片的过程中
     */
    private boolean mIsSaveIng;
    /**
     * Duplicate dialog shown by handler message 110 when mHasRepeat is true. It is built once with
     * mCorruntDaiMa and mCorruntHaoMa and kept for reuse.
     */
    private FaPiaoYiCunZaiDialog mFaPiaoYiCunZaiDialog;
    private String mCorruntDaiMa;
    private String mCorruntHaoMa;
    private boolean mHasRepeat;
    /**
     * Passed as "poolId" to ChaChongXiangQingActivity from the duplicate dialog's details button.
     */
    private int PoolImageId;
    private TourGuide mTutorialHandler;
    ProcessPicViewPagerAdapter mVPAdapter;
    /**
     * 火车票是否已保存
     */
    private boolean mHuoChePiaoHasSave;
    /**
     * Picture path returned with result code 10101. btn_done posts it as a MessageEvent when the
     * train-ticket result was already saved.
     */
    private String mHuoChePic;


    /**
     * The call order below matters. initVar fills the data and model that initView and initData
     * use, beforeProcess must disable the controls before initData starts its worker,
     * getLocationAndExifInfo needs the exifInfo that initData assigns, and setListener needs every
     * view and tag grid to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The skin id stored under saveWhichSkin, default 1, selects the red theme. setTheme must
        // come before setContentView to affect the inflated layout.
        int skinID = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (skinID == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }

        setContentView(R.layout.activity_processpic);
        // Registration is needed for doMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Dialog builder used by showLoadDialog and closeLoadDialog during saveData.
        loadDialog = CustomDialogBuilder.getInstance(this);


        FileUtils.checkDirFile(saveTestPicPath);
        initVar();
        initView();
        GPSINIT();//采集信息
        beforeProcess();
        initData();

        getLocationAndExifInfo();//获取位置信息
        setListener();

    }


    /**
     * Set by GPSINIT. It stays null if GpsUtil throws, so the satellite callback and onDestroy
     * check it before removing listeners.
     */
    private LocationManager lm;

    /**
     * Receives location fixes but only logs them. The location written to EXIF is read through
     * LocaltionUtils instead.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.i("时间：" + location.getTime());
            LogUtil.i("经度：" + location.getLongitude());
            LogUtil.i("纬度：" + location.getLatitude());
            LogUtil.i("海拔：" + location.getAltitude());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * One-shot GPS status listener. On the first satellite status it refreshes the EXIF location
     * and then removes itself and locationListener.
     */
    GpsStatus.Listener listener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    LogUtil.d("定位启动：");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    LogUtil.d("定位结束：");
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    LogUtil.d("第一次定位：");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // Without fine-location permission the event is ignored and nothing is
                    // unregistered, so later status events try again.
                    if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    GpsStatus gpsStatus = lm.getGpsStatus(null);
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                    //统计搜索到的卫星数
                    int count;
                    // The loop counts satellites only for the log line, stopping once count passes
                    // maxSatellites.
                    for (count = 0; iterator.hasNext() && count <= maxSatellites; count++) {
                        iterator.next();
                    }
                    LogUtil.d("搜索到：" + count + "颗卫星");
                    // Reads the location again now that satellites are visible, overwriting the
                    // values taken in onCreate.
                    getLocationAndExifInfo();
                    if (lm != null) {
                        lm.removeUpdates(locationListener);
                        lm.removeGpsStatusListener(listener);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Any exception is only logged; lm then stays null and the screen works without GPS updates.
     */
    private void GPSINIT() {
        try {
            lm = GpsUtil.getLocationManager(this, listener, locationListener);
        } catch (Exception e) {
            LogUtil.e("GPS Exception ", " gps Exception : " + e.getMessage());
        }
    }

    /**
     * Reads intent extras and CameraActivity statics into fields. It must run first because
     * initView and initData read currentModel, resultRect and originalData.
     */
    private void initVar() {
        mIsCaiJi = getIntent().getBooleanExtra("caiji", false);
        mImgPaths = getIntent().getStringArrayListExtra("paths");
        app = PeltavanModuleInit.getPeltavanModule();
        // Crop area for the current camera model. getJson1 sends it to the native crop, and
        // initAnim turns it into animation targets for non-VAT models.
        resultRect = MyRectUtils.getResultRect(this, CameraActivity.currentModel);
        currentModel = CameraActivity.currentModel;
        FROMPAGE = getIntent().getIntExtra("frompage", 1);
        coods = getIntent().getFloatArrayExtra("coods");
        companpyinfoId = getIntent().getIntExtra(CameraActivity.COMPANYINFOID, 0);
        mTianJia = getIntent().getBooleanExtra("tianjia", false);
        linesBeanList = new ArrayList<LinesBean>();
        // fromOherAppType 1 forces FROMPAGE to 10, overriding the "frompage" extra.
        if (CameraActivity.fromOherAppType == 1) {
            FROMPAGE = 10;
        }
        isUpModel = getIntent().getBooleanExtra("isUpModel", false);
        // Only upload mode reads the barcode duration. On a parse failure durationTime stays 0, so
        // the countdown's first tick gives a negative remainder and clears the login flag.
        if (isUpModel) {
            try {
                durationTime = Long.parseLong(app.getJsonCode().getDuration());  //条码失效时间
            } catch (Exception e) {
                e.toString();
            }
        }
        // On API 21 and later, display decodes use full resolution; older versions get
        // inSampleSize 2.
        if (Integer.valueOf(Build.VERSION.SDK_INT) >= 21) {
            compressRate = 1;
        } else {
            compressRate = 2;
        }

        // Collection mode reads the first path's file bytes; otherwise the capture screen handed
        // the JPEG over through the app object.
        if (mIsCaiJi) {
            originalData = FileUtils.getByteArrayByPath(mImgPaths.get(0));
        } else {
            originalData = app.getOriginalData();
        }
    }

    /**
     * 获取位置信息（经纬度和位置）写入exif信息
     */
    private void getLocationAndExifInfo() {

        // LocaltionUtils first looks up the last known location text, then exposes latitude and
        // longitude through static getters. exifInfo must already be non-null, which is why
        // onCreate calls this after initData.
        String imageLocation = LocaltionUtils.getLastKnownLocation(this, getApplicationContext());

        String imageLatitude = LocaltionUtils.getLatitude();
        String imageLongitude = LocaltionUtils.getLongitude();

        // Concatenating with "" turns a null value into the text "null" in exifInfo.
        exifInfo.setImageLatitude("" + imageLatitude);
        exifInfo.setImageLongitude("" + imageLongitude);
        exifInfo.setImageLocation("" + imageLocation);
        LogUtil.d("搜索到：" + imageLocation + "  latitude    " + imageLatitude + "  longitude  " + imageLongitude);
    }

    private void startGuideView() {
        // Starts the TourGuide overlay on the barcode button.
        mTutorialHandler.playOn(btn_getCode);

    }

    /**
     * Builds the preview, starts the crop or resize worker and the crop animation, and loads the
     * tag grids. An empty originalData returns early, leaving the controls disabled and the tag
     * adapters unset.
     */
    private void initData() {
        if (mIsCaiJi) {
            // Collection mode gets one PhotoView per path, filled by Glide and shown in the pager.
            // A tap calls changeShowLLThum(true), which animates the strip without hiding it.
            photoViews = new ArrayList<>();
            for (int i = 0; i < mImgPaths.size(); i++) {
                PhotoView iv = new PhotoView(this);
                iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        changeShowLLThum(true);
                    }
                });
                Glide.with(this).load(mImgPaths.get(i)).into(iv);
                photoViews.add(iv);
            }
            mVPAdapter = new ProcessPicViewPagerAdapter(this, photoViews);
            mVp_Img.setAdapter(mVPAdapter);
            mVp_Img.setVisibility(View.VISIBLE);
        }
        // exifInfo is assigned before the empty-data return so that getLocationAndExifInfo, called
        // next in onCreate, always has an object to fill.
        exifInfo = app.getExifInfo();
        if (exifInfo == null) {
            exifInfo = new ExifInfo();
        }

        poolDirDao = new PoolDirDao(this);
        poolImageDao = new PoolImageDao(this);
        imageTagDao = new ImageTagDao(this);


        Intent intent = getIntent();
        int dir1 = intent.getIntExtra("dir", 0);
        // A "dir" index past the end of this list makes the get below throw.
        dirList = poolDirDao.getListUser();

        isFirstProcessPicActivity = (boolean) SPUtils.get(this, "share_data", showGuideProcessPicActivity, true);


        // The strip's show and hide animations take 500 ms each. The translations move it one
        // own-height up or down, and the alpha animations fade it in or out.
        appearAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        appearAnimation.setDuration(500);
        disappearAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        disappearAnimation.setDuration(500);
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(500);

        //取得压缩图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 1/8 sample keeps the preview small: a 3264×2448 capture decodes to 408×306. initAnim's
        // coordinates are divided by 8 to match.
        options.inSampleSize = 8;
        if (originalData == null || originalData.length == 0) {
            Toast.makeText(this, "采集失败图像，请重新采集", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIsCaiJi) {
            byte[] originalJpgData = FileUtils.getByteArrayByPath(mImgPaths.get(0));
            originalBitmap = BitmapFactory.decodeByteArray(originalJpgData, 0, originalJpgData.length, options);

        } else {
            originalBitmap = BitmapFactory.decodeByteArray(app.getOriginalData(), 0, app.getOriginalData().length, options);

        }
        iv_old.setImageBitmap(originalBitmap);
        iviv.setImageBitmap(originalBitmap);
        currentPoolDir = dirList.get(dir1);
        pv_process.start();

        // Worker that produces processData and autoData off the UI thread and then messages the
        // handler.
        new Thread() {
            @Override
            public void run() {
                // Plain-photo model: resize into processData, run auto levels into autoData, then
                // message 1 displays autoData and starts the thumbnails.
                if (CameraActivity.currentModel == CameraActivity.MODEL_ORI) {
                    scaleOri(originalData);
                    getProcessJson(0);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    LogUtil.i("进来了1");

                    // getJson1 returns null after a native error; processResult has already queued
                    // the re-capture dialog, so the worker just stops.
                    byte[] tempData = getJson1();
                    if (tempData == null) return;
                    LogUtil.d("originalData.length====" + originalData.length + "temdData.length====" + tempData.length);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(tempData, 0, tempData.length, new BitmapFactory.Options());
                    // Marks the crop as done so that message 4 on the final animation frame can
                    // show the result itself.
                    isFinished = true;
                    if (tempData != null) {
                        LogUtil.i("进来了2");
                        // Auto levels run on the cropped bytes, and the result lands in autoData;
                        // processData keeps the cropped but unlevelled image.
                        zidongsejie(tempData);
                    }
                    // VAT without returned corners had no animation, so message 1 goes straight
                    // out. If the animation already ended (isPostHandler), message 1 shows
                    // autoData. Otherwise message 5 shows processData now and the last animation
                    // frame shows the result again.
                    if (CameraActivity.currentModel == CameraActivity.MODEL_VAT && !CameraActivity.isReturnCorner) {
                        LogUtil.i("进来了3");
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else if (isPostHandler) {
                        LogUtil.i("进来了4");
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        LogUtil.i("进来了5");
                        Message msg = Message.obtain();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                }

            }
        }.start();

        // The animation runs under the same condition that decides the worker's message: every
        // model except MODEL_ORI and VAT without returned corners. The first tick comes after 10
        // ms.
        if (CameraActivity.currentModel != CameraActivity.MODEL_ORI && !(CameraActivity.currentModel == CameraActivity.MODEL_VAT && !CameraActivity.isReturnCorner)) {
            initAnim();
            handler.postDelayed(animRunnable, 10);
        }
        // The empty lists are replaced at once by the DAO results; the adapters are built over
        // those returned lists.
        useMostTagList = new ArrayList<ImageTag>();
        systemTagList = new ArrayList<ImageTag>();
        customTagList = new ArrayList<ImageTag>();

        useMostTagList = imageTagDao.getMostUseTag();
        systemTagList = imageTagDao.getSystemTag();
        customTagList = imageTagDao.getCustomTag();

        useMostTagAdapter = new TagBaseAdapter(this, useMostTagList, false);
        systemTagAdapter = new TagBaseAdapter(this, systemTagList, false);
        // The custom-tag adapter gets true as its last argument. The custom grid's listeners treat
        // a position equal to the list size as the extra "new tag" cell.
        customTagAdapter = new TagBaseAdapter(this, customTagList, true);

        gv_most_use.setAdapter(useMostTagAdapter);
        gv_system_tag.setAdapter(systemTagAdapter);
        gv_custom_tag.setAdapter(customTagAdapter);
    }

    /**
     * 计算裁剪动画的起止坐标和每一步的位移
     */
    private void initAnim() {
        // Target corners are computed in full-capture pixels, scaled to the 1/8 preview, and then
        // split into 15 equal steps per frame.
        animBmpWidth = originalBitmap.getWidth();
        animBmpHeight = originalBitmap.getHeight();
        float cameraRate = CameraActivity.cameraRate;
        if (CameraActivity.currentModel != CameraActivity.MODEL_VAT) {
            // For non-VAT models the rect's top and bottom feed x and its left and right feed y,
            // with bottom and right added to top and left as extents. For example, top 400 and
            // bottom 1600 put x1 at 400 and x2 at 2000 before scaling.
            anim_last_x1 = resultRect.top;
            anim_last_x2 = resultRect.bottom + resultRect.top;
            anim_last_x3 = resultRect.top;
            anim_last_x4 = resultRect.bottom + resultRect.top;
            anim_last_y1 = resultRect.left;
            anim_last_y2 = resultRect.left;
            anim_last_y3 = resultRect.left + resultRect.right;
            anim_last_y4 = resultRect.left + resultRect.right;
        } else {
            LogUtil.i("testCood", "processpicactivity:" + coods[0] + " " + coods[1] + " " + coods[2] + " " + coods[3] + " " + coods[4] + " " + coods[5] + " " + coods[6] + " " + coods[7] + " ");
            // For VAT, x is mirrored against the full width (preview width × 8) and y is taken
            // directly, both scaled by cameraRate. The corners come from the coods pairs (4,5),
            // (0,1), (6,7) and (2,3) in that order.
            anim_last_x1 = animBmpWidth * 8.0f - coods[5] * cameraRate;
            anim_last_y1 = coods[4] * cameraRate;
            LogUtil.i("testCood", "animBmpWidth*8:" + animBmpWidth * 6.0f);
            anim_last_x2 = animBmpWidth * 8.0f - coods[1] * cameraRate;
            anim_last_y2 = coods[0] * cameraRate;
            anim_last_x3 = animBmpWidth * 8.0f - coods[7] * cameraRate;
            anim_last_y3 = coods[6] * cameraRate;
            anim_last_x4 = animBmpWidth * 8.0f - coods[3] * cameraRate;
            anim_last_y4 = coods[2] * cameraRate;
        }
        LogUtil.i("testCood", "宽和高" + animBmpWidth + " " + animBmpHeight);
        LogUtil.i("testCood", anim_last_x1 + " " + anim_last_y1 + " " + anim_last_x2 + " " + anim_last_y2 + " " + anim_last_x3 + " " + anim_last_y3 + " " + anim_last_x4 + " " + anim_last_y4);
        //动画用的图片按1/8采样
        anim_last_x1 /= 8.0f;
        anim_last_x2 /= 8.0f;
        anim_last_x3 /= 8.0f;
        anim_last_x4 /= 8.0f;
        anim_last_y1 /= 8.0f;
        anim_last_y2 /= 8.0f;
        anim_last_y3 /= 8.0f;
        anim_last_y4 /= 8.0f;
        //分15步完成
        anim_x1 = anim_last_x1 / 15.0f;
        anim_x2 = (animBmpWidth - anim_last_x2) / 15.0f;
        anim_x3 = anim_last_x3 / 15.0f;
        anim_x4 = (animBmpWidth - anim_last_x4) / 15.0f;
        anim_y1 = anim_last_y1 / 15.0f;
        anim_y2 = anim_last_y2 / 15.0f;
        anim_y3 = (animBmpHeight - anim_last_y3) / 15.0f;
        anim_y4 = (animBmpHeight - anim_last_y4) / 15.0f;
    }

    /**
     * Binds the layout views, the tag popup and its three grids, and applies the red skin. It
     * reads currentModel, so it must run after initVar.
     */
    private void initView() {
        tv_value = (TextView) findViewById(R.id.tv_value);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        rl_binaryzation = (RelativeLayout) findViewById(R.id.rl_binaryzation);
        // Models 5 and 3 hide the binary rendition option.
        if (currentModel == 5 || currentModel == 3) {
            rl_binaryzation.setVisibility(View.GONE);
        }
        Intent intent = this.getIntent();
        // Re-reads the same "paths" extra that initVar already loaded.
        mImgPaths = intent.getStringArrayListExtra("paths");
        btn_getCode = (ImageButton) findViewById(R.id.btn_getCode);
        mVp_Img = (ViewPager) findViewById(R.id.vp_pic);
        btn_tag = (Button) findViewById(R.id.btn_tag);
        btn_ocr = (ImageButton) findViewById(R.id.btn_ocr);
        btn_rotate_undo = (ImageButton) findViewById(R.id.btn_rotate_undo);
        btn_edit_tag = (ImageButton) findViewById(R.id.btn_edit_tag);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_done = (Button) findViewById(R.id.btn_done);
        btn_reShoot1 = (ImageButton) findViewById(R.id.btn_reShoot1);

        et_title = (android.widget.EditText) findViewById(R.id.et_title);
        hsv_opt = (HorizontalScrollView) findViewById(R.id.hsv_opt);
        iv_pic = (PhotoView) findViewById(R.id.iv_pic);
        iv_old = (ImageView) findViewById(R.id.iv_old);

        iviv = (PhotoView) findViewById(R.id.iviv);

        iv_ori = (CircleImageView) findViewById(R.id.iv_ori);
        iv_auto = (CircleImageView) findViewById(R.id.iv_auto);
        iv_stronger = (CircleImageView) findViewById(R.id.iv_stronger);
        iv_lighter = (CircleImageView) findViewById(R.id.iv_lighter);
        iv_binary = (CircleImageView) findViewById(R.id.iv_binaryzation);

        iv_hide1 = (ImageView) findViewById(R.id.iv_hide1);
        iv_hide2 = (ImageView) findViewById(R.id.iv_hide2);
        iv_hide3 = (ImageView) findViewById(R.id.iv_hide3);
        iv_hide4 = (ImageView) findViewById(R.id.iv_hide4);
        iv_hide5 = (ImageView) findViewById(R.id.iv_hide5);
        rl_iv = (RelativeLayout) findViewById(R.id.rl_iv);
        vp_pic = (ViewPager) findViewById(R.id.vp_pic);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_ori = (TextView) findViewById(R.id.tv_ori);
        tv_auto = (TextView) findViewById(R.id.tv_auto);
        tv_stronger = (TextView) findViewById(R.id.tv_stronger);
        tv_lighter = (TextView) findViewById(R.id.tv_lighter);
        tv_binaryzation = (TextView) findViewById(R.id.tv_binaryzation);

        tv_processpic_tag = (TextView) findViewById(R.id.tv_processpic_tag);

        ll_thum = (LinearLayout) findViewById(R.id.ll_thum);
        hsv_opt = (HorizontalScrollView) findViewById(R.id.hsv_opt);
        pv_process = (ProgressView) findViewById(R.id.pv_process);

        // The tag popup content is inflated once; each addTag wraps this same view in a new
        // TagPopupWindow.
        popTagView = LayoutInflater.from(this).inflate(R.layout.dialog_tag, null);
        gv_most_use = (TagGridView) popTagView.findViewById(R.id.gv_most_use);
        gv_system_tag = (TagGridView) popTagView.findViewById(R.id.gv_system_tag);
        gv_custom_tag = (TagGridView) popTagView.findViewById(R.id.gv_custom_tag);

        builder = CustomDialogBuilder.getInstance(this);

        int fromOherAppType = CameraActivity.fromOherAppType;

        // For the red skin, the title box and the auto label take the red styling, matching the
        // auto rendition selected at start.
        int skinID = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (skinID == MyConstant.skin_shanghaijichang) {
            et_title.setBackground(getResources().getDrawable(R.drawable.processpic_edit_shape_red));
            tv_auto.setTextColor(getResources().getColor(R.color.mainColor_red));
        }

    }

    /**
     * Builds the five thumbnails in a ThreadPoolUtils task, then message 7 shows them and
     * re-enables the controls.
     */
    private void getAllModelThum() {
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                // In collection mode processData is replaced with the first file's raw bytes
                // before the thumbnails are built.
                if (mIsCaiJi) {
                    processData = FileUtils.getByteArrayByPath(mImgPaths.get(0));
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The two-pass decode reads the bounds first, lets Bimp pick a sample size for
                // about 80×80, and then decodes that small bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(processData, 0, processData.length, options);
                options.inSampleSize = Bimp.calculateInSampleSize(options, 80, 80);
                options.inJustDecodeBounds = false;
                oriThumBmp = BitmapFactory.decodeByteArray(processData, 0, processData.length, options);
                // If the decode fails the task ends without message 7, so the spinner keeps
                // running and the controls stay disabled.
                if (oriThumBmp == null) return;
                // The thumbnails get 90 degrees to match the main view's starting rotateAngle of
                // 90.
                oriThumBmp = Bimp.rotaingImageView(90, oriThumBmp);
                // Each mode from 0 to 3 is a separate native call on the small bitmap.
                // getModelThum returns null on a native error.
                autoThumBmp = getModelThum(oriThumBmp, 0);
                strongerThumBmp = getModelThum(oriThumBmp, 1);
                lighterThemBmp = getModelThum(oriThumBmp, 2);
                binaryThumBmp = getModelThum(oriThumBmp, 3);

                Message msg = Message.obtain();
                msg.what = 7;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Rebuilds processData and the thumbnails for the page at mModelPos on the single-thread
     * executor, then sends message 7 with arg1 110.
     */
    private void getAllModelThums() {
        if (singleThreadPool == null)
            singleThreadPool = Executors.newSingleThreadExecutor();
        if (mRunModel == null) {
            mRunModel = new Runnable() {
                @Override
                public void run() {
                    // Reloads originalData from the selected page's file and resizes it into
                    // processData; the thumbnails are taken from that result.
                    originalData = FileUtils.getByteArrayByPath(mImgPaths.get(mModelPos));
                    scaleOri(originalData);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(processData, 0, processData.length, options);
                    options.inSampleSize = Bimp.calculateInSampleSize(options, 80, 80);
                    options.inJustDecodeBounds = false;
                    oriThumBmp = BitmapFactory.decodeByteArray(processData, 0, processData.length, options);
                    oriThumBmp = Bimp.rotaingImageView(90, oriThumBmp);
                    autoThumBmp = getModelThum(oriThumBmp, 0);
                    strongerThumBmp = getModelThum(oriThumBmp, 1);
                    lighterThemBmp = getModelThum(oriThumBmp, 2);
                    binaryThumBmp = getModelThum(oriThumBmp, 3);
                    Message msg = Message.obtain();
                    msg.what = 7;
                    // arg1 110 tells message 7 not to toggle the thumbnail strip, so paging leaves
                    // it as it is.
                    msg.arg1 = 110;
                    handler.sendMessage(msg);
                }
            };
        }
        singleThreadPool.execute(mRunModel);
    }

    /**
     * 裁剪动画，每10毫秒刷新一帧
     */
    Runnable animRunnable = new Runnable() {
        // Each tick starts a short thread that sends message 4 and, while animCount is at most 15,
        // schedules the next tick 10 ms later. Only the handler increments animCount, so ticking
        // stops once the handler has counted about 16 frames.
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message msg = Message.obtain();
                    msg.what = 4;
                    handler.sendMessage(msg);
                    if (animCount <= 15) {
                        handler.postDelayed(animRunnable, 10);
                        LogUtil.i("第" + animCount + "次裁剪");
                    }
                }
            }.start();
        }
    };


    /**
     * 根据当前拍摄模式生成参数并对原图进行裁剪校正
     *
     * @return
     */
    protected byte[] getJson1() {
        // The input header declares a fixed 3264×2448 image with the real byte length of
        // originalData.
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setImageNChannels("0");
        jb.setImageWidth("3264");
        jb.setImageHeight("2448");
        jb.setDataDateLen(originalData.length + "");
        // In VAT mode the crop corners go into the input bean as the rect's four corners: (left,
        // top), (right, top), (left, bottom) and (right, bottom).
        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            float cameraRate = CameraActivity.cameraRate;
            anim_last_x1 = resultRect.left;
            anim_last_y1 = resultRect.top;
            anim_last_x2 = resultRect.right;
            anim_last_y2 = resultRect.top;
            anim_last_x3 = resultRect.left;
            anim_last_y3 = resultRect.bottom;
            anim_last_x4 = resultRect.right;
            anim_last_y4 = resultRect.bottom;
            jb.setTop_left_x((int) anim_last_x1);
            jb.setTop_left_y((int) anim_last_y1);
            jb.setTop_right_x((int) anim_last_x2);
            jb.setTop_right_y((int) anim_last_y2);
            jb.setBottom_left_x((int) anim_last_x3);
            jb.setBottom_left_y((int) anim_last_y3);
            jb.setBottom_right_x((int) anim_last_x4);
            jb.setBottom_right_y((int) anim_last_y4);
        }
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        LogUtil.i("json的值：" + inputJson);
        LogUtil.i("标定图的坐标：" + anim_last_x1 + " " + anim_last_y1 + " " + anim_last_x2 + " " + anim_last_y2 + " " + anim_last_x3 + " " + anim_last_y3 + " " + anim_last_x4 + " " + anim_last_y4);
        optJson = MyGetJsonUtils.getOperTypeJson(0);
        JniOperInfo jp = null;
        // Operation type 0 with method "6". Non-VAT models send the camera's document type; VAT
        // sends 10 with 6 and adds the app's modId when one is set.
        if (CameraActivity.currentModel != CameraActivity.MODEL_VAT) {
            jp = new JniOperInfo(resultRect, CameraActivity.currentDocType, 200, 0, 0, phonePath);
            jp.method = "6";
            optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jp, 0);
        } else {
            jp = new JniOperInfo(resultRect, 10, 200, 6, 0, phonePath);
            String modId = app.getModId();
            if (null != modId) {
                LogUtil.i("modid:" + modId);
                jp.setModID(app.getModId());
            }
            jp.method = "6";
            optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jp, 0);
        }

        // Writes the three JSON strings and the raw input to phonePath as in1, in2, in3 and in0
        // before the call.
        FileUtils.saveStrToPath(inputJson, phonePath + "/in1");
        FileUtils.saveStrToPath(optJson, phonePath + "/in2");
        FileUtils.saveStrToPath(optInfoJson0, phonePath + "/in3");
        FileUtils.saveByteArray(originalData, phonePath + "/in0");
        LogUtil.d("originalData的值：" + originalData);
        LogUtil.d("inputJson的值：" + inputJson);
        LogUtil.d("optJson的值：" + optJson);
        LogUtil.d("optInfoJson0的值：" + optInfoJson0);
        // processResult with 10 stores the image part in processData and returns it, or returns
        // null after queuing the error dialog.
        byte[] strJni = jni.TC_PhotoIO_Oper(originalData, inputJson, optJson, optInfoJson0);
        byte[] temResult = processResult(strJni, 10);
        return temResult;
    }

    /**
     * 校正图像大小
     *
     * @param originalData
     */
    private void scaleOri(byte[] originalData) {
        // Resizes originalData through operation type 1 into processData via chosePb 9. If the
        // bytes do not decode, nothing is sent and processData keeps its previous value.
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(originalData.length + "");
        // The full bitmap is decoded only to compare width and height.
        Bitmap bm = BitmapFactory.decodeByteArray(originalData, 0, originalData.length);
        if (null != bm) {
            inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
            optJson = MyGetJsonUtils.getOperTypeJson(1);
            // The target size pair is swapped for portrait input, so a 3264×2448 landscape source
            // gets (2338, 1753) and a 2448×3264 portrait source gets (1753, 2338).
            if (bm.getWidth() > bm.getHeight()) {
                optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(2338, 1753), 1);
            } else {
                optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(1753, 2338), 1);
            }
            byte[] strJni = jni.TC_PhotoIO_Oper(originalData, inputJson, optJson, optInfoJson0);
            processResult(strJni, 9);
        }
    }


    /**
     * 获取配色阶图片
     */
    private void getProcessJson(int i) {
        // Runs level mode i (operation type 5) on processData; processResult stores the result in
        // slot i. For example, i = 2 fills lightData.
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(processData.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        optJson = MyGetJsonUtils.getOperTypeJson(5);
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(i + ""), 5);
        System.out.println("色阶时间1=====processData======" + processData);
        System.out.println("色阶时间1=====inputJson======" + inputJson + "======optJson======" + optJson + "======optJson======" + optInfoJson0);
        byte[] strProcessJni = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
        processResult(strProcessJni, i);
    }

    /**
     * Same as the single-argument version, but also sends value as text. The binary mode uses it
     * with the seek-bar threshold, so 0.2 is sent as "0.2".
     */
    private void getProcessJson(int i, float value) {
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(processData.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        optJson = MyGetJsonUtils.getOperTypeJson(5);
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(i + "", value + "", ""), 5);
        byte[] strProcessJni = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
        processResult(strProcessJni, i);
    }


    /**
     * 自动色阶处理
     *
     * @param data:图像数据
     */
    public void zidongsejie(byte[] data) {
        // Auto mode "0" on the given bytes. The result goes to autoData, so processData is left
        // unchanged.
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(data.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        optJson = MyGetJsonUtils.getOperTypeJson(5);
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("0"), 5);
        LogUtil.e("zidongsejie+optInfoJson0==" + optInfoJson0);
        byte[] strzidongProcessJni = jni.TC_PhotoIO_Oper(data, inputJson, optJson, optInfoJson0);
        processResult(strzidongProcessJni, 0);
    }

    private void chaChong(byte[] tempProcessData) {
        // The progress dialog is created once and reused. Whether a duplicate was found is decided
        // in handler message 110 from mHasRepeat.
        if (mProDialog == null) {
            mProDialog = new ProgressDialog(this, R.style.dialog_tran);
            mProDialog.setTitle("正在检测数据...");
        }
        handler.sendEmptyMessage(110);

    }


    /**
     * 获取缩略图
     *
     * @param oriBitmap 原始缩略图
     * @param i         色阶模式
     * @return
     */
    private Bitmap getModelThum(Bitmap oriBitmap, int i) {
        // Compresses the bitmap to bytes, runs level mode i on them, and decodes the reply. It
        // returns null after a native error. processThumResult leaves the shared slots and
        // exifData unchanged.
        byte[] data = Bimp.Bitmap2Bytes(oriBitmap);
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(data.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        optJson = MyGetJsonUtils.getOperTypeJson(5);
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(i + ""), 5);
        byte[] strProcessJni = jni.TC_PhotoIO_Oper(data, inputJson, optJson, optInfoJson0);
        byte[] temResult = processThumResult(strProcessJni, i);
        Bitmap bitmap = temResult == null ? null : BitmapFactory.decodeByteArray(temResult, 0, temResult.length);
        return bitmap;
    }

    /**
     * 返回数据
     *
     * @param dataResult
     * @param chosePb    第几个色阶 0自动,1强彩色,2黑白阶,3二值化
     * @return
     */
    private byte[] processResult(byte[] dataResult, int chosePb) {
        // Reply layout as read here: an error code at offset 0 (8 bytes), a JSON length at offset
        // 8 (16 bytes), the JSON from offset 24, and the image after it. A non-zero error queues a
        // re-capture dialog and returns null. Otherwise the image goes to exifData and to the slot
        // chosen by chosePb.
        LogUtil.i("元数据的长度：" + dataResult.length);
        byte[] process = dataResult;
        byte[] interrorData = null;
        byte[] intjsonData = null;
        byte[] jsonInfo = null;
        String jsonInfoStr = "";
        byte[] imageData = null;

        LogUtil.i("ocr decodeResult enter");

        LogUtil.i("结果的长度" + process.length);

        interrorData = MyProcessResultUtils.subBytes(process, 0, 8);
        final int errorCodeInt = MyProcessResultUtils.toInt2(interrorData);
        LogUtil.i("ocr interrorData = " + errorCodeInt);

        // This usually runs on a worker thread, so the dialog is built through runOnUiThread.
        // Confirming reloads the native config and closes the screen.
        if (errorCodeInt != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProcessPicActivity.this, "errorCode:" + errorCodeInt, Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProcessPicActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("请重新采集");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JniUtils.loadConfig(PeltavanModuleInit.getPeltavanModule(), 8, phonePath, jni);
                            reShootDialog.dismiss();
                            finish();

                        }
                    });
                    reShootDialog = builder.create();
                    reShootDialog.setCancelable(false);
                    reShootDialog.setCanceledOnTouchOutside(false);
                    reShootDialog.show();
                }
            });
            return null;

        }
        intjsonData = MyProcessResultUtils.subBytes(process, 8, 16);
        int jsonDataInt = MyProcessResultUtils.toInt2(intjsonData);
        LogUtil.i("ocr intjsonData = " + jsonDataInt);
        jsonInfo = MyProcessResultUtils.subBytes(process, 24, jsonDataInt);
        LogUtil.i("ocr jsonInfo = " + jsonInfo);
        try {
            jsonInfoStr = new String(jsonInfo, "UTF-8");
            LogUtil.i("ocr jsonInfoStr = " + jsonInfoStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The image starts right after the JSON. With a 1000-byte reply and a JSON length of 100,
        // the image is bytes 124 to 999, 876 bytes long.
        int length = 24 + jsonDataInt;
        int imagelength = process.length - length;
        imageData = MyProcessResultUtils.subBytes(process, length, imagelength);
        LogUtil.i("testexif123", "调用exif接口之后的长度：" + imageData.length);
        // Every successful call, whatever chosePb is, replaces exifData.
        exifData = imageData;
        LogUtil.i("testexif123", "imagedata赋值exifdata之后：" + exifData.length);

        // 0 to 3 fill autoData, strongData, lightData and binaryData; 9 and 10 fill processData.
        // Any other value, such as WriteExif's 5, updates only exifData.
        if (chosePb == 0) {
            autoData = imageData;
        } else if (chosePb == 1) {
            strongData = imageData;
        } else if (chosePb == 2) {
            lightData = imageData;
        } else if (chosePb == 3) {
            binaryData = imageData;
        } else if (chosePb == 9) {
            processData = imageData;
        } else if (chosePb == 10) {
            processData = imageData;
        }

        return imageData;

    }

    /**
     * Same layout as processResult, but it only returns the image and leaves exifData and the
     * rendition slots unchanged. Thumbnails therefore never replace full-size data.
     */
    private byte[] processThumResult(byte[] dataResult, int chosePb) {

        byte[] process = dataResult;
        byte[] interrorData = null;
        byte[] intjsonData = null;
        byte[] jsonInfo = null;
        String jsonInfoStr = "";
        byte[] imageData = null;
        int errorCodeInt;
        LogUtil.i("testexif", "元数据的长度：" + dataResult.length);
        LogUtil.i("ocr decodeResult enter");

        LogUtil.i("结果的长度" + process.length);

        interrorData = MyProcessResultUtils.subBytes(process, 0, 8);
        errorCodeInt = MyProcessResultUtils.toInt2(interrorData);
        LogUtil.i("ocr interrorData = " + errorCodeInt);

        if (errorCodeInt != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProcessPicActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("请重新采集（缩略图）");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Config reload runs in a ThreadPoolUtils task; the dialog is
                            // dismissed and the screen finished only after it returns, back on the
                            // UI thread.
                            ThreadPoolUtils.startThread(new Runnable() {
                                @Override
                                public void run() {
                                    JniUtils.loadConfig(PeltavanModuleInit.getPeltavanModule(), 8, phonePath, jni);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            reShootDialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    });
                    reShootDialog = builder.create();
                    reShootDialog.setCancelable(false);
                    reShootDialog.setCanceledOnTouchOutside(false);
                    reShootDialog.show();
                }
            });
            return null;
        }
        intjsonData = MyProcessResultUtils.subBytes(process, 8, 16);
        int jsonDataInt = MyProcessResultUtils.toInt2(intjsonData);
        LogUtil.i("ocr intjsonData = " + jsonDataInt);
        jsonInfo = MyProcessResultUtils.subBytes(process, 24, jsonDataInt);
        LogUtil.i("ocr jsonInfo = " + jsonInfo);
        try {
            jsonInfoStr = new String(jsonInfo, "UTF-8");
            LogUtil.i("ocr jsonInfoStr = " + jsonInfoStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int length = 24 + jsonDataInt;
        int imagelength = process.length - length;
        imageData = MyProcessResultUtils.subBytes(process, length, imagelength);
        LogUtil.i("testexif123", "调用exif接口之后的长度：" + imageData.length);


        return imageData;

    }


    /**
     * Connects every click, grid, page, focus, keyboard and seek-bar callback. It needs the views
     * from initView and the animations from initData.
     */
    private void setListener() {
        et_title.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        btn_tag.setOnClickListener(this);
        btn_ocr.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        btn_rotate_undo.setOnClickListener(this);
        btn_edit_tag.setOnClickListener(this);
        btn_reShoot1.setOnClickListener(this);

        iv_ori.setOnClickListener(this);
        iv_auto.setOnClickListener(this);
        iv_lighter.setOnClickListener(this);
        iv_stronger.setOnClickListener(this);
        iv_binary.setOnClickListener(this);

        gv_most_use.setOnItemClickListener(mostUseListener);
        gv_custom_tag.setOnItemClickListener(customTagListener);
        gv_system_tag.setOnItemClickListener(systemTagListener);

        gv_custom_tag.setOnItemLongClickListener(customLongListener);
        gv_most_use.setOnItemLongClickListener(useMostLongListener);
        // Tapping the main image toggles the thumbnail strip with isInit false, so hiding really
        // sets it GONE.
        iv_pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                changeShowLLThum(false);
            }
        });
        // A page change starts the spinner and rebuilds processData and the thumbnails for the new
        // page on the single-thread executor.
        mVp_Img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pv_process.start();
                mModelPos = position;
                getAllModelThums();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gv_system_tag.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                Toast.makeText(ProcessPicActivity.this, "系统标签不可删除", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // When focused, the title becomes select-all so typing replaces the previous text.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et_title.getText().toString() != null) {
                    et_title.setSelectAllOnFocus(true);
                }
            }
        });

        // The title cursor shows only while the keyboard is open; closing the keyboard also drops
        // the focus.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            et_title.setCursorVisible(true);
                        } else {
                            et_title.clearFocus();
                            et_title.setCursorVisible(false);
                        }
                    }
                });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Locale.US forces a dot decimal separator, so Float.parseFloat on the shown text
                // keeps working under any locale.
                DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                tv_value.setText(decimalFormat.format((100 - progress) / 250f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                tv_value.setText(decimalFormat.format((100 - progress) / 250f));
                // On release the binary rendition is recomputed with the shown threshold, and
                // message 8 displays binaryData.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getProcessJson(3, Float.parseFloat(tv_value.getText().toString()));
                        Message m = Message.obtain();
                        m.what = 8;
                        handler.sendMessage(m);
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onResume() {
        // Restarts the one-second countdown in upload mode. Removing pending callbacks first keeps
        // a single chain running.
        if (isUpModel) {
            countTime = true;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
        // onActivityResult runs before onResume, so a barcode just returned by the scanner is
        // shown here.
        if (!TextUtils.isEmpty(codeResult)) {
            tv_code.setVisibility(View.VISIBLE);
            tv_code.setText("条形码：" + codeResult);
        } else {
            tv_code.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        // The countdown chain stops at its next tick, because the runnable checks countTime.
        super.onStop();
        countTime = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Disables every action while a worker runs. afterProcess, called from handler messages or the
     * rotate tasks, enables the same set again.
     */
    private void beforeProcess() {
        btn_tag.setEnabled(false);
        btn_getCode.setEnabled(false);
        btn_reShoot1.setEnabled(false);
        btn_right.setEnabled(false);
        btn_left.setEnabled(false);
        btn_ocr.setEnabled(false);
        btn_done.setEnabled(false);
        et_title.setEnabled(false);
        iv_ori.setEnabled(false);
        iv_auto.setEnabled(false);
        iv_stronger.setEnabled(false);
        iv_lighter.setEnabled(false);
        iv_binary.setEnabled(false);
    }

    private void afterProcess() {
        btn_tag.setEnabled(true);
        btn_getCode.setEnabled(true);
        btn_reShoot1.setEnabled(true);
        btn_right.setEnabled(true);
        btn_left.setEnabled(true);
        btn_ocr.setEnabled(true);
        btn_done.setEnabled(true);
        et_title.setEnabled(true);
        iv_ori.setEnabled(true);
        iv_auto.setEnabled(true);
        iv_stronger.setEnabled(true);
        iv_lighter.setEnabled(true);
        iv_binary.setEnabled(true);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Every click routes by view id.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int id = v.getId();
        // Re-shoot and undo both just close the screen, returning to the capture screen that
        // started it.
        if (id == R.id.btn_reShoot1 || id == R.id.btn_rotate_undo) {
            //重新拍摄
            finish();
        } else if (id == R.id.btn_edit_tag || id == R.id.btn_tag) {
            addTag();
        } else if (id == R.id.btn_done) {

            //证件模式
            if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
                if (!mHuoChePiaoHasSave) {
                    chaChong(processData);
                } else {
                    if (mTianJia) {
                        EventBus.getDefault().post(new MessageEvent(mHuoChePic));
                    }
                    finish();
                }
            } else {
                Toast.makeText(this, "正在检测图像质量，请稍等", Toast.LENGTH_SHORT).show();
                // Repeated taps are ignored while a save is running.
                if (mIsSaveIng) {
                    return;
                }
                if (mProDialog != null && mProDialog.isShowing()) {
                    mProDialog.dismiss();
                }
                if (processData != null)
                    chaChong(processData);   //检测图像  跳转下一步
            }

        } else if (id == R.id.btn_getCode) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMGetCode);
            intent.putExtra(CaptureActivity.USETYPE, CaptureActivity.USETOGETCODE);
            startActivityForResult(intent, REQUESTCODE_GETCODE);
        } else if (id == R.id.btn_ocr) {
            //通过app对象传递数据
            app.setOriginalData(processData);
            Intent intentOcr = new Intent(this, OcrShowActivity.class);
            intentOcr.putExtra("dir", 0);
            intentOcr.putExtra("frompage", OcrShowFromEnum.PROCESSPIC.name());
            intentOcr.putExtra("coods", coods);
            intentOcr.putExtra(CameraActivity.COMPANYINFOID, companpyinfoId);
            intentOcr.putExtra("fromOherApp", CameraActivity.fromOherAppType);
            intentOcr.putExtra("tianjia", mTianJia);
            if (FROMPAGE == CameraActivity.FROMUPPAGER) {
                intentOcr.putExtra("isUpModel", true);
            }
            // When started by another app, this screen closes right after opening the OCR screen.
            if (app.isSecondApp()) {
                startActivityForResult(intentOcr, ConstantRequestResult.PROCESS);
                finish();
            } else {
                startActivityForResult(intentOcr, ConstantRequestResult.PROCESS);
            }

        } else if (id == R.id.iv_ori) {
            // ori_img records the selected circle. Its mask and label are highlighted in the
            // skin's colour, then changeThumModel displays the rendition with the same index.
            ori_img = 0;
            hideAllOptIv();
            iv_hide1.setVisibility(View.VISIBLE);
            int skinID = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
            if (skinID == MyConstant.skin_shanghaijichang) {
                tv_ori.setTextColor(getResources().getColor(R.color.mainColor_red));
            } else {
                tv_ori.setTextColor(Color.parseColor("#6480c5"));
            }
            changeThumModel(0);

        } else if (id == R.id.iv_auto) {
            ori_img = 1;
            hideAllOptIv();
            int skinID1 = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
            if (skinID1 == MyConstant.skin_shanghaijichang) {
                tv_auto.setTextColor(getResources().getColor(R.color.mainColor_red));
            } else {
                tv_auto.setTextColor(Color.parseColor("#6480c5"));
            }
            iv_hide2.setVisibility(View.VISIBLE);
            changeThumModel(1);

        } else if (id == R.id.iv_stronger) {
            ori_img = 2;
            hideAllOptIv();
            int skinID2 = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
            if (skinID2 == MyConstant.skin_shanghaijichang) {
                tv_stronger.setTextColor(getResources().getColor(R.color.mainColor_red));
            } else {
                tv_stronger.setTextColor(Color.parseColor("#6480c5"));
            }
            iv_hide3.setVisibility(View.VISIBLE);
            changeThumModel(2);

        } else if (id == R.id.iv_lighter) {
            ori_img = 3;
            hideAllOptIv();
            int skinID3 = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
            if (skinID3 == MyConstant.skin_shanghaijichang) {
                tv_lighter.setTextColor(getResources().getColor(R.color.mainColor_red));
            } else {
                tv_lighter.setTextColor(Color.parseColor("#6480c5"));
            }
            iv_hide4.setVisibility(View.VISIBLE);
            changeThumModel(3);

        } else if (id == R.id.iv_binaryzation) {
            ori_img = 4;
            hideAllOptIv();
            int skinID4 = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
            if (skinID4 == MyConstant.skin_shanghaijichang) {
                tv_binaryzation.setTextColor(getResources().getColor(R.color.mainColor_red));
            } else {
                tv_binaryzation.setTextColor(Color.parseColor("#6480c5"));
            }
            iv_hide5.setVisibility(View.VISIBLE);
            changeThumModel(4);
        } else if (id == R.id.btn_left) {
            // The click counters feed the stored rotation angle in uploadSuccess.
            rotateLeft();
            left_click++;
        } else if (id == R.id.btn_right) {
            rotateRight();
            right_click++;
        }
    }

    private void rotateJpg() {
        // Rotates processData by 90 through operation type 4 into roteData, on the caller's
        // thread. On an error code or a non-zero processRst it dismisses the dialog and returns,
        // leaving roteData unchanged.
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(processData.length + "");
        String rotateInputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        String rotateOptJson = MyGetJsonUtils.getOperTypeJson(4);
        JniOperInfo jp = new JniOperInfo();
        jp.setModID(app.getModId());
        jp.setRotateType("0");
        jp.setRotateAngle("90");
        LogUtil.i("modid:" + app.getModId());
        jp.setConfig_path(ConfigUtils.PHONEPATH);
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jp, 4);
        byte[] strOCRJni = jni.TC_PhotoIO_Oper(processData, rotateInputJson, rotateOptJson, optInfoJson0);
        JniRst rotateRst = ParserJniOcrRst.getJniRst(strOCRJni);
        if (rotateRst.getErrorCode() != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.dismiss();
                }
            });
            return;
        }
        if (((JniRstBean) rotateRst.getJniRstJson().getDataList().get(0)).getProcessRst() != 0) {
            runOnUiThread(new Runnable() {  //主线程刷新
                @Override
                public void run() {
                    builder.dismiss();
                }
            });
            return;
        }
        roteData = rotateRst.getJniData();
    }

    private void setOcr(final String type) {

        // Disables the controls and shows a wait dialog whose title depends on type. Type "6"
        // (train ticket) is rotated first so that its OCR runs on roteData.
        beforeProcess();
        builder.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        if (type.equals("6")) {
            //旋转图片
            rotateJpg();
            builder.setDialogTitle("正在识别火车票");
        } else if (type.equals("101")) {
            builder.setDialogTitle("正在识别，请稍候");
        } else {
            builder.setDialogTitle("正在处理增值税票");
        }
        builder.show();
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                JniInputBean jb = new JniInputBean();
                jb.setDataIndex("0");
                jb.setDataFormat("0");
                jb.setDataDateLen(processData.length + "");
                inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
                optJson = MyGetJsonUtils.getOperTypeJson(9);
                JniOperInfo jp = new JniOperInfo();
                jp.setOcrType(type);
                jp.setOcrDpi("200");
                jp.setModID(app.getModId());
                LogUtil.i("modid:" + app.getModId());
                jp.setConfig_path(ConfigUtils.PHONEPATH);
                // OCR is operation type 9 with the given type, dpi 200, modId and config path.
                optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jp, 9);
                byte[] strOCRJni;
                if (type.equals("6")) {
                    strOCRJni = jni.TC_PhotoIO_Oper(roteData, inputJson, optJson, optInfoJson0);
                } else {
                    LogUtil.d("数据   inputJson：" + inputJson + " optJson  " + optJson + "   optInfoJson0   " + optInfoJson0);
                    strOCRJni = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
                }
                jniRst = ParserJniOcrRst.getJniRst(strOCRJni);
                // On a null or failed parse the dialog is dismissed. afterProcess then runs from
                // this worker thread rather than through runOnUiThread.
                if (jniRst == null) {
                    runOnUiThread(new Runnable() {  //主线程刷新
                        @Override
                        public void run() {
                            builder.dismiss();
                        }
                    });
                    afterProcess();
                    return;
                }
                if (jniRst.getErrorCode() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            builder.dismiss();
                        }
                    });
                    afterProcess();
                    return;
                }
                final JniRstBeanList jrb = jniRst.getJniRstJson();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        afterProcess();
                        builder.dismiss();
                        List ocrLinesBeanList = new ArrayList<>();
                        // Collects line beans 1 to 30 from the OCR reply for the result screen.
                        for (int i = 1; i <= 30; i++) {
                            ocrLinesBeanList.add(ParserJniOcrRst.getLinesBean(jrb, i));
                        }

                        pattern_sn = ((JniRstBean) jniRst.getJniRstJson().getDataList().get(0)).pattern_sn;

                        Intent intent;
                        // Routes by type: "6" opens the train-ticket screen with roteData, "101"
                        // the A4 screen, and anything else the VAT screen. The chosen bytes are
                        // shared through ConfigUtils.processdate.
                        if (type == "6") {
                            ConfigUtils.processdate = roteData;
                            intent = new Intent(ProcessPicActivity.this, HuoChePiaoOcrActivity.class);
                            intent.putExtra("uppage", FROMPAGE);
                            intent.putExtra("imgType", saveModel);
                        } else if (type == "101") {
                            ConfigUtils.processdate = processData;
                            intent = new Intent(ProcessPicActivity.this, A4OcrActivity.class);
                        } else {
                            ConfigUtils.processdate = processData;
                            intent = new Intent(ProcessPicActivity.this, OcrShowActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        // The detail list is attached only when a previous OCR result supplied
                        // one.
                        if (mDetailListBean != null && mDetailListBean.size() != 0) {
                            List<LinesBean> detailListBean = mDetailListBean;
                            bundle.putSerializable("detaillist", (Serializable) detailListBean);
                        }

                        bundle.putInt("angle", 0);
                        bundle.putInt("pattern_sn", pattern_sn);
                        bundle.putBoolean("isprocess", true);
                        bundle.putSerializable("ocrshowactivity_ocrlinesbeanlist", (Serializable) ocrLinesBeanList);
                        intent.putExtras(bundle);

                        startActivityForResult(intent, REQUESTCODE_OPENOCR);
                    }
                });


            }
        });


    }

    /**
     * 进入下一步拍摄
     */
    private void nextShoot() {
        // Checks the focus score of processData and either asks to re-capture or saves. saveData
        // also runs inside this ThreadPoolUtils task when the score passes.
        pv_process.start();
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("分数：" + getImageFocusScore());
                // A score below 2.0 triggers the warning. getImageFocusScore is called twice here,
                // once for the log and once for the check, so the native evaluation runs twice.
                if (getImageFocusScore() < 2.0) { //判断清晰度得分
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                            builder.setDialogTitle("图片质量较差，建议重新采集");
                            builder.setLeftButton("重新采集", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                }
                            });
                            // Choosing "save" anyway posts finish and then calls saveData on the
                            // UI thread.
                            builder.setRightButton("保存", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                    app.setLastBmp(resultBitmap);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                    saveData(saveModel);
                                }
                            });

                            builder.show();
                            pv_process.stop();
                        }
                    });
                } else {
                    app.setLastBmp(resultBitmap);
                    saveData(saveModel);
                }
            }
        });
    }


    /**
     * 保存jpg图片
     */
    private void saveImage() {
        // Closes the duplicate dialog, then either returns the result to the calling app or saves
        // locally and navigates by FROMPAGE. mIsSaveIng blocks btn_done until the local path
        // resets it.
        mIsSaveIng = true;
        if (mFaPiaoYiCunZaiDialog != null && mFaPiaoYiCunZaiDialog.isShowing()) {
            mFaPiaoYiCunZaiDialog.dismiss();
        }
        CameraActivity.fromOherAppType = 0;
        if (app.isSecondApp()) {
            // For the calling app, the latest native output is written to a fixed file, and its
            // path and OCR lines are sent to the component named by CameraActivity.pkgName and
            // className.
            String path = "/mnt/sdcard/resultpic.jpg";
            FileUtils.saveByteArray(exifData, path);
            ComponentName cn = new ComponentName(CameraActivity.pkgName, CameraActivity.className);
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.putExtra("peltavanResult", path);
            intent.putExtra("peltavanJson", linesBeanList.toString());
            startActivity(intent);
            pv_process.stop();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pv_process.start();
                    finish();
                }
            });
        } else {
            // saveData runs on the caller's thread here, before navigating. It fills picPath,
            // which FROMPAGE 4 passes on to TaxInfoActivity.
            pv_process.start();
            saveData(saveModel);
            if (FROMPAGE != 1) {
                if (FROMPAGE == 2) {
                    //从目录相册进入跳转到目录相册
                    Intent intent1 = new Intent(this, DirPhotoActivity.class);
                    startActivity(intent1);
                } else if (FROMPAGE == 3) {
                    Intent intentBack = new Intent(this, UpPicActivity.class);
                    startActivity(intentBack);
                    app.isLogin();
                } else if (FROMPAGE == 4) {
                    Intent intent3 = new Intent(this, TaxInfoActivity.class);
                    intent3.putExtra(TaxInfoActivity.TAXIMAGEURL_TAG, picPath);
                    LogUtil.i("回传的路径:" + picPath);
                    startActivity(intent3);
                } else if (FROMPAGE == CameraActivity.FROMCOMPANYINFOBUSINESS || FROMPAGE == CameraActivity.FROMCOMPANYINFOTAX) {
                    Intent intent = new Intent(this, TaxInfoActivity.class);
                    startActivity(intent);
                }
            }
            // Clears the buffers shared through the app object. The added-image list is emptied
            // only for FROMPAGE 1.
            app.setProcessData(null);
            app.setOriginalData(null);
            app.setLastBmp(null);
            if (FROMPAGE == 1) {
                app.getAddImageList().clear();
            }
            Message msg = Message.obtain();
            msg.what = 6;
            handler.sendMessage(msg);
            mIsSaveIng = false;
        }
    }


    /**
     * 状态 0 原图 1 自动 2 彩色 3 黑白  4二值化
     *
     * @param model 保存的特征
     */
    private void changeThumModel(int model) {
        // Shows rendition model (0 to 4) and records it in saveModel. Cached bytes are decoded
        // directly; otherwise the controls are disabled and a ThreadPoolUtils task computes the
        // bytes and sends the matching handler message.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Card mode decodes at full size; other models use compressRate.
        if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 1 * compressRate;
        }
        resultBitmap = null;
        switch (model) {
            case 0:
                seekBar.setVisibility(View.GONE);
                tv_value.setVisibility(View.GONE);
                saveModel = 0;
                // The original rendition decodes processData, with rotateAngle applied.
                resultBitmap = BitmapFactory.decodeByteArray(processData, 0, processData.length, options);

                resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                iv_pic.setImageBitmap(resultBitmap);
                break;
            case 1:
                seekBar.setVisibility(View.GONE);
                tv_value.setVisibility(View.GONE);
                saveModel = 1;
                // Outside collection mode a non-null slot is reused. In collection mode the page's
                // file is reloaded and resized first, so the rendition belongs to the current
                // page.
                if (!mIsCaiJi && autoData != null) {  //如果是不采集且有值,直接显示,否则重新处理
                    resultBitmap = BitmapFactory.decodeByteArray(autoData, 0, autoData.length, options);

                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                } else {
                    pv_process.start();
                    beforeProcess();
                    ThreadPoolUtils.startThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsCaiJi) {
                                originalData = FileUtils.getByteArrayByPath(mImgPaths.get(mModelPos));
                                scaleOri(originalData);
                            }
                            getProcessJson(0);
                            Message m = Message.obtain();
                            m.what = 1;
                            // arg1 111 makes message 1 stop the spinner instead of rebuilding the
                            // thumbnails.
                            m.arg1 = 111;
                            handler.sendMessage(m);
                        }
                    });
                }
                break;
            case 2:
                seekBar.setVisibility(View.GONE);
                tv_value.setVisibility(View.GONE);
                saveModel = 2;
                //有值直接显示,否则重新处理
                if (!mIsCaiJi && strongData != null) {
                    resultBitmap = BitmapFactory.decodeByteArray(strongData, 0, strongData.length, options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                } else {
                    beforeProcess();
                    pv_process.start();
                    ThreadPoolUtils.startThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsCaiJi) {
                                originalData = FileUtils.getByteArrayByPath(mImgPaths.get(mModelPos));
                                scaleOri(originalData);
                            }
                            getProcessJson(1);
                            Message m = Message.obtain();
                            m.what = 2;
                            handler.sendMessage(m);
                        }
                    });
                }
                break;
            case 3:
                seekBar.setVisibility(View.GONE);
                tv_value.setVisibility(View.GONE);
                saveModel = 3;
                if (!mIsCaiJi && lightData != null) {
                    resultBitmap = BitmapFactory.decodeByteArray(lightData, 0, lightData.length, options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                } else {
                    pv_process.start();
                    beforeProcess();
                    ThreadPoolUtils.startThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsCaiJi) {
                                originalData = FileUtils.getByteArrayByPath(mImgPaths.get(mModelPos));
                                scaleOri(originalData);
                            }

                            getProcessJson(2);
                            Message m = Message.obtain();
                            m.what = 3;
                            handler.sendMessage(m);
                        }
                    });
                }

                break;
            case 4:
                // Only the binary mode shows the threshold bar, and its computation reads the
                // current tv_value.
                seekBar.setVisibility(View.VISIBLE);
                tv_value.setVisibility(View.VISIBLE);
                saveModel = 4;
                if (!mIsCaiJi && binaryData != null) {
                    resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                } else {
                    pv_process.start();
                    beforeProcess();
                    ThreadPoolUtils.startThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsCaiJi) {
                                originalData = FileUtils.getByteArrayByPath(mImgPaths.get(mModelPos));
                                scaleOri(originalData);
                            }

                            getProcessJson(3, Float.parseFloat(tv_value.getText().toString()));
                            Message m = Message.obtain();
                            m.what = 8;
                            handler.sendMessage(m);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Message codes: 110 is the duplicate result, 0 to 3 and 8 display a rendition, 4 is an
     * animation frame, 5 is the first display of processData, 6 is the save toast, and 7 means the
     * thumbnails are ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Card mode decodes at full size; other models use compressRate.
            if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
                opts.inSampleSize = 1 * 1;
            } else {
                opts.inSampleSize = 1 * compressRate;
            }

            switch (msg.what) {
                // From chaChong. With a duplicate, the reusable dialog offers save, details or
                // cancel. Without one, the second-app flow saves directly and the normal flow runs
                // the focus check in nextShoot.
                case 110:
                    if (mHasRepeat) {
                        if (mFaPiaoYiCunZaiDialog == null) {
                            mFaPiaoYiCunZaiDialog = new FaPiaoYiCunZaiDialog(ProcessPicActivity.this, R.style.dialog_tran, mCorruntDaiMa, mCorruntHaoMa);

                            mFaPiaoYiCunZaiDialog.setOnListener(new FaPiaoYiCunZaiDialog.setOnQuedingClikeListener() {
                                @Override
                                public void onQuedingClikeListener() {
                                    saveImage();
                                }

                            }, new FaPiaoYiCunZaiDialog.setOnXiangQingClikeListener() {
                                @Override
                                public void onXiangQingClikeListener() {
                                    mIsSaveIng = false;
                                    // Details opens the duplicate screen with the latest native
                                    // output and the duplicate's code, number and pool id, under
                                    // request code 20020.
                                    Intent intent = new Intent(ProcessPicActivity.this, ChaChongXiangQingActivity.class);
                                    intent.putExtra("pic", exifData);
                                    intent.putExtra("haoma", mCorruntHaoMa);
                                    intent.putExtra("daima", mCorruntDaiMa);
                                    intent.putExtra("poolId", PoolImageId);
                                    startActivityForResult(intent, 20020);
                                    if (mFaPiaoYiCunZaiDialog.isShowing()) {
                                        mFaPiaoYiCunZaiDialog.dismiss();
                                    }
                                }
                            }, new FaPiaoYiCunZaiDialog.setQuXiaoClikeListener() {
                                @Override
                                public void onXiangQingClikeListener() {
                                    mIsSaveIng = false;
                                    mFaPiaoYiCunZaiDialog.dismiss();
                                }
                            });
                        }
                        mFaPiaoYiCunZaiDialog.show();
                        if (mProDialog.isShowing())
                            mProDialog.dismiss();
                    } else {
                        if (mProDialog.isShowing())
                            mProDialog.dismiss();
                        if (app.isSecondApp()) {
                            saveImage();
                        } else {
                            nextShoot();
                        }
                    }
                    break;
                // Displays processData without rotation and re-enables the controls.
                case 0:
                    pv_process.stop();
                    afterProcess();
                    iv_old.setVisibility(View.GONE);
                    if (mIsCaiJi) {
                        mVp_Img.setVisibility(View.VISIBLE);
                    } else {
                        iv_pic.setVisibility(View.VISIBLE);
                    }
                    resultBitmap = BitmapFactory.decodeByteArray(processData, 0, processData.length, opts);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                    break;
                // Displays autoData. An empty or null result means the auto step failed, so the
                // user is sent back to capture after the native config reloads.
                case 1:
                    saveModel = 1;
                    if (autoData == null || autoData.length == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProcessPicActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("请重新采集");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ThreadPoolUtils.startThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JniUtils.loadConfig(PeltavanModuleInit.getPeltavanModule(), 8, phonePath, jni);
                                    }
                                });
                                reShootDialog.dismiss();
                                finish();
                            }
                        });
                        reShootDialog = builder.create();
                        reShootDialog.setCancelable(false);
                        reShootDialog.setCanceledOnTouchOutside(false);
                        reShootDialog.show();
                        return;
                    }
                    resultBitmap = BitmapFactory.decodeByteArray(autoData, 0, autoData.length, opts);

                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                    iv_old.setVisibility(View.GONE);
                    if (mIsCaiJi) {
                        mVp_Img.setVisibility(View.VISIBLE);
                    } else {
                        iv_pic.setVisibility(View.VISIBLE);
                    }
                    // Only the first display, without arg1 111, goes on to build the thumbnails; a
                    // user-triggered recompute just stops the spinner.
                    if (msg.arg1 != 111) {
                        //显示完一张之后显示剩下的图
                        getAllModelThum();
                    } else {
                        pv_process.stop();
                        afterProcess();
                    }
                    break;
                case 2:
                    pv_process.stop();
                    afterProcess();
                    iv_old.setVisibility(View.GONE);
                    if (mIsCaiJi) {
                        mVp_Img.setVisibility(View.VISIBLE);
                    } else {
                        iv_pic.setVisibility(View.VISIBLE);
                    }

                    resultBitmap = BitmapFactory.decodeByteArray(strongData, 0, strongData.length, opts);

                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                    break;
                case 3:
                    pv_process.stop();
                    afterProcess();
                    iv_old.setVisibility(View.GONE);
                    if (mIsCaiJi) {
                        mVp_Img.setVisibility(View.VISIBLE);
                    } else {
                        iv_pic.setVisibility(View.VISIBLE);
                    }
                    resultBitmap = BitmapFactory.decodeByteArray(lightData, 0, lightData.length, opts);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                    break;
                // One animation frame resets the old preview. On frame 16 the animation flags
                // itself done and either waits for the worker or shows resultBitmap and builds the
                // thumbnails.
                case 4:
                    iv_old.setImageBitmap(originalBitmap);
                    LogUtil.e("animCount===" + animCount);
                    // animCount is incremented after this check, so the first frame sees 1 and the
                    // sixteenth sees 16.
                    if (animCount == 16) {
                        isPostHandler = true;
                        if (!isFinished) {
                            pv_process.start();
                        } else {
                            iv_pic.setImageBitmap(resultBitmap);
                            if (mIsCaiJi) {
                                photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                            }

                            iv_old.setVisibility(View.GONE);
                            if (mIsCaiJi) {
                                mVp_Img.setVisibility(View.VISIBLE);
                            } else {
                                iv_pic.setVisibility(View.VISIBLE);
                            }
                            getAllModelThum();
                        }
                    }
                    animCount++;
                    break;
                // Shows processData turned by 90 when the crop finished before the animation, then
                // builds the thumbnails.
                case 5:
                    if (processData != null) {
                        resultBitmap = BitmapFactory.decodeByteArray(processData, 0, processData.length, opts);
                    }
                    if (resultBitmap != null)
                        resultBitmap = Bimp.rotaingImageView(90, resultBitmap);
                    pv_process.stop();
                    iv_pic.setVisibility(View.VISIBLE);
                    iv_pic.setImageBitmap(resultBitmap);
                    getAllModelThum();
                    break;
                case 6:
                    Toast.makeText(ProcessPicActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    pv_process.stop();
                    break;

                // Thumbnails are ready. On the first build (arg1 other than 110) the strip is
                // toggled into view.
                case 7:
                    iv_ori.setImageBitmap(oriThumBmp);
                    iv_auto.setImageBitmap(autoThumBmp);
                    iv_lighter.setImageBitmap(lighterThemBmp);
                    iv_stronger.setImageBitmap(strongerThumBmp);
                    iv_binary.setImageBitmap(binaryThumBmp);
                    if (msg.arg1 != 110)
                        changeShowLLThum(false);
                    pv_process.stop();
                    afterProcess();
                    LogUtil.i("处理缩略图的结束时间：" + System.currentTimeMillis());
                    break;

                // Displays binaryData after a threshold change or a binary recompute.
                case 8:
                    pv_process.stop();
                    afterProcess();
                    iv_old.setVisibility(View.GONE);
                    if (mIsCaiJi) {
                        mVp_Img.setVisibility(View.VISIBLE);
                    } else {
                        iv_pic.setVisibility(View.VISIBLE);
                    }
                    resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, opts);

                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
                    iv_pic.setImageBitmap(resultBitmap);
                    if (mIsCaiJi) {
                        photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                    }
                    break;
            }
        }
    };

    /**
     * Turns the shown image and all five thumbnails by 90 in a ThreadPoolUtils task and updates
     * rotateAngle to match, then posts the views and re-enables the controls.
     */
    private void rotateRight() {
        beforeProcess();
        pv_process.start();
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                // Wraps past 360 back to 90, so four presses from 90 go 180, 270, 360 and then 90.
                rotateAngle += 90;
                if (rotateAngle > 360) {
                    rotateAngle = 90;
                }
                resultBitmap = Bimp.rotaingImageView(90, resultBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_pic.setImageBitmap(resultBitmap);
                        if (mIsCaiJi) {
                            photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                        }
                    }
                });
                oriThumBmp = Bimp.rotaingImageView(90, oriThumBmp);
                autoThumBmp = Bimp.rotaingImageView(90, autoThumBmp);
                strongerThumBmp = Bimp.rotaingImageView(90, strongerThumBmp);
                lighterThemBmp = Bimp.rotaingImageView(90, lighterThemBmp);
                binaryThumBmp = Bimp.rotaingImageView(90, binaryThumBmp);

                //更新ui
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_ori.setImageBitmap(oriThumBmp);
                        iv_auto.setImageBitmap(autoThumBmp);
                        iv_stronger.setImageBitmap(strongerThumBmp);
                        iv_lighter.setImageBitmap(lighterThemBmp);
                        iv_binary.setImageBitmap(binaryThumBmp);
                        pv_process.stop();
                        afterProcess();
                    }
                });
            }
        });
    }

    /**
     * Turns the shown image and thumbnails by -90 and lowers rotateAngle. Below 0 it wraps to 270,
     * so from 90 the sequence is 0 and then 270.
     */
    private void rotateLeft() {
        beforeProcess();
        pv_process.start();
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                resultBitmap = Bimp.rotaingImageView(-90, resultBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_pic.setImageBitmap(resultBitmap);
                        if (mIsCaiJi) {
                            photoViews.get(mModelPos).setImageBitmap(resultBitmap);
                        }
                    }

                });
                rotateAngle -= 90;
                if (rotateAngle < 0) {
                    rotateAngle = 270;
                }
                oriThumBmp = Bimp.rotaingImageView(-90, oriThumBmp);
                autoThumBmp = Bimp.rotaingImageView(-90, autoThumBmp);
                strongerThumBmp = Bimp.rotaingImageView(-90, strongerThumBmp);
                lighterThemBmp = Bimp.rotaingImageView(-90, lighterThemBmp);
                binaryThumBmp = Bimp.rotaingImageView(-90, binaryThumBmp);
                //更新ui
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_ori.setImageBitmap(oriThumBmp);
                        iv_auto.setImageBitmap(autoThumBmp);
                        iv_stronger.setImageBitmap(strongerThumBmp);
                        iv_lighter.setImageBitmap(lighterThemBmp);
                        iv_binary.setImageBitmap(binaryThumBmp);
                        pv_process.stop();
                        afterProcess();
                    }
                });
            }
        });
    }

    private void hideAllOptIv() {
        // Resets all five masks and labels to white before the caller highlights the chosen one.
        iv_hide1.setVisibility(View.GONE);
        iv_hide2.setVisibility(View.GONE);
        iv_hide3.setVisibility(View.GONE);
        iv_hide4.setVisibility(View.GONE);
        iv_hide5.setVisibility(View.GONE);
        tv_ori.setTextColor(Color.parseColor("#ffffff"));
        tv_auto.setTextColor(Color.parseColor("#ffffff"));
        tv_stronger.setTextColor(Color.parseColor("#ffffff"));
        tv_lighter.setTextColor(Color.parseColor("#ffffff"));
        tv_binaryzation.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 改变缩略图的显示与否
     *
     * @param isInit
     */
    private void changeShowLLThum(final Boolean isInit) {
        // Toggles the thumbnail strip. Hiding slides it up and fades it out while the image grows
        // back to full size; showing does the reverse and shrinks the image to 78%. With isInit
        // true, the hide animation plays but the strip stays VISIBLE.
        if (ll_thum.getVisibility() == View.VISIBLE) {
            AnimationSet animationSetA = new AnimationSet(true);
            animationSetA.addAnimation(disappearAnimation);
            animationSetA.addAnimation(hideAnimation);
            // The listener is set again on the shared animation object at each call, replacing the
            // previous one.
            disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isInit) {
                        ll_thum.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animationSetA.setDuration(500);
            ll_thum.startAnimation(animationSetA);
            // The scale pivot is the horizontal centre and the bottom edge, so the image shrinks
            // toward the bottom of its parent.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.78f, 1.0f, 0.78f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            rl_iv.startAnimation(scaleAnimation);
        } else {
            AnimationSet animationSetB = new AnimationSet(true);
            animationSetB.addAnimation(appearAnimation);
            animationSetB.addAnimation(showAnimation);
            appearAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Returning to the strip while the binary mode is chosen brings back the
                    // threshold bar.
                    if (saveModel == 4) {
                        seekBar.setVisibility(View.VISIBLE);
                        tv_value.setVisibility(View.VISIBLE);
                    }
                    ll_thum.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animationSetB.setDuration(500);
            ll_thum.startAnimation(animationSetB);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.78f, 1.0f, 0.78f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            rl_iv.startAnimation(scaleAnimation);
        }
    }

    /**
     * 弹出标签选择窗口
     */
    private void addTag() {
        // Clears the popup position and shows a new popup around the shared tag view at the bottom
        // of rl_camera.
        selectPosition = -1;
        popWin = new TagPopupWindow(this, popTagView);
        popWin.showAtLocation((View) findViewById(R.id.rl_camera), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 标签点击事件
     */
    AdapterView.OnItemClickListener mostUseListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Tapping the selected tag again deselects it; tapping another tag selects it.
            // Clearing the other two adapters keeps exactly one tag selected across the three
            // grids.
            selectTagId = useMostTagList.get(position).getId();
            if (selectTagId == useMostTagAdapter.getSelectId()) {
                useMostTagAdapter.setSelectId(-1);
                isTagShow = false;
            } else {
                useMostTagAdapter.setSelectId(selectTagId);
                isTagShow = true;
            }
            systemTagAdapter.setSelectId(-1);
            customTagAdapter.setSelectId(-1);
            customTagAdapter.notifyDataSetChanged();
            useMostTagAdapter.notifyDataSetChanged();
            systemTagAdapter.notifyDataSetChanged();
            // After 50 ms the label under the image shows or hides the tag name and the popup
            // closes.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(50);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isTagShow) {
                                    tv_processpic_tag.setVisibility(View.VISIBLE);
                                    tv_processpic_tag.setText(useMostTagList.get(position).getName());
                                } else {
                                    tv_processpic_tag.setVisibility(View.GONE);
                                    tv_processpic_tag.setText("");
                                }
                                popWin.dismiss();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    };
    /**
     * Same toggle logic as the most-used grid, applied to system tags.
     */
    AdapterView.OnItemClickListener systemTagListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            selectTagId = systemTagList.get(position).getId();
            if (selectTagId == systemTagAdapter.getSelectId()) {
                systemTagAdapter.setSelectId(-1);
                isTagShow = false;
            } else {
                systemTagAdapter.setSelectId(selectTagId);
                isTagShow = true;
            }
            customTagAdapter.setSelectId(-1);
            useMostTagAdapter.setSelectId(-1);
            customTagAdapter.notifyDataSetChanged();
            useMostTagAdapter.notifyDataSetChanged();
            systemTagAdapter.notifyDataSetChanged();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(50);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isTagShow) {
                                    tv_processpic_tag.setVisibility(View.VISIBLE);
                                    tv_processpic_tag.setText(systemTagList.get(position).getName());
                                } else {
                                    tv_processpic_tag.setVisibility(View.GONE);
                                    tv_processpic_tag.setText("");
                                }
                                popWin.dismiss();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    };
    AdapterView.OnItemClickListener customTagListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The cell after the last custom tag opens the "new tag" input dialog instead of
            // selecting.
            if (position == customTagList.size()) {
                builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_TWOBTN);
                builder.setDialogTitle("新建标签");
                builder.setDialogContent("输入标签名");
                builder.setDialogHint("请输入标签名");
                builder.setTypeInfoSinglebtn();
                builder.setEtListener(getApplicationContext());
                //给ET获取焦点

                builder.setRightButton("添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = builder.getInputStr();
                        // A new name must be non-empty, at most 4 characters, not only whitespace,
                        // and not already in the tag table. After an insert, the custom and
                        // most-used lists are reloaded.
                        if (!TextUtils.isEmpty(name) && name.length() <= 4 && name.trim().length() != 0) {
                            if (imageTagDao.queryExist(name) != 0) {
                                Toast.makeText(ProcessPicActivity.this, "标签名重复", Toast.LENGTH_SHORT).show();
                            } else {
                                ImageTag tag = new ImageTag();
                                tag.setName(name);
                                tag.setCustom(true);
                                imageTagDao.add(tag);
                                //更新标签内容
                                customTagList = imageTagDao.getCustomTag();
                                customTagAdapter.setTagList(customTagList);
                                customTagAdapter.notifyDataSetChanged();
                                useMostTagList = imageTagDao.getMostUseTag();
                                useMostTagAdapter.setTagList(useMostTagList);
                                useMostTagAdapter.notifyDataSetChanged();
                                builder.dismiss();
                            }
                        } else {
                            Toast.makeText(ProcessPicActivity.this, "请输入4个以内的数字、字母或者汉字", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            } else {
                // An existing custom tag uses the same single-selection toggle as the other grids.
                selectTagId = customTagList.get(position).getId();
                if (selectTagId == customTagAdapter.getSelectId()) {
                    customTagAdapter.setSelectId(-1);
                    isTagShow = false;
                } else {
                    customTagAdapter.setSelectId(selectTagId);
                    isTagShow = true;
                }
                systemTagAdapter.setSelectId(-1);
                useMostTagAdapter.setSelectId(-1);
                customTagAdapter.notifyDataSetChanged();
                useMostTagAdapter.notifyDataSetChanged();
                systemTagAdapter.notifyDataSetChanged();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isTagShow) {
                                        tv_processpic_tag.setVisibility(View.VISIBLE);
                                        tv_processpic_tag.setText(customTagList.get(position).getName());
                                    } else {
                                        tv_processpic_tag.setVisibility(View.GONE);
                                        tv_processpic_tag.setText("");
                                    }
                                    popWin.dismiss();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };

    /**
     * 设置标签长按监听
     */
    private AdapterView.OnItemLongClickListener useMostLongListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Only custom tags in the most-used grid can be renamed or deleted; system tags just
            // get a toast.
            if (useMostTagList.get(position).isCustom()) {
                builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_THREEBTN);
                builder.setDialogTitle("编辑标签");
                builder.setTypeInfoSinglebtn();
                builder.setEtListener(getApplicationContext());
                //给ET获取焦点
                builder.setDialogHint("请输入标签名");
                builder.setInputStr(useMostTagList.get(position).getName());
                builder.setLeftButton("重命名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = builder.getInputStr();
                        // A rename needs a non-empty name of at most 4 characters. It counts as a
                        // duplicate only when the name exists and differs from the tag's current
                        // name, so keeping the same name is allowed.
                        if (!TextUtils.isEmpty(name) && name.length() <= 4) {
                            if (imageTagDao.queryExist(name) != 0 && !name.equals(useMostTagList.get(position).getName())) {
                                Toast.makeText(ProcessPicActivity.this, "标签名重复", Toast.LENGTH_SHORT).show();
                            } else {
                                //更新标签内容
                                ImageTag tag = useMostTagList.get(position);
                                tag.setName(name);
                                imageTagDao.updateTag(tag);
                                customTagList = imageTagDao.getCustomTag();
                                customTagAdapter.setTagList(customTagList);
                                customTagAdapter.notifyDataSetChanged();
                                useMostTagList = imageTagDao.getMostUseTag();
                                useMostTagAdapter.setTagList(useMostTagList);
                                useMostTagAdapter.notifyDataSetChanged();
                                // If the renamed tag is the selected one, the label under the
                                // image gets the new name.
                                if (tag.getId() == selectTagId) {
                                    tv_processpic_tag.setText(name);
                                }
                                builder.dismiss();

                            }
                        } else {
                            Toast.makeText(ProcessPicActivity.this, "请输入小于4个数字汉字或者字母", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setRightButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageTag tag = useMostTagList.get(position);
                        // A tag is deleted only when no image uses it. The label under the image
                        // is hidden in either case of selection.
                        if (tag.getPoolImages() == null || tag.getPoolImages().size() == 0) {
                            imageTagDao.deleteTag(tag);
                            if (tag.getId() == selectTagId) {
                                isTagShow = false;
                            }
                            customTagList = imageTagDao.getCustomTag();
                            customTagAdapter.setTagList(customTagList);
                            customTagAdapter.notifyDataSetChanged();
                            useMostTagList = imageTagDao.getMostUseTag();
                            useMostTagAdapter.setTagList(useMostTagList);
                            useMostTagAdapter.notifyDataSetChanged();
                            tv_processpic_tag.setVisibility(View.GONE);
                            builder.dismiss();
                        } else {
                            Toast.makeText(ProcessPicActivity.this, "有影像使用此标签，不能删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            } else {
                Toast.makeText(ProcessPicActivity.this, "系统标签不可删除", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };
    private AdapterView.OnItemLongClickListener customLongListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                       long id) {
            // The extra "new tag" cell ignores long presses. Only real custom tags open the rename
            // and delete dialog.
            if (position != customTagList.size()) {
                builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_THREEBTN);
                builder.setDialogTitle("编辑标签");
                builder.setDialogHint("请输入标签名");
                builder.setInputStr(customTagList.get(position).getName());
                builder.setLeftButton("重命名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = builder.getInputStr();
                        if (!TextUtils.isEmpty(name) && name.length() <= 4) {
                            if (imageTagDao.queryExist(name) != 0 && !name.equals(customTagList.get(position).getName())) {
                                Toast.makeText(ProcessPicActivity.this, "标签名重复", Toast.LENGTH_SHORT).show();
                            } else {
                                //更新标签内容
                                ImageTag tag = customTagList.get(position);
                                tag.setName(name);
                                imageTagDao.updateTag(tag);
                                customTagList = imageTagDao.getCustomTag();
                                customTagAdapter.setTagList(customTagList);
                                customTagAdapter.notifyDataSetChanged();
                                useMostTagList = imageTagDao.getMostUseTag();
                                useMostTagAdapter.setTagList(useMostTagList);
                                useMostTagAdapter.notifyDataSetChanged();
                                builder.dismiss();

                            }
                        } else {
                            Toast.makeText(ProcessPicActivity.this, "请输入小于4个数字汉字或者字母", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setRightButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageTag tag = customTagList.get(position);
                        if (tag.getPoolImages() == null || tag.getPoolImages().size() == 0) {
                            imageTagDao.deleteTag(tag);
                            // Deleting the selected tag also clears the tag shown under the image.
                            if (tag.getId() == selectTagId) {
                                isTagShow = false;
                                tv_processpic_tag.setVisibility(View.GONE);
                            }
                            customTagList = imageTagDao.getCustomTag();
                            customTagAdapter.setTagList(customTagList);
                            customTagAdapter.notifyDataSetChanged();
                            builder.dismiss();
                        } else {
                            Toast.makeText(ProcessPicActivity.this, "有影像使用此标签，不能删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            }

            return true;
        }
    };

    /**
     * 计时操作
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick computes the time left as durationTime minus the time since login. With a
            // 300000 ms duration and 270500 ms elapsed, 29500 is left and the 30-second toast
            // shows.
            if (countTime) {
                apartTime = System.currentTimeMillis() - app.getLoginTimeMills();
                apartTime = durationTime - apartTime;
                if (app.isLogin()) {
                    // The chain re-posts itself only in the 30-second window and the final else.
                    // At expiry (0 to 1000 ms left) it shows the re-scan dialog, and below 0 it
                    // just clears the login flag; both end the chain.
                    if (apartTime <= 30000 && apartTime > 29000) {
                        Toast.makeText(ProcessPicActivity.this, "还有30秒", Toast.LENGTH_SHORT).show();
                        handler.postDelayed(this, 1000);
                    } else if (apartTime > 0 && apartTime < 1000) {
                        Toast.makeText(ProcessPicActivity.this, "倒计时为0,请重新扫描", Toast.LENGTH_SHORT).show();
                        app.setIsLogin(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProcessPicActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("条码过时，是否重新扫描");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                overTimeDialog.dismiss();

                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                overTimeDialog.dismiss();
                                Intent intent = new Intent(ProcessPicActivity.this, CaptureActivity.class);
                                intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMScanUp);
                                startActivity(intent);
                                finish();
                            }
                        });
                        overTimeDialog = builder.create();
                        overTimeDialog.setCancelable(false);
                        overTimeDialog.setCanceledOnTouchOutside(false);
                        overTimeDialog.show();
                    } else if (apartTime < 0) {
                        app.setIsLogin(false);
                    } else {
                        handler.postDelayed(this, 1000);
                    }

                }
            }

        }
    };

    private float getImageFocusScore() {
        // Evaluates processData with operation type 7 (quality type 3, document type 8) and
        // returns the focus score parsed from the reply JSON.
        JniInputBean jb1 = new JniInputBean();
        jb1.setDataIndex("0");
        jb1.setDataFormat("0");
        jb1.setDataDateLen(processData.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb1);
        optJson = MyGetJsonUtils.getOperTypeJson(7);
        JniOperInfo jp = new JniOperInfo();
        jp.setEvaQualityType("3");
        jp.setDocType("8");

        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jp, 7);
        byte[] strJni = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
        return MyUtils.get2FloatFromString(processTestFocusRst(strJni, 6));
    }

    private String processTestFocusRst(byte[] dataResult, int chosePb) {

        // Reads the reply header in the same layout as processResult but parses only the JSON part
        // with Gson. The focus score comes from the first data item as an ImageScore.
        byte[] process = dataResult;
        byte[] intjsonData = null;
        byte[] jsonInfo = null;
        String jsonInfoStr = "";

        MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(process, 0, 8));

        intjsonData = MyProcessResultUtils.subBytes(process, 8, 16);
        int jsonDataInt = MyProcessResultUtils.toInt2(intjsonData);
        LogUtil.i("ocr intjsonData = " + jsonDataInt);

        jsonInfo = MyProcessResultUtils.subBytes(process, 24, jsonDataInt);

        try {
            jsonInfoStr = new String(jsonInfo, "UTF-8");
            LogUtil.i("testimg", "ocr jsonInfoStr = " + jsonInfoStr);

            ImageTest mImageTest = new Gson().fromJson(jsonInfoStr, ImageTest.class);
            LogUtil.i("testimg", mImageTest.toString());
            ImageScore mImageScore = (ImageScore) mImageTest.getDataList().get(0);
            LogUtil.i("testimg", "解析出来的结果是：" + mImageScore.toString());
            return mImageScore.getFocusScore();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported unsupported; the empty string then goes to
        // MyUtils.get2FloatFromString.
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while serving another app clears that flag and reopens the caller's component
        // before closing. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (app.isSecondApp()) {
                app.setSecondApp(false);
                ComponentName cn1 = new ComponentName(CameraActivity.pkgName, CameraActivity.className);
                Intent intent1 = new Intent();
                intent1.setComponent(cn1);
                startActivity(intent1);
                finish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * Selects the bytes for the chosen model, writes local copies, and uploads originalData in 50
     * MiB chunks. It blocks its calling thread with a native rotation call and a 600 ms sleep per
     * chunk. Each successful chunk reply calls uploadSuccess.
     */
    public void saveData(int currentModel) {
        byte[] saveData = null;
        // Models 0 to 4 map to processData, autoData, strongData, lightData and binaryData; any
        // other value leaves saveData null.
        if (currentModel == 0) {
            saveData = processData;
        } else if (currentModel == 1) {
            saveData = autoData;
        } else if (currentModel == 2) {
            saveData = strongData;
        } else if (currentModel == 3) {
            saveData = lightData;
        } else if (currentModel == 4) {
            saveData = binaryData;
        }
        FileUtils.saveByteArray(saveData, new File(getFilesDir(), "oripic.jpg").getAbsolutePath());

        // The list thumbnail is resultBitmap scaled to 15%, so a 1632×1224 display bitmap becomes
        // about 245×184, then turned by angle.
        Matrix matrix1 = new Matrix();
        matrix1.postScale(0.15f, 0.15f);
        Bitmap scaledBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix1, true);

        Bitmap alpha = Bimp.rotaingImageView(angle, scaledBitmap);
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(getFilesDir(), "ori_" + name);
        File file1 = new File(getFilesDir(), "thum_" + name);
        picPath = file.getAbsolutePath();

        String thum_picPath = file1.getAbsolutePath();

        // VAT pictures with template 6 or 7 get a _pattern_sn_ suffix on both file names.
        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            if (pattern_sn == 7) {
                picPath = picPath + "_pattern_sn_7";
                thum_picPath = thum_picPath + "_pattern_sn_7";
            } else if (pattern_sn == 6) {
                picPath = picPath + "_pattern_sn_6";
                thum_picPath = thum_picPath + "_pattern_sn_6";
            }
        }

        // rotateImageData also overwrites the saveModel slot and exifData with the rotated bytes,
        // so the file written next holds the rotated image.
        byte[] rotateData = rotateImageData(saveData);

        FileUtils.saveByteArray(exifData, picPath);

        FileUtils.saveByteArray(Bimp.Bitmap2Bytes(alpha), thum_picPath);


        final String mytecrun = SharedPreferencesUtils.getStringDate(MyConstant.MY_ZENRERIX);
        final String uploadBatchId = SharedPreferencesUtils.getStringDate(MyConstant.MY_BATCHID);
        final String mysn = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        final String myflag = SharedPreferencesUtils.getStringDate(MyConstant.MY_FLAG);

        showLoadDialog("正在保存，请稍候");
        // The upload filename is the last path segment of picPath, such as ori_<millis>.jpg.
        int fileNameStartIdx = picPath.lastIndexOf("/");
        String filename = picPath.substring(fileNameStartIdx + 1);

        // Chunks are 52428800 bytes and the count is rounded up: 3000000 bytes give one chunk, and
        // 125829120 bytes give three (two full chunks and 20971520 bytes).
        int length1, size = 1024 * 1024 * 50;//每个分片大小 50M
        String md5String = "";
        long maxSize = -1;
        // picPath always contains ".jpg" here, so the image branch is taken. Its identifier is the
        // MD5 of the base64 of a 1/8-sampled decode of originalData, and the length is
        // originalData's.
        if (filename.contains(".pdf") || filename.contains(".ofd") || filename.contains(".xml")) {
            length1 = FileUtils.getByteArrayByPath(picPath).length;
            md5String = MD5Utils.getMD5String(FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(picPath)));
        } else if (filename.contains(".img") || filename.contains(".png") || filename.contains(".jpg") || filename.contains(".tiff") || filename.contains(".raw") || filename.contains(".bmp") || filename.contains(".psd")) {
            //图片类文件用原图计算md5
            length1 = originalData.length;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            if (originalData == null || originalData.length == 0) {
                closeLoadDialog();
                uploadFail("采集失败图像，请重新采集");
                return;
            }
            originalBitmap = BitmapFactory.decodeByteArray(originalData, 0, originalData.length, options);
            md5String = MD5Utils.getMD5String(Bimp.bitmapToBase64(originalBitmap));

        } else {
            length1 = FileUtils.getByteArrayByPath(picPath).length;
            md5String = MD5Utils.getMD5String(FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(picPath)));
        }
        if (length1 % size == 0)
            maxSize = length1 / size;//分片总数
        else
            maxSize = length1 / size + 1;

        final Bitmap finalThumBitmap = alpha;

        // The 600 ms sleep runs before every chunk, on the thread that called saveData.
        for (int chunkNum = 0; chunkNum < maxSize; chunkNum++) {


            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //切割文件
            int start;
            byte[] data = new byte[size];

            // The last chunk copies from chunkNum × size to the end and shrinks size to that
            // remainder; the first and middle chunks copy exactly size bytes. With a single chunk
            // this branch handles everything from offset 0.
            if (chunkNum == maxSize - 1) {  //最后一个分片数据处理
                start = size * chunkNum;
                size = length1 - start;
                data = new byte[size];
                int tag = 0;
                for (int i = start; i < length1; i++) {
                    data[tag++] = originalData[i];
                }
            } else if (chunkNum == 0) {
                for (int i = 0; i < size; i++) {
                    data[i] = originalData[i];
                }
                start = 0;
            } else {  //其余文件的分片数据处理
                start = chunkNum * size;
                int tag = 0;
                for (int i = start; i < (chunkNum + 1) * size; i++) {
                    data[tag++] = originalData[i];
                }
            }

            String URL = MyConstant.MYIP + "tims-public-cloud/scan/upload";
            String appVersion = AppUtils.getVersion(getApplicationContext());
            LogUtil.d("URL_ZENRERIX", "获取分片起始位：" + start + " 分片号 : " + chunkNum + "  l分片长度 " + maxSize + "  分片大小 " + size + "  文件大小  " + length1 + "  data " + data.length + " md5String  " + md5String + "   ");
            // Form fields follow a chunked-upload scheme: a 1-based chunk number, this chunk's
            // size, the total size and count, the MD5 identifier, and fresh UUIDs for file_id and
            // busiSerialNo, plus batch and device information from preferences.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("chunkNumber", "" + (chunkNum + 1))// 分片号
                    .addFormDataPart("chunkSize", "" + size)  // 每块大小，单位是byte
                    .addFormDataPart("currentChunkSize", "" + size)  // 本次块上传的大小
                    .addFormDataPart("totalSize", "" + length1)  // 文件的总大小
                    .addFormDataPart("identifier", md5String)  // 唯一标识
                    .addFormDataPart("filename", filename)  // 文件名
                    .addFormDataPart("totalChunks", "" + maxSize)
                    .addFormDataPart("file_name", filename)
                    .addFormDataPart("file_id", UUid.getUuuid())
                    .addFormDataPart("busiSerialNo", "ANDROID_" + UUid.getUuuid())
                    .addFormDataPart("systemFlag", "01")
                    .addFormDataPart("upload_batch_id", uploadBatchId)
                    .addFormDataPart("zenrerix", mytecrun)
                    .addFormDataPart("device_type", "5")
                    .addFormDataPart("os_info", "Android")
                    .addFormDataPart("client_server_version", appVersion)
                    .addFormDataPart("file", filename, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data))
                    .build();
            SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
            Request request = new Request.Builder()
                    .url(URL)
                    .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                    .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                    .post(requestBody)
                    .build();
            // A new OkHttp client with 30-second connect and read timeouts is built for each
            // chunk.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(new LoggerInterceptor(null))
                    .build();

            Call call = okHttpClient.newCall(request);
            final byte[] finalSaveData = rotateData;
            final String finalThumPath = thum_picPath;
            // The reply arrives on OkHttp's callback thread. Both outcomes close the loading
            // dialog; failures toast and close the screen through uploadFail.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    LogUtil.e("/tims-public-cloud/scan/upload----" + e.getMessage());
                    closeLoadDialog();
                    uploadFail(e.getMessage());

                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    closeLoadDialog();
                    try {
                        if (!response.equals("") && !response.equals(null)) {
                            LogUtil.e("/tims-public-cloud/scan/upload----" + response.body().toString());
                            // The body is parsed with fastjson. Only code "200" counts as success;
                            // otherwise the server's msg, or a default text, is shown.
                            JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("200")) {
                                uploadSuccess(finalThumBitmap, finalThumPath, finalSaveData);
                            } else {
                                if (!StringUtils.isEmpty(msg)) {
                                    uploadFail(msg);
                                } else {
                                    uploadFail("保存失败");
                                }
                            }

                        } else {
                            uploadFail("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadFail(e.getMessage());
                    }

                }
            });

        }

    }


    private void uploadFail(final String msg) {
        // Shows the message and closes the screen, on the UI thread because callers include OkHttp
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ProcessPicActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Fills tempImage1 from the screen state, writes EXIF into the rotated bytes, stores the image
     * and any detail lines through the DAOs, and computes the stored rotation. It then notifies
     * subscribers and closes the screen.
     */
    private void uploadSuccess(Bitmap thumBitmap, final String finalThumPath, byte[] finalSaveData) {
        //保存图片信息到数据库
        tempImage1.setThumPath(finalThumPath);
        tempImage1.setPoolDir(currentPoolDir);
        tempImage1.setPicType(CameraActivity.currentModel);
        tempImage1.setName(System.currentTimeMillis() + ".jpg");
        tempImage1.setDate(new Date());
        tempImage1.setBarCodeNew(codeResult);
        if (!TextUtils.isEmpty(et_title.getText().toString().trim())) {
            tempImage1.setImageTitle(et_title.getText().toString());
        } else {
            tempImage1.setImageTitle("");
        }
        //图片有加标签的数据库存储
        if (isTagShow) {
            // A selected tag gets its image count raised by one before being linked to the image.
            ImageTag tag = imageTagDao.getImageTagById(selectTagId);
            tag.setImageNum(tag.getImageNum() + 1);
            imageTagDao.updateTag(tag);
            tempImage1.setImageTag(tag);
        }

        if (mTianJia) {
            tempImage1.setUpload(true);

        }
        //判断来源页面
        if (FROMPAGE == CameraActivity.FROMUPPAGER) {
            tempImage1.setUpload(true);
        } else if (FROMPAGE == CameraActivity.FROMCOMPANYINFOBUSINESS) {
            tempImage1.setCompanyInfo(new CompanyInfoDao(this).getCompanyInfoById(companpyinfoId));
            tempImage1.setCompanyType(PoolImage.BUSINESSTYPE);
        } else if (FROMPAGE == CameraActivity.FROMCOMPANYINFOTAX) {
            tempImage1.setCompanyInfo(new CompanyInfoDao(ProcessPicActivity.this).getCompanyInfoById(companpyinfoId));
            tempImage1.setCompanyType(PoolImage.TAXTYPE);
        }

        // Refreshes exifData with EXIF written into the rotated bytes, and fills tempImage1's
        // shooting fields.
        WriteExif(finalSaveData);
        if (exifData == null) {
            if (mProDialog == null ? false : mProDialog.isShowing()) {
                mProDialog.dismiss();
            }
        }
        app.setProcessData(exifData);
        poolImageDao.add(tempImage1);
        // Detail OCR lines are stored under their own PoolImage with the _detail path, inserted
        // before the lines are linked and then updated.
        if (mDetailListBean != null) {
            PoolImage poolImage = new PoolImage();
            poolImage.setPicPath(picPath + "_detail");
            poolImageDao.add(poolImage);
            PoolImage image = addDetailLinesBean(poolImage, mDetailListBean);
            poolImageDao.updateImage(image);
        }
        //保存所有图片信息
        tempImage1 = addLinesBean(tempImage1);

        tempImage1.setChecked(isChecked);

        tempImage1.setPicPath(picPath);
        // Unrotated VAT images store 90 and others 0. For example, one left press gives 450 - 90 =
        // 360 for VAT and 270 otherwise, and one right press gives 180 for VAT and 90 otherwise.
        if (left_click == 0 && right_click == 0) {
            if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                tempImage1.setRotateAngel(90);
            } else {
                tempImage1.setRotateAngel(0);
            }
        } else {
            if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                if (left_click > right_click) {
                    angle = 450 - ((left_click - right_click) % 4) * 90;
                    tempImage1.setRotateAngel(angle);
                } else {
                    angle = (right_click - left_click) * 90 + 90;
                    tempImage1.setRotateAngel(angle);
                }
            } else {
                if (left_click > right_click) {
                    angle = 360 - ((left_click - right_click) % 4) * 90;
                    tempImage1.setRotateAngel(angle);
                } else {
                    angle = (right_click - left_click) * 90;
                    tempImage1.setRotateAngel(angle);
                }
            }

        }
        tempImage1.setImgType(saveModel);
        poolImageDao.updateImage(tempImage1);
        // Adds the saved image to the app's list of newly added images.
        app.getAddImageList().add(tempImage1);


        if (mTianJia) {
            EventBus.getDefault().post(new MessageEvent(picPath));
        }
        // Clears the press counters so the next save starts from no extra rotation.
        this.right_click = 0;
        this.left_click = 0;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ProcessPicActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    private CustomDialogBuilder loadDialog;//保存时使用的加载框

    /**
     * Shows the wait dialog on the UI thread, since saveData may run on a worker.
     */
    private void showLoadDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                loadDialog.setDialogTitle(msg);
                LogUtil.i("errorCode", "弹出加载框");
                loadDialog.show();
            }
        });
    }

    private void closeLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null) {
                    // Dismisses only when the dialog is showing and the activity is neither
                    // finishing nor destroyed.
                    if (loadDialog.isShowing() && !ProcessPicActivity.this.isFinishing() && !ProcessPicActivity.this.isDestroyed()) {
                        loadDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 保存所有的图片的其他信息
     *
     * @param tempImage1
     * @return
     */
    private PoolImage addLinesBean(PoolImage tempImage1) {
        // Links every current OCR line to the given image and inserts it through LinesBeanDao. It
        // returns the field tempImage1, which is the object both callers pass in.
        LinesBeanDao linesDao = new LinesBeanDao(this);
        for (int i = 0; i < linesBeanList.size(); i++) {
            LinesBean bean = linesBeanList.get(i);
            bean.setPoolImage(tempImage1);

            linesDao.add(bean);
        }
        return this.tempImage1;
    }

    private PoolImage addDetailLinesBean(PoolImage poolImage, List<LinesBean> list) {

        // Links and inserts each detail line for the given image and returns that same image.
        LinesBeanDao linesDao = new LinesBeanDao(this);
        for (int j = 0; j < list.size(); j++) {
            LinesBean bean = list.get(j);
            bean.setPoolImage(poolImage);
            linesDao.add(bean);
        }
        return poolImage;
    }

    /**
     * 导入exif信息
     *
     * @param data
     * @return
     */
    private byte[] WriteExif(byte[] data) {
        // Sends exifInfo's machine, time, dpi, location and coordinates with operation type 6. The
        // reply lands only in exifData, which is also saved to testexif.jpg and returned.
        String writeTime = TimeUtil.getExifTime(new Date());

        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(data.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        optJson = MyGetJsonUtils.getOperTypeJson(6);
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(exifInfo.getImageMachine(),
                exifInfo.getImageShootTime(), exifInfo.getImageDpi(), exifInfo.getImageLocation(), exifInfo.getImageLatitude(), exifInfo.getImageLongitude()), 6);
        processResult(jni.TC_PhotoIO_Oper(data, inputJson, optJson, optInfoJson0), 5);
        LogUtil.i("testexif11", "exifData的长度：" + exifData.length);

        FileUtils.saveByteArray(exifData, new File(getFilesDir(), "testexif.jpg").getAbsolutePath());

        // The stored shooting time is this save's time, and the dpi is fixed at 200. A null
        // location becomes a single space.
        tempImage1.setImageShootTime(writeTime);
        tempImage1.setImageDpi("200");
        tempImage1.setImageLatitude(exifInfo.getImageLatitude());
        tempImage1.setImageLongitude(exifInfo.getImageLongitude());
        tempImage1.setImageLocation(exifInfo.getImageLocation() == null ? " " : exifInfo.getImageLocation());
        tempImage1.setImageMachine(exifInfo.getImageMachine());

        LogUtil.i("testexif11111", exifInfo.getImageLatitude() + ":" + exifInfo.getImageLongitude() + " " + exifInfo.getImageLocation());

        return exifData;

    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, clears every pending handler message and runnable (which
        // stops the animation and the countdown), shuts down the page executor, and detaches the
        // GPS listeners.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        app.setSecondApp(false);
        handler.removeCallbacksAndMessages(null);
        if (singleThreadPool != null) {
            singleThreadPool.shutdown();
        }

        if (lm != null) {
            lm.removeUpdates(locationListener);
            lm.removeGpsStatusListener(listener);
        }
    }


    private byte[] rotateImageData(byte[] data) {
        // Rotates data by rotateAngle through operation type 4 and returns the result.
        JniInputBean jb = new JniInputBean();
        jb.setDataIndex("0");
        jb.setDataFormat("0");
        jb.setDataDateLen(data.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jb);
        optJson = MyGetJsonUtils.getOperTypeJson(4);
        // The native call receives 0 instead of 360, and the field keeps 0 afterwards.
        if (rotateAngle == 360) {
            rotateAngle = 0;
        }
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("0", rotateAngle + ""), 4);
        LogUtil.i("输入的报文是" + optInfoJson0);
        byte[] strOCRJni = jni.TC_PhotoIO_Oper(data, inputJson, optJson, optInfoJson0);
        // Because saveModel is passed as chosePb, the chosen slot is replaced by the rotated
        // bytes; for example, saveModel 2 replaces strongData.
        byte[] temResult = processResult(strOCRJni, saveModel);
        return temResult;
    }

    private Bitmap getThumImage(byte[] data, int num) {
        // Decodes data with the given sample size; num 4 gives a quarter of the width and height.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = num;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except the barcode scanner's clears the OCR lines before any new ones are
        // read.
        if (requestCode != REQUESTCODE_GETCODE) {
            linesBeanList.clear();
        }
        if (resultCode == RESULT_OK) {
            // The scanned code is stored here and shown by onResume, which runs next.
            if (requestCode == REQUESTCODE_GETCODE) {
                codeResult = data.getExtras().getString(CaptureActivity.CODERESULTTAG);
            } else if (requestCode == REQUESTCODE_OPENOCR || requestCode == ConstantRequestResult.PROCESS) {
                // An OCR result brings back its lines, detail lines, checked flag and template
                // number. The number is parsed only when the returned text is non-empty, and the
                // new lines are linked to tempImage1 at once.
                linesBeanList = (List<LinesBean>) data.getExtras().getSerializable("ocrshowactivity_ocrrst");
                mDetailListBean = (List<LinesBean>) data.getExtras().getSerializable("detail_list");
                isChecked = data.getBooleanExtra("ocrshowactivity_checked", false);
                String str = data.getStringExtra("ocrshowactivity_pattern_sn");
                if (!str.isEmpty()) {
                    pattern_sn = Integer.parseInt(str);
                }

                addLinesBean(tempImage1);
                LogUtil.i("返回的ocr集合长度：" + linesBeanList.size());
                LogUtil.i("返回的ocr集合:" + linesBeanList.toString());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }


        // Custom result codes: 10001 closes this screen, 11111 saves through the same path as
        // message 110 and closes, and 10101 records the train-ticket save flag and picture path.
        if (resultCode == 10001) {
            finish();
        } else if (resultCode == 11111) {
            if (app.isSecondApp()) {
                saveImage();
            } else {
                nextShoot();
            }
            Toast.makeText(ProcessPicActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (resultCode == 10101) {//火车票识别结束
            mHuoChePiaoHasSave = data.getBooleanExtra("save", false);
            mHuoChePic = data.getStringExtra("picpath");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent event) {
        // Any subscriber posting "rotateFinish" closes this screen on the main thread.
        if (event.getMessage().equals("rotateFinish")) {
            finish();
        }
    }
}
