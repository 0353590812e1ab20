/*
 * Abstract base that holds the item view model for a time row. A subclass stores the model and
 * triggers a rebind in setViewModel, while getViewModel returns whatever was last stored, possibly
 * null.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.rv_multi.InvoiceTimeItemViewModel;

/**
 * Base binding for R.layout.item_invoice_time: only the InvoiceTimeItemViewModel variable.
 */
public abstract class ItemInvoiceTimeBinding extends ViewDataBinding {
  @Bindable
  protected InvoiceTimeItemViewModel mViewModel;

  protected ItemInvoiceTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable InvoiceTimeItemViewModel viewModel);

  @Nullable
  public InvoiceTimeItemViewModel getViewModel() {
    return mViewModel;
  }
}
