/*
 * Shows the recognition result of a scanned or shared document, lets the user correct it, checks
 * it against a remote invoice service and saves it. Data comes either from an OCR JSON extra
 * parsed in initData, or from a chunked upload (ocrHttp, upImage) followed by editImage, OCRImage
 * and getOCRinfo, each started from the previous OkHttp callback. Entries fill a banner and
 * section adapters, whose edits return through myHa into the same bean lists that SaveOcrInfo
 * later posts before saveData writes a PoolImage row. Checking runs ShenQingYZM, a captcha dialog,
 * then checkVatHaveMyYzm. dataBean, the section lists, MySelectPosition and the single loadDialog
 * are shared by all these paths.
 */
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
import android.os.Message;
import android.text.TextUtils;
import android.os.Bundle;
import android.util.Log;
import com.peltavan.imagepool.bean.CargosBean;
import com.peltavan.imagepool.bean.TrainIdentifyResult;
import com.peltavan.imagepool.bean.VatIdentifyResult;
import com.peltavan.imagepool.utils.DateUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;
import java.util.GregorianCalendar;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.Toast;
import com.peltavan.imagepool.utils.CheckIdCard;
import java.util.Calendar;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.peltavan.imagepool.listener.TextChangeWatcher;
import android.text.InputFilter;
import android.text.InputType;
import com.peltavan.imagepool.utils.CashierInputFilter;
import android.content.Intent;
import android.os.Build;
import com.google.gson.Gson;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.gzbankutils.FileChooseUtil;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import java.util.Collections;
import me.goldze.mvvmhabit.utils.StringUtils;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.ImageUtil;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.File;
import java.io.Serializable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peltavan.imagepool.bean.MessageEvent;
import com.peltavan.imagepool.utils.TimeUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Callback;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import java.io.UnsupportedEncodingException;
import android.text.SpannableStringBuilder;
import com.peltavan.imagepool.utils.SSLSocketClient;
import com.peltavan.imagepool.utils.StrUtil;
import com.peltavan.imagepool.bean.MessageBean;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.ResultPicture;
import com.peltavan.imagepool.utils.WebServiceUtil;
import com.zenrerix.library_base.utils.ConfigUtils;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.app.ActivityManager;
import android.text.format.Formatter;
import com.peltavan.imagepool.bean.RegionsBean;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import com.peltavan.imagepool.utils.FastBlur;
import java.util.Comparator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

