/*
 * Robolectric tests of module screens that are started with an Intent and answer with a result
 * code and extras: the crop screen (confirm and cancel), the PDF import screen and the scan
 * screen. The until helper waits for background loading by running the main looper. The crop test
 * starts StandInServer because its picture is fetched over HTTP.
 */
package com.gz.peltavan.gzbankimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.utils.MyConstant;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The module's screens that an outside caller starts with an Intent. */
@RunWith(RobolectricTestRunner.class)
public class OutsideScreensTest {

    /**
     * Up to 100 rounds of running the main looper's queued work and sleeping 100 ms, about 10 s,
     * then asserts the condition, so a timeout fails the test.
     */
    static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The crop box's corners are taken where the view shows the picture; the crop is kept in files/temp. */
    @Test
    public void manualCropTakesTheBoxedPartOfThePicture() throws Exception {
        StandInServer.start();
        // The query asks for an 800 by 600 picture; with the untouched box the crop is 600 by 360,
        // that is 75% of its width and 60% of its height, give or take 3 px.
        Intent intent = new Intent().putExtra("file_url", "http://cloud-api.example/TIMS-Server/file/sample.jpg?w=800&h=600");
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        // Loading is over once the progress view is no longer visible.
        until(() -> cut.findViewById(R.id.pv_process).getVisibility() != android.view.View.VISIBLE);
        cut.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, shadowOf(cut).getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(new File(cut.getFilesDir(), "temp").getPath());
        assertEquals(600, crop.getWidth(), 3);
        assertEquals(360, crop.getHeight(), 3);
    }

    @Test
    public void manualCropCancelledGivesThePictureBack() {
        // A path that does not exist and an immediate back: the screen answers code 10 and hands
        // back the same file_url.
        Intent intent = new Intent().putExtra("file_url", "/nowhere.jpg");
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        cut.onBackPressed();
        assertEquals(10, shadowOf(cut).getResultCode());
        assertEquals("/nowhere.jpg", shadowOf(cut).getResultIntent().getStringExtra("file_url"));
    }

    /** A local PDF is shown (its page) and saved as a pdf record of the batch, its id handed back. */
    @Test
    public void importedPdfIsSavedAsARecord() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.pdf");
        // A one-page PDF is written with the com.lowagie library so the screen has a real file to
        // show.
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("page"));
        document.close();
        // Committed before the screen starts, so the saved record belongs to batch B9.
        RuntimeEnvironment.getApplication().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE).edit().putString("busi_serial_no", "B9").commit();
        Intent intent = new Intent().putExtra("pdfPath", pdf.getPath()).putExtra("pdfName", "合同.pdf");
        Pdfshow1Activity screen = Robolectric.buildActivity(Pdfshow1Activity.class, intent).setup().get();
        until(() -> ((PDFView) screen.findViewById(R.id.pdfView)).getPageCount() == 1);
        screen.findViewById(R.id.btn_save).performClick();
        until(screen::isFinishing);
        // The cast makes assertEquals compare two ints.
        assertEquals((int) MyConstant.PDF_UPLOAD, shadowOf(screen).getResultCode());
        PoolImage image = ImageDao.getImagesByFileId(shadowOf(screen).getResultIntent().getStringExtra("file_id"));
        assertEquals("pdf", image.getType());
        assertEquals("B9", image.getBusi_serial_no());
        // The record's file must have the same size as the imported PDF.
        assertEquals(pdf.length(), new File(image.getFile_url()).length());
    }

    /** The scan screen notes whether it was left by its back bar. */
    @Test
    public void scanScreenNotesItsBack() {
        Activity scan = Robolectric.buildActivity(ScanOneScanActivity.class).setup().get();
        // Reading with default true and getting false shows the screen stored false on start; the
        // back bar then stores true and finishes.
        assertEquals(false, scan.getSharedPreferences("back", Context.MODE_PRIVATE).getBoolean("back", true));
        scan.findViewById(R.id.rlback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.getSharedPreferences("back", Context.MODE_PRIVATE).getBoolean("back", false));
        assertTrue(scan.isFinishing());
    }
}
