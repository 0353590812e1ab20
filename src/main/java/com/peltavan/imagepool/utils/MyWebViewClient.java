/*
 * Extends the JS bridge client so the page can load local files under /data/user/0. A URL
 * containing that prefix is cut down to a file path, checked to resolve inside that directory, and
 * returned as a stream typed image/jpg, or video/mp4 when the URL contains ".mp4". Other requests
 * return null, so WebView loads them normally. Page start and finish call updateTitleBarVisibility
 * after the superclass, and the remaining overrides delegate to the superclass.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyWebViewClient extends BridgeWebViewClient {
    /**
     * These are set only by the three-argument constructor; the one-argument constructor leaves
     * all three null.
     */
    private String url;
    private LinearLayout ll_title;
    private BridgeWebView webView;

    public MyWebViewClient(BridgeWebView webView, LinearLayout ll_title, String url) {
        super(webView);
        this.ll_title = ll_title;
        this.webView = webView;
        this.url = url;

    }

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Leaves SSL errors to the superclass's handling.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * 网络协议拦截方法
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Matches "/data/user/0" anywhere in the URL, not only at the start; the file path runs
        // from there to the first '?' after it.
        int i = url.indexOf("/data/user/0");
        if (i != -1 && url.indexOf(".mp4") == -1) {         //以“/data/user/0”开头的本地协议定义为文件夹资源读取，如合同、列表、图片等。
            FileInputStream fileInputStream = null;
            try {
                String subUrl;
                int start = url.indexOf("/data/user/0");
                int end = url.indexOf("?", start);
                // indexOf returns -1 when there is no '?', and any match lies after start. So end
                // > 0 only when a query follows the path.
                if (end > 0) {
                    subUrl = url.substring(start, end);
                } else {
                    subUrl = url.substring(start);
                }
                fileInputStream = new FileInputStream(resolveLocalFile(subUrl));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            WebResourceResponse re = new WebResourceResponse("image/jpg",
                    "UTF-8", fileInputStream);
            return re;
        } else if (url.indexOf("/data/user/0") != -1 && url.contains(".mp4")) {  //以“/data/user/0”开头的本地协议定义为文件夹资源读取，如合同、列表、图片等。

            FileInputStream fileInputStream = null;
            try {
                String subUrl;
                int start = url.indexOf("/data/user/0");
                int end = url.indexOf("?", start);
                if (end > 0) {
                    subUrl = url.substring(start, end);
                } else {
                    subUrl = url.substring(start);
                }
                fileInputStream = new FileInputStream(resolveLocalFile(subUrl));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            WebResourceResponse re = new WebResourceResponse("video/mp4",
                    "UTF-8", fileInputStream);
            return re;
        } else {
            // Returning null lets WebView fetch the resource itself.
            return null;
        }

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        // Returns the bridge client's decision.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        updateTitleBarVisibility();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        updateTitleBarVisibility();
    }

    private void updateTitleBarVisibility(){

    }

    /**
     * Canonicalises the path so '..' segments and symbolic links are resolved. It then accepts the
     * path only if it lies strictly below the canonical /data/user/0, and the appended separator
     * rejects the base itself and siblings such as /data/user/00. Example: "/data/user/0/../1/x"
     * resolves outside the base and throws FileNotFoundException, as does any IOException.
     */
    private static File resolveLocalFile(String subUrl) throws FileNotFoundException {
        try {
            String basePath = new File("/data/user/0").getCanonicalPath();
            File file = new File(subUrl).getCanonicalFile();
            if (file.getPath().startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new FileNotFoundException(subUrl);
    }

}