// Shows and edits OCR results for scanned invoices, tickets and identity cards.
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener{
    /**
     * Native image library handle. invokeOcr and reOcr pass it the image bytes together with an
     * input JSON, an operation-type JSON and an operation-info JSON, and then parse the byte array
     * it returns; the instance lives as long as the activity.
     */
    private ImgProJni jni = new ImgProJni();

    /**
     * Extra and result keys. TAG_OCRLINESBEANLIST and TAG_CHECKED hold the same strings that
     * initVar reads as literals; TAG_OCRRST, TAG_CHECKED and TAG_PATTERN name the values saveData
     * puts into the result Intent, where the pattern is sent as a String rather than an int.
     */
    public static final String TAG_OCRLINESBEANLIST = "ocrshowactivity_ocrlinesbeanlist";
    public static final String TAG_OCRRST = "ocrshowactivity_ocrrst";
    public static final String TAG_PATTERN= "ocrshowactivity_pattern_sn";
    public static final String TAG_CHECKED = "ocrshowactivity_checked";

    /**
     * Detail rows handed back to the caller under "detail_list". getSocketMsg reads them from the
     * "detaillist" extra, and savePDFOcr rebuilds the list from the detail adapter's four columns
     * before storing them as LinesBean rows.
     */
    private ArrayList<LinesBean> detailList;
    /**
     * Image bytes taken by reference from ConfigUtils.processdate in initVar. They are decoded
     * into tempBmp for the preview and sent unchanged to the native OCR and, framed with length
     * fields, to the socket server in getOCRDataFromSocket; both require them to be non-null.
     */
    private byte[] processData;

    private PeltavanModuleInit app;
    /**
     * Editable VAT header fields. initEditResult fills them from local OCR, resetOcrInfo from a
     * check result; setLastReslt and saveEditData read their text back into identifyResult and
     * ocrLinesBeanList, and changeUIIfCheckSuccess makes them read-only after a successful check.
     */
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
    /**
     * Zoomed preview image. animatorToArea moves it by changing its RelativeLayout margins, and
     * drawOcrRect replaces its bitmap with a copy of tempBmp on which the current field is boxed,
     * so the user sees where a value was read.
     */
    private ImageView iv_show_info;
    /**
     * rl_show_info and rl_temp are shown together with the preview and hidden when iv_show_all,
     * the collapsed button, is shown; the keyboard listener, checkViewVisible and
     * changeUIIfCheckSuccess switch between these two states.
     */
    private RelativeLayout rl_show_info;
    private RelativeLayout rl_input_data;
    private RelativeLayout rl_showinfo;
    private RelativeLayout rl_temp;

    private ImageView iv_show_all;

    private JniRstBeanList jniOcrRst;
    /**
     * Recognised lines of the VAT form. After reOcr or initDataForSocket it holds exactly 30
     * entries, index i being what ParserJniOcrRst returned for number i + 1; the focus listeners
     * rely on that layout when they pass a fixed index to invokeAnimToArea.
     */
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
    /**
     * Train-ticket lines taken from jniOcrRst by initEditResult. line_ticketPrice is also read by
     * the ticket price focus listener, so it must be set before that field can gain focus.
     */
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
    /**
     * Data URI present when another app opened or shared a file with this screen; initData turns
     * it into localpath, and a non-null value also makes backClick start the main screen before
     * finishing.
     */
    private Uri uri;
    private ScrollView sv_info;
    /**
     * Parts of the VAT date kept by setVatDate. They change only when a new date string has
     * exactly eight characters; otherwise the previous parts are fed to the calendar again, so
     * they must already hold numbers by then.
     */
    private String year;
    private String month;
    private String day;
    /**
     * localpath starts as the chosen or shared file and is replaced by its copy in the app files
     * directory; mlocalpath is the local copy of the first banner image, or a resource URL, and
     * saveData stores it as the row's PicPath.
     */
    private String localpath;
    private String mlocalpath;
    /**
     * Company table behind the "add to tax helper" buttons; it is created in initData, so those
     * buttons rely on initData having run.
     */
    private CompanyInfoDao infoDao;
    private String imgTitle;
    /**
     * myPoolImage is the existing database row for the imageid extra, or null; tempImage1 is the
     * new row saveData fills, and checkVatHaveMyYzm writes the check response into whichever of
     * the two applies.
     */
    private PoolImage myPoolImage;
    PoolImage tempImage1 = new PoolImage();
    /**
     * Set from the "isPDF" extra; when true initVar cuts the file name out of the pdfFile extra,
     * which therefore must be present.
     */
    private boolean isPDF = false;
    private String ocrinfo;
    /**
     * Latest server JSON for this document. It is set from the OCR-info query and from each
     * successful update response, and saveData stores it as the row's ocrinfo, so the stored text
     * is whatever arrived last.
     */
    String Myocrinfo = "";
    private ExifInfo exifInfo;
    /**
     * Bytes uploaded in 50 MB chunks by upImage. ocrHttp sets them from the camera data, from the
     * chosen file, or for images from the re-encoded bitmap; for images an empty or null array
     * stops the upload.
     */
    private byte[] originalData;
    /**
     * Validity flag cleared by every text watcher in setTextWathcer and set by
     * changeUIIfCheckSuccess; setLastReslt turns it into identifyResult's valid flag 1 or 0, so
     * any edit after a check marks the result unverified.
     */
    private boolean isValid;
    /**
     * Error-code groups filled once by initErrorCodeList; getCurrentDialogType tests them in the
     * order must-input, try-again, ticket-error, check-error, so a code listed twice would take
     * the earlier group.
     */
    private List<String> mustinputList = new ArrayList<>();
    private List<String> tryagainList = new ArrayList<>();
    private List<String> ticketErrorList = new ArrayList<>();
    private List<String> checkErrorList = new ArrayList<>();
    /**
     * Database access objects created in initData; poolImageDao loads myPoolImage and stores new
     * or updated rows, poolDirDao supplies the user's folders.
     */
    private PoolDirDao poolDirDao;
    private List<PoolDir> dirList;
    private PoolImageDao poolImageDao;
    private CustomDialogBuilder dialog;
    /**
     * Dialog kinds. The same values serve as Message.what for handler, and getCurrentDialogType
     * returns the matching literals, so a background thread can post its result directly and
     * handler opens the matching dialog on the main thread.
     */
    private final int DIALOG_CHECK_MUSTINPUT = 2;
    private final int DIALOG_CHECK_TRYAGIN = 3;
    private final int DIALOG_CHECK_TICKETERROR = 4;
    private final int DIALOG_CHECK_CHECKERROR = 5;
    private final int DIALOG_CHECK_SUCCESS = 6;
    private final int DIALOG_CHECK_NETERROR = 7;
    private final int DIALOG_CHECK_OTHER = 8;
    private int currentDialogType = DIALOG_CHECK_SUCCESS;
    /**
     * Scale between OCR coordinates and the preview bitmap used by invokeAnimToArea and
     * drawOcrRect: 1 by default, 2 when initData finds more than 380 MB of free system memory.
     */
    private int vatRate = 1;
    private IdentifyResult identifyResult;
    /**
     * Results of CheckIdCard for the identity-card fields; birthday and gender are only rechecked
     * while the number is valid, so their marks keep the last result otherwise.
     */
    private boolean idNoCheck;
    private boolean idBirthDayCheck;
    private boolean idGenderCheck;
    /**
     * Folder new rows are filed under; initData picks it from the user's folders by the "dir"
     * extra.
     */
    private PoolDir currentPoolDir;
    private OcrTitleView otv_detail;
    private LinearLayout ll_details;
    private ListView lv_etail;
    private String MyToken;
    /**
     * Invoice entries from the server. With more than one, entry 0 is the overview page and banner
     * position n shows entry n; MySelectPosition indexes this list, and myHa writes edits into the
     * lists of the selected entry.
     */
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    private List<FapiaoKeyBean.DataBean> fplists;
    /**
     * Parsed server response; its ext text becomes myext, and its data list becomes
     * fapiaodatalists.
     */
    private FapiaoKeyBean fapiaoBean;
    /**
     * Caller screen parsed from the "frompage" extra; an unknown name becomes null, which makes
     * saveData take the new-row branch instead of updating myPoolImage.
     */
    private OcrShowFromEnum frompage;
    /**
     * True when the invoice is already checked, from the intent or after a successful check. It
     * stops the type popup and the calendar from opening and is copied into identifyResult as 1 or
     * 0.
     */
    private boolean isChecked;
    /**
     * Server-side file name from the upload response; saveData uses it as the new row's name and
     * title.
     */
    private String ssfilename;
    /**
     * Set by the detail-row touch listeners: true when the touched line carries a position, so the
     * keyboard listener keeps the preview visible while typing in that row.
     */
    private boolean mIsCanMove;
    /**
     * Wait dialog separate from loadDialog, so the socket detail fetch can show progress while
     * loadDialog shows something else.
     */
    private CustomDialogBuilder mWaitDialog;
    private byte[] byteArrayByPath;
    /**
     * mOcrId and mFileId identify the current entry in check requests; check_state is the current
     * entry's status read by ChageChayanUI; Batchid is the upload batch id read from shared
     * preferences in upImage.
     */
    private String mOcrId,check_state, Batchid;
    private ImageView iv_type;
    private String pdfName,pdfFile;
    private LinearLayout ll_vat;
    private ImageView iv_bianji;
    /**
     * Date parts of the VAT form; their text is concatenated into the date for checks and saving,
     * and the calendar writes into them.
     */
    private TextView tv_vatYear;
    private TextView tv_vatMonth;
    private TextView tv_vatDay;
    private String inputJson;
    private ImageView iv_showfile;
    private boolean mIsImgPool;
    /**
     * Date check mark; any change to the date parts hides it and changeUIIfCheckSuccess shows it.
     */
    private ImageView iv_checkdate_vat;
    private TextView tv_checkvat;
    /**
     * Main-thread handler. what 1 shows tempBmp; every other handled value equals a DIALOG_CHECK_*
     * constant and opens that dialog through showCheckDialog. It also runs the delayed runnables
     * posted by checks, and onDestroy removes everything still pending on it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //给ImageView赋值
                case 1:
                    iv_show_info.setImageBitmap(tempBmp);
                    break;

                case DIALOG_CHECK_CHECKERROR:
                    showCheckDialog(DIALOG_CHECK_CHECKERROR);
                    break;
                case DIALOG_CHECK_TICKETERROR:
                    showCheckDialog(DIALOG_CHECK_TICKETERROR);
                    break;
                case DIALOG_CHECK_TRYAGIN:
                    showCheckDialog(DIALOG_CHECK_TRYAGIN);
                    break;
                case DIALOG_CHECK_SUCCESS:
                    showCheckDialog(DIALOG_CHECK_SUCCESS);
                    break;
                case DIALOG_CHECK_MUSTINPUT:
                    showCheckDialog(DIALOG_CHECK_MUSTINPUT);
                    break;
                case DIALOG_CHECK_NETERROR:
                    showCheckDialog(DIALOG_CHECK_NETERROR);
                    break;
                case DIALOG_CHECK_OTHER:
                    showCheckDialog(DIALOG_CHECK_OTHER);
                    break;
            }
        }
    };
    private boolean mIsRotate;
    private ImageView iv_set;
    private ImageView iv_set1;
    private String action;
    private String mZenrerix;
    private LinearLayout ll_home;
    /**
     * Totals as text, starting at "0": shjje (合计金额, total amount) and sjshj (价税合计, total with tax)
     * from the key list, shjsh (合计税额, total tax) from the other list; getOCRinfo and myHa refresh
     * them after loads and edits.
     */
    private String shjsh = "0";
    private String shjje = "0";
    private String sjshj = "0";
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
    /**
     * Invoice-type popup; a new one is made on each type click around the same popView, and the
     * type buttons dismiss it.
     */
    TagPopupWindow popupWindow;
    private ProgressBar pb_load;
    /**
     * Sections of the current entry. They are the bean's own lists, reassigned on each page
     * change, so an edit written into them by myHa changes fapiaodatalists and is exactly what
     * SaveOcrInfo later sends.
     */
    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist = new ArrayList<>();
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist = new ArrayList<>();
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist = new ArrayList<>();
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist = new ArrayList<>();
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist = new ArrayList<>();
    private View popView;
    /**
     * One banner item per entry; several file paths are joined with a trailing comma and
     * loadBanner shows only the first path.
     */
    private List<BannerBean> imagedatas;
    private XBanner mBanner;
    private XBanner.XBannerAdapter mAdapter;
    /**
     * Database id from the "imageid" extra, 0 when absent; initData loads myPoolImage with it.
     */
    private int imageid;
    /**
     * Upload file name prefixed with the current milliseconds and an underscore; saveData checks
     * it for "pdf", "ofd" or "xml" to choose PicType.
     */
    private String firstfileName;
    private CustomDialogBuilder customDialogBuilder;
    /**
     * Limits how often update responses reach saveData: a successful response calls saveData only
     * while the counter is 0 or 1 and increments it. SaveOcrInfo sets it to 1 when there are
     * several entries, so then only the first success saves.
     */
    int firstsave = 0;
    /**
     * Check inputs filled by getKeys from the key list (invoice code, number, billing date, total
     * amount, total with tax, amount, check code) and read by ShenQingYZM and checkVatHaveMyYzm;
     * myHa also updates mHjje and mJshj when those rows are edited.
     */
    String mFpdm = "";
    String mFphm = "";
    String mKprq = "";
    String mHjje = "";
    String mJshj = "";
    String mje = "";
    String mJym = "";
    /**
     * "isprocess" extra; when true getSocketMsg fetches details from the server even if saved rows
     * were passed.
     */
    private boolean IsProcess=false;

    private ImageButton btn_rotate_undo;
    /**
     * Bitmap recycled in onDestroy when set.
     */
    private Bitmap infoBmp;
    private FapiaoKeyBean.DataBean dataBean;
    /**
     * Static, so shared by every instance in the process. checkViewVisible sets it to 1 when it
     * opens the calendar; from then on hiding the keyboard keeps the preview shown instead of
     * collapsing it.
     */
    private static int isGone = 0;
    private OcrInputView oiv_idName;                 //名字
    private OcrInputView oiv_idGender;               //性别
    private OcrInputView oiv_idNation;              //民族
    private OcrInputView oiv_idAddress;             //住址
    private OcrInputView oiv_idBrithday;    //出生年月日
    private OcrInputView oiv_idNo;                  //证件号码
    /**
     * Boxed copy of tempBmp made by drawOcrRect on every call and recycled in onDestroy.
     */
    private Bitmap mutableBitmap;
    private LinearLayout ll_ocrshow,ll_idcard;
    private ImageView iv_checked;

    /**
     * myext is the ext text of the last OCR load; SaveOcrInfo parses it into vatFromService before
     * sending.
     */
    private String myFlag;
    private String myext;
    /**
     * Four detail columns (amount, tax, rate, goods) kept as parallel lists where the same index
     * is the same row; DetailMingXiAdapter shows them, and deleteDetail removes one index from all
     * four so the columns stay aligned.
     */
    private List<LinesBean> mDetailJinE;
    private List<LinesBean> mDetailShuE;
    private List<LinesBean> mDetailShuiLV;
    private DetailMingXiAdapter mDetailAdapter;
    private List<LinesBean> mListGoods;
    private Bitmap resultBitmap;
    private Button mBtn_Detail, mBtn_ZY;
    /**
     * Session handle returned with a captcha; it is sent back in the check request and released
     * through destroyWindowHandle, which empties it afterwards.
     */
    private String windowHandle;
    private Button mBtn_PT;
    private String TAG = getClass().getSimpleName();

    private ProgressBar mPb_Detail;
    /**
     * File id of the current entry, set when an entry is loaded or selected and sent with every
     * check request.
     */
    private String mFileId;
    /**
     * The one dialog reused for loading, check results, captcha and messages; each use
     * reconfigures its type, title and buttons before showing it.
     */
    private CustomDialogBuilder loadDialog;

    /**
     * Row count for detail gap filling: the largest line_no over the four detail lists plus one,
     * computed in setListDetailData.
     */
    private int mmax;
    private OcrInputView oiv_pwd1;
    private OcrInputView oiv_pwd2;
    private OcrInputView oiv_pwd3;
    private OcrInputView oiv_pwd4;
    /**
     * Set to true whenever a field gains focus or the type changes.
     */
    private Boolean isChanged;
    private int mLastTotalHeight;

    /**
     * Current banner page, set by onPageSelected; myHa takes its entry, and the arrow buttons step
     * from it.
     */
    public int MySelectPosition;
    /**
     * Offset of the last preview animation target; animatorToArea starts from it and stores the
     * end, and it is reset to 0 wherever the preview is collapsed.
     */
    private float currentX;
    private float currentY;
    private ImageView iv_background;
    private LinearLayout ll_fp;
    private LinearLayout ll_key;
    private String ocrRstJson;
    private String optInfoJson0;
    private String optJson;
    /**
     * Bitmap decoded at 1/8 size for the upload identifier in upImage; saveData also hands it to
     * the application as the last bitmap.
     */
    private Bitmap originalBitmap;
    /**
     * Invoice pattern: 6 shows 增值税专用发票 (special VAT invoice) and hides the check-code row,
     * anything else shows 增值税普通发票 (general VAT invoice). It is set from the intent, the socket
     * result or the popup buttons (6 or 7).
     */
    private int pattern_sn;
    /**
     * Preview bitmap decoded from processData; drawOcrRect copies it each time, so it must stay
     * unrecycled until onDestroy.
     */
    private Bitmap tempBmp;
    /**
     * Result of the last check call; resetOcrInfo fills the fields from it, and SaveOcrInfo
     * rebuilds it from the response's ext text.
     */
    private VatFromService vatFromService;
    /**
     * Receives edits from the section adapters: arg1 picks the section (1 key, 2 buyer, 3 seller,
     * 4 details, 5 other), arg2 the row, obj the new text, and for details what the detail line.
     * Values go straight into the current entry's lists.
     */
    Handler myHa = new Handler() {
        private int index;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Requires fapiaodatalists to be loaded; the entry is always the page selected in the
            // banner, whichever list the message came from.
            dataBean = fapiaodatalists.get(MySelectPosition);


            switch (msg.arg1) {
                case 1:
                    index = msg.arg2;

                    keylist = dataBean.getKeyMessage();
                    otherslist = dataBean.getOtherMessage();

                    // An out-of-range row is ignored, but the totals below are still rescanned.
                    if (keylist.size() > index) {
                        String value = (String) msg.obj;

                        // Editing the total amount or the total with tax also updates the amounts
                        // sent by the next check request.
                        if (keylist.get(index).getElementCn().equals("合计金额")) {
                            mHjje = value;
                        }
                        if (keylist.get(index).getElementCn().equals("价税合计")) {
                            mJshj = value;

                        }
                        if (!keylist.get(index).getVvalue().equals(value)) {
                            keylist.get(index).setVvalue(value);
                        }
                    }
                    // Rescans every key row so the text totals follow the latest values; if
                    // several rows share a label, the last one wins.
                    for (int i = 0; i < keylist.size(); i++) {
                        String elementCn = keylist.get(i).getElementCn();
                        if (elementCn.equals("合计金额")) {
                            shjje = keylist.get(i).getVvalue();
                        }
                        if (elementCn.equals("价税合计")) {
                            sjshj = keylist.get(i).getVvalue();
                        }
                    }
                    // 合计税额 (total tax) lives in the other list, which may be absent.
                    if (otherslist != null) {
                        for (int i = 0; i < otherslist.size(); i++) {
                            if (otherslist.get(i).getElementCn().equals("合计税额")) {
                                shjsh = otherslist.get(i).getVvalue();
                            }

                        }
                    }


                    break;
                case 2:
                    index = msg.arg2;
                    buylist = dataBean.getBuyerMessage();
                    if (buylist.size() > index) {
                        String value = (String) msg.obj;
                        String vvalue = buylist.get(index).getVvalue();
                        // A buyer field is overwritten when the new value is non-empty and
                        // differs, so a field left empty takes what is typed. A filled field
                        // cannot be cleared through this path.
                        if (!vvalue.equals(value) && !TextUtils.isEmpty(value)) {
                            buylist.get(index).setVvalue(value);
                        }
                    }


                    break;
                case 3:
                    index = msg.arg2;

                    // Seller rows are overwritten whenever the text differs, even with empty text,
                    // unlike buyer rows above.
                    selllist = dataBean.getSellerMessage();
                    if (selllist.size() > index) {
                        String value = (String) msg.obj;
                        if (!selllist.get(index).getVvalue().equals(value)) {
                            selllist.get(index).setVvalue(value);
                        }
                    }


                    break;
                case 4:
                    deailslist = dataBean.getDetailsMessage();
                    index = msg.arg2;


                    //明细行的序号由msg.what传入
                    int what = msg.what;
                    // Both the detail line and the column must exist; otherwise the edit is
                    // dropped.
                    if (deailslist.size() > what && deailslist.get(what).size() > index) {
                        String value = (String) msg.obj;
                        if (!deailslist.get(what).get(index).getVvalue().equals(value)) {
                            deailslist.get(what).get(index).setVvalue(value);
                        }
                    }


                    break;
                case 5:

                    // Editing an other row also rescans both totals, because the total tax label
                    // lives in this list and the amounts in the key list.
                    keylist = dataBean.getKeyMessage();
                    otherslist = dataBean.getOtherMessage();

                    index = msg.arg2;

                    if (otherslist.size() > index) {
                        String value = (String) msg.obj;
                        if (!otherslist.get(index).getVvalue().equals(value)) {
                            otherslist.get(index).setVvalue(value);
                        }
                    }

                    if (keylist != null) {

                        for (int i = 0; i < keylist.size(); i++) {
                            String elementCn = keylist.get(i).getElementCn();
                            if (elementCn.equals("合计金额")) {
                                shjje = keylist.get(i).getVvalue();
                            }
                            if (elementCn.equals("价税合计")) {
                                sjshj = keylist.get(i).getVvalue();
                            }

                        }
                    }
                    if (otherslist != null) {

                        for (int i = 0; i < otherslist.size(); i++) {
                            if (otherslist.get(i).getElementCn().equals("合计税额")) {
                                shjsh = otherslist.get(i).getVvalue();
                            }
                        }

                    }


                    break;
            }

        }
    };
    /**
     * Releases the captcha session on whatever thread runs it; the captcha dialogs' cancel buttons
     * start it on a new Thread, since destroyWindowHandleSameThread makes its service call
     * synchronously.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            destroyWindowHandleSameThread();
        }
    };
    /**
     * UI handler for the socket detail path: 2121 after the details are parsed, 2122 to close the
     * wait dialog, 2123 when fetching failed, 2125 to show a wait dialog and the VAT section.
     */
    private Handler ReUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2121://按票种切换校验码栏的可见性
                    // The detected pattern decides the type label and whether the check-code row
                    // is visible, the same rule initEditResult applies.
                    if (pattern_sn == 6) {
                        oiv_checkno.setVisibility(View.GONE);
                        otv_checkno.setVisibility(View.GONE);
                        oiv_type.setEditText("增值税专用发票");
                    } else {
                        oiv_checkno.setVisibility(View.VISIBLE);
                        otv_checkno.setVisibility(View.VISIBLE);
                        oiv_type.setEditText("增值税普通发票");
                    }
                    // initViewForSocket binds the detail lists setListDetailData just filled, then
                    // initEditResult fills the header and, for VAT, closes the wait dialog through
                    // 2122.
                    initViewForSocket();
                    initEditResult();
                    break;
                case 2122:
                    if (mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }
                    break;
                case 2123://明细数据获取失败，提示刷新
                    if (mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }
                    // The shared loadDialog is reconfigured: refresh repeats the socket request
                    // with the wait dialog shown, cancel leaves the screen.
                    loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                    loadDialog.setDialogTitle("明细数据获取失败");
                    loadDialog.setDialogContent("请点击刷新重新获取数据");
                    loadDialog.setLeftButton("刷新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDialog.dismiss();
                            mWaitDialog.show();
                            getOCRDataFromSocket();
                        }
                    });
                    loadDialog.setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backClick();
                        }
                    });
                    loadDialog.show();
                    // The detail area loses both its spinner and its retry button until a refresh
                    // succeeds.
                    mPb_Detail.setVisibility(View.GONE);
                    mBtn_Detail.setVisibility(View.GONE);

                    break;
                // Shows a wait dialog titled for recognition and checking together with the VAT
                // section.
                case 2125:
                    initWaitdialog();
                    ll_vat.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * Shows the dialog for one DIALOG_CHECK_* kind. Except for the must-input case, each branch
     * reconfigures the shared loadDialog, and most close buttons also release the captcha session
     * through destroyWindowHandle; errorCode and errorMsg must already hold the service result.
     */
    private void showCheckDialog(int type) {
        loadDialog.dismiss();
        switch (type) {
            //提示弹框
            case DIALOG_CHECK_MUSTINPUT:
                final CustomDialogBuilder dialog = CustomDialogBuilder.getInstance(this);
                dialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                // Without a code the title is only the failure text.
                if (errorCode == null) {
                    dialog.setDialogTitle("查验失败");
                } else {
                    dialog.setDialogTitle(errorCode + ",查验失败");
                }
                dialog.setDialogContent(errorMsg);
                dialog.setLeftBtnStr("确定");
                dialog.show();
                break;

            //提示输入校验码
            case DIALOG_CHECK_TRYAGIN:
                // Try again keeps the session open: confirm turns the same dialog into a wait
                // dialog and asks for a new captcha through checkVatShowYzm, which answers after
                // its 1000 ms delay.
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setContentVisible(true);
                loadDialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                        loadDialog.setDialogTitle("校验中，请稍候");
                        loadDialog.show();
                        checkVatShowYzm();
                    }
                });
                loadDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });

                loadDialog.show();

                break;
            //发票验证不通过
            case DIALOG_CHECK_CHECKERROR:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });

                loadDialog.show();

                break;
            //发票信息有误
            case DIALOG_CHECK_TICKETERROR:

                // Three buttons: cancel releases the session, confirm retries through
                // checkVatShowYzm, and the third replaces the content with the list of possible
                // reasons while keeping only a cancel button.
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_THREEBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                        loadDialog.setDialogTitle("正在查验，请稍候");
                        checkVatShowYzm();
                    }
                });
                loadDialog.setThreeButton("查看详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                        loadDialog.setDialogTitle("查看详情");
                        loadDialog.setDialogContent("可能原因如下：\n" +
                                "(1)输入的查验项有误；\n" +
                                "(2)查询的发票开票日期距当前日期超过5年；\n" +
                                "(3)当天开具的发票，最快第二天才可以查询到；\n" +
                                "(4)由于开票方离线开票，发票数据未上传至国税局；\n" +
                                "(5)查验平台无此发票。\n" +
                                "(6)不是使用增值税发票管理新系统开具的发票。");
                        loadDialog.setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                destroyWindowHandle();
                                loadDialog.dismiss();
                            }
                        });

                        loadDialog.show();
                    }
                });


                loadDialog.show();


                break;
            //发票验证成功
            case DIALOG_CHECK_SUCCESS:
                // Success shows a button-less dialog for 1000 ms, then copies vatFromService into
                // the fields and locks them via resetOcrInfo; vatFromService must be set before
                // the message is sent.
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
                loadDialog.setDialogTitle("查验成功");
                loadDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetOcrInfo(vatFromService);
                        loadDialog.dismiss();
                    }
                }, 1000);
                break;
            //网络超时
            case DIALOG_CHECK_NETERROR:
                // Net errors show a fixed timeout text instead of errorMsg.
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent("网络访问超时");
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.show();

                break;
            case DIALOG_CHECK_OTHER:
                // Codes outside every list get the code in the title and the service message as
                // content.
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle(errorCode + ",查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.show();
                break;
            default:
                // Kinds without a case get a title built from errorCode alone and no content.
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle(errorCode + "查验失败");
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.show();
                break;
        }
    }

    /**
     * 用校验服务返回的数据重新设置ocr控件内容
     */
    private void resetOcrInfo(VatFromService vatBean) {
        // Fills the header from a check result, then rebuilds the detail rows and puts the form in
        // the verified state. vatBean must not be null, and getKprq must give an eight-character
        // date, or setVatDate reuses the previous date parts.
        oiv_code.setEditText(vatBean.getFpdm());
        oiv_no.setEditText(vatBean.getFphm());
        setVatDate(vatBean.getKprq());

        oiv_buycode.setEditText(vatBean.getGfsbh());
        oiv_buycompany.setEditText(vatBean.getGfmc());
        oiv_sellcode.setEditText(vatBean.getXfsbh());
        oiv_sellcompany.setEditText(vatBean.getXfmc());
        // ppzptag "6" or "1" is treated as a special invoice, which has no check-code row here;
        // any other value shows the general type and fills the check code.
        if (vatBean.ppzptag.equals("6") || vatBean.ppzptag.equals("1")) {
            oiv_type.setEditText("增值税专用发票");
            oiv_checkno.setVisibility(View.GONE);
            otv_checkno.setVisibility(View.GONE);
        } else {
            oiv_checkno.setVisibility(View.VISIBLE);
            oiv_type.setEditText("增值税普通发票");
            // If reading or cutting the code throws, the field keeps its previous text.
            try {
                String checkNo = vatBean.getJym();
                // Only the last six characters are kept, matching the six-character limit set on
                // the field: a 20-character code keeps characters 14 to 19.
                if (checkNo.length() > 6) {
                    LogUtil.i(TAG, "校验码大于6位，处理之前：" + checkNo);
                    checkNo = checkNo.substring(checkNo.length() - 6, checkNo.length());
                    LogUtil.i(TAG, "校验码大于6位，处理之后：" + checkNo);
                }
                oiv_checkno.setEditText(checkNo);
            } catch (Exception e) {

            }
        }
        String allmoney = vatBean.getHjje();
        String alltax = vatBean.getHjse();
        String lowercase = vatBean.getJshjxx();

        // A value containing ￥ loses its first character, so "￥113.00" becomes "113.00"; the
        // symbol is expected at the front. Empty values pass through unchanged.
        String money = TextUtils.isEmpty(allmoney) || !allmoney.contains("￥") ? allmoney : allmoney.substring(1, allmoney.length());
        String tax = TextUtils.isEmpty(alltax) || !alltax.contains("￥") ? alltax : alltax.substring(1, alltax.length());
        String sum = TextUtils.isEmpty(lowercase) || !lowercase.contains("￥") ? lowercase : lowercase.substring(1, lowercase.length());
        oiv_allmoney.setEditText(money);
        oiv_alltax.setEditText(tax);
        oiv_lowercase.setEditText(sum);

        // The first cargo's name also fills the single goods field above the detail list.
        if (vatBean.getCargos() != null && vatBean.getCargos().size() != 0) {
            String goodsName = vatBean.getCargos().get(0).getHwmc();
            oiv_goodsName.setEditText(goodsName);
        }
        // Details are rebuilt before changeUIIfCheckSuccess marks and locks the header fields.
        setVatDetailFromService(vatBean);
        changeUIIfCheckSuccess();


    }

    /**
     * 解析校验服务返回的Goods集合
     */

    private void setVatDetailFromService(VatFromService vatBean) {

        // Creates any missing list so the adapter and cleraDetailList always receive a non-null
        // list.
        if (mDetailJinE == null) mDetailJinE = new ArrayList<>();
        if (mDetailShuE == null) mDetailShuE = new ArrayList<>();
        if (mDetailShuiLV == null) mDetailShuiLV = new ArrayList<>();
        if (mListGoods == null) mListGoods = new ArrayList<>();

        // Without cargos the previous rows stay as they are.
        if (vatBean.getCargos() != null) {
            //将之前的清除
            cleraDetailList(mDetailJinE);
            cleraDetailList(mDetailShuE);
            cleraDetailList(mDetailShuiLV);
            cleraDetailList(mListGoods);

            List<CargosBean> cargos = vatBean.getCargos();

            // Each cargo becomes row i in all four lists with line_no i and the Sn_Inner codes 9
            // (name), 14 (amount), 16 (tax) and 15 (rate), the same codes setListDetailData and
            // setDetailListFormPooll sort by.
            for (int i = 0; i < cargos.size(); i++) {

                CargosBean cargoBean = cargos.get(i);

                LinesBean jinEBeans = new LinesBean();
                LinesBean shuiLVBeans = new LinesBean();
                LinesBean shuEBeans = new LinesBean();
                LinesBean goodsBeans = new LinesBean();

                goodsBeans.line_no = i;
                goodsBeans.setSn_Inner(9);
                goodsBeans.setContent(cargoBean.getHwmc());
                mListGoods.add(goodsBeans);

                jinEBeans.line_no = i;
                jinEBeans.setSn_Inner(14);
                jinEBeans.setContent(cargoBean.getJe());
                mDetailJinE.add(jinEBeans);

                shuEBeans.line_no = i;
                shuEBeans.setSn_Inner(16);
                shuEBeans.setContent(cargoBean.getSe());
                mDetailShuE.add(shuEBeans);

                shuiLVBeans.line_no = i;
                shuiLVBeans.setSn_Inner(15);
                shuiLVBeans.setContent(cargoBean.getSuilv());
                mDetailShuiLV.add(shuiLVBeans);

            }
            // The adapter is built once; later calls refill the same lists and pass it only the
            // new row count.
            if (mDetailAdapter == null) {
                mDetailAdapter = new DetailMingXiAdapter(OcrShowActivity.this, mDetailJinE, mDetailShuE, mDetailShuiLV, mListGoods,true);
                lv_etail.setAdapter(mDetailAdapter);
            } else {
                mDetailAdapter.notifyCount(mDetailJinE.size(),true);
            }
            // The list sits inside a ScrollView, so its height is set to the sum of its rows.
            setListViewHeightBasedOnChildren(lv_etail);
        }

    }

    /**
     * Empties a list in place so adapters holding it see the change. Callers pass non-null lists;
     * a null argument would only be replaced inside this method.
     */
    private void cleraDetailList(List lists) {
        if (lists == null) {
            lists = new ArrayList<>();
        } else {
            lists.clear();
        }
    }

    /**
     * Puts the VAT form into the verified state: both flags true, the fields marked right and made
     * read-only, the date parts not focusable, adding detail rows switched off (false), and the
     * preview collapsed with its animation origin reset to 0 so the next jump starts from the
     * top-left.
     */
    private void changeUIIfCheckSuccess() {
        isValid = true;
        isChecked = true;
        oiv_allmoney.setCheckOcrRight(true);
        oiv_alltax.setCheckOcrRight(true);
        oiv_lowercase.setCheckOcrRight(true);

        iv_checkdate_vat.setVisibility(View.VISIBLE);
        oiv_code.setCheckOcrRight(true);
        oiv_no.setCheckOcrRight(true);
        oiv_buycode.setCheckOcrRight(true);
        oiv_sellcode.setCheckOcrRight(true);
        oiv_buycompany.setCheckOcrRight(true);
        oiv_sellcompany.setCheckOcrRight(true);

        oiv_allmoney.setCheckOcrRight(true);
        oiv_alltax.setCheckOcrRight(true);
        oiv_goodsName.setCheckOcrRight(true);
        oiv_checkno.setCheckOcrRight(true);
        oiv_type.setCheckOcrRight(true);

        //如果识别/校验成功,就将改为不可编辑
        oiv_allmoney.setEditable(false);
        oiv_alltax.setEditable(false);
        oiv_lowercase.setEditable(false);
        oiv_code.setEditable(false);
        oiv_no.setEditable(false);
        oiv_buycode.setEditable(false);
        oiv_buycompany.setEditable(false);
        oiv_sellcompany.setEditable(false);
        oiv_allmoney.setEditable(false);
        oiv_alltax.setEditable(false);
        oiv_goodsName.setEditable(false);
        oiv_checkno.setEditable(false);
        oiv_sellcompany.setEditable(false);
        oiv_sellcode.setEditable(false);

        // The date parts are TextViews; taking focus away keeps the keyboard and caret off them
        // once the invoice is verified.
        tv_vatDay.setFocusable(false);
        tv_vatMonth.setFocusable(false);
        tv_vatYear.setFocusable(false);

        tv_vatDay.setFocusableInTouchMode(false);
        tv_vatMonth.setFocusableInTouchMode(false);
        tv_vatYear.setFocusableInTouchMode(false);
        // Same add action as in initView, but with false the title's right action is turned off.
        otv_detail.setOnRightListener(new OcrTitleView.OnRightListener() {
            @Override
            public void onRightListener() {
                addDetail();
            }
        }, false);//设置右边显示的内容
        iv_show_all.setVisibility(View.VISIBLE);
        rl_show_info.setVisibility(View.GONE);
        rl_temp.setVisibility(View.GONE);
        currentX = 0;
        currentY = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin choice is read from shared preferences (default 1); the red theme has to be
        // applied before setContentView inflates the layout, or the views would be built with the
        // default theme.
        int currentSkin = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (currentSkin == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_ocr_show);

        // loadDialog is the shared dialog for loading, results and captcha; mWaitDialog is a
        // second wait dialog so detail loading can show while loadDialog shows something else.
        loadDialog = CustomDialogBuilder.getInstance(this);
        mWaitDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        // Registered here and unregistered in onDestroy; doMessageEvent supplies the subscriber
        // method EventBus requires.
        EventBus.getDefault().register(this);

        // Order matters: initVar reads the extras and image data, initView finds the views,
        // initData loads data and may already start the upload, and setListener wires views and
        // the popup after they exist.
        initVar();
        initView();
        initData();
        setListener();

    }

    /**
     * Fills the form for the current camera model: MODEL_CARD reads train lines from jniOcrRst,
     * MODEL_VAT rebuilds a VatIdentifyResult from ocrLinesBeanList; other models only re-enable
     * the buttons.
     */
    private void initEditResult() {
        tv_save.setEnabled(true);
        btn_back.setEnabled(true);
        if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
            line_fromStation = ParserJniOcrRst.getLinesBean(jniOcrRst, 1);
            line_toStation = ParserJniOcrRst.getLinesBean(jniOcrRst, 2);
            line_departTime = ParserJniOcrRst.getLinesBean(jniOcrRst, 3);
            if (TextUtils.isEmpty(line_departTime.getContent())) {
                line_departTime = ParserJniOcrRst.getLinesBean(jniOcrRst, 4);
            }
            line_ticketPrice = ParserJniOcrRst.getLinesBean(jniOcrRst, 5);

            setTrainDate(line_departTime.getContent());

            // identifyResult is replaced on each call, so earlier edits not yet copied back by
            // setLastReslt are dropped.
            identifyResult = new TrainIdentifyResult();
            ((TrainIdentifyResult) identifyResult).setFromStation(line_fromStation.getContent());
            ((TrainIdentifyResult) identifyResult).setToStation(line_toStation.getContent());
            ((TrainIdentifyResult) identifyResult).setDepartureTime(line_departTime.getContent());
            ((TrainIdentifyResult) identifyResult).setTicketPrice(line_ticketPrice.getContent());

            et_fromStation.setText(((TrainIdentifyResult) identifyResult).getFromStation());
            et_toStation.setText(((TrainIdentifyResult) identifyResult).getToStation());
            oiv_departureTime.setEditText(((TrainIdentifyResult) identifyResult).getDepartureTime());
            oiv_ticketPrice.setEditText(((TrainIdentifyResult) identifyResult).getTicketPrice());

        } else if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {

            identifyResult = new VatIdentifyResult();
            setResult(ocrLinesBeanList);
            // The pattern read by OCR (Sn 31) wins; pattern_sn is only the fallback when no such
            // line was found.
            if (((VatIdentifyResult) identifyResult).getPatternSn() != null) {
                if (((VatIdentifyResult) identifyResult).getPatternSn().equals("6")) {
                    oiv_type.setEditText("增值税专用发票");
                    oiv_checkno.setVisibility(View.GONE);
                    otv_checkno.setVisibility(View.GONE);
                } else {
                    oiv_type.setEditText("增值税普通发票");
                }
            } else {
                if (pattern_sn == 6) {
                    oiv_type.setEditText("增值税专用发票");
                    oiv_checkno.setVisibility(View.GONE);
                    otv_checkno.setVisibility(View.GONE);
                } else {
                    oiv_type.setEditText("增值税普通发票");
                }

            }

            oiv_code.setEditText(((VatIdentifyResult) identifyResult).getInvoiceCode());
            oiv_no.setEditText(((VatIdentifyResult) identifyResult).getInvoiceNum());
            Log.d(TAG, "initEditResult: " + ((VatIdentifyResult) identifyResult).getInvoiceMakeDate());
            oiv_date.setEditText(((VatIdentifyResult) identifyResult).getInvoiceMakeDate());
            LogUtil.d("URL_ZENRERIX", "年份 数据：" + ((VatIdentifyResult) identifyResult).getInvoiceMakeDate());
            setVatDate(((VatIdentifyResult) identifyResult).getInvoiceMakeDate());
            oiv_buycode.setEditText(((VatIdentifyResult) identifyResult).getOrderTaxpayerID());
            oiv_buycompany.setEditText(((VatIdentifyResult) identifyResult).getOrderName());
            oiv_sellcode.setEditText(((VatIdentifyResult) identifyResult).getSellerTaxpayerID());
            oiv_sellcompany.setEditText(((VatIdentifyResult) identifyResult).getSellerName());

            String allmoney = ((VatIdentifyResult) identifyResult).getInvoiceMoney();
            String alltax = ((VatIdentifyResult) identifyResult).getInvoiceTax();
            String lowercase = ((VatIdentifyResult) identifyResult).getSumMoney();

            // Same currency rule as resetOcrInfo: "￥100.00" becomes "100.00", other text is left
            // alone.
            String money = TextUtils.isEmpty(allmoney) || !allmoney.contains("￥") ? allmoney : allmoney.substring(1, allmoney.length());
            String tax = TextUtils.isEmpty(alltax) || !alltax.contains("￥") ? alltax : alltax.substring(1, alltax.length());
            String sum = TextUtils.isEmpty(lowercase) || !lowercase.contains("￥") ? lowercase : lowercase.substring(1, lowercase.length());
            oiv_allmoney.setEditText(money);
            oiv_alltax.setEditText(tax);
            oiv_lowercase.setEditText(sum);

            oiv_goodsName.setEditText(((VatIdentifyResult) identifyResult).getGoodsName());

            // getJym must be non-null because its length is read; a code longer than six keeps its
            // last six characters, e.g. twenty characters keep 14 to 19.
            String checkNo = ((VatIdentifyResult) identifyResult).getJym();
            LogUtil.i(TAG, "识别校验码：" + checkNo);
            if (checkNo.length() > 6) {
                checkNo = checkNo.substring(checkNo.length() - 6, checkNo.length());
                LogUtil.i(TAG, "规格化校验码：" + checkNo);
            }
            oiv_checkno.setEditText(checkNo);

            // When the screen opens on an already checked invoice, the form is locked right away.
            if (isChecked) changeUIIfCheckSuccess();

            tv_save.setEnabled(true);
            btn_back.setEnabled(true);
            oiv_buycompany.ChangeTextSize();
            // Closes the wait dialog shown while the socket details were fetched.
            ReUIHandler.sendEmptyMessage(2122);
        }
    }

    /**
     * Copies recognised lines into identifyResult by Sn_Inner (1 code, 2 number, 3 date, 4 buyer
     * name, 5 buyer tax id, 6 seller name, 7 seller tax id, 9 goods, 17 money, 18 tax, 20 sum, 29
     * check code, 31 pattern); other codes are ignored and a later duplicate overwrites an earlier
     * one. identifyResult must already be a VatIdentifyResult. It overloads, not overrides,
     * Activity.setResult.
     */
    public void setResult(List<LinesBean> ocrLinesBeanList) {
        for (int i = 0; i < ocrLinesBeanList.size(); i++) {
            LinesBean ocrLinesBean = ocrLinesBeanList.get(i);
            int ocrType = ocrLinesBean.getSn_Inner();
            switch (ocrType) {

                case 1:
                    ((VatIdentifyResult) identifyResult).setInvoiceCode(ocrLinesBean.getContent());
                    break;

                case 2:
                    ((VatIdentifyResult) identifyResult).setInvoiceNum(ocrLinesBean.getContent());
                    break;

                case 3:
                    // The date keeps only its digits through DateUtils.getOnlyNumDate, so
                    // setVatDate can split it when it has eight characters.
                    String date = DateUtils.getOnlyNumDate(ocrLinesBean.getContent());
                    ((VatIdentifyResult) identifyResult).setInvoiceMakeDate(date);
                    break;

                case 4:
                    ((VatIdentifyResult) identifyResult).setOrderName(ocrLinesBean.getContent());
                    break;

                case 5:
                    ((VatIdentifyResult) identifyResult).setOrderTaxpayerID(ocrLinesBean.getContent());
                    break;

                case 6:
                    ((VatIdentifyResult) identifyResult).setSellerName(ocrLinesBean.getContent());
                    break;

                case 7:
                    ((VatIdentifyResult) identifyResult).setSellerTaxpayerID(ocrLinesBean.getContent());
                    break;

                case 18:
                    ((VatIdentifyResult) identifyResult).setInvoiceTax(ocrLinesBean.getContent());
                    break;

                case 17:
                    ((VatIdentifyResult) identifyResult).setInvoiceMoney(ocrLinesBean.getContent());
                    break;

                case 20:
                    ((VatIdentifyResult) identifyResult).setSumMoney(ocrLinesBean.getContent());
                    break;

                case 9:
                    ((VatIdentifyResult) identifyResult).setGoodsName(ocrLinesBean.getContent());
                    break;

                case 31:
                    ((VatIdentifyResult) identifyResult).setPatternSn(ocrLinesBean.getContent());
                    break;

                case 29:
                    ((VatIdentifyResult) identifyResult).setJym(ocrLinesBean.getContent());
                    break;
            }

        }

    }

    /**
     * Splits an eight-character yyyyMMdd string into the three date fields and syncs the calendar;
     * GregorianCalendar months start at 0, so month "04" becomes 3. Any other length keeps the
     * previous parts, which must already hold numbers or parseInt throws.
     */
    private void setVatDate(String vatDate) {
        if (vatDate.length() == 8) {
            year = vatDate.substring(0, 4);
            month = vatDate.substring(4, 6);
            day = vatDate.substring(6, 8);
            tv_vatYear.setText(year);
            tv_vatMonth.setText(month);
            tv_vatDay.setText(day);
            LogUtil.i(TAG, "年份" + year + "--" + month);
        }
        GregorianCalendar g = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        gregorianLunarCalendarView.init(g);
    }

    /**
     * Fills the train date only from an eight-character string; null or other lengths leave the
     * fields unchanged.
     */
    private void setTrainDate(String starttime) {
        LogUtil.i(TAG, "火车票时间：" + starttime);
        if (starttime != null) {
            if (starttime.length() == 8) {
                String year = starttime.substring(0, 4);
                String month = starttime.substring(4, 6);
                String day = starttime.substring(6, 8);

                et_trainYear.setText(year);
                et_trainMonth.setText(month);
                et_trainDay.setText(day);
            }
        }
    }

    /**
     * Reads the launch extras. An absent line list becomes empty, tempBmp is decoded from the
     * shared processdate bytes, and for a PDF the name is the text after the last slash, so
     * "/x/y/scan.pdf" gives "scan.pdf"; isPDF true needs the pdfFile extra.
     */
    private void initVar() {
        ocrLinesBeanList = (List<LinesBean>) getIntent().getSerializableExtra("ocrshowactivity_ocrlinesbeanlist");
        if (ocrLinesBeanList == null) ocrLinesBeanList = new ArrayList<>();
        isChecked = getIntent().getBooleanExtra("ocrshowactivity_checked", false);
        mIsRotate = getIntent().getBooleanExtra("rotate", false);
        errorCode = getIntent().getStringExtra("errorCode");
        errorMsg = getIntent().getStringExtra("errorMsg");
        pattern_sn = getIntent().getIntExtra("pattern_sn", 0);
        // The image data is a process-wide buffer filled before this screen opens; this activity
        // only reads it.
        processData = ConfigUtils.processdate;
        tempBmp = Bimp.byteArrayToBmp(processData);
        imgTitle = getIntent().getStringExtra("name");
        isPDF = getIntent().getBooleanExtra("isPDF", false);
        pdfFile = getIntent().getStringExtra("pdfFile");
        if (isPDF) {
            String substring = pdfFile.substring(pdfFile.lastIndexOf("/") + 1);
            pdfName = substring;
        }
    }

    /**
     * Wires clicks to onClick, installs the watchers and focus listeners, and builds the
     * invoice-type popup; it runs after initView and initData because it uses their views and
     * fields.
     */
    private void setListener() {
        iv_type.setOnClickListener(this);
        iv_bianji.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ibtn_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_checkvat.setOnClickListener(this);
        btn_rotate_undo.setOnClickListener(this);
        tv_vatDay.setOnClickListener(this);
        tv_vatMonth.setOnClickListener(this);
        tv_vatYear.setOnClickListener(this);
        rl_input_data.setOnClickListener(this);

        setTextWathcer();
        /**
         * 查看键盘是否显示或隐藏
         */
        KeyboardVisibilityEvent.setEventListener(OcrShowActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {// 输入软键盘弹出的时候隐藏可拖键
                    // While the keyboard is open the preview stays up only if the last touched
                    // detail line had a position; otherwise the animation origin is reset so the
                    // next jump starts from 0.
                    if (mIsCanMove) {
                        iv_show_all.setVisibility(View.GONE);
                        rl_show_info.setVisibility(View.VISIBLE);
                        rl_temp.setVisibility(View.VISIBLE);
                    } else {
                        currentX=0;
                        currentY=0;
                    }
                } else {//输入软键盘隐藏的时候显示可拖键
                    // After the calendar has been opened (isGone 1), hiding the keyboard keeps the
                    // preview; otherwise the preview collapses and the origin resets.
                    if (isGone == 1){
                        iv_show_all.setVisibility(View.GONE);
                        rl_show_info.setVisibility(View.VISIBLE);
                        rl_temp.setVisibility(View.VISIBLE);
                    }else {
                        iv_show_all.setVisibility(View.VISIBLE);
                        rl_show_info.setVisibility(View.GONE);
                        rl_temp.setVisibility(View.GONE);
                        currentX=0;
                        currentY=0;
                    }

                }
            }
        });
        // Each field focus listener follows one pattern: close the calendar, jump the preview to
        // the field's line through invokeAnimToArea with its index in ocrLinesBeanList, and set
        // isChanged. Indices assume the 30-line layout: 0 code, 1 number, 2 date, 3 buyer name, 4
        // buyer id, 5 seller name, 6 seller id, 8 goods, 16 money, 17 tax, 18 capital, 19 sum, 28
        // check code; the list must be that long.
        oiv_code.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(0);

                    /**
                     * isChanged  检测是否改变 每一个editText获取焦点的时候都 更改状态 为true
                     */
                    isChanged = true;
                    oiv_code.setDeleteBtnShow(false);
                } else {
                    oiv_code.setDeleteBtnShow(false);
                }
            }
        });
        oiv_no.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(1);
                    isChanged = true;
                    oiv_no.setDeleteBtnShow(false);
                } else {
                    oiv_no.setDeleteBtnShow(false);
                }
            }
        });
        oiv_date.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(2);
                    isChanged = true;
                    oiv_date.setDeleteBtnShow(false);
                } else {
                    oiv_date.setDeleteBtnShow(false);
                }
            }
        });

        oiv_buycode.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(4);
                    isChanged = true;
                    oiv_buycode.setDeleteBtnShow(false);
                } else {
                    oiv_buycode.setDeleteBtnShow(false);
                }
            }
        });

        oiv_buycompany.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_buycompany.setDeleteBtnShow(false);
                } else {
                    oiv_buycompany.setDeleteBtnShow(false);
                }
            }
        });

        oiv_sellcode.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(6);
                    isChanged = true;
                    oiv_sellcode.setDeleteBtnShow(false);
                } else {
                    oiv_sellcode.setDeleteBtnShow(false);
                }
            }
        });
        oiv_sellcompany.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(5);
                    isChanged = true;
                    oiv_sellcompany.setDeleteBtnShow(false);
                } else {
                    oiv_sellcompany.setDeleteBtnShow(false);
                }
            }
        });
        oiv_allmoney.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(16);
                    isChanged = true;
                    oiv_allmoney.setDeleteBtnShow(false);
                } else {
                    oiv_allmoney.setDeleteBtnShow(false);
                }
            }
        });

        oiv_goodsName.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(8);
                    isChanged = true;
                    oiv_alltax.setDeleteBtnShow(false);
                } else {
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });

        // A long press only explains that the first goods line cannot be deleted; returning false
        // leaves the event unconsumed.
        oiv_goodsName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                Toast.makeText(OcrShowActivity.this, "首行不允许删除", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        oiv_checkno.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(28);
                    isChanged = true;
                    oiv_alltax.setDeleteBtnShow(false);
                } else {
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });
        oiv_alltax.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(17);
                    isChanged = true;
                    oiv_alltax.setDeleteBtnShow(false);
                } else {
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });
        oiv_taxcapital.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(18);
                    isChanged = true;
                    oiv_taxcapital.setDeleteBtnShow(false);
                } else {
                    oiv_taxcapital.setDeleteBtnShow(false);
                }
            }
        });
        oiv_lowercase.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(19);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        // Identity-card fields reuse indices 0 to 5, so they point at whatever lines sit there in
        // ocrLinesBeanList.
        oiv_idName.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(0);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idGender.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(1);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idNation.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(2);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idBrithday.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idAddress.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(4);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idNo.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(5);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        ///火车票
        et_fromStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Train fields jump to indices 0 to 4; the three date parts below share index 3.
                if (hasFocus) {
                    invokeAnimToArea(0);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        et_toStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(1);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_departureTime.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(2);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });

        et_trainYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        et_trainMonth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        et_trainDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_ticketPrice.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moves the preview on both gaining and losing focus, and only when the recognised
                // price is non-empty; line_ticketPrice must already be set by initEditResult.
                if (!TextUtils.isEmpty(line_ticketPrice.getContent())) {
                    invokeAnimToArea(4);

                }
                if (hasFocus) {

                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });


        // Tapping a detail row counts as a change.
        lv_etail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                isChanged = true;
            }
        });
        // The number is revalidated on every change; birthday and gender below recheck only while
        // it is valid, so they keep their last mark otherwise.
        oiv_idNo.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idNoCheck = CheckIdCard.isValidatedAllIdcard(oiv_idNo.getEditTextStr());
                oiv_idNo.setCheckOcrRight(idNoCheck);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_idBrithday.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The birthday is compared with the one encoded in the current number.
                if (idNoCheck) {
                    idBirthDayCheck = CheckIdCard.checkBirthDay(oiv_idNo.getEditTextStr(), oiv_idBrithday.getEditTextStr());
                    oiv_idBrithday.setCheckOcrRight(idBirthDayCheck);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_idGender.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (idNoCheck) {
                    idGenderCheck = CheckIdCard.checkGender(oiv_idNo.getEditTextStr(), oiv_idGender.getEditTextStr());
                    oiv_idGender.setCheckOcrRight(idGenderCheck);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The three money fields rerun checkVat on every keystroke, so the sum marks follow the
        // typing.
        oiv_allmoney.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkVat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_alltax.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkVat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_lowercase.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkVat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Inflated once; each type click creates a new TagPopupWindow around this same view.
        popView = LayoutInflater.from(this).inflate(R.layout.popup_list, null);

        oiv_type.setClieListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                // Highlights the button of the current pattern before the popup opens: the red
                // skin uses the theme colour, other skins a fixed colour, and the other button is
                // reset to white.
                if (pattern_sn == 6) {
                    if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
                        mBtn_ZY.setBackgroundColor(getResources().getColor(R.color.mainColor_red));

                    } else {

                        mBtn_ZY.setBackgroundColor(0xFF6480C5);
                    }
                    mBtn_PT.setBackgroundColor(Color.parseColor("#ffffff"));
                    mBtn_PT.setTextColor(Color.BLACK);
                    mBtn_ZY.setTextColor(Color.WHITE);
                } else {
                    if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
                        mBtn_PT.setBackgroundColor(getResources().getColor(R.color.mainColor_red));

                    } else {

                        mBtn_PT.setBackgroundColor(0xFF6480C5);
                    }
                    mBtn_ZY.setBackgroundColor(Color.parseColor("#ffffff"));
                    mBtn_ZY.setTextColor(Color.BLACK);
                    mBtn_PT.setTextColor(Color.WHITE);
                }

                // The type can be changed only before the invoice is checked.
                if (!isChecked) {
                    hideSoftKeyboard(OcrShowActivity.this);


                    popupWindow = new TagPopupWindow(OcrShowActivity.this, popView);
                    popupWindow.showAtLocation((View) findViewById(R.id.ll_ocr_info), Gravity.BOTTOM, 0, 0);
                }

            }

        });
        // The popup buttons live in popView, not in the activity layout, so they are looked up
        // there.
        mBtn_PT = (Button) popView.findViewById(R.id.btn_putong);
        mBtn_ZY = (Button) popView.findViewById(R.id.btn_zhuanyong);
        // Switches to the special invoice (6): highlight, blur a screenshot into ll_main's
        // background, show iv_background in place of the form for about one second on a worker
        // thread, hide the check-code row and mark the form changed. popupWindow is non-null here
        // because these buttons are reached only through the popup.
        mBtn_ZY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == (MyConstant.skin_shanghaijichang)) {
                    mBtn_ZY.setBackgroundColor(getResources().getColor(R.color.mainColor_red));
                    iv_background.setImageResource(R.drawable.main_view_red);
                } else {

                    mBtn_ZY.setBackgroundColor(0xFF6480C5);
                }
                mBtn_PT.setBackgroundColor(Color.parseColor("#ffffff"));
                mBtn_PT.setTextColor(Color.BLACK);
                mBtn_ZY.setTextColor(Color.WHITE);
                pattern_sn = 6;
                mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                mWaitDialog.setDialogTitle("请稍候...");
                mWaitDialog.show();
                Bitmap bitmap = shotActivity(OcrShowActivity.this);
                ll_main.setVisibility(View.GONE);
                iv_background.setVisibility(View.VISIBLE);
                blur(bitmap, findViewById(R.id.ll_main));
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The worker waits 1000 ms, then closes the wait dialog and restores the form on
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            mWaitDialog.dismiss();
                        }
                        mWaitDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_background.setVisibility(View.GONE);
                                ll_main.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }).start();

                oiv_checkno.setVisibility(View.GONE);
                otv_checkno.setVisibility(View.GONE);
                oiv_type.setEditText("增值税专用发票");
                /**
                 * isChanged  检测是否改变 每一个editText获取焦点的时候都 更改状态 为true
                 */
                isChanged = true;
            }
        });
        // Switches to the general invoice (7) the same way but shows the check-code row again.
        mBtn_PT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == (MyConstant.skin_shanghaijichang)) {
                    mBtn_PT.setBackgroundColor(getResources().getColor(R.color.mainColor_red));
                    iv_background.setImageResource(R.drawable.main_view_red);
                } else {

                    mBtn_PT.setBackgroundColor(0xFF6480C5);
                }
                mBtn_ZY.setBackgroundColor(Color.parseColor("#ffffff"));
                mBtn_ZY.setTextColor(Color.BLACK);
                mBtn_PT.setTextColor(Color.WHITE);
                pattern_sn = 7;
                mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                mWaitDialog.setDialogTitle("请稍候...");
                mWaitDialog.show();
                Bitmap bitmap = shotActivity(OcrShowActivity.this);
                ll_main.setVisibility(View.GONE);
                iv_background.setVisibility(View.VISIBLE);
                blur(bitmap, findViewById(R.id.ll_main));
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The wait loop checks elapsed time in 100 ms steps, so an interrupt does
                        // not shorten the one-second pause.
                        long currentTime = System.currentTimeMillis();
                        while (System.currentTimeMillis() - currentTime < 1000) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                mWaitDialog.dismiss();
                            }
                        }
                        mWaitDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_background.setVisibility(View.GONE);
                                ll_main.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }).start();
                oiv_checkno.setVisibility(View.VISIBLE);
                otv_checkno.setVisibility(View.VISIBLE);
                oiv_type.setEditText("增值税普通发票");

                /**
                 * isChanged  检测是否改变 每一个editText获取焦点的时候都 更改状态 为true
                 */
                isChanged = true;
            }
        });

        // Writes the picked date back as text; the text watchers on the date parts then clear the
        // date mark and isValid.
        gregorianLunarCalendarView.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                //calendar 为选中的日期
                Calendar calendar = calendarData.getCalendar();
                // Calendar months start at 0, so MONTH 8 becomes "09" and MONTH 9 becomes "10";
                // days below 10 also get a leading zero.
                String month = calendar.get(Calendar.MONTH) < 9 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
                int year = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                tv_vatYear.setText(year + "");
                tv_vatMonth.setText(month + "");
                if (day < 10) {
                    tv_vatDay.setText("0" + day);
                } else {
                    tv_vatDay.setText(day + "");
                }
            }
        });


    }


    /**
     * Shows the preview and jumps to the line at index algin of ocrLinesBeanList at the current
     * vatRate scale; the index must exist in the list.
     */
    private void invokeAnimToArea(int algin) {
        iv_show_all.setVisibility(View.GONE);
        rl_show_info.setVisibility(View.VISIBLE);
        LinesBean linesBean = ocrLinesBeanList.get(algin);
        invokeAnimToArea(iv_show_info, linesBean, vatRate);


    }


    /**
     * 文字改变监听器
     */
    private void setTextWathcer() {
        // Any edit removes the field's check icon and clears isValid, so a verified state never
        // survives a change; the date parts hide the separate date mark instead.
        oiv_code.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_code.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_no.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_no.setCheckIvShow(false);
                isValid = false;
            }
        });
        oiv_buycompany.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_buycompany.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_sellcompany.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_sellcompany.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_buycode.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_buycode.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_sellcode.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_sellcode.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_allmoney.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_allmoney.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_alltax.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_alltax.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_lowercase.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_lowercase.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_goodsName.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_goodsName.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_checkno.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_checkno.setCheckIvShow(false);
                isValid = false;
            }
        });


        tv_vatMonth.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_checkdate_vat.setVisibility(View.GONE);
                isValid = false;
            }
        });


        tv_vatYear.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_checkdate_vat.setVisibility(View.GONE);
                isValid = false;
            }
        });

        tv_vatDay.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_checkdate_vat.setVisibility(View.GONE);
                isValid = false;
            }
        });


    }

    /**
     * Finds views, sets labels, input types and filters, and chooses section visibility; it calls
     * no network and must run before initData and setListener, which use these fields.
     */
    private void initView() {
        isChanged = false;
        // 主页面UI
        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_bianji = (ImageView) findViewById(R.id.iv_bianji);//图片编辑按钮
        iv_left = (ImageView) findViewById(R.id.iv_left);//预览图 上一页 按钮
        iv_right = (ImageView) findViewById(R.id.iv_right);//预览图 下一页 按钮
        iv_set = (ImageView) findViewById(R.id.iv_set);//预览图设置 按钮
        iv_set1 = (ImageView) findViewById(R.id.iv_set1);//预览图设置 按钮
        iv_showfile = (ImageView) findViewById(R.id.iv_showfile);//查看附图按钮
        rl_showinfo = (RelativeLayout) findViewById(R.id.rl_showinfo);
        mBanner = (XBanner) findViewById(R.id.xb_home_banner);
        // The banner does not advance by itself; pages change only by swiping, the arrow buttons
        // or overview clicks.
        mBanner.setmAutoPlayAble(false);

        ll_ocrshow = (LinearLayout) findViewById(R.id.ll_ocrshow);//识别结果 页面
        ll_main = (LinearLayout) findViewById(R.id.ll_main);//识别结果 选择框父节点
        ll_fp = (LinearLayout) findViewById(R.id.ll_fp);//识别结果 发票类型
        ll_home = (LinearLayout) findViewById(R.id.ll_home);//识别结果 首页主页面
        ll_key = (LinearLayout) findViewById(R.id.ll_key);//识别结果 关键信息
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);//识别结果 购买方
        ll_sell = (LinearLayout) findViewById(R.id.ll_sell);//识别结果 销售方
        ll_details = (LinearLayout) findViewById(R.id.ll_details);//识别结果 明细
        ll_others = (LinearLayout) findViewById(R.id.ll_others);//识别结果 其他

        iv_background = (ImageView) findViewById(R.id.img_background);//预览图

        homeListView = (MyListView) findViewById(R.id.mylist_home);
        keylistView = (MyListView) findViewById(R.id.mylist_keyMessage);
        buylistView = (MyListView) findViewById(R.id.mylist_buyMessage);
        selllistView = (MyListView) findViewById(R.id.mylist_sellMessage);
        detailslistView = (MyListView) findViewById(R.id.mylist_detailsMessage);
        otherslistView = (MyListView) findViewById(R.id.mylist_othersMessage);

        rl_input_data = (RelativeLayout) findViewById(R.id.rl_input_data);//时间选择

        gregorianLunarCalendarView = (GregorianLunarCalendarView) findViewById(R.id.glc_time);//日历

        // 详细页UI
        exifInfo = (app = PeltavanModuleInit.getPeltavanModule()).getExifInfo();

        // exifInfo comes from the application module and falls back to an empty ExifInfo so
        // saveData can read it; app is also used for the original image data and the list of added
        // images.
        if (exifInfo == null) {
            exifInfo = new ExifInfo();
        }

        // app is used here without a null check, so getPeltavanModule must return an instance by this
        // point.
        LogUtil.d("URL_ZENRERIX", "获取app：" + app + "  " + exifInfo.getImageLatitude() + "  " + exifInfo.getImageLocation()
                + "  app data  " + app.getOriginalData() + "");

        // btn_left re-runs recognition (reOcr) from onClick.
        btn_back = (TextView) findViewById(R.id.btn_left);
        tv_save = (TextView) findViewById(R.id.tv_save);//保存
        tv_checkvat = (TextView) findViewById(R.id.tv_checkvat);//是否验票
        tv_mustinput_date = (TextView) findViewById(R.id.tv_mustinput_date);//开票日期
        sv_info = (ScrollView) findViewById(R.id.sv_info);
        btn_rotate_undo = (ImageButton) findViewById(R.id.btn_rotate_undo);//旋转按钮
        pb_load = (ProgressBar) findViewById(R.id.pb_load);
        iv_show_all = (ImageView) findViewById(R.id.iv_show_all);//查看全部信息按钮
        iv_show_info = (ImageView) findViewById(R.id.iv_show_info);//查看详细信息按钮
        iv_checkdate_vat = (ImageView) findViewById(R.id.iv_checkdata_vat);
        iv_checked = (ImageView) findViewById(R.id.iv_checked);//是否验票
        rl_show_info = (RelativeLayout) findViewById(R.id.rl_show_info);
        rl_temp = (RelativeLayout) findViewById(R.id.rl_temp);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);


        ll_vat = (LinearLayout) findViewById(R.id.ll_vat);
        ll_idcard = (LinearLayout) findViewById(R.id.ll_idcard);

        mBtn_Detail = (Button) findViewById(R.id.btn_detail);
        mBtn_Detail.setOnClickListener(this);
        ll_train = (LinearLayout) findViewById(R.id.ll_train);
        /***********************************************发票UI***************************************************************/
        oiv_type = (OcrInputView) findViewById(R.id.oiv_type);
        // The type field is never typed into; it changes only through the popup.
        oiv_type.setCheckIvShow(false);
        oiv_type.setEditable(false);
        otv_buy = (OcrTitleView) findViewById(R.id.otv_buy);//购买方
        otv_sell = (OcrTitleView) findViewById(R.id.otv_sell);//销售方

        oiv_code = (OcrInputView) findViewById(R.id.oiv_code);
        oiv_no = (OcrInputView) findViewById(R.id.oiv_no);
        oiv_date = (OcrInputView) findViewById(R.id.oiv_date);
        oiv_buycode = (OcrInputView) findViewById(R.id.oiv_buycode);
        oiv_buycompany = (OcrInputView) findViewById(R.id.oiv_buycompany);
        oiv_sellcode = (OcrInputView) findViewById(R.id.oiv_sellcode);
        oiv_sellcompany = (OcrInputView) findViewById(R.id.oiv_sellcompany);
        oiv_goodsName = (OcrInputView) findViewById(R.id.oiv_goodsName);
        oiv_pwd1 = (OcrInputView) findViewById(R.id.oiv_pwd1);
        oiv_pwd2 = (OcrInputView) findViewById(R.id.oiv_pwd2);
        oiv_pwd3 = (OcrInputView) findViewById(R.id.oiv_pwd3);
        oiv_pwd4 = (OcrInputView) findViewById(R.id.oiv_pwd4);
        otv_detail = (OcrTitleView) findViewById(R.id.oiv_detail);//明细信息
        oiv_allmoney = (OcrInputView) findViewById(R.id.oiv_allmoney);
        oiv_alltax = (OcrInputView) findViewById(R.id.oiv_alltax);
        oiv_taxcapital = (OcrInputView) findViewById(R.id.oiv_taxcapital);
        oiv_lowercase = (OcrInputView) findViewById(R.id.oiv_lowercase);
        oiv_checkno = (OcrInputView) findViewById(R.id.oiv_checkno);//校验码
        otv_checkno = (OcrTitleView) findViewById(R.id.otv_chekno);//发票校验
        tv_vatYear = (TextView) findViewById(R.id.et_vatYear);
        tv_vatMonth = (TextView) findViewById(R.id.et_vatMonth);
        tv_vatDay = (TextView) findViewById(R.id.et_vatDay);
        // Check codes are digits only and at most six long, the length the other methods cut
        // longer codes to.
        oiv_checkno.setInputType(OcrInputView.INPUT_ONLY_NUMBER);
        oiv_checkno.setMaxLength(6);
        /************************************************身份证UI***************************************************************/
        oiv_idName = (OcrInputView) findViewById(R.id.oiv_idName);
        oiv_idGender = (OcrInputView) findViewById(R.id.oiv_idGender);
        oiv_idNation = (OcrInputView) findViewById(R.id.oiv_idNation);
        oiv_idBrithday = (OcrInputView) findViewById(R.id.oiv_idBirthday);
        oiv_idAddress = (OcrInputView) findViewById(R.id.oiv_idAddress);
        oiv_idNo = (OcrInputView) findViewById(R.id.oiv_idNo);

        /************************************************火车票UI***************************************************************/
        et_fromStation = (EditText) findViewById(R.id.et_fromStation);
        et_toStation = (EditText) findViewById(R.id.et_toStation);
        oiv_departureTime = (OcrInputView) findViewById(R.id.oiv_departureTime);
        oiv_ticketPrice = (OcrInputView) findViewById(R.id.oiv_ticketPrice);
        et_trainYear = (EditText) findViewById(R.id.et_trainYear);
        et_trainMonth = (EditText) findViewById(R.id.et_trainMonth);
        et_trainDay = (EditText) findViewById(R.id.et_trainDay);
        lv_etail = (ListView) findViewById(R.id.lv_detail);

        oiv_ticketPrice.setCheckIvShow(false);
        mPb_Detail = (ProgressBar) findViewById(R.id.pb_detail);
        mPb_Detail.setVisibility(View.VISIBLE);
        mPb_Detail.setOnClickListener(this);
        /***************************************************************************************************************/

        oiv_code.setLabel("发票代码");
        oiv_no.setLabel("发票号码");
        oiv_date.setLabel("开票日期");
        oiv_type.setLabel("发票类型");
        oiv_buycompany.setLabel("公司名称");
        oiv_sellcompany.setLabel("公司名称");
        oiv_buycode.setLabel("纳税人识别号");
        oiv_sellcode.setLabel("纳税人识别号");
        oiv_pwd1.setLabel("第一行");
        oiv_pwd2.setLabel("第二行");
        oiv_pwd3.setLabel("第三行");
        oiv_pwd4.setLabel("第四行");
        oiv_allmoney.setLabel("不含税合计(元)");
        oiv_alltax.setLabel("税额合计(元)");
        oiv_taxcapital.setLabel("价税合计(大写)");
        oiv_lowercase.setLabel("价税合计(元)");
        oiv_goodsName.setLabel("货物1");
        oiv_checkno.setLabel("校验码");

        // Code, number, check code and amount carry the must-input marker; the type field does
        // not.
        oiv_code.setMustInputVisible(true);
        oiv_no.setMustInputVisible(true);
        oiv_checkno.setMustInputVisible(true);
        oiv_allmoney.setMustInputVisible(true);
        oiv_type.setMustInputVisible(false);

        oiv_code.setInputType(OcrInputView.INPUT_ONLY_NUMBER);
        oiv_no.setInputType(OcrInputView.INPUT_ONLY_NUMBER);
        oiv_buycode.setInputType(4);
        oiv_sellcode.setInputType(4);
        oiv_allmoney.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        oiv_alltax.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        oiv_lowercase.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        oiv_allmoney.setKeyListener();
        oiv_alltax.setKeyListener();
        oiv_lowercase.setKeyListener();
        // One CashierInputFilter array shared by the three money fields.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        oiv_allmoney.setFileters(filters);
        oiv_alltax.setFileters(filters);
        oiv_lowercase.setFileters(filters);
        oiv_lowercase.setInputType(OcrInputView.INPUT_ONLY_NUMBER);
        // Only the buyer title shows the add button here; both titles get listeners that store the
        // name and tax number through addOcrToTaxHelper.
        otv_buy.setAddToTaxVisible(true);
        otv_buy.setAddToTaxListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOcrToTaxHelper(oiv_buycompany.getEditTextStr(), oiv_buycode.getEditTextStr());
            }
        });
        otv_sell.setAddToTaxListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOcrToTaxHelper(oiv_sellcompany.getEditTextStr(), oiv_sellcode.getEditTextStr());
            }
        });

        oiv_idName.setLabel("姓名");
        oiv_idGender.setLabel("性别");
        oiv_idNation.setLabel("民族");
        oiv_idBrithday.setLabel("出生");
        oiv_idAddress.setLabel("住址");
        oiv_idNo.setLabel("身份证号码");

        oiv_departureTime.setLabel("时间：");
        oiv_ticketPrice.setLabel("票价：");
        oiv_ticketPrice.setInputType(OcrInputView.INPUT_ONLY_NUMBER);
        // Whatever the model, the VAT, identity and train sections end hidden by the lines below;
        // initLocalData or the 2125 message shows a section later.
        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            ll_vat.setVisibility(View.VISIBLE);
            ll_idcard.setVisibility(View.GONE);
            ll_train.setVisibility(View.GONE);
        } else {
            ll_vat.setVisibility(View.GONE);
            ll_idcard.setVisibility(View.GONE);
            ll_train.setVisibility(View.GONE);
        }
        tv_save.setEnabled(true);
        btn_back.setEnabled(false);

        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            tv_mustinput_date.setVisibility(View.VISIBLE);
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {//身份证类型
            tv_checkvat.setVisibility(View.GONE);// 身份证类移除是否验票
        }
        // These calls override the visibility chosen above, so the sections always start hidden.
        ll_idcard.setVisibility(View.GONE);
        ll_vat.setVisibility(View.GONE);
        // The detail title's right action adds a row; true enables it, and changeUIIfCheckSuccess
        // sets it again with false.
        otv_detail.setOnRightListener(new OcrTitleView.OnRightListener() {
            @Override
            public void onRightListener() {
                addDetail();

            }
        }, true);
        otv_detail.setTitle("明细      （长按'货物名称'可以删除明细行）");

    }

    private void addDetail() {
        if (customDialogBuilder == null) {
            customDialogBuilder = new CustomDialogBuilder(this, R.style.dialog_untran);
        }

        customDialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);

        customDialogBuilder.setDialogTitle("是否确定添加新的明细行？");

        customDialogBuilder.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailShuE == null)
                    mDetailShuE = new ArrayList<>();

                if (mDetailJinE == null)
                    mDetailJinE = new ArrayList<>();

                if (mDetailShuiLV == null)
                    mDetailShuiLV = new ArrayList<>();

                if (mDetailAdapter == null) {

                    mDetailAdapter = new DetailMingXiAdapter(OcrShowActivity
                            .this, mDetailJinE, mDetailShuE, mDetailShuiLV, mListGoods);
                    lv_etail.setAdapter(mDetailAdapter);
                }

                // The amount list's size decides the new line_no, so the three columns must have
                // the same length for the numbers to match.
                LinesBean jine = new LinesBean();
                jine.line_no = mDetailJinE.size();
                jine.setSn_Inner(14);
                jine.setContent(" ");
                mDetailJinE.add(jine);

                LinesBean shue = new LinesBean();
                shue.line_no = mDetailShuE.size();
                shue.setSn_Inner(16);
                mDetailShuE.add(shue);
                shue.setContent(" ");

                LinesBean shuilv = new LinesBean();
                shuilv.line_no = mDetailShuiLV.size();
                shuilv.setSn_Inner(15);
                shuilv.setContent(" ");
                mDetailShuiLV.add(shuilv);

                mDetailAdapter.refresh(mDetailJinE.size());
                setListViewHeightBasedOnChildren(lv_etail);
                sv_info.fullScroll(View.FOCUS_DOWN);
                customDialogBuilder.dismiss();

            }
        });
        customDialogBuilder.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogBuilder.dismiss();
            }
        });

        customDialogBuilder.show();


    }

