/*
 * Base binding for the time row: it holds only the BillTimeItemViewModel slot and leaves
 * setViewModel and all view updates to its subclass. Its static factories inflate
 * R.layout.item_bill_time or bind an existing view to it.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.rv_multi.BillTimeItemViewModel;

public abstract class ItemBillTimeBinding extends ViewDataBinding {
  /**
   * Holds the value last given to setViewModel; getViewModel returns it, and it is null until set.
   */
  @Bindable
  protected BillTimeItemViewModel mViewModel;

  /**
   * No views are passed in, so this class exposes no view fields.
   */
  protected ItemBillTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BillTimeItemViewModel viewModel);

  @Nullable
  public BillTimeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemBillTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, like the other factories without a component
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBillTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBillTimeBinding>inflateInternal(inflater, R.layout.item_bill_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBillTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBillTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ItemBillTimeBinding>inflateInternal(inflater, R.layout.item_bill_time, null, false, component);
  }

  public static ItemBillTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBillTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_bill_time.
    return (ItemBillTimeBinding)bind(component, view, R.layout.item_bill_time);
  }
}
