/*
 * Shows the images marked for upload in a grid and lets the user check and remove them, open the
 * camera or the image pool, and send the images by one of three routes chosen in onClick. When
 * isSkipGZSDK is not 1, a hand-built binary HTTP body is posted to ipport; otherwise a SOAP
 * CMSaveForMobile call carries an XML document with OCR regions, or HttpUtils uploads the files in
 * the isYongyou and custom HTTP modes. upImageList, filled from PoolImageDao in initDate, is the
 * shared working set: background tasks and OkHttp callbacks shrink it, and the grid only receives
 * copies of it on the main thread through handler message 1. The counters sendNum, successNum,
 * failNum and allNum persist across the per-image AsyncTasks, decide when the result dialog
 * appears, and are then reset. A self-reposting runnable counts down the login validity every
 * second while countTime is true.
 */
package com.peltavan.imagepool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.adapter.UpPicAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.ExifInfo;
import com.peltavan.imagepool.bean.ExtBean;
import com.peltavan.imagepool.bean.FileUploadBean;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JsonCode;
import com.peltavan.imagepool.bean.ParseJniBean;
import com.peltavan.imagepool.bean.PoolImageGZ;
import com.peltavan.imagepool.bean.ResultInfoToHttpUpload;
import com.peltavan.imagepool.bean.ScanBean;
import com.peltavan.imagepool.bean.ScanStateBean;
import com.peltavan.imagepool.bean.YonyouHttpJsonCode;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.HttpUtils;
import com.peltavan.imagepool.utils.JniUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.MyRunnable;
import com.peltavan.imagepool.utils.NetUtils;
import com.peltavan.imagepool.utils.ParseJniUtil;
import com.peltavan.imagepool.utils.ParsesrUtil;
import com.peltavan.imagepool.utils.StrUtil;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.TimeUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.peltavan.observer.ScreenObserver;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.bean.PoolSeriNo;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.database.db.PoolSeriNoDao;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SPUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.listener.ILoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class UpPicActivity extends SkinBaseActivity implements View.OnClickListener {
    /**
     * SharedPreferences key in the "share_data" file that records whether the guided tour should
     * still run. initDate reads it with a default of true, and rightListener writes false once the
     * last tour step is clicked.
     */
    public static String showGuideUpPicActivity = "showGuideUpPicActivity";
    private TourGuide mTutorialHandler;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Overwritten in initDate from the stored tour flag, so the initializer value only matters
     * before that call.
     */
    private boolean isFirstUpPicActivity = true;
    /**
     * Preference key for the Wi-Fi-only setting. When it reads true, a SOAP or HttpUtils upload on
     * a non-Wi-Fi connection is refused with a dialog instead of asking for confirmation.
     */
    private static final String TAG_ONLYWIFI = "onlywifi";
    private GridView gv_upPhoto;
    private Button btn_right;
    private ImageButton btn_left;
    private Button btn_help;
    private Button btn_imagePool;

    private TextView tv_nopic;
    private boolean isRememberSeriNo = false;
    private PeltavanModuleInit app;
    /**
     * Progress counters shared by the upload tasks: sendNum counts finished attempts, successNum
     * successful ones and failNum failed ones. successNum doubles as the offset for finding a
     * task's image in upImageList, because successful images are removed from it as the run
     * proceeds. The result dialogs reset all three to 0.
     */
    private int sendNum = 0;
    private int successNum = 0;
    private int failNum = 0;

    private Button btn_camera;
    // 上传相关
    private ArrayList<PoolImage> upImageList;
    private ArrayList<PoolImage> adapterImageList;
    /**
     * Images the raw HTTP route confirmed with code 200. They are removed from upImageList in one
     * step once numall shows that every request has answered, and UpHttpImage clears this list at
     * the start of each run.
     */
    private ArrayList<PoolImage> upImageSuccesList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private UpPicAdapter upPicAdapter;
    /**
     * Set false just before opening a photo from the grid, so the following onResume keeps the
     * current list instead of reloading it; onResume sets it back to true.
     */
    private boolean isNeedUpdate = true;
    private ArrayList imageIdList;

    private RelativeLayout rl_camera;
    private RelativeLayout rl_imgpool;
    private PoolDirDao poolDirDao;
    private PoolImageDao poolImageDao;
    private PoolSeriNoDao poolSeriNoDao;
    private PoolSeriNo poolSeriNo;
    private PoolSeriNo oldPoolSeriNo;

    private ExifInfo exifInfo;
    private String folder_code;
    private String batch_scan_no;
    private String file_folder;
    private String extendlnfo;
    private String busi_serial_no;
    private String picPath;
    private long durationTime; // 倒计时
    /**
     * Starts from the fileseq in the application's JsonCode, or 1 when that cannot be parsed.
     * BitmapUpTask numbers each file as fileseq + index + 1, and choosing 继续添加 after a run
     * advances it so the next batch continues the sequence.
     */
    private long fileseq; // 记录发票的序号
    private JsonCode jsonCode; // 标识扫描仪的json字符转的类
    private String TAG = getClass().getSimpleName();
    /**
     * Native image-processing instance reused by WriteExif; the other native helpers here create
     * their own ImgProJni.
     */
    ImgProJni jni = new ImgProJni();

    private byte[] imgData;
    private LinearLayout ll_photo_bottom_from;
    private LinearLayout ll_photo_bottom_operate;
    /**
     * Mirrors the adapter's multi-select mode so onResume can restore the matching button labels
     * through changeState(2) or changeState(1).
     */
    private boolean isSelecting;
    private Button btn_up_imagePool;

    private Button btn_up_selectAll;
    private Button btn_up_delete;

    private TextView tipTextView;

    private FileUploadBean fileUploadBean;
    private Dialog noNetDialog;
    /**
     * Set when the camera is launched. The next onResume then reloads the list and refreshes the
     * buttons, even when the screen-lock flag would otherwise skip that.
     */
    private boolean isOpenCamera = false;
    private Dialog onlyWifiDialog;
    private Dialog isDataFlowDialog;
    // 只上传批量的照片数
    private int allNum = 0;
    /**
     * 刷新待传数量
     */
    private int lastCount = 0;
    /**
     * 倒计时时间
     */
    private long apartTime;
    private Dialog overTimeDialog;
    private float sendProcess;
    /**
     * Singleton dialog builder reused for the upload progress bar and for the two-button result
     * dialog of the SOAP and HttpUtils routes; setDialogType switches it between the two.
     */
    private CustomDialogBuilder builder;

    /**
     * Set by the screen-on callback, so the onResume that follows unlocking skips reloading;
     * onPause clears it again.
     */
    private boolean isScreenLock = false;

    private ScreenObserver mScreenObserver;
    /**
     * Limits message 2 to one summary dialog per run. The first failure message shows the dialog
     * and sets this flag; later ones are ignored until the user picks an option, which clears it.
     */
    private boolean upIsError = false;

    /**
     * Main-thread handler through which worker threads and callbacks reach the views. Message 0
     * reports an unreachable server, 1 republishes upImageList to the grid, and 2 ends the run
     * with a network-failure summary.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by upLoadPicByWebService when the ipPort check fails; the progress dialog
                // is closed before the toast.
                case 0:
                    builder.dismiss();
                    Toast.makeText(UpPicActivity.this, "连接不上服务器", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // 上传线程会改动 upImageList，表格只在主线程换上它的副本
                    synchronized (UpPicActivity.this) {
                        upPicAdapter.setDirPhotoList(new ArrayList<>(upImageList));
                    }
                    upPicAdapter.notifyDataSetChanged();
                    // Closes the spinner that the raw HTTP route opened in onClick. Dropping the
                    // reference lets the next upload create a fresh LoadingDialog.
                    if (loadingDialog != null) {
                        loadingDialog.close();
                        loadingDialog = null;
                    }
                    if (upImageList.size() == 0) {
                        tv_nopic.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.INVISIBLE);
                        btn_help.setVisibility(View.INVISIBLE);
                    } else {
                        tv_nopic.setVisibility(View.INVISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                        btn_help.setVisibility(View.VISIBLE);
                    }
                    break;
                // Posted by BitmapUpTask after a transport or XML parsing error, or when a failure
                // reply is not JSON. Several tasks can post it in one run, so upIsError lets only
                // the first one through.
                case 2:
                    builder.dismiss();
                    if (!upIsError) {
                        // Drops every tracked task reference by removing the head of the list
                        // count times; the tasks themselves are not cancelled here.
                        int count = taskCollection.size();
                        for (int i = 0; i < count; i++) {
                            taskCollection.remove(0);
                        }
                        Toast.makeText(UpPicActivity.this, "请检查一下您的网络", Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder ab = new AlertDialog.Builder(UpPicActivity.this);
                        // Failures are derived as allNum - successNum, so images not yet attempted
                        // count as failed. With allNum 5 and successNum 2 the title reads
                        // 成功：2张；失败：3张.
                        ab.setTitle("成功：" + successNum + "张；失败：" + (allNum - successNum) + "张");
                        String mErrorMsgString = "";
                        if (successNum != allNum) {
                            // Error texts collected by the tasks are drained and the list is
                            // nulled, so the next run starts with a new list.
                            if (mErrorMsg != null) {
                                for (int i = 0; i < mErrorMsg.size(); i++) {
                                    mErrorMsgString = mErrorMsgString + '\n' + mErrorMsg.get(i);
                                }
                                mErrorMsg.clear();
                                mErrorMsg = null;
                            }
                        }
                        ab.setTitle("成功：" + successNum + "张；失败：" + (allNum - successNum) + "张");
                        // Offers two choices with index 1 (回到主页) preselected. Index 0 keeps the
                        // page open and advances fileseq by successNum, so the next run numbers
                        // files after the ones already stored; index 1 opens the main activity.
                        // Either choice resets all counters and upIsError.
                        ab.setSingleChoiceItems(new String[]{"继续添加", "回到主页"}, 1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (successDialog != null) {
                                    successDialog.dismiss();
                                }
                                switch (which) {
                                    case 0:
                                        fileseq += successNum;
                                        break;
                                    case 1:
                                        Intent intent = new Intent(UpPicActivity.this, CopyOfMainActivity.class);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                                sendNum = 0;
                                successNum = 0;
                                failNum = 0;
                                allNum = 0;
                                upIsError = false;
                            }
                        });
                        successDialog = ab.create();
                        successDialog.setCanceledOnTouchOutside(false);
                        successDialog.setCancelable(false);
                        successDialog.show();

                        // Set after the dialog is shown, so further message-2 posts from the same
                        // run do nothing until the user answers.
                        upIsError = true;
                    }
                    break;
            }
        }
    };
    /**
     * Base URL from the intent. The raw HTTP route posts to ipport + /upload/uploadByHttp, and the
     * echo request goes to ipport + /H5/mobileScan/showFileByMobileScan.
     */
    private String ipport;
    /**
     * Session id from the intent, sent as sid in every FileUploadBean and as pcSid in the echo
     * request.
     */
    private String pcSid;
    private String zenrerix;
    private String fileUploadBeanjson;
    private String ipPort;
    /**
     * Group buckets filled by pingJiePiaoJuXml for invoices; mLB1, mLB2, mLB4 and mLB5 become
     * multi-column regions. BitmapUpTask replaces all five with new lists before each build.
     */
    private ArrayList<LinesBean> mLB1;
    private ArrayList<LinesBean> mLB2;
    private ArrayList<LinesBean> mLB3;
    private ArrayList<LinesBean> mLB4;
    private ArrayList<LinesBean> mLB5;

    /**
     * Image currently being sent by UpHttpImage or BitmapUpByHttpTask. It is reassigned per image,
     * so after a run it holds the last one handled.
     */
    public PoolImage upPoolImage;
    private boolean countTime = false;
    private String token;
    /**
     * Taken from the intent extra with a default of 1. Any other value sends the upload button to
     * the raw HTTP route, which skips the login and network checks.
     */
    private int isSkipGZSDK;

    /**
     * Login countdown. Each tick computes the time left as durationTime minus the time since
     * login, and reposts itself after 1000 ms unless the time has run out, the user is logged out,
     * or countTime is false. Clearing countTime therefore stops the chain at its next tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countTime) {
                // Example: with durationTime 600000 and a login 570500 ms ago, apartTime is 29500,
                // inside the (29000, 30000] window, so the 还有30秒 toast shows once and the tick
                // reposts. With ticks one second apart, the window below one second is normally
                // met once.
                apartTime = System.currentTimeMillis() - app.getLoginTimeMills();
                apartTime = durationTime - apartTime;
                if (app.isLogin()) {
                    // 限制时间
                    if (apartTime <= 1000 * 30 && apartTime > 1000 * 29) {
                        Toast.makeText(UpPicActivity.this, "还有30秒", Toast.LENGTH_SHORT).show();
                        handler.postDelayed(this, 1000);
                    } else if (apartTime > 0 && apartTime < 1000 * 1) {
                        // Between 0 and 1 s left, the user is logged out, offered a rescan dialog,
                        // and the tick stops reposting. A negative value logs out silently.
                        // Exactly 0, or any value outside the two windows, keeps ticking.
                        Toast.makeText(UpPicActivity.this, "倒计时为0,请重新扫描", Toast.LENGTH_SHORT).show();
                        app.setIsLogin(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                UpPicActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("条码过时，是否重新扫描");
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        overTimeDialog.dismiss();
                                    }
                                });
                        // Confirming reopens the scanner tagged FROMScanUp and finishes this page.
                        // Cancelling only closes the dialog and leaves the user logged out.
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        overTimeDialog.dismiss();
                                        Intent i = new Intent(UpPicActivity.this,
                                                CaptureActivity.class);
                                        i.putExtra(CaptureActivity.FROMPAGE_TAG,
                                                CaptureActivity.FROMScanUp);
                                        startActivity(i);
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

    /**
     * Guided tour chain: each overlay click moves the tooltip to the next control, from the
     * image-pool hint to the camera button (this listener), then the delete button and finally the
     * upload button.
     */
    View.OnClickListener upImagePoolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("点击按钮，通过相机采集影像")
                            .setGravity(Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setOnClickListener(imageCameraListener)
                            .setStyle(Overlay.Style.RECTANGLE)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(btn_camera);
        }
    };

    /**
     * Second step: once the camera hint is clicked, the tooltip moves on to btn_help.
     */
    View.OnClickListener imageCameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Makes btn_help and btn_right visible so the next two steps have something to point
            // at even when the list is empty; rightListener hides them again in that case.
            btn_help.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("点击按钮，选择影像进行删除")
                            .setGravity(Gravity.BOTTOM))
                    .setOverlay(new Overlay()
                            .setOnClickListener(helpListener)
                            .setStyle(Overlay.Style.RECTANGLE)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(btn_help);
        }
    };

    /**
     * Third step: clicking the delete hint leads to the upload-all hint on btn_right.
     */
    View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip()
                            .setTitle("")
                            .setDescription("上传本页面所有影像")
                            .setGravity(Gravity.BOTTOM))
                    .setOverlay(new Overlay()
                            .setOnClickListener(rightListener)
                            .setStyle(Overlay.Style.RECTANGLE)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(btn_right);
        }
    };

    /**
     * Last step: ends the tour, stores false under showGuideUpPicActivity so the tour does not
     * start again, and restores button visibility from the current list size.
     */
    View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTutorialHandler.cleanUp();
            isFirstUpPicActivity = false;
            SPUtils.put(UpPicActivity.this, "share_data", showGuideUpPicActivity, false);
            if (upImageList.size() > 0) {
                btn_help.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
            } else {
                btn_help.setVisibility(View.INVISIBLE);
                btn_right.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Reads the launch parameters from the intent and can decode a param query value into the
     * application's isYongyou config. It then sets up the countdown values, the screen observer
     * and the task lists before building the views and data. initView must run before initDate and
     * initGuideView, which use its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be chosen before setContentView so the layout inflates with it. The
        // stored skin id defaults to 1, and only the MyConstant.skin_shanghaijichang value
        // switches to the red theme.
        int canshu = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (canshu == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }

        setContentView(R.layout.activity_uppic);

        app = PeltavanModuleInit.getPeltavanModule();
        // A true tims_version selects the version-4 SOAP endpoint, skips loading durationTime, and
        // keeps onResume from scheduling the countdown.
        mIsVersion4 = getIntent().getBooleanExtra("tims_version", false);
        isSkipGZSDK = getIntent().getIntExtra("isSkipGZSDK", 1);
        zenrerix = getIntent().getStringExtra("Zenrerix");
        ipport = getIntent().getStringExtra("ipport");
        pcSid = getIntent().getStringExtra("pcSid");

        file_folder = getIntent().getStringExtra("file_folder");

        batch_scan_no = getIntent().getStringExtra("batch_scan_no");
        folder_code = getIntent().getStringExtra("folder_code");
        extendlnfo = getIntent().getStringExtra("extendInfo");
        busi_serial_no = getIntent().getStringExtra("busi_serial_no");
        // The data URI's param value is passed to decodeHttpJsonCode. Query decoding turns '+'
        // into spaces, so spaces are turned back into '+' first. A launch without a data URI or
        // param throws inside the try and is only logged.
        Uri get = getIntent().getData();
        try {
            String params = get.getQueryParameter("param");
            LogUtil.i(TAG, params);
            String replace = params.replace(' ', '+');
            LogUtil.i(TAG, replace);
            decodeHttpJsonCode(replace);

        } catch (Exception e) {
            LogUtil.i(TAG, e.toString());
        }


        // Read after decodeHttpJsonCode, which may have switched the application into that mode.
        isYongyou = app.isYonyouHttp();
        countTime = true;

        // A failure here, such as a missing JsonCode or a non-numeric fileseq or duration, sets
        // fileseq to 1. The statements after the failing one are skipped, so durationTime and
        // ipPort may stay unset.
        try {
            fileseq = StrUtil.getFileseqFromStr(app.getJsonCode().getFileseq());
            if (!mIsVersion4) {
                durationTime = Long.parseLong(app.getJsonCode().getDuration());
            }
            jsonCode = app.getJsonCode();
            ipPort = "http://" + jsonCode.getIP() + ":" + jsonCode.getPortNumber();
        } catch (Exception e) {

            fileseq = 1;
        }

        // Only screen-on matters: it raises isScreenLock so the resume after unlocking does not
        // reload the list.
        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

            @Override
            public void onScreenOn() {
                isScreenLock = true;
            }

            @Override
            public void onScreenOff() {

            }


        });

        // jsonCode is assigned again outside the try, so it is set even when the block above
        // failed early. The task lists must exist before any upload starts.
        jsonCode = app.getJsonCode();
        taskCollection = new ArrayList<>();
        taskHttpCollection = new ArrayList<>();
        // Order matters: initView looks up the views that initDate and initGuideView use.
        initView();
        initDate();
        initGuideView();
        // isFirstUpPicActivity was just loaded from preferences by initDate.
        if (!isFirstUpPicActivity) {
            SPUtils.put(UpPicActivity.this, "share_data", showGuideUpPicActivity, false);
            isFirstUpPicActivity = false;
        }

        setListener();
        setListener();
    }

    /**
     * Installs a fixed JsonCode on the application object and turns on custom HTTP, which routes
     * uploads through upLoadPicByHttp and HttpUtils.upLoadFileByCustomHttp.
     */
    private void testCustomHttp() {
        JsonCode code = new JsonCode();
        code.setIP("172.20.4.130");
        code.setPortNumber("8199");
        code.setBussinessType("d");
        code.setCompanyCode("yy");
        code.setDocName("a4");
        code.setFileseq("00000000");
        code.setDuration("600000");
        code.setSerialNumber("9238848555");
        code.setVersion("1.0");
        code.setTaskcreatetime("");
        app.setJsonCode(code);
        app.setCustomHttp(true);
    }

    /**
     * Runs the raw param bytes through native operation type 2 with the decode-id option. On error
     * code 0, the returned data is UTF-8 JSON that Gson maps into a YonyouHttpJsonCode, stored on
     * the application with the isYongyou mode switched on. Any exception is caught and logged.
     */
    private void decodeHttpJsonCode(String param) {

        String inputJson = MyGetJsonUtils.getInputJsonByString(param);
        String optJson = MyGetJsonUtils.getOperTypeJson(2);
        String optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(0), MyGetJsonUtils.OPERTYPE_DECODEID);
        ImgProJni imgProJni = new ImgProJni();
        byte[] bytes1 = imgProJni.TC_PhotoIO_Oper(param.getBytes(), inputJson, optJson, optInfoJson0);
        try {
            ParseJniBean parseJniBean = ParseJniUtil.parseJniResult(bytes1);
            if (parseJniBean.getErrorCode() == 0) {
                String returnjson = new String(parseJniBean.getDataRst(), "UTF-8");
                LogUtil.d("URL_ZENRERIX", "json数据1111:" + returnjson);
                Gson gson = new Gson();

                YonyouHttpJsonCode yonyouHttpJsonCode = new YonyouHttpJsonCode();
                yonyouHttpJsonCode = gson.fromJson(returnjson, YonyouHttpJsonCode.class);

                app.setYonyouCode(yonyouHttpJsonCode);
                app.setYonyouHttp(true);
                LogUtil.i(TAG, jsonCode.toString());
            }

        } catch (Exception e) {
            e.toString();
            LogUtil.i(TAG, e.toString());
        }

    }


    /**
     * Chooses between restoring the default skin and loading tchztapp3.skin from the app's
     * external files skin folder. The loader callbacks are empty, so success or failure has no
     * effect here.
     */
    private void changeSkin() {
        String skinName = "tchztapp3.skin";

        String filesDir = PeltavanModuleInit.getInstance().getExternalFilesDir(null) + File.separator + "skin/" + skinName;
        if (app.getJsonCode().getCompanycode() == "0") {
            SkinManager.getInstance().restoreDefaultTheme();
        } else {
            final File skinFile = new File(filesDir);
            SkinManager.getInstance().loadSkin(skinFile.getAbsolutePath(), new ILoaderListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(String errMsg) {
                }

                @Override
                public void onProgress(int progress) {
                }
            });

        }
    }

    /**
     * Builds the first tour step: a dimmed rectangular overlay with 600 ms fade-in and fade-out,
     * whose click hands over to upImagePoolListener. It is only configured here; startGuideView
     * plays it on btn_up_imagePool.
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
                        .setTitle("")    //设置弹出框的标题
                        .setDescription("\n点击按钮，管理分组和采集分组影像\n")    //设置提示
                        .setGravity(Gravity.TOP))   //显示位置
                .setOverlay(new Overlay()
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setStyle(Overlay.Style.RECTANGLE)
                        .setBackgroundColor(Color.parseColor("#AA000000"))
                        .setOnClickListener(upImagePoolListener));

    }

    private void startGuideView() {
        mTutorialHandler.playOn(btn_up_imagePool);
    }

    /**
     * Restarts the countdown, removing any pending tick first so only one chain runs. It then
     * decides whether to reload: always after the camera; otherwise only if the screen was not
     * just unlocked and isNeedUpdate is still true.
     */
    @Override
    protected void onResume() {
        countTime = true;
        if (!mIsVersion4) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);

        }
        if (isOpenCamera) {
            isOpenCamera = false;
            initDate();
            if (isSelecting) {
                changeState(2);
            } else {
                changeState(1);
            }
        } else if (!isScreenLock) {
            if (isNeedUpdate) {
                initDate();
            }
            isNeedUpdate = true;
            if (isSelecting) {
                changeState(2);
            } else {
                changeState(1);
            }
        }
        super.onResume();
    }

    /**
     * Clearing countTime stops the countdown at its next tick; onResume sets it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        countTime = false;
    }

    /**
     * Clearing the flag here means the screen-lock flag suppresses only the single resume that
     * follows unlocking.
     */
    @Override
    protected void onPause() {
        if (isScreenLock) {
            isScreenLock = false;
        }
        super.onPause();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Looks up the views, takes the shared dialog builder and starts with the empty-list look;
        // initDate corrects the visibility once the list is loaded. btn_imagePool and
        // btn_up_imagePool refer to the same view.
        gv_upPhoto = (GridView) findViewById(R.id.gv_upPhoto);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_imagePool = (Button) findViewById(R.id.btn_up_imagePool);
        btn_camera = (Button) findViewById(R.id.btn_up_camera);
        btn_up_imagePool = (Button) findViewById(R.id.btn_up_imagePool);
        btn_up_selectAll = (Button) findViewById(R.id.btn_up_selectAll);
        btn_up_delete = (Button) findViewById(R.id.btn_up_delete);
        ll_photo_bottom_from = (LinearLayout) findViewById(R.id.ll_photo_bottom_from);
        ll_photo_bottom_operate = (LinearLayout) findViewById(R.id.ll_photo_bottom_operate);
        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_imgpool = (RelativeLayout) findViewById(R.id.rl_imgpool);

        builder = CustomDialogBuilder.getInstance(UpPicActivity.this);

        btn_right.setText("上传");
        btn_help.setText("删除");
        btn_help.setVisibility(View.VISIBLE);

        tv_nopic = (TextView) findViewById(R.id.tv_nopic);
        tv_nopic.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.INVISIBLE);
        btn_help.setVisibility(View.INVISIBLE);
    }


    /**
     * Reloads the tour flag, the DAOs and upImageList, then installs a new adapter on a copy of
     * the list with the current selection mode and sets the empty-list visibility.
     */
    private void initDate() {
        isFirstUpPicActivity = ((boolean) SPUtils.get(UpPicActivity.this, "share_data", showGuideUpPicActivity, true));
        poolImageDao = new PoolImageDao(UpPicActivity.this);
        poolDirDao = new PoolDirDao(UpPicActivity.this);
        poolSeriNoDao = new PoolSeriNoDao(UpPicActivity.this);
        upImageList = new ArrayList<>();
        imageIdList = new ArrayList();

        poolImageDao.getAllImages();
        upImageList = (ArrayList<PoolImage>) PoolImageDao.getUploadImageList();
        // A copy, so later removals from upImageList by workers do not change the adapter's data
        // until a copy is handed over again.
        upPicAdapter = new UpPicAdapter(UpPicActivity.this, new ArrayList<>(upImageList));
        upPicAdapter.setIsSelecting(isSelecting);
        gv_upPhoto.setAdapter(upPicAdapter);
        if (upImageList.size() == 0) {
            tv_nopic.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.INVISIBLE);
            btn_help.setVisibility(View.INVISIBLE);
        } else {
            tv_nopic.setVisibility(View.INVISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            btn_help.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 组件添加事件
     */
    private void setListener() {
        // Every button goes to onClick, which dispatches by view id.
        btn_help.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_up_imagePool.setOnClickListener(this);
        btn_up_selectAll.setOnClickListener(this);
        btn_up_delete.setOnClickListener(this);
        btn_up_selectAll.setOnClickListener(this);
        btn_up_delete.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        rl_camera.setOnClickListener(this);
        rl_imgpool.setOnClickListener(this);

        // Opening a photo sets isNeedUpdate false so returning keeps the list. The viewer receives
        // a 1-based index, so the first cell opens with SHOWPICINDEX 1.
        gv_upPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isNeedUpdate = false;
                Intent intent = new Intent(UpPicActivity.this, CollectPhotoActivity.class);
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX, position + 1);
                intent.putExtra(CollectPhotoActivity.FROMPAGER, 1);
                intent.putExtra("ispool", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Clears the upload flag on each image still listed and saves it, resets a jmkx company code
     * to "0", and drops all pending handler messages and countdown ticks.
     */
    @Override
    protected void onDestroy() {
        for (int i = 0; i < upImageList.size(); i++) {
            PoolImage poolImage = upImageList.get(i);
            poolImage.setUpload(false);
            poolImageDao.updateImage(poolImage);
        }

        mScreenObserver.stopScreenStateUpdate();
        if (app.getJsonCode() != null && app.getJsonCode().getCompanycode() != null && app.getJsonCode().getCompanycode().equals("jmkx")) {
            app.getJsonCode().setCompanycode("0");
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Dispatches clicks by view id. btn_help toggles selection mode, btn_right removes checked
     * images in selection mode or starts an upload, the select-all and delete buttons act on the
     * check map, and the camera and pool entries open other pages.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Leaving selection mode restores the normal labels; entering it shows 取消/完成 and clears
        // all checks. isSelecting is computed from the adapter before the adapter is flipped, so
        // both end up equal.
        if (id == R.id.btn_help) {   //删除或者取消，即多选模式
            if (upPicAdapter.getIsSelecting()) {
                changeState(1);
            } else {
                changeState(2);
                upPicAdapter.configCheckMap(false);
            }

            isSelecting = !upPicAdapter.getIsSelecting();
            upPicAdapter.setIsSelecting(!upPicAdapter.getIsSelecting());
            upPicAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {       //上传或者完成
            // Raw HTTP route. In selection mode this button reads 完成 and removes the checked
            // images.
            if (isSkipGZSDK != 1) {
                if (isSelecting) {
                    Map<Integer, Boolean> checkMap = upPicAdapter.getCheckMap();
                    int total = upPicAdapter.getCount();
                    int deleteNum = 0;
                    // Check keys are adapter positions, but each removal shifts later images left,
                    // so the list index is the position minus removals so far. Example: with
                    // positions 1 and 3 checked in five images, position 1 removes index 1, then
                    // position 3 maps to index 2, the original fourth image. Removal only clears
                    // the upload flag in the database.
                    for (int i = 0; i < total; i++) {
                        if (checkMap.containsKey(i) && checkMap.get(i)) {
                            PoolImage poolImage = upImageList.get(i - deleteNum);
                            poolImage.setUpload(false);
                            poolImageDao.updateImage(poolImage);
                            upImageList.remove(poolImage);
                            deleteNum++;
                        }
                    }
                    upPicAdapter.setDirPhotoList(new ArrayList<>(upImageList));
                    upPicAdapter.setIsSelecting(!upPicAdapter.getIsSelecting());

                    changeState(1);
                    isSelecting = !isSelecting;
                    upPicAdapter.configCheckMap(false);
                    upPicAdapter.notifyDataSetChanged();
                } else {

                    // An empty list only toasts. Otherwise a spinner is shown and UpHttpImage
                    // sends every image without login or network checks.
                    if (upImageList.size() == 0) {
                        Toast.makeText(UpPicActivity.this, "请添加照片", Toast.LENGTH_SHORT).show();
                    } else {

                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(UpPicActivity.this);
                            loadingDialog.setLoadingText("正在上传中...");
                        }
                        loadingDialog.show();
                        UpHttpImage();
                    }
                }
            } else {
                if (isSelecting) {
                    Map<Integer, Boolean> checkMap = upPicAdapter.getCheckMap();
                    int total = upPicAdapter.getCount();
                    int deleteNum = 0;
                    for (int i = 0; i < total; i++) {
                        if (checkMap.containsKey(i) && checkMap.get(i)) {
                            PoolImage poolImage = upImageList.get(i - deleteNum);
                            poolImage.setUpload(false);
                            poolImageDao.updateImage(poolImage);
                            upImageList.remove(poolImage);
                            deleteNum++;
                        }
                    }
                    upPicAdapter.setDirPhotoList(new ArrayList<>(upImageList));
                    upPicAdapter.setIsSelecting(!upPicAdapter.getIsSelecting());

                    changeState(1);
                    isSelecting = !isSelecting;
                    upPicAdapter.configCheckMap(false);
                    upPicAdapter.notifyDataSetChanged();
                } else {
                    // The login countdown only applies outside the isYongyou and version-4 modes.
                    if (!isYongyou && !mIsVersion4) {
                        if (!app.isLogin()) {
                            Toast.makeText(UpPicActivity.this, "请重新认证", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    if (upImageList.size() == 0) {
                        Toast.makeText(UpPicActivity.this, "请添加照片", Toast.LENGTH_SHORT).show();
                    } else {
                        // No network shows a dialog only. On Wi-Fi, a progress dialog opens and a
                        // worker thread uses SOAP unless the isYongyou or custom HTTP mode is on.
                        // On mobile data, the user confirms first, or the upload is refused when
                        // the Wi-Fi-only preference is set.
                        if (!NetUtils.isConnected(UpPicActivity.this)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(UpPicActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("请连接网络");
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    noNetDialog.dismiss();
                                }
                            });
                            noNetDialog = builder.create();
                            noNetDialog.show();
                        } else {

                            if (NetUtils.isWifi(UpPicActivity.this)) {
                                builder.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_UPLOAD);
                                builder.show();
                                ThreadPoolUtils.startThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isYongyou && !app.isCustomHttp()) {
                                            upLoadPicByWebService();
                                        } else {
                                            upLoadPicByHttp();
                                        }
                                    }
                                });

                            } else {
                                if (!(boolean) SPUtils.get(UpPicActivity.this, "share_data", TAG_ONLYWIFI, false)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(UpPicActivity.this);
                                    builder.setTitle("提示");
                                    builder.setMessage("当前网络状态是流量，是否确定上传");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The local AlertDialog.Builder named builder hides
                                            // the field, so the progress dialog is reached through
                                            // UpPicActivity.this.
                                            UpPicActivity.this.builder.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_UPLOAD);
                                            UpPicActivity.this.builder.show();
                                            isDataFlowDialog.dismiss();
                                            ThreadPoolUtils.startThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isYongyou && !app.isCustomHttp()) {
                                                        upLoadPicByWebService();
                                                    } else {
                                                        upLoadPicByHttp();
                                                    }
                                                }
                                            });

                                        }
                                    });
                                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            isDataFlowDialog.dismiss();
                                        }
                                    });
                                    isDataFlowDialog = builder.create();
                                    isDataFlowDialog.show();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(UpPicActivity.this);
                                    builder.setTitle("提示");
                                    builder.setMessage("当前状态为仅wifi，流量不能上传");
                                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            onlyWifiDialog.dismiss();
                                        }
                                    });
                                    onlyWifiDialog = builder.create();
                                    onlyWifiDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.btn_up_selectAll) {
            // Marks every cell checked; the data itself is unchanged until delete or 完成 is
            // pressed.
            upPicAdapter.configCheckMap(true);
            upPicAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_up_delete) {
            // Same removal as 完成 in selection mode, including the position-minus-removals index
            // mapping, after which the page returns to normal mode.
            Map<Integer, Boolean> checkMap = upPicAdapter.getCheckMap();
            int total = upPicAdapter.getCount();
            int deleteNum = 0;
            for (int i = 0; i < total; i++) {
                if (checkMap.containsKey(i) && checkMap.get(i)) {
                    PoolImage poolImage = upImageList.get(i - deleteNum);
                    poolImage.setUpload(false);
                    poolImageDao.updateImage(poolImage);
                    upImageList.remove(poolImage);
                    deleteNum++;
                }
            }
            upPicAdapter.setDirPhotoList(new ArrayList<>(upImageList));
            upPicAdapter.setIsSelecting(!upPicAdapter.getIsSelecting());

            changeState(1);
            isSelecting = !isSelecting;
            upPicAdapter.configCheckMap(false);
            upPicAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_up_camera) {
            // isOpenCamera makes the next onResume reload so new captures appear. The camera
            // starts on directory index 0 in up-page mode.
            isOpenCamera = true;
            Intent intent = new Intent(UpPicActivity.this, CameraActivity.class);
            intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMUPPAGER);
            intent.putExtra(CameraActivity.CURRENTDIRINDEX, 0);
            app.isLogin();
            startActivity(intent);
        } else if (id == R.id.rl_camera) {
            isOpenCamera = true;
            Intent intent = new Intent(UpPicActivity.this, CameraActivity.class);
            intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMUPPAGER);
            intent.putExtra(CameraActivity.CURRENTDIRINDEX, 0);
            startActivity(intent);
        } else if (id == R.id.btn_up_imagePool || id == R.id.rl_imgpool) {
            Intent intent = new Intent(UpPicActivity.this, UpImagePoolActivity.class);
            intent.putExtra(UpImagePoolActivity.FROMPAGER_TAG, UpImagePoolActivity.FROM_UP);
            startActivity(intent);
        }
    }

    /**
     * Set from the tims_version extra in onCreate. It selects the version-4 SOAP endpoint,
     * namespace and action, and disables the countdown.
     */
    private boolean mIsVersion4;
    /**
     * True when the application runs in the isYongyou HTTP mode; it selects upLoadPicByHttp and
     * the scan-state report.
     */
    private boolean isYongyou;
    private Dialog sendDialog;

    /**
     * Runs on a worker thread: probes ipPort with NetUtils.checkURL and starts the SOAP uploads
     * only if it answers, otherwise posts message 0.
     */
    private void upLoadPicByWebService() {
        boolean isConnected = NetUtils.checkURL(ipPort);
        if (isConnected) {
            upLoadPics();
        } else {
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * Stops the countdown, fixes allNum for the progress bar, and makes sure the uploadimage
     * folder exists for copyToUploadImage before queuing one task per image.
     */
    private void upLoadPicByHttp() {
        countTime = false;
        allNum = upImageList.size();
        FileUtils.createFile(getFilesDir().getAbsolutePath() + "/uploadimage/");
        for (int i = 0; i < upImageList.size(); i++) {
            sendOnePicByHttp(i);
        }
    }

    private List<BitmapUpByHttpTask> taskHttpCollection;

    /**
     * AsyncTask.execute runs these tasks one after another on the shared serial executor, and the
     * index - successNum lookup in doInBackground depends on that order.
     */
    private void sendOnePicByHttp(int index) {
        BitmapUpByHttpTask bitmapUpByHttpTask = new BitmapUpByHttpTask();
        bitmapUpByHttpTask.execute(index);
        taskHttpCollection.add(bitmapUpByHttpTask);

    }

    /**
     * Finds the PoolSeriNo for the scanned serial number, or creates and stores it, so successful
     * images can be linked to it; then queues one SOAP task per image.
     */
    private void upLoadPics() {
        countTime = false;
        allNum = upImageList.size();

        // 生成批次
        poolSeriNo = poolSeriNoDao.getSeriNoByNo(app.getJsonCode().getSerialNumber());
        if (poolSeriNo == null) {
            poolSeriNo = new PoolSeriNo();
            poolSeriNo.setSeriNo(app.getJsonCode().getSerialNumber());
            poolSeriNoDao.add(poolSeriNo);
            oldPoolSeriNo = poolSeriNo;
        }
        for (int i = 0; i < upImageList.size(); i++) {
            sendOnePic(i);
        }
    }

    private List<BitmapUpTask> taskCollection;

    /**
     * Tasks are tracked in taskCollection, and each one removes itself in onPostExecute.
     */
    private void sendOnePic(int index) {
        BitmapUpTask bitmapUpTask = new BitmapUpTask();
        bitmapUpTask.execute(index);
        taskCollection.add(bitmapUpTask);

    }

    /**
     * Writes a copy of the picture rotated by 90 to the upload path derived from the image and the
     * files dir. If the native call throws the encoding exception, an empty byte array is saved
     * instead.
     */
    private void copyToUploadImage(PoolImage poolImage) {
        String copyToPath = FileUtils.getUploadImagePath(poolImage, getFilesDir().getAbsolutePath());
        byte[] bytes = new byte[0];
        try {
            bytes = JniUtils.raoteImage(poolImage.getPicPath(), 90);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        FileUtils.saveByteArray(bytes, copyToPath);
    }


    /**
     * Reports the number of attempted images to the isYongyou image service. A ScanBean wrapping
     * the tenant id, the action name appScanStateUpdate and a ScanStateBean with task id, user id
     * and count is serialized with Gson and posted from a worker thread; the reply is not read
     * here.
     */
    private void sendScanState(final int finalNum) {
        ScanStateBean scanStateBean = new ScanStateBean();
        ScanBean scanBean = new ScanBean();
        YonyouHttpJsonCode yonyouCode = app.getYonyouCode();
        scanStateBean.setTask_id(yonyouCode.getTask_id());
        scanStateBean.setUser_id(yonyouCode.getUser_id());
        scanStateBean.setImagenum(finalNum + "");
        scanBean.setObj1(yonyouCode.getTenant_id());
        scanBean.setObj2("appScanStateUpdate");
        scanBean.setObj3(scanStateBean);
        Gson gson = new Gson();
        final String finalUpdateUrl = yonyouCode.getImage_service_url();
        final String stateJson = gson.toJson(scanBean);
        // The request runs off the calling thread because onPostExecute calls this method on the
        // main thread.
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.SendRequest(finalUpdateUrl, stateJson);
            }
        });
    }

    /**
     * Rotates encoded image bytes by i degrees through native operation 4 and returns the data
     * part of the result as split by processResult.
     */
    public byte[] rotateImageData(final byte[] data, int i) {
        ImgProJni imgProJni = new ImgProJni();
        JniInputBean jniInputBean = new JniInputBean();
        jniInputBean.setDataIndex("0");
        jniInputBean.setDataFormat("0");
        jniInputBean.setDataDateLen(data.length + "");
        String jniInputBeanString = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
        String operJniInputBeanString = MyGetJsonUtils.getOperTypeJson(4);

        JniOperInfo jniOperInfo = new JniOperInfo("0", i + "");
        String jniOperInfoString = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo, 4);
        byte[] bytes = imgProJni.TC_PhotoIO_Oper(data, jniInputBeanString, operJniInputBeanString,
                jniOperInfoString);
        return processResult(bytes);
    }

    // 将识别结果中的信息编号转换为上传报文使用的编号
    private void dealSnInnerMsg(boolean isInvoice, LinesBean linesBean, int SnInnerMsg) {
        // Only the listed codes are renumbered; any other code is stored unchanged. Example: an
        // invoice item with code 31 is stored as 26, a non-invoice item with code 8 as 1, and
        // invoice code 12 stays 12.
        if (isInvoice) {
            switch (SnInnerMsg) {
                case 30:
                    SnInnerMsg = 28;
                    break;
                case 31:
                    SnInnerMsg = 26;
                    break;
                case 32:
                    SnInnerMsg = 27;
                    break;
                case 33:
                    SnInnerMsg = 8;
                    break;
                case 34:
                    SnInnerMsg = 21;
                    break;

            }
        } else {
            switch (SnInnerMsg) {
                case 4:
                    SnInnerMsg = 6;
                    break;
                case 5:
                    SnInnerMsg = 3;
                    break;
                case 6:
                    SnInnerMsg = 9;
                    break;
                case 8:
                    SnInnerMsg = 1;
                    break;
                case 9:
                    SnInnerMsg = 2;
                    break;
                case 11:
                    SnInnerMsg = 7;
                    break;

            }
        }
        linesBean.setSn_Inner(SnInnerMsg);
    }

    /**
     * Sends the closing DONE message for the serial number on an AsyncTask.
     */
    private void finishUp() {
        BitmapUpTask4 mBitmapUpTask4 = new BitmapUpTask4();
        mBitmapUpTask4.execute();
    }

    /**
     * Embeds capture metadata into the image through native operation 6. Machine, shoot time, dpi,
     * location, latitude and longitude come from the application's ExifInfo, or from an empty one
     * when none is set; the data part after the result header is returned.
     */
    private byte[] WriteExif(byte[] imageBytes) {
        ExifInfo info;
        if (app.getExifInfo() == null) {
            info = new ExifInfo();
        } else {
            info = app.getExifInfo();
        }
        TimeUtil.getExifTime(new Date());
        JniInputBean jniInputBean = new JniInputBean();
        jniInputBean.setDataIndex("0");
        jniInputBean.setDataFormat("0");
        jniInputBean.setDataDateLen(imageBytes.length + "");
        String inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
        String optJson = MyGetJsonUtils.getOperTypeJson(6);
        String optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo(info.getImageMachine(),
                info.getImageShootTime(), info.getImageDpi(), info.getImageLocation(), info.getImageLatitude(),
                info.getImageLongitude()), 6);
        LogUtil.e("wxb", "exifInfo==" + info.toString());
        LogUtil.e("wxb", "inputJson==" + inputJson);
        LogUtil.e("wxb", "optJson==" + optJson);
        LogUtil.e("wxb", "optInfoJson0==" + optInfoJson0);
        LogUtil.e("wxb", "imageByte==" + imageBytes.length);
        byte[] tcPhotoRst = jni.TC_PhotoIO_Oper(imageBytes, inputJson, optJson, optInfoJson0);
        LogUtil.e("wxb", "tcPhotoRst==" + tcPhotoRst.length);
        return processResult(tcPhotoRst);
    }

    /**
     * Builds a non-cancelable full-size dialog with the spinning loading image and tipTextView
     * showing msg; the caller shows it.
     */
    @Deprecated
    public Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        tipTextView = null;
        View contentView = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.dialog_view);
        ImageView loadingImage = (ImageView) contentView.findViewById(R.id.img);
        tipTextView = (TextView) contentView.findViewById(R.id.tipTextView);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText(msg);
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Passes the image bytes through native operation 3 with option ("1", 1) and returns the data
     * part that follows the result header.
     */
    public byte[] getJson(byte[] imageBytes) {
        JniInputBean jniInputBean = new JniInputBean();
        jniInputBean.setDataIndex("0");
        jniInputBean.setDataFormat("0");
        jniInputBean.setDataDateLen(imageBytes.length + "");
        String inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
        String optJson = MyGetJsonUtils.getOperTypeJson(3);
        String optInfoJson = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("1", 1), 3);
        return processResult(new ImgProJni().TC_PhotoIO_Oper(imageBytes, inputJson, optJson, optInfoJson));
    }

    // 结果布局：8字节错误码，8字节json长度，之后从第24字节起为json，随后是数据
    private byte[] processResult(byte[] result) {
        MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(result, 0, 8));
        // The length field is read from offset 8; the JSON starts at 24 and the payload follows
        // it. Example: jsonLength 100 in a 5000-byte result puts the payload at 124, so 4876 bytes
        // are returned.
        int jsonLength = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(result, 8, 16));
        byte[] jsonBytes = MyProcessResultUtils.subBytes(result, 24, jsonLength);
        try {
            new String(jsonBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int dataStart = jsonLength + 24;
        return MyProcessResultUtils.subBytes(result, dataStart, result.length - dataStart);
    }

    /**
     * Builds the FileUploadBean from the PoolImageGZ, keeps its JSON in fields, and hands the JSON
     * and image to the shared MyRunnable on the thread pool.
     */
    private void startUploadImgService(PoolImageGZ poolImageGZ, PoolImage poolImage) {
        fileUploadBean = setFileUploadParam(poolImageGZ);
        fileUploadBeanjson = MyGetJsonUtils.getFileUploadBean(fileUploadBean);
        ThreadPoolUtils.startThread(Runnable.setParam(fileUploadBeanjson, poolImage));
    }

    /**
     * Used by UpHttpImage for picture types 110, 120 and 130; the steps match
     * startUploadImgService.
     */
    private void startUpFileService(PoolImageGZ poolImageGZ, PoolImage poolImage) {
        fileUploadBean = setFileUploadParam(poolImageGZ);
        fileUploadBeanjson = MyGetJsonUtils.getFileUploadBean(fileUploadBean);
        ThreadPoolUtils.startThread(Runnable.setParam(fileUploadBeanjson, poolImage));
    }

    /**
     * Shared MyRunnable field, named Runnable, that performs one raw HTTP upload. setParam stores
     * the JSON and image on this one instance and returns it. run copies both into locals at its
     * start and then works only from those copies.
     */
    MyRunnable Runnable = new MyRunnable() {
        private byte[] fileJsonData;
        PoolImage mPool;

        String strs;

        @Override
        public MyRunnable setParam(String str, PoolImage... objects) {
            mPool = objects[0];
            strs = str;
            LogUtil.d("URL_ZENRERIX", "贵州 收到的index 参数:" + mPool.toString());
            LogUtil.d("URL_ZENRERIX", "贵州 收到的index12 参数:" + strs.toString());
            return this;
        }

        @Override
        public void run() {
            String strs = this.strs;
            PoolImage mPool = this.mPool;
            LogUtil.d("URL_ZENRERIX", "贵州 收到的index1 参数:" + mPool.toString() + "   " + sendNum);
            LogUtil.d("URL_ZENRERIX", "贵州 收到的index12 参数:" + strs.toString());
            PoolImage poolImageindex = mPool;

            String format = System.currentTimeMillis() + "";
            String filePath = getApplicationContext().getFilesDir() + "/" + format;
            String thumbPath = new File(filePath).getAbsolutePath();
            int filesize_321 = 300;
            byte[] imgData;
            // Types 110, 120 and 130 send their thumbnail file as it is. Other images are
            // compressed by Bimp with target 300 into a temp file in the files dir named by the
            // current millisecond time, and the original file is sent when compression reports
            // failure.
            if (poolImageindex.getPicType() == 110 || poolImageindex.getPicType() == 120 || poolImageindex.getPicType() == 130) {
                  imgData = FileUtils.getByteArrayByPath(poolImageindex.getThumPath());
            } else {
                if (Bimp.compressBitmap(poolImageindex.getPicPath(), filesize_321, thumbPath))
                  {
                      imgData = FileUtils.getByteArrayByPath(thumbPath);
                  } else {
                      imgData = FileUtils.getByteArrayByPath(poolImageindex.getPicPath());
                  }

            }
            LogUtil.d("URL_ZENRERIX", "压缩后的文件 结果:" + imgData.length);
            // Extends the FileUploadBean JSON with custom.imageDeal "0", zenrerix, client and
            // device details, and the folder and batch values from the intent.
            JSONObject JSON_Imageurl = JSON.parseObject(strs);
            String file_id_222 = JSON_Imageurl.getString("file_id");
            JSONObject custom = new JSONObject();
            custom.put("imageDeal", "0");
            JSON_Imageurl.put("custom", custom);
            JSON_Imageurl.put("zenrerix", zenrerix);

            // The value from AppUtils.getImie is sent under the mac key.
            String host_ipAddress = AppUtils.getIPAddress(getApplicationContext());
            String host_mac = AppUtils.getImie(getApplicationContext());
            String host_VersionName = AppUtils.getVersion(getApplicationContext());
            String device_model = AppUtils.getPhoneModel();
            String device_Brand = AppUtils.getPhoneBrand();
            String device_serial = AppUtils.getPhoneDetail();
            String os_info = AppUtils.getVersionRelease();
            Log.i(TAG, "run: ipAddress " + host_ipAddress + "  imie:  " + host_mac + " version :  " + host_VersionName + "  phoneModel  " + device_model + "   phoneBrand: " + device_Brand + "  phoneDetail :  " + device_serial + "   versionRelease  " + os_info);
            JSON_Imageurl.put("os_info", "Android " + os_info);
            JSON_Imageurl.put("client_server_version", host_VersionName);
            JSON_Imageurl.put("ip", host_ipAddress);
            JSON_Imageurl.put("mac", host_mac);
            JSON_Imageurl.put("device_type", 3);
            JSON_Imageurl.put("device_model", device_model);
            JSON_Imageurl.put("device_serial", device_serial);
            JSON_Imageurl.put("folder_code", folder_code);
            JSON_Imageurl.put("batch_scan_no", batch_scan_no);
            JSON_Imageurl.put("file_folder", file_folder);
            JSON_Imageurl.put("extendInfo", extendlnfo);
            // ocr_info is the ext field of the image's stored OCR JSON; null or unparsable OCR
            // text leaves the key out.
            try {
                JSONObject ocrorjson = JSON.parseObject(poolImageindex.getOcrinfo());
                if (ocrorjson != null)
                    JSON_Imageurl.put("ocr_info", ocrorjson.getString("ext"));
            } catch (Exception e) {
                e.getMessage();

            }
            String jsonString = JSON_Imageurl.toJSONString();
            byte[] fileJsonData = null;
            try {
                fileJsonData = jsonString.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.e("URL_ZENRERIX", "贵州上传的参数:" + jsonString.toString());
            // Body layout: "0", the JSON length as 12 zero-padded digits, the image length as 12
            // digits, then the JSON bytes and the image bytes, so the JSON starts at byte 25.
            String HEAD = "0";

            // Padding prepends twelve zeros and keeps the last twelve characters, so a 345-byte
            // JSON gives 000000000345.
            String file_meta_length = "000000000000" + fileJsonData.length;
            String file_Bingche_meta_length = file_meta_length.substring(file_meta_length.length() - 12);

            String file_meta_length_222 = "000000000000" + imgData.length;
            String file_Bingche_meta_length_222 = file_meta_length_222.substring(file_meta_length_222.length() - 12);

            //下面就是拼数据了
            byte[] headbytes = HEAD.getBytes();
            byte[] jsonlengthbytes = file_Bingche_meta_length.getBytes();
            byte[] imglengthbytes = file_Bingche_meta_length_222.getBytes();
            byte[] temp1 = addBytes(headbytes, jsonlengthbytes);
            byte[] temp2 = addBytes(temp1, imglengthbytes);
            byte[] temp3 = addBytes(temp2, fileJsonData);
            byte[] temp4 = addBytes(temp3, imgData);

            byte[] temp_final = temp4;
            String url_222 = ipport + "/upload/uploadByHttp";
            // Streams the prebuilt byte array with a text/plain content type.
            RequestBody requestBody = new RequestBody() {

                @Override
                public MediaType contentType() {
                    return MediaType.parse("text/plain; charset=utf-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    sink.write(temp_final);
                }
            };


            final Request request_222 = new Request.Builder()
                    .url(url_222)
                    .post(requestBody)
                    .build();
            // Creates a new client per image with 40 s connect and read timeouts and the logging
            // interceptor.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(40000, TimeUnit.MILLISECONDS)
                    .readTimeout(40000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor(null))
                    .build();
            Call call_222 = client.newCall(request_222);
            // The call is asynchronous and its callbacks arrive on OkHttp threads. Shared counters
            // are therefore changed under the activity lock, and views are only touched through
            // the handler, runOnUiThread or disdialog.
            call_222.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    disdialog();
                    Log.d("上传失败 贵州", "onFailure: " + e.getMessage());
                    // numall counts answered requests. When it equals the list size, which has not
                    // shrunk yet, every image has answered, so the confirmed images are removed
                    // together and message 1 refreshes the grid.
                    synchronized (UpPicActivity.this) {
                        numall++;
                        if (numall == upImageList.size()) {
                            upImageList.removeAll(upImageSuccesList);
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {


                        // Code 200 clears the upload flag, moves the image to pool directory 3,
                        // saves it, records it as a success and requests the echo for its file_id.
                        // Code 3000 means the page was closed on the other side, so the user gets
                        // a toast and the page finishes. Any other code counts as answered but not
                        // successful.
                        if (!response.equals("") && !response.equals(null)) {
                            String string = response.body().string();
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(string);
                            LogUtil.d("URL_ZENRERIX", "贵州:" + string);
                            String code = jsonObject.getString("code");
                            String baseIndex = jsonObject.getString("baseIndex");
                            JSON.parseObject(baseIndex);
                            synchronized (UpPicActivity.this) {
                            numall++;
                            if (code.equals("200")) {
                                LogUtil.d("URL_ZENRERIX", "贵州:上传成功");
                                poolImageindex.setUpload(false);
                                poolImageindex.setPoolDir(poolDirDao.get(3));
                                poolImageDao.updateImage(poolImageindex);

                                upImageSuccesList.add(poolImageindex);
                                if (numall == upImageList.size()) {

                                    upImageList.removeAll(upImageSuccesList);
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                                showhuixian(file_id_222);
                            } else if (code.equals("3000")) {
                                LogUtil.d("URL_ZENRERIX", "贵州:用户关闭界面");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UpPicActivity.this, "用户已关闭上传界面,请重新扫一扫", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                finish();
                            } else {
                                if (numall == upImageList.size()) {

                                    upImageList.removeAll(upImageSuccesList);
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                                LogUtil.d("URL_ZENRERIX", "贵州:上传失败1");
                            }
                            }


                        } else {
                            disdialog();
                            LogUtil.d("URL_ZENRERIX", "贵州:上传失败2");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        disdialog();
                        LogUtil.d("URL_ZENRERIX", "贵州:上传失败3" + e.getMessage());
                    }
                }

            });

        }
    };
    /**
     * OCR XML fragment produced by pingJiePiaoJuXml for the current image, or empty when it has
     * two lines or fewer; BitmapUpTask places it inside the OCR element.
     */
    private String PiaoJu;
    /**
     * appid sent in the OCR element: 2100 for ordinary documents, 1004 when the OCR data describes
     * an invoice.
     */
    private int mAppId;
    /**
     * Error texts (errorCode plus msg) collected from failed SOAP replies; the result dialogs
     * append them and then null the list.
     */
    private ArrayList<String> mErrorMsg;
    /**
     * Detail lines for the current image, cleared at the start of each BitmapUpTask and written
     * out by pinJieDetail.
     */
    List<LinesBean> detailList = new ArrayList<>();


    /**
     * flag 1 is normal mode (删除/上传), flag 2 is selection mode (取消/完成). An empty list shows the
     * no-picture text and hides btn_help, and in mode 1 also hides btn_right.
     */
    public void changeState(int flag) {
        if (flag == 1) {
            if (upImageList.size() == 0) {
                tv_nopic.setVisibility(View.VISIBLE);
                btn_help.setVisibility(View.INVISIBLE);
                btn_right.setVisibility(View.INVISIBLE);
            } else {
                btn_help.setText("删除");
                btn_right.setText("上传");
                tv_nopic.setVisibility(View.INVISIBLE);
                btn_help.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
            }
        } else if (flag == 2) {
            if (upImageList.size() == 0) {
                tv_nopic.setVisibility(View.VISIBLE);
                btn_help.setVisibility(View.INVISIBLE);
            } else {
                btn_help.setText("删除");
                tv_nopic.setVisibility(View.INVISIBLE);

                btn_help.setVisibility(View.VISIBLE);
            }
            btn_help.setText("取消");
            btn_right.setText("完成");
        }
    }

    /**
     * Builds PiaoJu, the OCR result XML: a fixed header with pattern_sn and isChecked, then
     * one_region elements numbered from 0. Non-invoice documents emit single regions for codes 1
     * to 9 only. Invoices emit single regions for 1, 2, 3, 19, 20, 21, 29 and 30, and collect
     * other known codes into tables appended after them. Codes outside these sets are dropped.
     */
    private void pingJiePiaoJuXml(List<LinesBean> lineList, boolean isInvoice, int patternSn, int isChecked) {
        PiaoJu = "<pa_apprecog_results>" +
                "<result>0000</result>" +
                "<rstmsg>sucess</rstmsg>" +
                "<pattern>1</pattern>" +
                "<pattern_sn>" + patternSn + "</pattern_sn>" +
                "<isChecked>" + isChecked + "</isChecked>" +
                "<rst_num/>" +
                "<rst_E13b/>" +
                "<angle>0</angle>" +
                "<region_num>12</region_num>";
        if (!isInvoice) {
            int index = 0;
            LinesBean lineBean;
            for (int i = 0; i < lineList.size(); i++) {
                lineBean = lineList.get(i);
                String region_string = "";
                // Coordinates are written as x,y,width,height from the LinesBean floats.
                switch (lineBean.getSn_Inner()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        float x1 = lineBean.getX();
                        float y1 = lineBean.getY();
                        float w1 = lineBean.getWidth();
                        float h1 = lineBean.getHeight();
                        region_string = x1 + "," + y1 + "," + w1 + "," + h1;
                        String one_regionString = "<one_region>" +
                                "<sn>" + index + "</sn>" +
                                "<m>0</m>" +//是否是多列
                                "<sn_inner>" + lineBean.getSn_Inner() + "</sn_inner>" +//信息编号
                                "<ocr_rst>" + lineBean.getContent() + "</ocr_rst>" +//内容
                                "<p0>" + region_string + "</p0>" +//坐标
                                "<k0></k0>" +
                                "</one_region>";
                        PiaoJu += one_regionString;
                        index++;
                        break;
                }
            }
            PiaoJu += "</pa_apprecog_results>";
        } else {
            int index = 0;
            LinesBean lineBean;
            for (int i = 0; i < lineList.size(); i++) {
                lineBean = lineList.get(i);
                String region_string = "";
                String one_regionString;
                switch (lineBean.getSn_Inner()) {
                    case 1:
                    case 2:
                    case 3:
                    case 19:
                    case 20:
                    case 29:
                    case 30:
                        region_string = lineBean.getX() + "," + lineBean.getY() + "," + lineBean.getWidth() + "," + lineBean.getHeight();
                        one_regionString = "<one_region>" +
                                "<sn>" + index + "</sn>" +
                                "<m>0</m>" +//是否是多列
                                "<sn_inner>" + lineBean.getSn_Inner() + "</sn_inner>" +//信息编号
                                "<ocr_rst>" + lineBean.getContent() + "</ocr_rst>" +//内容
                                "<p0>" + region_string + "</p0>" +//坐标
                                "<k0></k0>" +
                                "</one_region>";
                        PiaoJu += one_regionString;
                        index++;
                        break;
                    // Codes 4, 5, 22 and 23 form the mLB1 table (4 rows, 1 column).
                    case 4:
                    case 5:
                    case 22:
                    case 23:
                        if (mLB1 == null) {
                            mLB1 = new ArrayList<>();
                        }
                        mLB1.add(lineBean);
                        break;
                    // Codes 6, 7, 24 and 25 form the mLB4 table (4 rows, 1 column).
                    case 6:
                    case 7:
                    case 24:
                    case 25:
                        if (mLB4 == null) {
                            mLB4 = new ArrayList<>();
                        }
                        mLB4.add(lineBean);
                        break;
                    // Codes 9 to 18 form the mLB2 table with 8 columns.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        if (mLB2 == null) {
                            mLB2 = new ArrayList<>();
                        }
                        mLB2.add(lineBean);
                        break;
                    // Code 21 is emitted as a single region without the k0 element.
                    case 21:
                        region_string = lineBean.getX() + "," + lineBean.getY() + "," + lineBean.getWidth() + "," + lineBean.getHeight();
                        one_regionString = "<one_region>" +
                                "<sn>" + index + "</sn>" +
                                "<m>0</m>" +//是否是多列
                                "<sn_inner>" + 21 + "</sn_inner>" +//信息编号
                                "<ocr_rst>" + lineBean.getContent() + "</ocr_rst>" +//内容
                                "<p0>" + region_string + "</p0>" +//坐标
                                "</one_region>";
                        PiaoJu += one_regionString;
                        index++;
                        break;
                    // Codes 26 to 28 form the mLB5 table (1 row, 3 columns).
                    case 26:
                    case 27:
                    case 28:
                        if (mLB5 == null) {
                            mLB5 = new ArrayList<>();
                        }
                        mLB5.add(lineBean);
                        break;
                }
            }


            // index advances after mLB1 and mLB4 even when getPinJie returned nothing, so sn
            // values can skip. Example: with three single regions, mLB1 and mLB2 filled and mLB4
            // empty, mLB1 gets sn 3, mLB2 sn 4, mLB4 emits nothing, and mLB5 gets sn 6.
            PiaoJu += getPinJie(mLB1, 4, 1, index);
            index++;
            if (mLB2 != null && mLB2.size() != 0)
            {
                // Rows grow with the item count through integer division: 12 items give 2 + 12 / 8
                // = 3 rows.
                int row = 2 + mLB2.size() / 8;
                PiaoJu += getPinJie(mLB2, row, 8, index);
                index++;
            }
            PiaoJu += getPinJie(mLB4, 4, 1, index);
            index++;
            // Detail regions follow the mLB5 table and start numbering at the same index that
            // table used.
            if (detailList != null && detailList.size() != 0) {
                String detailInfo = pinJieDetail(index);
                String dataDeal = getPinJie(mLB5, 1, 3, index);
                PiaoJu += dataDeal + detailInfo + "</pa_apprecog_results>";
            } else {
                PiaoJu += getPinJie(mLB5, 1, 3, index) + "</pa_apprecog_results>";
            }
        }
    }

    /**
     * Wraps each detail line in its own one_region inside a detail element. sn counts upward from
     * the given start, and line_no is written zero-based with a floor of 0, so 1 becomes 0 and 0
     * stays 0.
     */
    private String pinJieDetail(int sn) {
        String allRemark = "<detail>";
        for (LinesBean lineBean : detailList) {
            String region_string = lineBean.getX() + "," + lineBean.getY() + "," + lineBean.getWidth() + "," + lineBean.getHeight();
            String one_regionString = "<one_region>" +
                    "<sn>" + sn + "</sn>" +
                    "<line_no>" + Math.max(lineBean.line_no - 1, 0) + "</line_no>" +
                    "<m>0</m>" +//是否是多列
                    "<sn_inner>" + lineBean.getSn_Inner() + "</sn_inner>" +//信息编号
                    "<ocr_rst>" + lineBean.getContent() + "</ocr_rst>" +//内容
                    "<p0>" + region_string + "</p0>" +//坐标
                    "</one_region>";
            allRemark += one_regionString;
            sn++;
        }
        allRemark += "</detail>";
        LogUtil.e("wxb", "pinJieDetail: " + allRemark);
        return allRemark;
    }

    /**
     * Returns "" for a null or empty list. Otherwise it builds one multi-column region (m 1,
     * ocr_rst LONG) with the given row, col and len, followed by per-item tags suffixed by
     * position; two items give sn_inner0, s0, p0, sn_inner1, s1, p1. Item content goes through
     * reescape.
     */
    private String getPinJie(ArrayList<LinesBean> tableList, int row, int col, int index) {
        if (tableList == null || tableList.size() == 0)
            return "";
        int length = tableList.size();
        String ocrString;
        String string = "<one_region>" +
                "<sn>" + index + "</sn>" +
                "<m>1</m>" +//是否是多列
                "<ocr_rst>LONG</ocr_rst>" +//内容
                "<row>" + row + "</row>" +
                "<col>" + col + "</col>" +
                "<len>" + length + "</len>";
        LinesBean mLB;
        for (int i = 0; i < length; i++) {
            mLB = tableList.get(i);
            String region_string = mLB.getX() + "," + mLB.getY() + "," + mLB.getWidth() + "," + mLB.getHeight();
            ocrString =
                    "<sn_inner" + i + ">" + mLB.getSn_Inner() + "</sn_inner" + i + ">" +
                            "<s" + i + ">" + reescape(mLB.getContent()) + "</s" + i + ">" +
                            "<p" + i + ">" + region_string + "</p" + i + ">";
            string += ocrString;
        }
        string += "</one_region>";
        return string;
    }

    /**
     * Replaces the angle brackets in the content with their XML entities before the text is placed
     * inside an s element.
     */
    private String reescape(String content) {
        String temp = content;
        temp = temp.replaceAll("<", "&lt;");
        temp = temp.replaceAll(">", "&gt;");
        return temp;
    }


    /**
     * Count of answered raw HTTP requests, reset by UpHttpImage and compared with
     * upImageList.size() under the activity lock.
     */
    int numall = 0;
    String oneReqXML;
    /**
     * Namespace and method used by completeUp and BitmapUpTask4; BitmapUpTask uses its own local
     * copies, which vary with mIsVersion4.
     */
    String nameSpace = "http://webservice.tims.peltavan.com";
    String methodName = "CMSaveForMobile";

    /**
     * Calls CMSaveForMobile on the /services/ContentInfoService endpoint with no properties and a
     * 5 s timeout. The reply is reduced to the first SoapObject property or the SoapFault message,
     * and any exception is swallowed.
     */
    private void completeUp() {
        final String WSDL_URL = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber()
                + "/services/ContentInfoService";

        SoapObject request = new SoapObject(nameSpace, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(WSDL_URL, 5000);
        try {
            httpTransport.call(nameSpace + "/ContentInfoService/" + methodName, envelope);

            String resultStr = null;
            if (envelope.bodyIn instanceof SoapObject) {
                SoapObject object = (SoapObject) envelope.bodyIn;
                resultStr = object.toString();
                resultStr = object.getProperty(0).toString();
            } else if (envelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                resultStr = fault.toString();
                resultStr = fault.getMessage();
            }

            if (!TextUtils.isEmpty(resultStr)) {
                "0000".equals(resultStr);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends one image over SOAP: gathers its OCR lines, builds the OCR XML and the encoded image,
     * posts a CMSaveForMobile document and updates the shared counters. onPostExecute moves the
     * progress bar and shows the result dialog once every image has been attempted.
     */
    class BitmapUpTask extends AsyncTask<Integer, Void, Integer> {
        private int index;
        private int patternSn;
        private int isChecked = 0;

        @Override
        protected Integer doInBackground(Integer... params) {
            index = params[0];
            boolean withCreate = false;
            // Successful images are removed from upImageList before the next task runs while
            // failures stay, so the image sits at index minus successes. Example with three
            // images: if the first succeeds, task 1 reads 1 - 1 = 0, the original second image; if
            // it fails, task 1 reads index 1.
            PoolImage upPoolImage = upImageList.get(index - successNum);
            int picType = upPoolImage.getPicType();
            picPath = upPoolImage.getPicPath();
            List<LinesBean> mLB = new ArrayList<>();
            // detailList is an activity field shared by all tasks, so it is emptied for each
            // image.
            detailList.clear();
            // Without stored OCR JSON, lines come from the LinesBean table and the pattern from
            // the picture path suffix: _pattern_sn_7 gives 7, _pattern_sn_6 gives 6, anything else
            // 3. isChecked follows the image's checked flag.
            if (TextUtils.isEmpty(upPoolImage.getOcrinfo())) {
                mLB.addAll(LinesBeanDao.queryLineListByImage(upPoolImage));
                if (picPath.endsWith("_pattern_sn_7")) {
                    patternSn = 7;
                } else if (picPath.endsWith("_pattern_sn_6")) {
                    patternSn = 6;
                } else {
                    patternSn = 3;
                }
                if (Boolean.valueOf(upPoolImage.isChecked())) {
                    isChecked = 1;
                }

            } else {
                // With OCR JSON, the ext text is parsed into an ExtBean, and only the first OCR
                // entry is used, and only when it has material items. Any parse error falls back
                // to pattern 3, unchecked, with no lines.
                ExtBean.OcrInfoBean info = null;
                try {
                    JSONObject ocrorjson = JSON.parseObject(upPoolImage.getOcrinfo());

                    if (ocrorjson != null) {
                        String ocr_info = ocrorjson.getString("ext");
                        ExtBean extBean = new Gson().fromJson(ocr_info, ExtBean.class);
                        if (extBean != null && extBean.getOcrInfo().size() != 0
                                && ((ExtBean.OcrInfoBean) extBean.getOcrInfo().get(0)).getMaterialItem().size() != 0) {
                            info = (ExtBean.OcrInfoBean) extBean.getOcrInfo().get(0);
                            patternSn = Integer.parseInt(info.getPatternSn());
                        }
                    }
                } catch (Exception e) {
                    info = null;
                }
                if (info == null) {
                    patternSn = 3;
                    isChecked = 0;
                } else {
                    Integer checkState = null;
                    try {
                        checkState = Integer.parseInt(info.getCheckState());
                    } catch (Exception e) {
                        isChecked = 0;
                    }
                    if (checkState != null) {
                        // Check states 1 and 4 count as checked. An unparsable state leaves
                        // isChecked at 0, and no lines are read.
                        isChecked = (checkState == 1 || checkState == 4) ? 1 : 0;
                        try {
                            // Invoices flip the pattern: 1, 3 or 7 become 6, and any other value
                            // becomes 7. Invoices also send appid 1004 and add all lines to
                            // detailList.
                            if (info.getFormatType().equals("invoice")) {
                                withCreate = true;
                                if (patternSn == 1 || patternSn == 3 || patternSn == 7) {
                                    patternSn = 6;
                                } else {
                                    patternSn = 7;
                                }
                            }
                            // Each material item becomes a LinesBean with its code renumbered by
                            // dealSnInnerMsg. The date field (code 3) has its 年, 月 and 日
                            // characters removed, and codes 14 to 16 also go to detailList.
                            for (int vI = 0; vI < info.getMaterialItem().size(); vI++) {
                                ExtBean.OcrInfoBean.MaterialItemBean materialItemBean = (ExtBean.OcrInfoBean.MaterialItemBean) info.getMaterialItem().get(vI);
                                LinesBean linesBean = new LinesBean();
                                boolean isInvoice = info.getFormatType().equals("invoice") ? true : false;
                                dealSnInnerMsg(isInvoice, linesBean, Integer.parseInt(materialItemBean.getSnInner()));
                                if (linesBean.getSn_Inner() == 3) {
                                    linesBean.setContent(materialItemBean.getVvalue().replace("年", "").replace("月", "").replace("日", ""));
                                } else linesBean.setContent(materialItemBean.getVvalue());
                                if (linesBean.getSn_Inner() == 14 ||
                                        linesBean.getSn_Inner() == 15 ||
                                        linesBean.getSn_Inner() == 16)
                                    detailList.add(linesBean);
                                linesBean.setLineType(Integer.parseInt(materialItemBean.getLineType()));
                                linesBean.setLine_no(Integer.parseInt(materialItemBean.getLineNo()));
                                // Area is "x,y,w,h", and the values are set only when exactly four
                                // parts are present. A parse failure on one item ends the loop but
                                // keeps the items already added.
                                String[] video = materialItemBean.getArea().split(",");
                                if (video.length == 4) {
                                    linesBean.setX(Float.parseFloat(video[0]));
                                    linesBean.setY(Float.parseFloat(video[1]));
                                    linesBean.setWidth(Float.parseFloat(video[2]));
                                    linesBean.setHeight(Float.parseFloat(video[3]));
                                }
                                mLB.add(linesBean);
                            }
                        } catch (Exception e) {
                            // 解析中断时保留已解析出的内容
                        }
                    }
                }
            }
            // Sorted by code in ascending order, so regions are emitted in code order.
            mLB.sort(new Comparator<LinesBean>() {
                @Override
                public int compare(LinesBean o1, LinesBean o2) {
                    int first = o1.getSn_Inner();
                    int second = o2.getSn_Inner();
                    return first < second ? -1 : (first == second ? 0 : 1);
                }
            });
            String imageName = upPoolImage.getImageTitle();


            // Files without a title are named by the current time through TimeUtil.
            if (TextUtils.isEmpty(imageName)) {
                imageName = TimeUtil.getUpInterfaceTime(new Date());
            }

            String path = upPoolImage.getPicPath();
            String imgType = Bimp.getPictureType(path);
            String picPathcompress = getFilesDir() + "/up_type" + ".jpg";

            byte[] upFile;
            // Non-JPEG pictures are converted into the fixed up_type.jpg file in the files dir and
            // read from there; an undetected type is treated as JPEG.
            if (imgType != null && !imgType.contains("jpeg")) {
                Bimp.convertToJpg(path, picPathcompress);
                upFile = FileUtils.getByteArrayByPath(picPathcompress);
            } else {
                upFile = FileUtils.getByteArrayByPath(upPoolImage.getPicPath());
            }

            // The picture is decoded, rotated by 270 and re-encoded; these bytes feed the metadata
            // step for types other than 110 and 120.
            Bitmap upBitmap = Bimp.byteArrayToBmp(upFile);
            int mB = 270;
            Bitmap rotaingBmp = Bimp.rotaingImageView(mB, upBitmap);
            byte[] bitmap2Bytes = Bimp.Bitmap2Bytes(rotaingBmp);
            byte[] sendBytes;
            LogUtil.e("wxb", "imagetype==" + imgType);
            if (!withCreate) {
                mAppId = 2100;
            } else {
                mAppId = 1004;
                detailList.addAll(mLB);
            }


            // Two or fewer lines send no OCR regions. Otherwise the five buckets are replaced by
            // new lists before building, so lines from the previous image are not carried over.
            if (mLB.size() <= 2) {
                PiaoJu = "";
            } else {
                mLB1 = new ArrayList<>();
                mLB2 = new ArrayList<>();
                mLB3 = new ArrayList<>();
                mLB4 = new ArrayList<>();
                mLB5 = new ArrayList<>();
                pingJiePiaoJuXml(mLB, withCreate, patternSn, isChecked);
            }

            // Types 110 and 120 send the stored file unchanged; other types send the rotated bytes
            // after WriteExif and getJson.
            if (picType == 110 || picType == 120) {
                sendBytes = FileUtils.getByteArrayByPath(picPath);
            } else {
                byte[] bytes = WriteExif(bitmap2Bytes);
                sendBytes = getJson(bytes);
            }

            String imageSeq = "1";
            // FILE_SEQ comes from fileseq + index + 1, formatted against the JsonCode fileseq, and
            // stays "1" if that fails. Example: fileseq 5 and index 2 pass 8.
            try {
                imageSeq = StrUtil.getAllFileseq(fileseq + index + 1, app.getJsonCode().getFileseq());
            } catch (Exception e) {

            }
            String docName = app.getJsonCode().getDocName();
            String batchid = app.getJsonCode().batchid;

            // A missing or blank document name falls back to 手机上传, and a missing batch id still
            // sends an empty BATCHID element.
            if (app.getJsonCode().getDocName() == null || docName.trim().length() == 0) {
                docName = "手机上传";
            }

            if (batchid == null) {
                batchid = "<BATCHID></BATCHID>";
            } else {
                batchid = "<BATCHID>" + batchid + "</BATCHID>";
            }
            LogUtil.e("wxb", "wxb  upPoolImage====   " + upPoolImage.toString());
            LogUtil.e("wxb", "wxb  list====" + mLB.size() + "===" + mLB.toString());
            LogUtil.e("wxb", "wxb  PiaoJu====" + PiaoJu);
            LogUtil.e("wxb", "wxb  isChecked====" + isChecked);
            // The request document contains the SID from preferences (default 1111) and the
            // scanned serial number. Its single FILE holds the name (with .jpg appended unless
            // already present), the sequence, the size and the Base64 content, plus the image's
            // shoot time, machine and coordinates and the OCR fragment with appid.
            String oneReqXML = "<?xml version=\"1.0\" encoding=\"GBK\" ?>" +
                    "<CMDATA>" +
                    "<SID>" + SPUtils.get(getApplicationContext(), "share_data", "sid", "1111") + "</SID>" +
                    "<TRADETYPE>8</TRADETYPE>" +
                    "<CIP>10.0.2.15</CIP>" +
                    "<SYSTEM_CODE>手机上传</SYSTEM_CODE>" +
                    "<BRANCH_NO>00080000999999999901123</BRANCH_NO>" +
                    "<USER_NO>1101111</USER_NO>" +
                    "<BUSI_SERIAL_NO>" + app.getJsonCode().getSerialNumber() + "</BUSI_SERIAL_NO>" +
                    "<BATCH>" +
                    batchid +
                    "<DOCUMENTS>" +
                    "<DOCUMENT>" +
                    "<DOCNAME>" + docName + "</DOCNAME>" +
                    "<DESC>descripe</DESC>" +
                    "<FILES>" +
                    "<FILE>" +
                    "<FILE_TYPE>1</FILE_TYPE>" +
                    "<FILE_NAME>" + imageName + (imageName.contains(".jpg") ? "" : ".jpg") + "</FILE_NAME>" +
                    "<FILE_SEQ>" + imageSeq + "</FILE_SEQ>" +
                    "<FILE_FORMAT>0</FILE_FORMAT>" +
                    "<FILE_SIZE>" + sendBytes.length + "</FILE_SIZE>" +
                    "<FILE_MD5>8C3ECEBDE6966F2C0A5706A808C581BB</FILE_MD5>" +
                    "<FILE_VALUE>" + Base64.encodeToString(sendBytes, Base64.DEFAULT) + "</FILE_VALUE>" +
                    "<imageShootTime>" + upPoolImage.getImageShootTime() + "</imageShootTime>" +
                    "<imageMachine>" + upPoolImage.getImageMachine() + "</imageMachine>" +
                    "<imageLatitude>" + upPoolImage.getImageLatitude() + "</imageLatitude>" +
                    "<imageLongitude>" + upPoolImage.getImageLongitude() + "</imageLongitude>" +
                    "<OCR>" +
                    PiaoJu +
                    "<appid>" + mAppId + "</appid>" +
                    "</OCR>" +
                    "</FILE>" +
                    "</FILES>" +
                    "</DOCUMENT>" +
                    "</DOCUMENTS>" +
                    "</BATCH>" +
                    "</CMDATA>";


            //写文件
            try {
                // A copy of the request is written to oneReqXML.txt in the external files dir,
                // overwritten for every image; a write error is only printed.
                byte[] get = oneReqXML.getBytes();
                OutputStream outputStream = new FileOutputStream(PeltavanModuleInit.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/oneReqXML.txt");
                InputStream inputStream = new ByteArrayInputStream(get);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String nameSpace;
            // Version 4 selects the first namespace, the /services/ContentInfoService path and an
            // action with /ContentInfoService/ inserted before the method. Otherwise the second
            // namespace is used, with the /TIMS-Server/services/ContentInfoService path and
            // namespace/method as the action.
            nameSpace = mIsVersion4 ? "http://webservice.tims.peltavan.com" : "http://xfire.ws.cm.com";
            String WSDL_URL;
            if (mIsVersion4) {
                WSDL_URL = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber() +
                        "/services/ContentInfoService";
            } else
                WSDL_URL = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber() +
                        "/TIMS-Server/services/ContentInfoService";
            LogUtil.e("wxb", "wxb  endPoint====" + WSDL_URL);
            LogUtil.e("wxb", "wxb  oneReqXML====" + oneReqXML);
            String methodName = "CMSaveForMobile";

            String url;
            if (mIsVersion4) {
                url = nameSpace + "/ContentInfoService/" + methodName;
            } else {
                url = nameSpace + "/" + methodName;
            }
            SoapObject request = new SoapObject(nameSpace, methodName);


            // The parameter name depends on the JsonCode tims_version string, not on mIsVersion4:
            // "4.0.0" sends arg0, and anything else sends in0.
            if (jsonCode.tims_version != null && jsonCode.tims_version.equals("4.0.0")) {
                request.addProperty("arg0", oneReqXML);
            } else {
                request.addProperty("in0", oneReqXML);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            // Sets a 30 s timeout for the upload call.
            HttpTransportSE httpTransport = new HttpTransportSE(WSDL_URL, 30 * 1000);
            try {
                httpTransport.call(url, envelope);

                String resultStr = null;
                if (envelope.bodyIn instanceof SoapObject) {
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    LogUtil.e("CMSaveForMobile00===" + object.toString());
                    resultStr = object.getProperty(0).toString();
                } else if (envelope.bodyIn instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    LogUtil.e("CMSaveForMobile11===" + fault.toString());
                    resultStr = fault.getMessage();
                }
                LogUtil.e("CMSaveForMobile===" + resultStr);

                // A JSON reply is reduced to its code field, and a non-JSON reply is compared as
                // it is. Only 0000 counts as success.
                String resultErrorCode;
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(resultStr);
                    resultErrorCode = jsonObject.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultErrorCode = resultStr;
                }

                if (!TextUtils.isEmpty(resultErrorCode) && "0000".equals(resultErrorCode)) {

                    successNum++;
                    sendNum++;
                    upPoolImage.setUpload(false);
                    upPoolImage.setPoolDir(poolDirDao.get(3));
                    upPoolImage.setPoolSeriNo(poolSeriNo);
                    poolImageDao.updateImage(upPoolImage);
                    // The removal is locked because message 1 copies the list under the same lock
                    // on the main thread.
                    synchronized (UpPicActivity.this) {
                        upImageList.remove(upPoolImage);
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {

                    failNum++;
                    sendNum++;

                    // A JSON failure reply adds "errorCode msg" to mErrorMsg for the final dialog;
                    // a non-JSON failure reply posts message 2 instead.
                    if (mErrorMsg == null)
                        mErrorMsg = new ArrayList<>();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(resultStr);
                        String errorCode = jsonObject.getString("errorCode");
                        String msg = jsonObject.getString("msg");
                        String desp = errorCode + " " + msg;
                        mErrorMsg.add(desp);
                    } catch (JSONException e) {
                        Message message = Message.obtain();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }

            } catch (IOException e) {
                // Transport and parsing errors count as a failed attempt and post message 2.
                if (sendDialog != null) {
                    sendDialog.dismiss();
                }
                failNum++;
                sendNum++;
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                if (sendDialog != null) {
                    sendDialog.dismiss();
                }
                failNum++;
                sendNum++;
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }

            return index;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Progress is successes over allNum: 2 of 5 gives 0.4, shown as 40%.
            float sendProcess = (float) successNum / allNum;
            NumberFormat nf = NumberFormat.getPercentInstance();
            builder.setDialogTitle(nf.format(sendProcess));
            builder.setPvPercent(sendProcess);

            // Once attempts reach allNum, the progress dialog becomes the result dialog with
            // success and failure counts plus the collected error texts. The counters reset right
            // away, but allNum is kept for the buttons.
            if (sendNum >= allNum) {
                builder.dismiss();
                builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                builder.setDialogTitle("上传结果");
                String mErrorMsgString = "";
                if (failNum != 0) {
                    if (mErrorMsg != null) {
                        for (int i = 0; i < mErrorMsg.size(); i++) {
                            mErrorMsgString = mErrorMsgString + '\n' + mErrorMsg.get(i);
                        }
                        mErrorMsg.clear();
                        mErrorMsg = null;
                    }
                }
                builder.setContentVisible(true);
                builder.setDialogContent("成功：" + successNum + "张；失败：" + failNum + "张" + mErrorMsgString);
                LogUtil.e("wxb", "wxb  callback====" + "成功：" + successNum + "张；失败：" + failNum + "张" + mErrorMsgString);
                sendNum = 0;
                successNum = 0;
                failNum = 0;
                // 继续添加 restores normal mode, restarts the countdown outside version 4, and
                // advances fileseq by allNum before clearing it.
                builder.setLeftButton("继续添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState(1);
                        countTime = true;
                        if (!mIsVersion4) {
                            handler.postDelayed(runnable, 1000);

                        }
                        fileseq += allNum;
                        allNum = 0;
                        builder.dismiss();
                    }
                });
                // 回到主页 first sends the DONE message through finishUp, then opens the main
                // activity.
                builder.setRightButton("回到主页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishUp();

                        Intent intent = new Intent(UpPicActivity.this, CopyOfMainActivity.class);
                        startActivity(intent);
                        builder.dismiss();
                    }
                });
                builder.show();

            }
            // Each task removes itself from the tracking list after finishing.
            taskCollection.remove(this);
        }

    }

    /**
     * HttpUtils variant for the custom HTTP and isYongyou modes. Custom mode sends the file with a
     * custom meta JSON; otherwise a copy rotated by 90 is written first and sent with the
     * isYongyou meta JSON. Response code "0" is success.
     */
    class BitmapUpByHttpTask extends AsyncTask<Integer, Void, Integer> {
        private int index;

        @Override
        public Integer doInBackground(Integer... params) {
            index = params[0];
            // Uses the same index - successNum lookup as BitmapUpTask; the image is also kept in
            // the upPoolImage field.
            upPoolImage = upImageList.get(index - successNum);

            ResultInfoToHttpUpload resultInfoToHttpUpload = null;
            if (app.isCustomHttp()) {
                String fileMetaJson = ParsesrUtil.getCustomHttpFileMetaJson(upPoolImage, app.getJsonCode());
                try {
                    resultInfoToHttpUpload = HttpUtils.upLoadFileByCustomHttp(upPoolImage, fileMetaJson, app.getJsonCode());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                copyToUploadImage(upPoolImage);
                String fileMetaJson = ParsesrUtil.getFileMetaJson(upPoolImage, app.getYonyouCode(), getFilesDir().getAbsolutePath());
                resultInfoToHttpUpload = HttpUtils.upLoadFileByHttp(upPoolImage, fileMetaJson, app.getYonyouCode(), getFilesDir().getAbsolutePath());
            }

            if (resultInfoToHttpUpload.getResponse_code().equals("0")) {
                successNum++;
                upPoolImage.setUpload(false);
                upPoolImage.setPoolDir(poolDirDao.get(3));
                poolImageDao.updateImage(upPoolImage);
                upImageList.remove(upPoolImage);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                failNum++;
                LogUtil.i(TAG, "发送失败：" + failNum);
            }
            // Every attempt counts toward sendNum, and the run ends when sendNum equals allNum.
            sendNum++;
            LogUtil.i(TAG, "发送数：" + failNum);

            return index;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            float sendProcess = (float) successNum / allNum;
            NumberFormat nf = NumberFormat.getPercentInstance();
            builder.setDialogTitle(nf.format(sendProcess));
            builder.setPvPercent(sendProcess);

            if (sendNum == allNum) {
                // In isYongyou mode the service is told how many images were attempted before the
                // counters are reset.
                if (isYongyou) sendScanState(sendNum);
                builder.dismiss();
                builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                builder.setDialogTitle("上传结果");
                String mErrorMsgString = "";
                if (failNum != 0) {
                    if (mErrorMsg != null) {
                        for (int i = 0; i < mErrorMsg.size(); i++) {
                            mErrorMsgString = mErrorMsgString + '\n' + mErrorMsg.get(i);
                        }
                        mErrorMsg.clear();
                        mErrorMsg = null;
                    }
                }
                // The name shown comes from upPoolImage, which holds the last image handled.
                String photoName = upPoolImage.getName();
                builder.setContentVisible(true);
                builder.setDialogContent("成功：" + successNum + "张；" + "失败：" + failNum + "张" + "发票名称：" + photoName + mErrorMsgString);
                sendNum = 0;
                successNum = 0;
                failNum = 0;

                builder.setLeftButton("继续添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState(1);
                        countTime = true;
                        if (!mIsVersion4) {
                            handler.postDelayed(runnable, 1000);

                        }
                        fileseq += allNum;
                        allNum = 0;
                        builder.dismiss();
                    }
                });
                builder.setRightButton("回到主页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UpPicActivity.this, CopyOfMainActivity.class);
                        startActivity(intent);
                        builder.dismiss();
                    }
                });
                builder.show();

            }
            // Removes itself from the HTTP task list.
            taskHttpCollection.remove(this);
        }
    }

    /**
     * Closes the order: sends a DONE=1 document for the serial number to the version-4 endpoint as
     * arg0 with a 5 s timeout. It toasts 结束订单成功 when the code is 0000 and 结束订单失败 otherwise;
     * transport errors are only printed.
     */
    class BitmapUpTask4 extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            oneReqXML = "<?xml version=\"1.0\" encoding=\"GBK\" ?>" +
                    "<CMDATA>" +
                    "<DONE>1</DONE>" +
                    "<BUSI_SERIAL_NO>" + app.getJsonCode().getSerialNumber() + "</BUSI_SERIAL_NO>" +
                    "</CMDATA>";
            final String WSDL_URL = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber()
                    + "/services/ContentInfoService";

            SoapObject request = new SoapObject(nameSpace, methodName);
            request.addProperty("arg0", oneReqXML);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(WSDL_URL, 5000);
            try {
                // The XML is already inside the request object, so clearing the field does not
                // change what is sent.
                oneReqXML = null;
                httpTransport.call(nameSpace + "/ContentInfoService/" + methodName, envelope);
                String resultStr = null;
                if (envelope.bodyIn instanceof SoapObject) {
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    resultStr = object.toString();
                    resultStr = object.getProperty(0).toString();
                } else if (envelope.bodyIn instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    resultStr = fault.toString();
                    resultStr = fault.getMessage();
                }
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(resultStr);
                    resultStr = jsonObject.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A JSON reply was reduced to its code field above; a non-JSON reply is compared
                // as it is. The toasts go through runOnUiThread because this runs on the task's
                // background thread.
                if (!TextUtils.isEmpty(resultStr) && "0000".equals(resultStr)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpPicActivity.this, "结束订单成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpPicActivity.this, "结束订单失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }
    }

    public AlertDialog successDialog;

    /**
     * Starts a thread that walks the list once, 600 ms apart. For each image it builds a
     * PoolImageGZ with a new UUID, the current time, the path, the location and the business
     * serial number, and passes it to the shared upload runnable. numall and the success list are
     * reset first, because the callbacks compare against them.
     */
    private void UpHttpImage() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                numall = 0;
                upImageSuccesList.clear();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int size = upImageList.size();
                // The list is only shrunk by the callbacks once numall reaches its size, which
                // requires a reply for every image sent here.
                for (int i = 0; i < size; i++) {

                    try {
                        Thread.sleep(600);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    upPoolImage = upImageList.get(i);
                    PoolImageGZ poolImageGZ = new PoolImageGZ();
                    picPath = upPoolImage.getPicPath();
                    String picName = upPoolImage.getName();
                    upPoolImage.getOcrinfo();
                    exifInfo = app.getExifInfo();

                    // Types 110, 120 and 130 go through startUpFileService with their type taken
                    // from the name after the first dot, so scan.pdf gives pdf. Other pictures are
                    // sent as type img with rotation 0.
                    if (upPoolImage.getPicType() == 110 || upPoolImage.getPicType() == 120 || upPoolImage.getPicType() == 130) {

                        String[] format = picName.split("\\.");
                        poolImageGZ.setFile_name(picName);
                        poolImageGZ.setFile_id(UUid.getUuuid());
                        poolImageGZ.setDelete(false);
                        poolImageGZ.setFile_url(picPath);
                        poolImageGZ.setDate(simpleDateFormat.format(new Date()));
                        poolImageGZ.setLocation(upPoolImage.getImageLocation());
                        poolImageGZ.setLongitude(upPoolImage.getImageLongitude());
                        poolImageGZ.setLatitude(upPoolImage.getImageLatitude());
                        poolImageGZ.setType(format[1]);

                        poolImageGZ.setFile_format("");
                        poolImageGZ.setBusi_serial_no(busi_serial_no);
                        startUpFileService(poolImageGZ, upPoolImage);
                    } else {
                        poolImageGZ.setFile_id(UUid.getUuuid());
                        poolImageGZ.setFile_name(picName);
                        poolImageGZ.setType("img");
                        poolImageGZ.setDate(simpleDateFormat.format(new Date()));
                        poolImageGZ.setFile_url(picPath);
                        poolImageGZ.setDelete(false);
                        poolImageGZ.setRotateAngel(0);
                        poolImageGZ.setLocation(upPoolImage.getImageLocation());
                        poolImageGZ.setLongitude(upPoolImage.getImageLongitude());
                        poolImageGZ.setLatitude(upPoolImage.getImageLatitude());
                        poolImageGZ.setFile_format("");
                        poolImageGZ.setBusi_serial_no(busi_serial_no);

                        startUploadImgService(poolImageGZ, upPoolImage);

                    }

                }

            }
        }).start();
    }

    /**
     * Maps a PoolImageGZ to the upload metadata: coordinates, address, file id and name, the
     * business serial number, pcSid as sid, and batch_scan_no from the intent. The other fields
     * are sent empty, and num is 1.
     */
    public FileUploadBean setFileUploadParam(PoolImageGZ poolImage) {
        FileUploadBean fileUploadBean = new FileUploadBean();
        fileUploadBean.setLongi_tude(poolImage.getLongitude());
        fileUploadBean.setTati_tude(poolImage.getLatitude());
        fileUploadBean.setUpload_address(poolImage.getLocation());
        fileUploadBean.setSid(pcSid);
        fileUploadBean.setKey("");
        fileUploadBean.setSystemFlag("");
        fileUploadBean.setBusi_serial_no(poolImage.getBusi_serial_no());
        fileUploadBean.setBill_num("");
        fileUploadBean.setScanMethod("");
        fileUploadBean.setFolderNum(poolImage.getFolderNum());
        fileUploadBean.setFile_folder(poolImage.getFile_folder());
        fileUploadBean.setFile_id(poolImage.getFile_id());
        fileUploadBean.setFile_name(poolImage.getFile_name());
        fileUploadBean.setOld_file_id(poolImage.getOld_file_id());
        fileUploadBean.setOld_file_id("");
        fileUploadBean.setBusi_serial_no(poolImage.getBusi_serial_no());
        fileUploadBean.setFile_format("");
        fileUploadBean.setFile_format_name("");
        fileUploadBean.setSort_type("");
        // The MD5 is computed over the Base64 text of the bitmap loaded from the file path, not
        // over the raw file bytes.
        fileUploadBean.setMD5(MD5Utils.getMD5String(Bimp.bitmapToBase64(Bimp.getImageFromPath(poolImage.getFile_url(),1))));
        fileUploadBean.setNum("1");
        fileUploadBean.setUpload_batch_id("");
        fileUploadBean.setSystemCode("");
        fileUploadBean.setBatch_scan_no(batch_scan_no);
        fileUploadBean.setBill_name("");
        return fileUploadBean;
    }

    /**
     * Callable from any thread: the spinner is closed 200 ms later through the handler, and the
     * empty-list visibility is refreshed on the UI thread.
     */
    private void disdialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.close();
                    loadingDialog = null;
                }
            }
        }, 200);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (upImageList.size() == 0) {
                    tv_nopic.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.INVISIBLE);
                    btn_help.setVisibility(View.INVISIBLE);
                } else {
                    tv_nopic.setVisibility(View.INVISIBLE);
                    btn_right.setVisibility(View.VISIBLE);
                    btn_help.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks the server to echo the uploaded file by POSTing {pcSid, fileId} as JSON to the
     * showFileByMobileScan path with 40 s timeouts; the reply is only printed.
     */
    private void showhuixian(String fileId) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        String url = ipport + "/H5/mobileScan/showFileByMobileScan";
        Map<String, String> create = new HashMap<>();
        create.put("pcSid", pcSid);
        create.put("fileId", fileId);
        LogUtil.d("URL_ZENRERIX", "获取回显报文 參數：" + pcSid + "    " + fileId);
        String value = JSONObject.toJSONString(create);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
        Request request = new Request.Builder()
                .post(requestBody)
                .url(url)
                .build();
        final Call call = client.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("结果 ", "结果 " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string1 = response.body().string();

                try {
                    System.out.println("  获取回显报文 结果   " + string1);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(string1);
                    jsonObject.getString("code").equals("200");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void output(String str, String data) {

    }

    /**
     * Concatenates two arrays into a new one: 1 byte and 12 bytes give 13 bytes, with data2
     * starting at index 1.
     */
    public static byte[] addBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    /**
     * Rotates around the bottom-right corner, but createBitmap sizes the output to the rotated
     * bounds, so the result holds the whole image. Returns null when memory runs out.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth(), (float) bm
                .getHeight());

        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
            return bm1;

        } catch (OutOfMemoryError ex) {

        }
        return null;

    }


    /**
     * Decodes at one eighth of the width and height (1/64 of the pixels), so a 4000x3000 picture
     * becomes 500x375. Returns null when the bytes cannot be decoded.
     */
    public static Bitmap byteToBitmap(byte[] byteArray) {
        BitmapFactory.Options opsIm = new BitmapFactory.Options();
        opsIm.inSampleSize = 8;
        //将字节数组转换为ByteArrayInputStream，实现此输入流的字节数组的缓冲区即字节数组
        InputStream inputStream = new ByteArrayInputStream(byteArray);
        //将字节数组使用SoftReference包装，在内存中以软引用的方式保存字节数组
        SoftReference softRef = new SoftReference(BitmapFactory.decodeStream(inputStream, null, opsIm));
        Bitmap bitmap = (Bitmap) softRef.get();
        //关闭流
        if (inputStream != null) {
            try {

                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
