/*
 * Shows a swipeable gallery of pool images and lets the user share, favourite, edit or inspect the
 * image on screen. The list comes from a serialized intent extra or, when that is absent, from
 * PoolImageDao according to the entry type in FROMPAGER. onCreate runs initVar, initView and
 * initData in that order, then the guide and listener setup, and it stops early if initData has
 * finished the activity after a bad index. currentIndex is the shared cursor: page changes, the
 * store checkbox, every button and onResume read or write the image at that position. Edits go to
 * RotateActivity for a result, and onActivityResult then reloads the list into the adapter.
 */
package com.peltavan.imagepool.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rey.material.app.Dialog;
import com.peltavan.imagepool.adapter.GalleryImageAdapter;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.OcrShowFromEnum;
import com.peltavan.imagepool.utils.AppUtils;
import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.ShareUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.view.CircleRegion;
import com.peltavan.imagepool.view.HighLightLayout;
import com.peltavan.imagepool.view.zoom.ViewPagerFixed;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Serves as the single View.OnClickListener for its buttons and the pager; onClick dispatches on
 * the view id.
 */
public class CollectPhotoActivity extends SkinBaseActivity implements View.OnClickListener {
	/**
	 * Intent extra with the 1-based position of the first image to show. When it is absent it
	 * defaults to -1, which selects the last image.
	 */
	public static String SHOWPICINDEX = "showImageIndex";
	/**
	 * Intent extra indexing into the user directory list. It defaults to 1, and the value 1 loads
	 * the stored images instead of that directory's images.
	 */
	public static String DIRSHOWPIC = "dirShowPic";

	// 公司详情
	public static String COMPANYINFOID = "collectphotoactivity_companyinfoid";
	/**
	 * Intent extra carrying a serialized ArrayList of PoolImage. When present it replaces the
	 * database query, and initView hides the edit button.
	 */
	public static String SEARCHPICLIST_TAG = "collectPhotoActivity_searchPicList";
	/**
	 * Preference key that stays true until the user finishes the three-step tour through the
	 * listeners at the bottom.
	 */
	public static String showGuideCollectPhotoActivity = "showGuideCollectPhotoActivity";

	/**
	 * Intent extra naming the entry point. The default 0 means home or storage, and the constants
	 * below select the upload, business archive or tax archive lists.
	 */
	public static String FROMPAGER = "CoolectPhotoActivity_FROMPAGER";
	public static int FROMUPPAGER = 1;
	public static int FROMTAXINFOBUSINESS = 2;// 营业电子档案
	public static int FROMTAXINFOTAX = 3;// 税务电子档案
	private boolean mIsPool; // 是否从图库中进入

	private TextView tv_title, tv_tag, tv_code;
	private CustomDialogBuilder builder;
	private ViewPagerFixed vp_photo;
	private Button btn_share, btn_edit, btn_store, mBtm_Pdf, btn_exif;
	private ImageButton btn_left;
	private CheckBox cb_store;
	private Drawable storeDraw, unStoreDraw;
	private PoolImageDao poolImageDao;
	private CompanyInfoDao infoDao;
	private PoolDirDao poolDirDao;
	/**
	 * Raw SHOWPICINDEX value; initData converts it to a 0-based page.
	 */
	private int imageIndex;
	private int dirIndex;// 存储图片文件夹位置
	private CompanyInfo currentInfo;// 当前公司详情页
	private ArrayList<PoolImage> poolImageList;
	private GalleryImageAdapter galleryAdapter;
	private List<PoolDir> dirList;
	private PoolDir currentDir;
	// 多视图切换(标记用)
	private int pagerType = 0;
	private int rotateAngle = 90;
	private Animation enterAnimation;
	private Animation exitAnimation;
	// 是否收藏
	private boolean currentStored;
	/**
	 * Holds the COMPANYINFOID extra until initData has used it for the company lookup. After that
	 * it is the 0-based page position that every handler reads.
	 */
	private int currentIndex;// poolImagelist中的位置
	private int currentInfoId;// 当前进入的公司详情id
	/**
	 * Bottom button bar; hidden for archive entries and toggled by tapping the pager.
	 */
	private LinearLayout ll_oper;// 底部操作
	private HighLightLayout mHighLight;
	// ----------------
	final OnekeyShare oks = new OnekeyShare();

