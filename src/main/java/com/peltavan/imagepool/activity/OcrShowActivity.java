package com.peltavan.imagepool.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.stx.xhb.xbanner.XBanner;
import com.peltavan.imagepool.adapter.DetailMingXiAdapter;
import com.peltavan.imagepool.adapter.ListBuyAdapter;
import com.peltavan.imagepool.adapter.ListHomeAdapter;
import com.peltavan.imagepool.adapter.ListKeyAdapter;
import com.peltavan.imagepool.adapter.ListOthersAdapter;
import com.peltavan.imagepool.adapter.ListSellAdapter;
import com.peltavan.imagepool.adapter.ListdeailsAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.BannerBean;
import com.peltavan.imagepool.bean.ExifInfo;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.IdentifyResult;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.OcrShowFromEnum;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.peltavan.imagepool.view.MyListView;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imagepool.view.OcrTitleView;
import com.peltavan.imagepool.view.TagPopupWindow;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

// Shows and edits OCR results for scanned invoices, tickets and identity cards.
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener{
    /**
     * A new native wrapper is created with every activity instance, while the fields are being
     * initialised and before any lifecycle callback runs.
     */
    private ImgProJni jni = new ImgProJni();

    /**
     * These keys are compile-time String constants, so Java copies their values into every class
     * that uses them. Changing one only takes effect in other classes once those classes are
     * recompiled too.
     */
    public static final String TAG_OCRLINESBEANLIST = "ocrshowactivity_ocrlinesbeanlist";
    public static final String TAG_OCRRST = "ocrshowactivity_ocrrst";
    public static final String TAG_PATTERN= "ocrshowactivity_pattern_sn";
    public static final String TAG_CHECKED = "ocrshowactivity_checked";

    private ArrayList<LinesBean> detailList;
    private byte[] processData;

    private PeltavanModuleInit app;
    private OcrInputView oiv_allmoney;
    private OcrInputView oiv_alltax;
    private OcrInputView oiv_lowercase;
    private OcrInputView oiv_code;
    private OcrInputView oiv_date;
    private OcrInputView oiv_type;
    private OcrInputView oiv_no;
    private OcrInputView oiv_buycompany;
    private OcrInputView oiv_buycode;
    private OcrInputView oiv_sellcompany;
    private OcrInputView oiv_sellcode;
    private OcrInputView oiv_taxcapital;
    private OcrInputView oiv_checkno;
    private ImageView iv_show_info;
    private RelativeLayout rl_show_info;
    private RelativeLayout rl_input_data;
    private RelativeLayout rl_showinfo;
    private RelativeLayout rl_temp;

    private ImageView iv_show_all;

    private JniRstBeanList jniOcrRst;
    private List<LinesBean> ocrLinesBeanList;

    private ImageButton ibtn_back;
    private OcrTitleView otv_buy;
    private OcrTitleView otv_sell;
    private OcrTitleView otv_checkno;

    private LinearLayout ll_buy;
    private LinearLayout ll_sell;
    private LinearLayout ll_others;

    private ImageView iv_left;
    private ImageView iv_right;
    private LinesBean line_fromStation;
    private LinesBean line_toStation;
    private LinesBean line_departTime;
    private LinesBean line_ticketPrice;
    private OcrInputView oiv_goodsName;
    private OcrInputView oiv_ticketPrice;
    private TextView et_fromStation;
    private TextView et_toStation;
    private TextView tv_mustinput_date;
    private OcrInputView oiv_departureTime;
    private EditText et_trainYear;
    private EditText et_trainMonth;
    private EditText et_trainDay;
    private TextView tv_save;
    private TextView btn_back;
    private LinearLayout ll_main;
    private GregorianLunarCalendarView gregorianLunarCalendarView;
    private LinearLayout ll_train;
    private Uri uri;
    private ScrollView sv_info;
    private String year;
    private String month;
    private String day;
    private String localpath;
    private String mlocalpath;
    private CompanyInfoDao infoDao;
    private String imgTitle;
    private PoolImage myPoolImage;
    /**
     * This field and the others declared without an access modifier are package-private. Other
     * classes in the same package can read or change them directly, so renaming or retyping them
     * can affect code outside this file.
     */
    PoolImage tempImage1;
    private boolean isPDF;
    private String ocrinfo;
    String Myocrinfo;
    private ExifInfo exifInfo;
    private byte[] originalData;
    private boolean isValid;
    /**
     * These message lists are created empty when the instance is built. They can be added to and
     * iterated without a null check unless a field is later reassigned.
     */
    private List<String> mustinputList = new ArrayList<>();
    private List<String> tryagainList = new ArrayList<>();
    private List<String> ticketErrorList = new ArrayList<>();
    private List<String> checkErrorList = new ArrayList<>();
    private PoolDirDao poolDirDao;
    private List<PoolDir> dirList;
    private PoolImageDao poolImageDao;
    private CustomDialogBuilder dialog;
    /**
     * These dialog type values are blank finals. Every constructor must assign each of them
     * exactly once, or the class will not compile. Because they are not compile-time constants,
     * they cannot be used as switch case labels.
     */
    private final int DIALOG_CHECK_MUSTINPUT;
    private final int DIALOG_CHECK_TRYAGIN;
    private final int DIALOG_CHECK_TICKETERROR;
    private final int DIALOG_CHECK_CHECKERROR;
    private final int DIALOG_CHECK_SUCCESS;
    private final int DIALOG_CHECK_NETERROR;
    private final int DIALOG_CHECK_OTHER;
    private int currentDialogType;
    /**
     * The VAT rate starts at 1 rather than the int default of 0.
     */
    private int vatRate = 1;
    private IdentifyResult identifyResult;
    private boolean idNoCheck;
    private boolean idBirthDayCheck;
    private boolean idGenderCheck;
    private PoolDir currentPoolDir;
    private OcrTitleView otv_detail;
    private LinearLayout ll_details;
    private ListView lv_etail;
    private String MyToken;
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    private List<FapiaoKeyBean.DataBean> fplists;
    private FapiaoKeyBean fapiaoBean;
    private OcrShowFromEnum frompage;
    private boolean isChecked;
    private String ssfilename;
    private boolean mIsCanMove;
    private CustomDialogBuilder mWaitDialog;
    private byte[] byteArrayByPath;
    private String mOcrId,check_state, Batchid;
    private ImageView iv_type;
    private String pdfName,pdfFile;
    private LinearLayout ll_vat;
    private ImageView iv_bianji;
    private TextView tv_vatYear;
    private TextView tv_vatMonth;
    private TextView tv_vatDay;
    private String inputJson;
    private ImageView iv_showfile;
    private boolean mIsImgPool;
    private ImageView iv_checkdate_vat;
    private TextView tv_checkvat;
    private Handler handler;
    private boolean mIsRotate;
    private ImageView iv_set;
    private ImageView iv_set1;
    private String action;
    private String mZenrerix;
    private LinearLayout ll_home;
    private String shjsh;
    private String shjje;
    private String sjshj;
    private MyListView selllistView;
    private MyListView buylistView;
    private MyListView detailslistView;
    private MyListView keylistView;
    private MyListView otherslistView;
    private MyListView homeListView;
    private ListSellAdapter listSellAdapter;
    private ListBuyAdapter listBuyAdapter;
    private ListdeailsAdapter listdeailsAdapter;
    private ListKeyAdapter listKeyAdapter;
    private ListOthersAdapter listOthersAdapter;
    private String errorCode;
    private String errorMsg;
    private ListHomeAdapter listHomeAdapter;
    TagPopupWindow popupWindow;
    private ProgressBar pb_load;
    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist;
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist;
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist;
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist;
    private View popView;
    private List<BannerBean> imagedatas;
    private XBanner mBanner;
    private XBanner.XBannerAdapter mAdapter;
    private int imageid;
    private String firstfileName;
    private CustomDialogBuilder customDialogBuilder;
    /**
     * This counter defaults to 0 until the activity assigns it.
     */
    int firstsave;
    String mFpdm;
    String mFphm;
    String mKprq;
    String mHjje;
    String mJshj;
    String mje;
    String mJym;
    private boolean IsProcess;

    private ImageButton btn_rotate_undo;
    private Bitmap infoBmp;
    private FapiaoKeyBean.DataBean dataBean;
    /**
     * This flag is static, so all instances of this activity share one value. It also keeps its
     * value when the activity is recreated within the same process. Reset it explicitly if a fresh
     * screen must start from the default.
     */
    private static int isGone;
    private OcrInputView oiv_idName;                 //名字
    private OcrInputView oiv_idGender;               //性别
    private OcrInputView oiv_idNation;              //民族
    private OcrInputView oiv_idAddress;             //住址
    private OcrInputView oiv_idBrithday;    //出生年月日
    private OcrInputView oiv_idNo;                  //证件号码
    private Bitmap mutableBitmap;
    private LinearLayout ll_ocrshow,ll_idcard;
    private ImageView iv_checked;

    private String myFlag;
    private String myext;
    private List<LinesBean> mDetailJinE;
    private List<LinesBean> mDetailShuE;
    private List<LinesBean> mDetailShuiLV;
    private DetailMingXiAdapter mDetailAdapter;
    private List<LinesBean> mListGoods;
    private Bitmap resultBitmap;
    private Button mBtn_Detail, mBtn_ZY;
    private String windowHandle;
    private Button mBtn_PT;
    /**
     * getClass() is evaluated per instance, so a subclass of this activity logs under its own
     * simple name, not this one.
     */
    private String TAG = getClass().getSimpleName();

    private ProgressBar mPb_Detail;
    private String mFileId;
    private CustomDialogBuilder loadDialog;

    private int mmax;
    private OcrInputView oiv_pwd1;
    private OcrInputView oiv_pwd2;
    private OcrInputView oiv_pwd3;
    private OcrInputView oiv_pwd4;
    /**
     * This is a boxed Boolean that starts as null rather than false. Unboxing it, for example in
     * an if test, before it has been assigned throws a NullPointerException.
     */
    private Boolean isChanged;
    private int mLastTotalHeight;

    public int MySelectPosition;
    private float currentX;
    private float currentY;
    private ImageView iv_background;
    private LinearLayout ll_fp;
    private LinearLayout ll_key;
    private String ocrRstJson;
    private String optInfoJson0;
    private String optJson;
    private Bitmap originalBitmap;
    private int pattern_sn;
    private Bitmap tempBmp;
    private VatFromService vatFromService;
    Handler myHa;
    Runnable runnable;
    private Handler ReUIHandler;
}
