/*
 * Shows the reimbursement screen: it binds activity_reimburse to a ReimburseViewModel from the app
 * factory. In initData it hides the selection bar, sets up the toolbar and then requests the
 * invoice list, in that order.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.zenrerix.ticketholder.data.AppViewModelFactory;
import com.zenrerix.ticketholder.databinding.ActivityReimburseBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ReimburseActivity extends BaseActivity<ActivityReimburseBinding, ReimburseViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reimburse;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ReimburseViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        // Scoped to this activity through ViewModelProviders, so the same instance survives
        // configuration changes.
        return ViewModelProviders.of(this,factory).get(ReimburseViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        //隐藏 选取选项顶端控件
        viewModel.isShowClselect.set(View.GONE);
        viewModel.initToolbar();
        //获取发票列表数据
        viewModel.requestInvoiceData();
    }

}
