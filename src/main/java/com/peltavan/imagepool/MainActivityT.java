/*
 * Shows a start screen whose three buttons each open another activity, and seeds the database
 * once. onCreate builds the views, then initData checks a first-run flag in shared preferences. On
 * the first launch, initBaseData stores two default pool directories through PoolDirDao, and the
 * flag is then set to false so later launches skip seeding.
 */
package com.peltavan.imagepool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.peltavan.imagepool.activity.CameraActivity;
import com.peltavan.imagepool.activity.ImagePoolActivity;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.utils.SPUtils;

public class MainActivityT extends Activity implements View.OnClickListener{
	private Button btn_imageUp;
	private Button btn_imagePool;
	private Button btn_imageCamera;
	private ImageView logo;
	private String TAG = getClass().getSimpleName();
	private PoolDirDao poolDirDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set only after requestWindowFeature, because Android rejects window
		// features requested once content has been added.
		setContentView(R.layout.activity_main);

		initView();
		initData();
		// setListener must follow initView, since it attaches listeners to the button fields that
		// initView fills; called earlier, those fields are still null.
		setListener();

	}

	/**
	 * 构建初始默认数据
	 */
	private void initBaseData() {
		poolDirDao = new PoolDirDao(this);
		PoolDir POOL_DIR_STREAM = new PoolDir();
		PoolImage initImage = new PoolImage();
		POOL_DIR_STREAM.setName("照片流");
		poolDirDao.add(POOL_DIR_STREAM);

		PoolDir POOL_DIR_UPLOADED = new PoolDir();
		initImage = new PoolImage();
		POOL_DIR_UPLOADED.setName("已上传");
		poolDirDao.add(POOL_DIR_UPLOADED);

	}

	private void initView() {
		btn_imageUp = (Button)findViewById(R.id.btn_imageUp);
		btn_imagePool = (Button)findViewById(R.id.btn_imagePool);
		btn_imageCamera = (Button)findViewById(R.id.btn_imageCamera);

	}

	private void initData() {
		// The flag defaults to true, so a fresh install with no stored value takes the seeding
		// branch.
		boolean isFirst = (boolean) SPUtils.get(this, "peltavanImagePool", "isFirst", true);
		LogUtil.i(TAG, "是否第一次进入:"+isFirst);
		if(isFirst){
			// 初始化默认数据
			initBaseData();
			// The flag is written only after both directories are added; if initBaseData throws,
			// it stays true and seeding is tried again on the next launch.
			SPUtils.put(this, "peltavanImagePool", "isFirst", false);
		}

	}

	private void setListener() {
		btn_imageUp.setOnClickListener(this);
		btn_imagePool.setOnClickListener(this);
		btn_imageCamera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all three buttons, so the clicked view's id picks the target
		// activity; any other id does nothing.
		int id = v.getId();
		if (id == R.id.btn_imageUp) {
			Intent imageUpIntent = new Intent(this, CaptureActivity.class);
			startActivity(imageUpIntent);
		} else if (id == R.id.btn_imagePool) {
			Intent imagePoolIntent = new Intent(this, ImagePoolActivity.class);
			startActivity(imagePoolIntent);
		} else if (id == R.id.btn_imageCamera) {
			startActivity(new Intent(MainActivityT.this, CameraActivity.class));
		}
	}
}
