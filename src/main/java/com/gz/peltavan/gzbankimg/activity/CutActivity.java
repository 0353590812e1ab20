/*
 * Loads an image from local storage or over HTTP on a worker thread and shows it in a MYimageView,
 * where the user marks a crop region. On confirm, the marked points are mapped from view space to
 * bitmap pixels, the region is cut out and written as compressed bytes under the app's files
 * directory. Before the cut, the whole bitmap's bytes also go to the native ImgProJni call,
 * together with the guide rectangle computed in initVar. onCreate runs initVar, initView and
 * initListener in that order because the loader and listeners need the views and file_url they
 * set. A successful cut returns result 1, and system back returns IS_FROM_CUT_CANCELED with the
 * original file_url.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gz.peltavan.gzbankimg.Constant;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.bean.JniOperInfo;
import com.peltavan.imagepool.utils.Bimp;
import com.gz.peltavan.gzbankimg.utils.CropListener;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.LogUtil;
import com.gz.peltavan.gzbankimg.utils.MyConstant;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;
import com.gz.peltavan.gzbankimg.utils.MyProcessResultUtils;
import com.gz.peltavan.gzbankimg.utils.MyRectUtils;
import com.peltavan.imagepool.utils.ScreenUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.gz.peltavan.gzbankimg.view.MYimageView;
import com.rey.material.widget.ProgressView;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.utils.ConfigUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CutActivity extends AppCompatActivity {

    private static final String TAG = "CutActivity";

    private MYimageView biggerView;
    private ImageButton back;
    private ImageButton btn_confirm;
    /**
     * Display mode handed to MYimageView.setYLBitmap, read from the intent's "modle" extra and
     * defaulting to 100.
     */
    private int mCurrentModle = 100;
    private String file_url;

    private ImgProJni jni = new ImgProJni();

    private String phonePath = ConfigUtils.PHONEPATH;
    private LinearLayout ll_processpic_title;
    private int currentModel;
    private LinearLayout ll_bottom;

    private String optInfoJson0;

    /**
     * Guide rectangle given to the native call through JniOperInfo; initVar replaces this initial
     * empty value.
     */
    private RectF resultRect = new RectF();
    public int currentDocType = MyConstant.DOCTYPE_A4;
    private String inputJson;
    private String optJson;
    /**
     * Full-size source bitmap, null until the loader thread assigns it; cut() and the confirm
     * handler read it.
     */
    private Bitmap bitmap;
    private ProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制为全屏显示 去掉上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gz_cut);
        initVar();
        initView();
        initListener();
        // The spinner is raised above the other views while loading; only the posted runnable
        // after a non-null load hides it.
        progressView.bringToFront();
        progressView.setVisibility(View.VISIBLE);
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                // Paths under external storage or containing "com.zenrerix" are decoded from disk;
                // anything else is fetched as an HTTP URL.
                if (file_url.contains("/storage/emulated/0") || file_url.contains("com.zenrerix")) {
                    bitmap = Bimp.getImageFromPath(file_url, 1);
                } else {
                    bitmap = Bimp.getHttpBitmap(file_url, getApplicationContext());
                }
                if (bitmap != null) {
                    CutActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Views may only be touched on the UI thread, so the worker hands the
                            // bitmap over through runOnUiThread.
                            biggerView.setImageBitmap(bitmap);

                        }
                    });
                    // The posted runnable also runs on the UI thread, where it hides the spinner
                    // and gives the view the bitmap and mode.
                    biggerView.post(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.GONE);
                            biggerView.setYLBitmap(bitmap, mCurrentModle);
                        }
                    });
                }
            }
        });
    }

    public void initVar() {
        Intent it = getIntent();
        if (it != null) {
            System.gc();

            file_url = it.getStringExtra("file_url");
            mCurrentModle = it.getIntExtra("modle", 100);
        }
        currentModel = MyConstant.MODEL_A4;
        // The guide rectangle is sized for a 3264 x 2448 image shown across the screen width, e.g.
        // a 1080 px screen gives a height of 1080 * 3264 / 2448 = 1440.
        resultRect = MyRectUtils.getguideRect(CutActivity.this, ScreenUtils.getScreenWidth(CutActivity.this), (ScreenUtils.getScreenWidth(CutActivity.this) * 3264 / 2448), currentModel);

    }

    public void initView() {
        biggerView = (MYimageView) findViewById(R.id.img1);
        back = (ImageButton) findViewById(R.id.btn_rotate_undo);
        progressView = (ProgressView) findViewById(R.id.pv_process);
        btn_confirm = (ImageButton) findViewById(R.id.btn_confirm);
        ll_processpic_title = (LinearLayout) findViewById(R.id.ll_processpic_title);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

    }

    //点击事件
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // crop() reports the user's corner points in view coordinates through the
                // listener.
                biggerView.crop(new CropListener() {
                    @Override
                    public void onFinish(ArrayList resultPoints) {

                        // The native step runs on the full bitmap before the cut, and its returned
                        // bytes are not used here.
                        getJson1(Bimp.Bitmap2Bytes(bitmap));
                        Bitmap cut = cut(resultPoints);
                        // A null cut means createBitmap rejected the region and a toast was shown;
                        // the activity then stays open so the user can adjust and retry.
                        if (cut != null) {
                            savePic(cut);
                            setResult(1);
                            finish();
                        }
                    }
                });
            }
        });
    }

    public void savePic(Bitmap cut) {
        // Every cut is written to the same path, <filesDir>/temp.
        String absolutePath = new File(getFilesDir() + "/temp").getAbsolutePath();
        FileUtil.saveByteArray(Bimp.bmpToByteArray(cut, 100), absolutePath);

    }

    /**
     * The points are in the view's space, where MYimageView shows the image across the view width
     * with height width * 2448 / 3264, centred vertically. Indices 0-1 are used as left/top and 6-7
     * as right/bottom.
     */
    public Bitmap cut(ArrayList<Integer> resultPoints) {
        Rect newSourceRect = new Rect(resultPoints.get(0), resultPoints.get(1), resultPoints.get(6), resultPoints.get(7));
        Bitmap bitmap = null;
        int bmpheight = this.bitmap.getHeight();
        int bmpwidth = this.bitmap.getWidth();
        // Example: a 1080 x 1920 view shows the image 1080 x 810 from minY = 555; a left of 108
        // maps to x = 108 * 3264 / 1080 = 326.
        int viewWidth = biggerView.getWidth();
        int realHeight = viewWidth * 2448 / 3264;
        int minY = (biggerView.getHeight() - realHeight) / 2;

        int x = newSourceRect.left * bmpwidth / viewWidth;
        // Subtracting minY removes the band above the image, so a top inside that band gives a
        // negative y, createBitmap throws and the catch below handles it.
        int y = (newSourceRect.top - minY) * bmpheight / realHeight;
        int width = newSourceRect.width() * bmpwidth / viewWidth;
        int height = newSourceRect.height() * bmpheight / realHeight;

        try {
            // createBitmap throws IllegalArgumentException when the region falls outside the
            // bitmap or has zero width or height.
            bitmap = Bitmap.createBitmap(this.bitmap, x, y, width, height);
        } catch (Exception e) {//如果框选的数据有误，则提示并返回null
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CutActivity.this, "所选区域异常，请检查重试", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("file_url", file_url);
        // System back returns the cancel code with the unchanged file_url, while the on-screen
        // back button only finishes.
        setResult(Constant.IS_FROM_CUT_CANCELED, intent);
        finish();
    }

    /**
     * 调用JNI图像处理（method 6）
     *
     * @param deciphering 原始图像数据
     */
    protected byte[] getJson1(byte[] deciphering) {
        JniInputBean jniInputBean = new JniInputBean();
        jniInputBean.setDataIndex("0");
        jniInputBean.setDataFormat("0");
        jniInputBean.setImageNChannels("0");
        // The dimensions are fixed at 3264 x 2448 whatever the loaded bitmap's size, and the data
        // length is that of the encoded byte array.
        jniInputBean.setImageWidth("3264");
        jniInputBean.setImageHeight("2448");
        jniInputBean.setDataDateLen(deciphering.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
        optJson = MyGetJsonUtils.getOperTypeJson(0);
        JniOperInfo jniOperInfo = new JniOperInfo(resultRect, currentDocType, 200, 0, 0, phonePath);
        String method = "6";
        jniOperInfo.method = method;
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo, 0);
        byte[] result = jni.TC_PhotoIO_Oper(deciphering, inputJson, optJson, optInfoJson0);
        // processResult does not read the type argument 10.
        result = processResult(result, 10);
        return result;
    }

    /**
     * Parses the native reply: a non-zero status in the first 8 bytes returns null; otherwise the
     * header from offset 8 gives the JSON length, the JSON starts at offset 24, and the payload
     * follows it with length bs.length - 24 - jsonInfoLen.
     */
    private byte[] processResult(byte[] bs, int type) {

        int result = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(bs, 0, 8));
        if (result != 0) { // 失败
            return null;
        }
        int jsonInfoLen = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(bs, 8, 16));
        LogUtil.i(TAG, "ocr intjsonData = " + jsonInfoLen);
        byte[] jsonInfo = MyProcessResultUtils.subBytes(bs, 24, jsonInfoLen);
        LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
        try {
            String str = new String(jsonInfo, "UTF-8");
            LogUtil.i(TAG, "ocr jsonInfoStr = " + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = MyProcessResultUtils.subBytes(bs, 8 + jsonInfoLen + 16, bs.length - 24 - jsonInfoLen);
        return data;
    }

}
