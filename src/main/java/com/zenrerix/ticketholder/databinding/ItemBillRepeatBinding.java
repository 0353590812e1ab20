/*
 * Declares the view fields and the view model slot for the repeat bill row, plus static factories
 * that inflate R.layout.item_bill_repeat or bind an existing view to it. Each factory without a
 * component argument uses DataBindingUtil's default component. The concrete subclass supplies
 * setViewModel and all the logic that fills the views.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.rv_multi.BillRepeatItemViewModel;

public abstract class ItemBillRepeatBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbNormal;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivItemInvoiceRepeat;

  @NonNull
  public final TextView ivItemInvoiceRepeatD;

  @NonNull
  public final TextView ivItemInvoiceRepeatH;

  @NonNull
  public final TextView ivItemInvoiceRepeatT;

  @NonNull
  public final View vItem1;

  /**
   * Holds the last view model passed to setViewModel; getViewModel returns it, and it is null
   * until one is set.
   */
  @Bindable
  protected BillRepeatItemViewModel mViewModel;

  /**
   * Stores the views the subclass located; _localFieldCount is the number of observable slots the
   * subclass will register.
   */
  protected ItemBillRepeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNormal, ConstraintLayout clContent, ImageView ivItemInvoiceRepeat,
      TextView ivItemInvoiceRepeatD, TextView ivItemInvoiceRepeatH, TextView ivItemInvoiceRepeatT,
      View vItem1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNormal = cbNormal;
    this.clContent = clContent;
    this.ivItemInvoiceRepeat = ivItemInvoiceRepeat;
    this.ivItemInvoiceRepeatD = ivItemInvoiceRepeatD;
    this.ivItemInvoiceRepeatH = ivItemInvoiceRepeatH;
    this.ivItemInvoiceRepeatT = ivItemInvoiceRepeatT;
    this.vItem1 = vItem1;
  }

  public abstract void setViewModel(@Nullable BillRepeatItemViewModel viewModel);

  @Nullable
  public BillRepeatItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemBillRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBillRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passes the caller's parent and attach flag through; with attachToRoot false, the parent only
    // supplies layout parameters.
    return ViewDataBinding.<ItemBillRepeatBinding>inflateInternal(inflater, R.layout.item_bill_repeat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBillRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBillRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<ItemBillRepeatBinding>inflateInternal(inflater, R.layout.item_bill_repeat, null, false, component);
  }

  public static ItemBillRepeatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBillRepeatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_bill_repeat.
    return (ItemBillRepeatBinding)bind(component, view, R.layout.item_bill_repeat);
  }
}
