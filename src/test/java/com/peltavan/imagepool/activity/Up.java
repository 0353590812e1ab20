package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.JsonCode;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** Upload sessions and pool images as the program makes them, and waiting for the program to get there. */
public final class Up {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A scan session as CaptureActivity leaves it after a QR of the stand-in TIMS server. */
    public static JsonCode session(String serial) {
        JsonCode code = new JsonCode();
        code.setIP("tims.example");
        code.setPortNumber("8096");
        code.setSerialNumber(serial);
        code.setDuration("600000");
        code.setFileseq("00000000");
        PeltavanModuleInit app = PeltavanModuleInit.getPeltavanModule();
        app.setJsonCode(code);
        app.setYonyouHttp(false);
        app.setCustomHttp(false);
        app.setIsLogin(true);
        app.setLoginTimeMills(System.currentTimeMillis());
        return code;
    }

    /** The pool's groups as the home seeds them (照片流, 我的收藏, 已上传). */
    public static PoolDir dirs() {
        PoolDirDao dao = new PoolDirDao(context());
        for (String name : new String[]{"照片流", "我的收藏", "已上传"}) {
            PoolDir dir = new PoolDir();
            dir.setName(name);
            dao.add(dir);
        }
        return dao.get(1);
    }

    /** A stored capture in the group, marked for upload or not. */
    public static PoolImage image(PoolDir dir, String name, boolean upload) throws Exception {
        File file = new File(context().getExternalFilesDir(null), System.nanoTime() + name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(name.length() * 40 % 256, 90, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PoolImage image = new PoolImage();
        image.setPicPath(file.getPath());
        image.setThumPath(file.getPath());
        image.setName(name);
        image.setPicType(1);
        image.setRotateAngel(0);
        image.setDate(new Date());
        image.setPoolDir(dir);
        image.setUpload(upload);
        new PoolImageDao(context()).add(image);
        return image;
    }

    /** Runs the program (main looper and its workers) until the condition holds, at most 60 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text of a view of the dialog showing, or null. */
    public static String dialogText(int id) {
        Dialog d = dialog();
        TextView v = d == null ? null : d.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    private Up() {
    }
}
