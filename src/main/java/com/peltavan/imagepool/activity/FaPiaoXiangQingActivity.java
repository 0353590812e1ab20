/*
 * Shows the details of one VAT invoice passed in through the launching intent, and lets the user
 * save either party of that invoice as a company record. onCreate reads the invoice, initView
 * binds the views and the back and save listeners, and initData fills the text fields, builds the
 * cargo grid, wires the arrow toggles and loads the names of saved companies. onClick then either
 * splits one party's address/phone and bank/account texts and stores a new CompanyInfo, or flips
 * one of three collapsible panels. The name list loaded in initData is the shared state that the
 * save path checks against and refreshes after each insert.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavan.imagepool.adapter.HuoWuAdapter;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.view.view_w.ScroGridView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.db.CompanyInfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class FaPiaoXiangQingActivity extends SkinBaseActivity implements View.OnClickListener {
    private ImageButton mImg_Back;
    private TextView mTv_Title;

    /**
     * Arrow images toggle the three collapsible panels, while img_buyadd and img_selladd start the
     * two save paths in onClick.
     */
    private ImageView mImg_JinE;
    private ImageView mImg_GouFang;
    private ImageView img_buyadd;
    private ImageView img_selladd;
    private ImageView mImg_XiaoFang;

    /**
     * Expanded state of each panel; all start false, so the first tap on an arrow shows its panel.
     */
    private boolean mIsJinE;
    private boolean mIsGouFang;
    private boolean mIsXiaoFang;

    private TextView mTv_FaPiaoDaiMa;
    private TextView mTv_FaPiaoHaoMa;
    private TextView mTv_FaPiaoRiQi;
    private TextView mTv_MingCheng;
    private TextView mTv_ShiBieHao;
    private TextView mTv_DingZhi;
    private TextView mTv_KaiHuHang;
    private TextView mTv_ZhangHu;
    private TextView mTv_BuHanShui;
    private TextView mTv_ShuiEm;
    private TextView mTv_JiaShuiHeJi;
    private TextView mTv_X_MingCheng;
    private TextView mTv_X_ShiBieHao;
    private TextView mTv_KaiHuHang_X;
    private TextView mTv_DiZhi_X;
    private TextView mTv_JiaoYanMa;
    private TextView mTv_BeiZhu;

    private RelativeLayout mRl_GouFang;
    private RelativeLayout mRl_JinE;
    private RelativeLayout mRl_XiaoFang;

    private String companyName = "";

    /**
     * Parts split out of the invoice on each save tap, gf fields for the buy-add path and xf
     * fields for the sell-add path. They persist between taps and are only overwritten when their
     * source text is non-empty, so an empty source keeps the earlier value, which starts as empty
     * text.
     */
    private String gfdh = "";
    private String gfdz = "";
    private String gfzh = "";
    private String ghyh = "";
    private String xfdh = "";
    private String xfdz = "";
    private String xfzh = "";
    private String xhyh = "";
    private String xfsbh = "";

    /**
     * companyNameList mirrors the names in companyList and is what the duplicate check in onClick
     * reads.
     */
    private CompanyInfoDao infoDao;
    private List<CompanyInfo> companyList;
    private ArrayList<Object> companyNameList;


    private VatFromService mVatFromService;

    private ScroGridView mGv_HuoWu;

    private HuoWuAdapter mAdapter;

    /**
     * Flat grid data: four header labels, then four values per cargo.
     */
    private ArrayList<String> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiaoxiangqing);
        // initData dereferences mVatFromService without a check, so the caller must put a
        // VatFromService in the intent under "vat".
        Intent intent = getIntent();
        if (intent != null) {
            mVatFromService = (VatFromService) intent.getSerializableExtra("vat");
        }
        // Views must be bound before initData writes into them.
        initView();
        initData();
    }

    private void initView() {
        mTv_Title = findViewById(R.id.tv_title);
        mTv_Title.setText("发票详情");

        mTv_FaPiaoDaiMa = findViewById(R.id.tv_daima_d);
        mTv_FaPiaoRiQi = findViewById(R.id.tv_riqi_d);
        mTv_FaPiaoHaoMa = findViewById(R.id.tv_haoma_d);
        mTv_MingCheng = findViewById(R.id.tv_mingcheng_d);
        mTv_ShiBieHao = findViewById(R.id.tv_shibiehao_d);
        mTv_BuHanShui = findViewById(R.id.tv_buhanshuiheji_d);
        mTv_JiaShuiHeJi = findViewById(R.id.tv_jiashuiheji_d);
        mTv_ShuiEm = findViewById(R.id.tv_shuieheji_d);
        mTv_X_MingCheng = findViewById(R.id.tv_mingcheng_d_s);
        mTv_X_ShiBieHao = findViewById(R.id.tv_shibiehao_d_s);
        mTv_JiaoYanMa = findViewById(R.id.tv_jiaoyanma_d);

        mTv_DingZhi = findViewById(R.id.tv_dizhi_d);
        mTv_KaiHuHang = findViewById(R.id.tv_kaihuhang_d);
        mTv_ZhangHu = findViewById(R.id.tv_zhanghu_d);
        mGv_HuoWu = findViewById(R.id.gv_huowu);

        mImg_GouFang = findViewById(R.id.img_goufangjiantou);
        mImg_JinE = findViewById(R.id.img_jinejiantou);
        img_selladd = findViewById(R.id.img_selladd);
        img_buyadd = findViewById(R.id.img_buyadd);
        mImg_XiaoFang = findViewById(R.id.img_xiaofangjiantou);

        mRl_GouFang = findViewById(R.id.rl_goufang_d);
        mRl_JinE = findViewById(R.id.rl_jine_d);
        mRl_XiaoFang = findViewById(R.id.rl_xiaofang_d);

        mTv_KaiHuHang_X = findViewById(R.id.tv_kaihuhang_d_x);
        mTv_DiZhi_X = findViewById(R.id.tv_dizhi_d_x);
        mTv_BeiZhu = findViewById(R.id.tv_beizhu_d);

        mImg_Back = findViewById(R.id.btn_left);
        mImg_Back.setOnClickListener(this);

        img_buyadd.setOnClickListener(this);
        img_selladd.setOnClickListener(this);
    }

    private void initData() {
        mTv_FaPiaoDaiMa.setText(mVatFromService.getFpdm());

        mTv_FaPiaoHaoMa.setText(mVatFromService.getFphm());
        mTv_FaPiaoRiQi.setText(mVatFromService.getKprq());
        mTv_MingCheng.setText(mVatFromService.getGfmc());
        mTv_ShiBieHao.setText(mVatFromService.getGfsbh());
        mTv_BuHanShui.setText(mVatFromService.getHjje());
        mTv_ShuiEm.setText(mVatFromService.getHjse());
        mTv_JiaShuiHeJi.setText(mVatFromService.getJshjxx());
        mTv_X_MingCheng.setText(mVatFromService.getXfmc());
        mTv_X_ShiBieHao.setText(mVatFromService.getXfsbh());
        mTv_JiaoYanMa.setText(mVatFromService.getJym());

        mTv_DingZhi.setText(mVatFromService.getGfdzdh());
        mTv_KaiHuHang.setText(mVatFromService.getGfyhzh());
        mTv_ZhangHu.setText(mVatFromService.getGfyhzh());
        mTv_KaiHuHang_X.setText(mVatFromService.getXfyhzh());
        mTv_DiZhi_X.setText(mVatFromService.getXfdzdh());
        mTv_BeiZhu.setText(mVatFromService.getBz());

        mImg_XiaoFang.setOnClickListener(this);
        mImg_JinE.setOnClickListener(this);
        mImg_GouFang.setOnClickListener(this);

        // Header row first, then each cargo adds name, amount, rate and tax in that order; with
        // two cargos the list holds 4 + 8 = 12 entries, and every group of four is one row.
        mDatas = new ArrayList<String>();
        mDatas.add("名称");
        mDatas.add("金额");
        mDatas.add("税率");
        mDatas.add("税额");

        // A null cargo list leaves only the header row.
        if(mVatFromService.getCargos()!=null){
            for (int i = 0; i < mVatFromService.getCargos().size(); i++) {
                mDatas.add(mVatFromService.getCargos().get(i).getHwmc());
                mDatas.add(mVatFromService.getCargos().get(i).getJe());
                mDatas.add(mVatFromService.getCargos().get(i).getSuilv());
                mDatas.add(mVatFromService.getCargos().get(i).getSe());
            }
        }

        mAdapter = new HuoWuAdapter(this, mDatas);
        mGv_HuoWu.setAdapter(mAdapter);

        // Loads every saved company once, so onClick can reject a name that is already stored
        // without querying the table first.
        infoDao = new CompanyInfoDao(this);

        //1,查找数据, 拿到数据库中存有的公司名称,
        companyList = infoDao.getAllCompanyInfo();
        //2,,,判断公司是否存在,
        companyNameList = new ArrayList<>(companyList.size());
        for (int i = 0; i < companyList.size(); i++) {
            companyNameList.add(companyList.get(i).getCompanyName());
        }

    }

    // Finds a landline (3-8 or 4-7 digits) or 11-digit mobile number in the text
    public static String getNumber(String str) {
        // find scans left to right and, at each start position, tries the alternatives in order
        // and returns the first match. For "Road 5 010-12345678" it returns "010-12345678", a bare
        // run of 12 digits yields its first 11, and no match gives null.
        Pattern pattern = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    public static String getyhk(String str) {
        // Anchored at both ends, so the whole input must be digits: a non-zero first digit
        // followed by 15 or 18 more, 16 or 19 in all. In that case the whole string is returned,
        // otherwise null.
        Pattern pattern = Pattern.compile("^([1-9]{1})(\\d{15}|\\d{18})$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_buyadd) {

            companyName = mVatFromService.getGfmc();
            String gfsbh = mVatFromService.getGfsbh();
            String gfdzdh = mVatFromService.getGfdzdh();
            String gfyhzh = mVatFromService.getGfyhzh();
            if (!TextUtils.isEmpty(gfdzdh)) {
                // The phone is the first number getNumber finds. The address is the leading text,
                // with the phone length plus one separator character cut from the end. For "Road 5
                // 010-12345678" (19 chars) that is substring(0, 19 - 12 - 1) = "Road 5". Math.max
                // keeps the end index at 0 when the text is nothing but the number.
                gfdh = getNumber(gfdzdh);
                if (!TextUtils.isEmpty(gfdh)) {
                    gfdz = gfdzdh.substring(0, Math.max(0, gfdzdh.length() - gfdh.length() - 1));
                } else {
                    // getNumber returned null, so empty text is stored instead and the phone saved
                    // later is never null from this step.
                    gfdh = "";
                }

            }
            if (!TextUtils.isEmpty(gfyhzh)) {
                // The account is the first run of digits. The bank is the leading text whose
                // length is the total minus the account length, which equals the text before the
                // account when the account ends the string. For "BankA 6222000011112222" (22
                // chars) the account is 16 digits and the bank is "BankA ", with its trailing
                // space.
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(gfyhzh);
                gfzh = m.find() ? m.group() : "";
                if (!TextUtils.isEmpty(gfzh)) {
                    ghyh = gfyhzh.substring(0, gfyhzh.length() - gfzh.length());
                } else {
                    gfzh = "";
                }
            }
            LogUtil.d("URL_APP", "获取发票信息：" + gfdh + "  " + gfzh + "   " + gfdz + "  " + ghyh);

            // Names must be 1 to 40 characters long; failing this stops the tap before anything is
            // stored.
            if (TextUtils.isEmpty(companyName) || companyName.length() > 40) {
                Toast.makeText(FaPiaoXiangQingActivity.this, "公司名不能为空或者大于40个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            // Exact, case-sensitive match against the names from initData or from the last save; a
            // duplicate only shows a message.
            if (companyNameList.contains(companyName)) {
                Toast.makeText(getApplicationContext(), "已存在相同的公司名称", Toast.LENGTH_SHORT).show();
            } else {
                CompanyInfo info = new CompanyInfo();
                // Called on the fresh record before any of its fields are filled.
                info.setSortNumAutoIncreate(FaPiaoXiangQingActivity.this,info);

                info.setCompanyName(companyName);
                info.setCompanyAddress(gfdz);
                info.setCompanyPhone(gfdh);
                info.setCompanyBank(ghyh);
                info.setCompanyBankCount(gfzh);
                info.setCompanyTaxNo(gfsbh);

                // After inserting, the list is re-read in sort order and the name list is rebuilt,
                // so a second tap on the same button is caught as a duplicate.
                infoDao.add(info);
                //3,每次都应该重新查询数据库.
                companyList = infoDao.sortListBySortNum();
                Toast.makeText(getApplicationContext(), "发票添加成功", Toast.LENGTH_SHORT).show();
                companyNameList.clear();
                //4,拿到最新数据库的公司名字的collection
                for (int i = 0; i < companyList.size(); i++) {
                    companyNameList.add(companyList.get(i).getCompanyName());
                }
            }
        } else if (v.getId() == R.id.img_selladd) {

            // Seller save mirrors the buyer path above with the xf fields, the same splitting
            // rules and the same name checks.
            companyName = mVatFromService.getXfmc();
            xfsbh = mVatFromService.getXfsbh();
            String xfdzdh = mVatFromService.getXfdzdh();
            String xfyhzh = mVatFromService.getXfyhzh();
            if (!TextUtils.isEmpty(xfdzdh)) {
                xfdh = getNumber(xfdzdh);
                if (!TextUtils.isEmpty(xfdh)) {
                    xfdz = xfdzdh.substring(0, Math.max(0, xfdzdh.length() - xfdh.length() - 1));
                } else {
                    xfdh = "";
                }
            }
            if (!TextUtils.isEmpty(xfyhzh)) {
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(xfyhzh);
                xfzh = m.find() ? m.group() : "";
                if (!TextUtils.isEmpty(xfzh)) {
                    xhyh = xfyhzh.substring(0, xfyhzh.length() - xfzh.length());
                } else {
                    xfzh = "";
                }
            }
            LogUtil.d("URL_APP", "获取发票信息：" + xfdh + "  " + xfzh + "   " + xfdz + "  " + xhyh);
            if (TextUtils.isEmpty(companyName) || companyName.length() > 40) {
                Toast.makeText(FaPiaoXiangQingActivity.this, "公司名不能为空或者大于40个字符", Toast.LENGTH_SHORT).show();
                return;
            }

            if (companyNameList.contains(companyName)) {
                Toast.makeText(getApplicationContext(), "已存在相同的公司名称", Toast.LENGTH_SHORT).show();
            } else {
                CompanyInfo info = new CompanyInfo();
                info.setSortNumAutoIncreate(FaPiaoXiangQingActivity.this,info);

                info.setCompanyName(companyName);
                info.setCompanyAddress(xfdz);
                info.setCompanyPhone(xfdh);
                info.setCompanyBank(xhyh);
                info.setCompanyBankCount(xfzh);
                info.setCompanyTaxNo(xfsbh);

                infoDao.add(info);
                //3,每次都应该重新查询数据库.
                companyList = infoDao.sortListBySortNum();
                companyNameList.clear();
                Toast.makeText(getApplicationContext(), "发票添加成功", Toast.LENGTH_SHORT).show();
                //4,拿到最新数据库的公司名字的collection
                for (int i = 0; i < companyList.size(); i++) {
                    companyNameList.add(companyList.get(i).getCompanyName());
                }
            }
        } else if (v.getId() == R.id.img_goufangjiantou) {
            // Each arrow flips its own flag, then shows or hides its panel and swaps the arrow
            // image; the three panels toggle independently.
            mIsGouFang = !mIsGouFang;
            if (mIsGouFang) {
                mRl_GouFang.setVisibility(View.VISIBLE);
                mImg_GouFang.setImageResource(R.drawable.zhankai);
            } else {
                mRl_GouFang.setVisibility(View.GONE);
                mImg_GouFang.setImageResource(R.drawable.shouqi);
            }
        } else if (v.getId() == R.id.img_jinejiantou) {
            mIsJinE = !mIsJinE;
            if (mIsJinE) {
                mRl_JinE.setVisibility(View.VISIBLE);
                mImg_JinE.setImageResource(R.drawable.zhankai);
            } else {
                mRl_JinE.setVisibility(View.GONE);
                mImg_JinE.setImageResource(R.drawable.shouqi);
            }
        } else if (v.getId() == R.id.img_xiaofangjiantou) {
            mIsXiaoFang = !mIsXiaoFang;
            if (mIsXiaoFang) {
                mRl_XiaoFang.setVisibility(View.VISIBLE);
                mImg_XiaoFang.setImageResource(R.drawable.zhankai);
            } else {
                mRl_XiaoFang.setVisibility(View.GONE);
                mImg_XiaoFang.setImageResource(R.drawable.shouqi);
            }
        } else if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
