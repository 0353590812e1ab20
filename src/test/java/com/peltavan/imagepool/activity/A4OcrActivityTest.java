/*
 * Runs A4OcrActivity through one OCR round trip under Robolectric. ConfigUtils.processdate holds a
 * QR PNG from InvoiceFiles, and the intent carries a one-element LinesBean list and the isprocess
 * flag. The test waits for tv_msg to fill, replaces its text, saves, confirms, and reads the list
 * back from the result intent.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.InvoiceFiles.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class A4OcrActivityTest {

    /** As ProcessPic sends an A4 page: the OCR socket's text per region is shown, edited and returned. */
    @Test
    public void pageTextIsReadEditedAndReturned() throws Exception {
        // Started before the activity is built, because setup() runs the activity's lifecycle at
        // once.
        StandInServer.start();
        ConfigUtils.processdate = InvoiceFiles.qrPng("会议纪要 2020");
        ArrayList<LinesBean> lines = new ArrayList<>();
        lines.add(new LinesBean());
        A4OcrActivity a = Robolectric.buildActivity(A4OcrActivity.class, new Intent(RuntimeEnvironment.getApplication(), A4OcrActivity.class)
                .putExtra(A4OcrActivity.TAG_OCRLINESBEANLIST, lines).putExtra("isprocess", true)).setup().get();
        EditText text = a.findViewById(R.id.tv_msg);
        // The field fills later, not during setup(), so await polls until it has text.
        await(() -> text.length() > 0);
        // The shown text ends in "\r\n", but the saved content compared below does not.
        assertEquals("会议纪要 2020\r\n", text.getText().toString());
        text.setText("会议纪要 2021");
        a.findViewById(R.id.btn_save).performClick();
        // Saving first shows a dialog, and its left button confirms and sets the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        await(() -> shadowOf(a).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result is keyed by OcrShowActivity.TAG_OCRRST and cast unchecked to a list of
        // LinesBean.
        List<LinesBean> rst = (List<LinesBean>) shadowOf(a).getResultIntent().getSerializableExtra(OcrShowActivity.TAG_OCRRST);
        assertEquals("会议纪要 2021", rst.get(0).getContent());
    }
}
