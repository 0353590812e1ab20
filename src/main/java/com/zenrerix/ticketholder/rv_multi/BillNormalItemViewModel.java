/*
 * A list row for one bill entry in a multi-type list owned by BillFrViewModel. It holds the row's
 * data bean in an observable field and loads the app icon once at construction. A checkbox click
 * handles the row's check state first and then asks the parent to refresh the select-all checkbox.
 */
package com.zenrerix.ticketholder.rv_multi;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.zenrerix.library_base.R;
import com.zenrerix.ticketholder.BillFrViewModel;
import com.zenrerix.ticketholder.bean.NetdataBean;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class BillNormalItemViewModel extends MultiItemViewModel<BillFrViewModel> {
    public ObservableField<NetdataBean.DataBean.OutlistBean.ListBean> entity = new ObservableField<>();

    //增加图片
    public Drawable drawableImg;
    public BillFrViewModel invoiceFrViewModel;

    public BillNormalItemViewModel(@NonNull BillFrViewModel viewModel, NetdataBean.DataBean.OutlistBean.ListBean entity2) {
        super(viewModel);
        entity.set(entity2);

        this.invoiceFrViewModel = viewModel;
        // The icon is looked up through the parent's application context, so no Activity context
        // is needed.
        drawableImg = ContextCompat.getDrawable(viewModel.getApplication(), R.mipmap.appicon3);
    }


    /**
     * Bound to the row checkbox. The row state is handled before the parent call, so the
     * select-all recalculation sees this row's current value.
     */
    public BindingCommand onCbClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            entity.get().setCheckState(entity.get().isCheckState());

            //设置全选checkbox的状态
            invoiceFrViewModel.setAllCbState();
        }
    });
}
