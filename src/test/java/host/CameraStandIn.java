/*
 * Stand-in for the phone's camera (a device) under Robolectric: android.hardware.Camera takes its JPEG pictures and its NV21
 * preview frames, at the sizes set in its parameters, from an image file (system property camera.image), else from a made-up page (white sheet with text lines
 * on a grey desk). As on a phone held upright, whose sensor lies landscape, a portrait scene comes out turned a quarter left.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    @RealObject private Camera camera;
    private Camera.PreviewCallback frames;

    /** The scene in front of the lens, landscape as the sensor sees it (pixels, as the host draws no Canvas). */
    static Bitmap scene() {
        String path = System.getProperty("camera.image");
        Bitmap b = path == null || path.isEmpty() ? page() : BitmapFactory.decodeFile(path);
        int w = b.getWidth(), h = b.getHeight();
        if (h <= w) return b;
        int[] in = new int[w * h], out = new int[w * h];
        b.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out[(w - 1 - x) * h + y] = in[y * w + x];
        return Bitmap.createBitmap(out, h, w, Bitmap.Config.ARGB_8888);
    }

    /** A white sheet with dark text lines on a grey desk, upright. */
    static Bitmap page() {
        int w = 1200, h = 1600;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                boolean sheet = x >= 150 && x < 1050 && y >= 150 && y < 1450;
                boolean line = x >= 250 && x < 950 && y >= 300 && y < 1350 && (y - 300) % 60 < 12 && (x / 40 + y / 60) % 7 != 0;
                px[y * w + x] = !sheet ? Color.GRAY : line ? Color.DKGRAY : Color.WHITE;
            }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg == null) return;
        Camera.Size size = camera.getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(scene(), size.width, size.height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        frames = cb;
    }

    /** Each start of the preview shows one frame of the scene, at the preview size. */
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (frames == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap b = Bitmap.createScaledBitmap(scene(), size.width, size.height, true);
        int[] px = new int[size.width * size.height];
        b.getPixels(px, 0, size.width, 0, 0, size.width, size.height);
        byte[] nv21 = new byte[px.length * 3 / 2];
        for (int i = 0; i < px.length; i++) {
            int r = (px[i] >> 16) & 0xff, g = (px[i] >> 8) & 0xff, bl = px[i] & 0xff;
            nv21[i] = (byte) ((66 * r + 129 * g + 25 * bl + 128 >> 8) + 16);
        }
        java.util.Arrays.fill(nv21, px.length, nv21.length, (byte) 128);
        Camera.PreviewCallback cb = frames;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPreviewing()) cb.onPreviewFrame(nv21, camera);
        });
    }
}
