package host;
import android.Manifest;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test public void t() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        System.setProperty("camera.image", Qr.image("{\"a\":\"hello world\"}"));
        com.peltavan.imagepool.code.CaptureActivity a = Robolectric.buildActivity(com.peltavan.imagepool.code.CaptureActivity.class).setup().get();
        com.peltavan.imagepool.code.decode.CameraPreview p = a.findViewById(com.peltavan.imgprocess1.R.id.capture_preview);
        System.out.println("preview view " + p);
        try { android.hardware.Camera c = android.hardware.Camera.open(); System.out.println("open ok " + c); } catch (Throwable e) { e.printStackTrace(System.out); }
        try { android.hardware.Camera c = android.hardware.Camera.open(); c.setDisplayOrientation(90); System.out.println("o"); c.setPreviewCallback((d,x)->{}); System.out.println("cb"); android.view.SurfaceView sv = (android.view.SurfaceView) p.getChildAt(0); System.out.println("valid " + sv.getHolder().getSurface().isValid()); c.startPreview(); System.out.println("sp"); } catch (Throwable e) { e.printStackTrace(System.out); }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
