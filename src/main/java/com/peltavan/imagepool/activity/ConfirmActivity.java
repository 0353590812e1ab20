/*
 * Registers this device's serial number and IMEI with the configured web service, then polls the
 * service until the device is confirmed or turned down. onCreate checks connectivity, and then
 * checks on a background thread that the server URL answers before calling loginIdentify. A 0000
 * reply starts the runnable. The runnable runs queryIdentify on a new thread and then does one of
 * three things: it asks again 3 seconds later, it switches the skin and opens UpPicActivity, or it
 * hands the status code to the handler. isQuery and queryResult are shared between those worker
 * threads, the handler and onDestroy.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.JsonCode;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.NetUtils;
import com.peltavan.imagepool.utils.ParsesrUtil;
import com.peltavan.imagepool.utils.WebServiceUtil;
import com.peltavan.imgprocess1.R;

import java.io.File;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.listener.ILoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

public class ConfirmActivity extends SkinBaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private TextView tv_loading;
    private TextView tv_loading_result;

    private TextView tv_title;
    /**
     * Stays empty until loginIdentify parses a responsecode from the registration reply.
     */
    private String loginResult = ""; //返回的注册结果
    /**
     * Starts empty, so the equals checks in the runnable and the handler work before any reply
     * arrives. Only worker threads write it.
     */
    private String queryResult = ""; //返回的查询结果
    private Button btn_right;
    private ImageButton btn_left;
    private String seriNo;
    private String imei;
    private int count;
    private PeltavanModuleInit app;
    private JsonCode currentCode;
    private TextView tv_imei;
    private TextView tv_login;
    private TextView tv_scan;
    /**
     * True while polling. It is set after a 0000 registration and cleared on success, on a failed
     * first query and in onDestroy.
     */
    private boolean isQuery;
    private boolean queryBoolean;

    /**
     * Built on the main thread, so it runs there and turns worker-thread message codes into view
     * changes: 0 after registration throws, 3 with a final status code, 4 when the server cannot
     * be reached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String registerStr = "";
                    String result = (String) msg.obj;
                    // loginIdentify sends code 0 only from its catch block, with obj set to 注册失败,
                    // so this check picks the failure text in that case.
                    if (result.equals("0000")) {
                        registerStr = "认证中";
                    } else {
                        registerStr = "注册失败,请检查网络";
                    }
                    tv_loading.setText(registerStr);
                    // isQuery becomes true only after a 0000 registration, so nothing is scheduled
                    // after a failed one.
                    if (isQuery) {
                        handler.postDelayed(runnable, 1000);
                    }

                    break;
                case 1:
                    String result1 = (String) msg.obj;
                    tv_loading.setText(result1);
                    break;
                case 3:
                    // The runnable sends this message only for codes other than 5 and 3, and it
                    // does not reschedule afterwards, so what is shown here is final. Codes 1 to 4
                    // show the tap-to-rescan link and hide tv_confirm. Code 5 shows tv_confirm.
                    // Code 0 or any other code changes no visibility. tv_loading always gets info,
                    // which is empty unless a failure branch filled it.
                    TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
                    String info = "";
                    if (queryResult.equals("0") ) {

                    } else if (queryResult.equals("1") ) {//该认证码已失效，请重新生成
                        tv_loading_result.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                        info = "该认证码已失效，请重新生成认证码";
                    } else if (queryResult.equals("2")) {    //该认证码已被其他设备使用，请重新生成
                        tv_loading_result.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                        info = "该认证码已被其他设备使用，请重新生成";

                    } else if (queryResult.equals("3")) {
                        tv_loading_result.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                        info = "该认证码已被其他设备使用，请重新生成";
                    } else if (queryResult.equals("4")) { //认证失败。如需再次认证，请重新生成认证码

                        tv_loading_result.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                        info = "认证失败。如需再次认证请重新生成认证码";
                    } else if (queryResult.equals("5")) {   //未认证
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                    tv_loading.setText(info);
                    break;
                // Sent when the configured server URL cannot be reached or the first status query fails.
                case 4:
                    String info1 = "请确保在同一网段";
                    tv_loading.setText(info1);
                    // Shows the rescan link so the user can start again from the scanner.
                    tv_loading_result.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * One polling tick. Each tick starts its own thread for the network call, and the next tick is
     * posted only after this tick's query has returned.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    // Checked on the worker thread, so a tick that was posted before polling
                    // stopped does nothing.
                    if (isQuery) {
                        queryIdentify(seriNo, imei);
                        // If the first query threw, queryIdentify has stopped polling and shown
                        // the error, so no message 3 is sent. A later one keeps the last "5".
                        if (queryResult.equals("5")) {//未认证
                            // Code 5 means not yet confirmed, so the same serial number and IMEI
                            // are queried again 3 seconds later.
                            handler.postDelayed(runnable, 3000);
                        } else if (queryResult.equals("3")) {//成功
                            // The toast is shown on the UI thread. Each tick runs on a
                            // fresh thread, so prepare is called only once per thread.
                            Looper.prepare();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ConfirmActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                            //修改皮肤
                            changeSkin();
                            //记录注册时间
                            app.setIsLogin(true);
                            // Login state and time are stored on the shared module before
                            // UpPicActivity starts.
                            app.setLoginTimeMills(System.currentTimeMillis());
                            //跳转到主页
                            Intent mainActivity = new Intent(ConfirmActivity.this, UpPicActivity.class);
                            startActivity(mainActivity);
                            // Cleared before finish, so a tick that is already posted skips its
                            // query.
                            isQuery = false;
                            ConfirmActivity.this.finish();
                        } else if (isQuery) {
                            // While polling is still on, handler case 3 shows any other code. No
                            // tick is posted here, so polling ends.
                            Message message = Message.obtain();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                }
            }.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_confirm);
        // Views are set up first, because setListener attaches to them and the failure paths write
        // to tv_loading.
        initView();
        initData();
        setListener();
        try {
            if (NetUtils.isConnected(this)) {
                //判断ip是否可以连接
                String ipPort = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber();
                new Thread() {
                    @Override
                    public void run() {
                        // checkURL is a network call, so it runs on this thread. When it succeeds,
                        // registration continues on the same background thread.
                        if (NetUtils.checkURL(ipPort)) {
                            loginIdentify(seriNo, imei);
                        } else {
                            Message message = Message.obtain();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    }
                }.start();

            } else {
                // With no network, no thread is started and the rescan link is shown at once.
                tv_loading.setText("请连接网络");
                tv_loading_result.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception from the checks above, including reading the IP and port, ends up
            // here. The toast is shown and no registration is attempted.
            Toast.makeText(ConfirmActivity.this, "请在设置-应用-示例应用-打开获取手机信息的权限", Toast.LENGTH_SHORT).show();
        }

    }

    private void initData() {
        //初始化数据
        app = PeltavanModuleInit.getPeltavanModule();
        isQuery = false;

        //从module中获取设备的串号,序列号
        currentCode = app.getJsonCode();
        // imei is read from the device and seriNo from the stored code. Both go into every
        // request.
        imei = AppUtils.getImie(this);
        seriNo = currentCode.getSerialNumber();
    }

    private void setListener() {
        btn_left.setOnClickListener(this);
        tv_loading_result.setOnClickListener(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    private void initView() {
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_right = (Button )findViewById(R.id.btn_right);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("认证页面");
        btn_right.setVisibility(View.GONE);

    }

    private void changeSkin() {
        String peltavanSkinPath = PeltavanModuleInit.getInstance().getExternalFilesDir(null) + File.separator + "skin/tchztapp3.skin";
        app.getJsonCode().getCompanycode();
        // Company code 0 restores the default theme and 1 loads the skin package. Any other code
        // leaves the current skin as it is. The loader callbacks are empty, so the outcome of the
        // load is not reported.
        if ("0".equals(app.getJsonCode().getCompanycode())) {
            SkinManager.getInstance().restoreDefaultTheme();
        }else if ("1".equals(app.getJsonCode().getCompanycode())) {
            File file = new File(peltavanSkinPath);
            SkinManager.getInstance().loadSkin(file.getAbsolutePath(), new ILoaderListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFailed(String errMsg) {
                }
                @Override
                public void onProgress(int progress) {
                }
            });
        }


    }


    private void loginIdentify(String code, String imei) {
        // Request body with the serial number and IMEI placed as text inside busi_serial_no and
        // imei. queryIdentify sends the same body.
        String params = "<?xml version=\"1.0\" encoding=\"GBK\" ?>" +
                "<CMDATA><head></head><body><busi_serial_no>" + code + "</busi_serial_no><imei>" + imei + "</imei></body></CMDATA>";

        try {
            // mobileScan registers the pair. Only the responsecode element of the reply is used.
            String result = WebServiceUtil.accessWebService(app, "mobileScan", params);
            LogUtil.i(TAG, "注册身份的结果：" + result);
            loginResult = ParsesrUtil.parserXML(result, "responsecode");

            // On 0000, polling starts 3 seconds later. Any other code leaves the screen as it is
            // and schedules nothing.
            if (loginResult.equals("0000")) {
                //返回成功轮询查询接口直到返回成功为止
                isQuery = true;
                handler.postDelayed(runnable, 3000);
                // This method runs on a worker thread, so the text is set through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_loading.setText("认证中。。。。");
                    }
                });
            }

        } catch (Exception e) {
            // Network or parse errors go to handler case 0, whose text check then shows the
            // registration failure.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = "注册失败";
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick and queued messages so the handler does not touch the views of a
        // destroyed activity. Setting isQuery to false makes any tick that still starts skip its
        // query.
        handler.removeCallbacks(runnable);
        isQuery = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks queryScanStatus about the serial number and IMEI and stores the responsecode in
     * queryResult. The runnable reads it after this returns on the same worker thread.
     */
    protected void queryIdentify(String code, String imei) {
        LogUtil.i(TAG, "开启查询任务");
        // Counts the queries this activity has made.
        count++;
        String params = "<?xml version=\"1.0\" encoding=\"GBK\" ?>" +
                "<CMDATA><head></head><body><busi_serial_no>" + code + "</busi_serial_no><imei>" + imei + "</imei></body></CMDATA>";

        try {
            String result = WebServiceUtil.accessWebService(app, "queryScanStatus", params);
            queryResult = ParsesrUtil.parserXML(result, "responsecode");
            LogUtil.i(TAG, "查询结果：" + result);
        } catch (Exception e) {
            e.printStackTrace();
            // After an earlier "5" the next tick simply asks again.
            if (!queryResult.equals("5")) {
                isQuery = false;
                Message message = Message.obtain();
                message.what = 4;
                handler.sendMessage(message);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The rescan link opens the scanner tagged with FROMScanUp and closes this screen, so a
        // new code can be scanned.
        if (id == R.id.tv_loading_result) {
            Intent intent = new Intent(ConfirmActivity.this, CaptureActivity.class);
            intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMScanUp);
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_left) {
            finish();
        }
    }

}
