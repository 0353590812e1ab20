/*
 * Holds typed references to the fourteen views of the fragment_bill layout and the BillFrViewModel
 * variable they bind to, and offers static factories that inflate or bind that layout. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_bill, and each
 * bind overload wraps an existing root view. A concrete subclass fills the view fields through the
 * protected constructor and implements setViewModel, while getViewModel reads back the shared
 * mViewModel field.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrerix.ticketholder.BillFrViewModel;
import com.zenrerix.ticketholder.R;

/**
 * Callers use the static inflate or bind methods; the subclass decides how the view model reaches
 * the views.
 */
public abstract class FragmentBillBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout ablInvoice;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvInvoiceCollection;

  @NonNull
  public final TextView tvInvoiceCreat;

  @NonNull
  public final TextView tvInvoiceExport;

  @NonNull
  public final TextView tvInvoiceMore;

  @NonNull
  public final TextView tvInvoiceShare;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  /**
   * Null until setViewModel is called, so getViewModel can return null; the subclass reads this
   * field when it updates the views.
   */
  @Bindable
  protected BillFrViewModel mViewModel;

  /**
   * Every view argument comes from the subclass, which takes it from the array mapBindings built
   * for this layout; the fields are final and are set only here.
   */
  protected FragmentBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout ablInvoice, CheckBox cbSelect, ConstraintLayout clSelect,
      LinearLayout llContainer, RecyclerView rv, TextView tvFilter, TextView tvInvoiceCollection,
      TextView tvInvoiceCreat, TextView tvInvoiceExport, TextView tvInvoiceMore,
      TextView tvInvoiceShare, TextView tvPrice, TextView tvState, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ablInvoice = ablInvoice;
    this.cbSelect = cbSelect;
    this.clSelect = clSelect;
    this.llContainer = llContainer;
    this.rv = rv;
    this.tvFilter = tvFilter;
    this.tvInvoiceCollection = tvInvoiceCollection;
    this.tvInvoiceCreat = tvInvoiceCreat;
    this.tvInvoiceExport = tvInvoiceExport;
    this.tvInvoiceMore = tvInvoiceMore;
    this.tvInvoiceShare = tvInvoiceShare;
    this.tvPrice = tvPrice;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  /**
   * The implementation stores the model and schedules a rebind, so the views change on a later
   * pass, not during this call.
   */
  public abstract void setViewModel(@Nullable BillFrViewModel viewModel);

  @Nullable
  public BillFrViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component, so the deprecated overload below does the work.
   */
  @NonNull
  public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentBillBinding>inflateInternal(inflater, R.layout.fragment_bill, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return ViewDataBinding.<FragmentBillBinding>inflateInternal(inflater, R.layout.fragment_bill, null, false, component);
  }

  public static FragmentBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_bill layout, because the result is cast to this
    // type.
    return (FragmentBillBinding)bind(component, view, R.layout.fragment_bill);
  }
}
