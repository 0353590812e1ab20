/*
 * Robolectric test of video editing through ModuleRun: an editImage request with fileType "2" for
 * an 8-second mp4 opens TrimVideo3Activity, and confirming returns to MainActivity. The record V1
 * must then point at an existing file whose path contains record_video_temp. BankImage.uploads
 * must hold V1 under its name, and the page must have been told its upload state.
 */
package com.gz.peltavan.gzbankimg.activity;

import static org.junit.Assert.assertTrue;

import com.gz.peltavan.gzbankimg.ModuleRun;
import com.gz.peltavan.gzbankimg.dao.ImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.BankImage;

@RunWith(RobolectricTestRunner.class)
public class TrimVideo3ActivityTest {

    /** A video of the page is trimmed, the record points at the trimmed file, which is uploaded. */
    @Test
    public void trimmedVideoIsUploaded() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        module.bridge("editImage", "{\"params\":{\"fileType\":\"2\",\"fileId\":\"V1\",\"file_url\":\"" + ModuleRun.FILES
                + "sample.mp4?seconds=8\",\"file_name\":\"现场.mp4\",\"folder\":\"视频\",\"folderNum\":\"1\",\"file_format\":\"mp4\","
                + "\"is_rename\":\"1\"},\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\",\"orgCode\":\"O\"}}");
        module.until(() -> module.run.top() instanceof TrimVideo3Activity);
        module.run.step("click:rl_confirm");
        module.until(() -> module.run.top() instanceof MainActivity);
        String path = ImageDao.getImagesByFileId("V1").getFile_url();
        // The path is the failure message, so a wrong path shows in the report.
        assertTrue(path, path.contains("record_video_temp") && new File(path).isFile());
        assertTrue(BankImage.uploads.stream().anyMatch(u -> "V1".equals(u.getString("file_id")) && "现场.mp4".equals(u.getString("file_name"))));
        assertTrue(ModuleRun.pageGot("receiveAppUploadState", "V1"));
    }
}
