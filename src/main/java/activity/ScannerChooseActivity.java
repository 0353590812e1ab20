/*
 * Lists scanners found by network service discovery, plus the scanner used last, and lets the user
 * open a scanning session on one of them. The flow starts in onCreate and runs through
 * checkPermission to initView and initData, either at once or after the permission reply. Each
 * resolved service becomes a row in mData and gets an HTTP status query, and handler message 1
 * then refreshes the list and starts the 30-second re-poll once. A tap records mPosition and
 * mLast, then runs sessionCreate and setConfiguration before PicShowActivity starts; EventBus
 * events bring configurations back, keyed by row index or by the 100000 marker for the last
 * scanner.
 */
package activity;

import adapter.ScannerChooseAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bean.Configuration;
import bean.MessageEvent;
import bean.ScannerConfiguration;
import bean.ScannerServiceInfo;
import bean.ScannerStatus;
import bean.SessionIdClass;

import com.example.scannersdk.R;
import com.google.gson.Gson;
import com.zenrerix.library_base.utils.PermissionsInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.MyHttpUtils;
import utils.NetworkServiceDiscoveryHelper;
import utils.NetworkServiceDiscoveryListener;
import utils.ScannerUtils;
import utils.SpUtils;

import view.PELTAVANDialog;

public class ScannerChooseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Discovered scanner rows, one per host address because haseRepeat filters duplicates. A row's
     * index is its position in clicks, status checks and Configuration.position. The list is null
     * until initData runs.
     */
    private List<ScannerServiceInfo> mData;
    private ListView mLv_Scanner;
    private ScannerChooseAdapter mAdapter;
    private ImageView mImg_Last_SheZhi;
    private MyNetworkServiceDiscoveryListener mMyNetworkServiceDiscoveryListener;
    private NetworkServiceDiscoveryHelper mNetworkServiceDiscoveryHelper;
    private Gson mGson;
    private LinearLayout mLL_Last;
    private TextView mTv_LastZhuangTai;
    private TextView mTv_LastName;
    /**
     * Host, session id and name of the last scanner, reread from SpUtils on every getLastScanner
     * call.
     */
    private String mLastHost;
    private String mLastSessionId;
    private String mLastScannerName;
    private Timer mTimer;
    private ImageButton mTv_Back;
    /**
     * Configuration for the last scanner. It is set by an EventBus event with position 100000, or
     * created empty by the first session on that scanner.
     */
    private ScannerConfiguration mLast_Config;
    /**
     * Guards timer1 so the periodic refresh is scheduled only once, on the first list refresh
     * message.
     */
    private boolean timer;
    /**
     * Host of the last list row tapped. onDestroy deletes the session there when it is non-null; a
     * tap on the last-scanner row does not set it.
     */
    private String mHost;
    /**
     * Index of the tapped row, or 100000 for the last scanner. Session callbacks read it and pass
     * it on as the "pos" extra.
     */
    private int mPosition;
    /**
     * True when the pending session request came from the last-scanner row, so the callbacks use
     * mLast_Config instead of a row.
     */
    private boolean mLast;
    /**
     * Set by handler messages 3 and 4. A tap on the last-scanner row is refused while this is
     * false.
     */
    private boolean mLastCanBeUse;
    /**
     * Wait dialog, created lazily in sessionCreate and reused for later sessions.
     */
    private PELTAVANDialog mDialog;
    /**
     * Session id passed to the last PicShowActivity started, and sent with the DELETE request in
     * onDestroy.
     */
    private String mSessionId;
    private RelativeLayout mRl_Last;
    private RelativeLayout rl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature and setTheme must both come before setContentView, or they do not
        // apply to the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The extra defaults to 1; only the value 2 selects the red theme and recolours the title
        // bar and back button.
        int saveWhichSkin = getIntent().getIntExtra("saveWhichSkin", 1);
        if (saveWhichSkin == 2) {
            setTheme(R.style.BaseAppThemeRed);
        } else {
            setTheme(R.style.BaseAppTheme);
        }

        setContentView(R.layout.activity_choosescanner);
        Log.d("扫描仪", "onCreate: " + saveWhichSkin);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        mTv_Back = (ImageButton) findViewById(R.id.tv_left);
        if (saveWhichSkin == 2) {
            rl_title.setBackgroundColor(Color.parseColor("#eb5736"));
            mTv_Back.setBackgroundColor(Color.parseColor("#eb5736"));
        }
        mTv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScannerChooseActivity.this.finish();
            }
        });
        // Views, EventBus registration and discovery are set up only once checkPermission settles,
        // either directly or from the permission result.
        checkPermission();

    }

    /**
     * 申请权限
     */
    private void checkPermission() {
        // 第 1 步: 检查是否有相应的权限
        boolean isAllGranted = checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                }
        );
        // 第 2 步: 判断第一次打开读写权限
        if (!isAllGranted && PermissionsInfoUtil.isHaveWritePermissions()) {
            // 第 3 步: 请求权限
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    10000
            );
        } else {
            // 第 4 步: 权限已经获取
            initView();
            // initView must come first, because searchScanner uses the helper and listener that
            // initView builds. Initialization also runs here when permission is missing but the
            // util reports no write need.
            initData();
        }
    }

    /**
     * Stops at the first permission not granted; an empty array yields true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    private void initView() {
        //注册
        EventBus.getDefault().register(this);
        mLv_Scanner = (ListView) findViewById(R.id.lv_scanner);
        mLL_Last = (LinearLayout) findViewById(R.id.ll_last);
        mRl_Last = (RelativeLayout) findViewById(R.id.rl_last);
        mRl_Last.setOnClickListener(this);
        mTv_LastName = (TextView) findViewById(R.id.tv_last_name);
        mTv_LastZhuangTai = (TextView) findViewById(R.id.tv_last_zhuangtai);
        mImg_Last_SheZhi = (ImageView) findViewById(R.id.img_shezhi_last);
        mImg_Last_SheZhi.setOnClickListener(this);
        // A stored name that is non-empty shows the last-scanner row in grey with a
        // fetching-status label until handler message 3 or 4 replaces it.
        mLastScannerName = (String) SpUtils.get(this, "name", "");
        if (mLastScannerName != null && mLastScannerName.length() != 0) {
            mRl_Last.setVisibility(View.VISIBLE);
            mLL_Last.setVisibility(View.VISIBLE);
            mTv_LastName.setText(mLastScannerName);
            mTv_LastName.setTextColor(0xffd1d1d1);
            mTv_LastZhuangTai.setVisibility(View.VISIBLE);
            mTv_LastZhuangTai.setText("正在获取状态");
            getLastScanner();
        }
        mLv_Scanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows whose last status reply was Idle start a session. Host, position and
                // mLast are stored first, because the asynchronous session callbacks read these
                // fields.
                String addId = mData.get(i).addId;
                if (mData.get(i).canBeUse) {
                    mHost = addId;
                    mPosition = i;
                    mLast = false;
                    sessionCreate(addId);
                    return;
                } else {
                    Toast.makeText(ScannerChooseActivity.this, "暂时不能连接此扫描仪", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //扫描仪搜索
        mNetworkServiceDiscoveryHelper = new NetworkServiceDiscoveryHelper(this);
        // The listener is built here but is handed to the helper only in searchScanner.
        mMyNetworkServiceDiscoveryListener = new MyNetworkServiceDiscoveryListener();
    }


    /**
     * mData and mGson must exist before any discovery callback or status reply arrives, since both
     * use them.
     */
    private void initData() {
        mData = new ArrayList<>();
        mGson = new Gson();
        searchScanner();
    }

    /**
     * Stored values are reread on every call, so a scanner saved by setConfiguration shows up as
     * the last one when the user returns to this screen.
     */
    private void getLastScanner() {
        // Reset first so the last-scanner row refuses taps until a fresh Idle reply arrives.
        mLastCanBeUse = false;
        mLastHost = (String) SpUtils.get(this, "host", "");
        mLastSessionId = (String) SpUtils.get(this, "sessionId", "");
        mLastScannerName = (String) SpUtils.get(this, "name", "");
        if (mLastScannerName == null || mLastScannerName.length() == 0) {
            return;
        }
        // An Idle state posts message 3; any other state, or a failed request, posts 4. The
        // handler then updates the row on its own thread.
        MyHttpUtils.get(this, "http://" + mLastHost + "/api/scanner/status", null, null, null, new MyHttpUtils.setHttpListener() {
            @Override
            public void setOnSuccessListener(String json) {
                ScannerStatus statusBean = mGson.fromJson(json, ScannerStatus.class);
                if (statusBean.Status.ScannerState.equals("Idle")) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    mHandler.sendEmptyMessage(4);
                }
            }

            @Override
            public void setOnFailedListener(String error) {
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Resolved services are delivered to onNewServiceResolved once the listener is added.
     */
    private void searchScanner() {
        mNetworkServiceDiscoveryHelper.addNetworkServiceDiscoveryListener(mMyNetworkServiceDiscoveryListener);
    }

    /**
     * 搜索扫描仪
     */
    class MyNetworkServiceDiscoveryListener implements NetworkServiceDiscoveryListener {

        /**
         * Adds a row only for a new host address and queries its status at index size minus 1. For
         * example, with two rows present, a third scanner goes to index 2 and is checked at index
         * 2.
         */
        @Override
        public void onNewServiceResolved(NsdServiceInfo nsdServiceInfo) {
            String hostAddress = nsdServiceInfo.getHost().getHostAddress();
            if (!haseRepeat(hostAddress)) {
                ScannerServiceInfo scannerServiceInfo = new ScannerServiceInfo();
                scannerServiceInfo.name = nsdServiceInfo.getServiceName();
                scannerServiceInfo.isTitle = false;
                scannerServiceInfo.type = 0;
                scannerServiceInfo.addId = nsdServiceInfo.getHost().getHostAddress();
                mData.add(scannerServiceInfo);
                String urlString = "http://" + scannerServiceInfo.addId + "/api/scanner/status";
                checkSessionStatusOnly(urlString, mData.size() - 1);
            }
        }

        /**
         * Rows are not removed when a service is lost; only a failed status request removes one.
         */
        @Override
        public void onServiceLost(NsdServiceInfo nsdServiceInfo) {

        }

        @Override
        public void onServiceUpdated(NsdServiceInfo nsdServiceInfo) {

        }
    }

    /**
     * Each cleanup is null-checked because initView, timer1 or sessionCreate may never have run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        if (mNetworkServiceDiscoveryHelper != null) {
            mNetworkServiceDiscoveryHelper.teardown();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Sends a DELETE request for the session on the last tapped host and ignores both
        // outcomes.
        if (mHost != null) {
            MyHttpUtils.delete("http://" + mHost + "/api/session", mSessionId, new MyHttpUtils.setHttpListener() {
                @Override
                public void setOnSuccessListener(String json) {

                }

                @Override
                public void setOnFailedListener(String error) {

                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // The 100000 marker stands in for a row index, so the session callbacks use mLast_Config;
        // SettingActivity and EventBus use the same value.
        if (view.getId() == R.id.rl_last) {
            //提交链接，记录点击的第几个item
            if (mLastCanBeUse) {
                mPosition = 100000;
                mLast = true;
                sessionCreate(mLastHost);
            } else {
                Toast.makeText(ScannerChooseActivity.this, "暂时不能连接此扫描仪", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.img_shezhi_last) {
            // Opens settings for the last scanner with its stored host and session id, plus its
            // current configuration as JSON when one exists.
            intent = new Intent(this, SettingActivity.class);
            intent.putExtra("pos", 100000);
            intent.putExtra("host", mLastHost);
            intent.putExtra("SessionId", mLastSessionId);
            if (mLast_Config != null) {
                intent.putExtra("config", mGson.toJson(mLast_Config));
            }
            intent.putExtra("choose", true);
            startActivity(intent);
        }
    }

    /**
     * 查看是否有重复的扫描仪
     */
    public boolean haseRepeat(String hostAddress) {
        boolean flag = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).addId.equals(hostAddress)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    //查看扫描仪状态
    private void checkSessionStatusOnly(String url, final int position) {
        final ScannerServiceInfo row = mData.get(position);
        MyHttpUtils.get(this, url, null, null, null, new MyHttpUtils.setHttpListener() {
            @Override
            public void setOnSuccessListener(String json) {
                ScannerStatus statusBean = mGson.fromJson(json, ScannerStatus.class);
                //0可用、1出错、2其他
                if (statusBean.Status.ScannerState.equals("Idle")) {
                    row.canBeUse = true;
                    row.type = 0;
                } else if (statusBean.Status.ScannerState.equals("Error")) {
                    row.canBeUse = false;
                    row.type = 1;
                } else {
                    row.canBeUse = false;
                    row.type = 2;
                }
                // Message 1 rebuilds or refreshes the adapter and starts the timer on its first
                // arrival.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void setOnFailedListener(String error) {
                // A failed request drops the row by object identity and refreshes the adapter
                // directly, without going through the handler.
                mData.remove(row);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    //2秒后开始，每30秒刷新一次状态
    public void timer1() {
        mTimer = new Timer();
        // First run after 2000 ms, then every 30000 ms; the Timer's own thread posts each run to
        // mHandler, so it runs on the thread that changes the list. Each run re-queries every row
        // and the last scanner.
        mTimer.schedule(new TimerTask() {
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mData.size(); i++) {
                            String urlString = "http://" + mData.get(i).addId + "/api/scanner/status";
                            checkSessionStatusOnly(urlString, i);
                        }
                        if (mLastScannerName != null && mLastScannerName.length() != 0) {
                            getLastScanner();
                        }
                    }
                });
            }
        }, 2000, 30 * 1000);//period为间隔时间
    }


    //创建回话 获取sessionId
    private void sessionCreate(final String host) {
        String urlString = "http://" + host + "/api/session";
        String entity = "{'OCPUserName':'scanuser'}";
        if (mDialog == null) {
            mDialog = new PELTAVANDialog(this, R.style.dialog_untran);
            mDialog.setDialogType(PELTAVANDialog.DIALOG_WAIT);

        }

        mDialog.setTitle("正在建立会话...");
        mDialog.show();

        MyHttpUtils.post(this, urlString, entity, new MyHttpUtils.setHttpListener() {
            @Override
            public void setOnSuccessListener(String json) {
                final SessionIdClass sessionInfo = mGson.fromJson(json, SessionIdClass.class);
                Intent intent = new Intent(ScannerChooseActivity.this, PicShowActivity.class).putExtra("pos", mPosition);
                if (mLast) {
                    if (mLast_Config == null) {
                        mLast_Config = new ScannerConfiguration();
                        mLast_Config.Configuration = new Configuration();
                    }
                    setConfiguration(mLast_Config, mLast, host, sessionInfo.SessionId);
                } else {
                    // A new row configuration records mPosition as its position, so
                    // setConfiguration can find the row again.
                    if (mData.get(mPosition).ScannerConfiguration == null) {
                        mData.get(mPosition).ScannerConfiguration = new ScannerConfiguration();
                        mData.get(mPosition).ScannerConfiguration.Configuration = new Configuration();
                        mData.get(mPosition).ScannerConfiguration.Configuration.position = mPosition;
                    }
                    setConfiguration(mData.get(mPosition).ScannerConfiguration, mLast, host, sessionInfo.SessionId);
                }


            }

            @Override
            public void setOnFailedListener(String error) {
                // On failure the dialog is dismissed and a toast asks the user to reconnect; no
                // row state changes.
                mDialog.dismiss();
                Toast.makeText(ScannerChooseActivity.this, "连接失败请重新连接", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    //获取sessionId，具体判断是否以这个sessionId创建的会话
    private void checkScannerWithSessionId(final String host, final String sessionId, String s) {
        MyHttpUtils.get(this, "http://" + host + "/api/session/st", null, "SessionId", sessionId, new MyHttpUtils.setHttpListener() {
            @Override
            public void setOnSuccessListener(String json) {
            }

            @Override
            public void setOnFailedListener(String error) {
                mDialog.dismiss();
                Toast.makeText(ScannerChooseActivity.this, "创建会话失败，请重新改连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the configuration as JSON. Both outcomes start PicShowActivity with pos, name, host
     * and sessionId, and both record mSessionId for onDestroy.
     */
    private void setConfiguration(final ScannerConfiguration configuration, final boolean last, final String host, final String sessionId) {
        if (mDialog != null) {
            mDialog.setTitle("正在进行设置");
        }

        ScannerUtils.setConfiguration(this, host, sessionId, mGson.toJson(configuration), new ScannerUtils.onHttpListener() {
            @Override
            public void setOnSuccessListener(String parmas) {
                Intent intent = new Intent(ScannerChooseActivity.this, PicShowActivity.class);
                intent.putExtra("pos", mPosition);
                if (last) {
                    intent.putExtra("name", mLastScannerName);
                } else {
                    // For a list row, the session is stored on the row, and host, session id and
                    // name are saved so the next launch shows this scanner as the last one.
                    mData.get(configuration.Configuration.position).SessionId = sessionId;
                    SpUtils.put(ScannerChooseActivity.this, "host", host);
                    SpUtils.put(ScannerChooseActivity.this, "sessionId", sessionId);
                    SpUtils.put(ScannerChooseActivity.this, "name", mData.get(configuration.Configuration.position).name);
                    intent.putExtra("name", mData.get(configuration.Configuration.position).name);
                    // Only on success is the row's configuration cleared, so the next session on
                    // this row builds a fresh one with the current index.
                    mData.get(configuration.Configuration.position).ScannerConfiguration = null;
                }
                mDialog.dismiss();
                intent.putExtra("host", host);
                intent.putExtra("sessionId", sessionId);
                mSessionId = sessionId;
                startActivity(intent);
            }

            @Override
            public void setOnFailListener(String error) {
                mDialog.dismiss();
                Intent intent = new Intent(ScannerChooseActivity.this, PicShowActivity.class);
                intent.putExtra("pos", mPosition);
                if (last) {
                    intent.putExtra("name", mLastScannerName);
                } else {
                    // The failure path saves the same values as the success path but keeps the
                    // row's configuration and also shows a toast.
                    mData.get(configuration.Configuration.position).SessionId = sessionId;
                    SpUtils.put(ScannerChooseActivity.this, "host", host);
                    SpUtils.put(ScannerChooseActivity.this, "sessionId", sessionId);
                    SpUtils.put(ScannerChooseActivity.this, "name", mData.get(configuration.Configuration.position).name);
                    intent.putExtra("name", mData.get(configuration.Configuration.position).name);
                }
                mDialog.dismiss();
                intent.putExtra("host", host);
                intent.putExtra("sessionId", sessionId);
                mSessionId = sessionId;
                Toast.makeText(ScannerChooseActivity.this, "设置扫描仪失败", Toast.LENGTH_SHORT).show();
                startActivity(intent);
            }
        });


    }

    /**
     * The no-argument Handler binds to the thread creating the activity, so list and label updates
     * run where the views live. Message 1 refreshes the list, 3 marks the last scanner usable and
     * 4 marks it unavailable.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (mAdapter == null) {
                        mAdapter = new ScannerChooseAdapter(ScannerChooseActivity.this, mData);
                        mLv_Scanner.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (!timer) {
                        //开始计时
                        timer = true;
                        timer1();
                    }
                    break;
                case 3:
                    mTv_LastName.setTextColor(0xff6480c5);
                    mTv_LastZhuangTai.setText("点击扫描");
                    mLastCanBeUse = true;
                    break;
                case 4:
                    mTv_LastName.setTextColor(0xffd1d1d1);
                    mTv_LastZhuangTai.setText("此设备暂时不能使用");
                    mLastCanBeUse = false;
                    break;
            }
        }
    };

    //申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code sent by checkPermission is handled. An empty result array leaves
        // isAllGranted true and initializes the screen.
        if (requestCode == 10000) {// 匹配 requestCode
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                initView();
                initData();
            } else {
                // Any denial leads to the dialog that points to system settings, instead of
                // initializing.
                openAppDetails();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen rechecks the last scanner and every row. mData is null before
        // initialization, so the row loop is skipped then.
        if (mLastScannerName != null && mLastScannerName.length() != 0) {
            getLastScanner();
        }
        if (mData == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            String urlString = "http://" + mData.get(i).addId + "/api/scanner/status";
            checkSessionStatusOnly(urlString, i);
        }
    }

    /**
     * The positive button opens this package's system app-details page in a new task that is kept
     * out of recents; cancelling finishes the activity.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("本操作需要您同意需要的权限，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭页面
                finish();
            }
        });
        builder.show();
    }


    //接收EventBus广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        String string = messageEvent.getMessage();
        if (string != null && string.length() != 0) {//得到配置
            //如果是100000最后一个扫描器的配置
            ScannerConfiguration configuration = mGson.fromJson(string, ScannerConfiguration.class);
            if (configuration != null) {
                if (configuration.Configuration.position == 100000) {
                    mLast_Config = configuration;
                } else {
                    mData.get(configuration.Configuration.position).ScannerConfiguration = configuration;
                }
            }
        }

    }
}
