/*
 * Checks that PdfLoadActivity shows a PDF path and hands it to OCR. The path arrives as the "file"
 * extra, is shown by its name, and is passed to the bundled show_pdf.html page as the URL query.
 * Robolectric's WebView renders nothing, so the test calls the page-finished callback itself
 * before the OCR button can be used. The intent that button starts is then used to launch
 * OcrShowActivity.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A local PDF shown through assets pdf/show_pdf.html; once loaded, OCR opens OcrShowActivity with it. */
@RunWith(RobolectricTestRunner.class)
public class PdfLoadActivityTest {
    @Test
    public void showsThePdfAndSendsItToOcr() throws Exception {
        // Nothing is written to this path; only the path string travels through the two intents.
        String pdf = new File(Pool.context().getExternalFilesDir(null), "invoice.pdf").getPath();
        Activity activity = Robolectric.buildActivity(PdfLoadActivity.class, new Intent().putExtra("file", pdf)).setup().get();
        assertEquals("invoice.pdf", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        WebView web = activity.findViewById(R.id.web_show);
        assertEquals("file:///android_asset/pdf/show_pdf.html?" + pdf, shadowOf(web).getLastLoadedUrl());
        // Opening the asset fails if the page the WebView was pointed at is not packaged; the
        // stream is closed straight away.
        activity.getAssets().open("pdf/show_pdf.html").close();

        // The callback is fired by hand with the URL just loaded, and it is what makes the OCR
        // button visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View ocr = activity.findViewById(R.id.ocr);
        assertEquals(View.VISIBLE, ocr.getVisibility());
        ocr.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OcrShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf, next.getStringExtra("pdfFile"));
        assertTrue(next.getBooleanExtra("isPDF", false));

        // Seeds the three default groups and clears FileProvider's cached roots before
        // OcrShowActivity is built.
        Pool.dirs();
        PeltavanModuleInit.getPeltavanModule().setOriginalData(null); // no capture made before: OCR takes the PDF itself
        OcrShowActivity ocrShow = Robolectric.buildActivity(OcrShowActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, ocrShow.findViewById(R.id.rl_showinfo).getVisibility());
    }
}
