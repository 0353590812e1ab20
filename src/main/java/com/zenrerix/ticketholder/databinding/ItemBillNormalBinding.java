/*
 * Declares the binding for a bill list item. It exposes the item layout's checkbox, content
 * container, seven text views and one plain view as final fields, plus a BillNormalItemViewModel
 * variable. The constructor receives those views already located by the subclass and stores them,
 * and setViewItemModel is left to that subclass. The static inflate and bind methods supply
 * DataBindingUtil's default component when none is given and point the ViewDataBinding helpers at
 * the item_bill_normal layout.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.rv_multi.BillNormalItemViewModel;

public abstract class ItemBillNormalBinding extends ViewDataBinding {
  /**
   * The item view model returned by getViewItemModel; subclasses assign it in setViewItemModel.
   */
  @Bindable
  protected BillNormalItemViewModel mViewItemModel;

  public final CheckBox cbNormal;

  public final ConstraintLayout clContent;

  public final TextView tvItemBuyname;

  public final TextView tvItemCompany;

  public final TextView tvItemPrice;

  public final TextView tvItemReason;

  public final TextView tvItemReasonMsg;

  public final TextView tvItemState;

  public final TextView tvItemTime;

  public final View vItem1;

  /**
   * The views arrive in the same order as the fields and are assigned once, so they stay fixed for
   * the life of the binding.
   */
  protected ItemBillNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNormal, ConstraintLayout clContent, TextView tvItemBuyname, TextView tvItemCompany,
      TextView tvItemPrice, TextView tvItemReason, TextView tvItemReasonMsg, TextView tvItemState,
      TextView tvItemTime, View vItem1) {
    // The local field count goes to the base class, which sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNormal = cbNormal;
    this.clContent = clContent;
    this.tvItemBuyname = tvItemBuyname;
    this.tvItemCompany = tvItemCompany;
    this.tvItemPrice = tvItemPrice;
    this.tvItemReason = tvItemReason;
    this.tvItemReasonMsg = tvItemReasonMsg;
    this.tvItemState = tvItemState;
    this.tvItemTime = tvItemTime;
    this.vItem1 = vItem1;
  }

  public abstract void setViewItemModel(@Nullable BillNormalItemViewModel viewItemModel);

  @Nullable
  public BillNormalItemViewModel getViewItemModel() {
    return mViewItemModel;
  }

  @NonNull
  public static ItemBillNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBillNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies the root's layout params; with attachToRoot true, the root is also added
    // to that parent.
    return ViewDataBinding.<ItemBillNormalBinding>inflateInternal(inflater, R.layout.item_bill_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBillNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBillNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must place the returned root in a view tree.
    return ViewDataBinding.<ItemBillNormalBinding>inflateInternal(inflater, R.layout.item_bill_normal, null, false, component);
  }

  public static ItemBillNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBillNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view inflated from item_bill_normal; the result is cast to this binding type.
    return (ItemBillNormalBinding)bind(component, view, R.layout.item_bill_normal);
  }
}
