/*
 * Activity shell for the NodeRegister screen. It supplies its layout and the viewModel binding
 * variable id to BaseActivity, then has the view model set up the toolbar.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;

import com.zenrerix.ticketholder.databinding.ActivityNoderegisterBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 票据登记
 */
public class NodeRegisterActivity extends BaseActivity<ActivityNoderegisterBinding, NodeRegisterViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_noderegister;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
    }
}
