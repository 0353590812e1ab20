package com.peltavan.imagepool.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.peltavan.imagepool.adapter.ListBuyAdapter;
import com.peltavan.imagepool.adapter.ListHomeAdapter;
import com.peltavan.imagepool.adapter.ListKeyAdapter;
import com.peltavan.imagepool.adapter.ListOthersAdapter;
import com.peltavan.imagepool.adapter.ListSellAdapter;
import com.peltavan.imagepool.adapter.ListdeailsAdapter;
import com.peltavan.imagepool.bean.BannerBean;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.SSLSocketClient;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.IOException;
import java.util.Collections;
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

/**
 * Shows the OCR result for one invoice and can re-run the invoice check, then redraws the banner
 * and the detail sections from the response.
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private LinearLayout ll_ocrshow;

    private RelativeLayout rl_showinfo;
    private    XBanner mBanner;
    private List<BannerBean> imagedatas;
    private LinearLayout ll_fp;
    private LinearLayout ll_home;
    private LinearLayout ll_key;
    private LinearLayout ll_buy;
    private LinearLayout ll_sell;
    private LinearLayout ll_others;
    private LinearLayout ll_details;
    private ListHomeAdapter listHomeAdapter;
    private ListKeyAdapter listKeyAdapter;
    private ListBuyAdapter listBuyAdapter;
    private ListSellAdapter listSellAdapter;
    private ListOthersAdapter listOthersAdapter;
    private ListdeailsAdapter listdeailsAdapter;

    private FapiaoKeyBean fapiaoBean;
    private FapiaoKeyBean.DataBean dataBean;
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    private String mFileId;
    private String mOcrId;
    private ImageView iv_checked;
    private  XBanner.XBannerAdapter mAdapter;

    private CustomDialogBuilder loadDialog;
    private String localpath;
    private String windowHandle;
    private PoolImageDao poolImageDao;
    private PoolImage myPoolImage;
    private Handler handler;
    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist;
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist;
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist;
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist;
    String mFpdm;
    String mFphm;
    String mKprq;
    String mHjje;
    String mJshj;
    String mJym;
    /**
     * Gets the check response saved as its OCR info when myPoolImage is null.
     */
    PoolImage tempImage1;




    // Sends the invoice check request with the entered verification code and shows the returned invoice data.
    private void checkVatHaveMyYzm() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Strip 年/月/日 and dashes from the billing date
        String billingDate = mKprq.replace("年", "").replace("月", "").replace("日", "").replace("-", "");
        LogUtil.d("URL_ZENRERIX", "获取查验发票代码：" + mFpdm + "   " + mFphm + "   " + billingDate + "      " + mHjje + " verificationCode   " + loadDialog.getInputStr() + "  fileId " + mFileId + "  ocrId  " + mOcrId);
        paramsMap.put("invoiceCode",mFpdm);//发票代码
        paramsMap.put("invoiceNumber", mFphm);//发票号码
        paramsMap.put("billingDate", billingDate);//开票日期
        paramsMap.put("checkCode", mJym);//校验码
        // For OCR codes 107 to 112 the total sent is mJshj; for every other code it is mHjje. This
        // reads dataBean from the previous result, so dataBean must be set before this is called.
        if(dataBean.getOcrCode().equals("107") ||
                dataBean.getOcrCode().equals("108") ||
                dataBean.getOcrCode().equals("109") ||
                dataBean.getOcrCode().equals("110") ||
                dataBean.getOcrCode().equals("111") ||
                dataBean.getOcrCode().equals("112")){
            paramsMap.put("totalAmount", mJshj);
        }else{
            paramsMap.put("totalAmount", mHjje);
        }
        paramsMap.put("verificationCode", loadDialog.getInputStr());//验证码
        paramsMap.put("userNo","YOUR_USER_NO");//查验服务的用户账号
        paramsMap.put("userPassword","YOUR_USER_PASSWORD");//查验服务的用户密码
        paramsMap.put("windowHandle",windowHandle);//查验的窗口句柄
        paramsMap.put("fileId",mFileId);
        paramsMap.put("ocrId",mOcrId);
        // The request body is this map serialized as a flat JSON object of strings.
        String JSONpost = JSONObject.toJSONString(paramsMap);

        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, JSONpost);
        String token = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/invoice/check")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id",SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();

        // A new client is built for each check, with connect and read timeouts of 60 seconds each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        Call call = client.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so every view, toast and dialog
        // change is posted with runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this,"查验失败："+e.getMessage(),Toast.LENGTH_SHORT).show();
                        // On a network failure the dialog is closed, so the user has to start the
                        // check again.
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // The body can be read only once, so the same string is used for parsing and
                    // for the saved OCR info.
                    String responstr = response.body().string();
                    JSONObject jb = JSONObject.parseObject(responstr);
                    String code = jb.getString("code");
                    String msg = jb.getString("msg");
                    // The code is compared as the string "200". If the code is missing, this
                    // throws and the catch below closes the dialog.
                    if (code.equals("200")) {//有数据返回
                        jb.getString("data");
                        fapiaoBean = new Gson().fromJson(responstr, FapiaoKeyBean.class);
                        fapiaodatalists = fapiaoBean.getData();
                        // The banner list is rebuilt from scratch, with one entry for each item in
                        // data and in the same order.
                        imagedatas.clear();
                        for (int i = 0;i<fapiaodatalists.size();i++){
                            dataBean = fapiaoBean.getData().get(i);
                            BannerBean bean = new BannerBean();
                            String imgurl = "";
                            List<String> photoList = dataBean.getFilePath();
                            // Several paths are joined into one string, each followed by a comma.
                            // For example, paths a and b give "a,b,".
                            if (photoList.size() > 1) {
                                for (int j = 0; j < photoList.size(); j++) {
                                    imgurl = imgurl + photoList.get(j) + ",";
                                }
                                bean.setImageUrl(imgurl);
                            } else if (photoList.size() == 1) {
                                imgurl = photoList.get(0);
                                bean.setImageUrl((imgurl));
                            } else {
                                // When the response has no path, the local file name only picks a
                                // placeholder image.
                                if (myPoolImage != null) {
                                    imgurl = myPoolImage.getThumPath();
                                } else {
                                    imgurl = localpath;
                                }
                                //没有提取出路径时，按本地文件类型显示占位图
                                String exname = imgurl.substring(imgurl.lastIndexOf("/") + 1);
                                if (exname.contains(".pdf")) {
                                    bean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_pdf", "mipmap"));
                                } else if (exname.contains(".ofd")) {
                                    bean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_ofd", "mipmap"));
                                } else if (exname.contains(".xml")) {
                                    bean.setImageUrl((FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap")));
                                } else {
                                    bean.setImageUrl((FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap")));
                                }
                            }


                            imagedatas.add(bean);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OcrShowActivity.this,msg,Toast.LENGTH_SHORT).show();
                                rl_showinfo.setVisibility(View.GONE);
                                ll_ocrshow.setVisibility(View.VISIBLE);
                                mBanner.setData(imagedatas, null);
                                mBanner.setmAdapter(mAdapter);
                                // With several items the home list is shown and the sections use
                                // item 1. With one item the single invoice view uses item 0. The
                                // zero-item case also reaches get(0).
                                if(imagedatas.size()>1){
                                    dataBean = fapiaoBean.getData().get(1);
                                    ll_home.setVisibility(View.VISIBLE);
                                    ll_fp.setVisibility(View.GONE);
                                    listHomeAdapter.setList(fapiaodatalists);

                                }else{
                                    dataBean = fapiaoBean.getData().get(0);
                                    ll_home.setVisibility(View.GONE);
                                    ll_fp.setVisibility(View.VISIBLE);
                                }

                                keylist = dataBean.getKeyMessage();
                                buylist = dataBean.getBuyerMessage();
                                selllist = dataBean.getSellerMessage();
                                otherslist = dataBean.getOtherMessage();
                                deailslist = dataBean.getDetailsMessage();
                                String checkState = dataBean.getCheckState();
                                // Without key fields nothing else is drawn and the response is not
                                // saved, but the banner has already been updated.
                                if (keylist == null) {
                                    loadDialog.dismiss();
                                    return;
                                }
                                // Later checks send these ids, so they follow the latest response.
                                mFileId = dataBean.getFileId();
                                mOcrId = dataBean.getOcrId();
                                getKeys();
                                // Only in the single-item case are the section lists reversed. The
                                // reversal is in place on the response objects, after getKeys()
                                // has run.
                                if (imagedatas.size() == 1) {
                                    if (keylist != null){
                                        Collections.reverse(keylist);
                                    }
                                    if (buylist != null){
                                        Collections.reverse(buylist);
                                    }
                                    if(selllist != null){
                                        Collections.reverse(selllist);
                                    }
                                    if(otherslist != null){
                                        Collections.reverse(otherslist);
                                    }
                                    if(deailslist != null){
                                        Collections.reverse(deailslist);
                                    }
                                }

                                if(keylist == null){
                                    ll_key.setVisibility(View.GONE);
                                }else{
                                    ll_key.setVisibility(View.VISIBLE);
                                    listKeyAdapter.setList(keylist,dataBean.getCheckState());
                                }
                                if(buylist == null){
                                    ll_buy.setVisibility(View.GONE);
                                }else{
                                    ll_buy.setVisibility(View.VISIBLE);
                                    listBuyAdapter.setList(buylist,dataBean.getCheckState());
                                }
                                if(selllist == null){
                                    ll_sell.setVisibility(View.GONE);
                                }else{
                                    ll_sell.setVisibility(View.VISIBLE);
                                    listSellAdapter.setList(selllist,dataBean.getCheckState());
                                }
                                if(otherslist == null){
                                    ll_others.setVisibility(View.GONE);
                                }else{
                                    ll_others.setVisibility(View.VISIBLE);
                                    listOthersAdapter.setList(otherslist,dataBean.getCheckState());
                                }
                                // The details section is also hidden when it has no rows.
                                if(deailslist == null || deailslist.size() == 0){
                                    ll_details.setVisibility(View.GONE);
                                }else{
                                    ll_details.setVisibility(View.VISIBLE);
                                    listdeailsAdapter.setList(deailslist,dataBean.getCheckState());
                                }
                                // States "1" and "4" show the checked mark. Nothing here hides it
                                // again for other states.
                                if(dataBean.getCheckState().equals("1") || dataBean.getCheckState().equals("4")){
                                    iv_checked.setVisibility(View.VISIBLE);
                                }

                                // The raw response is stored as the image's OCR info, so the saved
                                // record keeps exactly what the server returned.
                                if (myPoolImage == null) {
                                    tempImage1.setOcrinfo(responstr);
                                    poolImageDao.updateImage(tempImage1);
                                } else {
                                    myPoolImage.setOcrinfo(responstr);
                                    poolImageDao.updateImage(myPoolImage);
                                }

                                loadDialog.dismiss();
                            }
                        });
                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a non-200 code the handler is sent message 5 and the server's
                                // msg is shown. The dialog is not closed in this branch.
                                handler.sendEmptyMessage(5);
                                Toast.makeText(OcrShowActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    // This catch only covers work on the callback thread: reading, parsing and
                    // building the banner list. The posted Runnables run later on the UI thread,
                    // outside this try.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                        }
                    });

                }
            }

        });

    }


}
