/*
 * Fragment that only inflates fragment_receipt and binds it to the viewModel variable; it gives
 * BaseFragment no type arguments and overrides nothing else.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ReceiptFragment extends BaseFragment {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_receipt;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
