package com.peltavan.imagepool.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imagepool.view.OcrTitleView;
import com.zenrerix.library_base.database.bean.PoolImage;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Shows an invoice's OCR result for editing and reports the outcome of a VAT check. Dialog type
 * codes are reused as Handler message codes.
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private Bitmap tempBmp;

    private FapiaoKeyBean.DataBean dataBean;
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;

    /**
     * These values double as `what` codes for `handler`, which uses 1 for the image. Keep new
     * types off 1 and distinct from each other.
     */
    private final int DIALOG_CHECK_MUSTINPUT = 2;
    private final int DIALOG_CHECK_TRYAGIN = 3;
    private final int DIALOG_CHECK_TICKETERROR = 4;
    private final int DIALOG_CHECK_CHECKERROR = 5;
    private final int DIALOG_CHECK_SUCCESS = 6;
    private final int DIALOG_CHECK_NETERROR = 7;
    private final int DIALOG_CHECK_OTHER = 8;

    private String errorCode;
    private String errorMsg;//异常code/msg
    private VatFromService vatFromService;
    private boolean isPDF = false;
    /**
     * Starts as the success type; nothing shown here changes it.
     */
    private int currentDialogType = DIALOG_CHECK_SUCCESS;//当前的dialog类型


    /**
     * Main-thread dispatcher. `what` 1 puts `tempBmp` into the image view, and every dialog type
     * code opens the matching check dialog. Any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //给ImageView赋值
                case 1:
                    iv_show_info.setImageBitmap(tempBmp);
                    break;

                case DIALOG_CHECK_CHECKERROR:
                    showCheckDialog(DIALOG_CHECK_CHECKERROR);
                    break;
                case DIALOG_CHECK_TICKETERROR:
                    showCheckDialog(DIALOG_CHECK_TICKETERROR);
                    break;
                case DIALOG_CHECK_TRYAGIN:
                    showCheckDialog(DIALOG_CHECK_TRYAGIN);
                    break;
                case DIALOG_CHECK_SUCCESS:
                    showCheckDialog(DIALOG_CHECK_SUCCESS);
                    break;
                case DIALOG_CHECK_MUSTINPUT:
                    showCheckDialog(DIALOG_CHECK_MUSTINPUT);
                    break;
                case DIALOG_CHECK_NETERROR:
                    showCheckDialog(DIALOG_CHECK_NETERROR);
                    break;
                case DIALOG_CHECK_OTHER:
                    showCheckDialog(DIALOG_CHECK_OTHER);
                    break;
            }
        }
    };

    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist = new ArrayList<>();
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist = new ArrayList<>();
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist = new ArrayList<>();
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist = new ArrayList<>();
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist = new ArrayList<>();
    /**
     * Applies one edited field value to the selected invoice. arg1 picks the section (1 key, 2
     * buyer, 3 seller, 4 details, 5 other), arg2 is the field index within it, and obj is the new
     * String value.
     */
    Handler myHa = new Handler() {
        // Shared across messages and overwritten by each one, so it holds no state between edits.
        private int index;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-read on every message, so an edit always lands on the invoice at
            // `MySelectPosition` at the time it is handled.
            dataBean = fapiaodatalists.get(MySelectPosition);


            switch (msg.arg1) {
                case 1:
                    index = msg.arg2;

                    keylist = dataBean.getKeyMessage();
                    otherslist = dataBean.getOtherMessage();

                    if (keylist.size() > index) {
                        String value = (String) msg.obj;

                        // Keeps the value as typed for the two totals, before the list is updated.
                        if (keylist.get(index).getElementCn().equals("合计金额")) {
                            mHjje = value;
                        }
                        if (keylist.get(index).getElementCn().equals("价税合计")) {
                            mJshj = value;

                        }
                        if (!keylist.get(index).getVvalue().equals(value)) {
                            keylist.get(index).setVvalue(value);
                        }
                    }
                    // After any key edit, the cached totals are rescanned from the list, so
                    // `shjje`/`sjshj` follow the stored values rather than the message.
                    for (int i = 0; i < keylist.size(); i++) {
                        String elementCn = keylist.get(i).getElementCn();
                        if (elementCn.equals("合计金额")) {
                            shjje = keylist.get(i).getVvalue();
                        }
                        if (elementCn.equals("价税合计")) {
                            sjshj = keylist.get(i).getVvalue();
                        }
                    }
                    // The other-message list may be null; the tax total is then left at its
                    // previous value.
                    if (otherslist != null) {
                        for (int i = 0; i < otherslist.size(); i++) {
                            if (otherslist.get(i).getElementCn().equals("合计税额")) {
                                shjsh = otherslist.get(i).getVvalue();
                            }

                        }
                    }


                    break;
                case 2:
                    index = msg.arg2;
                    buylist = dataBean.getBuyerMessage();
                    if (buylist.size() > index) {
                        String value = (String) msg.obj;
                        String vvalue = buylist.get(index).getVvalue();
                        // A buyer field is only overwritten when both the old and the new value
                        // are non-empty and differ. An empty field stays empty, and a filled field
                        // cannot be cleared through this path.
                        if (!TextUtils.isEmpty(vvalue) && !vvalue.equals(value) && !TextUtils.isEmpty(value)) {
                            buylist.get(index).setVvalue(value);
                        }
                    }


                    break;
                case 3:
                    index = msg.arg2;

                    selllist = dataBean.getSellerMessage();
                    if (selllist.size() > index) {
                        String value = (String) msg.obj;
                        if (!selllist.get(index).getVvalue().equals(value)) {
                            selllist.get(index).setVvalue(value);
                        }
                    }


                    break;
                case 4:
                    deailslist = dataBean.getDetailsMessage();
                    index = msg.arg2;


                    //明细行的序号由msg.what传入
                    int what = msg.what;
                    // For details the row comes from `msg.what` and the column from arg2. For
                    // example, what=2 and arg2=3 edits column 3 of row 2. Both indexes are
                    // bounds-checked, and an out-of-range edit is dropped.
                    if (deailslist.size() > what && deailslist.get(what).size() > index) {
                        String value = (String) msg.obj;
                        if (!deailslist.get(what).get(index).getVvalue().equals(value)) {
                            deailslist.get(what).get(index).setVvalue(value);
                        }
                    }


                    break;
                // Edits an "other" field, then refreshes all three cached totals from both lists,
                // the same way case 1 does.
                case 5:

                    keylist = dataBean.getKeyMessage();
                    otherslist = dataBean.getOtherMessage();

                    index = msg.arg2;

                    if (otherslist.size() > index) {
                        String value = (String) msg.obj;
                        if (!otherslist.get(index).getVvalue().equals(value)) {
                            otherslist.get(index).setVvalue(value);
                        }
                    }

                    if (keylist != null) {

                        for (int i = 0; i < keylist.size(); i++) {
                            String elementCn = keylist.get(i).getElementCn();
                            if (elementCn.equals("合计金额")) {
                                shjje = keylist.get(i).getVvalue();
                            }
                            if (elementCn.equals("价税合计")) {
                                sjshj = keylist.get(i).getVvalue();
                            }

                        }
                    }
                    if (otherslist != null) {

                        for (int i = 0; i < otherslist.size(); i++) {
                            if (otherslist.get(i).getElementCn().equals("合计税额")) {
                                shjsh = otherslist.get(i).getVvalue();
                            }
                        }

                    }


                    break;
            }

        }
    };
    String mFpdm = "";
    String mFphm = "";
    String mKprq = "";
    String mHjje = "";
    String mJshj = "";
    String mje = "";
    String mJym = "";
    private Button mBtn_Detail;
    private ProgressBar mPb_Detail;
    private CustomDialogBuilder mWaitDialog;
    private CustomDialogBuilder loadDialog;
    PoolImage tempImage1 = new PoolImage();
    private OcrInputView oiv_type;
    String Myocrinfo = "";
    private OcrInputView oiv_checkno;
    private OcrTitleView otv_checkno;
    /**
     * The totals read "0" until a matching field has been scanned.
     */
    private String shjsh = "0";
    private String shjje = "0";
    private String sjshj = "0";

    private LinearLayout ll_vat;
    private ImageView iv_show_info;
    int firstsave = 0;

    /**
     * 选中的发票，初始为0
     */
    public int MySelectPosition;
    private int pattern_sn;

    /**
     * 在同一线程中销毁窗口
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            destroyWindowHandleSameThread();
        }
    };

    /**
     * 根据明细数据的获取结果刷新UI
     */
    private Handler ReUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 2121 sets the invoice-type UI and then fills the fields, 2122 closes the wait
            // dialog, 2123 reports a detail-load failure, and 2125 prepares the wait dialog and
            // shows the VAT area.
            switch (msg.what) {
                case 2121://按票种切换校验码栏的可见性
                    // Type 6 is shown as a special VAT invoice, which hides the check-code row.
                    // Every other value is shown as an ordinary VAT invoice with the check-code
                    // row visible.
                    if (pattern_sn == 6) {
                        oiv_checkno.setVisibility(View.GONE);
                        otv_checkno.setVisibility(View.GONE);
                        oiv_type.setEditText("增值税专用发票");
                    } else {
                        oiv_checkno.setVisibility(View.VISIBLE);
                        otv_checkno.setVisibility(View.VISIBLE);
                        oiv_type.setEditText("增值税普通发票");
                    }
                    // Runs after the type label and check-code visibility are set, so the fields
                    // are filled into the final layout.
                    initViewForSocket();
                    initEditResult();
                    break;
                case 2122:
                    if (mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }
                    break;
                case 2123://明细数据获取失败，提示刷新
                    if (mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }
                    // The shared `loadDialog` is reconfigured in place; its previous buttons and
                    // text are replaced.
                    loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                    loadDialog.setDialogTitle("明细数据获取失败");
                    loadDialog.setDialogContent("请点击刷新重新获取数据");
                    loadDialog.setLeftButton("刷新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The wait dialog is shown before the request is re-sent, so it stays
                            // up until a 2122 or 2123 message closes it.
                            loadDialog.dismiss();
                            mWaitDialog.show();
                            getOCRDataFromSocket();
                        }
                    });
                    loadDialog.setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backClick();
                        }
                    });
                    loadDialog.show();
                    // After a failure the detail button and its progress bar are hidden until new
                    // data arrives.
                    mPb_Detail.setVisibility(View.GONE);
                    mBtn_Detail.setVisibility(View.GONE);

                    break;
                case 2125:
                    // The wait dialog is initialised before the VAT area becomes visible.
                    initWaitdialog();
                    ll_vat.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * Shows the dialog for one check result. Every branch except MUSTINPUT reconfigures the single
     * `loadDialog` instance.
     */
    private void showCheckDialog(int type) {
        // Any dialog already on screen, such as the progress dialog, is closed first so the result
        // replaces it.
        loadDialog.dismiss();
        switch (type) {
            //提示弹框
            case DIALOG_CHECK_MUSTINPUT:
                // Uses a separate dialog from `getInstance` rather than `loadDialog`. Its only
                // button is labelled, with no click handler set here.
                final CustomDialogBuilder dialog = CustomDialogBuilder.getInstance(this);
                dialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                // When there is no error code, the title omits the code prefix.
                if (errorCode == null) {
                    dialog.setDialogTitle("查验失败");
                } else {
                    dialog.setDialogTitle(errorCode + ",查验失败");
                }
                dialog.setDialogContent(errorMsg);
                dialog.setLeftBtnStr("确定");
                dialog.show();
                break;

            //提示输入校验码
            case DIALOG_CHECK_TRYAGIN:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setContentVisible(true);
                loadDialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the same dialog into a progress view and re-runs the check. The
                        // next result will call this method again.
                        loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                        loadDialog.setDialogTitle("校验中，请稍候");
                        loadDialog.show();
                        checkVatShowYzm();
                    }
                });
                loadDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });

                loadDialog.show();

                break;
            //发票验证不通过
            case DIALOG_CHECK_CHECKERROR:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });

                loadDialog.show();

                break;
            //发票信息有误
            case DIALOG_CHECK_TICKETERROR:

                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_THREEBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                        loadDialog.setDialogTitle("正在查验，请稍候");
                        checkVatShowYzm();
                    }
                });
                // Turns the three-button dialog into a single-button list of likely causes.
                // Cancelling it closes the window just as the first cancel does.
                loadDialog.setThreeButton("查看详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                        loadDialog.setDialogTitle("查看详情");
                        loadDialog.setDialogContent("可能原因如下：\n" +
                                "(1)输入的查验项有误；\n" +
                                "(2)查询的发票开票日期距当前日期超过5年；\n" +
                                "(3)当天开具的发票，最快第二天才可以查询到；\n" +
                                "(4)由于开票方离线开票，发票数据未上传至国税局；\n" +
                                "(5)查验平台无此发票。\n" +
                                "(6)不是使用增值税发票管理新系统开具的发票。");
                        loadDialog.setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                destroyWindowHandle();
                                loadDialog.dismiss();
                            }
                        });

                        loadDialog.show();
                    }
                });


                loadDialog.show();


                break;
            //发票验证成功
            case DIALOG_CHECK_SUCCESS:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
                loadDialog.setDialogTitle("查验成功");
                loadDialog.show();
                // The success message stays up for 1000 ms. Then the form is refreshed from the
                // service result and the dialog is closed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetOcrInfo(vatFromService);
                        loadDialog.dismiss();
                    }
                }, 1000);
                break;
            //网络超时
            case DIALOG_CHECK_NETERROR:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle("查验失败");
                loadDialog.setDialogContent("网络访问超时");
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.show();

                break;
            case DIALOG_CHECK_OTHER:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle(errorCode + ",查验失败");
                loadDialog.setDialogContent(errorMsg);
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.show();
                break;
            default:
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                loadDialog.setDialogTitle(errorCode + "查验失败");
                loadDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroyWindowHandle();
                        loadDialog.dismiss();
                    }
                });
                loadDialog.show();
                break;
        }
    }
}
