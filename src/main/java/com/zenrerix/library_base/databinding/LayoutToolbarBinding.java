/*
 * Abstract data-binding class for the toolbar layout. It holds the four view references and the
 * ToolbarViewModel variable, while the Impl subclass does the binding.
 */
package com.zenrerix.library_base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.library_base.custom.viewmodel.ToolbarViewModel;

/**
 * Binding of layout_toolbar: the toolbar views and the bound ToolbarViewModel.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ToolbarViewModel mToolbarViewModel;

  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, Toolbar toolbar, TextView tvRightText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by LayoutToolbarBindingImpl, which stores the model, marks it dirty and schedules
   * a rebind. null is allowed.
   */
  public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);
}
