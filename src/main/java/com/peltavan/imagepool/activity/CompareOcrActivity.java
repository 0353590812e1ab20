/*
 * Shows a stored bitmap next to an OCR result list: initData decodes the image file at a fixed
 * path into the ImageView and gives the ListView a CompareOcrAdapter.
 */
package com.peltavan.imagepool.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltavan.imagepool.adapter.CompareOcrAdapter;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;

public class CompareOcrActivity extends Activity {

    private ListView lv_ocr;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compareocr);

        initView();
        initData();
        setListener();
    }

    private void initData() {
        // decodeFile returns null when the file is missing or unreadable, which leaves the
        // ImageView empty.
        Bitmap mbitmap = BitmapFactory.decodeFile(MyConstant.CompareOcrActivity_BMP_FILE);

        iv_img.setImageBitmap(mbitmap);

        // The adapter is built with a null second argument, so the rows depend on how
        // CompareOcrAdapter treats that value.
        lv_ocr.setAdapter(new CompareOcrAdapter(this, null));
    }

    private void initView() {
        iv_img = ((ImageView) findViewById(R.id.iv_img));
        lv_ocr = ((ListView) findViewById(R.id.lv_samevat));
    }

    private void setListener() {
    }
}
