package com.peltavan.imagepool.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.peltavan.imagepool.bean.CargosBean;
import com.peltavan.imagepool.bean.IdentifyResult;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.ResultPicture;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.utils.StrUtil;
import com.peltavan.imagepool.utils.WebServiceUtil;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.utils.ConfigUtils;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private ImgProJni jni = new ImgProJni();

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private IdentifyResult identifyResult;
    private boolean isChecked;
    //增值税发票
    private OcrInputView oiv_code;
    private TextView tv_vatYear;
    private TextView tv_vatMonth;
    private TextView tv_vatDay;
    private OcrInputView oiv_no;
    private OcrInputView oiv_checkno;
    private OcrInputView oiv_allmoney;

    /**
     * Handle returned with the captcha. It is needed to submit the check and is released by
     * destroyWindowHandle.
     */
    private String windowHandle;
    private VatFromService vatFromService;
    private String errorCode;
    private int currentDialogType;
    private Handler handler;
    /**
     * These lists group service error codes into the dialog types chosen by getCurrentDialogType.
     */
    private List<String> mustinputList = new ArrayList<>();
    private List<String> tryagainList = new ArrayList<>();
    private List<String> ticketErrorList = new ArrayList<>();
    private List<String> checkErrorList = new ArrayList<>();
    private CustomDialogBuilder loadDialog;
    private String errorMsg;
    private String imgTitle;
    private String inputJson;
    private String optJson;
    private String optInfoJson0;
    private List<LinesBean> ocrLinesBeanList;

    private VatFromService decodeXml(String xmlStr) {
        VatFromService vatFromService = new VatFromService();
        String isSucc = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStr));
            int eventType = xmlPullParser.getEventType();
            String nodeName = "";
            CargosBean cargosBean = null;

            // The loop runs until XmlPullParser.END_DOCUMENT (1). Case 2 is START_TAG and case 3
            // is END_TAG.
            while (eventType != 1) {
                switch (eventType) {
                    // nextText() leaves the parser on the element's END_TAG, and next() below
                    // steps past it. So case 3 only sees end tags of elements without nextText(),
                    // such as Detail.
                    case 2:
                        nodeName = xmlPullParser.getName();
                        if ("rspmsg".equals(nodeName)) {
                            isSucc = xmlPullParser.nextText();
                        } else if ("InvCode".equals(nodeName)) {
                            vatFromService.setFpdm("" + xmlPullParser.nextText());
                        } else if ("InvNum".equals(nodeName)) {
                            vatFromService.setFphm("" + xmlPullParser.nextText());
                        } else if ("InvDate".equals(nodeName)) {
                            vatFromService.setKprq("" + xmlPullParser.nextText());
                        } else if ("Lowercase".equals(nodeName)) {
                            vatFromService.setJshjxx("" + xmlPullParser.nextText());
                        } else if ("TaxpayerName".equals(nodeName)) {
                            vatFromService.setGfmc("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerCode".equals(nodeName)) {
                            vatFromService.setXfsbh("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerName".equals(nodeName)) {
                            vatFromService.setXfmc("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerAccount".equals(nodeName)) {
                            vatFromService.setXfyhzh("" + xmlPullParser.nextText());
                        } else if ("SellerTaxpayerAddrandTel".equals(nodeName)) {
                            vatFromService.setXfdzdh("" + xmlPullParser.nextText());
                        } else if ("SumAmount".equals(nodeName)) {
                            vatFromService.setHjje("" + xmlPullParser.nextText());
                        } else if ("SumTax".equals(nodeName)) {
                            vatFromService.setHjse("" + xmlPullParser.nextText());
                        } else if ("Jym".equals(nodeName)) {
                            vatFromService.setJym("" + xmlPullParser.nextText());
                        } else if ("Remark".equals(nodeName)) {
                            vatFromService.setBz("" + xmlPullParser.nextText());
                        } else if ("DetailList".equals(nodeName)) {
                            // The cargo list is created only here, so DetailList must come before
                            // the first Detail end tag, or the add in case 3 fails.
                            vatFromService.setCargos(new ArrayList<>());
                        } else if ("Detail".equals(nodeName)) {
                            cargosBean = new CargosBean();
                        } else if ("Name".equals(nodeName)) {
                            cargosBean.setHwmc("" + xmlPullParser.nextText());
                        } else if ("Price".equals(nodeName)) {
                            cargosBean.setDj("" + xmlPullParser.nextText());
                        } else if ("Count".equals(nodeName)) {
                            cargosBean.setSuliang("" + xmlPullParser.nextText());
                        } else if ("Amount".equals(nodeName)) {
                            cargosBean.setJe("" + xmlPullParser.nextText());
                        } else if ("Rate".equals(nodeName)) {
                            cargosBean.setSuilv("" + xmlPullParser.nextText());
                        } else if ("Tax".equals(nodeName)) {
                            cargosBean.setSe("" + xmlPullParser.nextText());
                        } else if ("Unit".equals(nodeName)) {
                            cargosBean.setDw("" + xmlPullParser.nextText());
                        } else if ("Standard".equals(nodeName)) {
                            cargosBean.setGzxh("" + xmlPullParser.nextText());
                        }
                        break;
                    case 3:
                        // A Detail is added only when its end tag is reached, after all its child
                        // fields have been filled.
                        if ("Detail".equals(xmlPullParser.getName())) {
                            vatFromService.getCargos().add(cargosBean);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is decided only by the rspmsg text containing "true". Without an rspmsg element
        // the result is null. A parse exception is only logged, so fields read before it are
        // returned if rspmsg was already true.
        if (isSucc.contains("true")) {
            return vatFromService;
        } else {
            return null;
        }
    }


    private void reOcr() {
        loadDialog.setDialogType(loadDialog.TYPE_PROGRESS_WAIT);
        loadDialog.setDialogTitle("正在识别增值税票");
        loadDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                int index = 0;
                int format = 0;
                // The image bytes come from ConfigUtils.processdate, and its length is sent in the
                // input JSON, so both must describe the same buffer.
                byte[] bytes = ConfigUtils.processdate;
                JniInputBean jniInputBean = new JniInputBean();
                jniInputBean.setDataIndex("" + index);
                jniInputBean.setDataFormat("" + format);
                jniInputBean.setDataDateLen("" + bytes.length);
                inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

                // The operation type 9 here must match the one passed to getOperTypeInfoJson
                // below.
                optJson = MyGetJsonUtils.getOperTypeJson(9);

                //OCR操作0：
                JniOperInfo jniOperInfo0 = new JniOperInfo();
                jniOperInfo0.setOcrType("8");
                jniOperInfo0.setOcrDpi("200");
                jniOperInfo0.setConfig_path(ConfigUtils.PHONEPATH);
                optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo0, 9);

                JniRst jniRst = ParserJniOcrRst.getJniRst(jni.TC_PhotoIO_Oper(bytes, inputJson, optJson, optInfoJson0));
                // On a nonzero error code only the dialog is closed, and the previous recognized
                // lines are kept.
                if (jniRst.getErrorCode() != 0){
                    //识别失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                        }
                    });
                    return;
                }
                JniRstBeanList jniRstBeanList = jniRst.getJniRstJson();
                LogUtil.i(TAG, "jniRstBeanList:" + jniRstBeanList);
                // The lines are rebuilt on the UI thread because initEditResult fills views.
                // ocrLinesBeanList must already be non-null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                        ocrLinesBeanList.clear();
                        // Always 30 entries, fetched by index 1 to 30 from the recognition result.
                        for (int i = 1; i <= 30; i++) {
                            LinesBean linesBean = ParserJniOcrRst.getLinesBean(jniRstBeanList, i );
                            ocrLinesBeanList.add(linesBean);
                        }
                        initEditResult();
                    }
                });
            }
        }.start();
    }

    private void checkVatFromService() {
        //传入oci识别得到的信息
        //1秒后反馈识别结果
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        vatFromService = WebServiceUtil.checkvatByWeb(oiv_code.getEditTextStr(),
                                oiv_no.getEditTextStr(),
                                tv_vatYear.getText().toString() +
                                        tv_vatMonth.getText().toString() +
                                        tv_vatDay.getText().toString(),
                                oiv_allmoney.getEditTextStr(),
                                oiv_checkno.getEditTextStr());

                        errorCode = vatFromService.getErrCode();
                        errorMsg = vatFromService.getErrMsg();
                        loadDialog.dismiss();
                        // Stored in a field as well as sent, so the handler can read it back with
                        // errorCode and errorMsg.
                        currentDialogType = getCurrentDialogType(errorCode);
                        handler.sendEmptyMessage(currentDialogType);
                    }
                }.start();
            }
        }, 1000);
    }

    private void checkVatHaveYzm() {
        //传入oci识别得到的信息
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The date is year, month and day text joined with no separator.
                vatFromService = WebServiceUtil.checkfp(oiv_code.getEditTextStr(),
                        oiv_no.getEditTextStr(),
                        tv_vatYear.getText().toString() +
                                tv_vatMonth.getText().toString() +
                                tv_vatDay.getText().toString(),
                        oiv_allmoney.getEditTextStr(),
                        oiv_checkno.getEditTextStr(),
                        loadDialog.getInputStr(),
                        windowHandle, "demo_user", "PASSWORD_PLACEHOLDER", imgTitle);

                errorCode = vatFromService.getErrCode();
                errorMsg = vatFromService.getErrMsg();
                Log.i(TAG, "errorCode:" + errorCode);
                Log.i(TAG, "errorMsg:" + errorMsg);
                loadDialog.dismiss();
                currentDialogType = getCurrentDialogType(errorCode);
                // Only type 6 is handled here. Every other code goes to the handler as an empty
                // message.
                if (currentDialogType == 6) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.setDialogType(loadDialog.TYPE_INFO_NOBTN);
                            loadDialog.setDialogTitle("查验成功");
                            loadDialog.show();
                            // The success notice stays up for 1000 ms before the verified fields
                            // replace the recognized ones.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //填充校验后的信息
                                    resetOcrInfo(vatFromService);
                                    loadDialog.dismiss();
                                }
                            }, 1000);
                        }
                    });
                    // This branch runs only on success, so the stored result is always flagged 1
                    // here.
                    isChecked = true;
                    if (isChecked) {
                        identifyResult.setIsChecked(1);
                    } else {
                        identifyResult.setIsChecked(0);
                    }
                } else {
                    handler.sendEmptyMessage(currentDialogType);
                    Log.i(TAG, "currentDialogType" + currentDialogType);
                }
            }
        }.start();

    }

    private void checkVatShowYzm() {
        //传入oci识别得到的信息
        //1秒后反馈识别结果
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        vatFromService = WebServiceUtil.getKjjeMessage(oiv_code.getEditTextStr(),
                                oiv_no.getEditTextStr(),
                                tv_vatYear.getText().toString() +
                                        tv_vatMonth.getText().toString() +
                                        tv_vatDay.getText().toString(),
                                oiv_allmoney.getEditTextStr(),
                                oiv_checkno.getEditTextStr());
                        errorCode = vatFromService.getErrCode();
                        errorMsg = vatFromService.getErrMsg();
                        // A dialog already in captcha mode stays open so a refresh can replace its
                        // image in place.
                        if (loadDialog.getDialogType() != CustomDialogBuilder.TYPE_INPUT_YZM) {
                            loadDialog.dismiss();
                        }
                        currentDialogType = getCurrentDialogType(errorCode);
                        if (currentDialogType == 6) {
                            // With a "base64," prefix, the data is the second part, e.g.
                            // "data:image/png;base64,AAAA" gives ["data:image/png;", "AAAA"].
                            // Without the prefix, the whole string is used.
                            String[] yzmBase64Str = vatFromService.getImageSrc().split("base64,");
                            final Bitmap yzmBmp;
                            //有"base64,"前缀时取其后的验证码数据
                            if (yzmBase64Str.length == 1) {
                                yzmBmp = StrUtil.stringtoBitmap(yzmBase64Str[0]);
                            } else {
                                yzmBmp = StrUtil.stringtoBitmap(yzmBase64Str[1]);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The handle is kept for the later check and for
                                    // destroyWindowHandle, and replaces any earlier one.
                                    windowHandle = vatFromService.getWindowHandle();
                                    String colorMsg1 = vatFromService.getColorMessage();
                                    String colorMessage = StrUtil.removeHtmlStyle(colorMsg1);
                                    SpannableStringBuilder msgBuilder = null;
                                    msgBuilder = StrUtil.addBackgroundToYzm(colorMessage);

                                    Log.i("colorMessage","colorMessage:"+colorMessage);
                                    // Refresh path: the existing buttons and listeners are kept,
                                    // and only the image, message and refresh state are updated.
                                    if (loadDialog.getDialogType() == CustomDialogBuilder.TYPE_INPUT_YZM) {
                                        loadDialog.setDialogYzm(yzmBmp);
                                        // addBackgroundToYzm may give null, and then the plain
                                        // message is shown.
                                        if (msgBuilder == null) {
                                            loadDialog.setOnlyShowContent(colorMessage);
                                        } else {
                                            loadDialog.setOnlyShowContent(msgBuilder);
                                        }
                                        Log.i(TAG, "colormsg:" + colorMessage);
                                        loadDialog.setRefresh1IsWorking(false);
                                        loadDialog.show();
                                    } else {
                                        loadDialog.setDialogType(loadDialog.TYPE_INPUT_YZM);
                                        loadDialog.setDialogYzm(yzmBmp);
                                        Log.i(TAG, "colormsg:" + colorMessage);

                                        if (msgBuilder == null) {
                                            loadDialog.setOnlyShowContent(colorMessage);
                                        } else {
                                            loadDialog.setOnlyShowContent(msgBuilder);
                                        }

                                        loadDialog.setLeftButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // runnable may still be null here. A Thread with a
                                                // null target starts and does nothing.
                                                new Thread(runnable).start();
                                                loadDialog.dismiss();

                                            }
                                        });
                                        loadDialog.setRightButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadDialog.setDialogType(loadDialog.TYPE_PROGRESS_WAIT);
                                                loadDialog.setDialogTitle("获取验证码");
                                                loadDialog.show();
                                                // Sends the typed captcha together with the
                                                // windowHandle stored by checkVatShowYzm, so that
                                                // call must have succeeded first.
                                                checkVatHaveYzm();
                                            }
                                        });
                                        loadDialog.setRefresh1Listener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //销毁填充窗口
                                                destroyWindowHandle();
                                                loadDialog.setRefresh1IsWorking(true);
                                                checkVatShowYzm();
                                            }
                                        });
                                        loadDialog.show();
                                    }
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(currentDialogType);

                        }
                    }
                }.start();
            }
        }, 1000);
    }

    public void destroyWindowHandle() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // An empty handle means nothing is open. Clearing it after the call keeps a second
                // call from releasing the same handle again.
                if (!TextUtils.isEmpty(windowHandle)){
                    VatFromService desoryVatFromService =  WebServiceUtil.desoryWindowHandle(windowHandle);
                    LogUtil.i(TAG, "销毁：" + desoryVatFromService.toString());
                    windowHandle = "";
                }
            }
        }.start();
    }
    /**
     * Same as destroyWindowHandle, but it waits on the calling thread for desoryWindowHandle to
     * return.
     */
    public void destroyWindowHandleSameThread() {
        if (!TextUtils.isEmpty(windowHandle)){
            VatFromService desoryVatFromService =  WebServiceUtil.desoryWindowHandle(windowHandle);
            LogUtil.i(TAG, "销毁：" + desoryVatFromService.toString());
            windowHandle = "";
        }
    }

    /**
     * "S" maps to 6 and "NetError" to 7. Codes in the lists map to 2 to 5, checked in this order,
     * so a code in several lists gets the first match. Any other code gives 8. errCode must not be
     * null.
     */
    private int getCurrentDialogType(String errCode) {
        return errCode.equals("S") ? 6 :
                errCode.equals("NetError") ? 7 :
                        mustinputList.contains(errCode) ? 2 :
                                tryagainList.contains(errCode) ? 3 :
                                        ticketErrorList.contains(errCode) ? 4 :
                                                checkErrorList.contains(errCode) ? 5 : 8;
    }
    private void showLoadDialog(String title) {
        loadDialog.setDialogType(loadDialog.TYPE_PROGRESS_WAIT);
        loadDialog.setDialogTitle(title);
        LogUtil.i("errorCode", "弹出加载框");
        loadDialog.show();
    }

    Runnable runnable;

    private void setResultPicture() {
        ResultPicture resultPicture = new ResultPicture();

        // If currentModel matches none of the models, the category is left unset.
        if (CameraActivity.currentModel == CameraActivity.MODEL_A4) {
            resultPicture.setCategory("A4");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_B5) {
            resultPicture.setCategory("B5");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
            resultPicture.setCategory("火车票");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_ORI) {
            resultPicture.setCategory("原图");
        } else if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
            resultPicture.setCategory("增值税票");
        }
        resultPicture.setIdentifyResult(identifyResult);

        resultPicture.setBarCode("");
        resultPicture.setDescription("");
        Gson gson = new Gson();
    }

}
