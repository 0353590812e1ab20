/*
 * Shows one captured or stored image for review, lets the user switch between variants made by a
 * native image routine (original, auto, stronger, lighter and a thresholded binary image), rotate
 * it in 90-degree steps, rename it, then save it and hand it to an upload service. onCreate runs
 * initView, initPre, initData and initListener in that order. Worker threads build JSON requests
 * and call jni.TC_PhotoIO_Oper; processResult splits the reply and stores the image bytes in the
 * field for that model; then a Message is posted whose `what` picks the branch in handler that
 * decodes, rotates and displays the bytes. Rotation is tracked only by the left_click and
 * right_click tap counters, and confirming either closes the screen when nothing changed or runs
 * doSavePic, which writes a file, records it through ImageDao, posts JSON on EventBus and starts
 * FileUploadService.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.application.MyApplication;
import com.gz.peltavan.gzbankimg.bean.CallJsData;
import com.gz.peltavan.gzbankimg.bean.FileUploadBean;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.bean.JniOperInfo;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.service.FileUploadService;
import com.peltavan.imagepool.utils.Bimp;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.FileUtils;
import com.gz.peltavan.gzbankimg.utils.JniUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.gz.peltavan.gzbankimg.utils.MyCaughtHandlerjava;
import com.gz.peltavan.gzbankimg.utils.MyConstant;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;
import com.gz.peltavan.gzbankimg.utils.MyProcessResultUtils;
import com.gz.peltavan.gzbankimg.utils.MyRectUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imagepool.view.zoom.PhotoViewAttacher;
import com.gz.peltavan.gzbankimg.view.WaterMarkView;
import com.rey.material.widget.ProgressView;
import com.peltavan.imgprocess.ImgProJni;
import com.zenrerix.library_base.base.BaseModuleInit;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.LoggerInterceptor;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each variant is computed at most once and then cached, so switching back to a variant only
 * decodes stored bytes. All processing results arrive on the main thread through handler, and the
 * rotation buttons work on bitmaps already on screen rather than on the byte caches.
 */
public class ImageDetailActivity extends BaseActivity {

	public EditText et_title;
	public ProgressView pv_process;
	/**
	 * Image byte caches filled by processResult according to the model number it is given: 0 to
	 * autoData, 1 to strongData, 2 to lightData, 3 to binaryData, and 9 or 10 to processData.
	 * changeThumModel tests each one for null to decide whether to compute it or just decode it.
	 * processData is the base that the variants are computed from, and originalData is the copy
	 * that getProcessJson(int) resets it to.
	 */
	private byte[] processData, autoData, strongData, lightData, binaryData,
			originalData;
	/**
	 * Raw input bytes: the application's captured bytes for a camera image, or bytes read from
	 * disk when picPath points at 127.0.0.1.
	 */
	private byte[] data;
	public Button btn_getCode;
	private MyApplication app;
	/**
	 * One native processor instance, called from the loader thread, the rotation and variant
	 * threads and the thumbnail pool alike.
	 */
	private ImgProJni jni = new ImgProJni();
	private CustomDialogBuilder mDialog;
	public SeekBar seekBar;
	public TextView tv_value;
	public TextView tv_ori, tv_auto, tv_stronger, tv_lighter, tv_binaryzation;
	public ImageButton btn_return;
	public PhotoView pv_pic;
	private boolean isFinished = false;
	/**
	 * Read only in initData for non-original models: true runs the auto variant and posts message
	 * 1, false shows the cropped bytes as they are through message 5.
	 */
	private boolean isPostHandler = false;
	private String TAG = getClass().getSimpleName();
	private Dialog reShootDialog;
	/**
	 * Set from the "fromCamera" extra; it picks the branch in initPre, the decode source in
	 * initData, and whether an untouched image may close the screen without saving.
	 */
	private boolean fromCamera;
	private Bitmap originalBitmap;
	public RelativeLayout rl_rotate_right, rl_rotate_left;
	public RelativeLayout rl_confirm;
	/**
	 * Pool of six threads used only by getAllModelThum, and shut down in onDestroy.
	 */
	private ExecutorService cachedThreadPool = Executors.newFixedThreadPool(6);
	private String input;
	public WaterMarkView waterMark;
	private float animBmpWidth, animBmpHeight, anim_x1, anim_x2, anim_x3,
			anim_x4, anim_y1, anim_y2, anim_y3, anim_y4;
	private Bitmap resultBitmap;
	/**
	 * Index of the variant on screen, 0 to 4, as set by changeThumModel. The value 4 (binary)
	 * makes the thumbnail slide-in reveal the seek bar and its label; the start value 1 matches
	 * neither the seek bar case nor the original.
	 */
	private int saveModel = 1;
	public byte[] exifData;
	public LinearLayout ll_thum;
	public RelativeLayout rl_iv;
	private Bitmap oriThumBmp, autoThumBmp, lighterThemBmp, strongerThumBmp,
			binaryThumBmp;
	/**
	 * inSampleSize used for non-card decodes; at 1 the handler and changeThumModel decode at full
	 * resolution.
	 */
	private int compressRate = 1;
	private DateFormat dateFormat;
	/**
	 * Base display rotation in degrees: 90 for camera captures and 0 for stored files. The user's
	 * net taps are added to it as (right_click - left_click) * 90.
	 */
	private int rotateAngle;
	public CircleImageView iv_ori, iv_auto, iv_stronger, iv_lighter,
			iv_binaryzation;
	public ImageView iv_hide1, iv_hide2, iv_hide3, iv_hide4, iv_hide5;
	private int imgRotateAngle = 0;
	private String timer = "";
	private Intent intent;
	private int animCount = 1;
	private PoolImage poolImage;
	private Bundle bundle;
	/**
	 * Thumbnail selected in onClick, from 0 (original) to 4 (binary). Confirm and doSavePic treat
	 * 0 as "no change of variant".
	 */
	private int ori_img = 0;
	private String cameraPosition;
	private String imagetype;
	/**
	 * The rotate buttons refuse to act only when this is "1"; it stays "0" in the code here.
	 */
	private String contentModifiable = "0";
	/**
	 * Taps on the rotate-left and rotate-right buttons. Only their difference matters: for example
	 * left 1 and right 3 give a net 180 degrees to the right.
	 */
	private int left_click = 0;
	private int right_click = 0;
	private boolean cut1;
	private ImageDao imageDao;
	private String file_id = "", file_name = "", file_folder = "";
	private String folderNum = "";
	private String is_rename = "";
	private String userName = "", userCode = "";
	private String picPath;
	/**
	 * Crop rectangle for currentModel from MyRectUtils. getJson1 hands it to the native crop, and
	 * initAnim reads it as offset plus extent.
	 */
	private RectF resultRect;
	private Runnable mRunModel;
	private String orgCode;
	private CustomDialogBuilder mWaitDialog;
	private String optInfoJson0;
	private String inputJson;
	private String optJson;
	private AlphaAnimation showAnimation, hideAnimation;
	private TranslateAnimation appearAnimation, disappearAnimation;
	private String phonePath = ConfigUtils.PHONEPATH;
	private String file_format = "";
	/**
	 * Capture model and document type. For stored files initPre forces them to the original
	 * values, so initData takes the MODEL_ORI path.
	 */
	private int currentModel, currentDocType;
	private ExecutorService singleThreadPool;
	private float anim_last_x1, anim_last_y1, anim_last_x2, anim_last_y2,
			anim_last_x3, anim_last_y3, anim_last_x4, anim_last_y4;

