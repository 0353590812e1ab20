/*
 * Holds typed references to the fourteen views of the fragment_invoice layout and the
 * InvoiceFrViewModel variable they bind to, and offers static factories that inflate or bind that
 * layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_invoice, and each bind overload wraps an existing root view. A concrete
 * subclass supplies the views through the protected constructor and implements setViewModel, while
 * getViewModel returns the shared mViewModel field.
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
import com.zenrerix.ticketholder.InvoiceFrViewModel;
import com.zenrerix.ticketholder.R;

/**
 * The view fields match those of FragmentBillBinding, but the layout resource and the view model
 * type differ.
 */
public abstract class FragmentInvoiceBinding extends ViewDataBinding {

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
   * Stays null until setViewModel is called, so getViewModel can return null; the subclass reads
   * it when updating the views.
   */
  @Bindable
  protected InvoiceFrViewModel mViewModel;

  /**
   * The subclass takes every view argument from the array mapBindings built for fragment_invoice;
   * the fields are final and are assigned only here.
   */
  protected FragmentInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * The implementation stores the model and schedules a rebind, so the views update on a later
   * pass.
   */
  public abstract void setViewModel(@Nullable InvoiceFrViewModel viewModel);

  @Nullable
  public InvoiceFrViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and delegates to the deprecated overload below.
   */
  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentInvoiceBinding>inflateInternal(inflater, R.layout.fragment_invoice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentInvoiceBinding>inflateInternal(inflater, R.layout.fragment_invoice, null, false, component);
  }

  public static FragmentInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_invoice layout, because the result is cast to this
    // type.
    return (FragmentInvoiceBinding)bind(component, view, R.layout.fragment_invoice);
  }
}
