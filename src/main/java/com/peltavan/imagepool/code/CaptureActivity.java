/*
 * Runs the barcode and QR capture screen. Each result from the CameraPreview callback goes to
 * handleDecode, which picks one of several paths from the launch extras and the shape of the text.
 * It can return the raw text to the caller, check an invoice through a captcha dialog, decode a
 * native-encoded JSON code and register or authorize the device, or import company tax details.
 * The authorization paths finish on UpPicActivity. One of them polls a web service every 3
 * seconds. The other opens a websocket, checked every 10 seconds, and waits for a desktop client
 * to allow capture. Shared fields such as jsonCode, erweima, ip, ewmDate, isQuery and client carry
 * state between these asynchronous steps, so each step depends on the one before having filled
 * them.
 */
package com.peltavan.imagepool.code;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.peltavan.imagepool.activity.FaPiaoXiangQingActivity;
import com.peltavan.imagepool.activity.TaxInfoActivity;
import com.peltavan.imagepool.activity.UpPicActivity;
import com.peltavan.imagepool.activity.WebinfoActivity;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.AnyEventType;
import com.peltavan.imagepool.bean.CompanyInfoCode;
import com.peltavan.imagepool.bean.ErweiBean;
import com.peltavan.imagepool.bean.InfoYouKeBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JsonCode;
import com.peltavan.imagepool.bean.ParseJniBean;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.bean.YonyouHttpJsonCode;
import com.peltavan.imagepool.code.decode.CameraPreview;
import com.peltavan.imagepool.code.decode.ScanCallback;
import com.gz.peltavan.gzbankimg.mywebsocket.JWebSocketClient;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.MyWebViewClient;
import com.peltavan.imagepool.utils.NetUtils;
import com.peltavan.imagepool.utils.ParseJniUtil;
import com.peltavan.imagepool.utils.ParsesrUtil;
import com.peltavan.imagepool.utils.PermissionHelper;
import com.peltavan.imagepool.utils.PermissionTipsEnum;
import com.peltavan.imagepool.utils.StrUtil;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.ToastUtils;
import com.peltavan.imagepool.utils.WebServiceUtil;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imagepool.view.view_w.BaseDialog;
import com.peltavan.imagepool.view.view_w.CheckYZMDialog;
import com.peltavan.imagepool.view.view_w.ProgressDialog;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.listener.ILoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * 扫描二维码界面
 *
 */
public class CaptureActivity extends SkinBaseActivity {

	private ErweiBean.Data ewmDate;
	/**
	 * Period in milliseconds (10 000) of the heartBeatRunnable check that reconnects a closed
	 * websocket.
	 */
	private static final long HEART_BEAT_RATE = 10 * 1000;
	public JWebSocketClient client;
	private String folder_code;
	private String file_folder;
	private String batch_scan_no;
	private String extendlnfo;
	private String loginResult;
	private InfoYouKeBean infoBean;
	private String youkeInfo;
	private AlertDialog createDialog;
	private CompanyInfoDao infoDao;
	private int logincode;
	private CustomDialogBuilder builder;
	private BaseDialog mDialog;
	private CheckYZMDialog mCheckDialog;
	private ProgressDialog mProDiaog;
	private String windowHandle;
	private VatFromService vatFromService;
	private String errorCodes;
	private String errorMsg;
	private String[] erweima;
	private String MyToken;
	private Button mBtn_DengLu;
	private boolean deleteFlag = true;
	/**
	 * 用此标签对象表示从哪个界面过来
	 */
	public static String FROMPAGE_TAG = "frompager_captureactivity";
	/**
	 * 扫码结果的标签
	 */
	public static String CODERESULTTAG = "codeResult";
	public static String CODERESULT = "codeResult";

	/**
	 * onCreate compares the USETYPE extra with USETOGETCODE. A match loads the getcode layout and
	 * reads the "danju" flag. Any other value, including the default 0, loads the QR scan layout.
	 */
	public static int USETOCONFIRM = 1;
	public static int USETOGETCODE = 2;

	/**
	 * 以此为标志识别从那个页面过来,此为扫码上传页面的标志
	 */
	public static int FROMScanUp = 1;
	/**
	 * 以此为标志识别从那个页面过来,此为其他页面调用的标志
	 */
	public static int FROMGetCode = 2;
	/**
	 * 点击列表添加或者编辑二维码扫回来的信息时告知活动
	 */
	public static int FROMADDCOMPANYINFO = 3;
	private String projectContextPath;
	public static String USETYPE = "USETYPE";

	private int x = 0;
	private int y = 0;


	private String httpip;
	private String httpipport;
	private String imei;
	private PeltavanModuleInit app;

	private String ip;
	private String pcSid;

	private int cropWidth = 0;
	private int cropHeight = 0;
	private RelativeLayout mContainer = null;
	private RelativeLayout mCropLayout = null;
	private boolean isNeedCapture = false;
	private String TAG = getClass().getSimpleName();
	private boolean mIsDanJu;
	private ImageButton btn_left;
	private Button btn_right;
	private TextView tv_title;
	private TextView tvlogin;
	private BridgeWebView wv;
	/**
	 * Chosen in allInit from the FROMPAGE_TAG extra. It decides in handleDecode whether a scan is
	 * uploaded (FROMScanUp), returned (FROMGetCode) or imported as company info
	 * (FROMADDCOMPANYINFO).
	 */
	private int fromPagerValue = 1;
	/**
	 * Set to true by restartScan when native decoding fails, and back to false by DecodeJson on
	 * success. handleDecode reads it right after DecodeJson to decide whether to go on with the
	 * parsed jsonCode.
	 */
	private boolean errorCode = false;

	public boolean isNeedCapture() {
		return isNeedCapture;
	}

	public void setNeedCapture(boolean isNeedCapture) {
		this.isNeedCapture = isNeedCapture;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}


	private boolean countTime;
	private static final float BEEP_VOLUME = 0.50f;

	private CameraPreview surfaceView;
	private JsonCode currentCode;
	private String seriNo;
	private String queryResult;
	JsonCode jsonCode;
	/**
	 * Main-thread handler for results posted from pool threads. It handles 9 (no invoice found), 4
	 * (server unreachable), 10 (network failure) and 11 (wrong captcha). Any other what value is
	 * ignored.
	 */
	private Handler netHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 9:
					Toast.makeText(CaptureActivity.this, "没有此发票信息", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					//隐藏加载框
					if (builder.isShowing()) {
						builder.dismiss();
					}
					// The timeout dialog is shown only if it is not already visible, so repeated
					// failures do not stack dialogs.
					if (mDialog != null && !mDialog.isShowing()) {
						mDialog.show();
					}
					break;
				case 10:
					Toast.makeText(CaptureActivity.this, "获取失败，请检查你的网络", Toast.LENGTH_SHORT).show();
					if (mCheckDialog != null && !mCheckDialog.isShowing()) {
						mCheckDialog.show();
					}
					break;
				// A wrong captcha reopens the check dialog and requests a fresh image, because the
				// old captcha cannot be reused.
				case 11:
					Toast.makeText(CaptureActivity.this, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
					if (mCheckDialog != null && !mCheckDialog.isShowing()) {
						mCheckDialog.show();
					}
					//刷新验证码
					getYaZhengMa();
					mCheckDialog.refershYAn();

					break;
			}

		}

