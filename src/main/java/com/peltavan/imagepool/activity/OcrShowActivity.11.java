package com.peltavan.imagepool.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.adapter.ListBuyAdapter;
import com.peltavan.imagepool.adapter.ListHomeAdapter;
import com.peltavan.imagepool.adapter.ListKeyAdapter;
import com.peltavan.imagepool.adapter.ListOthersAdapter;
import com.peltavan.imagepool.adapter.ListSellAdapter;
import com.peltavan.imagepool.adapter.ListdeailsAdapter;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import java.io.UnsupportedEncodingException;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Shows OCR results for one or more invoices in a banner. It lets the user page through invoices,
 * check the amounts, request verification and save, and it highlights recognised areas on the
 * image.
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private ImgProJni jni = new ImgProJni();
    private String TAG = getClass().getSimpleName();

    private Button mBtn_Detail;
    private ProgressBar mPb_Detail;

    private byte[] processData;
    private String inputJson;
    private String optJson;
    private String optInfoJson0;

    private JniRstBeanList jniOcrRst;
    private String ocrRstJson;

    private Uri uri;
    private String action;
    private String check_state;
    private ListBuyAdapter listBuyAdapter;
    private ListSellAdapter listSellAdapter;
    private ListKeyAdapter listKeyAdapter;
    private ListOthersAdapter listOthersAdapter;
    private ListdeailsAdapter listdeailsAdapter;
    private ListHomeAdapter listHomeAdapter;

    /**
     * 发票数据集合
     */
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    /**
     * 当前展示界面的发票对象
     */
    private FapiaoKeyBean.DataBean dataBean;
    private TextView tv_save;
    private CustomDialogBuilder loadDialog;
    private ImageView iv_show_info;

    private LinearLayout ll_fp;
    private LinearLayout ll_home;
    private LinearLayout ll_key;
    private LinearLayout ll_buy;
    private LinearLayout ll_sell;
    private LinearLayout ll_details;
    private LinearLayout ll_others;
    /**
     * 审核发票
     */
    private ImageView iv_checked;

    private XBanner mBanner;
    /**
     * Index of the page shown in mBanner. The left and right arrows step from this value.
     */
    public int MySelectPosition;

    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist;
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist;
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist;
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist;
    String mFphm;
    String mKprq;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            reOcr();
        } else if (id == R.id.btn_detail) {
            // The spinner replaces the button until the socket request returns.
            mPb_Detail.setVisibility(View.VISIBLE);
            mBtn_Detail.setVisibility(View.GONE);
            getOCRDataFromSocket();
        } else if (id == R.id.btn_rotate_undo) {
            backClick();
        } else if (id == R.id.ibtn_back) {
            backClick();
        } else if (id == R.id.tv_save) {
            // The wait dialog is shown before saving starts.
            loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
            loadDialog.setDialogTitle("正在保存...");
            loadDialog.show();
            tv_save.setEnabled(true);
            /*
             * 保存ocr信息*/
            SaveOcrInfo();
        } else if (id == R.id.iv_type || id == R.id.et_vatMonth || id == R.id.et_vatDay
                || id == R.id.et_vatYear || id == R.id.rl_input_data) {
            setYearMonthDay();
        } else if (id == R.id.tv_checkvat) {
            try {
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
            // Moves one page back. Page 0 is the summary page when there is more than one invoice.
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
                // With several invoices, index 0 shows the summary list of all invoices and hides
                // the single-invoice layout. With only one invoice, that invoice is shown
                // directly.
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
                // The section lists are refreshed only for real invoice pages. A null section
                // hides its block, and details are also hidden when the list is empty.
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
            // Moves one page forward. Indexes past the end are ignored.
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

    /**
     * When the screen was opened with a uri and a non-empty action, CopyOfMainActivity is started
     * before finishing, so closing this screen leads there.
     */
    private void backClick() {
        if (uri != null && action != null && !action.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(OcrShowActivity.this, CopyOfMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private OcrInputView oiv_allmoney, oiv_alltax, oiv_lowercase;

    /**
     * Checks that amount without tax plus tax equals the total, and marks all three fields right
     * or wrong together.
     */
    public void checkVat() {

        String allMoney = oiv_allmoney.getEditTextStr();
        String allTax = oiv_alltax.getEditTextStr();
        String lowercase = oiv_lowercase.getEditTextStr();

        // Only the first character is removed, so the fullwidth currency sign is expected at the
        // front of the text.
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

        // If parsing fails, the values not yet parsed stay at 0.0 and the sum check below still
        // runs on them.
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
        }

        boolean flag = true;
        // The small tolerance absorbs double rounding. For example, 100.10 + 13.01 compared with
        // 113.11 does not give exactly 0.
        if (Math.abs(excludeTax + tax - total) > 0.00001) {
            flag = false;
        }
        oiv_allmoney.setCheckOcrRight(flag);
        oiv_alltax.setCheckOcrRight(flag);
        oiv_lowercase.setCheckOcrRight(flag);
    }

    /**
     * Builds the three JSON arguments for operation type 9 and passes the image bytes to the
     * native call.
     */
    private void invokeOcr() {

        JniInputBean inBean = new JniInputBean();
        inBean.setDataIndex("0");
        inBean.setDataFormat("0");
        inBean.setDataDateLen("" + processData.length);
        inputJson = MyGetJsonUtils.getInputJsonByBean(inBean);

        optJson = MyGetJsonUtils.getOperTypeJson(9);

        JniOperInfo jniBean = new JniOperInfo();
        // OCR type "1" is used for VAT invoices and "4" for cards. Any other model leaves the OCR
        // type unset.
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
            // The failure toast is posted through runOnUiThread so that it still works when this
            // runs on a worker thread.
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
     * Parses the native result buffer. The JSON text starts at byte 24, and its length is read
     * from the header bytes that start at byte 8. The value read from the first 8 bytes is only
     * logged. The decoded text is stored in ocrRstJson and then mapped by Gson into jniOcrRst.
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
     * Scales the line box by ocrResIndex and offsets the target by 100 px left and 50 px up, so
     * the box lands inside the view and not at its corner. For example, x = 300 with scale 2 gives
     * toX = 500.
     */
    public void invokeAnimToArea(View view, LinesBean areaBean, int ocrResIndex) {

        int scale = ocrResIndex;

        float toX = 0, toY = 0;
        toX = areaBean.getX() * scale - 100;
        toY = areaBean.getY() * scale - 50;

        animatorToArea(view, toX, toY);
        drawOcrRect(areaBean.getX(), areaBean.getY(), areaBean.getWidth(), areaBean.getHeight(), scale);
    }

    public void invokeAnimToDetailArea(View view, LinesBean areaBean, int ocrResIndex) {
        float toX = 0, toY = 0;
        toX = areaBean.getX() * ocrResIndex - 100;
        toY = areaBean.getY() * ocrResIndex - 50;

        animatorToArea(view, toX, toY);

        drawOcrRect(areaBean.getX(), areaBean.getY(), areaBean.getWidth(), areaBean.getHeight(), ocrResIndex);
    }

    private float currentX;
    private float currentY;

    /**
     * Slides iv_show_info so that the point (endX, endY) moves towards the top-left corner. The
     * animator's int values are ignored; only the fraction, running from 0 to 1 over 1000 ms, is
     * used.
     */
    public void animatorToArea(View view, final float endX, final float endY) {

        ValueAnimator va = ValueAnimator.ofInt(1, 0).setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = animation.getAnimatedFraction();
                ViewGroup.LayoutParams params = iv_show_info.getLayoutParams();
                int marginLeft, marginTop;
                // Both branches move the margin from -currentX to -endX. For example, with
                // currentX 200 and endX 500, halfway gives (200 - 500) * 0.5 - 200 = -350.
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
                // The start point is updated only when the fraction reaches 1. A second animation
                // started before that begins from the previous target.
                if (percent == 1) {
                    currentX = endX;
                    currentY = endY;
                }
            }
        });
        va.start();

    }

    private Bitmap tempBmp;
    private Bitmap mutableBitmap;

    /**
     * Each call copies tempBmp again, so only the newest rectangle is shown and tempBmp itself
     * stays unmarked. tempBmp must be set before this is called.
     */
    private void drawOcrRect(float left, float top, float width, float height, int ocrResIndex) {

        int scale = ocrResIndex;

        mutableBitmap = tempBmp.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        // Pads the scaled box by 15 px on each side. For example, left 100, width 50 and scale 2
        // give a span from 185 to 315.
        float realLeft = left * scale - 15;
        float realTop = top * scale - 15;
        float realRight = left * scale + width * scale + 15;
        float realBottom = top * scale + height * scale + 15;

        canvas.drawRect(realLeft, realTop, realRight, realBottom, paint);
        iv_show_info.setImageBitmap(mutableBitmap);
    }
}
