/*
 * Holds shared state for the image module and runs its start-up setup. Every field is static, so
 * the object from getPeltavanModule and any other instance read and write the same values, and the
 * instance getters and setters are just a route to that state. onInitAhead stores the Application
 * and then calls initThirdConfig, which hands that stored Application to SharedPreferences and to
 * each library it sets up. Library setup runs at most once per process, and only after the stored
 * value it checks equals "1". Because initThirdConfig is public, it can be called again later to
 * run that setup if the value was not yet "1" at start.
 */
package com.peltavan.imagepool.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.peltavan.imagepool.bean.ExifInfo;
import com.peltavan.imagepool.bean.JsonCode;
import com.peltavan.imagepool.bean.YonyouHttpJsonCode;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyCaughtHandlerjava;
import com.peltavan.imagepool.utils.MyToolbarAttr;
import com.peltavan.imagepool.utils.cache.MyScrollViewAttr;
import com.zenrerix.library_base.base.IModuleInit;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.KLog;
import me.pqpo.smartcropperlib.SmartCropper;

import org.xutils.x;

import solid.ren.skinlibrary.config.SkinConfig;

public class PeltavanModuleInit implements IModuleInit {



    private static boolean isOnlyWifi;
    private static int importPicType;//导入的图片类型
    private static boolean isLogin; //是否登录
    private static boolean isNeedInitLoatcion;  //是否需要定位

    private static Bitmap lastBmp; //抠图页面最后一次编辑的图片
    private static String seriNo;  //当前正在编辑的图片文件的唯一编码
    private static long loginTimeMills; //登录的时候记录当前登录时间

    //文件夹删除集合
    private static ArrayList<PoolImage> deleteImageList = new ArrayList<>();
    //文件夹添加集合
    private static ArrayList<PoolImage> addImageList = new ArrayList<>();


    private static YonyouHttpJsonCode yonyouCode;//用友的http工具类
    private static boolean isYonyouHttp; //用友的http
    private static boolean isCustomHttp; //自定义的http

    private static ExifInfo exifInfo;//相片的属性信息

    private static boolean isSecondApp;
    private static JsonCode jsonCode; //okhttp请求的jsCode

    //三方库是否已初始化
    private static boolean isHasInit = false;


    /**
     * The setters keep the caller's array reference, not a copy, so later writes into that array
     * show through getOriginalData and getProcessData.
     */
    private static byte[] originalData;//最原始的数据
    private static byte[] processData;//处理后的数据

    public byte[] getOriginalData() {
        return originalData;
    }

    public void setOriginalData(byte[] originalData) {
        PeltavanModuleInit.originalData = originalData;
    }

    public byte[] getProcessData() {
        return processData;
    }

    public void setProcessData(byte[] processData) {
        PeltavanModuleInit.processData = processData;
    }


    /**
     * Stays null until onInitAhead assigns it, so getInstance and initThirdConfig have no
     * Application before that call.
     */
    private static Application mInstance = null;
    private static PeltavanModuleInit mPeltavanModule = null;

    public static Application getInstance() {
        return mInstance;
    }

    /**
     * Creates the object on the first call and returns that same object afterwards. A separately
     * constructed instance still sees identical values, because all fields are static.
     */
    public static PeltavanModuleInit getPeltavanModule() {
        if (mPeltavanModule == null) {
            mPeltavanModule = new PeltavanModuleInit();
        }
        return mPeltavanModule;
    }

    @Override
    public boolean onInitAhead(Application application) {

            // This must come before initThirdConfig, which passes mInstance to
            // SharedPreferencesUtils and to every library initialiser.
            mInstance = application;

        //初始化配置参数
        initConfig();

        initThirdConfig();

        // Set to true on every start-up; setNeedInitLoatcion can clear it later.
        isNeedInitLoatcion = true;

        KLog.e("Tchzt初始化 -- onInitAhead");
        return false;
    }

    /**
     * 不影响程序的启动速度，可以延后加载一些内容
     */
    @Override
    public boolean onInitLow(Application application) {

        KLog.e("Tchzt初始化 -- onInitLow");

        return false;
    }

    private void initConfig() {

    }


