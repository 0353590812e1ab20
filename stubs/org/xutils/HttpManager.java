// Stand-in for xUtils3's HTTP manager (see org.xutils.x): sends the request with OkHttp on its own threads and
// hands the body (String or byte[], after the callback's type argument) to the callback on the main thread.
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Nothing is returned, so a request can't be cancelled and onCancelled never runs, unlike
     * xUtils3, which returns a Cancelable.
     */
    public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
        send(params, null, callback);
    }

    public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
        String body = params.getBodyContent() == null ? "" : params.getBodyContent();
        MediaType type = MediaType.parse(params.isAsJsonContent() ? "application/json;charset=utf-8" : "text/plain;charset=utf-8");
        send(params, RequestBody.create(body, type), callback);
    }

    private <T> void send(RequestParams params, RequestBody body, Callback.CommonCallback<T> callback) {
        boolean bytes = resultType(callback.getClass()) == byte[].class;
        Request.Builder request = new Request.Builder().url(params.getUri());
        for (String[] h : params.getHeaders()) {
            if (h[1] != null) request.addHeader(h[0], h[1]);
        }
        if (body != null) request.post(body);
        OkHttpClient client = CLIENT.newBuilder().connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // A failing status reaches onError as a plain IOException here, not as the
                    // HttpException carrying the code that xUtils3 gives.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + params.getUri());
                    Object result = bytes ? r.body().bytes() : r.body().string();
                    MAIN.post(() -> deliver(callback, result, null));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (x.Ext.debug) Log.w("x.http", params.getUri(), e);
                MAIN.post(() -> deliver(callback, null, e));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Callback.CommonCallback<T> callback, Object result, Throwable error) {
        if (error == null) {
            try {
                callback.onSuccess((T) result);
            } catch (Throwable t) {
                callback.onError(t, true);
            }
        } else {
            callback.onError(error, false);
        }
        callback.onFinished();
    }

    /** The type argument the callback class gives CommonCallback (or CacheCallback). */
    private static Type resultType(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }
}