//默认为1，可用内存充足时为2

    private void deleteDetail(final int pos, final boolean isFirst) {
        // Deletes row pos from all four lists so the columns stay aligned; isFirst also hides the
        // top goods field. The buttons are set right after show(), before any tap, and the change
        // is recorded in preferences under "isChanged".
        CustomDialogBuilder builder = new CustomDialogBuilder(this, R.style.dialog_untran);
        builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
        builder.setDialogTitle("确定删除当前货物明细？");
        builder.show();
        builder.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirst) {
                    oiv_goodsName.setVisibility(View.GONE);
                    mDetailAdapter.setShowFirst(true);
                }
                mDetailShuiLV.remove(pos);
                mDetailJinE.remove(pos);
                mDetailShuE.remove(pos);
                mListGoods.remove(pos);
                Log.d(TAG, "onClick: pos" + pos);
                int size = mDetailJinE.size();
                mDetailAdapter.refresh(size);
                setListViewHeightBasedOnChildren(lv_etail);
                builder.dismiss();
                SPUtils.put(getApplicationContext(),"isChanged","isChanged",true);
            }
        });
        builder.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * A company with the same name already stored asks first; otherwise the name and tax number
     * are stored at once.
     */
    private void addOcrToTaxHelper(final String companyName, final String taxNo) {
        List<CompanyInfo> list = infoDao.queryCompanyInfoByName(companyName);
        if (list.size() > 0) {
            askIfCreate(companyName, taxNo);
        } else {
            addTax(companyName, taxNo);
        }
    }

    /**
     * Only the add button gets a listener here; it stores the pair like the direct path.
     */
    private void askIfCreate(final String companyName, final String taxNo) {
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
        loadDialog.setDialogTitle("该发票已经存在，是否添加？");
        loadDialog.setRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTax(companyName, taxNo);
            }
        });
        loadDialog.show();
    }

    /**
     * Stores the pair and shows a button-less success dialog that handler closes after 1000 ms.
     */
    private void addTax(String companyName, String taxNo) {
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.setCompanyName(companyName);
        companyInfo.setCompanyTaxNo(taxNo);
        infoDao.add(companyInfo);
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
        loadDialog.setDialogTitle("添加成功");
        loadDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Recycles the bitmaps this activity made, drops pending messages and delayed runnables on
        // handler so a late resetOcrInfo cannot touch destroyed views, and unregisters from
        // EventBus as onCreate registered.
        LogUtil.i(TAG, "ondestory");
        super.onDestroy();
        if (mutableBitmap != null)
            mutableBitmap.recycle();
        if (infoBmp != null)
            infoBmp.recycle();
        if (tempBmp != null)
            tempBmp.recycle();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses the file, loads database context, builds adapters and the banner, then either shows
     * the OCR JSON passed in "OCRINFO" or starts the upload through ocrHttp. An entry after index
     * 0 whose five sections are all empty discards the passed JSON and uploads again.
     */
    private void initData() {
        Intent intent = getIntent();
        uri = intent.getData();// 得到uri，后面就是将uri转化成file的过程。
        action = intent.getDataString();
        System.out.println("  微信文件 file_path  " + uri + "    " + action);
        infoDao = new CompanyInfoDao(this);
        IsProcess = getIntent().getBooleanExtra("isprocess", false);
        // A shared content URI is turned into a readable file path; Android Q and later use the
        // API-Q helper, older versions the chooser helper.
        if (uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//外部跳转逻辑

                localpath = FileChooseUtil.uriToFileApiQ(getApplicationContext(), uri);
            } else {
                localpath = FileChooseUtil.getInstance(getApplicationContext()).getChooseFileResultPath(uri);
            }
            System.out.println("  微信文件 file_path  " + localpath);

        } else {
            localpath = getIntent().getStringExtra("localpath");
        }
        // "dir" indexes the user's folder list and must be in range; it picks the folder saveData
        // files new rows under.
        int tmppos = getIntent().getIntExtra("dir", 0);
        ocrinfo = getIntent().getStringExtra("OCRINFO");
        imageid = getIntent().getIntExtra("imageid", 0);
        // An empty extra leaves frompage null; an unknown name is caught and also gives null.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("frompage"))){
            try {
                frompage = OcrShowFromEnum.valueOf(getIntent().getStringExtra("frompage"));
            } catch (IllegalArgumentException e) {
                frompage = null;
            }
        }
        poolImageDao = new PoolImageDao(this);
        myPoolImage = poolImageDao.get(imageid);// 从数据库获取图片信息
        poolDirDao = new PoolDirDao(this);
        dirList = poolDirDao.getListUser();// 用户自己创建的图书库
        currentPoolDir = dirList.get(tmppos);//当前选中的pooldir
        initErrorCodeList();
        // 可用内存充足时提高系数
        if (getAvailableMemory() > 380) {
            // The higher scale is used when free memory is above 380 MB, as reported in whole MB
            // by getAvailableMemory.
            vatRate = 2;
        }

        imagedatas = new ArrayList<>();
        // All section adapters share myHa so their edits land in the current entry; the home
        // adapter gets the list field as it is now and is refreshed through setList later.
        listKeyAdapter = new ListKeyAdapter(getApplicationContext(), keylist, myHa);
        listBuyAdapter = new ListBuyAdapter(getApplicationContext(), buylist, myHa);
        listSellAdapter = new ListSellAdapter(getApplicationContext(), selllist, myHa);
        listdeailsAdapter = new ListdeailsAdapter(getApplicationContext(), deailslist, myHa);
        listOthersAdapter = new ListOthersAdapter(getApplicationContext(), otherslist, myHa);
        listHomeAdapter = new ListHomeAdapter(getApplicationContext(), fapiaodatalists, myHa);
        homeListView.setAdapter(listHomeAdapter);
        // Overview row n is banner page n + 1, because page 0 is the overview itself; the rest
        // mirrors onPageSelected.
        homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBanner.getViewPager().setCurrentItem(position + 1);
                int newposition = position + 1;
                FapiaoKeyBean.DataBean itemBean = fapiaodatalists.get(newposition);
                check_state = itemBean.getCheck_state();//获取选中状态
                if (fapiaodatalists.size() > 1) {
                    if (newposition == 0) {
                        iv_checked.setVisibility(View.GONE);
                        ll_home.setVisibility(View.VISIBLE);
                        ll_fp.setVisibility(View.GONE);
                        listHomeAdapter.setList(fapiaodatalists);
                    } else {
                        ChageChayanUI();
                        ll_home.setVisibility(View.GONE);
                        ll_fp.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChageChayanUI();
                    ll_home.setVisibility(View.GONE);
                    ll_fp.setVisibility(View.VISIBLE);
                }
                if (newposition != 0) {
                    keylist = itemBean.getKeyMessage();
                    if (keylist == null) {
                        ll_key.setVisibility(View.GONE);
                    } else {
                        ll_key.setVisibility(View.VISIBLE);
                        listKeyAdapter.setList(keylist, itemBean.getCheckState());
                    }

                    buylist = itemBean.getBuyerMessage();
                    if (buylist == null) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        listBuyAdapter.setList(buylist, itemBean.getCheckState());
                    }

                    selllist = itemBean.getSellerMessage();
                    if (selllist == null) {
                        ll_sell.setVisibility(View.GONE);
                    } else {
                        ll_sell.setVisibility(View.VISIBLE);
                        listSellAdapter.setList(selllist, itemBean.getCheckState());
                    }
                    otherslist = itemBean.getOtherMessage();
                    if (otherslist == null) {
                        ll_others.setVisibility(View.GONE);
                    } else {
                        ll_others.setVisibility(View.VISIBLE);
                        listOthersAdapter.setList(otherslist, itemBean.getCheckState());
                    }

                    deailslist = itemBean.getDetailsMessage();
                    if (deailslist == null || deailslist.size() == 0) {
                        ll_details.setVisibility(View.GONE);
                    } else {
                        ll_details.setVisibility(View.VISIBLE);
                        listdeailsAdapter.setList(deailslist, itemBean.getCheckState());
                    }
                }
            }

        });
        keylistView.setAdapter(listKeyAdapter);
        buylistView.setAdapter(listBuyAdapter);
        selllistView.setAdapter(listSellAdapter);
        detailslistView.setAdapter(listdeailsAdapter);
        otherslistView.setAdapter(listOthersAdapter);
        initMbanner();
        // The passed JSON is parsed once with Gson; getData must be non-null for the loops below.
        if (ocrinfo != null && !ocrinfo.isEmpty()) {
            Gson gson = new Gson();
            fapiaoBean = gson.fromJson(ocrinfo.trim(), FapiaoKeyBean.class);
            fapiaodatalists = fapiaoBean.getData();
            //跳过第一页，如果发票页有空数据，功能全部不做，直接调接口
            for (int i = 0; i < fapiaodatalists.size(); i++) {
                FapiaoKeyBean.DataBean tempbean = fapiaoBean.getData().get(i);
                dataBean = tempbean;
                if (i != 0) {
                    //如果数据全为空，直接调接口，跳出整个循环
                    if (dataBean != null) {
                        if (dataBean.getBuyerMessage() == null || dataBean.getBuyerMessage().isEmpty()) {
                            if (dataBean.getKeyMessage() == null || dataBean.getKeyMessage().isEmpty()) {
                                if (dataBean.getDetailsMessage() == null || dataBean.getDetailsMessage().isEmpty()) {
                                    if (dataBean.getSellerMessage() == null || dataBean.getSellerMessage().isEmpty()) {
                                        if (dataBean.getOtherMessage() == null || dataBean.getOtherMessage().isEmpty()) {
                                            ocrHttp();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            imagedatas.clear();
            rl_showinfo.setVisibility(View.GONE);
            ll_ocrshow.setVisibility(View.VISIBLE);
            //轮播的循环
            for (int f = 0; f < fapiaodatalists.size(); f++) {
                dataBean = fapiaoBean.getData().get(f);
                BannerBean imagedata = new BannerBean();
                List<String> files = dataBean.getFilePath();
                LogUtil.d("URL_ZENRERIX", "获取多票种文件路径：" + f+"  :"+files);
                // Several file paths become one comma-joined URL string; loadBanner uses only the
                // first part.
                if (files.size() > 1) {
                    String sendid = "";
                    for (int h = 0; h < files.size(); h++) {
                        sendid += files.get(h) + ",";
                    }
                    imagedata.setImageUrl(sendid);
                } else if (files.size() == 1) {
                    imagedata.setImageUrl(files.get(0));
                } else {
                    //没有文件路径时按文件类型显示占位图
                    String localfilepath = (myPoolImage != null) ? myPoolImage.getThumPath() : localpath;
                    // The placeholder type comes from the file name of the stored thumbnail or of
                    // localpath; anything that is not pdf or ofd gets the xml placeholder.
                    String filePathName = localfilepath.substring(localfilepath.lastIndexOf("/") + 1);
                    if (filePathName.contains(".pdf")) {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_pdf", "mipmap"));
                    } else if (filePathName.contains(".ofd")) {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_ofd", "mipmap"));
                    } else if (filePathName.contains(".xml")) {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_xml", "mipmap"));
                    } else {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_xml", "mipmap"));
                    }

                }
                imagedatas.add(imagedata);

            }
            // The data is set before the adapter so the loader finds the items.
            mBanner.setData(imagedatas, null);
            mBanner.setmAdapter(mAdapter);
            // With several entries the overview opens, but dataBean points at entry 1 so check
            // actions and the section lists use the first real invoice.
            if (imagedatas.size() > 1) {
                dataBean = fapiaoBean.getData().get(1);
                check_state = dataBean.getCheck_state();//获取选中状态
                iv_checked.setVisibility(View.GONE);
                ll_home.setVisibility(View.VISIBLE);
                ll_fp.setVisibility(View.GONE);
                listHomeAdapter.setList(fapiaodatalists);
            } else {
                dataBean = fapiaoBean.getData().get(0);
                check_state = dataBean.getCheck_state();//获取选中状态
                ChageChayanUI();
                ll_home.setVisibility(View.GONE);
                ll_fp.setVisibility(View.VISIBLE);

            }
            keylist = dataBean.getKeyMessage();
            buylist = dataBean.getBuyerMessage();
            selllist = dataBean.getSellerMessage();
            otherslist = dataBean.getOtherMessage();
            deailslist = dataBean.getDetailsMessage();
            // A null key list stops here, leaving the section lists unbound.
            if (keylist == null) {
                return;
            }
            //只有一张时列表倒序
            if (imagedatas.size() == 1) {
                if (keylist != null) {
                    Collections.reverse(keylist);
                }
                if (buylist != null) {
                    Collections.reverse(buylist);
                }
                if (selllist != null) {
                    Collections.reverse(selllist);
                }
                if (otherslist != null) {
                    Collections.reverse(otherslist);
                }
                if (deailslist != null) {
                    Collections.reverse(deailslist);
                }
            }
            if (keylist == null) {
                ll_key.setVisibility(View.GONE);
            } else {
                ll_key.setVisibility(View.VISIBLE);
                listKeyAdapter.setList(keylist, dataBean.getCheckState());
                // File and OCR ids are taken now because the check button sends them; ShenQingYZM
                // re-reads the key values itself.
                mFileId = dataBean.getFileId();
                mOcrId = dataBean.getOcrId();
                getKeys();
            }

            if (buylist == null) {
                ll_buy.setVisibility(View.GONE);
            } else {
                ll_buy.setVisibility(View.VISIBLE);
                listBuyAdapter.setList(buylist, dataBean.getCheckState());
            }

            if (selllist == null) {
                ll_sell.setVisibility(View.GONE);
            } else {
                ll_sell.setVisibility(View.VISIBLE);
                listSellAdapter.setList(selllist, dataBean.getCheckState());
            }

            if (otherslist == null) {
                ll_others.setVisibility(View.GONE);
            } else {
                ll_others.setVisibility(View.VISIBLE);
                listOthersAdapter.setList(otherslist, dataBean.getCheckState());
            }

            if (deailslist == null || deailslist.size() == 0) {
                ll_details.setVisibility(View.GONE);
            } else {
                ll_details.setVisibility(View.VISIBLE);
                listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
            }
        } else {
            ocrHttp();
        }
    }

    /**
     * Prepares one local file and its bytes, then uploads. Without a path the camera data is
     * written to a new millisecond-named jpg; an image file is reopened and re-encoded at quality
     * 100 into the files directory; other types are copied there and shown by type icon. An
     * unreadable image ends the screen.
     */
    private void ocrHttp(){
        if (localpath==null){
            originalData = app.getOriginalData();
            Bimp.byteArrayToBmp(originalData);
            File file = new File(getFilesDir(), System.currentTimeMillis()+".jpg");
            localpath=file.getAbsolutePath();
            firstfileName=localpath.substring(localpath.lastIndexOf("/") + 1);
            firstfileName=System.currentTimeMillis()+"_"+firstfileName;
            FileUtils.saveByteArray(originalData,localpath);
        }else {//处理传过来的文件
            // The extension is tested with contains on the name, so "a.jpg.pdf" would take the
            // image branch.
            originalData = FileUtils.getByteArrayByPath(localpath);
            LogUtil.d("URL_ZENRERIX", "获取url_localpath：" + localpath);
            String name = localpath.substring(localpath.lastIndexOf("/") + 1);//文件名称
            firstfileName=localpath.substring(localpath.lastIndexOf("/") + 1);
            firstfileName=System.currentTimeMillis()+"_"+firstfileName;
            if (name.contains(".img") ||name.contains(".png") ||name.contains(".jpg")
                    ||name.contains(".tiff")||name.contains(".raw")||name.contains(".bmp")
                    ||name.contains(".psd")) {
                rl_showinfo.setVisibility(View.GONE);
                ll_ocrshow.setVisibility(View.VISIBLE);

                Bitmap orbitmap= ImageUtil.openImage(localpath);
                if (orbitmap!=null) {
                    originalData = Bimp.bmpToByteArray(orbitmap, 100);
                    File file = new File(getFilesDir(), System.currentTimeMillis()+"_"+name);
                    localpath = file.getAbsolutePath();
                    FileUtils.saveByteArray(originalData,localpath);
                }else {
                    ToastUtil.showShort(this,"系统异常，请稍后再试");
                    finish();
                    return;
                }
            }else  if (name.contains(".pdf")){
                iv_showfile.setImageResource(R.mipmap.banner_pdf);
                copyfile(name);
            }else  if (name.contains(".ofd")){
                iv_showfile.setImageResource(R.mipmap.banner_ofd);
                copyfile(name);
            }else  if (name.contains(".txt")){
                iv_showfile.setImageResource(R.mipmap.banner_txt);
                copyfile(name);
            }else  if (name.contains(".xml")){
                iv_showfile.setImageResource(R.mipmap.banner_xml);
                copyfile(name);
            }else  if (name.contains(".zip")){
                iv_showfile.setImageResource(R.mipmap.banner_zip);
                copyfile(name);
            }else {
                copyfile(name);
            }

        }
        // Runs on the calling thread; upImage queues its requests and returns.
        upImage();
    }

    /**
     * Shows the file-icon view instead of the result view and copies the file into the files
     * directory; localpath moves to the copy only if the copy succeeded.
     */
    private void copyfile(String name){
        rl_showinfo.setVisibility(View.VISIBLE);
        ll_ocrshow.setVisibility(View.GONE);

        File file = new File(getFilesDir(), System.currentTimeMillis()+"_"+name);
        if(FileUtils.copyFile(localpath, file.getAbsolutePath())){
            localpath = file.getAbsolutePath();
        };
    }

    /**
     * Reads the check inputs from the current key list by Chinese label (发票代码 code, 发票号码 number,
     * 开票日期 date, 合计金额 total, 价税合计 total with tax, 金额 amount, 校验码 check code). A later row with the
     * same label overwrites; keylist must be non-null, and fields with no matching row keep their
     * old value.
     */
    private void getKeys(){
        for (int i=0;i<keylist.size();i++){
            if (keylist.get(i).getElementCn().equals("发票代码")){
                mFpdm=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("发票号码")){
                mFphm=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("开票日期")){
                mKprq=keylist.get(i).getVvalue();
            }
            // The three amount labels are tested as one else-if chain per row, so one row sets at
            // most one of the amount fields.
            if (keylist.get(i).getElementCn().equals("合计金额")){
                mHjje=keylist.get(i).getVvalue();
            }else if (keylist.get(i).getElementCn().equals("价税合计")){
                mJshj=keylist.get(i).getVvalue();
            }else  if (keylist.get(i).getElementCn().equals("金额")){
                mje=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("校验码")){
                mJym=keylist.get(i).getVvalue();
            }
        }

    }

    /**
     * Rotates about the bitmap centre; returns null when there is not enough memory for the new
     * bitmap.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
            return bm1;

        } catch (OutOfMemoryError ex) {
        }
        return null;

    }

    /**
     * Concatenates two arrays, bt1 first then bt2, so lengths 3 and 2 give 5 bytes; neither may be
     * null.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * Uploads localpath in 50 MB chunks, one multipart POST each, and on a successful response
     * starts image processing or OCR. The identifier is the MD5 of a Base64 form: the file bytes
     * for pdf, ofd, xml and unknown types, a 1/8-sampled decode for images. Token, tenant, batch
     * id and flag come from shared preferences.
     */
    private void upImage(){
        mZenrerix = SharedPreferencesUtils.getStringDate(MyConstant.MY_ZENRERIX);
        Batchid = SharedPreferencesUtils.getStringDate(MyConstant.MY_BATCHID);
        MyToken = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        myFlag = SharedPreferencesUtils.getStringDate(MyConstant.MY_FLAG);

        showLoadDialog("正在ocr，请稍候");

        //构造Request->Call
//设置参数,建立请求
        String urllll=MyConstant.MYIP+"/tims-public-cloud/scan/upload";

        long l;
        String md5String="";
        BitmapFactory.Options options = new BitmapFactory.Options();
//降采样，压缩图片
        options.inSampleSize = 8;
        String name = localpath.substring(localpath.lastIndexOf("/") + 1);//文件名称
        if (name.contains(".pdf") ||name.contains(".ofd") ||name.contains(".xml")) {
        byte[] b22 = FileUtils.getByteArrayByPath(localpath);
        l = b22.length;
        String profile =
                FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(localpath));
        md5String=MD5Utils.getMD5String(profile);
        }else
        if (name.contains(".img") ||name.contains(".png") ||name.contains(".jpg")
        ||name.contains(".tiff")||name.contains(".raw")||name.contains(".bmp")
        ||name.contains(".psd")) {
            // Images need originalData; without it the dialog closes, a toast asks to capture
            // again, and nothing is sent.
            if (originalData == null || originalData.length == 0) {
                loadDialog.dismiss();
                Toast.makeText(this, "采集失败图像，请重新采集", Toast.LENGTH_SHORT).show();
                return;
            }
            l = originalData.length;
            //创建Bitmap
            originalBitmap = BitmapFactory.decodeByteArray(originalData, 0, originalData.length,options);
            // The sampled bitmap only feeds the identifier; the upload itself sends originalData.
            String profile =
                    Bimp.bitmapToBase64(originalBitmap);
            md5String=MD5Utils.getMD5String(profile);
        }else {
            byte[] b22 = FileUtils.getByteArrayByPath(localpath);
            l = b22.length;
            String profile =
                    FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(localpath));
            md5String=MD5Utils.getMD5String(profile);
        }

        // 按50MB分片上传
        long b = 50*1024*1024;
        // Chunk count is the size divided by 50 MB, rounded up: 120 MB gives l1 = 2, l2 = 20 MB
        // and l3 = 3, while exactly 100 MB gives 2.
        long l2 = l % b;
        long l1 = l / b;

        long l3 = l2 == 0 ? l1 : l1 + 1;

        // endi is the index of the last chunk, which carries the remainder.
        long endi=l3-1;
        for ( long i = 0; i < l3; i++) {

            byte[] data1;
            int start;
            try {
                // Each chunk waits 600 ms on the calling thread before it is built.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            byte[] data = new byte[(int) b];
            // The last chunk copies from start to the end of the data and sets b to that length,
            // which is also sent as chunkSize: for 120 MB, start 104857600 and b 20971520. A
            // single-chunk file also takes this branch with start 0.
            if (i==endi){
                start=(int) b*(int) i;
                // 最后一片只包含剩余的字节
                b = l - start;
                data1 = new byte[(int) b];
                int ii=0;
                for (int i2 = start; i2 <l;i2++){

                    data1[ii] = originalData[i2];
                    ii++;
                }
                data=data1;
            }else {
                // Earlier chunks copy exactly b bytes starting at b * i.
                if (i==0){
                    for (int ii = 0; ii < b; ii++){
                        data[ii] = originalData[ii];
                    }
                    start=0;
                }else {
                    start=(int) b*(int) i;
                    int ii=0;
                    for (int i2 = start; i2 <((i+ 1)*b);i2++){

                        data[ii] = originalData[i2];
                        ii++;
                    }

                }

            }
            String versionCode = AppUtils.getVersion(getApplicationContext());
            LogUtil.d("URL_ZENRERIX", "获取分片起始位："+start+" 分片号 : "+ i+"  l分片长度 "+l3+
                    "  分片大小 "+b+"  文件大小  "+ l+"  data " +data.length
                    +" md5String  "+ md5String+"   ");
             String filename =localpath.substring(localpath.lastIndexOf("/") + 1);//文件名称
            // chunkNumber is 1-based and totalChunks is l3; file_id and busiSerialNo get a fresh
            // UUID per chunk, while identifier, filename and totalSize are the same for all
            // chunks.
            MultipartBody requestBody1 = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("chunkNumber",""+(1+ i))
                    .addFormDataPart("chunkSize",""+b)
                    .addFormDataPart("currentChunkSize",""+b)
                    .addFormDataPart("totalSize",""+l)
                    .addFormDataPart("identifier", md5String)
                    .addFormDataPart("filename", filename)
                    .addFormDataPart("totalChunks",""+l3)

                    .addFormDataPart("file_name", filename)
                    .addFormDataPart("file_id", UUid.getUuuid())
                    .addFormDataPart("busiSerialNo", "ANDROID_"+UUid.getUuuid())
                    .addFormDataPart("systemFlag", "01")
                    .addFormDataPart("upload_batch_id", Batchid)
                    .addFormDataPart("zenrerix", mZenrerix)
                    .addFormDataPart("device_type", "5")
                    .addFormDataPart("os_info", "Android")
                    .addFormDataPart("client_server_version", versionCode)
                    .addFormDataPart("file", filename, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),data))
                    .build();

            // Every request carries the stored token as Authorization and the tenant id.
            Request request = new Request.Builder()
                    .url(urllll)
                    .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                   .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                    .post(requestBody1)
                    .build();

            //构造OkHttpClient
           OkHttpClient   client=new OkHttpClient.Builder()
                    .connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(new LoggerInterceptor(null))
                    .build();

            // A new client per chunk with 60 s connect and read timeouts; calls are queued, so
            // chunks may be sent in parallel.
            Call call = client.newCall(request);
             // Each chunk's response is handled on an OkHttp thread; any response carrying a
             // file_id can start the OCR chain.
             call.enqueue(new okhttp3.Callback() {
                 @Override
                 public void onFailure( Call call,  IOException e) {
                        uploadFail(e.getMessage());
                 }

                 @Override
                 public void onResponse(Call call, final Response response) throws IOException {
                     String responseData = "";
                     try {
                         if (response.equals("") || response.equals(null)) {
                             uploadFail("");
                             return;
                         }
                         responseData = response.body().toString();
                         LogUtil.e("/tims-public-cloud/scan/upload----" + responseData);

                         // The body is read once as text and parsed with fastjson.
                         String returnTicket = response.body().string();
                         com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(returnTicket);
                         String code = jsonObject.getString("code");
                         String msg = jsonObject.getString("msg");
                         if (code.equals("200")) {
                             String resultJson = jsonObject.getString("data");
                             // Only a 200 response whose data mentions file_id continues; others
                             // with code 200 are skipped and the wait dialog stays.
                             if (resultJson.contains("file_id")) {
                                 com.alibaba.fastjson.JSONObject jsonObjectresul = com.alibaba.fastjson.JSONObject.parseObject(resultJson);
                                 String file_id = jsonObjectresul.getString("file_id");
                                 String file_name = jsonObjectresul.getString("file_name");
                                 ssfilename=file_name;
                                 String is_support_imageDeal = jsonObjectresul.getString("is_support_imageDeal");
                                 LogUtil.d("URL_ZENRERIX", "获取分片上传：file_name:  "+file_name);
                                 // Processing needs is_support_imageDeal "1": pdf, ofd, xml or sml
                                 // names go straight to OCR, local image names go through
                                 // editImage first, and anything else counts as a failure.
                                 if (is_support_imageDeal.equals("1")) {
                                     if (file_name.contains("pdf")  ||file_name.contains("ofd")  ||file_name.contains("xml") ||file_name.contains("sml")) {
                                         OCRImage(file_id,file_name);
                                     }else
                                     if (name.contains(".img") ||name.contains(".png") ||name.contains(".jpg")
                                             ||name.contains(".tiff")||name.contains(".raw")||name.contains(".bmp")
                                             ||name.contains(".psd")) {
                                             editImage(file_id, file_name);
                                     }else {
                                         if (!com.peltavan.imagepool.utils.StringUtils.isEmpty(msg)) {
                                             uploadFail(msg);
                                         } else {
                                             uploadFail("");
                                         }
                                     }
                                 } else {
                                     if (!com.peltavan.imagepool.utils.StringUtils.isEmpty(msg)) {
                                         uploadFail(msg);
                                     } else {
                                         uploadFail("");
                                     }
                                 }
                             }

                         } else {
                             if (!com.peltavan.imagepool.utils.StringUtils.isEmpty(msg)) {
                                 uploadFail(msg);
                             } else {
                                 uploadFail("");
                             }
                         }


                     } catch (IOException e) {
                         e.printStackTrace();
                         uploadFail(e.getMessage());
                     }
                 }
             });

        }


    }

    /**
     * Runs on the main thread, closes the dialog, shows the message and finishes the activity, so
     * any upload failure leaves the screen.
     */
    private void uploadFail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
                LogUtil.e( "TAGGG=="+message);
                Toast.makeText(OcrShowActivity.this, "上传失败:"+message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Status "1" or "4" shows the checked badge; anything else hides it, and a null status leaves
     * it as it was.
     */
    private void ChageChayanUI() {
        if (check_state != null) {
            String checkstate = check_state;
            if (checkstate.equals("1") || check_state.equals("4")) {
                iv_checked.setVisibility(View.VISIBLE);
            } else {
                iv_checked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the banner to a 4:3 box from the screen width, dividing first, so width 1081 gives
     * (1081 / 4) * 3 = 810, and installs the image loader and the page listener.
     */
    private void initMbanner() {
        //设置轮播图高度及适配器
        int screenWidth = AppUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.height = (screenWidth / 4) * 3;
        mBanner.setLayoutParams(layoutParams);

        mAdapter = new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView viewById = (ImageView) view;
                // Loads only the first URL of a comma-joined entry, centred without cropping.
                String url = imagedatas.get(position).getImageUrl();
                String[] urls = url.split(",");
                //设置ImageView的缩放方式为FIT_CENTER（位于中心）

                viewById.setScaleType(ImageView.ScaleType.FIT_CENTER);

                Glide.with(OcrShowActivity.this).load(urls[0]).into(viewById);


            }
        };
        mBanner.setmAdapter(mAdapter);
        //监听事件
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("URL_ZENRERIX", "获取滑动position：" + position);
                MySelectPosition = position;
                //获取当前选中的发票信息
                dataBean = fapiaodatalists.get(position);
                //获取查验状态
                check_state = dataBean.getCheck_state();
                // A single entry has no overview page, so position 0 shows its details.
                if (fapiaodatalists.size() > 1) {
                    if (position == 0) {

                        //当position==0时，表明当前选中的是列表形式页面
                        iv_checked.setVisibility(View.GONE);
                        ll_home.setVisibility(View.VISIBLE);
                        ll_fp.setVisibility(View.GONE);
                        listHomeAdapter.setList(fapiaodatalists);
                    } else {
                        ChageChayanUI();
                        ll_home.setVisibility(View.GONE);
                        ll_fp.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChageChayanUI();
                    ll_home.setVisibility(View.GONE);
                    ll_fp.setVisibility(View.VISIBLE);
                }


                if (position != 0) {
                    //开始赋值数据
                    keylist = dataBean.getKeyMessage();

                    if (keylist == null) {
                        //不显示
                        ll_key.setVisibility(View.GONE);
                    } else {
                        ll_key.setVisibility(View.VISIBLE);
                        listKeyAdapter.setList(keylist, dataBean.getCheckState());
                        // The ids and key values follow the page, so a check targets the invoice
                        // on screen.
                        mFileId = dataBean.getFileId();
                        mOcrId = dataBean.getOcrId();
                        getKeys();
                    }
                    buylist = dataBean.getBuyerMessage();
                    if (buylist == null) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        listBuyAdapter.setList(buylist, dataBean.getCheckState());
                    }
                    selllist = dataBean.getSellerMessage();
                    if (selllist == null) {
                        ll_sell.setVisibility(View.GONE);
                    } else {
                        ll_sell.setVisibility(View.VISIBLE);
                        listSellAdapter.setList(selllist, dataBean.getCheckState());
                    }
                    otherslist = dataBean.getOtherMessage();
                    if (otherslist == null) {
                        ll_others.setVisibility(View.GONE);
                    } else {
                        ll_others.setVisibility(View.VISIBLE);
                        listOthersAdapter.setList(otherslist, dataBean.getCheckState());
                    }
                    deailslist = dataBean.getDetailsMessage();
                    if (deailslist == null || deailslist.size() == 0) {
                        ll_details.setVisibility(View.GONE);
                    } else {
                        ll_details.setVisibility(View.VISIBLE);
                        listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }


    /**
     * Writes the result locally and leaves. Coming from ROTATE or COLLECTPHOTO with an existing
     * row, only its ocrinfo changes; otherwise, when localpath is set, a new row is filled from
     * the upload name, EXIF data and Myocrinfo. Called from update callbacks too, so UI work is
     * posted.
     */
    private void saveData() {
        LogUtil.e("ocrshowactivity---localpath===" + localpath);
        try {
            if (frompage != null && (frompage == OcrShowFromEnum.ROTATE || frompage == OcrShowFromEnum.COLLECTPHOTO) && myPoolImage != null) {
                //更新已有图片的识别信息
                myPoolImage.setOcrinfo(Myocrinfo);

                poolImageDao.updateImage(myPoolImage);


            } else {
                if (localpath != null) {
                    //从本地选择图片进入
                    int id = localpath.lastIndexOf("/");

                    String substring = localpath.substring(id + 1);

                    //判断是否为pdf、ofd、xml文件
                    if (firstfileName != null) {
                        // PicType 110, 120 or 130 for pdf, ofd or xml names and 0 otherwise; a
                        // null firstfileName also gives 0.
                        if (firstfileName.contains("pdf")) {
                            tempImage1.setPicType(110);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        } else if (firstfileName.contains("ofd")) {
                            tempImage1.setPicType(120);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        } else if (firstfileName.contains("xml")) {
                            tempImage1.setPicType(130);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        } else {
                            //不是三个种类中的
                            Bimp.rotaingImageView(270, ImageUtil.openImage(localpath));
                            tempImage1.setPicType(0);
                            app.setLastBmp(originalBitmap);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        }
                    } else {
                        Bimp.rotaingImageView(270, ImageUtil.openImage(localpath));
                        tempImage1.setPicType(0);
                        app.setLastBmp(originalBitmap);
                        tempImage1.setThumPath(localpath);
                        tempImage1.setPicPath(mlocalpath);
                    }
                    // The folder is the one picked by the "dir" extra; name and title are the
                    // server file name.
                    tempImage1.setPoolDir(currentPoolDir);
                    tempImage1.setName(ssfilename);
                    tempImage1.setDate(new Date());
                    tempImage1.setChecked(false);
                    tempImage1.setImgType(0);
                    //使用文件名作为标题
                    tempImage1.setImageTitle(ssfilename);
                    tempImage1.setUpload(true);
                    String formattedDate = TimeUtil.getExifTime(new Date());
                    tempImage1.setImageShootTime(formattedDate);
                    tempImage1.setImageDpi("200");
                    tempImage1.setImageLatitude(exifInfo.getImageLatitude());
                    tempImage1.setImageLongitude(exifInfo.getImageLongitude());
                    tempImage1.setImageLocation(exifInfo.getImageLocation() == null ? " " : exifInfo.getImageLocation());
                    tempImage1.setImageMachine(exifInfo.getImageMachine());
                    tempImage1.setOcrinfo(Myocrinfo);
                    //执行添加操作
                    poolImageDao.add(tempImage1);

                    // The row is added, then updated, and also appended to the application's
                    // in-memory list of added images.
                    poolImageDao.updateImage(tempImage1);
                    //添加入内存
                    app.getAddImageList().add(tempImage1);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadDialog.dismiss();
                    Toast.makeText(OcrShowActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent("rotateFinish"));
                    // The caller gets the lines, detail rows, check flag and pattern as a String
                    // before the screen closes; subscribers get the "rotateFinish" event.
                    setResult(RESULT_OK, new Intent().putExtra(TAG_OCRRST, (Serializable) ocrLinesBeanList).putExtra("detail_list", detailList)
                            .putExtra(TAG_CHECKED, isChecked).putExtra(TAG_PATTERN, String.valueOf(pattern_sn)));
                    backClick();

                }
            });


        } catch (Exception e) {
            // Any failure while saving shows its message and still leaves the screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OcrShowActivity.this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    backClick();
                }
            });
        }


    }

    // FileId已知，取得截取的图像后的FileId，再得到识别信息。


    private void editImage(String fileid, String file_name) {
        //编辑图像
        Map<String, Object> map = new HashMap<>();
        //必须字段 fileId
        map.put("fileId", fileid);
        // Asks the image-processing service to process the uploaded file; on code 200 the returned
        // fileId, not the uploaded one, goes to OCRImage with the original file name. Failures
        // close the dialog and toast but keep the screen.
        String json = JSONObject.toJSONString(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/fileUpload/imageDeal")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                        //请求失败
                        Toast.makeText(OcrShowActivity.this, "获取图像失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.d("URL_ZENRERIX", "获取图像处理："+string);
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject.getString("code").equals("200")) {
                    String data = jsonObject.getString("data");
                    JSONObject jsonObject1 = JSONObject.parseObject(data);
                    String file_id = jsonObject1.getString("fileId");
                    OCRImage(file_id, file_name);
                } else {
                    final String msg = jsonObject.getString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                            Toast.makeText(OcrShowActivity.this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void OCRImage(String file_id, String file_name) {
        // Starts OCR for a file id with an empty sid; on code 200 the file_id in data goes to
        // getOCRinfo. A network failure switches back to the file view.
        Map<String, Object> map = new HashMap<>();
        //必须字段 fileId
        map.put("fileId", file_id);
        map.put("sid", "");
        String json = JSONObject.toJSONString(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/fileUpload/ocrAndFormatDeal")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this, "OCR识别失败,请检查网络：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        rl_showinfo.setVisibility(View.VISIBLE);
                        ll_ocrshow.setVisibility(View.GONE);
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                JSONObject jsonObject = JSONObject.parseObject(string);
                // Only a 200 code with a data key continues; other codes show the server message.
                if (jsonObject.getString("code").equals("200")) {
                    if (jsonObject.containsKey("data")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = JSONObject.parseObject(data);
                        String ocr_id = jsonObject1.getString("file_id");
                        getOCRinfo(ocr_id, file_name);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                } else {
                    final String msg = jsonObject.getString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                            Toast.makeText(OcrShowActivity.this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Loads the OCR result for fileId and rebuilds everything from it: Myocrinfo, myext, the entry
     * list and banner, the section lists and totals. Parsing runs on the OkHttp thread; views
     * change in one posted runnable, and a second posted runnable always closes the wait dialog.
     */
    private void getOCRinfo(String fileId, String ocrId) {

        Map<String, Object> map = new HashMap<>();
        map.put("fileId", fileId);
        String json = com.alibaba.fastjson.JSONObject.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/H5/file/getOcrInfoListByFileId")//请求url地址
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(requestBody)
                .build();
        //新建一个OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: "+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this, "获取OCR信息失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(responseData);
                String returnCode = jsonObject.getString("code");
                if (returnCode.equals("200")) {
                    Myocrinfo = responseData;
                    Gson gson = new Gson();
                    fapiaoBean = gson.fromJson(responseData.trim(), FapiaoKeyBean.class);
                    myext = fapiaoBean.getExt();
                    List<FapiaoKeyBean.DataBean> data = fapiaoBean.getData();
                    fapiaodatalists = data;
                    imagedatas.clear();
                    // Banner items are built for every entry with the same path rules as initData.
                    for (int i = 0; fapiaodatalists != null && i < fapiaodatalists.size(); i++) {
                        dataBean = data.get(i);
                        BannerBean bannerBean = new BannerBean();
                        List<String> filePathStrings = dataBean.getFilePath();
                        LogUtil.d("URL_ZENRERIX", "获取多票种文件路径：" + i + "  :" + filePathStrings);
                        if (filePathStrings.size() > 1) {
                            String filePathStr = "";
                            for (int j = 0; j < filePathStrings.size(); j++) {
                                String s = filePathStrings.get(j);
                                filePathStr = filePathStr + s + ",";
                            }
                            bannerBean.setImageUrl(filePathStr);
                        } else if (filePathStrings.size() == 1) {
                            bannerBean.setImageUrl(filePathStrings.get(0));
                        } else {
                            String mlocalPath = myPoolImage != null ? myPoolImage.getThumPath() : localpath;
                            String bannerStr = mlocalPath.substring(mlocalPath.lastIndexOf("/") + 1);
                            if (bannerStr.contains(".pdf")) {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_pdf", "mipmap"));
                            } else if (bannerStr.contains(".ofd")) {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_ofd", "mipmap"));
                            } else if (bannerStr.contains(".xml")) {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap"));
                            } else {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap"));
                            }
                        }
                        imagedatas.add(bannerBean);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No entries: only the dialog closes and the previous view stays.
                            if (data == null || data.size() == 0) {
                                loadDialog.dismiss();
                                return;
                            }
                            rl_showinfo.setVisibility(View.GONE);
                            ll_ocrshow.setVisibility(View.VISIBLE);

                            mBanner.setData(imagedatas, null);
                            mBanner.setmAdapter(mAdapter);

                            // Several entries open the overview with dataBean on entry 1; one
                            // entry opens its detail sections directly.
                            if (imagedatas.size() > 1) {
                                dataBean = data.get(1);
                                ll_home.setVisibility(View.VISIBLE);
                                ll_fp.setVisibility(View.GONE);
                                listHomeAdapter.setList(fapiaodatalists);
                            } else {
                                dataBean = data.get(0);
                                ll_home.setVisibility(View.GONE);
                                ll_fp.setVisibility(View.VISIBLE);
                            }

                            // A resource placeholder URL is stored as mlocalpath as is; a real
                            // image is downloaded and its local copy becomes mlocalpath, which
                            // saveData stores as PicPath.
                            if (imagedatas.get(0).getImageUrl().contains("android.resource")) {
                                mlocalpath = imagedatas.get(0).getImageUrl();
                            } else {
                                DowImage(imagedatas.get(0).getImageUrl());
                            }

                            keylist = dataBean.getKeyMessage();
                            buylist = dataBean.getBuyerMessage();
                            selllist = dataBean.getSellerMessage();
                            otherslist = dataBean.getOtherMessage();
                            deailslist = dataBean.getDetailsMessage();
                            // A null key list stops here, leaving the other sections as they were.
                            if (keylist == null) {
                                loadDialog.dismiss();
                                return;
                            }
                            mFileId = dataBean.getFileId();
                            mOcrId = dataBean.getOcrId();
                            getKeys();

                            // With a single entry each section list is reversed in place before
                            // display, as in the other load paths.
                            if (imagedatas.size() == 1) {
                                if (keylist != null) {
                                    Collections.reverse(keylist);
                                }
                                if (buylist != null) {
                                    Collections.reverse(buylist);
                                }
                                if (selllist != null) {
                                    Collections.reverse(selllist);
                                }
                                if (otherslist != null) {
                                    Collections.reverse(otherslist);
                                }
                                if (deailslist != null) {
                                    Collections.reverse(deailslist);
                                }
                            }


                            if (keylist == null) {
                                ll_key.setVisibility(View.GONE);
                            } else {
                                ll_key.setVisibility(View.VISIBLE);
                                listKeyAdapter.setList(keylist, dataBean.getCheckState());

                                // Totals are read from the fresh lists so myHa's later rescans
                                // start from server values.
                                for (int i = 0; i < keylist.size(); i++) {
                                    String s = keylist.get(i).getElementCn();
                                    if (s.equals("合计金额")) {
                                        shjje = keylist.get(i).getVvalue();
                                    }
                                    if (s.equals("价税合计")) {
                                        sjshj = keylist.get(i).getVvalue();
                                    }
                                }
                            }

                            if (buylist == null) {
                                ll_buy.setVisibility(View.GONE);
                            } else {
                                ll_buy.setVisibility(View.VISIBLE);
                                listBuyAdapter.setList(buylist, dataBean.getCheckState());
                            }

                            if (selllist == null) {
                                ll_sell.setVisibility(View.GONE);
                            } else {
                                ll_sell.setVisibility(View.VISIBLE);
                                listSellAdapter.setList(selllist, dataBean.getCheckState());
                            }

                            if (otherslist == null) {
                                ll_others.setVisibility(View.GONE);
                            } else {
                                ll_others.setVisibility(View.VISIBLE);
                                listOthersAdapter.setList(otherslist, dataBean.getCheckState());
                                for (int i = 0; i < otherslist.size(); i++) {
                                    String s = otherslist.get(i).getElementCn();
                                    if (s.equals("合计税额")) {
                                        shjsh = otherslist.get(i).getVvalue();
                                    }
                                }
                            }

                            if (deailslist == null || deailslist.size() == 0) {
                                ll_details.setVisibility(View.GONE);
                            } else {
                                ll_details.setVisibility(View.VISIBLE);
                                listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
                            }
                        }
                    });

                } else {
                    // Any code other than "200" shows the server's message, and the dialog still
                    // closes through the dismiss below.
                    final String msg = jsonObject.getString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OcrShowActivity.this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Runs after either branch, so the dialog closes on success and on error codes
                // alike.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Downloads the first URL of a comma-joined entry; bytes are read on the OkHttp thread and
     * written on the main thread to a new millisecond-named .jpg in the files directory.
     * mlocalpath is set before writing, and write errors are ignored.
     */
    private void DowImage(String imageUrl) {
        String []image=imageUrl.split(",");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        Request request = new Request.Builder().url(image[0]).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            private Bitmap bitmap;
            private byte[] bytes;

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(OcrShowActivity.this, "获取图片失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = response.body().byteStream();
                try {
                    bytes = getBytes(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long len = response.body().contentLength();
                String info = String.format("文件类型为%s，文件大小为%d", response.body().contentType().toString(), len);
                runOnUiThread(() -> {
                    try {
                        File file = new File(OcrShowActivity.this.getFilesDir() + "/" + System.currentTimeMillis() + ".jpg");
                        mlocalpath = file.getAbsolutePath();
                        FileUtils.saveByteArray(bytes, mlocalpath);
                        LogUtil.d("URL_ZENRERIX", "获取下载图片成功：" + localpath);
                    } catch (Exception e) {
                    }
                });
            }
        });
    }

    /**
     * 获取byte[]
     *
     * @param in inputStream
     * @return byte[]
     * @throws IOException throwable
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        // Reads the stream in 1024-byte blocks until read returns -1; only the output stream is
        // closed here, the input stays with the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int ch;
        while ((ch = in.read(buf)) != -1) {
            out.write(buf, 0, ch);
        }
        out.close();
        return out.toByteArray();
    }

    /**
     * Reuses mWaitDialog when present and shows it titled for recognition and checking.
     */
    private void initWaitdialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
        }
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        mWaitDialog.setDialogTitle("正在识别校验...");
        mWaitDialog.show();
    }

    private void initLocalData() {
        // Refills the form on the main thread, then checks it: identity-card fields for
        // MODEL_CARD; for MODEL_VAT an errorCode of "S" marks the form verified and anything else
        // runs the sum check. The VAT section or, for other models, the train section is then
        // shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initEditResult();
                tv_save.setEnabled(true);
                btn_back.setEnabled(true);
                if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
                    checkIdCard();
                } else if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("S")) {
                        changeUIIfCheckSuccess();
                    } else {
                        checkVat();
                    }
                }
                if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                    ll_vat.setVisibility(View.VISIBLE);
                } else {
                    ll_train.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initErrorCodeList() {
        // Appends to the lists on each call; initData calls it once.
        String[] mustInputArr = new String[]{"E01", "E02", "E03", "E04", "E05", "E18"};
        String[] tryAgainArr = new String[]{"E06", "E07", "E08", "E16", "E17", "E20", "E30", "E50"};
        String[] ticketErrorArr = new String[]{"E09", "E10", "E40"};
        String[] checkErrorArr= new String[]{"E12", "E13", "E14", "E15", "E11"};
        mustinputList.addAll(Arrays.asList(mustInputArr));
        tryagainList.addAll(Arrays.asList(tryAgainArr));
        ticketErrorList.addAll(Arrays.asList(ticketErrorArr));
        checkErrorList.addAll(Arrays.asList(checkErrorArr));
    }

    private void checkIdCard() {
        // Validates the ID number and, only when it is valid, birthday and gender against it;
        // otherwise their marks are left unchanged.
        String idNo = oiv_idNo.getEditTextStr();
        idNoCheck = CheckIdCard.isValidatedAllIdcard(idNo);
        oiv_idNo.setCheckOcrRight(idNoCheck);

        if (idNoCheck) {
            idBirthDayCheck = CheckIdCard.checkBirthDay(idNo, oiv_idBrithday.getEditTextStr());
            idBirthDayCheck = idNoCheck && idBirthDayCheck;
            oiv_idBrithday.setCheckOcrRight(idBirthDayCheck);
        }

        if (idNoCheck) {
            idGenderCheck = CheckIdCard.checkGender(idNo, oiv_idGender.getEditTextStr());
            idGenderCheck = idNoCheck && idGenderCheck;
            oiv_idGender.setCheckOcrRight(idGenderCheck);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id: re-recognise, fetch details by socket, leave, save, open
        // the calendar, check the invoice, or step the banner one page.
        int id = v.getId();
        if (id == R.id.btn_left) {
            reOcr();
        } else if (id == R.id.btn_detail) {
            mPb_Detail.setVisibility(View.VISIBLE);
            mBtn_Detail.setVisibility(View.GONE);
            getOCRDataFromSocket();
        } else if (id == R.id.btn_rotate_undo) {
            backClick();
        } else if (id == R.id.ibtn_back) {
            backClick();
        } else if (id == R.id.tv_save) {
            // Save shows the shared wait dialog; SaveOcrInfo, its callbacks or saveData close it.
            loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
            loadDialog.setDialogTitle("正在保存...");
            loadDialog.show();
            tv_save.setEnabled(true);
            /*
             * 保存ocr信息*/
            SaveOcrInfo();
        } else if (id == R.id.iv_type || id == R.id.et_vatMonth || id == R.id.et_vatDay
                || id == R.id.et_vatYear || id == R.id.rl_input_data) {
            // The type icon, the date parts and the date row all open or close the calendar.
            setYearMonthDay();
        } else if (id == R.id.tv_checkvat) {
            try {
                // A check is refused when the entry does not support it ("0"), is already checked
                // (badge shown), or lacks number or date; any exception, e.g. dataBean still null,
                // is reported as unsupported.
                String isSupportCheck = dataBean.getIsSupportCheck();
                if (!TextUtils.isEmpty(isSupportCheck) && isSupportCheck.equals("0")) {
                    Toast.makeText(OcrShowActivity.this, "该文件不支持查验", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (iv_checked.getVisibility() == View.VISIBLE) {
                    Toast.makeText(OcrShowActivity.this, "该发票已查验，请勿重复查验", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mFphm) || TextUtils.isEmpty(mKprq)) {
                    Toast.makeText(OcrShowActivity.this, "关键信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShenQingYZM();
            } catch (Exception e) {
                Toast.makeText(OcrShowActivity.this, "该文件不支持查验", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_bianji) {
            // 编辑按钮不做处理
        } else if (id == R.id.iv_left) {
            // Previous page; ignored on the first page. The banner moves and the sections are
            // re-bound here as in onPageSelected.
            int i1 = MySelectPosition - 1;
            //如果小于0就算了
            if (i1 < 0) {
                return;
            }
            if (fapiaodatalists.size() > i1) {
                //刷新其他
                mBanner.getViewPager().setCurrentItem(i1);
                FapiaoKeyBean.DataBean dataBean = fapiaodatalists.get(i1);
                check_state = dataBean.getCheck_state();
                if (fapiaodatalists.size() > 1) {
                    if (i1 == 0) {
                        iv_checked.setVisibility(View.GONE);
                        //第一个的时候显示首页
                        ll_home.setVisibility(View.VISIBLE);
                        ll_fp.setVisibility(View.GONE);
                        //修改全部界面
                        listHomeAdapter.setList(fapiaodatalists);
                    } else {
                        ChageChayanUI();
                        ll_home.setVisibility(View.GONE);
                        ll_fp.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChageChayanUI();
                    ll_home.setVisibility(View.GONE);
                    ll_fp.setVisibility(View.VISIBLE);
                }
                if (i1 != 0) {
                    //刷新列表
                    keylist = dataBean.getKeyMessage();
                    if (keylist == null) {
                        ll_key.setVisibility(View.GONE);
                    } else {
                        ll_key.setVisibility(View.VISIBLE);
                        listKeyAdapter.setList(keylist, dataBean.getCheckState());
                    }
                    buylist = dataBean.getBuyerMessage();
                    if (buylist == null) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        listBuyAdapter.setList(buylist, dataBean.getCheckState());
                    }
                    //销货方信息
                    selllist = dataBean.getSellerMessage();
                    if (selllist == null) {
                        ll_sell.setVisibility(View.GONE);
                    } else {
                        ll_sell.setVisibility(View.VISIBLE);
                        listSellAdapter.setList(selllist, dataBean.getCheckState());
                    }
                    otherslist = dataBean.getOtherMessage();
                    if (otherslist == null) {
                        ll_others.setVisibility(View.GONE);
                    } else {
                        ll_others.setVisibility(View.VISIBLE);
                        listOthersAdapter.setList(otherslist, dataBean.getCheckState());
                    }
                    //详情信息
                    deailslist = dataBean.getDetailsMessage();
                    if (deailslist != null && deailslist.size() != 0) {
                        ll_details.setVisibility(View.VISIBLE);
                        listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
                    } else {
                        ll_details.setVisibility(View.GONE);
                    }
                }
            }
        } else if (id == R.id.iv_right) {
            // Next page; ignored when already on the last one.
            int i = MySelectPosition + 1;
            if (fapiaodatalists.size() > i) {
                //刷新其他
                mBanner.getViewPager().setCurrentItem(i);
                FapiaoKeyBean.DataBean dataBean = fapiaodatalists.get(i);
                check_state = dataBean.getCheck_state();
                if (fapiaodatalists.size() > 1) {
                    if (i == 0) {
                        iv_checked.setVisibility(View.GONE);
                        //第一个的时候显示首页
                        ll_home.setVisibility(View.VISIBLE);
                        ll_fp.setVisibility(View.GONE);
                        //修改全部界面
                        listHomeAdapter.setList(fapiaodatalists);
                    } else {
                        ChageChayanUI();
                        ll_home.setVisibility(View.GONE);
                        ll_fp.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChageChayanUI();
                    ll_home.setVisibility(View.GONE);
                    ll_fp.setVisibility(View.VISIBLE);
                }
                if (i != 0) {
                    //刷新列表
                    keylist = dataBean.getKeyMessage();
                    if (keylist == null) {
                        ll_key.setVisibility(View.GONE);
                    } else {
                        ll_key.setVisibility(View.VISIBLE);
                        listKeyAdapter.setList(keylist, dataBean.getCheckState());
                    }
                    buylist = dataBean.getBuyerMessage();
                    if (buylist == null) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        listBuyAdapter.setList(buylist, dataBean.getCheckState());
                    }
                    //销货方信息
                    selllist = dataBean.getSellerMessage();
                    if (selllist == null) {
                        ll_sell.setVisibility(View.GONE);
                    } else {
                        ll_sell.setVisibility(View.VISIBLE);
                        listSellAdapter.setList(selllist, dataBean.getCheckState());
                    }
                    otherslist = dataBean.getOtherMessage();
                    if (otherslist == null) {
                        ll_others.setVisibility(View.GONE);
                    } else {
                        ll_others.setVisibility(View.VISIBLE);
                        listOthersAdapter.setList(otherslist, dataBean.getCheckState());
                    }
                    //详情信息
                    deailslist = dataBean.getDetailsMessage();
                    if (deailslist != null && deailslist.size() != 0) {
                        ll_details.setVisibility(View.VISIBLE);
                        listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
                    } else {
                        ll_details.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void backClick() {
        // When opened from another app with a data URI, the main screen is started before
        // finishing.
        if (uri != null && action != null && !action.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(OcrShowActivity.this, CopyOfMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Marks the three money fields right only when amount plus tax equals the total within
     * 0.00001: 100.00 + 13.00 against 113.00 passes, against 113.10 fails. Empty or unparsable
     * values mark all three wrong.
     */
    public void checkVat() {

        String allMoney = oiv_allmoney.getEditTextStr();
        String allTax = oiv_alltax.getEditTextStr();
        String lowercase = oiv_lowercase.getEditTextStr();

        if (allMoney.contains("\uffe5")) {
            allMoney = allMoney.substring(1, allMoney.length());
        }
        if (allTax.contains("\uffe5")) {
            allTax = allTax.substring(1, allTax.length());
        }
        if (lowercase.contains("\uffe5")) {
            lowercase = lowercase.substring(1, lowercase.length());
        }

        allMoney = makeMoneyStandard(allMoney);
        allTax = makeMoneyStandard(allTax);
        lowercase = makeMoneyStandard(lowercase);

        if (TextUtils.isEmpty(allMoney) || TextUtils.isEmpty(allTax) || TextUtils.isEmpty(lowercase)) {
            oiv_allmoney.setCheckOcrRight(false);
            oiv_alltax.setCheckOcrRight(false);
            oiv_lowercase.setCheckOcrRight(false);
            return;
        }

        // If parsing fails, all three fields are marked wrong and the sum check below is
        // skipped.
        Double total = 0.00, excludeTax = 0.00, tax = 0.00;

        try {
            // 去掉末尾的小数点
            if (allMoney.endsWith(".")) {
                allMoney = allMoney.substring(0, allMoney.length() - 1);
            }
            if (allTax.endsWith(".")) {
                allTax = allTax.substring(0, allTax.length() - 1);
            }
            if (lowercase.endsWith(".")) {
                lowercase = lowercase.substring(0, lowercase.length() - 1);
            }
            excludeTax = Double.valueOf(allMoney);
            tax = Double.valueOf(allTax);
            total = Double.valueOf(lowercase);
        } catch (Exception e) {
            oiv_allmoney.setCheckOcrRight(false);
            oiv_alltax.setCheckOcrRight(false);
            oiv_lowercase.setCheckOcrRight(false);
            return;
        }

        boolean flag = true;
        // The tolerance absorbs binary rounding, since sums like 0.1 + 0.2 are not exact as
        // doubles.
        if (Math.abs(excludeTax + tax - total) > 0.00001) {
            flag = false;
        }
        oiv_allmoney.setCheckOcrRight(flag);
        oiv_alltax.setCheckOcrRight(flag);
        oiv_lowercase.setCheckOcrRight(flag);
    }

    private void invokeOcr() {

        // Runs the native OCR on processData with operation 9 and an ocrType chosen by camera
        // model, then parses the result into jniOcrRst; a native exception shows a failure toast
        // on the main thread.
        JniInputBean inBean = new JniInputBean();
        inBean.setDataIndex("0");
        inBean.setDataFormat("0");
        inBean.setDataDateLen("" + processData.length);
        inputJson = MyGetJsonUtils.getInputJsonByBean(inBean);

        optJson = MyGetJsonUtils.getOperTypeJson(9);

        JniOperInfo jniBean = new JniOperInfo();
        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            jniBean.setOcrType("1");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
            jniBean.setOcrType("4");
        }
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniBean, 9);

        LogUtil.i(TAG, "识别传入:" + inputJson);
        LogUtil.i(TAG, "识别传入:" + optJson);
        LogUtil.i(TAG, "识别传入:" + optInfoJson0);
        LogUtil.i(TAG, "processdata:" + processData.length);
        try {
            processResult(jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0));
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OcrShowActivity.this, "识别失败", Toast.LENGTH_LONG).show();
                    LogUtil.i(TAG, "识别失败");

                }
            });
        }
    }

    /**
     * Reads the native result: an error code and the JSON length come from the leading bytes
     * through subBytes, and the JSON starts at offset 24, decoded as UTF-8 and parsed into
     * jniOcrRst. The error code is only logged.
     */
    private void processResult(byte[] tcPhotoRst) {
        LogUtil.i(TAG, "开始调用processResult（）");
        LogUtil.i(TAG, "tcPhotoRst长度：" + tcPhotoRst.length);
        byte[] bReslutLen = MyProcessResultUtils.subBytes(tcPhotoRst, 0, 8);
        int interrorData = MyProcessResultUtils.toInt2(bReslutLen);
        LogUtil.i(TAG, "interrorData:" + interrorData);
        byte[] totalJsonLenBt = MyProcessResultUtils.subBytes(tcPhotoRst, 8, 16);
        int totalJsonLen = MyProcessResultUtils.toInt2(totalJsonLenBt);
        byte[] jsonInfo = MyProcessResultUtils.subBytes(tcPhotoRst, 24, totalJsonLen);
        LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
        try {
            String jsonInfoStr = new String(jsonInfo, "UTF-8");
            ocrRstJson = jsonInfoStr;
            LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Gson gson = new Gson();
        jniOcrRst = gson.fromJson(ocrRstJson, JniRstBeanList.class);
    }

    /**
     * Targets the line's scaled top-left minus a 100 by 50 margin: x 300, y 200 at scale 2 give
     * toX 500 and toY 350; then boxes the line.
     */
    public void invokeAnimToArea(View view, LinesBean areaBean, int ocrResIndex) {

        int scale = ocrResIndex;

        float toX = 0, toY = 0;
        toX = areaBean.getX() * scale - 100;
        toY = areaBean.getY() * scale - 50;

        animatorToArea(view, toX, toY);
        drawOcrRect(areaBean.getX(), areaBean.getY(), areaBean.getWidth(), areaBean.getHeight(), scale);
    }

    /**
     * Same target and box as invokeAnimToArea, used for detail rows.
     */
    public void invokeAnimToDetailArea(View view, LinesBean areaBean, int ocrResIndex) {
        float toX = 0, toY = 0;
        toX = areaBean.getX() * ocrResIndex - 100;
        toY = areaBean.getY() * ocrResIndex - 50;

        animatorToArea(view, toX, toY);

        drawOcrRect(areaBean.getX(), areaBean.getY(), areaBean.getWidth(), areaBean.getHeight(), ocrResIndex);
    }

    /**
     * Animates the preview's left and top margins from -currentX/-currentY to -endX/-endY over
     * 1000 ms, so currentX 0 to endX 500 slides the margin from 0 to -500. The int animator only
     * supplies the fraction; the end point is stored when the fraction reaches 1. iv_show_info
     * must have RelativeLayout params.
     */
    public void animatorToArea(View view, final float endX, final float endY) {

        ValueAnimator va = ValueAnimator.ofInt(1, 0).setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = animation.getAnimatedFraction();
                ViewGroup.LayoutParams params = iv_show_info.getLayoutParams();
                int marginLeft, marginTop;
                // Both branches give -currentX at fraction 0 and -endX at fraction 1; they differ
                // only in how the formula is written.
                if (endX > currentX) {
                    marginLeft = (int) ((currentX - endX) * percent - currentX);
                } else {
                    marginLeft = (int) ((endX - currentX) * (1 - percent) - endX);
                }
                if (endY > currentY) {
                    marginTop = (int) ((currentY - endY) * percent - currentY);
                } else {
                    marginTop = (int) ((endY - currentY) * (1 - percent) - endY);
                }
                ((RelativeLayout.LayoutParams) params).setMargins(marginLeft, marginTop, 0, 0);

                iv_show_info.setLayoutParams(params);
                if (percent == 1) {
                    currentX = endX;
                    currentY = endY;
                }
            }
        });
        va.start();

    }

    /**
     * Draws a 10 px red box 15 px outside the scaled line on a fresh copy of tempBmp: x 300, y
     * 200, width 100, height 40 at scale 2 give 585, 385, 815, 495.
     */
    private void drawOcrRect(float left, float top, float width, float height, int ocrResIndex) {

        int scale = ocrResIndex;

        mutableBitmap = tempBmp.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        float realLeft = left * scale - 15;
        float realTop = top * scale - 15;
        float realRight = left * scale + width * scale + 15;
        float realBottom = top * scale + height * scale + 15;

        canvas.drawRect(realLeft, realTop, realRight, realBottom, paint);
        iv_show_info.setImageBitmap(mutableBitmap);
    }

    /**
     * First check step: sends invoice code, number, digits-only date, last six check-code
     * characters and an amount to the apply service. On code 200 an errCode of "S" means a captcha
     * image came back and the captcha dialog opens; other codes go to handler as error dialogs.
     */
    private void ShenQingYZM() {
        showLoadDialog("获取验证码，请稍候");
        getKeys();
        Map<String, Object> params = new HashMap<>();
        // 年, 月 and 日 are removed, so "YYYY年MM月DD日" becomes "YYYYMMDD".
        String replace = mKprq.replace("年", "");
        String replace1 = replace.replace("月", "");
        String replace2 = replace1.replace("日", "");
        if (!TextUtils.isEmpty(mJym)){
            String replace3 = mJym.replace(" ", "");
            // Spaces removed, then the last six characters kept; shorter codes stay whole.
            int len = replace3.length();
            mJym=replace3.substring(Math.max(0, len-6));
        }
        params.put("invoiceCode", mFpdm.replace(" ", ""));
        params.put("invoiceNumber", mFphm.replace(" ", ""));
        params.put("billingDate", replace2.replace(" ", ""));
        params.put("checkCode", mJym.replace(" ", ""));
        // OCR codes 107 to 112 are checked with the total including tax, all others with the total
        // amount; getOcrCode must be non-null.
        if (dataBean.getOcrCode().equals("107")|dataBean.getOcrCode().equals("108")|dataBean.getOcrCode().equals("109")|dataBean.getOcrCode().equals("110")|dataBean.getOcrCode().equals("111")|dataBean.getOcrCode().equals("112")){
            params.put("totalAmount", mJshj.trim());
        }else {
            params.put("totalAmount", mHjje.trim());
        }
        params.put("fileId", mFileId);
        params.put("ocrId", mOcrId);
        String s = JSONObject.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        String s1 = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        //请求对象
         Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/invoice/apply")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(requestBody)
                .build();

         OkHttpClient.Builder builder = new OkHttpClient.Builder()
                 .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                 .connectTimeout(60000, TimeUnit.MILLISECONDS)
                 .readTimeout(60000, TimeUnit.MILLISECONDS)
                 .addInterceptor(new LoggerInterceptor(null));

         OkHttpClient okHttpClient = builder.build();
         Call call = okHttpClient.newCall(request);
         call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: "+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this, "获取验证码失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                String msg = jsonObject.getString("msg");
                if (jsonObject.getString("code").equals("200")) {
                    String string = jsonObject.getString("data");
                    final VatFromService vatFromService = new Gson().fromJson(string, VatFromService.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorCode = vatFromService.getErrCode();
                            errorMsg = vatFromService.getErrMsg();
                            // A captcha dialog already on screen stays open so it can be refreshed
                            // in place.
                            if (loadDialog.getDialogType()!=CustomDialogBuilder.TYPE_INPUT_YZM) {
                                loadDialog.dismiss();
                            }
                            currentDialogType = getCurrentDialogType(errorCode);
                            if (currentDialogType == 6) {
                                // The image source may carry a "data:...base64," prefix
                                String imageSrc = vatFromService.getImageSrc();
                                String filename = null;
                                // Data after a "base64," prefix is used; without the prefix the
                                // whole text is decoded.
                                String[] split = imageSrc.split("base64,");
                                filename = split.length == 1 ? split[0] : split[1];
                                final Bitmap bmp = StrUtil.stringtoBitmap(filename);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        windowHandle = vatFromService.getWindowHandle();
                                        String message = vatFromService.getColorMessage();
                                        final String colorMessage = StrUtil.removeHtmlStyle(message);
                                        final SpannableStringBuilder s = StrUtil.addBackgroundToYzm(colorMessage);
                                        Log.i("colorMessage","colorMessage:"+colorMessage);
                                        // Refresh path: only the image and message change, and the
                                        // refresh spinner stops.
                                        if (loadDialog.getDialogType()==CustomDialogBuilder.TYPE_INPUT_YZM){
                                            loadDialog.setDialogYzm(bmp);
                                            if (s==null){
                                                loadDialog.setOnlyShowContent(colorMessage);
                                            }else {
                                                loadDialog.setOnlyShowContent(s);
                                            }
                                            Log.i(TAG, "colormsg:" + colorMessage);
                                            loadDialog.setRefresh1IsWorking(false);
                                            loadDialog.show();
                                        }else {
                                            // First captcha: cancel releases the session on a new
                                            // thread, confirm sends the typed code through
                                            // checkVatHaveMyYzm, refresh releases the session and
                                            // asks again.
                                            loadDialog.setDialogType(CustomDialogBuilder.TYPE_INPUT_YZM);
                                            loadDialog.setDialogYzm(bmp);
                                            Log.i(TAG, "colormsg:" + colorMessage);
                                            if (s==null){
                                                loadDialog.setOnlyShowContent(colorMessage);
                                            }else {
                                                loadDialog.setOnlyShowContent(s);
                                            }

                                            loadDialog.setLeftButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    new Thread(runnable).start();
                                                    loadDialog.dismiss();
                                                }
                                            });
                                            loadDialog.setRightButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                                                    loadDialog.setDialogTitle("正在查验,请稍等");
                                                    loadDialog.show();
                                                    checkVatHaveMyYzm();
                                                }
                                            });
                                            loadDialog.setRefresh1Listener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    destroyWindowHandle();
                                                    loadDialog.setRefresh1IsWorking(true);
                                                    ShenQingYZM();
                                                }
                                            });

                                            loadDialog.show();
                                        }

                                    }
                                });
                            } else {
                                handler.sendEmptyMessage(currentDialogType);
                            }
                        }
                    });

                }else{
                    // Non-200 responses close the dialog with the server message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OcrShowActivity.this, "查验失败," + msg, Toast.LENGTH_SHORT).show();
                            loadDialog.dismiss();
                        }
                    });

                }
            }
        });

    }




    // Sends the invoice check request with the entered verification code and shows the returned invoice data.
    private void checkVatHaveMyYzm() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Strip 年/月/日 and dashes from the billing date
        String billingDate = mKprq.replace("年", "").replace("月", "").replace("日", "").replace("-", "");
        // Builds the check request: the date also loses dashes, so "YYYY-MM-DD" becomes
        // "YYYYMMDD"; mJym was already cut to six characters by ShenQingYZM; the typed captcha and
        // windowHandle tie the request to the captcha session.
        LogUtil.d("URL_ZENRERIX", "获取查验发票代码：" + mFpdm + "   " + mFphm + "   " + billingDate + "      " + mHjje + " verificationCode   " + loadDialog.getInputStr() + "  fileId " + mFileId + "  ocrId  " + mOcrId);
        paramsMap.put("invoiceCode",mFpdm);//发票代码
        paramsMap.put("invoiceNumber", mFphm);//发票号码
        paramsMap.put("billingDate", billingDate);//开票日期
        paramsMap.put("checkCode", mJym);//校验码
        if(dataBean.getOcrCode().equals("107") ||
                dataBean.getOcrCode().equals("108") ||
                dataBean.getOcrCode().equals("109") ||
                dataBean.getOcrCode().equals("110") ||
                dataBean.getOcrCode().equals("111") ||
                dataBean.getOcrCode().equals("112")){
            paramsMap.put("totalAmount", mJshj);
        }else{
            paramsMap.put("totalAmount", mHjje);
        }
        paramsMap.put("verificationCode", loadDialog.getInputStr());//验证码
        paramsMap.put("userNo","YOUR_USER_NO");//查验服务的用户账号
        paramsMap.put("userPassword","YOUR_USER_PASSWORD");//查验服务的用户密码
        paramsMap.put("windowHandle",windowHandle);//查验的窗口句柄
        paramsMap.put("fileId",mFileId);
        paramsMap.put("ocrId",mOcrId);
        String JSONpost = JSONObject.toJSONString(paramsMap);

        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, JSONpost);
        String token = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/invoice/check")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id",SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this,"查验失败："+e.getMessage(),Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String responstr = response.body().string();
                    JSONObject jb = JSONObject.parseObject(responstr);
                    String code = jb.getString("code");
                    String msg = jb.getString("msg");
                    // Code 200 means the result came back as a full OCR document: the banner,
                    // entries and sections are rebuilt as in getOCRinfo, the badge shows for
                    // status "1" or "4", and the response is stored as ocrinfo of myPoolImage or,
                    // without one, of tempImage1.
                    if (code.equals("200")) {//有数据返回
                        jb.getString("data");
                        fapiaoBean = new Gson().fromJson(responstr, FapiaoKeyBean.class);
                        fapiaodatalists = fapiaoBean.getData();
                        imagedatas.clear();
                        for (int i = 0;i<fapiaodatalists.size();i++){
                            dataBean = fapiaoBean.getData().get(i);
                            BannerBean bean = new BannerBean();
                            String imgurl = "";
                            List<String> photoList = dataBean.getFilePath();
                            if (photoList.size() > 1) {
                                for (int j = 0; j < photoList.size(); j++) {
                                    imgurl = imgurl + photoList.get(j) + ",";
                                }
                                bean.setImageUrl(imgurl);
                            } else if (photoList.size() == 1) {
                                imgurl = photoList.get(0);
                                bean.setImageUrl((imgurl));
                            } else {
                                if (myPoolImage != null) {
                                    imgurl = myPoolImage.getThumPath();
                                } else {
                                    imgurl = localpath;
                                }
                                //没有提取出路径时，按本地文件类型显示占位图
                                String exname = imgurl.substring(imgurl.lastIndexOf("/") + 1);
                                if (exname.contains(".pdf")) {
                                    bean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_pdf", "mipmap"));
                                } else if (exname.contains(".ofd")) {
                                    bean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_ofd", "mipmap"));
                                } else if (exname.contains(".xml")) {
                                    bean.setImageUrl((FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap")));
                                } else {
                                    bean.setImageUrl((FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap")));
                                }
                            }


                            imagedatas.add(bean);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OcrShowActivity.this,msg,Toast.LENGTH_SHORT).show();
                                rl_showinfo.setVisibility(View.GONE);
                                ll_ocrshow.setVisibility(View.VISIBLE);
                                mBanner.setData(imagedatas, null);
                                mBanner.setmAdapter(mAdapter);
                                if(imagedatas.size()>1){
                                    dataBean = fapiaoBean.getData().get(1);
                                    ll_home.setVisibility(View.VISIBLE);
                                    ll_fp.setVisibility(View.GONE);
                                    listHomeAdapter.setList(fapiaodatalists);

                                }else{
                                    dataBean = fapiaoBean.getData().get(0);
                                    ll_home.setVisibility(View.GONE);
                                    ll_fp.setVisibility(View.VISIBLE);
                                }

                                keylist = dataBean.getKeyMessage();
                                buylist = dataBean.getBuyerMessage();
                                selllist = dataBean.getSellerMessage();
                                otherslist = dataBean.getOtherMessage();
                                deailslist = dataBean.getDetailsMessage();
                                String checkState = dataBean.getCheckState();
                                // A null key list stops after closing the dialog; nothing is
                                // stored then.
                                if (keylist == null) {
                                    loadDialog.dismiss();
                                    return;
                                }
                                mFileId = dataBean.getFileId();
                                mOcrId = dataBean.getOcrId();
                                getKeys();
                                if (imagedatas.size() == 1) {
                                    if (keylist != null){
                                        Collections.reverse(keylist);
                                    }
                                    if (buylist != null){
                                        Collections.reverse(buylist);
                                    }
                                    if(selllist != null){
                                        Collections.reverse(selllist);
                                    }
                                    if(otherslist != null){
                                        Collections.reverse(otherslist);
                                    }
                                    if(deailslist != null){
                                        Collections.reverse(deailslist);
                                    }
                                }

                                if(keylist == null){
                                    ll_key.setVisibility(View.GONE);
                                }else{
                                    ll_key.setVisibility(View.VISIBLE);
                                    listKeyAdapter.setList(keylist,dataBean.getCheckState());
                                }
                                if(buylist == null){
                                    ll_buy.setVisibility(View.GONE);
                                }else{
                                    ll_buy.setVisibility(View.VISIBLE);
                                    listBuyAdapter.setList(buylist,dataBean.getCheckState());
                                }
                                if(selllist == null){
                                    ll_sell.setVisibility(View.GONE);
                                }else{
                                    ll_sell.setVisibility(View.VISIBLE);
                                    listSellAdapter.setList(selllist,dataBean.getCheckState());
                                }
                                if(otherslist == null){
                                    ll_others.setVisibility(View.GONE);
                                }else{
                                    ll_others.setVisibility(View.VISIBLE);
                                    listOthersAdapter.setList(otherslist,dataBean.getCheckState());
                                }
                                if(deailslist == null || deailslist.size() == 0){
                                    ll_details.setVisibility(View.GONE);
                                }else{
                                    ll_details.setVisibility(View.VISIBLE);
                                    listdeailsAdapter.setList(deailslist,dataBean.getCheckState());
                                }
                                if(dataBean.getCheckState().equals("1") || dataBean.getCheckState().equals("4")){
                                    iv_checked.setVisibility(View.VISIBLE);
                                }

                                if (myPoolImage == null) {
                                    tempImage1.setOcrinfo(responstr);
                                    poolImageDao.updateImage(tempImage1);
                                } else {
                                    myPoolImage.setOcrinfo(responstr);
                                    poolImageDao.updateImage(myPoolImage);
                                }

                                loadDialog.dismiss();
                            }
                        });
                    } else {

                        // Other codes post 5, the check-error dialog showing errorMsg, and toast
                        // the server message.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(5);
                                Toast.makeText(OcrShowActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    // Parse errors only close the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                        }
                    });

                }
            }

        });

    }

    /**
     * 保存OCR信息
     */
    private void SaveOcrInfo(){
        // Sends each invoice entry, skipping overview entry 0 when there are several, to the
        // update service as a flat MessageBean list of key, buyer, seller, other and detail rows
        // with their 16 fields copied. An entry without key rows saves locally at once and ends
        // the loop.
        Gson gson=new Gson();
        if( fapiaodatalists !=null&& fapiaodatalists.size()>0){

            int k;
            // firstsave becomes 1 here with several entries, so only the first successful update
            // triggers saveData.
            if(fapiaodatalists.size()>1){
                k=1;
                firstsave=1;
            }else{
                k=0;
            }

              for(int i=k;i< fapiaodatalists.size();i++){
                  List<MessageBean>messageList=new ArrayList<MessageBean>();
                 FapiaoKeyBean.DataBean bean= fapiaodatalists.get(i);
                List<FapiaoKeyBean.DataBean.KeyMessageBean>keyMessage=bean.getKeyMessage();

                //详情
                if(keyMessage!=null&&keyMessage.size()!=0){

                    for(int h=0;h<keyMessage.size();h++) {
                        MessageBean msg=new MessageBean();
                        msg.setArea(keyMessage.get(h).getArea());
                        msg.setId(keyMessage.get(h).getId());
                        msg.setOcrId(keyMessage.get(h).getOcrId());
                        msg.setMaterialId(keyMessage.get(h).getMaterialId());
                        msg. setElementCn(keyMessage.get(h).getElementCn());
                        msg.setElementEn(keyMessage.get(h).getElementEn());
                        msg. setLabelName(keyMessage.get(h).getLabelName());
                        msg.setStartValue(keyMessage.get(h).getStartValue());
                        msg.setVvalue(keyMessage.get(h).getVvalue());
                        msg.setVcheck(keyMessage.get(h).getVcheck());
                        msg.setDetailsRow(keyMessage.get(h).getDetailsRow());
                        msg.setSourceType(keyMessage.get(h).getSourceType());
                        msg.setLineNo(keyMessage.get(h).getLineNo());
                        msg.setIsHistory(keyMessage.get(h).getIsHistory());
                        msg.setCode(keyMessage.get(h).getCode());
                        msg.setRemark(keyMessage.get(h).getRemark());
                        messageList.add(msg);
                    }

                    //买方
                     List<FapiaoKeyBean.DataBean.BuyerMessageBean> buyerMessage = fapiaodatalists.get(i).getBuyerMessage();
                    // Buyer, seller, other and detail sections are optional; a missing one adds no
                    // rows.
                    if(buyerMessage!=null){
                        for(int h=0;h<buyerMessage.size();h++){
                            MessageBean msg=new MessageBean();
                            msg.setArea(buyerMessage.get(h).getArea());
                            msg.setId(buyerMessage.get(h).getId());
                            msg.setOcrId(buyerMessage.get(h).getOcrId());
                            msg.setMaterialId(buyerMessage.get(h).getMaterialId());
                            msg. setElementCn(buyerMessage.get(h).getElementCn());
                            msg.setElementEn(buyerMessage.get(h).getElementEn());
                            msg. setLabelName(buyerMessage.get(h).getLabelName());
                            msg.setStartValue(buyerMessage.get(h).getStartValue());
                            msg.setVvalue(buyerMessage.get(h).getVvalue());
                            msg.setVcheck(buyerMessage.get(h).getVcheck());
                            msg.setDetailsRow(buyerMessage.get(h).getDetailsRow());
                            msg.setSourceType(buyerMessage.get(h).getSourceType());
                            msg.setLineNo(buyerMessage.get(h).getLineNo());
                            msg.setIsHistory(buyerMessage.get(h).getIsHistory());
                            msg.setCode(buyerMessage.get(h).getCode());
                            msg.setRemark(buyerMessage.get(h).getRemark());
                            messageList.add(msg);
                        }
                    }

                    //卖方
                    List<FapiaoKeyBean.DataBean.SellerMessageBean>sellerMessage=fapiaodatalists.get(i).getSellerMessage();
                    if(sellerMessage!=null){
                        for(int h=0;h<sellerMessage.size();h++){
                            MessageBean msg=new MessageBean();
                            msg.setArea(sellerMessage.get(h).getArea());
                            msg.setId(sellerMessage.get(h).getId());
                            msg.setOcrId(sellerMessage.get(h).getOcrId());
                            msg.setMaterialId(sellerMessage.get(h).getMaterialId());
                            msg. setElementCn(sellerMessage.get(h).getElementCn());
                            msg.setElementEn(sellerMessage.get(h).getElementEn());
                            msg. setLabelName(sellerMessage.get(h).getLabelName());
                            msg.setStartValue(sellerMessage.get(h).getStartValue());
                            msg.setVvalue(sellerMessage.get(h).getVvalue());
                            msg.setVcheck(sellerMessage.get(h).getVcheck());
                            msg.setDetailsRow(sellerMessage.get(h).getDetailsRow());
                            msg.setSourceType(sellerMessage.get(h).getSourceType());
                            msg.setLineNo(sellerMessage.get(h).getLineNo());
                            msg.setIsHistory(sellerMessage.get(h).getIsHistory());
                            msg.setCode(sellerMessage.get(h).getCode());
                            msg.setRemark(sellerMessage.get(h).getRemark());
                            messageList.add(msg);
                        }
                    }




                    //其他
                     List<FapiaoKeyBean.DataBean.OtherMessageBean>otherMessage= fapiaodatalists.get(i).getOtherMessage();
                    if(otherMessage!=null){
                        for(int h=0;h<otherMessage.size();h++){
                            MessageBean msg=new MessageBean();
                            msg.setArea(otherMessage.get(h).getArea());
                            msg.setId(otherMessage.get(h).getId());
                            msg.setOcrId(otherMessage.get(h).getOcrId());
                            msg.setMaterialId(otherMessage.get(h).getMaterialId());
                            msg. setElementCn(otherMessage.get(h).getElementCn());
                            msg.setElementEn(otherMessage.get(h).getElementEn());
                            msg. setLabelName(otherMessage.get(h).getLabelName());
                            msg.setStartValue(otherMessage.get(h).getStartValue());
                            msg.setVvalue(otherMessage.get(h).getVvalue());
                            msg.setVcheck(otherMessage.get(h).getVcheck());
                            msg.setDetailsRow(otherMessage.get(h).getDetailsRow());
                            msg.setSourceType(otherMessage.get(h).getSourceType());
                            msg.setLineNo(otherMessage.get(h).getLineNo());
                            msg.setIsHistory(otherMessage.get(h).getIsHistory());
                            msg.setCode(otherMessage.get(h).getCode());
                            msg.setRemark(otherMessage.get(h).getRemark());
                            messageList.add(msg);

                        }

                    }



                    //明细
                   List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>>detailsMessage = fapiaodatalists.get(i).getDetailsMessage();
                    // Detail rows are flattened line by line, so the update receives one list
                    // without line grouping beyond each row's own fields.
                    if(detailsMessage!=null){
                        for(int z=0;z<detailsMessage.size();z++){
                            List<FapiaoKeyBean.DataBean.DetailsMessageBean> detailsMessageBeans = detailsMessage.get(z);
                            if(detailsMessageBeans!=null) {
                                for (int h = 0; h < detailsMessageBeans.size(); h++) {
                                    MessageBean msg=new MessageBean();
                                    msg.setArea(detailsMessageBeans.get(h).getArea());
                                    msg.setId(detailsMessageBeans.get(h).getId());
                                    msg.setOcrId(detailsMessageBeans.get(h).getOcrId());
                                    msg.setMaterialId(detailsMessageBeans.get(h).getMaterialId());
                                    msg. setElementCn(detailsMessageBeans.get(h).getElementCn());
                                    msg.setElementEn(detailsMessageBeans.get(h).getElementEn());
                                    msg. setLabelName(detailsMessageBeans.get(h).getLabelName());
                                    msg.setStartValue(detailsMessageBeans.get(h).getStartValue());
                                    msg.setVvalue(detailsMessageBeans.get(h).getVvalue());
                                    msg.setVcheck(detailsMessageBeans.get(h).getVcheck());
                                    msg.setDetailsRow(detailsMessageBeans.get(h).getDetailsRow());
                                    msg.setSourceType(detailsMessageBeans.get(h).getSourceType());
                                    msg.setLineNo(detailsMessageBeans.get(h).getLineNo());
                                    msg.setIsHistory(detailsMessageBeans.get(h).getIsHistory());
                                    msg.setCode(detailsMessageBeans.get(h).getCode());
                                    msg.setRemark(detailsMessageBeans.get(h).getRemark());
                                    messageList.add(msg);
                                }
                            }

                        }
                    }
                }else{
                    //保存数据
                    saveData();
                    return;
                }

                // myext is the ext text of the last OCR load; a full invoice number in it
                // refreshes the header fields before sending.
                if(myext!=null){
                    vatFromService=new Gson().fromJson(myext.trim(),VatFromService.class);
                }
                //当vatFromService获取到全票号时更新票面信息这个框里的数据
                if(vatFromService!=null&&vatFromService.getFphm()!=null) {
                    resetOcrInfo(vatFromService);
                }

                LogUtil.e("myext===="+myext);
                LogUtil.e("vatFromService===="+((vatFromService==null)?"null":vatFromService.toString()));
                String pdfListStr=gson.toJson(messageList);
                 // Folder fields fall back to empty text when the entry has no folder; fileFormat
                 // is the invoice type code and ocr the JSON array of rows.
                 Map<String,Object> params=new HashMap<>();
                  params.put("systemCode","poc");
                 params.put("ocr_enable",bean.getFolderVO()==null?"":bean.getFolderVO().getOcrEnable());
                 params.put("ocrId",bean.getOcrId());
                 params.put("ocrCodeName",bean.getOcrCodeName());
                 params.put("ocrCode",bean.getOcrCode());
                 params.put("folderName",bean.getFolderVO()==null?"":bean.getFolderVO().getFolderName());
                 params.put("folderCode",bean.getFolderVO()==null?"":bean.getFolderVO().getFolderCode());
                 params.put("fileId",bean.getFileId());
                 params.put("fileFormat",bean.getInvoiceTypeCode());
                 params.put("ocr",pdfListStr);


                String jsonStr= JSONObject.toJSONString(params);

                final MediaType mJSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mJSON, jsonStr);
                SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
                Request request = new Request.Builder()
                        .url( MyConstant.MYIP+"/tims-public-cloud/H5/file/ocrUpdate")
                        .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                        .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                        .post(body)
                        .build();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                        .addInterceptor(new LoggerInterceptor(null))
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A network failure leaves the screen without saving locally.
                        Log.d("TAG", "onFailure: "+e.getMessage());


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OcrShowActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                                backClick();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                          String jsonreturn=response.body().string();

                        // A success keeps the response as Myocrinfo and saves locally under the
                        // firstsave rule; a non-200 code only closes the dialog and shows the
                        // message.
                        if(JSONObject.parseObject(jsonreturn).getString("code").equals("200")) {
                            Myocrinfo=jsonreturn;
                            if(firstsave==0){
                                firstsave++;
                                saveData();
                            }else if(firstsave==1){
                                firstsave++;
                                saveData();
                            }
                        }else{
                            final String msg = JSONObject.parseObject(jsonreturn).getString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialog.dismiss();
                                    Toast.makeText(OcrShowActivity.this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });
            }
        }else{

            // Nothing loaded: report failure and leave.
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            loadDialog.dismiss();
            backClick();
        }
    }

    /**
     * On a pool thread, collects the adapter's detail columns, writes a 0.15-scale thumbnail of
     * resultBitmap (2000 by 1000 becomes 300 by 150), then adds tempImage1 and, with details, a
     * second row ending in "_detail" whose lines go through addDetailLinesBean. resultBitmap must
     * be set.
     */
    public void savePDFOcr() {
        //保存图片
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {

                if (mDetailAdapter != null) {
                    // 详情
                    detailList = new ArrayList<>();
                    if (mDetailAdapter.getDetailJinE() != null) {
                        detailList.addAll(mDetailAdapter.getDetailJinE());
                    }

                    if (mDetailAdapter.getDetailShuE() != null) {
                        detailList.addAll(mDetailAdapter.getDetailShuE());
                    }

                    if (mDetailAdapter.getDetailShuiLv() != null) {
                        detailList.addAll(mDetailAdapter.getDetailShuiLv());
                    }

                    if (mDetailAdapter.getDetailHuoWu() != null) {
                        detailList.addAll(mDetailAdapter.getDetailHuoWu());
                    }

                }
                //***************************保存图片************************************************
                Matrix matrix = new Matrix();
                matrix.postScale(0.15f, 0.15f); //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                //向本地存储
                String currentTime = System.currentTimeMillis() + "";
                File oriFile = new File(getFilesDir(), "ori_" + currentTime);
                File thumFile = new File(getFilesDir(), "thum_" + currentTime);
                // The shared picture path and the thumbnail path get a pattern suffix for VAT
                // patterns 6 and 7.
                MyConstant.OcrShowActivity_PICPATH = oriFile.getAbsolutePath();
                String thumImagePath = thumFile.getAbsolutePath();
                if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                    if (pattern_sn == 7) {
                        MyConstant.OcrShowActivity_PICPATH = MyConstant.OcrShowActivity_PICPATH + "_pattern_sn_7";
                        thumImagePath = thumImagePath + "_pattern_sn_7";
                    } else if (pattern_sn == 6) {
                        MyConstant.OcrShowActivity_PICPATH = MyConstant.OcrShowActivity_PICPATH + "_pattern_sn_6";
                        thumImagePath = thumImagePath + "_pattern_sn_6";
                    }
                }
                //保存缩略图
                FileUtils.saveByteArray(Bimp.Bitmap2Bytes(resizeBmp), thumImagePath);
                //****************************单前存入****************************
                //设置图片所属目录
                tempImage1.setPoolDir(currentPoolDir);
                //设置图片类型
                tempImage1.setPicType(CameraActivity.currentModel);
                //设置图片名称
                tempImage1.setName(System.currentTimeMillis() + ".jpg");
                //设置时间
                tempImage1.setDate(new Date());
                //保存到数据库

                poolImageDao.add(tempImage1);
                //****************************详情存入****************************
                if (detailList != null) {
                    PoolImage image2 = new PoolImage();
                    //设置原图存放路径
                    image2.setPicPath(MyConstant.OcrShowActivity_PICPATH+"_detail");

                    poolImageDao.add(image2);
                    //向PoolImage对应的LinesBean表中添加数据
                    PoolImage finalImage = addDetailLinesBean(image2, detailList);
                    poolImageDao.updateImage(finalImage);
                }
            }
        });
    }




    /**
     * 向LinesBeanDao 添加数据 向PoolImage中添加数据  并更新数据
     *
     * @param image2 详情图片
     * @param l      明细数据
     */
    private PoolImage addDetailLinesBean(PoolImage image2, List<LinesBean> l) {
        // Attaches every line to image2 and inserts it; returns image2 itself for the caller to
        // update.
        LinesBeanDao linesBeanDao = new LinesBeanDao(this);

        for (int i = 0; i < l.size(); i++) {
            LinesBean linesBean = l.get(i);
            linesBean.setPoolImage(image2);
            linesBeanDao.add(linesBean);

        }

        return image2;
    }

    /**
     * 设置VAT 第一行显示的时间
     */
    private void setYearMonthDay() {

        if (!isChecked) {
            hideSoftKeyboard(OcrShowActivity.this);
            invokeAnimToArea(2);//点击的是发票时间的位置

            //清除焦点
            View view = getWindow().getDecorView().findFocus();
            if (view != null) {
                view.clearFocus();
            }
            checkViewVisible(gregorianLunarCalendarView);
        }

    }

    /**
     * 控制控件的出现消失
     */
    public void checkViewVisible(View view) {
        // Toggles the calendar; both ways the preview stays shown. Opening also sets isGone to 1,
        // which nothing in this class sets back.
        if (gregorianLunarCalendarView.getVisibility() == View.GONE) {
            Log.d(TAG, "checkViewVisible: "+isChecked);
            gregorianLunarCalendarView.setVisibility(View.VISIBLE);
            iv_show_all.setVisibility(View.GONE);
            //显示发票信息
            rl_show_info.setVisibility(View.VISIBLE);
            rl_temp.setVisibility(View.VISIBLE);
            isGone=1;
        } else {
            gregorianLunarCalendarView.setVisibility(View.GONE);
            iv_show_all.setVisibility(View.GONE);
            rl_show_info.setVisibility(View.VISIBLE);
            rl_temp.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 增值税进项发票查验
     */
    private void checkVatJMKX() {
        // Runs the XML check task with the VAT fields and the date as "YYYY年MM月DD日".
        new CheckVatTAsk(oiv_code.getEditTextStr(), oiv_no.getEditTextStr(),
                tv_vatYear.getText().toString() + "年" + tv_vatMonth.getText().toString() +
                        "月" + tv_vatDay.getText().toString() + "日", oiv_allmoney.getEditTextStr(),
                oiv_alltax.getEditTextStr(), oiv_checkno.getEditTextStr()).
                execute(0);
    }

    /**
     * Parses a check reply with a pull parser: START_TAG (2) maps known tags to VatFromService
     * fields, DetailList starts the cargo list, Detail starts a cargo and its END_TAG (3) adds it;
     * the loop ends at END_DOCUMENT (1). The result is returned only when rspmsg contains "true",
     * otherwise null, also after a parse error.
     */
    private VatFromService decodeXml(String xmlStr) {
        VatFromService vatFromService = new VatFromService();
        String isSucc = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStr));
            int eventType = xmlPullParser.getEventType();
            String nodeName = "";
            CargosBean cargosBean = null;

            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        nodeName = xmlPullParser.getName();
                        if ("rspmsg".equals(nodeName)) {
                            isSucc = xmlPullParser.nextText();
                        } else if ("InvCode".equals(nodeName)) {
                            vatFromService.setFpdm("" + xmlPullParser.nextText());
                        } else if ("InvNum".equals(nodeName)) {
                            vatFromService.setFphm("" + xmlPullParser.nextText());
                        } else if ("InvDate".equals(nodeName)) {
                            vatFromService.setKprq("" + xmlPullParser.nextText());
                        } else if ("Lowercase".equals(nodeName)) {
                            vatFromService.setJshjxx("" + xmlPullParser.nextText());
                        } else if ("TaxpayerName".equals(nodeName)) {
                            vatFromService.setGfmc("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerCode".equals(nodeName)) {
                            vatFromService.setXfsbh("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerName".equals(nodeName)) {
                            vatFromService.setXfmc("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerAccount".equals(nodeName)) {
                            vatFromService.setXfyhzh("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerAddrandTel".equals(nodeName)) {
                            vatFromService.setXfdzdh("" + xmlPullParser.nextText());
                        } else if ("SumAmount".equals(nodeName)) {
                            vatFromService.setHjje("" + xmlPullParser.nextText());
                        } else if ("SumTax".equals(nodeName)) {
                            vatFromService.setHjse("" + xmlPullParser.nextText());
                        } else if ("Jym".equals(nodeName)) {
                            vatFromService.setJym("" + xmlPullParser.nextText());
                        } else if ("Remark".equals(nodeName)) {
                            vatFromService.setBz("" + xmlPullParser.nextText());
                        } else if ("DetailList".equals(nodeName)) {
                            vatFromService.setCargos(new ArrayList<>());
                        } else if ("Detail".equals(nodeName)) {
                            // Cargo tags such as Name or Price need an enclosing Detail to have
                            // created cargosBean first.
                            cargosBean = new CargosBean();
                        } else if ("Name".equals(nodeName)) {
                            cargosBean.setHwmc("" + xmlPullParser.nextText());
                        } else if ("Price".equals(nodeName)) {
                            cargosBean.setDj("" + xmlPullParser.nextText());
                        } else if ("Count".equals(nodeName)) {
                            cargosBean.setSuliang("" + xmlPullParser.nextText());
                        } else if ("Amount".equals(nodeName)) {
                            cargosBean.setJe("" + xmlPullParser.nextText());
                        } else if ("Rate".equals(nodeName)) {
                            cargosBean.setSuilv("" + xmlPullParser.nextText());
                        } else if ("Tax".equals(nodeName)) {
                            cargosBean.setSe("" + xmlPullParser.nextText());
                        } else if ("Unit".equals(nodeName)) {
                            cargosBean.setDw("" + xmlPullParser.nextText());
                        } else if ("Standard".equals(nodeName)) {
                            cargosBean.setGzxh("" + xmlPullParser.nextText());
                        }
                        break;
                    case 3:
                        if ("Detail".equals(xmlPullParser.getName())) {
                            vatFromService.getCargos().add(cargosBean);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSucc.contains("true")) {
            return vatFromService;
        } else {
            return null;
        }
    }


    private void reOcr() {
        loadDialog.setDialogType(loadDialog.TYPE_PROGRESS_WAIT);
        loadDialog.setDialogTitle("正在识别增值税票");
        loadDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                int index = 0;
                int format = 0;
                byte[] bytes = ConfigUtils.processdate;
                JniInputBean jniInputBean = new JniInputBean();
                jniInputBean.setDataIndex("" + index);
                jniInputBean.setDataFormat("" + format);
                jniInputBean.setDataDateLen("" + bytes.length);
                inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

                optJson = MyGetJsonUtils.getOperTypeJson(9);

                //OCR操作0：
                JniOperInfo jniOperInfo0 = new JniOperInfo();
                jniOperInfo0.setOcrType("8");
                jniOperInfo0.setOcrDpi("200");
                jniOperInfo0.setConfig_path(ConfigUtils.PHONEPATH);
                optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo0, 9);

                JniRst jniRst = ParserJniOcrRst.getJniRst(jni.TC_PhotoIO_Oper(bytes, inputJson, optJson, optInfoJson0));
                if (jniRst.getErrorCode() != 0){
                    //识别失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                        }
                    });
                    return;
                }
                JniRstBeanList jniRstBeanList = jniRst.getJniRstJson();
                LogUtil.i(TAG, "jniRstBeanList:" + jniRstBeanList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                        ocrLinesBeanList.clear();
                        // The list is cleared and refilled in number order, which gives the
                        // 30-entry layout the focus listeners expect.
                        for (int i = 1; i <= 30; i++) {
                            LinesBean linesBean = ParserJniOcrRst.getLinesBean(jniRstBeanList, i );
                            ocrLinesBeanList.add(linesBean);
                        }
                        initEditResult();
                    }
                });
            }
        }.start();
    }

    /**
     * After 1000 ms, calls the web check on a new thread with the form values and the yyyyMMdd
     * date, then hands the error code to handler.
     */
    private void checkVatFromService() {
        //传入oci识别得到的信息
        //1秒后反馈识别结果
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        vatFromService = WebServiceUtil.checkvatByWeb(oiv_code.getEditTextStr(),
                                oiv_no.getEditTextStr(),
                                tv_vatYear.getText().toString() +
                                        tv_vatMonth.getText().toString() +
                                        tv_vatDay.getText().toString(),
                                oiv_allmoney.getEditTextStr(),
                                oiv_checkno.getEditTextStr());

                        errorCode = vatFromService.getErrCode();
                        errorMsg = vatFromService.getErrMsg();
                        loadDialog.dismiss();
                        currentDialogType = getCurrentDialogType(errorCode);
                        handler.sendEmptyMessage(currentDialogType);
                    }
                }.start();
            }
        }, 1000);
    }

    /**
     * Sends the typed captcha with windowHandle on a new thread; errCode "S" shows success, copies
     * the result into the form after 1000 ms and marks identifyResult checked; other codes go to
     * handler.
     */
    private void checkVatHaveYzm() {
        //传入oci识别得到的信息
        new Thread() {
            @Override
            public void run() {
                super.run();
                vatFromService = WebServiceUtil.checkfp(oiv_code.getEditTextStr(),
                        oiv_no.getEditTextStr(),
                        tv_vatYear.getText().toString() +
                                tv_vatMonth.getText().toString() +
                                tv_vatDay.getText().toString(),
                        oiv_allmoney.getEditTextStr(),
                        oiv_checkno.getEditTextStr(),
                        loadDialog.getInputStr(),
                        windowHandle, "demo_user", "PASSWORD_PLACEHOLDER", imgTitle);

                errorCode = vatFromService.getErrCode();
                errorMsg = vatFromService.getErrMsg();
                Log.i(TAG, "errorCode:" + errorCode);
                Log.i(TAG, "errorMsg:" + errorMsg);
                loadDialog.dismiss();
                currentDialogType = getCurrentDialogType(errorCode);
                if (currentDialogType == 6) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.setDialogType(loadDialog.TYPE_INFO_NOBTN);
                            loadDialog.setDialogTitle("查验成功");
                            loadDialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //填充校验后的信息
                                    resetOcrInfo(vatFromService);
                                    loadDialog.dismiss();
                                }
                            }, 1000);
                        }
                    });
                    isChecked = true;
                    if (isChecked) {
                        identifyResult.setIsChecked(1);
                    } else {
                        identifyResult.setIsChecked(0);
                    }
                } else {
                    handler.sendEmptyMessage(currentDialogType);
                    Log.i(TAG, "currentDialogType" + currentDialogType);
                }
            }
        }.start();

    }

    /**
     * After 1000 ms, requests the captcha stage on a new thread; errCode "S" yields a Base64
     * captcha shown in the shared dialog as in ShenQingYZM but with checkVatHaveYzm as the confirm
     * action; other codes open error dialogs through handler.
     */
    private void checkVatShowYzm() {
        //传入oci识别得到的信息
        //1秒后反馈识别结果
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        vatFromService = WebServiceUtil.getKjjeMessage(oiv_code.getEditTextStr(),
                                oiv_no.getEditTextStr(),
                                tv_vatYear.getText().toString() +
                                        tv_vatMonth.getText().toString() +
                                        tv_vatDay.getText().toString(),
                                oiv_allmoney.getEditTextStr(),
                                oiv_checkno.getEditTextStr());
                        errorCode = vatFromService.getErrCode();
                        errorMsg = vatFromService.getErrMsg();
                        if (loadDialog.getDialogType() != CustomDialogBuilder.TYPE_INPUT_YZM) {
                            loadDialog.dismiss();
                        }
                        currentDialogType = getCurrentDialogType(errorCode);
                        if (currentDialogType == 6) {
                            String[] yzmBase64Str = vatFromService.getImageSrc().split("base64,");
                            final Bitmap yzmBmp;
                            //有"base64,"前缀时取其后的验证码数据
                            if (yzmBase64Str.length == 1) {
                                yzmBmp = StrUtil.stringtoBitmap(yzmBase64Str[0]);
                            } else {
                                yzmBmp = StrUtil.stringtoBitmap(yzmBase64Str[1]);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    windowHandle = vatFromService.getWindowHandle();
                                    String colorMsg1 = vatFromService.getColorMessage();
                                    String colorMessage = StrUtil.removeHtmlStyle(colorMsg1);
                                    SpannableStringBuilder msgBuilder = null;
                                    msgBuilder = StrUtil.addBackgroundToYzm(colorMessage);

                                    Log.i("colorMessage","colorMessage:"+colorMessage);
                                    if (loadDialog.getDialogType() == CustomDialogBuilder.TYPE_INPUT_YZM) {
                                        loadDialog.setDialogYzm(yzmBmp);
                                        if (msgBuilder == null) {
                                            loadDialog.setOnlyShowContent(colorMessage);
                                        } else {
                                            loadDialog.setOnlyShowContent(msgBuilder);
                                        }
                                        Log.i(TAG, "colormsg:" + colorMessage);
                                        loadDialog.setRefresh1IsWorking(false);
                                        loadDialog.show();
                                    } else {
                                        loadDialog.setDialogType(loadDialog.TYPE_INPUT_YZM);
                                        loadDialog.setDialogYzm(yzmBmp);
                                        Log.i(TAG, "colormsg:" + colorMessage);

                                        if (msgBuilder == null) {
                                            loadDialog.setOnlyShowContent(colorMessage);
                                        } else {
                                            loadDialog.setOnlyShowContent(msgBuilder);
                                        }

                                        loadDialog.setLeftButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new Thread(runnable).start();
                                                loadDialog.dismiss();

                                            }
                                        });
                                        loadDialog.setRightButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadDialog.setDialogType(loadDialog.TYPE_PROGRESS_WAIT);
                                                loadDialog.setDialogTitle("获取验证码");
                                                loadDialog.show();
                                                checkVatHaveYzm();
                                            }
                                        });
                                        loadDialog.setRefresh1Listener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //销毁填充窗口
                                                destroyWindowHandle();
                                                loadDialog.setRefresh1IsWorking(true);
                                                checkVatShowYzm();
                                            }
                                        });
                                        loadDialog.show();
                                    }
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(currentDialogType);

                        }
                    }
                }.start();
            }
        }, 1000);
    }

    /**
     * Releases the captcha session on a new thread when a handle exists and then empties it, so
     * repeated calls do nothing.
     */
    public void destroyWindowHandle() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (!TextUtils.isEmpty(windowHandle)){
                    VatFromService desoryVatFromService =  WebServiceUtil.desoryWindowHandle(windowHandle);
                    LogUtil.i(TAG, "销毁：" + desoryVatFromService.toString());
                    windowHandle = "";
                }
            }
        }.start();
    }

    /**
     * Same release on the current thread, for callers already off the main thread.
     */
    public void destroyWindowHandleSameThread() {
        if (!TextUtils.isEmpty(windowHandle)){
            VatFromService desoryVatFromService =  WebServiceUtil.desoryWindowHandle(windowHandle);
            LogUtil.i(TAG, "销毁：" + desoryVatFromService.toString());
            windowHandle = "";
        }
    }

    /**
     * Maps a service error code to a dialog kind: "S" 6, "NetError" 7, then the lists from
     * initErrorCodeList in order (2, 3, 4, 5), anything else 8; "E10" gives 4. errCode must not be
     * null.
     */
    private int getCurrentDialogType(String errCode) {
        return errCode.equals("S") ? 6 :
                errCode.equals("NetError") ? 7 :
                        mustinputList.contains(errCode) ? 2 :
                                tryagainList.contains(errCode) ? 3 :
                                        ticketErrorList.contains(errCode) ? 4 :
                                                checkErrorList.contains(errCode) ? 5 : 8;
    }

    /**
     * Turns the shared loadDialog into a wait dialog with the given title and shows it.
     */
    private void showLoadDialog(String title) {
        loadDialog.setDialogType(loadDialog.TYPE_PROGRESS_WAIT);
        loadDialog.setDialogTitle(title);
        LogUtil.i("errorCode", "弹出加载框");
        loadDialog.show();
    }

    /**
     * Builds a ResultPicture with a category by camera model and the current identifyResult;
     * models not listed leave the category unset.
     */
    private void setResultPicture() {
        ResultPicture resultPicture = new ResultPicture();

        if (CameraActivity.currentModel == CameraActivity.MODEL_A4) {
            resultPicture.setCategory("A4");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_B5) {
            resultPicture.setCategory("B5");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
            resultPicture.setCategory("火车票");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_ORI) {
            resultPicture.setCategory("原图");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            resultPicture.setCategory("增值税票");
        }
        resultPicture.setIdentifyResult(identifyResult);

        resultPicture.setBarCode("");
        resultPicture.setDescription("");
        Gson gson = new Gson();
    }

    /**
     * Copies the edited form back into identifyResult for the current model, including pattern "6"
     * or "7" from the type label; for VAT it also writes the values into ocrLinesBeanList, and
     * finally stores isValid and isChecked as 1 or 0. identifyResult must match the model.
     */
    private void setLastReslt() {
        if(CameraActivity.currentModel== CameraActivity.MODEL_CARD){
            String date_Other=et_trainYear.getText().toString()
                    +et_trainMonth.getText().toString()
                    +et_trainDay.getText().toString();;
            ((TrainIdentifyResult)identifyResult).setFromStation(et_fromStation.getText().toString());
            ((TrainIdentifyResult)identifyResult).setToStation(et_toStation.getText().toString());
            ((TrainIdentifyResult)identifyResult).setDepartureTime(date_Other);
            ((TrainIdentifyResult)identifyResult).setTicketPrice(oiv_ticketPrice.getEditTextStr());
        }else if(CameraActivity.currentModel== CameraActivity.MODEL_VAT){
            String date=tv_vatYear.getText().toString()
                    +tv_vatMonth.getText().toString()
                    +tv_vatDay.getText().toString();
            ((VatIdentifyResult)identifyResult).setInvoiceCode(oiv_code.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceNum(oiv_no.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceMakeDate(date);
            ((VatIdentifyResult)identifyResult).setOrderTaxpayerID(oiv_buycode.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setOrderName(oiv_buycompany.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setSellerTaxpayerID(oiv_sellcode.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setSellerName(oiv_sellcompany.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceMoney(oiv_allmoney.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceTax(oiv_alltax.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setSumMoney(oiv_lowercase.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setGoodsName(oiv_goodsName.getEditTextStr());
            if(oiv_type.getEditTextStr().equals("增值税专用发票")){
                ((VatIdentifyResult)identifyResult).setPatternSn("6");
            }else{
                ((VatIdentifyResult)identifyResult).setPatternSn("7");
            }
            saveEditData(date);
        }

        if(isValid){
            identifyResult.setValid(1);
        }else{
            identifyResult.setValid(0);
        }
        if(isChecked){
            identifyResult.setIsChecked(1);
        }else{
            identifyResult.setIsChecked(0);
        }
    }



    /**
     * 通过控件获取数据赋值到集合数据
     * @param date
     */
    private void saveEditData(String date) {
        // Writes the form into existing lines by Sn_Inner and remembers which codes were present;
        // setLinesBeanWithSn then appends a line for each listed code that was missing, so every
        // listed code ends up in the list.
        int has_1=0;
        int has_2=0;
        int has_3=0;
        int has_4=0;
        int has_5=0;
        int has_6=0;
        int has_7=0;
        int has_9=0;
        int has_17=0;
        int has_18=0;
        int has_19=0;
        int has_20=0;
        int has_29=0;
        int has_31=0;
        for(int i=0;i<ocrLinesBeanList.size();i++){
            LinesBean linesBean=ocrLinesBeanList.get(i);
            switch (linesBean.getSn_Inner()){
                case 1:
                    linesBean.setContent(oiv_code.getEditTextStr());
                    has_1=1;
                    break;
                case 2:
                    linesBean.setContent(oiv_no.getEditTextStr());
                    has_2=1;
                    break;
                case 3:
                    linesBean.setContent(date);
                    has_3=1;
                    break;
                case 4:
                    linesBean.setContent(oiv_buycompany.getEditTextStr());
                    has_4=1;
                    break;
                case 5:
                    linesBean.setContent(oiv_buycode.getEditTextStr());
                    has_5=1;
                    break;
                case 6:
                    linesBean.setContent(oiv_sellcompany.getEditTextStr());
                    has_6=1;
                    break;
                case 7:
                    linesBean.setContent(oiv_sellcode.getEditTextStr());
                    has_7=1;
                    break;
                case 9:
                    linesBean.setContent(oiv_goodsName.getEditTextStr());
                    has_9=1;
                    break;
                case 17:
                    linesBean.setContent(oiv_allmoney.getEditTextStr());
                    has_17=1;
                    break;
                case 18:
                    linesBean.setContent(oiv_alltax.getEditTextStr());//zongshui
                    has_18=1;
                    break;
                case 19:
                    break;
                case 20:
                    linesBean.setContent(oiv_lowercase.getEditTextStr());
                    has_20=1;
                    break;
                case 29:
                    linesBean.setContent(oiv_checkno.getEditTextStr());
                    has_29=1;
                    break;
                case 31:
                    if(oiv_type.getEditTextStr().equals("增值税专用发票")){
                        linesBean.setContent("6");
                    }else{
                        linesBean.setContent("7");
                    }
                    has_31=1;
                    break;
            }
        }

       setLinesBeanWithSn(has_1,1,date);
       setLinesBeanWithSn(has_2,2,date);
       setLinesBeanWithSn(has_3,3,date);
       setLinesBeanWithSn(has_4,4,date);
       setLinesBeanWithSn(has_5,5,date);
       setLinesBeanWithSn(has_6,6,date);
       setLinesBeanWithSn(has_7,7,date);
       setLinesBeanWithSn(has_9,9,date);
       setLinesBeanWithSn(has_17,17,date);
       setLinesBeanWithSn(has_18,18,date);
       setLinesBeanWithSn(has_19,19,date);
       setLinesBeanWithSn(has_20,20,date);
       setLinesBeanWithSn(has_29,29,date);
       setLinesBeanWithSn(has_31,31,date);

    }

    /**
     * 根据sn值判断当前有无此项内容,若没有则新建一项
     * @param has
     * @param sn
     * @param date
     */
    private void setLinesBeanWithSn(int has,int sn,String date){
        // Appends a new line for sn with the matching form value only when has is 0; code 19 gets
        // no content.
        if(has==0){
            LinesBean linesBean=new LinesBean();
            linesBean.setSn_Inner(sn);
            switch (sn){
                case 1:
                    linesBean.setContent(oiv_code.getEditTextStr());
                    break;
                case 2:
                    linesBean.setContent(oiv_no.getEditTextStr());
                    break;
                case 3:
                    linesBean.setContent(date);
                    break;
                case 4:
                    linesBean.setContent(oiv_buycompany.getEditTextStr());
                    break;
                case 5:
                    linesBean.setContent(oiv_buycode.getEditTextStr());
                    break;
                case 6:
                    linesBean.setContent(oiv_sellcompany.getEditTextStr());
                    break;
                case 7:
                    linesBean.setContent(oiv_sellcode.getEditTextStr());
                    break;
                case 9:
                    linesBean.setContent(oiv_goodsName.getEditTextStr());
                    break;
                case 17:
                    linesBean.setContent(oiv_allmoney.getEditTextStr());
                    break;
                case 18:
                    linesBean.setContent(oiv_alltax.getEditTextStr());//zongshui
                    break;
                case 19:
                    break;
                case 20:
                    linesBean.setContent(oiv_lowercase.getEditTextStr());
                    break;
                case 29:
                    linesBean.setContent(oiv_checkno.getEditTextStr());
                    break;
                case 31:
                    if(oiv_type.getEditTextStr().equals("增值税专用发票")){
                        linesBean.setContent("6");
                    }else{
                        linesBean.setContent("7");
                    }
                    break;
            }
            ocrLinesBeanList.add(linesBean);
        }
    }


    //校验数据
    private boolean checkDateAvailable(){
        // Validates the date typed for VAT or train tickets; other models pass an empty string.
        String date ="";
        if(CameraActivity.currentModel== CameraActivity.MODEL_VAT){
            date=tv_vatYear.getText().toString()
                    +tv_vatMonth.getText().toString()
                    +tv_vatDay.getText().toString();
        }else if(CameraActivity.currentModel== CameraActivity.MODEL_CARD){
            date=et_trainYear.getText().toString()
                    +et_trainMonth.getText().toString()
                    +et_trainDay.getText().toString();
        }
        return DateUtils.isValidDate(date);
    }



    /**
     * 显示等待条
     * @param visible
     */
    public void setProgressVisible(boolean visible) {
        if(visible){
            pb_load.setVisibility(View.VISIBLE);
        }else{
            pb_load.setVisibility(View.GONE);
        }
    }



    /**
     * Returns free system memory in whole MB: 420000000 bytes / 1024 / 1024 gives 400. The heap
     * limit is only logged.
     */
    public long getAvailableMemory() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long memSize = mi.availMem;
        String leftMemSizeTxt= Formatter.formatFileSize(getBaseContext(), memSize);
        long leftMemSize = memSize / 1024 / 1024;// M
        LogUtil.i(TAG, "leftMemSize" + leftMemSizeTxt + "  " +leftMemSize);
        long maxMeory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        LogUtil.i(TAG, "maxMeory" + maxMeory );
        return leftMemSize;
    }


    /**
     * Uses saved detail rows from the "detaillist" extra unless IsProcess is set or none were
     * passed, in which case they are fetched from the OCR server.
     */
    private void getSocketMsg() {
        detailList= (ArrayList<LinesBean>) getIntent().getSerializableExtra("detaillist");
        if(IsProcess|| detailList==null || detailList.size()==0){
            getOCRDataFromSocket();
        }else{
            initEditResult();
            setDetailListFormPooll(detailList);
        }
    }

    /**
     * 直接通过Socket发送获取发票数据
     */
    private void getOCRDataFromSocket() {
        // On a new thread, frames processData with native operation 18 settings, sends it over a
        // plain socket (20 s connect, 15 s read timeout) and reads the reply line by line until
        // the server closes; a reply of 16 characters or less, or an IOException, posts 2123.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String info = "";
                try {
                    JniInputBean jniInputBean=new JniInputBean();
                    jniInputBean.setDataIndex("0");
                    jniInputBean.setDataFormat("0");
                    jniInputBean.setDataDateLen(processData.length+"");
                    inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
                    optJson = MyGetJsonUtils.getOperTypeJson(18);
                    // 增值税
                    JniOperInfo jniOperInfo = new JniOperInfo();
                    jniOperInfo.modFloder = "zenrerix_vat_whole";
                    jniOperInfo.setAppVersion(AppUtils
                            .getVersionName(PeltavanModuleInit.getInstance()));
                    jniOperInfo.setAppOperation("AND");
                    jniOperInfo
                            .setOcrType("6");
                    jniOperInfo.setOcrDpi("200");
                    jniOperInfo.setConfig_path(PeltavanModuleInit
                            .getInstance().getExternalFilesDir(null)
                            .getPath() + "/taudio/");

                    optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(
                            jniOperInfo, 18);
                    //拼接socket数据
                    String len = "00000000" + processData.length;
                    String len_lq = len.substring(len.length() - 8);
                    String len1 = "00000000" + inputJson.length();
                    String len_1q = len1.substring(len1.length() - 8);
                    String len2 = "00000000" + optJson.length();
                    String len_2q = len2.substring(len2.length() - 8);
                    String len3 = "00000000" + optInfoJson0.length();
                    String len_3q = len3.substring(len3.length() - 8);
                    // 89 is the byte length of the XML header below, sent in the same eight-digit
                    // form.
                    String head = "0000000089";
                    head = head.substring(head.length() - 8);
                    String totle = "00000000"
                            + (head.length() + 89 + len_lq.length() + processData.length
                            + len_1q.length() + inputJson.length()
                            + len_2q.length() + optJson.length()
                            + len_3q.length() + optInfoJson0.length());
                    totle = totle.substring(totle.length() - 8);

                    byte[] head_buf = head.getBytes("UTF-8");
                    byte[] head_xml_buf = "<?xml version=\"1.0\" encoding=\"utf-8\"?><input><task>369</task><company>0</company></input>"
                            .getBytes("UTF-8");
                    byte[] byteSrcLen_buf = len_lq.getBytes("UTF-8");
                    byte[] byteSrc_1q_buf = len_1q.getBytes("UTF-8");
                    byte[] byteSrc_buf = inputJson.getBytes("UTF-8");
                    byte[] byteSrc_2q_buf = len_2q.getBytes("UTF-8");
                    byte[] byteSrc_2_buf = optJson.getBytes("UTF-8");
                    byte[] byteSrc_3q_buf = len_3q.getBytes("UTF-8");
                    byte[] byteSrc_3_buf = optInfoJson0.getBytes("UTF-8");
                    // 包头为按字节计算的总长度
                    String totleBytes = "00000000"
                            + (head_buf.length + head_xml_buf.length
                            + byteSrcLen_buf.length + processData.length
                            + byteSrc_1q_buf.length + byteSrc_buf.length
                            + byteSrc_2q_buf.length + byteSrc_2_buf.length
                            + byteSrc_3q_buf.length + byteSrc_3_buf.length);
                    // Frame order: total length (eight digits, excluding itself), header length,
                    // XML header, image length, image, then the input, operation and
                    // operation-info JSON, each after its length.
                    byte[] buff0 = totleBytes.substring(totleBytes.length() - 8).getBytes("UTF-8");
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, head_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, head_xml_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrcLen_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, processData);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_1q_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_2q_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_2_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_3q_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_3_buf);

                    // 像服务端发送
                    Socket socket = new Socket();
                    try {
                    InetSocketAddress ss = new InetSocketAddress("ocr-server.example", 59999);
                    socket.setSoTimeout(15000);
                    socket.connect(ss, 20000);
                    OutputStream out = socket.getOutputStream();
                    DataOutputStream dos = new DataOutputStream(out);
                    dos.write(buff0, 0, buff0.length);
                    dos.flush();
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(socket.getInputStream()));
                    String line = null;
                    // Line breaks are dropped while joining.
                    while ((line = br.readLine()) != null) {
                        info += line;
                    }
                    br.close();
                    dos.close();
                    socket.close();
                    } finally {
                        socket.close();
                    }
                    if (null == info || info.length() <= 16) {
                        ReUIHandler.sendEmptyMessage(2123);
                        return;
                    }
                    initDataForSocket(info);
                } catch (IOException e) {
                    ReUIHandler.sendEmptyMessage(2123);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取OCR后，设置布局数据等
     * @param info
     */
    private void initDataForSocket(String info) {
        String lengths = info.substring(8, 16);
        try {
            int leng = Integer.parseInt(lengths);
            String json = info.substring(20 + 8 + leng);
            Gson gson = new Gson();
            JniRstBeanList jniRstBeanList = gson.fromJson(json,
                    JniRstBeanList.class);
            pattern_sn= jniRstBeanList.getDataList().get(0).pattern_sn;
            if (jniRstBeanList != null) {
                List<RegionsBean> regionsBeen = jniRstBeanList.getDataList()
                        .get(0).getRegions();
                ocrLinesBeanList.clear();
                for (int i = 1; i <= 30; i++) {
                    //将接口返回数据转换为本地Bean
                    LinesBean linesBean = ParserJniOcrRst.getLinesBean(
                            jniRstBeanList, i);
                    ocrLinesBeanList.add(linesBean);
                }
                setListDetailData(regionsBeen);
            }
        } catch (Exception e) {
            ReUIHandler.sendEmptyMessage(2123);
            e.printStackTrace();
        }
    }

    /**
     * 将明细数据按类别分组后刷新界面
     * @param detailList
     */
    private void setDetailListFormPooll(List<LinesBean> detailList) {
        // Splits saved detail lines by Sn_Inner (14 amount, 15 rate, 16 tax, 9 goods), dropping
        // others, then binds them on the main thread and closes the wait dialog.
        if(detailList==null)return;
        Log.d(TAG,"setDetailListFormPooll: "+detailList);
        mDetailJinE = new ArrayList<>();
        mDetailShuE = new ArrayList<>();
        mDetailShuiLV = new ArrayList<>();
        mListGoods = new ArrayList<>();
            for (int i = 0; i < detailList.size(); i++) {
                switch (detailList.get(i).getSn_Inner()) {
                    case 14:
                        mDetailJinE.add(detailList.get(i));
                        break;
                    case 15:
                        mDetailShuiLV.add(detailList.get(i));
                        break;
                    case 16:
                        mDetailShuE.add(detailList.get(i));
                        break;
                    case 9:
                        mListGoods.add(detailList.get(i));
                        break;
                }
            }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initViewForSocket();
                if(mWaitDialog!=null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            }
        });
    }

    /**
     * 其他票设置明细的数据源为 RegionsBean
     *
     * @param regionsBeen
     */
    private void setListDetailData(List<RegionsBean> regionsBeen) {
        // Builds the four detail columns from the first line of each region, fills line_no gaps in
        // one column, sorts all four by line_no and posts 2121.
        if(regionsBeen == null){
            return;
        }
        mDetailJinE = new ArrayList<>();
        mDetailShuE = new ArrayList<>();
        mDetailShuiLV = new ArrayList<>();
        mListGoods = new ArrayList<>();

        for (int i = 0; i < regionsBeen.size(); i++) {
            switch (regionsBeen.get(i).getLines().get(0).getSn_Inner()) {
                case 9://增值税明细-项目名称
                    mListGoods.add(regionsBeen.get(i).getLines().get(0));
                    break;
                case 14://增值税明细-项目金额
                    mDetailJinE.add(regionsBeen.get(i).getLines().get(0));
                    break;
                case 15://增值税明细-项目税率
                    mDetailShuiLV.add(regionsBeen.get(i).getLines().get(0));
                    break;
                case 16://增值税明细-项目税额
                    mDetailShuE.add(regionsBeen.get(i).getLines().get(0));
                    break;
            }
        }
        int mDetailJinESize = mDetailJinE.size();
        int mDetailShuiLVSize = mDetailShuiLV.size();
        int mDetailShuESize = mDetailShuE.size();
        int mListGoodsSize = mListGoods.size();

        mmax = 0;
        getMaxNum(mDetailShuiLV);
        getMaxNum(mDetailShuE);
        getMaxNum(mDetailJinE);
        getMaxNum(mListGoods);
        mmax = mmax + 1;
        // 只补齐第一个条数不足的明细列表中缺失的行号
        if (mDetailShuESize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mDetailShuE.size()) {
                    if (i != mDetailShuE.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(16);
                        mDetailShuE.add(i, linesBean);
                    }
                }
            }
        } else if (mDetailJinESize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mDetailJinE.size()) {
                    if (i != mDetailJinE.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(14);
                        mDetailJinE.add(i, linesBean);
                    }
                }
            }
        } else if (mDetailShuiLVSize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mDetailShuiLV.size()) {
                    if (i != mDetailShuiLV.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(15);
                        mDetailShuiLV.add(i, linesBean);
                    }
                }
            }
        } else if (mListGoodsSize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mListGoods.size()) {
                    if (i != mListGoods.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(9);
                        mListGoods.add(i, linesBean);
                    }
                }
            }
        }
        // Sorting keeps row i of every column on the same line_no.
        SortByLineNo linenoSort = new SortByLineNo();
        Collections.sort(mDetailJinE, linenoSort);
        Collections.sort(mDetailShuE, linenoSort);
        Collections.sort(mDetailShuiLV, linenoSort);
        Collections.sort(mListGoods, linenoSort);
        ReUIHandler.sendEmptyMessage(2121);
    }

    // 取列表中最大的行号存入 mmax
    private void getMaxNum(List<LinesBean> list) {
        // Only raises mmax, so the caller resets it to 0 first.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).line_no > mmax) {
                mmax = list.get(j).line_no;
            }
        }
    }

    private void initViewForSocket() {
        // Binds a new adapter over the four detail lists with the current isChecked; a long press
        // asks to delete the row, and a touch jumps the preview to that cell unless its x is 0,
        // which counts as no position.
        if (mListGoods == null) {
            mListGoods = new ArrayList<>(mDetailJinE.size());
        }
        mDetailAdapter = new DetailMingXiAdapter(OcrShowActivity.this, mDetailJinE, mDetailShuE, mDetailShuiLV, mListGoods, isChecked);
        mDetailAdapter.getCount();
        mDetailAdapter.setOnLongClikeListener(new DetailMingXiAdapter.OnLongClikeListener() {
            @Override
            public void OnLongClikeListener(int position) {
                deleteDetail(position, false);
            }
        });
        mDetailAdapter.setOnTouchListener(new DetailMingXiAdapter.onTouchListener() {
            @Override
            public void onDetailJineListener(int position) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (mDetailJinE.get(position).getX() != 0f) {
                    mIsCanMove = true;
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                    invokeAnimToDetailArea(iv_show_info, mDetailJinE.get(position), vatRate);
                } else {
                    mIsCanMove = false;
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDetailShuiLVListener(int position) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (mDetailShuiLV.get(position).getX() != 0f) {
                    mIsCanMove = true;
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                    invokeAnimToDetailArea(iv_show_info, mDetailShuiLV.get(position), vatRate);
                } else {
                    mIsCanMove = false;
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDetailShueListener(int position) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (mDetailShuE.get(position).getX() != 0f) {
                    mIsCanMove = true;
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                    invokeAnimToDetailArea(iv_show_info, mDetailShuE.get(position), vatRate);
                } else {
                    mIsCanMove = false;
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                }
            }
        });

        lv_etail.setAdapter(mDetailAdapter);
        setListViewHeightBasedOnChildren(lv_etail);
    }


    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Sets the list height to the sum of its rows measured unconstrained plus dividers: three
        // 50 px rows with 2 px dividers give 154. Errors are swallowed; the detail spinner hides
        // on success.
        try {
            //获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            mPb_Detail.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }


    //保存提示 Dialog
    public void showDialog() {
        // Info dialog after saving; its button releases the captcha session and leaves.
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
        loadDialog.setDialogTitle("温馨提示");
        loadDialog.setDialogContent("OCR信息已保存");
        loadDialog.setDialogContentSize(15.0F);
        loadDialog.setLeftButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyWindowHandle();
                loadDialog.dismiss();
                backClick();
            }
        });
        loadDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent messageEvent) {

    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public void hideSoftKeyboard(Activity activity) {
        // Hides the keyboard only when some view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 截取状态栏
     **/
    public static Bitmap shotActivity(Activity activity) {
        // Captures the decor view's drawing cache and cuts off the status bar, whose height is the
        // top of the visible frame: 1920 high with top 72 gives 1848 rows.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        //状态栏高度
        int statusBarHeights = rect.top;
        //去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, view.getMeasuredWidth(), view.getMeasuredHeight() - statusBarHeights);
        //销毁缓存信息
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * 截取屏幕
     *
     * @param activity
     * @return
     */
    public static Bitmap shotScreen(Activity activity) {
        // Lays the decor view out to the display size and returns its drawing cache; the cache
        // stays enabled.
        View viewss = activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        viewss.layout(0, 0, w, h);
        viewss.setDrawingCacheEnabled(true);
        Bitmap bmp = viewss.getDrawingCache();
        return bmp;
    }


    /**
     * Draws the screenshot into a bitmap 1/8 the view's size (1080 by 1920 becomes 135 by 240),
     * blurs it with radius 2, sets it as the view's background, and saves it to the external files
     * directory.
     */
    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 8;//模糊系数
        float radius = 2;//模糊范围2
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(overlay);
        mCanvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        mCanvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint mPaint = new Paint();
        mPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
        mCanvas.drawBitmap(bkg, 0, 0, mPaint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), overlay);
        view.setBackground(bmpDrawable);

        String namess = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/newpic_red.jpg";
        FileUtils.saveBitmap(overlay, namess);

    }

    /**
     * AsyncTask that posts the VAT fields as an XML string to a SOAP service at the IP and port
     * from app.getJsonCode(), 5000 ms timeout; a decoded result shows success and fills the form
     * after 1000 ms, a null result opens the must-input dialog.
     */
    class CheckVatTAsk extends AsyncTask<Integer, Void, Integer> {
        String oneReqXML;

        public CheckVatTAsk(String invCode, String invNum, String invDate, String sumAmount, String taxAmount, String jym) {
            oneReqXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<DATA>" +
                    "  <invCode>" + invCode + "</invCode>" +
                    "  <invNum>" + invNum + "</invNum>" +
                    "  <invDate>" + invDate + "</invDate>" +
                    "  <sumAmount>" + sumAmount + "</sumAmount>" +
                    "  <taxAmount>" + taxAmount + "</taxAmount>" +
                    "  <jym>" + jym + "</jym>" +
                    "</DATA>";
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            String in0 = oneReqXML;

            String ip = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber() + "/TIMS-Server/services/ContentInfoService";
            String method = "checkocr";
            String NAMESPACE = "http://xfire.ws.cm.com";
            SoapObject soapObject = new SoapObject(NAMESPACE, method);
            soapObject.addProperty("in0", in0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.bodyOut = soapObject;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE ht = new HttpTransportSE(ip, 5000);

            try {
                ht.call("", envelope);
                SoapObject resultObject = (SoapObject) envelope.bodyIn;
                resultObject.toString();
                // The first property of the reply is the XML passed to decodeXml; an empty one
                // does nothing.
                String property = resultObject.getProperty(0).toString();
                if (property != null && property.length() != 0) {
                    VatFromService mVatFromService = decodeXml(property);
                    if (mVatFromService != null) {
                        vatFromService = mVatFromService;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
                                loadDialog.setDialogTitle("查验成功");
                                loadDialog.show();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetOcrInfo(vatFromService);
                                        loadDialog.dismiss();
                                    }
                                }, 1000);
                            }
                        });
                    } else {
                        currentDialogType = 2;
                        handler.sendEmptyMessage(currentDialogType);
                        Log.i(TAG, "currentDialogType" + currentDialogType);
                    }
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return params[0];
        }
    }

    /**
     * Back goes through backClick, so an external launch also starts the main screen.
     */
    @Override
    public void onBackPressed() {
        backClick();
    }

    /**
     * Returns the value unchanged; checkVat calls it for each amount.
     */
    public String makeMoneyStandard(String money) {

        return money;
    }

    /**
     * Orders lines by ascending line_no; equal numbers compare as 0.
     */
    private class SortByLineNo implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            LinesBean e1 = (LinesBean) o1;
            LinesBean e2 = (LinesBean) o2;
            if (e1.line_no == e2.line_no)
                return 0;
            if (e1.line_no > e2.line_no)
                return 1;
            return -1;
        }
    }
}
