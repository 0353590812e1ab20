/*
 * Shows editable OCR text for a captured page and hands the edited text back to the caller. At
 * start a wait dialog appears, and a worker thread decodes the shared image bytes from ConfigUtils
 * and rotates them 90 degrees. The worker then either reuses the text already in the first
 * LinesBean, or sends the image over a TCP socket as a length-prefixed packet and parses the JSON
 * reply. Worker threads append text to the shared StringBuilder and post message 2122 (show text)
 * or 2123 (failure dialog) to ReUIHandler, which updates views on the UI thread. Saving writes the
 * edit into the first list entry and returns the list with RESULT_OK.
 */
package com.peltavan.imagepool.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.RegionsBean;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * A4通用OCR
 */
public class A4OcrActivity extends SkinBaseActivity implements View.OnClickListener {
    private EditText tv_msg;    //OCR结果显示
    private ImageButton btn_back;    //返回按钮
    private Button btn_save;    //保存按钮

    /**
     * Intent key for the incoming LinesBean list. saveData always uses index 0, and so does the
     * display path when isprocess is false, so the list needs at least one entry.
     */
    public static final String TAG_OCRLINESBEANLIST = "ocrshowactivity_ocrlinesbeanlist";   //显示原始的Ocr结果
    private List<LinesBean> ocrLinesBeanList;    //Ocr列表
    /**
     * Read from the "isprocess" extra, default false. When true, a new socket request is made even
     * if the first entry already has content.
     */
    private boolean IsProcess;                    //判断进来的时候是否需要跟进传入的bitmap进行识别

    private String TAG = getClass().getSimpleName();
    private byte[] processData;  //处理后传进来的图片数据
    private Bitmap tempBmp;                        //增强图处理需要的资源
    private Bitmap infoBmp;
    private CustomDialogBuilder mWaitDialog;
    /**
     * Passed to Bimp.zoomBitmap for non-card captures. initData raises it to 2 when
     * getAvailableMemory reports more than 380 MB.
     */
    private int vatRate = 1;                        //压缩比例，可用内存充足时为2
    /**
     * Collects the text to display. Worker threads append to it, and ReUIHandler reads it on
     * message 2122.
     */
    StringBuilder string = new StringBuilder();

