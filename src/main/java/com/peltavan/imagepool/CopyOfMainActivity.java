/*
 * Runs the home screen: four feature tiles, a settings drawer, a login header, a first-run tour,
 * skin and retention settings, cache clearing and an update check. onCreate prepares state in a
 * fixed order. A hidden BridgeWebView and OkHttp calls for token refresh, guest login and avatar
 * download feed the header, which setHeaderMsg draws from stateLogin and loginjiaohu derives from
 * the MYLOGINCODE preference. Tile taps pass permission checks whose dialogs request permissions
 * answered in onRequestPermissionsResult. Main-thread Handlers carry background results: mHandler
 * re-runs loginjiaohu, handler shows update dialogs, upHandler drives the APK download and
 * install, and ocrHandler opens the OCR page.
 */
package com.peltavan.imagepool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.gz.peltavan.gzbankimg.activity.MainActivity;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.utils.GZBankimgUtils;
import com.peltavan.imagepool.activity.CameraActivity;
import com.peltavan.imagepool.activity.FeedBackActivity;
import com.peltavan.imagepool.activity.HelpActivity;
import com.peltavan.imagepool.activity.ImagePoolActivity;
import com.peltavan.imagepool.activity.OcrShowActivity;
import com.peltavan.imagepool.activity.TaxActivity;
import com.peltavan.imagepool.activity.UpImagePoolActivity;
import com.peltavan.imagepool.activity.WebViewAgreementActivity;
import com.peltavan.imagepool.activity.WebinfoActivity;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.AnyEventType;
import com.peltavan.imagepool.bean.InfoYouKeBean;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBean;
import com.peltavan.imagepool.bean.LoginBean;
import com.peltavan.imagepool.bean.VersionCode;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.listener.ScreenBroadcastListener;
import com.peltavan.imagepool.listener.ScreenManager;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.HttpUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyWebViewClient;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.utils.PermissionHelper;
import com.peltavan.imagepool.utils.PermissionTipsEnum;
import com.peltavan.imagepool.utils.SSLSocketClient;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.TimeUtil;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.cache.CleaCacheAsyncTask;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.statusbar.StatusBarCompat;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.PermissionsInfoUtil;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;


