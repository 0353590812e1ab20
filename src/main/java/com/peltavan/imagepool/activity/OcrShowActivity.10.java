package com.peltavan.imagepool.activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.peltavan.imagepool.utils.CheckIdCard;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;

import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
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

public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {


    private String localpath;
    private TextView btn_back;
    private TextView tv_save;

    private RelativeLayout rl_showinfo;

    private LinearLayout ll_ocrshow;
    private LinearLayout ll_key;
    private LinearLayout ll_buy;
    private LinearLayout ll_sell;
    private LinearLayout ll_others;
    private LinearLayout ll_details;
    private LinearLayout ll_home;
    private LinearLayout ll_fp;

    private LinearLayout ll_vat;

    private LinearLayout ll_train;

    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist;
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist;
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist;
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist;

    private ListBuyAdapter listBuyAdapter;
    private ListHomeAdapter listHomeAdapter;
    private ListSellAdapter listSellAdapter;
    private ListOthersAdapter listOthersAdapter;
    private ListKeyAdapter listKeyAdapter;
    private ListdeailsAdapter listdeailsAdapter;

    private FapiaoKeyBean.DataBean dataBean;
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    String Myocrinfo;

    private XBanner mBanner;
    private List<BannerBean> imagedatas;
    private XBanner.XBannerAdapter mAdapter;

    private FapiaoKeyBean fapiaoBean;
    private CustomDialogBuilder loadDialog;
    private CustomDialogBuilder mWaitDialog;


    private String mFileId;
    private String mOcrId;
    private String mlocalpath;
    private PoolImage myPoolImage;
    private String myext;
    private String errorCode;
    private List<String> mustinputList = new ArrayList<>();
    private List<String> tryagainList = new ArrayList<>();
    private List<String> ticketErrorList = new ArrayList<>();
    private List<String> checkErrorList = new ArrayList<>();
    private OcrInputView oiv_idNo, oiv_idBrithday, oiv_idGender;
    private boolean idBirthDayCheck, idGenderCheck, idNoCheck;
    private String shjje;
    private String shjsh;
    private String sjshj;


    /**
     * Looks up the OCR results for one file, posting only fileId as JSON. The callbacks run off
     * the main thread, so every view and dialog call is posted through runOnUiThread, and each
     * path ends by dismissing loadDialog.
     */
    private void getOCRinfo(String fileId, String ocrId) {

        Map<String, Object> map = new HashMap<>();
        map.put("fileId", fileId);
        String json = com.alibaba.fastjson.JSONObject.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/H5/file/getOcrInfoListByFileId")//请求url地址
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(requestBody)
                .build();
        //新建一个OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: "+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this, "获取OCR信息失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the body be read only once, so the raw text is kept and used both
                // for the code check and for the Gson mapping.
                String responseData = response.body().string();
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(responseData);
                String returnCode = jsonObject.getString("code");
                // Only the string code "200" counts as success. A missing code field leaves
                // returnCode null, and equals then throws.
                if (returnCode.equals("200")) {
                    // The raw response text is kept as well as the mapped bean.
                    Myocrinfo = responseData;
                    Gson gson = new Gson();
                    fapiaoBean = gson.fromJson(responseData.trim(), FapiaoKeyBean.class);
                    myext = fapiaoBean.getExt();
                    List<FapiaoKeyBean.DataBean> data = fapiaoBean.getData();
                    fapiaodatalists = data;
                    imagedatas.clear();
                    // Builds one banner per result entry, in server order, so banner index i
                    // matches fapiaodatalists index i.
                    for (int i = 0; i < fapiaodatalists.size(); i++) {
                        dataBean = data.get(i);
                        BannerBean bannerBean = new BannerBean();
                        List<String> filePathStrings = dataBean.getFilePath();
                        LogUtil.d("URL_ZENRERIX", "获取多票种文件路径：" + i + "  :" + filePathStrings);
                        // Several paths are joined with a trailing comma, e.g. ["a.jpg","b.jpg"]
                        // becomes "a.jpg,b.jpg,". DowImage later splits on commas and fetches only
                        // the first.
                        if (filePathStrings.size() > 1) {
                            String filePathStr = "";
                            for (int j = 0; j < filePathStrings.size(); j++) {
                                String s = filePathStrings.get(j);
                                filePathStr = filePathStr + s + ",";
                            }
                            bannerBean.setImageUrl(filePathStr);
                        } else if (filePathStrings.size() == 1) {
                            bannerBean.setImageUrl(filePathStrings.get(0));
                        } else {
                            // With no server paths, the placeholder depends on the extension in
                            // the last path segment of the thumbnail, or of localpath when no
                            // PoolImage is set. The segment is matched with contains, so
                            // "x.pdf.jpg" also counts as pdf.
                            String mlocalPath = myPoolImage != null ? myPoolImage.getThumPath() : localpath;
                            String bannerStr = mlocalPath.substring(mlocalPath.lastIndexOf("/") + 1);
                            if (bannerStr.contains(".pdf")) {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_pdf", "mipmap"));
                            } else if (bannerStr.contains(".ofd")) {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_ofd", "mipmap"));
                            } else if (bannerStr.contains(".xml")) {
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap"));
                            } else {
                                // Any file that is neither pdf nor ofd gets the xml placeholder.
                                bannerBean.setImageUrl(FileUtils.getDrawablePath(OcrShowActivity.this, "banner_xml", "mipmap"));
                            }
                        }
                        imagedatas.add(bannerBean);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result only closes the dialog and leaves the info layout
                            // showing.
                            if (data == null || data.size() == 0) {
                                loadDialog.dismiss();
                                return;
                            }
                            rl_showinfo.setVisibility(View.GONE);
                            ll_ocrshow.setVisibility(View.VISIBLE);

                            mBanner.setData(imagedatas, null);
                            mBanner.setmAdapter(mAdapter);

                            // With more than one banner the home list shows every entry, and the
                            // detail fields come from the entry at index 1. With one banner they
                            // come from index 0.
                            if (imagedatas.size() > 1) {
                                dataBean = data.get(1);
                                ll_home.setVisibility(View.VISIBLE);
                                ll_fp.setVisibility(View.GONE);
                                listHomeAdapter.setList(fapiaodatalists);
                            } else {
                                dataBean = data.get(0);
                                ll_home.setVisibility(View.GONE);
                                ll_fp.setVisibility(View.VISIBLE);
                            }

                            // Placeholder banners are android.resource URIs and are used as the
                            // local path directly. Any other URL is downloaded, and mlocalpath is
                            // only set once that download finishes.
                            if (imagedatas.get(0).getImageUrl().contains("android.resource")) {
                                mlocalpath = imagedatas.get(0).getImageUrl();
                            } else {
                                DowImage(imagedatas.get(0).getImageUrl());
                            }

                            keylist = dataBean.getKeyMessage();
                            buylist = dataBean.getBuyerMessage();
                            selllist = dataBean.getSellerMessage();
                            otherslist = dataBean.getOtherMessage();
                            deailslist = dataBean.getDetailsMessage();
                            // Without key fields no section is filled and the dialog closes here.
                            // The outer dismiss posted later still runs.
                            if (keylist == null) {
                                loadDialog.dismiss();
                                return;
                            }
                            mFileId = dataBean.getFileId();
                            mOcrId = dataBean.getOcrId();
                            getKeys();

                            // For a single entry the bean's own lists are reversed in place before
                            // they reach the adapters. Reversing them again anywhere would restore
                            // server order.
                            if (imagedatas.size() == 1) {
                                if (keylist != null) {
                                    Collections.reverse(keylist);
                                }
                                if (buylist != null) {
                                    Collections.reverse(buylist);
                                }
                                if (selllist != null) {
                                    Collections.reverse(selllist);
                                }
                                if (otherslist != null) {
                                    Collections.reverse(otherslist);
                                }
                                if (deailslist != null) {
                                    Collections.reverse(deailslist);
                                }
                            }


                            if (keylist == null) {
                                ll_key.setVisibility(View.GONE);
                            } else {
                                ll_key.setVisibility(View.VISIBLE);
                                listKeyAdapter.setList(keylist, dataBean.getCheckState());

                                // Every key field needs a non-null elementCn, because equals is
                                // called on it. When a label appears more than once, the last
                                // value wins.
                                for (int i = 0; i < keylist.size(); i++) {
                                    String s = keylist.get(i).getElementCn();
                                    if (s.equals("合计金额")) {
                                        shjje = keylist.get(i).getVvalue();
                                    }
                                    if (s.equals("价税合计")) {
                                        sjshj = keylist.get(i).getVvalue();
                                    }
                                }
                            }

                            if (buylist == null) {
                                ll_buy.setVisibility(View.GONE);
                            } else {
                                ll_buy.setVisibility(View.VISIBLE);
                                listBuyAdapter.setList(buylist, dataBean.getCheckState());
                            }

                            if (selllist == null) {
                                ll_sell.setVisibility(View.GONE);
                            } else {
                                ll_sell.setVisibility(View.VISIBLE);
                                listSellAdapter.setList(selllist, dataBean.getCheckState());
                            }

                            if (otherslist == null) {
                                ll_others.setVisibility(View.GONE);
                            } else {
                                ll_others.setVisibility(View.VISIBLE);
                                listOthersAdapter.setList(otherslist, dataBean.getCheckState());
                                // The tax total is taken from the other-fields list, not the key
                                // list, and the last match wins here as well.
                                for (int i = 0; i < otherslist.size(); i++) {
                                    String s = otherslist.get(i).getElementCn();
                                    if (s.equals("合计税额")) {
                                        shjsh = otherslist.get(i).getVvalue();
                                    }
                                }
                            }

                            // Unlike the other sections, details are also hidden when the list is
                            // empty, not only when it is null.
                            if (deailslist == null || deailslist.size() == 0) {
                                ll_details.setVisibility(View.GONE);
                            } else {
                                ll_details.setVisibility(View.VISIBLE);
                                listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
                            }
                        }
                    });

                } else {
                    // Any code other than "200" shows a toast, and the dialog still closes through
                    // the dismiss below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OcrShowActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Downloads the first comma-separated URL and saves it under the app files dir as
     * <currentTimeMillis>.jpg, whatever the content type. mlocalpath points at that file only
     * after the save has been posted to the UI thread.
     */
    private void DowImage(String imageUrl) {
        String []image=imageUrl.split(",");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(null))
                .build();
        Request request = new Request.Builder().url(image[0]).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            private Bitmap bitmap;
            private byte[] bytes;

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(OcrShowActivity.this, "获取图片失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body stream is fully drained into bytes before contentLength and contentType
                // are read.
                InputStream is = response.body().byteStream();
                try {
                    bytes = getBytes(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long len = response.body().contentLength();
                String info = String.format("文件类型为%s，文件大小为%d", response.body().contentType().toString(), len);
                runOnUiThread(() -> {
                    try {
                        // The file name is built from the time, so each download writes a new
                        // file.
                        File file = new File(OcrShowActivity.this.getFilesDir() + "/" + System.currentTimeMillis() + ".jpg");
                        mlocalpath = file.getAbsolutePath();
                        utils.FileUtils.saveByteArray(bytes, mlocalpath);
                        LogUtil.d("URL_ZENRERIX", "获取下载图片成功：" + localpath);
                    } catch (Exception e) {
                    }
                });
            }
        });
    }

    /**
     * 获取byte[]
     *
     * @param in inputStream
     * @return byte[]
     * @throws IOException throwable
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        // Copies the stream into memory in 1024-byte reads until read returns -1. For example,
        // 2500 bytes takes reads of 1024, 1024 and 452. The input stream is left open for the
        // caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int ch;
        while ((ch = in.read(buf)) != -1) {
            out.write(buf, 0, ch);
        }
        out.close();
        return out.toByteArray();
    }

    /**
     * One dialog instance is reused, and its type and title are set again on every call before it
     * is shown.
     */
    private void initWaitdialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
        }
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        mWaitDialog.setDialogTitle("正在识别校验...");
        mWaitDialog.show();
    }

    private void initLocalData() {
        // Posted to the UI thread, so it can be called from a network callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initEditResult();
                tv_save.setEnabled(true);
                btn_back.setEnabled(true);
                // Card mode checks the ID fields locally. In VAT mode, errorCode "S" shows the
                // success state without a local check.
                if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
                    checkIdCard();
                } else if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("S")) {
                        changeUIIfCheckSuccess();
                    } else {
                        checkVat();
                    }
                }
                // Every model other than VAT shows the train layout.
                if (CameraActivity.currentModel == CameraActivity.MODEL_VAT) {
                    ll_vat.setVisibility(View.VISIBLE);
                } else {
                    ll_train.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sorts the result codes into four groups. addAll appends, so calling this twice stores each
     * code twice.
     */
    private void initErrorCodeList() {
        String[] mustInputArr = new String[]{"E01", "E02", "E03", "E04", "E05", "E18"};
        String[] tryAgainArr = new String[]{"E06", "E07", "E08", "E16", "E17", "E20", "E30", "E50"};
        String[] ticketErrorArr = new String[]{"E09", "E10", "E40"};
        String[] checkErrorArr= new String[]{"E12", "E13", "E14", "E15", "E11"};
        mustinputList.addAll(Arrays.asList(mustInputArr));
        tryagainList.addAll(Arrays.asList(tryAgainArr));
        ticketErrorList.addAll(Arrays.asList(ticketErrorArr));
        checkErrorList.addAll(Arrays.asList(checkErrorArr));
    }

    /**
     * The ID number is checked first. Birthday and gender are compared against it only when it is
     * valid. Otherwise their flags and marks keep their earlier values.
     */
    private void checkIdCard() {
        String idNo = oiv_idNo.getEditTextStr();
        idNoCheck = CheckIdCard.isValidatedAllIdcard(idNo);
        oiv_idNo.setCheckOcrRight(idNoCheck);

        if (idNoCheck) {
            idBirthDayCheck = CheckIdCard.checkBirthDay(idNo, oiv_idBrithday.getEditTextStr());
            idBirthDayCheck = idNoCheck && idBirthDayCheck;
            oiv_idBrithday.setCheckOcrRight(idBirthDayCheck);
        }

        if (idNoCheck) {
            idGenderCheck = CheckIdCard.checkGender(idNo, oiv_idGender.getEditTextStr());
            idGenderCheck = idNoCheck && idGenderCheck;
            oiv_idGender.setCheckOcrRight(idGenderCheck);
        }
    }

}
