/*
 * Tests of the picture flow, run through ModuleRun. takePhoto opens CameraActivity and a shot
 * leads to ImageDetailActivity; editImage opens that screen for a picture on the file server.
 * Confirming stores a PoolImage record, uploads it to BankImage and, in the first test, reports
 * receiveAppFile to the page. Before each further step, the tests wait for rl_confirm to be
 * enabled.
 */
package com.gz.peltavan.gzbankimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.gz.peltavan.gzbankimg.ModuleRun;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.BankImage;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    /** The page's takePhoto, a shot in A4 mode and confirming end with a new record, told to the page and uploaded. */
    @Test
    public void takePhotoEndsWithAnUploadedRecord() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        // fileId is empty here, so the test reads the new record's id from the upload that carries
        // batch_scan_no BS1.
        module.bridge("takePhoto", "{\"limit\":{\"fileType\":\"jpg\",\"fileSize\":\"5\"},\"params\":{\"folderNum\":\"1\",\"fileCount\":\"9\","
                + "\"systemCode\":\"SYS\",\"busi_serial_no\":\"B001\",\"folder\":\"票据\",\"file_format\":\"jpg\",\"file_format_name\":\"图片\","
                + "\"sortNum\":\"1\",\"fileId\":\"\",\"batch_scan_no\":\"BS1\"},\"custom\":{\"billFileType\":\"1\",\"is_basedeal_open\":\"0\","
                + "\"folderNodeId\":\"N1\",\"onlyUpload\":\"0\"}}");
        // The camera screen is on top as soon as the bridge step returns, with no wait.
        assertTrue(module.run.top() instanceof CameraActivity);
        module.run.step("click:btn_shoot");
        // The shot is processed in the background; the test waits for the detail screen and an
        // enabled confirm button.
        module.until(() -> module.run.top() instanceof ImageDetailActivity && module.run.view("rl_confirm").isEnabled());
        module.run.step("click:rl_confirm");
        module.until(() -> BankImage.uploads.stream().anyMatch(u -> "BS1".equals(u.getString("batch_scan_no"))));
        String fileId = BankImage.uploads.stream().filter(u -> "BS1".equals(u.getString("batch_scan_no"))).findFirst().get().getString("file_id");
        // Upload status "1" on the record is the sign that the upload finished; the folder comes
        // from the page's params.
        module.until(() -> "1".equals(ImageDao.getImagesByFileId(fileId).getUploadStatus()));
        assertEquals("票据", ImageDao.getImagesByFileId(fileId).getFile_folder());
        // The page's notice must carry both the new id and the folderNodeId passed in custom.
        assertTrue(ModuleRun.pageGot("receiveAppFile", fileId, "\"folderNodeId\":\"N1\""));
    }

    /** An image of the page, turned and filtered, is saved as a new file of the same record and uploaded. */
    @Test
    public void editedImageIsSavedAndUploaded() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        // The query asks the file server for a 400x300 picture, which the last test's size check
        // depends on.
        module.bridge("editImage", "{\"params\":{\"fileType\":\"0\",\"fileId\":\"E1\",\"file_url\":\"" + ModuleRun.FILES
                + "sample.jpg?w=400&h=300&flag=0\",\"file_name\":\"发票.jpg\",\"folder\":\"票据\",\"folderNum\":\"1\",\"file_format\":\"jpg\","
                + "\"is_rename\":\"1\"},\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\",\"orgCode\":\"O\"}}");
        module.until(() -> module.run.view("rl_confirm").isEnabled());
        // After iv_auto the test waits for confirm to be enabled again before turning.
        module.run.step("click:iv_auto");
        module.until(() -> module.run.view("rl_confirm").isEnabled());
        module.run.step("click:rl_rotate_right");
        // settle lets the turn's work run before confirm is clicked.
        module.run.settle();
        module.run.step("click:rl_confirm");
        module.until(() -> "1".equals(ImageDao.getImagesByFileId("E1").getUploadStatus()));
        PoolImage image = ImageDao.getImagesByFileId("E1");
        assertTrue(new File(image.getFile_url()).isFile());
        assertEquals("票据", image.getFile_folder());
        // The upload carries the orgCode from userInfoData, and the record keeps id E1 instead of
        // a new one.
        assertTrue(BankImage.uploads.stream().anyMatch(u -> "E1".equals(u.getString("file_id")) && "O".equals(u.getString("orgCode"))));
        // After saving, the module returns to MainActivity.
        assertTrue(module.run.top() instanceof MainActivity);
    }

    /** A turn made before another filter is chosen stays in the saved image. */
    @Test
    public void aTurnBeforeChoosingAFilterIsSaved() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        module.bridge("editImage", "{\"params\":{\"fileType\":\"0\",\"fileId\":\"E1\",\"file_url\":\"" + ModuleRun.FILES
                + "sample.jpg?w=400&h=300&flag=0\",\"file_name\":\"发票.jpg\",\"folder\":\"票据\",\"folderNum\":\"1\",\"file_format\":\"jpg\","
                + "\"is_rename\":\"1\"},\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\",\"orgCode\":\"O\"}}");
        module.until(() -> module.run.view("rl_confirm").isEnabled());
        // The turn comes first and iv_stronger after it; the saved file must still show the turn.
        module.run.step("click:rl_rotate_right");
        module.run.settle();
        module.run.step("click:iv_stronger");
        module.until(() -> module.run.view("rl_confirm").isEnabled());
        module.run.step("click:rl_confirm");
        module.until(() -> "1".equals(ImageDao.getImagesByFileId("E1").getUploadStatus()));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ImageDao.getImagesByFileId("E1").getFile_url(), size);
        // A 400x300 source turned a quarter is 300 wide and 400 high.
        assertEquals(300, size.outWidth);
        assertEquals(400, size.outHeight);
    }
}
