/*
 * A list row for a repeated invoice entry that keeps its data bean observable and loads the app
 * icon from the parent's application context. The parent's runtime type decides which reference is
 * kept: InvoiceFrViewModel and AddInvoiceListModel parents are stored for select-all updates,
 * while any other parent leaves both references null. A row click opens RepeatCheckDetailActivity
 * through the base viewModel, so it works with any parent.
 */
package com.zenrerix.ticketholder.rv_multi;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.zenrerix.library_base.R;
import com.zenrerix.ticketholder.AddInvoiceListModel;
import com.zenrerix.ticketholder.InvoiceFrViewModel;
import com.zenrerix.ticketholder.RepeatCheckDetailActivity;
import com.zenrerix.ticketholder.bean.NetdataBean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Repeated invoice row under an InvoiceFrViewModel, AddInvoiceListModel or ReimburseViewModel
 * parent.
 */
public class InvoiceRepeatItemViewModel extends MultiItemViewModel<BaseViewModel> {
    public ObservableField<NetdataBean.DataBean.OutlistBean.ListBean> entity = new ObservableField<>();

    //增加图片
    public Drawable drawableImg;
    /**
     * Non-null only when the parent is an InvoiceFrViewModel. The checkbox handler checks it
     * before calling.
     */
    public InvoiceFrViewModel invoiceFrViewModel;
    public AddInvoiceListModel addInvoiceListViewModel;

    public InvoiceRepeatItemViewModel(@NonNull BaseViewModel viewModel, NetdataBean.DataBean.OutlistBean.ListBean entity2) {
        super(viewModel);
        entity.set(entity2);

        if (viewModel instanceof InvoiceFrViewModel) {
            this.invoiceFrViewModel = (InvoiceFrViewModel) viewModel;
        }
        if (viewModel instanceof AddInvoiceListModel) {
            this.addInvoiceListViewModel = (AddInvoiceListModel) viewModel;
        }
        drawableImg = ContextCompat.getDrawable(viewModel.getApplication(), R.mipmap.appicon3);
    }


    /**
     * The row state is handled first, then each non-null parent reference recomputes its
     * select-all checkbox. With neither reference set, only the row changes.
     */
    public BindingCommand onCbClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            entity.get().setCheckState(entity.get().isCheckState());

            if (invoiceFrViewModel != null) {
                invoiceFrViewModel.setAllCbState();
            }
            if (addInvoiceListViewModel != null) {
                addInvoiceListViewModel.setAllCbState();
            }
        }
    });

    public BindingCommand onClClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the inherited viewModel field rather than a typed reference, so this works for
            // every parent type.
            viewModel.startActivity(RepeatCheckDetailActivity.class);
        }
    });
}
