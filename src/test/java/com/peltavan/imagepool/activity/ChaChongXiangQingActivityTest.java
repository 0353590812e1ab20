/*
 * Covers the two save paths of ChaChongXiangQingActivity on a stored invoice. stored() writes a QR
 * picture and adds a PoolImage with LinesBean rows numbered 1, 2 and 17. open() passes the picture
 * bytes, the daima and haoma values and the image id as poolId. Each test confirms with the
 * dialog's right button. One test checks the result code, and the other reads the rows back
 * through LinesBeanDao.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.InvoiceFiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChaChongXiangQingActivityTest {

    @Test
    public void keepReturnsTheSaveCode() throws Exception {
        ChaChongXiangQingActivity a = open(stored());
        a.findViewById(R.id.tv_baocun).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        // tv_baocun finishes with result code 11111, not RESULT_OK.
        assertEquals(11111, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateRewritesTheStoredCodeAndNumber() throws Exception {
        PoolImage img = stored();
        ChaChongXiangQingActivity a = open(img);
        ((EditText) a.findViewById(R.id.edit_daima_y)).setText("4400171320");
        ((EditText) a.findViewById(R.id.edit_haoma_y)).setText("87654321");
        // tv_baocun_y is the second save path, and it writes the edited code and number into the
        // stored rows.
        a.findViewById(R.id.tv_baocun_y).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        // The rows are read only after the activity is finishing, which await waits for.
        await(a::isFinishing);
        List<String> lines = new ArrayList<>();
        for (LinesBean l : LinesBeanDao.queryLineListByImage(img)) lines.add(l.getSn_Inner() + "=" + l.getContent());
        // Rows 1 and 2 take the typed values and row 17 keeps 100.00, in the order
        // queryLineListByImage returns.
        assertEquals("[1=4400171320, 2=87654321, 17=100.00]", lines.toString());
    }

    /** A stored invoice picture with its code, number and amount lines. */
    static PoolImage stored() throws Exception {
        // The PNG goes to disk because the PoolImage holds only its path.
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stored.png");
        FileUtils.saveByteArray(InvoiceFiles.qrPng(InvoiceFiles.QR), pic.getPath());
        PoolImage img = new PoolImage();
        img.setPicPath(pic.getPath());
        // The image is stored before its lines refer to it and before open() reads its id.
        new PoolImageDao(RuntimeEnvironment.getApplication()).add(img);
        LinesBeanDao dao = new LinesBeanDao(RuntimeEnvironment.getApplication());
        String[][] lines = {{"1", "3100171320"}, {"2", "12345678"}, {"17", "100.00"}};
        for (String[] l : lines) {
            LinesBean bean = new LinesBean();
            bean.setSn_Inner(Integer.parseInt(l[0]));
            bean.setContent(l[1]);
            bean.setPoolImage(img);
            dao.add(bean);
        }
        return img;
    }

    static ChaChongXiangQingActivity open(PoolImage img) throws Exception {
        // daima and haoma match rows 1 and 2 of stored(). The picture bytes are regenerated rather
        // than read from the saved file.
        return Robolectric.buildActivity(ChaChongXiangQingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChaChongXiangQingActivity.class)
                .putExtra("pic", InvoiceFiles.qrPng(InvoiceFiles.QR)).putExtra("daima", "3100171320").putExtra("haoma", "12345678")
                .putExtra("poolId", img.getId())).setup().get();
    }
}
