/*
 * Drives one PDF through its whole life: made, sorted, renamed, then shared. Two blank images of
 * different types go into the first group, and DirPhotoActivity's buttons start PdfShowActicity,
 * which writes exactly one file under PHONEPATH/peltavan/. Each later step reads that same file
 * back, so the steps depend on running in this order. The sort screen and the result it returns
 * are built and forwarded by hand. pageHeights reads page sizes with PdfReader, and touch builds
 * the drag gesture.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.pdf.PdfReader;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

/** A watermarked PDF of the chosen images (page size by type), shown; the drag sort rebuilds it; rename; share. */
@RunWith(RobolectricTestRunner.class)
public class PdfShowActicityTest {
    @Test
    public void makesThePdfRebuildsItSortedRenamesAndShares() throws Exception {
        // ConfigUtils.PHONEPATH is fixed at its first read in a process: this test's external storage is put where it points
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(ConfigUtils.PHONEPATH, "../../../..").normalize());
        List<PoolDir> dirs = Pool.dirs();
        // An A4-type 210×297 image, then a card-type 300×200 image; their page heights are checked
        // later in this order.
        Pool.image(dirs.get(0), "A4", 1, 210, 297);
        Pool.image(dirs.get(0), "卡片", 3, 300, 200);
        Activity dirPhoto = Robolectric.buildActivity(DirPhotoActivity.class, new Intent().putExtra("position", 0)).setup().get();
        // Sleeps for real and then runs main-looper work, so the group's images load before the
        // buttons are pressed.
        Pool.idle(900);
        dirPhoto.findViewById(R.id.ibtn_right).performClick();
        dirPhoto.findViewById(R.id.btn_help).performClick();
        // This last press starts PdfShowActicity, whose intent is taken from the shadow and used
        // to build it.
        dirPhoto.findViewById(R.id.btn_pdf).performClick();

        Activity pdfShow = Robolectric.buildActivity(PdfShowActicity.class, shadowOf(dirPhoto).getNextStartedActivity()).setup().get();
        // Polls until the viewer has loaded both pages, one per image.
        Shots.until(() -> ((PDFView) pdfShow.findViewById(R.id.pdfView)).getPageCount() == 2);
        File[] pdfs = new File(ConfigUtils.PHONEPATH + "/peltavan/").listFiles();
        assertEquals(1, pdfs.length);
        // Page height depends on image type: the A4 image gives 320.57 and the card image gives
        // 161.5, both rounded by pageHeights.
        assertEquals(List.of(320.57f, 161.5f), pageHeights(pdfs[0]));

        pdfShow.findViewById(R.id.btn_right).performClick();
        // The sort screen is started for a result, so the request intent is kept to pair it with
        // the reply.
        Intent sortIntent = shadowOf(pdfShow).getNextStartedActivityForResult().intent;
        Activity sort = Robolectric.buildActivity(PDFSortActivity.class, sortIntent).setup().get();
        Pool.idle(0);
        RecyclerView recycler = sort.findViewById(R.id.recycle_sort);
        View parent = sort.findViewById(R.id.parent);
        // Drag: press on the first row, long-press to start dragging, move twice over the second
        // row, then release there.
        touch(parent, MotionEvent.ACTION_DOWN, recycler.getChildAt(0));
        recycler.getChildAt(0).performLongClick();
        touch(parent, MotionEvent.ACTION_MOVE, recycler.getChildAt(1));
        touch(parent, MotionEvent.ACTION_MOVE, recycler.getChildAt(1));
        touch(parent, MotionEvent.ACTION_UP, recycler.getChildAt(1));
        sort.findViewById(R.id.btn_right).performClick();
        // Robolectric does not route results between separately built activities, so the sort
        // result is handed to PdfShowActicity here.
        shadowOf(pdfShow).receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        Pool.idle(0);
        // The same file has been rewritten with the two pages swapped.
        assertEquals(List.of(161.5f, 320.57f), pageHeights(pdfs[0]));

        pdfShow.findViewById(R.id.btn_opt1).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("报销");
        rename.findViewById(R.id.btn_dialog_right).performClick();
        // After renaming, the file's name comes from the dialog text and it keeps the sorted page
        // order.
        File renamed = new File(ConfigUtils.PHONEPATH + "/peltavan/报销.pdf");
        assertEquals(List.of(161.5f, 320.57f), pageHeights(renamed));
        assertEquals("报销", ((TextView) pdfShow.findViewById(R.id.tv_title)).getText().toString());

        pdfShow.findViewById(R.id.btn_share).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT.
        Intent send = shadowOf(pdfShow).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals("报销.pdf", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    /**
     * Reads only pages 1 and 2, so a PDF with fewer pages throws. Heights are rounded to two
     * decimals, e.g. 320.5714 × 100 rounds to 32057, which gives 320.57.
     */
    private static List<Float> pageHeights(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            return List.of(Math.round(reader.getPageSize(1).getHeight() * 100) / 100f,
                    Math.round(reader.getPageSize(2).getHeight() * 100) / 100f);
        } finally {
            // Closes the reader in finally, after the list has been built or the read has thrown.
            reader.close();
        }
    }

    /**
     * Dispatches one event at the item's centre in the coordinates of the recycler's parent. The
     * recycler's offset is added to the item's offset, e.g. recycler left 0, item left 0, width
     * 200 gives x = 100. Both down and event times are now, and the event is recycled after
     * dispatch.
     */
    private static void touch(View parent, int action, View item) {
        View recycler = (View) item.getParent();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, recycler.getLeft() + item.getLeft() + item.getWidth() / 2f,
                recycler.getTop() + item.getTop() + item.getHeight() / 2f, 0);
        parent.dispatchTouchEvent(event);
        event.recycle();
    }
}
