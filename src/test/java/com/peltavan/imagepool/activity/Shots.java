package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Steps the capture tests share: a signed-in user with the home screen's first group, a shot, waiting for the screens' work. */
final class Shots {
    static void signedInWithAGroup() throws Exception {
        StandInServer.start();
        SharedPreferencesUtils.setStringDate(MyConstant.MY_TOKEN, "token-of-a-made-up-user");
        PoolDir dir = new PoolDir();
        dir.setName("照片流");
        new PoolDirDao(RuntimeEnvironment.getApplication()).add(dir);
    }

    /** Runs the main looper while the screens' worker threads and the stand-in server finish. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The camera screen, opened by start in the given model, takes a picture; returns the screen it starts. */
    static Intent shot(int model, Intent start) {
        CameraActivity.currentModel = model;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        camera.findViewById(R.id.btn_shoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(camera).getNextStartedActivity();
    }
}
