/*
 * An invoice row that can sit under an InvoiceFrViewModel, ReimburseViewModel or
 * AddInvoiceListModel parent, chosen at construction by runtime type checks. The matching parent
 * supplies its own isShowClselect field, so the row shares that observable with the parent instead
 * of keeping its own. Checkbox clicks handle the row first, then notify the parent's select-all
 * logic where the parent has one.
 */
package com.zenrerix.ticketholder.rv_multi;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zenrerix.library_base.R;
import com.zenrerix.ticketholder.AddInvoiceListModel;
import com.zenrerix.ticketholder.InvoiceFrViewModel;
import com.zenrerix.ticketholder.ReimburseViewModel;
import com.zenrerix.ticketholder.bean.NetdataBean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class InvoiceNormalItemViewModel extends MultiItemViewModel<BaseViewModel> {
    public ObservableField<NetdataBean.DataBean.OutlistBean.ListBean> entity = new ObservableField<>();

    public InvoiceFrViewModel invoiceFrViewModel = null;
    public ReimburseViewModel reimburseViewModel = null;
    public AddInvoiceListModel addInvoiceListViewModel = null;
    /**
     * Starts as the row's own instance but is replaced by the parent's field when the parent is
     * one of the three known types. With any other parent it stays at its default of 0.
     */
    public ObservableInt isShowClselect = new ObservableInt();
    //增加图片
    public Drawable drawableImg;

    public InvoiceNormalItemViewModel(@NonNull BaseViewModel viewModel, NetdataBean.DataBean.OutlistBean.ListBean entity) {
        super(viewModel);
        this.entity.set(entity);
        // The three checks are independent ifs, so a parent matching more than one type leaves the
        // isShowClselect of the last match in place.
        if (viewModel instanceof InvoiceFrViewModel) {
            this.invoiceFrViewModel = (InvoiceFrViewModel) viewModel;
            this.isShowClselect = this.invoiceFrViewModel.isShowClselect;
        }

        if (viewModel instanceof ReimburseViewModel) {
            this.reimburseViewModel = (ReimburseViewModel) viewModel;
            this.isShowClselect = this.reimburseViewModel.isShowClselect;
        }

        if (viewModel instanceof AddInvoiceListModel) {
            this.addInvoiceListViewModel = (AddInvoiceListModel) viewModel;
            this.isShowClselect = this.addInvoiceListViewModel.isShowClselect;
        }


        drawableImg = ContextCompat.getDrawable(viewModel.getApplication(), R.mipmap.appicon3);
    }


    public BindingCommand onCbClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            entity.get().setCheckState(entity.get().isCheckState());

            //设置全选checkbox的状态
            if (invoiceFrViewModel != null) {
                invoiceFrViewModel.setAllCbState();
            }
            if (addInvoiceListViewModel != null) {
                addInvoiceListViewModel.setAllCbState();
            }
        }
    });
}
