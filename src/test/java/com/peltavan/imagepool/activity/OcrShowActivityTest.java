/*
 * Drives OcrShowActivity, which shows an invoice's recognised fields, in its two entry modes. With
 * frompage PROCESSPIC, the module's original capture is sent for recognition and saved as a new
 * PoolImage. With frompage COLLECTPHOTO, a saved row is reopened from its OCRINFO JSON and
 * imageid. The helpers chain these: savedCapture runs the first mode through save, reopen builds
 * the second mode's intent from the stored row, and reopenWithParties adds buyer, seller, other
 * and goods fields to that JSON. Field lists are read as label=value strings, and typing is
 * simulated key by key with the main looper idled between keys.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.InvoiceFiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Ocr;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OcrShowActivityTest {
    @Before
    public void setUp() throws Exception {
        // Before each test, the server, a token and a first group must exist, so that dir 0 names
        // a real group when a capture is saved.
        StandInServer.start();
        SharedPreferencesUtils.setStringDate(MyConstant.MY_TOKEN, "Bearer guest"); // the home signs in at start
        PoolDir dir = new PoolDir();
        dir.setName("照片流");
        new PoolDirDao(RuntimeEnvironment.getApplication()).add(dir);
    }

    /** ProcessPic's btn_ocr: the capture goes to the cloud OCR and its invoice fields are shown. */
    @Test
    public void captureSentToOcrShowsTheFieldsReadFromIt() throws Exception {
        PeltavanModuleInit.getPeltavanModule().setOriginalData(InvoiceFiles.qrPng(InvoiceFiles.QR));
        OcrShowActivity a = open(new Intent().putExtra("dir", 0).putExtra("frompage", "PROCESSPIC"));
        // The check code shown is 567890, the last six digits of the QR's check code field
        // 12345678901234567890.
        assertEquals("[校验码=567890, 开票日期=20200315, 合计金额=100.00, 发票号码=12345678, 发票代码=3100171320]", rows(a, R.id.mylist_keyMessage).toString());
    }

    /** An empty capture asks for a new one and takes the wait dialog down. */
    @Test
    public void emptyCaptureAsksToCaptureAgain() {
        // An empty byte array is the failure case. Setup alone must show the toast and dismiss the
        // wait dialog, with no looping.
        PeltavanModuleInit.getPeltavanModule().setOriginalData(new byte[0]);
        Robolectric.buildActivity(OcrShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), OcrShowActivity.class)
                .putExtra("dir", 0).putExtra("frompage", "PROCESSPIC")).setup();
        assertEquals("采集失败图像，请重新采集", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Edits are posted to the invoice, and saving stores the server's answer as the new row's OCR info. */
    @Test
    public void editedAmountIsSavedToTheRow() throws Exception {
        PeltavanModuleInit.getPeltavanModule().setOriginalData(InvoiceFiles.qrPng(InvoiceFiles.QR));
        OcrShowActivity a = open(new Intent().putExtra("dir", 0).putExtra("frompage", "PROCESSPIC"));
        edit(a, "合计金额", "88.00");
        PoolImage row = save(a);
        // The amount is read back from the stored OCR JSON through key, not from the screen.
        assertEquals("88.00", key(row.getOcrinfo(), "合计金额"));
        // The screen finishes with RESULT_OK after saving.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** CollectPhoto's edit: a saved result opens as it was read. */
    @Test
    public void savedResultReopens() throws Exception {
        // Getting the same five rows as a fresh capture shows that the stored JSON reopens
        // unchanged.
        OcrShowActivity a = open(reopen(savedCapture()));
        assertEquals("[校验码=567890, 开票日期=20200315, 合计金额=100.00, 发票号码=12345678, 发票代码=3100171320]", rows(a, R.id.mylist_keyMessage).toString());
    }

    /** 查验: the captcha answered right marks the invoice checked and stores the answer in its row. */
    @Test
    public void checkWithCaptchaMarksTheInvoiceChecked() throws Exception {
        int id = savedCapture();
        OcrShowActivity a = open(reopen(id));
        // captcha returns once the dialog holds its captcha image. The first value in Ocr.captchas
        // is then typed as the answer.
        Dialog captcha = captcha(a);
        ((EditText) captcha.findViewById(R.id.et_input)).setText(Ocr.captchas.values().iterator().next());
        captcha.findViewById(R.id.btn_dialog_right).performClick();
        await(() -> a.findViewById(R.id.iv_checked).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_checked).getVisibility());
        // checkState "1" on the first invoice in the stored row's JSON records the passed check.
        assertEquals("1", new Gson().fromJson(new PoolImageDao(a).get(id).getOcrinfo(), FapiaoKeyBean.class).getData().get(0).getCheckState());
    }

    @Test
    public void wrongCaptchaShowsTheCheckError() throws Exception {
        PeltavanModuleInit.getPeltavanModule().setOriginalData(InvoiceFiles.qrPng(InvoiceFiles.QR));
        OcrShowActivity a = open(new Intent().putExtra("dir", 0).putExtra("frompage", "PROCESSPIC"));
        // Any answer other than the issued captcha, here "x", must fail.
        Dialog captcha = captcha(a);
        ((EditText) captcha.findViewById(R.id.et_input)).setText("x");
        captcha.findViewById(R.id.btn_dialog_right).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the latest dialog must carry the failure title.
        assertEquals("查验失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    /** 获取明细: the picture goes to the OCR socket and its lines fill the form (processData and the wait dialog exist). */
    @Test
    public void detailButtonFillsTheFormFromTheOcrSocket() throws Exception {
        // The detail path reads the static CameraActivity.currentModel and
        // ConfigUtils.processdate, so both are set before the screen opens.
        CameraActivity.currentModel = CameraActivity.MODEL_VAT;
        ConfigUtils.processdate = InvoiceFiles.qrPng(InvoiceFiles.QR);
        OcrShowActivity a = open(reopen(savedCapture()));
        a.findViewById(R.id.btn_detail).performClick();
        OcrInputView no = a.findViewById(R.id.oiv_no);
        // The number field fills only after the OCR reply is handled, so it is waited for.
        await(() -> "12345678".equals(no.getEditTextStr()));
        assertEquals("12345678", no.getEditTextStr());
        assertEquals("3100171320", ((OcrInputView) a.findViewById(R.id.oiv_code)).getEditTextStr());
    }

    /** A seller address typed until it takes two lines: it is kept in its own field, the others as they were. */
    @Test
    public void sellerEditStaysInItsOwnField() throws Exception {
        OcrShowActivity a = open(reopenWithParties());
        // The lists show fields in the reverse of the order given in reopenWithParties. For
        // example, seller name, tax ID, address and bank come out as bank, address, tax ID and
        // name.
        type(a.findViewById(R.id.mylist_sellMessage), "地址、电话", "上海市浦东新区张江高科技园区碧波路690号 021-12345678");
        assertEquals("[开户行及账号=工行 6222, 地址、电话=上海市浦东新区张江高科技园区碧波路690号 021-12345678, 纳税人识别号=91310000123456789X, 名称=ACME]",
                rows(a, R.id.mylist_sellMessage).toString());
    }

    /** A remark typed until it takes two lines: it is kept in its own field, the others as they were. */
    @Test
    public void otherEditStaysInItsOwnField() throws Exception {
        OcrShowActivity a = open(reopenWithParties());
        type(a.findViewById(R.id.mylist_othersMessage), "备注", "办公用品一批，含打印纸、墨盒及文件夹等");
        assertEquals("[复核=李, 收款人=王, 备注=办公用品一批，含打印纸、墨盒及文件夹等, 合计税额=13.00]",
                rows(a, R.id.mylist_othersMessage).toString());
    }

    /** A goods name typed until it takes two lines: it is kept in its own field of the line, the others as they were. */
    @Test
    public void goodsLineEditStaysInItsOwnField() throws Exception {
        OcrShowActivity a = open(reopenWithParties());
        // Goods lines are nested: each row of mylist_detailsMessage holds its own child_list of
        // fields, taken here from the first laid-out row.
        ListView line = ((ListView) a.findViewById(R.id.mylist_detailsMessage)).getChildAt(0).findViewById(R.id.child_list);
        type(line, "货物名称", "*纸制品*A4 复印纸 70g 500张/包，共 10 包，附送文件夹与装订夹");
        assertEquals("[金额=100.00, 单价=50.00, 数量=2, 货物名称=*纸制品*A4 复印纸 70g 500张/包，共 10 包，附送文件夹与装订夹]", rows(line).toString());
    }

    /** A buyer name the recognition left empty takes what the user types. */
    @Test
    public void emptyBuyerFieldTakesTheTypedValue() throws Exception {
        OcrShowActivity a = open(reopenWithParties());
        type(a.findViewById(R.id.mylist_buyMessage), "名称", "Acme Ltd");
        // The name was empty in the JSON and now takes the typed text, while the tax ID is
        // unchanged.
        assertEquals("[纳税人识别号=91310000987654321Y, 名称=Acme Ltd]", rows(a, R.id.mylist_buyMessage).toString());
    }

    /**
     * Saves a fresh recognition of the QR capture and returns the new row's id, which every
     * reopen-based test starts from.
     */
    static int savedCapture() throws Exception {
        PeltavanModuleInit.getPeltavanModule().setOriginalData(InvoiceFiles.qrPng(InvoiceFiles.QR));
        return save(open(new Intent().putExtra("dir", 0).putExtra("frompage", "PROCESSPIC"))).getId();
    }

    /** A saved capture reopened, its OCR result also carrying the buyer, seller, other and goods fields of a VAT invoice. */
    static Intent reopenWithParties() throws Exception {
        Intent intent = reopen(savedCapture());
        // OCRINFO is parsed, the first element of data gets the extra arrays, and the whole object
        // is written back over the same extra.
        JsonObject info = JsonParser.parseString(intent.getStringExtra("OCRINFO")).getAsJsonObject();
        JsonObject invoice = info.getAsJsonArray("data").get(0).getAsJsonObject();
        invoice.add("buyerMessage", fields("名称", "", "纳税人识别号", "91310000987654321Y"));
        invoice.add("sellerMessage", fields("名称", "ACME", "纳税人识别号", "91310000123456789X", "地址、电话", "上海 021-1234", "开户行及账号", "工行 6222"));
        invoice.add("otherMessage", fields("合计税额", "13.00", "备注", "无", "收款人", "王", "复核", "李"));
        JsonArray goods = new JsonArray();
        goods.add(fields("货物名称", "办公用品", "数量", "2", "单价", "50.00", "金额", "100.00"));
        invoice.add("detailsMessage", goods);
        return intent.putExtra("OCRINFO", info.toString());
    }

    /**
     * The arguments alternate label and value. An odd count throws ArrayIndexOutOfBoundsException
     * at i + 1.
     */
    static JsonArray fields(String... labelsAndValues) {
        JsonArray fields = new JsonArray();
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            JsonObject field = new JsonObject();
            field.addProperty("elementCn", labelsAndValues[i]);
            field.addProperty("vvalue", labelsAndValues[i + 1]);
            fields.add(field);
        }
        return fields;
    }

    /** The user clears the field of the row of that label, as the list shows it, and types the value key by key. */
    static void type(ListView lv, String label, String value) {
        // Only laid-out children are searched, so a row outside the laid-out area is never typed
        // into, and no exception is raised.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(label)) {
                EditText field = row.findViewById(R.id.et_input_ocr);
                // The field is cleared first, then one character is appended per key, with the
                // looper idled after each. This way anything listening to the field reacts to
                // every change, as it would during real typing.
                field.setText("");
                for (char key : value.toCharArray()) {
                    field.append(String.valueOf(key));
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                }
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The intent carries the stored OCR JSON, the row id and the COLLECTPHOTO origin; open sets
     * its target class.
     */
    static Intent reopen(int id) {
        PoolImage row = new PoolImageDao(RuntimeEnvironment.getApplication()).get(id);
        return new Intent().putExtra("OCRINFO", row.getOcrinfo()).putExtra("imageid", id).putExtra("frompage", "COLLECTPHOTO");
    }

    static PoolImage save(OcrShowActivity a) throws Exception {
        a.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen, so isFinishing marks the end of the save.
        await(a::isFinishing);
        List<PoolImage> all = new PoolImageDao(a).getAllImages();
        // Taking the last row relies on getAllImages listing the newest row last.
        return all.get(all.size() - 1);
    }

    static Dialog captcha(OcrShowActivity a) throws Exception {
        // The check button fetches a captcha first. The dialog counts as ready only once it
        // contains the iv_yzm view.
        a.findViewById(R.id.tv_checkvat).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_yzm) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void edit(OcrShowActivity a, String label, String value) {
        ListView lv = a.findViewById(R.id.mylist_keyMessage);
        // Rows are inflated fresh from the adapter with a null convert view, so a row that is not
        // laid out can still be edited. The looper is idled afterwards so the change is handled.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(label)) {
                ((EditText) row.findViewById(R.id.et_input_ocr)).setText(value);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String key(String ocrinfo, String label) {
        // Only the first invoice in data is searched. Null comes back if no key has that label.
        for (FapiaoKeyBean.DataBean.KeyMessageBean k : new Gson().fromJson(ocrinfo, FapiaoKeyBean.class).getData().get(0).getKeyMessage()) {
            if (k.getElementCn().equals(label)) return k.getVvalue();
        }
        return null;
    }

    static OcrShowActivity open(Intent intent) throws Exception {
        // setClass replaces whatever target the intent had, so callers can build intents without
        // one.
        OcrShowActivity a = Robolectric.buildActivity(OcrShowActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), OcrShowActivity.class)).setup().get();
        ListView keys = a.findViewById(R.id.mylist_keyMessage);
        // A non-empty key list means that either the recognition result or the reopened JSON has
        // been applied.
        await(() -> keys.getAdapter().getCount() > 0);
        return a;
    }

    /** The rows of a field list as the user sees them: label=value. */
    static List<String> rows(OcrShowActivity a, int list) {
        return rows((ListView) a.findViewById(list));
    }

    /**
     * Each row is inflated through the adapter, so the whole list is read, not just the laid-out
     * part. Labels come from tv_name and values from et_input_ocr.
     */
    static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "=" + ((EditText) row.findViewById(R.id.et_input_ocr)).getText());
        }
        return rows;
    }
}
