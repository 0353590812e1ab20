package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;
import standin.Upload;

@RunWith(RobolectricTestRunner.class)
public class UpPicActivityTest {
    PoolDir dir;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        dir = Up.dirs();
    }

    static int kept(String serial) {
        return Upload.images.getOrDefault(serial, List.of()).size();
    }

    @Test
    public void flaggedImagesUploadOverSoapAndHomeEndsSession() throws Exception {
        String serial = "S" + System.nanoTime();
        Up.session(serial);
        Up.image(dir, "a.jpg", true);
        Up.image(dir, "b.jpg", true);
        Up.image(dir, "c.jpg", false);
        UpPicActivity a = Robolectric.buildActivity(UpPicActivity.class).setup().get();
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_upPhoto)).getAdapter().getCount());

        a.findViewById(R.id.btn_right).performClick();
        AlertDialog mobileData = (AlertDialog) Up.dialog();
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mobileData.isShowing());
        Up.until(() -> "上传结果".equals(Up.dialogText(R.id.tv_dialog_title)));
        assertEquals("成功：2张；失败：0张", Up.dialogText(R.id.tv_dialog_content));
        assertEquals(2, kept(serial));
        assertTrue(PoolImageDao.getUploadImageList().isEmpty());

        Up.dialog().findViewById(R.id.btn_dialog_right).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(CopyOfMainActivity.class.getName(), home.getComponent().getClassName());
        Up.until(() -> Upload.done.contains(serial));
    }
}
