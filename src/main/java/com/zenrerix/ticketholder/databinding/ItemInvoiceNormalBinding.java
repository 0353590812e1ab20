/*
 * Declares the row binding for the item_invoice_normal layout: final references to the checkbox,
 * layouts and text views in that row, plus a bindable InvoiceNormalItemViewModel. Subclasses fill
 * in setViewItemModel and the actual binding logic. The static inflate and bind methods call the
 * library's inflateInternal or bind with this layout id, and the variants without a component use
 * DataBindingUtil's default component. The deprecated overloads are kept only to pass an explicit
 * component.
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
import com.zenrerix.ticketholder.rv_multi.InvoiceNormalItemViewModel;

public abstract class ItemInvoiceNormalBinding extends ViewDataBinding {

    public final CheckBox cbNormal;

    public final ConstraintLayout clContent;

    public final ConstraintLayout clItemNum;

    public final TextView tvInvoiceCode;

    public final TextView tvInvoiceNum;

    public final TextView tvItemBuyname;

    public final TextView tvItemCheck;

    public final TextView tvItemCompany;

    public final TextView tvItemPrice;

    public final TextView tvItemState;

    public final TextView tvItemTime;

    public final View vItem1;

    @Bindable
    protected InvoiceNormalItemViewModel mViewItemModel;

    /**
     * _localFieldCount sets how many observable slots the base class tracks; the views are given
     * in the order the subclass pulls them from its mapped array.
     */
    protected ItemInvoiceNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbNormal, ConstraintLayout clContent, ConstraintLayout clItemNum,
        TextView tvInvoiceCode, TextView tvInvoiceNum, TextView tvItemBuyname,
        TextView tvItemCheck, TextView tvItemCompany, TextView tvItemPrice, TextView tvItemState,
        TextView tvItemTime, View vItem1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbNormal = cbNormal;
        this.clContent = clContent;
        this.clItemNum = clItemNum;
        this.tvInvoiceCode = tvInvoiceCode;
        this.tvInvoiceNum = tvInvoiceNum;
        this.tvItemBuyname = tvItemBuyname;
        this.tvItemCheck = tvItemCheck;
        this.tvItemCompany = tvItemCompany;
        this.tvItemPrice = tvItemPrice;
        this.tvItemState = tvItemState;
        this.tvItemTime = tvItemTime;
        this.vItem1 = vItem1;
    }

    /**
     * Implementations must store the model, mark it dirty and request a rebind; the views do not
     * change until the rebind runs.
     */
    public abstract void setViewItemModel(@Nullable InvoiceNormalItemViewModel viewItemModel);

    @Nullable
    public InvoiceNormalItemViewModel getViewItemModel() {
        return mViewItemModel;
    }

    @NonNull
    public static ItemInvoiceNormalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any adapters from a custom component registered with
        // DataBindingUtil take part.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInvoiceNormalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater rules: when it is true, the new view is added to
        // root.
        return ViewDataBinding.<ItemInvoiceNormalBinding>inflateInternal(inflater, R.layout.item_invoice_normal, root, attachToRoot, component);
    }

    @NonNull
    public static ItemInvoiceNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInvoiceNormalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attach, so layout params from a parent are not applied.
        return ViewDataBinding.<ItemInvoiceNormalBinding>inflateInternal(inflater, R.layout.item_invoice_normal, null, false, component);
    }

    @Nullable
    public static ItemInvoiceNormalBinding bind(@NonNull View view) {
        // Nullable because the library's bind can return null for a view that does not carry this
        // layout's binding tag.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static ItemInvoiceNormalBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the library resolves this layout id to this binding type.
        return (ItemInvoiceNormalBinding)bind(component, view, R.layout.item_invoice_normal);
    }
}
