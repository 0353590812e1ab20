package com.peltavan.imagepool.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.ImageUtil;
import com.peltavan.imagepool.utils.LogUtil;

import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;


import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Screen that takes a captured image or a passed-in file, copies it into app storage, uploads it
 * to the scan service in 50 MB chunks and hands the result on for OCR or image editing. Any upload
 * failure closes the screen.
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private String localpath;
    private ImageView iv_showfile;
    private Bitmap originalBitmap;
    private   byte[] originalData;
    private String mZenrerix,myFlag,MyToken,Batchid;
    private String firstfileName,ssfilename;
    private  RelativeLayout rl_showinfo;
    private PeltavanModuleInit app;
    private CustomDialogBuilder loadDialog;
    private LinearLayout ll_ocrshow;

    private void ocrHttp(){
        // A null localpath means the image comes from the capture held by the application object.
        // It is written to a new timestamped file in the app files directory so the upload code
        // can treat both sources alike.
        if (localpath==null){
            originalData = app.getOriginalData();
            Bimp.byteArrayToBmp(originalData);
            File file = new File(getFilesDir(), System.currentTimeMillis()+".jpg");
            localpath=file.getAbsolutePath();
            firstfileName=localpath.substring(localpath.lastIndexOf("/") + 1);
            // The display name gets a second timestamp prefix, so two runs with the same source
            // name still give different names.
            firstfileName=System.currentTimeMillis()+"_"+firstfileName;
            utils.FileUtils.saveByteArray(originalData,localpath);
        }else {//处理传过来的文件
            originalData = utils.FileUtils.getByteArrayByPath(localpath);
            LogUtil.d("URL_ZENRERIX", "获取url_localpath：" + localpath);
            String name = localpath.substring(localpath.lastIndexOf("/") + 1);//文件名称
            firstfileName=localpath.substring(localpath.lastIndexOf("/") + 1);
            firstfileName=System.currentTimeMillis()+"_"+firstfileName;
            // Matching uses contains, not the suffix, and images are tested first. So "a.jpg.pdf"
            // is handled as an image.
            if (name.contains(".img") ||name.contains(".png") ||name.contains(".jpg")
                    ||name.contains(".tiff")||name.contains(".raw")||name.contains(".bmp")
                    ||name.contains(".psd")) {
                rl_showinfo.setVisibility(View.GONE);
                ll_ocrshow.setVisibility(View.VISIBLE);

                // Images are decoded and stored again under a new timestamped name. originalData
                // then holds the bytes made from the decoded bitmap, which later form the chunks,
                // and the source file is left untouched.
                Bitmap orbitmap= ImageUtil.openImage(localpath);
                if (orbitmap!=null) {
                    originalData = Bimp.bmpToByteArray(orbitmap, 100);
                    File file = new File(getFilesDir(), System.currentTimeMillis()+"_"+name);
                    localpath = file.getAbsolutePath();
                    utils.FileUtils.saveByteArray(originalData,localpath);
                }else {
                    ToastUtil.showShort(this,"系统异常，请稍后再试");
                    // An undecodable image ends the screen here, before any upload starts.
                    finish();
                    return;
                }
            }else  if (name.contains(".pdf")){
                iv_showfile.setImageResource(R.mipmap.banner_pdf);
                copyfile(name);
            }else  if (name.contains(".ofd")){
                iv_showfile.setImageResource(R.mipmap.banner_ofd);
                copyfile(name);
            }else  if (name.contains(".txt")){
                iv_showfile.setImageResource(R.mipmap.banner_txt);
                copyfile(name);
            }else  if (name.contains(".xml")){
                iv_showfile.setImageResource(R.mipmap.banner_xml);
                copyfile(name);
            }else  if (name.contains(".zip")){
                iv_showfile.setImageResource(R.mipmap.banner_zip);
                copyfile(name);
            }else {
                copyfile(name);
            }

        }
        upImage();
    }
    /**
     * Copies the source into the files directory under a timestamped name. localpath moves to the
     * copy only if the copy succeeded; otherwise it keeps pointing at the source.
     */
    private void copyfile(String name){
        rl_showinfo.setVisibility(View.VISIBLE);
        ll_ocrshow.setVisibility(View.GONE);

        File file = new File(getFilesDir(), System.currentTimeMillis()+"_"+name);
        if(utils.FileUtils.copyFileToPath(localpath, file.getAbsolutePath())){
            localpath = file.getAbsolutePath();
        };
    }
    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    String mFpdm,mFphm,mKprq,mHjje,mJshj,mje,mJym;
    /**
     * keylist must be set before this is called. Each match overwrites the field, so the last
     * entry with a given label wins. Labels with no entry leave their field unchanged.
     */
    private void getKeys(){
        for (int i=0;i<keylist.size();i++){
            if (keylist.get(i).getElementCn().equals("发票代码")){
                mFpdm=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("发票号码")){
                mFphm=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("开票日期")){
                mKprq=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("合计金额")){
                mHjje=keylist.get(i).getVvalue();
            }else if (keylist.get(i).getElementCn().equals("价税合计")){
                mJshj=keylist.get(i).getVvalue();
            }else  if (keylist.get(i).getElementCn().equals("金额")){
                mje=keylist.get(i).getVvalue();
            }
            if (keylist.get(i).getElementCn().equals("校验码")){
                mJym=keylist.get(i).getVvalue();
            }
        }

    }
    /**
     * Rotates around the bitmap centre. createBitmap sizes the result to the rotated bounds, so a
     * 400x300 bitmap turned 90 degrees gives 300x400. Returns null if memory runs out, so callers
     * must check.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
            return bm1;

        } catch (OutOfMemoryError ex) {
        }
        return null;

    }
    /**
     * Result length is bt1.length + bt2.length, with bt1 first. Empty arrays are fine.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }
    private void upImage(){
        mZenrerix = SharedPreferencesUtils.getStringDate(MyConstant.MY_ZENRERIX);
        Batchid = SharedPreferencesUtils.getStringDate(MyConstant.MY_BATCHID);
        MyToken = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        myFlag = SharedPreferencesUtils.getStringDate(MyConstant.MY_FLAG);

        showLoadDialog("正在ocr，请稍候");

        //构造Request->Call
//设置参数,建立请求
        String urllll=MyConstant.MYIP+"/tims-public-cloud/scan/upload";

        long l;
        String md5String="";
        BitmapFactory.Options options = new BitmapFactory.Options();
//降采样，压缩图片
        options.inSampleSize = 8;
        String name = localpath.substring(localpath.lastIndexOf("/") + 1);//文件名称
        // For files, the identifier is the MD5 of the Base64 text of the whole file, and l is the
        // file length on disk.
        if (name.contains(".pdf") ||name.contains(".ofd") ||name.contains(".xml")) {
        byte[] b22 = utils.FileUtils.getByteArrayByPath(localpath);
        l = b22.length;
        String profile =
                FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(localpath));
        md5String=MD5Utils.getMD5String(profile);
        }else
        if (name.contains(".img") ||name.contains(".png") ||name.contains(".jpg")
        ||name.contains(".tiff")||name.contains(".raw")||name.contains(".bmp")
        ||name.contains(".psd")) {
            l = originalData.length;
            if (originalData == null || originalData.length == 0) {
                Toast.makeText(this, "采集失败图像，请重新采集", Toast.LENGTH_SHORT).show();
                return;
            }
            //创建Bitmap
            originalBitmap = BitmapFactory.decodeByteArray(originalData, 0, originalData.length,options);
            String profile =
                    Bimp.bitmapToBase64(originalBitmap);
            md5String=MD5Utils.getMD5String(profile);
        }else {
            byte[] b22 = utils.FileUtils.getByteArrayByPath(localpath);
            l = b22.length;
            String profile =
                    FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(localpath));
            md5String=MD5Utils.getMD5String(profile);
        }

        // 按50MB分片上传
        long b = 50*1024*1024;
        long l2 = l % b;
        long l1 = l / b;

        long l3 = l2 == 0 ? l1 : l1 + 1;

        long endi=l3-1;
        // Offsets are computed as int, so the total length must stay below 2^31 bytes.
        for ( long i = 0; i < l3; i++) {

            byte[] data1;
            int start;
            try {
                // Each chunk is enqueued asynchronously. The pause spaces the requests out, but
                // their replies can still arrive in any order.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            byte[] data = new byte[(int) b];
            // The last-chunk test comes before the first-chunk test, so a file under 50 MB is sent
            // as one chunk through this branch. b is reassigned here, so chunkSize and
            // currentChunkSize report the remaining length for the final chunk.
            if (i==endi){
                start=(int) b*(int) i;
                // 最后一片只包含剩余的字节
                b = l - start;
                data1 = new byte[(int) b];
                int ii=0;
                for (int i2 = start; i2 <l;i2++){

                    // Chunks are always copied from originalData, so its length must equal l for
                    // every file type.
                    data1[ii] = originalData[i2];
                    ii++;
                }
                data=data1;
            }else {
                if (i==0){
                    for (int ii = 0; ii < b; ii++){
                        data[ii] = originalData[ii];
                    }
                    start=0;
                }else {
                    start=(int) b*(int) i;
                    int ii=0;
                    for (int i2 = start; i2 <((i+ 1)*b);i2++){

                        data[ii] = originalData[i2];
                        ii++;
                    }

                }

            }
            String versionCode = AppUtils.getVersion(getApplicationContext());
            LogUtil.d("URL_ZENRERIX", "获取分片起始位："+start+" 分片号 : "+ i+"  l分片长度 "+l3+
                    "  分片大小 "+b+"  文件大小  "+ l+"  data " +data.length
                    +" md5String  "+ md5String+"   ");
             String filename =localpath.substring(localpath.lastIndexOf("/") + 1);//文件名称
            MultipartBody requestBody1 = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("chunkNumber",""+(1+ i))
                    .addFormDataPart("chunkSize",""+b)
                    .addFormDataPart("currentChunkSize",""+b)
                    .addFormDataPart("totalSize",""+l)
                    .addFormDataPart("identifier", md5String)
                    .addFormDataPart("filename", filename)
                    .addFormDataPart("totalChunks",""+l3)

                    .addFormDataPart("file_name", filename)
                    .addFormDataPart("file_id", UUid.getUuuid())
                    .addFormDataPart("busiSerialNo", "ANDROID_"+UUid.getUuuid())
                    .addFormDataPart("systemFlag", "01")
                    .addFormDataPart("upload_batch_id", Batchid)
                    .addFormDataPart("zenrerix", mZenrerix)
                    .addFormDataPart("device_type", "5")
                    .addFormDataPart("os_info", "Android")
                    .addFormDataPart("client_server_version", versionCode)
                    .addFormDataPart("file", filename, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),data))
                    .build();

            Request request = new Request.Builder()
                    .url(urllll)
                    .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                   .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                    .post(requestBody1)
                    .build();

            //构造OkHttpClient
           OkHttpClient   client=new OkHttpClient.Builder()
                    .connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(new LoggerInterceptor(null))
                    .build();

            Call call = client.newCall(request);
             // OkHttp runs these callbacks on a background thread, so every UI change goes through
             // uploadFail's runOnUiThread.
             call.enqueue(new okhttp3.Callback() {
                 @Override
                 public void onFailure( Call call,  IOException e) {
                        uploadFail(e.getMessage());
                 }

                 @Override
                 public void onResponse(Call call, final Response response) throws IOException {
                     String responseData = "";
                     try {
                         if (response.equals("") || response.equals(null)) {
                             uploadFail("");
                             return;
                         }
                         responseData = response.body().toString();
                         LogUtil.e("/tims-public-cloud/scan/upload----" + responseData);

                         // The body is read as a string only once. The earlier toString call does
                         // not consume it.
                         String returnTicket = response.body().string();
                         com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(returnTicket);
                         String code = jsonObject.getString("code");
                         String msg = jsonObject.getString("msg");
                         // Only code "200" whose data mentions file_id leads on. Any other 200
                         // reply ends the callback with no further step.
                         if (code.equals("200")) {
                             String resultJson = jsonObject.getString("data");
                             if (resultJson.contains("file_id")) {
                                 com.alibaba.fastjson.JSONObject jsonObjectresul = com.alibaba.fastjson.JSONObject.parseObject(resultJson);
                                 String file_id = jsonObjectresul.getString("file_id");
                                 String file_name = jsonObjectresul.getString("file_name");
                                 ssfilename=file_name;
                                 String is_support_imageDeal = jsonObjectresul.getString("is_support_imageDeal");
                                 LogUtil.d("URL_ZENRERIX", "获取分片上传：file_name:  "+file_name);
                                 if (is_support_imageDeal.equals("1")) {
                                     // The server file_name is tested for type words without a
                                     // dot. The image test below instead uses the local name taken
                                     // before the chunks were sent.
                                     if (file_name.contains("pdf")  ||file_name.contains("ofd")  ||file_name.contains("xml") ||file_name.contains("sml")) {
                                         OCRImage(file_id,file_name);
                                     }else
                                     if (name.contains(".img") ||name.contains(".png") ||name.contains(".jpg")
                                             ||name.contains(".tiff")||name.contains(".raw")||name.contains(".bmp")
                                             ||name.contains(".psd")) {
                                             editImage(file_id, file_name);
                                     }else {
                                         if (!com.peltavan.imagepool.utils.StringUtils.isEmpty(msg)) {
                                             uploadFail(msg);
                                         } else {
                                             uploadFail("");
                                         }
                                     }
                                 } else {
                                     if (!com.peltavan.imagepool.utils.StringUtils.isEmpty(msg)) {
                                         uploadFail(msg);
                                     } else {
                                         uploadFail("");
                                     }
                                 }
                             }

                         } else {
                             if (!com.peltavan.imagepool.utils.StringUtils.isEmpty(msg)) {
                                 uploadFail(msg);
                             } else {
                                 uploadFail("");
                             }
                         }


                     } catch (IOException e) {
                         e.printStackTrace();
                         uploadFail(e.getMessage());
                     }
                 }
             });

        }


    }

    /**
     * Posts to the UI thread, closes the loading dialog, shows the message and finishes the
     * activity. Each failing chunk calls this once.
     */
    private void uploadFail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
                LogUtil.e( "TAGGG=="+message);
                Toast.makeText(OcrShowActivity.this, "上传失败:"+message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
