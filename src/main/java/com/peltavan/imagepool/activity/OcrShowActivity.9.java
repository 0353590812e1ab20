package com.peltavan.imagepool.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.peltavan.imagepool.adapter.ListBuyAdapter;
import com.peltavan.imagepool.adapter.ListHomeAdapter;
import com.peltavan.imagepool.adapter.ListKeyAdapter;
import com.peltavan.imagepool.adapter.ListOthersAdapter;
import com.peltavan.imagepool.adapter.ListSellAdapter;
import com.peltavan.imagepool.adapter.ListdeailsAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.BannerBean;
import com.peltavan.imagepool.bean.ExifInfo;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.MessageEvent;
import com.peltavan.imagepool.bean.OcrShowFromEnum;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.ImageUtil;
import com.peltavan.imagepool.utils.LogUtil;

import com.peltavan.imagepool.utils.TimeUtil;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 识别显示页面
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private String localpath;
    private String mlocalpath;
    private PeltavanModuleInit app;
    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist;
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist;
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist;
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist;
    //pdf ofd xml的图片pdf等文件名
    private String firstfileName;
    private Bitmap originalBitmap;
    private CustomDialogBuilder loadDialog;
    PoolImage tempImage1;
    private PoolDir currentPoolDir;
    private ExifInfo exifInfo;
    private String ssfilename;
    private PoolImage myPoolImage;
    private OcrShowFromEnum frompage;
    String Myocrinfo;
    private String mOcrId;
    private XBanner mBanner;
    private List<BannerBean> imagedatas;
    private XBanner.XBannerAdapter mAdapter;
    /**
     * This holds the banner page last selected, and it is set in onPageSelected.
     */
    public int MySelectPosition;
    private ImageView iv_checked;
    private String mFileId;
    private FapiaoKeyBean.DataBean dataBean;
    private String check_state;


    private LinearLayout ll_home;
    private LinearLayout ll_fp;
    //列表形式
    private ListHomeAdapter listHomeAdapter;

    //关键信息
    private LinearLayout ll_key;
    private ListKeyAdapter listKeyAdapter;
    //购买方
    private LinearLayout ll_buy;
    private ListBuyAdapter listBuyAdapter;
    //销售方
    private LinearLayout ll_sell;
    private ListSellAdapter listSellAdapter;
    //详细信息
    private LinearLayout ll_details;
    private ListdeailsAdapter listdeailsAdapter;
    //其他
    private LinearLayout ll_others;
    private ListOthersAdapter listOthersAdapter;


    private LinearLayout ll_ocrshow;
    private RelativeLayout rl_showinfo;
    private PoolImageDao poolImageDao;
    /**
     * These are the invoice entries shown in the banner. When there is more than one, entry 0
     * backs the list overview page.
     */
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;

    private void ChageChayanUI() {
        // A null state leaves the check mark's visibility as it was. "1" or "4" shows it, and any
        // other value hides it.
        if (check_state != null) {
            String checkstate = check_state;
            if (checkstate.equals("1") || check_state.equals("4")) {
                iv_checked.setVisibility(View.VISIBLE);
            } else {
                iv_checked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This sets the banner height and image loader, and switches between the overview and the
     * invoice sections as pages change.
     */
    private void initMbanner() {
        //设置轮播图高度及适配器
        int screenWidth = AppUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // The width is divided by 4 before multiplying by 3, so the banner is about 4:3 and any
        // remainder is dropped. A width of 1080 gives 270 * 3 = 810, and 1079 gives 269 * 3 = 807.
        layoutParams.height = (screenWidth / 4) * 3;
        mBanner.setLayoutParams(layoutParams);

        mAdapter = new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView viewById = (ImageView) view;
                String url = imagedatas.get(position).getImageUrl();
                // imageUrl may hold several comma-separated addresses, and only the first is
                // loaded. A value without commas is used whole.
                String[] urls = url.split(",");
                //设置ImageView的缩放方式为FIT_CENTER（位于中心）

                viewById.setScaleType(ImageView.ScaleType.FIT_CENTER);

                Glide.with(OcrShowActivity.this).load(urls[0]).into(viewById);


            }
        };
        mBanner.setmAdapter(mAdapter);
        //监听事件
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("URL_ZENRERIX", "获取滑动position：" + position);
                MySelectPosition = position;
                //获取当前选中的发票信息
                dataBean = fapiaodatalists.get(position);
                //获取查验状态
                check_state = dataBean.getCheck_state();
                // With more than one entry, page 0 is the list overview and hides the check mark.
                // With a single entry, page 0 uses the invoice layout instead.
                if (fapiaodatalists.size() > 1) {
                    if (position == 0) {

                        //当position==0时，表明当前选中的是列表形式页面
                        iv_checked.setVisibility(View.GONE);
                        ll_home.setVisibility(View.VISIBLE);
                        ll_fp.setVisibility(View.GONE);
                        listHomeAdapter.setList(fapiaodatalists);
                    } else {
                        ChageChayanUI();
                        ll_home.setVisibility(View.GONE);
                        ll_fp.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChageChayanUI();
                    ll_home.setVisibility(View.GONE);
                    ll_fp.setVisibility(View.VISIBLE);
                }


                // The section adapters are filled only for pages other than 0. A single-entry list
                // therefore gets no section data from this callback.
                if (position != 0) {
                    //开始赋值数据
                    keylist = dataBean.getKeyMessage();

                    if (keylist == null) {
                        //不显示
                        ll_key.setVisibility(View.GONE);
                    } else {
                        ll_key.setVisibility(View.VISIBLE);
                        listKeyAdapter.setList(keylist, dataBean.getCheckState());
                        // mFileId and mOcrId change only when the key section is present.
                        // Otherwise they keep the values from the last page that had one.
                        mFileId = dataBean.getFileId();
                        mOcrId = dataBean.getOcrId();
                        getKeys();
                    }
                    buylist = dataBean.getBuyerMessage();
                    if (buylist == null) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        listBuyAdapter.setList(buylist, dataBean.getCheckState());
                    }
                    selllist = dataBean.getSellerMessage();
                    if (selllist == null) {
                        ll_sell.setVisibility(View.GONE);
                    } else {
                        ll_sell.setVisibility(View.VISIBLE);
                        listSellAdapter.setList(selllist, dataBean.getCheckState());
                    }
                    otherslist = dataBean.getOtherMessage();
                    if (otherslist == null) {
                        ll_others.setVisibility(View.GONE);
                    } else {
                        ll_others.setVisibility(View.VISIBLE);
                        listOthersAdapter.setList(otherslist, dataBean.getCheckState());
                    }
                    deailslist = dataBean.getDetailsMessage();
                    // Details are hidden when the list is null or empty, while the other sections
                    // are hidden only on null.
                    if (deailslist == null || deailslist.size() == 0) {
                        ll_details.setVisibility(View.GONE);
                    } else {
                        ll_details.setVisibility(View.VISIBLE);
                        listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }


    /**
     * This saves the OCR result. It either updates the existing image or builds tempImage1 from
     * localpath and adds it to the store and to the app's added-image list.
     */
    private void saveData() {
        LogUtil.e("ocrshowactivity---localpath===" + localpath);
        try {
            // A rotated or collected image that already exists only gets its OCR text updated. No
            // new record is built.
            if (frompage != null && (frompage == OcrShowFromEnum.ROTATE || frompage == OcrShowFromEnum.COLLECTPHOTO) && myPoolImage != null) {
                //更新已有图片的识别信息
                myPoolImage.setOcrinfo(Myocrinfo);

                poolImageDao.updateImage(myPoolImage);


            } else {
                if (localpath != null) {
                    //从本地选择图片进入
                    int id = localpath.lastIndexOf("/");

                    String substring = localpath.substring(id + 1);

                    //判断是否为pdf、ofd、xml文件
                    if (firstfileName != null) {
                        // contains() matches anywhere in the name and is tested in the order pdf,
                        // ofd, xml. A name holding both "pdf" and "xml" is typed 110.
                        if (firstfileName.contains("pdf")) {
                            // Type codes follow the branch: pdf 110, ofd 120, xml 130, and 0 for
                            // anything else.
                            tempImage1.setPicType(110);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        } else if (firstfileName.contains("ofd")) {
                            tempImage1.setPicType(120);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        } else if (firstfileName.contains("xml")) {
                            tempImage1.setPicType(130);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        } else {
                            //不是三个种类中的
                            Bimp.rotaingImageView(270, ImageUtil.openImage(localpath));
                            tempImage1.setPicType(0);
                            // originalBitmap is kept on the app as the last bitmap for ordinary
                            // images only, not for pdf, ofd or xml.
                            app.setLastBmp(originalBitmap);
                            tempImage1.setThumPath(localpath);
                            tempImage1.setPicPath(mlocalpath);
                        }
                    } else {
                        Bimp.rotaingImageView(270, ImageUtil.openImage(localpath));
                        tempImage1.setPicType(0);
                        app.setLastBmp(originalBitmap);
                        tempImage1.setThumPath(localpath);
                        tempImage1.setPicPath(mlocalpath);
                    }
                    tempImage1.setPoolDir(currentPoolDir);
                    tempImage1.setName(ssfilename);
                    tempImage1.setDate(new Date());
                    tempImage1.setChecked(false);
                    tempImage1.setImgType(0);
                    //使用文件名作为标题
                    tempImage1.setImageTitle(ssfilename);
                    tempImage1.setUpload(true);
                    // The shoot time is the moment of saving, not a time read from the file. The
                    // DPI is always stored as "200".
                    String formattedDate = TimeUtil.getExifTime(new Date());
                    tempImage1.setImageShootTime(formattedDate);
                    tempImage1.setImageDpi("200");
                    // exifInfo must be set on this path. A null here throws, lands in the catch
                    // below, and shows the failure toast.
                    tempImage1.setImageLatitude(exifInfo.getImageLatitude());
                    tempImage1.setImageLongitude(exifInfo.getImageLongitude());
                    // A missing location is stored as a single space rather than null.
                    tempImage1.setImageLocation(exifInfo.getImageLocation() == null ? " " : exifInfo.getImageLocation());
                    tempImage1.setImageMachine(exifInfo.getImageMachine());
                    tempImage1.setOcrinfo(Myocrinfo);
                    //执行添加操作
                    poolImageDao.add(tempImage1);

                    poolImageDao.updateImage(tempImage1);
                    //添加入内存
                    app.getAddImageList().add(tempImage1);
                }
            }
            // This runs after either branch, even when localpath is null and nothing was written.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadDialog.dismiss();
                    Toast.makeText(OcrShowActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent("rotateFinish"));
                    backClick();

                }
            });


        } catch (Exception e) {
            // Any exception from either branch ends here, and the page still closes through
            // backClick.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OcrShowActivity.this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    backClick();
                }
            });
        }


    }

    // FileId已知，取得截取的图像后的FileId，再得到识别信息。


    private void editImage(String fileid, String file_name) {
        //编辑图像
        Map<String, Object> map = new HashMap<>();
        //必须字段 fileId
        map.put("fileId", fileid);
        // This is step one of a chain. imageDeal returns a new fileId, which OCRImage then sends
        // for recognition, and that returns the id passed to getOCRinfo.
        String json = JSONObject.toJSONString(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/fileUpload/imageDeal")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();
        // Each call builds its own client. 60 * 1000 ms gives a 60-second limit for both
        // connecting and reading.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        final Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every view or Toast change goes
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                        //请求失败
                        Toast.makeText(OcrShowActivity.this, "获取图像失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be called only once per response.
                String string = response.body().string();
                LogUtil.d("URL_ZENRERIX", "获取图像处理："+string);
                JSONObject jsonObject = JSONObject.parseObject(string);
                // Success is judged by the "code" field in the JSON, compared as the string "200".
                // The HTTP status is not checked.
                if (jsonObject.getString("code").equals("200")) {
                    String data = jsonObject.getString("data");
                    JSONObject jsonObject1 = JSONObject.parseObject(data);
                    // This response names the id "fileId", while the OCR response below names it
                    // "file_id".
                    String file_id = jsonObject1.getString("fileId");
                    // This runs on the callback thread. It only queues the next request and does
                    // not touch views.
                    OCRImage(file_id, file_name);
                } else {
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

    /**
     * This sends the processed fileId for OCR and formatting. When the response carries data, it
     * passes the returned id on to getOCRinfo.
     */
    private void OCRImage(String file_id, String file_name) {
        Map<String, Object> map = new HashMap<>();
        //必须字段 fileId
        map.put("fileId", file_id);
        map.put("sid", "");
        String json = JSONObject.toJSONString(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        Request request = new Request.Builder()
                .url(MyConstant.MYIP + "/tims-public-cloud/fileUpload/ocrAndFormatDeal")
                .addHeader("Authorization", SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN))
                .addHeader("Tenant-Id", SharedPreferencesUtils.getStringDate(MyConstant.tenantID))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null))
                .build();

        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OcrShowActivity.this, "OCR识别失败,请检查网络：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // On network failure the info area is shown, the OCR list is hidden, and
                        // the loading dialog is closed.
                        rl_showinfo.setVisibility(View.VISIBLE);
                        ll_ocrshow.setVisibility(View.GONE);
                        loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject.getString("code").equals("200")) {
                    if (jsonObject.containsKey("data")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = JSONObject.parseObject(data);
                        // The id is read from "file_id", unlike the "fileId" key used by
                        // imageDeal.
                        String ocr_id = jsonObject1.getString("file_id");
                        getOCRinfo(ocr_id, file_name);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                } else {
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
}
