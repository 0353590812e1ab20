/*
 * Declares the abstract binding holder for the activity_noderegister layout: it keeps a final
 * reference to each view in that layout, the nested toolbar binding and a bindable
 * NodeRegisterViewModel. The static inflate and bind factories hand the layout id to
 * ViewDataBinding, which builds the concrete subclass, and that subclass fills every field through
 * the protected constructor. The view model lives in mViewModel, is written only by the subclass's
 * setViewModel, and reads back as null until one is set.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.library_base.databinding.LayoutToolbarBinding;
import com.zenrerix.ticketholder.NodeRegisterViewModel;
import com.zenrerix.ticketholder.R;

public abstract class ActivityNoderegisterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbBuyFirm;

  @NonNull
  public final CheckBox cbBuyPerson;

  @NonNull
  public final ConstraintLayout clBuy;

  @NonNull
  public final ConstraintLayout clSell;

  @NonNull
  public final EditText editText;

  /**
   * Unlike the other fields, this holds the binding of the included toolbar layout rather than a
   * plain view, so code reaches the toolbar's views through include and not directly.
   */
  @NonNull
  public final LayoutToolbarBinding include;

  @NonNull
  public final Guideline lineBuyEnd;

  @NonNull
  public final Guideline lineBuyStart;

  @NonNull
  public final Guideline lineSellEnd;

  @NonNull
  public final Guideline lineSellStart;

  @NonNull
  public final Guideline lineStart;

  @NonNull
  public final TextView tvBuyCode;

  @NonNull
  public final TextView tvBuyCompany;

  @NonNull
  public final TextView tvBuyOther;

  @NonNull
  public final TextView tvBuyUnit;

  @NonNull
  public final TextView tvNoderegisterBuyShow;

  @NonNull
  public final TextView tvNoderegisterPayShow;

  @NonNull
  public final TextView tvNoderegisterSellShow;

  @NonNull
  public final TextView tvNoderegisterUnitShow;

  @NonNull
  public final TextView tvSellCode;

  @NonNull
  public final TextView tvSellCompany;

  @NonNull
  public final TextView tvSellOther;

  @NonNull
  public final View vBuy;

  @NonNull
  public final View vBuyCode;

  @NonNull
  public final View vBuyCompany;

  @NonNull
  public final View vBuyUnit;

  @NonNull
  public final View vSellCode;

  @NonNull
  public final View vSellCompany;

  @NonNull
  public final View vTopBg;

  @Bindable
  protected NodeRegisterViewModel mViewModel;

  /**
   * Views arrive in the same alphabetical order as the fields; _localFieldCount is how many
   * observable members the base class tracks, and the subclass passes 1 for the included toolbar.
   */
  protected ActivityNoderegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbBuyFirm, CheckBox cbBuyPerson, ConstraintLayout clBuy, ConstraintLayout clSell,
      EditText editText, LayoutToolbarBinding include, Guideline lineBuyEnd,
      Guideline lineBuyStart, Guideline lineSellEnd, Guideline lineSellStart, Guideline lineStart,
      TextView tvBuyCode, TextView tvBuyCompany, TextView tvBuyOther, TextView tvBuyUnit,
      TextView tvNoderegisterBuyShow, TextView tvNoderegisterPayShow,
      TextView tvNoderegisterSellShow, TextView tvNoderegisterUnitShow, TextView tvSellCode,
      TextView tvSellCompany, TextView tvSellOther, View vBuy, View vBuyCode, View vBuyCompany,
      View vBuyUnit, View vSellCode, View vSellCompany, View vTopBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbBuyFirm = cbBuyFirm;
    this.cbBuyPerson = cbBuyPerson;
    this.clBuy = clBuy;
    this.clSell = clSell;
    this.editText = editText;
    this.include = include;
    this.lineBuyEnd = lineBuyEnd;
    this.lineBuyStart = lineBuyStart;
    this.lineSellEnd = lineSellEnd;
    this.lineSellStart = lineSellStart;
    this.lineStart = lineStart;
    this.tvBuyCode = tvBuyCode;
    this.tvBuyCompany = tvBuyCompany;
    this.tvBuyOther = tvBuyOther;
    this.tvBuyUnit = tvBuyUnit;
    this.tvNoderegisterBuyShow = tvNoderegisterBuyShow;
    this.tvNoderegisterPayShow = tvNoderegisterPayShow;
    this.tvNoderegisterSellShow = tvNoderegisterSellShow;
    this.tvNoderegisterUnitShow = tvNoderegisterUnitShow;
    this.tvSellCode = tvSellCode;
    this.tvSellCompany = tvSellCompany;
    this.tvSellOther = tvSellOther;
    this.vBuy = vBuy;
    this.vBuyCode = vBuyCode;
    this.vBuyCompany = vBuyCompany;
    this.vBuyUnit = vBuyUnit;
    this.vSellCode = vSellCode;
    this.vSellCompany = vSellCompany;
    this.vTopBg = vTopBg;
  }

  /**
   * Left abstract so the subclass can flag the change as dirty and schedule a rebind instead of
   * only storing the value.
   */
  public abstract void setViewModel(@Nullable NodeRegisterViewModel viewModel);

  @Nullable
  public NodeRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNoderegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, so callers don't need one of their own.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoderegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root stands alone and the
    // caller decides where it goes, typically via setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityNoderegisterBinding>inflateInternal(inflater, R.layout.activity_noderegister, null, false, component);
  }

  @NonNull
  public static ActivityNoderegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the single-argument form but lets the caller supply a parent for layout params and
    // choose whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoderegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root straight
    // away.
    return ViewDataBinding.<ActivityNoderegisterBinding>inflateInternal(inflater, R.layout.activity_noderegister, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoderegisterBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_noderegister instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoderegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type; the binding returned is the
    // subclass built for that layout.
    return (ActivityNoderegisterBinding)bind(component, view, R.layout.activity_noderegister);
  }
}
