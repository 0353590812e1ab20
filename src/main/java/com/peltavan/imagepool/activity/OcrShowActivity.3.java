package com.peltavan.imagepool.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.peltavan.imagepool.adapter.DetailMingXiAdapter;
import com.peltavan.imagepool.bean.CargosBean;
import com.peltavan.imagepool.bean.IdentifyResult;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.TrainIdentifyResult;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.bean.VatIdentifyResult;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.DateUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imagepool.view.OcrTitleView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.utils.SPUtils;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Shows OCR results for either a train ticket (MODEL_CARD) or a VAT invoice (MODEL_VAT), picked by
 * CameraActivity.currentModel. Invoice fields can later be overwritten with the data returned by
 * the check service.
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {

    private EditText et_trainYear;
    private EditText et_trainMonth;
    private EditText et_trainDay;
    private String TAG = getClass().getSimpleName();
    private String year, month, day;

    private float currentX, currentY;

    //自动识别结果判断：成功和失败
    private boolean isValid;

    private int pattern_sn;
    private CustomDialogBuilder loadDialog;
    private JniRstBeanList jniOcrRst;
    private LinesBean line_departTime;
    private LinesBean line_toStation;
    private LinesBean line_fromStation;
    private LinesBean line_ticketPrice;
    private List<LinesBean> ocrLinesBeanList;
    private TextView tv_save;
    private TextView btn_back;
    private TextView et_fromStation, et_toStation;
    private OcrInputView oiv_departureTime, oiv_ticketPrice;
    private List<LinesBean> mDetailJinE;
    private List<LinesBean> mDetailShuE;
    private List<LinesBean> mDetailShuiLV;
    private List<LinesBean> mListGoods;
    private ListView lv_etail;
    private DetailMingXiAdapter mDetailAdapter;
    private boolean mIsRotate;   //用来标志ocr是否旋转
    private String errorCode;
    private String errorMsg;
    private Handler ReUIHandler;

    private GregorianLunarCalendarView gregorianLunarCalendarView;
    private IdentifyResult identifyResult;
    private ImageView iv_checkdate_vat;
    private ImageView iv_show_all;
    private OcrInputView oiv_allmoney;
    private OcrInputView oiv_alltax;
    private OcrInputView oiv_buycode;
    private OcrInputView oiv_buycompany;
    private OcrInputView oiv_checkno;
    private OcrInputView oiv_code;
    private OcrInputView oiv_date;
    private OcrInputView oiv_goodsName;
    private OcrInputView oiv_lowercase;
    private OcrInputView oiv_no;
    private OcrInputView oiv_sellcode;
    private OcrInputView oiv_sellcompany;
    private OcrInputView oiv_type;
    private OcrTitleView otv_checkno;
    private OcrTitleView otv_detail;
    private RelativeLayout rl_show_info;
    private RelativeLayout rl_temp;
    private TextView tv_vatDay;
    private TextView tv_vatMonth;
    private TextView tv_vatYear;

    /**
     * 用校验服务返回的数据重新设置ocr控件内容
     */
    private void resetOcrInfo(VatFromService vatBean) {
        oiv_code.setEditText(vatBean.getFpdm());
        oiv_no.setEditText(vatBean.getFphm());
        setVatDate(vatBean.getKprq());

        oiv_buycode.setEditText(vatBean.getGfsbh());
        oiv_buycompany.setEditText(vatBean.getGfmc());
        oiv_sellcode.setEditText(vatBean.getXfsbh());
        oiv_sellcompany.setEditText(vatBean.getXfmc());
        vatBean.ppzptag = "0";
        if (vatBean.ppzptag.equals("6") || vatBean.ppzptag.equals("1")) {
            oiv_type.setEditText("增值税专用发票");
            oiv_checkno.setVisibility(View.GONE);
            otv_checkno.setVisibility(View.GONE);
        } else {
            oiv_checkno.setVisibility(View.VISIBLE);
            oiv_type.setEditText("增值税普通发票");
            // If getJym() returns null, length() throws. The catch then leaves the check-number
            // field as it was, and the rest of the method still runs.
            try {
                String checkNo = vatBean.getJym();
                // Only the last six characters of a longer check code are kept. For example,
                // "12345678901234567890" becomes "567890".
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

        // Drops the first character when the value contains ￥, so "￥1234.50" becomes "1234.50".
        // This assumes the sign is the leading character. Null or empty values pass through
        // unchanged.
        String money = TextUtils.isEmpty(allmoney) || !allmoney.contains("￥") ? allmoney : allmoney.substring(1, allmoney.length());
        String tax = TextUtils.isEmpty(alltax) || !alltax.contains("￥") ? alltax : alltax.substring(1, alltax.length());
        String sum = TextUtils.isEmpty(lowercase) || !lowercase.contains("￥") ? lowercase : lowercase.substring(1, lowercase.length());
        oiv_allmoney.setEditText(money);
        oiv_alltax.setEditText(tax);
        oiv_lowercase.setEditText(sum);

        // Only the first cargo's name fills the single goods-name field. The full cargo list goes
        // to the detail rows.
        if (vatBean.getCargos() != null && vatBean.getCargos().size() != 0) {
            String goodsName = vatBean.getCargos().get(0).getHwmc();
            oiv_goodsName.setEditText(goodsName);
        }
        // The detail rows are filled before the fields are locked.
        setVatDetailFromService(vatBean);
        changeUIIfCheckSuccess();


    }

    /**
     * 解析校验服务返回的Goods集合
     */

    private void setVatDetailFromService(VatFromService vatBean) {

        mDetailJinE = new ArrayList<>();
        mDetailShuE = new ArrayList<>();
        mDetailShuiLV = new ArrayList<>();
        mListGoods = new ArrayList<>();

        if (vatBean.getCargos() != null) {
            //将之前的清除
            cleraDetailList(mDetailJinE);
            cleraDetailList(mDetailShuE);
            cleraDetailList(mDetailShuiLV);
            cleraDetailList(mListGoods);

            List<CargosBean> cargos = vatBean.getCargos();

            // The four detail lists are filled in step, with one entry per cargo and line_no equal
            // to the cargo index, so row i of every list belongs to the same goods line. The
            // sn_Inner values 9, 14, 16 and 15 tag the entries as goods name, amount, tax and
            // rate. Code 9 is the same goods-name code that setResult uses.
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
            // The adapter is built once, with the lists from the first call. Later calls pass it
            // only the new row count.
            if (mDetailAdapter == null) {
                mDetailAdapter = new DetailMingXiAdapter(OcrShowActivity.this, mDetailJinE, mDetailShuE, mDetailShuiLV, mListGoods,true);
                lv_etail.setAdapter(mDetailAdapter);
            } else {
                mDetailAdapter.notifyCount(mDetailJinE.size(),true);
            }
            // The list height is recomputed after the rows change.
            setListViewHeightBasedOnChildren(lv_etail);
        }

    }

    /**
     * Assigning to the parameter does not reach the caller, so a null list stays null there. Only
     * a non-null list is actually cleared.
     */
    private void cleraDetailList(List lists) {
        if (lists == null) {
            lists = new ArrayList<>();
        } else {
            lists.clear();
        }
    }

    private boolean isChecked;

    /**
     * Marks the invoice as verified. It sets isValid and isChecked, flags the fields as correct,
     * makes them read-only and the date views unfocusable, and turns off the add-detail action on
     * the detail title. It also resets currentX and currentY to 0.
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

        tv_vatDay.setFocusable(false);
        tv_vatMonth.setFocusable(false);
        tv_vatYear.setFocusable(false);

        tv_vatDay.setFocusableInTouchMode(false);
        tv_vatMonth.setFocusableInTouchMode(false);
        tv_vatYear.setFocusableInTouchMode(false);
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
        // The skin is read before setContentView because a theme only takes effect if it is set
        // before the layout is inflated.
        int currentSkin = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (currentSkin == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_ocr_show);

        loadDialog = CustomDialogBuilder.getInstance(this);
        EventBus.getDefault().register(this);

        // initVar runs first so the intent extras are loaded before the other init steps.
        initVar();
        initView();
        initData();
        setListener();

    }

    /**
     * Fills the fields according to CameraActivity.currentModel. For any other model, only the
     * save and back buttons are re-enabled.
     */
    private void initEditResult() {
        tv_save.setEnabled(true);
        btn_back.setEnabled(true);
        if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
            // Train-ticket OCR codes: 1 is the from station, 2 the to station, 3 the departure
            // time (with 4 as the fallback), and 5 the ticket price.
            line_fromStation = ParserJniOcrRst.getLinesBean(jniOcrRst, 1);
            line_toStation = ParserJniOcrRst.getLinesBean(jniOcrRst, 2);
            line_departTime = ParserJniOcrRst.getLinesBean(jniOcrRst, 3);
            // TextUtils.isEmpty treats null as empty, so null content also falls back to code 4.
            if (TextUtils.isEmpty(line_departTime.getContent())) {
                line_departTime = ParserJniOcrRst.getLinesBean(jniOcrRst, 4);
            }
            line_ticketPrice = ParserJniOcrRst.getLinesBean(jniOcrRst, 5);

            setTrainDate(line_departTime.getContent());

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
            // A pattern read from the OCR lines (code 31) takes precedence over the pattern_sn
            // intent extra. The value 6 selects the special invoice type, which has no check
            // number, so that field and its title are hidden.
            if (((VatIdentifyResult) identifyResult).getPatternSn() != null) {
                if (((VatIdentifyResult) identifyResult).getPatternSn().equals("6")) {
                    oiv_type.setEditText("增值税专用发票");
                    oiv_checkno.setVisibility(View.GONE);
                    otv_checkno.setVisibility(View.GONE);
                } else {
                    oiv_type.setEditText("增值税普通发票");
                }
            } else {
                // pattern_sn is 0 when the extra is absent, which shows the ordinary invoice type.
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

            // Same ￥ stripping as in resetOcrInfo, applied here to the OCR values.
            String money = TextUtils.isEmpty(allmoney) || !allmoney.contains("￥") ? allmoney : allmoney.substring(1, allmoney.length());
            String tax = TextUtils.isEmpty(alltax) || !alltax.contains("￥") ? alltax : alltax.substring(1, alltax.length());
            String sum = TextUtils.isEmpty(lowercase) || !lowercase.contains("￥") ? lowercase : lowercase.substring(1, lowercase.length());
            oiv_allmoney.setEditText(money);
            oiv_alltax.setEditText(tax);
            oiv_lowercase.setEditText(sum);

            oiv_goodsName.setEditText(((VatIdentifyResult) identifyResult).getGoodsName());

            String checkNo = ((VatIdentifyResult) identifyResult).getJym();
            LogUtil.i(TAG, "识别校验码：" + checkNo);
            // Same last-six-characters rule as in resetOcrInfo, but here with no surrounding
            // catch.
            if (checkNo.length() > 6) {
                checkNo = checkNo.substring(checkNo.length() - 6, checkNo.length());
                LogUtil.i(TAG, "规格化校验码：" + checkNo);
            }
            oiv_checkno.setEditText(checkNo);

            // Re-applies the locked, verified state when the caller passed ocrshowactivity_checked
            // as true.
            if (isChecked) changeUIIfCheckSuccess();

            tv_save.setEnabled(true);
            btn_back.setEnabled(true);
            oiv_buycompany.ChangeTextSize();
            ReUIHandler.sendEmptyMessage(2122);
        }
    }

    /**
     * Copies each OCR line into identifyResult according to its sn_Inner code: 1 invoice code, 2
     * number, 3 date, 4/5 buyer name/ID, 6/7 seller name/ID, 9 goods name, 17 amount, 18 tax, 20
     * total, 29 check code, 31 pattern. Other codes are ignored, and a later line with the same
     * code overwrites an earlier one. identifyResult must already be a VatIdentifyResult, or the
     * casts throw ClassCastException.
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
                    // The date goes through DateUtils.getOnlyNumDate before it is stored, because
                    // setVatDate splits it at fixed positions as yyyyMMdd.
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
     * Expects yyyyMMdd. For example, "20190315" gives year "2019", month "03" and day "15", and
     * the calendar gets month index 2 because GregorianCalendar months start at 0. Any other
     * length reuses the year, month and day left by an earlier call. If no earlier call set them,
     * parseInt(null) throws NumberFormatException. A null vatDate throws NullPointerException.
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
     * Accepts only an 8-character yyyyMMdd string. Null or any other length leaves the date fields
     * untouched. The locals shadow the year, month and day fields, so this never changes the VAT
     * date state.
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

    private String imgTitle;
    private boolean isPDF;
    private String pdfFile;
    private String pdfName;

    private void initVar() {
        ocrLinesBeanList = (List<LinesBean>) getIntent().getSerializableExtra("ocrshowactivity_ocrlinesbeanlist");
        isChecked = getIntent().getBooleanExtra("ocrshowactivity_checked", false);
        mIsRotate = getIntent().getBooleanExtra("rotate", false);
        errorCode = getIntent().getStringExtra("errorCode");
        errorMsg = getIntent().getStringExtra("errorMsg");
        pattern_sn = getIntent().getIntExtra("pattern_sn", 0);
        imgTitle = getIntent().getStringExtra("name");
        isPDF = getIntent().getBooleanExtra("isPDF", false);
        pdfFile = getIntent().getStringExtra("pdfFile");
        // pdfName is pdfFile with its first 20 characters removed. When isPDF is true, pdfFile
        // must be non-null and at least 20 characters long, or substring throws.
        if (isPDF) {
            String substring = pdfFile.substring(20);
            pdfName = substring;
        }
    }

}