    /**
     * 初始化三方库配置
     */
    public void initThirdConfig() {
        /**
         * 初始化sp
         */
        SharedPreferencesUtils.initSharedPreferences(mInstance);

        // The default "" is returned when nothing is stored, and it never equals "1", so the setup
        // block below is skipped until the value is stored.
        String isAgree= (String) SPUtils.get(mInstance,"yinsi","first","");

        // isHasInit stops the libraries and the skin attributes from being registered twice on
        // repeated calls. The "1" check delays all of them until that stored value is set.
        if (!isHasInit&&"1".equals(isAgree)){

            // The flag is set before any initialiser runs, so if one of them throws, a later call
            // will not retry the block.
            isHasInit=true;
            //注册未捕获异常
            Thread.setDefaultUncaughtExceptionHandler(new MyCaughtHandlerjava());
            //ZXing
            ZXingLibrary.initDisplayOpinion(mInstance);
            //注册自定义属性
            SkinConfig.addSupportAttr("myToolbar",new MyToolbarAttr());
            SkinConfig.addSupportAttr("myTagTextView",new MyToolbarAttr());
            SkinConfig.addSupportAttr("myScrollView",new MyScrollViewAttr());

            // Initialises xUtils with the Application and turns its debug mode off.
            x.Ext.init(mInstance);
            x.Ext.setDebug(false);

            // exifInfo is created only here, so getExifInfo returns null until this block runs
            // unless setExifInfo was called.
            exifInfo = new ExifInfo();


            //边界检测
            SmartCropper.buildImageDetector(mInstance);

            /**
             * 初始化bugly
             */
            CrashReport.initCrashReport(mInstance, "YOUR_BUGLY_APP_ID", false);
            LogUtil.e("initThirdConfig");

        }

    }

    public String getSeriNo() {
        return seriNo;
    }

    public void setSeriNo(String seriNo) {
        this.seriNo = seriNo;
    }

    public boolean isOnlyWifi() {
        return isOnlyWifi;
    }

    public void setIsOnlyWifi(boolean isOnlyWifi) {
        this.isOnlyWifi = isOnlyWifi;
    }

    public int getImportPicType() {
        return importPicType;
    }

    public void setImportPicType(int importPicType) {
        this.importPicType = importPicType;
    }

    public JsonCode getJsonCode() {
        return jsonCode;
    }

    public void setJsonCode(JsonCode jsonCode) {
        this.jsonCode = jsonCode;
    }

    public YonyouHttpJsonCode getYonyouCode() {
        return yonyouCode;
    }

    public void setYonyouCode(YonyouHttpJsonCode yonyouCode) {
        this.yonyouCode = yonyouCode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public Bitmap getLastBmp() {
        return lastBmp;
    }

    public void setLastBmp(Bitmap lastBmp) {
        this.lastBmp = lastBmp;
    }

    /**
     * The mod id is not held in a field; it is read from and written to SharedPreferencesUtils
     * under MyConstant.MY_MODID. That depends on initSharedPreferences having run in
     * initThirdConfig.
     */
    public String getModId() {
        LogUtil.i("TAGGG--MyApplication", "getModId:" + SharedPreferencesUtils.getStringDate(MyConstant.MY_MODID));
        return SharedPreferencesUtils.getStringDate(MyConstant.MY_MODID);
    }

    public void setModId(String modId) {
        LogUtil.i("TAGGG--MyApplication", "setModId:" + modId);
        SharedPreferencesUtils.setStringDate(MyConstant.MY_MODID, modId);
    }

    public long getLoginTimeMills() {
        return loginTimeMills;
    }

    public void setLoginTimeMills(long loginTimeMills) {
        this.loginTimeMills = loginTimeMills;
    }

    /**
     * Returns the shared list itself, so a caller that adds or removes items changes what every
     * other caller sees. The setter swaps in the caller's list object.
     */
    public ArrayList<PoolImage> getDeleteImageList() {
        return deleteImageList;
    }

    public void setDeleteImageList(ArrayList<PoolImage> list) {
        deleteImageList = list;
    }

    public ArrayList<PoolImage> getAddImageList() {
        return addImageList;
    }

    public void setAddImageList(ArrayList<PoolImage> list) {
        addImageList = list;
    }

    public boolean isNeedInitLoatcion() {
        return isNeedInitLoatcion;
    }

    public void setNeedInitLoatcion(boolean needInitLoatcion) {
        isNeedInitLoatcion = needInitLoatcion;
    }


    public boolean isYonyouHttp() {
        return isYonyouHttp;
    }

    public void setYonyouHttp(boolean yonyouHttp) {
        isYonyouHttp = yonyouHttp;
    }

    public boolean isCustomHttp() {
        return isCustomHttp;
    }

    public void setCustomHttp(boolean customHttp) {
        isCustomHttp = customHttp;
    }

    public ExifInfo getExifInfo() {
        return exifInfo;
    }

    public void setExifInfo(ExifInfo exifInfo) {
        this.exifInfo = exifInfo;
    }

    public boolean isSecondApp() {
        return isSecondApp;
    }

    public void setSecondApp(boolean secondApp) {
        isSecondApp = secondApp;
    }
}
