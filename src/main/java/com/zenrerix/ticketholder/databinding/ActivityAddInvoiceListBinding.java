/*
 * Declares the data-binding type for the add-invoice-list screen. It exposes the checkbox,
 * selection bar, list and toolbar views and holds the AddInvoiceListModel that the layout reads.
 * The static inflate and bind methods all end in ViewDataBinding.inflateInternal or bind with the
 * activity_add_invoice_list layout. A concrete subclass supplies setViewModel and the binding work
 * itself.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrerix.ticketholder.AddInvoiceListModel;
import com.zenrerix.ticketholder.R;

public abstract class ActivityAddInvoiceListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigned through the subclass's setViewModel; getViewModel returns it and gives null until a
   * model is set.
   */
  @Bindable
  protected AddInvoiceListModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass can register listeners for.
   */
  protected ActivityAddInvoiceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, ConstraintLayout clSelect, RecyclerView rv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.clSelect = clSelect;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AddInvoiceListModel viewModel);

  @Nullable
  public AddInvoiceListModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; the non-deprecated overloads fill
   * in the default binding component.
   */
  @NonNull
  public static ActivityAddInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddInvoiceListBinding>inflateInternal(inflater, R.layout.activity_add_invoice_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, unlike the overload that takes a root.
    return ViewDataBinding.<ActivityAddInvoiceListBinding>inflateInternal(inflater, R.layout.activity_add_invoice_list, null, false, component);
  }

  public static ActivityAddInvoiceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddInvoiceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_add_invoice_list layout.
    return (ActivityAddInvoiceListBinding)bind(component, view, R.layout.activity_add_invoice_list);
  }
}