    private String optJson;                        //获取操作类型
    private String inputJson;                    //获取输入数据
    private String optInfoJson0;                //获取type1选项
    private PoolDirDao mPoolDirDao;
    private List<PoolDir> mDirList;
    private PoolImage mPoolImg;
    private List<RegionsBean> list;
    /**
     * One dialog instance is reused for the re-capture, failure, save-prompt and saved-notice
     * dialogs. Each use sets its type, title and buttons again before show().
     */
    private CustomDialogBuilder loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin choice is checked before setContentView so that the red theme applies to the
        // layout being inflated.
        if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_a4ocr);
        // initVar must run before initData, because the worker thread started there reads
        // ocrLinesBeanList and IsProcess.
        initVar();
        initView();
        initData();
        setListener();
    }

    private void initVar() {
        ocrLinesBeanList = (List<LinesBean>) getIntent().getSerializableExtra(TAG_OCRLINESBEANLIST);
        IsProcess = getIntent().getBooleanExtra("isprocess", false);
    }

    private void initView() {
        tv_msg = (EditText) findViewById(R.id.tv_msg);
        btn_back = (ImageButton) findViewById(R.id.btn_left);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText("保存");
        loadDialog = CustomDialogBuilder.getInstance(this);
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Any focus on the text field counts as a change, even without typing. After
                    // that, the back button asks whether to save.
                    isChanged = true;
                }
            }
        });
    }

    private void initData() {
        mPoolImg = new PoolImage();
        initWaitdialog();
        // Worked example: availMem of 419,430,400 bytes gives 400 MB, which is above 380, so
        // non-card images are zoomed with 2 instead of 1.
        if (getAvailableMemory() > 380) {
            vatRate = 2;
        }
        // Decoding, rotating and network work run off the UI thread. Only the re-capture dialog is
        // posted back with runOnUiThread.
        new Thread() {
            public void run() {
                super.run();
                processData = ConfigUtils.processdate;//直接获取要处理的图片数据
                infoBmp = BitmapFactory.decodeByteArray(processData, 0, processData.length);
                infoBmp = makeBmpRightRotate(infoBmp);
                // A null bitmap after decoding and rotating stops OCR. The user is offered only a
                // button that closes the Activity.
                if (infoBmp == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
                            loadDialog.setDialogTitle("请重新采集");
                            loadDialog.setDialogContent("点击按钮，返回上一个界面");
                            loadDialog.setLeftButton("重新采集", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    loadDialog.dismiss();
                                }
                            });
                            loadDialog.show();
                        }
                    });
                } else {
                    // Card-model captures are always zoomed by 2, others by vatRate. In both
                    // branches processData is re-encoded from the rotated infoBmp, so the upright
                    // full image is what gets sent.
                    if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
                        tempBmp = Bimp.zoomBitmap(infoBmp, 2);
                        processData = Bimp.Bitmap2Bytes(infoBmp);
                    } else {
                        tempBmp = Bimp.zoomBitmap(infoBmp, vatRate);
                        processData = Bimp.Bitmap2Bytes(infoBmp);
                    }
                    getSocketMsg();
                }
            }
        }.start();
        // This runs on the UI thread while the worker runs. When the DAO returns null or an empty
        // list, a default directory with id 0 is stored, so at least one photo directory exists.
        mPoolDirDao = new PoolDirDao(this);
        mDirList = mPoolDirDao.getListUser();
        if (mDirList == null) {
            mDirList = new ArrayList<PoolDir>();
        }
        if (mDirList == null || mDirList.size() == 0) {
            PoolDir mPoolDir = new PoolDir();
            mPoolDir.setId(0);
            mPoolDir.setName("照片流");
            mPoolDir.setPoolImages(new ArrayList<PoolImage>());
            mDirList.add(mPoolDir);
            mPoolDirDao.add(mPoolDir);
        }
    }

    private void getSocketMsg() {
        // When isprocess is false the list must be non-null and non-empty. When it is true, the &&
        // short-circuits and the list is not read here.
        if (!IsProcess && ocrLinesBeanList.get(0).getContent() != null) {
            initEditResult();
        } else {
            // 重新请求OCR信息
            getOCRDataFromSocket();
        }
    }

    private void initEditResult() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the first entry's content is shown. It is posted as 2122 like a socket
                // result, so the same handler path dismisses the wait dialog.
                string.append(ocrLinesBeanList.get(0).getContent());
                ReUIHandler.sendEmptyMessage(2122);
            }
        }).start();
    }

    /**
     * Rotates by 90 degrees through Bimp and returns whatever bitmap Bimp gives back.
     */
    public static Bitmap makeBmpRightRotate(Bitmap bitmap) {
        bitmap = Bimp.adjustPhotoRotation(bitmap, 90);  //旋转90度
        return bitmap;
    }

    /**
     * 1.socket数据获取
     * 2.处理获得的识别信息
     */

    private void getOCRDataFromSocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = "";
                Socket socket = null;
                try {
                    // 设置输入数据包的格式
                    JniInputBean jniInputBean = new JniInputBean();
                    // Stores the image byte count, as a string, in the input JSON.
                    jniInputBean.setDataIndex("0");
                    jniInputBean.setDataFormat("0");
                    jniInputBean.setDataDateLen(processData.length + "");
                    inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
                    // The same type code 18 is passed to both getOperTypeJson and
                    // getOperTypeInfoJson below.
                    optJson = MyGetJsonUtils.getOperTypeJson(18);
                    JniOperInfo jniOperInfo0 = new JniOperInfo();
                    jniOperInfo0.modFloder = "zenrerix_general_ocr";//接口所在 mod 的目录名
                    jniOperInfo0.setAppVersion(AppUtils.getVersionName(PeltavanModuleInit.getInstance()));//当前 APP 的版本号
                    jniOperInfo0.setAppOperation("AND");
                    jniOperInfo0.setOcrType("6");
                    jniOperInfo0.setOcrDpi("200");
                    String path = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/config/mod";
                    jniOperInfo0.setConfig_path(path);
                    optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo0, 18);

                    // Each length field is the number left-padded with zeros and cut to its last 8
                    // characters. For example, 123456 becomes "00000000123456" and then
                    // "00123456". A value with more than 8 digits keeps only its last 8.
                    String strPicLength = "00000000" + processData.length;
                    strPicLength = strPicLength.substring(strPicLength
                            .length() - 8);

                    String strInputJson = "00000000" + inputJson.length();
                    strInputJson = strInputJson.substring(strInputJson
                            .length() - 8);

                    String strOptJson = "00000000" + optJson.length();
                    strOptJson = strOptJson.substring(strOptJson.length() - 8);

                    String strOptInfoJson = "00000000" + optInfoJson0.length();
                    strOptInfoJson = strOptInfoJson.substring(strOptInfoJson.length() - 8);

                    String format = "0000000089";

                    String strrel = format.substring(format.length() - 8);

                    // Fixed XML header, sent right after the 8-character field taken from format.
                    String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><input><task>369</task><company>0</company></input>";

                    String permissionsString = "00000000" + ((long) (strrel.length() + head.length() + strPicLength.length() + processData.length + strInputJson.length() + inputJson.length() + strOptJson.length() + optJson.length() + strOptInfoJson.length() + optInfoJson0.length()));
                    String outString = permissionsString.substring(permissionsString.length() - 8);

                    byte[] head_byte = strrel.getBytes("UTF-8");
                    byte[] head_rel = head.getBytes("UTF-8");
                    byte[] picsize_byte = strPicLength.getBytes("UTF-8");
                    byte[] Inputjson_byte = strInputJson.getBytes("UTF-8");
                    byte[] Inputjson_rel = inputJson.getBytes("UTF-8");
                    byte[] Optjson_byte = strOptJson.getBytes("UTF-8");
                    byte[] Optjson_rel = optJson.getBytes("UTF-8");
                    byte[] Optinfojson_byte = strOptInfoJson.getBytes("UTF-8");
                    byte[] Optinfojson_rel = optInfoJson0.getBytes("UTF-8");

                    // 报文总长度，补零到8位
                    String totalLength = "00000000" + (head_byte.length + head_rel.length + picsize_byte.length + processData.length + Inputjson_byte.length + Inputjson_rel.length + Optjson_byte.length + Optjson_rel.length + Optinfojson_byte.length + Optinfojson_rel.length);
                    // The total counts every part that follows it, using UTF-8 byte lengths, and
                    // does not count its own 8 bytes.
                    byte[] recvDataLength_byte = totalLength.substring(totalLength.length() - 8).getBytes("UTF-8");

                    // Parts are appended in this order: total length, the 8-character field, XML
                    // header, image size, image bytes, and then the input, operation and
                    // operation-info JSON, each preceded by its 8-digit length.
                    byte[] byte0 = HuoChePiaoOcrActivity.addBytes(recvDataLength_byte, head_byte);
                    byte[] byte1 = HuoChePiaoOcrActivity.addBytes(byte0, head_rel);
                    byte[] byte2 = HuoChePiaoOcrActivity.addBytes(byte1, picsize_byte);
                    byte[] byte3 = HuoChePiaoOcrActivity.addBytes(byte2, processData);
                    byte[] byte4 = HuoChePiaoOcrActivity.addBytes(byte3, Inputjson_byte);
                    byte[] byte5 = HuoChePiaoOcrActivity.addBytes(byte4, Inputjson_rel);
                    byte[] byte6 = HuoChePiaoOcrActivity.addBytes(byte5, Optjson_byte);
                    byte[] byte7 = HuoChePiaoOcrActivity.addBytes(byte6, Optjson_rel);
                    byte[] byte8 = HuoChePiaoOcrActivity.addBytes(byte7, Optinfojson_byte);
                    byte[] byte9 = HuoChePiaoOcrActivity.addBytes(byte8, Optinfojson_rel);

                    //socket链接服务器的端口和IP地址
                    socket = new Socket();
                    InetSocketAddress socketAddress = new InetSocketAddress("ocr-server.example", 59999);
                    // Each read waits at most 15 seconds and connecting waits at most 20 seconds.
                    // A timeout raises an IOException, which leads to message 2123.
                    socket.setSoTimeout(15000);
                    socket.connect(socketAddress, 20000);
                    DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());
                    outputStream.write(byte9, 0, byte9.length);
                    outputStream.flush();

                    BufferedReader recv = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    String istr;
                    // Reads until the server closes the connection. readLine drops line breaks, so
                    // the lines are joined with nothing between them.
                    while ((istr = recv.readLine()) != null) {
                        msg += istr;
                    }
                    recv.close();
                    outputStream.close();
                    socket.close();
                    Log.d(TAG, "msg_ocrshow" + msg);
                    // A reply of 16 characters or fewer cannot hold the length field in characters
                    // 8 to 16, so it is treated as a failure.
                    if (msg != null && msg.length() > 16) {
                        //解析返回的识别数据
                        initDataForSocket(msg);
                    } else {
                        ReUIHandler.sendEmptyMessage(2123);
                    }
                } catch (IOException e) {
                    // On the error path the socket is still closed, which also closes any streams
                    // it opened, and then the failure dialog is requested.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    ReUIHandler.sendEmptyMessage(2123);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A4OCR接口接收Socket并转化数据成对象的方法
     */
    private void initDataForSocket(String msg) {
        //截取报文长度
        String length = msg.substring(8, 16);
        try {
            //截取jsonMsg
            int jsonAddress = Integer.parseInt(length) + 28;
            String jsonMsg = msg.substring(jsonAddress);

            //json数据转JniRstBeanList
            JniRstBeanList jniRstBeanList = new Gson().fromJson(jsonMsg, JniRstBeanList.class);


            if (jniRstBeanList != null) {
                // Only the regions of the first data entry are used.
                list = jniRstBeanList.getDataList().get(0).getRegions();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each region adds only the content of its first line, followed by \r\n. A
                        // region without lines throws, so the catch posts 2123 instead of 2122.
                        for (int i = 0; i < list.size(); i++) {
                            string.append(list.get(i).getLines().get(0).getContent());
                            string.append("\r\n");
                        }
                        ReUIHandler.sendEmptyMessage(2122);
                    } catch (Exception e) {
                        ReUIHandler.sendEmptyMessage(2123);
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            ReUIHandler.sendEmptyMessage(2123);
            e.printStackTrace();
        }
    }

    private void initWaitdialog() {
        // The wait dialog is created once and reused. The refresh button in the failure dialog
        // shows it again before retrying.
        if (mWaitDialog == null) {
            mWaitDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
        }
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        mWaitDialog.setDialogTitle("正在识别,请稍候...");
        mWaitDialog.show();
    }

    /**
     * 消息处理的handler
     */
    private Handler ReUIHandler = new Handler() {
        @Override
        public void handleMessage(Message ms) {
            // ReUIHandler is created while the Activity is constructed on the UI thread, so these
            // messages are handled there even when posted from worker threads.
            int msg = ms.what;
            // 2122 hides the wait dialog and puts the collected text into the edit field.
            if (msg == 2122) {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                tv_msg.setText(string);
                Log.d(TAG, "handleMessage: " + string);
            } else if (msg == 2123) {
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                loadDialog.setDialogTitle("数据获取失败");
                loadDialog.setDialogContent("请点击刷新重新获取数据");
                loadDialog.setLeftButton("刷新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.dismiss();
                        mWaitDialog.show();
                        getOCRDataFromSocket();
                    }
                });
                loadDialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                loadDialog.show();
            }
        }
    };

    // btn_back和btn_save的点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            // Back asks only when the field has gained focus since the last save, otherwise it
            // closes at once. In the prompt, the left button closes without saving and the right
            // button saves.
            if (isChanged) {
                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                loadDialog.setDialogTitle("是否保存？");
                loadDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDialog.dismiss();
                        finish();
                    }
                });
                loadDialog.setRightButton("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                });
                loadDialog.show();
            } else {
                finish();
            }
        } else if (id == R.id.btn_save) {
            saveData();
        }
    }

    /**
     * 获取可用的内存大小
     *
     * @return 可用内存，单位MB
     */
    public long getAvailableMemory() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long leftMemory = mi.availMem;
        String leftMemSize = Formatter.formatFileSize(getBaseContext(), leftMemory);
        // Integer division truncates to whole MB. The formatted string and maxMemory are only
        // logged and do not affect the returned value.
        long leftMemSizeMb = leftMemory / 1024 / 1024;
        LogUtil.i(TAG, "leftMemSize" + leftMemSize + "  " + leftMemSizeMb);

        long maxMeory = Runtime.getRuntime().maxMemory();
        long maxMeorySizeMb = maxMeory / 1024 / 1024;
        LogUtil.i(TAG, "maxMeory" + maxMeorySizeMb);
        return leftMemSizeMb;
    }

    private boolean isChanged = false;


    /**
     * Reached from the save button or from the save prompt. The Activity finishes only when the
     * notice dialog's button is pressed.
     */
    public void saveData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread before the confirmation dialog appears. The edited
                // text replaces the first entry's content, and the whole list
                // is returned under ocrshowactivity_ocrrst.
                ocrLinesBeanList.get(0).setContent(tv_msg.getText().toString());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ocrshowactivity_ocrrst", (Serializable) ocrLinesBeanList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
        });
        showDialog();
    }

    public void showDialog() {
        // Clearing isChanged means a later back press closes without asking, unless the field
        // gains focus again.
        isChanged = false;
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
        loadDialog.setDialogTitle("温馨提示");
        loadDialog.setDialogContent("OCR信息已保存");
        loadDialog.setDialogContentSize(15);
        loadDialog.setLeftButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                finish();
            }
        });
        loadDialog.show();
    }
}
