package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.gzbankutils.FileChooseUtil;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class WebFilActivity extends SkinBaseActivity {
    private BridgeWebView wv;
    private ImageButton btnback;
    private TextView tvadd;
    /**
     * Null when the launching Intent has no "isbian" extra; in that case the add button shows and
     * back opens CopyOfMainActivity before finishing.
     */
    private String isbian;
    /**
     * After onCreate this is the path that the viewer loads, that add saves and that isChosenFile
     * compares against; for a Uri launch it is the private copy, not the source file.
     */
    private String chooseFilePath;
    /**
     * The name after the last slash of the source path, kept even after the file is copied under a
     * timestamp name.
     */
    private String fileName;
    private PoolDir currentPoolDir;
    private PoolImageDao poolImageDao;
    /**
     * One instance is reused: each add click overwrites its fields and passes the same object to
     * poolImageDao.add.
     */
    PoolImage tempImage1 = new PoolImage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fil);
        btnback = findViewById(R.id.btn_left);
        tvadd = findViewById(R.id.btn_opt1);
        isbian = getIntent().getStringExtra("isbian");
        if (isbian == null) {
            tvadd.setVisibility(View.VISIBLE);
        } else {
            tvadd.setVisibility(View.GONE);
        }
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回点击
                if (isbian == null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(WebFilActivity.this, CopyOfMainActivity.class);
                    startActivity(intent1);
                }

                finish();
            }
        });

        tvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // contains("pdf") matches anywhere in the name, so "pdfscan.jpg" also gets picType
                // 110; every other file gets 120, and both branches store the same path as picture
                // and thumbnail.
                if (fileName.contains("pdf")) {
                    tempImage1.setPicPath(chooseFilePath);
                    tempImage1.setThumPath(chooseFilePath);
                    tempImage1.setPoolDir(currentPoolDir);
                    tempImage1.setPicType(110);
                    tempImage1.setName(fileName);
                    tempImage1.setDate(new Date());
                } else {
                    tempImage1.setThumPath(chooseFilePath);
                    tempImage1.setPicPath(chooseFilePath);
                    tempImage1.setPoolDir(currentPoolDir);
                    tempImage1.setPicType(120);
                    tempImage1.setName(fileName);
                    tempImage1.setDate(new Date());
                }

                tempImage1.setChecked(false);
                tempImage1.setImgType(0);
                tempImage1.setRotateAngel(0);
                // After the record is stored, ImagePoolActivity opens and this screen finishes, so
                // back does not return here.
                poolImageDao.add(tempImage1);
                // 跳转到影像池
                Intent intent = new Intent(WebFilActivity.this, ImagePoolActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Intent intent = getIntent();
        String file_path = intent.getDataString();
        Uri uri = intent.getData();
        System.out.println("  微信文件 file_path  " + uri + "    " + file_path);
        if (uri != null) {
            // On API 29 and above the Uri is resolved with uriToFileApiQ; older versions use
            // getChooseFileResultPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                chooseFilePath = FileChooseUtil.uriToFileApiQ(getApplicationContext(), uri);

            } else {
                chooseFilePath = FileChooseUtil.getInstance(getApplicationContext()).getChooseFileResultPath(uri);

            }

            // If the path has no slash, lastIndexOf returns -1 and substring(0) keeps the whole
            // path as the name.
            int index = chooseFilePath.lastIndexOf("/");
            fileName = chooseFilePath.substring(index + 1);

            //改名
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String time1 = format1.format(new Date());
            // The extension is the last dot-separated part: "a.b.pdf" gives "pdf". A name with no
            // dot is kept whole and becomes the extension.
            String[] strings = fileName.split("\\.");
            File f = new File(getFilesDir() + "/" + time1 + "." + strings[strings.length - 1]);
            FileUtils.copyFile(chooseFilePath, f.getPath());
            chooseFilePath = f.getPath();
            // The bytes are read only so their length can be logged.
            byte[] array = FileUtils.getByteArrayByPath(chooseFilePath);
            System.out.println("  微信文件 file_path  " + chooseFilePath + "  new path" + f.getPath() + "  byteArrayByPath  " + array.length);
        } else {
            // Without a data Uri the "path" extra must be present, because lastIndexOf is called
            // on it directly.
            chooseFilePath = getIntent().getStringExtra("path");
            int index = chooseFilePath.lastIndexOf("/");
            fileName = chooseFilePath.substring(index + 1);
        }
        // Defaults to 0 and must be a valid index into the list from getListUser.
        int dir1 = getIntent().getIntExtra("dir", 0);
        PoolDirDao poolDirDao = new PoolDirDao(this);
        poolImageDao = new PoolImageDao(this);
        List<?> poolDirList = poolDirDao.getListUser();
        currentPoolDir = (PoolDir) poolDirList.get(dir1);

        // Must run after chooseFilePath and fileName are set, since init builds the viewer URL
        // from them.
        init();


    }

    private void init() {
        wv = findViewById(R.id.wv_web);
        // DefaultHandler answers bridge messages that have no handler registered for them.
        wv.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setSupportZoom(true);// 是否可以缩放
        // Pages from file URLs may read other file URLs but not other origins, which lets the
        // asset viewer fetch the local file.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Remote inspection of web contents is turned on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Navigation to file: URLs outside android_asset is dropped; everything else loads
                // in this same WebView.
                if (url != null && url.startsWith("file:") && !url.startsWith("file:///android_asset/")) {
                    return true;
                }
                view.loadUrl(url);// 使用当前WebView加载新的网页
                return true;// 返回true代表事件已处理,事件流到此终止
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            // Holds the last guessed type and is kept across intercepted requests.
            private String mimeType;

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                FileInputStream stream = null;

                if (url.indexOf("/data/user/0") != -1 && url.indexOf(".pdf") != -1) {

                    try {
                        url = url.substring(url.indexOf("/data/user/0"));
                        System.out.println(" web  pdf url  " + url);
                        if (!isChosenFile(url)) {
                            return new WebResourceResponse("application/pdf", "UTF-8", null);
                        }
                        stream = new FileInputStream(url);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    return new WebResourceResponse("application/pdf", "UTF-8", stream);

                } else if (url.indexOf("/data/user/0") != -1 && url.indexOf(".ofd") != -1) {
                    try {
                        url = url.substring(url.indexOf("/data/user/0"));
                        System.out.println(" web  ofd url  " + url);
                        if (!isChosenFile(url)) {
                            return new WebResourceResponse(null, "UTF-8", null);
                        }
                        stream = new FileInputStream(url);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Wrapping in a BufferedInputStream gives the mark/reset support that
                    // guessContentTypeFromStream needs; the type stays null when the header is not
                    // recognised or the file was not opened.
                    InputStream in = stream == null ? null : new BufferedInputStream(stream);
                    try {
                        mimeType = in == null ? null : URLConnection.guessContentTypeFromStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" web   mimeType " + mimeType);

                    return new WebResourceResponse(mimeType, "UTF-8", in);

                }
                // Returning null lets the WebView load every other URL itself.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default implementation forwards to the String overload, so the checks above
                // still run.
                return super.shouldInterceptRequest(view, request);
            }

        });
        String chooseFilePath1;
        // Both branches build the same viewer URL.
        if (fileName.contains("pdf")) {
            chooseFilePath1 = "file:///android_asset/fileview/fileview.html?file=file://" + chooseFilePath;
        } else
            chooseFilePath1 = "file:///android_asset/fileview/fileview.html?file=file://" + chooseFilePath;

        wv.loadUrl(chooseFilePath1);
        System.out.println("  web1  url " + chooseFilePath1 + "   ");

    }

    /**
     * Returns true only when both paths resolve to the same canonical file; for example
     * "/data/user/0/p/files/../files/a.pdf" matches "/data/user/0/p/files/a.pdf". A null argument
     * or an IOException gives false.
     */
    private boolean isChosenFile(String path) {
        if (path == null || chooseFilePath == null) {
            return false;
        }
        try {
            return new File(path).getCanonicalPath().equals(new File(chooseFilePath).getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }
}
