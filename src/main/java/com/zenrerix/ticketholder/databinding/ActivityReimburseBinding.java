/*
 * Declares the abstract binding holder for the activity_reimburse layout: final references to its
 * views, including a RecyclerView and an EditText, the nested toolbar binding and a bindable
 * ReimburseViewModel. The static inflate and bind factories pass R.layout.activity_reimburse to
 * ViewDataBinding, which builds the subclass that fills the fields and supplies setViewModel.
 * getViewModel returns mViewModel, which stays null until a view model is set.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrerix.library_base.databinding.LayoutToolbarBinding;
import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.ReimburseViewModel;

public abstract class ActivityReimburseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSell;

  @NonNull
  public final EditText etNum;

  /**
   * Holds the included toolbar's binding, not a plain view, so the toolbar's views are reached
   * through it.
   */
  @NonNull
  public final LayoutToolbarBinding include;

  @NonNull
  public final Guideline lineEnd;

  @NonNull
  public final Guideline lineSellEnd;

  @NonNull
  public final Guideline lineSellStart;

  @NonNull
  public final Guideline lineStart;

  /**
   * Only the view reference is kept; nothing in this class gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvNoderegisterSellShow;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  @NonNull
  public final TextView tvTag4;

  @NonNull
  public final TextView tvTag5;

  @NonNull
  public final TextView tvTag6;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vDepartment;

  @NonNull
  public final View vInstruction;

  @NonNull
  public final View vNum;

  @NonNull
  public final View vPeople;

  @NonNull
  public final View vTime;

  @NonNull
  public final View vType;

  @Bindable
  protected ReimburseViewModel mViewModel;

  /**
   * Views are passed in the same alphabetical order as the fields; _localFieldCount is the number
   * of observable members the base class tracks.
   */
  protected ActivityReimburseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSell, EditText etNum, LayoutToolbarBinding include, Guideline lineEnd,
      Guideline lineSellEnd, Guideline lineSellStart, Guideline lineStart, RecyclerView rv,
      TextView tvAdd, TextView tvDepartment, TextView tvDetail, TextView tvInstruction,
      TextView tvNoderegisterSellShow, TextView tvNum, TextView tvPeople, TextView tvTag1,
      TextView tvTag2, TextView tvTag3, TextView tvTag4, TextView tvTag5, TextView tvTag6,
      TextView tvTime, TextView tvType, View vDepartment, View vInstruction, View vNum, View vPeople,
      View vTime, View vType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSell = clSell;
    this.etNum = etNum;
    this.include = include;
    this.lineEnd = lineEnd;
    this.lineSellEnd = lineSellEnd;
    this.lineSellStart = lineSellStart;
    this.lineStart = lineStart;
    this.rv = rv;
    this.tvAdd = tvAdd;
    this.tvDepartment = tvDepartment;
    this.tvDetail = tvDetail;
    this.tvInstruction = tvInstruction;
    this.tvNoderegisterSellShow = tvNoderegisterSellShow;
    this.tvNum = tvNum;
    this.tvPeople = tvPeople;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTag4 = tvTag4;
    this.tvTag5 = tvTag5;
    this.tvTag6 = tvTag6;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.vDepartment = vDepartment;
    this.vInstruction = vInstruction;
    this.vNum = vNum;
    this.vPeople = vPeople;
    this.vTime = vTime;
    this.vType = vType;
  }

  /**
   * Abstract so the subclass can both store the value and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable ReimburseViewModel viewModel);

  @Nullable
  public ReimburseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, so the caller needs none.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a standalone root for the caller to place.
    return ViewDataBinding.<ActivityReimburseBinding>inflateInternal(inflater, R.layout.activity_reimburse, null, false, component);
  }

  @NonNull
  public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller give a parent for layout params and choose whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the layout is added to root at once.
    return ViewDataBinding.<ActivityReimburseBinding>inflateInternal(inflater, R.layout.activity_reimburse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReimburseBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from activity_reimburse instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReimburseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id resolving to this binding type.
    return (ActivityReimburseBinding)bind(component, view, R.layout.activity_reimburse);
  }
}