	private SharedPreferences sp;
	private String fileType = "";
	/**
	 * Crash log path under the app's external files directory. The confirm handler appends save
	 * exceptions here.
	 */
	String file = BaseModuleInit.getInstance().getExternalFilesDir(null)
			+ File.separator + "PELTAVANAndroid_GZ" + File.separator
			+ "crashLog";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gz_detail);
		// Replaces the process-wide default handler for uncaught exceptions, so every thread's
		// crashes go to MyCaughtHandlerjava.
		Thread.setDefaultUncaughtExceptionHandler(new MyCaughtHandlerjava());
		// initView must run before initPre, because initPre writes into et_title and waterMark.
		initView();
		initPre();
		initData();
		initListener();
	}

	/**
	 * Binds every view field to the activity_gz_detail layout. Any later method that touches a
	 * view depends on this having run.
	 */
	public void initView() {
		pv_process = (ProgressView) findViewById(R.id.pv_process);
		iv_ori = (CircleImageView) findViewById(R.id.iv_ori);
		iv_auto = (CircleImageView) findViewById(R.id.iv_auto);
		iv_stronger = (CircleImageView) findViewById(R.id.iv_stronger);
		iv_lighter = (CircleImageView) findViewById(R.id.iv_lighter);
		iv_binaryzation = (CircleImageView) findViewById(R.id.iv_binaryzation);

		rl_rotate_left = (RelativeLayout) findViewById(R.id.rl_rotate_left);
		rl_rotate_right = (RelativeLayout) findViewById(R.id.rl_rotate_right);
		btn_getCode = (Button) findViewById(R.id.btn_getCode);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		tv_value = (TextView) findViewById(R.id.tv_value);
		et_title = (EditText) findViewById(R.id.et_title);
		// Makes the keyboard action key read "done" while editing the file name.
		et_title.setImeOptions(EditorInfo.IME_ACTION_DONE);
		rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
		btn_return = (ImageButton) findViewById(R.id.btn_return);
		pv_pic = (PhotoView) findViewById(R.id.pv_pic);
		ll_thum = (LinearLayout) findViewById(R.id.ll_thum);
		rl_iv = (RelativeLayout) findViewById(R.id.rl_iv);
		tv_ori = (TextView) findViewById(R.id.tv_ori);
		tv_auto = (TextView) findViewById(R.id.tv_auto);
		tv_stronger = (TextView) findViewById(R.id.tv_stronger);
		tv_lighter = (TextView) findViewById(R.id.tv_lighter);
		tv_binaryzation = (TextView) findViewById(R.id.tv_binaryzation);
		iv_hide1 = (ImageView) findViewById(R.id.iv_hide1);
		iv_hide2 = (ImageView) findViewById(R.id.iv_hide2);
		iv_hide3 = (ImageView) findViewById(R.id.iv_hide3);
		iv_hide4 = (ImageView) findViewById(R.id.iv_hide4);
		iv_hide5 = (ImageView) findViewById(R.id.iv_hide5);

		waterMark = (WaterMarkView) findViewById(R.id.waterMark);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// bundle is set in initPre during onCreate, which runs before onResume. An "input" extra
		// of "0" hides the watermark, and every display branch of handler repeats the same check.
		input = bundle.getString("input");
		if (input != null) {
			if (input.equals("0")) {
				waterMark.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the launch extras and splits on fromCamera. A capture takes its bytes from the
	 * application object and names itself with the current time in milliseconds. A stored file
	 * takes its id, folder, url and user fields from the extras and looks up its database record.
	 */
	public void initPre() {
		intent = new Intent();
		app = MyApplication.getMyApplication();
		imageDao = new ImageDao(getApplicationContext());
		bundle = getIntent().getExtras();
		fromCamera = bundle.getBoolean("fromCamera", false);
		imagetype = bundle.getString("imagetype");
		orgCode = bundle.getString("orgCode");
		cameraPosition = bundle.getString("cameraPosition");
		cut1 = bundle.getBoolean("cut", false);

		if (fromCamera) {
			data = app.getOriginalData();
			rotateAngle = 90;
			file_name = System.currentTimeMillis() + "";
			currentDocType = bundle.getInt("currentDocType");
			currentModel = bundle.getInt("currentModel");
			// The crop rectangle depends on the capture model chosen on the camera screen.
			resultRect = MyRectUtils.getResultRect(this, currentModel);

		} else {
			rotateAngle = 0;
			file_folder = bundle.getString("file_folder");
			file_id = bundle.getString("file_id");
			picPath = bundle.getString("file_url");
			poolImage = ImageDao.getImagesByFileId(file_id);
			// When no url was passed, the stored record's url is used. This needs a record for
			// file_id to exist.
			if (picPath == null) {
				picPath = poolImage.getFile_url();
			}
			file_name = bundle.getString("file_name");
			file_format = bundle.getString("file_format");

			folderNum = bundle.getString("folderNum");
			is_rename = bundle.getString("is_rename");
			userName = bundle.getString("userName");
			userCode = bundle.getString("userCode");
			timer = bundle.getString("timer");
			fileType = bundle.getString("fileType");
			// An is_rename value of "0" locks the title field; the click listener in initListener
			// then explains why with a toast.
			if (is_rename.equals("0")) {
				et_title.setFocusable(false);
			} else {
				et_title.setFocusable(true);
			}
			currentDocType = MyConstant.DOCTYPE_ORI;
			currentModel = MyConstant.MODEL_ORI;
			resultRect = MyRectUtils.getResultRect(this, currentModel);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		// Replaces any "timer" extra with today's date, so the watermark line reads "userName
		// userCode yyyy/MM/dd".
		timer = sdf.format(new Date());
		waterMark.setText(userName + " " + userCode + " " + timer);
		waterMark.setDy(320);
		waterMark.setDx(320);
		et_title.setText(file_name);
	}

	/**
	 * The activity itself handles clicks on the five thumbnails and the return, rotate and confirm
	 * controls; see onClick. The title, photo and seek bar get their own listeners here.
	 */
	public void initListener() {
		iv_ori.setOnClickListener(this);
		iv_auto.setOnClickListener(this);
		iv_stronger.setOnClickListener(this);
		iv_lighter.setOnClickListener(this);
		iv_binaryzation.setOnClickListener(this);

		btn_return.setOnClickListener(this);
		rl_rotate_left.setOnClickListener(this);
		rl_rotate_right.setOnClickListener(this);
		rl_confirm.setOnClickListener(this);

		rl_rotate_left.setOnClickListener(this);
		rl_rotate_right.setOnClickListener(this);
		rl_confirm.setOnClickListener(this);

		et_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (is_rename.equals("0")) {
					Toast.makeText(getApplicationContext(),
							"当前角色权限不支持重命名，请联系管理员重试", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		// Tapping the photo toggles the thumbnail strip through changeShowLLThum(false).
		pv_pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				changeShowLLThum(false);
			}
		});
		// The label shows the binary threshold as (100 - progress) / 250 with two decimals. For
		// example progress 50 gives 0.20, and progress 100 gives 0.00. Higher progress therefore
		// gives a lower threshold.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release the binary variant is recomputed on a new thread with the threshold
				// parsed back from the label, so the value sent matches the two-decimal text
				// shown. Message 8 then displays binaryData.
				int progress = seekBar.getProgress();

				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				tv_value.setText(decimalFormat.format((100 - progress) / 250f));
				new Thread(new Runnable() {

					@Override
					public void run() {
						getProcessJson(3,
								Float.parseFloat(tv_value.getText().toString()));
						Message message = Message.obtain();
						message.what = 8;
						handler.sendMessage(message);
					}
				}).start();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Updates only the label while dragging; no processing runs until the thumb is
				// released.
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				tv_value.setText(decimalFormat.format((100 - progress) / 250f));

			}
		});

	}

	/**
	 * Prepares the strip animations and the shared dialog, then decodes the image on a background
	 * thread. A decode failure opens a dialog that finishes the activity. Otherwise it runs the
	 * first native pass for the model and posts the message that displays the result.
	 */
	public void initData() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (mDialog == null) {
			mDialog = CustomDialogBuilder.getInstance(this);
		}
		// appearAnimation slides a view down from one of its own heights above into place, and
		// disappearAnimation slides it up by the same amount. Each lasts 500 ms and is paired with
		// a fade in changeShowLLThum and narrowView.
		appearAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		appearAnimation.setDuration(500);
		disappearAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		disappearAnimation.setDuration(500);
		showAnimation = new AlphaAnimation(0.0f, 1.0f);
		showAnimation.setDuration(500);
		hideAnimation = new AlphaAnimation(1.0f, 0.0f);
		hideAnimation.setDuration(500);
		// When cut1 is set, inSampleSize keeps its default of 0, which BitmapFactory treats like
		// 1, so both cases decode at full size.
		final Options options = new Options();
		if (!cut1) {
			options.inSampleSize = 1;
		}
		pv_process.start();
		ThreadPoolUtils.startThread(new Runnable() {

			@Override
			public void run() {
				if (fromCamera) {
					originalBitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length, options);
				} else {
					if (picPath.contains("127.0.0.1")) {
						String localPath = picPath.substring(16);
						data = FileUtils.getByteArrayByPath(localPath);
						originalBitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length, options);
					} else if (picPath.contains("flag=0")) {
						originalBitmap = Bimp.getHttpBitmap(picPath, getApplicationContext());
					} else {
						originalBitmap = Bimp.getImageFromPath(picPath, 1);
					}
				}
				// No bitmap means the source could not be read or decoded. The dialog's only
				// button dismisses it and closes the screen.
				if (originalBitmap == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
							mDialog.setDialogTitle("图像加载失败");
							mDialog.setDialogContent("请检查图像是否损坏");
							mDialog.setContentVisible(true);
							mDialog.setLeftButton("确认",
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											mDialog.dismiss();
											finish();

										}
									});
							mDialog.show();
						}
					});

				} else {
					// For the original model, originalData becomes the bitmap re-encoded by Bimp.
					// getProcessJson(1) then fills strongData ahead of time, but leaves
					// processData equal to originalData, so message 0 shows the unprocessed image.
					if (currentModel == MyConstant.MODEL_ORI) {
						originalData = Bimp.Bitmap2Bytes(originalBitmap);
						getProcessJson(1);
						Message message = Message.obtain();
						message.what = 0;
						handler.sendMessage(message);
					} else {
						// Other models first crop through getJson1, which stores the result in
						// processData. The returned bytes also become originalData, so later
						// variants start from the crop. On a native error this is null, and
						// message 5 then only stops the spinner.
						originalData = getJson1();
						Bimp.byteArrayToBmp(originalData);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pv_process.start();
							}
						});
						if (isPostHandler) {
							getProcessJson(0);
							Message message = Message.obtain();
							message.what = 1;
							handler.sendMessage(message);
						} else {
							Message message = Message.obtain();
							message.what = 5;
							handler.sendMessage(message);
						}
					}
					// Runs after either branch, but only when a bitmap was decoded: it slides in
					// the thumbnail strip and shrinks the image area.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							narrowView();
						}
					});
				}
			}
		});

	}

	/**
	 * Brings in the thumbnail strip (slide down plus fade in) and scales rl_iv to 78% about its
	 * center. setFillAfter keeps it at that size after the 500 ms run.
	 */
	public void narrowView() {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(appearAnimation);
		animationSet.addAnimation(showAnimation);
		appearAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A binary selection reveals the threshold controls only once the strip has
				// finished sliding in.
				if (saveModel == 4) {
					seekBar.setVisibility(View.VISIBLE);
					tv_value.setVisibility(View.VISIBLE);
				}

			}
		});
		animationSet.setDuration(500);

		ll_thum.startAnimation(animationSet);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.78f, 1, 0.78f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		rl_iv.startAnimation(scaleAnimation);
	}

	/**
	 * Derives four corner points from resultRect, reading top as the x offset, bottom as its
	 * width, left as the y offset and right as its height. It scales them by 1/8 and splits the
	 * gap to each bitmap edge into 15 steps. For example top 800 and bottom 1600 give x1 = 100 and
	 * x2 = 300, so anim_x1 = 100/15 ≈ 6.67 and anim_x2 = (width - 300)/15.
	 */
	private void initAnim() {
		animBmpWidth = originalBitmap.getWidth();
		animBmpHeight = originalBitmap.getHeight();

		anim_last_x1 = resultRect.top;
		anim_last_x2 = resultRect.top + resultRect.bottom;
		anim_last_x3 = resultRect.top;
		anim_last_x4 = resultRect.top + resultRect.bottom;

		anim_last_y1 = resultRect.left;
		anim_last_y2 = resultRect.left;
		anim_last_y3 = resultRect.left + resultRect.right;
		anim_last_y4 = resultRect.left + resultRect.right;
		LogUtil.i("testCood", "宽和高" + animBmpWidth + " " + animBmpHeight);
		LogUtil.i("testCood", anim_last_x1 + " " + anim_last_y1 + " "
				+ anim_last_x2 + " " + anim_last_y2 + " " + anim_last_x3 + " "
				+ anim_last_y3 + " " + anim_last_x4 + " " + anim_last_y4);
		anim_last_x1 = anim_last_x1 / 8;
		anim_last_x2 = anim_last_x2 / 8;
		anim_last_x3 = anim_last_x3 / 8;
		anim_last_x4 = anim_last_x4 / 8;
		anim_last_y1 = anim_last_y1 / 8;
		anim_last_y2 = anim_last_y2 / 8;
		anim_last_y3 = anim_last_y3 / 8;
		anim_last_y4 = anim_last_y4 / 8;

		anim_x1 = anim_last_x1 / 15;
		anim_x2 = (animBmpWidth - anim_last_x2) / 15;
		anim_x3 = (anim_last_x3) / 15;
		anim_x4 = (animBmpWidth - anim_last_x4) / 15;

		anim_y1 = anim_last_y1 / 15;
		anim_y2 = anim_last_y2 / 15;
		anim_y3 = (animBmpHeight - anim_last_y3) / 15;
		anim_y4 = (animBmpHeight - anim_last_y4) / 15;

	}

	/**
	 * Runs native operation 5 with mode "0" on the given bytes; processResult stores the output as
	 * autoData, the same slot getProcessJson(0) uses.
	 */
	public void zidongsejie(byte[] data) {
		JniInputBean inputBean = new JniInputBean();
		inputBean.setDataIndex("0");
		inputBean.setDataFormat("0");
		inputBean.setDataDateLen(data.length + "");
		inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(5);

		JniOperInfo operInfo = new JniOperInfo("0");
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 5);
		byte[] jniReturn = jni.TC_PhotoIO_Oper(data, inputJson, optJson,
				optInfoJson0);
		processResult(jniReturn, 0);
	}

	/**
	 * Runs native operation 1 with target dimensions picked by orientation: the larger pair goes
	 * first when the width exceeds the height. The result goes to processData through model 9.
	 * Bytes that do not decode are skipped without any call or message.
	 */
	private void scaleOri(byte[] data) {
		JniInputBean inputBean = new JniInputBean();
		inputBean.setDataIndex("0");
		inputBean.setDataFormat("0");
		inputBean.setDataDateLen(data.length + "");
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null) {
			inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);

			optJson = MyGetJsonUtils.getOperTypeJson(1);

			JniOperInfo operInfo;
			if (bitmap.getWidth() > bitmap.getHeight()) {
				operInfo = new JniOperInfo(2338, 1753);
				optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 1);
			} else {
				operInfo = new JniOperInfo(1753, 2338);
				optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 1);
			}
			byte[] jniReturn = jni.TC_PhotoIO_Oper(data, inputJson, optJson,
					optInfoJson0);

			processResult(jniReturn, 9);
		}

	}

	/**
	 * Crops the application's original capture with native operation 0, passing resultRect,
	 * currentDocType, phonePath and method "6". It overwrites originalData with the application
	 * bytes before building the request. The result is stored in processData through model 10 and
	 * returned, or null after a native error.
	 */
	protected byte[] getJson1() {
		originalData = app.getOriginalData();
		JniInputBean inputBean = new JniInputBean();
		inputBean.setDataIndex("0");
		inputBean.setDataFormat("0");
		inputBean.setImageNChannels("0");
		// These fixed dimensions are sent as given, whatever the actual size of the captured
		// bytes.
		inputBean.setImageWidth("3264");
		inputBean.setImageHeight("2448");
		inputBean.setDataDateLen(originalData.length + "");
		inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(0);

		JniOperInfo operInfo = new JniOperInfo(resultRect, currentDocType, 200,
				0, 0, phonePath);
		operInfo.method = "6";
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 0);
		System.out.println("时间1");
		System.out.println("标定时间 1" + originalData);
		System.out.println("标定时间 1" + inputJson);
		System.out.println("标定时间 1" + optJson);
		System.out.println("标定时间 1" + optInfoJson0);
		byte[] jniReturn = jni.TC_PhotoIO_Oper(originalData, inputJson, optJson,
				optInfoJson0);
		System.out.println("时间2");
		return processResult(jniReturn, 10);

	}

	/**
	 * Builds all five thumbnails on the pool and then posts message 7 with arg1 110. If the
	 * thumbnail cannot be decoded it returns without posting, so the strip keeps its old images
	 * and the controls stay as they were.
	 */
	private void getAllModelThum() {
		cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode reads only the bounds, so that calculateInSampleSize can pick a
				// factor bringing the image near 80 x 80 before the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(processData, 0,
						processData.length, options);

				options.inSampleSize = Bimp.calculateInSampleSize(options, 80,
						80);

				options.inJustDecodeBounds = false;
				oriThumBmp = BitmapFactory.decodeByteArray(processData, 0,
						processData.length, options);
				if (oriThumBmp == null) {
					return;
				}
				// The thumbnails get only the base rotation. Taps made before this point are not
				// reflected in them.
				oriThumBmp = Bimp.rotaingImageView(rotateAngle, oriThumBmp);
				// Each variant is computed from the small thumbnail, not from the full image, so
				// these calls are cheap and leave the full-size caches alone.
				autoThumBmp = getModelThum(oriThumBmp, 0);
				strongerThumBmp = getModelThum(oriThumBmp, 1);
				lighterThemBmp = getModelThum(oriThumBmp, 2);
				binaryThumBmp = getModelThum(oriThumBmp, 3);
				Message message = Message.obtain();
				message.what = 7;
				message.arg1 = 110;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Resets processData to originalData before calling, so each variant is computed from the
	 * original rather than from the variant shown before. Operation 5 receives the model as its
	 * mode, and processResult files the reply under that model: 0 auto, 1 stronger, 2 lighter, 3
	 * binary.
	 */
	private void getProcessJson(int model) {
		processData = originalData;
		JniInputBean inputBean = new JniInputBean();
		inputBean.setDataIndex("0");
		inputBean.setDataFormat("0");
		inputBean.setDataDateLen(processData.length + "");
		inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(5);

		JniOperInfo operInfo = new JniOperInfo(model + "");
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 5);
		System.out.println("色阶时间1=====processData======" + processData);
		System.out.println("色阶时间1=====inputJson======" + inputJson
				+ "======optJson======" + optJson + "======optJson======"
				+ optInfoJson0);
		byte[] jniReturn = jni.TC_PhotoIO_Oper(processData, inputJson, optJson,
				optInfoJson0);
		System.out.println("色阶时间2");
		processResult(jniReturn, model);

	}

	/**
	 * The JSON strings are locals, so this pool-thread work leaves the shared inputJson, optJson
	 * and optInfoJson0 fields untouched. It returns null when the native call reports an error.
	 */
	private Bitmap getModelThum(Bitmap bitmap, int saveModel) {
		byte[] data = Bimp.Bitmap2Bytes(bitmap);
		JniInputBean inputBean = new JniInputBean();
		inputBean.setDataIndex("0");
		inputBean.setDataFormat("0");
		inputBean.setDataDateLen(data.length + "");
		String inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);
		String optJson = MyGetJsonUtils.getOperTypeJson(5);
		JniOperInfo operInfo = new JniOperInfo(saveModel + "");
		String optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 5);
		byte[] jniReturnData = jni.TC_PhotoIO_Oper(data, inputJson, optJson,
				optInfoJson0);
		data = processThumResult(jniReturnData, saveModel);
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Reads the same layout as processResult but caches nothing, so thumbnail work never
	 * overwrites the full-size buffers. On a nonzero error code it posts the reshoot dialog to
	 * the UI thread and returns null.
	 */
	private byte[] processThumResult(byte[] jniReturnData, int saveModel) {
		final int HEAD_INFO_LEN = 8;
		LogUtil.i("testexif", "元数据的长度：" + jniReturnData.length);
		LogUtil.i(TAG, "ocr decodeResult enter");
		LogUtil.i(TAG, "结果的长度" + jniReturnData.length);
		int start = 0;
		int inputLen = HEAD_INFO_LEN;
		byte[] byteErrorCode = MyProcessResultUtils.subBytes(jniReturnData,
				start, inputLen);
		int interrorData = MyProcessResultUtils.toInt2(byteErrorCode);
		LogUtil.i(TAG, "ocr interrorData = " + interrorData);
		if (interrorData != 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(ImageDetailActivity.this);
					builder.setTitle("提示");
					builder.setMessage("请重新采集（缩略图）");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							JniUtils.loadConfig((MyApplication)getApplication(), 8, phonePath, jni);
							reShootDialog.dismiss();
							finish();
						}
					});
					reShootDialog = builder.create();
					reShootDialog.setCancelable(false);
					reShootDialog.setCanceledOnTouchOutside(false);
					reShootDialog.show();
				}
			});
			return null;
		}
		// The json length sits in the 16 bytes after the 8-byte error code, and the json text
		// starts at byte 24.
		inputLen = HEAD_INFO_LEN * 2;
		byte[] intjsonData = MyProcessResultUtils.subBytes(jniReturnData,
				start + HEAD_INFO_LEN, inputLen);
		int intjsonData1 = MyProcessResultUtils.toInt2(intjsonData);
		LogUtil.i(TAG, "ocr intjsonData = " + intjsonData1);

		start = HEAD_INFO_LEN * 3;
		inputLen = intjsonData1;
		byte[] jsonInfo = MyProcessResultUtils.subBytes(jniReturnData, start,
				inputLen);
		LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
		String jsonInfoStr = "";
		try {
			jsonInfoStr = new String(jsonInfo, "UTF-8");
			LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Whatever follows the json text is the image. For example, with a json length of 120 the
		// image runs from byte 144 to the end.
		byte[] jpgData = MyProcessResultUtils.subBytes(jniReturnData, start
				+ inputLen, jniReturnData.length - (start + inputLen));
		LogUtil.i("testexif123", "调用exif接口之后的长度：" + jpgData.length);
		return jpgData;

	}

	/**
	 * Binary pass with an explicit threshold. Unlike getProcessJson(int) it does not reset
	 * processData, so it works on whatever processData holds when it is called. The result lands
	 * in binaryData through model 3.
	 */
	private void getProcessJson(int model, float value) {

		JniInputBean inputBean = new JniInputBean();
		inputBean.setDataIndex("0");
		inputBean.setDataFormat("0");
		inputBean.setDataDateLen(processData.length + "");
		inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(5);

		// The threshold is sent as its string form, with an empty third argument.
		JniOperInfo operInfo = new JniOperInfo(model + "", value + "", "");
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 5);
		byte[] jniReturn = jni.TC_PhotoIO_Oper(processData, inputJson, optJson,
				optInfoJson0);
		processResult(jniReturn, model);

	}

	private byte[] processResult(byte[] jniReturnData, int model) {
		// Layout: error code, json length, json info, then the image bytes
		final int HEAD_INFO_LEN = 8;
		int start = 0;
		int inputLen = HEAD_INFO_LEN;
		byte[] byteErrorCode = MyProcessResultUtils.subBytes(jniReturnData,
				start, inputLen);
		int interrorData = MyProcessResultUtils.toInt2(byteErrorCode);
		// A nonzero code leaves every cache unchanged and returns null. Callers that then post a
		// display message find the cache still null and only stop the spinner, except for message
		// 1, which opens its own reshoot dialog.
		if (interrorData != 0) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ImageDetailActivity.this);
					builder.setTitle("提示");
					builder.setMessage("请重新采集");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Before closing, the OK button reloads the native
									// configuration through JniUtils with argument 8 and
									// phonePath.
									JniUtils.loadConfig((MyApplication)getApplication(), 8, phonePath, jni);
									reShootDialog.dismiss();
									finish();
								}
							});
					reShootDialog = builder.create();
					reShootDialog.setCancelable(false);
					reShootDialog.setCanceledOnTouchOutside(false);
					reShootDialog.show();
				}
			});

			return null;
		}
		// The json length is read from bytes 8 to 23, and its value sets where the image bytes
		// begin: 24 plus that length.
		inputLen = HEAD_INFO_LEN * 2;
		byte[] intjsonData = MyProcessResultUtils.subBytes(jniReturnData,
				start + HEAD_INFO_LEN, inputLen);
		int intjsonData1 = MyProcessResultUtils.toInt2(intjsonData);
		LogUtil.i(TAG, "ocr intjsonData = " + intjsonData1);

		start = HEAD_INFO_LEN * 3;
		inputLen = intjsonData1;
		byte[] jsonInfo = MyProcessResultUtils.subBytes(jniReturnData, start,
				inputLen);
		LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
		String jsonInfoStr = "";
		try {
			jsonInfoStr = new String(jsonInfo, "UTF-8");
			LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] jpgData = MyProcessResultUtils.subBytes(jniReturnData, start
				+ inputLen, jniReturnData.length - (start + inputLen));
		// exifData always holds the latest full-size result, whatever the model.
		exifData = jpgData;
		if (model == 0) {
			autoData = exifData;
		} else if (model == 1) {
			strongData = exifData;
		} else if (model == 2) {
			lightData = exifData;
		} else if (model == 3) {
			binaryData = exifData;
		} else if (model == 9) {
			processData = exifData;
		} else if (model == 10) {
			processData = exifData;
		}

		return jpgData;
	}

	/**
	 * Undoes beforeProcess, re-enabling the five thumbnails, the rotate and confirm controls, the
	 * title and btn_getCode.
	 */
	private void afterProcess() {
		btn_getCode.setEnabled(true);
		rl_rotate_right.setEnabled(true);
		rl_rotate_left.setEnabled(true);
		rl_confirm.setEnabled(true);
		et_title.setEnabled(true);


		iv_ori.setEnabled(true);
		iv_auto.setEnabled(true);
		iv_stronger.setEnabled(true);
		iv_lighter.setEnabled(true);
		iv_binaryzation.setEnabled(true);
	}

	/**
	 * Toggles the thumbnail strip. A visible strip slides up and fades while the image grows back
	 * to full size, pivoting at its bottom center; a hidden strip is made visible, slides in and
	 * the image shrinks to 78% about its center.
	 */
	private void changeShowLLThum(final Boolean isInit) {
		if (ll_thum.getVisibility() == View.VISIBLE) {
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(disappearAnimation);
			animationSet.addAnimation(hideAnimation);
			disappearAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// With isInit true the strip is not set to GONE, so it plays the hide
					// animation but is visible again once the animation ends.
					if (!isInit) {
						ll_thum.setVisibility(View.GONE);
					}

				}
			});
			animationSet.setDuration(500);
			ll_thum.startAnimation(animationSet);

			ScaleAnimation scaleAnimation = new ScaleAnimation(0.78f, 1, 0.78f,
					1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setFillAfter(true);
			rl_iv.startAnimation(scaleAnimation);

		} else {
			ll_thum.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(appearAnimation);
			animationSet.addAnimation(showAnimation);
			appearAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (saveModel == 4) {
						seekBar.setVisibility(View.VISIBLE);
						tv_value.setVisibility(View.VISIBLE);
					}

				}
			});
			animationSet.setDuration(500);
			ll_thum.startAnimation(animationSet);

			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.78f, 1,
					0.78f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setFillAfter(true);
			rl_iv.startAnimation(scaleAnimation);
		}
	}

	/**
	 * Created on the main thread during construction, so every message posted from worker threads
	 * is handled on the UI thread. Each case matches a `what` sent elsewhere in this class: 0
	 * processData, 1 auto, 2 stronger, 3 lighter, 5 originalData, 7 thumbnails, 8 binary.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Card captures always decode at full size; other models use compressRate, which is 1
			// here.
			final Options ooo = new Options();
			if (currentModel == MyConstant.MODEL_CARD) {
				ooo.inSampleSize = 1;
			} else {
				ooo.inSampleSize = compressRate * 1;
			}
			switch (msg.what) {
			case 0:
				pv_process.stop();
				afterProcess();
				if (processData == null) {
					break;
				}
				pv_pic.setVisibility(View.VISIBLE);
				resultBitmap = BitmapFactory.decodeByteArray(processData, 0,
						processData.length, ooo);
				// Message 0 applies only the base rotation and not the tap offset, unlike the
				// variant cases.
				resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}

				// arg1 111 comes from changeThumModel, where the thumbnails already exist, so they
				// are not rebuilt.
				if (msg.arg1 != 111) {
					getAllModelThum();
				} else {
					pv_process.stop();
					afterProcess();
				}
				break;
			case 1:
				saveModel = 1;

				// Unlike the other cases, a missing auto result opens a reshoot dialog here
				// instead of quietly breaking.
				if (autoData == null || autoData.length == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ImageDetailActivity.this);
					builder.setTitle("提示");
					builder.setMessage("请重新采集");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									JniUtils.loadConfig(MyApplication.getMyApplication(), 8, phonePath, jni);
									reShootDialog.dismiss();
									finish();
								}
							});
					reShootDialog = builder.create();
					reShootDialog.setCancelable(false);
					reShootDialog.setCanceledOnTouchOutside(false);
					reShootDialog.show();
				} else {
					resultBitmap = BitmapFactory.decodeByteArray(autoData, 0,
							autoData.length, ooo);
					resultBitmap = Bimp.rotaingImageView(rotateAngle
							+ (right_click - left_click) * 90, resultBitmap);
					pv_pic.setImageBitmap(resultBitmap);
					pv_pic.setVisibility(View.VISIBLE);
					if (msg.arg1 != 111) {
						getAllModelThum();
					} else {
						pv_process.stop();
						afterProcess();
					}

				}
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				pv_process.stop();
				afterProcess();
				if (strongData == null) {
					break;
				}
				pv_pic.setVisibility(View.VISIBLE);
				resultBitmap = BitmapFactory.decodeByteArray(strongData, 0,
						strongData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				pv_process.stop();
				afterProcess();
				if (lightData == null) {
					break;
				}
				pv_pic.setVisibility(View.VISIBLE);
				resultBitmap = BitmapFactory.decodeByteArray(lightData, 0,
						lightData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}

				break;
			case 5:
				if (originalData == null) {
					pv_process.stop();
					break;
				}
				resultBitmap = BitmapFactory.decodeByteArray(originalData, 0,
						originalData.length, ooo);
				if (resultBitmap != null) {
					// The originalData path is rotated by a fixed 90 degrees, independent of
					// rotateAngle and the tap counters.
					resultBitmap = Bimp.rotaingImageView(90, resultBitmap);
				}

				pv_process.stop();
				pv_pic.setVisibility(View.VISIBLE);
				pv_pic.setImageBitmap(resultBitmap);
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}
				getAllModelThum();
				break;
			case 6:
				Toast.makeText(ImageDetailActivity.this, "保存成功",
						Toast.LENGTH_SHORT).show();
				pv_process.stop();
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}
				break;
			case 7:
				iv_ori.setImageBitmap(oriThumBmp);
				iv_auto.setImageBitmap(autoThumBmp);
				iv_lighter.setImageBitmap(lighterThemBmp);
				iv_stronger.setImageBitmap(strongerThumBmp);
				iv_binaryzation.setImageBitmap(binaryThumBmp);
				// Thumbnail builds post arg1 110, which leads to changeShowLLThum(true).
				if (msg.arg1 != 110) {
					changeShowLLThum(false);
				} else {
					changeShowLLThum(true);
				}
				pv_process.stop();
				afterProcess();
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}
				LogUtil.i(TAG,
						"处理缩略图的结束时间：" + System.currentTimeMillis());
				break;
			case 8:
				pv_process.stop();
				afterProcess();
				if (binaryData == null) {
					break;
				}
				pv_pic.setVisibility(View.VISIBLE);
				resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0,
						binaryData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
				if (input != null && input.equals("0")) {
					waterMark.setVisibility(View.GONE);
				} else {
					waterMark.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Disables every control that could start another native pass or a save while one is running;
	 * afterProcess undoes this.
	 */
	private void beforeProcess() {
		btn_getCode.setEnabled(false);
		rl_rotate_right.setEnabled(false);
		rl_rotate_left.setEnabled(false);
		rl_confirm.setEnabled(false);
		et_title.setEnabled(false);
		iv_ori.setEnabled(false);
		iv_auto.setEnabled(false);
		iv_stronger.setEnabled(false);
		iv_lighter.setEnabled(false);
		iv_binaryzation.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		// shutdown refuses new tasks but lets thumbnail jobs already queued finish.
		cachedThreadPool.shutdown();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		try {
			// Each thumbnail tap clears every marker, highlights its own label and marker, records
			// its index in ori_img and shows or computes that variant through changeThumModel.
			if (v.getId() == R.id.iv_ori) {
				ori_img = 0;
				hideAllOptIv();
				iv_hide1.setVisibility(View.VISIBLE);
				tv_ori.setTextColor(Color.parseColor("#6480c5"));
				changeThumModel(ori_img);
			} else if (v.getId() == R.id.iv_auto) {
				ori_img = 1;
				hideAllOptIv();
				tv_auto.setTextColor(Color.parseColor("#6480c5"));
				iv_hide2.setVisibility(View.VISIBLE);
				changeThumModel(ori_img);
			} else if (v.getId() == R.id.iv_stronger) {
				ori_img = 2;
				hideAllOptIv();
				tv_stronger.setTextColor(Color.parseColor("#6480c5"));
				iv_hide3.setVisibility(View.VISIBLE);
				changeThumModel(ori_img);
			} else if (v.getId() == R.id.iv_lighter) {
				ori_img = 3;
				hideAllOptIv();
				tv_lighter.setTextColor(Color.parseColor("#6480c5"));
				iv_hide4.setVisibility(View.VISIBLE);
				changeThumModel(ori_img);
			} else if (v.getId() == R.id.iv_binaryzation) {
				ori_img = 4;
				hideAllOptIv();
				tv_binaryzation.setTextColor(Color.parseColor("#6480c5"));
				iv_hide5.setVisibility(View.VISIBLE);
				changeThumModel(ori_img);
			} else if (v.getId() == R.id.btn_return) {

				finish();
			} else if (v.getId() == R.id.rl_rotate_left) {
				if ("1".equals(contentModifiable)) {
					Toast.makeText(getApplicationContext(), "您没有权限进行此操作",
							Toast.LENGTH_SHORT).show();
				} else {
					// Rotates the full image and all five thumbnails by -90 degrees off the main
					// thread, then pushes them to their views. The lock on the activity keeps this
					// from interleaving with a rotate-right job.
					ThreadPoolUtils.startThread(new Runnable() {
						@Override
						public void run() {
							synchronized (ImageDetailActivity.this) {
								resultBitmap = Bimp.rotaingImageView(-90, resultBitmap);
								oriThumBmp = Bimp.rotaingImageView(-90, oriThumBmp);
								autoThumBmp = Bimp.rotaingImageView(-90, autoThumBmp);
								lighterThemBmp = Bimp.rotaingImageView(-90,
										lighterThemBmp);
								strongerThumBmp = Bimp.rotaingImageView(-90,
										strongerThumBmp);
								binaryThumBmp = Bimp.rotaingImageView(-90,
										binaryThumBmp);
							}
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									iv_ori.setImageBitmap(oriThumBmp);
									iv_auto.setImageBitmap(autoThumBmp);
									iv_lighter.setImageBitmap(lighterThemBmp);
									iv_stronger.setImageBitmap(strongerThumBmp);
									iv_binaryzation.setImageBitmap(binaryThumBmp);
									pv_pic.setImageBitmap(resultBitmap);
								}
							});
						}
					});
					// The counter is bumped at once on the UI thread, before the background
					// rotation finishes.
					left_click++;
				}
			} else if (v.getId() == R.id.rl_rotate_right) {
				if ("1".equals(contentModifiable)) {
					Toast.makeText(getApplicationContext(), "您没有权限进行此操作",
							Toast.LENGTH_SHORT).show();
				} else {
					ThreadPoolUtils.startThread(new Runnable() {
						@Override
						public void run() {
							synchronized (ImageDetailActivity.this) {
								resultBitmap = Bimp.rotaingImageView(90, resultBitmap);
								oriThumBmp = Bimp.rotaingImageView(90, oriThumBmp);
								autoThumBmp = Bimp.rotaingImageView(90, autoThumBmp);
								lighterThemBmp = Bimp
										.rotaingImageView(90, lighterThemBmp);
								strongerThumBmp = Bimp.rotaingImageView(90,
										strongerThumBmp);
								binaryThumBmp = Bimp.rotaingImageView(90,
										binaryThumBmp);
							}
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									iv_ori.setImageBitmap(oriThumBmp);
									iv_auto.setImageBitmap(autoThumBmp);
									iv_lighter.setImageBitmap(lighterThemBmp);
									iv_stronger.setImageBitmap(strongerThumBmp);
									iv_binaryzation.setImageBitmap(binaryThumBmp);
									pv_pic.setImageBitmap(resultBitmap);
								}
							});

						}
					});
					right_click++;
				}

			} else if (v.getId() == R.id.rl_confirm)
			{
				int a = 0;

				// When fileType is set, the new name must contain the extension of the old one.
				// For example, "scan.pdf" requires ".pdf". Anything thrown here is reported by
				// the outer catch.
				if (!(fileType.equals(""))) {
					String name = et_title.getText().toString();
					int b = file_name.lastIndexOf(".");
					String substring = file_name.substring(b);
					if (!name.contains(substring)) {

						Toast.makeText(this, "命名不符合" + substring + "格式,请重新命名",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// a is the net number of quarter turns. For example left 1 and right 5 give 4, and
				// 4 % 4 == 0 counts as no visible rotation.
				a = left_click > right_click ? left_click - right_click
						: right_click - left_click;

				// The screen closes without saving only when there is no net rotation, the image
				// is not a new capture, the original variant is selected and the name is
				// unchanged. Anything else runs doSavePic behind a wait dialog.
				if (a % 4 == 0 && !fromCamera && (ori_img == 0)
						&& file_name.equals(et_title.getText().toString())) {
					finish();
				} else {
					if (mWaitDialog == null) {
						mWaitDialog = CustomDialogBuilder.getInstance(this);
					}
					mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
					mWaitDialog.setDialogTitle("正在上传中，请稍候...");
					mWaitDialog.show();


					try {
						doSavePic();
					} catch (Exception e) {

						// A failed save is appended to the crash log file instead of reaching the
						// outer toast.
						FileUtil.writeStringToFile(
								"视频1 :" + e.getMessage(), new File(file));

					}

					// Cancelling the wait dialog posts "finishDetail", which doMessageEvent turns
					// into a result and a finish.
					mWaitDialog.setCancel(new OnClickListener() {

						@Override
						public void onClick(View v) {
							EventBus.getDefault().post(
									new MessageEvent("finishDetail"));
						}
					});
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "操作失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves the displayed bitmap, rotation and variant included, as new file bytes, then records
	 * them. Remote images (picPath with "flag=0") and stored local images get a new file named by
	 * the current time in milliseconds. New captures (picPath null) get a file named after
	 * file_name and a fresh record. Each saving path posts "toJsUploadInfo" and starts the upload.
	 */
	public void doSavePic() {
		// sp must be loaded here, before sendToJsBeforeUpload reads "folderNodeId" from it.
		sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
		// With no bitmap nothing is saved and the wait dialog stays open. beforeProcess disables
		// confirm while a variant is computing, the time when changeThumModel leaves resultBitmap
		// null.
		if (resultBitmap == null) {
			return;
		}
		byte[] exifDataPre = Bimp.Bitmap2Bytes(resultBitmap);
		if (picPath != null) {
			if (picPath.contains("flag=0")) {
				// This test requires equal counters, stricter than the a % 4 test in onClick: for
				// example right 4 and left 0 reach doSavePic only with a different variant or
				// name, and are then saved here.
				if (!(left_click == right_click && (ori_img == 0) && file_name
						.equals(et_title.getText().toString()))) {
					String newPicPath = new File(
							getFilesDir() + "/" + System.currentTimeMillis())
									.getAbsolutePath();
					FileUtils.saveByteArray(exifDataPre, newPicPath);

					int fileIdForNew = 0;
					// A remote image may have no local record; one is created and added instead of
					// updated, and fileIdForNew remembers which.
					if ((poolImage == null)) {
						poolImage = new PoolImage();
						fileIdForNew = 1;
					}
					poolImage.setOld_file_id(file_id);
					poolImage.setFile_id(file_id);
					poolImage.setFile_name((et_title.getText()) + "");
					poolImage.setDate(dateFormat.format(new Date()));
					poolImage.setFile_url(newPicPath);
					poolImage.setFile_folder(file_folder);
					poolImage.setDelete(false);
					poolImage.setLocation(LocaltionUtils
							.getLastKnownLocation(this,
									getApplicationContext()));
					poolImage.setLatitude(LocaltionUtils.getLatitude());
					poolImage.setLongitude(LocaltionUtils.getLongitude());
					poolImage.setBusi_serial_no(sp.getString("busi_serial_no",
							"987654321"));

					poolImage.setUploadStatus("-1");
					poolImage.setFolderNum(folderNum);
					poolImage.setFile_format(file_format);
					poolImage.setCurrentModel(currentModel);
					poolImage.setCurrentDocType(currentDocType);

					if (fileIdForNew == 1) {
						imageDao.add(poolImage);
					} else {
						imageDao.updateImage(poolImage);
					}
					// These extras travel back with setResult in doMessageEvent.
					intent.putExtra("file_id", poolImage.getFile_id());
					intent.putExtra("file_url", poolImage.getFile_url());
					String json = sendToJsBeforeUpload(poolImage);
					Map<String, String> dataGo = new HashMap<>();
					dataGo.put("toJsUploadInfo", json);
					EventBus.getDefault().post(
							new MessageEvent("toJsUploadInfo", dataGo));
					// The upload starts on a pool thread, since setFileUploadParam reads the saved
					// file back to hash it.
					ThreadPoolUtils.startThread(new Runnable() {

						@Override
						public void run() {
							startUploadImgService(poolImage);

						}
					});
				} else {
					finish();
				}
			} else {
				if (!(left_click == right_click && (ori_img == 0) && file_name
						.equals(et_title.getText().toString()))) {

					// This branch updates the record looked up in initPre, so a record for file_id
					// has to exist.
					poolImage.setFile_id(file_id);
					poolImage.setOld_file_id(file_id + "");
					String newPicPath = new File(
							getFilesDir() + "/" + System.currentTimeMillis())
									.getAbsolutePath();
					FileUtils.saveByteArray(exifDataPre, newPicPath);
					poolImage.setFile_url(newPicPath);
					poolImage.setUploadStatus("-1");
					poolImage.setFile_name(et_title.getText().toString());
					poolImage.setLocation(LocaltionUtils
							.getLastKnownLocation(this,
									getApplicationContext()));
					poolImage.setLatitude(LocaltionUtils.getLatitude());
					poolImage.setLongitude(LocaltionUtils.getLongitude());
					// Stores the net rotation as a positive number of degrees whichever way it
					// turned. For example left 1 and right 3 give 180, and left 3 and right 1 also
					// give 180.
					poolImage
							.setRotateAngel(right_click > left_click ? (right_click - left_click)
									* 90 : (left_click - right_click) * 90);
					poolImage.setDate(dateFormat.format(new Date()));
					poolImage.setFile_folder(file_folder);
					imageDao.updateImage(poolImage);
					intent.putExtra("file_id", poolImage.getFile_id());
					intent.putExtra("file_url", poolImage.getFile_url());
					String json = sendToJsBeforeUpload(poolImage);
					Map<String, String> dataGo = new HashMap<>();
					dataGo.put("toJsUploadInfo", json);
					EventBus.getDefault().post(
							new MessageEvent("toJsUploadInfo", dataGo));
					ThreadPoolUtils.startThread(new Runnable() {

						@Override
						public void run() {
							startUploadImgService(poolImage);

						}
					});
				} else {

					finish();
				}
			}
		} else {
			// The local poolImage shadows the field; the new capture's folder, format and serial
			// number come from the "fileUploadParam" preferences.
			PoolImage poolImage = new PoolImage();
			String newPicPath = new File(getFilesDir() + "/" + file_name)
					.getAbsolutePath();
			FileUtils.saveByteArray(exifDataPre, newPicPath);
			picPath = newPicPath;
			poolImage.setPicType(currentModel);
			poolImage.setFile_id(UUid.getUuuid());
			poolImage.setFile_name(et_title.getText() + ".jpg");
			poolImage.setType("img");
			poolImage.setDate(dateFormat.format(new Date()));
			poolImage.setFolderNum(sp.getString("folderNum", ""));
			poolImage.setFile_url(picPath);
			poolImage.setFile_folder(sp.getString("file_folder", ""));
			poolImage.setDelete(false);
			poolImage.setUploadStatus("-1");
			// A location lookup failure is ignored, so the record is saved without location.
			try {
				poolImage.setLocation(LocaltionUtils.getLastKnownLocation(this,
						getApplicationContext()));
				poolImage.setLatitude(LocaltionUtils.getLatitude());
				poolImage.setLongitude(LocaltionUtils.getLongitude());
			} catch (Exception e) {
			}
			poolImage.setFile_format(sp.getString("file_format", ""));
			poolImage.setCurrentModel(currentModel);
			poolImage.setCurrentDocType(currentDocType);
			poolImage.setBusi_serial_no(sp.getString("busi_serial_no", ""));
			imageDao.add(poolImage);
			intent.putExtra("file_id", poolImage.getFile_id());
			intent.putExtra("file_url", poolImage.getFile_url());
			String json = sendToJsBeforeUpload(poolImage);
			Map<String, String> dataGo = new HashMap<>();
			dataGo.put("toJsUploadInfo", json);
			EventBus.getDefault().post(
					new MessageEvent("toJsUploadInfo", dataGo));
			// Unlike the other two branches, the upload is started on the calling thread.
			startUploadImgService(poolImage);
		}

	}

	/**
	 * Builds the JSON announcing a file before upload: file type "0", suffix "jpg" and state "-1",
	 * with the folder node id read from sp. It needs sp to be loaded already, as doSavePic does
	 * first.
	 */
	public String sendToJsBeforeUpload(PoolImage poolImage) {
		CallJsData callData = new CallJsData();
		callData.setLastUpdateTime(poolImage.getDate());
		callData.setFile_name(poolImage.getFile_name());
		callData.setFile_url(poolImage.getFile_url());
		callData.setFile_id(poolImage.getFile_id());
		if (poolImage.getOld_file_id() != "") {
			callData.setOld_file_id(poolImage.getOld_file_id());
		} else {
			callData.setOld_file_id("");
		}
		callData.setFile_folder((poolImage.getFile_folder()));
		callData.setFile_type("0");
		callData.setFile_suffix("jpg");
		callData.setUpload_state("-1");
		callData.setFolderNodeId(sp.getString("folderNodeId", ""));

		String json = MyGetJsonUtils.getCallJsData(callData);
		return json;
	}

	/**
	 * Passes the saved path, an "isFromDetail" flag of "Y" and the serialized upload bean to
	 * FileUploadService.
	 */
	public void startUploadImgService(PoolImage poolImage) {
		Bundle bundle = new Bundle();
		bundle.putString("isFromDetail", "Y");
		bundle.putString("imgDataFile", poolImage.getFile_url());
		bundle.putSerializable("fileJson",
				MyGetJsonUtils.getFileUploadBean(setFileUploadParam(poolImage)));
		Intent intent = new Intent(ImageDetailActivity.this,
				FileUploadService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void doMessageEvent(MessageEvent event) {
		// Any other event name is ignored; "finishDetail" closes the wait dialog and returns
		// RESULT_OK with the file id and url extras set in doSavePic.
		if (event.getMessage().equals("finishDetail")) {
			if (mWaitDialog != null) mWaitDialog.dismiss();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Gathers upload fields from the record and the "fileUploadParam" preferences after posting a
	 * "getbachid" event. The MD5 is taken over the Base64 text of the bitmap decoded back from the
	 * saved file, so the file must exist when this runs.
	 */
	public FileUploadBean setFileUploadParam(PoolImage poolImage) {
		sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
		EventBus.getDefault().post(new MessageEvent("getbachid"));
		FileUploadBean fileJson = new FileUploadBean();
		fileJson.setLongi_tude(poolImage.getLongitude());
		fileJson.setTati_tude(poolImage.getLatitude());
		fileJson.setUpload_address(poolImage.getLocation());
		fileJson.setSid(sp.getString("sessionId", ""));
		fileJson.setKey(sp.getString("key", ""));
		fileJson.setSystemFlag(sp.getString("systemFlag", "0"));
		fileJson.setBusi_serial_no(poolImage.getBusi_serial_no());
		fileJson.setBill_num(sp.getString("bill_num", ""));
		fileJson.setScanMethod(sp.getString("scanMethod", ""));
		fileJson.setFolderNum(poolImage.getFolderNum());
		fileJson.setFile_folder(poolImage.getFile_folder());
		fileJson.setFile_id(poolImage.getFile_id());
		fileJson.setFile_name(poolImage.getFile_name());
		fileJson.setOld_file_id(poolImage.getOld_file_id());
		fileJson.setFile_format(sp.getString("file_format", ""));
		fileJson.setFile_format_name(sp.getString("file_format_name", ""));
		fileJson.setSort_type(sp.getString("sort_type", ""));
		fileJson.setOrgCode(orgCode);
		String md5Pic = MD5Utils.getMD5String(Bimp
				.bitmapToBase64(Bimp
						.getImageFromPath(poolImage.getFile_url(), 1)));
		fileJson.setMD5(md5Pic);
		fileJson.setNum(sp.getString("num", "1"));
		fileJson.setUpload_batch_id(sp.getString("upload_batch_id", ""));
		fileJson.setSystemCode(sp.getString("systemCode", ""));
		fileJson.setBatch_scan_no(sp.getString("batch_scan_no", ""));
		fileJson.setBill_name(sp.getString("bill_name", ""));
		fileJson.setType_img(imagetype);
		return fileJson;
	}

	/**
	 * Performs a blocking HTTP GET with 40-second connect and read timeouts and a token header
	 * from shared preferences. The body text is stored as "upload_batch_id" with a synchronous
	 * commit. Because execute blocks, Android forbids calling this on the main thread, and an
	 * IOException only prints its trace.
	 */
	public void getUploadBatchId(String url) {

		OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(40000L, TimeUnit.MILLISECONDS)
				.readTimeout(40000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor(null)).build();

		Request request = new Request.Builder()
				.addHeader("token",
						SharedPreferencesUtils.getStringDate(com.zenrerix.library_base.constant.MyConstant.thirdToken))
				.url(url).build();

		Call call = mOkHttpClient.newCall(request);
		try {
			Response response = call.execute();
			sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String uploadBatchId = response.body().string();

			editor.putString("upload_batch_id", uploadBatchId);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears all five selection markers and resets the labels to white before onClick highlights
	 * the chosen one.
	 */
	private void hideAllOptIv() {
		iv_hide1.setVisibility(View.GONE);
		iv_hide2.setVisibility(View.GONE);
		iv_hide3.setVisibility(View.GONE);
		iv_hide4.setVisibility(View.GONE);
		iv_hide5.setVisibility(View.GONE);

		tv_ori.setTextColor(Color.parseColor("#ffffff"));
		tv_auto.setTextColor(Color.parseColor("#ffffff"));
		tv_stronger.setTextColor(Color.parseColor("#ffffff"));
		tv_lighter.setTextColor(Color.parseColor("#ffffff"));
		tv_binaryzation.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Shows variant i (0 original, 1 auto, 2 stronger, 3 lighter, 4 binary), with the seek bar
	 * visible only for 4. A cached result is decoded and rotated by base plus taps at once; a
	 * missing one is computed on a thread behind beforeProcess and the spinner, then shown through
	 * handler.
	 */
	private void changeThumModel(int i) {
		final Options ooo = new Options();
		if (currentModel == MyConstant.MODEL_CARD) {
			ooo.inSampleSize = 1;
		} else {
			ooo.inSampleSize = compressRate * 1;
		}
		// resultBitmap stays null until the chosen variant is on screen, so a save at that point
		// has nothing to write.
		resultBitmap = null;
		switch (i) {
		case 0:
			seekBar.setVisibility(View.GONE);
			tv_value.setVisibility(View.GONE);
			saveModel = 0;
			if (processData == null) {
				pv_process.start();
				beforeProcess();
				// A null processData has nothing to compute; message 0 just stops the spinner and
				// re-enables the controls.
				ThreadPoolUtils.startThread(new Runnable() {
					@Override
					public void run() {
						Message message = Message.obtain();
						message.what = 0;
						handler.sendMessage(message);
					}
				});
			} else {

				resultBitmap = BitmapFactory.decodeByteArray(processData, 0,
						processData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
			}
			break;
		case 1:
			seekBar.setVisibility(View.GONE);
			tv_value.setVisibility(View.GONE);
			saveModel = 1;
			if (autoData == null) {
				pv_process.start();
				beforeProcess();
				ThreadPoolUtils.startThread(new Runnable() {
					@Override
					public void run() {
						getProcessJson(0);
						Message message = Message.obtain();
						message.what = 1;
						// arg1 111 tells handler not to rebuild the thumbnails after the auto
						// pass.
						message.arg1 = 111;
						handler.sendMessage(message);
					}
				});
			} else {
				resultBitmap = BitmapFactory.decodeByteArray(autoData, 0,
						autoData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
			}
			break;
		case 2:
			seekBar.setVisibility(View.GONE);
			tv_value.setVisibility(View.GONE);
			saveModel = 2;
			if (strongData == null) {
				beforeProcess();
				pv_process.start();
				ThreadPoolUtils.startThread(new Runnable() {
					@Override
					public void run() {
						getProcessJson(1);
						Message message = Message.obtain();
						message.what = 2;
						handler.sendMessage(message);

					}
				});
			} else {
				resultBitmap = BitmapFactory.decodeByteArray(strongData, 0,
						strongData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
			}

			break;
		case 3:
			seekBar.setVisibility(View.GONE);
			tv_value.setVisibility(View.GONE);
			saveModel = 3;
			if (lightData == null) {
				pv_process.start();
				beforeProcess();
				ThreadPoolUtils.startThread(new Runnable() {
					@Override
					public void run() {
						getProcessJson(2);
						Message message = Message.obtain();
						message.what = 3;
						handler.sendMessage(message);
					}
				});
			} else {
				resultBitmap = BitmapFactory.decodeByteArray(lightData, 0,
						lightData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
			}
			break;
		case 4:
			seekBar.setVisibility(View.VISIBLE);
			tv_value.setVisibility(View.VISIBLE);
			saveModel = 4;
			if (binaryData == null) {
				pv_process.start();
				beforeProcess();
				ThreadPoolUtils.startThread(new Runnable() {
					@Override
					public void run() {
						// The first binary pass uses the threshold currently shown in the label.
						getProcessJson(3,
								Float.parseFloat(tv_value.getText().toString()));
						Message message = Message.obtain();
						message.what = 8;
						handler.sendMessage(message);
					}
				});
			} else {
				resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0,
						binaryData.length, ooo);
				resultBitmap = Bimp.rotaingImageView(rotateAngle
						+ (right_click - left_click) * 90, resultBitmap);
				pv_pic.setImageBitmap(resultBitmap);
			}
			break;
		}
	}

}
