/*
 * Gives callers the typed surface of this layout: the toolbar binding as a final field and the
 * view model behind an abstract setter, which the subclass implements so that setting it also
 * marks the binding dirty.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.library_base.databinding.LayoutToolbarBinding;
import com.zenrerix.ticketholder.RepeatcheckdetailViewModel;

/**
 * Holds the included toolbar binding of activity_repeatcheckdetail and the bound view model.
 */
public abstract class ActivityRepeatcheckdetailBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding include;

  @Bindable
  protected RepeatcheckdetailViewModel mViewModel;

  protected ActivityRepeatcheckdetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
  }

  public abstract void setViewModel(@Nullable RepeatcheckdetailViewModel viewModel);

  @Nullable
  public RepeatcheckdetailViewModel getViewModel() {
    return mViewModel;
  }
}
