/*
 * Shows one picture in a zoomable view. The path comes from the intent extra named by PICPATH_TAG,
 * the picture is loaded through Bimp with a factor of 2, and it is rotated 90 degrees before
 * display.
 */
package com.peltavan.imagepool.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imgprocess1.R;

public class BusinessAndTaxActivity extends Activity {
    private PhotoView pv_show;

    /**
     * Callers put the picture path under this key. initVar reads it before initView loads the
     * image.
     */
    public static String PICPATH_TAG = "picpath_businessandtaxactivity";

    private String picPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_tax);
        initVar();
        initView();
    }

    private void initVar() {
        picPath = getIntent().getStringExtra(PICPATH_TAG);
    }

    private void initView() {
        pv_show = (PhotoView) findViewById(R.id.pv_show);
        Bitmap bitmap = Bimp.getImageFromPath(picPath, 2);
        //图片旋转90度
        bitmap = Bimp.rotaingImageView(90, bitmap);
        pv_show.setImageBitmap(bitmap);
    }

}
