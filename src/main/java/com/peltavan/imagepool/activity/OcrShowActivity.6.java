package com.peltavan.imagepool.activity;
import android.text.InputFilter;
import android.text.InputType;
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
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.ExifInfo;
import com.peltavan.imagepool.utils.CashierInputFilter;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.peltavan.imagepool.view.MyListView;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imagepool.view.OcrTitleView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 识别结果展示页面
 *
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {

    private TextView            btn_back, tv_save;// 返回按钮、保存按钮
    private ImageButton         btn_rotate_undo, ibtn_back;// 旋转撤销按钮、返回按钮
    private GregorianLunarCalendarView gregorianLunarCalendarView;// 日期选择控件
    private ImageView           iv_type, iv_bianji, iv_left, iv_right,// 类型，图片编辑，上一张，下一张
            iv_set, iv_set1, iv_background;// 设置，背景图
    private LinearLayout        ll_ocrshow, ll_main, ll_fp, ll_home, ll_key, ll_buy, ll_sell,// 各信息区块布局
            ll_details, ll_others, ll_vat, ll_idcard, ll_train;
    private RelativeLayout      rl_showinfo;
    private MyListView          homeListView, keylistView, buylistView, selllistView, detailslistView, otherslistView;// 首页，关键信息，买方卖方等列表
    // 详细页
    private ProgressBar         pb_load, mPb_Detail;// 图片加载、明细加载进度条
    private ExifInfo            exifInfo;// 地理位置信息类
    private PeltavanModuleInit     app;
    // 识别结果
    private OcrInputView        oiv_type, oiv_code, oiv_no, oiv_date, oiv_buycompany,// 发票识别结果输入框
            oiv_sellcompany, oiv_buycode, oiv_sellcode, oiv_goodsName, oiv_pwd1, oiv_pwd2,
            oiv_pwd3, oiv_pwd4, oiv_allmoney, oiv_alltax, oiv_taxcapital, oiv_lowercase, oiv_checkno;
    private OcrInputView        oiv_idName, oiv_idGender, oiv_idNation, oiv_idBrithday, oiv_idAddress, oiv_idNo;// 身份证信息
    // 火车票信息
    private OcrInputView        oiv_departureTime, oiv_ticketPrice;
    private TextView            tv_vatYear, tv_vatMonth, tv_vatDay, tv_mustinput_date, tv_checkvat;//增值税日期年 月 日 输入框
    private ListView            lv_etail;// 明细列表；sn_inner对应关系：金额14，税额16，税率15

    private TextView            et_fromStation, et_toStation;// 火车票出发站、到达站
    private EditText            et_trainYear, et_trainDay, et_trainMonth;// 火车票日期
    private ImageView           iv_show_all, iv_show_info, iv_checkdate_vat, iv_checked, iv_showfile;// 查看全图、详细信息等
    private RelativeLayout      rl_show_info, rl_temp, rl_input_data;
    private ScrollView          sv_info;// 显示信息
    private OcrTitleView        otv_buy, otv_sell, otv_detail, otv_checkno;// 购买方、销售方、明细、校验码标题
    /**
     * The tax, amount and rate lists are kept parallel: row i of each list describes the same
     * detail line, and addDetail grows all three together.
     */
    private List<LinesBean>     mDetailShuE;// 各种门类信息，金额 税额 税率 货物
    private List<LinesBean>     mDetailJinE;
    private List<LinesBean>     mDetailShuiLV;
    private List<LinesBean>     mListGoods;
    private DetailMingXiAdapter mDetailAdapter;
    private Button              mBtn_Detail;
    private XBanner             mBanner;
    private CustomDialogBuilder customDialogBuilder;
    private Boolean             isChanged;

    /**
     * Binds every view and sets labels, input types and visibility by the current camera mode. It
     * calls findViewById, so it must run after the content view is set.
     */
    private void initView() {
        // Each call to initView resets the change flag.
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
        // The banner does not advance by itself; the user pages it.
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

        if (exifInfo == null) {
            exifInfo = new ExifInfo();
        }

        // app is used here without a null check, so getPeltavanModule must return an instance by this
        // point.
        LogUtil.d("URL_ZENRERIX", "获取app：" + app + "  " + exifInfo.getImageLatitude() + "  " + exifInfo.getImageLocation()
                + "  app data  " + app.getOriginalData() + "");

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
        // The type field is display only, with no check icon and no editing.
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
        // The check code accepts digits only, up to 6 characters.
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
        // The detail progress bar shows from the start, and its clicks go to this activity's
        // onClick.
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

        // Only code, number, check code and pre-tax total show the must-input marker; type
        // explicitly hides it.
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
        // One filter array is shared by the three money fields.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        oiv_allmoney.setFileters(filters);
        oiv_alltax.setFileters(filters);
        oiv_lowercase.setFileters(filters);
        oiv_lowercase.setInputType(OcrInputView.INPUT_ONLY_NUMBER);
        otv_buy.setAddToTaxVisible(true);
        // Passes the buyer's current company name and taxpayer number as typed, not as recognised.
        otv_buy.setAddToTaxListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOcrToTaxHelper(oiv_buycompany.getEditTextStr(), oiv_buycode.getEditTextStr());
            }
        });
        // Passes the seller's current company name and taxpayer number as typed.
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
        // The VAT block is shown only in VAT mode; the ID card and train blocks are hidden in
        // every mode here.
        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            ll_vat.setVisibility(View.VISIBLE);
            ll_idcard.setVisibility(View.GONE);
            ll_train.setVisibility(View.GONE);
        } else {
            ll_vat.setVisibility(View.GONE);
            ll_idcard.setVisibility(View.GONE);
            ll_train.setVisibility(View.GONE);
        }
        // The save button starts enabled and the back text button starts disabled.
        tv_save.setEnabled(true);
        btn_back.setEnabled(false);

        // The must-input date marker shows only in VAT mode; ID card mode removes the check-ticket
        // option instead.
        if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            tv_mustinput_date.setVisibility(View.VISIBLE);
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {//身份证类型
            tv_checkvat.setVisibility(View.GONE);// 身份证类移除是否验票
        }
        ll_idcard.setVisibility(View.GONE);
        ll_vat.setVisibility(View.GONE);
        // The right-hand action on the detail title opens the add-row confirmation.
        otv_detail.setOnRightListener(new OcrTitleView.OnRightListener() {
            @Override
            public void onRightListener() {
                addDetail();

            }
        }, true);
        // The title tells the user that a long press on a goods name deletes that detail row.
        otv_detail.setTitle("明细      （长按'货物名称'可以删除明细行）");

    }

    /**
     * Asks for confirmation, then on confirm appends one blank row to each of the amount, tax and
     * rate lists.
     */
    private void addDetail() {
        // The dialog builder is created on first use and reused by later calls; its title and
        // buttons are set again each time.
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

                // The adapter is built only once, from these list fields, so the lists above must
                // exist before it is created.
                if (mDetailAdapter == null) {

                    mDetailAdapter = new DetailMingXiAdapter(OcrShowActivity
                            .this, mDetailJinE, mDetailShuE, mDetailShuiLV, mListGoods);
                    lv_etail.setAdapter(mDetailAdapter);
                }

                LinesBean jine = new LinesBean();
                // line_no is the list size before the add, so rows are numbered from 0 and a new
                // row's number equals its index. For example, with two rows already present, the
                // new amount, tax and rate entries all get line_no 2.
                jine.line_no = mDetailJinE.size();
                // These sn_Inner values are the amount, tax and rate codes given for lv_etail, and
                // every row added here uses them.
                jine.setSn_Inner(14);
                // Each new row starts with a one-space content value.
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

                // Refresh only after all three lists have grown, so the adapter sees equal lengths
                // for the new row count.
                mDetailAdapter.refresh(mDetailJinE.size());
                // The list sits inside sv_info, so its height is recomputed for the new row before
                // scrolling. Scrolling first would stop at the old bottom edge.
                setListViewHeightBasedOnChildren(lv_etail);
                sv_info.fullScroll(View.FOCUS_DOWN);
                // The dialog closes only after the row is added and the list has scrolled.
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
}
