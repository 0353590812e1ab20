/*
 * Shows one image in a zoomable PhotoView, loaded by xUtils from the url extra, with the name
 * extra as its title. The back button closes the screen.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltavan.imagepool.utils.MyHttpUtils;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imgprocess1.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class DanJuImageXiangQingActivity extends SkinBaseActivity implements View.OnClickListener{
    private String mUrl;
    private ImageButton mImg_Back;
    private TextView mTv_Title;
    private String mName;
    private ImageOptions mOption;
    private PhotoView mPv_Img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danjuimagexiangqing);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mName = intent.getStringExtra("name");
        // initView must run first, because the title view is looked up there.
        initView();
        if (mName != null) {
            mTv_Title.setText(mName);
        }
        initData();
    }

    private void initView() {
        mImg_Back = (ImageButton) findViewById(R.id.btn_left);
        mImg_Back.setOnClickListener(this);
        mTv_Title = (TextView) findViewById(R.id.tv_title);
        mPv_Img = (PhotoView) findViewById(R.id.pv_img);
    }

    private void initData() {
        // Without a url extra nothing is loaded and the image view stays empty.
        if (mUrl != null) {
            mOption = MyHttpUtils.getImageOptions(true);
            x.image().bind(mPv_Img, mUrl, mOption);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
