/*
 * Serves WebView requests whose URL contains "/data/user/0" from local files, as video/mp4 when
 * the URL contains ".mp4" and as image/jpg otherwise. Other URLs return null so the WebView loads
 * them itself. The path is cut from the URL, canonicalised by resolveLocalPath, and rejected
 * unless it lies under the canonical base directory. The remaining overrides only delegate to
 * BridgeWebViewClient.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyWebViewClient extends BridgeWebViewClient {

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url.indexOf("/data/user/0") != -1 && url.indexOf(".mp4") == -1) {
            FileInputStream imageStream = null;
            try {
                int start = url.indexOf("/data/user/0");
                int end = url.indexOf("?", start);
                String image_path;
                if (end > 0) {
                    image_path = url.substring(start, end);
                } else {
                    image_path = url.substring(start);
                }
                String resolved = resolveLocalPath(image_path);
                // Rejected or unresolvable paths are thrown and caught immediately, so imageStream
                // stays null and the response carries no data.
                if (resolved == null) {
                    throw new FileNotFoundException(image_path);
                }
                imageStream = new FileInputStream(resolved);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The response is returned even when the stream is null, so a matching URL is never
            // passed on to the WebView's own loading.
            return new WebResourceResponse("image/jpg", "UTF-8", imageStream);
        } else if (url.indexOf("/data/user/0") != -1 && url.contains(".mp4")) {
            FileInputStream videoStream = null;
            try {
                int start = url.indexOf("/data/user/0");
                int end = url.indexOf("?", start);
                String video_path;
                if (end > 0) {
                    video_path = url.substring(start, end);
                } else {
                    video_path = url.substring(start);
                }
                String resolved = resolveLocalPath(video_path);
                // Same check as for images, so a failed video path also yields a response with a
                // null stream.
                if (resolved == null) {
                    throw new FileNotFoundException(video_path);
                }
                videoStream = new FileInputStream(resolved);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return new WebResourceResponse("video/mp4", "UTF-8", videoStream);
        }
        return null;
    }

    private static String resolveLocalPath(String path) {
        try {
            // getCanonicalPath resolves "..", "." and symbolic links. For example,
            // "/data/user/0/../1/x" becomes "/data/user/1/x" and fails the prefix test.
            String base = new File("/data/user/0").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator rejects siblings such as "/data/user/0x" and the base
            // directory itself.
            if (target.startsWith(base + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }

}
