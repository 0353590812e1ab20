/*
 * Test helpers shared by the activity tests in this package. dirs seeds the database with three
 * fixed groups plus any custom ones, and clears FileProvider's static root cache first. image
 * writes a blank JPEG of a given size and stores a PoolImage pointing at it. texts gathers the
 * visible TextView texts under a view tree. idle lets real time pass and then runs the main looper
 * over the same span.
 */
package com.peltavan.imagepool.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The pool as the home screen seeds it (照片流, 我的收藏, 已上传, then custom groups), with images as a capture stores them. */
final class Pool {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Call this before anything that builds FileProvider URIs in a new test; the fixed groups are
     * added first, then the custom ones in argument order.
     */
    static List<PoolDir> dirs(String... custom) throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache, which outlives Robolectric's per-test directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PoolDirDao dao = new PoolDirDao(context());
        for (String name : new String[]{"照片流", "我的收藏", "已上传"}) {
            dao.add(dir(name));
        }
        for (String name : custom) {
            dao.add(dir(name));
        }
        // Returns whatever getListUser reports; the tests index it from 0 to reach the first
        // group.
        return dao.getListUser();
    }

    private static PoolDir dir(String name) {
        PoolDir dir = new PoolDir();
        dir.setName(name);
        return dir;
    }

    /** A stored JPEG of w×h in the group, with its type (1 A4, 3 card ...). */
    static PoolImage image(PoolDir dir, String title, int picType, int w, int h) throws Exception {
        // nanoTime keeps file names distinct when several images are made in one test; the "ori_"
        // prefix matches how captures are named.
        File file = new File(context().getExternalFilesDir(null), "ori_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap content is blank; only its width and height matter to the tests.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PoolImage image = new PoolImage();
        image.setPicPath(file.getPath());
        // The thumbnail path is the same file as the picture.
        image.setThumPath(file.getPath());
        image.setPoolDir(dir);
        image.setPicType(picType);
        image.setImageTitle(title);
        image.setRotateAngel(0);
        image.setDate(new Date());
        new PoolImageDao(context()).add(image);
        return image;
    }

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the TextView's own visibility is checked, so children of hidden groups are still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition also tests ViewGroup, so leaf views end the recursion; the walk is
        // depth-first, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * The real sleep gives background threads time to work, and idleFor then runs main-looper
     * tasks due within ms + 20. For example, idle(900) sleeps 900 ms and advances 920 ms, while
     * idle(0) only advances 20 ms.
     */
    static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 20));
    }

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private Pool() {
    }
}
