/*
 * Activity shell that gives BaseActivity the repeatcheckdetail layout and BR.viewModel as the
 * binding variable.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;

import com.zenrerix.ticketholder.databinding.ActivityRepeatcheckdetailBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 重复发票查验详情
 */
public class RepeatCheckDetailActivity extends BaseActivity<ActivityRepeatcheckdetailBinding, RepeatcheckdetailViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_repeatcheckdetail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData(), so the base setup is finished before the view model
        // configures the toolbar.
        viewModel.initToolbar();
    }
}
