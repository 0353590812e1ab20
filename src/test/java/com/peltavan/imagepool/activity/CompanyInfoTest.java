/*
 * Tests the company-info screens, each built by open(), which retargets the intent and runs
 * setup(). company() stores a numbered CompanyInfo, linked() ties a new pool image to a company
 * under a type, and type() fills the material EditText fields. After clicks, dialog confirmations
 * and, where work is posted, a main-looper idle, the results are read back through CompanyInfoDao
 * and PoolImageDao. The QR test also sets the share paths in MyConstant and decodes the shown
 * bitmap with ZXing.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltavan.imagepool.bean.CompanyInfoCode;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** Company info: editor, linked images, photo, card pager, QR card, registration form, invoice party saved. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {

    /**
     * setClass overwrites any component already in the intent. An intent captured from another
     * screen therefore opens class c with its extras kept.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(Pool.context(), c)).setup().get();
    }

    static CompanyInfo company(String name, String phone) {
        CompanyInfo info = new CompanyInfo();
        // The sort number is assigned before add, so the record is stored with it.
        info.setSortNumAutoIncreate(Pool.context(), info);
        info.setCompanyName(name);
        info.setCompanyPhone(phone);
        new CompanyInfoDao(Pool.context()).add(info);
        return info;
    }

    static PoolImage linked(CompanyInfo info, int companyType) throws Exception {
        // Each call adds a new image to the first group, with 40 and 60 as its size arguments.
        PoolImage image = Pool.image(Pool.dirs().get(0), "licence", 1, 40, 60);
        image.setCompanyInfo(info);
        image.setCompanyType(companyType);
        new PoolImageDao(Pool.context()).updateImage(image);
        return image;
    }

    /**
     * These fields are com.rey.material EditTexts, not android.widget ones.
     */
    static void type(Activity a, int id, String text) {
        ((com.rey.material.widget.EditText) a.findViewById(id)).setText(text);
    }

    /** A record is created on open and saved with the typed fields. */
    @Test
    public void newCompanyIsSaved() {
        // An empty intent opens the editor on a new record.
        TaxInfoActivity a = open(TaxInfoActivity.class, new Intent());
        type(a, R.id.et_companyName_edit, "Acme Ltd");
        type(a, R.id.et_companyTaxNo, "91310000X");
        a.findViewById(R.id.btn_opt1).performClick();
        List<CompanyInfo> all = new CompanyInfoDao(a).getAllCompanyInfo();
        assertEquals(1, all.size());
        assertEquals("Acme Ltd", all.get(0).getCompanyName());
        assertEquals("91310000X", all.get(0).getCompanyTaxNo());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backDropsTheNewRecordAndEmptyNameIsNotSaved() {
        TaxInfoActivity a = open(TaxInfoActivity.class, new Intent());
        // With no name, btn_opt1 shows a toast and leaves the screen open. Back then removes the
        // record made on open, so the DAO ends empty.
        a.findViewById(R.id.btn_opt1).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(new CompanyInfoDao(a).getAllCompanyInfo().isEmpty());
    }

    /** Licence and tax images linked to the company are listed, each list ends with its add slot; delete unlinks. */
    @Test
    public void linkedImagesAreListedAndUnlinked() throws Exception {
        CompanyInfo info = company("Acme Ltd", "");
        linked(info, PoolImage.BUSINESSTYPE);
        PoolImage tax = linked(info, PoolImage.TAXTYPE);
        // Passing the company makes both lists load the images linked to it.
        TaxInfoActivity a = open(TaxInfoActivity.class, new Intent().putExtra(TaxInfoActivity.TAXINDEX_TAG, 0)
                .putExtra(TaxInfoActivity.TAXOBJECT_TAG, info));
        RecyclerView taxList = a.findViewById(R.id.rcy_edit_tax);
        // One linked tax image plus the add slot gives 2, and the business list has the same
        // count.
        assertEquals(2, taxList.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rcy_edit_business)).getAdapter().getItemCount());
        // Delete asks first. After the positive button and an idle, the image still exists but has
        // no company, and only the add slot remains.
        taxList.getChildAt(0).findViewById(R.id.btn_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new PoolImageDao(a).get(tax.getId()).getCompanyInfo());
        assertEquals(1, taxList.getAdapter().getItemCount());
    }

    /** The licence photo is shown turned 90°. */
    @Test
    public void licencePhotoIsShownTurned() throws Exception {
        PoolImage image = Pool.image(Pool.dirs().get(0), "licence", 1, 40, 60);
        // Pool.image was given 40 and 60, and the shown bitmap must come out wider than tall.
        BusinessAndTaxActivity a = open(BusinessAndTaxActivity.class,
                new Intent().putExtra(BusinessAndTaxActivity.PICPATH_TAG, image.getPicPath()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.pv_show)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() > shown.getHeight());
    }

    /** Each stored company is a card; the pager opens on the one passed, and edit opens that record. */
    @Test
    public void pagerShowsEachCompanyAndEditsTheCurrentOne() {
        company("First Co", "");
        CompanyInfo second = company("Second Co", "021-5555");
        // Cards follow store order, so passing the second company opens the pager on index 1.
        TaxInfoShowActivity a = open(TaxInfoShowActivity.class, new Intent().putExtra(TaxInfoActivity.TAXOBJECT_TAG, second));
        ViewPager pager = a.findViewById(R.id.vp_info);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The edit item starts TaxInfoActivity. Opening that captured intent shows the name was
        // carried over.
        shadowOf(a).clickMenuItem(R.id.edit_info);
        Intent edit = shadowOf(a).getNextStartedActivity();
        TaxInfoActivity editor = open(TaxInfoActivity.class, edit);
        assertEquals("Second Co", ((com.rey.material.widget.EditText) editor.findViewById(R.id.et_companyName_edit)).getText().toString());
    }

    @Test
    public void deleteRemovesTheCurrentCompany() {
        company("First Co", "");
        CompanyInfo second = company("Second Co", "");
        TaxInfoShowActivity a = open(TaxInfoShowActivity.class, new Intent().putExtra(TaxInfoActivity.TAXOBJECT_TAG, second));
        // Delete asks first. After the positive button and an idle, only the first company is
        // left.
        shadowOf(a).clickMenuItem(R.id.delete_info);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<CompanyInfo> left = new CompanyInfoDao(a).getAllCompanyInfo();
        assertEquals(1, left.size());
        assertEquals("First Co", left.get(0).getCompanyName());
    }

    /** The QR card decodes back to the company's fields; the share button hands the snapshot through the FileProvider. */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void qrCardDecodesToTheCompany() throws Exception {
        Pool.dirs(); // clears FileProvider's root cache
        // the share paths are set once a process, from the first test's files dir
        MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATHROOT = Pool.context().getExternalFilesDir(null) + "/peltavan";
        MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATH = MyConstant.CompanyInfoCodeActivity_SHAREIMAGEPATHROOT + "/card.jpg";
        // The fields reach the screen as Gson JSON under CODEJSON_TAG.
        CompanyInfoCode code = new CompanyInfoCode();
        code.setCompanyName("Acme Ltd");
        code.setCompanyTaxNum("91310000X");
        code.setCompanyAddress("Road 5");
        code.setCompanyTel("010-12345678");
        CompanyInfoCodeActivity a = open(CompanyInfoCodeActivity.class,
                new Intent().putExtra(CompanyInfoCodeActivity.CODEJSON_TAG, new Gson().toJson(code)));
        assertEquals("Acme Ltd", ((TextView) a.findViewById(R.id.tv_ct)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_codeaa)).getDrawable()).getBitmap();
        // The QR view's bitmap is copied into an ARGB pixel array, which is the form
        // RGBLuminanceSource takes.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The payload runs from index 3 up to the last character and is Base64-decoded as UTF-8.
        // In the result, fields are joined by "</>", address and phone share one field with a
        // space between them, and two empty fields follow.
        String fields = new String(Base64.getDecoder().decode(text.substring(3, text.length() - 1)), StandardCharsets.UTF_8);
        assertEquals("Acme Ltd</>91310000X</>Road 5 010-12345678</></>", fields);

        // The share button starts a chooser that wraps the send intent in EXTRA_INTENT. Its stream
        // must be a content URI.
        a.findViewById(R.id.ibtn_right).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", send.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
    }

    /** OK needs the amount, then closes. */
    @Test
    public void registrationNeedsTheAmount() {
        TicketRegistActivity a = open(TicketRegistActivity.class, new Intent());
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((TextView) a.findViewById(R.id.et_jine)).setText("100");
        a.findViewById(R.id.tv_ok).performClick();
        assertTrue(a.isFinishing());
    }

    /** The buyer is saved as a company with address/phone and bank/account split, once. */
    @Test
    public void invoiceBuyerIsSavedOnce() {
        VatFromService vat = new VatFromService();
        vat.setGfmc("Buyer Co");
        vat.setGfsbh("91440000Y");
        vat.setGfdzdh("Road 5 010-12345678");
        vat.setGfyhzh("Bank X 6222020200112233");
        FaPiaoXiangQingActivity a = open(FaPiaoXiangQingActivity.class, new Intent().putExtra("vat", vat));
        // The first click saves the buyer and the second hits the duplicate-name toast. The idle
        // lets that toast appear before it is read.
        a.findViewById(R.id.img_buyadd).performClick();
        a.findViewById(R.id.img_buyadd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已存在相同的公司名称", ShadowToast.getTextOfLatestToast());
        List<CompanyInfo> all = new CompanyInfoDao(a).getAllCompanyInfo();
        assertEquals(1, all.size());
        CompanyInfo saved = all.get(0);
        // "Road 5 010-12345678" splits into the address "Road 5" and the phone. "Bank X
        // 6222020200112233" splits into the bank "Bank X " with its trailing space kept, and the
        // account digits.
        assertEquals("Road 5", saved.getCompanyAddress());
        assertEquals("010-12345678", saved.getCompanyPhone());
        assertEquals("Bank X ", saved.getCompanyBank());
        assertEquals("6222020200112233", saved.getCompanyBankCount());
        assertNotNull(saved.getCompanyTaxNo());
    }

    /** A seller whose address/phone field holds only the phone is saved with an empty address. */
    @Test
    public void invoiceSellerWithOnlyAPhoneIsSaved() {
        VatFromService vat = new VatFromService();
        vat.setXfmc("Seller Co");
        // An address/phone value of only "13800138000" gives an empty address and puts the whole
        // value in the phone.
        vat.setXfdzdh("13800138000");
        FaPiaoXiangQingActivity a = open(FaPiaoXiangQingActivity.class, new Intent().putExtra("vat", vat));
        a.findViewById(R.id.img_selladd).performClick();
        CompanyInfo saved = new CompanyInfoDao(a).getAllCompanyInfo().get(0);
        assertEquals("", saved.getCompanyAddress());
        assertEquals("13800138000", saved.getCompanyPhone());
    }
}
