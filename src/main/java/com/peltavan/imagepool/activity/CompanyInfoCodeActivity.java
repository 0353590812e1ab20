/*
 * Shows a company's invoice details from a JSON intent extra and renders them as a QR code that
 * can be shared as an image. onCreate runs initVar, initView, initData and setNewCode in that
 * order: the extra is parsed into infoCode, the text rows are filled, and then the fields are
 * re-packed into an InfoCodeBean and sent to the native ImgProJni routine, whose JSON reply
 * supplies the QR content. Both share paths snapshot the rl_share layout to a fixed file path and
 * hand that file either to the OnekeyShare panel or to the system share chooser.
 */
package com.peltavan.imagepool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.peltavan.imagepool.bean.CompanyInfoCode;
import com.peltavan.imagepool.bean.InfoCodeBean;
import com.peltavan.imagepool.bean.JniErWeiMaListBean;
import com.peltavan.imagepool.bean.ParseJniBean;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyCodeUtils;
import com.peltavan.imagepool.utils.ParseJniUtil;
import com.peltavan.imagepool.utils.ScreenUtils;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Listens for clicks itself; setListener registers it on the two header buttons, and onClick tells
 * them apart by view id.
 */
public class CompanyInfoCodeActivity extends SkinBaseActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Intent extra key under which callers pass the company JSON; initVar reads it into codeJson.
     */
    public static String CODEJSON_TAG = "codejson_companyinfocodeactivity";
    private TextView mTv_ShiBieHao;
    private TextView mTv_DiZhi;
    private TextView mTv_DianHua;
    private TextView mTv_KaiHuHang;
    private TextView mTv_ZhangHu;
    private TextView mTvTitle;
    private TextView mTv_codefenxiang;

    private ImageView iv_code;
    /**
     * Last generated code bitmap; each render method overwrites it before putting it on screen or
     * saving it.
     */
    private Bitmap mBitmap;
    /**
     * Raw JSON from the intent; the Base64 render methods replace it with their encoded, reversed
     * form, so after one of them it no longer parses as CompanyInfoCode.
     */
    private String codeJson;
    private CompanyInfoCode infoCode;
    private ImageButton ibtn_right;
    private ImageButton btn_left;

    /**
     * Layout whose drawing cache becomes the shared picture, so whatever is laid out inside it
     * ends up in the saved image.
     */
    private LinearLayout rl_share;
    /**
     * One share panel instance for the activity's lifetime; shareCode sets it up again before each
     * show.
     */
    private final OnekeyShare oks = new OnekeyShare();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据sp中存储的皮肤值，来决定应用哪个style
        int saveWhichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        // The theme must be applied before setContentView, or the red skin would not reach the
        // inflated views.
        if (saveWhichSkin == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }

        // 设置布局前，先设置theme
        setContentView(R.layout.activity_companyinfocode);

        LogUtil.i(TAG, "codeImage路径：" + MyConstant.CompanyInfoCodeActivity_CODEIMAGEPATH);
        // initVar must run first because initData parses codeJson, and initView must run before
        // initData and setNewCode because both write into the views found there.
        initVar();
        initView();
        initData();
        setNewCode();
        setListener();
    }

    /**
     * Adds the translucent-status window flag so content can draw under the status bar.
     */
    private void transparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Builds the QR payload from infoCode, asks the native library to encode it, and draws the
     * returned content as a bitmap with a center icon; every failure path ends in the same short
     * toast.
     */
    private void setNewCode() {
        InfoCodeBean infoCodeBean = new InfoCodeBean();
        if (infoCode != null) {
            // Null and empty values are both skipped, so the matching bean field stays null and is
            // left out by Gson's default serialization.
            if (infoCode.getCompanyTaxNum() != null && infoCode.getCompanyTaxNum().length() != 0) {
                infoCodeBean.taxNo = infoCode.getCompanyTaxNum();
            }
            if (infoCode.getCompanyBankName() != null && infoCode.getCompanyBankName().length() != 0) {
                infoCodeBean.bankName = infoCode.getCompanyBankName();
            }
            // The account is appended to the bank name with one space; for example, bank "ABC" and
            // account "6222" give "ABC 6222", and an account alone gives "6222".
            if (infoCode.getCompanyBankAccount() != null && infoCode.getCompanyBankAccount().length() != 0) {
                if (infoCodeBean.bankName != null) {
                    infoCodeBean.bankName = infoCodeBean.bankName + " " + infoCode.getCompanyBankAccount();
                } else {
                    infoCodeBean.bankName = infoCode.getCompanyBankAccount();
                }
            }
            if (infoCode.getCompanyName() != null && infoCode.getCompanyName().length() != 0) {
                infoCodeBean.company = infoCode.getCompanyName();
            }
            if (infoCode.getCompanyAddress() != null && infoCode.getCompanyAddress().length() != 0) {
                infoCodeBean.address = infoCode.getCompanyAddress();
            }
            // The phone number is merged into the address field in the same way, so the bean
            // carries four fields rather than six.
            if (infoCode.getCompanyTel() != null && infoCode.getCompanyTel().length() != 0) {
                if (infoCodeBean.address != null) {
                    infoCodeBean.address = infoCodeBean.address + " " + infoCode.getCompanyTel();
                } else {
                    infoCodeBean.address = infoCode.getCompanyTel();
                }
            }
        }
        // If infoCode is null, no field was set and the payload is the JSON of an empty bean.
        Gson gson = new Gson();

        // 参数5 输入图片数据
        // （没啥用，写死）
        byte[] inputData = new byte[0];

        // 二维码内容
        String infoCodeJson = gson.toJson(infoCodeBean);

        // 参数6 需要生成的数据列表，转为json 字符串传递
        // dataFormat:"7" -> 二维码
        JSONObject dataListObject = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject dataItem = new JSONObject();
        try {
            dataItem.put("dataFormat", "7");
            dataArray.put(dataItem);
            dataListObject.put("dataList", dataArray);
            dataListObject.put("dataNum", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataList = dataListObject.toString();

        // 筛选参数json 字符串
        // 进行二维码/条码生成时，operType：13，设置传入参数
        JSONObject jasonOper = new JSONObject();
        try {
            jasonOper.put("operType", "13");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        String outJasonOper = jasonOper.toString();

        // 声明
        ImgProJni imgpro = new ImgProJni();
        // Takes the empty input image, the one-item data list, the operation JSON and the bean
        // JSON, and returns a byte array that ParseJniUtil splits into an error code, binary data
        // and a JSON result.
        byte[] result = imgpro.TC_PhotoIO_Oper(inputData, dataList, outJasonOper, infoCodeJson);

        // 解析返回结果
        ParseJniBean dataBean;
        try {
            // Any exception thrown while parsing or reading the result is caught below and shown
            // as the same toast as a non-zero error code.
            dataBean = ParseJniUtil.parseJniResult(result);

            // 返回根据不同fnc功能，此处为二维码生成的操作

            if (dataBean.getErrorCode() == 0) {
                // 二进制代表数据自己处理
                new String(dataBean.getDataRst(), "GBK");
                JniErWeiMaListBean jniErWeiMaListBean = gson.fromJson(dataBean.getJasonRst(), JniErWeiMaListBean.class);
                // The side scales with screen height from a 1920-pixel reference, for example a
                // 1280-pixel-high screen gives (int)(1280 / 1920 * 314) = 209 pixels.
                int width = (int) (ScreenUtils.getScreenHeight(CompanyInfoCodeActivity.this) / 1920f * 314);
                int height = (int) (ScreenUtils.getScreenHeight(CompanyInfoCodeActivity.this) / 1920f * 314);
                if (jniErWeiMaListBean != null) {
                    // Only the first entry's content is encoded; an empty dataList throws here and
                    // the catch turns it into the toast.
                    mBitmap = MyCodeUtils.createImage(jniErWeiMaListBean.dataList.get(0).content, width, height, BitmapFactory.decodeResource(getResources(), R.drawable.icon_taxcode_center));
                    iv_code.setImageBitmap(mBitmap);
                } else {
                    Toast.makeText(CompanyInfoCodeActivity.this, "传参过长", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CompanyInfoCodeActivity.this, "传参过长", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            Toast.makeText(CompanyInfoCodeActivity.this, "传参过长", Toast.LENGTH_SHORT).show();
        }
    }

    private void setTestCodeImage() {
        // The JSON is Base64-encoded and then reversed character by character before being drawn,
        // and the result is written back into codeJson.
        codeJson = Base64.encodeToString(codeJson.getBytes(), Base64.DEFAULT);
        codeJson = new StringBuffer(codeJson).reverse().toString();

        int width = ScreenUtils.dip2px(this, 233);
        int height = ScreenUtils.dip2px(this, 233);
        // Sized at 233 dp through the lib_zxing CodeUtils helper, unlike the other render methods,
        // which use MyCodeUtils with sizes scaled to the screen.
        mBitmap = CodeUtils.createImage(codeJson, width, height, BitmapFactory.decodeResource(getResources(), R.drawable.info_code_center));

        // save file
        try {
            FileUtils.saveMyBitmap(mBitmap, "/mnt/sdcard/tchzttime/pic.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv_code.setImageBitmap(mBitmap);
    }

    /**
     * Parses codeJson into infoCode and fills the text rows; if parsing gives null, the views keep
     * their layout defaults.
     */
    private void initData() {
        Gson gson = new Gson();
        infoCode = gson.fromJson(codeJson, CompanyInfoCode.class);
        if (infoCode != null) {
            if (infoCode.getCompanyName() != null) {
                mTvTitle.setText(infoCode.getCompanyName());
            }
            // A row is hidden only when its value is null, so an empty string keeps the row
            // visible but blank; the title is never hidden.
            if (infoCode.getCompanyAddress() != null) {
                mTv_DiZhi.setText(infoCode.getCompanyAddress());
            } else {
                mTv_DiZhi.setVisibility(View.GONE);
            }
            if (infoCode.getCompanyTel() != null) {
                mTv_DianHua.setText(infoCode.getCompanyTel());
            } else {
                mTv_DianHua.setVisibility(View.GONE);
            }
            if (infoCode.getCompanyBankName() != null) {
                mTv_KaiHuHang.setText(infoCode.getCompanyBankName());
            } else {
                mTv_KaiHuHang.setVisibility(View.GONE);
            }
            if (infoCode.getCompanyBankAccount() != null) {
                mTv_ZhangHu.setText(infoCode.getCompanyBankAccount());
            } else {
                mTv_ZhangHu.setVisibility(View.GONE);
            }
            if (infoCode.getCompanyTaxNum() != null) {
                // Concatenating an empty string turns the value into a String for setText.
                mTv_ShiBieHao.setText(infoCode.getCompanyTaxNum() + "");
            } else {
                mTv_ShiBieHao.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info_code, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Menu sharing saves the same layout snapshot as the header button but opens the
        // OnekeyShare panel instead of the system chooser.
        if (id == R.id.share_code) {
            // The drawing cache must be enabled before getDrawingCache returns a bitmap of the
            // current layout.
            rl_share.setDrawingCacheEnabled(true);
            Bitmap bitmap = rl_share.getDrawingCache();

            try {
                // file
                File file = new File(MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATHROOT);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileUtils.saveMyBitmap(bitmap, MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATH);
            } catch (IOException e) {
                // A failed save is logged and nothing is shared.
                e.printStackTrace();
                rl_share.setDrawingCacheEnabled(false);
                return true;
            }
            // Turning the cache off again on both paths frees the bitmap and makes the next share
            // capture a fresh snapshot.
            rl_share.setDrawingCacheEnabled(false);
            shareCode();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the image from the path the caller just wrote, so the file save has to finish before
     * this runs.
     */
    private void shareCode() {
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("分享一下");
        // text是分享文本
        oks.setText("");
        // imagePath是图片的本地路径
        oks.setImagePath(MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATH);//确保SDcard下面存在此张图片

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Composes a poster: the code is drawn onto a copy-sized canvas over the background drawable,
     * with the company name in white below it, and the result is saved to a fixed path.
     */
    private void drawCodeImage() {
        Bitmap mBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_taxhelper);
        LogUtil.i(TAG, mBg.getWidth() + ":" + mBg.getHeight());
        codeJson = Base64.encodeToString(codeJson.getBytes(), Base64.DEFAULT);
        codeJson = new StringBuffer(codeJson).reverse().toString();

        int screenHeight = ScreenUtils.getScreenHeight(this);
        // With a 1920-pixel-high, 1080-pixel-wide screen, the code is 700 by 700 pixels, its
        // top-left corner is at (190, 530) and the text baseline is at y = 1320.
        int width = (int) (screenHeight / 1920f * 700);
        int height = (int) (screenHeight / 1920f * 700);
        int codeMarginTopY = (int) (screenHeight / 1920f * 530);
        int codeMarginLeftX = (int) (ScreenUtils.getScreenWidth(this) / 1080f * 190);
        int codeBottomY = (int) (screenHeight / 1920f * 1320);
        mBitmap = MyCodeUtils.createImage(codeJson, width, height,
                BitmapFactory.decodeResource(getResources(), R.drawable.info_code_center));
        // The canvas matches the background bitmap's own size and config, so the screen-scaled
        // offsets assume the decoded background is about screen-sized.
        Bitmap mBitmap1 = Bitmap.createBitmap(mBg.getWidth(), mBg.getHeight(), mBg.getConfig());
        Canvas canvas = new Canvas(mBitmap1);
        Paint paint = new Paint();
        canvas.drawBitmap(mBg, 0, 0, paint);
        canvas.drawBitmap(mBitmap, codeMarginLeftX, codeMarginTopY, paint);
        TextView tvdd = new TextView(this);
        tvdd.setText("dddd");
        paint.setTextSize(50);
        paint.setColor(Color.parseColor("#ffffff"));
        Rect targetRect = new Rect();
        String text = infoCode.getCompanyName();
        paint.getTextBounds(text, 0, text.length(), targetRect);
        // The text is centered using the screen width minus its measured bounds; for example, a
        // 1080-pixel screen and a 400-pixel-wide text start it at x = 340.
        canvas.drawText(text, (ScreenUtils.getScreenWidth(this) - targetRect.width()) / 2, codeBottomY, paint);
        // save file
        try {
            FileUtils.saveMyBitmap(mBitmap1, "/mnt/sdcard/ddddd.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setCodeImage() {
        // Same Base64-and-reverse encoding as the other render methods, applied again to whatever
        // codeJson holds at this point.
        codeJson = Base64.encodeToString(codeJson.getBytes(), Base64.DEFAULT);
        codeJson = new StringBuffer(codeJson).reverse().toString();

        int screenHeight = ScreenUtils.getScreenHeight(this);
        int width = (int) (screenHeight / 1920f * 336);
        int height = (int) (screenHeight / 1920f * 336);
        // The top margin equals the code size, for example 336 pixels on a 1920-pixel-high screen.
        int codeMarginTopY = (int) (screenHeight / 1920f * 336);
        mBitmap = MyCodeUtils.createImage(codeJson, width, height, BitmapFactory.decodeResource(getResources(), R.drawable.info_code_center));

        try {
            FileUtils.saveMyBitmap(mBitmap, MyConstant.CompanyInfoCodeActivity_CODEIMAGEPATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "mBitmap Width:" + mBitmap.getWidth());
        LogUtil.i(TAG, "mBitmap Height:" + mBitmap.getHeight());

        // iv_code
        ImageView iv_code = new ImageView(this);
        // The id is set so that the title view below can anchor to it with RelativeLayout.BELOW.
        iv_code.setId(R.id.tv_share_companyname);
        iv_code.setImageBitmap(mBitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, codeMarginTopY, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_code.setLayoutParams(params);
        rl_share.addView(iv_code, params);

        // tvtitle
        TextView tvTitle = new TextView(this);
        tvTitle.setText(infoCode.getCompanyName());
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 紧挨在二维码下面
        params1.addRule(RelativeLayout.BELOW, R.id.tv_share_companyname);
        // This is a raw pixel margin, not scaled to the screen like the other sizes.
        int bottomCodeMarginTopY = 40;
        params1.setMargins(0, bottomCodeMarginTopY, 0, 0);
        // 在父View 中水平居中
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(params1);
        // 水平居中，单行
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle.setSingleLine();
        // Together with setSingleLine, a long company name is cut with an ellipsis at the end
        // instead of wrapping.
        tvTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // 添加到最外层布局
        rl_share.addView(tvTitle, params1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the activity as a Context for FileProvider in invokeSystemShare.
     */
    private void initVar() {
        context = this;
        // A missing extra leaves codeJson null; Gson then returns null, so infoCode stays null and
        // setNewCode encodes an empty bean.
        codeJson = getIntent().getStringExtra(CODEJSON_TAG);
    }

    private void initView() {

        // The share container is the LinearLayout with id ll_share; its contents define the shared
        // picture.
        rl_share = ((LinearLayout) findViewById(R.id.ll_share));
        mTvTitle = ((TextView) findViewById(R.id.tv_ct));
        mTv_ShiBieHao = ((TextView) findViewById(R.id.tv_shibiehao));
        mTv_DiZhi = ((TextView) findViewById(R.id.tv_dizhi));
        mTv_DianHua = ((TextView) findViewById(R.id.tv_dianhua));
        mTv_KaiHuHang = ((TextView) findViewById(R.id.tv_kaihuhang));
        mTv_ZhangHu = ((TextView) findViewById(R.id.tv_zhanghu));
        iv_code = ((ImageView) findViewById(R.id.img_codeaa));

        mTv_codefenxiang = (TextView) findViewById(R.id.tv_codefenxiang);
        ibtn_right = ((ImageButton) findViewById(R.id.ibtn_right));
        btn_left = ((ImageButton) findViewById(R.id.btn_left));

        //赋值
        ibtn_right.setVisibility(View.VISIBLE);
        ibtn_right.setImageResource(R.drawable.icon_codeedit_share);

        // 根据sp中存储的皮肤值，来决定应用哪个style
        int saveWhichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (saveWhichSkin == MyConstant.skin_shanghaijichang) {
            mTvTitle.setBackgroundColor(getResources().getColor(R.color.searchSelectedItemBgRed));
            mTv_codefenxiang.setTextColor(getResources().getColor(R.color.mainColor_red));
        }
    }

    private void setListener() {
        ibtn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    private Context context;

    /**
     * The right button saves a snapshot of rl_share and opens the system share chooser; the left
     * button closes the activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_right) {
            //生成图片
            rl_share.setDrawingCacheEnabled(true);
            Bitmap bitmap = rl_share.getDrawingCache();

            try {
                // file
                File file = new File(MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATHROOT);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileUtils.saveMyBitmap(bitmap, MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATH);
            } catch (IOException e) {
                e.printStackTrace();
                rl_share.setDrawingCacheEnabled(false);
                return;
            }
            rl_share.setDrawingCacheEnabled(false);
            invokeSystemShare(MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATH);
        } else if (id == R.id.btn_left) {
            finish();
        }
    }

    private void invokeSystemShare(String fileName) {
        // 分享
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority string has to match a FileProvider declared in the app manifest, and the
        // file must sit under one of its configured paths, or getUriForFile throws.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.peltavan.imgprocess1.provider", new File(fileName)));
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, " 分享"));
    }
}
