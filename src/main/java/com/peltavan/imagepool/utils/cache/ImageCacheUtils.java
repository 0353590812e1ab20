/*
 * Process-wide memory cache of thumbnails keyed by image id. On a miss, getThumBitmapFromImageId
 * loads the image record through PoolImageDao and decodes its thumbnail file. If that gives
 * nothing, it falls back to the stored thumbnail data, and it caches whatever bitmap it gets.
 */
package com.peltavan.imagepool.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

/**
 * 缩略图内存缓存，按影像 id 取
 */
public class ImageCacheUtils {
    private static ImageCacheUtils instance;
    private final PoolImageDao poolImageDao;
    private final LruCache<Integer, Bitmap> cache =
            new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageCacheUtils(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        poolImageDao = new PoolImageDao(context.getApplicationContext());
    }

    public static synchronized ImageCacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheUtils(context);
        }
        return instance;
    }

    public Bitmap getThumBitmapFromImageId(int id) {
        Bitmap bitmap = cache.get(id);
        if (bitmap == null) {
            PoolImage image = poolImageDao.get(id);
            if (image == null) {
                return null;
            }
            if (image.getThumPath() != null) {
                bitmap = BitmapFactory.decodeFile(image.getThumPath());
            }
            if (bitmap == null && image.getThumData() != null) {
                // Used only when no bitmap could be decoded from the thumbnail file.
                bitmap = image.getThumBitmap(1);
            }
            if (bitmap != null) {
                // Misses are not cached, so an image with no thumbnail is looked up in the
                // database again on every call.
                cache.put(id, bitmap);
            }
        }
        return bitmap;
    }
}
