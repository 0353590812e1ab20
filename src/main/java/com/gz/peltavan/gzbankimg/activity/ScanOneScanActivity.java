/*
 * Shows the one-scan screen and records in SharedPreferences, through SPUtils, whether the user
 * left it with the back control. The flag is reset to false on every create and set to true just
 * before finishing from the back view; the other overrides only call super.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.gz.peltavan.gzbankimg.R;
import com.zenrerix.library_base.utils.SPUtils;

public class ScanOneScanActivity extends BaseActivity {

    private static final String TAG = "ScanOneScanActivity";
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_scan_one_scan);
        // Reset on each create, so a true value can only come from the back click in this session.
        SPUtils.put(getApplicationContext(),"back","back",false);

        findViewById(R.id.rlback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before finish() so that the flag is already stored when the screen
                // closes.
                SPUtils.put(getApplicationContext(),"back","back",true);
                ScanOneScanActivity.this.finish();
            }
        });

        this.savedInstanceState= savedInstanceState;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState){
        super.onSaveInstanceState(outState,outPersistentState);

    }
}
