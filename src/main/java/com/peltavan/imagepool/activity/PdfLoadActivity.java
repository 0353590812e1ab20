/*
 * Previews a local PDF, whose path comes in the "file" extra, through a bundled HTML viewer page
 * in a WebView, then offers text recognition on it. onCreate runs initVar, initView, initData and
 * initListener in that order. The path must be read before initData builds the title and URL, and
 * the views must be found before listeners are attached. The recognition button appears only after
 * the viewer page finishes loading. Pressing it starts OcrShowActivity with the same path, and the
 * back button closes the screen.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class PdfLoadActivity extends SkinBaseActivity implements View.OnClickListener {
    private WebView mWeb_Show;
    private byte[] processData;
    private ImageButton btnOcr;
    private ImageButton btnBack;
    private String localPdfPath;
    private TextView tvName;
    private String pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is picked before setContentView so the red style reaches the inflated layout.
        // The skin defaults to 1 when unset.
        int whichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            this.setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_pdf_load);
        initVar();
        initView();
        initData();
        initListener();

    }

    public void initVar() {
        Intent intent = getIntent();
        // The device path of the PDF. initData needs it set before it runs.
        localPdfPath = intent.getStringExtra("file");
    }

    public void initListener() {
        btnOcr.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    public void initView() {
        mWeb_Show = (WebView) findViewById(R.id.web_show);
        btnOcr = (ImageButton) findViewById(R.id.ocr);
        btnBack = (ImageButton) findViewById(R.id.btn_undo);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void initData() {
        // Only the file name is shown. For "/sdcard/docs/report.pdf" the text after the last slash
        // gives "report.pdf". A path with no slash gives index -1 + 1 = 0, so the whole string is
        // shown.
        pdfName = localPdfPath.substring(localPdfPath.lastIndexOf("/") + 1);
        tvName.setText(pdfName);
        // The asset page runs scripts and is handed a file path, so JavaScript and file-URL access
        // are switched on before the page is loaded.
        mWeb_Show.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWeb_Show.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mWeb_Show.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWeb_Show.getSettings().setBuiltInZoomControls(true);
        mWeb_Show.getSettings().setDisplayZoomControls(false);//去掉缩放工具
        // With no cache, each opening loads the viewer page fresh instead of reusing a stored
        // copy.
        mWeb_Show.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//无缓存
        mWeb_Show.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps any navigation from the viewer page inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The recognition button appears only once the viewer page has loaded, so it can't
                // be pressed before the preview exists.
                btnOcr.setVisibility(View.VISIBLE);
            }
        });
        Log.d("PDFLoadActivity", "initData: " + localPdfPath);
        // The device path goes in as the query string after "?", for example
        // "show_pdf.html?/sdcard/docs/report.pdf".
        mWeb_Show.loadUrl("file:///android_asset/pdf/show_pdf.html?" + localPdfPath);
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
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ocr) {
            ocr(localPdfPath);
        } else if (id == R.id.btn_undo) {
            finish();
        }
    }

    /**
     * The same path is sent as both "pdfFile" and "localpath", along with isPDF = true, so
     * OcrShowActivity receives it marked as a PDF.
     */
    public void ocr(String pdfFile) {
        Intent intent = new Intent(this, OcrShowActivity.class);
        intent.putExtra("pdfFile", pdfFile);
        intent.putExtra("localpath", pdfFile);
        intent.putExtra("isPDF", true);
        startActivity(intent);
        // startActivity only queues the launch, so the file's bytes are read into processData on
        // this thread before the new screen shows.
        processData = FileUtils.getByteArrayByPath(pdfFile);
    }
}
