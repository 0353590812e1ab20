/*
 * Shows a duplicate-check detail screen that compares an image and a code/number pair, passed in
 * through the launching Intent, with a stored pool record loaded by id. The C views show the
 * passed image and values. The B views show the stored record's image, read from its file path,
 * with the same values prefilled. The save and delete buttons end the screen with a result code
 * after confirmation, so the caller acts on the choice. The B save button instead rewrites the
 * stored record's line entries on a background thread. Both paths share one confirmation dialog,
 * and the isBenDi flag set just before it is shown decides what confirming does.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.view.view_w.QueDingQuXiaoDialog;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Every registered view sends its clicks to onClick, which tells them apart by view id.
 */
public class ChaChongXiangQingActivity extends SkinBaseActivity implements View.OnClickListener {
    private TextView mTv_Title;
    private ImageView mImg_C_FaPiao,mImg_B_FaPiao;
    private TextView mTv_BaoCun;
    private ImageView mImg_ShanChu;
    private ImageView mImg_Back;
    private EditText mEdit_C_DaiMa,mEdit_C_HaoMa,mEdit_B_DaiMa,mEdit_B_HaoMa;
    private TextView mTv_BaoCun_Y;
    private TextView mTv_B_HaoMa,mTv_B_DaiMa;
    /**
     * Image bytes from the "pic" extra; they may be null, and they are decoded only when
     * non-empty.
     */
    private byte[] mImg_Data;
    private String mDaiMa,mHaoMa;
    /**
     * Falls back to 1000 when the Intent has no "poolId" extra.
     */
    private int mPoolImageId;
    /**
     * Passed to setResult as a result code: 11111 for save, 10001 for delete.
     */
    private int requestCode;
    private QueDingQuXiaoDialog mDialog;
    /**
     * Chooses the confirm branch in showDialog, so it must be set before each showDialog call.
     */
    private boolean isBenDi;
    /**
     * Null when no record has mPoolImageId; then the B image stays empty and the local update does
     * nothing.
     */
    private PoolImage mPoolImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The skin choice is read from the "share_data" preferences (default 1) and applied before
        // setContentView so the layout inflates with that theme.
        int saveWhichSkin = (int) SPUtils.get(getApplicationContext(), "share_data","saveWhichSkin", 1);
        if (saveWhichSkin == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_chachongxiangqing);
        Intent intent =getIntent();
        mImg_Data = intent.getByteArrayExtra("pic");
        mDaiMa=intent.getStringExtra("daima");
        mHaoMa = intent.getStringExtra("haoma");
        mPoolImageId = intent.getIntExtra("poolId", 1000);
        // The database read runs on the main thread before the views are set up, because initView
        // depends on it.
        mPoolImage= new PoolImageDao(this).get(mPoolImageId);
        initView();

    }

    private void initView() {
        mEdit_B_DaiMa = (EditText) findViewById(R.id.edit_daima_y);
        mEdit_B_HaoMa = (EditText) findViewById(R.id.edit_haoma_y);
        mEdit_C_HaoMa = (EditText) findViewById(R.id.edit_haoma);
        mEdit_C_DaiMa = (EditText) findViewById(R.id.edit_daima);
        mImg_B_FaPiao= (ImageView) findViewById(R.id.img_paishe_y);
        mTv_BaoCun = (TextView) findViewById(R.id.tv_baocun);
        mImg_ShanChu = (ImageView) findViewById(R.id.img_shanchu);
        mTv_BaoCun_Y = (TextView) findViewById(R.id.tv_baocun_y);
        mTv_B_DaiMa = (TextView) findViewById(R.id.tv_daima_y);
        mTv_B_HaoMa= (TextView) findViewById(R.id.tv_haoma_y);
        // A checked record shows read-only code and number views, and tapping them only gives a
        // toast. The editable fields are hidden in their place.
        if(mPoolImage!=null){
         if(mPoolImage.isChecked()){
             mTv_B_HaoMa.setVisibility(View.VISIBLE);
             mTv_B_DaiMa.setVisibility(View.VISIBLE);
             mTv_B_DaiMa.setOnClickListener(this);
             mTv_B_HaoMa.setOnClickListener(this);
             mTv_B_DaiMa.setText(mDaiMa);
             mTv_B_HaoMa.setText(mHaoMa);
             mEdit_B_DaiMa.setVisibility(View.GONE);
             mEdit_B_HaoMa.setVisibility(View.GONE);
         }
        }
        mTv_BaoCun_Y.setOnClickListener(this);
        mTv_BaoCun.setOnClickListener(this);
        mImg_ShanChu.setOnClickListener(this);
        mTv_Title = (TextView) findViewById(R.id.tv_title);
        mTv_Title.setText("查重详情");
        mImg_Back = (ImageView) findViewById(R.id.btn_left);
        mImg_Back.setOnClickListener(this);
        mImg_C_FaPiao = (ImageView) findViewById(R.id.img_paishe);
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // cleared.
        if (mImg_Data != null && mImg_Data.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(mImg_Data, 0, mImg_Data.length);
            mImg_C_FaPiao.setImageBitmap(bitmap);
        }
        // Both field sets start with the same Intent values; for a checked record the B text views
        // show them instead.
        mEdit_C_HaoMa.setText(mHaoMa);
        mEdit_B_DaiMa.setText(mDaiMa);
        mEdit_C_DaiMa.setText(mDaiMa);
        mEdit_B_HaoMa.setText(mHaoMa);
        if(mPoolImage!=null){
            // The stored image comes from the record's file path, not from the Intent.
            byte[] byteArrayByPath = FileUtils.getByteArrayByPath(mPoolImage.getPicPath());
            if (byteArrayByPath != null && byteArrayByPath.length != 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArrayByPath, 0, byteArrayByPath.length);
                mImg_B_FaPiao.setImageBitmap(bitmap);
            }
        }
        // Re-reads the same skin preference to give the buttons and fields red backgrounds.
        int isWhichSkin = (int) SPUtils.get(getApplicationContext(), "share_data","saveWhichSkin", 1);
        if (isWhichSkin == MyConstant.skin_shanghaijichang) {
            mTv_BaoCun.setBackgroundResource(R.drawable.bg_33_main_red);
            mImg_ShanChu.setBackgroundResource(R.drawable.bg_33_main_red);
            mEdit_B_DaiMa.setBackgroundResource(R.drawable.bg_25_w_red);
            mEdit_B_HaoMa.setBackgroundResource(R.drawable.bg_25_w_red);
            mEdit_C_HaoMa.setBackgroundResource(R.drawable.bg_25_w_red);
            mEdit_C_DaiMa.setBackgroundResource(R.drawable.bg_25_w_red);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
                finish();
        } else if (id == R.id.tv_baocun) {
                //保存
                requestCode = 11111;
                // With isBenDi false, confirming returns 11111 to the caller and closes the
                // screen.
                isBenDi = false;
                showDialog("确定保存此发票信息？");
        } else if (id == R.id.img_shanchu) {
                //删除操作
                requestCode = 10001;
                // Confirming returns 10001 to the caller, and the caller is left to carry out the
                // deletion.
                isBenDi = false;
                showDialog("确定删除此发票信息？");
        } else if (id == R.id.tv_baocun_y) {
                // Values are trimmed, so surrounding spaces do not count toward the required
                // lengths.
                String haoma = mEdit_B_HaoMa.getText().toString().trim();
                String daima = mEdit_B_DaiMa.getText().toString().trim();
                if (haoma == null || haoma.length() == 0) {
                    Toast.makeText(this, "请输入发票号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (daima == null || daima.length() == 0) {
                    Toast.makeText(this, "请输入发票代码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The number must be exactly 8 characters and the code exactly 10; for example
                // "1234567" (7) is rejected before any dialog opens.
                if(haoma.length()!=8){
                    Toast.makeText(this, "请输入正确的发票号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(daima.length()!=10){
                    Toast.makeText(this, "请输入发票代码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Routes the confirmation to updateBenDiXinXi instead of returning a result.
                isBenDi=true;
                showDialog("确定更新本地数据？");
        } else if (id == R.id.tv_daima_y) {
              Toast.makeText(this, "该票已经进行了查验，不能够更改其发票代码", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv_haoma_y) {
                Toast.makeText(this, "该票已经进行了查验，不能够更改其发票号码", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 展示会话框
     */
    private void showDialog(String notice) {
        // The dialog is built once and reused; later calls change only its title to the new
        // notice.
        if (mDialog == null) {
            mDialog = new QueDingQuXiaoDialog(ChaChongXiangQingActivity.this, R.style.dialog_tran, notice);
        }
        mDialog.setTitle(notice);
        mDialog.show();
        // The listener reads isBenDi and requestCode when confirm is pressed, so it uses the
        // values of the latest click.
        mDialog.setOnListener(new QueDingQuXiaoDialog.setListener() {
            @Override
            public void setOnQueDingListener() {
                if (isBenDi) {
                    // The screen is not finished here; the background update finishes it after it
                    // succeeds.
                    updateBenDiXinXi();
                    mDialog.dismiss();
                } else {
                    // The caller's onActivityResult receives this value as the result code.
                    setResult(requestCode);
                    mDialog.dismiss();
                    finish();
                }

            }
            // Cancelling leaves the flags and fields unchanged.
            @Override
            public void setOnQuXiaoListener() {

            }

        });
    }

    /**
     * 更新本地信息
     */
    private void updateBenDiXinXi() {
        // Only emptiness is checked again here; the length rules were enforced in onClick.
        String haoMa = mEdit_B_HaoMa.getText().toString().trim();
        String daiMa = mEdit_B_DaiMa.getText().toString().trim();
        if (haoMa == null || haoMa.length() == 0) {
            Toast.makeText(this, "请输入发票号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (daiMa == null || daiMa.length() == 0) {
            Toast.makeText(this, "请输入发票代码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Database writes run off the main thread, and the UI work is posted back with
        // runOnUiThread.
        ThreadPoolUtils.startThread(new Thread() {
            @Override
            public void run() {
                LinesBeanDao linesBeanDao = new LinesBeanDao(ChaChongXiangQingActivity.this);
                // With no stored record, nothing is written, no toast is shown, and the screen
                // stays open.
                if(mPoolImage!=null){
                    List<LinesBean> linesBeans = LinesBeanDao.queryLineListByImage(mPoolImage);
                     // All existing lines for the record are deleted first and then re-added, so
                     // rows are replaced rather than edited in place.
                     if(linesBeans!=null&&linesBeans.size()>0){
                         for (int i = 0; i < linesBeans.size(); i++) {
                             linesBeanDao.deleteLinesBean(linesBeans.get(i));
                         }
                     }
                    for (int i = 0; i < linesBeans.size(); i++) {
                         LinesBean linesBean = linesBeans.get(i);
                         if(linesBean.getSn_Inner()==1){
                            linesBean.setContent(daiMa);
                         }
                         if(linesBean.getSn_Inner()==2){
                            linesBean.setContent(haoMa);
                         }
                        // Each line is linked to the record again before being added, so the new
                        // rows belong to the same image.
                        linesBean.setPoolImage(mPoolImage);
                         linesBeanDao.add(linesBean);
                     }
                    // Finishing without setResult gives the caller the default cancelled result,
                    // unlike the save and delete paths.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChaChongXiangQingActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });


                }
            }
        });
    }
}
