/*
 * Checks the invoice detail screen, which shows a VatFromService passed in the vat extra. One test
 * builds a real check result: it asks WebServiceUtil first for a captcha session, then checks the
 * QR fields with the captcha StandInServer issued. The other test sets only the tax and the total
 * and reads them back.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.WebServiceUtil;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Ocr;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaPiaoXiangQingActivityTest {

    /** The QR's fields checked with the captcha the service issued, as the scan screen does, then shown with the parties. */
    @Test
    public void checkedQrInvoiceIsShown() throws Exception {
        StandInServer.start();
        // Split on commas, index 2 is the code, 3 the number, 4 the amount, 5 the date and 6 the
        // check code. Both calls pass the date before the amount.
        String[] qr = InvoiceFiles.QR.split(",");
        VatFromService issued = WebServiceUtil.getKjjeMessage(qr[2], qr[3], qr[5], qr[4], qr[6]);
        // The captcha answer is looked up in Ocr.captchas by the window handle the first call
        // returned, so both calls share that handle.
        VatFromService vat = WebServiceUtil.checkfp(qr[2], qr[3], qr[5], qr[4], qr[6], Ocr.captchas.get(issued.getWindowHandle()),
                issued.getWindowHandle(), "YOUR_ACCOUNT", "YOUR_PASSWORD", "");
        // The test requires error code S before it opens the screen with the result.
        assertEquals("S", vat.getErrCode());
        FaPiaoXiangQingActivity a = open(vat);
        assertEquals("3100171320", text(a, R.id.tv_daima_d));
        assertEquals("12345678", text(a, R.id.tv_haoma_d));
        assertEquals("100.00", text(a, R.id.tv_buhanshuiheji_d));
        assertEquals("上海示例贸易有限公司", text(a, R.id.tv_mingcheng_d)); // the buyer the authority's record names
    }

    @Test
    public void taxAndTotalShowInTheirOwnRows() {
        // A bean with only these two fields set shows that the screen fills the tax and total rows
        // without the rest of the invoice.
        VatFromService vat = new VatFromService();
        vat.setHjse("13.00");
        vat.setJshjxx("113.00");
        FaPiaoXiangQingActivity a = open(vat);
        assertEquals("13.00", text(a, R.id.tv_shuieheji_d));
        assertEquals("113.00", text(a, R.id.tv_jiashuiheji_d));
    }

    static FaPiaoXiangQingActivity open(VatFromService vat) {
        // The bean travels in the intent as the vat extra, which requires it to be Serializable or
        // Parcelable.
        return Robolectric.buildActivity(FaPiaoXiangQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaPiaoXiangQingActivity.class).putExtra("vat", vat)).setup().get();
    }

    static String text(FaPiaoXiangQingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
