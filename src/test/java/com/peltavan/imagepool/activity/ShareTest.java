/*
 * Stores two images in the first group and opens DirPhotoActivity at position 0. It then presses
 * ibtn_right, btn_help and btn_collect in that order, and the last press must start the share
 * chooser. The chooser must wrap an ACTION_SEND_MULTIPLE intent with two stream URIs under the
 * app's provider authority. Each URI is resolved back through the content resolver, and its name
 * and size are compared with the stored file.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The chosen images of a group go to the share chooser as FileProvider URIs that open to the files. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void sharesTheChosenImagesThroughTheFileProvider() throws Exception {
        List<PoolDir> dirs = Pool.dirs();
        PoolImage a = Pool.image(dirs.get(0), "甲", 1, 210, 297);
        PoolImage b = Pool.image(dirs.get(0), "乙", 3, 300, 200);
        Activity activity = Robolectric.buildActivity(DirPhotoActivity.class, new Intent().putExtra("position", 0)).setup().get();
        // Lets the screen load the group's images before any button is pressed.
        Pool.idle(900);
        activity.findViewById(R.id.ibtn_right).performClick();
        activity.findViewById(R.id.btn_help).performClick();
        activity.findViewById(R.id.btn_collect).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER carries the real send intent in EXTRA_INTENT, so the checks unwrap it
        // first.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Both images of the group, a and b, are expected, so the test needs them all to be
        // chosen.
        assertEquals(2, uris.size());
        assertEquals("com.peltavan.imgprocess1.provider", uris.get(0).getAuthority());
        // URIs are matched by position, so the stream list must follow the order a then b.
        assertEquals(file(a), provided(activity, uris.get(0)));
        assertEquals(file(b), provided(activity, uris.get(1)));
    }

    /**
     * Builds "name size" from the file on disk, for example "x.jpg 1234". This is the same shape
     * that provided builds, so one equality checks both the name and the byte length.
     */
    private static String file(PoolImage image) {
        File file = new File(image.getPicPath());
        return file.getName() + " " + file.length();
    }

    /** Name and size of the file the provider serves under the URI. */
    private static String provided(Activity activity, Uri uri) {
        // With a null projection, FileProvider answers with the DISPLAY_NAME and SIZE columns.
        // try-with-resources closes the cursor.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            // The return value is not checked. An empty cursor therefore fails in getString rather
            // than here.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " "
                    + cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
