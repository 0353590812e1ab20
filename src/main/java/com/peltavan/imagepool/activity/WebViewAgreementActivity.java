/*
 * Shows a web page in a WebView under a title. The title and URL come from the launching Intent's
 * "title" and "url" extras, and the back button closes the screen.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltavan.imgprocess1.R;

public class WebViewAgreementActivity extends FragmentActivity {
    private TextView tv_title;
    private ImageButton mIvBack;
    private WebView mWebview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview_agreement);

        tv_title= (TextView) findViewById(R.id.tv_title);
        mIvBack= findViewById(R.id.btn_left);
        mWebview= (WebView) findViewById(R.id.webView);

        Intent intent = getIntent();
        // If there is no Intent, url stays null and is passed to loadUrl as null.
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("title"));
            url = intent.getStringExtra("url");
        }

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = mWebview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);//启用js
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        settings.setDatabaseEnabled(true); //开启 database storage API 功能
        settings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        // Together with overview mode, this lays out the page at its own viewport width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // With a WebViewClient set, links open inside this WebView rather than in another app.
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.loadUrl(url);


    }
    /**
     * Calls only the default onPageFinished and adds no behaviour of its own.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
