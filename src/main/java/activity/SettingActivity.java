/*
 * Screen for editing a scanner's DPI, color mode, duplex and blank-page settings, all held in one
 * ScannerConfiguration that every control listener writes into. When launched with the choose
 * flag, it fills the controls from a JSON config passed in the intent, and on confirmation posts
 * the edited config over EventBus without contacting the scanner. Otherwise it shows a wait dialog
 * and fetches the current config from the host through ScannerUtils. On confirmation it sends the
 * config back, posting it on EventBus only when a list position came in. The value 10000000 marks
 * that no position was passed.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bean.Configuration;
import bean.MessageEvent;
import bean.ScannerConfiguration;

import com.example.scannersdk.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import utils.ScannerUtils;

import view.PELTAVANDialog;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Host and session id from the intent, passed unchanged to every ScannerUtils call.
     */
    private String mHost;
    private String mSessionId;
    private TextView mTv_Title;
    private TextView mTv_Back;

    private RadioGroup mRg_Dpi;
    private RadioGroup mRg_SaoMiao;
    private RadioGroup mRg_SeCai;
    private CheckBox mRb_KongBai;
    private CheckBox mRb_ZhengFan;
    private TextView mTV_UpLoad;
    /**
     * Working copy edited by the listeners and serialized on submit; it is replaced wholesale when
     * a JSON config is parsed in onCreate or after a fetch.
     */
    private ScannerConfiguration mConfig;
    private Gson mGson;

    /**
     * One dialog serves both the wait step and the confirm step; it is created in initData only on
     * the fetch path, otherwise on the first submit click.
     */
    private PELTAVANDialog mDialog;
    private boolean mIsChoose;
    /**
     * Caller's list index or 10000000 when absent; it is copied into the default config here and
     * into a fetched config after parsing.
     */
    private int mSCPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        // A default config with an empty Configuration exists before any parsing, so listeners
        // always have an object to write into.
        mConfig = new ScannerConfiguration();
        mConfig.Configuration = new Configuration();
        Intent intent = getIntent();
        mHost = intent.getStringExtra("host");
        mSessionId = intent.getStringExtra("SessionId");
        mIsChoose = intent.getBooleanExtra("choose",false);
        mSCPosition = intent.getIntExtra("pos",10000000);
        mConfig.Configuration.position = mSCPosition;
        mGson = new Gson();
        if (mIsChoose){
            mConfig.Configuration.position = intent.getIntExtra("pos",10000000);
            String s = intent.getStringExtra("config");
            // An absent or empty config extra keeps the default object; a parsed one replaces it,
            // and the parsed object's own position field then applies instead of the one set
            // above.
            if (s!=null && s.length()!=0){
                mConfig = mGson.fromJson(s,ScannerConfiguration.class);
            }
        }
        // initView must run first so listeners are attached; initConfigView then checks controls,
        // which fires those listeners and writes the same values back into mConfig.
        initView();
        initData();
    }

    private void initView() {
        mRg_Dpi = findViewById(R.id.rg_dpi);
        mRg_SeCai = findViewById(R.id.rg_secai);
        mRb_KongBai = findViewById(R.id.rb_kongbai);
        mRb_ZhengFan = findViewById(R.id.rb_zhengfan);
        mTV_UpLoad = findViewById(R.id.tv_right);
        mTv_Title = findViewById(R.id.tv_title);
        mTv_Title.setText("设置");
        mTv_Back = findViewById(R.id.tv_left);
        mTv_Back.setOnClickListener(this);
        mTV_UpLoad.setOnClickListener(this);
        mTV_UpLoad.setVisibility(View.VISIBLE);
        mTV_UpLoad.setText("提交");

        mRb_ZhengFan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means both sides are scanned, for example Duplex; unchecked stores
                // Simplex.
                if (isChecked){
                    mConfig.Configuration.ScanSide = "Duplex";
                }else {
                    mConfig.Configuration.ScanSide = "Simplex";
                }
            }
        });

        mRb_KongBai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mConfig.Configuration.SkipBlankPages = 1;
                }else {
                    mConfig.Configuration.SkipBlankPages = 0;
                }
            }
        });

        mRg_Dpi.setOnCheckedChangeListener(this);
        mRg_SeCai.setOnCheckedChangeListener(this);
    }

    /**
     * In choose mode the controls are filled at once; on the fetch path they stay unchecked until
     * the fetch succeeds.
     */
    private void initData(){
        if (mIsChoose){
            initConfigView();
        }else{
            mDialog = new PELTAVANDialog(this,R.style.dialog_untran);
            mDialog.setDialogType(PELTAVANDialog.DIALOG_WAIT);
            mDialog.setTitle("获取扫描仪配置");
            mDialog.show();
            getScannerConfig();
        }
    }

    /**
     * Only the three known color modes and DPIs 200 and 300 select a button; any other value
     * leaves that group unchanged, for example DPI 600 checks nothing. ColorMode and ScanSide have
     * equals called on them, so both must be non-null here.
     */
    private void initConfigView() {
        if (mConfig!=null){
            if (mConfig.Configuration.ColorMode.equals("Color")){
                mRg_SeCai.check(R.id.rb_caise);
            }else if (mConfig.Configuration.ColorMode.equals("Gray")){
                mRg_SeCai.check(R.id.rb_huidu);
            }else if (mConfig.Configuration.ColorMode.equals("Bw")){
                mRg_SeCai.check(R.id.rb_heibai);
            }
            if (mConfig.Configuration.DPI == 200){
                mRg_Dpi.check(R.id.rb_200);
            }else if (mConfig.Configuration.DPI == 300){
                mRg_Dpi.check(R.id.rb_300);
            }
            if (mConfig.Configuration.ScanSide.equals("Duplex")){
                mRb_ZhengFan.setChecked(true);
            }else{
                mRb_ZhengFan.setChecked(false);
            }
            if (mConfig.Configuration.SkipBlankPages == 1){
                mRb_KongBai.setChecked(true);
            }else{
                mRb_KongBai.setChecked(false);
            }
        }
    }

    /**
     * Both callbacks close the wait dialog. On success the fetched JSON replaces mConfig and the
     * position from the intent is set on it before the controls are filled.
     */
    private void getScannerConfig() {
        ScannerUtils.getConfiguration(this, mHost, mSessionId, new ScannerUtils.onHttpListener() {
            @Override
            public void setOnFailListener(String ss) {
                if (mDialog.isShowing()) mDialog.dismiss();
                Toast.makeText(SettingActivity.this,"获取状态失败，请检查是否连接到扫描仪",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void setOnSuccessListener(String s) {
                if (mDialog.isShowing()) mDialog.dismiss();
                mConfig = mGson.fromJson(s,ScannerConfiguration.class);
                mConfig.Configuration.position = mSCPosition;
                initConfigView();
            }
        });
    }

    /**
     * Sends the whole edited config as JSON to the host. Success closes the screen after the
     * toast; failure only shows a toast and leaves the screen open.
     */
    private void setConfiguration() {
        String s = mGson.toJson(mConfig);
        ScannerUtils.setConfiguration(this, mHost, mSessionId,s, new ScannerUtils.onHttpListener() {
            @Override
            public void setOnFailListener(String ss) {
                if (mDialog.isShowing()) mDialog.dismiss();
                Toast.makeText(SettingActivity.this,"设置失败,请检查扫描仪连接状态",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void setOnSuccessListener(String s) {
                if (mDialog.isShowing()) mDialog.dismiss();
                // The post happens only when a real position came in; with the 10000000 default
                // nothing is sent.
                if (mSCPosition!=10000000){
                    // 设置成功后，发送配置消息
                    String json = mGson.toJson(mConfig);
                    EventBus.getDefault().post(new MessageEvent(json));
                }
                Toast.makeText(SettingActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Serves both radio groups; resource ids differ across the groups, so one chain of comparisons
     * handles them all.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_200){
            mConfig.Configuration.DPI = 200;
        }else if (checkedId == R.id.rb_300){
            mConfig.Configuration.DPI = 300;
        }else if (checkedId == R.id.rb_caise){
            mConfig.Configuration.ColorMode = "Color";
        }else if (checkedId == R.id.rb_huidu){
            mConfig.Configuration.ColorMode = "Gray";
        }else if (checkedId == R.id.rb_heibai){
            mConfig.Configuration.ColorMode = "Bw";
        }
    }

    @Override
    public void onClick(View v) {
        // Submitting always asks for confirmation first; the dialog left from the wait step is
        // switched to the two-button type.
        if(v.getId() == R.id.tv_right){
            // 提交
            if(mDialog == null){
                mDialog = new PELTAVANDialog(this,R.style.dialog_untran);
            }
            mDialog.setDialogType(PELTAVANDialog.DIALOG_TWOBTN);
            mDialog.setTitle("确定更改设置？");
            mDialog.show();
            mDialog.setOnCancleAndConfirmListener(new PELTAVANDialog.onClikeListener() {
                @Override
                public void setOnConfirmListener() {
                    // Choose mode returns the edit over EventBus and closes without any call to
                    // the scanner.
                    if (mIsChoose){
                        String json = mGson.toJson(mConfig);
                        EventBus.getDefault().post(new MessageEvent(json));
                        finish();
                    }else{
                        setConfiguration();
                    }
                }

                @Override
                public void setCanCleListener() {
                    mDialog.dismiss();
                }
            });
        }else if(v.getId() == R.id.tv_left){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it is not left attached to the finished activity's
        // window.
        if (mDialog!=null)mDialog.dismiss();
    }
}
