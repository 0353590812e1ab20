/*
 * Static helpers send GET and POST requests through xUtils and DELETE requests through one shared
 * OkHttp client. Each reports to a setHttpListener with either the response text or one fixed
 * failure message. GET builds its query string from a map and can add one header. POST sends a
 * JSON body. DELETE moves its result to the main looper through a Handler before calling the
 * listener.
 */
package utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 扫描仪的 HTTP 请求；会话号放在 SessionId 头里，回调都在主线程。getImageOptions 和 setHttpListener 沿用影像池的
 */
public class MyHttpUtils extends com.peltavan.imagepool.utils.MyHttpUtils {

    /**
     * OkHttp's enqueue callbacks run on a background thread, so this main-looper handler is needed
     * before any listener method runs.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One client serves every DELETE, so its connection pool and dispatcher threads are reused
     * across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void get(Context context, String url, Map<String, String> params, String headerName, String headerValue,
                           final setHttpListener listener) {
        // With null params the URL is used unchanged. Otherwise each pair is appended as an
        // encoded query parameter; for example, {a=1} on path p gives p?a=1.
        if (params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.toString();
        }
        RequestParams requestParams = new RequestParams(url);
        // 30 * 1000 is 30 seconds in milliseconds.
        requestParams.setConnectTimeout(30 * 1000);
        // The header is added only when a name is given.
        if (headerName != null) {
            requestParams.setHeader(headerName, headerValue);
        }
        x.http().get(requestParams, new MyCallback(listener));
    }

    public static void post(Context context, String url, String json, final setHttpListener listener, String sessionId) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setConnectTimeout(30 * 1000);
        params.setHeader("SessionId", sessionId);
        x.http().post(params, new MyCallback(listener));
    }

    public static void delete(String url, String sessionId, final setHttpListener listener) {
        Request.Builder request = new Request.Builder().url(url).delete();
        if (sessionId != null) {
            request.header("SessionId", sessionId);
        }
        CLIENT.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status and body are read on the OkHttp thread, and the response is closed,
                // before posting, so only these two values cross to the main thread.
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.setOnSuccessListener(body);
                        } else {
                            // Any status outside 200 to 299 reports the same fixed message as a
                            // network failure, so the listener cannot tell the two cases apart.
                            listener.setOnFailedListener("连接失败");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.setOnFailedListener("连接失败");
                    }
                });
            }
        });
    }

    /**
     * Adapts xUtils callbacks to the listener: success passes the raw body, errors pass the fixed
     * message, and cancellation and completion report nothing.
     */
    private static class MyCallback implements Callback.CommonCallback<String> {
        private final setHttpListener listener;

        MyCallback(setHttpListener listener) {
            this.listener = listener;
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
    }
}
