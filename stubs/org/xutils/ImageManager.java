// Stand-in for xUtils3's image manager (see org.xutils.x): decodes a local file or an http(s) URL with
// BitmapFactory off the main thread, scaled down to the view or screen, and sets it on the ImageView.
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

public class ImageManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The URL each view waits for, so that a recycled view shows only its latest one. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    /**
     * Of the options only the memory cache flag is read here; sizes, placeholder and failure
     * drawables and the rest are ignored, unlike xUtils3.
     */
    public void bind(ImageView view, String url, ImageOptions options) {
        pending.put(view, url);
        // Images are cached only in memory here, not also on disk as in xUtils3.
        Bitmap cached = url == null || !options.isUseMemCache() ? null : memCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (url == null) return;
        int size = Math.max(Math.max(view.getWidth(), view.getHeight()), view.getResources().getDisplayMetrics().widthPixels);
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(url, size);
            } catch (Exception e) {
                if (x.Ext.debug) Log.w("x.image", url, e);
            }
            Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result == null) return;
                if (options.isUseMemCache()) memCache.put(url, result);
                if (url.equals(pending.get(view))) view.setImageBitmap(result);
            });
        });
    }

    private static Bitmap decode(String url, int size) throws Exception {
        byte[] data = null;
        String path = url.startsWith("file://") ? url.substring(7) : url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try (Response r = HttpManager.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful()) return null;
                data = r.body().bytes();
            }
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(data, path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (size > 0 && Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= size) o.inSampleSize *= 2;
        return decode(data, path, o);
    }

    private static Bitmap decode(byte[] data, String path, BitmapFactory.Options o) {
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, o) : BitmapFactory.decodeFile(path, o);
    }
}
