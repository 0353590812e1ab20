/*
 * Shows a fading splash screen while the app prepares its files, then opens the main screen.
 * onCreate reads the retention setting, checks whether a launch link carries a matching appkey,
 * and starts a 3-second fade-in. It then either shows a privacy consent dialog or goes straight to
 * the storage-permission step. Once allowed, three background threads copy the skin, prune old
 * images, and copy audio and config assets before loading the native config. Each thread, and the
 * end of the fade, posts the same message to a main-thread handler; jumpToNextPage opens the main
 * screen only when four completion flags are all true, while connector mode opens the bill image
 * list instead.
 */
package com.peltavan.imagepool.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.lazylibrary.util.FileUtils;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBean;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.view.view_w.YinSiXieYiDialogd;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.PermissionsInfoUtil;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class SplashActivity2 extends SkinBaseActivity {
    private String TAG = getClass().getSimpleName();
    private RelativeLayout rlRoot;
    /**
     * Completion flags, one per startup task: each is set by its own task and read in
     * jumpToNextPage.
     */
    private boolean isAnimFinish;
    private boolean isDeleteFileFinish;
    private boolean isCopySkinFinish;
    private TextView tv_version;
    /**
     * Retention setting read from preferences: 0 and 1 pick a 7- or 30-day age limit for
     * apartTime, and 2 skips pruning.
     */
    private int savewhich;
    /**
     * Age limit in milliseconds that an image must exceed before deleteFileBySetting removes it.
     */
    private long apartTime;
    private PoolImageDao poolImageDao;
    /**
     * Folder that receives the audio and config assets; it is also the config path handed to the
     * native loader.
     */
    private String phonePath = PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/";
    private ImgProJni jni = new ImgProJni();
    private boolean isLoadConfig;
    private PeltavanModuleInit app;
    /**
     * What value of the one message every task posts; it shares the value 1 with
     * MY_PERMISSIONS_WRITESD, but the two are never compared.
     */
    private final int HANDLER_JUMPTOMAINACTIVITY = 0X01;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it binds to the main looper. handleMessage therefore runs there, one message at a time, and
     * the flag checks never overlap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_JUMPTOMAINACTIVITY) {
                jumpToNextPage();
            }
        }
    };
    /**
     * Set only by getConnector from the option query parameter of a valid launch link, and passed
     * on as the info extra.
     */
    private String mConnectorInfo;
    private boolean mIsConnector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // initVar must run before initData, because initData picks apartTime from savewhich.
        initVar();
        initData();
        // initView must come before initAnim, which animates rlRoot.
        initView();
        // Runs before the animation starts, so mIsConnector is settled before onAnimationEnd reads
        // it.
        getConnector();
        initAnim();
        // Permission handling comes last, because the tasks it starts use poolImageDao, savewhich,
        // apartTime and app, which are set above. Until consent is stored, the privacy dialog comes first.
        if ("1".equals(SPUtils.get(this, "yinsi", "first", ""))) {
            requestPermis();
        } else {
            showYinSi();
        }
    }

    /**
     * Shows the consent dialog; both consent buttons dismiss it and move on to the permission
     * step.
     */
    private void showYinSi() {
        final YinSiXieYiDialogd dialog = new YinSiXieYiDialogd(this, R.style.custom_dialog);
        dialog.setOnClikeListener(new YinSiXieYiDialogd.onClikeListener() {
            @Override
            public void onTongYiListener() {
                // Storing "1" is what lets onCreate skip this dialog on later launches, and
                // third-party setup runs only on this branch.
                SPUtils.put(SplashActivity2.this, "yinsi", "first", "1");
                PeltavanModuleInit.getPeltavanModule().initThirdConfig();
                dialog.dismiss();
                requestPermis();
            }

            @Override
            public void onShiYongListener() {
                // Using the app without agreeing stores nothing, so the dialog returns on the next
                // launch.
                dialog.dismiss();
                requestPermis();
            }

            @Override
            public void onChaKanListener() {
                // Opens the policy page in a web view with a title extra; the dialog stays open
                // behind it.
                startActivity(new Intent(SplashActivity2.this, WebViewAgreementActivity.class).putExtra("title", "政策说明")
                        .putExtra("url", "http://www.example-vendor.example/new/agreementPolicy.html"));
            }
        });
        dialog.show();
    }

    /**
     * Decides connector mode from the data URI of the launching intent.
     */
    private void getConnector() {
        /**
         * 判断启动模式
         */
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String scheme = intent.getScheme();
        intent.getDataString();
        Uri data = intent.getData();

        LogUtil.d("URL_ZENRERIX", "scheme:" + scheme);

        // Only a launch that carries data is checked; a plain launcher start leaves mIsConnector
        // false.
        if (data != null) {

            String appkey = data.getQueryParameter("appkey");
            // The appkey query parameter must equal a fixed key; a missing or empty parameter also
            // fails.
            if (appkey != null && appkey.length() != 0 && appkey.equals("25964FD9C5B4974C")) {
                //表示是有效参数
                mIsConnector = true;
                mConnectorInfo = data.getQueryParameter("option");
            } else {
                // A wrong key shows a toast and ends the activity without entering connector mode.
                Toast.makeText(this, "appkey错误", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Copies the audio and config assets into phonePath on a background thread, then loads the
     * native config and posts the join message.
     */
    private void copyAndLoadConfig() {
        // exist is true only when all six audio files are present, and exist1 is true when at
        // least one of the two config files is.
        boolean exist = FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/mysunshine.ogg") &&
                FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/lenozzedifigaro.ogg") &&
                FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/turandot.ogg") &&
                FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/alice.ogg") &&
                FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/fiordaliso.ogg") &&
                FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/madonna.ogg");
        boolean exist1 = FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/s_std1.cfg") ||
                FileUtils.isFileExist(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/s_std2.cfg");
        // Either branch creates the folder, copies all eight assets and then loads the config.
        if (exist && !exist1) {
            new Thread() {
                @Override
                public void run() {
                    com.peltavan.imagepool.utils.FileUtils.createFile(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "mysunshine.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "mysunshine.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "lenozzedifigaro.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "lenozzedifigaro.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "turandot.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "turandot.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "alice.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "alice.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "fiordaliso.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "fiordaliso.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "madonna.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "madonna.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "s_std2.cfg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "s_std2.cfg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "s_std1.cfg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "s_std1.cfg");
                    // Loading comes after the copies, so the config files are already in phonePath
                    // when it is passed as the config path.
                    isLoadConfig = loadConfig(8, phonePath, jni);
                    Log.i(TAG, "isLoadConfig2:" + isLoadConfig);
                    // Posted whether or not loading succeeded; a false isLoadConfig keeps
                    // jumpToNextPage from passing.
                    handler.sendEmptyMessage(HANDLER_JUMPTOMAINACTIVITY);
                }
            }.start();
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    com.peltavan.imagepool.utils.FileUtils.createFile(PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/");

                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "mysunshine.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "mysunshine.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "lenozzedifigaro.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "lenozzedifigaro.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "turandot.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "turandot.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "alice.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "alice.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "fiordaliso.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "fiordaliso.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "madonna.ogg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "madonna.ogg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "s_std2.cfg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "s_std2.cfg");
                    com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this, "s_std1.cfg", PeltavanModuleInit.getInstance().getExternalFilesDir(null) + "/taudio/", "s_std1.cfg");
                    isLoadConfig = loadConfig(8, phonePath, jni);
                    Log.i(TAG, "isLoadConfig1:" + isLoadConfig);
                    handler.sendEmptyMessage(HANDLER_JUMPTOMAINACTIVITY);
                }
            }.start();
        }
    }


    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private int MY_PERMISSIONS_WRITESD = 0X01;

    /**
     * Starts the three startup tasks together, unless write-storage permission must be requested
     * first.
     */
    private void requestPermis() {
        Integer i = Integer.valueOf(Build.VERSION.SDK_INT);
        // Runtime permissions exist from API 23; on older versions the tasks start at once.
        if (i >= 23) {
            // Only when PermissionsInfoUtil.isHaveWritePermissions() is true is the write
            // permission checked and, if missing, requested; in that case the tasks start from
            // onRequestPermissionsResult.
            if (PermissionsInfoUtil.isHaveWritePermissions()) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_WRITESD);
                    } else {//同意授权
                        copySkinToLocal();
                        deleteFileBySetting();
                        copyAndLoadConfig();
                    }
            } else {
                copySkinToLocal();
                deleteFileBySetting();
                copyAndLoadConfig();
            }
        } else {
            copySkinToLocal();
            deleteFileBySetting();
            copyAndLoadConfig();
        }
    }

    /**
     * 加载配置文件
     *
     * @param ocrType
     * @param configPath
     * @param jni
     */
    public boolean loadConfig(int ocrType, String configPath, ImgProJni jni) {


        //1编辑输入数据为json
        JniInputBean jniInputBean = new JniInputBean();
        // Builds three JSON strings for the native call: image info, operation type 11, and
        // operation info holding ocrType and the config path. No image bytes are sent, so dst is
        // empty.
        jniInputBean.setDataFormat("7");
        jniInputBean.setImageNChannels("0");
        String imgInfoJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
        //2编辑操作类型为json
        String operTypeJson = MyGetJsonUtils.getOperTypeJson(11);
        //3编辑操作信息为json
        JniOperInfo jniOperInfo = new JniOperInfo();
        jniOperInfo.setOcrType(ocrType + "");
        jniOperInfo.setConfig_path(configPath);
        String jniOperInfoJson = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo, MyGetJsonUtils.GETOCRINFO);
        //4调用底层函数计算
        byte[] dst = {};
        byte[] jniData = jni.TC_PhotoIO_Oper(dst, imgInfoJson, operTypeJson, jniOperInfoJson);
        //5解析出结果
        JniRst jniRst = ParserJniOcrRst.getJniRst(jniData);
        // A non-zero error code from the parsed result means failure, and the data list is not
        // read.
        if (jniRst.getErrorCode() != 0) {
            return false;
        }
        boolean isSuccess;
        List<JniRstBean> jniRstBeans = jniRst.getJniRstJson().getDataList();
        // 这里的结果信息  数据类型以字符型为主
        String rlt = jniRstBeans.get(0).getRlt();
        String modID = jniRstBeans.get(0).getModID();
        isSuccess = rlt.equals("0") && !modID.equals("0");
        if (isSuccess) {
            LogUtil.d("URL_ZENRERIX", "结果:" + modID);
            // Stores the module ID on app, which initData must already have set.
            app.setModId(modID);
            return true;
        }
        return false;
    }

    /**
     * Looks up the root layout for the fade and fills in the version name.
     */
    private void initView() {
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText(AppUtils.getVersionName(this));
    }


    /**
     * Prunes old images unless savewhich is 2, then marks the task done and posts the join
     * message.
     */
    private void deleteFileBySetting() {
        if (savewhich != 2) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    List<PoolImage> listImgs = poolImageDao.getAllImages();
                    List<PoolImage> allImages = poolImageDao.getAllImages();
                    for (int i = 0; i < listImgs.size(); i++) {
                        PoolImage image = listImgs.get(i);
                        // An image is too old when the current time minus its date exceeds
                        // apartTime. With savewhich 0, an 8-day-old image is 691,200,000 ms old,
                        // which is over the 604,800,000 limit.
                        if (System.currentTimeMillis() - image.getDate().getTime() > apartTime) {
                            // Only images in the pool directory with id 3 are removed, taking the
                            // picture file, the thumbnail file and the database row.
                            if (image.getPoolDir().getId() == 3) {
                                com.peltavan.imagepool.utils.FileUtils.deleteFileByPath(allImages.get(i).getPicPath());
                                com.peltavan.imagepool.utils.FileUtils.deleteFileByPath(allImages.get(i).getThumPath());
                                poolImageDao.deleteImage(allImages.get(i));
                            }
                        }
                    }
                    isDeleteFileFinish = true;
                    handler.sendEmptyMessage(HANDLER_JUMPTOMAINACTIVITY);

                }
            }.start();
        } else {
            // Keeping every image still sets the flag and posts the message, so the join is not
            // left waiting.
            isDeleteFileFinish = true;
            handler.sendEmptyMessage(HANDLER_JUMPTOMAINACTIVITY);
        }

    }


    /**
     * Takes app, which loadConfig uses, and turns savewhich into an age limit in milliseconds.
     */
    private void initData() {
        app = PeltavanModuleInit.getPeltavanModule();
        if (savewhich == 0) {
            // 1000 * 60 * 60 * 24 gives 86,400,000 ms per day, and 7 days gives 604,800,000.
            apartTime = 1000 * 60 * 60 * 24 * 7l;
        } else if (savewhich == 1) {
            // The trailing l makes the last multiplication long, because 86,400,000 * 30 =
            // 2,592,000,000 is beyond the int maximum of 2,147,483,647.
            apartTime = 1000 * 60 * 60 * 24 * 30l;
        }
    }

    private void initVar() {
        poolImageDao = new PoolImageDao(this);
        // Defaults to 2 when no setting is stored, so a fresh install prunes nothing.
        savewhich = (int) SPUtils.get(this, "share_data", "savewhich", 2);
    }

    /**
     * Copies the bundled skin into internal storage and prepares phonePath on a background thread,
     * then marks the task done.
     */
    private void copySkinToLocal() {
        boolean isCopyRaw = (boolean)SPUtils.get(this, "share_data", "isCopyRaw", false );
        new Thread(){
            @Override
            public void run() {
                super.run();
                Log.i(TAG,"复制皮肤");
                // The skin folder is created first because the target name includes the skin/
                // subfolder.
                com.peltavan.imagepool.utils.FileUtils.createFile(getFilesDir().getAbsolutePath() + "/skin");
                // The asset named tchztapp3.skin is stored as tchztapp2.skin.
                com.peltavan.imagepool.utils.FileUtils.copyAssetsFileToLocal(SplashActivity2.this,"skin/tchztapp3.skin", getFilesDir().getAbsolutePath(), "skin/tchztapp2.skin");
                com.peltavan.imagepool.utils.FileUtils.checkDirFile(phonePath);
                com.peltavan.imagepool.utils.FileUtils.createFile(phonePath);
                // Records in preferences that the copy has run.
                SPUtils.put(SplashActivity2.this,"share_data","isCopyRaw",true);
                isCopySkinFinish = true;
                handler.sendEmptyMessage(HANDLER_JUMPTOMAINACTIVITY);
            }
        }.start();

    }

    /**
     * Fades the root layout in over 3000 ms. The end of the fade counts as the fourth completion
     * signal or, in connector mode, replaces the jump to the main screen.
     */
    private void initAnim() {
        AnimationSet animationSet = new AnimationSet(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(3000);
        // setFillAfter keeps the layout fully opaque after the fade ends.
        alphaAnimation.setFillAfter(true);

        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimFinish = true;
                // Connector mode leaves at once, without waiting for the other tasks or the loaded
                // config.
                if (mIsConnector) {
                    Intent intent = new Intent(SplashActivity2.this, DanJuImageListActivity.class);
                    // The bill screen's result goes back to the calling app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("connector", true);
                    intent.putExtra("info", mConnectorInfo);
                    startActivity(intent);
                    finish();
                } else {
                    handler.sendEmptyMessage(HANDLER_JUMPTOMAINACTIVITY);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlRoot.startAnimation(animationSet);
    }

    private void jumpToNextPage() {
        Log.i(TAG, " isAnimFinish:" + isAnimFinish + ":isDeleteFileFinish:" + isDeleteFileFinish + ": isCopySkinFinish:" + isCopySkinFinish+": isLoadConfig:" + isLoadConfig);
        // Every background task messages the handler when it ends, so this check runs several
        // times. The first call that finds all four flags true opens the main screen, whichever
        // task finishes last. If loadConfig returns false, this check never passes.
        if (isAnimFinish &&isDeleteFileFinish &&isCopySkinFinish  &&isLoadConfig && !isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity2.this, CopyOfMainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only this screen's write-storage request; any other code goes to the base class.
        if (requestCode == MY_PERMISSIONS_WRITESD) {

            // Granting starts the same three tasks as requestPermis. Denial only shows a toast, so
            // the flags those tasks set stay false and the splash stays open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意授权
                copySkinToLocal();
                deleteFileBySetting();
                copyAndLoadConfig();
            } else {
                Toast.makeText(this, "请打开相关权限",Toast.LENGTH_SHORT).show();
            }

            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
