/*
 * Shows the image pool's albums from the local database in a grid and lets the user add, select,
 * delete and rename them, and tapping an album opens UpDirPhotoActivity. onCreate reads the
 * routing extras (ARouter injection, then initVar), builds the views, loads the album list and
 * attaches the adapter. onResume reloads the list and starts a countdown that runs once a second.
 * The countdown compares the time since app login with a duration taken from the app's scanned
 * code, warns at 30 seconds and offers a rescan at zero. In mode 401 the activity passes the
 * picked URL and name lists back to its caller.
 */
package com.peltavan.imagepool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peltavan.imagepool.adapter.DirAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class UpImagePoolActivity extends SkinBaseActivity implements View.OnClickListener {
	/**
	 * Filled from the "form" extra by ARouter injection in onCreate; a value of 401 decides
	 * currentFrom in initVar.
	 */
	@Autowired(name = "form")
	public int form;

	public static String FROMPAGER_TAG = "frompager_upimagepoolactivity";
	public static String TAXINFOID_TAG = "upimagepoolactivity_infoid";
	public static int FROM_IMPORT = 2;
	public static int FROM_UP = 1;

	public static int FROMCOMPANYINFOTAX = 3;
	public static int FROMCOMPANYINFOBUSINESS = 4;
	public static String FROMGZ_TAG = "";
	/**
	 * Static, so the values outlive this activity instance; they are overwritten from the extras
	 * on every initVar, even with null.
	 */
	public static String key2;
	public static String key3;
	private ImageButton btn_left;
	private TextView tv_title;
	private Button btn_help;
	private Button btn_right;
	private GridView lv_dir;
	private LayoutInflater mInflater;
	private ImageButton btn_delete;
	private ImageButton btn_reName;
	private Button btn_selectAll;
	private String TAG = getClass().getSimpleName();
	private List<PoolDir> dirList;//获取的本地数据库中的全部相册列表
	private List<PoolDir> deleteDirList;//存储将要删除的目录

	private DirAdapter dirAdapter;

	private PoolDirDao poolDirDao;
	private PoolImageDao poolImageDao;

	private Map<Integer, Boolean> isCheckMap = new HashMap<>();//存储Item的Checked状态

	private int taxinfoId;

	private boolean isSelecting;
	private LinearLayout ll_bottom;

	private Handler mHandler = new Handler();

	private LinearLayout ll_circle;
	private LinearLayout ll_circle_opt;

	private Dialog inputAddGroupDialog;
	private EditText et_dir_input;
	private Dialog renameGroupDialog;
	/**
	 * Mode this screen was opened in: 401 comes from form, otherwise from the FROMPAGER_TAG extra
	 * (0 if absent). FROM_UP also turns on the parsing of durationTime.
	 */
	private int currentFrom = 1;

	private PeltavanModuleInit app;
	private Collection<PoolImage> imageCollection;
	/**
	 * Allowed session length in ms, parsed in onCreate only when currentFrom is FROM_UP; otherwise
	 * it stays 0.
	 */
	private long durationTime;
	private long apartTime;
	private Dialog overTimeDialog;
	/**
	 * Gate for the countdown runnable: it is set in onResume and cleared in onStop, so a pending
	 * tick after onStop does nothing and does not reschedule.
	 */
	private boolean countTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be applied before setContentView so the inflated layout picks up the red
		// style.
		if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin",
				1) == MyConstant.skin_shanghaijichang) {
			setTheme(R.style.BaseAppThemeRed);
		}
		setContentView(R.layout.activity_imagepool_dir);
		try {
			// Must run before initVar, which reads the injected form field.
			ARouter.getInstance().inject(this);
		} catch (Exception e) {

		}
		initVar();
		poolDirDao = new PoolDirDao(this);
		poolImageDao = new PoolImageDao(this);
		mInflater = LayoutInflater.from(this);
		if (currentFrom == UpImagePoolActivity.FROM_UP) {
			try {
				// A missing or non-numeric duration is swallowed and leaves durationTime at 0.
				durationTime = Long.parseLong(app.getJsonCode().getDuration());
			} catch (Exception e) {
				e.toString();
			}
		}
		initView();
		initData();
		setListener();
		Bundle bu = getIntent().getExtras();
		// The key is copied into the static FROMGZ_TAG only when non-empty, so an earlier value
		// survives launches without it.
		String agnesKey = bu != null ? bu.getString("GZ_APP_KEY") : null;
		if (!TextUtils.isEmpty(agnesKey)) {
			FROMGZ_TAG = agnesKey;
		}
		// dirList must already be loaded by initData; the adapter is created with that list, and
		// onResume replaces it with a freshly queried one.
		dirAdapter = new DirAdapter(this, dirList);
		lv_dir.setAdapter(dirAdapter);
		lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored while in selection mode, so checking items never opens an
				// album.
				if (isSelecting) return;
				Intent intent = new Intent(UpImagePoolActivity.this, UpDirPhotoActivity.class);
				intent.putExtra("position", position);
				intent.putExtra(UpDirPhotoActivity.FROMPAGER_TAG, currentFrom);
				intent.putExtra(UpImagePoolActivity.TAXINFOID_TAG, taxinfoId);
				// Only in mode 401 is the album screen started for a result, which is what lets
				// onActivityResult forward its picks.
				if (currentFrom == 401) {
					startActivityForResult(intent, 200);
				} else
					startActivity(intent);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result code 200 mark a completed pick in UpDirPhotoActivity. The two
		// serializable lists are repackaged unchanged and returned with result code 401 before
		// this screen closes.
		if (requestCode == 200 && resultCode == 200) {

			Serializable urlObj = data.getSerializableExtra("urllist");
			Serializable nameObj = data.getSerializableExtra("namelist");
			Intent intent = new Intent();
			Bundle bun = new Bundle();
			bun.putSerializable("urllist", urlObj);
			bun.putSerializable("namelist", nameObj);
			intent.putExtras(bun);
			setResult(401, intent);
			finish();

		}


	}

	private void initVar() {
		app = PeltavanModuleInit.getPeltavanModule();
		Intent intent = getIntent();


		// An injected form of 401 takes precedence over the FROMPAGER_TAG extra.
		if (form == 401) {
			currentFrom = form;
		} else {
			currentFrom = intent.getIntExtra(FROMPAGER_TAG, 0);
		}

		taxinfoId = intent.getIntExtra(TAXINFOID_TAG, 0);

		key2 = intent.getStringExtra("key2");
		key3 = intent.getStringExtra("key3");
		if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(key3)) {
			// The second-app flag is set only when both keys are non-empty; otherwise the app flag
			// is left as it was.
			app.setSecondApp(true);
		}
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_selectAll.setOnClickListener(this);
		btn_reName.setOnClickListener(this);
	}

	/**
	 * 查询全部相册
	 */
	private void initData() {
		// The fresh ArrayList is replaced at once by the DAO's result, so dirList is whatever
		// getListUser returns.
		dirList = new ArrayList<>();
		dirList = poolDirDao.getListUser();
		deleteDirList = new ArrayList<>();
	}

	private void initBaseData() {
		PoolDir poolDir = new PoolDir();
		PoolImage poolImage = new PoolImage();
		poolDir.setName("照片流");
		poolDirDao.add(poolDir);
		PoolDir poolDir1 = new PoolDir();
		PoolImage poolImage1 = new PoolImage();
		poolDir1.setName("最近删除");
		poolDirDao.add(poolDir1);
	}

	private void initView() {
		lv_dir = (GridView) findViewById(R.id.lv_imagepool_dir);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_reName = (ImageButton) findViewById(R.id.btn_reName);
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		btn_selectAll = (Button) findViewById(R.id.btn_selectAll);
		tv_title = (TextView) findViewById(R.id.tv_title);

		ll_circle_opt = (LinearLayout) findViewById(R.id.ll_circle_opt);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ll_circle = (LinearLayout) findViewById(R.id.ll_circle);

		tv_title.setText("影像池");
		btn_help.setText("添加");
		lv_dir.setPadding(0, 10, 0, 0);
		// The select/cancel button and the circle bars start hidden, so selection mode is reached
		// only through code paths that make btn_right visible again.
		btn_right.setVisibility(View.GONE);
		ll_circle.setVisibility(View.GONE);
		ll_circle_opt.setVisibility(View.GONE);
	}


	@Override
	protected void onResume() {
		countTime = true;
		// Removing pending callbacks first keeps a single tick chain alive when onResume runs
		// again before a pending tick fires.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 1000);

		// Re-query on each resume so that albums changed in other screens show up here.
		initData();
		dirAdapter.setDirList(dirList);
		dirAdapter.getStoredImageList();
		dirAdapter.notifyDataSetChanged();
		super.onResume();

	}


	@Override
	protected void onStop() {
		super.onStop();
		countTime = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_left) {
			finish();
		} else if (id == R.id.btn_right) {
			// Toggles selection mode: the label and the bottom action bar switch together. The
			// adapter then gets the new mode, configCheckMap(false) is called and the grid is
			// redrawn.
			if (isSelecting) {
				btn_right.setText("选择");
				ll_bottom.setVisibility(View.GONE);
			} else {
				btn_right.setText("取消");
				ll_bottom.setVisibility(View.VISIBLE);
			}
			isSelecting = !isSelecting;
			dirAdapter.setIsSelecting(isSelecting);
			dirAdapter.configCheckMap(false);
			dirAdapter.notifyDataSetChanged();
		} else if (id == R.id.btn_help) {
			showInputAddGroupDialog();
		} else if (id == R.id.btn_dir_ok) {
			// Creates an album with the typed text as its name, then re-queries the full list so
			// the grid includes the new row.
			PoolDir mPoolDir = new PoolDir();
			mPoolDir.setName(et_dir_input.getText().toString());
			poolDirDao.add(mPoolDir);
			initData();
			dirAdapter.setDirList(dirList);
			dirAdapter.notifyDataSetChanged();
			inputAddGroupDialog.dismiss();
		} else if (id == R.id.btn_dir_cancel) {
			inputAddGroupDialog.dismiss();
		} else if (id == R.id.btn_delete) {
			Map<Integer, Boolean> isCheckMap = dirAdapter.getCheckMap();
			int dirListLength = dirAdapter.getCount();
			LogUtil.i(TAG, "删除之前的");
			//遍历列表，移除选中的目录
			// 选中状态按位置+1记录（DirAdapter），removed 为已移除的个数
			for (int i = 0, removed = 0; i < dirListLength; i++) {
				if (isCheckMap.containsKey(i + removed + 1) && isCheckMap.get(i + removed + 1)) {
					dirList.remove(i);
					i--;
					dirListLength--;
					removed++;
				}
			}
			// The database delete uses the adapter's own delete list and not the items removed
			// from dirList above.
			poolDirDao.delete(dirAdapter.getDeleteDirList());
			dirAdapter.configCheckMap(false);
			dirAdapter.setDirList(dirList);
			dirAdapter.notifyDataSetChanged();
		} else if (id == R.id.btn_selectAll) {
			dirAdapter.configCheckMap(true);
			dirAdapter.notifyDataSetChanged();
		} else if (id == R.id.btn_reName) {
			PoolDir poolDir = new PoolDir();
			Map<Integer, Boolean> isCheckMap1 = dirAdapter.getCheckMap();
			// The scan starts at index 3, so the first three albums are never renamed. Each
			// checked album (key i+1) is renamed to the fixed name "lulu" and saved through the
			// DAO.
			for (int i = 3; i < dirList.size(); i++) {
				if (isCheckMap1.containsKey(i + 1) && isCheckMap1.get(i + 1)) {
					poolDir = dirList.get(i);
					poolDir.setName("lulu");
					poolDirDao.reName(poolDir);
				}
			}
			dirAdapter.configCheckMap(false);
			dirAdapter.setDirList(dirList);
			dirAdapter.notifyDataSetChanged();
		}
	}

	private void showInputAddGroupDialog() {
		// A new dialog and EditText are built on each tap. btn_dir_ok and btn_dir_cancel route
		// back into onClick, which reads et_dir_input and dismisses this dialog.
		inputAddGroupDialog = new Dialog(this, R.style.custom_dialog);
		View contentView = View.inflate(this, R.layout.dialog_input_createdir, null);
		et_dir_input = (EditText) contentView.findViewById(R.id.et_dir_input);
		Button btn_ok = (Button) contentView.findViewById(R.id.btn_dir_ok);
		Button btn_cancel = (Button) contentView.findViewById(R.id.btn_dir_cancel);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		inputAddGroupDialog.setContentView(contentView);
		inputAddGroupDialog.setCanceledOnTouchOutside(false);
		inputAddGroupDialog.show();

	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (countTime) {
				// The remaining time is durationTime minus the time elapsed since login. Example:
				// durationTime 120000 with a login 90500 ms ago gives 29500, which falls in the
				// 30-second warning window.
				apartTime = System.currentTimeMillis() - app.getLoginTimeMills();
				apartTime = durationTime - apartTime;
				if (app.isLogin()) {
					// Each window is 1000 ms wide to match the tick period, so the warning and the
					// expiry dialog each fire at most once per chain.
					if (apartTime <= 30000 && apartTime > 29000) {
						Toast.makeText(UpImagePoolActivity.this, "还有30秒", Toast.LENGTH_SHORT).show();
						mHandler.postDelayed(this, 1000);

					} else if (apartTime > 0 && apartTime < 1000) {
						// At expiry the login is cleared and no further tick is posted. The
						// dialog's positive button opens CaptureActivity in scan-up mode and
						// closes this screen.
						Toast.makeText(UpImagePoolActivity.this, "倒计时为0,请重新扫描", Toast.LENGTH_SHORT).show();
						app.setIsLogin(false);
						AlertDialog.Builder builder = new AlertDialog.Builder(UpImagePoolActivity.this);
						builder.setTitle("提示");
						builder.setMessage("条码过时，是否重新扫描");
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								overTimeDialog.dismiss();
							}
						});
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								overTimeDialog.dismiss();
								Intent intent = new Intent(UpImagePoolActivity.this, CaptureActivity.class);
								intent.putExtra(CaptureActivity.FROMPAGE_TAG, CaptureActivity.FROMScanUp);
								startActivity(intent);
								finish();
							}
						});
						overTimeDialog = builder.create();
						overTimeDialog.setCancelable(false);
						overTimeDialog.setCanceledOnTouchOutside(false);
						overTimeDialog.show();

					} else {
						// A negative remainder clears the login without a dialog and stops the
						// chain; any other value waits for the next tick. Ticks also stop while
						// the app is not logged in.
						if (apartTime < 0) {
							app.setIsLogin(false);
						} else
							mHandler.postDelayed(this, 1000);

					}
				}
			}
		}
	};
}
