package com.peltavan.imagepool.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.SSLSocketClient;
import com.peltavan.imagepool.utils.StrUtil;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.IOException;
import java.util.HashMap;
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
    String mFpdm;
    String mFphm;
    String mKprq;
    String mHjje;
    String mJshj;
    String mJym;
    Runnable runnable;
    private FapiaoKeyBean.DataBean dataBean;
    private String mFileId;
    private String mOcrId;
    private VatFromService vatFromService;
    private CustomDialogBuilder loadDialog;
    private Handler handler;
    private int currentDialogType;
    private String windowHandle;
    private String TAG = getClass().getSimpleName();
    private String errorCode;
    private String errorMsg;

    private void ShenQingYZM() {
        showLoadDialog("获取验证码，请稍候");
        getKeys();
        Map<String, Object> params = new HashMap<>();
        String replace = mKprq.replace("年", "");
        String replace1 = replace.replace("月", "");
        String replace2 = replace1.replace("日", "");
        if (!TextUtils.isEmpty(mJym)){
            String replace3 = mJym.replace(" ", "");
            int len = replace3.length();
            mJym=replace3.substring(len-6);
        }
        params.put("invoiceCode", mFpdm.replace(" ", ""));
        params.put("invoiceNumber", mFphm.replace(" ", ""));
        params.put("billingDate", replace2.replace(" ", ""));
        params.put("checkCode", mJym.replace(" ", ""));
        if (dataBean.getOcrCode().equals("107")|dataBean.getOcrCode().equals("108")|dataBean.getOcrCode().equals("109")|dataBean.getOcrCode().equals("110")|dataBean.getOcrCode().equals("111")|dataBean.getOcrCode().equals("112")){
            params.put("totalAmount", mJshj.trim());
        }else {
            params.put("totalAmount", mHjje.trim());
        }
        params.put("fileId", mFileId);
        params.put("ocrId", mOcrId);
        String s = JSONObject.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        String s1 = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        //请求对象
         Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/invoice/apply")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(requestBody)
                .build();

         OkHttpClient.Builder builder = new OkHttpClient.Builder()
                 .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                 .connectTimeout(60000, TimeUnit.MILLISECONDS)
                 .readTimeout(60000, TimeUnit.MILLISECONDS)
                 .addInterceptor(new LoggerInterceptor(null));

         OkHttpClient okHttpClient = builder.build();
         Call call = okHttpClient.newCall(request);
         call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: "+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this, "获取验证码失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                String msg = jsonObject.getString("msg");
                if (jsonObject.getString("code").equals("200")) {
                    String string = jsonObject.getString("data");
                    final VatFromService vatFromService = new Gson().fromJson(string, VatFromService.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorCode = vatFromService.getErrCode();
                            errorMsg = vatFromService.getErrMsg();
                            if (loadDialog.getDialogType()!=CustomDialogBuilder.TYPE_INPUT_YZM) {
                                loadDialog.dismiss();
                            }
                            currentDialogType = getCurrentDialogType(errorCode);
                            if (currentDialogType == 6) {
                                // The image source may carry a "data:...base64," prefix
                                String imageSrc = vatFromService.getImageSrc();
                                String filename = null;
                                String[] split = imageSrc.split("base64,");
                                filename = split.length == 1 ? split[0] : split[1];
                                final Bitmap bmp = StrUtil.stringtoBitmap(filename);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        windowHandle = vatFromService.getWindowHandle();
                                        String message = vatFromService.getColorMessage();
                                        final String colorMessage = StrUtil.removeHtmlStyle(message);
                                        final SpannableStringBuilder s = StrUtil.addBackgroundToYzm(colorMessage);
                                        Log.i("colorMessage","colorMessage:"+colorMessage);
                                        if (loadDialog.getDialogType()==CustomDialogBuilder.TYPE_INPUT_YZM){
                                            loadDialog.setDialogYzm(bmp);
                                            if (s==null){
                                                loadDialog.setOnlyShowContent(colorMessage);
                                            }else {
                                                loadDialog.setOnlyShowContent(s);
                                            }
                                            Log.i(TAG, "colormsg:" + colorMessage);
                                            loadDialog.setRefresh1IsWorking(false);
                                            loadDialog.show();
                                        }else {
                                            loadDialog.setDialogType(CustomDialogBuilder.TYPE_INPUT_YZM);
                                            loadDialog.setDialogYzm(bmp);
                                            Log.i(TAG, "colormsg:" + colorMessage);
                                            if (s==null){
                                                loadDialog.setOnlyShowContent(colorMessage);
                                            }else {
                                                loadDialog.setOnlyShowContent(s);
                                            }

                                            loadDialog.setLeftButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    new Thread(runnable).start();
                                                    loadDialog.dismiss();
                                                }
                                            });
                                            loadDialog.setRightButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    loadDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                                                    loadDialog.setDialogTitle("正在查验,请稍等");
                                                    loadDialog.show();
                                                    checkVatHaveMyYzm();
                                                }
                                            });
                                            loadDialog.setRefresh1Listener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    destroyWindowHandle();
                                                    loadDialog.setRefresh1IsWorking(true);
                                                    ShenQingYZM();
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
                    });

                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OcrShowActivity.this, "查验失败," + msg, Toast.LENGTH_SHORT).show();
                            loadDialog.dismiss();
                        }
                    });

                }
            }
        });

    }
}