		;
	};

	/**
	 * Parsed from the scanned code in handleDecode. DeviceRe opens UpPicActivity only when the
	 * value is not 1.
	 */
	int isSkipGZSDK = 1;
	public int websocketint = 0;//为1表示websocket连接成功，为0表示websocket连接失败
	/**
	 * Counts websocket errors since the last successful open. onOpen resets it to 0, and onError
	 * shows the network toast only while it is below 3.
	 */
	public int webint = 0;
	/**
	 * 登陆标识
	 */
	private boolean mIsLogin = false;

	private Handler mHandler = new Handler();//心跳包定时器

	/**
	 * Shows the network-error toast on the main thread. The websocket onError callback runs on the
	 * socket thread and only sends an empty message here.
	 */
	private Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showShort(getApplicationContext(), "网络错误，请检查网络！");
		}
	};
	/**
	 * Runs every HEART_BEAT_RATE once handleDecode starts it. A closed client triggers
	 * reconnectWs, while an open or null client only causes a reschedule.
	 */
	private Runnable heartBeatRunnable = new Runnable() {
		@Override
		public void run() {
			if (client != null) {
				if (client.isClosed()) {
					reconnectWs();
				}
			} else {
				Log.e("心跳包检测websocket连接状态重新连接", "");
				client = null;
			}
			// Rescheduling comes after reconnectWs on purpose. reconnectWs removes pending
			// heartbeat callbacks, and this re-post keeps the loop alive after that removal.
			mHandler.postDelayed(this, HEART_BEAT_RATE);
		}
	};

	/**
	 * Carries the 3-second identity polling and the delayed dialog closes. onDestroy clears it so
	 * that no queued task runs after the activity is gone.
	 */
	private Handler hand = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The skin choice is read before setContentView. changeSkinByCompanyCode saves
		// skin_shanghaijichang, so the red theme applies from the next launch of this screen.
		Object skin_shanghai = SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
		if ((int) skin_shanghai == MyConstant.skin_shanghaijichang) {
			setTheme(R.style.BaseAppThemeRed);
		}
		Intent intent = getIntent();
		int extra = intent.getIntExtra(USETYPE, 0);
		if (extra == USETOGETCODE) {
			// The "danju" flag is read only in the getcode mode. In the scan mode it stays false,
			// and handleDecode then takes the normal paths.
			mIsDanJu = intent.getBooleanExtra("danju", false);
			setContentView(R.layout.activity_getcode);
		} else {
			setContentView(R.layout.activity_qr_scan);
		}
		// allInit must run first. hasPermissionsSet, which requestPermissions may call at once,
		// uses tvlogin and other views that initView looks up.
		allInit();
		requestPermissions();
	}

	private int MY_PERMISSIONS_PHONE = 3;

	private void allInit() {
		initView();
		initData();
		Intent i = getIntent();
		// A missing extra defaults to FROMScanUp, the upload-scan behaviour.
		fromPagerValue = i.getIntExtra(FROMPAGE_TAG, FROMScanUp);
		mContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		mCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		final ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
		// Moves the scan line from one parent height above its place down to its place over 1500
		// ms. It repeats forever and reverses direction each time, so the line sweeps up and down.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, -1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f);
		mAnimation.setDuration(1500);
		mAnimation.setRepeatCount(-1);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(mAnimation);
	}

	/**
	 * 权限设置
	 */
	private void requestPermissions() {
		// Both CAMERA and READ_PHONE_STATE must already be granted to start scanning at once.
		// Otherwise an explanation dialog asks for both together under MY_PERMISSIONS_PHONE.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED) {
			hasPermissionsSet();
		} else {
			String permissionTips = PermissionHelper.permissionTipText(this, PermissionTipsEnum.SCAN_UPLOAD_TYPE.getText(), Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(permissionTips);
			builder.setCancelable(false);
			builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					ActivityCompat.requestPermissions(CaptureActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, MY_PERMISSIONS_PHONE);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Walks two superclasses up from the dialog's class to reach the private
					// mShowing field and sets it to true through reflection. A missing field or
					// denied access is only printed, and the activity finishes either way.
					Field field = null;
					try {
						field = dialogInterface.getClass().getSuperclass().getSuperclass().getDeclaredField(
								"mShowing");
						field.setAccessible(true);
						field.set(dialogInterface, true);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					finish();
				}
			});
			builder.show();
		}
	}

	private void initwebview() {
		wv.setVisibility(View.GONE);
		wv.setDefaultHandler(new DefaultHandler());
		WebSettings mWebSettings = wv.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setPluginState(WebSettings.PluginState.ON);
		//js访问网络
		mWebSettings.setAllowUniversalAccessFromFileURLs(true);
		mWebSettings.setAllowFileAccessFromFileURLs(true);
		//兼容H5混合问题
		mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

		wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		wv.setWebViewClient(new MyWebViewClient(wv));
		wv.loadUrl("http://192.168.36.108:10803/#/VisitorRegistration");
//将javascript的内容交给Android来处理
		wv.registerHandler("guestInfo", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.d("URL_ANDROIDJS", "registerHandler--guestInfo" + data);
			}
		});
		// 启用Webview调试
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		String sn = AppUtils.getImie(getApplicationContext());
		wv.callHandler("sn", sn, new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				LogUtil.d("URL_ANDROIDJS", "callHandler--sn" + data);
			}
		});
	}

	private void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tvlogin = (TextView) findViewById(R.id.tv_login);
		wv = (BridgeWebView) findViewById(R.id.wv_web);
		tvlogin.setVisibility(View.GONE);
		tvlogin.setSingleLine(true);
		tvlogin.setEllipsize(TextUtils.TruncateAt.END);
		tvlogin.setMaxEms(12);
		// Shared dialog helper. Later steps change its type, title and buttons in place, so its
		// last configuration decides what the next show() displays.
		builder = CustomDialogBuilder.getInstance(this);
		tv_title.setText("采集条码");
		tv_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Timeout dialog that netHandler shows for message 4. Its single button only dismisses it.
		mDialog = new BaseDialog(this, R.style.dialog_tran, "请检查网络连接是否正确!", "请求超时", "我知道了", new BaseDialog.setOnClikeListener() {
			@Override
			public void OnClikeListener() {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		}, R.drawable.notice_icon);
		tvlogin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The "fromid" extra depends on the stored state. logincode 2 gives 1, a guest
				// with an empty mobile gives 2, and any other guest gives 5. When the guest info
				// cannot be parsed, no fromid is added.
				Intent webintent = new Intent(getApplicationContext(), WebinfoActivity.class);
				infoBean = new Gson().fromJson(youkeInfo, InfoYouKeBean.class);
				if (infoBean != null) {
					if (logincode == 2) {
						webintent.putExtra("fromid", 1);
					} else {
						if (TextUtils.isEmpty(infoBean.getMobile())) {
							webintent.putExtra("fromid", 2);
						} else {
							webintent.putExtra("fromid", 5);
						}
					}
				}
				// onActivityResult matches request code 13313 to refresh the login label after
				// this screen returns.
				startActivityForResult(webintent, 13313);
			}
		});

	}

	private void initData() {
		infoDao = new CompanyInfoDao(this);
		app = PeltavanModuleInit.getPeltavanModule();
		imei = AppUtils.getImie(this);

		// Clears the custom-HTTP flag on every entry. DecodeJson sets it again only when a scanned
		// code carries a non-empty version.
		app.setCustomHttp(false);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// surfaceView exists only after the permissions are granted. The camera restarts here only
		// if onPause actually stopped a live preview.
		if (scanPaused && surfaceView != null) {
			surfaceView.start();
		}
		scanPaused = false;
	}

	/**
	 * 默认有相机权限和电话权限
	 */
	private void hasPermissionsSet() {
		// Starts the camera with resultCallback attached, then sets up the beep and the login
		// label. It is reached either at once from requestPermissions or after both permissions
		// are granted.
		surfaceView = (CameraPreview) findViewById(R.id.capture_preview);
		surfaceView.setScanCallback(resultCallback);
		surfaceView.start();
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off in silent or vibrate ringer modes. initBeepSound then builds no
		// MediaPlayer.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

		showLoginData();
	}

	/**
	 * Reloads the stored guest JSON into youkeInfo and infoBean and shows the nickname. A stored
	 * logincode of 2 then replaces it with the login prompt.
	 */
	private void showLoginData() {
		youkeInfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);
		InfoYouKeBean infoBean = new Gson().fromJson(youkeInfo, InfoYouKeBean.class);
		this.infoBean = infoBean;
		if (infoBean != null) {
			tvlogin.setText(infoBean.getNickname());

		}
		logincode = SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE);
		if (logincode == 2) {
			tvlogin.setText("登 录");
		}
	}

	private boolean scanPaused = false;

	@Override
	protected void onPause() {
		super.onPause();
		// Records whether a preview was running, so that onResume restarts only a camera that
		// existed.
		scanPaused = surfaceView != null;
		stopScan();
	}

	private void stopScan() {
		if (surfaceView != null)
			surfaceView.stop();
	}

	private LoadingDialog loadingDialog;

	@Override
	protected void onDestroy() {
		// Releases the resources in order. Dialogs are closed first, then polling is stopped
		// through isQuery and the hand callbacks, then the media player is released, and last the
		// websocket and heartbeat are shut through closeConnect.
		if (loadingDialog != null) {
			loadingDialog.close();
			loadingDialog = null;
		}
		if (builder.isShowing()) {
			builder.dismiss();
		}
		isQuery = false;
		// Passing null removes every pending task and message, including the 3-second polling
		// runnable and the delayed dialog closes.
		hand.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		closeConnect();
		super.onDestroy();
	}


	/**
	 * Stops the camera before handling a result, so one scan is processed at a time. Each failure
	 * path restarts it through restartScan or continueCapture.
	 */
	private ScanCallback resultCallback = new ScanCallback() {
		@Override
		public void onScanResult(String result) {
			stopScan();
			handleDecode(result);
		}
	};

	public void handleDecode(String strResult) {
		//判断二维码，是弹框还是上传中间图
		if (mIsDanJu) {
			Intent intent = new Intent();
			intent.putExtra("num", strResult);
			setResult(1010, intent);
			finish();
		} else {
			LogUtil.i(TAG, strResult);
			// For text containing this host marker, the part after the first '=' is decoded by the
			// alternate native path. For example, "...?x=ABC" passes "ABC". Text with more '='
			// signs passes only the second piece.
			if (strResult.contains("www.scanvendor.example")) {
				String[] split = strResult.split("=");
				LogUtil.i(TAG, "拆分：" + split[1]);
				DecodeYonyouJson(split[1]);
				return;
			}
			int fromPagerValue = this.fromPagerValue;
			if (fromPagerValue == FROMScanUp) {
				// Comma-separated text with 8 or 9 fields is treated as an invoice code. Fields 2
				// to 6 of erweima feed getYaZhengMa and checkYanZhengMa.
				erweima = strResult.split(",");
				if (erweima.length == 8 || erweima.length == 9) {
					//走发票接口
					getYaZhengMa();
				} else {
					// DecodeJson fills jsonCode and clears errorCode on success. On failure it
					// sets errorCode through restartScan, so the version checks below are skipped.
					DecodeJson(strResult);
					if (!errorCode) {
						// Version "4.0.0" checks and marks the code through the image service. Any
						// version containing "6." uses the websocket authorization. Every other
						// version registers the device through verifyIdentity.
						if (jsonCode.tims_version != null && jsonCode.tims_version.equals("4.0.0")) {
							checkState();
						} else if (jsonCode.tims_version != null && jsonCode.tims_version.contains("6.")) {
							System.out.println("  解密  " + str + " 原文 " + jsonCode);
							// Integer.parseInt throws on a missing or non-numeric value. Nothing
							// here catches that.
							isSkipGZSDK = Integer.parseInt(jsonCode.getIsSkipGZSDK());//获取国标SDK是否需要访问
							ip = jsonCode.getIp();
							pcSid = jsonCode.getPcSid();
							projectContextPath = jsonCode.getProjectContextPath();
							ip = ip + projectContextPath;
							String[] split = ip.split(":");
							if (split.length != 3) {
								ToastUtils.getInstance(CaptureActivity.this).showShortToast("请检查配置信息");
								return;
							}
							httpip = split[1];
							httpipport = split[2];
							String wsUrl;
							if (ip.startsWith("https")) {
								wsUrl = "wss:" + httpip + ":" + httpipport;
							} else {
								wsUrl = "ws:" + httpip + ":" + httpipport;
							}
							// The heartbeat is started before the socket exists. Until
							// initWebSocket assigns client, each check finds it null and only
							// reschedules.
							mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
							if (loadingDialog == null) {
								loadingDialog = new LoadingDialog(CaptureActivity.this)
										.setLoadingText("正在验证中...");
							}
							loadingDialog.setInterceptBack(false);
							loadingDialog.show();
							Toast.makeText(CaptureActivity.this, "请到pc端授权允许采集", Toast.LENGTH_SHORT).show();
							initWebSocket(wsUrl, pcSid);//开启websoccket链接
						} else {
							// The registration path records the login time and shows a wait dialog
							// before verifyIdentity starts its network thread.
							app.setLoginTimeMills(System.currentTimeMillis());
							builder.dismiss();
							builder.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
							builder.setDialogTitle("注册中。。。");
							builder.show();
							verifyIdentity();
						}

					}
				}
			}
			else if (fromPagerValue == FROMGetCode) {
				// The caller gets its own launch intent back with the raw text under CODERESULTTAG
				// and RESULT_OK.
				Intent i = getIntent();
				i.putExtra(CODERESULTTAG, strResult);
				System.out.println("二维码结果" + strResult);
				setResult(RESULT_OK, i);
				finish();
			} else if (fromPagerValue == FROMADDCOMPANYINFO) {
				askUpdateOrAdd(strResult);
			}
		}
	}

	/**
	 * 一律以提示框方式提示
	 *
	 * @param msg 要提示的消息
	 */
	private void showMsg(final String msg) {
		// Posts to the UI thread, so OkHttp callbacks on background threads can call it. Pressing
		// the single button closes the whole activity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
				builder.setDialogTitle(msg);
				builder.setLeftButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				builder.show();
			}
		});
	}

	//国标验证状态
	private void checkState() {
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(40000L, TimeUnit.MILLISECONDS)
				.readTimeout(40000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor(null))
				.build();
		// The request JSON is written straight into the URL path, for example
		// ".../queryAppFlag/{"busi_serial_no":"S1"}" for serial S1.
		String url = "http://" + this.jsonCode.getIP() + ":" + this.jsonCode.getPortNumber() + "/imageServices/queryAppFlag/{\"busi_serial_no\":\"" + jsonCode.getSerialNumber() + "\"}";
		Request request = new Request.Builder().get().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				showMsg("连接失败\n请检查您的网络");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String res = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(res);
					String appflag = jsonObject.getString("appflag");
					String code = jsonObject.getString("code");
					// Only code "0000" counts as a successful query. Any other code, a failed
					// request or unparsable JSON shows the same network message, which closes the
					// screen.
					if (code.equals("0000")) {//查询成功
						if (appflag.equals("2")) {//已采过
							showMsg("该二维码已被领取\n请更换二维码扫描");
						} else {//没采过要更新状态
							// The flag is updated without waiting for the result, and
							// UpPicActivity opens at once. upState ignores both success and
							// failure.
							upState();
							app.setIsLogin(true);
							app.setLoginTimeMills(System.currentTimeMillis());
							Intent intentStart = new Intent(CaptureActivity.this, UpPicActivity.class);
							intentStart.putExtra("tims_version", true);
							startActivity(intentStart);
							finish();
						}
					} else {
						showMsg("连接失败\n请检查您的网络");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showMsg("连接失败\n请检查您的网络");
				}
			}
		});
	}

	/**
	 * Fire-and-forget GET that writes appflag "2" for the scanned serial, so that a later
	 * checkState on the same code reports it as already collected.
	 */
	private void upState() {
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(40000L, TimeUnit.MILLISECONDS)
				.readTimeout(40000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor(null))
				.build();
		String url = "http://" + this.jsonCode.getIP() + ":" + this.jsonCode.getPortNumber() + "/imageServices/updateAppFlag/{\"busi_serial_no\":\"" + jsonCode.getSerialNumber() + "\",\"appflag\":\"2\"}";
		Request request = new Request.Builder().get().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

			}
		});
	}

	/**
	 * Fetches a captcha for the invoice in erweima on a pool thread and shows it in
	 * CheckYZMDialog. The same dialog instance is kept and reused across refreshes.
	 */
	private void getYaZhengMa() {
		//加载框
		if (mProDiaog == null) {
			mProDiaog = new ProgressDialog(this, R.style.dialog_tran);
		}
		// The progress dialog is skipped while the captcha dialog is open. That happens when the
		// refresh button of that dialog calls this method again.
		if (mCheckDialog == null || !mCheckDialog.isShowing()) {
			mProDiaog.show();
		}
		ThreadPoolUtils.startThread(new Runnable() {
			@Override
			public void run() {
				// Fields are passed in the order 2, 3, 5, 4, 6 of the comma-split code, not in
				// array order.
				vatFromService = WebServiceUtil.getKjjeMessage(erweima[2], erweima[3], erweima[5], erweima[4], erweima[6]);
				errorCodes = vatFromService.getErrCode();
				errorMsg = vatFromService.getErrMsg();
				if (mProDiaog.isShowing()) {
					mProDiaog.dismiss();
				}
				// "S" means success. The image source is a data URI, and the text after "base64,"
				// is turned into a bitmap for the dialog.
				if (errorCodes.equals("S")) {
					String str = vatFromService.getImageSrc().split("base64,")[1];
					Bitmap bitmap = StrUtil.stringtoBitmap(str);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							windowHandle = vatFromService.getWindowHandle();
							String colorMessage = vatFromService.getColorMessage();
							colorMessage = StrUtil.removeHtmlStyle(colorMessage);
							StrUtil.addBackgroundToYzm(colorMessage);
							if (mCheckDialog == null) {
								mCheckDialog = new CheckYZMDialog(CaptureActivity.this, R.style.dialog_tran);
							}
							mCheckDialog.setImage(bitmap);
							mCheckDialog.setYanZhengMa(colorMessage);
							mCheckDialog.stopAnim();
							// A submitted captcha closes the dialog and is checked on another pool
							// thread, because checkYanZhengMa makes a blocking web service call.
							mCheckDialog.toUpYanZhengMa(new CheckYZMDialog.upYanZhengMa() {
								@Override
								public void upYanZhemgMa(final String yanzhengma) {
									mCheckDialog.dismiss();
									mProDiaog.setTitle("正在验证...");
									mProDiaog.show();
									ThreadPoolUtils.startThread(new Runnable() {
										@Override
										public void run() {
											checkYanZhengMa(erweima, yanzhengma);
										}
									});

								}
							});
							//刷新验证码
							mCheckDialog.refershYanZhengMa(new CheckYZMDialog.setRefershYanZhengMa() {
								@Override
								public void refershYanZhengMa() {
									getYaZhengMa();
								}
							});
							mCheckDialog.show();
						}
					});

				} else if (errorCodes.equals("E09")) {
					// E09 maps to netHandler message 9 (no such invoice). Every other failure code
					// maps to message 10.
					netHandler.sendEmptyMessage(9);
				} else {
					netHandler.sendEmptyMessage(10);
				}
			}
		});
	}

	/**
	 * Runs on a pool thread. It submits the captcha with the windowHandle stored by getYaZhengMa
	 * and opens the invoice detail screen with the returned VatFromService on "S".
	 */
	private void checkYanZhengMa(String[] erweima, String yanzhengma) {
		LogUtil.d("URL_ZENRERIX", "获取查验发票代码：" + erweima[2] + "   " + erweima[3] + "   " + erweima[5] + "   " + erweima[4] + "   " + erweima[6] + " verificationCode   " + yanzhengma + "  fileId " + windowHandle + "  ocrId  ");

		vatFromService = WebServiceUtil.checkfp(erweima[2], erweima[3], erweima[5], erweima[4], erweima[6], yanzhengma, windowHandle, "YOUR_ACCOUNT", "YOUR_PASSWORD", "");
		LogUtil.d("URL_ZENRERIX", "获取提交验证码并进行查验：" + vatFromService.toString());

		errorCodes = vatFromService.getErrCode();
		errorMsg = vatFromService.getErrMsg();
		if (errorCodes.equals("S")) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mProDiaog.isShowing()) {
						mProDiaog.dismiss();
					}
					Intent intent = new Intent(CaptureActivity.this, FaPiaoXiangQingActivity.class);
					intent.putExtra("vat", vatFromService);
					startActivity(intent);
				}
			});
		} else if (errorCodes.equals("E08")) {
			// E08 is a wrong captcha. netHandler message 11 reopens the dialog and fetches a new
			// image.
			netHandler.sendEmptyMessage(11);
		} else {
			netHandler.sendEmptyMessage(10);
		}
	}


	/**
	 * Needs app.getJsonCode(), which DecodeJson has just set. With no network it shows a dialog
	 * whose button resumes scanning. Otherwise a pool thread checks that the host is reachable
	 * before registering.
	 */
	private void verifyIdentity() {
		//检查网络
		if (NetUtils.isConnected(CaptureActivity.this)) {
			final String ipPort = "http://" + app.getJsonCode().getIP()
					+ ":" + app.getJsonCode().getPortNumber();
			//请求线程
			ThreadPoolUtils.startThread(new Runnable() {
				@Override
				public void run() {
					// A host that does not respond leads to netHandler message 4, which closes the
					// wait dialog and shows the timeout dialog.
					boolean netChectResult = NetUtils.checkURL(ipPort);
					if (netChectResult) {
						currentCode = app.getJsonCode();
						seriNo = currentCode.getSerialNumber();
						mCount = 0;
						loginIdentify(seriNo, imei);
					} else {
						Message msg = Message.obtain();
						msg.what = 4;
						netHandler.sendMessage(msg);
					}
				}
			});
		} else {
			builder.dismiss();
			builder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
			builder.setDialogTitle("网络异常");
			builder.setDialogContent("请连接网络");
			builder.setLeftButton("我知道了", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.dismiss();
					isQuery = false;
					continueCapture();
				}
			});
			builder.show();
		}

	}

	private int mCount;
	private boolean isQuery = false;

	/**
	 * Blocking web service call, so it runs on the pool thread. The serial and IMEI go into a GBK
	 * XML body, and the responsecode element picks the outcome.
	 */
	private void loginIdentify(String seriNo, String imei) {
		String loginInfo = "<?xml version=\"1.0\" encoding=\"GBK\" ?><CMDATA><head></head><body>"
				+ "<busi_serial_no>" + seriNo + "</busi_serial_no>" + "<imei>" + imei + "</imei>"
				+ "</body></CMDATA>";
		try {
			String loginStr = WebServiceUtil.accessWebService(app,
					"mobileScan", loginInfo);
			LogUtil.i(TAG, "注册身份的结果：" + loginStr);
			loginResult = ParsesrUtil.parserXML(loginStr,
					"responsecode");
			if (loginResult.equals("0000")) {
				isQuery = true;
				// "0000" starts the polling loop. runnable calls queryIdentify every 3 seconds
				// while isQuery stays true.
				hand.postDelayed(runnable, 3000);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CaptureActivity.this,"请到pc端授权允许采集",Toast.LENGTH_SHORT).show();
						builder.setDialogTitle("认证中...");
					}
				});

			} else if (loginResult.equals("2222")) {
				// "2222" shows the device-limit refusal. Its button clears isQuery and resumes
				// scanning.
				builder.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						builder.dismiss();
						builder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
						builder.setDialogTitle("认证被拒绝");
						builder.setDialogContent("设备授权已用尽，请使用已授权设备进行操作。");
						builder.setLeftButton("我知道了", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								builder.dismiss();
								isQuery = false;
								continueCapture();
							}
						});
						builder.show();
					}
				});
			} else {
				// Any other response code is a registration failure. The user must produce a new
				// code, and scanning resumes after the dialog.
				builder.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						builder.dismiss();
						builder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
						builder.setDialogTitle("注册失败");
						builder.setDialogContent("请重新生成二维码");
						builder.setLeftButton("我知道了", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								builder.dismiss();
								isQuery = false;
								continueCapture();
							}
						});
						builder.show();
					}
				});

			}

		} catch (Exception e) {
			// On an exception only the title is changed before show(). The dialog keeps whatever
			// type and content it had last.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.setDialogTitle("注册失败");
					builder.show();
				}
			});
			e.printStackTrace();
		}
	}


	/**
	 * Turns a company-info code into the JSON that TaxInfoActivity expects. It then asks before
	 * importing when a company with the same name is already stored. Any exception, including one
	 * from a field missing after the split, shows "无效图片" and resumes scanning.
	 */
	private void askUpdateOrAdd(String strResult) {
		Gson gson = new Gson();
		CompanyInfoCode codeBean = null;
		try {
			if (strResult.startsWith("$")) {
				// A code starting with "$" loses its first three characters and its last one
				// before Base64 decoding. For a 20-character code, substring(3, 19) is decoded.
				String cutRest = strResult.substring(3, strResult.length() - 1);
				byte[] base64Byte = Base64.decode(cutRest, Base64.DEFAULT);
				String base64Str = new String(base64Byte);
				// The decoded text holds fields separated by "</>": name, tax number, address with
				// phone, and bank with account, in that order.
				String[] split = base64Str.split("</>");
				codeBean = new CompanyInfoCode();
				codeBean.setCompanyName(split[0]);
				codeBean.setCompanyTaxNum(split[1]);
				//判断地址和电话
				String addreStr = split[2];
				// The first match of the phone pattern becomes the phone. In "Road 12
				// 021-12345678" it matches " 021-12345678", with the leading space, because no
				// 7-digit run follows "12".
				String pat = "(((\\+{1})?[0-9]{1,4})?(\\s*)(\\-)?((\\([0-9]{1,4}\\))|[0-9]{1,4})?(\\-)?[0-9]{7}([0-9]{1})?)";
				Pattern p = Pattern.compile(pat);
				Matcher m = p.matcher(addreStr);
				if (m.find()) {
					String tel = m.group();
					if (tel != null && tel.trim().length() != 0) {
						codeBean.setCompanyTel(tel);
						// The address is everything except the last tel.length() characters, so
						// the phone is expected at the end of the field. The example above leaves
						// "Road 12".
						String address = addreStr.substring(0, addreStr.length() - tel.length());
						codeBean.setCompanyAddress(address);
					}
				}
				String bankStr = split[3];
				// The first run of 8 or more digits is the account. The bank name is the text
				// before it, taken by length from the end, so "Bank A 12345678901" gives "Bank A "
				// with its trailing space.
				String patBan = "[0-9]{8,}";
				p = Pattern.compile(patBan);
				m = p.matcher(bankStr);
				if (m.find()) {
					String patBank = m.group();
					if (patBank != null && patBank.trim().length() != 0) {
						codeBean.setCompanyBankAccount(patBank);
						String bank = bankStr.substring(0, bankStr.length() - patBank.length());
						codeBean.setCompanyBankName(bank);
					}
				}
				strResult = gson.toJson(codeBean);
			} else {
				try {
					// Other codes are reversed, then Base64-decoded to JSON. If this fails,
					// codeBean stays null, and the name lookup below throws into the outer catch.
					strResult = StrUtil.reverseString(strResult);
					byte[] base64Byte = Base64.decode(strResult, Base64.DEFAULT);
					String base64Str = new String(base64Byte);
					codeBean = gson.fromJson(base64Str, CompanyInfoCode.class);
					strResult = base64Str;
				} catch (Exception e) {
				}
			}

			// Duplicate names only trigger a confirmation. Either way the same JSON reaches
			// TaxInfoActivity.
			List<CompanyInfo> queryCompanyInfoByName = infoDao.queryCompanyInfoByName(codeBean.getCompanyName());
			if (queryCompanyInfoByName.size() > 0) {
				askIfCreate(strResult);
			} else {
				enterEditCompanyInfo(strResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无效图片", Toast.LENGTH_SHORT).show();
			continueCapture();
		}

	}

	/**
	 * Passes the JSON with FROMCAPTUREANDALBUM and closes this screen, so going back from the
	 * editor does not return to the camera.
	 */
	private void enterEditCompanyInfo(String codeManu) {
		Intent intent = new Intent(this, TaxInfoActivity.class);
		intent.putExtra(TaxInfoActivity.COMPANYINFOJSON_TAG, codeManu);
		intent.putExtra(TaxInfoActivity.FROMPAGE_TAG, TaxInfoActivity.FROMCAPTUREANDALBUM);
		startActivity(intent);
		finish();
	}

	/**
	 * The dialog is kept in createDialog so the cancel listener can dismiss it. Tapping outside
	 * does not close it, so the user must choose, and scanning resumes only on cancel.
	 */
	private void askIfCreate(final String strResult) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("该公司发票信息已存在是否导入？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				enterEditCompanyInfo(strResult);
			}
		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				createDialog.dismiss();
				continueCapture();
			}
		});
		createDialog = builder.create();
		createDialog.setCanceledOnTouchOutside(false);
		createDialog.show();
	}

	/**
	 * 休眠1秒后开始下一次扫码
	 */
	public void continueCapture() {
		// Waits one second on a pool thread before restarting the camera, so the same code is not
		// decoded again at once.
		ThreadPoolUtils.startThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					surfaceView.start();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 解析用友二维码数据
	 *
	 * @param result
	 * @return
	 */

	private String DecodeYonyouJson(String result) {
		// Sends the scanned text to the native decoder as a decode operation and parses the UTF-8
		// result into YonyouHttpJsonCode on the application object. It then opens UpPicActivity
		// without finishing this screen. The return value is always "".
		LogUtil.i(TAG, "准备解码：" + result);
		String operByString = MyGetJsonUtils.getInputJsonByString(result);
		String operType = MyGetJsonUtils.getOperTypeJson(2);
		String operTypeInfoJson = MyGetJsonUtils.getOperTypeInfoJson(
				new JniOperInfo(0),
				MyGetJsonUtils.OPERTYPE_DECODEID);
		ImgProJni mImgJni = new ImgProJni();
		// The native call takes the raw bytes plus three JSON descriptors from MyGetJsonUtils: the
		// input, operation type 2, and the decode operation with a JniOperInfo of 0.
		byte[] decodeByte = mImgJni.TC_PhotoIO_Oper(result.getBytes(),
				operByString, operType, operTypeInfoJson);
		ParseJniBean parseJniResult = null;
		try {
			parseJniResult = ParseJniUtil.parseJniResult(decodeByte);
			// A non-zero error code, or any exception while parsing, restarts the scan after one
			// second instead of reporting an error.
			if (parseJniResult.getErrorCode() == 0) {
				String str = new String(parseJniResult.getDataRst(), "UTF-8");
				LogUtil.i(TAG, "解码:" + str);
				System.out.println(str);
				Gson gson = new Gson();
				YonyouHttpJsonCode bean = new YonyouHttpJsonCode();
				bean = gson.fromJson(str, YonyouHttpJsonCode.class);

				app.setYonyouCode(bean);
				app.setYonyouHttp(true);
				Intent intentStart = new Intent(CaptureActivity.this, UpPicActivity.class);
				startActivity(intentStart);
			} else {
				restartScan();
			}
		} catch (Exception e) {
			e.toString();
			LogUtil.i(TAG, e.toString());
			restartScan();
		}

		return "";

	}

	/**
	 * 解析json代码
	 *
	 * @param result
	 */
	public void DecodeJson(String result) {
		// Same native decode as the alternate path, but the payload is read as GBK text into
		// JsonCode. On success it is stored in jsonCode, in the str field and on the application
		// object, and errorCode is cleared.
		String operatorString = MyGetJsonUtils.getInputJsonByString(result);
		String operType = MyGetJsonUtils.getOperTypeJson(2);
		String operTypeInfo = MyGetJsonUtils.getOperTypeInfoJson(
				new JniOperInfo(0),
				MyGetJsonUtils.OPERTYPE_DECODEID);
		ImgProJni mImgJni = new ImgProJni();
		byte[] decodeByte = mImgJni.TC_PhotoIO_Oper(result.getBytes(),
				operatorString, operType, operTypeInfo);
		ParseJniBean parseJniResult;
		try {
			parseJniResult = ParseJniUtil.parseJniResult(decodeByte);
			if (parseJniResult.getErrorCode() == 0) {
				// The decoded text is kept in the str field, which handleDecode prints beside
				// jsonCode on the websocket path.
				str = new String(parseJniResult.getDataRst(), "GBK");
				Log.i(TAG, "json数据1111:" + str);
				jsonCode = new Gson().fromJson(str, JsonCode.class);
				app.setJsonCode(jsonCode);
				// A non-empty version turns on the custom-HTTP flag that initData cleared when the
				// screen opened.
				if (!TextUtils.isEmpty(jsonCode.getVersion())) {
					app.setCustomHttp(true);
				}
				// Runs before errorCode is cleared. A company code that matches also switches the
				// skin and saves that choice for the next onCreate.
				changeSkinByCompanyCode(jsonCode.getCompanycode());
				LogUtil.i(TAG, jsonCode.toString());
				errorCode = false;
			} else {
				restartScan();
			}
		} catch (Exception e) {
			restartScan();
		}

	}


	private String str;

	/**
	 * Copies the bytes to resultBytes.txt in the app's external files directory in 1024-byte
	 * chunks, replacing an existing file. Both streams are closed only when no IOException occurs.
	 */
	public void writeBytesToTxt(byte[] bytes) throws IOException {
		OutputStream os = new FileOutputStream(PeltavanModuleInit.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/resultBytes.txt");
		InputStream inputStream = new ByteArrayInputStream(bytes);
		byte buffer[] = new byte[1024];
		int len = -1;
		while (((len = inputStream.read(buffer)) != -1)) {
			os.write(buffer, 0, len);
		}
		inputStream.close();
		os.close();
	}

	/**
	 * Writes the string's bytes in the platform default charset to "<name>.txt" in the same
	 * directory. Despite its name, the fileName parameter is the content.
	 */
	public void writeBytesToFile2(String fileName, String name) throws IOException {
		byte[] bytes = fileName.getBytes();
		OutputStream os = new FileOutputStream(PeltavanModuleInit.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/" + name + ".txt");
		InputStream inputStream = new ByteArrayInputStream(bytes);
		byte buffer[] = new byte[1024];
		int len = -1;
		while (((len = inputStream.read(buffer)) != -1)) {
			os.write(buffer, 0, len);
		}
		inputStream.close();
		os.close();
	}

	/**
	 * 根据公司判断换肤
	 *
	 * @param companycode
	 */
	private void changeSkinByCompanyCode(String companycode) {
		// Only the one configured company code changes the skin. Other or null codes leave the
		// current skin as it is.
		if (companycode != null && companycode.equals(MyConstant.skin_shanghaijichang_companycode)) {
			laodSkinFile("tchztapp_shjc.skin");
			SPUtils.put(this, "share_data", "saveWhichSkin", MyConstant.skin_shanghaijichang);
		}
	}

	/**
	 * Skin 用这个库进行换肤
	 *
	 * @param skinName
	 */
	private void laodSkinFile(String skinName) {

		// Loads the named skin file through SkinManager and only toasts the outcome. The saved
		// preference is written by the caller whatever the load result.
		SkinManager.getInstance().loadSkin(skinName, new ILoaderListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess() {
				Toast.makeText(getApplicationContext(), "切换成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailed(String errMsg) {
				LogUtil.i(TAG, "换肤失败：" + errMsg);
				Toast.makeText(getApplicationContext(), "切换失败:" + errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onProgress(int progress) {

			}
		});
	}

	/**
	 * Same one-second delayed camera restart as continueCapture, but it also sets errorCode. That
	 * stops handleDecode from using a jsonCode left by an earlier scan.
	 */
	public void restartScan() {
		ThreadPoolUtils.startThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					surfaceView.start();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
		errorCode = true;
	}

	/**
	 * 处理结果
	 *
	 * @param arrResult
	 */
	@Deprecated
	private void processResult(byte[] arrResult) {
		// 本次调用所得到结果的错误码
		byte[] errData = MyProcessResultUtils.subBytes(arrResult,
				0, 8);
		LogUtil.i(TAG, "错误数据:" + errData);
		int error = MyProcessResultUtils.toInt2(errData);
		LogUtil.i(TAG, "错误码:" + error);
		// ocr内容json
		byte[] ocrJsonData = MyProcessResultUtils.subBytes(arrResult,
				8, 16);
		int ocrLength = MyProcessResultUtils.toInt2(ocrJsonData);
		// json数据的信息
		byte[] infoData = MyProcessResultUtils.subBytes(arrResult, 24, ocrLength);
		try {
			String str = new String(infoData, "UTF-8");
			LogUtil.i(TAG, "ocr jsonInfoStr = " + str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 获取json数据
		int begin = 24 + ocrLength;
		byte[] jsonData = MyProcessResultUtils.subBytes(arrResult, begin,
				arrResult.length - begin);

		String str = null;
		try {
			str = new String(jsonData, "GBK");
			LogUtil.i(TAG, "json数据:" + str);
			Gson g = new Gson();
			JsonCode codeBean = new JsonCode();
			codeBean = g.fromJson(str, JsonCode.class);
			app.setJsonCode(codeBean);
			LogUtil.i(TAG, codeBean.toString());
			errorCode = false;

		} catch (Exception e) {
			ThreadPoolUtils.startThread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						surfaceView.start();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			});
			errorCode = true;
		}
	}

	/**
	 * Exposes the handler that carries identity polling and delayed dialog closes, so other code
	 * can post to the same queue.
	 */
	public Handler getHandler() {
		return hand;
	}

	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;

	private void initBeepSound() {
		// Builds the beep player only once, and only when the ringer allowed it. It plays
		// R.raw.beep at half volume on the music stream. If preparing fails, mediaPlayer stays
		// null and no beep is played.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			// The descriptor is closed after setDataSource, because the player keeps its own
			// reference to the data.
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * 播放警报音乐声音
	 */
	@Deprecated
	private void playBeepSoundAndVibrate() {
		if (playBeep) {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private static final long VIBRATE_DURATION = 200L;

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after each play, so the prepared player can start again without being
			// prepared again.
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * 前往应用详情手动授权权限
	 */
	private void openAppDetails() {
		// Shown when a permission is denied. Confirming opens this app's system detail settings in
		// a new task that stays out of history and recents. Cancelling closes the screen, because
		// scanning cannot work without the permissions.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("“请开启APP需要的权限”，请到 “应用信息 -> 权限” 中授予！");
		builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent appIntent = new Intent();
				appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				appIntent.addCategory("android.intent.category.DEFAULT");
				appIntent.setData(Uri.parse("package:" + getPackageName()));
				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				appIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivityForResult(appIntent, 12212);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(CaptureActivity.this, "没有权限暂时不能使用", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login screen opened by tvlogin (request 13313)
		// refreshes the label and notifies other screens.
		if (requestCode == 13313 && resultCode == RESULT_OK) {
			showLoginData();
			// The RefreshHeader event is posted from a pool thread, not from the UI thread.
			ThreadPoolUtils.startThread(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new AnyEventType("RefreshHeader"));
				}
			});
		}
	}

	/**
	 * Called when the desktop client allows capture. It posts pcSid, zenrerix and createTime from
	 * the ewmDate record filled by PostappAskPcIsAllowScan. With code "200" and isSkipGZSDK not
	 * equal to 1, it forwards the returned folder and batch data to UpPicActivity and finishes.
	 */
	private void DeviceRe(ErweiBean.Data erweimaBean) {
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(40000L, TimeUnit.MILLISECONDS)
				.readTimeout(40000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor(null))
				.build();
		String url = ip + "/H5/mobileScan/getBusiParambyPcSid";
		Map<String, String> map = new HashMap<>();
		String pcSid = erweimaBean.getPcSid();
		map.put("pcSid", pcSid);
		map.put("zenrerix", erweimaBean.getZenrerix());
		map.put("createTime", erweimaBean.getCreateTime());
		String json = com.alibaba.fastjson.JSONObject.toJSONString(map);
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, json);
		Request build = new Request.Builder().post(body).url(url).build();
		Call call = okHttpClient.newCall(build);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				hand.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CaptureActivity.this, "连接失败\n请检查您的网络", Toast.LENGTH_SHORT).show();
						if (loadingDialog != null) {
							loadingDialog.close();
							loadingDialog = null;
						}
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String string = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.getString("code");
					if (code.equals("200")) {//全部信息
						String data = jsonObject.getString("data");
						JSONObject jsonObject1 = new JSONObject(data);
						folder_code = jsonObject1.getString("folderCode");
						file_folder = jsonObject1.getString("file_folder");
						batch_scan_no = jsonObject1.getString("batch_scan_no");
						extendlnfo = jsonObject1.getString("extendInfo");
						System.out.println("  结果 123  " + folder_code + "  " + file_folder + "  " + batch_scan_no);
						// When isSkipGZSDK is 1, or the code is not "200", the call falls through
						// below and only closes the loading dialog, so the user stays on the scan
						// screen.
						if (isSkipGZSDK != 1) {
							Intent intentStart = new Intent(CaptureActivity.this, UpPicActivity.class);
							intentStart.putExtra("tims_version", true);
							intentStart.putExtra("isSkipGZSDK", isSkipGZSDK);//是否需要走国标SDK访问接口
							intentStart.putExtra("Zenrerix", erweimaBean.getZenrerix());
							intentStart.putExtra("ipport", ip);
							intentStart.putExtra("pcSid", erweimaBean.getPcSid());
							intentStart.putExtra("file_folder", file_folder);
							intentStart.putExtra("batch_scan_no", batch_scan_no);
							intentStart.putExtra("folder_code", folder_code);
							intentStart.putExtra("extendInfo", extendlnfo);
							intentStart.putExtra("busi_serial_no", jsonObject1.getString("busi_serial_no"));
							startActivity(intentStart);
							// The loading dialog closes 200 ms later on the main thread, because
							// this callback runs on an OkHttp thread.
							hand.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (loadingDialog != null) {
										loadingDialog.close();
										loadingDialog = null;
									}
								}
							}, 200);
							finish();
							return;
						}
					}
					hand.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (loadingDialog != null) {
								loadingDialog.close();
								loadingDialog = null;
							}
						}
					}, 200);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 一律以提示框方式提示
	 *
	 * @param msg 要提示的消息
	 */
	private void showMsgs(final String msg) {
		// Same as showMsg. It shows a single-button dialog on the UI thread, and that button
		// closes the activity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
				builder.setDialogTitle(msg);
				builder.setLeftButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Opens a websocket at "<url>/H5/mobileScanWs/<session id>". After the handshake, onOpen asks
	 * the server to show a request on the desktop side. A later message with code "1" continues
	 * with DeviceRe.
	 */
	public void initWebSocket(String url, final String pcSid) {
		// A new session id is made on each call. The same id goes into the socket path and into
		// the HTTP request sent from onOpen, which lets the server link the two.
		final String sessionID = UUid.getFrontUuid();
		URI uri = URI.create(url + "/H5/mobileScanWs/" + sessionID);
		Log.e(TAG, "websocket连接url  结果 " + uri);
		client = new JWebSocketClient(uri) {
			@Override
			public void onMessage(String message) {
				super.onMessage(message);
				try {
					JSONObject jsonObject = new JSONObject(message);
					String code = jsonObject.getString("code");
					final String message1 = jsonObject.getString("msg");
					// Code "1" proceeds only if ewmDate was stored from a "200" response of
					// PostappAskPcIsAllowScan.
					if (code.equals("1")) {//pc允许采集
						DeviceRe(ewmDate);
					} else {
						// Code "0" is ignored and the screen keeps waiting. Any other code shows
						// the server's msg and closes the screen after 200 ms.
						if (!code.equals("0")) {//1是允许 0是超时被拒绝  其他的都是被拒绝
							hand.postDelayed(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CaptureActivity.this, message1, Toast.LENGTH_SHORT).show();
									if (loadingDialog != null) {
										loadingDialog.close();
									}
									finish();
								}
							}, 200);
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				Log.e(TAG, "websocket收到消息：" + message);
			}

			@Override
			public void onOpen(ServerHandshake handshakedata) {
				super.onOpen(handshakedata);
				Log.e(TAG, "websocket连接成功");
				// A successful open resets the error counter, so later errors show the toast
				// again.
				websocketint = 1;
				webint = 0;
				PostappAskPcIsAllowScan(sessionID, pcSid);
			}

			@Override
			public void onError(Exception ex) {
				super.onError(ex);
				Log.e(TAG, "websocket连接错误：" + ex);
				websocketint = 0;
				// The toast appears for the first three errors only. The loading dialog closes on
				// every error.
				if (webint < 3) {
					mHandler1.sendEmptyMessage(0);
				}
				webint++;
				hand.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null) {
							loadingDialog.close();
							loadingDialog = null;
						}
					}
				}, 200);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				super.onClose(code, reason, remote);
				// Code 1000 is a normal close, which closeConnect causes through client.close().
				// Every other code reconnects, which also cancels the pending heartbeat check.
				if (code != 1000) {   //如果code不是1000正常关闭，才进行重连操作
					//进行重连的相关操作
					reconnectWs();
				}
				Log.e(TAG, "websocket断开连接：" + "·code:" + code + "·reason:" + reason + "·remote:" + remote);
			}
		};
		// Java-WebSocket takes this value in seconds and pings on that interval, apart from the
		// 10-second heartBeatRunnable that only reconnects a closed client.
		client.setConnectionLostTimeout(110); //定时发送心跳包
		// connectBlocking waits for the handshake, so it runs on its own thread to keep the UI
		// thread free.
		new Thread() {
			public void run() {
				try {
					client.connectBlocking();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Asks the server to show an allow request to the desktop session pcSid. The session id is
	 * sent both as appSid and as imei. A "200" reply stores the returned record in ewmDate for
	 * DeviceRe. Any other code or a failure shows a message and finishes.
	 */
	private void PostappAskPcIsAllowScan(final String sessionID, String pcSid) {
		Map<String, String> map = new HashMap<>();
		map.put("appSid", sessionID);
		map.put("pcSid", pcSid);
		map.put("imei", sessionID);
		System.out.println(" pcSid   " + pcSid);
		String json = com.alibaba.fastjson.JSONObject.toJSONString(map);
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, json);
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(40000L, TimeUnit.MILLISECONDS)
				.readTimeout(40000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor(null))
				.build();
		String url = ip + "/H5/mobileScan/appAskPcIsAllowScan";
		Request build = new Request.Builder().post(body).url(url).build();
		Call call = okHttpClient.newCall(build);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("结果 ", "结果 " + e);
				hand.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CaptureActivity.this, "连接失败\n请检查您的网络", Toast.LENGTH_SHORT).show();
						finish();
						if (loadingDialog != null) {
							loadingDialog.close();
						}
					}
				}, 200);

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String res = response.body().string();
				try {
					System.out.println(" 请求pc端弹窗 结果   " + res);
					JSONObject jsonObject = new JSONObject(res);
					String code = jsonObject.getString("code");
					final String message = jsonObject.getString("msg");
					// ewmDate is built from the reply's data object. A missing key throws
					// JSONException, which is only printed, so the screen keeps waiting with
					// ewmDate unset.
					if (code.equals("200")) {//提示弹窗 20s
						String data = jsonObject.getString("data");
						JSONObject jsonObject1 = new JSONObject(data);
						ewmDate = new ErweiBean.Data();
						ewmDate.setCreateTime(jsonObject1.getString("createTime"));
						ewmDate.setExpireTime(jsonObject1.getString("expireTime"));
						ewmDate.setPcSid(jsonObject1.getString("pcSid"));
						ewmDate.setZenrerix(jsonObject1.getString("zenrerix"));
						ewmDate.setQrIsUse(jsonObject1.getString("qrIsUse"));
						ewmDate.setFolderCode(jsonObject1.getString("folderCode"));
						ewmDate.setRelationSid(jsonObject1.getString("relationSid"));
					} else {
						hand.postDelayed(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(CaptureActivity.this, message, Toast.LENGTH_SHORT).show();
								finish();
								if (loadingDialog != null) {
									loadingDialog.close();
								}
							}
						}, 200);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends only through an existing and open client. Otherwise the message is dropped without an
	 * error.
	 */
	public void sendMsg(String msg) {
		if (null != client) {
			Log.e("", "^_^Websocket发送的消息：-----------------------------------^_^" + msg);
			if (client.isOpen()) {
				client.send(msg);
			}
		}
	}


	/**
	 * 开启重连
	 */
	private void reconnectWs() {
		// Removes the pending heartbeat check. When heartBeatRunnable itself calls this, it
		// re-posts itself right after, but a call from onClose stops the checks.
		mHandler.removeCallbacks(heartBeatRunnable);

		new Thread() {
			@Override
			public void run() {
				try {
					//connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
					Log.e("开启重连", "");
					if (client != null) {
						// reconnectBlocking waits until the new connection is made, so it runs on
						// a new thread. If client has already been set to null, this does nothing.
						client.reconnectBlocking();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 断开连接
	 */
	private void closeConnect() {
		// Closes the socket with a normal close, so onClose does not reconnect, and clears every
		// heartbeat callback. client is set to null in finally, even if close throws.
		try {
			if (null != client) {
				client.close();
			}
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client = null;
		}
	}

	boolean flashFlag = true;
	/**
	 * Each run starts a new thread for the blocking status query, started 3 seconds after login
	 * and again after each result "5". Clearing isQuery stops the loop at its next run.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			new Thread() {
				@Override
				public void run() {
					if (isQuery) {
						queryIdentify(seriNo, imei);
						// "5" means keep waiting, and the next query is posted for 3 seconds
						// later. "3" means success. Any other result, including null after a
						// failed query, shows the refusal dialog.
						if ("5".equals(queryResult)) {
							hand.postDelayed(runnable, 3000);
						} else if ("3".equals(queryResult)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CaptureActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
								}
							});
							// Success marks the application as logged in with a fresh timestamp,
							// opens UpPicActivity, stops polling and closes the screen.
							app.setIsLogin(true);
							app.setLoginTimeMills(System.currentTimeMillis());
							Intent intentStart = new Intent(CaptureActivity.this, UpPicActivity.class);
							startActivity(intentStart);
							isQuery = false;
							finish();
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									builder.dismiss();
									builder.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
									builder.setDialogTitle("认证失败");
									builder.setDialogContent("拒绝");
									builder.setLeftButton("我知道了", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											isQuery = false;
											builder.dismiss();
											continueCapture();
										}
									});
									builder.show();
								}
							});
						}
					}
				}

			}.start();

		}
	};

	/**
	 * Blocking web service call with the same GBK XML body as loginIdentify. It stores the
	 * responsecode in queryResult. An exception is only printed, so queryResult keeps its previous
	 * value.
	 */
	private void queryIdentify(String seriNo, String imei) {
		LogUtil.i(TAG, "开启查询任务");
		String queryInfo = "<?xml version=\"1.0\" encoding=\"GBK\" ?><CMDATA><head></head><body>"
				+ "<busi_serial_no>" + seriNo + "</busi_serial_no>" + "<imei>" + imei + "</imei>"
				+ "</body></CMDATA>";
		try {
			String queryXML = WebServiceUtil.accessWebService(app,
					"queryScanStatus", queryInfo);
			queryResult = ParsesrUtil.parserXML(queryXML, "responsecode");
			LogUtil.i(TAG, "查询结果：" + queryXML);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == MY_PERMISSIONS_PHONE) {
			// Both results are checked by position, matching the order READ_PHONE_STATE then
			// CAMERA used in the request. A cancelled request returns an empty array and goes to
			// the settings dialog.
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				hasPermissionsSet();
			} else {
				Toast.makeText(CaptureActivity.this, "请打开相关权限", Toast.LENGTH_SHORT).show();
				openAppDetails();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
