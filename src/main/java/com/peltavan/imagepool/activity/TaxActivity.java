/*
 * Shows the tax information screen: reads the saved skin choice, switches to the red theme for one
 * skin, inflates the layout, sets the title and closes when the left button is tapped.
 */
package com.peltavan.imagepool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 税务信息页面（设置抽屉的编辑按钮进入）
 */
public class TaxActivity extends SkinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated views use it; when nothing is
        // saved, the skin index defaults to 1, which selects the red theme only if it equals
        // MyConstant.skin_shanghaijichang.
        int whichSkin = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_tax);
        ((TextView) findViewById(R.id.tv_title)).setText("税务信息");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
