/*
 * Lets the user turn one stored pool image in 90-degree steps, pick one of five looks for it (the
 * file as stored, the automatic, stronger and lighter results of the ImgProJni native call, and a
 * binarized result tuned by a seek bar), edit its title, tag and barcode, and write the chosen
 * result back over the image file. The image id arrives as an intent extra, and initData loads the
 * database record and the file bytes. A pool thread then builds small previews of every look and
 * posts them to the Handler, which also carries the full-size processing results back to the main
 * thread. Each look's full-size bytes are computed once, on demand, and cached in their own array,
 * while rotateAngle records the turn so that every redisplay and the final save apply it to
 * freshly decoded bytes. Saving writes the chosen look, updates the record's tag use counts,
 * title, barcode, checked flag and OCR lines, and then closes the screen; the OCR and barcode
 * screens return their results through onActivityResult.
 */
package com.peltavan.imagepool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rey.material.widget.ProgressView;
import com.peltavan.imagepool.adapter.ItemVO;
import com.peltavan.imagepool.adapter.TagBaseAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBean;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.MessageEvent;
import com.peltavan.imagepool.bean.OcrShowFromEnum;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.ParserJniOcrRst;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imagepool.view.TagPopupWindow;
import com.peltavan.imagepool.view.zoom.PhotoView;
import com.peltavan.imagepool.view.zoom.PhotoViewAttacher;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.customview.TagGridView;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.StringUtils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 图片旋转页面
 * 上方显示预览图，
 * 底部提供功能按钮，左转、右转，保存按钮，保存后会覆盖原图。
 */
public class RotateActivity extends SkinBaseActivity implements View.OnClickListener {
	/**
	 * Title editor. On save, its text replaces the record's title, or clears it when the text is
	 * blank. Its cursor follows the soft keyboard's visibility.
	 */
	private EditText et_edit_title;
	/**
	 * Main preview. A tap toggles the thumbnail strip, and every look change or turn reloads
	 * resultBitmap into it through Glide.
	 */
	private PhotoView iv_rotate;
	/**
	 * Thumbnails of the five looks, filled by handler message 7. Clicking one selects that look
	 * through changeThumModel with 0 to 4, in the order declared here.
	 */
	private ImageView iv_ori,iv_auto, iv_stronger, iv_lighter, iv_binary;

	/**
	 * Selection markers under the five thumbnails, in the same order; hideAllOptIv hides all of
	 * them and the click handler then shows the chosen one.
	 */
	private ImageView iv_hide1, iv_hide2, iv_hide3, iv_hide4, iv_hide5;
	private ImageButton btn_right, btn_left, btn_undo, btn_tag, btn_ocr,
			btn_getcode;
	private Button btn_save;

	/**
	 * Radio group offering the same looks as the thumbnails. Its change listener sets saveModel
	 * itself and repeats the changeThumModel logic, but posts different handler codes.
	 */
	private RadioGroup rg_oper;

	/**
	 * rl_binaryzation is hidden in initData for picture types 5 and 3; rl_iv holds the preview and
	 * is the view that scales when the thumbnail strip opens or closes.
	 */
	private RelativeLayout rl_binaryzation,rl_iv;

	private TextView tv_edit_tag, tv_edit_code, tv_ori, tv_auto, tv_stronger, tv_lighter, tv_binaryzation;
	/**
	 * Binarization threshold control. Progress p is shown in tv_value as (100 - p) / 250, and it
	 * is tv_value's text, not the progress, that is handed to the native call.
	 */
	private SeekBar seekBar;
	private TextView tv_value;
	private LinearLayout ll_thum;

	/**
	 * Built once in initAnim and reused on every toggle. changeShowLLThum attaches a new listener
	 * to the translate animation each time, which replaces the one set before.
	 */
	private TranslateAnimation appearAnimation, disappearAnimation;
	private AlphaAnimation showAnimation, hideAnimation;

	public static String CODERESULTTAG = "codeResult";
    /**
     * Intent extra key for the pool image id; initData uses 0 when the extra is missing.
     */
    public static final String IMAGEID_TAG = "imageid_tag";

	//底图部分的数据
	private byte[] processData;
	/**
	 * Full-size encoded result for each look, null until first computed. autoData, strongData and
	 * lightData come from native types 0, 1 and 2, and binaryData from type 3 plus the threshold.
	 * A non-null array is reused instead of reprocessing, except binaryData, which the seek bar
	 * recomputes. processData holds the file bytes as read.
	 */
	private byte[] autoData;
	private byte[] strongData;
	private byte[] lightData;
	private byte[] binaryData;
	/**
	 * Starts as the file bytes, then takes every array produced by processResult(byte[], int). The
	 * save path picks its array by saveModel and does not read this field.
	 */
	private byte[] saveData;

	/**
	 * Bitmap now on screen, already turned by rotateAngle. The turn buttons rotate it in place
	 * instead of decoding again, and Handler codes 0 to 3 simply reload it into the view.
	 */
	private Bitmap resultBitmap;

	// 标签相关
	private CustomDialogBuilder builder;
	/**
	 * Set by the tag click listeners so that their delayed UI step knows whether to show the tag
	 * label or clear it.
	 */
	private boolean isTagShow;
	/**
	 * Tag id chosen in the popup, or -1 for none. On save it is compared with oldSelectId to
	 * decide whether tag use counts change.
	 */
	private int selectTagId = -1;

	private TagGridView gv_most_use, gv_system_tag, gv_custom_tag;
	/**
	 * These lists back the three grids. The click listeners index them by position, and the rename
	 * and delete dialogs replace them with fresh database queries.
	 */
	private List<ImageTag> useMostTagList, systemTagList, customTagList;

	private TagBaseAdapter useMostTagAdapter;

	private TagBaseAdapter systemTagAdapter;

	private TagBaseAdapter customTagAdapter;

	private List<ItemVO> mList = new ArrayList<ItemVO>();
	private RecyclerView mView;
	private ImageCacheUtils cache;
	private String Tag = getClass().getSimpleName();

	private int imageid;
	private int oldSelectId;   //原来选择的标签id

	/**
	 * Created anew by each addTag call and dismissed by the tag click listeners. Those listeners
	 * depend on addTag having run first, which holds because the grids live inside the popup's
	 * view.
	 */
	private TagPopupWindow popWin;     //选择标签的popWindow
	private View popTagView;

	private PeltavanModuleInit app;

	//旋转角度
	private int rotateAngl = 0;
	/**
	 * saveModel also indexes the array {processData, autoData, strongData, lightData, binaryData}
	 * on save, so look n is produced by native type n - 1.
	 */
	private int saveModel = 0;     //保存哪个模式的  0--原图  1--自动 2--较强  3 --较亮  4 -- 二值化  默认为0

	/**
	 * Kept as a multiple of 90. Right presses go 0, 90, 180, 270, 360, and the next one gives 450
	 * % 360 = 90. A left press from 0 gives 270, and a left press from 360 also gives 270.
	 */
	private int rotateAngle = 0;     //角度值

	/**
	 * Read from the record's stored type, which save writes from saveModel, so reopening the image
	 * selects the look that was saved last.
	 */
	private int imgType;   //类型  0,原图  1,自动  2,较强  3,较亮  4,二值化

	/**
	 * Single native entry point. Every call passes encoded image bytes plus three JSON strings
	 * (input description, operation type, operation parameters) and gets one byte array back.
	 */
	private ImgProJni jni = new ImgProJni();

	private String TAG = this.getClass().getSimpleName();

	/**
	 * On save, a cleared selection removes the record's tag only when a tag was clicked during
	 * this session.
	 */
	private boolean isEverSelect;   //是否选择过标签

	/**
	 * The red theme must be applied before setContentView so that it affects the inflated views,
	 * and the no-title feature must be requested before content is set. initView runs before
	 * initData and setListener because both use its views. initAnim runs before the thumbnail task
	 * so that message 7 finds the animations ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Skin choice comes from the "share_data" preferences under "saveWhichSkin", with 1 as the
        // default.
        int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);

        if(checkSkin == MyConstant.skin_shanghaijichang){
            setTheme(R.style.BaseAppThemeRed);
        }
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rotate);
		// Registered here and unregistered in onDestroy; the subscriber closes this screen on a
		// "rotateFinish" event.
		EventBus.getDefault().register(this);
		initView();
		initAnim();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 控制隐藏和显示图片缩略图部分
	 */
	private void changeShowLLThum(){
		// When the strip is visible, it slides up by its own height while fading out over 500 ms,
		// and the preview scales from 0.78 back to full size. Otherwise the strip is made visible,
		// slides down into place while fading in, and the preview shrinks to 0.78. Both scales
		// pivot at the horizontal centre and bottom edge, so the bottom of the preview stays put.
		if(ll_thum.getVisibility() == View.VISIBLE){
			AnimationSet setDelApp = new AnimationSet(true);
			setDelApp.addAnimation(disappearAnimation);
			setDelApp.addAnimation(hideAnimation);
			// The listener is attached to the translate animation, not to the set. The threshold
			// controls are hidden at the start and come back after the strip is gone only if the
			// binarization radio button is checked.
			disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					seekBar.setVisibility(View.GONE);
					tv_value.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ll_thum.setVisibility(View.GONE);
					if(rg_oper.getCheckedRadioButtonId() == R.id.rb_btn_binarization){
						seekBar.setVisibility(View.VISIBLE);
						tv_value.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			// Setting the duration on the set passes 500 ms to both children, so the slide and the
			// fade run together.
			setDelApp.setDuration(500);
			ll_thum.startAnimation(setDelApp);

			ScaleAnimation delScaleAnimation = new ScaleAnimation(0.78f,1f,
					0.78f,1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF,1f);
			delScaleAnimation.setDuration(500);
			// Keeps the final scale after the animation ends. Without it the preview would snap
			// back to full size, and the reverse animation on the next toggle starts from 0.78.
			delScaleAnimation.setFillAfter(true);
			rl_iv.startAnimation(delScaleAnimation);
		}else{
			// The strip is made visible before animating, because a view that is gone is not drawn
			// during the animation.
			ll_thum.setVisibility(View.VISIBLE);
			AnimationSet seqApp = new AnimationSet(true);
			seqApp.addAnimation(appearAnimation);
			seqApp.addAnimation(showAnimation);
			appearAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Once the strip has fully appeared, the threshold controls return only while
					// the binarization look is selected.
					if(saveModel == 4){
						seekBar.setVisibility(View.VISIBLE);
						tv_value.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

			});
			seqApp.setDuration(500);
			ll_thum.startAnimation(seqApp);

			ScaleAnimation scaleAnimation = new ScaleAnimation(1f,0.78f,
					1f,0.78f,Animation.RELATIVE_TO_SELF,0.5f,
					Animation.RELATIVE_TO_SELF,1f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setFillAfter(true);
			rl_iv.startAnimation(scaleAnimation);
		}
	}

	private void initAnim(){
		// Translate values are fractions of the view's own height. appear starts one full height
		// above the strip's place (-1) and ends at 0, and disappear does the reverse. The alpha
		// animations fade from 0 to 1 and from 1 to 0.
		appearAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,-1f,Animation.RELATIVE_TO_SELF,0f);
		appearAnimation.setDuration(500);

		disappearAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f);
		disappearAnimation.setDuration(500);

