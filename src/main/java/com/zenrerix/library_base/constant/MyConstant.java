/*
 * Shared constants: skin ids, file paths in the app's external files directory, preference key
 * names and server base addresses. All fields are plain statics, and several are computed once, in
 * declaration order, when the class is first initialized. The path fields call
 * BaseModuleInit.getInstance() at that moment, and TOKEN reads stored preferences then.
 */
package com.zenrerix.library_base.constant;

import com.zenrerix.library_base.base.BaseModuleInit;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

public class MyConstant {


    public static int skin_default = 1;
    public static int skin_shanghaijichang = 2;
    public static String skin_shanghaijichang_companycode = "ACC136";//根据公司编码切换皮肤


    /**
     * Each of these paths is built from the external files directory as it was when this class was
     * first loaded.
     */
    public static String OcrShowActivity_PICPATH = BaseModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/testocrshow.jpg";
    public static String CollectPhotoActivity_NEWPICPATH = BaseModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/newpic.jpg";

    public static String CompanyInfoCodeActivity_CODEIMAGEPATH = BaseModuleInit.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/codeimage.jpg";
    public static String CompanyInfoCodeActivity_SHAREIMAGEPATHROOT = BaseModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/peltavan";
    /**
     * currentTimeMillis is taken once at class initialization, so every read in the same process
     * returns the same file name unless the field is reassigned.
     */
    public static String CompanyInfoCodeActivity_SHAREIMAGEPATH = BaseModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/peltavan/" + System.currentTimeMillis() + ".jpg";

    public static String CompareOcrActivity_BMP_FILE = "/mnt/sdcard/aa.jpg";

    public static String ShowGuideDirPhotoActivity = "showGuideDirPhotoActivity";
    public static String PROCESSDATA_PATH = "/mnt/sdcard/oripic.jpg";
    public static String ShowGuideImagePoolActivity = "showGuideImagePoolActivity";



    public static String MY_ZHANTIE = "MY_ZHANTIE";
    public static String MY_TOKEN = "MY_TOKEN"; //token
    public static String MY_ZENRERIX = "MY_ZENRERIX";
    public static String MY_FLAG = "MY_FLAG";
    public static String MY_BATCHID = "MY_BATCHID";
    public static String MY_MODID = "MY_MODID";

    public static String TIMS_Server = "TIMS-Server";

    public static String MYINFO = "MY_INFO";
    public static String tenantID = "tenantID";
    public static String enterpriseCode = "enterpriseCode";
    public static String thirdToken = "thirdToken";
    public static String domain = "domain";
    public static String domainPort = "domainPort";


    public static String MYYOUKEINFO = "MY_YOUKE_INFO";
    public static String protocol = "protocol";

    public static String MYLOGINCODE = "MY_LOGIN_CODE";

    /**
     * Reads the value stored under the same key as MY_TOKEN only once; a token saved later is not
     * reflected here unless this field is assigned again.
     */
    public static String TOKEN = SharedPreferencesUtils.getStringDate("MY_TOKEN");//token

    public static String MYIP = "https://cloud-api.example:10903/";

    public static String MYIP_TY = "https://mgt.example:10901/";

    public static String MYIP_H5_LOGIN_TY = "https://mgt-h5.example:10905/";
}
