/*
 * Tests of the recording cut screen, run through ModuleRun. The page's initPhoto and editImage
 * calls open the screen for a recording fetched from the file server. drag() moves the two thumbs
 * of its seek bar, and confirming keeps the cut as the record's file and uploads it. Results are
 * checked in BankImage.uploads, in the local record's WAV header and in the page log. Two tests
 * use a file URL that cannot be fetched, once through the page and once with the screen started
 * directly.
 */
package com.gz.peltavan.gzbankimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gz.peltavan.gzbankimg.ModuleRun;
import com.gz.peltavan.gzbankimg.dao.ImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.BankImage;

@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {

    /**
     * Turns seconds into x: the usable track runs from r to width - r, with r = 12 dp in pixels.
     * For a 1000 px bar at density 1, r = 12, so 1.2 s of 6 s lies at 12 + 976 * 0.2 = 207.2.
     */
    static void drag(View bar, float fromSecond, float toSecond, float seconds) {
        float r = 12 * bar.getResources().getDisplayMetrics().density;
        float[] x = {r + (bar.getWidth() - 2 * r) * fromSecond / seconds, r + (bar.getWidth() - 2 * r) * toSecond / seconds};
        long t = SystemClock.uptimeMillis();
        // Down, move and up at mid-height, 10 ms apart, carry whatever lies under the starting x
        // to the target x.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x[0], bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x[1], bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x[1], bar.getHeight() / 2f, 0));
    }

    /** The part from 1 s to 3 s of a 6 s recording is cut out, kept as the record's file and uploaded. */
    @Test
    public void cutFromOneToThreeSecondsLastsTwoSeconds() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        module.bridge("editImage", "{\"params\":{\"fileType\":\"3\",\"fileId\":\"A1\",\"file_url\":\"" + ModuleRun.FILES
                + "sample.wav?seconds=6\",\"file_name\":\"录音.wav\",\"folder\":\"音频\",\"folderNum\":\"1\",\"file_format\":\"wav\","
                + "\"is_rename\":\"1\"},\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\",\"orgCode\":\"O\"}}");
        module.until(() -> module.run.top() instanceof AudioDetailActivity);
        View bar = module.run.view("doubleSlideSeekBar");
        // The left thumb goes from 0 s to 1.2 s and the right from 6 s to 3.2 s; the test expects
        // the saved cut to last exactly two seconds.
        drag(bar, 0, 1.2f, 6);
        drag(bar, 6, 3.2f, 6);
        module.run.step("click:ib_play");
        module.run.step("click:rl_confirm");
        module.until(() -> BankImage.uploads.stream().anyMatch(u -> "A1".equals(u.getString("file_id"))));
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(ImageDao.getImagesByFileId("A1").getFile_url()))).order(ByteOrder.LITTLE_ENDIAN);
        // In the WAV header, bytes 28-31 hold the bytes per second and bytes 40-43 the data
        // length, so length * 1000 / rate gives milliseconds. At 88200 B/s, 176400 bytes give
        // 2000. The 1000L keeps the product in long arithmetic.
        assertEquals(2000, wav.getInt(40) * 1000L / wav.getInt(28));
        assertTrue(ModuleRun.pageGot("receiveAppFile", "A1"));
    }

    /** A recording the server does not have ends the wait with a message; no cut screen opens. */
    @Test
    public void aRecordingThatCannotBeFetchedEndsTheWait() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        module.bridge("editImage", "{\"params\":{\"fileType\":\"3\",\"fileId\":\"A2\",\"file_url\":\"" + ModuleRun.FILES
                + "gone.wav\",\"file_name\":\"录音.wav\",\"folder\":\"音频\",\"folderNum\":\"1\",\"file_format\":\"wav\","
                + "\"is_rename\":\"1\"},\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\",\"orgCode\":\"O\"}}");
        // A failed fetch ends with the network error toast.
        module.until(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog is closed and no screen has opened above MainActivity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(module.run.top() instanceof MainActivity);
    }

    /** The cut screen opened from outside for a recording the server does not have stores no record of it. */
    @Test
    public void aRecordingThatCannotBeFetchedLeavesNoRecord() throws Exception {
        ModuleRun module = new ModuleRun();
        // Starts the screen without the page, passing its extras in the step's query form.
        module.run.step("start:" + AudioDetailActivity.class.getName() + "?file_id=A3&file_url=" + ModuleRun.FILES
                + "gone.wav&file_name=录音.wav");
        module.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No record was stored under A3 after the failed fetch.
        assertNull(ImageDao.getImagesByFileId("A3"));
    }
}
