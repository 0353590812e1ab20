/*
 * Declares the row binding for item_invoice_repeat: final references to a checkbox, a content
 * layout, an image view, three text views and a plain view, plus a bindable
 * InvoiceRepeatItemViewModel. Subclasses supply setViewModel and the refresh logic. The static
 * inflate and bind methods load or attach this layout through the library, using the default
 * component unless one is given explicitly.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel;

public abstract class ItemInvoiceRepeatBinding extends ViewDataBinding {

    public final CheckBox cbNormal;

    public final ConstraintLayout clContent;

    public final ImageView ivItemInvoiceRepeat;

    public final TextView ivItemInvoiceRepeatD;

    public final TextView ivItemInvoiceRepeatH;

    public final TextView ivItemInvoiceRepeatT;

    public final View vItem1;

    /**
     * Bindable so that notifyPropertyChanged(BR.viewModel) can report replacement; getViewModel
     * returns it without any copying.
     */
    @Bindable
    protected InvoiceRepeatItemViewModel mViewModel;

    /**
     * The view arguments come from the subclass's mapped array, and _localFieldCount sizes the
     * observable slots in the base class.
     */
    protected ItemInvoiceRepeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbNormal, ConstraintLayout clContent, ImageView ivItemInvoiceRepeat,
        TextView ivItemInvoiceRepeatD, TextView ivItemInvoiceRepeatH, TextView ivItemInvoiceRepeatT,
        View vItem1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbNormal = cbNormal;
        this.clContent = clContent;
        this.ivItemInvoiceRepeat = ivItemInvoiceRepeat;
        this.ivItemInvoiceRepeatD = ivItemInvoiceRepeatD;
        this.ivItemInvoiceRepeatH = ivItemInvoiceRepeatH;
        this.ivItemInvoiceRepeatT = ivItemInvoiceRepeatT;
        this.vItem1 = vItem1;
    }

    /**
     * The implementation must record the model and request a rebind; the views keep their old
     * values until that rebind runs.
     */
    public abstract void setViewModel(@Nullable InvoiceRepeatItemViewModel viewModel);

    @Nullable
    public InvoiceRepeatItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemInvoiceRepeatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so custom adapters registered there apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInvoiceRepeatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row is added to root; otherwise root only supplies
        // layout params.
        return ViewDataBinding.<ItemInvoiceRepeatBinding>inflateInternal(inflater, R.layout.item_invoice_repeat, root, attachToRoot, component);
    }

    @NonNull
    public static ItemInvoiceRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInvoiceRepeatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view gets no parent layout params.
        return ViewDataBinding.<ItemInvoiceRepeatBinding>inflateInternal(inflater, R.layout.item_invoice_repeat, null, false, component);
    }

    @Nullable
    public static ItemInvoiceRepeatBinding bind(@NonNull View view) {
        // Returns null when the view was not inflated with this layout's binding tag.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static ItemInvoiceRepeatBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library matching this layout id to this binding class.
        return (ItemInvoiceRepeatBinding)bind(component, view, R.layout.item_invoice_repeat);
    }
}
