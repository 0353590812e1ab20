package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A PDF another app opens with VIEW is previewed through assets fileview/ and added to the pool. */
@RunWith(RobolectricTestRunner.class)
public class WebFilActivityTest {
    @Test
    public void previewsAndStoresAFileFromAnotherApp() throws Exception {
        List<PoolDir> dirs = Pool.dirs();
        File pdf = new File(Pool.context().getCacheDir(), "invoice.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 test".getBytes());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        List<String> handlers = new ArrayList<>();
        // queryIntentActivities matches the manifest's intent filters, so this checks that the
        // filter accepts a file URI with application/pdf.
        for (ResolveInfo info : Pool.context().getPackageManager().queryIntentActivities(view, 0)) {
            handlers.add(info.activityInfo.name);
        }
        // The list of handlers is the failure message, so a failure shows what did resolve.
        assertTrue(handlers.toString(), handlers.contains(WebFilActivity.class.getName()));
        // The intent is made explicit after the resolve check so that buildActivity gets a
        // concrete class.
        view.setClass(Pool.context(), WebFilActivity.class);

        Activity activity = Robolectric.buildActivity(WebFilActivity.class, view).setup().get();
        String shown = shadowOf((WebView) activity.findViewById(R.id.wv_web)).getLastLoadedUrl();
        // The file parameter must point into the activity's files dir, not at the cache path it
        // was handed.
        assertTrue(shown, shown.startsWith("file:///android_asset/fileview/fileview.html?file=file://" + activity.getFilesDir()));
        // Opening the asset checks that fileview.html is packaged, since Robolectric's WebView
        // only records the URL and loads nothing.
        activity.getAssets().open("fileview/fileview.html").close();

        activity.findViewById(R.id.btn_opt1).performClick();
        List<PoolImage> stored = PoolImageDao.getDirImageList(dirs.get(0));
        assertEquals(1, stored.size());
        assertEquals(110, stored.get(0).getPicType());
        // The stored path differs from the input, but the content must match byte for byte.
        assertEquals("%PDF-1.4 test", new String(Files.readAllBytes(new File(stored.get(0).getPicPath()).toPath())));
        assertEquals(ImagePoolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFileGivenByPathIsAddedToo() throws Exception {
        List<PoolDir> dirs = Pool.dirs();
        File ofd = new File(Pool.context().getCacheDir(), "invoice.ofd");
        Files.write(ofd.toPath(), "ofd".getBytes());
        Activity activity = Robolectric.buildActivity(WebFilActivity.class, new Intent().putExtra("path", ofd.getPath())).setup().get();
        activity.findViewById(R.id.btn_opt1).performClick();
        List<PoolImage> stored = PoolImageDao.getDirImageList(dirs.get(0));
        // A file given by path is stored with type 120, where the PDF above got 110.
        assertEquals(120, stored.get(0).getPicType());
        // Unlike the VIEW case, the file is stored at the given path as is.
        assertEquals(ofd.getPath(), stored.get(0).getPicPath());
    }
}
