/*
 * Robolectric tests of the bank-image module's MainActivity, reached either through the home
 * screen driven by a Start runner or directly through ModuleRun's bridge calls. Each test checks
 * an outcome: the WebView address, the "fileUploadParam" preferences, ImageDao records, calls the
 * page received (ModuleRun.pageGot) or uploads collected in BankImage.uploads. tileOpensModule
 * starts StandInServer and writes the sign-in preferences before the home starts. Much of the work
 * finishes later, so tests poll before asserting, and one test changes the static Constant.istest
 * and restores it in a finally block.
 */
package com.gz.peltavan.gzbankimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.gz.peltavan.gzbankimg.Constant;
import com.gz.peltavan.gzbankimg.ModuleRun;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Start;
import standin.BankImage;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A signed-in user taps the home's tax tile and the module's page loads. */
    static Start tileOpensModule() throws Exception {
        StandInServer.start();
        // These preferences are written before the home starts and put it in the signed-in state
        // the tile needs; the token "third-user" is also the input of the expected page address.
        SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 1);
        SharedPreferencesUtils.setStringDate(MyConstant.thirdToken, "third-user");
        SharedPreferencesUtils.setStringDate(MyConstant.domain, "https://cloud-api.example");
        SharedPreferencesUtils.setStringDate(MyConstant.domainPort, "10903");
        Start run = new Start();
        // Start takes text commands: "start:" with a class name, "click:" with a view id name,
        // "allow" and, later, "bridge:"; settle runs between steps that open screens.
        run.step("start:" + CopyOfMainActivity.class.getName());
        run.settle();
        run.step("click:rl_tax");
        run.settle();
        run.step("allow");
        // At most 20 settle rounds, until the module's static instance holds an address containing
        // "tims41"; hitting the limit does not fail here, and a MainActivity.mainInstance that is
        // still null throws a NullPointerException.
        for (int i = 0; i < 20 && !MainActivity.mainInstance.url.contains("tims41"); i++) run.settle();
        return run;
    }

    /** The home's tax tile opens the module, which shows the page the TIMS server names for the user. */
    @Test
    public void taxTileOpensTheModulePage() throws Exception {
        Start run = tileOpensModule();
        // The caller id is "zr" plus the hex of the token's hashCode; toHexString writes a
        // negative hash in two's complement, so a hash of -1 gives "ffffffff" and never a minus
        // sign.
        assertEquals(ModuleRun.BASE + "/tims41/1.0.0/?zenrerix=zr" + Integer.toHexString("third-user".hashCode()), MainActivity.mainInstance.url);
        assertEquals(ModuleRun.BASE, RuntimeEnvironment.getApplication().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE).getString("ipport", ""));
    }

    /**
     * Starts the module's MainActivity directly, with no home and an emptied "fileUploadParam"
     * file, and expects the failure toast and no activity left on top.
     */
    @Test
    public void withoutTheHostsInitTheModuleCloses() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE).edit().clear().commit();
        Start run = new Start();
        run.step("start:" + MainActivity.class.getName());
        run.step("allow");
        run.settle();
        assertEquals("SDK初始化失败", ShadowToast.getTextOfLatestToast());
        assertNull(run.top());
    }

    /** The test page's address carries the caller id after "zenrerix=", whole. */
    @Test
    public void testPageGetsTheCallerId() throws Exception {
        // Test mode is a static flag, so it goes back to 2 in the finally block even if the
        // assertion fails; in this mode the expected caller id comes from "third-test".
        Constant.istest = 110;
        try {
            ModuleRun.prepare();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            WebView page = main.findViewById(com.gz.peltavan.gzbankimg.R.id.webView);
            for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals(ModuleRun.BASE + "/tims41/1.0.0/?zenrerix=zr" + Integer.toHexString("third-test".hashCode()), shadowOf(page).getLastLoadedUrl());
        } finally {
            Constant.istest = 2;
        }
    }

    /** initPhoto keeps the session and lists the batch's failed files, skipping edited copies. */
    @Test
    public void initPhotoStoresTheSessionAndListsFailedFiles() throws Exception {
        ModuleRun module = new ModuleRun();
        // Expected split: F1 (empty second argument) and F3 (null) are listed, while F2, whose
        // second argument names F0, is left out as an edited copy.
        ModuleRun.failedRecord("F1", "");
        ModuleRun.failedRecord("F2", "F0");
        ModuleRun.failedRecord("F3", null);
        String reply = module.bridge("initPhoto", ModuleRun.INIT);
        assertTrue(reply, reply.contains("F1") && reply.contains("F3") && !reply.contains("F2"));
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        // INIT carries the session "S1"; the stored upload host has no scheme, and the local
        // address is 127.0.0.1.
        assertEquals("S1", sp.getString("sessionId", ""));
        assertEquals("cloud-api.example", sp.getString("uploadParam-ip", ""));
        assertEquals("127.0.0.1", sp.getString("localParam-ip", ""));
    }

    /** A failed upload is marked and told to the page; re-uploading it reaches the server. */
    @Test
    public void failedUploadIsMarkedAndReUploaded() throws Exception {
        ModuleRun module = new ModuleRun();
        // The first init swaps the quoted "80" in INIT for "1" and this upload is expected to
        // fail; the second init uses the plain INIT before the re-upload succeeds.
        module.bridge("initPhoto", ModuleRun.INIT.replace("\"80\"", "\"1\""));
        module.bridge("editImage", "{\"params\":{\"fileType\":\"0\",\"fileId\":\"R1\",\"file_url\":\"" + ModuleRun.FILES
                + "sample.jpg?w=400&h=300&flag=0\",\"file_name\":\"r.jpg\",\"folder\":\"票据\",\"folderNum\":\"1\",\"file_format\":\"jpg\","
                + "\"is_rename\":\"1\"},\"userInfoData\":{\"userName\":\"张三\",\"userCode\":\"U1\",\"timer\":\"\",\"orgCode\":\"O\"}}");
        module.until(() -> module.run.view("rl_confirm").isEnabled());
        module.run.step("click:rl_rotate_left");
        module.run.step("click:rl_confirm");
        // Database status "2" marks the failed upload and "1" (below) the successful one, while
        // the page is told the failure as upload_state "1".
        module.until(() -> "2".equals(ImageDao.getImagesByFileId("R1").getUploadStatus()));
        assertTrue(ModuleRun.pageGot("receiveAppUploadState", "R1", "\"upload_state\":\"1\""));

        module.bridge("initPhoto", ModuleRun.INIT);
        module.bridge("reUploadFile", "{\"file_id\":\"R1\"}");
        module.until(() -> "1".equals(ImageDao.getImagesByFileId("R1").getUploadStatus()));
        assertTrue(BankImage.uploads.stream().anyMatch(u -> "R1".equals(u.getString("file_id"))));
    }

    /** An upload carries the batch id the page gives in answer to getBatchId, even when the answer comes late. */
    @Test
    public void uploadWaitsForTheBatchIdOfThePage() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        ModuleRun.failedRecord("BT1", "");
        module.bridge("reUploadFile", "{\"file_id\":\"BT1\"}");
        // setBatchId arrives after reUploadFile, so this passes only if the queued upload waits
        // for the page's batch id; the final assert checks that id on the recorded upload.
        module.bridge("setBatchId", "{\"data\":{\"batchId\":\"BATCH-9\"}}");
        module.until(() -> BankImage.uploads.stream().anyMatch(u -> "BT1".equals(u.getString("file_id"))));
        assertTrue(BankImage.uploads.stream().anyMatch(u -> "BT1".equals(u.getString("file_id")) && "BATCH-9".equals(u.getString("upload_batch_id"))));
    }

    /** saveAndUpdate deletes, updates or copies a local record. */
    @Test
    public void saveAndUpdateDeletesUpdatesAndCopies() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("initPhoto", ModuleRun.INIT);
        ModuleRun.failedRecord("S1", "");
        ModuleRun.failedRecord("S2", "");
        // isRemove 1 deletes S1; isRemove 0 with an empty copy_file_id updates S2 in place;
        // isRemove 0 with copy_file_id S2 adds a copy of S2 in a new folder.
        module.bridge("saveAndUpdate", "{\"file_id\":\"S1\",\"isRemove\":1}");
        module.bridge("saveAndUpdate", "{\"file_id\":\"S2\",\"isRemove\":0,\"copy_file_id\":\"\",\"file_folder\":\"新夹\",\"folder_num\":\"7\",\"file_format\":\"png\"}");
        module.bridge("saveAndUpdate", "{\"file_id\":\"S3\",\"isRemove\":0,\"copy_file_id\":\"S2\",\"file_folder\":\"复制夹\",\"folder_num\":\"8\",\"file_format\":\"jpg\"}");
        assertNull(ImageDao.getImagesByFileId("S1"));
        assertEquals("7", ImageDao.getImagesByFileId("S2").getFolderNum());
        assertTrue(ImageDao.getImagesByBusiSerialNo("B001").stream().anyMatch(i -> "复制夹".equals(i.getFile_folder()) && !"S2".equals(i.getFile_id())));
    }

    /** The page's toLogin closes the module and the home drops the expired sign-in. */
    @Test
    public void toLoginClosesTheModuleAndSignsOut() throws Exception {
        Start run = tileOpensModule();
        run.step("bridge:toLogin=");
        assertTrue(run.top() instanceof CopyOfMainActivity);
        assertEquals("", SharedPreferencesUtils.getStringDate(MyConstant.thirdToken));
    }

    /** backToNative leaves the module. */
    @Test
    public void backToNativeLeaves() throws Exception {
        ModuleRun module = new ModuleRun();
        module.bridge("backToNative", "");
        assertNull(module.run.top());
    }
}
