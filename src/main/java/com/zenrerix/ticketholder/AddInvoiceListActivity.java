/*
 * Screen that inflates activity_add_invoice_list and binds it to an AddInvoiceListModel under the
 * viewModel variable. On initData it resets the bottom selection state and the count text, then
 * asks the model to load invoices.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.zenrerix.ticketholder.data.AppViewModelFactory;
import com.zenrerix.ticketholder.databinding.ActivityAddInvoiceListBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

public class AddInvoiceListActivity extends BaseActivity<ActivityAddInvoiceListBinding,AddInvoiceListModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_add_invoice_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AddInvoiceListModel initViewModel() {
        // The view model comes from AppViewModelFactory and is kept for this activity across
        // configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AddInvoiceListModel.class);
    }
    @Override
    public void initData() {
        super.initData();
        viewModel.isShowClselect.set(0);
        viewModel.showNumble.set("选取了0张发票");
        viewModel.requestInvoiceData();
    }
}