		showAnimation = new AlphaAnimation(0,1);
		showAnimation.setDuration(500);

		hideAnimation = new AlphaAnimation(1,0);
		hideAnimation.setDuration(500);
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		tv_value = findViewById(R.id.tv_value);
		seekBar = findViewById(R.id.seek_bar);
		rl_binaryzation = findViewById(R.id.rl_binaryzation);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_save = (Button) findViewById(R.id.btn_rotate_save);
		btn_undo = (ImageButton) findViewById(R.id.btn_rotate_undo);
		btn_ocr = (ImageButton) findViewById(R.id.btn_edit_ocr);
		btn_getcode = (ImageButton) findViewById(R.id.btn_edit_getCode);
		btn_tag = (ImageButton) findViewById(R.id.btn_edit_tag);

		et_edit_title = findViewById(R.id.et_edit_title);

		// dialog_tag is inflated once and kept as popTagView, so every TagPopupWindow created by
		// addTag shows the same three grids and adapters.
		popTagView = LayoutInflater.from(this).inflate(R.layout.dialog_tag,
				null);
		gv_most_use = (TagGridView) popTagView
				.findViewById(R.id.gv_most_use);
		gv_system_tag = (TagGridView) popTagView
				.findViewById(R.id.gv_system_tag);
		gv_custom_tag = (TagGridView) popTagView
				.findViewById(R.id.gv_custom_tag);

		iv_rotate = (PhotoView) findViewById(R.id.iv_rotate);

		iv_ori = findViewById(R.id.iv_ori);
		iv_auto = (ImageView) findViewById(R.id.iv_auto);
		iv_stronger = (ImageView) findViewById(R.id.iv_stronger);
		iv_lighter = (ImageView) findViewById(R.id.iv_lighter);
		iv_binary = (ImageView) findViewById(R.id.iv_binaryzation);

		iv_hide1 = (ImageView) findViewById(R.id.iv_hide1);
		iv_hide2 = (ImageView) findViewById(R.id.iv_hide2);
		iv_hide3 = (ImageView) findViewById(R.id.iv_hide3);
		iv_hide4 = (ImageView) findViewById(R.id.iv_hide4);
		iv_hide5 = (ImageView) findViewById(R.id.iv_hide5);
		
		ll_thum = findViewById(R.id.ll_thum);
		rg_oper = (RadioGroup) findViewById(R.id.rg_oper);
		tv_edit_tag = (TextView) findViewById(R.id.tv_edit_tag);
		tv_edit_code = (TextView) findViewById(R.id.tv_edit_code);

		tv_ori = findViewById(R.id.tv_ori);
		tv_auto = (TextView) findViewById(R.id.tv_auto);
		tv_stronger = (TextView) findViewById(R.id.tv_stronger);
		tv_lighter = (TextView) findViewById(R.id.tv_lighter);
		tv_binaryzation = (TextView) findViewById(R.id.tv_binaryzation);
		pv_oper = (ProgressView)findViewById(R.id.pv_oper);

		rl_iv = findViewById(R.id.rl_iv);

