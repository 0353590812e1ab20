/*
 * Robolectric tests of the page's mergeImage request through ModuleRun: type "pdf" opens
 * PdfShowActivity, type "card" opens SplitImageActivity. In both tests the save is reported to the
 * page through receiveAppSaveTo, and saveMergeFile then leads to an upload recorded in
 * BankImage.uploads. MERGE is a format string whose %s is the type, and tests edit its image list
 * with replace.
 */
package com.gz.peltavan.gzbankimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.gz.peltavan.gzbankimg.ModuleRun;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BankImage;

@RunWith(RobolectricTestRunner.class)
public class PdfShowActivityTest {
    /**
     * By their queries the three images are 400×600, 600×400 and 500×500, so the pages checked
     * below must be portrait, landscape and square in that order.
     */
    static final String MERGE = "{\"type\":\"%s\",\"imageList\":[{\"file_id\":\"P1\",\"file_url\":\"" + ModuleRun.FILES + "sample.jpg?w=400&h=600\"},"
            + "{\"file_id\":\"P2\",\"file_url\":\"" + ModuleRun.FILES + "sample.jpg?w=600&h=400\"},{\"file_id\":\"P3\",\"file_url\":\""
            + ModuleRun.FILES + "sample.jpg?w=500&h=500\"}],\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\"}}";
    /**
     * The folder name "合并" is what the upload checks later look for.
     */
    static final String SAVE = "{\"params\":{\"folder\":\"合并\",\"folderNum\":\"2\",\"busi_serial_no\":\"B001\"},\"custom\":{\"folderNodeId\":\"N9\"}}";

    /** Three images make a PDF, shown, whose pages keep their order; renamed, sorted back and saved, it is uploaded. */
    @Test
    public void pdfOfThreeImagesKeepsTheirOrderAndIsUploaded() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        module.bridge("mergeImage", String.format(MERGE, "pdf"));
        // The screen counts as ready once it is on top and its waterMark view is visible.
        module.until(() -> module.run.top() instanceof PdfShowActivity && module.run.view("waterMark").getVisibility() == View.VISIBLE);
        module.until(() -> ((PDFView) module.run.view("pdfView")).getPageCount() == 3);
        module.run.step("click:btn_right");
        module.run.settle();
        module.run.step("click:btn_help");
        module.run.step("click:btn_right");
        module.run.settle();
        module.run.step("click:btn_opt1");
        module.run.step("type:et_input=合同");
        module.run.step("click:btn_dialog_right");
        // The PDF renamed to 合同 is expected under files/pdf of the top activity.
        String pdf = module.run.top().getFilesDir() + "/pdf/合同.pdf";
        PdfReader reader = new PdfReader(pdf);
        assertEquals(3, reader.getNumberOfPages());
        assertTrue(reader.getPageSize(1).getHeight() > reader.getPageSize(1).getWidth());
        assertTrue(reader.getPageSize(2).getHeight() < reader.getPageSize(2).getWidth());
        // Square page: height equals width within 1 point.
        assertEquals(reader.getPageSize(3).getHeight(), reader.getPageSize(3).getWidth(), 1);
        module.run.step("click:btn_save");
        module.run.step("click:btn_dialog_right");
        module.run.settle();
        // The PDF save reports isRemoveSourceImage "0", while the card save below reports "1".
        assertTrue(ModuleRun.pageGot("receiveAppSaveTo", "\"isRemoveSourceImage\":\"0\""));
        module.bridge("saveMergeFile", SAVE);
        module.until(() -> BankImage.uploads.stream().anyMatch(u -> "合同.pdf".equals(u.getString("file_name")) && "合并".equals(u.getString("file_folder"))));
    }

    /** An image the server no longer has ends the PDF wait instead of retrying it for good. */
    @Test
    public void anImageThatCannotBeFetchedEndsTheWait() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        // The third image's address is replaced by gone.jpg; the test passes only if the screen
        // still reaches its ready state.
        module.bridge("mergeImage", String.format(MERGE, "pdf").replace("sample.jpg?w=500&h=500", "gone.jpg"));
        module.until(() -> module.run.top() instanceof PdfShowActivity && module.run.view("waterMark").getVisibility() == View.VISIBLE);
    }

    /** Two card images are stitched, saved as a new picture record and, once the page files it, uploaded. */
    @Test
    public void stitchedCardsAreSavedAndUploaded() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        // Removing P3's entry leaves two images for the card stitch.
        module.bridge("mergeImage", String.format(MERGE, "card").replace(",{\"file_id\":\"P3\",\"file_url\":\"" + ModuleRun.FILES + "sample.jpg?w=500&h=500\"}", ""));
        module.until(() -> module.run.top() instanceof SplitImageActivity && module.run.view("waterMark").getVisibility() == View.VISIBLE);
        module.run.step("click:tv_A5_split");
        module.run.step("click:tv_complete");
        module.run.step("click:btn_dialog_left");
        module.run.settle();
        // The stitched result is reported with file_id_split and isRemoveSourceImage "1".
        assertTrue(ModuleRun.pageGot("receiveAppSaveTo", "file_id_split", "\"isRemoveSourceImage\":\"1\""));
        module.bridge("saveMergeFile", SAVE);
        // The stitched picture is uploaded under a .jpg name in the same folder.
        module.until(() -> BankImage.uploads.stream().anyMatch(u -> "合并".equals(u.getString("file_folder")) && u.getString("file_name").endsWith(".jpg")));
    }
}
