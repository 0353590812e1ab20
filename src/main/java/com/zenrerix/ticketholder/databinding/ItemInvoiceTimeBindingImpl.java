/*
 * Keeps one TextView equal to the view model's time text. setViewModel, invalidateAll and a
 * whole-object change of the time observable each set a bit in mDirtyFlags. executeBindings takes
 * the bits, reads viewModel.time, registers it in slot 0 and sets the text. Every bit falls under
 * the single mask 0x7, so any change rereads and rewrites the text.
 */
package com.zenrerix.ticketholder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;

/**
 * Shows the time of an InvoiceTimeItemViewModel in one TextView. Dirty bits: 0x1 is a change in
 * viewModel.time, 0x2 is a new view model, and 0x4 forces a full rebind.
 */
public class ItemInvoiceTimeBindingImpl extends ItemInvoiceTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes and no id-only views, so mapBindings fills slots from tagged views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before any
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ItemInvoiceTimeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root layout and the time TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemInvoiceTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used by updateRegistration(0, ...) for the time field.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenrerix.ticketholder.rv_multi.InvoiceTimeItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrerix.ticketholder.rv_multi.InvoiceTimeItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Like every bit, 0x2 falls in 0x7, so a new view model rebuilds the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        // Only BR._all counts; other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and zeroed under the lock so bits set during this pass are kept for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrerix.ticketholder.rv_multi.InvoiceTimeItemViewModel viewModel = mViewModel;
        java.lang.String viewModelTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;

        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.time
                viewModelTime = viewModel.time;
            }
            // Re-registers slot 0 on the current time field, null when the view model is null.
            updateRegistration(0, viewModelTime);


            // Example: a null view model or time value leaves viewModelTimeGet null, and setText
            // receives null.
            if (viewModelTime != null) {
                // read viewModel.time.get()
                viewModelTimeGet = viewModelTime.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTimeGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.time
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