		// Shared dialog builder used for tag input, tag editing and the OCR wait dialog. Each use
		// sets its type, title and buttons again before show.
		builder = CustomDialogBuilder.getInstance(RotateActivity.this);
        int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);

        // For the red skin, the window draws the status bar itself in the theme's red, and the
        // title field gets the matching red background.
        if(checkSkin == MyConstant.skin_shanghaijichang) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.mainColor_red));
            et_edit_title.setBackground(getResources().getDrawable(R.drawable.processpic_edit_shape_red));
        }
	}

	/**
	 * Progress indicator. It is started before each background job and stopped by the Handler when
	 * that job's result arrives.
	 */
	private ProgressView pv_oper;
	private PoolImage currentImage;
	private ImageTagDao imageTagDao;
	/**
	 * Operation parameter JSON of the latest native call that stores it. Several threads write
	 * this field, and each call uses it right after setting it.
	 */
	private String optInfoJson0;


	private LinesBeanDao linesBeanDao;
	/**
	 * OCR lines loaded for the image at start and replaced by the OCR screen's result.
	 * addLinesBean rewrites the stored lines from this list.
	 */
	private List<LinesBean> ocrLinesBeanList = new ArrayList<LinesBean>(); //OCR结果
	private List<LinesBean> mDetailListBean;
	/**
	 * Lines for the companion record whose path is this image's path plus "_detail". Set by
	 * ocrImage or by the OCR screen's result, and null otherwise.
	 */
	private List<LinesBean> detailList;
	private PoolImage detailPoolImage;
	/**
	 * Checked flag returned by the OCR screen. It is written on save, so it stays false unless an
	 * OCR result came back.
	 */
	private boolean isChecked;
	/**
	 * Picture type of the record; types 5 and 3 hide the binarization option.
	 */
	private int currentModel;
	private PoolImageDao poolImageDao;

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Runs once on the main thread. It loads the record by id along with its OCR lines and
		// tag, reads the file into processData, starts the thumbnail task, fills the tag grids,
		// and finally selects the look stored in the record.
		app = PeltavanModuleInit.getPeltavanModule();
		poolImageDao = new PoolImageDao(this);
		imageTagDao = new ImageTagDao(this);
		imageid = getIntent().getIntExtra(IMAGEID_TAG, 0);

		linesBeanDao = new LinesBeanDao(this);
		currentImage = poolImageDao.get(imageid);
		ocrLinesBeanList = LinesBeanDao.queryLineListByImage(currentImage);

		// Preselects the record's current tag so that save sees no change unless the user picks
		// another one.
		if(currentImage.getImageTag() != null){
			selectTagId = currentImage.getImageTag().getId();
		}
		currentModel = currentImage.getPicType();

		if(currentModel == 5||currentModel ==3){
			rl_binaryzation.setVisibility(View.GONE);
		}

		getOldSelectId();
		showTagAndCode();

		// The file is read again through the record's path and shown at full size. The look
		// selection at the end of this method then replaces it with a copy decoded at the sample
		// size.
		processData = FileUtils.getByteArrayByPath(poolImageDao.get(imageid).getPicPath());
		resultBitmap = Bimp.byteArrayToBmp(processData);
		Glide.with(this)
                .load(resultBitmap)
                .into(iv_rotate);
		saveData = processData;  //保存的是处理后的图片 在没有处理之前显示的是原图

		// Runs on a pool thread and ends by posting message 7, which fills the thumbnails and
		// toggles the strip.
		getAllModelThum();

		//常用标签
		useMostTagList = new ArrayList<ImageTag>();
		systemTagList = new ArrayList<ImageTag>();
		customTagList = new ArrayList<ImageTag>();

		// Only the custom adapter gets true. customTagListener treats a click at position
		// customTagList.size(), one past the last tag, as the add-tag entry.
		useMostTagList = imageTagDao.getMostUseTag();
		systemTagList = imageTagDao.getSystemTag();
		customTagList = imageTagDao.getCustomTag();

		useMostTagAdapter = new TagBaseAdapter(RotateActivity.this,
				useMostTagList, false);
		systemTagAdapter = new TagBaseAdapter(RotateActivity.this,
				systemTagList, false);
		customTagAdapter = new TagBaseAdapter(RotateActivity.this,
				customTagList, true);

		gv_most_use.setAdapter(useMostTagAdapter);
		gv_system_tag.setAdapter(systemTagAdapter);
		gv_custom_tag.setAdapter(customTagAdapter);

		imgType = currentImage.getImgType();  //获得类型

		// Every case resets the markers and label colours, highlights the stored look's label in
		// the skin colour, and calls changeThumModel. That call may start full-size processing for
		// the stored look right away.
		switch (imgType){
			case 0:{
				//原图
				hideAllOptIv();
                int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);

                if(checkSkin==MyConstant.skin_shanghaijichang){
                    tv_ori.setTextColor(getResources().getColor(R.color.mainColor_red));
                }else {
                    tv_ori.setTextColor(Color.parseColor("#6480c5"));
                }
				iv_hide1.setVisibility(View.VISIBLE);
				changeThumModel(0);
			}
			break;
			case 1:{
				//自动
				hideAllOptIv();
                int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
                if(checkSkin==MyConstant.skin_shanghaijichang){
                    tv_auto.setTextColor(getResources().getColor(R.color.mainColor_red));
                }else {
                    tv_auto.setTextColor(Color.parseColor("#6480c5"));
                }
				iv_hide2.setVisibility(View.VISIBLE);
				changeThumModel(1);
			}
			break;
			case 2:{
				//较强
				hideAllOptIv();
                int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
                if(checkSkin==MyConstant.skin_shanghaijichang){
					tv_stronger.setTextColor(getResources().getColor(R.color.mainColor_red));
                }else {
					tv_stronger.setTextColor(Color.parseColor("#6480c5"));
                }
				iv_hide3.setVisibility(View.VISIBLE);
				changeThumModel(2);
			}
			break;
			case 3:{
				//较亮
				hideAllOptIv();
                int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
                if(checkSkin==MyConstant.skin_shanghaijichang){
					tv_lighter.setTextColor(getResources().getColor(R.color.mainColor_red));
                }else {
                	tv_lighter.setTextColor(Color.parseColor("#6480c5"));
                }
				iv_hide4.setVisibility(View.VISIBLE);
				changeThumModel(3);
			}
			break;
			case 4:{
				//二值化
				hideAllOptIv();
                int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
                if(checkSkin==MyConstant.skin_shanghaijichang){
					tv_binaryzation.setTextColor(getResources().getColor(R.color.mainColor_red));
                }else {
                    tv_binaryzation.setTextColor(Color.parseColor("#6480c5"));
				}
				iv_hide5.setVisibility(View.VISIBLE);
				changeThumModel(4);
			}
			break;
		}
	}

	/**
	 * 进行标签的初始化
	 */
	private void getOldSelectId() {
		// Reloads the record instead of using currentImage. It records the starting tag id, or -1
		// for none, which save compares with selectTagId, and puts the stored title into the
		// field.
		PoolImage poolImage = poolImageDao.get(imageid);
		if(poolImage.getImageTag() !=null ){
			oldSelectId = poolImage.getImageTag().getId();
		}else{
			oldSelectId = -1;
		}

		if(poolImage.getImageTitle() != null && poolImage.getImageTitle() != ""){
			et_edit_title.setText(poolImage.getImageTitle());
		}else{
			et_edit_title.setText("");
		}
	}

	/**
	 * 显示标签和条码   进行初始化显示赋值
	 */
	private void showTagAndCode() {
		// When the record has no tag or an empty barcode, the matching label keeps the visibility
		// set in the layout.
		PoolImage poolImage = poolImageDao.get(imageid);
		if(poolImage.getImageTag() != null){
			tv_edit_tag.setText(poolImage.getImageTag().getName());
			tv_edit_tag.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(poolImage.getBarCodeNew())){
			tv_edit_code.setText(poolImage.getBarCodeNew());
			tv_edit_code.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created during construction on the main thread, so every message is handled there. Codes 0
	 * to 3 reload the resultBitmap the sender already set, and 1 to 3 also stop the spinner. Codes
	 * 4, 5, 6 and 8 decode the auto, strong, light and binary bytes and apply rotateAngle. Code 7
	 * loads the thumbnails and toggles the strip.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Preview decodes use inSampleSize 1 for the card model and 2 otherwise. A value of 2
			// halves both sides, so a 4000 x 3000 image decodes at 2000 x 1500, a quarter of the
			// pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
				options.inSampleSize = 1;
			} else {
				options.inSampleSize = 2;
			}
			switch (msg.what){
				case 0:{
					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
				}
				break;
				case 1:{
					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				case 2:{
					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				case 3:{
					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				case 4:{
					// The auto result is shown only if auto is still the selected look. If the
					// user moved to another look while processing ran, only the spinner stops and
					// the newer look stays on screen.
					if(saveModel != 1){
						pv_oper.stop();
						break;
					}
                    resultBitmap = BitmapFactory.decodeByteArray(autoData, 0,
                            autoData.length,options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				case 5:{
                    resultBitmap = BitmapFactory.decodeByteArray(strongData, 0,
                            strongData.length,options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				case 6:{
                    resultBitmap = BitmapFactory.decodeByteArray(lightData, 0,
                            lightData.length,options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				case 7:{
					// Last step of getAllModelThum. A thumbnail whose native call failed is null
					// here, and changeShowLLThum then flips the strip's current visibility.
					Glide.with(RotateActivity.this)
                            .load(oriThumBmp)
                            .into(iv_ori);
					Glide.with(RotateActivity.this)
                            .load(autoThumBmp)
                            .into(iv_auto);
					Glide.with(RotateActivity.this)
                            .load(lighterThemBmp)
                            .into(iv_lighter);
					Glide.with(RotateActivity.this)
                            .load(strongerThumBmp)
                            .into(iv_stronger);
					Glide.with(RotateActivity.this)
                            .load(binaryThumBmp)
                            .into(iv_binary);
					pv_oper.stop();
					changeShowLLThum();
				}
				break;
				case 8:{
                    resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0,
                            binaryData.length,options);
                    resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
					pv_oper.stop();
				}
				break;
				default:
					break;
			}
		}
	};

	private Bitmap oriThumBmp;
	private Bitmap autoThumBmp;
	private Bitmap lighterThemBmp;
	private Bitmap strongerThumBmp;
	private Bitmap binaryThumBmp;
	/**
	 * 在一开始的时候就将缩略图的数据处理完毕
	 */
	private void getAllModelThum(){
		// Decodes in two passes. The first pass, with inJustDecodeBounds, only reads the size;
		// calculateInSampleSize then picks a factor for an 80 x 80 target, and the second pass
		// decodes the small bitmap. The four native calls then work on this small bitmap rather
		// than on the full bytes.
		pv_oper.start();

		ThreadPoolUtils.startThread(new Runnable() {
			@Override
			public void run() {
				long starttime = System.currentTimeMillis();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;   //只解码图片尺寸信息
				BitmapFactory.decodeByteArray(processData, 0, processData.length, options);

				//利用BitmapFactory提取图片的大小和宽度
				options.inSampleSize = Bimp.calculateInSampleSize(options,80,80);
				// With inJustDecodeBounds still true, the decode would return no bitmap, only the
				// sizes.
				options.inJustDecodeBounds = false;   //必须要更新，不能省略
				oriThumBmp = BitmapFactory.decodeByteArray(processData,0,processData.length,options);
				oriThumBmp = Bimp.rotaingImageView(0,oriThumBmp);
				long endtime = System.currentTimeMillis();
				LogUtil.i(Tag,"总计时间"+(endtime-starttime));

				// Native types 0 to 3 give the auto, stronger, lighter and binary previews. The
				// binary preview here is requested without a threshold value, unlike the full-size
				// call.
				autoThumBmp = getModelThum(oriThumBmp,0);

				strongerThumBmp = getModelThum(oriThumBmp,1);

				lighterThemBmp = getModelThum(oriThumBmp,2);

				binaryThumBmp = getModelThum(oriThumBmp,3);

				// Posted even when a native call failed and left its thumbnail null.
				Message msg = Message.obtain();
				msg.what = 7;
				handler.sendMessage(msg);
			}
		});
   	}

	/**
	 * Runs native operation 5 with the given model on an encoded copy of the thumbnail and decodes
	 * the image part of the reply. It builds its own request strings and leaves the inputJson,
	 * optJson and optInfoJson0 fields to the other native calls.
	 */
	private Bitmap getModelThum(Bitmap bitmap,int model){
		// The native call takes encoded bytes, so the bitmap is encoded first, and its encoded
		// length goes into the input JSON.
		byte[] data = Bimp.Bitmap2Bytes(bitmap);
		JniInputBean jniInputBean = new JniInputBean();
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(""+data.length);
		String inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

		String optJson = MyGetJsonUtils.getOperTypeJson(5);
		String optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("" + model), 5);

		byte[] result = processThumResult(jni.TC_PhotoIO_Oper(data, inputJson, optJson, optInfoJson0),model);
		// Returns null when processThumResult found a non-zero error code.
		return result == null ? null : BitmapFactory.decodeByteArray(result,0,result.length);
	}

	/**
	 * 解析返回的字节数组进行判断真正的图片提取
	 */
	private byte[] processThumResult(byte[] data,int model) {

		// Reply layout, where subBytes takes a start and a length: an 8-byte error code at 0, 16
		// bytes holding the JSON length n at 8, n bytes of UTF-8 JSON at 24, and then the image
		// bytes to the end. For a 5,124-byte reply with n = 100, the image starts at 124 and is
		// 5,000 bytes long.
		LogUtil.i("testexif","元数据的长度："+data.length);
		byte[] jsonInfo;

		byte[] arrrdata = null;
		LogUtil.i(TAG, "ocr decodeResult enter");
		LogUtil.i(TAG, "结果的长度" + data.length);
		byte[] errCode = MyProcessResultUtils.subBytes(data, 0, 8);
		int interrorData = MyProcessResultUtils.toInt2(errCode);
		LogUtil.i(TAG, "ocr interrorData = " + interrorData);
		// A non-zero error code shows a dialog asking to capture again; the dialog cannot be
		// cancelled, and its button closes the screen. It is posted to the UI thread because this
		// method runs on the thumbnail worker, and the method then returns null.
		if (interrorData != 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Toast.makeText(RotateActivity.this, "请重新采集", Toast.LENGTH_SHORT).show();

					AlertDialog.Builder builder = new AlertDialog.Builder(RotateActivity.this);
					builder.setTitle("提示");
					builder.setMessage("请重新采集");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									reShootDialog.dismiss();
									finish();
								}
							});
					// reShootDialog is assigned before show, so the button's listener finds it
					// set.
					reShootDialog = builder.create();
					reShootDialog.setCancelable(false);
					reShootDialog.setCanceledOnTouchOutside(false);
					reShootDialog.show();
				}
			});
		} else {
			byte[] jsondata = MyProcessResultUtils.subBytes(data, 8, 16);
			int intjsonData = MyProcessResultUtils.toInt2(jsondata);
			LogUtil.i(TAG, "ocr intjsonData = " + intjsonData);
			jsonInfo = MyProcessResultUtils.subBytes(data, 24, intjsonData);
			LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
			String jsonInfoStr;
			// The JSON is decoded only so it can be logged; no field of it is read.
			try {
				jsonInfoStr = new String(jsonInfo, "UTF-8");
				LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			int start = 24 + intjsonData;
			int leng = data.length - start;
			arrrdata = MyProcessResultUtils.subBytes(data, start, leng);
			LogUtil.i("testexif123","调用exif接口之后的长度："+arrrdata.length);
		}
		return arrrdata;
	}

	/**
	 * 设置各控件的监听事件
	 */
	private void setListener() {
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_undo.setOnClickListener(this);
		btn_ocr.setOnClickListener(this);
		btn_tag.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
		iv_ori.setOnClickListener(this);
		iv_auto.setOnClickListener(this);
		iv_stronger.setOnClickListener(this);
		iv_lighter.setOnClickListener(this);
		iv_binary.setOnClickListener(this);
		iv_rotate.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				changeShowLLThum();   //控制显示和隐藏缩略图
			}
		});
		//选择标签事件
		gv_most_use.setOnItemClickListener(mostUseListener);
		gv_custom_tag.setOnItemClickListener(customTagListener);
		gv_system_tag.setOnItemClickListener(systemTagListener);
		//标签长按事件
		gv_custom_tag.setOnItemLongClickListener(customLongListener);
		gv_most_use.setOnItemLongClickListener(useMostLongListener);
		// System tags have no edit dialog; returning true consumes the long press.
		gv_system_tag.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				Toast.makeText(RotateActivity.this,"系统标签不可删除",Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		// Switches looks the same way changeThumModel does, except that the worker threads decode
		// and rotate the bitmap themselves. They post codes 1, 2 and 3, which only redisplay
		// resultBitmap, or code 8, which decodes binaryData again. The options object built here
		// is captured by those threads.
		rg_oper.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
					options.inSampleSize = 1;
				} else {
					options.inSampleSize = 2;
				}
				resultBitmap = null;
				// Look 0 needs no native call, because processData already holds the file bytes.
				if(checkedId == R.id.rb_btn_process){
					saveModel = 0;   //保存类型为最原始的
					resultBitmap = BitmapFactory.decodeByteArray(processData, 0,
							processData.length,options);
					resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
				}else if(checkedId == R.id.rb_btn_auto){
					saveModel = 1;
					//自动
					if(autoData == null){
						pv_oper.start();
						new Thread(){
							@Override
							public void run() {
								super.run();
								getProcessJson(0);
								resultBitmap = BitmapFactory.decodeByteArray(autoData, 0,
										autoData.length,options);
								resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

								Message msg = Message.obtain();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}.start();
					}else{
						resultBitmap = BitmapFactory.decodeByteArray(autoData, 0,
								autoData.length,options);
						resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

						Glide.with(RotateActivity.this)
                                .load(resultBitmap)
                                .into(iv_rotate);
					}
				}else if(checkedId == R.id.rb_btn_stronger){
					//较强
					saveModel = 2;
					if(strongData==null){
						pv_oper.start();
						new Thread(){
							@Override
							public void run() {
								super.run();
								getProcessJson(1);
								resultBitmap = BitmapFactory.decodeByteArray(strongData, 0,
										strongData.length,options);
								resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

								Message msg = Message.obtain();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						}.start();
					}else{
						resultBitmap = BitmapFactory.decodeByteArray(strongData, 0,
								strongData.length,options);
						resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

						Glide.with(RotateActivity.this)
                                .load(resultBitmap)
                                .into(iv_rotate);
					}
				}else if(checkedId == R.id.rb_btn_lighter){
					saveModel = 3;
					//较亮
					if(lightData==null){
						pv_oper.start();
						new Thread(){
							@Override
							public void run() {
								super.run();
								getProcessJson(2);
								resultBitmap = BitmapFactory.decodeByteArray(lightData, 0,
										lightData.length,options);
								resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

								Message msg = Message.obtain();
								msg.what = 3;
								handler.sendMessage(msg);
							}
						}.start();
					}else{
						resultBitmap = BitmapFactory.decodeByteArray(lightData, 0,
								lightData.length,options);
						resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

						Glide.with(RotateActivity.this)
                                .load(resultBitmap)
                                .into(iv_rotate);
					}
				}else if(checkedId == R.id.rb_btn_binarization){
					//二值化
					seekBar.setVisibility(View.VISIBLE);
					tv_value.setVisibility(View.VISIBLE);

					saveModel = 4;
					if(binaryData==null){
						pv_oper.start();
						new Thread(){
							@Override
							public void run() {
								super.run();
								// The threshold text is formatted with a US-locale decimal point,
								// so Float.parseFloat can read it back.
								getProcessJson(3, Float.parseFloat(tv_value.getText().toString()));

								resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0,
										binaryData.length,options);
								resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

								Message msg = Message.obtain();
								msg.what = 8;
								handler.sendMessage(msg);
							}
						}.start();
					}else{
						resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0,
								binaryData.length,options);
						resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

						Glide.with(RotateActivity.this)
                                .load(resultBitmap)
                                .into(iv_rotate);
					}
				}
			}
		});

		// The title field shows its cursor only while the keyboard is up; closing the keyboard
		// also drops focus from the field.
		KeyboardVisibilityEvent.setEventListener(this,
				new KeyboardVisibilityEventListener() {
					@Override
					public void onVisibilityChanged(boolean isOpen) {
						LogUtil.i(TAG, "键盘：" + isOpen);
						if (isOpen) {
							et_edit_title.setCursorVisible(true);
						} else {
							et_edit_title.clearFocus(); //失去焦点
							et_edit_title.setCursorVisible(false);
						}
					}
				});

		// While dragging, only the label changes. The value is (100 - progress) / 250 with two
		// decimals, so progress 50 gives "0.20" and progress 0 gives "0.40". The native
		// binarization runs once, when the finger lifts.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
				tv_value.setText(""+df1.format((100-progress)/250f));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
				tv_value.setText(""+df1.format((100-progress)/250f));
				// Recomputes binaryData at full size on a new thread using the label's value, then
				// posts code 8, which decodes, rotates and shows the result.
				new Thread(new Runnable() {
					@Override
					public void run() {
						getProcessJson(3,Float.parseFloat(tv_value.getText().toString()));
						Message msg = Message.obtain();
						msg.what = 8;
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
	}

	private void beforeProcess(){
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so that no queued Glide load or strip toggle runs after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);

		EventBus.getDefault().unregister(this);
	}

	/**
	 * 进行算法处理
	 */
	private void getProcessJson(int type){
		// Runs native operation 5 with type 0, 1 or 2 on the full file bytes, on the caller's
		// thread, and files the image part through processResult into that type's array. It writes
		// the inputJson, optJson and optInfoJson0 fields, which other native calls also write.
		JniInputBean jniInputBean = new JniInputBean();
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(""+processData.length);
		inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(5);
		// The operation info carries only the type as text, for example "1" for the stronger look.
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("" + type), 5);

		byte[] result = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
		processResult(result, type);
	}

	/**
	 * 针对二值化处理
	 */
	private void getProcessJson(int type,float percent){
		// Same as getProcessJson(int), except that the operation info also carries the threshold
		// as text plus an empty third value. A float of 0.20 becomes "0.2".
		JniInputBean jniInputBean = new JniInputBean();
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(""+processData.length);
		inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(5);
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("" + type,""+percent,""), 5);

		byte[] result = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
		processResult(result, type);
	}

	/**
	 * 将处理结果进行保存
	 */
	private byte[] processResult(byte[] result,int type) {
		// Slices the reply using the header layout described at processThumResult and returns the
		// image part after storing it.
		byte[] data = null;
		LogUtil.i(TAG, "ocr decodeResult enter");
		LogUtil.i(TAG, "结果的长度" + result.length);
		byte[] errCode = MyProcessResultUtils.subBytes(result, 0, 8);
		int interrorData = MyProcessResultUtils.toInt2(errCode);
		LogUtil.i(TAG, "ocr interrorData = " + interrorData);

		byte[] jsondata = MyProcessResultUtils.subBytes(result, 8, 16);
		int intjsonData = MyProcessResultUtils.toInt2(jsondata);
		LogUtil.i(TAG, "ocr intjsonData = " + intjsonData);
		byte[] jsonInfo = MyProcessResultUtils.subBytes(result, 24, intjsonData);
		LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
		String jsonInfoStr;
		try {
			jsonInfoStr = new String(jsonInfo, "UTF-8");
			LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		int start = 24 + intjsonData;
		int leng = result.length - start;
		data = MyProcessResultUtils.subBytes(result, start, leng);

		// Stores by native type: 0 is auto, 1 is strong, 2 is light, 3 is binary, and any other
		// value replaces processData. saveData receives the same bytes in every case.
		if(type == 0){
			autoData = data;
		}else if(type == 1){
			strongData = data;
		}else if(type == 2){
			lightData = data;
		}else if(type == 3){
			binaryData = data;
		}else{
			processData = data;
		}
		saveData = data;
		return data;
	}

	/**
	 * Replaces stored OCR lines. When ocrLinesBeanList has entries, the current image's old lines
	 * are deleted and each line is added again, linked to poolImage. When detailList is set, the
	 * companion record at path + "_detail" is found or created, its old lines are cleared, the
	 * detail lines are attached, and the record is updated. This runs right after an OCR result
	 * and again on save.
	 */
	private void addLinesBean(PoolImage poolImage,String path) {
		if (ocrLinesBeanList != null && ocrLinesBeanList.size() > 0) {
			deteList(currentImage);

			for (int i = 0; i < ocrLinesBeanList.size(); i++) {
				LinesBean linesBean = ocrLinesBeanList.get(i);
				linesBean.setPoolImage(poolImage);
				linesBeanDao.add(linesBean);
			}
		}

		if (detailList != null) {
			PoolImage detailImage = PoolImageDao.getImageByPath(path + "_detail");
			if (detailImage != null) {
				deteList(detailImage);
			}else {
				detailImage = new PoolImage();
				detailImage.setPicPath(path + "_detail");
				poolImageDao.add(detailImage);
			}
			PoolImage adddedDetailImage = addDetailLinesBean(detailImage, detailList);
			poolImageDao.updateImage(adddedDetailImage);
		}
	}

	/**
	 * Deletes every line stored for image; a null or empty query result deletes nothing.
	 */
	private void deteList(PoolImage image) {
		List<LinesBean> dateLinesBeanList = LinesBeanDao.queryLineListByImage(image);
		if (dateLinesBeanList != null && dateLinesBeanList.size() > 0) {
			for (int i = 0; i < dateLinesBeanList.size(); i++) {
				linesBeanDao.deleteLinesBean(dateLinesBeanList.get(i));
			}
		}
	}

	/**
	 * Links and inserts each line in list order, then returns the same record so the caller can
	 * update it.
	 */
	private PoolImage addDetailLinesBean(PoolImage detailImage, List<LinesBean> detailList) {
		for (int i = 0; i < detailList.size(); i++) {

			LinesBean linesBean = detailList.get(i);
			linesBean.setPoolImage(detailImage);
			linesBeanDao.add(linesBean);
		}
		return detailImage;
	}

	@Override
	public void onClick(View v) {
		// The bitmap on screen is rotated directly rather than decoded again. rotateAngle keeps
		// the total turn so that a later look change or save applies it to fresh bytes.
		if( v.getId() == R.id.btn_right){
			
			resultBitmap = Bimp.rotaingImageView(90, resultBitmap);

			Glide.with(RotateActivity.this)
                    .load(resultBitmap)
                    .into(iv_rotate);

			// Reduced only above 360: 270 + 90 stays 360, and the next press gives 450 % 360 = 90.
			rotateAngle+=90;
			if(rotateAngle>360){
				rotateAngle = rotateAngle%360;
			}
			// right_click and left_click only count presses; save resets both.
			right_click++;
		}else if(v.getId() == R.id.btn_left){
			resultBitmap = Bimp.rotaingImageView(-90, resultBitmap);

			Glide.with(RotateActivity.this)
                    .load(resultBitmap)
                    .into(iv_rotate);

			// 0 steps back to 270; any other value, 360 included, drops by 90.
			if(rotateAngle == 0){
				rotateAngle = 270;
			}else{
				rotateAngle = rotateAngle-90;
			}
			left_click++;
		}else if(v.getId() == R.id.btn_rotate_save){
			// A null entry for the selected look means it is still being computed, so saving is
			// refused until the result arrives.
			if (new byte[][]{processData, autoData, strongData, lightData, binaryData}[saveModel] == null) {
				Toast.makeText(RotateActivity.this, "正在处理，请稍候", Toast.LENGTH_SHORT).show();
				return;
			}
			pv_oper.start();

			// The rest runs on a pool thread: it writes the file, updates the record and closes
			// the screen. Handler code 3 only reloads the preview and stops the spinner.
			ThreadPoolUtils.startThread(new Runnable() {
				@Override
				public void run() {
					// The record is reloaded on this thread. Every edit below goes into this copy,
					// which is written with one updateImage call.
					PoolImage poolImage = poolImageDao.get(imageid);
					// What gets written is the chosen mode's full-size bytes, turned as shown.
					byte[] data = Bimp.Bitmap2Bytes(Bimp.rotaingImageView(rotateAngle, Bimp.byteArrayToBmp(
							new byte[][]{processData, autoData, strongData, lightData, binaryData}[saveModel])));

					// The file at the record's current path is overwritten first. fixFileName is
					// then given that path and the current time in milliseconds, and a non-empty
					// result becomes the record's path.
					FileUtils.saveByteArray(data,poolImage.getPicPath());
					String newPath = FileUtils.fixFileName(poolImage.getPicPath(),System.currentTimeMillis()+"");
					if (!newPath.isEmpty()){
						poolImage.setPicPath(newPath);
					}


					Message msg = Message.obtain();
					msg.what = 3;
					handler.sendMessage(msg);

					// A title that is empty or only spaces is stored as an empty string.
					if (!TextUtils.isEmpty(et_edit_title.getText().toString()) && !et_edit_title.getText().toString().trim().equals("")) {
						poolImage.setImageTitle(et_edit_title.getText().toString());
					}else {
						poolImage.setImageTitle("");
					}
					// isChecked is written even when no OCR result came back, in which case it is
					// false.
					poolImage.setChecked(isChecked);
					// A barcode is written only when one was scanned in this session; otherwise
					// the stored code stays.
					if (!TextUtils.isEmpty(codeResult)) {
						poolImage.setBarCodeNew(codeResult);
					}

					// Use counts move only when the choice changed. Old tag 3 and new tag 7 give
					// tag 7 one more and tag 3 one fewer. Old -1 and new 5 only adds to tag 5. New
					// -1 after a click this session removes the tag and takes one from the old
					// tag.
					if(selectTagId != oldSelectId){
						ImageTag newImageTag = null;  //新选择的标签
						ImageTag oldImageTag = null;  //老标签

						if(selectTagId != -1){
							newImageTag = imageTagDao.getImageTagById(selectTagId);
							newImageTag.setImageNum(newImageTag.getImageNum()+1);
							poolImage.setImageTag(imageTagDao.getImageTagById(selectTagId));

							if(oldSelectId != -1){
								oldImageTag = imageTagDao.getImageTagById(oldSelectId);
								oldImageTag.setImageNum(oldImageTag.getImageNum()-1);
							}

						}else{
							if(isEverSelect){
								poolImage.setImageTag(null);
								oldImageTag = imageTagDao.getImageTagById(oldSelectId);
								oldImageTag.setImageNum(oldImageTag.getImageNum()-1);
							}
						}
						if (null != newImageTag) {
							imageTagDao.updateTag(newImageTag);
						}
						if (null != oldImageTag) {
							imageTagDao.updateTag(oldImageTag);
						}
					}
					// Lines are written using the record's path as set above, which may already be
					// the new path.
					addLinesBean(poolImage,poolImage.getPicPath());
					poolImage.setImgType(saveModel);    //保存进去这张图片被选择使用的是哪种处理方式

					poolImageDao.updateImage(poolImage);
					left_click = 0;
					right_click = 0;
					finish();
				}
			});
		}else if (v.getId() == R.id.btn_rotate_undo){
			finish();
		}else if (v.getId() == R.id.btn_edit_tag){
			//编辑标签
           addTag();
		}else if(v.getId() == R.id.btn_edit_ocr){
			// The OCR screen receives the stored OCR text when the record has some. Otherwise it
			// gets only the id, and the current file bytes are handed over through the application
			// object.
			PoolImage poolImage = poolImageDao.get(imageid);
			Intent intent = new Intent(this, OcrShowActivity.class); //启动OcrShowActivity
			if (StringUtils.isEmpty(poolImage.getOcrinfo())) {
				byte[] ocrdata = FileUtils.getByteArrayByPath(poolImage.getPicPath());
				app.setOriginalData(ocrdata);
				intent.putExtra("imageid", imageid);
			} else {
				intent.putExtra("OCRINFO", poolImage.getOcrinfo());
				intent.putExtra("imageid", imageid);
			}
			intent.putExtra("frompage", OcrShowFromEnum.ROTATE.name());
			startActivity(intent);
		}else if(v.getId() == R.id.btn_edit_getCode){
			//获得条形码
			Intent intent = new Intent(RotateActivity.this,
					CaptureActivity.class);
			intent.putExtra(CaptureActivity.FROMPAGE_TAG,
					CaptureActivity.FROMGetCode);
			intent.putExtra(CaptureActivity.USETYPE, CaptureActivity.USETOGETCODE);
			// The scan result returns in onActivityResult under REQUEST_GETCODE and is kept in
			// codeResult until save.
			startActivityForResult(intent, REQUEST_GETCODE);
		}else if(v.getId() == R.id.iv_ori){
			// Each thumbnail click resets all markers and labels, highlights its own label in the
			// skin colour, and switches the look. The five branches differ only in their label,
			// marker and look number.
			hideAllOptIv();
            int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
            if(checkSkin==MyConstant.skin_shanghaijichang){
                tv_ori.setTextColor(getResources().getColor(R.color.mainColor_red));
            }else {
                tv_ori.setTextColor(Color.parseColor("#6480c5"));
            }
			iv_hide1.setVisibility(View.VISIBLE);
			changeThumModel(0);
		}else if(v.getId() == R.id.iv_auto){
			hideAllOptIv();
            int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
            if(checkSkin==MyConstant.skin_shanghaijichang){
                tv_auto.setTextColor(getResources().getColor(R.color.mainColor_red));
            }else {
                tv_auto.setTextColor(Color.parseColor("#6480c5"));
            }
			iv_hide2.setVisibility(View.VISIBLE);
			changeThumModel(1);
		}else if(v.getId() == R.id.iv_stronger){
			hideAllOptIv();
            int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
            if(checkSkin==MyConstant.skin_shanghaijichang){
                tv_stronger.setTextColor(getResources().getColor(R.color.mainColor_red));
            }else {
                tv_stronger.setTextColor(Color.parseColor("#6480c5"));
            }
			iv_hide3.setVisibility(View.VISIBLE);
			changeThumModel(2);
		}else if(v.getId() == R.id.iv_lighter){
			hideAllOptIv();
            int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
            if(checkSkin==MyConstant.skin_shanghaijichang){
                tv_lighter.setTextColor(getResources().getColor(R.color.mainColor_red));
            }else {
                tv_lighter.setTextColor(Color.parseColor("#6480c5"));
            }
			iv_hide4.setVisibility(View.VISIBLE);
			changeThumModel(3);
		}else if(v.getId() == R.id.iv_binaryzation){
			hideAllOptIv();
            int checkSkin = (int) SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1);
            if(checkSkin==MyConstant.skin_shanghaijichang){
                tv_binaryzation.setTextColor(getResources().getColor(R.color.mainColor_red));
            }else {
                tv_binaryzation.setTextColor(Color.parseColor("#6480c5"));
            }
			iv_hide5.setVisibility(View.VISIBLE);
			changeThumModel(4);
		}
	}

	/**
	 * Delivered on the main thread; any other message text is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void doMessageEvent(MessageEvent messageEvent) {
		if (messageEvent.getMessage().equals("rotateFinish")) {
			finish();
		}
	}

	/**
	 * Reopens stored OCR results. If the image has saved lines, it picks the result screen from
	 * the path and picture type and passes the lines, any detail lines and the checked flag. If it
	 * has none, it runs recognition for VAT, card and A4 types and shows a toast for any other
	 * type.
	 */
	private void ocrImage() {
		List<LinesBean> dateLinesBeanList = LinesBeanDao.queryLineListByImage(currentImage);
		// The companion record's lines, if any, are loaded so they can travel with the main lines.
		detailPoolImage = PoolImageDao.getImageByPath(currentImage.getPicPath() + "_detail");
		if (detailPoolImage != null) {
			detailList = LinesBeanDao.queryLineListByImage(detailPoolImage);
			Log.d(TAG, "detailList"+detailList);
		}

		// Setting this static field also changes the sample size that later preview decodes on
		// this screen use.
		CameraActivity.currentModel = currentImage.getPicType();

		if (dateLinesBeanList != null && dateLinesBeanList.size() > 0 ) {
			List<LinesBean> beanList = dateLinesBeanList;

			//将结果放到Bundle里传递
			String path = currentImage.getPicPath();

			// The file bytes are passed through the static ConfigUtils.processdate; the Bundle
			// carries only the lines and flags.
			ConfigUtils.processdate = FileUtils.getByteArrayByPath(path);

			Intent intent ;
			// Paths ending in "huoche", or the card type, open HuoChePiaoOcrActivity; A4 opens
			// A4OcrActivity; everything else opens OcrShowActivity.
			if (path.endsWith("huoche")||CameraActivity.currentModel== CameraActivity.MODEL_CARD) {
				intent = new Intent(RotateActivity.this, HuoChePiaoOcrActivity.class);
				intent.putExtra("huoche",true);
			}else {
				if (CameraActivity.currentModel == CameraActivity.MODEL_A4) {
					intent = new Intent(RotateActivity.this, A4OcrActivity.class);
				}else {
					if (path.contains("pattern_sn_6")) {
						intent = new Intent(RotateActivity.this, OcrShowActivity.class);
					}else {
						intent = new Intent(RotateActivity.this, OcrShowActivity.class);
					}
				}
			}


			Bundle bundle = new Bundle();
			Log.i(TAG, "ocr结果的长度：" + beanList.size()); //判断返回的数据是否完整的重要条件
			Log.i(TAG, "ocr processdate的长度" + ConfigUtils.processdate.length);         //图片的Byte数组

			bundle.putSerializable("ocrshowactivity_ocrlinesbeanlist", (Serializable) beanList);

			if (!(detailList== null) && detailList.size()!=0){
				bundle.putSerializable("detaillist", (Serializable) detailList);
			}

			bundle.putBoolean("ocrshowactivity_checked", currentImage.isChecked());

			//通过判断路径获取pattern_sn
			if (path.contains("pattern_sn_6")) {
				bundle.putInt("pattern_sn",6);
			}
			Log.d(TAG, "ocrImage: "+path );
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUESTCODE_OPENOCR);
		} else {
			if (currentImage.getPicType() == CameraActivity.MODEL_VAT||currentImage.getPicType() == CameraActivity.MODEL_CARD || currentImage.getPicType() == CameraActivity.MODEL_A4) {
				invokeOcrJni();
			} else {
				Toast.makeText(RotateActivity.this, "目前仅支持增值税发票和火车票识别", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Bytes sent to OCR: the file as read, replaced by the rotated image when rotateJpg succeeds.
	 * They are also handed to the result screen through ConfigUtils.processdate.
	 */
	byte[] ocrDate;
	private int pattern_sn;

	/**
	 * ocr进行识别
	 * 返回检测的结果
	 */
	private void invokeOcrJni() {
		// Shows a wait dialog titled by picture type. A new thread then reads the file, turns card
		// images 90 degrees with rotateJpg, and runs native operation 9. On success it builds the
		// lines on the UI thread and opens the result screen with REQUESTCODE_OPENOCR.
		builder.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
		if (currentImage.getPicType() == CameraActivity.MODEL_VAT) {
			builder.setDialogTitle("正在识别增值税票");
		}else if (currentImage.getPicType() == CameraActivity.MODEL_A4) {
			builder.setDialogTitle("正在识别，请稍候");
		} else {
			builder.setDialogTitle("正在识别火车票");
		}
		builder.show();

		new Thread() {
			public void run() {
				super.run();
				ocrDate = FileUtils.getByteArrayByPath(currentImage.getPicPath());

				// When rotateJpg fails, ocrDate keeps the bytes read from the file, and
				// recognition continues with them.
				if (currentImage.getPicType() == CameraActivity.MODEL_CARD) {
					rotateJpg();
				}

				JniInputBean jniInputBean = new JniInputBean();
				jniInputBean.setDataIndex("0");
				jniInputBean.setDataFormat("0");
				jniInputBean.setDataDateLen(""+ocrDate.length);
				inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
				optJson = MyGetJsonUtils.getOperTypeJson(9);

				JniOperInfo jniOperInfo = new JniOperInfo();
				if (currentImage.getPicType() == CameraActivity.MODEL_VAT) {
					jniOperInfo.setOcrType("8");
				}
				if (currentImage.getPicType() == CameraActivity.MODEL_A4) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							builder.setDialogTitle("正在识别");
						}
					});
				}else{
					jniOperInfo.setOcrType("6");
				}
				// DPI "200", the module id and the config path are sent for every picture type.
				jniOperInfo.setOcrDpi("200");
				jniOperInfo.setModID(app.getModId());
				jniOperInfo.setConfig_path(ConfigUtils.PHONEPATH);
				optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo, 9);
				byte[] result = jni.TC_PhotoIO_Oper(ocrDate, inputJson,
						optJson, optInfoJson0);
				// 对回传的数据进行解析
				final JniRst jniRst = ParserJniOcrRst.getJniRst(result);
				// A non-zero error code closes the wait dialog and ends the thread without showing
				// any message.
				if (jniRst.getErrorCode() != 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							builder.dismiss();
						}
					});
					return;
				}
				final JniRstBeanList jniRstBeanList = jniRst.getJniRstJson();

				LogUtil.i(TAG, "jniRstBeanList:" + jniRstBeanList);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						builder.dismiss();
						List<LinesBean> beanList = new ArrayList<LinesBean>();
						// Builds exactly 30 line entries, one for each index from 1 to 30.
						for (int i = 1; i <= 30; i++) {
							LinesBean bean = ParserJniOcrRst
									.getLinesBean(jniRstBeanList, i);
							beanList.add(bean);
						}
						ConfigUtils.processdate = ocrDate;
						// pattern_sn is taken from the first data entry of the parsed result.
						pattern_sn = ((JniRstBean) jniRstBeanList.getDataList().get(0)).getPattern_sn();

						Intent intent;
						if (currentImage.getPicType() == CameraActivity.MODEL_VAT) {
							intent = new Intent(RotateActivity.this, OcrShowActivity.class);
						}else if (currentImage.getPicType() == CameraActivity.MODEL_A4) {
							intent = new Intent(RotateActivity.this, A4OcrActivity.class);
						}else {
							intent = new Intent(RotateActivity.this, HuoChePiaoOcrActivity.class);
							intent.putExtra("uppage", 1);
							intent.putExtra("huoche",true);
							intent.putExtra("checkforsocket", true);
						}

						// The result screen gets the 30 lines, pattern_sn and the record's title;
						// the image bytes go through ConfigUtils.processdate.
						Bundle bundle = new Bundle();
						bundle.putSerializable("ocrshowactivity_ocrlinesbeanlist",
								(Serializable) beanList);
						bundle.putInt("pattern_sn",pattern_sn);
						bundle.putString("name",currentImage.getImageTitle());
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUESTCODE_OPENOCR);
					}
				});
			}
		}.start();
	}

	/**
	 * Runs native operation 4 on ocrDate with rotate type "0" and angle "90". ocrDate is replaced
	 * by the returned image only when both the reply's error code and the first entry's processRst
	 * are 0. Otherwise the wait dialog is closed and ocrDate is left as it was.
	 */
	private void rotateJpg(){
		JniInputBean jniInputBean = new JniInputBean();
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(""+ocrDate.length);
		String inputJsonByBean = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
		String operTypeJson = MyGetJsonUtils.getOperTypeJson(4);

		JniOperInfo jniOperInfo = new JniOperInfo();
		jniOperInfo.setModID(app.getModId());
		jniOperInfo.setRotateType("0");
		jniOperInfo.setRotateAngle("90");

		Log.i(TAG, "modid:"+app.getModId());
		jniOperInfo.setConfig_path(ConfigUtils.PHONEPATH);
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo,4);
		byte[] result = jni.TC_PhotoIO_Oper(ocrDate, inputJsonByBean,
				operTypeJson, optInfoJson0);
		// 对回传的数据进行解析
		final JniRst jniRst = ParserJniOcrRst.getJniRst(result);
		if (jniRst.getErrorCode() != 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.dismiss();
				}
			});
			return;
		}
		JniRstBeanList jniRstBeanList = jniRst.getJniRstJson();
		int processrst = ((JniRstBean) jniRstBeanList.getDataList().get(0)).getProcessRst();
		if (processrst != 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.dismiss();
				}
			});
			return;
		}
		ocrDate = jniRst.getJniData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. A barcode result is shown and kept for save. An OCR
		// result replaces the line lists and the checked flag, and is written to the database at
		// once through addLinesBean.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_GETCODE) {
				// 处理扫描结果（在界面上显示）
				Bundle bundle = data.getExtras();
				codeResult = bundle.getString(CaptureActivity.CODERESULTTAG);
				if (!TextUtils.isEmpty(codeResult)) {
					tv_edit_code.setText(codeResult);
					tv_edit_code.setVisibility(View.VISIBLE);
				}
			} else if (requestCode == REQUESTCODE_OPENOCR) {
				ocrLinesBeanList = (List<LinesBean>) data.getExtras().getSerializable("ocrshowactivity_ocrrst");
				// If the extra is absent, detailList becomes null, and addLinesBean then skips the
				// companion record.
				detailList = (List<LinesBean>) data.getExtras().getSerializable("detail_list");
				Log.d(TAG, "onActivityResult: detailList"+detailList);
				isChecked = data.getBooleanExtra("ocrshowactivity_checked", false);
				PoolImage poolImage = poolImageDao.get(imageid);
				addLinesBean(poolImage,poolImage.getPicPath());
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private Dialog reShootDialog;
	private String codeResult;
	/**
	 * Request codes for the barcode scanner and the OCR screens, matched in onActivityResult.
	 */
	private int REQUEST_GETCODE = 1;
	private int REQUESTCODE_OPENOCR = 2;

	private int left_click =0 ;
	private int right_click =0 ;


	//最多使用标签
	AdapterView.OnItemClickListener mostUseListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position,
				long id) {
			// Clicking the tag that is already selected deselects it (-1); clicking another tag
			// selects it. The other two grids always lose their selection, so after a click at
			// most one grid shows a chosen tag. isEverSelect is set even on a deselect, which lets
			// save remove a tag the record had.
			isEverSelect = true;
			selectTagId = useMostTagList.get(position).getId();     //选中标签的id
			if(selectTagId == useMostTagAdapter.getSelectId()){
				//重复选择相同的标签
				useMostTagAdapter.setSelectId(-1);  //将选择id设为-1表示没有选择标签
				isTagShow = false;        //标签不显示了
				selectTagId = -1;
			}else{
				useMostTagAdapter.setSelectId(selectTagId);
				isTagShow = true;
			}
			systemTagAdapter.setSelectId(-1);
			customTagAdapter.setSelectId(-1);

			customTagAdapter.notifyDataSetChanged();
			useMostTagAdapter.notifyDataSetChanged();
			systemTagAdapter.notifyDataSetChanged();

			// The label update and the popup dismissal run on the UI thread after a 50 ms sleep on
			// a helper thread.
			new Thread(){
				public void run() {
					super.run();
					try {
						Thread.sleep(50);
						runOnUiThread(new Runnable() {
							public void run() {
								if(isTagShow){
									tv_edit_tag.setVisibility(View.VISIBLE);
									tv_edit_tag.setText(useMostTagList.get(position).getName());
								}else{
									tv_edit_tag.setVisibility(View.GONE);
									tv_edit_tag.setText("");
								}
								popWin.dismiss();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	};

	/**
	 * Same selection rules as the most-used grid, applied to system tags.
	 */
	AdapterView.OnItemClickListener systemTagListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			isEverSelect = true;
			selectTagId = systemTagList.get(position).getId();
			if(selectTagId == systemTagAdapter.getSelectId()){
				//重复选择相同的标签
				systemTagAdapter.setSelectId(-1);  //将选择id设为-1表示没有选择标签
				isTagShow = false;        //标签不显示了
				selectTagId = -1;
			}else{
				systemTagAdapter.setSelectId(selectTagId);
				isTagShow = true;
			}
			customTagAdapter.setSelectId(-1);
			useMostTagAdapter.setSelectId(-1);

			customTagAdapter.notifyDataSetChanged();
			useMostTagAdapter.notifyDataSetChanged();
			systemTagAdapter.notifyDataSetChanged();

			new Thread(){
				public void run() {
					super.run();
					try {
						Thread.sleep(50);
						runOnUiThread(new Runnable() {
							public void run() {
								if(isTagShow){
									tv_edit_tag.setVisibility(View.VISIBLE);
									tv_edit_tag.setText(systemTagList.get(position).getName());
								}else{
									tv_edit_tag.setVisibility(View.GONE);
									tv_edit_tag.setText("");
								}
								popWin.dismiss();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	};

	AdapterView.OnItemClickListener customTagListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// isEverSelect is set even when the click opens the add dialog rather than choosing a
			// tag.
			isEverSelect = true;
			//最后一项，点击添加标签
			if (position == customTagList.size()) {
				builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_TWOBTN);

				builder.setDialogTitle("新建标签");

				builder.setEtListener(RotateActivity.this.getApplicationContext());

				builder.requestFocus();

				builder.setTypeInfoSinglebtn();

				builder.setDialogContent("输入标签名");

				builder.setDialogHint("请输入标签名");

				builder.setRightButton("添加", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String inputStr = builder.getInputStr();
						// A new name must be non-empty, at most 4 characters and not all spaces,
						// so "ab" passes and "abcde" fails. A name that queryExist reports as
						// present is refused.
						if (!TextUtils.isEmpty(inputStr)&&inputStr.length()<=4&&inputStr.trim().length()!=0) {
							if (imageTagDao.queryExist(inputStr) != 0) {
								Toast.makeText(RotateActivity.this, "标签名重复", Toast.LENGTH_SHORT).show();
								return;
							} else {

								ImageTag itag = new ImageTag();
								itag.setName(inputStr);
								itag.setCustom(true);
								imageTagDao.add(itag);
								// The custom list is reloaded and handed to the adapter so the
								// grid includes the new tag; the new tag is not selected.
								customTagList = imageTagDao.getCustomTag();
								customTagAdapter.setTagList(customTagList);
								customTagAdapter.notifyDataSetChanged();
								builder.dismiss();
							}
						} else {
							Toast.makeText(RotateActivity.this, "请输入4个以内的数字字母或者汉字", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.show();
			} else {
				selectTagId = customTagList.get(position).getId();
				if(selectTagId == customTagAdapter.getSelectId()){
					//重复选择相同的标签
					customTagAdapter.setSelectId(-1);  //将选择id设为-1表示没有选择标签
					isTagShow = false;        //标签不显示了
					selectTagId = -1;
				}else{
					customTagAdapter.setSelectId(selectTagId);
					isTagShow = true;
				}

				systemTagAdapter.setSelectId(-1);
				useMostTagAdapter.setSelectId(-1);

				customTagAdapter.notifyDataSetChanged();
				useMostTagAdapter.notifyDataSetChanged();
				systemTagAdapter.notifyDataSetChanged();

				new Thread(){
					public void run() {
						super.run();
						try {
							Thread.sleep(50);
							runOnUiThread(new Runnable() {
								public void run() {
									if(isTagShow){
										tv_edit_tag.setVisibility(View.VISIBLE);
										tv_edit_tag.setText(customTagList.get(position).getName());
									}else{
										tv_edit_tag.setVisibility(View.GONE);
										tv_edit_tag.setText("");
									}
									popWin.dismiss();
								}
							});
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	};

	//自定义标签删除
	private AdapterView.OnItemLongClickListener customLongListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// A long press on any custom tag except the add entry opens rename and delete. A
			// rename may keep the same name, because the duplicate check is skipped when the input
			// equals the current name. The tag label follows the new name if the renamed tag is
			// the selected one.
			if (position != customTagList.size()) {
				builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_THREEBTN);

				builder.setDialogTitle("编辑标签");

				builder.setDialogHint("请输入标签名");

				builder.setTypeInfoSinglebtn();

				builder.setEtListener(RotateActivity.this.getApplicationContext());

				builder.setInputStr(customTagList.get(position).getName());
				builder.setLeftButton("重命名", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String inputStr = builder.getInputStr();
						if (!TextUtils.isEmpty(inputStr)&&inputStr.length()<=4) {
							if (imageTagDao.queryExist(inputStr) != 0&&!inputStr.equals(customTagList.get(position).getName())) {
								Toast.makeText(RotateActivity.this, "标签名重复", Toast.LENGTH_SHORT).show();
								return;
							} else {
								ImageTag itag = customTagList.get(position);
								itag.setName(inputStr);
								imageTagDao.updateTag(itag);
								customTagList = imageTagDao.getCustomTag();
								customTagAdapter.setTagList(customTagList);
								customTagAdapter.notifyDataSetChanged();

								useMostTagList = imageTagDao.getMostUseTag();
								useMostTagAdapter.setTagList(useMostTagList);
								useMostTagAdapter.notifyDataSetChanged();
								if (itag.getId() == selectTagId) {
									tv_edit_tag.setText(inputStr);
								}

								builder.dismiss();
							}
						} else {
							Toast.makeText(RotateActivity.this, "请输入小于4个数字汉字或者字母", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.setRightButton("删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageTag itag = customTagList.get(position);
						// A tag still linked to any image is kept. Deleting resets selectTagId
						// only when the deleted tag was the selected one, and it always hides the
						// tag label.
						if (itag.getPoolImages() == null || itag.getPoolImages().size() == 0) {
							imageTagDao.deleteTag(itag);
							if (itag.getId() == selectTagId) {
								selectTagId = -1;
							}
							customTagList = imageTagDao.getCustomTag();
							customTagAdapter.setTagList(customTagList);
							customTagAdapter.notifyDataSetChanged();
							tv_edit_tag.setVisibility(View.GONE);
							builder.dismiss();
						} else {
							Toast.makeText(RotateActivity.this, "有影像使用此标签，不能删除", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.show();
			}
			return true;
		}
	};

	//常用标签删除/重命名
	private AdapterView.OnItemLongClickListener useMostLongListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// Among the most-used tags, only custom ones can be renamed or deleted. Both lists are
			// reloaded afterwards, because a custom tag can appear in both.
			if (useMostTagList.get(position).isCustom()) {

				builder.setDialogType(CustomDialogBuilder.TYPE_INPUT_THREEBTN);

				builder.setDialogTitle("编辑标签");

				builder.setDialogHint("请输入标签名");

				builder.setInputStr(useMostTagList.get(position).getName());

				builder.setLeftButton("重命名", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String inputStr = builder.getInputStr();
						if (!TextUtils.isEmpty(inputStr)&&inputStr.length()<=4) {
							if (imageTagDao.queryExist(inputStr) != 0&&!inputStr.equals(useMostTagList.get(position).getName())) {
								Toast.makeText(RotateActivity.this, "标签名重复", Toast.LENGTH_SHORT).show();
								return;
							} else {
								ImageTag itag = useMostTagList.get(position);
								itag.setName(inputStr);
								imageTagDao.updateTag(itag);

								customTagList = imageTagDao.getCustomTag();
								customTagAdapter.setTagList(customTagList);
								customTagAdapter.notifyDataSetChanged();

								useMostTagList = imageTagDao.getMostUseTag();
								useMostTagAdapter.setTagList(useMostTagList);
								useMostTagAdapter.notifyDataSetChanged();
								if (itag.getId() == selectTagId) {
									tv_edit_tag.setText(inputStr);
								}

								builder.dismiss();
							}
						} else {
							Toast.makeText(RotateActivity.this, "请输入小于4个数字汉字或者字母", Toast.LENGTH_SHORT).show();
						}
					}
				});

				builder.setRightButton("删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageTag itag = useMostTagList.get(position);
						if (itag.getPoolImages() == null || itag.getPoolImages().size() == 0) {
							imageTagDao.deleteTag(itag);
							if (itag.getId() == selectTagId) {
								selectTagId = -1;
							}
							customTagList = imageTagDao.getCustomTag();
							customTagAdapter.setTagList(customTagList);
							customTagAdapter.notifyDataSetChanged();
							useMostTagList = imageTagDao.getMostUseTag();
							useMostTagAdapter.setTagList(useMostTagList);
							useMostTagAdapter.notifyDataSetChanged();

							builder.dismiss();
						} else {
							Toast.makeText(RotateActivity.this, "有影像使用此标签，不能删除", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.show();
			} else {
				Toast.makeText(RotateActivity.this,"系统标签不可删除",Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	};

	/**
	 * 添加标签
	 */
	private void addTag() {
		// When the record already has a named tag, the custom and system grids are given the
		// selected id so it shows highlighted; the most-used grid is not. A new TagPopupWindow is
		// created on each call and anchored at the bottom of rl_rotate.
		PoolImage poolImage = poolImageDao.get(imageid);
		if(poolImage.getImageTag() != null){
			if(!TextUtils.isEmpty(poolImage.getImageTag().getName())){
				customTagAdapter.setSelectId(selectTagId);
				systemTagAdapter.setSelectId(selectTagId);
			}
		}
		selectPosition = -1;
		popWin = new TagPopupWindow(RotateActivity.this, popTagView);
		popWin.showAtLocation((View) findViewById(R.id.rl_rotate),
				Gravity.BOTTOM, 0, 0); //在底部显示

	}
	private int selectPosition;

	/**
	 * 隐藏所有下方小图标
	 */
	private void hideAllOptIv(){
		// Resets all five markers and labels to white; callers then highlight one look.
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
	 * 传入模式值判断应该显示方法
	 */
	private void changeThumModel(int model){
		// Switches the preview to look 0 to 4 and sets saveModel. A cached look is decoded at the
		// sample size, rotated by rotateAngle and shown at once. A missing look starts a thread
		// that computes it and posts code 4, 5, 6 or 8, and the Handler then decodes and shows it.
		// The threshold controls are visible only for look 4.
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (CameraActivity.currentModel == CameraActivity.MODEL_CARD) {
			options.inSampleSize = 1;
		} else {
			options.inSampleSize = 2;
		}
		resultBitmap = null;
		switch (model){
			case 0:{
				seekBar.setVisibility(View.GONE);
				tv_value.setVisibility(View.GONE);

				saveModel = 0;   //保存类型为最原始的
				resultBitmap = BitmapFactory.decodeByteArray(processData, 0,
						processData.length,options);
				resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

				Glide.with(RotateActivity.this)
                        .load(resultBitmap)
                        .into(iv_rotate);
			}
			break;
			case 1:{
				seekBar.setVisibility(View.GONE);
				tv_value.setVisibility(View.GONE);

				saveModel = 1;
				//自动
				if(autoData == null){
					pv_oper.start();
					beforeProcess();
					new Thread(){
						@Override
						public void run() {
							super.run();
							getProcessJson(0);
							Message msg = Message.obtain();
							msg.what = 4;
							handler.sendMessage(msg);
						}
					}.start();
				}else{
					resultBitmap = BitmapFactory.decodeByteArray(autoData, 0,
							autoData.length,options);
					resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
				}
			}
			break;
			case 2:{
				seekBar.setVisibility(View.GONE);
				tv_value.setVisibility(View.GONE);

				saveModel = 2;
				//较强
				if(strongData==null){
					beforeProcess();
					pv_oper.start();
					new Thread(){
						@Override
						public void run() {
							super.run();
							getProcessJson(1);
							Message msg = Message.obtain();
							msg.what = 5;
							handler.sendMessage(msg);
						}
					}.start();
				}else{
					resultBitmap = BitmapFactory.decodeByteArray(strongData, 0,
							strongData.length,options);
					resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
				}
			}
			break;
			case 3:{
				seekBar.setVisibility(View.GONE);
				tv_value.setVisibility(View.GONE);

				saveModel = 3;
				//较亮
				if(lightData==null){
					pv_oper.start();
					beforeProcess();
					new Thread(){
						@Override
						public void run() {
							super.run();
							getProcessJson(2);
							Message msg = Message.obtain();
							msg.what = 6;
							handler.sendMessage(msg);
						}
					}.start();
				}else{
					resultBitmap = BitmapFactory.decodeByteArray(lightData, 0,
							lightData.length,options);
					resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
				}
			}
			break;
			case 4:{
				seekBar.setVisibility(View.VISIBLE);
				tv_value.setVisibility(View.VISIBLE);

				saveModel = 4;
				//二值化
				if(binaryData==null){
					pv_oper.start();
					beforeProcess();
					new Thread(){
						@Override
						public void run() {
							super.run();
							// The threshold is read from tv_value's text, so the computation uses
							// whatever value the seek bar last displayed.
							getProcessJson(3, Float.parseFloat(tv_value.getText().toString()));

							Message msg = Message.obtain();
							msg.what = 8;
							handler.sendMessage(msg);
						}
					}.start();
				}else{
					resultBitmap = BitmapFactory.decodeByteArray(binaryData, 0,
							binaryData.length,options);
					resultBitmap = Bimp.rotaingImageView(rotateAngle, resultBitmap);

					Glide.with(RotateActivity.this)
                            .load(resultBitmap)
                            .into(iv_rotate);
				}
			}
			break;
		}
	}

	/**
	 * Request JSON of the latest native call that stores them; several worker threads write these
	 * fields.
	 */
	private String optJson;
	private String inputJson;

	/**
	 * 进行左右旋转处理的方法
	 */
	private byte[] rotateImageData(byte[] data){
		// Asks native operation 4 to rotate by rotateAngle - 90 with rotate type "0". An angle of
		// 0 is first changed to 360 and stored back in rotateAngle, so 0 sends "270" and 180 sends
		// "90". The image part of the reply is returned through processResult(byte[]).
		JniInputBean jniInputBean = new JniInputBean();
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(""+data.length);
		inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

		optJson = MyGetJsonUtils.getOperTypeJson(4);
		if(rotateAngle == 0){
			rotateAngle = 360;
		}
		optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("0",""+(rotateAngle-90)), 4);
		LogUtil.i(TAG, "输入的报文是"+optInfoJson0);
		byte[] result = jni.TC_PhotoIO_Oper(data, inputJson, optJson, optInfoJson0);
		return processResult(result);
	}

	/**
	 * Builds the input and operation JSON but makes no native call, and returns rotateAngle after
	 * turning a 0 into 360 in the field itself.
	 */
	private int getRotateAngel(byte[] data){
		JniInputBean jniInputBean = new JniInputBean();
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(""+data.length);
		inputJson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
		optJson = MyGetJsonUtils.getOperTypeJson(4);
		if(rotateAngle == 0){
			rotateAngle = 360;
		}
		return rotateAngle;
	}

	/**
	 * 处理图片旋转的方法
	 */
	private byte[] processResult(byte[] result){
		// Returns only the image part, using the header layout described at processThumResult, and
		// stores nothing in the look arrays.
		byte[] data = null;
		LogUtil.i(TAG, "ocr decodeResult enter");
		LogUtil.i(TAG, "结果的长度" + result.length);
		byte[] errCode = MyProcessResultUtils.subBytes(result, 0, 8);
		int interrorData = MyProcessResultUtils.toInt2(errCode);
		LogUtil.i(TAG, "ocr interrorData = " + interrorData);

		byte[] jsondata = MyProcessResultUtils.subBytes(result, 8, 16);
		int intjsonData = MyProcessResultUtils.toInt2(jsondata);
		LogUtil.i(TAG, "ocr intjsonData = " + intjsonData);
		byte[] jsonInfo = MyProcessResultUtils.subBytes(result, 24, intjsonData);
		LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
		String jsonInfoStr;
		try {
			jsonInfoStr = new String(jsonInfo, "UTF-8");
			LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		int start = 24 + intjsonData;
		int leng = result.length - start;
		data = MyProcessResultUtils.subBytes(result, start, leng);
		return data;
	}

	/**
	 * 关闭软键盘
	 *
	 * @param activity
	 */
	public void hideSoftKeyboard(Activity activity) {
		// Does nothing when no view in the given activity has focus; otherwise it hides the
		// keyboard using the focused view's window token.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
