/*
 * Stitches the images named in the launching Intent into one picture through a native
 * image-processing call, shows the result with a watermark, and saves it as a new record. onCreate
 * binds views, then initIntent loads each source image on a worker thread, copies it into app
 * storage, records it in ImageDao and poolImages, and runs the first stitch. Each stitch writes
 * the shared bytes field, and a "showImage" event then makes doMessageEvent decode and display it
 * on the main thread. Saving writes bytes to a file and a database record, then posts a
 * "receiveAppSaveSplitTo" event carrying the new file's id, path and name before finishing.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.bean.JniOperInfo;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.peltavan.imagepool.utils.Bimp;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;
import com.gz.peltavan.gzbankimg.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imagepool.view.TagPopupWindow;
import com.gz.peltavan.gzbankimg.view.WaterMarkView;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.base.BaseModuleInit;
import com.zenrerix.library_base.utils.ConfigUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitImageActivity extends BaseActivity {
    public static String TAG = "SplitImageActivity";

    /**
     * Source images, filled once on the worker thread in initIntent. Each entry holds the path of
     * a local copy plus its width and height, which splitImage reads; its size also decides which
     * layouts the buttons allow.
     */
    private ArrayList<PoolImage> poolImages = new ArrayList<PoolImage>();
    private List<byte[]> imgByteList = new ArrayList<byte[]>();

    private String phonePath = ConfigUtils.PHONEPATH;
    private ImgProJni jni = new ImgProJni();
    /**
     * The latest stitched image as returned by processResult. It is written by every stitch and
     * read by doMessageEvent and savePic, so "showImage" must be posted only after it is assigned.
     */
    private byte[] bytes;
    /**
     * These three JSON strings are rebuilt by each splitImage call and used only for that native
     * call and its log line.
     */
    private String inputJson;
    private String optJson;
    private String optInfoJson;

    //拼图后的图片
    private Bitmap bitmap;

    public TextView tv_title, tv_save, tv_auto_split, tv_A5_split, tv_card_split;
    public ImageView iv_split_image, iv_auto_split, iv_A5_split, iv_card_split, iv_vertical_split, iv_horizontal_split;
    public LinearLayout ll_auto_split;

    private SharedPreferences sp;
    private TagPopupWindow popWin;
    private View popView;

    /**
     * The wait and tip dialogs are prepared in initIntent; saveDialog is built on the first save
     * tap and reused after that.
     */
    private CustomDialogBuilder mWaitDialog, saveDialog, tipDialog;
    public WaterMarkView waterMark;

    /**
     * userName and userCode come from the Intent and make up the watermark text; timer is replaced
     * with today's date on every redraw.
     */
    private String userName = "";
    private String userCode = "";
    private String timer = "";

    private int mAnimationTime;
    /**
     * Parity of this counter picks the fade on an auto-layout tap: even fades ll_auto_split in,
     * odd fades it out. The card and A5 layouts reset it to 0, so the next auto tap fades the row
     * in.
     */
    private int count;

    //数据库
    private ImageDao imageDao;
    public ImageButton btn_back;

    /**
     * Runs on the main thread for every posted MessageEvent, but acts only on "showImage", which
     * each stitch posts after setting bytes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent event) {//对应刷新的操作
        if (event.getMessage().equals("showImage")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With a sample size of 2, a 4000x3000 result decodes to 2000x1500, a quarter of the
            // pixels. The decoded bitmap replaces the one held in the bitmap field.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            //设置拼图后的新图片
            iv_split_image.setImageBitmap(bitmap);

            //水印相关；
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            Date curDate = new Date(System.currentTimeMillis());
            // The watermark reads name, code and the current date as yyyy/MM/dd, so the date shown
            // is the day of the redraw, not the one passed in the Intent.
            timer = formatter.format(curDate);
            waterMark.setText(userName + " " + userCode + " " + timer);
            waterMark.setDx(320);
            waterMark.setDy(320);
            waterMark.setVisibility(View.VISIBLE);
            // Closes whichever wait dialog the stitch that posted this event opened.
            mWaitDialog.dismiss();
            // With more than four images only the auto, vertical and horizontal layouts can run,
            // so the auto marker and its orientation row are shown with the vertical icon marked
            // active.
            if (poolImages.size()>4){
                iv_auto_split.setVisibility(View.VISIBLE);
                iv_A5_split.setVisibility(View.GONE);
                iv_card_split.setVisibility(View.GONE);
                ll_auto_split.setVisibility(View.VISIBLE);
                iv_vertical_split.setImageResource(R.mipmap.vertical_active);
                iv_horizontal_split.setImageResource(R.mipmap.horizontal_normal);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initIntent because the worker's UI callback touches the bound
        // views. initData must run before any save or fade, since those read sp and
        // mAnimationTime.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gz_split_image);
        initView();
        initIntent();
        initData();
        initListener();
    }

    /**
     * Opens the wait dialog, reads the Intent extras, then loads and stitches the images on a
     * pooled worker thread.
     */
    public void initIntent() {
        //数据库
        imageDao = new ImageDao(getApplicationContext());

        if (mWaitDialog == null) {
            mWaitDialog = CustomDialogBuilder.getInstance(this);
        }
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        mWaitDialog.setDialogTitle("正在拼图,请稍候...");
        // Cancelling this first wait closes the whole activity. The waits opened later by the
        // layout buttons only dismiss the dialog.
        mWaitDialog.setCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWaitDialog.dismiss();
                finish();
            }
        });
        mWaitDialog.show();
        if(tipDialog == null) {
            tipDialog = CustomDialogBuilder.getInstance(this);
        }
        Intent intent = getIntent();
        //接收参数
        String stringExtra = intent.getStringExtra("imageListBack");
        userName = intent.getStringExtra("userName");
        userCode = intent.getStringExtra("userCode");
        timer = intent.getStringExtra("timer");

        final JSONArray jsonArray = JSONArray.parseArray(stringExtra);
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                for (Object object : jsonArray) {
                    PoolImage poolImage = new PoolImage();
                    JSONObject json = (JSONObject) JSONObject.toJSON(object);
                    poolImage.setFile_id(json.getString("file_id"));
                    Bitmap bitmap;
                    String file_url = json.getString("file_url");
                    //本地路径的图片，反复读取直到成功
                    if (file_url.contains("127.0.0.1")) {
                        String s = file_url.substring(16);
                        for (bitmap = Bimp.getImageFromPath(s, 1);
                             bitmap == null; bitmap = Bimp.getImageFromPath(s, 1)) {
                        }
                    } else {
                        for (bitmap = Bimp.getHttpBitmap(file_url, getApplicationContext());
                             bitmap == null; bitmap = Bimp.getHttpBitmap(file_url, getApplicationContext())) {
                        }
                    }
                    // The size is stored because splitImage passes each image's width and height
                    // to the native call.
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    poolImage.setImageWidth(width);
                    poolImage.setImageHeight(height);

                    // Each copy is named by the current time in milliseconds inside the app files
                    // directory. It holds the bytes Bimp.Bitmap2Bytes encodes, not the original
                    // file.
                    String file_name = System.currentTimeMillis() + "";
                    File f = new File(getFilesDir() + "/" + file_name);
                    String file_url_save = f.getAbsolutePath();
                    byte[] bitmap2Bytes = Bimp.Bitmap2Bytes(bitmap);

                    FileUtils.saveByteArray(bitmap2Bytes, file_url_save);
                    // A location is captured for each source image at load time.
                    poolImage.setLocation(LocaltionUtils.getLastKnownLocation(SplitImageActivity.this, getApplicationContext()));
                    poolImage.setLatitude(LocaltionUtils.getLatitude());
                    poolImage.setLongitude(LocaltionUtils.getLongitude());
                    poolImage.setFile_url(file_url_save);
                    //添加进数据库
                    imageDao.add(poolImage);

                    poolImages.add(poolImage);
                }
                // More than four images start with split type "2", the same one the vertical
                // button uses. Four or fewer start with "101", the same one the card button uses.
                if (poolImages.size() > 4) {
                    bytes = splitImage(poolImages, "2", "0");
                } else
                    bytes = splitImage(poolImages, "101", "0");

                // The field bitmap is assigned here, since the loop's local bitmap is out of
                // scope; doMessageEvent decodes bytes again and replaces it.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // Layout markers may only be changed on the UI thread. The posted event then draws
                // the result and, for more than four images, shows the auto markers again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_auto_split.setVisibility(View.GONE);
                        iv_A5_split.setVisibility(View.GONE);
                        ll_auto_split.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MessageEvent("showImage"));
                    }
                });
            }
        });
    }

    public void initView() {
        //水印相关
        waterMark = (WaterMarkView) findViewById(R.id.waterMark);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // The save text view is bound to R.id.tv_complete, which is the id the save branch in
        // onClick tests.
        tv_save = (TextView) findViewById(R.id.tv_complete);

        tv_auto_split = (TextView) findViewById(R.id.tv_auto_split);
        tv_A5_split = (TextView) findViewById(R.id.tv_A5_split);
        tv_card_split = (TextView) findViewById(R.id.tv_card_split);

        iv_split_image = (ImageView) findViewById(R.id.iv_split_image);
        iv_auto_split = (ImageView) findViewById(R.id.iv_auto_split);
        iv_A5_split = (ImageView) findViewById(R.id.iv_A5_split);
        iv_card_split = (ImageView) findViewById(R.id.iv_card_split);

        ll_auto_split = (LinearLayout) findViewById(R.id.ll_auto_split);

        iv_vertical_split = (ImageView) findViewById(R.id.iv_vertical_split);
        iv_horizontal_split = (ImageView) findViewById(R.id.iv_horizontal_split);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        tv_title.setText("拼图");
        tv_save.setText("保存");
        tv_save.setVisibility(View.VISIBLE);
    }

    public void initData() {
        // These preferences supply busi_serial_no, file_folder and folderNum to savePic; a missing
        // key gives "".
        sp = getSharedPreferences("fileUploadParam", 0);
        // The system's medium animation duration is used by both crossfades.
        mAnimationTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public void initListener() {
        tv_save.setOnClickListener(this);
        tv_A5_split.setOnClickListener(this);
        tv_auto_split.setOnClickListener(this);
        tv_card_split.setOnClickListener(this);
        iv_horizontal_split.setOnClickListener(this);
        iv_vertical_split.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every stitching branch opens the wait dialog, calls splitImage on the UI thread, updates
        // the layout markers, and then posts "showImage" so the result is drawn.
        int id = view.getId();
        if (id == R.id.tv_card_split) {
            // The tip says card mode allows only four images or fewer, so with five or more
            // nothing is stitched.
            if(poolImages.size()>4){
                tipDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                tipDialog.setDialogTitle("提示");
                tipDialog.setDialogContent("卡片模式下仅支持4张及4张以下图片");
                tipDialog.setLeftBtnStr("确定");
                tipDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.show();
            }else {
                mWaitDialog.setDialogTitle("正在拼图,请稍候...");
                mWaitDialog.setCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWaitDialog.dismiss();
                    }
                });
                mWaitDialog.show();
                count = 0;
                ll_auto_split.setVisibility(View.GONE);
                bytes = splitImage(poolImages, "101", "0");
                iv_card_split.setVisibility(View.VISIBLE);
                iv_auto_split.setVisibility(View.GONE);
                iv_A5_split.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent("showImage"));
            }
        } else if (id == R.id.tv_A5_split) {
            // The tip says A5 mode allows only two images or fewer.
            if(poolImages.size()>2){
                tipDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                tipDialog.setDialogTitle("提示");
                tipDialog.setDialogContent("A5模式下仅支持2张及2张以下图片");
                tipDialog.setLeftBtnStr("确定");
                tipDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.show();
            }else {
                mWaitDialog.setDialogTitle("正在拼图,请稍候...");
                mWaitDialog.setCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWaitDialog.dismiss();
                    }
                });
                mWaitDialog.show();
                count = 0;
                ll_auto_split.setVisibility(View.GONE);
                bytes = splitImage(poolImages, "102", "0");
                iv_A5_split.setVisibility(View.VISIBLE);
                iv_auto_split.setVisibility(View.GONE);
                iv_card_split.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent("showImage"));
            }
        } else if (id == R.id.tv_auto_split) {
            // Re-stitches only while the auto marker is hidden, that is, while card or A5 is the
            // current layout. A tap while auto is already showing does nothing.
            if (iv_auto_split.getVisibility()==View.GONE){
                mWaitDialog.setDialogTitle("正在拼图,请稍候...");
                mWaitDialog.setCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWaitDialog.dismiss();
                    }
                });
                mWaitDialog.show();
                // Example: after a card stitch count is 0, so this tap fades the row in and sets
                // count to 1; the next qualifying tap fades it out.
                if(count%2 == 1){
                    crossfadeOutContentView();
                    count++;
                }else {
                    crossfadeInContentView();
                    count++;
                }
                iv_vertical_split.setImageResource(R.mipmap.vertical_active);
                iv_horizontal_split.setImageResource(R.mipmap.horizontal_normal);
                bytes = splitImage(poolImages, "2", "0");
                iv_auto_split.setVisibility(View.VISIBLE);
                iv_A5_split.setVisibility(View.GONE);
                iv_card_split.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent("showImage"));
            }
        } else if (id == R.id.iv_horizontal_split) {
            // Horizontal uses split type "1" and swaps the orientation icons. It leaves the layout
            // markers and count untouched.
            mWaitDialog.setDialogTitle("正在拼图,请稍候...");
            mWaitDialog.setCancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWaitDialog.dismiss();
                }
            });
            mWaitDialog.show();
            iv_vertical_split.setImageResource(R.mipmap.vertical_normal);
            iv_horizontal_split.setImageResource(R.mipmap.horizontal_active);
            bytes = splitImage(poolImages, "1", "0");
            EventBus.getDefault().post(new MessageEvent("showImage"));
        } else if (id == R.id.iv_vertical_split) {
            mWaitDialog.setDialogTitle("正在拼图,请稍候...");
            mWaitDialog.setCancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWaitDialog.dismiss();
                }
            });
            mWaitDialog.show();
            iv_vertical_split.setImageResource(R.mipmap.vertical_active);
            iv_horizontal_split.setImageResource(R.mipmap.horizontal_normal);
            bytes = splitImage(poolImages, "2", "0");
            EventBus.getDefault().post(new MessageEvent("showImage"));
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_complete) {
            // The file and its database record are written before the dialog appears, so they
            // exist whichever button is pressed.
            PoolImage poolImage = savePic();
            final Map<String, Object> map = new HashMap<>();
            map.put("file_id_split", poolImage.getFile_id());
            map.put("file_url_split", poolImage.getFile_url());
            map.put("file_name_split", poolImage.getFile_name());
            if(saveDialog == null){
                saveDialog = CustomDialogBuilder.getInstance(getApplicationContext());
                saveDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
                saveDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                saveDialog.setDialogTitle("提示");
                // The dialog asks whether to delete the source image files. "确定" posts
                // isRemoveSourceImage "1" and "取消" posts "0"; both then close the activity.
                saveDialog.setDialogContent("是否要删除影像源文件");
                saveDialog.setContentVisible(true);
                saveDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        saveDialog.dismiss();
                        map.put("isRemoveSourceImage", "1");
                        EventBus.getDefault().post(new MessageEvent("receiveAppSaveSplitTo", map));
                        finish();
                    }
                });
                saveDialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        saveDialog.dismiss();
                        map.put("isRemoveSourceImage", "0");
                        EventBus.getDefault().post(new MessageEvent("receiveAppSaveSplitTo", map));
                        finish();
                    }
                });
            }
            saveDialog.show();
        }
    }

    //保存至手机
    public PoolImage savePic() {
        // The file on disk is named by the current millisecond, while the record's file_id is a
        // fresh UUID; file_name repeats the millisecond with ".jpg" added.
        String fileId = System.currentTimeMillis() + "";
        File f = new File(getFilesDir() + "/" + fileId);
        String file_url_save = f.getAbsolutePath();
        FileUtils.saveByteArray(bytes, file_url_save);

        //根据路径保存到数据库
        PoolImage poolImage = new PoolImage();
        poolImage.setDelete(false);
        poolImage.setFile_id(UUid.getUuuid());
        poolImage.setBusi_serial_no(sp.getString("busi_serial_no", ""));
        poolImage.setFile_url(file_url_save);
        poolImage.setFile_folder(sp.getString("file_folder", ""));
        // The upload status and type are set as literal values, and the batch fields come from the
        // shared preferences.
        poolImage.setUploadStatus("-1");
        poolImage.setType("img");
        poolImage.setLocation(LocaltionUtils.getLastKnownLocation(this, getApplicationContext()));
        poolImage.setLatitude(LocaltionUtils.getLatitude());
        poolImage.setLongitude(LocaltionUtils.getLongitude());
        poolImage.setFolderNum(sp.getString("folderNum", ""));
        poolImage.setFile_name(fileId + ".jpg");
        imageDao.add(poolImage);
         return poolImage;
    }

    /**
     * Concatenates every source file into one buffer in list order, describes each part in
     * inputJson, and makes the native call with operation type 27. Example: files of 1000 and 1500
     * bytes give a 2500-byte buffer and beans with indices "0" and "1" and lengths "1000" and
     * "1500". The result's image part is returned.
     */
    public byte[] splitImage(ArrayList<PoolImage> poolImages, String splitType, String algorithmType) {
        List<JniInputBean> jniInputBeans = new ArrayList<>();
        byte[] bytes1 = null;

        //多张图片拼接
        for (int i = 0; i < poolImages.size(); i++) {
            PoolImage poolImage = poolImages.get(i);

            byte[] bytes = FileUtils.getByteArrayByPath(poolImage.getFile_url());

            JniInputBean jniInputBean = new JniInputBean();
            jniInputBean.setDataIndex("0");
            jniInputBean.setDataFormat("0");
            jniInputBean.setImageWidth(poolImage.getImageWidth() + "");
            jniInputBean.setImageHeight(poolImage.getImageHeight() + "");
            jniInputBean.setImageNChannels("0");
            jniInputBean.setDataDateLen(bytes.length + "");
            // Each source is also copied to the external files directory as i.jpg, so every call
            // overwrites the copies left by earlier calls at the same index.
            FileUtils.saveByteArray(bytes, BaseModuleInit.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/" + i + ".jpg");

            jniInputBean.setDataIndex(i + "");
            jniInputBeans.add(jniInputBean);
            bytes1 = addBytes(bytes1, bytes);
        }

        inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBeans);

        optJson = MyGetJsonUtils.getOperTypeJson(27);
        //操作参数构造
        JniOperInfo operInfo = new JniOperInfo(splitType, "200", algorithmType, "95", ConfigUtils.PHONEPATH);
        optInfoJson = MyGetJsonUtils.getOperTypeInfoJson(operInfo, MyGetJsonUtils.SPLITCARD);


        //开始调用拼图
        Log.e("TAGGG", "inData.length==" + bytes1.length + "\ninputJson==" + inputJson + "\noptJson==" + optJson + "\noptInfoJson==" + optInfoJson);

        byte[] bytes2 = jni.TC_PhotoIO_Oper(bytes1, inputJson, optJson, optInfoJson);

        return processResult(bytes2);
    }

    //处理返回结果
    public byte[] processResult(byte[] inData) {
        byte[] byteJsonInfo;
        //获取错误码
        byte[] byteError = MyProcessResultUtils.subBytes(inData, 0, 8);
        int intError = MyProcessResultUtils.toInt2(byteError);
        if (intError != 0) {
            return null;
        }
        //获取json数据
        byte[] byteJsonData = MyProcessResultUtils.subBytes(inData, 8, 16);
        int intjsonData = MyProcessResultUtils.toInt2(byteJsonData);
        LogUtil.i(TAG, "ocr intjsonData = " + intjsonData);

        byteJsonInfo = MyProcessResultUtils.subBytes(inData, 24, intjsonData);
        LogUtil.i(TAG, "ocr jsonInfo = " + byteJsonInfo);

        //转换成字符串显示
        try {
            String jsonInfoStr = new String(byteJsonInfo, "UTF-8");
            LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Example: a JSON length of 100 puts the image at offset 124, with length inData.length -
        // 124. The JSON itself is only logged.
        return MyProcessResultUtils.subBytes(inData, intjsonData + 24, inData.length - (intjsonData + 24));
    }

    /**
     * If either argument is null the other is returned as it is, without a copy. Otherwise a new
     * array holds data1 followed by data2; lengths 3 and 5 give 8 bytes, with data2 starting at
     * index 3.
     */
    public static byte[] addBytes(byte[] data1, byte[] data2) {
        if (data2 == null) {
            return data1;
        }
        if (data1 == null) {
            return data2;
        }
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    public void crossfadeInContentView() {
        // Set content to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        ll_auto_split.setAlpha(0f);
        // Showing the row before animating is required, because a view that is GONE would not
        // appear during the fade.
        ll_auto_split.setVisibility(View.VISIBLE);

        // Animate the content view to 100% opacity, and clear any animation
        // listener set on the view.
        ll_auto_split.animate()
                .alpha(1f)
                .setDuration(mAnimationTime)
                .setListener(null);
    }

    /**
     * The row is set to GONE only in the end callback, so it keeps its space and stays visible
     * while it fades.
     */
    public void crossfadeOutContentView() {

        // Animate the view to 0% opacity. After the animation ends,
        // set its visibility to GONE.
        ll_auto_split.animate()
                .alpha(0f)
                .setDuration(mAnimationTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ll_auto_split.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixels of the last decoded stitch held in the bitmap field.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


}
