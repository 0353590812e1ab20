/*
 * A date header row for invoice lists. It takes any BaseViewModel parent and only stores the given
 * time string in an observable field that starts empty.
 */
package com.zenrerix.ticketholder.rv_multi;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class InvoiceTimeItemViewModel extends MultiItemViewModel<BaseViewModel> {
    public ObservableField<String> time = new ObservableField<>("");

    public InvoiceTimeItemViewModel(@NonNull BaseViewModel viewModel, String time2) {
        super(viewModel);

        this.time.set(time2);
    }
}
