package com.gz.peltavan.gzbankimg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.graphics.Bitmap;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gz.peltavan.gzbankimg.activity.MainActivity;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.utils.GZBankimgUtils;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.PermissionsInfoUtil;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import java.util.function.BooleanSupplier;

import host.Start;
import standin.StandInServer;

/**
 * The bank-image module as the home's tax tile opens it for a signed-in user (GZBankimgUtils.init, then MainActivity),
 * driven by the host's Start: page calls through the JS bridge, screens followed, started services run.
 */
public class ModuleRun {
    public static final String BASE = "https://cloud-api.example:10903/TIMS-Server";
    public static final String INIT = "{\"zenrerix\":\"zr1\",\"busi_serial_no\":\"B001\",\"sessionId\":\"S1\",\"key\":\"K\","
            + "\"systemFlag\":\"1\",\"scanMethod\":\"0\",\"bill_name\":\"报销单\",\"bill_num\":\"N1\","
            + "\"uploadParam\":{\"ip\":\"cloud-api.example\",\"port\":\"80\"},\"localParam\":{\"ip\":\"127.0.0.1\",\"port\":\"8080\"}}";
    public static final String FILES = "http://cloud-api.example/TIMS-Server/file/";
    public final Start run = new Start();

    public ModuleRun() throws Exception {
        prepare();
        run.step("start:" + MainActivity.class.getName());
        until(() -> shadowOf(page()).getLastLoadedUrl() != null);
    }

    /** The stand-in servers, a signed-in user who allowed the module's permissions, the home's init of the module. */
    public static void prepare() throws Exception {
        StandInServer.start();
        freshEventBus();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsInfoUtil.getMAPermissions());
        SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 1);
        SharedPreferencesUtils.setStringDate(MyConstant.thirdToken, "third-test");
        GZBankimgUtils.init(app, BASE);
    }

    /**
     * A process starts with a new EventBus. The one an earlier test left holds its activities as subscribers, and its
     * main-thread poster stays "active" for good when the looper's reset dropped its message: posts from the upload
     * threads would then never reach MainActivity.
     */
    static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public BridgeWebView page() {
        return MainActivity.mainInstance.findViewById(R.id.webView);
    }

    /** A call of the page; returns what the page got last (the answer to a call that has one). */
    public String bridge(String handler, String data) throws Exception {
        run.step("bridge:" + handler + "=" + data);
        return shadowOf(page()).getLastLoadedUrl();
    }

    public void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) run.settle();
        if (!condition.getAsBoolean()) throw new AssertionError("the program did not get there");
    }

    /** Whether the module called the page's handler with data holding all the parts (MainActivity.sendToJs logs each call). */
    public static boolean pageGot(String handler, String... parts) {
        return ShadowLog.getLogsForTag("TAGGG").stream().anyMatch(l -> l.msg.startsWith("method==" + handler + " ")
                && Arrays.stream(parts).allMatch(l.msg::contains));
    }

    /** A local record of the batch B001 whose upload failed, with a real picture file. */
    public static PoolImage failedRecord(String fileId, String oldFileId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), fileId);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PoolImage image = new PoolImage();
        image.setFile_id(fileId);
        image.setOld_file_id(oldFileId);
        image.setFile_name(fileId + ".jpg");
        image.setFile_url(file.getPath());
        image.setBusi_serial_no("B001");
        image.setUploadStatus("2");
        image.setType("img");
        new ImageDao(app).add(image);
        return image;
    }
}
