/*
 * Runs a portrait camera preview with a guide frame for the chosen format and hands the shot on
 * for processing. onResume opens and sets up the camera, and onPause releases it. The surface
 * callbacks attach the preview whichever of camera and surface is ready first. The model index
 * picks matching entries of three parallel arrays. The captured JPEG goes into the MyApplication
 * instance, not the Intent, and the next page depends on whether the original-image mode is
 * active.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.peltavan.gzbankimg.Constant;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.application.MyApplication;
import com.gz.peltavan.gzbankimg.utils.CalibrateUtils;
import com.gz.peltavan.gzbankimg.utils.MyConstant;
import com.gz.peltavan.gzbankimg.utils.MyRectUtils;

import java.io.IOException;

/**
 * 拍照页面（H5 takePhoto 打开）：按模式显示取景框，拍下的 JPEG 放入 MyApplication.originalData，
 * 原图模式进入手动裁剪（CutCutActivity），其它模式按取景框裁剪后进入处理页面（ImageDetailActivity）
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * MODELS, DOCTYPES and MODEL_NAMES are parallel arrays indexed by model, so all three must
     * keep the same length and order.
     */
    private static final int[] MODELS = {MyConstant.MODEL_A4, MyConstant.MODEL_B5, MyConstant.MODEL_CARD, MyConstant.MODEL_ORI};
    private static final int[] DOCTYPES = {MyConstant.DOCTYPE_A4, MyConstant.DOCTYPE_B5, MyConstant.DOCTYPE_CARD, MyConstant.DOCTYPE_ORI};
    private static final String[] MODEL_NAMES = {"A4", "B5", "证件", "原图"};

    private int model;
    private Camera camera;
    private SurfaceView sv_photo;
    private FrameLayout fl;
    private View ll_preShoot;
    private TextView tv_model;
    /**
     * shooting blocks a second takePicture until the result is handled or the page resumes.
     * surfaceReady records whether a surface exists to attach the preview to.
     */
    private boolean shooting, surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_camera);
        sv_photo = (SurfaceView) findViewById(R.id.mySurface);
        fl = (FrameLayout) findViewById(R.id.fl);
        ll_preShoot = findViewById(R.id.ll_preShoot);
        tv_model = (TextView) findViewById(R.id.tv_model);
        sv_photo.getHolder().addCallback(this);
        findViewById(R.id.btn_shoot).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        tv_model.setOnClickListener(this);
        showModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here because a successful shot leaves it true while the next page is shown.
        shooting = false;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // CalibrateUtils picks the picture size from these parameters before they are applied.
            Camera.Size size = CalibrateUtils.getBestPictureSize(parameters);
            parameters.setPictureSize(size.width, size.height);
            camera.setParameters(parameters);
            // Turns the preview 90 degrees for the portrait layout. The JPEG keeps the sensor
            // orientation, which onPictureTaken accounts for.
            camera.setDisplayOrientation(90);
            // When the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceReady) camera.setPreviewDisplay(sv_photo.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Any failure releases a half-opened camera and leaves camera null. That disables the
            // shoot button and makes onPause skip the release.
            if (camera != null) camera.release();
            camera = null;
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is freed on every pause, and onResume opens it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shoot) {
            if (camera != null && !shooting) {
                shooting = true;
                camera.takePicture(null, null, pictureCallback);
            }
        } else if (id == R.id.tv_model) {
            // Cycles through the four modes. From the last one (index 3), it wraps to 0.
            model = (model + 1) % MODELS.length;
            showModel();
        } else if (id == R.id.btn_return) {
            finish();
        }
    }

    /**
     * 当前模式的取景框（原图模式无取景框）
     */
    private void showModel() {
        tv_model.setText(MODEL_NAMES[model]);
        // Posted so the container has been laid out first. Before layout, its width and height
        // read as 0.
        fl.post(new Runnable() {
            @Override
            public void run() {
                // The container size is stored in shared MyRectUtils fields, and the guide rect is
                // worked out from the same size.
                MyRectUtils.containerWidth = fl.getWidth();
                MyRectUtils.containerHeight = fl.getHeight();
                RectF guide = MyRectUtils.getguideRect(CameraActivity.this, fl.getWidth(), fl.getHeight(), MODELS[model]);
                // The frame shows only for non-original modes with a non-empty guide rect.
                // Otherwise it is set to GONE.
                boolean framed = MODELS[model] != MyConstant.MODEL_ORI && guide.height() > 0;
                ll_preShoot.setVisibility(framed ? View.VISIBLE : View.GONE);
                if (framed) {
                    // The margins place the frame at the guide's left and top inside the
                    // FrameLayout. Fractions of a pixel are cut off.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_preShoot.getLayoutParams();
                    lp.leftMargin = (int) guide.left;
                    lp.topMargin = (int) guide.top;
                    lp.width = (int) guide.width();
                    lp.height = (int) guide.height();
                    ll_preShoot.setLayoutParams(lp);
                }
            }
        });
    }

    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Only the bounds are decoded. This checks that the JPEG is readable and reads its
            // size without building a bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Unreadable data resets shooting so the user can shoot again.
            if (options.outWidth <= 0) {
                shooting = false;
                Toast.makeText(CameraActivity.this, "采集失败图像，请重新采集", Toast.LENGTH_SHORT).show();
                return;
            }
            // 照片为横向（传感器方向），取景为竖向
            MyRectUtils.picWidth = options.outHeight;
            // For example, a 4000 by 3000 capture is recorded as picWidth 3000 and picHeight 4000.
            MyRectUtils.picHeight = options.outWidth;
            MyApplication.getMyApplication().setOriginalData(data);
            // The original mode goes to manual cropping, and every other mode to the processing
            // page. The mode, doc type and name extras all come from the same index.
            Intent intent = new Intent(CameraActivity.this,
                    MODELS[model] == MyConstant.MODEL_ORI ? CutCutActivity.class : ImageDetailActivity.class);
            intent.putExtra("fromCamera", true);
            intent.putExtra("currentModel", MODELS[model]);
            intent.putExtra("currentDocType", DOCTYPES[model]);
            intent.putExtra("imagetype", MODEL_NAMES[model]);
            intent.putExtra(Constant.CAMERA_POSITION, Constant.CameraBack + "");
            intent.putExtra("input", "0");
            startActivity(intent);
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marked ready even when no camera is open, so onResume can attach the preview later.
        surfaceReady = true;
        try {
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
        // Cleared so a later onResume does not attach a destroyed surface. surfaceCreated sets it
        // again.
        surfaceReady = false;
    }
}
