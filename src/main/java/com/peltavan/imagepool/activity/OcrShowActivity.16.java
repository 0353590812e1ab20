package com.peltavan.imagepool.activity;
import android.app.ActivityManager;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.gson.Gson;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.IdentifyResult;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.RegionsBean;
import com.peltavan.imagepool.bean.TrainIdentifyResult;
import com.peltavan.imagepool.bean.VatIdentifyResult;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.DateUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.view.OcrInputView;
import com.zenrerix.library_base.database.bean.LinesBean;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class OcrShowActivity extends SkinBaseActivity implements
        View.OnClickListener {

    /**
     * getClass() makes a subclass log under its own simple name.
     */
    private String TAG=getClass().getSimpleName();

    private CustomDialogBuilder mWaitDialog;
    private ProgressBar pb_load;
    private Handler ReUIHandler;

    private byte[] processData;
    private ArrayList<LinesBean> detailList;

    private String inputJson;
    private String optJson;
    private String optInfoJson0;
    private int pattern_sn;

    private OcrInputView oiv_type,oiv_code,
            oiv_no,oiv_checkno,oiv_lowercase,
            oiv_allmoney,oiv_alltax,
            oiv_sellcode,oiv_sellcompany,oiv_buycode,
            oiv_buycompany,oiv_goodsName,oiv_ticketPrice;
    private boolean isValid,isChecked;

    private TextView et_fromStation,et_toStation,
                    tv_vatYear,tv_vatMonth,tv_vatDay;
    private EditText et_trainDay,et_trainMonth,et_trainYear;

    private List<LinesBean> mDetailJinE, mDetailShuE, mDetailShuiLV;//明细
    private List<LinesBean> mListGoods;//货物详情

    private List<LinesBean> ocrLinesBeanList;
    private boolean IsProcess=false;

    private IdentifyResult identifyResult;

    private void setLastReslt() {
        // The casts below require identifyResult to be a TrainIdentifyResult in MODEL_CARD and a
        // VatIdentifyResult in MODEL_VAT, or a ClassCastException is thrown.
        if(CameraActivity.currentModel== CameraActivity.MODEL_CARD){
            // Year, month and day are joined with no separator, so the length of the result
            // depends on how each field was entered.
            String date_Other=et_trainYear.getText().toString()
                    +et_trainMonth.getText().toString()
                    +et_trainDay.getText().toString();;
            ((TrainIdentifyResult)identifyResult).setFromStation(et_fromStation.getText().toString());
            ((TrainIdentifyResult)identifyResult).setToStation(et_toStation.getText().toString());
            ((TrainIdentifyResult)identifyResult).setDepartureTime(date_Other);
            ((TrainIdentifyResult)identifyResult).setTicketPrice(oiv_ticketPrice.getEditTextStr());
        }else if(CameraActivity.currentModel== CameraActivity.MODEL_VAT){
            String date=tv_vatYear.getText().toString()
                    +tv_vatMonth.getText().toString()
                    +tv_vatDay.getText().toString();
            ((VatIdentifyResult)identifyResult).setInvoiceCode(oiv_code.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceNum(oiv_no.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceMakeDate(date);
            ((VatIdentifyResult)identifyResult).setOrderTaxpayerID(oiv_buycode.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setOrderName(oiv_buycompany.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setSellerTaxpayerID(oiv_sellcode.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setSellerName(oiv_sellcompany.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceMoney(oiv_allmoney.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setInvoiceTax(oiv_alltax.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setSumMoney(oiv_lowercase.getEditTextStr());
            ((VatIdentifyResult)identifyResult).setGoodsName(oiv_goodsName.getEditTextStr());
            if(oiv_type.getEditTextStr().equals("增值税专用发票")){
                ((VatIdentifyResult)identifyResult).setPatternSn("6");
            }else{
                ((VatIdentifyResult)identifyResult).setPatternSn("7");
            }
            // Only the VAT model writes the edits back into ocrLinesBeanList, so that list must
            // already exist here.
            saveEditData(date);
        }

        // The flags are stored as 1 or 0 in every model, including models with no case above.
        if(isValid){
            identifyResult.setValid(1);
        }else{
            identifyResult.setValid(0);
        }
        if(isChecked){
            identifyResult.setIsChecked(1);
        }else{
            identifyResult.setIsChecked(0);
        }
    }



    /**
     * 通过控件获取数据赋值到集合数据
     * @param date
     */
    private void saveEditData(String date) {
        int has_1=0;
        int has_2=0;
        int has_3=0;
        int has_4=0;
        int has_5=0;
        int has_6=0;
        int has_7=0;
        int has_9=0;
        int has_17=0;
        int has_18=0;
        int has_19=0;
        int has_20=0;
        int has_29=0;
        int has_31=0;
        // First pass: overwrite the content of any existing line whose sn matches an edited field,
        // and record which sns were found. If two lines share an sn, both are overwritten.
        for(int i=0;i<ocrLinesBeanList.size();i++){
            LinesBean linesBean=ocrLinesBeanList.get(i);
            switch (linesBean.getSn_Inner()){
                case 1:
                    linesBean.setContent(oiv_code.getEditTextStr());
                    has_1=1;
                    break;
                case 2:
                    linesBean.setContent(oiv_no.getEditTextStr());
                    has_2=1;
                    break;
                case 3:
                    linesBean.setContent(date);
                    has_3=1;
                    break;
                case 4:
                    linesBean.setContent(oiv_buycompany.getEditTextStr());
                    has_4=1;
                    break;
                case 5:
                    linesBean.setContent(oiv_buycode.getEditTextStr());
                    has_5=1;
                    break;
                case 6:
                    linesBean.setContent(oiv_sellcompany.getEditTextStr());
                    has_6=1;
                    break;
                case 7:
                    linesBean.setContent(oiv_sellcode.getEditTextStr());
                    has_7=1;
                    break;
                case 9:
                    linesBean.setContent(oiv_goodsName.getEditTextStr());
                    has_9=1;
                    break;
                case 17:
                    linesBean.setContent(oiv_allmoney.getEditTextStr());
                    has_17=1;
                    break;
                case 18:
                    linesBean.setContent(oiv_alltax.getEditTextStr());//zongshui
                    has_18=1;
                    break;
                case 19:
                    break;
                case 20:
                    linesBean.setContent(oiv_lowercase.getEditTextStr());
                    has_20=1;
                    break;
                case 29:
                    linesBean.setContent(oiv_checkno.getEditTextStr());
                    has_29=1;
                    break;
                case 31:
                    // The invoice type text chooses the code: "6" when it equals 增值税专用发票,
                    // otherwise "7". This is the same rule setLastReslt uses for setPatternSn.
                    if(oiv_type.getEditTextStr().equals("增值税专用发票")){
                        linesBean.setContent("6");
                    }else{
                        linesBean.setContent("7");
                    }
                    has_31=1;
                    break;
            }
        }

       // Second pass: append a new line for each sn the first pass did not find, so the list ends
       // up holding every edited field.
       setLinesBeanWithSn(has_1,1,date);
       setLinesBeanWithSn(has_2,2,date);
       setLinesBeanWithSn(has_3,3,date);
       setLinesBeanWithSn(has_4,4,date);
       setLinesBeanWithSn(has_5,5,date);
       setLinesBeanWithSn(has_6,6,date);
       setLinesBeanWithSn(has_7,7,date);
       setLinesBeanWithSn(has_9,9,date);
       setLinesBeanWithSn(has_17,17,date);
       setLinesBeanWithSn(has_18,18,date);
       setLinesBeanWithSn(has_19,19,date);
       setLinesBeanWithSn(has_20,20,date);
       setLinesBeanWithSn(has_29,29,date);
       setLinesBeanWithSn(has_31,31,date);

    }

    /**
     * 根据sn值判断当前有无此项内容,若没有则新建一项
     * @param has
     * @param sn
     * @param date
     */
    private void setLinesBeanWithSn(int has,int sn,String date){
        // Only acts when the first pass did not find the sn. An sn with no case below is still
        // appended, with only its sn set.
        if(has==0){
            LinesBean linesBean=new LinesBean();
            linesBean.setSn_Inner(sn);
            switch (sn){
                case 1:
                    linesBean.setContent(oiv_code.getEditTextStr());
                    break;
                case 2:
                    linesBean.setContent(oiv_no.getEditTextStr());
                    break;
                case 3:
                    linesBean.setContent(date);
                    break;
                case 4:
                    linesBean.setContent(oiv_buycompany.getEditTextStr());
                    break;
                case 5:
                    linesBean.setContent(oiv_buycode.getEditTextStr());
                    break;
                case 6:
                    linesBean.setContent(oiv_sellcompany.getEditTextStr());
                    break;
                case 7:
                    linesBean.setContent(oiv_sellcode.getEditTextStr());
                    break;
                case 9:
                    linesBean.setContent(oiv_goodsName.getEditTextStr());
                    break;
                case 17:
                    linesBean.setContent(oiv_allmoney.getEditTextStr());
                    break;
                case 18:
                    linesBean.setContent(oiv_alltax.getEditTextStr());//zongshui
                    break;
                case 19:
                    break;
                case 20:
                    linesBean.setContent(oiv_lowercase.getEditTextStr());
                    break;
                case 29:
                    linesBean.setContent(oiv_checkno.getEditTextStr());
                    break;
                case 31:
                    if(oiv_type.getEditTextStr().equals("增值税专用发票")){
                        linesBean.setContent("6");
                    }else{
                        linesBean.setContent("7");
                    }
                    break;
            }
            ocrLinesBeanList.add(linesBean);
        }
    }


    //校验数据
    private boolean checkDateAvailable(){
        String date ="";
        // In any other model no field is read and the date stays empty.
        if(CameraActivity.currentModel== CameraActivity.MODEL_VAT){
            date=tv_vatYear.getText().toString()
                    +tv_vatMonth.getText().toString()
                    +tv_vatDay.getText().toString();
        }else if(CameraActivity.currentModel== CameraActivity.MODEL_CARD){
            date=et_trainYear.getText().toString()
                    +et_trainMonth.getText().toString()
                    +et_trainDay.getText().toString();
        }
        return DateUtils.isValidDate(date);
    }



    /**
     * 显示等待条
     * @param visible
     */
    public void setProgressVisible(boolean visible) {
        if(visible){
            pb_load.setVisibility(View.VISIBLE);
        }else{
            pb_load.setVisibility(View.GONE);
        }
    }



    public long getAvailableMemory() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long memSize = mi.availMem;
        String leftMemSizeTxt= Formatter.formatFileSize(getBaseContext(), memSize);
        // Integer division to whole megabytes. For example, 1610612736 bytes gives 1536, and any
        // remainder under 1 MB is dropped. The heap limit below is logged but not returned.
        long leftMemSize = memSize / 1024 / 1024;// M
        LogUtil.i(TAG, "leftMemSize" + leftMemSizeTxt + "  " +leftMemSize);
        long maxMeory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        LogUtil.i(TAG, "maxMeory" + maxMeory );
        return leftMemSize;
    }


    private void getSocketMsg() {
        detailList= (ArrayList<LinesBean>) getIntent().getSerializableExtra("detaillist");
        // Goes to the server when IsProcess is set, even if a detail list was passed. It also goes
        // there when the list is missing or empty. Otherwise the passed list is shown without any
        // network call.
        if(IsProcess|| detailList==null || detailList.size()==0){
            getOCRDataFromSocket();
        }else{
            initEditResult();
            setDetailListFormPooll(detailList);
        }
    }

    /**
     * 直接通过Socket发送获取发票数据
     */
    private void getOCRDataFromSocket() {
        // Network I/O runs off the main thread, because Android rejects socket calls made on the
        // UI thread. Results and failures reach the UI only through ReUIHandler or runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String info = "";
                try {
                    JniInputBean jniInputBean=new JniInputBean();
                    jniInputBean.setDataIndex("0");
                    jniInputBean.setDataFormat("0");
                    // The image size is sent as a decimal string in the input bean, and again as
                    // the 8-digit field in the frame.
                    jniInputBean.setDataDateLen(processData.length+"");
                    inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
                    optJson = MyGetJsonUtils.getOperTypeJson(18);
                    // 增值税
                    JniOperInfo jniOperInfo = new JniOperInfo();
                    jniOperInfo.modFloder = "zenrerix_vat_whole";
                    jniOperInfo.setAppVersion(AppUtils
                            .getVersionName(PeltavanModuleInit.getInstance()));
                    jniOperInfo.setAppOperation("AND");
                    jniOperInfo
                            .setOcrType("6");
                    jniOperInfo.setOcrDpi("200");
                    jniOperInfo.setConfig_path(PeltavanModuleInit
                            .getInstance().getExternalFilesDir(null)
                            .getPath() + "/taudio/");

                    optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(
                            jniOperInfo, 18);
                    //拼接socket数据
                    String len = "00000000" + processData.length;
                    // Zero-pads the image size to exactly 8 characters by keeping the tail. For
                    // example, 52341 bytes becomes "00052341".
                    String len_lq = len.substring(len.length() - 8);
                    String len1 = "00000000" + inputJson.length();
                    String len_1q = len1.substring(len1.length() - 8);
                    String len2 = "00000000" + optJson.length();
                    String len_2q = len2.substring(len2.length() - 8);
                    String len3 = "00000000" + optInfoJson0.length();
                    String len_3q = len3.substring(len3.length() - 8);
                    // The last 8 characters give "00000089", which is the UTF-8 byte length of the
                    // XML block built below (89 characters, all ASCII), so this must change
                    // whenever that XML text changes.
                    String head = "0000000089";
                    head = head.substring(head.length() - 8);
                    String totle = "00000000"
                            + (head.length() + 89 + len_lq.length() + processData.length
                            + len_1q.length() + inputJson.length()
                            + len_2q.length() + optJson.length()
                            + len_3q.length() + optInfoJson0.length());
                    totle = totle.substring(totle.length() - 8);

                    // The frame total is computed from these encoded byte arrays, not from string
                    // lengths, so it matches what is actually written to the socket.
                    byte[] head_buf = head.getBytes("UTF-8");
                    byte[] head_xml_buf = "<?xml version=\"1.0\" encoding=\"utf-8\"?><input><task>369</task><company>0</company></input>"
                            .getBytes("UTF-8");
                    byte[] byteSrcLen_buf = len_lq.getBytes("UTF-8");
                    byte[] byteSrc_1q_buf = len_1q.getBytes("UTF-8");
                    byte[] byteSrc_buf = inputJson.getBytes("UTF-8");
                    byte[] byteSrc_2q_buf = len_2q.getBytes("UTF-8");
                    byte[] byteSrc_2_buf = optJson.getBytes("UTF-8");
                    byte[] byteSrc_3q_buf = len_3q.getBytes("UTF-8");
                    byte[] byteSrc_3_buf = optInfoJson0.getBytes("UTF-8");
                    // 包头为按字节计算的总长度
                    String totleBytes = "00000000"
                            + (head_buf.length + head_xml_buf.length
                            + byteSrcLen_buf.length + processData.length
                            + byteSrc_1q_buf.length + byteSrc_buf.length
                            + byteSrc_2q_buf.length + byteSrc_2_buf.length
                            + byteSrc_3q_buf.length + byteSrc_3_buf.length);
                    // The 8-digit prefix counts every part that follows but not its own 8 bytes.
                    // For example, a 52341-byte total becomes "00052341". A total of 100000000 or
                    // more would keep only its last 8 digits.
                    byte[] buff0 = totleBytes.substring(totleBytes.length() - 8).getBytes("UTF-8");
                    // The frame order is total, head, XML, then each length field before the part
                    // it describes: image, input JSON, operation JSON, operation info. The server
                    // reads the parts by position, so they must not be reordered.
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, head_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, head_xml_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrcLen_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, processData);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_1q_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_2q_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_2_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_3q_buf);
                    buff0 = HuoChePiaoOcrActivity.addBytes(buff0, byteSrc_3_buf);

                    // 像服务端发送
                    Socket socket = new Socket();
                    InetSocketAddress ss = new InetSocketAddress("ocr-server.example", 59999);
                    // Two separate limits apply: connect waits up to 20 seconds, and each read
                    // after that waits up to 15 seconds.
                    socket.setSoTimeout(15000);
                    socket.connect(ss, 20000);
                    OutputStream out = socket.getOutputStream();
                    DataOutputStream dos = new DataOutputStream(out);
                    dos.write(buff0, 0, buff0.length);
                    dos.flush();
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(socket.getInputStream()));
                    String line = null;
                    // Reads until the server closes the connection. A server that keeps the
                    // connection open ends this loop only through the 15-second read timeout,
                    // which is reported as failure.
                    while ((line = br.readLine()) != null) {
                        info += line;
                    }
                    br.close();
                    dos.close();
                    socket.close();
                    // A reply of 16 characters or fewer cannot hold the length field read in
                    // initDataForSocket, so it is reported with the same message as a network
                    // failure.
                    if (null == info || info.length() <= 16) {
                        ReUIHandler.sendEmptyMessage(2123);
                        return;
                    }
                    initDataForSocket(info);
                } catch (IOException e) {
                    ReUIHandler.sendEmptyMessage(2123);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取OCR后，设置布局数据等
     * @param info
     */
    private void initDataForSocket(String info) {
        // Characters 8 to 16 of the reply hold an 8-digit length. Because readLine drops line
        // breaks, these offsets count the reply as one string with no newlines.
        String lengths = info.substring(8, 16);
        try {
            int leng = Integer.parseInt(lengths);
            // The JSON body starts after a fixed 28 characters plus that length. For example, leng
            // 89 puts the JSON at index 117.
            String json = info.substring(20 + 8 + leng);
            Gson gson = new Gson();
            JniRstBeanList jniRstBeanList = gson.fromJson(json,
                    JniRstBeanList.class);
            pattern_sn= jniRstBeanList.getDataList().get(0).pattern_sn;
            if (jniRstBeanList != null) {
                List<RegionsBean> regionsBeen = jniRstBeanList.getDataList()
                        .get(0).getRegions();
                // The list is cleared first, so a repeated reply does not pile up lines. It always
                // ends up with exactly 30 entries, for indexes 1 through 30.
                ocrLinesBeanList.clear();
                for (int i = 1; i <= 30; i++) {
                    //将接口返回数据转换为本地Bean
                    LinesBean linesBean = ParserJniOcrRst.getLinesBean(
                            jniRstBeanList, i);
                    ocrLinesBeanList.add(linesBean);
                }
                setListDetailData(regionsBeen);
            }
        } catch (Exception e) {
            ReUIHandler.sendEmptyMessage(2123);
            e.printStackTrace();
        }
    }

    /**
     * 将明细数据按类别分组后刷新界面
     * @param detailList
     */
    private void setDetailListFormPooll(List<LinesBean> detailList) {
        // Each call rebuilds the four groups from scratch. Only sn 14, 15, 16 and 9 are kept, and
        // every other line is dropped.
        if(detailList==null)return;
        Log.d(TAG,"setDetailListFormPooll: "+detailList);
        mDetailJinE = new ArrayList<>();
        mDetailShuE = new ArrayList<>();
        mDetailShuiLV = new ArrayList<>();
        mListGoods = new ArrayList<>();
            for (int i = 0; i < detailList.size(); i++) {
                switch (detailList.get(i).getSn_Inner()) {
                    case 14:
                        mDetailJinE.add(detailList.get(i));
                        break;
                    case 15:
                        mDetailShuiLV.add(detailList.get(i));
                        break;
                    case 16:
                        mDetailShuE.add(detailList.get(i));
                        break;
                    case 9:
                        mListGoods.add(detailList.get(i));
                        break;
                }
            }

        // This may be called from the socket thread, so view updates are posted to the UI thread.
        // The dialog is dismissed only if it exists and is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initViewForSocket();
                if(mWaitDialog!=null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            }
        });
    }

}
