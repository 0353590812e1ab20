/*
 * Hosts a bridge WebView page that drives capture, editing, merging and upload of images, PDFs,
 * audio and video, and relays upload results back to the page. Startup runs onCreate, then
 * checkPermission, then doMain (directly or after the permission callback), then checkNetwork,
 * then initUrl. initUrl fetches the page address with a token, and its callback calls initWebView
 * and initData on the UI thread. Page calls reach native code through handlers registered in
 * initWebView, and native results return through two EventBus subscribers that call sendToJs.
 * State is shared through the "fileUploadParam" SharedPreferences, ImageDao records whose
 * uploadStatus moves between "-1", "0", "1" and "2", and the Action and split/PDF fields that
 * events set and saveMergeFile consumes. imageDao and dateFormat exist only after initData, so
 * every handler or event that touches them expects initUrl to have succeeded first.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.gz.peltavan.gzbankimg.Constant;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.application.MyApplication;
import com.gz.peltavan.gzbankimg.bean.CallJsData;
import com.peltavan.imagepool.bean.CallJsVideoData;
import com.gz.peltavan.gzbankimg.bean.FileUploadBean;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.interfaces.CallBackStrResult;
import com.gz.peltavan.gzbankimg.javaScript.MyJavascriptInterface;
import com.gz.peltavan.gzbankimg.service.FileUploadService;
import com.gz.peltavan.gzbankimg.service.MediaUploadService;
import com.gz.peltavan.gzbankimg.utils.AudioUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.gz.peltavan.gzbankimg.utils.JsonUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;
import com.gz.peltavan.gzbankimg.utils.MyWebViewClient;
import com.gz.peltavan.gzbankimg.utils.NetSpeedUtil;
import com.gz.peltavan.gzbankimg.utils.NetworkChangeBroadcast;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.base.BaseModuleInit;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.PermissionsInfoUtil;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private static String TAG = "MainActivity";
    /**
     * Network-error dialog, created lazily the first time doMain finds no connection and reused on
     * later calls.
     */
    private CustomDialogBuilder dialogBuilder;

    private Context context;
    /**
     * Shared progress dialog, shown while the page loads and while audio or video is prepared for
     * editing. onPageFinished, the cancel buttons and the download callbacks each dismiss it after
     * checking isShowing.
     */
    private CustomDialogBuilder mWaitDialog;

    /**
     * Built once when the class is initialised, from BaseModuleInit's external files directory, so
     * BaseModuleInit must already have an instance before MainActivity is first loaded.
     */
    public static final String PHONEPATH1 = BaseModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/taudio/config/mod/";

    private String json;
    /**
     * Set in onCreate to the newest instance, and used as the toast context when a video download
     * fails.
     */
    public static MainActivity mainInstance;
    /**
     * Path of the most recent media download, written by the download callbacks before they
     * branch. The byte[] overloads of saveVideo and saveAudio read it as the record's file_url and
     * for the duration check, so it holds only the latest download's path.
     */
    private String httpBigData;

    private ArrayList<PoolImage> imageList;
    /**
     * Reassigned to the "fileUploadParam" preferences in many places. The byte[] saveVideo and
     * saveAudio overloads read it without reloading, so they depend on initUrl having assigned it
     * first.
     */
    private SharedPreferences sp;
    private Intent intentMediaService;
    /**
     * Record of the file currently opened for editing. editImage fills it from a lookup and the
     * save overloads replace it with the record they create. saveVideo blanks its file_id when the
     * wait dialog was cancelled.
     */
    private PoolImage imagesByFileId;
    private ImageDao imageDao;
    private DateFormat dateFormat;
    private String file_url_split; // 拆分生成的url
    private String file_name_split; // 拆分生成的文件名
    private String file_id_split; // 拆分生成的文件id
    private String file_url_pdf; // pdf生成的url
    private String file_name_pdf; // pdf生成的文件名
    private String file_folder_pdf; // pdf部件folder
    private String isRemoveSourceImage; // 是否删除原影像
    /**
     * saveMergeFile treats "Card" as the split-image path and any other value as the PDF path,
     * then resets this field to "", so each merge needs a fresh receiveAppSaveSplitTo or
     * receiveAppSavePDFTo event.
     */
    private String Action; // 动作（Card/PDF）
    private BridgeWebView bridgeWebView;
    /**
     * Starts empty, becomes the batch-URL endpoint inside initUrl, and is then replaced by the
     * server's "data" value. initWebView loads that value unchanged when Constant.istest is 2 or
     * 3.
     */
    public String url = "";

    private ImgProJni jni = new ImgProJni();
    private final Object mLock = new Object();

    private NetworkChangeBroadcast networkChangeBroadcast = null;
    /**
     * Passed as the byte[] argument to the second saveVideo and saveAudio overloads. Those
     * overloads build their record from httpBigData and do not read this array.
     */
    private byte[] videoData = null;
    private MyJavascriptInterface myJavascriptInterface;

    /**
     * Base address stored under "ipport". The default "123" is what initUrl treats as not
     * configured.
     */
    private String ipport;
    private String port;
    private String ip;

    /**
     * Cancel flag for video preparation: editImage resets it to 0, the wait dialog's cancel button
     * sets it to 1, and saveVideo reads it after the download finishes.
     */
    private int showint = 0;
    /**
     * Computed when each instance is created, from the same external files directory as
     * PHONEPATH1.
     */
    String file = BaseModuleInit.getInstance().getExternalFilesDir(null) + File.separator + "PELTAVANAndroid" + File.separator + "GZ_crashLog";

    private MyApplication app = MyApplication.getMyApplication();
    int takeint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_main);
        // mainInstance is set before checkPermission so that any callback in the startup chain can
        // already reach this instance.
        mainInstance = this;
        // Starts the startup chain. If permissions are missing, the chain resumes in
        // onRequestPermissionsResult; otherwise it continues through copyAndLoadConfig.
        checkPermission();
    }

    /**
     * Fetches the page address asynchronously. It reads ipport from preferences, requests ipport
     * plus "/otherSystem/joinUp/getTimsBatchUrl" with the stored token header, and on a code-200
     * reply hands everything after "zenrerix=" to initWebView. Network sampling started here is
     * stopped in initWebView, so the quality checked in onResume reflects this startup traffic.
     */
    public void initUrl(Intent intent){
        NetSpeedUtil.startSampling();
        sp = getApplicationContext().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        ipport = sp.getString("ipport", "123");
        // "123" is the getString default, so this branch means no base address was ever saved. The
        // activity shows a toast and finishes before any request is built.
        if(ipport.equals("123")){
            Toast.makeText(MainActivity.this, "SDK初始化失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.url = ipport + "/otherSystem/joinUp/getTimsBatchUrl";

        Request request = new Request.Builder().url(url)
                .addHeader("token", SharedPreferencesUtils.getStringDate(MyConstant.thirdToken))
                .build();

        LogUtil.d("TAGGGG====" + url);

        // Connect and read each time out after 15 seconds, which ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(null))
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        // OkHttp calls these callbacks on its own thread, so every toast and all WebView work
        // below is posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure only shows a toast. The activity stays open and the wait dialog
                // from doMain stays up until the user cancels it.
                Log.d(TAG, "onFailure: "+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this,"获取首页失败，请退出重试",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; its text is kept in string for parsing and
                // logging.
                String string = response.body().string();
                Log.d(TAG, "onResponse:   ====  "+string);
                JSONObject jsonObject = null;
                // A body that is not JSON is only logged; jsonObject stays null and falls through
                // to the final else, which shows a toast and finishes.
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    Log.d(TAG, "onResponse: "+e.getMessage());
                }
                // fastjson's getString returns the text of a value, so a code sent as the number
                // 200 or as the string "200" both pass this check.
                if(jsonObject!=null && jsonObject.getString("code")!=null && jsonObject.getString("code").equals("200")){
                    if(jsonObject.containsKey("data")){
                        url = jsonObject.getString("data");
                        // Takes the text after the 9-character "zenrerix=". For data ending in
                        // "?zenrerix=abc" the result is "abc". If the marker is absent, indexOf
                        // returns -1 and the substring starts at index 8.
                        final String zenrerix = url.substring(url.indexOf("zenrerix=") + 9);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // initWebView runs before initData; page handlers only fire once
                                // the page is running, after initData has created imageDao and
                                // dateFormat.
                                initWebView(zenrerix);
                                initData();
                            }
                        });

                    }else{
                        // Success code without a "data" key: a toast is shown but the activity
                        // stays open.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this,"获取首页失败，请退出重试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }else{
                    // Any other code, or an unparseable body, shows a toast and finishes the
                    // activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this,"获取首页失败，请退出重试",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }



            }
        });


    }
    /**
     * Entry point once permissions are granted. Offline, it shows a two-button dialog: "设置" opens
     * wireless settings and leaves the dialog up, and "取消" dismisses it and finishes. Online, it
     * shows the wait dialog and calls initUrl. Connectivity is checked only once per call.
     */
    public void doMain() {
        if (!checkNetwork()) {
            if (dialogBuilder == null) {
                dialogBuilder = CustomDialogBuilder.getInstance(MainActivity.this);
            }
            dialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
            dialogBuilder.setDialogTitle("网络无法连接");
            dialogBuilder.setDialogContent("建议前往“设置”功能，连接W“i-Fi”或者把“蜂窝移动数据”开关保持开启");
            dialogBuilder.setContentVisible(true);
            dialogBuilder.setRightButton("设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });
            dialogBuilder.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    finish();
                }
            });
            dialogBuilder.show();
        } else {
            if (mWaitDialog == null) {
                mWaitDialog = CustomDialogBuilder.getInstance(MainActivity.this);
            }
            // The wait dialog is closed by onPageFinished in initWebView or by its cancel button.
            // A failed initUrl request leaves it showing.
            mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
            mWaitDialog.setDialogTitle("加载中...");
            mWaitDialog.setCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWaitDialog.dismiss();
                }
            });
            mWaitDialog.show();
            initUrl(getIntent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // bridgeWebView is null until initWebView runs, so before the page loads Back falls
        // through to the default handling.
        if(bridgeWebView!=null){
            if ((keyCode == KeyEvent.KEYCODE_BACK) && bridgeWebView.canGoBack()) {
                bridgeWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the date pattern "yyyy-MM-dd HH:mm:ss" used for every record's date, and the DAO
     * instance used for add and update calls. Both stay null until this runs.
     */
    private void initData() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        imageDao = new ImageDao(getApplicationContext());
    }


    /**
     * 根据权限检查 判断需要各种权限
     *
     * @param permissions 所要检测的权限
     * @return 是否全部已经授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限 如果权限不足 会唤起用户授权弹框
     */
    private void checkPermission() {
        // The request code 10000 must match the check in onRequestPermissionsResult, or the result
        // is ignored.
        if (!checkPermissionAllGranted(PermissionsInfoUtil.getMAPermissions())) {
            // 如果不是所有的权限都已经授权
            ActivityCompat.requestPermissions(MainActivity.this, PermissionsInfoUtil.getMAPermissions(), 10000);
        } else {
            copyAndLoadConfig();
        }
    }

    // 解析权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode == 10000) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                System.out.println(" 贵州  _ 2");
                doMain();
            } else {
                // Any denial leads to a dialog pointing the user to the app's settings page
                // instead of asking again.
                openAppDetails();
            }
        }
    }


    /**
     * Runs doMain on the UI thread by way of a pool thread that posts straight back. As a result
     * doMain runs after onCreate returns rather than inside it.
     */
    public void copyAndLoadConfig() {
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(" 贵州  _ 3");
                        doMain();
                    }
                });
            }
        });

    }

    /**
     * Positive button opens this app's details settings through a "package:" URI in a new task,
     * kept out of history and recents. Negative button finishes the activity. Permissions are not
     * checked again here when the user returns.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("本操作需要您同意需要的权限，请到 “应用信息 -> 权限” 中授予！");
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

                MainActivity.this.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }





    /**
     * Returns true only when an active network exists and reports connected; a null active network
     * counts as offline.
     */
    public boolean checkNetwork() {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compared against "POOR" on every resume; any other quality text shows no warning.
        String currentBandwidthQuality = NetSpeedUtil.getCurrentBandwidthQuality();
        System.out.println("网络质量 "+currentBandwidthQuality);
        if(currentBandwidthQuality.equals("POOR")){
            ToastUtil.showShort(getApplicationContext(), "当前网络加载缓慢，请切换网络环境");
        }
    }

    /**
     * Configures the bridge WebView, picks the start URL from Constant.istest, registers every
     * page-to-native handler and sends the theme to the page. It needs bridgeWebView from the
     * layout and ipport/url from initUrl. The handlers rely on initData having run afterwards for
     * imageDao and dateFormat.
     */
    public void initWebView(String zenrerix) {
        // Ends the sampling begun in initUrl, so later bandwidth readings come from the startup
        // request.
        NetSpeedUtil.stopSampling();
        myJavascriptInterface = new MyJavascriptInterface(getApplicationContext());
        bridgeWebView = findViewById(R.id.webView);
        //注册默认Handler，处理未指定处理的js回调
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        final WebSettings webSettings = bridgeWebView.getSettings();
        // JavaScript and DOM storage are enabled for the page. File access is on, but file-URL
        // pages cannot reach other origins or files, and mixed content is always allowed, so an
        // https page may load http resources.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName(("utf-8")); //设置文件编码
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        bridgeWebView.setWebChromeClient(new WebChromeClient());
        // onPageFinished closes the loading dialog opened in doMain and then defers to
        // MyWebViewClient.
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }

        });
        // Values 2 and 3 load the server-returned url as is. Value 1 loads a fixed development
        // address with the zenrerix value appended. Value 110 builds the address from ipport and
        // "/tims41/1.0.0/". Any other value loads nothing.
        if (Constant.istest == 2) {
            bridgeWebView.loadUrl(url);
        } else if (Constant.istest == 1) {
            bridgeWebView.loadUrl("http://203.0.113.10:8399/dev/?zenrerix=" + zenrerix);
        }else if(Constant.istest==3){
            bridgeWebView.loadUrl(url);
        }else if(Constant.istest == 110) {
            bridgeWebView.loadUrl(ipport + "/tims41/1.0.0/?zenrerix=" + zenrerix);
        }
        // Remote WebView debugging is switched on only when the installed app carries
        // FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        //与JS交互 同步 ------------------------------------------------- Start  -------------------------------------------------

        //获取 初始化影像库功能 的参数
        bridgeWebView.registerHandler("initPhoto", new BridgeHandler() { //这个 JS传过来的
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "initPhoto====" + data);
                JSONObject json = JSONObject.parseObject(data);
                function.onCallBack(myJavascriptInterface.setInitPhotoParams(json));
            }
        });
        String theme ="";
        // saveWhichSkin defaults to 1. Only a value equal to MyConstant.skin_shanghaijichang
        // selects "red"; every other value gives "blue".
        int saveWhichSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin", 1);
        if(saveWhichSkin == MyConstant.skin_shanghaijichang){
            //红色
            theme="red";
        }else {
            theme="blue";
        }
        LogUtil.d("TAGGGGGG==="+theme);
        // Pushes the chosen theme to the page's initTheme handler; the page's reply is only
        // logged.
        bridgeWebView.callHandler("initTheme", theme, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--initTheme" + data);
            }
        });

        // 获取 登录功能 的参数
        bridgeWebView.registerHandler("toLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                Log.e("TAGGG", "toLogin====" + data);
                EventBus.getDefault().post(new MessageEvent("gotoLogin"));
                MainActivity.this.finish();
            }
        });


        // 获取保存合并PDF文件的参数
        bridgeWebView.registerHandler("saveMergeFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "saveMergeFile==" + data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                JSONObject params = JSONObject.parseObject(jsonObject.getString("params"));
                JSONObject custom = JSONObject.parseObject(jsonObject.getString("custom"));

                // Action is only set by the receiveAppSaveSplitTo and receiveAppSavePDFTo events,
                // so this handler expects one of them to arrive first.
                if (Action.equals("Card")) {
                    String file_folder = params.getString("folder");
                    String folderNum = params.getString("folderNum");
                    String busi_serial_no = params.getString("busi_serial_no");
                    String folderNodeId = custom.getString("folderNodeId");
                    Log.e("TAGGG", "folderNodeId===" + folderNodeId);
                    sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("folderNodeId", folderNodeId);
                    edit.commit();

                    // file_id_split comes from the last receiveAppSaveSplitTo event. updateImage
                    // rewrites that record's folder, folderNum and busi_serial_no before the page
                    // is told about it.
                    PoolImage image = updateImage(file_folder, folderNum, busi_serial_no, file_id_split);// 更新数据
                    String data1 = sendToJsBeforeUpload(image); // 上传前影像数据
                    sendToJs(data1, "receiveAppFile");
                    // Status "0" is stored before the upload starts. Elsewhere in this file "-1"
                    // marks a new local file, "1" a successful upload and "2" a failed one.
                    image.setUploadStatus("0");
                    imageDao.updateImage(image); // 开始上传
                    // Building the upload bean decodes the image and hashes it, so the work runs
                    // on a pool thread. The final `image` is captured by the runnable.
                    ThreadPoolUtils.startThread(new Runnable() {
                        @Override
                        public void run() {
                            startUploadImgService(image);
                        }
                    });

                } else {
                    file_folder_pdf = params.getString("folder");
                    String folderNodeId = custom.getString("folderNodeId");
                    Log.e("TAGGG", "folderNodeId===" + folderNodeId);
                    sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("folderNodeId", folderNodeId);
                    edit.commit();
                    // The PDF's path and name come from the receiveAppSavePDFTo event, and its
                    // folder comes from this payload. savePdf gives it a fresh UUID file_id.
                    PoolImage image = savePdf(file_url_pdf, file_name_pdf, file_folder_pdf);
                    String data1 = sendToJsBeforeUploadPDF(image);
                    //根据收到的信息转发到js
                    sendToJs(data1, "receiveAppFile");
                    image.setUploadStatus("0");
                    imageDao.updateImage(image);
                    ThreadPoolUtils.startThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sent to MediaUploadService, whose bean reads the whole file into
                            // memory to compute the MD5.
                            startUploadMediaService(image);
                        }
                    });
                }
                // Cleared on both branches, so a repeated saveMergeFile without a new event takes
                // the non-Card branch.
                Action = "";
            }
        });

        // 拍照功能
        bridgeWebView.registerHandler("takePhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "takePhoto======" + data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                // Camera parameters are stored on the interface before the event fires; the
                // "openCamera" case in doMessageEvent then starts CameraActivity.
                myJavascriptInterface.setTakePhotoParams(jsonObject);
                EventBus.getDefault().post(new MessageEvent("openCamera"));
            }
        });

        bridgeWebView.registerHandler("backToNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "backToNative");
                // Routed through EventBus so that doMessageEvent finishes the activity on the main
                // thread.
                EventBus.getDefault().post(new MessageEvent("backToNative"));
            }
        });

        // fileType "3" opens audio editing, "2" video trimming and "0" image detail; other values
        // do nothing. For audio and video, a local record is reused only if its file has bytes and
        // a nonzero duration. Otherwise the record is deleted and the file is downloaded on a pool
        // thread, and the save overload opens the editor once the download completes.
        bridgeWebView.registerHandler("editImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "editImage====" + data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                JSONObject params = JSONObject.parseObject(jsonObject.getString("params"));
                String fileType = params.getString("fileType");
                String file_id = params.getString("fileId");
                String file_url = params.getString("file_url");
                String file_name = params.getString("file_name");
                String file_folder = params.getString("folder");
                String folderNum = params.getString("folderNum");
                String file_format = params.getString("file_format");
                String is_rename = params.getString("is_rename");

                if (fileType.equals("3")) {
                    Intent intent = new Intent(MainActivity.this, AudioDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file_id", file_id);
                    bundle.putString("file_url", file_url);
                    bundle.putString("file_name", file_name);
                    bundle.putString("file_folder", file_folder);
                    bundle.putString("folderNum", folderNum);
                    bundle.putString("file_format", file_format);
                    bundle.putString("is_rename", is_rename);
                    intent.putExtras(bundle);
                    if (mWaitDialog == null) {
                        mWaitDialog = CustomDialogBuilder.getInstance(MainActivity.this);
                    }
                    mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                    mWaitDialog.setDialogTitle("音频初始化中,请稍候...");
                    mWaitDialog.setCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mWaitDialog.dismiss();
                        }
                    });
                    mWaitDialog.show();
                    // The static lookup returns the stored record for this file_id, or null when
                    // none exists.
                    imagesByFileId = ImageDao.getImagesByFileId(file_id);
                    if (imagesByFileId != null) {
                        // An empty or unreadable local file, or one whose duration reads as 0,
                        // gets its record deleted and the field cleared, which forces a fresh
                        // download below.
                        byte[] audioByte = FileUtil.getByteArrayByPath(imagesByFileId.getFile_url());
                        if (audioByte == null || audioByte.length == 0) {
                            ImageDao.deleteImgByFileId(file_id);
                            imagesByFileId = null;
                        } else {
                            Log.e("TAGGG", "audioByte==" + audioByte.length);
                            int time = AudioDetailActivity.getLocalVideoDuration(imagesByFileId.getFile_url());
                            if (time == 0) {
                                ImageDao.deleteImgByFileId(file_id);
                                imagesByFileId = null;
                            }
                        }
                    }

                    if (imagesByFileId == null) {
                        ThreadPoolUtils.startThread(new Runnable() {
                            @Override
                            public void run() {
                                // The intent and dialog are passed along so that the download
                                // callback can open AudioDetailActivity and close the dialog on
                                // the UI thread.
                                saveAudio(file_url, file_name, file_id, file_folder, intent, mWaitDialog);
                            }
                        });
                    } else {
                        // A valid cached file opens the editor immediately and closes the dialog.
                        startActivity(intent);
                        mWaitDialog.dismiss();
                    }
                }
                if (fileType.equals("2")) {
                    Intent intent = new Intent(MainActivity.this, TrimVideo3Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file_id", file_id);
                    bundle.putString("file_url", file_url);
                    bundle.putString("file_name", file_name);
                    bundle.putString("file_folder", file_folder);
                    bundle.putString("folderNum", folderNum);
                    bundle.putString("file_format", file_format);
                    bundle.putString("is_rename", is_rename);
                    intent.putExtras(bundle);
                    if (mWaitDialog == null) {
                        mWaitDialog = CustomDialogBuilder.getInstance(MainActivity.this);
                    }
                    mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                    mWaitDialog.setDialogTitle("视频初始化中,请稍候...");
                    mWaitDialog.setCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling marks showint as 1. saveVideo checks this field after the
                            // download and then skips opening the trimmer.
                            showint = 1;
                            mWaitDialog.dismiss();
                        }
                    });
                    // Reset for each request. The value captured by the runnable below is
                    // therefore 0, and only the field can reveal a cancel made during the
                    // download.
                    showint = 0;
                    imagesByFileId = ImageDao.getImagesByFileId(file_id);
                    mWaitDialog.show();
                    if (imagesByFileId != null) {
                        byte[] audioByte = FileUtil.getByteArrayByPath(imagesByFileId.getFile_url());
                        if (audioByte == null || audioByte.length == 0) {
                            ImageDao.deleteImgByFileId(file_id);
                            imagesByFileId = null;
                        } else {
                            Log.e("TAGGG", "audioByte==" + audioByte.length);
                            // The same duration helper from AudioDetailActivity is used to
                            // validate cached video files.
                            int time = AudioDetailActivity.getLocalVideoDuration(imagesByFileId.getFile_url());
                            if (time == 0) {
                                ImageDao.deleteImgByFileId(file_id);
                                imagesByFileId = null;
                            }
                        }
                    }

                    if (imagesByFileId == null) {
                        ThreadPoolUtils.startThread(new Runnable() {
                            @Override
                            public void run() {
                                // showint is passed by value at this moment, so the later check
                                // also reads MainActivity.this.showint to catch a cancel pressed
                                // while downloading.
                                saveVideo(file_url, file_name, file_id, file_folder, intent, mWaitDialog, showint);
                            }
                        });
                    } else {
                        intent.putExtras(bundle);
                        startActivity(intent);
                        mWaitDialog.dismiss();
                    }
                }
                if (fileType.equals("0")) {
                    // Images need the page's userInfoData for their watermark fields, and they
                    // open ImageDetailActivity directly without any local cache check.
                    JSONObject userInfo = JSONObject.parseObject(jsonObject.getString("userInfoData"));
                    String userName = userInfo.getString("userName");
                    String userCode = userInfo.getString("userCode");
                    String timer = userInfo.getString("timer");
                    String orgCode = userInfo.getString("orgCode");
                    Intent intent = new Intent(MainActivity.this, ImageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file_id", file_id);
                    bundle.putString("file_url", file_url);
                    bundle.putString("file_name", file_name);
                    bundle.putString("file_folder", file_folder);
                    bundle.putString("folderNum", folderNum);
                    bundle.putString("file_format", file_format);
                    bundle.putString("is_rename", is_rename);
                    bundle.putString("fileType",fileType);
                    bundle.putString("userName", userName);
                    bundle.putString("userCode", userCode);
                    bundle.putString("orgCode", orgCode);
                    bundle.putString("timer", timer);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


        // Passes the page's image list JSON text and user info unchanged to PdfShowActivity when
        // type is "pdf" or to SplitImageActivity when type is "card". Any other type opens
        // nothing.
        bridgeWebView.registerHandler("mergeImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "mergeImage====" + data);
                imageList = new ArrayList<>();
                JSONObject jsonObject = JSONObject.parseObject(data);
                String imageListJson = jsonObject.getString("imageList");
                JSONObject userInfo = JSONObject.parseObject(jsonObject.getString("userInfoData"));
                String userName = userInfo.getString("userName");
                String userCode = userInfo.getString("userCode");
                String timer = userInfo.getString("timer");
                //imageList是合并的影像数据;userInfoData是用户+时间的信息
                String type = jsonObject.getString("type");
                if (type.equals("pdf")) {
                    Intent intent = new Intent(MainActivity.this, PdfShowActivity.class);
                    intent.putExtra("imageListBack", imageListJson);
                    intent.putExtra("userName", userName);
                    intent.putExtra("userCode", userCode);
                    intent.putExtra("timer", timer);
                    startActivity(intent);
                }
                if (type.equals("card")) {
                    Intent intent2 = new Intent(MainActivity.this, SplitImageActivity.class);
                    intent2.putExtra("imageListBack", imageListJson);
                    intent2.putExtra("userName", userName);
                    intent2.putExtra("userCode", userCode);
                    intent2.putExtra("timer", timer);
                    startActivity(intent2);
                }
            }
        });

        // 重新上传
        bridgeWebView.registerHandler("reUploadFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "reUploadFile");
                JSONObject jsonObject = JSONObject.parseObject(data);
                String file_id = jsonObject.getString("file_id");
                PoolImage image = ImageDao.getImagesByFileId(file_id);
                EventBus.getDefault().post(new MessageEvent("getbachid"));
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        // startUploadsynchronizedImgService sleeps one second before reading
                        // upload_batch_id, so a setBatchId reply stored within that second is
                        // included in the upload.
                        startUploadsynchronizedImgService(image);
                    }
                });
            }
        });
        // The payload's "data" is itself a JSON string holding batchId. The commit is synchronous,
        // so upload code on pool threads that reads preferences afterwards sees the new value.
        bridgeWebView.registerHandler("setBatchId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                JSONObject data1 = JSONObject.parseObject(jsonObject.getString("data"));
                String batchId = data1.getString("batchId");
                Log.e("TAGGG", "setBatchId===" + batchId);
                sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("upload_batch_id", batchId);
                edit.commit();
            }
        });

        // isRemove of 1 deletes the record and stops. Otherwise an empty copy_file_id means the
        // record for file_id gets new folder, folderNum and file_format values. A non-empty
        // copy_file_id clones that record under a new UUID with those values.
        bridgeWebView.registerHandler("saveAndUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "saveAndUpdate");
                JSONObject jsonObject = JSONObject.parseObject(data);
                String file_id = jsonObject.getString("file_id");
                Integer isRemove = jsonObject.getInteger("isRemove");
                if (isRemove.equals(1)) {
                    PoolImage imagesByFileId = ImageDao.getImagesByFileId(file_id);
                    if (imagesByFileId != null) {
                        ImageDao.deleteImgByFileId(file_id);
                    }
                    return;
                }
                //按照copy_file_id找到原来的图片
                String copy_file_id = jsonObject.getString("copy_file_id");
                String file_folder = jsonObject.getString("file_folder");
                String folderNum = jsonObject.getString("folder_num");
                String file_format = jsonObject.getString("file_format");
                // copy_file_id must be present: an empty string selects the in-place edit, and any
                // other value selects the copy.
                if (copy_file_id.equals("")) {
                    //编辑的图片
                    PoolImage imagesByFileId = ImageDao.getImagesByFileId(file_id);
                    imagesByFileId.setFile_folder(file_folder);
                    imagesByFileId.setFolderNum(folderNum);
                    imagesByFileId.setFile_format(file_format);
                    imageDao.updateImage(imagesByFileId);
                } else {
                    //复制一份到上传中的本地数据
                    String newfile_id = ""+UUid.getUuuid();
                    // The copy starts from the copy_file_id record. Its file_id is replaced in
                    // memory before imageDao.add stores it under newfile_id, and the source record
                    // is not updated here.
                    PoolImage imagesByFileId = ImageDao.getImagesByFileId(copy_file_id);
                    imagesByFileId.setFile_id(newfile_id);
                    imagesByFileId.setFile_folder(file_folder);
                    imagesByFileId.setFolderNum(folderNum);
                    imagesByFileId.setFile_format(file_format);
                    //放入上传中的图片列表展示
                    imageDao.add(imagesByFileId);
                    String data1;
                    if (imagesByFileId.getType().equals("img")) {
                        data1 = sendToJsBeforeUpload(imagesByFileId); //上传前影像数据
                    } else {
                        data1 = sendToJsBeforeUploadPDF(imagesByFileId); //上传前影像数据
                    }
                    System.out.println("复制   "+data1);
                }
            }
        });
    }

    /**
     * Downloads mp4Url into the app's private files directory, under a file name that is the
     * current millisecond timestamp with no extension. Success continues in the byte[] overload,
     * which records the file and opens the trimmer. Failure closes the dialog and shows a toast
     * through mainInstance.
     */
    public void saveVideo(String mp4Url, String name, String id, String file_folder, Intent intent, CustomDialogBuilder mWaitDialog, int showint) {
        String basePath = getFilesDir() + "/";

        long timeStamp = System.currentTimeMillis();
        String name1 = timeStamp + "";

        File file1 = new File(basePath + name1);

        String mp4SavePath = file1.getAbsolutePath();

        Log.e("TAGGG", "path===" + mp4Url);
        AudioUtils.getHttpBigData(mp4Url, getApplicationContext(), mp4SavePath, new CallBackStrResult() {
            @Override
            public void callback(boolean isOK, String path) {
                // Stored before the branch, so the field is overwritten even when the download
                // fails.
                httpBigData = path;
                if (isOK) {
                    saveVideo(videoData, name, id, file_folder, intent, mWaitDialog, showint);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                                mWaitDialog.dismiss();
                            }
                            ToastUtil.showShort(MainActivity.mainInstance, "系统异常");
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a "video" record with status "-1" and the same id as both file_id and old_file_id.
     * It takes busi_serial_no, file_format and folderNum from preferences and the last known
     * location, and saves the record. Then it opens the trimmer on the UI thread only if nobody
     * cancelled and the file has a nonzero duration.
     */
    public void saveVideo(byte[] s, String name, String id, String file_folder, Intent intent, CustomDialogBuilder mWaitDialog, int showint) {
        PoolImage poolImage = new PoolImage();
        poolImage.setFile_id(id);
        poolImage.setOld_file_id(id);
        poolImage.setFile_name(name);
        poolImage.setFile_url(httpBigData);
        poolImage.setDelete(false);
        poolImage.setBusi_serial_no(sp.getString("busi_serial_no", ""));
        // Relies on initData having created dateFormat.
        poolImage.setDate(dateFormat.format(new Date()));
        poolImage.setFile_folder(file_folder);
        poolImage.setUploadStatus("-1");
        poolImage.setType("video");
        poolImage.setFile_format(sp.getString("file_format", ""));
        poolImage.setFolderNum(sp.getString("folderNum", ""));
        poolImage.setLocation(LocaltionUtils.getLastKnownLocation(this, getApplicationContext()));
        poolImage.setLatitude(LocaltionUtils.getLatitude());
        poolImage.setLongitude(LocaltionUtils.getLongitude());
        imageDao.add(poolImage);
        this.imagesByFileId = poolImage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both values must be 0. For example, a cancel during the download leaves the
                // captured value at 0 but the field at 1, so the else branch runs instead of
                // opening the trimmer.
                if (showint == 0 && MainActivity.this.showint == 0) {
                    Log.e("TAGGG", "startActivity==TrimVideo3Activity");
                    if (intent != null) {
                        int time = AudioDetailActivity.getLocalVideoDuration(httpBigData);
                        if (time != 0) {
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(MainActivity.this, "网络异常，请稍后再试");
                        }
                    }
                } else {
                    // After a cancel, the stored record keeps its file but loses its file_id. The
                    // next editImage lookup for that id then misses it and downloads again.
                    imagesByFileId.setFile_id("");
                    imageDao.updateImage(imagesByFileId);
                }
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }


    /**
     * Same download flow as the first saveVideo overload, but for audio: a timestamp-named file in
     * the private files directory, then the byte[] overload on success. Audio has no cancel flag,
     * so the editor opens whenever the file has a duration.
     */
    public void saveAudio(String name1, String name, String id, String file_folder, Intent intent, CustomDialogBuilder mWaitDialog) {
        String basePath = getFilesDir() + "/";

        long timeStamp = System.currentTimeMillis();
        String name2 = timeStamp + "";

        File file2 = new File(basePath + name2);

        String mp3SavePath = file2.getAbsolutePath();

        AudioUtils.getHttpBigData(name1, getApplicationContext(), mp3SavePath, new CallBackStrResult() {
            @Override
            public void callback(boolean isOK, String path) {
                httpBigData = path;
                if (isOK) {
                    saveAudio(videoData, name, id, file_folder, intent, mWaitDialog);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                                mWaitDialog.dismiss();
                            }
                            ToastUtil.showShort(MainActivity.this, "网络异常，请稍后再试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Records the downloaded audio as a type "audio" record with status "-1". It closes the dialog
     * before starting AudioDetailActivity, and a zero duration shows a network toast instead.
     */
    public void saveAudio(byte[] s, String name, String id, String file_folder, Intent intent, CustomDialogBuilder mWaitDialog) {
        PoolImage poolImage = new PoolImage();
        poolImage.setFile_id(id);
        poolImage.setOld_file_id(id);
        poolImage.setFile_name(name);
        poolImage.setFile_url(httpBigData);
        poolImage.setDelete(false);
        poolImage.setBusi_serial_no(sp.getString("busi_serial_no", ""));
        poolImage.setDate(dateFormat.format(new Date()));
        poolImage.setFile_folder(file_folder);
        poolImage.setUploadStatus("-1");
        poolImage.setType("audio");
        poolImage.setFile_format(sp.getString("file_format", ""));
        poolImage.setFolderNum(sp.getString("folderNum", ""));
        poolImage.setLocation(LocaltionUtils.getLastKnownLocation(this, getApplicationContext()));
        poolImage.setLatitude(LocaltionUtils.getLatitude());
        poolImage.setLongitude(LocaltionUtils.getLongitude());
        imageDao.add(poolImage);
        imagesByFileId = poolImage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("TAGGG", "startActivity==AudioDetailActivity");
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (intent != null) {
                    // Duration serves as the validity test: a download that produced an unplayable
                    // file gives 0 and the editor is not opened.
                    int time = AudioDetailActivity.getLocalVideoDuration(httpBigData);
                    if (time != 0) {
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(MainActivity.this, "网络异常，请稍后再试");
                    }
                }
            }
        });
    }

    //更新原来的图片相关数据
    public PoolImage updateImage(String folder, String folderNum, String busi_serial_no, String file_id) {
        //找到保存到本地数据的图片
        PoolImage image = ImageDao.getImagesByFileId(file_id);
        // A record must already exist for file_id. Only folder, folderNum and busi_serial_no
        // change, and the same object is returned for the caller to keep updating.
        image.setFile_folder(folder);
        image.setFolderNum(folderNum);
        image.setBusi_serial_no(busi_serial_no);
        //更新数据
        imageDao.updateImage(image);
        return image;
    }

    /**
     * Calls the page's handler named by type with data1 as its argument; the page's reply is only
     * logged. bridgeWebView is set in initWebView, so any call before it has run has no WebView.
     * Every caller in this class reaches this from an EventBus MAIN subscriber or a bridge
     * handler.
     */
    public void sendToJs(String data1, String type) {
        Log.e("TAGGG", "method==" + type + "   data==" + data1);
        //向WebView发送消息
        bridgeWebView.callHandler(type, data1, new CallBackFunction() {
            /**
             * @param result
             * @descriptio 返回给js函数中的数据
             */
            @Override
            public void onCallBack(String result) {
                Log.e("TAGGG", "sendToJs==onCallBack");
            }
        });
    }

    //EventBus监听，收到信息后通过Jsbridg传递到js
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(final MessageEvent messageEvent) {
        // Both subscribers in this class receive every MessageEvent. This one acts only on the
        // message names below and ignores all others.
        switch (messageEvent.getMessage()) {
            //监听打开相机的事件
            case "openCamera":
                startActivity(new Intent(this, CameraActivity.class));
                break;
            // Stores the split result for a later saveMergeFile with Action "Card", and forwards
            // the four values to the page's receiveAppSaveTo.
            case "receiveAppSaveSplitTo": // 接受拆分图像结果
                Action = "Card";
                Map<String, String> splitEntry = messageEvent.getMap();
                file_url_split = splitEntry.get("file_url_split");
                file_name_split = splitEntry.get("file_name_split");
                file_id_split = splitEntry.get("file_id_split");
                isRemoveSourceImage = splitEntry.get("isRemoveSourceImage");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isRemoveSourceImage", isRemoveSourceImage);
                jsonObject.put("file_url_split", file_url_split);
                jsonObject.put("file_name_split", file_name_split);
                jsonObject.put("file_id_split", file_id_split);
                sendToJs(jsonObject.toJSONString(), "receiveAppSaveTo");
                break;
            case "initAndroidData":
                System.out.println(" 贵州 未上传  进来了 ");
                sp = getApplicationContext().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
                // Preferences are reloaded here so that the newest busi_serial_no selects which
                // records are reported.
                ArrayList<String> initAndroidData = initAndroidData(sp.getString("busi_serial_no", ""));
                // ArrayList.toString joins elements as "[a, b]". Because each element is JSON
                // object text, two records give "[{...}, {...}]", which the page receives as a
                // JSON array string.
                String s = initAndroidData.toString();
                if (s != null) {
                    bridgeWebView.callHandler("initAndroidData", s, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
                break;

            case "receiveAppSavePDFTo": // 保存成PDF图像
                // Keeps the PDF path and name for saveMergeFile, but only isRemoveSourceImage goes
                // to the page.
                Action = "PDF";
                Map<String, String> PDFEntry = messageEvent.getMap();
                file_url_pdf = PDFEntry.get("file_url_pdf");
                file_name_pdf = PDFEntry.get("file_name_pdf");
                isRemoveSourceImage = PDFEntry.get("isRemoveSourceImage");
                JSONObject pdf = new JSONObject();
                pdf.put("isRemoveSourceImage", isRemoveSourceImage);
                sendToJs(pdf.toJSONString(), "receiveAppSaveTo");
                break;
            case "receiveAppToImageRouter":
                Map<String, String> receiveAppToImageRouter = messageEvent.getMap();
                String s1 = receiveAppToImageRouter.get("file_id");
                // The file_id is sent as plain text rather than as JSON.
                sendToJs(s1, "receiveAppToImageRouter");
                break;
            // Builds the page payload for the trimmed audio and re-posts it as "toJsUploadInfo",
            // which this same subscriber turns into a receiveAppFile call. The upload then starts
            // on a pool thread.
            case "cutAudioFinish":
                Map<String, String> mapCallFinish = messageEvent.getMap();
                String  file_id = mapCallFinish.get("file_id");
                PoolImage image = ImageDao.getImagesByFileId(file_id);
                String data2 = sendToJsBeforeUploadAudio(image);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("toJsUploadInfo", data2);
                EventBus.getDefault().post(new MessageEvent("toJsUploadInfo", map2));
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        startUploadAudioService(image);
                    }
                });
                break;
            case "toJsUploadInfo":
                Map<String, String> uploadInfo = messageEvent.getMap();
                String s2 = uploadInfo.get("toJsUploadInfo");
                sendToJs(s2, "receiveAppFile");
                break;
            // Asks the page for a batch id. The page's setBatchId call is what stores
            // upload_batch_id in preferences.
            case "getbachid":
                // 向JS请求批次号
                sendToJs("", "getBatchId");
                break;
            case "backToNative":
                finish();
                break;
        }
    }


    /**
     * Builds one JSON string for each stored record with this busi_serial_no. Each string carries
     * the record's folder, ids, name and path plus its tag name, or "" when it has no tag. Every
     * entry is reported with upload_state "1", file_type "0" and suffix "jpg".
     */
    public ArrayList<String> initAndroidData(String busi_serial_no) {
        List<PoolImage> images = ImageDao.getImagesByBusiSerialNo(busi_serial_no);
        System.out.println("贵州  "+busi_serial_no + images.size());

        ArrayList<String> semList = new ArrayList<>();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                CallJsData callJsData = new CallJsData();
                callJsData.setFile_folder(images.get(i).getFile_folder());  //获取文件夹名称
                callJsData.setOld_file_id(images.get(i).getOld_file_id());  //唯一标识文件
                callJsData.setFile_id(images.get(i).getFile_id());
                callJsData.setFile_name(images.get(i).getName()); //文件名称
                callJsData.setFile_url(images.get(i).getFile_url()); //文件路径
                callJsData.setUpload_state("1"); //上传状态
                callJsData.setFile_type("0");
                callJsData.setFile_suffix("jpg");
                if (images.get(i).getImageTag() == null) {
                    callJsData.setLabel("");
                } else {
                    callJsData.setLabel(images.get(i).getImageTag().getName());
                }
                System.out.println("贵州 :"+"未上传图片成功" + " : " + MyGetJsonUtils.getCallJsData(callJsData));
                semList.add(MyGetJsonUtils.getCallJsData(callJsData));
            }
        }
        return semList;
    }

    /**
     * Creates and stores a "pdf" record with a new UUID, status "-1", the current location and the
     * folderNum from preferences. dateFormat and imageDao must already exist through initData.
     */
    public PoolImage savePdf(String pdf, String name, String folder) {
        //将生成的文件保存下来
        sp = getApplicationContext().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        PoolImage poolImage = new PoolImage();
        poolImage.setDelete(false);
        poolImage.setFile_id(UUid.getUuuid());
        poolImage.setBusi_serial_no(sp.getString("busi_serial_no", ""));
        poolImage.setFile_url(pdf);
        poolImage.setFile_folder(folder);
        poolImage.setUploadStatus("-1");
        poolImage.setType("pdf");
        poolImage.setLocation(LocaltionUtils.getLastKnownLocation(this, getApplicationContext()));
        poolImage.setLatitude(LocaltionUtils.getLatitude());
        poolImage.setLongitude(LocaltionUtils.getLongitude());
        poolImage.setDate(dateFormat.format(new Date()));
        poolImage.setFolderNum(sp.getString("folderNum", ""));
        poolImage.setFile_name(name);
        imageDao.add(poolImage);
        return poolImage;
    }

    /**
     * Starts MediaUploadService with the file path under "mediaFile" and the serialized upload
     * bean under "fileJson". Building the bean reads the whole file, so this runs on pool threads.
     * intentMediaService keeps only the last intent started.
     */
    public void startUploadMediaService(PoolImage image) {
        Bundle bundle = new Bundle();
        bundle.putString("mediaFile", image.getFile_url());
        bundle.putSerializable("fileJson", MyGetJsonUtils.getFileUploadBean(setFileUploadMediaParam(image))); //获取其它信息，并传递
        intentMediaService = new Intent(MainActivity.this, MediaUploadService.class);
        intentMediaService.putExtras(bundle);
        startService(intentMediaService);
    }

    /**
     * Same as startUploadMediaService, but the audio bean sets old_file_id to the record's own
     * file_id.
     */
    public void startUploadAudioService(PoolImage image) {
        Bundle bundle = new Bundle();
        bundle.putString("mediaFile", image.getFile_url());
        bundle.putSerializable("fileJson", MyGetJsonUtils.getFileUploadBean(setFileUploadAudioParam(image))); //获取其它信息，并传递
        intentMediaService = new Intent(MainActivity.this, MediaUploadService.class);
        intentMediaService.putExtras(bundle);
        startService(intentMediaService);
    }

//将上传结果传递到JS

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(final MessageEvent messageEvent) {
        //上传成功或者失败后将本地数据库的值换掉
        if (messageEvent.getMessage().equals("uploadSuccess")) {
            // On "uploadSuccess", the record takes the server's lastUpdateTime and status "1". The
            // page then gets the result with uploadRecv embedded as an object, and the detail
            // screen is closed only when isFromDetail is "Y".
            Map<String, String> data1 = messageEvent.getMap();
            //获取 uploadRecv
            String uploadRecv = data1.get("uploadRecv");
            // Defaults to "N" when the event map has no isFromDetail key.
            String isFromDetail = "N";
            if (data1.containsKey("isFromDetail")) {
                isFromDetail = data1.get("isFromDetail");
            }
            String file_id = data1.get("file_id");
            String lastUpdateTime = data1.get("lastUpdateTime");
            PoolImage imagesByFileId = ImageDao.getImagesByFileId(file_id);
            imagesByFileId.setDate(lastUpdateTime);
            imagesByFileId.setUploadStatus("1");
            imageDao.updateImage(imagesByFileId);
            String imgDataAfter;
            //更新成功后将结果回传到JS
            if (imagesByFileId.getType().equals("img")) {
                //传递消息到JS
                imgDataAfter = sendToJsAfterUploadImg(imagesByFileId, "0", uploadRecv);
            } else {
                imgDataAfter = sendToJsAfterUploadMedia(imagesByFileId, "0", uploadRecv);
            }
            // The escaped uploadRecv string becomes literal JSON here. For example,
            // ...,"uploadRecv":"{\"a\":1}"} turns into ...,"uploadRecv":"{"a":1}"}. Other escaped
            // characters in the payload are unescaped too.
            String unescapeJava = StringEscapeUtils.unescapeJava(imgDataAfter);

            // 把 uploadRecv 的字符串值改写为内嵌的 JSON 对象
            int i = unescapeJava.indexOf("uploadRecv");

            // In the example, the last quote is the one closing the uploadRecv value. This
            // requires uploadRecv to be the last field that MyGetJsonUtils writes.
            int k = unescapeJava.lastIndexOf('\"');

            // Takes the character before that quote, the quote, and the character after it: "}\"}"
            // in the example.
            String substring2 = unescapeJava.substring(k - 1, k + 2);

            String substring = unescapeJava.substring(i, i + 14);

            // String.replace changes every occurrence, not just the last. For the example the
            // result is ...,"uploadRecv":{"a":1}} once the next replacement also drops the opening
            // quote.
            String replace2 = unescapeJava.replace(substring2, "}}");

            String replace3 = replace2.replace(substring, "uploadRecv\":{");

            JsonUtils.printJson("贵州  receiveAppUploadState 上传成功 ",replace3,"123 :");

            // The page's receiveAppUploadState handler receives the rewritten text.
            sendToJs(replace3, "receiveAppUploadState");

            if (isFromDetail != null && isFromDetail.equals("Y")) {
                EventBus.getDefault().post(new MessageEvent("finishDetail"));
            }
            Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();

        } else if (messageEvent.getMessage().equals("uploadFail")) {
            // On "uploadFail", the page is told with upload_state "1" and an empty uploadRecv, and
            // the record is stored with status "2". The toast shows the server's resultMsg, or a
            // default text when it is empty.
            Map<String, String> data1 = messageEvent.getMap();
            String isFromDetail = data1.get("isFromDetail");
            String file_id = data1.get("file_id");
            String resultMsg = data1.get("resultMsg");
            //找到保存到本地数据的图片
            PoolImage imagesByFileId = ImageDao.getImagesByFileId(file_id);
            //传递消息到JS
            String s;
            // The type decides the builder: "img" records use the image payload and all other
            // types use the media payload.
            if (imagesByFileId.getType().equals("img")) {
                s = sendToJsAfterUploadImg(imagesByFileId, "1", "");
            } else {
                s = sendToJsAfterUploadMedia(imagesByFileId, "1", "");
            }
            JsonUtils.printJson("贵州  receiveAppUploadState 上传失败 ",s,"123 :");

            sendToJs(s, "receiveAppUploadState");
            //上传失败后更新本地数据
            imagesByFileId.setDelete(false);
            imagesByFileId.setUploadStatus("2");
            imageDao.updateImage(imagesByFileId);
            Toast.makeText(getApplicationContext(), StringUtils.isEmpty(resultMsg)?"上传失败":resultMsg, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MessageEvent("finishDetail")); //用来刷新上传中的列表
        }
    }




    /**
     * Payload sent before an image upload: file_type "0", suffix "jpg" and upload_state "-1", plus
     * the record's name, path, ids, folder and date.
     */
    public String sendToJsBeforeUpload(PoolImage image) {
        //实体类转成字符串
        CallJsData callJsData = new CallJsData();
        callJsData.setLastUpdateTime(image.getDate());
        callJsData.setFile_name(image.getFile_name());
        callJsData.setFile_url(image.getFile_url());
        callJsData.setFile_id(image.getFile_id());
        if (image.getOld_file_id() != "") {
            callJsData.setOld_file_id(image.getOld_file_id());
        } else {
            callJsData.setOld_file_id("");
        }
        callJsData.setFile_folder(image.getFile_folder());
        callJsData.setFile_type("0");
        callJsData.setFile_suffix("jpg");
        callJsData.setUpload_state("-1");
        String data1 = MyGetJsonUtils.getCallJsData(callJsData);
        return data1;
    }

    //将音频实体类数据转成json格式
    public String sendToJsBeforeUploadAudio(PoolImage image) {
        //实体类转成字符串
        CallJsData callJsData = new CallJsData();
        // Same as the image payload but with file_type "3" and suffix "mp3", for trimmed audio.
        callJsData.setLastUpdateTime(image.getDate());
        callJsData.setFile_name(image.getFile_name());
        callJsData.setFile_url(image.getFile_url());
        callJsData.setFile_id(image.getFile_id());
        if (image.getOld_file_id() != "") {
            callJsData.setOld_file_id(image.getOld_file_id());
        } else {
            callJsData.setOld_file_id("");
        }
        callJsData.setFile_folder(image.getFile_folder());
        callJsData.setFile_type("3");
        callJsData.setFile_suffix("mp3");
        callJsData.setUpload_state("-1");
        String data1 = MyGetJsonUtils.getCallJsData(callJsData); //将实体类转成字符串
        return data1;
    }

    /**
     * PDF payload before upload: file_type "1", suffix "pdf" and upload_state "-1". Unlike the
     * image and audio payloads, it carries no old_file_id.
     */
    public String sendToJsBeforeUploadPDF(PoolImage image) {
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        CallJsVideoData callJsVideoData = new CallJsVideoData();
        callJsVideoData.setLastUpdateTime(image.getDate());
        callJsVideoData.setFile_id(image.getFile_id());
        callJsVideoData.setFile_name(image.getFile_name());
        callJsVideoData.setFile_url(image.getFile_url());
        callJsVideoData.setFile_folder(image.getFile_folder());
        callJsVideoData.setFile_type("1");
        callJsVideoData.setFile_suffix("pdf");
        callJsVideoData.setUpload_state("-1");
        String data1 = MyGetJsonUtils.getCallJsVideoData(callJsVideoData);
        return data1;
    }

    /**
     * 生成上传结果回传给JS的媒体文件数据
     *
     * @param image
     * @param fail
     * @param uploadRecv
     * @return
     */
    public String sendToJsAfterUploadMedia(PoolImage image, String fail, String uploadRecv) {
        // Media result payload. It takes the thumbnail URLs from uploadRecv when present and maps
        // the record type to file_type and suffix; for example "docx" gives "1" and "docx", and an
        // unknown type leaves both unset. When uploadRecv parses, it also copies the server
        // fields. An empty uploadRecv parses to null and leaves only local values.
        JSONObject jsonObject = JSONObject.parseObject(uploadRecv);
        String videoPicUrl = "";
        String videoSmallPicUrl = "";
        if (jsonObject != null) {
            if (jsonObject.containsKey("videoPicUrl")) {
                videoPicUrl = jsonObject.getString("videoPicUrl");
            }
            if (jsonObject.containsKey("videoSmallPicUrl")) {
                videoSmallPicUrl = jsonObject.getString("videoSmallPicUrl");
            }
        }
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        CallJsVideoData callJsVideoData = new CallJsVideoData();
        callJsVideoData.setLastUpdateTime(image.getDate());
        callJsVideoData.setVideoPicUrl(videoPicUrl);
        callJsVideoData.setVideoSmallPicUrl(videoSmallPicUrl);
        callJsVideoData.setFile_id(image.getFile_id());
        callJsVideoData.setFile_name(image.getFile_name());
        callJsVideoData.setFile_url(image.getFile_url());
        callJsVideoData.setFile_folder(image.getFile_folder());
        switch (image.getType()) {
            case "pdf":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("pdf");
                break;
            case "txt":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("txt");
                break;
            case "doc":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("doc");
                break;
            case "docx":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("docx");
                break;
            case "xls":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("xls");
                break;
            case "xlsx":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("xlsx");
                break;
            case "ppt":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("ppt");
                break;
            case "pptx":
                callJsVideoData.setFile_type("1");
                callJsVideoData.setFile_suffix("pptx");
                break;
            case "video":
                callJsVideoData.setFile_type("2");
                callJsVideoData.setFile_suffix("mp4");
                break;
            case "audio":
                callJsVideoData.setFile_type("3");
                callJsVideoData.setFile_suffix("mp3");
                break;
            default:
                break;
        }
        callJsVideoData.setUpload_state(fail);
        callJsVideoData.setLongi_tude(image.getLongitude());
        callJsVideoData.setTati_tude(image.getLatitude());
        callJsVideoData.setUpload_address(image.getLocation());
        if (jsonObject != null) {
            //获取所有字段
            String file_suffix = jsonObject.getString("file_suffix");
            // Audio keeps its local path; every other suffix takes the server's fileURL.
            if (!file_suffix.equals("mp3")) {
                callJsVideoData.setFile_url(jsonObject.getString("fileURL"));
            }
            callJsVideoData.setCus1(jsonObject.getString("cus1"));
            callJsVideoData.setCus2(jsonObject.getString("cus2"));
            callJsVideoData.setCheck_user(jsonObject.getString("check_user"));
            callJsVideoData.setCus_name(jsonObject.getString("cus_name"));
            callJsVideoData.setLastUpdateUser(jsonObject.getString("lastUpdateUser"));
            callJsVideoData.setUploadRecv(uploadRecv);
        }
        String data1 = MyGetJsonUtils.getCallJsVideoData(callJsVideoData);
        return data1;
    }

    /**
     * Image result payload. On success (fail is not "1") the server's fileURL, file_name and
     * custom fields replace the local ones. On failure only local values are used. jsonObject is
     * dereferenced only on success, so callers must pass "1" whenever uploadRecv is empty.
     */
    public String sendToJsAfterUploadImg(PoolImage image, String fail, String uploadRecv) {
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        JSONObject jsonObject = JSON.parseObject(uploadRecv);
        //实体类转成字符串
        CallJsData callJsData = new CallJsData();
        callJsData.setLastUpdateTime(image.getDate());
        callJsData.setOld_file_id("");
        callJsData.setFile_id(image.getFile_id());
        callJsData.setFile_name(image.getFile_name());
        callJsData.setFile_url(image.getFile_url());
        callJsData.setFile_folder(image.getFile_folder());
        switch (image.getType()) {
            case "img":
                callJsData.setFile_type("0");
                callJsData.setFile_suffix("jpg");
                break;
            case "pdf":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("pdf");
                break;
            case "txt":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("txt");
                break;
            case "doc":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("doc");
                break;
            case "docx":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("docx");
                break;
            case "xls":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("xls");
                break;
            case "xlsx":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("xlsx");
                break;
            case "ppt":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("ppt");
                break;
            case "pptx":
                callJsData.setFile_type("1");
                callJsData.setFile_suffix("pptx");
                break;
            case "video":
                callJsData.setFile_type("2");
                callJsData.setFile_suffix("mp4");
                break;
            case "audio":
                callJsData.setFile_type("3");
                callJsData.setFile_suffix("mp3");
                break;
            default:
                break;
        }
        // Overrides the empty old_file_id set earlier with the record's own value.
        callJsData.setOld_file_id(image.getOld_file_id());
        callJsData.setUpload_state(fail);
        callJsData.setLongi_tude(image.getLongitude());
        callJsData.setTati_tude(image.getLatitude());
        callJsData.setUpload_address(image.getLocation());
        if (!fail.equals("1")) {
            //获取所有字段
            callJsData.setFile_url(jsonObject.getString("fileURL"));
            callJsData.setCus1(jsonObject.getString("cus1"));
            callJsData.setCus2(jsonObject.getString("cus2"));
            callJsData.setCheck_user(jsonObject.getString("check_user"));
            callJsData.setCus_name(jsonObject.getString("cus_name"));
            callJsData.setLastUpdateUser(jsonObject.getString("lastUpdateUser"));
            callJsData.setFile_name(jsonObject.getString("file_name"));
            callJsData.setUploadRecv(uploadRecv);
        }
        callJsData.setUploadRecv(uploadRecv);
        String data1 = MyGetJsonUtils.getCallJsData(callJsData);
        return data1;
    }

    //设置视频上传的参数
    public FileUploadBean setFileUploadMediaParam(PoolImage imagesByFileId) {
        // Assembles the media upload bean. Location, folder, name and ids come from the record;
        // session, key, batch and bill fields come from preferences. It posts "getbachid" first,
        // but that event is handled later on the main thread, so the upload_batch_id read here may
        // still be the previously stored value.
        FileUploadBean image = new FileUploadBean();
        //更改成从本地保存的值中取
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        EventBus.getDefault().post(new MessageEvent("getbachid"));
        image.setLongi_tude(imagesByFileId.getLongitude());
        image.setTati_tude(imagesByFileId.getLatitude());
        image.setUpload_address(imagesByFileId.getLocation());
        image.setSid(sp.getString("sessionId", ""));
        image.setKey(sp.getString("key", ""));
        image.setSystemFlag(sp.getString("systemFlag", "0"));
        image.setBusi_serial_no(imagesByFileId.getBusi_serial_no());
        image.setBill_num(sp.getString("bill_num", ""));
        image.setScanMethod(sp.getString("scanMethod", ""));
        image.setFolderNum(imagesByFileId.getFolderNum());
        image.setFile_folder(imagesByFileId.getFile_folder());
        // Media uploads send an empty old_file_id, audio uploads send the file_id, and image
        // uploads send the record's old_file_id.
        image.setOld_file_id("");
        image.setFile_id(imagesByFileId.getFile_id());
        image.setFile_name(imagesByFileId.getFile_name());
        image.setFile_format(sp.getString("file_format", ""));
        image.setFile_format_name(sp.getString("file_format_name", ""));
        image.setSort_type(sp.getString("sort_type", ""));
        // The MD5 is computed over the Base64 text of the whole file, not over the raw bytes, so
        // any check on the other side must hash the same text.
        String mediaStr = FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(imagesByFileId.getFile_url()));
        image.setMD5(MD5Utils.getMD5String(mediaStr)); //文件内容的md5值
        // num defaults to "1" and systemFlag to "0" when preferences lack them; every other
        // missing value becomes "".
        image.setNum(sp.getString("num", "1"));
        image.setUpload_batch_id(sp.getString("upload_batch_id", ""));
        image.setSystemCode(sp.getString("systemCode", ""));
        image.setBatch_scan_no(sp.getString("batch_scan_no", ""));
        image.setBill_name(sp.getString("bill_name", ""));
        return image;
    }

    //设置音频上传的参数
    public FileUploadBean setFileUploadAudioParam(PoolImage imagesByFileId) {
        // Identical to setFileUploadMediaParam except that old_file_id is the record's file_id and
        // the batch request is posted before preferences are reloaded.
        FileUploadBean image = new FileUploadBean();
        EventBus.getDefault().post(new MessageEvent("getbachid"));
        //更改成从本地保存的值中取
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        image.setLongi_tude(imagesByFileId.getLongitude());
        image.setTati_tude(imagesByFileId.getLatitude());
        image.setUpload_address(imagesByFileId.getLocation());
        image.setSid(sp.getString("sessionId", ""));
        image.setKey(sp.getString("key", ""));
        image.setSystemFlag(sp.getString("systemFlag", "0"));
        image.setBusi_serial_no(imagesByFileId.getBusi_serial_no());
        image.setBill_num(sp.getString("bill_num", ""));
        image.setScanMethod(sp.getString("scanMethod", ""));
        image.setFolderNum(imagesByFileId.getFolderNum());
        image.setFile_folder(imagesByFileId.getFile_folder());
        image.setOld_file_id(imagesByFileId.getFile_id());
        image.setFile_id(imagesByFileId.getFile_id());
        image.setFile_name(imagesByFileId.getFile_name());
        image.setFile_format(sp.getString("file_format", ""));
        image.setFile_format_name(sp.getString("file_format_name", ""));
        image.setSort_type(sp.getString("sort_type", ""));
        String mediaStr = FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(imagesByFileId.getFile_url()));
        image.setMD5(MD5Utils.getMD5String(mediaStr)); //文件内容的md5值
        image.setNum(sp.getString("num", "1"));
        image.setUpload_batch_id(sp.getString("upload_batch_id", ""));
        image.setSystemCode(sp.getString("systemCode", ""));
        image.setBatch_scan_no(sp.getString("batch_scan_no", ""));
        image.setBill_name(sp.getString("bill_name", ""));
        return image;
    }

    /**
     * Blocking request with 40-second timeouts that stores the raw response body text as
     * upload_batch_id. Because it calls execute directly, it must run off the main thread. An
     * IOException is only printed and leaves the stored value unchanged.
     */
    public void getUploadBatchId(String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        Request request = new Request.Builder()
                .addHeader("token", SharedPreferencesUtils.getStringDate(MyConstant.thirdToken))
                .url(url)
                .build();

        Call call1 = okHttpClient.newCall(request);
        try {
            Response response = call1.execute();
            sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("upload_batch_id", response.body().string());
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts FileUploadService with the image path under "imgDataFile" and the bean under
     * "fileJson". It is called from a pool thread because the bean build decodes and hashes the
     * image.
     */
    public void startUploadImgService(PoolImage image) {
        Bundle bundle = new Bundle();
        bundle.putString("imgDataFile", image.getFile_url());
        bundle.putSerializable("fileJson", MyGetJsonUtils.getFileUploadBean(setFileUploadParam(image))); //获取其它信息，并传递
        Intent intentService = new Intent(MainActivity.this, FileUploadService.class);
        intentService.putExtras(bundle);
        startService(intentService);
    }

    /**
     * synchronized on this activity, so concurrent re-uploads run one at a time, each after a
     * one-second pause. An interrupt ends the pause early and the upload proceeds.
     */
    public synchronized void startUploadsynchronizedImgService(PoolImage image) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        // Marks the upload as coming from the detail flow; getEvent closes the detail screen on
        // success only when it receives isFromDetail "Y".
        bundle.putString("isFromDetail", "Y");
        bundle.putString("imgDataFile", image.getFile_url());
        bundle.putSerializable("fileJson", MyGetJsonUtils.getFileUploadBean(setFileUploadParam(image))); //获取其它信息，并传递
        Intent intentService = new Intent(MainActivity.this, FileUploadService.class);
        intentService.putExtras(bundle);
        startService(intentService);
    }


    /**
     * Image upload bean, built like the media bean. The differences are the record's own
     * old_file_id and an MD5 taken from the decoded image instead of the raw file.
     */
    public FileUploadBean setFileUploadParam(PoolImage imagesByFileId) {
        //更改成从本地保存的值中取
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        EventBus.getDefault().post(new MessageEvent("getbachid"));
        FileUploadBean image = new FileUploadBean();
        image.setLongi_tude(imagesByFileId.getLongitude());
        image.setTati_tude(imagesByFileId.getLatitude());
        image.setUpload_address(imagesByFileId.getLocation());
        image.setSid(sp.getString("sessionId", ""));
        image.setKey(sp.getString("key", ""));
        image.setSystemFlag(sp.getString("systemFlag", "0"));
        image.setBusi_serial_no(imagesByFileId.getBusi_serial_no());
        image.setBill_num(sp.getString("bill_num", ""));
        image.setScanMethod(sp.getString("scanMethod", ""));
        image.setFolderNum(imagesByFileId.getFolderNum());
        image.setFile_folder(imagesByFileId.getFile_folder());
        image.setFile_id(imagesByFileId.getFile_id());
        image.setFile_name(imagesByFileId.getFile_name());
        image.setOld_file_id(imagesByFileId.getOld_file_id());
        image.setFile_format(sp.getString("file_format", ""));
        image.setFile_format_name(sp.getString("file_format_name", ""));
        image.setSort_type(sp.getString("sort_type", ""));

        // The image is decoded with Bimp.getImageFromPath using the argument 1 as passed, then
        // re-encoded to Base64 for hashing, so the MD5 covers the re-encoded bitmap rather than
        // the stored file bytes.
        String imgStr = Bimp.bitmapToBase64(Bimp.getImageFromPath(imagesByFileId.getFile_url(), 1));
        image.setMD5(MD5Utils.getMD5String(imgStr)); //放上图片imgDataFile 的md5值
        image.setNum(sp.getString("num", "1"));
        image.setSystemCode(sp.getString("systemCode", ""));
        image.setBatch_scan_no(sp.getString("batch_scan_no", ""));
        image.setBill_name(sp.getString("bill_name", ""));
        // Read last, after the image work, so a batch id stored by setBatchId while the image was
        // being hashed is still picked up.
        image.setUpload_batch_id(sp.getString("upload_batch_id", ""));
        return image;
    }

}