	// ----------------------
	private final String TAG = getClass().getSimpleName();
	private String optJson;
	private String inputJson;

	/**
	 * Id of the image last opened in onResume or sent to an editor.
	 */
	private int id_2;
	private String chooseFilePath;

	private TourGuide mTutorialHandler;

	/**
	 * Image shown first; initData fills the header views from it.
	 */
	private PoolImage firstImage = null;

	private Handler handler = new Handler();

	/**
	 * Copy of the guide preference read in initData.
	 */
	private boolean isFirstCollectPhotoActivity;
	private Integer[] iconArray = { R.drawable.icon_gvshare_email, R.drawable.icon_gvshare_message,
			R.drawable.icon_gvshare_weixin, R.drawable.icon_gvshare_weixincircle, R.drawable.icon_gvshare_weixinstore };

	/**
	 * Gate for the database refresh in onResume; onCreate sets it to 1.
	 */
	private int isfrompdf = 1;
	PoolImage tempImage1 = new PoolImage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设定皮肤
		if ((Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin",
				1) == MyConstant.skin_shanghaijichang) {
			// The theme has to be applied before setContentView inflates the layout, otherwise the
			// red style would not reach these views.
			setTheme(R.style.BaseAppThemeRed);
		}

		// Window features must be requested before setContentView; Android throws if they are
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collectphoto);
		// initVar fills the fields that both initView and initData read, so it has to run first.
		initVar();
		initView();
		isfrompdf = 1;
		initData();
		// initData calls finish when the requested index is out of range. Returning here skips the
		// later steps, which would index the list again.
		if (isFinishing()) {
			return;
		}
		initGuideView();

		// Reads poolImageList.get(currentIndex), so it depends on initData having turned
		// currentIndex into a page position.
		initWebView();

		// Runs only when the stored guide flag is already false, and writes false back. While the
		// flag is true, it is cleared by storeListener at the end of the tour.
		if (!isFirstCollectPhotoActivity) {
			SPUtils.put(this, "share_data", showGuideCollectPhotoActivity, false);
			isFirstCollectPhotoActivity = false;
		}
		// Listeners are attached last, so the cb_store.setChecked call in initData does not
		// trigger the checked listener's database update.
		setListener();
	}

	private void initWebView() {
		int pictype = poolImageList.get(currentIndex).getPicType();
		vp_photo.setVisibility(View.VISIBLE);
		String url = poolImageList.get(currentIndex).getPicPath();
		String path;
		LogUtil.d("URL_ZENRERIX", "获取picPath：" + url);
		String ipAddress = AppUtils.getIPAddress(getApplicationContext());
		if (pictype == 110) {
			path = "file:///android_asset/fileview/fileview.html?file=file://" + url;
		} else {
			path = "file:///android_asset/fileview/fileview.html?file=file://" + url;
		}
		LogUtil.d("URL_ZENRERIX", "web1  url：" + path + "   ");
		LogUtil.d("URL_ZENRERIX", "web  ipAddress：" + ipAddress);
	}

	   /**
	    * Copies the launch extras into fields. The defaults are: index -1 (last image), directory
	    * 1, pager type 0 and company id 0.
	    */
	   private void initVar() {
	        Intent intent = getIntent();                                                      
	        imageIndex = intent.getIntExtra(SHOWPICINDEX, -1);
	        dirIndex = intent.getIntExtra(DIRSHOWPIC, 1);
	        pagerType = intent.getIntExtra(FROMPAGER, 0);
	        currentIndex = intent.getIntExtra(COMPANYINFOID, 0);

	        // Stays null when the extra is missing, and initData takes that as the signal to load
	        // the list from the database.
	        poolImageList = (ArrayList<PoolImage>) intent.getSerializableExtra(SEARCHPICLIST_TAG);
	        mIsPool = intent.getBooleanExtra("ispool", false);
	    }

	private void initGuideView() {

		// Fade-in and fade-out animations of 600 ms for the guide overlay. setFillAfter keeps the
		// final alpha once the animation ends.
		enterAnimation = new AlphaAnimation(0f, 1f);
		enterAnimation.setDuration(600);
		enterAnimation.setFillAfter(true);
		exitAnimation = new AlphaAnimation(1f, 0f);
		exitAnimation.setDuration(600);
		exitAnimation.setFillAfter(true);

		// Step one of the tour: a circular overlay on the edit button. Tapping it calls
		// editListener, which moves on to share, then storeListener finishes the tour.
		mTutorialHandler = TourGuide.init(this).with(TourGuide.Technique.CLICK).setPointer(new Pointer())
				.setToolTip(new ToolTip().setTitle("").setDescription("对影像进行旋转和编辑处理").setGravity(Gravity.TOP))
				.setOverlay(new Overlay().setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation)
						.setStyle(Overlay.Style.CIRCLE).setOnClickListener(editListener).setBackgroundColor(0xAA000000));
	}

	/**
	 * Starts the tour at the edit button; mTutorialHandler must already be built by initGuideView.
	 */
	private void startGuideView() {
		mTutorialHandler.playOn(btn_edit);
	}

	/*
	 * ------------------------------------------ 监听
	 * -----------------------------------
	 */
	private void setListener() {
		// cb_store gets a click listener, which onClick ignores, and the checked listener below,
		// which does the work.
		cb_store.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_store.setOnClickListener(this);
		vp_photo.setOnClickListener(this);
		btn_exif.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		cb_store.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Each check change writes the stored flag of the current image to the database at
				// once.
				currentStored = isChecked;
				PoolImage poolImage = poolImageList.get(currentIndex);
				poolImage.setStored(currentStored);
				poolImageDao.updateImage(poolImage);
			}
		});
		vp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Keeps currentIndex in step with the visible page, so every button acts on the
				// image the user sees, and then refreshes the header views.
				currentIndex = position;
				PoolImage poolImage = poolImageList.get(position);
				currentStored = poolImage.isStored();

				String imageTitle = poolImage.getImageTitle();
				String code = poolImage.getBarCodeNew();
				ImageTag imageTag = poolImage.getImageTag();
				// 收藏图标
				if (currentStored)
					btn_store.setCompoundDrawables(null, storeDraw, null, null);
				else
					btn_store.setCompoundDrawables(null, unStoreDraw, null, null);
				// 标题
				if (!TextUtils.isEmpty(imageTitle)) {
					tv_title.setText(imageTitle);
				} else {
					// Falls back to the same default title that initView sets.
					tv_title.setText("新影像");
				}
				// 条码
				if (!TextUtils.isEmpty(code)) {
					// Shows the barcode line only when the image has a non-empty code.
					tv_code.setVisibility(View.VISIBLE);
					tv_code.setText(code);
				} else {
					tv_code.setVisibility(View.GONE);
				}
				// 标签
				if (imageTag != null && !TextUtils.isEmpty(imageTag.getName())) {
					// Shows the tag line only when a tag exists and its name is non-empty.
					tv_tag.setVisibility(View.VISIBLE);
					tv_tag.setText(imageTag.getName());
				} else {
					tv_tag.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/*
	 * 初始化控件
	 */
	// 初始化view
	private void initView() {
		// The btn_right view gets the PDF label here, but onClick treats btn_right as a jump to
		// DirPhotoActivity.
		mBtm_Pdf = (Button) findViewById(R.id.btn_right);
		btn_edit = (Button) findViewById(R.id.btn_edit);

		mHighLight = (HighLightLayout) findViewById(R.id.highlight);

		btn_share = (Button) findViewById(R.id.btn_share);
		btn_store = (Button) findViewById(R.id.btn_store);
		btn_exif = (Button) findViewById(R.id.btn_exif);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		cb_store = (CheckBox) findViewById(R.id.cb_store);
		ll_oper = (LinearLayout) findViewById(R.id.ll_collect_oper);
		vp_photo = (ViewPagerFixed) findViewById(R.id.vp_photo);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_tag = (TextView) findViewById(R.id.tv_showpic_tag);
		tv_code = (TextView) findViewById(R.id.tv_showpic_code);

		tv_title.setText("新影像");
		// 详情转
		if (pagerType == FROMTAXINFOTAX || pagerType == FROMTAXINFOBUSINESS) {
			// Archive entry points hide the whole bottom bar, so sharing, storing and editing are
			// not offered there.
			ll_oper.setVisibility(View.GONE);
		}
		if (poolImageList != null) {
			// A list passed in the intent hides editing. initData also hides it for scanner
			// images.
			btn_edit.setVisibility(View.GONE);
		}
		mBtm_Pdf.setText("生成PDF");
		// Starts disabled; onWindowFocusChanged shows its highlight only while this button is
		// enabled.
		mBtm_Pdf.setEnabled(false);
		mBtm_Pdf.setOnClickListener(this);
	}

	/*
	 * ------------------------------------------ 新手指导
	 * -----------------------------------
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// 执行对应指导
		boolean shouldGuide =(boolean) SPUtils.get(this, "share_data", "collect", true);
		// One-time highlight: the preference is cleared before the overlay is shown, so later
		// focus changes skip this block.
		if (mBtm_Pdf.isEnabled() && shouldGuide) {
			SPUtils.put(this, "share_data", "collect", false);
			mHighLight.setVisibility(View.VISIBLE);
			RectF rect = LocaltionUtils.getViewLocation(mBtm_Pdf);
			// The circle radius is half the button width. For example, a rect from 100 to 300
			// gives a radius of 100.
			float radius = (rect.right - rect.left) / 2;
			CircleRegion region = new CircleRegion(rect, radius);
			mHighLight.setRegion(region);
			// Tapping anywhere on the overlay dismisses it.
			mHighLight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHighLight.setVisibility(View.GONE);
				}
			});
		}

	}

	/*
	 * ------------------------------------------ 新手指导 结束
	 * -----------------------------------
	 */

	/*
	 * 初始化数据
	 */
	public void initData() {
		// Defaults to true, so the guide counts as pending on first use.
		isFirstCollectPhotoActivity = (Boolean) SPUtils.get(this, "share_data", showGuideCollectPhotoActivity, true);
		// 图标单独赋值
		storeDraw = getResources().getDrawable(R.drawable.icon_showpic_store);
		unStoreDraw = getResources().getDrawable(R.drawable.icon_showpic_unstore);
		// setCompoundDrawables draws with the drawable's existing bounds. Without these setBounds
		// calls the store icons would have zero size.
		storeDraw.setBounds(0, 0, storeDraw.getMinimumWidth(), storeDraw.getMinimumHeight());// 这里一定要设置
		unStoreDraw.setBounds(0, 0, unStoreDraw.getMinimumWidth(), unStoreDraw.getMinimumHeight());
		builder = CustomDialogBuilder.getInstance(this);

		poolImageDao = new PoolImageDao(this);
		poolDirDao = new PoolDirDao(this);
		infoDao = new CompanyInfoDao(this);
		// currentIndex still holds the company id from the intent at this point; it is overwritten
		// further down.
		currentInfo = infoDao.getCompanyInfoById(currentIndex);// 获得当前选中公司详情

		// Loaded on every entry, because both the pagerType 0 branch and onActivityResult index
		// into it with dirIndex.
		dirList = poolDirDao.getListUser();
		// 没有传入图片列表时按进入方式加载
		if (poolImageList == null) {
			// 进入方式 1.首页 2.存储空间
			if (pagerType == 0) {
				// dirIndex selects the directory entry; when it is 1, the stored-image list is
				// loaded below instead.
				currentDir = poolDirDao.get(dirList.get(dirIndex).getId());

				poolImageList = new ArrayList<PoolImage>();
				if (dirIndex == 1) {
					poolImageList = (ArrayList<PoolImage>) PoolImageDao.getStoredImageList();
				} else {
					poolImageList = (ArrayList<PoolImage>) PoolImageDao.getDirImageList(currentDir);
				}
			} else if (pagerType == FROMUPPAGER) {// 从上传进入
				poolImageList = (ArrayList<PoolImage>) PoolImageDao.getUploadImageList();
			} else if (pagerType == FROMTAXINFOBUSINESS) {// 从营业电子档案来
				poolImageList = (ArrayList<PoolImage>) PoolImageDao.getBusinessImageListByCompanyInfo(currentInfo);
			} else if (pagerType == FROMTAXINFOTAX) {
				poolImageList = (ArrayList<PoolImage>) PoolImageDao.getTaxImageListByCompanyInfo(currentInfo);
			}
		}
		// The adapter keeps the list built here until onActivityResult swaps in a reloaded one.
		galleryAdapter = new GalleryImageAdapter(this, poolImageList);
		// 如果是扫描的，隐藏编辑
		if (poolImageList != null && poolImageList.size() != 0
				&& poolImageList.get(0).getThumPath().contains("scanner")) {
			// Only the first image's thumbnail path is checked; a "scanner" path there hides
			// editing for the whole list.
			btn_edit.setVisibility(View.GONE);
		}
		vp_photo.setAdapter(galleryAdapter);

		// 下标可能越界，所以这里用try/catch
		try {
			// 设置当前选中，imageIndex为-1表示存储空间和首页进入，取最后一张
			if (imageIndex == -1) {
				// ViewPager clamps the requested item to the last page. With 5 images, item 5
				// becomes page 4 and currentIndex is set to 4. An empty list makes get(-1) throw,
				// which is caught below.
				vp_photo.setCurrentItem(poolImageList.size());
				currentIndex = poolImageList.size() - 1;
				firstImage = poolImageList.get(poolImageList.size() - 1);
			} else {
				// Converts the 1-based extra to a page. For example, imageIndex 3 shows page 2.
				vp_photo.setCurrentItem(imageIndex - 1);
				currentIndex = imageIndex - 1;
				currentStored = poolImageList.get(imageIndex - 1).isStored();
				// The checkbox is synced only on this branch. No checked listener is attached yet,
				// so nothing is written to the database.
				cb_store.setChecked(currentStored);
				firstImage = poolImageList.get(currentIndex);
			}
			// 收藏图标
			if (firstImage.isStored())
				btn_store.setCompoundDrawables(null, storeDraw, null, null);
			else
				btn_store.setCompoundDrawables(null, unStoreDraw, null, null);
			// 标签
			if (firstImage.getImageTag() != null) {
				// Unlike onPageSelected, this shows the tag whenever the tag object exists, even
				// with an empty name.
				tv_tag.setText(firstImage.getImageTag().getName());
				tv_tag.setVisibility(View.VISIBLE);
			} else {
				tv_tag.setVisibility(View.GONE);
			}
			// 条形码
			if (firstImage.getBarCodeNew() != null && !TextUtils.isEmpty(firstImage.getBarCodeNew())) {
				tv_code.setText(firstImage.getBarCodeNew());
				tv_code.setVisibility(View.VISIBLE);
			} else {
				tv_code.setVisibility(View.GONE);
			}
			// 标题
			if (!TextUtils.isEmpty(firstImage.getImageTitle()))
				tv_title.setText(firstImage.getImageTitle());
			LogUtil.d("URL_ZENRERIX", "角度：" + firstImage.getRotateAngel());
		} catch (IndexOutOfBoundsException e) {
			// Finishing here makes onCreate return before the guide and listener setup.
			this.finish();
			ToastUtil.showShort(this, "数据错误");
		}
	}

	@Override
	public void onResume() {
		if (isfrompdf == 1) {
			// Rereads the current image by id from the database, so title and tag changes made
			// while another screen was on top are shown when the user returns.
			id_2 = poolImageList.get(currentIndex).getId();
			PoolImage poolImage = poolImageDao.get(id_2);
			tv_title.setText(poolImage.getImageTitle());
			if (poolImage.getImageTag() != null) {
				tv_tag.setText(poolImage.getImageTag().getName());
				tv_tag.setVisibility(View.VISIBLE);
			} else {
				tv_tag.setVisibility(View.GONE);
			}
			btn_share.setEnabled(true);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// View的onClick事件入口
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each branch reads the image at currentIndex.
		int id = v.getId();
		// 跳转到目标文件夹
		if (id == R.id.btn_right) {
			// Opens the directory view at dirIndex with the isNum flag, then finishes this screen
			// so Back does not return to it.
			Intent intent = new Intent(this, DirPhotoActivity.class);
			intent.putExtra("position", dirIndex);
			intent.putExtra("isNum", true);
			startActivity(intent);
			finish();
		} else if (id == R.id.cb_store) {
			// 收藏状态由OnCheckedChangeListener处理
		} else if (id == R.id.btn_edit) {
			// 编辑
			id_2 = poolImageList.get(currentIndex).getId();
			PoolImage poolImage = poolImageList.get(currentIndex);
			// Types 110, 120 and 130 open the stored OCR text in OcrShowActivity instead of the
			// rotate editor; without OCR text only a toast is shown.
			if (poolImage.getPicType() == 110 || poolImage.getPicType() == 120 || poolImage.getPicType() == 130) {
				String picpath = poolImage.getPicPath();
				String ocrinfo = poolImage.getOcrinfo();

				if (!TextUtils.isEmpty(ocrinfo)) {
					Intent intent1 = new Intent(getApplicationContext(), OcrShowActivity.class);
					intent1.putExtra("OCRINFO", ocrinfo);
					intent1.putExtra("frompage", OcrShowFromEnum.COLLECTPHOTO.name());
					intent1.putExtra("imageid", poolImage.getId());
					startActivity(intent1);
				} else {
					Toast.makeText(this, "该文件不支持ocr识别", Toast.LENGTH_SHORT).show();
				}

			} else {
				Intent intent2 = new Intent(this, RotateActivity.class);
				id_2 = poolImageList.get(currentIndex).getId();
				intent2.putExtra("imageid_tag", id_2);
				// Request code 1. onActivityResult reloads the list whatever request and result
				// codes arrive.
				startActivityForResult(intent2, 1);
			}
		} else if (id == R.id.btn_share) {
			// 分享
			btn_share.setEnabled(true);
			PoolImage poolImage1 = poolImageList.get(currentIndex);
			LogUtil.e("TAGGG===poolImage1.getPicType()==" + poolImage1.getPicType());
			// For the same three types the thumbnail file is shared; every other type shares the
			// picture file.
			if (poolImage1.getPicType() == 110 || poolImage1.getPicType() == 120 || poolImage1.getPicType() == 130) {
				ShareUtils.shareFile(this, new File(poolImage1.getThumPath()));
			} else {
				ShareUtils.shareFile(this, new File(poolImage1.getPicPath()));
			}
		} else if (id == R.id.btn_store) {
			// 收藏
			PoolImage poolImage2 = poolImageList.get(currentIndex);
			// Toggles and persists the flag directly on the list entry, then swaps the icon to
			// match.
			poolImage2.setStored(!poolImage2.isStored());
			poolImageDao.updateImage(poolImage2);
			if (poolImage2.isStored())
				btn_store.setCompoundDrawables(null, storeDraw, null, null);
			else
				btn_store.setCompoundDrawables(null, unStoreDraw, null, null);
		} else if (id == R.id.btn_exif) {
			// 弹出exif信息
			PoolImage poolImage3 = poolImageList.get(currentIndex);
			// Builds a dialog whose content is a plain TextView showing the image's latitude,
			// location and machine fields, separated by spaces.
			final Dialog dialog = new Dialog(this, R.style.custom_dialog);

			View.inflate(this, R.layout.layout_exifinfo, null);

			TextView textView = new TextView(this);
			textView.setText(
					poolImage3.getImageLatitude() + " " + poolImage3.getImageLocation() + " " + poolImage3.getImageMachine());

			dialog.setContentView(textView);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					// Cancelling hides the dialog.
					dialog.hide();
				}
			});
			dialog.show();
		} else if (id == R.id.vp_photo) {
			// Tapping the pager toggles the bottom bar, including for archive entries where
			// initView hid it.
			if (ll_oper.getVisibility() == View.GONE) {
				ll_oper.setVisibility(View.VISIBLE);
			} else {
				ll_oper.setVisibility(View.GONE);
			}
		} else if (id == R.id.btn_left) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	// 单击事件
	View.OnClickListener editListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Step two of the tour: removes the edit overlay and points at the share button with a
			// rectangular overlay.
			mTutorialHandler.cleanUp();
			mTutorialHandler.setToolTip(new ToolTip().setTitle("").setDescription("分享图片到微信，邮箱和彩信")
					.setGravity(Gravity.TOP))
					.setOverlay(
							new Overlay().setOnClickListener(shareListener).setStyle(Overlay.Style.RECTANGLE))
					.playOn(btn_share);
		}
	};

	View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Step three of the tour moves the overlay to the store button.
			mTutorialHandler.cleanUp();
			mTutorialHandler.setToolTip(new ToolTip().setTitle("").setDescription("收藏重要的影像，编辑和上传的时候更容易找到")
					.setGravity(Gravity.TOP))
					.setOverlay(
							new Overlay().setOnClickListener(storeListener).setStyle(Overlay.Style.RECTANGLE))
					.playOn(btn_store);
		}
	};

	View.OnClickListener storeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mTutorialHandler.cleanUp();
			// Last step: persists the flag so the tour is not replayed on later launches.
			SPUtils.put(CollectPhotoActivity.this, "share_data", showGuideCollectPhotoActivity, false);
			isFirstCollectPhotoActivity = false;
		}
	};

	/**
	 * Decodes the file subsampled, rotates it by -90 degrees, writes it to the fixed share path
	 * and opens the share UI on that copy; the source file stays unchanged.
	 */
	private void rotateAndCopyImage1(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size above 1 makes the decoder return a smaller bitmap, which keeps memory low
		// for large photos.
		opts.inSampleSize = 3;
		int degree = -90;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

		bitmap = Bimp.rotaingImageView(degree, bitmap);
		try {
			FileUtils.saveMyBitmap(bitmap, MyConstant.CollectPhotoActivity_NEWPICPATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every call overwrites the same output file, so only the latest rotated copy can be
		// shared.
		oks.setImagePath(MyConstant.CollectPhotoActivity_NEWPICPATH);
		// 启动分享GUI
		oks.show(this);
		btn_share.setEnabled(true);
	}

	/**
	 * Rotates in place: the source file is overwritten with the subsampled, rotated bitmap, so it
	 * keeps a lower resolution than before.
	 */
	private void rotate(String path, int degree) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 3;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

		bitmap = Bimp.rotaingImageView(degree, bitmap);
		try {
			FileUtils.saveMyBitmap(bitmap, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void rotateAndCopyImage(String path) {
		// Same share flow as the method above, but the whole file is sent undecoded to the native
		// processor with a 90-degree operation.
		byte[] data = FileUtils.getByteArrayByPath(path);

		int degree = 90;
		ImgProJni imgProJni = new ImgProJni();

		JniInputBean jniInputBean = new JniInputBean();

		// Describes the input buffer: index "0", format "0" and the byte length as a decimal
		// string.
		jniInputBean.setDataIndex("0");
		jniInputBean.setDataFormat("0");
		jniInputBean.setDataDateLen(data.length + "");
		String inputinfo = MyGetJsonUtils.getInputJsonByBean(jniInputBean);

		// Operation code 4 is used for both the type JSON and the info JSON, together with the
		// angle 90.
		String opertypejson = MyGetJsonUtils.getOperTypeJson(4);

		String operinfo = MyGetJsonUtils.getOperTypeInfoJson(
				new JniOperInfo("0", degree + ""), 4);

		LogUtil.i(TAG, "输入的报文是" + operinfo);

		byte[] dst = imgProJni.TC_PhotoIO_Oper(
				data,
				inputinfo,
				opertypejson,
				operinfo);
		// The native result carries a header and a JSON block before the image bytes;
		// processResult strips them before the bytes are saved.
		FileUtils.saveByteArray(processResult(dst, 9), MyConstant.CollectPhotoActivity_NEWPICPATH);

		oks.setImagePath(MyConstant.CollectPhotoActivity_NEWPICPATH);
		// 启动分享GUI
		oks.show(this);
		btn_share.setEnabled(true);
	}

	/**
	 * Splits a native result laid out as an 8-byte error code, a length field in the following 16
	 * bytes, then the JSON and the image. Only the image bytes are returned; the code and the JSON
	 * are written to the log.
	 */
	private byte[] processResult(byte[] bytes, int OPERTYPE_ocr) {
		LogUtil.i(TAG, "ocr decodeResult enter");
		LogUtil.i(TAG, "结果的长度" + bytes.length);
		// 错误码
		byte[] interrorcodeByte = MyProcessResultUtils.subBytes(bytes, 0, 8);
		int interrorData = MyProcessResultUtils.toInt2(interrorcodeByte);
		LogUtil.i(TAG, "ocr interrorData = " + interrorData);

		// json长度
		byte[] jsonDataLen = MyProcessResultUtils.subBytes(bytes, 8, 16);
		int intjsonData = MyProcessResultUtils.toInt2(jsonDataLen);
		LogUtil.i(TAG, "ocr intjsonData = " + intjsonData);

		// json
		byte[] jsonInfo = MyProcessResultUtils.subBytes(bytes, 24, intjsonData);
		LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
		String jsonInfoStr = null;

		try {
			// UTF-8 is always available in Java, so this decode does not throw the caught
			// exception.
			jsonInfoStr = new String(jsonInfo, "UTF-8");
			LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 图片
		byte[] photoDst = MyProcessResultUtils.subBytes(bytes, 24 + intjsonData, bytes.length - (24 + intjsonData));
		return photoDst;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the list from the database after any child result, so edits made in
		// RotateActivity show up in the pager.
		super.onActivityResult(requestCode, resultCode, data);

		switch (pagerType) {
		case 0:
			// The same query as in initData: dirIndex 1 gives the stored images, and any other
			// index gives that directory's images.
			currentDir = poolDirDao.get(dirList.get(dirIndex).getId());
			poolImageList = new ArrayList<PoolImage>();
			if (dirIndex == 1) {
				poolImageList = (ArrayList<PoolImage>) PoolImageDao.getStoredImageList();
			} else {
				poolImageList = (ArrayList<PoolImage>) PoolImageDao.getDirImageList(currentDir);
			}
			break;
		// Case 1 is FROMUPPAGER. Archive entry types keep their current list.
		case 1:
			poolImageList = (ArrayList<PoolImage>) PoolImageDao.getUploadImageList();
			break;
		}
		// The adapter gets the new list and redraws. currentIndex is kept unchanged, so it now
		// points into the reloaded list.
		galleryAdapter.setList(poolImageList);
		galleryAdapter.notifyDataSetChanged();
	}

}
