/*
 * Shows the bundled help pages in a WebView, with a ProgressView spinning until a page finishes
 * loading. The saved skin choice is read twice: in onCreate to pick the theme, and in initView to
 * pick the red or default help page, so both always match. The help page can close the activity by
 * calling finishActivity on the script object registered as "peltavan".
 */
package com.peltavan.imagepool.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rey.material.widget.ProgressView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class HelpActivity extends SkinBaseActivity {

    private WebView wvHelp;
    private ProgressView pvProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin value defaults to 1 when nothing is saved. The theme has to be set before
        // setContentView so that the layout is inflated with it.
        int whichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            this.setTheme(R.style.BaseAppThemeRed);
        }
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        initView();
    }

    private void initView() {
        pvProcess= (ProgressView) findViewById(R.id.pv_process);
        wvHelp = (WebView) findViewById(R.id.wv_help);
        WebSettings settings = wvHelp.getSettings();
        settings.setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl, so the page's scripts can reach it from their
        // first run.
        wvHelp.addJavascriptInterface(new JavaScriptinterface(),"peltavan");
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wvHelp.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView instead of an outside browser. Returning
                // true tells the WebView the navigation has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the spinner that initView started right after issuing the load.
                pvProcess.stop();
            }
        });
        int whichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            wvHelp.loadUrl("file:///android_asset/helper/index_red.html");
        } else {
            wvHelp.loadUrl("file:///android_asset/helper/index.html");
        }
        pvProcess.start();
    }

    class JavaScriptinterface{
        @JavascriptInterface
        public void finishActivity() {
            finish();
        }
    }
}
