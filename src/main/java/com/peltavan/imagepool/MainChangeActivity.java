/*
 * Hosts the main screen: a bottom bar of four tabs, each backed by a fragment in one shared
 * content container, plus a center button that opens CameraActivity. onCreate applies a theme
 * chosen from the saved skin preference, builds views and listeners, recovers any fragments the
 * FragmentManager restored by their class-name tags, and opens tab 0. setSelectTab is the single
 * path for switching tabs: it resets every label color, hides every existing fragment, then
 * highlights one label and shows or lazily adds its fragment in one transaction. Pressing back
 * starts CopyOfMainActivity and finishes this activity.
 */
package com.peltavan.imagepool;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltavan.imagepool.activity.CameraActivity;
import com.peltavan.imagepool.fragment.ImgPoolFragment;
import com.peltavan.imagepool.fragment.ImgPoolGroupFragment;
import com.peltavan.imagepool.fragment.MoreFragment;
import com.peltavan.imagepool.fragment.SettingFragment;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class MainChangeActivity extends SkinBaseActivity implements View.OnClickListener {
	
	/**
	 * 四 个 Tab 按钮
	 */
	private ImageButton btn_camera_start;
	private View imgPoolLayout;
	private View imgPoolGroupLayout;
	private View settingLayout;
	private View moreLayout;
	private ImageView imgPoolImage;
	private ImageView imgPoolGroupImage;
	private ImageView settingImage;
	private ImageView moreImage;
	/**
	 * Only the labels change look on selection: clearSelection gives all four the same color, and
	 * setSelectTab then recolors the chosen one.
	 */
	private TextView imgPoolText;
	private TextView imgPoolGroupText;
	private TextView settingText;
	private TextView moreText;

	/**
	 * 四个Fragment
	 */
	private ImgPoolFragment imgPoolFragment;
	private ImgPoolGroupFragment imgPoolGroupFragment;
	private SettingFragment settringFragment;
	private MoreFragment moreFragment;
	/**
	 * This manager is assigned in onCreate before setSelectTab first runs; setSelectTab and
	 * onBackPressed both depend on it being set.
	 */
	private FragmentManager fragmentManager;

	private List<View> bottomTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * 根据已选中的皮肤，动态改变皮肤颜色
		 */
		int savedSkin = (int) SPUtils.get(getApplicationContext(),
				"share_data", "saveWhichSkin", 1);

		// 根据已选中的皮肤资源，动态改变皮肤颜色
		if(savedSkin == MyConstant.skin_shanghaijichang){
			// 设置上海机场皮肤
			// 改变app主题颜色
			setTheme(R.style.BaseAppThemeRed);
		}

		// The theme is set before the layout is inflated, because a theme applied later would not
		// restyle views that already exist.
		setContentView(R.layout.activity_main_change);

		initView();

		// initListener must run after initView, since it registers clicks on the view fields that
		// initView assigns.
		initListener();

		fragmentManager = getSupportFragmentManager();
		// After recreation the manager has already restored the fragments; reuse them.
		imgPoolFragment = (ImgPoolFragment) fragmentManager.findFragmentByTag(ImgPoolFragment.class.getName());
		imgPoolGroupFragment = (ImgPoolGroupFragment) fragmentManager.findFragmentByTag(ImgPoolGroupFragment.class.getName());
		settringFragment = (SettingFragment) fragmentManager.findFragmentByTag(SettingFragment.class.getName());
		moreFragment = (MoreFragment) fragmentManager.findFragmentByTag(MoreFragment.class.getName());
		// The fragment fields must be recovered before this call; if they stayed null after
		// recreation, setSelectTab(0) would add a second ImgPoolFragment beside the restored one.
		setSelectTab(0);
	}

	public void initView() {
		/**
		 * 根据已选中的皮肤，动态改变皮肤颜色
		 */
		int savedSkin = (int) SPUtils.get(getApplicationContext(),
		"share_data", "saveWhichSkin", 1);

		btn_camera_start = (ImageButton)findViewById(R.id.btn_camera_start); // 中间的相机
		btn_camera_start.setImageResource(R.drawable.add_pic);

		imgPoolLayout = findViewById(R.id.img_pool_layout); // 图库
		imgPoolGroupLayout = findViewById(R.id.img_pool_fragment_layout); // 照片流
		settingLayout = findViewById(R.id.setting_layout); // 设置
		moreLayout = findViewById(R.id.more_layout); // 更多

		imgPoolImage = (ImageView) findViewById(R.id.img_pool_image);
		imgPoolGroupImage = (ImageView) findViewById(R.id.img_pool_group_image);
		settingImage = (ImageView) findViewById(R.id.setting_image);
		moreImage = (ImageView) findViewById(R.id.more_image);
		imgPoolText = (TextView) findViewById(R.id.img_pool_text);
		imgPoolGroupText = (TextView) findViewById(R.id.img_pool_group_text);
		settingText = (TextView) findViewById(R.id.setting_text);
		moreText = (TextView) findViewById(R.id.more_text);

		bottomTabs = new ArrayList<>(4);
		bottomTabs.add(imgPoolLayout);
		bottomTabs.add(imgPoolGroupLayout);
		bottomTabs.add(settingLayout);
		bottomTabs.add(moreLayout);

		// Under the same skin as onCreate's theme check, the camera button background gets a color
		// filter in the red main color; PorterDuff SRC mode draws the filter color in place of the
		// drawable's own colors.
		if(savedSkin == MyConstant.skin_shanghaijichang) {
			// 设置自己的主题色
			// 下边改变自己的对象颜色，使得显示效果一致
			btn_camera_start.getBackground().setColorFilter(
					this.getResources().getColor(R.color.mainColor_red),
					PorterDuff.Mode.SRC );
		}
	}

	public void initListener() {
		imgPoolLayout.setOnClickListener(this);
		imgPoolGroupLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		btn_camera_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The four layout ids map to indexes 0 to 3 in the same order as the switch in
		// setSelectTab; the camera button opens CameraActivity without changing the selected tab.
		int id = view.getId();
		if (id == R.id.img_pool_layout) {
			// 当点击了图库tab时，选中第1个tab
			setSelectTab(0);
		} else if (id == R.id.img_pool_fragment_layout) {
			// 当点击了照片流tab时，选中第2个tab
			setSelectTab(1);
		} else if (id == R.id.setting_layout) {
			// 当点击了设置tab时，选中第3个tab
			setSelectTab(2);
		} else if (id == R.id.more_layout) {
			// 当点击了更多tab时，选中第4个tab
			setSelectTab(3);
		} else if (id == R.id.btn_camera_start) {
			Intent intent = new Intent(MainChangeActivity.this, CameraActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 */
	private void setSelectTab(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事物
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(fragmentTransaction);

		// Example: choosing index 2 after tabs 0 and 1 were opened hides both existing fragments,
		// colors settingText, and adds a new SettingFragment. A later index 0 hides all three and
		// only shows imgPoolFragment again, so fragments stay added rather than being recreated.
		switch (index) {
			case 0:
				// 当点击了图库tab时，改变控件的文字颜色
				imgPoolText.setTextColor(Color.parseColor("#6480c5"));
				if (imgPoolFragment == null) {
					// 如果imgPoolFragment为空，则创建一个并添加到界面上
					imgPoolFragment = new ImgPoolFragment();
					// The class name used as the tag is what onCreate passes to findFragmentByTag
					// after recreation, so the two must stay in sync.
					fragmentTransaction.add(R.id.content, imgPoolFragment, ImgPoolFragment.class.getName());
				} else {
					// 如果imgPoolFragment不为空，则直接将它显示出来
					fragmentTransaction.show(imgPoolFragment);
				}
				break;

			case 1:
				// 当点击了照片流tab时，改变控件的文字颜色
				imgPoolGroupText.setTextColor(Color.parseColor("#6480c5"));
				if (imgPoolGroupFragment == null) {
					// 如果imgPoolGroupFragment为空，则创建一个并添加到界面上
					imgPoolGroupFragment = new ImgPoolGroupFragment();
					fragmentTransaction.add(R.id.content, imgPoolGroupFragment, ImgPoolGroupFragment.class.getName());
				} else {
					// 如果imgPoolGroupFragment不为空，则直接将它显示出来
					fragmentTransaction.show(imgPoolGroupFragment);
				}
				break;

			case 2:
				// 当点击了设置tab时，改变控件的文字颜色
				settingText.setTextColor(Color.parseColor("#6480c5"));
				if (settringFragment == null) {
					// 如果settringFragment为空，则创建一个并添加到界面上
					settringFragment = new SettingFragment();
					fragmentTransaction.add(R.id.content, settringFragment, SettingFragment.class.getName());
				} else {
					// 如果settringFragment不为空，则直接将它显示出来
					fragmentTransaction.show(settringFragment);
				}
				break;

			case 3:
				// 当点击了更多tab时，改变控件的文字颜色
				moreText.setTextColor(Color.parseColor("#6480c5"));
				if (moreFragment == null) {
					// 如果moreFragment为空，则创建一个并添加到界面上
					moreFragment = new MoreFragment();
					fragmentTransaction.add(R.id.content, moreFragment, MoreFragment.class.getName());
				} else {
					// 如果moreFragment不为空，则直接将它显示出来
					fragmentTransaction.show(moreFragment);
				}
				break;
			// An index outside 0 to 3 leaves every fragment hidden and no label highlighted, yet
			// the transaction is still committed.
			default:
				break;
		}
		// commit schedules the transaction rather than running it at once, so label colors change
		// immediately while fragment visibility changes when the transaction executes.
		fragmentTransaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		imgPoolText.setTextColor(Color.parseColor("#82858b"));
		imgPoolGroupText.setTextColor(Color.parseColor("#82858b"));
		settingText.setTextColor(Color.parseColor("#82858b"));
		moreText.setTextColor(Color.parseColor("#82858b"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments are created only the first time their tab is selected, so a tab never opened
		// has no fragment to hide; the null checks skip it.
		if (imgPoolFragment != null) {
			transaction.hide(imgPoolFragment);
		}
		if (imgPoolGroupFragment != null) {
			transaction.hide(imgPoolGroupFragment);
		}
		if (settringFragment != null) {
			transaction.hide(settringFragment);
		}
		if (moreFragment != null) {
			transaction.hide(moreFragment);
		}
	}

	@Override
	public void onBackPressed() {
		// This pops the top back-stack entry synchronously, then opens CopyOfMainActivity; finish
		// removes this activity, so going back from the new screen does not return here.
		fragmentManager.popBackStackImmediate();
		Intent intent = new Intent(MainChangeActivity.this, CopyOfMainActivity.class);
		startActivity(intent);
		finish();
	}
}
