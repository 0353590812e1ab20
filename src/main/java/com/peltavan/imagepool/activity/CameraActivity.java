/*
 * Opens the camera on resume and releases it on pause, and shows a guide frame and masks for the
 * selected capture model. On a shot it decodes only the JPEG's bounds, records picture and
 * container sizes in MyRectUtils static fields, hands the bytes to app.setOriginalData and starts
 * the next screen. Model, document type, camera rate and caller package and class are static so
 * later screens can read them. In add mode (tianjia) it collects file paths from main-thread
 * MessageEvents and returns them as the result when finishing.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gz.peltavan.gzbankimg.utils.CalibrateUtils;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imagepool.bean.MessageEvent;
import com.peltavan.imagepool.utils.MyRectUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 拍照页面：按模式显示取景框，拍下的JPEG放入app.originalData，
 * 原图模式进入手动裁剪(CutActivity)，其它模式直接进入处理页面(ProcessPicActivity)。
 * 其它应用以 key2(包名)、key3(类名) 调起时，处理结果回传给该应用。
 */
public class CameraActivity extends SkinBaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    //来源页面
    public static final String FROMPAGER = "cameraactivity_frompager";
    public static final String CURRENTDIRINDEX = "cameraactivity_currentdirindex";
    public static final String COMPANYINFOID = "cameraactivity_companyinfoid";
    public static final int FROMMAINPAGER = 1;
    public static final int FROMDIRPHOTOPAGER = 2;
    public static final int FROMUPPAGER = 3;
    public static final int FROMCOMPANYINFOBUSINESS = 5;
    public static final int FROMCOMPANYINFOTAX = 6;
    //拍摄模式
    public static final int MODEL_A4 = 1;
    public static final int MODEL_B5 = 2;
    public static final int MODEL_CARD = 3;
    public static final int MODEL_ORI = 4;
    public static final int MODEL_VAT = 5;
    /**
     * MODELS, MODEL_NAMES and DOCTYPES are parallel arrays; index i gives a model's label and
     * document type. For example, MODEL_CARD at index 2 has doc type 0.
     */
    private static final int[] MODELS = {MODEL_A4, MODEL_B5, MODEL_CARD, MODEL_ORI, MODEL_VAT};
    private static final String[] MODEL_NAMES = {"A4", "B5", "火车票", "原图", "增值税票"};
    private static final int[] DOCTYPES = {2, 1, 0, 3, 10};

    /**
     * These are static, so the choice outlives this instance and other screens can read it;
     * showModel keeps currentDocType in step with currentModel.
     */
    public static int currentModel = MODEL_A4;
    public static int currentDocType = 2;
    /**
     * 1 when launched with both key2 and key3, otherwise 0; it is passed to the next screen as
     * fromOherApp.
     */
    public static int fromOherAppType = 0;
    /**
     * Set on each shot to the JPEG width divided by the preview width.
     */
    public static float cameraRate = 1;
    public static boolean isReturnCorner = false;
    public static String pkgName;
    public static String className;

    private PeltavanModuleInit app;
    private Camera camera;
    private SurfaceView sv_photo;
    private FrameLayout fm_vp;
    private View top_mask, bottom_mask, ll_preShoot;
    private TextView tv_model;
    private ImageView iv_lastPic;
    private int fromPage;
    private boolean tianjia;
    /**
     * shooting blocks a second takePicture until the screen resumes or decoding fails.
     * surfaceReady records whether the preview surface exists so a camera opened later can attach
     * to it.
     */
    private boolean shooting, surfaceReady;
    /**
     * Paths collected in add mode, returned as the picpath extra on finish.
     */
    private final ArrayList<String> tianjiaPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        app = PeltavanModuleInit.getPeltavanModule();
        Intent intent = getIntent();
        fromPage = intent.getIntExtra(FROMPAGER, FROMMAINPAGER);
        tianjia = intent.getBooleanExtra("tianjia", false);
        String key2 = intent.getStringExtra("key2");
        String key3 = intent.getStringExtra("key3");
        // Both keys must be non-empty; otherwise the static pkgName and className keep whatever
        // values an earlier launch set.
        if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(key3)) {
            pkgName = key2;
            className = key3;
            fromOherAppType = 1;
            app.setSecondApp(true);
        } else {
            fromOherAppType = 0;
        }
        sv_photo = (SurfaceView) findViewById(R.id.sv_photo);
        fm_vp = (FrameLayout) findViewById(R.id.fm_vp);
        top_mask = findViewById(R.id.top_mask);
        bottom_mask = findViewById(R.id.bottom_mask);
        ll_preShoot = findViewById(R.id.ll_preShoot);
        tv_model = (TextView) findViewById(R.id.tv_model);
        iv_lastPic = (ImageView) findViewById(R.id.iv_lastPic);
        // The surface callbacks only track surfaceReady and attach the preview; the camera itself
        // is opened in onResume.
        sv_photo.getHolder().addCallback(this);
        findViewById(R.id.btn_shoot).setOnClickListener(this);
        findViewById(R.id.change_model).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        // Registration lasts until onDestroy, so events are collected while the next screen is in
        // front.
        EventBus.getDefault().register(this);
        showModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so a new shot can be taken after returning from the next screen.
        shooting = false;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = CalibrateUtils.getBestPictureSize(parameters);
            parameters.setPictureSize(size.width, size.height);
            camera.setParameters(parameters);
            // Rotates only the on-screen preview to portrait; the captured JPEG stays in sensor
            // orientation, which onPictureTaken accounts for.
            camera.setDisplayOrientation(90);
            // If the surface already exists, as when returning to this screen, the preview is
            // attached here; otherwise surfaceCreated attaches it when the surface appears.
            if (surfaceReady) {
                camera.setPreviewDisplay(sv_photo.getHolder());
            }
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
        List<PoolImage> added = app.getAddImageList();
        // Shows the thumbnail of the most recently added image.
        if (!added.isEmpty()) {
            iv_lastPic.setVisibility(View.VISIBLE);
            Glide.with(this).load(added.get(added.size() - 1).getThumPath()).into(iv_lastPic);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera; onResume opens it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shoot) {
            if (camera != null && !shooting) {
                shooting = true;
                camera.takePicture(null, null, pictureCallback);
            }
        } else if (id == R.id.change_model) {
            // Finds the current model's index and advances cyclically; for example, MODEL_VAT at
            // index 4 wraps to MODEL_A4. The search relies on currentModel being an entry of
            // MODELS, which showModel in onCreate ensures.
            int i = 0;
            while (MODELS[i] != currentModel) i++;
            currentModel = MODELS[(i + 1) % MODELS.length];
            showModel();
        } else if (id == R.id.btn_left) {
            finish();
        }
    }

    /**
     * 显示当前模式的取景框（原图模式无取景框）
     */
    private void showModel() {
        int i = 0;
        while (i < MODELS.length - 1 && MODELS[i] != currentModel) i++;
        currentModel = MODELS[i];
        currentDocType = DOCTYPES[i];
        tv_model.setText(MODEL_NAMES[i]);
        // Posted so the container can be measured first; setContainerSize falls back to the screen
        // size if a dimension is still 0.
        fm_vp.post(new Runnable() {
            @Override
            public void run() {
                setContainerSize();
                RectF guide = MyRectUtils.getguideRect(CameraActivity.this, MyRectUtils.containerWidth, MyRectUtils.containerHeight, currentModel);
                // A guide rect with zero height hides both masks and the frame.
                int visible = guide.height() > 0 ? View.VISIBLE : View.GONE;
                top_mask.setVisibility(visible);
                bottom_mask.setVisibility(visible);
                ll_preShoot.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    // The top mask reaches down to the guide's top and the bottom mask covers from
                    // the guide's bottom to the container's bottom. For example, a 1600 px
                    // container with a guide spanning 300..1100 gives masks of 300 and 500.
                    top_mask.getLayoutParams().height = (int) guide.top;
                    bottom_mask.getLayoutParams().height = (int) (MyRectUtils.containerHeight - guide.bottom);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_preShoot.getLayoutParams();
                    lp.leftMargin = (int) guide.left;
                    lp.topMargin = (int) guide.top;
                    lp.width = (int) guide.width();
                    lp.height = (int) guide.height();
                    fm_vp.requestLayout();
                }
            }
        });
    }

    private void setContainerSize() {
        MyRectUtils.containerWidth = fm_vp.getWidth() > 0 ? fm_vp.getWidth() : getResources().getDisplayMetrics().widthPixels;
        MyRectUtils.containerHeight = fm_vp.getHeight() > 0 ? fm_vp.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Decoding only the bounds reads the size without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // A non-positive width means the data did not decode; resetting shooting lets the user
            // try again.
            if (options.outWidth <= 0) {
                shooting = false;
                Toast.makeText(CameraActivity.this, "采集失败图像，请重新采集", Toast.LENGTH_SHORT).show();
                return;
            }
            //照片为横向（传感器方向），取景为竖向
            setContainerSize();
            // Width and height are swapped because the JPEG is landscape while the preview is
            // portrait; for example, a 4000×3000 JPEG is recorded as 3000 wide and 4000 high.
            MyRectUtils.picWidth = options.outHeight;
            MyRectUtils.picHeight = options.outWidth;
            // camera here is the callback's parameter, not the field. For example, a 4000 px wide
            // JPEG over a 1000 px wide preview gives 4.
            cameraRate = (float) options.outWidth / camera.getParameters().getPreviewSize().width;
            app.setOriginalData(data);
            // This screen is not finished, so going back returns to it.
            Intent intent = new Intent(CameraActivity.this, currentModel == MODEL_ORI ? CutActivity.class : ProcessPicActivity.class);
            intent.putExtra("dir", getIntent().getIntExtra(CURRENTDIRINDEX, 0));
            intent.putExtra("frompage", fromPage);
            intent.putExtra(COMPANYINFOID, getIntent().getIntExtra(COMPANYINFOID, 0));
            intent.putExtra("fromOherApp", fromOherAppType);
            intent.putExtra("tianjia", tianjia);
            // True only when opened from FROMUPPAGER.
            intent.putExtra("isUpModel", fromPage == FROMUPPAGER);
            startActivity(intent);
        }
    };

    @Override
    public void finish() {
        // Only add mode sets a result, and its path list may be empty.
        if (tianjia) {
            setResult(ConstantRequestResult.TIANJIA, new Intent().putStringArrayListExtra("picpath", tianjiaPaths));
        }
        super.finish();
    }

    /**
     * 添加模式：收集处理页面保存的图片路径
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent event) {
        // Only messages that name an existing regular file are kept, so other messages on the bus
        // are ignored.
        if (tianjia && new File(event.getMessage()).isFile()) {
            tianjiaPaths.add(event.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Set before attaching so a camera opened later in onResume can attach; an IOException
            // from attaching is only printed.
            surfaceReady = true;
            if (camera != null) camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume does not attach a destroyed surface.
        surfaceReady = false;
    }
}
