package com.peltavan.imagepool.activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.peltavan.imagepool.adapter.DetailMingXiAdapter;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.MessageBean;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;

import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.peltavan.imagepool.view.OcrInputView;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {

    private ImageView iv_show_all;
    private boolean isChecked;
    private RelativeLayout rl_show_info;
    private RelativeLayout rl_temp;
    private static int isGone;
    private PoolDir currentPoolDir;
    private ArrayList<LinesBean> detailList;
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    private GregorianLunarCalendarView gregorianLunarCalendarView;
    private DetailMingXiAdapter mDetailAdapter;
    private String myext;
    private OcrInputView oiv_allmoney;
    private OcrInputView oiv_alltax;
    private OcrInputView oiv_checkno;
    private OcrInputView oiv_code;
    private OcrInputView oiv_no;
    private int pattern_sn;
    private PoolImageDao poolImageDao;
    private Bitmap resultBitmap;
    private VatFromService vatFromService;
    private String TAG = getClass().getSimpleName();
    /**
     * 保存OCR信息
     */
    private void SaveOcrInfo(){
        Gson gson=new Gson();
        if( fapiaodatalists !=null&& fapiaodatalists.size()>0){

            int k;
            // With several entries the loop starts at 1 and firstsave becomes 1. With a single
            // entry it starts at 0 and firstsave stays as it was.
            if(fapiaodatalists.size()>1){
                k=1;
                firstsave=1;
            }else{
                k=0;
            }

              // messageList is rebuilt per entry in a fixed order: key, buyer, seller, other, then
              // detail rows flattened row by row.
              for(int i=k;i< fapiaodatalists.size();i++){
                  List<MessageBean>messageList=new ArrayList<MessageBean>();
                 FapiaoKeyBean.DataBean bean= fapiaodatalists.get(i);
                List<FapiaoKeyBean.DataBean.KeyMessageBean>keyMessage=bean.getKeyMessage();

                //详情
                if(keyMessage!=null&&keyMessage.size()!=0){

                    for(int h=0;h<keyMessage.size();h++) {
                        MessageBean msg=new MessageBean();
                        msg.setArea(keyMessage.get(h).getArea());
                        msg.setId(keyMessage.get(h).getId());
                        msg.setOcrId(keyMessage.get(h).getOcrId());
                        msg.setMaterialId(keyMessage.get(h).getMaterialId());
                        msg. setElementCn(keyMessage.get(h).getElementCn());
                        msg.setElementEn(keyMessage.get(h).getElementEn());
                        msg. setLabelName(keyMessage.get(h).getLabelName());
                        msg.setStartValue(keyMessage.get(h).getStartValue());
                        msg.setVvalue(keyMessage.get(h).getVvalue());
                        msg.setVcheck(keyMessage.get(h).getVcheck());
                        msg.setDetailsRow(keyMessage.get(h).getDetailsRow());
                        msg.setSourceType(keyMessage.get(h).getSourceType());
                        msg.setLineNo(keyMessage.get(h).getLineNo());
                        msg.setIsHistory(keyMessage.get(h).getIsHistory());
                        msg.setCode(keyMessage.get(h).getCode());
                        msg.setRemark(keyMessage.get(h).getRemark());
                        messageList.add(msg);
                    }

                    //买方
                     List<FapiaoKeyBean.DataBean.BuyerMessageBean> buyerMessage = fapiaodatalists.get(i).getBuyerMessage();
                    if(buyerMessage!=null){
                        for(int h=0;h<buyerMessage.size();h++){
                            MessageBean msg=new MessageBean();
                            msg.setArea(buyerMessage.get(h).getArea());
                            msg.setId(buyerMessage.get(h).getId());
                            msg.setOcrId(buyerMessage.get(h).getOcrId());
                            msg.setMaterialId(buyerMessage.get(h).getMaterialId());
                            msg. setElementCn(buyerMessage.get(h).getElementCn());
                            msg.setElementEn(buyerMessage.get(h).getElementEn());
                            msg. setLabelName(buyerMessage.get(h).getLabelName());
                            msg.setStartValue(buyerMessage.get(h).getStartValue());
                            msg.setVvalue(buyerMessage.get(h).getVvalue());
                            msg.setVcheck(buyerMessage.get(h).getVcheck());
                            msg.setDetailsRow(buyerMessage.get(h).getDetailsRow());
                            msg.setSourceType(buyerMessage.get(h).getSourceType());
                            msg.setLineNo(buyerMessage.get(h).getLineNo());
                            msg.setIsHistory(buyerMessage.get(h).getIsHistory());
                            msg.setCode(buyerMessage.get(h).getCode());
                            msg.setRemark(buyerMessage.get(h).getRemark());
                            messageList.add(msg);
                        }
                    }

                    //卖方
                    List<FapiaoKeyBean.DataBean.SellerMessageBean>sellerMessage=fapiaodatalists.get(i).getSellerMessage();
                    if(sellerMessage!=null){
                        for(int h=0;h<sellerMessage.size();h++){
                            MessageBean msg=new MessageBean();
                            msg.setArea(sellerMessage.get(h).getArea());
                            msg.setId(sellerMessage.get(h).getId());
                            msg.setOcrId(sellerMessage.get(h).getOcrId());
                            msg.setMaterialId(sellerMessage.get(h).getMaterialId());
                            msg. setElementCn(sellerMessage.get(h).getElementCn());
                            msg.setElementEn(sellerMessage.get(h).getElementEn());
                            msg. setLabelName(sellerMessage.get(h).getLabelName());
                            msg.setStartValue(sellerMessage.get(h).getStartValue());
                            msg.setVvalue(sellerMessage.get(h).getVvalue());
                            msg.setVcheck(sellerMessage.get(h).getVcheck());
                            msg.setDetailsRow(sellerMessage.get(h).getDetailsRow());
                            msg.setSourceType(sellerMessage.get(h).getSourceType());
                            msg.setLineNo(sellerMessage.get(h).getLineNo());
                            msg.setIsHistory(sellerMessage.get(h).getIsHistory());
                            msg.setCode(sellerMessage.get(h).getCode());
                            msg.setRemark(sellerMessage.get(h).getRemark());
                            messageList.add(msg);
                        }
                    }




                    //其他
                     List<FapiaoKeyBean.DataBean.OtherMessageBean>otherMessage= fapiaodatalists.get(i).getOtherMessage();
                    if(otherMessage!=null){
                        for(int h=0;h<otherMessage.size();h++){
                            MessageBean msg=new MessageBean();
                            msg.setArea(otherMessage.get(h).getArea());
                            msg.setId(otherMessage.get(h).getId());
                            msg.setOcrId(otherMessage.get(h).getOcrId());
                            msg.setMaterialId(otherMessage.get(h).getMaterialId());
                            msg. setElementCn(otherMessage.get(h).getElementCn());
                            msg.setElementEn(otherMessage.get(h).getElementEn());
                            msg. setLabelName(otherMessage.get(h).getLabelName());
                            msg.setStartValue(otherMessage.get(h).getStartValue());
                            msg.setVvalue(otherMessage.get(h).getVvalue());
                            msg.setVcheck(otherMessage.get(h).getVcheck());
                            msg.setDetailsRow(otherMessage.get(h).getDetailsRow());
                            msg.setSourceType(otherMessage.get(h).getSourceType());
                            msg.setLineNo(otherMessage.get(h).getLineNo());
                            msg.setIsHistory(otherMessage.get(h).getIsHistory());
                            msg.setCode(otherMessage.get(h).getCode());
                            msg.setRemark(otherMessage.get(h).getRemark());
                            messageList.add(msg);

                        }

                    }



                    //明细
                   List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>>detailsMessage = fapiaodatalists.get(i).getDetailsMessage();
                    if(detailsMessage!=null){
                        // Detail messages are a list of rows; a null row is skipped, not treated
                        // as an error.
                        for(int z=0;z<detailsMessage.size();z++){
                            List<FapiaoKeyBean.DataBean.DetailsMessageBean> detailsMessageBeans = detailsMessage.get(z);
                            if(detailsMessageBeans!=null) {
                                for (int h = 0; h < detailsMessageBeans.size(); h++) {
                                    MessageBean msg=new MessageBean();
                                    msg.setArea(detailsMessageBeans.get(h).getArea());
                                    msg.setId(detailsMessageBeans.get(h).getId());
                                    msg.setOcrId(detailsMessageBeans.get(h).getOcrId());
                                    msg.setMaterialId(detailsMessageBeans.get(h).getMaterialId());
                                    msg. setElementCn(detailsMessageBeans.get(h).getElementCn());
                                    msg.setElementEn(detailsMessageBeans.get(h).getElementEn());
                                    msg. setLabelName(detailsMessageBeans.get(h).getLabelName());
                                    msg.setStartValue(detailsMessageBeans.get(h).getStartValue());
                                    msg.setVvalue(detailsMessageBeans.get(h).getVvalue());
                                    msg.setVcheck(detailsMessageBeans.get(h).getVcheck());
                                    msg.setDetailsRow(detailsMessageBeans.get(h).getDetailsRow());
                                    msg.setSourceType(detailsMessageBeans.get(h).getSourceType());
                                    msg.setLineNo(detailsMessageBeans.get(h).getLineNo());
                                    msg.setIsHistory(detailsMessageBeans.get(h).getIsHistory());
                                    msg.setCode(detailsMessageBeans.get(h).getCode());
                                    msg.setRemark(detailsMessageBeans.get(h).getRemark());
                                    messageList.add(msg);
                                }
                            }

                        }
                    }
                }else{
                    //保存数据
                    saveData();
                    return;
                }

                // myext is parsed again on every pass. If it is null, vatFromService keeps
                // whatever value it held before.
                if(myext!=null){
                    vatFromService=new Gson().fromJson(myext.trim(),VatFromService.class);
                }
                //当vatFromService获取到全票号时更新票面信息这个框里的数据
                if(vatFromService!=null&&vatFromService.getFphm()!=null) {
                    resetOcrInfo(vatFromService);
                }

                LogUtil.e("myext===="+myext);
                LogUtil.e("vatFromService===="+((vatFromService==null)?"null":vatFromService.toString()));
                String pdfListStr=gson.toJson(messageList);
                 Map<String,Object> params=new HashMap<>();
                  params.put("systemCode","poc");
                 // When getFolderVO() is null, the three folder fields are sent as empty strings.
                 params.put("ocr_enable",bean.getFolderVO()==null?"":bean.getFolderVO().getOcrEnable());
                 params.put("ocrId",bean.getOcrId());
                 params.put("ocrCodeName",bean.getOcrCodeName());
                 params.put("ocrCode",bean.getOcrCode());
                 params.put("folderName",bean.getFolderVO()==null?"":bean.getFolderVO().getFolderName());
                 params.put("folderCode",bean.getFolderVO()==null?"":bean.getFolderVO().getFolderCode());
                 params.put("fileId",bean.getFileId());
                 params.put("fileFormat",bean.getInvoiceTypeCode());
                 // The field list is sent as a JSON string nested inside the outer JSON body.
                 params.put("ocr",pdfListStr);


                String jsonStr= JSONObject.toJSONString(params);

                final MediaType mJSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mJSON, jsonStr);
                SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
                Request request = new Request.Builder()
                        .url( MyConstant.MYIP+"/tims-public-cloud/H5/file/ocrUpdate")
                        .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                        .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                        .post(body)
                        .build();
                // Both timeouts are 60 * 1000 ms, i.e. 60 seconds. A new client is built for each
                // entry.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                        .addInterceptor(new LoggerInterceptor(null))
                        .build();
                // The callbacks run on an OkHttp background thread, so the toasts and loadDialog
                // calls are posted through runOnUiThread.
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        Log.d("TAG", "onFailure: "+e.getMessage());


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure shows a failure toast, dismisses the dialog
                                // and leaves the screen.
                                Toast.makeText(OcrShowActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                                backClick();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                          // An OkHttp response body can be read only once, so the text is kept in
                          // jsonreturn and parsed from there.
                          String jsonreturn=response.body().string();

                        // Only a "200" code counts as success; any other code shows a toast and
                        // nothing is saved.
                        if(JSONObject.parseObject(jsonreturn).getString("code").equals("200")) {
                            // The raw success response is stored before saveData runs.
                            Myocrinfo=jsonreturn;
                            // saveData runs only while firstsave is 0 or 1, and each run raises it
                            // by one. With a single entry it starts at 0, so the first success
                            // saves and moves it to 1. With several entries it starts at 1, so the
                            // first success saves and later successes skip it.
                            if(firstsave==0){
                                firstsave++;
                                saveData();
                            }else if(firstsave==1){
                                firstsave++;
                                saveData();
                            }
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(OcrShowActivity.this, "", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });
            }
        }else{

            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            loadDialog.dismiss();
            backClick();
        }
    }

    PoolImage tempImage1;
    String Myocrinfo;
    int firstsave;
    /**
     * Runs on a pool thread. Expects resultBitmap and tempImage1 to be non-null, because both are
     * used without checks.
     */
    public void savePDFOcr() {
        //保存图片
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {

                if (mDetailAdapter != null) {
                    // 详情
                    List<LinesBean> detailList = new ArrayList<>();
                    // Each getter can return null; only non-null lists are appended, in the order
                    // amount, tax, rate, goods.
                    if (mDetailAdapter.getDetailJinE() != null) {
                        detailList.addAll(mDetailAdapter.getDetailJinE());
                    }

                    if (mDetailAdapter.getDetailShuE() != null) {
                        detailList.addAll(mDetailAdapter.getDetailShuE());
                    }

                    if (mDetailAdapter.getDetailShuiLv() != null) {
                        detailList.addAll(mDetailAdapter.getDetailShuiLv());
                    }

                    if (mDetailAdapter.getDetailHuoWu() != null) {
                        detailList.addAll(mDetailAdapter.getDetailHuoWu());
                    }

                }
                //***************************保存图片************************************************
                Matrix matrix = new Matrix();
                // Scales the thumbnail to 15% per side; for example, 4000x3000 becomes 600x450.
                matrix.postScale(0.15f, 0.15f); //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                //向本地存储
                String currentTime = System.currentTimeMillis() + "";
                File oriFile = new File(getFilesDir(), "ori_" + currentTime);
                File thumFile = new File(getFilesDir(), "thum_" + currentTime);
                // The original's path is published through the static
                // MyConstant.OcrShowActivity_PICPATH. Only the thumbnail's bytes are written in
                // this method.
                MyConstant.OcrShowActivity_PICPATH = oriFile.getAbsolutePath();
                String thumImagePath = thumFile.getAbsolutePath();
                // For VAT captures, pattern_sn 7 or 6 is appended to both paths; other values
                // leave the paths unchanged.
                if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                    if (pattern_sn == 7) {
                        MyConstant.OcrShowActivity_PICPATH = MyConstant.OcrShowActivity_PICPATH + "_pattern_sn_7";
                        thumImagePath = thumImagePath + "_pattern_sn_7";
                    } else if (pattern_sn == 6) {
                        MyConstant.OcrShowActivity_PICPATH = MyConstant.OcrShowActivity_PICPATH + "_pattern_sn_6";
                        thumImagePath = thumImagePath + "_pattern_sn_6";
                    }
                }
                //保存缩略图
                utils.FileUtils.saveByteArray(Bimp.Bitmap2Bytes(resizeBmp), thumImagePath);
                //****************************单前存入****************************
                //设置图片所属目录
                tempImage1.setPoolDir(currentPoolDir);
                //设置图片类型
                tempImage1.setPicType(CameraActivity.currentModel);
                //设置图片名称
                tempImage1.setName(System.currentTimeMillis() + ".jpg");
                //设置时间
                tempImage1.setDate(new Date());
                //保存到数据库

                poolImageDao.add(tempImage1);
                //****************************详情存入****************************
                if (detailList != null) {
                    PoolImage image2 = new PoolImage();
                    //设置原图存放路径
                    image2.setPicPath(MyConstant.OcrShowActivity_PICPATH+"_detail");

                    // image2 is stored before its lines, so each LinesBean points at an image that
                    // already exists in the table. updateImage then writes it again.
                    poolImageDao.add(image2);
                    //向PoolImage对应的LinesBean表中添加数据
                    PoolImage finalImage = addDetailLinesBean(image2, detailList);
                    poolImageDao.updateImage(finalImage);
                }
            }
        });
    }




    /**
     * 向LinesBeanDao 添加数据 向PoolImage中添加数据  并更新数据
     *
     * @param image2 详情图片
     * @param l      明细数据
     */
    private PoolImage addDetailLinesBean(PoolImage image2, List<LinesBean> l) {
        LinesBeanDao linesBeanDao = new LinesBeanDao(this);

        for (int i = 0; i < l.size(); i++) {
            LinesBean linesBean = l.get(i);
            linesBean.setPoolImage(image2);
            linesBeanDao.add(linesBean);

        }

        return image2;
    }

    private TextView tv_vatDay, tv_vatMonth, tv_vatYear;

    /**
     * 设置VAT 第一行显示的时间
     */
    private void setYearMonthDay() {

        // Does nothing while isChecked is true.
        if (!isChecked) {
            hideSoftKeyboard(OcrShowActivity.this);
            // 2 selects the invoice-date area for the animation.
            invokeAnimToArea(2);//点击的是发票时间的位置

            //清除焦点
            View view = getWindow().getDecorView().findFocus();
            if (view != null) {
                view.clearFocus();
            }
            checkViewVisible(gregorianLunarCalendarView);
        }

    }
    /**
     * 控制控件的出现消失
     */
    public void checkViewVisible(View view) {
        // Toggles based only on the calendar's own visibility. Both branches hide iv_show_all and
        // keep rl_show_info and rl_temp visible.
        if (gregorianLunarCalendarView.getVisibility() == View.GONE) {
            Log.d(TAG, "checkViewVisible: "+isChecked);
            gregorianLunarCalendarView.setVisibility(View.VISIBLE);
            iv_show_all.setVisibility(View.GONE);
            //显示发票信息
            rl_show_info.setVisibility(View.VISIBLE);
            rl_temp.setVisibility(View.VISIBLE);
            // isGone is static, so this value is shared by every instance of the activity. It is
            // set only when the calendar is shown.
            isGone=1;
        } else {
            gregorianLunarCalendarView.setVisibility(View.GONE);
            iv_show_all.setVisibility(View.GONE);
            rl_show_info.setVisibility(View.VISIBLE);
            rl_temp.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 增值税进项发票查验
     */
    private void checkVatJMKX() {
        // The date is composed as year + "年" + month + "月" + day + "日" from the three text views,
        // in the form Y年M月D日. The amount, tax and check-number fields are passed as entered.
        new CheckVatTAsk(oiv_code.getEditTextStr(), oiv_no.getEditTextStr(),
                tv_vatYear.getText().toString() + "年" + tv_vatMonth.getText().toString() +
                        "月" + tv_vatDay.getText().toString() + "日", oiv_allmoney.getEditTextStr(),
                oiv_alltax.getEditTextStr(), oiv_checkno.getEditTextStr()).
                execute(0);
    }

    private CustomDialogBuilder loadDialog;
}
