/*
 * Lets the user crop the photo held as bytes in the shared module, then hands the cropped result
 * on to ProcessPicActivity. The bytes are decoded, turned 90 degrees and shown in a CropImageView
 * with a starting quad. On done, the crop is turned back by -90 degrees, encoded as JPEG and
 * written over the module's original data before the next screen starts. Both screens share the
 * image through that module. The intent carries only the extras passed through from this screen's
 * own intent.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import me.pqpo.smartcropperlib.view.CropImageView;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class CutActivity extends SkinBaseActivity {

    CropImageView ivCrop;
    Button btnOk;
    private ImageButton btn_back;
    private Bitmap originalBitmap;
    private byte[] originalData;
    private PhotoView photoView;
    /**
     * Collects the file paths that saveImage writes.
     */
    private ArrayList<String> imgPaths;
    private PeltavanModuleInit app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        imgPaths = new ArrayList<>();
        initview();
    }

    private void initview() {
        ivCrop = (CropImageView) findViewById(R.id.iv_crop);
        btn_back = (ImageButton) findViewById(R.id.btn_rotate_undo);
        btnOk = (Button) findViewById(R.id.btn_done);
        photoView = (PhotoView) findViewById(R.id.iv);
        app = PeltavanModuleInit.getPeltavanModule();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the crop view rejects the current points, a toast is shown and the screen
                // stays open.
                if (ivCrop.canRightCrop()) {
                    Bitmap bitmap = ivCrop.crop();
                    if (bitmap != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Undoes the 90-degree turn made for display, so the cropped image has the
                        // photo's own orientation again.
                        Bitmap rotated = adjustPhotoRotation(bitmap, -90);
                        if (rotated == null) {
                            Toast.makeText(CutActivity.this, "not enough memory to crop", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Quality 100 gives the least JPEG loss. These bytes replace the module's
                        // image for ProcessPicActivity to read.
                        rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        byte[] datas = out.toByteArray();
                        app.setOriginalData(null);
                        app.setOriginalData(datas);
                        Intent intent = new Intent(CutActivity.this, ProcessPicActivity.class);
                        // Extras are forwarded with these defaults: dir 0, frompage 1, flags
                        // false. coods is passed as read, so it is null when absent. The company
                        // id is read under CameraActivity.COMPANYINFOID and sent on under its own
                        // key.
                        intent.putExtra("dir", getIntent().getIntExtra("dir", 0));
                        intent.putExtra("frompage", getIntent().getIntExtra("frompage", 1));
                        float[] coods = getIntent().getFloatArrayExtra("coods");
                        intent.putExtra("coods", coods);
                        intent.putExtra("cameraactivity_companyinfoid", getIntent().getIntExtra(CameraActivity.COMPANYINFOID, 0));
                        intent.putExtra("fromOherApp", getIntent().getIntExtra("fromOherApp", 0));
                        intent.putExtra("tianjia", getIntent().getBooleanExtra("tianjia", false));
                        intent.putExtra("isUpModel", getIntent().getBooleanExtra("isUpModel", false));
                        startActivity(intent);
                    }
                    // Also reached when crop returned null, in which case the screen closes
                    // without opening the next one.
                    finish();
                } else {
                    Toast.makeText(CutActivity.this, "cannot crop correctly", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Precondition: the shared module must already hold the image bytes when this screen
        // starts.
        originalBitmap = BitmapFactory.decodeByteArray(app.getOriginalData(), 0, app.getOriginalData().length);
        // Turned 90 degrees for display. adjustPhotoRotation returns null only when memory runs
        // out, and the screen then closes.
        originalBitmap = adjustPhotoRotation(originalBitmap, 90);
        if (originalBitmap != null) {
            // The starting quad sits 100 px inside each edge, clockwise from top-left. For
            // example, a 3000x4000 bitmap gives (100,100), (2900,100), (2900,3900) and (100,3900).
            // Auto-scan is turned off so these points are kept.
            Point pointLeftTop = new Point(100, 100);
            Point pointRightTop = new Point(originalBitmap.getWidth() - 100, 100);
            Point pointRightBottom = new Point(originalBitmap.getWidth() - 100, originalBitmap.getHeight() - 100);
            Point pointLeftBottom = new Point(100, originalBitmap.getHeight() - 100);
            Point[] points = new Point[]{pointLeftTop, pointRightTop, pointRightBottom, pointLeftBottom};
            ivCrop.setImageToCrop(originalBitmap);
            ivCrop.setCropPoints(points);
            ivCrop.setAutoScanEnable(false);
        } else {
            finish();
        }
    }


    /**
     * Rotates about the centre. createBitmap sizes the result to the rotated bounds, so a
     * 4000x3000 bitmap turned 90 degrees becomes 3000x4000, and filter true smooths it. Running
     * out of memory is caught and reported as null.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bm1;

        } catch (OutOfMemoryError ex) {
        }
        return null;

    }

    /**
     * Writes the bitmap to an ori_ file in internal storage and adds a PoolImage row pointing at
     * it, in the first directory returned by getListUser. That list must not be empty: get(0)
     * would throw, and only IOException is caught here.
     */
    private void saveImage(Bitmap bitmap) {
        try {
            PoolDirDao poolDirDao;
            PoolImageDao poolImageDao;
            poolDirDao = new PoolDirDao(this);
            poolImageDao = new PoolImageDao(this);

            PoolDir dbDir = (PoolDir) poolDirDao.getListUser().get(0);

            PoolImage _img = new PoolImage();
            // The file name uses one timestamp, and setName reads the clock again, so the two can
            // differ by a few milliseconds.
            String path = "" + System.currentTimeMillis();
            File f = new File(getFilesDir(), "ori_" + path);
            String ipath = f.getAbsolutePath();
            FileUtils.saveMyBitmap(bitmap, ipath);
            // The thumbnail path and the picture path point at the same file.
            _img.setThumPath(ipath);
            _img.setPoolDir(dbDir);
            _img.setPicType(0);
            _img.setName(System.currentTimeMillis() + ".jpg");
            _img.setDate(new Date());
            _img.setChecked(false);
            _img.setPicPath(ipath);
            imgPaths.add(ipath);
            poolImageDao.add(_img);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once either side exceeds 1000, the longer side is divided by 1000 with integer division. For
     * example, 4000x3000 gives 4 and 1500x800 gives 1. At most 1000 on both sides keeps 1, and the
     * clamp below keeps the result at least 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int into = 1;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        if (outHeight > 1000 || outWidth > 1000) {
            if (outHeight > outWidth) {
                into = outHeight / 1000;
            } else {
                into = outWidth / 1000;
            }
        }
        if (into < 1) {
            into = 1;
        }
        return into;
    }
}
