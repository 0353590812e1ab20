/*
 * Hosts a remote web page in a WebView under a title bar, with a linear progress bar and a failure
 * image. Links that start with the site's fixed prefix load in place; any other URL goes out
 * through an ACTION_VIEW intent. The WebChromeClient feeds the progress bar and the title text. A
 * main-frame load error, or a null or "404" title, reveals the failure image. The back key steps
 * back through WebView history while it can, and mCount with the two click timestamps lets a quick
 * repeated press close the screen. The left title button closes the screen directly.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltavan.imagepool.Js.JsInteration;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class LoginActivity extends SkinBaseActivity implements View.OnClickListener {
    private ImageButton mImg_Back;
    private WebView mWeb_Login;
    private ImageView mImg_ShiBai;
    private ProgressBar mProgress;
    private TextView mTv_Title;
    /**
     * firClick and secClick hold the times of the odd and even back presses that isDouble
     * compares.
     */
    private long firClick;
    private long secClick;
    /**
     * The gap in milliseconds that two back presses must stay under to close the activity.
     */
    private final int interval = 500;//设置一个时间间隙

    /**
     * 记录当前点击次数
     */
    private int mCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // The red skin is checked here after setContentView, so only the status bar colour
        // changes, not the theme.
        int whichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // status bar apply background color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only draws once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and the
            // translucent-status flag is cleared, which is why the two flag calls come first.
            window.setStatusBarColor(getResources().getColor(R.color.mainColor_red));
        }
    }

    private void initView() {
        mWeb_Login = (WebView) findViewById(R.id.web_login);
        mImg_ShiBai = (ImageView) findViewById(R.id.img_jiazaishibai);
        mWeb_Login.loadUrl("https://www.vendor.example/TAA/index.html");
        mWeb_Login.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the JsInteration object, built with this activity, under the name
        // "android".
        mWeb_Login.addJavascriptInterface(new JsInteration(this), "android");
        mProgress = (ProgressBar) findViewById(R.id.progress_web);
        mImg_Back = (ImageButton) findViewById(R.id.btn_left);
        mTv_Title = (TextView) findViewById(R.id.tv_title);
        mImg_Back.setOnClickListener(this);
        mWeb_Login.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to any other host fails this prefix test and goes to whatever app handles
                // ACTION_VIEW. Returning true keeps the WebView from following it.
                if (!url.startsWith("https://www.vendor.example/")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Shows the bar again for an in-site navigation. onProgressChanged hides it once
                // progress reaches 100.
                mProgress.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the page itself show the image. Errors from sub-resources such
                // as images or scripts are ignored.
                if (request.isForMainFrame()) {
                    mImg_ShiBai.setVisibility(View.VISIBLE);
                }
            }
        });
        mWeb_Login.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden instead of being filled. Any lower value just moves the
                // bar.
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title such as "404 Not Found" shows the failure image and leaves the previous
                // title in place.
                if (title == null || title.contains("404")) {
                    mImg_ShiBai.setVisibility(View.VISIBLE);
                } else {
                    mTv_Title.setText(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed only on key-down while the WebView has history. Otherwise the
            // default handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && mWeb_Login.canGoBack()) {
                mCount++;
                boolean isDouble = isDouble();
                if (!isDouble) {
                    mWeb_Login.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Starting from mCount = 1, the first back press makes it 2 (even) and sets secClick. Measured
     * against a firClick of 0, that gap is large, so nothing closes. The second press makes it 3
     * and stores firClick. A third press within 500 ms makes it 4, and finish() runs.
     */
    private boolean isDouble() {
        if (mCount % 2 == 0) {
            secClick = System.currentTimeMillis();
            if (secClick - firClick < interval) {
                finish();
            }
        } else {
            firClick = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on the left title button.
        if (view.getId() == R.id.btn_left) {
            finish();
        }
    }
}