import me.goldze.mvvmhabit.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.listener.ILoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class CopyOfMainActivity extends SkinBaseActivity implements View.OnClickListener{

    /**
     * Becomes true once a tour step is playing, so repeated tile taps during the first run do not
     * restart the tour on rl_imagepool.
     */
    private boolean isShowGuide = false;
    private ImageView logo,iv_ip;
    private RelativeLayout rl_imagepool,rl_camera,rl_scan,rl_tax,rl_info;
    private DrawerLayout drawer_layout;
    private ImageButton btn_setting,btn_setting_edit;
    private TextView tv_everymonth,tv_clean,tv_company,tv_fapiaozhuhsou;
    ToggleButton tb_wifi;
    LinearLayout ll_changeSkin;
    TextView tv_skin1,tv_skin2,tv_everyweek;

    /**
     * Age limit in milliseconds after which deleteFileBySetting removes uploaded images; initVias
     * sets it from savewhich. A week is 7*24*3600*1000 = 604,800,000, which fits in an int. A
     * month is 30*24*3600*1000 = 2,592,000,000, above the int maximum of 2,147,483,647, so that
     * product starts from 30L to be computed as a long.
     */
    private long apartTime;
    /**
     * Loaded from the share_data preference, defaulting to true. While it is true, the tile and
     * settings branches of onClick only start the tour instead of opening pages.
     */
    private boolean isFirstMainActivity;
    private String showGuideMainActivity = "showGuideMainActivity";
    private PoolDirDao poolDirDao;
    private TourGuide mTutorialHandler;
    /**
     * Retention choice from share_data: 0 keeps a week, 1 a month, and 2 (the default) disables
     * deletion. It is read once in initVias, so drawer taps that rewrite the preference change
     * deleteFileBySetting's behaviour only after the activity is created again.
     */
    private int savewhich;
    private PoolImageDao poolImageDao;
    /**
     * TAG_SHAREPREFER names a separate preference file that holds only the first-run flags
     * TAG_ISFIRST and TAG_ISNOTCREATETAG; the other settings in this class live in share_data.
     */
    private static final String TAG_SHAREPREFER = "peltavanImagePool";
    private static final String TAG_ONLYWIFI = "onlywifi";
    private static final String TAG_ISNOTCREATETAG = "isNotCreateTag";
    private static final String TAG_ISFIRST = "isFirst";
    private static final String SKIN_NAME1 = "skin/tchztapp3.skin";
    /**
     * Full path of SKIN_NAME1 under the app files directory, filled in by initData.
     */
    private String SKIN_DIR1;
    private String TAG = getClass().getSimpleName();
    private TextView tv_never,tv_feedback,tv_renzheng,tv_help;
    private TextView mTv_Version,mTv_icp;
    private WindowManager mWindowManager;
    private String stringDate;
    private PeltavanModuleInit app;
    private TextView tv_setting_name,tv_setting_sign,tv_setting_code;
    private CircleImageView btn_setting_head;
    private ConstraintLayout cl_head;
    private ImageView img_privacy_policy;
    private String absolutePath;
    private BridgeWebView wv;
    private AlertDialog.Builder builder;
    private Dialog oneChoiceDialog;
    private Intent intentStart;
    private String msg1;

    /**
     * Request codes matched in onRequestPermissionsResult. getSdk passes the literal 1, which
     * equals MY_PERMISSIONS_CAMERA, so its result is handled by the camera branch.
     */
    private int MY_PERMISSIONS_CAMERA = 1;
    private int MY_PERMISSIONS_WRITESDCARD = 2;
    private int MY_PERMISSIONS_PROCESSPIC_WRITESDCARD = 5;
    private int MY_PERMISSIONS_PHONE = 3;
    private int MY_PERMISSIONS_POOLS = 4;

    /**
     * Read inside the runnable that setHeaderMsg posts, so the header reflects the value current
     * when that runnable runs on the UI thread. Callers therefore set it before calling
     * setHeaderMsg.
     */
    private int stateLogin = 0;
    //0 游客状态未登录
    //1 游客状态已登录
    //2 非企业用户已登录
    //3 企业用户已登录

    private InfoYouKeBean infoYouKeBean;
    private View floatView;

    /**
     * Loads saved settings, resets flags on the shared PeltavanModuleInit instance and clears the
     * stored MY_ZHANTIE text that onResume later reads into stringDate. It then derives apartTime
     * from savewhich and clears upload flags. It runs first in onCreate because later steps use
     * poolImageDao, app and savewhich.
     */
    private void initVias() {
        // SPUtils.get returns an Object whose type follows the default, so the casts here and
        // below assume each key was stored with the same type as its default (Boolean or int).
        isFirstMainActivity = (Boolean) SPUtils.get(this, "share_data", showGuideMainActivity, true);
        poolImageDao = new PoolImageDao(this);
        savewhich = (int)SPUtils.get(this, "share_data", "savewhich", 2);
        app = PeltavanModuleInit.getPeltavanModule();
        app.setIsLogin(false);
        app.setLastBmp(null);
        app.setNeedInitLoatcion(true);

        SharedPreferencesUtils.setStringDate(MyConstant.MY_ZHANTIE,"");

        // For 2, apartTime stays 0, but deleteFileBySetting does not run its deletion for that
        // value, so the 0 does not act as a limit.
        switch (savewhich) {
            case 0:
                apartTime = 7 * 24 * 3600 * 1000;
                break;
            case 1:
                apartTime = 30L * 24 * 3600 * 1000;

                break;
            default:
                break;
        }

        clearUpLoadImage();
    }


    /**
     * Sets the upload flag to false on each image that PoolImageDao.getUploadImageList returns and
     * writes each one back. The cast requires that list to be an ArrayList. Because initVias calls
     * this on every creation, images the DAO lists as uploading are reset each time this activity
     * is created.
     */
    private void clearUpLoadImage() {
        PoolImageDao poolImageDao=new PoolImageDao(this);
        List<PoolImage> poolImageList=PoolImageDao.getUploadImageList();
        ArrayList<PoolImage> myrightImages= (ArrayList<PoolImage>) poolImageList;
        for (int i=0;i<myrightImages.size();i++){
            PoolImage poolImage=myrightImages.get(i);
            poolImage.setUpload(false);
            poolImageDao.updateImage(poolImage);
        }
    }

    /**
     * Marks the tour as shown and plays its first step on rl_imagepool; it needs mTutorialHandler
     * from initGuideView.
     */
    private void startGuideView() {
        isShowGuide = true;
        mTutorialHandler.playOn(rl_imagepool);
    }

    /**
     * Fade animations for the first tour overlay; later steps build plain overlays without them.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * Builds the tour: a CLICK-technique TourGuide with a pointer, a right-aligned tooltip and a
     * circular overlay in black with alpha 0xAA (170 of 255) that fades in and out over 600 ms.
     * Clicking the overlay runs imagepoolListener, which starts the chain of steps. The tour plays
     * only while isFirstMainActivity is true; otherwise the false flag is written again.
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
                .setToolTip(new ToolTip().setTitle("")
                        .setDescription("\n管理分组和采集影像\n")
                        .setGravity(Gravity.RIGHT))
                .setOverlay(new Overlay().setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setStyle(Overlay.Style.CIRCLE)
                        .setBackgroundColor(Color.parseColor("#AA000000"))
                        .setOnClickListener(imagepoolListener));

        if (isFirstMainActivity) {
            startGuideView();
        } else {
            SPUtils.put(this, "share_data", showGuideMainActivity, false);
            isFirstMainActivity = false;
        }
    }


    /**
     * Each tour step follows the same pattern. It cleans up the current highlight, gives the same
     * TourGuide a new tooltip and an overlay whose click runs the next listener, then plays on the
     * next view. The order is rl_imagepool, rl_camera, rl_scan, rl_tax and btn_setting, and
     * settingListener ends the tour. cleanUp comes first so the previous overlay is removed before
     * the next one is shown.
     */
    View.OnClickListener imagepoolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip().setTitle("")
                    .setDescription("采集影像")
                    .setGravity(Gravity.TOP))
                    .setOverlay(new Overlay().setOnClickListener(imageCameraListener)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(rl_camera);
        }
    };

    View.OnClickListener imageCameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip().setTitle("")
                    .setDescription("认证和上传影像")
                    .setGravity(Gravity.TOP))
                    .setOverlay(new Overlay().setOnClickListener(imageUpListener)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(rl_scan);

        }
    };

    View.OnClickListener imageUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip().setTitle("")
                    .setDescription("管理发票信息")
                    .setGravity(Gravity.BOTTOM | Gravity.LEFT))
                    .setOverlay(new Overlay().setOnClickListener(taxManagerListener)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(rl_tax);

        }
    };

    View.OnClickListener taxManagerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mTutorialHandler.cleanUp();
            mTutorialHandler.setToolTip(new ToolTip().setTitle("")
                    .setDescription("app设置，查看版本信息、帮助等")
                    .setGravity(Gravity.BOTTOM | Gravity.LEFT))
                    .setOverlay(new Overlay().setOnClickListener(settingListener)
                            .setBackgroundColor(Color.parseColor("#AA000000")))
                    .playOn(btn_setting);

        }
    };

    /**
     * Final step: removes the overlay and stores the false flag so the tour does not start on the
     * next launch. Clearing isFirstMainActivity lets onClick open pages from now on.
     */
    View.OnClickListener settingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mTutorialHandler.cleanUp();
            SPUtils.put(CopyOfMainActivity.this, "share_data", showGuideMainActivity, false);
            isFirstMainActivity = false;
        }
    };

    /**
     * Accepts files whose names end in .jpg, .jpeg or .png, comparing case-sensitively: photo.jpeg
     * passes, photo.JPG does not. Used by getImages.
     */
    private FileFilter imageFilter = new FileFilter() {
        public boolean accept(File pathname) {
            String pathStr = pathname.getName().toString();
            return (pathStr.endsWith(".jpg")
                    || pathStr.endsWith(".jpeg") || pathStr.endsWith(".png"))
                    ? true : false;
        }
    };
    /**
     * Working directory for the recognition config files. copyAndLoadConfig passes it to
     * loadConfig, and copySkinToLocal checks and creates it.
     */
    private String phonePath = ConfigUtils.PHONEPATH1;
    /**
     * EventBus delivers these on the main thread, so starting activities and posting to mHandler
     * here need no thread switch. Messages other than the three cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        switch (anyEventType.getMessage()) {
            case "GZtoUpImagePoolActivity":
                Intent intent = new Intent(getApplicationContext(), UpImagePoolActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("GZ_APP_KEY","frompager_gz");
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case "RefreshHeader":
                // mHandler runs loginjiaohu for any message, so this rebuilds the header from the
                // stored login code.
                mHandler.sendEmptyMessage(1);
                break;

            case "import":
                ToastUtil.showShort(getApplicationContext(),"已全部导入");
                break;
        }
    }
    /**
     * The call order matters. initVias sets the DAO, app and savewhich used later. initView binds
     * views before isRefresh, whose callback may call setHeaderMsg on them, and before initwebview
     * uses wv. initData sets SKIN_DIR1, which the skin handlers read. initGuideView comes last
     * because it plays on views bound earlier and creates mTutorialHandler, which onClick uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarCompat.translucentStatusBar(this);
        // EventBus rejects registering the same subscriber twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initVias();
        initView();
        isRefresh();
        initwebview();
        initData();
        setListener();
        getVersion();
        initGuideView();

    }

    /**
     * 判断token是否过期，过期重新获取
     */
    private void isRefresh() {
        // MYINFO holds the raw response of the last login or refresh; when it is empty, nothing is
        // checked or refreshed.
        String mylogininfo = SharedPreferencesUtils.getStringDate(MyConstant.MYINFO);

        if (!TextUtils.isEmpty(mylogininfo)) {
            Gson gson = new Gson();

            LoginBean.ResultObjectBean resultObjectBean = gson.fromJson(mylogininfo,LoginBean.class).getResultObject();

            if (resultObjectBean != null) {
                String refreshToken = resultObjectBean.getRefreshToken();
                // expiresTime is parsed with the yyyy-MM-dd HH:mm:ss pattern into milliseconds and
                // compared with the current time. The refresh starts once the current time is even
                // one millisecond past that value.
                String expiresTime = resultObjectBean.getExpiresTime();
                long curTimeLong = TimeUtil.getCurTimeLong();
                long stringToDate = TimeUtil.getStringToDate(expiresTime, "yyyy-MM-dd HH:mm:ss");
                LogUtil.d("URL_ZENRERIX", "获取当前：" + curTimeLong + "    " + stringToDate);
                //当前时间大于过期时间，重新获取
                if (curTimeLong > stringToDate) {
                    //刷新token
                    Map<String, String> params = new HashMap<>();
                    // The JSON body carries refreshToken and clientId and is posted with the
                    // stored Tenant-Id header.
                    params.put("refreshToken",refreshToken);
                    params.put("clientId","YOUR_CLIENT_ID");
                    String json = JSONObject.toJSONString(params);
                    //结构指定为json
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(JSON, json);

                    Request request = new Request.Builder()
                            .url(MyConstant.MYIP_TY + "/system/auth/refresh-token")
                            .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                            .post(body)
                            .build();

                    // Each call builds its own OkHttpClient with 15-second connect and read
                    // timeouts and the logging interceptor; login uses the same setup.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                            .connectTimeout(15000, TimeUnit.MILLISECONDS)
                            .readTimeout(15000, TimeUnit.MILLISECONDS)
                            .addInterceptor(new LoggerInterceptor(null))
                            .build();

                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        // A network failure is dropped silently, and the old token stays stored.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseStr = response.body().string();

                            JSONObject jsonObject = JSONObject.parseObject(responseStr);
                            Gson gson1=new Gson();
                            LoginBean loginBean=gson1.fromJson(responseStr,LoginBean.class);

                            String code = jsonObject.getString("code");
                            // On code 200, the saved token is tokenType followed directly by
                            // accessToken, with no separator added. The whole response replaces
                            // MYINFO, so the next isRefresh reads the new expiry. stateLogin 1
                            // makes setHeaderMsg show the guest label with the access token as its
                            // suffix.
                            if (code.equals("200")) {
                                String access_token = loginBean.getResultObject().getAccessToken();
                                String tokenType = loginBean.getResultObject().getTokenType();

                                //保存token
                                SharedPreferencesUtils.setStringDate(MyConstant.MY_TOKEN, tokenType + access_token);
                                //保存token信息
                                SharedPreferencesUtils.setStringDate(MyConstant.MYINFO, responseStr);

                                stateLogin = 1;
                                setHeaderMsg("","",access_token);

                                LogUtil.d("URL_ZENRERIX", "获取刷新token：" + tokenType);
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Keeps a hidden BridgeWebView as the channel to the H5 guest-registration page. The page
     * calls the guestInfo handler, whose JSON is stored and used for login. JavaScript, DOM
     * storage, file access and mixed content are enabled for that page.
     */
    private void initwebview() {
        wv.setVisibility(View.GONE);

        wv.setDefaultHandler(new DefaultHandler());

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // The chrome client passes alerts to the default handling unchanged.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
                return super.onJsAlert(view, url, message, jsResult);
            }
        });
        wv.setWebViewClient(new MyWebViewClient(wv));
        String url = MyConstant.MYIP_H5_LOGIN_TY+"#/VisitorRegistration";

        wv.loadUrl(url);

        //允许调试H5
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // guestInfo saves the page's JSON under MYYOUKEINFO, which loginjiaohu, gotoLogin and
        // showGotoLoginDialog read later. It parses the JSON into infoYouKeBean and then calls
        // login, which needs that field to be non-null.
        wv.registerHandler("guestInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //data是json字符串
                LogUtil.d("URL_ANDROIDJS", "registerHandler--guestInfo获取游客信息--" + data);

                SharedPreferencesUtils.setStringDate(MyConstant.MYYOUKEINFO, data);

                Gson gson = new Gson();
                infoYouKeBean = gson.fromJson(data.toString(), InfoYouKeBean.class);
                login();
            }
        });
        // Posting to mHandler runs loginjiaohu after onCreate's current work on the main thread.
        // For a user with code 0, that registers the start handler on this WebView.
        mHandler.sendEmptyMessage(1);
    }

    private void loginjiaohu() {
        // MYLOGINCODE chooses the branch. 0 is a user with no stored code, 2 is set by
        // doMessageEvent on logout, and any other value (login stores 3) reads the saved tenant
        // and guest info.
        int isType = SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE);
        //第一次登录随机生成游客
        if (isType == 0) {
            // A random UUID with its hyphens removed gives a 32-character hex id, which is sent to
            // the page through the sn handler when the page calls start. A new id is made on each
            // call while the code stays 0.
            UUID uuid = UUID.randomUUID();
            String imie = uuid.toString().replace("-", "");
            LogUtil.d("URL_ZENRERIX", "获取默认注册游客：" + uuid.toString());
            SharedPreferencesUtils.setStringDate(MyConstant.tenantID, "1");
            SharedPreferencesUtils.setStringDate(MyConstant.thirdToken, "");
            SharedPreferencesUtils.setStringDate(MyConstant.domain, "");
            Resources resources=getResources();
            Drawable drawable=resources.getDrawable(R.drawable.icon_index_edit_avatar);
            Glide.with(CopyOfMainActivity.this).load(drawable).into(btn_setting_head);

            wv.registerHandler("start", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    LogUtil.d("URL_ANDROIDJS","registerHandler--start"+data);
                    wv.callHandler("sn", imie, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            LogUtil.d("URL_ANDROIDJS","callHandler--sn"+data);
                        }
                    });

                }
            });
        } else if (isType == 2) {
            // Logged-out state: the tenant is reset to 1, the token and domain are cleared, and
            // the header returns to the login prompt.
            SharedPreferencesUtils.setStringDate(MyConstant.tenantID, "1");
            SharedPreferencesUtils.setStringDate(MyConstant.thirdToken, "");
            SharedPreferencesUtils.setStringDate(MyConstant.domain, "");
            Resources resources=getResources();
            Drawable drawable=resources.getDrawable(R.drawable.icon_index_edit_avatar);
            Glide.with(CopyOfMainActivity.this).load(drawable).into(btn_setting_head);


            stateLogin = 0;
            setHeaderMsg("", "", "");
        } else {
            //读取保存的信息
            String tenantID = SharedPreferencesUtils.getStringDate(MyConstant.tenantID);
            // The value stored under enterpriseCode is shown as the header's name line in state 3,
            // with the tenant id as its code line.
            String thirdToken = SharedPreferencesUtils.getStringDate(MyConstant.enterpriseCode);
            String youkeinfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);

            Gson gson = new Gson();
            infoYouKeBean = gson.fromJson(youkeinfo, InfoYouKeBean.class);

            // Tenant 1 is treated as a non-enterprise user (state 2, nickname as code), and any
            // other tenant as an enterprise user (state 3). tenantID must be non-null here.
            // Without stored guest info, stateLogin and the header are left unchanged.
            if (tenantID.equals("1")) {
                if (infoYouKeBean != null) {
                    stateLogin = 2;
                    setHeaderMsg(infoYouKeBean.getAvatar(), "", infoYouKeBean.getNickname());
                }
            } else {
                if (infoYouKeBean != null) {
                    stateLogin = 3;
                    setHeaderMsg(infoYouKeBean.getAvatar(), thirdToken, tenantID);
                }
            }


        }
    }

    /**
     * 游客重新登录，获取token
     */
    private void login() {
        // Posts a JSON body with guestName set to the guest's username to the guest-login
        // endpoint, with the stored tenant id. infoYouKeBean must already be parsed; the guestInfo
        // handler sets it just before calling this.
        Map<String, String> params = new HashMap<>();
        params.put("guestName",infoYouKeBean.getUsername());
        String json = JSONObject.toJSONString(params);
        //结构指定为json
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(MyConstant.MYIP_TY+"/system/auth/guest-login")
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the failure toast is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(CopyOfMainActivity.this, "游客登录失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                JSONObject jsonObject;
                // A body that is not JSON is logged and dropped, and a missing or non-200 code is
                // ignored. Either way, the previous login state stays in place.
                try {
                    jsonObject = JSONObject.parseObject(responseStr);
                } catch (Exception e) {
                    LogUtil.e("guest-login parse error: " + e.getMessage());
                    return;
                }

                String code = jsonObject == null ? null : jsonObject.getString("code");
                if ("200".equals(code)) {
                    Gson gson1=new Gson();
                    LoginBean loginBean=gson1.fromJson(responseStr,LoginBean.class);
                    String access_token = loginBean.getResultObject().getAccessToken();
                    String tokenType = loginBean.getResultObject().getTokenType();

                    //保存token
                    SharedPreferencesUtils.setStringDate(MyConstant.MY_TOKEN, tokenType + access_token);
                    //保存token信息
                    SharedPreferencesUtils.setStringDate(MyConstant.MYINFO, responseStr);

                    //保存登录
                    SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 3);

                    LogUtil.d("URL_ZENRERIX", "获取登录token：" + tokenType);

                    // Code 3 was just stored, so the next loginjiaohu run takes its saved-info
                    // branch. State 1 shows the guest label with the access token.
                    stateLogin = 1;
                    setHeaderMsg("","",access_token);
                }
            }
        });
    }

    /**
     * 息屏保活
     */
    private void keepLive() {
        // Ties a ScreenManager activity to the screen state: when the screen turns off,
        // instance.startActivity runs, and when it turns on, instance.finishActivity runs.
        final ScreenManager instance = ScreenManager.getInstance(this);
        ScreenBroadcastListener listener=new ScreenBroadcastListener(this);
        listener.registerScreenListener(new ScreenBroadcastListener.ScreenStateChanage() {
            @Override
            public void screenOn() {
                instance.finishActivity();
            }

            @Override
            public void screentOff() {
                instance.startActivity();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        // Each return to this screen resets the shared flags and empties the shared add-image
        // list, so state left by pages opened from here does not carry over. setViewByConfig
        // re-reads the drawer settings from preferences.
        app.setYonyouHttp(false);
        app.setCustomHttp(false);
        app.setLastBmp(null);
        app.setIsLogin(false);
        app.getAddImageList().clear();
        app.setNeedInitLoatcion(true);
        app.setSecondApp(false);
        setViewByConfig();
        super.onResume();

        // Picks up the pasted text that initVias cleared; ocrHandler message 1 is posted one
        // second later.
        stringDate = SharedPreferencesUtils.getStringDate(MyConstant.MY_ZHANTIE);
        ocrHandler.sendEmptyMessageDelayed(1, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate, so EventBus keeps no reference to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private File target;
    /**
     * Downloads url asynchronously into the internal files directory and hands the result to
     * ocrHandler message 2, which opens the OCR page with absolutePath. The return statement and
     * the log below run before the callback, so they see absolutePath as it was before this call.
     * A name containing .jpg must also be detected as jpeg by Bimp.getPictureType; otherwise the
     * dialog is dismissed and a toast asks for a correct address. Other names go to OCR without
     * that check.
     */
    private String downloadFile(final String url) {

        final String path = getFilesDir().getPath();//获取应用内部沙盒存储地址

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        try {
            Request request = new Request.Builder().get().url(url).build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            ToastUtil.showShort(CopyOfMainActivity.this, "请粘贴正确的地址");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // When Content-Disposition gives no name, the fallback is <millis>.jpg, so
                    // such downloads go through the jpeg check below.
                    String fileName = getHeaderFileName(response);
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = System.currentTimeMillis()+".jpg";
                    }
                    InputStream inputStream = Objects.requireNonNull(response.body()).byteStream();
                    //创建存放文件
                    target = new File(getFilesDir() + "/" + System.currentTimeMillis() + "_" + fileName);

                    LogUtil.d("URL_ZENRERIX", "获取下载的文件名字：" + fileName + "   " + target.getAbsolutePath());

                    FileOutputStream fos = new FileOutputStream(target);
                    try {
                        // Copies in 4096-byte chunks until read returns -1. A copy error is
                        // printed, and the code continues with whatever was written.
                        byte[] bytes = new byte[4096];
                        int byteSize = -1;
                        while ((byteSize = inputStream.read(bytes)) != -1) {
                            fos.write(bytes, 0, byteSize);
                        }
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    absolutePath = target.getAbsolutePath();
                    if (fileName.contains(".jpg")) {
                        String pictureType = Bimp.getPictureType(absolutePath);
                        if (pictureType != null && pictureType.contains("jpeg")) {
                            ocrHandler.sendEmptyMessage(2);
                        } else {
                            //不是jpg
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadDialog != null) {
                                        loadDialog.dismiss();
                                    }
                                    ToastUtil.showShort(CopyOfMainActivity.this, "请粘贴正确的地址");

                                }
                            });
                        }
                    } else {
                        ocrHandler.sendEmptyMessage(2);
                    }
                }
            });

            LogUtil.d("URL_ZENRERIX", "获取文件路径：" + absolutePath);

        } catch (Exception e) {
            // Errors raised while building or enqueueing the request, such as a malformed url, are
            // shown in a toast on the UI thread, and the dialog is dismissed.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showShort(CopyOfMainActivity.this, "获取链接错误：" + e.getMessage());
                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }
                }
            });
        }
        return absolutePath;
    }

    /**
     * Takes the second ;-separated part of Content-Disposition and strips filename= and double
     * quotes. For attachment; filename="a.pdf", the parts are attachment and  filename="a.pdf",
     * giving a.pdf with the leading space kept. A missing header, or one with no ;, returns an
     * empty string, which downloadFile replaces with a timestamp name.
     */
    @NonNull
    private static String getHeaderFileName(Response response) {

        String dispositionHeader = response.header("Content-Disposition");

        String fileName = "";
        if (!TextUtils.isEmpty(dispositionHeader)) {
            dispositionHeader.replace("attachment;filename=", "");
            dispositionHeader.replace("filename*=utf-8", "");

            String[] strings = dispositionHeader.split(";");
            if (strings.length > 1) {
                fileName = strings[1].replace("filename=", "");
                fileName = fileName.replace("\"", "");
            }
        }
        return fileName;
    }

    /**
     * 初始化base信息
     */
    private void initBaseData() {
        // Creates the three default folders in a fixed order, and other methods rely on that
        // order. importSingleImg files imports into the first folder from getListUser, and
        // deleteFileBySetting purges only images whose folder id is 3.
        poolDirDao = new PoolDirDao(this);
        PoolDir poolDir1 = new PoolDir();
        poolDir1.setName("照片流");
        poolDirDao.add(poolDir1);
        PoolDir poolDir2 = new PoolDir();
        poolDir2.setName("我的收藏");
        poolDirDao.add(poolDir2);

        PoolDir poolDir3 = new PoolDir();
        poolDir3.setName("已上传");
        poolDirDao.add(poolDir3);
    }

    /**
     * Adds 17 preset tags, one per loop index from 0 to 16, each named by the matching case.
     * initData calls it on first run or when the tag table is empty.
     */
    private void createSystemTag() {
        ImageTagDao imageTagDao = new ImageTagDao(this);
        for (int i = 0; i < 17; i++) {
            //创建多个标签组
            ImageTag imageTag = new ImageTag();
            switch (i) {
                case 0:
                    imageTag.setName("交通费");
                    break;
                case 1:
                    imageTag.setName("办公用品");
                    break;
                case 2:
                    imageTag.setName("劳保用品");
                    break;
                case 3:
                    imageTag.setName("设备");
                    break;
                case 4:
                    imageTag.setName("耗材");
                    break;
                case 5:
                    imageTag.setName("电脑配件");
                    break;
                case 6:
                    imageTag.setName("图书");
                    break;
                case 7:
                    imageTag.setName("证件");
                    break;
                case 8:
                    imageTag.setName("通讯");
                    break;
                case 9:
                    imageTag.setName("人物");
                    break;
                case 10:
                    imageTag.setName("餐饮费");
                    break;
                case 11:
                    imageTag.setName("广告费");
                    break;
                case 12:
                    imageTag.setName("差旅");
                    break;
                case 13:
                    imageTag.setName("业务招待");
                    break;
                case 14:
                    imageTag.setName("职工福利");
                    break;
                case 15:
                    imageTag.setName("维修费");
                    break;
                case 16:
                    imageTag.setName("培训费");
                    break;
            }
            imageTagDao.add(imageTag);
        }
    }

    /**
     * Binds every view field; the later init steps, listeners and handlers dereference these, so
     * it must run before them. It also starts the header in state 0 and shows the app version.
     */
    private void initView() {
        logo = (ImageView) findViewById(R.id.iv_logo);
        iv_ip = (ImageView) findViewById(R.id.iv_ip);
        wv = (BridgeWebView) findViewById(R.id.wv_web);
        rl_imagepool = (RelativeLayout) findViewById(R.id.rl_imagepool);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_tax = (RelativeLayout) findViewById(R.id.rl_tax);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTv_Version = (TextView) findViewById(R.id.tv_version);
        tv_fapiaozhuhsou = (TextView) findViewById(R.id.tv_fapiaozhuhsou);
        mTv_icp = (TextView) findViewById(R.id.tv_icp);
        btn_setting = (ImageButton) findViewById(R.id.btn_setting);
        ll_changeSkin = (LinearLayout) findViewById(R.id.ll_changeSkin);
        tb_wifi = (ToggleButton) findViewById(R.id.tb_wifi);
        tv_never = (TextView) findViewById(R.id.tv_never);
        tv_everymonth = (TextView) findViewById(R.id.tv_everymonth);
        tv_everyweek = (TextView) findViewById(R.id.tv_everyweek);
        tv_skin1 = (TextView) findViewById(R.id.tv_skin1);
        tv_skin2 = (TextView) findViewById(R.id.tv_skin2);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
        img_privacy_policy = (ImageView) findViewById(R.id.img_privacy_policy);

        cl_head = (ConstraintLayout) findViewById(R.id.cl_head);
        btn_setting_head = (CircleImageView) findViewById(R.id.btn_setting_head);
        tv_setting_name = (TextView) findViewById(R.id.tv_setting_name);
        tv_setting_sign = (TextView) findViewById(R.id.tv_setting_sign);
        tv_setting_code = (TextView) findViewById(R.id.tv_setting_code);
        btn_setting_edit = (ImageButton) findViewById(R.id.btn_setting_edit);


        stateLogin = 0;
        setHeaderMsg("", "", "");

        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The version text is the versionName after a fixed prefix and before a fixed second
            // line; a missing package leaves the text unchanged.
            mTv_Version.setText("versoin "+versionName+"\n\n" + "Sample Vendor Inc.");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //更改皮肤：使初始化界面和修改皮肤后的界面一致
        setViewByConfig();
    }

    /**
     * Draws the drawer header on the UI thread, so OkHttp callbacks may call it directly. The
     * arguments mean different things per state. State 0 ignores them and shows the login prompt
     * with the default avatar. State 1 uses only code, as the guest label's suffix. States 2 and 3
     * load url as the avatar, show name and code when non-empty, then call setAvatar. Any other
     * stateLogin value leaves the header as it is.
     */
    private void setHeaderMsg(String url, String name, String code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateLogin == 0) {
                    tv_setting_sign.setVisibility(View.GONE);
                    tv_setting_name.setVisibility(View.GONE);
                    tv_setting_code.setText("登录");

                    Resources resources=getResources();
                    Drawable drawable=resources.getDrawable(R.drawable.icon_index_edit_avatar);
                    Glide.with(CopyOfMainActivity.this).load(drawable).into(btn_setting_head);
                } else if (stateLogin == 1) {
                    tv_setting_sign.setVisibility(View.GONE);
                    tv_setting_name.setVisibility(View.GONE);
                    tv_setting_code.setText("游客_" + code);

                } else if (stateLogin == 2 || stateLogin == 3) {
                    if (!StringUtils.isEmpty(url)) {
                        Resources resources=getResources();
                        Drawable drawable=resources.getDrawable(R.drawable.icon_index_edit_avatar);
                        // The default avatar is the error image, so a url that fails to load still
                        // shows a picture.
                        Glide.with(CopyOfMainActivity.this).load(url).error(drawable).into(btn_setting_head);
                    }

                    if (!StringUtils.isEmpty(name)) {

                        tv_setting_name.setText(name);
                        tv_setting_name.setVisibility(View.VISIBLE);

                    } else {
                        tv_setting_name.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(code)) {
                        tv_setting_code.setText(code);
                        tv_setting_code.setVisibility(View.VISIBLE);
                        tv_setting_sign.setVisibility(View.VISIBLE);

                    } else {
                        tv_setting_code.setVisibility(View.GONE);
                        tv_setting_sign.setVisibility(View.GONE);
                    }
                    // setAvatar later loads the server avatar into the same view. Glide cancels an
                    // earlier request on a target when a new one starts there, so the server image
                    // replaces the url image once it arrives.
                    setAvatar();
                }

            }

        });
    }


    /**
     * Fetches the avatar with the stored token as Authorization and the tenant id. It reads the
     * whole body into bytes, closes the response, then lets Glide decode the bytes on the UI
     * thread. Any body is passed on; one that does not decode as an image falls back to the
     * default avatar through error(). A failed request is only logged.
     */
    private void setAvatar() {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        String url = MyConstant.MYIP_TY + "/system/user/profile/download-avatar";


        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .get()
                .url(url)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = response.body().byteStream();
                byte[] imageBytes;
                try {
                    imageBytes = inputStreamToByteArray(inputStream);
                } finally {
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {
                        Resources resources=getResources();
                        Drawable drawable=resources.getDrawable(R.drawable.icon_index_edit_avatar);
                        //直接加载图片数组
                        Glide.with(CopyOfMainActivity.this)
                                .load(imageBytes)
                                .error(drawable)
                                .into(btn_setting_head);
                    }
                });
            }
        });
    }

    //处理返回头像文件流
    private static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        // Reads in 4096-byte chunks until -1 and returns all bytes; an empty stream yields an
        // empty array. It leaves the stream open, and setAvatar closes the response in its finally
        // block.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Syncs the drawer with share_data: the Wi-Fi toggle, the retention highlight, and the skin
     * highlight and badge. In onResume the toggle listener is already set. setChecked notifies it
     * only when the value changes, and it then writes the same value back.
     */
    private void setViewByConfig() {

        boolean onlywifi = (Boolean) SPUtils.get(this, "share_data", TAG_ONLYWIFI, false);
        tb_wifi.setChecked(onlywifi);
        int saveTime = (int) SPUtils.get(this, "share_data", "savewhich", 2);
        setClearTextView(saveTime);

        // saveWhichSkin defaults to 1; a value matching neither skin constant leaves the labels,
        // badge and tv_company as they are.
        int saveWhichSkin = (int) SPUtils.get(this, "share_data", "saveWhichSkin", 1);

        if (saveWhichSkin == MyConstant.skin_default) {

            tv_company.setVisibility(View.VISIBLE);
            iv_ip.setBackground(getDrawable(R.drawable.renzheng_blue1));
            tv_skin2.setTextColor(Color.parseColor("#D3D3D3"));
        } else if (saveWhichSkin == MyConstant.skin_shanghaijichang) {
            tv_company.setVisibility(View.GONE);
            iv_ip.setBackground(getDrawable(R.drawable.renzheng_red1));
            tv_skin1.setTextColor(Color.parseColor("#D3D3D3"));
        }
    }

    /**
     * Measures the cache for tv_clean, sets SKIN_DIR1, and seeds default folders and tags. Each
     * seed runs when its first-run flag is still true. It also runs when its table is empty
     * although the flag is false, for example after only the database was cleared. The flag is
     * then set to false.
     */
    private void initData() {
        refreshCaheSize();
        SKIN_DIR1 = getFilesDir().getAbsolutePath() + File.separator + SKIN_NAME1;
        if ((Boolean) SPUtils.get(this, TAG_SHAREPREFER, TAG_ISFIRST, true)) {
            initBaseData();
            //保存数据
            SPUtils.put(this, TAG_SHAREPREFER, TAG_ISFIRST, false);
        } else {
            poolDirDao = new PoolDirDao(this);
            List<PoolDir> listUser = poolDirDao.getListUser();
            if (listUser.size() == 0) {
                initBaseData();
                //保存数据
                SPUtils.put(this, TAG_SHAREPREFER, TAG_ISFIRST, false);
            }
        }

        if ((Boolean) SPUtils.get(this, TAG_SHAREPREFER, TAG_ISNOTCREATETAG, true)) {
            createSystemTag();
            SPUtils.put(this, TAG_SHAREPREFER, TAG_ISNOTCREATETAG, false);
        } else {
            ImageTagDao imageTagDao = new ImageTagDao(this);
            List<ImageTag> allImageTag = imageTagDao.getAllImageTag();
            if (allImageTag.size() == 0) {
                createSystemTag();
                SPUtils.put(this, TAG_SHAREPREFER, TAG_ISNOTCREATETAG, false);
            }
        }
    }

    /**
     * Routes the tiles and drawer entries to onClick, and tb_wifi writes its state straight to
     * share_data. The drawer listener disables the four tiles while the drawer is open and
     * re-enables them when it closes, so they ignore taps meanwhile.
     */
    private void setListener() {
        logo.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        rl_tax.setOnClickListener(this);
        rl_camera.setOnClickListener(this);
        rl_imagepool.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        mTv_icp.setOnClickListener(this);
        ll_changeSkin.setOnClickListener(this);
        tv_never.setOnClickListener(this);
        tv_everymonth.setOnClickListener(this);
        tv_everyweek.setOnClickListener(this);
        tv_skin1.setOnClickListener(this);
        tv_skin2.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        tv_renzheng.setOnClickListener(this);
        tv_help.setOnClickListener(this);

        btn_setting_edit.setOnClickListener(this);
        cl_head.setOnClickListener(this);
        TextView tv_shuoming=(TextView)findViewById(R.id.tv_shuoming);
        tv_shuoming.setOnClickListener(this);

        tb_wifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put(CopyOfMainActivity.this, "share_data", TAG_ONLYWIFI, isChecked);
                Log.d(TAG, "onCheckedChanged: " + isChecked);
            }
        });
        //抽屉监听
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                LogUtil.i(TAG, "draw onDrawerSlide" + slideOffset);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                LogUtil.i(TAG, "draw onDrawerOpened");
                openDrawLayout();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                LogUtil.i(TAG, "draw onDrawerClosed");
                closeDrawLayout();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                LogUtil.i(TAG, "draw onDrawerStateChanged");
            }
        });
    }

    private void closeDrawLayout() {
        rl_imagepool.setEnabled(true);
        rl_camera.setEnabled(true);
        rl_scan.setEnabled(true);
        rl_tax.setEnabled(true);
    }

    private void openDrawLayout() {
        rl_imagepool.setEnabled(false);
        rl_camera.setEnabled(false);
        rl_scan.setEnabled(false);
        rl_tax.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The tile and settings branches share a rule: while
        // isFirstMainActivity is true, a tap only starts the tour, once, and opens nothing.
        int id = view.getId();
        if (id == R.id.rl_scan) {
            if (isFirstMainActivity) {
                if (!isShowGuide) {
                    mTutorialHandler.playOn(rl_imagepool);
                    isShowGuide = true;
                }
            } else {
                // From API 23, both phone state and camera must be granted. If either is missing,
                // dialog type 2 starts a chain that grants phone, then camera, then write storage,
                // and ends in scanPermissonSucess. Earlier versions go straight on.
                if ((Build.VERSION.SDK_INT) >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        showdia("2");
                    } else {
                        scanPermissonSucess();
                    }
                } else {
                    scanPermissonSucess();
                }

            }
        } else if (id == R.id.rl_imagepool) {
            if (isFirstMainActivity) {
                if (!isShowGuide) {
                    mTutorialHandler.playOn(rl_imagepool);
                    isShowGuide = true;
                }
            } else {
                if ((Build.VERSION.SDK_INT) >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        showdia("0");
                    } else {
                        // The logged time covers only the startActivity call, not the loading of
                        // ImagePoolActivity.
                        long startTime = System.currentTimeMillis();
                        startActivity(new Intent(this, ImagePoolActivity.class));
                        long endTime = System.currentTimeMillis();
                        LogUtil.i(TAG, "打开影像池花费的时间：" + (endTime - startTime));
                    }
                } else {
                    long startTime = System.currentTimeMillis();
                    startActivity(new Intent(this, ImagePoolActivity.class));
                    long endTime = System.currentTimeMillis();
                    LogUtil.i(TAG, "打开影像池花费的时间：" + (endTime - startTime));
                }
            }
        } else if (id == R.id.rl_camera) {
            // A logged-out user (code 2) is sent to the web login page instead, before the tour or
            // permission checks.
            int isType = SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE);
            if (isType == 2) {
                Intent intent = new Intent(getApplicationContext(), WebinfoActivity.class);
                intent.putExtra("fromid", 1);

                startActivity(intent);
                return;
            }

            if (isFirstMainActivity) {
                if (!isShowGuide) {
                    mTutorialHandler.playOn(rl_imagepool);
                    isShowGuide = true;
                }
            } else {
                if ((Build.VERSION.SDK_INT) >= 23) {
                    requestPermission();
                } else {
                    goCameraPage();
                }
            }
        } else if (id == R.id.tv_icp) {
            Intent intent1=new Intent(this,HelpActivity.class);
            intent1.putExtra("type","1");
            startActivity(intent1);
        } else if (id == R.id.rl_info) {
            //信息页面

        } else if (id == R.id.rl_tax) {
            // The tax page needs a non-empty thirdToken and domain. loginjiaohu clears both for
            // codes 0 and 2, and doMessageEvent clears them on logout, so those users get the
            // login dialog unless something stores new values. The base passed to GZBankimgUtils
            // is <domain>:<port>/TIMS-Server, with port inserted as stored.
            String thirdToken = SharedPreferencesUtils.getStringDate(MyConstant.thirdToken);
            String domain = SharedPreferencesUtils.getStringDate(MyConstant.domain);
            String port = SharedPreferencesUtils.getStringDate(MyConstant.domainPort);

            LogUtil.e("TAGGGGG" + domain);
            LogUtil.e("TAGGGGG" + port);
            if (!StringUtils.isEmpty(thirdToken) && !StringUtils.isEmpty(domain)) {
                GZBankimgUtils.init(getApplication(), domain + ":" + port + "/TIMS-Server");
                startActivity(new Intent(this, MainActivity.class));
            } else {
                showGotoLoginDialog();
            }

        } else if (id == R.id.btn_setting_edit) {
            startActivity(new Intent(this, TaxActivity.class));
        } else if (id == R.id.cl_head) {
            gotoLogin();
        } else if (id == R.id.btn_setting) {
            // Outside the tour, the settings button toggles the drawer that slides in from the END
            // side.
            if (isFirstMainActivity) {
                if (!isShowGuide) {
                    mTutorialHandler.playOn(rl_imagepool);
                    isShowGuide = true;
                }
            } else {
                if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                    drawer_layout.closeDrawer(GravityCompat.END);
                } else {
                    drawer_layout.openDrawer(GravityCompat.END);
                }
            }
        } else if (id == R.id.tv_skin1) {
            // Default skin: highlights skin1, shows tv_company, stores the choice, restores the
            // default theme and puts back the blue badge.
            tv_skin2.setTextColor(Color.parseColor("#D3D3D3"));
            tv_skin1.setTextColor(Color.parseColor("#282828"));
            tv_company.setVisibility(View.VISIBLE);
            SPUtils.put(this, "share_data", "saveWhichSkin", MyConstant.skin_default);
            SkinManager.getInstance().restoreDefaultTheme();
            Toast.makeText(getApplicationContext(), "已切换至商务蓝", Toast.LENGTH_SHORT).show();
            iv_ip.setBackground(getDrawable(R.drawable.renzheng_blue1));
        } else if (id == R.id.tv_skin2) {
            tv_company.setVisibility(View.GONE);
            tv_skin1.setTextColor(Color.parseColor("#D3D3D3"));
            tv_skin2.setTextColor(Color.parseColor("#282828"));

            // The skin choice is stored before loadSkin reports back. After a failed load, the
            // preference still names this skin while the badge returns to blue.
            SPUtils.put(this, "share_data", "saveWhichSkin", MyConstant.skin_shanghaijichang);

            File file = new File(SKIN_DIR1);
            SkinManager.getInstance().loadSkin("tchztapp2.skin", new ILoaderListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {

                    Toast.makeText(getApplicationContext(), "已切换至活力红", Toast.LENGTH_SHORT).show();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    iv_ip.setBackground(getDrawable(R.drawable.renzheng_red1));
                }

                @Override
                public void onFailed(String errMsg) {
                    LogUtil.i(TAG, "换肤失败：" + errMsg);
                    Toast.makeText(getApplicationContext(), "切换失败:" + errMsg, Toast.LENGTH_SHORT).show();
                    iv_ip.setBackground(getDrawable(R.drawable.renzheng_blue1));
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else if (id == R.id.tv_everymonth) {

            // The three retention options only write savewhich and recolour the labels. The
            // savewhich field and apartTime keep the values read in initVias.
            SPUtils.put(this, "share_data", "savewhich", 1);
            setClearTextView(1);
        } else if (id == R.id.tv_everyweek) {
            SPUtils.put(this, "share_data", "savewhich", 0);
            setClearTextView(0);
        } else if (id == R.id.tv_never) {
            SPUtils.put(this, "share_data", "savewhich", 2);
            setClearTextView(2);
        } else if (id == R.id.ll_changeSkin) {
            // This dialog keeps its own index under the key skin (0 default, 1 the loaded skin),
            // separate from the saveWhichSkin used by tv_skin1 and tv_skin2. The created dialog is
            // kept in oneChoiceDialog so the item listener can dismiss it.
            AlertDialog.Builder skinChoiceBuilder = new AlertDialog.Builder(this);
            skinChoiceBuilder.setTitle("切换皮肤");
            int saveSkinSelection = (int) SPUtils.get(this, "share_data", "skin", 0);

            //设置item
            skinChoiceBuilder.setSingleChoiceItems(new String[]{"默认", "皮肤a"}, saveSkinSelection, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SPUtils.put(CopyOfMainActivity.this, "share_data", "skin", which);
                    if (oneChoiceDialog != null) {
                        oneChoiceDialog.dismiss();
                    }
                    switch (which) {
                        case 0:
                            SkinManager.getInstance().restoreDefaultTheme();
                            showColorToast();
                            break;
                        case 1:
                            File file = new File(SKIN_DIR1);
                            SkinManager.getInstance().loadSkin("tchztapp2.skin", new ILoaderListener() {
                                @Override
                                public void onStart() {
                                    Toast.makeText(getApplicationContext(), "正在切换中", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    showColorToast();
                                }

                                @Override
                                public void onFailed(String errMsg) {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                            break;
                    }
                }
            });
            oneChoiceDialog = skinChoiceBuilder.create();
            oneChoiceDialog.show();
        } else if (id == R.id.tv_help) {
            Intent intent2 = new Intent(this, HelpActivity.class);
            startActivity(intent2);
        } else if (id == R.id.tv_clean) {

            // cacheSize comes from refreshCaheSize, and zero bytes means there is nothing to
            // clear. A new task starts only when none exists or the last one finished, so taps
            // while clearing are ignored. The callback zeroes cacheSize and measures again
            // whatever success reports.
            if (cacheSize == 0) {
                ToastUtil.showShort(this, "缓存为空");
                return;
            }

            if (cacheAsyncTask == null || cacheAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                cacheAsyncTask = new CleaCacheAsyncTask(this, new CleaCacheAsyncTask.CallBackInterface() {
                    @Override
                    public void callback(boolean success) {
                        cacheSize = 0;
                        refreshCaheSize();
                        ToastUtil.showShort(CopyOfMainActivity.this, "缓存清除成功");
                    }
                });
                cacheAsyncTask.execute();

            }
        } else if (id == R.id.tv_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (id == R.id.tv_renzheng) {
            // Shows the address input dialog; its right button only dismisses it.
            CustomDialogBuilder customDialogBuilder = CustomDialogBuilder.getInstance(this);
            customDialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INPUT_RENZHENG);

            String ip = customDialogBuilder.getIpStr();
            String port = customDialogBuilder.getPortStr();

            customDialogBuilder.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogBuilder.dismiss();
                }
            });

            customDialogBuilder.show();
        } else if (id == R.id.tv_shuoming) {
            // Opens the in-app web page for the policy statement, passing its title and address as
            // extras.
            Intent intent3 = new Intent(this, WebViewAgreementActivity.class);
            intent3.putExtra("title","政策说明");
            String url = "http://www.example-vendor.example/new/agreementPolicy.html";
            intent3.putExtra("url",url);
            startActivity(intent3);
        }

    }

    /**
     * Opens the web login page for result 13313, which onActivityResult turns into a header
     * refresh. With stored guest info, fromid is 5 when MYLOGINCODE is 1 and 1 otherwise; without
     * guest info, no fromid is added.
     */
    private void gotoLogin() {
        String youkeinfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);
        int isType = SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE);
        Intent intent = new Intent(getApplicationContext(), WebinfoActivity.class);
        Gson gson = new Gson();
        InfoYouKeBean infoYouKeBean = gson.fromJson(youkeinfo, InfoYouKeBean.class);
        if (infoYouKeBean != null) {
            if (isType == 1) {
                intent.putExtra("fromid", 5);
            } else {
                intent.putExtra("fromid", 1);
            }
        }

        startActivityForResult(intent, 13313);
    }

    private void goCameraPage() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMMAINPAGER);
        startActivity(intent);
    }

    /**
     * Opens the camera when camera permission is granted and write storage is either granted or
     * not applicable, as PermissionsInfoUtil.isHaveWritePermissions reports. Otherwise dialog type
     * 1 asks for them.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && (!PermissionsInfoUtil.isHaveWritePermissions()
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            goCameraPage();
        } else {
            showdia("1");
        }
    }

    /**
     * Shows a non-cancelable rationale dialog whose positive button requests permissions. Type 0
     * asks for phone state under MY_PERMISSIONS_POOLS, type 1 for camera plus write storage or
     * READ_MEDIA_IMAGES under MY_PERMISSIONS_CAMERA, and any other type for phone state under
     * MY_PERMISSIONS_PHONE. The builder field is reused between calls, and each setter replaces
     * the message and buttons left from the previous use.
     */
    private void showdia(String type) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        if (type.equals("0")) {
            String tipText = PermissionHelper.permissionTipText(this, PermissionTipsEnum.IMAGE_POOL_TYPE.getText(),
                    Manifest.permission.READ_PHONE_STATE);
            builder.setMessage(tipText);
            builder.setCancelable(false);
            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(CopyOfMainActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            MY_PERMISSIONS_POOLS);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //通过反射修改对话框的 mShowing 状态
                    try {
                        // Looks up a field named mShowing two superclasses above the dialog's
                        // runtime class and sets it to true. A failed lookup is only printed, and
                        // the handler continues.
                        Field field = dialog.getClass().getSuperclass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Dropping the builder makes the next showdia or openAppDetails call start
                    // from a new one.
                    builder = null;
                }
            });
        } else if (type.equals("1")) {
            String tipText = PermissionHelper.permissionTipText(this, PermissionTipsEnum.OFFLINE_COLLECT_TYPE.getText(),
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            builder.setMessage(tipText);
            builder.setCancelable(false);
            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PermissionsInfoUtil.isHaveWritePermissions()) {
                        ActivityCompat.requestPermissions(CopyOfMainActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_CAMERA);
                    } else {
                        // When write storage does not apply, READ_MEDIA_IMAGES is requested with
                        // the camera instead.
                        ActivityCompat.requestPermissions(CopyOfMainActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                                MY_PERMISSIONS_CAMERA);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //通过反射修改对话框的 mShowing 状态
                    try {
                        Field field = dialog.getClass().getSuperclass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    builder = null;
                }
            });
        } else {
            String tipText = PermissionHelper.permissionTipText(this, PermissionTipsEnum.SCAN_UPLOAD_TYPE.getText(),
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            builder.setMessage(tipText);
            builder.setCancelable(false);
            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only phone state is requested here. Camera and write storage follow one at a
                    // time through requestPHonePermisson after this result comes back.
                    ActivityCompat.requestPermissions(CopyOfMainActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            MY_PERMISSIONS_PHONE);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //通过反射修改对话框的 mShowing 状态
                    try {
                        Field field = dialog.getClass().getSuperclass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    builder = null;
                }
            });
        }
        builder.show();
    }

    /**
     * Camera is requested under MY_PERMISSIONS_PHONE too, so a grant comes back to this method,
     * which then finds camera granted and moves on to storage. Trace: phone granted, camera
     * missing, camera requested and granted, this method runs again, then
     * requestProcessPicSDCardPermisson.
     */
    private void requestPHonePermisson() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA},
                    MY_PERMISSIONS_PHONE);

        } else {
            requestProcessPicSDCardPermisson();
        }
    }

    /**
     * Requests write storage only where isHaveWritePermissions says it applies and it is missing;
     * otherwise the scan page opens directly.
     */
    private void requestProcessPicSDCardPermisson() {

        if (PermissionsInfoUtil.isHaveWritePermissions()) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_PROCESSPIC_WRITESDCARD);
            } else {
                scanPermissonSucess();
            }
        } else {
            scanPermissonSucess();
        }
    }

    /**
     * Starts loading the recognition config on a worker thread and opens CaptureActivity at once
     * without waiting, so isLoadConfig can still be false when the capture page starts.
     */
    private void scanPermissonSucess() {
        copyAndLoadConfig();
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMScanUp);
        startActivity(intent);
    }

    /**
     * Shows the resolved mainColor as a signed decimal ARGB int, which tells which skin is active;
     * opaque black would read -16777216.
     */
    private void showColorToast() {
        Toast.makeText(this, "color;" + getResources().getColor(R.color.mainColor), Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies the settextnomal style to both skin labels.
     */
    private void setAllSkinTextLight() {
        tv_skin1.setTextAppearance(this, R.style.settextnomal);
        tv_skin2.setTextAppearance(this, R.style.settextnomal);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers an empty result array when the request was interrupted; such results go
        // straight to super.
        if (grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (requestCode == MY_PERMISSIONS_PROCESSPIC_WRITESDCARD) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanPermissonSucess();
            } else {
                Toast.makeText(this, "请打开相关权限", Toast.LENGTH_SHORT).show();
                openAppDetails();
            }
        } else if (requestCode == MY_PERMISSIONS_CAMERA) {
            // getSdk asks for one permission under this code, the camera tile for two.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // After camera access, three worker threads start: one copies the skin asset, one
                // purges old uploaded images per the retention setting, and one loads the config.
                // Then the camera opens, or the APK download starts when getSdk set sdkDownload.
                // For the camera tile with camera granted and write denied, grantResults is [0,
                // -1], so the settings dialog opens instead.
                copySkinToLocal();
                deleteFileBySetting();
                copyAndLoadConfig();
                if (!sdkDownload) {
                    goCameraPage();
                } else {
                    getHttpSDK();
                }
            } else {
                Toast.makeText(this, "请打开相关权限", Toast.LENGTH_SHORT).show();
                openAppDetails();
            }
        } else if (requestCode == MY_PERMISSIONS_PHONE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Phone state granted: continue with the camera request in requestPHonePermisson.
                requestPHonePermisson();
            } else {
                Toast.makeText(this, "请打开相关权限", Toast.LENGTH_SHORT).show();
                openAppDetails();
            }
        } else if (requestCode == MY_PERMISSIONS_POOLS) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                long startTime = System.currentTimeMillis();
                startActivity(new Intent(this, ImagePoolActivity.class));
                long endTime = System.currentTimeMillis();
                LogUtil.i(TAG, "打开影像池花费的时间：" + (endTime - startTime));
            } else {
                Toast.makeText(this, "请打开相关权限", Toast.LENGTH_SHORT).show();
                openAppDetails();
            }
        }
        // super runs for every non-empty result after this class has handled it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set by the copy thread when copySkinToLocal finishes.
     */
    private boolean isCopySkinFinish = false;

    /**
     * On a worker thread, creates the skin folder under the files directory and copies the skin
     * asset there through FileUtils with SKIN_NAME1 and skin/tchztapp2.skin. It then prepares
     * phonePath and records isCopyRaw as true.
     */
    private void copySkinToLocal() {
        boolean isCopyRaw = (boolean) SPUtils.get(this, "share_data", "isCopyRaw", false);
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "复制皮肤");
                FileUtils.createFile(getFilesDir().getAbsolutePath() + "/skin");
                FileUtils.copyAssetsFileToLocal(CopyOfMainActivity.this, SKIN_NAME1, getFilesDir().getAbsolutePath(), "skin/tchztapp2.skin");
                FileUtils.checkDirFile(phonePath);
                FileUtils.createFile(phonePath);
                SPUtils.put(CopyOfMainActivity.this, "share_data", "isCopyRaw", true);
                isCopySkinFinish = true;
            }
        });
    }

    /**
     * Set when deleteFileBySetting's work is done, or at once when retention is 2.
     */
    private boolean isDeleteFileFinish = false;

    /**
     * Unless retention is 2, a worker thread deletes the files and database row of each image in
     * the folder with id 3 whose date is older than apartTime; images without a date are kept.
     * Decisions read orinal_listFiles while deletions use listFiles at the same index, so both
     * getAllImages calls must return the same order. Example: with savewhich 0 the limit is
     * 604,800,000 ms, so an image dated 8 days ago (691,200,000 ms) is removed.
     */
    private void deleteFileBySetting() {
        if (savewhich != 2) {
            ThreadPoolUtils.startThread(new Runnable() {
                @Override
                public void run() {
                    List<PoolImage> orinal_listFiles = poolImageDao.getAllImages();
                    List<PoolImage> listFiles = poolImageDao.getAllImages();
                    int size = orinal_listFiles.size();
                    for (int i = 0; i < size; i++) {
                        PoolImage poolImage = orinal_listFiles.get(i);
                        if (poolImage.getDate() != null) {
                            if (System.currentTimeMillis() - poolImage.getDate().getTime() > apartTime) {
                                if (poolImage.getPoolDir().getId() == 3) {
                                    FileUtils.deleteFileByPath(listFiles.get(i).getPicPath());
                                    FileUtils.deleteFileByPath(listFiles.get(i).getThumPath());
                                    poolImageDao.deleteImage(listFiles.get(i));
                                }
                            }
                        }
                    }
                    isDeleteFileFinish = true;
                }
            });
        } else {
            isDeleteFileFinish = true;
        }

    }

    /**
     * On one worker thread, copies the four .ogg assets into ConfigUtils.PHONEPATH1, then calls
     * loadConfig with ocr type 8 on phonePath, which starts as the same path. Because the copies
     * run first on that thread, the files are in place when loadConfig passes the folder to the
     * native call.
     */
    private void copyAndLoadConfig() {
        // 加载识别模型配置文件
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.copyAssetsFileToLocal(CopyOfMainActivity.this, "alice.ogg", ConfigUtils.PHONEPATH1, "alice.ogg");
                FileUtils.copyAssetsFileToLocal(CopyOfMainActivity.this, "fiordaliso.ogg", ConfigUtils.PHONEPATH1, "fiordaliso.ogg");
                FileUtils.copyAssetsFileToLocal(CopyOfMainActivity.this, "mysunshine.ogg", ConfigUtils.PHONEPATH1, "mysunshine.ogg");
                FileUtils.copyAssetsFileToLocal(CopyOfMainActivity.this, "turandot.ogg", ConfigUtils.PHONEPATH1, "turandot.ogg");
                isLoadConfig = loadConfig(8, phonePath, jni);
                Log.i(TAG, "isLoadConfig1:" + isLoadConfig);
            }
        });
    }

    /**
     * Written by the config thread with loadConfig's result; jni is the single native instance
     * this activity passes to loadConfig.
     */
    private boolean isLoadConfig = false;
    private boolean isLocation = true;
    private ImgProJni jni = new ImgProJni();

    /**
     * Asks the native ImgProJni to load a recognition model. It sends an empty image, input JSON
     * with dataFormat 7 and zero channels, operation 11, and an info JSON carrying the ocr type
     * and config path. Success needs errorCode 0 and, in the first result item, rlt "0" with a
     * modID other than "0"; that modID is then stored on app and true returned. Any other outcome
     * returns false and leaves app's modId unchanged.
     */
    public boolean loadConfig(int number, String config_path, ImgProJni jni) {
        //初始化时加载模型配置文件
        byte[] imgBytes = new byte[0];

        JniInputBean jniInputBean = new JniInputBean();
        jniInputBean.setDataFormat("7");
        jniInputBean.setImageNChannels("0");

        String imageInfoJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

        int operNum = 11;
        String operTypeJson = MyGetJsonUtils.getOperTypeJson(operNum);
        JniOperInfo jniOperInfo = new JniOperInfo();
        jniOperInfo.setOcrType(number + "");
        jniOperInfo.setConfig_path(config_path);
        String operInfoJson = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo, MyGetJsonUtils.GETOCRINFO);
        byte[] photoInfoJson = jni.TC_PhotoIO_Oper(imgBytes, imageInfoJson, operTypeJson, operInfoJson);
        JniRst jniRst = ParserJniOcrRst.getJniRst(photoInfoJson);
        int errorCode = jniRst.getErrorCode();
        if (errorCode != 0) {
            return false;
        }

        JniRstBean jniRstBean = (JniRstBean) jniRst.getJniRstJson().getDataList().get(0);
        String rlt = jniRstBean.getRlt();
        String modID = jniRstBean.getModID();
        int status = -1;

        if (rlt.equals("0") && !modID.equals("0")) {
            status = 0;
        }
        if (status != 0) {
            return false;
        }
        app.setModId(modID);
        Log.i("TAGGG", "app.getModId:" + app.getModId());

        return true;
    }

    /**
     * Offers to open this app's system details page, where denied permissions can be granted by
     * hand, and shares the builder field with showdia. The page opens in a new task without
     * history or a recents entry. onActivityResult acts only on 13313, so coming back runs only
     * the usual onResume.
     */
    private void openAppDetails() {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("应用有未打开的权限”，请到 “应用信息 -> 权限” 中授予！");
        builder.setCancelable(false);
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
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
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //通过反射修改对话框的 mShowing 状态
                try {
                    Field field = dialog.getClass().getSuperclass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, true);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                builder = null;
            }
        });
        builder.show();

    }

    /**
     * Compares the installed version with a remote version file; getLocalCode runs first so mycode
     * and VirsionName are set before the response arrives. An update is offered only when the
     * version names differ and the remote code is higher. With local 12 and remote 13, type 1
     * posts message 0 (dialog with cancel) and type 2 posts 1 (no cancel); other types post
     * nothing. A null result, a null parse or no newer version posts 4, which handler ignores.
     */
    private void getVersion() {
        getLocalCode();
        HttpUtils.doGetAsyn("https://www.imaging-vendor.example/new/android/version.txt", new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                if (result != null) {
                    versionCode = gson.fromJson(result, VersionCode.class);
                    if (versionCode != null) {
                        if (!VirsionName.equals(versionCode.version) && versionCode.versioncode > mycode) {
                            if (versionCode.type == 1) {
                                handler.sendEmptyMessage(0);
                            } else if (versionCode.type == 2) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                    }

                } else {
                    handler.sendEmptyMessage(4);
                }

            }
        });

    }

    private int mycode;
    private VersionCode versionCode;
    private String VirsionName;
    private Gson gson = new Gson();
    /**
     * Set by getSdk and not cleared in this class, so after an update is accepted, a
     * camera-permission grant downloads the APK instead of opening the camera.
     */
    boolean sdkDownload;
    private final int HANDLER_JUMPTOMAINACTIVITY = 4;

    /**
     * Created on the main thread with the default constructor, so it runs there. It turns
     * getVersion's result into an update dialog titled with versionCode.info. Message 0 allows
     * cancel; message 1 offers only confirm and cannot be dismissed otherwise. Both confirm
     * buttons call getSdk.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AlertDialog dialog = new AlertDialog.Builder(CopyOfMainActivity.this).setTitle(versionCode.info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getSdk();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    break;
                case 1:
                    AlertDialog dialog2 = new AlertDialog.Builder(CopyOfMainActivity.this).setTitle(versionCode.info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getSdk();
                                }
                            }).show();
                    dialog2.setCanceledOnTouchOutside(false);
                    dialog2.setCancelable(false);
                    break;
                case 4:

                    break;
            }
        }
    };

    /**
     * Folder for the downloaded APK under the app's external files directory, resolved when the
     * activity object is constructed.
     */
    private File file = new File(PeltavanModuleInit.getInstance().getExternalFilesDir(null), "peltavan");
    File apkFile;
    /**
     * Main-thread receiver for getHttpSDK: 4 updates the bar with arg1 as a percentage, 0 closes
     * the dialog and installs, and 1 reports failure and finishes this activity.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    installAPK();
                    break;

                case 1:
                    Toast.makeText(CopyOfMainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 4:
                    progressDialog.setProgress(msg.arg1);
                    break;
            }
        }

    };
    private ProgressDialog progressDialog;

    /**
     * Marks the download as requested, then downloads at once unless write storage applies and is
     * missing. In that case the request uses code 1, and onRequestPermissionsResult's camera
     * branch sees sdkDownload and calls getHttpSDK.
     */
    private void getSdk() {
        sdkDownload = true;
        if (PermissionsInfoUtil.isHaveWritePermissions()) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                getHttpSDK();
            }
        } else {
            getHttpSDK();
        }
    }

    /**
     * Hands the APK to the package installer through a content uri. The authority must match the
     * FileProvider declared for this app, and the read grant lets the installer open the file.
     * This activity finishes afterwards.
     */
    private void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(this, "com.peltavan.imgprocess1.provider", apkFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    private void getHttpSDK() {
        // The progress dialog is created once and reused for later downloads.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("示例应用");
            progressDialog.setMessage("正在下载...");
            progressDialog.setIcon(R.drawable.icon_tims_logo);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    // saveFromResponse stores nothing, so loadForRequest finds no entry and
                    // requests go out without cookies.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(versionCode.url);
                        if (cookies == null) {
                            LogUtil.d("URL_ZENRERIX", "没加载到cookie");
                        }
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();

        Request request = new Request.Builder()
                .url(versionCode.url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                upHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Writes the body to tims.apk in 1024-byte chunks, posting the percentage after
                // each read. progress*100 is computed in long, so large files do not overflow it:
                // 5,242,880 of 10,485,760 bytes gives 50. try-with-resources closes the file
                // stream and finally closes the response before message 0 starts the install.
                int i = 0;
                byte[] buffer = new byte[1024];
                final long contentLength = response.body().contentLength();
                InputStream is = response.body().byteStream();
                if (!file.exists()) {
                    file.mkdirs();
                }
                apkFile = new File(file, "tims.apk");
                try (FileOutputStream fos = new FileOutputStream(apkFile)) {

                    long progress = 0;
                    while ((i = is.read(buffer)) != -1) {
                        progress += i;
                        fos.write(buffer, 0, i);

                        Message msg = new Message();
                        msg.what = 4;
                        msg.arg1 = (int) (progress * 100 / contentLength);
                        upHandler.sendMessage(msg);
                    }
                    fos.flush();
                } finally {
                    response.close();
                }
                upHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * A successful return from the login page (13313) posts to mHandler, so loginjiaohu redraws
     * the header from what the page stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13313) {

            if (resultCode == Activity.RESULT_OK) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Reads this package's versionCode and versionName for getVersion; a lookup failure leaves
     * mycode at 0 and VirsionName null.
     */
    private void getLocalCode() {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            //通过包名，得到该应用程序的PackageInfo包信息
            PackageInfo info = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            mycode = info.versionCode;
            VirsionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any message, whatever its what value, runs loginjiaohu on the main thread. initwebview, the
     * RefreshHeader event and onActivityResult use it to refresh login state.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //主线程
            loginjiaohu();
        }
    };

    /**
     * Main-thread receiver for downloadFile: message 2 opens OcrShowActivity with absolutePath,
     * which the download callback set before posting, and dismisses loadDialog.
     */
    Handler ocrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:

                    break;
                case 2:

                    //跳转OCR界面
                    Intent intent = new Intent();
                    intent.setClass(CopyOfMainActivity.this, OcrShowActivity.class);
                    intent.putExtra("localpath", absolutePath);
                    startActivity(intent);

                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }

                    break;
                case 4:

                    break;

            }
        }
    };

    /**
     * Shared by showGotoLoginDialog and downloadFile's error and OCR paths; whichever assigned it
     * last is what they dismiss.
     */
    private CustomDialogBuilder loadDialog;

    /**
     * Tells a non-enterprise user that the tax feature needs an enterprise login. The login button
     * opens the web login page for result 13313 and adds fromid 1 only when guest info is stored.
     */
    public void showGotoLoginDialog() {

        loadDialog = CustomDialogBuilder.getInstance(CopyOfMainActivity.this);
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
        loadDialog.setDialogTitle("非企业用户");
        loadDialog.setContentVisible(true);
        loadDialog.setDialogContentPo(Gravity.CENTER);
        loadDialog.setDialogContent("您的账户不是企业账户\n无法使用此功能\n请前往登录企业账户");
        loadDialog.setDialogContentSize(15);

        loadDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
            }
        });

        loadDialog.setRightButton("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                String youkeinfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);
                int isType = SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE);
                Intent intent = new Intent(getApplicationContext(), WebinfoActivity.class);
                Gson gson = new Gson();
                InfoYouKeBean infoYouKeBean = gson.fromJson(youkeinfo, InfoYouKeBean.class);
                if (infoYouKeBean != null) {
                    intent.putExtra("fromid", 1);
                }

                startActivityForResult(intent, 13313);
            }
        });

        loadDialog.show();
    }

    /**
     * Byte total of the cache directory, measured by refreshCaheSize; 0 makes tv_clean show an
     * empty-cache toast.
     */
    private long cacheSize;
    private CleaCacheAsyncTask cacheAsyncTask;

    //清除缓存

    private void refreshCaheSize() {
        // Leaves cacheSize untouched when the cache path is missing or not a directory.
        String path = this.getCacheDir().getAbsolutePath();
        if (!StringUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                cacheSize = computeFileSize(file);
            }
        }
    }

    /**
     * Sums file lengths recursively: a.txt of 100 bytes plus sub/b of 50 bytes gives 150. A
     * directory whose listFiles returns null or nothing adds 0.
     */
    private long computeFileSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile()) {
                    size += f.length();
                } else {
                    size += computeFileSize(f);

                }
            }
        }
        return size;
    }

    /**
     * Sends one error entry wrapped in a list under the key list. The entry has a fresh traceId,
     * fixed service, language, system, tag, method and level values, errorMsg as stackInfo, and
     * the current time. The response is logged and its code compared, and a failure is logged.
     */
    private void uploadErrorLog(String errorMsg) {
        Map<String, String> elMap = new HashMap<>();

        String CurrentTime = TimeUtil.getNowDate();

        elMap.put("traceId", UUid.getUuuid());
        elMap.put("serviceName", "TIMS6.0");
        elMap.put("traceMsg", "123");
        elMap.put("stackInfo", errorMsg);
        elMap.put("language", "android");
        elMap.put("system", "android");
        elMap.put("ip", "");
        elMap.put("port", "");
        elMap.put("createTime", CurrentTime);
        elMap.put("businessTag", "android");
        elMap.put("method", "create");
        elMap.put("level", "error");

        List<Map<String, String>> elMapList = new ArrayList<>();
        elMapList.add(elMap);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("list", elMapList);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        Request request = new Request.Builder()
                .url("http://203.0.113.183:8084/el/log/batch/create")
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseStr = response.body().string();
                Log.d("TAG", "onResponse:   ====  " + responseStr);

                JSONObject jsonObject = JSONObject.parseObject(responseStr);

                String code = jsonObject.getString("code");

                if (code.equals("200")) {
                    if (jsonObject.containsKey("data")) {
                        String trueData = jsonObject.getString("data");
                    }
                }
            }
        });
    }

    /**
     * Returns the image files directly inside filePath, filtered by imageFilter, or null when
     * filePath is not a directory.
     */
    private File[] getImages(String filePath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            return file.listFiles(imageFilter);
        } else {
            return null;
        }
    }

    /**
     * Converts backslashes to slashes and returns the last segment when there is more than one.
     * C:\pics\a.jpg gives a.jpg and /a.jpg gives a.jpg, but a bare a.jpg has one segment and gives
     * an empty string.
     */
    public static String getPicNameFromPath(String picturePath) {
        String[] parts = picturePath.replaceAll("\\\\", "/").split("/");
        return parts.length > 1 ? parts[parts.length - 1] : "";
    }

    /**
     * Imports one picture into the first folder. It decodes the file, stores a copy and a
     * thumbnail under stamped file names, and creates its PoolImage row. It then adds the image to
     * the shared add-image list and posts a MessageEvent carrying the original's path. File errors
     * are printed and end the import.
     */
    public void importSingleImg(File imageFile) {
        try {
            String picName = getPicNameFromPath(imageFile.getPath());
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(imageFile.toString()));
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            //缩放生成缩略图
            Matrix matrix = new Matrix();
            // The thumbnail is the bitmap scaled to 15 % in each direction, then passed to
            // Bimp.rotaingImageView with 270; a 4000×3000 photo gives a 600×450 bitmap before that
            // call.
            matrix.postScale(0.15f, 0.15f);
            Bitmap thumBitmap = Bimp.rotaingImageView(270,
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
            // Both files share one millisecond stamp, so ori_<millis> and thum_<millis> stay
            // paired.
            String time = "" + System.currentTimeMillis();
            File oriFile = new File("data/user/0/com.peltavan.imgprocess1.testjni/files/ori_" + time);
            File thumFile = new File("data/user/0/com.peltavan.imgprocess1.testjni/files/thum_" + time);
            String oriPath = oriFile.getAbsolutePath();
            String thumPath = thumFile.getAbsolutePath();
            FileUtils.saveByteArray(Bimp.Bitmap2Bytes(thumBitmap), thumPath);
            FileUtils.saveByteArray(Bimp.Bitmap2Bytes(bitmap), oriPath);
            PoolImage poolImage = new PoolImage();
            poolImage.setName(System.currentTimeMillis() + ".jpg");
            PoolImageDao poolImageDao = new PoolImageDao(this);
            // The row is added first and then updated with its folder, title, types, angle and
            // paths.
            poolImageDao.add(poolImage);
            poolDirDao = new PoolDirDao(this);
            poolImage.setPoolDir((PoolDir) poolDirDao.getListUser().get(0));
            // The title drops the last four characters: photo.jpg gives photo, and photo.jpeg
            // gives photo. with the dot kept.
            poolImage.setImageTitle(picName.substring(0, picName.length() - 4));
            poolImage.setRotateAngel(90);
            poolImage.setImgType(1);
            poolImage.setPicPath(oriPath);
            poolImage.setThumPath(thumPath);
            poolImage.setPicType(CameraActivity.MODEL_VAT);
            poolImage.setChecked(false);
            poolImageDao.updateImage(poolImage);
            app.getAddImageList().add(poolImage);
            // doMessageEvent also receives this event but acts only on the text gotoLogin, so a
            // file path passes through it.
            EventBus.getDefault().post(new MessageEvent(oriPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the chosen retention label in #282828 and greys the other two with #D3D3D3;
     * values other than 0, 1 and 2 leave the colours as they are.
     */
    private void setClearTextView(int which) {
        switch (which) {
            case 0:
                tv_everyweek.setTextColor(Color.parseColor("#282828"));
                tv_everymonth.setTextColor(Color.parseColor("#D3D3D3"));
                tv_never.setTextColor(Color.parseColor("#D3D3D3"));
                break;
            case 1:
                tv_everyweek.setTextColor(Color.parseColor("#D3D3D3"));
                tv_everymonth.setTextColor(Color.parseColor("#282828"));
                tv_never.setTextColor(Color.parseColor("#D3D3D3"));
                break;
            case 2:
                tv_everyweek.setTextColor(Color.parseColor("#D3D3D3"));
                tv_everymonth.setTextColor(Color.parseColor("#D3D3D3"));
                tv_never.setTextColor(Color.parseColor("#282828"));
                break;
        }
    }

    /**
     * Treats a gotoLogin event, delivered on the main thread, as a forced logout. It stores code
     * 2, clears the token and domain, and resets the header to state 0. After 1500 ms it opens the
     * login page through gotoLogin, which with code 2 passes fromid 1 when guest info is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("gotoLogin")) {
            SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 2);
            stateLogin = 0;
            SharedPreferencesUtils.setStringDate(MyConstant.thirdToken, "");
            SharedPreferencesUtils.setStringDate(MyConstant.domain, "");
            setHeaderMsg("", "", "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoLogin();
                }
            }, 1500);
            ToastUtil.showShort(this, "登录失效，请重新登录");
        }
    }

}
