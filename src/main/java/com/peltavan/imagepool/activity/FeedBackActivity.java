/*
 * Collects a feedback message, a mail address and a phone number, checks them, and sends them as
 * one mail from a background thread. onCreate applies the saved skin and builds the screen, and
 * onClick runs the checks in a fixed order before starting the send. The thread reports success or
 * failure back on the UI thread through the shared dialog builder, and a delayed runnable on
 * handler dismisses the dialog and closes the screen after one second. onDestroy clears that
 * handler, so a pending close does not run after the activity is gone.
 */
package com.peltavan.imagepool.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lazylibrary.util.PhoneUtil;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.EmaiUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.BufferedReader;
import java.io.OutputStream;

public class FeedBackActivity extends Activity implements View.OnClickListener {

    private EditText et_send;
    private EditText et_mail;
    private EditText et_phone;
    private ImageButton btn_left;
    private Button btn_right;
    private TextView titleView;
    private OutputStream ou = null;
    private BufferedReader bff = null;
    String NAME_BASE64 = "dGltc2FwcA==\n\r\n";
    String PASS_BASE64 = "dGNoenQxMjMh\n\r\n";
    String FROME = "MAIL FROM: <sender@mail.example>\r\n";// 此处为发信邮箱地址，填写的时候要保证完整性
    String TO = "RCPT TO: <receiver@mail.example>\r\n";// 此处为收信邮箱地址，填写的时候要保证完整性
    private String str_sendEmail;
    private String str_receiveEmail;
    private CustomDialogBuilder builder;
    private LinearLayout ll_title;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The skin id comes from the "share_data" preferences and defaults to 1. setTheme has to
        // run before setContentView inflates the layout, or the red theme would not apply.
        int skinId = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (skinId == MyConstant.skin_shanghaijichang) {
            this.setTheme(R.style.BaseAppThemeRed);
        }
        // Requesting a window feature after content is set throws, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // One builder instance is reused for the progress, success and failure dialogs.
        builder = CustomDialogBuilder.getInstance(this);
    }

    private void setListener() {
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    private void initView() {
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        et_send = (EditText) findViewById(R.id.et_send);
        et_mail = (EditText) findViewById(R.id.et_mail);
        et_phone = (EditText) findViewById(R.id.et_phone);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("意见反馈");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("发送");

        // Same skin check as in onCreate; this one also recolors the title bar to match.
        int skinId = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (skinId == MyConstant.skin_shanghaijichang) {
            ll_title.setBackgroundColor(Color.parseColor("#eb5736"));
        }
    }

    /* 验证email */
    public static boolean isEmail(String email) {
        String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return email.matches(str);
        }
    }

    //手机号验证
    public static boolean isMobile(String mobile) {
        // Empty or null input is rejected before matching. matches() covers the whole string, so
        // it must be exactly 11 digits, starting with 1 followed by a digit from 3 to 9:
        // "13812345678" passes, "12812345678" does not.
        if (TextUtils.isEmpty(mobile))
            return false;
        else
            return mobile.matches("[1][3456789]\\d{9}");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {
            // Checks run in this order: feedback, mail present, mail valid, phone present, phone
            // valid. Each failure shows its message and returns with the send button still
            // enabled. The checks use trimmed text, while the mail body below uses the text as
            // typed.
            if (!et_send.getText().toString().trim().isEmpty() && et_send.getText().toString() != null) {
                if (et_mail.getText().toString().trim().isEmpty() || et_mail.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "邮箱未填写", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!et_mail.getText().toString().trim().isEmpty()) {
                    if (!isEmail(et_mail.getText().toString().trim())) {
                        Toast.makeText(getApplicationContext(), "请填写正确的邮箱", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (et_phone.getText().toString().trim().isEmpty() || et_phone.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "手机号未填写", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!et_phone.getText().toString().trim().isEmpty()) {
                    if (!isMobile(et_phone.getText().toString().trim())) {
                        Toast.makeText(getApplicationContext(), "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Disabled before the thread starts so that repeated taps cannot send twice; it is
                // never re-enabled, because both outcomes close the screen.
                btn_right.setEnabled(false);

                // The progress dialog stays up until the thread replaces it with a result dialog.
                builder.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                builder.setDialogTitle("发送中。。。");
                builder.show();


                // The mail call runs on its own thread so the UI stays responsive; any exception
                // from it selects the failure dialog.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The subject is "Android-" plus the device model; the body lists the OS
                        // release, model, mail, phone and feedback, one per line.
                        try {
                            //发送邮件//
                            EmaiUtils.sendMail("sender@mail.example", "receiver@mail.example", "smtp.mail.example",
                                    "receiver@mail.example", "YOUR_MAIL_PASSWORD"
                                    , "Android-" + PhoneUtil.getMobileModel(FeedBackActivity.this),
                                    "SYS_INFO ---" + Build.VERSION.RELEASE + "\nDEV_INFO ---" + PhoneUtil.getMobileModel(FeedBackActivity.this) + "\nMAILADDR  ---" + et_mail.getText().toString() + "\nTEL_INFO   ---" + et_phone.getText().toString() + "\nFEEDBACK   ---" + et_send.getText().toString() + "", "/mnt/sdcard/in0");

                            // Dialogs must be touched on the UI thread, so the result is posted
                            // back here, and the same builder switches to a no-button info dialog
                            // with the result title.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    builder.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
                                    builder.setDialogTitle("发送成功");
                                    builder.show();
                                    // After 1000 ms the dialog is dismissed and the screen closes;
                                    // if the screen is destroyed first, onDestroy drops this
                                    // runnable.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            builder.dismiss();
                                            finish();
                                        }
                                    }, 1000);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Same as the success path except for the title; the error itself is
                            // only logged.
                            Log.d(TAG, "run: " + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    builder.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
                                    builder.setDialogTitle("发送失败");
                                    builder.show();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            builder.dismiss();
                                            finish();
                                        }
                                    }, 1000);
                                }
                            });
                        }

                    }
                }.start();

            } else {
                // Empty or whitespace-only feedback sends nothing.
                Toast.makeText(getApplicationContext(), "请填写您的反馈内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted with
     * postDelayed run there. handleMessage adds nothing, and in this class the handler only serves
     * the delayed posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //destroy the mHandler
        handler.removeCallbacksAndMessages(null);
    }
}
