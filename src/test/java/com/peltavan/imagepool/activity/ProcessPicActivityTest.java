/*
 * Exercises ProcessPicActivity from capture to stored row. shot builds the capture intent. The
 * scene the camera sees can be replaced through the camera.image system property, and
 * MyConstant.MYIP selects the cloud endpoint; the @After method resets both for the next test. A
 * test signs in with a group, waits for processing, and works the screen's controls. It then
 * presses done and polls PoolImageDao for the stored rows. Results from the OCR and barcode
 * screens are delivered with receiveResult.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.Shots.shot;
import static com.peltavan.imagepool.activity.Shots.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessPicActivityTest {

    /**
     * Returns only once btn_done is enabled, which the tests treat as processing being finished.
     */
    static ProcessPicActivity processed(int model) throws Exception {
        ProcessPicActivity pic = Robolectric.buildActivity(ProcessPicActivity.class, shot(model, new Intent())).setup().get();
        until(() -> pic.findViewById(R.id.btn_done).isEnabled());
        return pic;
    }

    @After
    public void lensBackOnThePageAndCloudWhereItWas() {
        System.clearProperty("camera.image");
        MyConstant.MYIP = "https://cloud-api.example:10903/";
    }

    /** Puts a picture in front of the camera: pixels from the given ARGB array, w wide. */
    static void inFrontOfTheLens(int[] px, int w) throws Exception {
        File f = File.createTempFile("scene", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(px, w, px.length / w, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.image", f.getPath());
    }

    static List<PoolImage> rows(ProcessPicActivity pic) {
        return new PoolImageDao(pic).getAllImages();
    }

    @Test
    public void blackAndWhiteCaptureIsUploadedAndStoredWithItsModeAndExif() throws Exception {
        Shots.signedInWithAGroup();
        ProcessPicActivity pic = processed(CameraActivity.MODEL_A4);
        // Switching mode processes the image again, so the test waits for done to be enabled once
        // more.
        pic.findViewById(R.id.iv_lighter).performClick();
        until(() -> pic.findViewById(R.id.btn_done).isEnabled());
        pic.findViewById(R.id.btn_done).performClick();
        until(() -> rows(pic).size() == 1);
        PoolImage row = rows(pic).get(0);
        // Stores imgType 3 for this mode, alongside the capture model, a dpi of "200" and a shoot
        // time.
        assertEquals(3, row.getImgType());
        assertEquals(CameraActivity.MODEL_A4, row.getPicType());
        assertEquals("200", row.getImageDpi());
        assertNotNull(row.getImageShootTime());
        Bitmap saved = BitmapFactory.decodeFile(row.getPicPath());
        // Red equal to blue within 8 marks a grey pixel, which shows the stored file is the
        // black-and-white result.
        int px = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 3);
        assertEquals(Color.red(px), Color.blue(px), 8);
        until(pic::isFinishing);
    }

    @Test
    public void uploadThatCannotReachTheCloudLeavesNoRow() throws Exception {
        Shots.signedInWithAGroup();
        ProcessPicActivity pic = processed(CameraActivity.MODEL_A4);
        // The port is changed after processing, so only the upload fails; @After restores it.
        MyConstant.MYIP = "https://cloud-api.example:10999/";
        pic.findViewById(R.id.btn_done).performClick();
        until(pic::isFinishing);
        assertTrue(rows(pic).isEmpty());
        // The captured "ori_" file stays in the files directory even though no row was stored.
        assertTrue(java.util.Arrays.stream(pic.getFilesDir().list()).anyMatch(name -> name.startsWith("ori_")));
    }

    @Test
    public void poorQualityPictureAsksToRetakeAndStoresNothing() throws Exception {
        Shots.signedInWithAGroup();
        // A flat grey 400×300 scene with no detail trips the quality check.
        int[] grey = new int[400 * 300];
        java.util.Arrays.fill(grey, Color.GRAY);
        inFrontOfTheLens(grey, 400);
        ProcessPicActivity pic = processed(CameraActivity.MODEL_A4);
        pic.findViewById(R.id.btn_done).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title reads that the picture quality is poor and retaking is suggested.
        assertEquals("图片质量较差，建议重新采集", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_left).performClick();
        until(pic::isFinishing);
        assertTrue(rows(pic).isEmpty());
    }

    @Test
    public void scannedBarcodeIsShownAndSavedWithThePicture() throws Exception {
        Shots.signedInWithAGroup();
        // The controller is kept so the screen can be paused and resumed around the scan.
        ActivityController<ProcessPicActivity> screen = Robolectric.buildActivity(ProcessPicActivity.class, shot(CameraActivity.MODEL_A4, new Intent())).setup();
        ProcessPicActivity pic = screen.get();
        until(() -> pic.findViewById(R.id.btn_done).isEnabled());
        pic.findViewById(R.id.btn_getCode).performClick();
        Intent scan = shadowOf(pic).getNextStartedActivity();
        // Encodes the text as a Code 128 pattern of 600×200 modules.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.MultiFormatWriter().encode("PV20240001", com.google.zxing.BarcodeFormat.CODE_128, 600, 200);
        int[] px = new int[800 * 600];
        java.util.Arrays.fill(px, Color.WHITE);
        // Copies the code onto a white 800×600 canvas at offset (100, 200); module (0, 0) lands at
        // index 200 × 800 + 100 = 160100.
        for (int y = 0; y < 200; y++) for (int x = 0; x < 600; x++) if (code.get(x, y)) px[(y + 200) * 800 + x + 100] = Color.BLACK;
        inFrontOfTheLens(px, 800);
        // The scanner is given camera and phone-state permission so it can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Gives ShadowMediaPlayer media info for any source, so a player created by the scanner
        // can be prepared.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // Pauses the screen as if the scanner had come to the front.
        screen.pause();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        until(capture::isFinishing);
        // The scanner's result is handed back by hand, before the screen resumes.
        shadowOf(pic).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        screen.resume();
        assertEquals("条形码：PV20240001", ((android.widget.TextView) pic.findViewById(R.id.tv_code)).getText().toString());
        pic.findViewById(R.id.btn_done).performClick();
        until(() -> rows(pic).size() == 1);
        assertEquals("PV20240001", rows(pic).get(0).getBarCodeNew());
    }

    @Test
    public void customTagIsAddedPickedAndSavedWithThePicture() throws Exception {
        Shots.signedInWithAGroup();
        ProcessPicActivity pic = processed(CameraActivity.MODEL_A4);
        pic.findViewById(R.id.btn_tag).performClick();
        android.widget.GridView custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_custom_tag);
        // With no custom tags yet, item 0 opens the input dialog for a new tag.
        custom.performItemClick(null, 0, 0);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_input)).setText("增值税发票");
        input.findViewById(R.id.btn_dialog_right).performClick();
        // A five-character name is refused with a toast saying at most 4 characters; the dialog
        // stays open.
        assertEquals("请输入4个以内的数字、字母或者汉字", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) input.findViewById(R.id.et_input)).setText("发票");
        input.findViewById(R.id.btn_dialog_right).performClick();
        // Item 0 is now the new tag, and clicking it picks it for the picture.
        custom.performItemClick(null, 0, 0);
        until(() -> "发票".contentEquals(((android.widget.TextView) pic.findViewById(R.id.tv_processpic_tag)).getText()));
        pic.findViewById(R.id.btn_done).performClick();
        until(() -> rows(pic).size() == 1);
        ImageTag tag = rows(pic).get(0).getImageTag();
        // Saving with the tag raises its image count to 1.
        assertEquals(1, new ImageTagDao(pic).getImageTagById(tag.getId()).getImageNum());
    }

    @Test
    public void savedFileIsTheModeChosenLastEvenWhenItWasShownBefore() throws Exception {
        Shots.signedInWithAGroup();
        int[] px = new int[400 * 300];
        // Row y is i / 400. Rows with y % 20 < 4 are black stripes; otherwise x < 200 is orange
        // and x ≥ 200 is blue. For example i = 2010 is y = 5, x = 10, which is orange.
        for (int i = 0; i < px.length; i++) px[i] = i / 400 % 20 < 4 ? Color.BLACK : i % 400 < 200 ? Color.rgb(200, 100, 50) : Color.rgb(50, 100, 200);
        inFrontOfTheLens(px, 400);
        ProcessPicActivity pic = processed(CameraActivity.MODEL_A4);
        pic.findViewById(R.id.iv_lighter).performClick();
        until(() -> pic.findViewById(R.id.btn_done).isEnabled());
        // The mode chosen last is auto, after black-and-white had already been shown.
        pic.findViewById(R.id.iv_auto).performClick();
        pic.findViewById(R.id.btn_done).performClick();
        until(() -> rows(pic).size() == 1);
        // Auto mode is stored as imgType 1.
        assertEquals(1, rows(pic).get(0).getImgType());
        Bitmap saved = BitmapFactory.decodeFile(rows(pic).get(0).getPicPath());
        int left = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4), right = saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4);
        // Two coloured points must differ in red and blue by more than 100 in total; a grey image
        // would sum close to 0.
        assertTrue(Math.abs(Color.red(left) - Color.blue(left)) + Math.abs(Color.red(right) - Color.blue(right)) > 100);
    }

    @Test
    public void ocrLinesAreKeptWhenABarcodeIsScannedAfterwards() throws Exception {
        Shots.signedInWithAGroup();
        ProcessPicActivity pic = processed(CameraActivity.MODEL_A4);
        pic.findViewById(R.id.btn_ocr).performClick();
        Intent ocr = shadowOf(pic).getNextStartedActivity();
        LinesBean line = new LinesBean();
        line.setSn_Inner(1);
        line.setContent("4400171320");
        // Fakes an OCR reply with one line and an empty pattern.
        shadowOf(pic).receiveResult(ocr, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("ocrshowactivity_ocrrst", new java.util.ArrayList<>(List.of(line))).putExtra("ocrshowactivity_pattern_sn", ""));
        pic.findViewById(R.id.btn_getCode).performClick();
        // A barcode result is delivered directly, without running the scanner.
        shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.CODERESULTTAG, "PV20240001"));
        pic.findViewById(R.id.btn_done).performClick();
        until(() -> rows(pic).size() == 1);
        // The OCR line is still stored with the image after the later scan.
        assertEquals("4400171320", LinesBeanDao.queryLineListByImage(rows(pic).get(0)).get(0).getContent());
    }
}
