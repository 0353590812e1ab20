/*
 * Decodes the image bytes held by MyApplication, rotates them 90 degrees for display and lets the
 * user drag four corner handles in a CropImageView, starting 100 px inside each edge. On confirm,
 * the cropped bitmap is rotated back by -90 degrees, encoded as JPEG at quality 100 and stored in
 * MyApplication as the new original data. ImageDetailActivity then opens with the caller's doc
 * type, camera flag and image type, plus model 4 and cut true. Image bytes travel in and out only
 * through the application object, while intents carry only settings.
 */
package com.gz.peltavan.gzbankimg.activity;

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

import androidx.appcompat.app.AppCompatActivity;

import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.application.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CutCutActivity extends AppCompatActivity {
    CropImageView ivCrop;
    private ImageButton btn_back;
    Button btnOk;
    /**
     * Shared application instance whose image bytes this screen reads and then replaces.
     */
    private MyApplication app = MyApplication.getMyApplication();
    private ArrayList<String> imgPaths;
    private byte[] originalData;
    private Bitmap originalBitmap;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gz_cutcut);
        imgPaths = new ArrayList<>();

        initview();

    }

    private void initview() {
        final Bundle bundle = getIntent().getExtras();
        ivCrop = (CropImageView) this.findViewById(R.id.iv_crop);
        btn_back = (ImageButton) this.findViewById(R.id.btn_rotate_undo);
        btnOk = (Button) this.findViewById(R.id.btn_done);

        btn_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CutCutActivity.this.finish();
            }
        });

        // When decoding or rotation yields null, including on out-of-memory, the screen closes
        // before the confirm button is wired.
        Bitmap img = adjustPhotoRotation(byteToBitmap(app.getOriginalData()), 90);
        if (img != null) {
            Point[] mlist = new Point[4];
            mlist[0] = new Point(100, 100);
            // Corners run clockwise from top-left, inset 100 px, e.g. a 2448 x 3264 image gives
            // (100,100), (2348,100), (2348,3164), (100,3164).
            mlist[1] = new Point(img.getWidth() - 100, 100);
            mlist[2] = new Point(img.getWidth() - 100, img.getHeight() - 100);
            mlist[3] = new Point(100, img.getHeight() - 100);

            ivCrop.setImageToCrop(img);
            ivCrop.setCropPoints(mlist);
            ivCrop.setAutoScanEnable(false);
        } else {
            this.finish();
            return;
        }


        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // canRightCrop reports whether the current points can be cropped; if not, a toast
                // is shown and the screen stays open.
                if (ivCrop.canRightCrop()) {
                    Bitmap resultBm = ivCrop.crop();
                    if (resultBm != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Rotating by -90 undoes the display rotation, so the stored bytes keep
                        // the source orientation.
                        adjustPhotoRotation(resultBm, -90).compress(Bitmap.CompressFormat.JPEG, 100, baos);

                        byte[] by = baos.toByteArray();
                        app.setOriginalData(null);
                        app.setOriginalData(by);

                        Intent intent = new Intent(CutCutActivity.this, ImageDetailActivity.class);
                        intent.putExtra("fromCamera", bundle.getBoolean("fromCamera", false));
                        intent.putExtra("currentDocType", bundle.getInt("currentDocType"));
                        intent.putExtra("currentModel", 4);
                        intent.putExtra("input", "0");
                        intent.putExtra("cut", true);
                        intent.putExtra("imagetype", bundle.getString("imagetype"));
                        CutCutActivity.this.startActivity(intent);
                    }

                    // The screen finishes even when crop returned null, and in that case nothing
                    // is stored or opened.
                    CutCutActivity.this.finish();
                } else {
                    Toast.makeText(CutCutActivity.this, "cannot crop correctly", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Doubles the sample size while both half-dimensions divided by it stay above the request,
     * e.g. for 3264 x 2448 with request 800 x 600 the halves are 1632 x 1224, giving 2, then 816 x
     * 612 giving 4, then 408 stops, returning 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 取实际宽高的一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 宽和高都仍大于目标宽高时，inSampleSize翻倍
            while ((heightRatio / inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Rotates about the centre, and createBitmap with a matrix sizes the output to the rotated
     * bounds, so 90 degrees swaps width and height; it returns null for null input or when memory
     * runs out.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        if (bm == null) {
            return null;
        }

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bm.getWidth() / 2.0f, bm.getHeight() / 2.0f);

        Bitmap bitmap2 = null;
        try {
            bitmap2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError error) {
            bitmap2 = null;
        }

        return bitmap2;
    }

    /**
     * Decodes at full size with inSampleSize 1; decodeStream gives null for undecodable data, and
     * the soft reference is read back at once, so the returned bitmap is held strongly.
     */
    public static Bitmap byteToBitmap(byte[] b) {
        Bitmap bb = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // 新建字节输入流
        InputStream is = new ByteArrayInputStream(b);
        // 使用SoftReference软引用对象
        SoftReference<Bitmap> softBitmap = new SoftReference<>(BitmapFactory.decodeStream(is, null, opts));
        bb = softBitmap.get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bb;
    }
}
