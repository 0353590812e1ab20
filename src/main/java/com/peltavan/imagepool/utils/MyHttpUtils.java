/*
 * Sends a JSON body by HTTP POST through the xUtils x.http() client and reports the outcome to a
 * caller-supplied listener; it also builds xUtils image-loading options. post sets a 30-second
 * connect timeout and passes key as the secretKey header. The reply body goes to
 * setOnSuccessListener unchanged, while any error is reduced to one fixed message on
 * setOnFailedListener. Cancellation and completion call neither method.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyHttpUtils {

    public static void post(Context context, String url, String json,
                            final setHttpListener listener, String key) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setConnectTimeout(30 * 1000);
        params.setHeader("secretKey", key);//设置header
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                listener.setOnSuccessListener(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.setOnFailedListener("连接失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The cache flag toggles only the memory cache; images are never made circular and GIFs are
     * not ignored.
     */
    public static ImageOptions getImageOptions(boolean cache) {
        ImageOptions imageOptions = new ImageOptions.Builder().setUseMemCache(cache).setCircular(false).setIgnoreGif(false).build();

        return imageOptions;
    }

    public static interface setHttpListener {
        public void setOnSuccessListener(String result);

        public void setOnFailedListener(String result);
    }
}
