/*
 * A date header row for the bill list under BillFrViewModel. It only carries a time string in an
 * observable field, which starts empty until the constructor sets the passed value.
 */
package com.zenrerix.ticketholder.rv_multi;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.zenrerix.ticketholder.BillFrViewModel;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class BillTimeItemViewModel extends MultiItemViewModel<BillFrViewModel> {
    public ObservableField<String> time = new ObservableField<>("");

    public BillTimeItemViewModel(@NonNull BillFrViewModel viewModel, String time2) {
        super(viewModel);

        this.time.set(time2);
    }
}
