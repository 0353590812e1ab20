/*
 * Gives callers typed, non-null access to the screen's back icon, tabs, right text and pager, each
 * assigned once in the constructor from the views the subclass has mapped. The view model is
 * stored here but is set only through the subclass's setViewModel, which also marks it dirty.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrerix.ticketholder.TicketholderViewModel;

/**
 * Holds the views of activity_ticketholder (back icon, tabs, right text, pager) and the bound view
 * model.
 */
public abstract class ActivityTicketholderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected TicketholderViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0 because it observes
   * nothing.
   */
  protected ActivityTicketholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TabLayout tabs, TextView tvRightText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tabs = tabs;
    this.tvRightText = tvRightText;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable TicketholderViewModel viewModel);

  @Nullable
  public TicketholderViewModel getViewModel() {
    return mViewModel;
  }
}
