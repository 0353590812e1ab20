/*
 * Keeps a repeat invoice row in step with its InvoiceRepeatItemViewModel by recording what changed
 * in mDirtyFlags and redrawing only the affected views in executeBindings. setViewModel,
 * invalidateAll and the two observable callbacks set bits under the lock. executeBindings takes
 * and clears those bits, reads the view model, and re-registers the two observables it finds. The
 * checkbox runs both ways: executeBindings sets its checked state and visibility, and
 * cbNormalandroidCheckedAttrChanged copies a user's tick back into the entity. The constructor
 * must end with invalidateAll so the first pass fills every view and attaches the checkbox
 * listener.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;

/**
 * Binds a repeat invoice row to an InvoiceRepeatItemViewModel. Unlike the normal row, bit 0x1 is
 * isShowClselect and bit 0x2 is entity. 0x4 is the view model and 0x8 is one-time setup. Masks are
 * 0xe for entity views, 0xd for checkbox visibility and 0xc for click commands.
 */
public class ItemInvoiceRepeatBindingImpl extends ItemInvoiceRepeatBinding  {

    /**
     * Null because the row includes no other layouts, so mapBindings fills slots from this
     * layout's own views only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no expression get fixed slots 7 and 8, after the tagged views in
        // slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_invoice_repeat, 7);
        sViewsWithIds.put(R.id.v_item_1, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemInvoiceRepeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array length: tagged slots 0 to 6 plus the two id-only slots 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemInvoiceRepeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching localFieldIds 0 and 1 in onFieldChange; the
        // casts must follow the parent constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[8]
            );
        // Clears the layout tags that mapBindings read to place each view in its slot.
        this.cbNormal.setTag(null);
        this.clContent.setTag(null);
        this.ivItemInvoiceRepeatD.setTag(null);
        this.ivItemInvoiceRepeatH.setTag(null);
        this.ivItemInvoiceRepeatT.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Must come last: it overwrites the all-ones initial flags with 0x8 and asks for the first
        // pass, after every view field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 lies inside every mask tested in executeBindings
                // (0xe, 0xd, 0xc, 0x8), so this one bit redraws all views and reattaches the
                // checkbox listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id leaves the binding
        // untouched and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls in masks 0xe, 0xd and 0xc, so a new view model refreshes entity views,
            // checkbox visibility and both commands, but not the one-time listener setup.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // isShowClselect, 1 for entity.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInvoiceFrViewModelIsShowClselect((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelEntity((androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInvoiceFrViewModelIsShowClselect(androidx.databinding.ObservableInt ViewModelInvoiceFrViewModelIsShowClselect, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true; any other field id
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntity(androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean> ViewModelEntity, int fieldId) {
        // Same rule for bit 0x2; an entity change leaves checkbox visibility alone because 0x2
        // lies outside mask 0xd.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrerix.ticketholder.InvoiceFrViewModel viewModelInvoiceFrViewModel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCbClickCommand = null;
        boolean viewModelEntityIsCheckState = false;
        com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelInvoiceFrViewModelIsShowClselect = null;
        int viewModelInvoiceFrViewModelIsShowClselectViewVISIBLE = 0;
        java.lang.String viewModelEntityGetA = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnClClickCommand = null;
        androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean> viewModelEntity = null;
        com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean viewModelEntityGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: only isShowClselect changed, so dirtyFlags is 0x1, and 0x1 & 0xe is 0,
            // which skips every entity read.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    // Called even when viewModelEntity is null, so slot 1 follows the view model's
                    // current entity observable and its later changes return as localFieldId 1.
                    updateRegistration(1, viewModelEntity);


                    if (viewModelEntity != null) {
                        // read viewModel.entity.get()
                        viewModelEntityGet = viewModelEntity.get();
                    }


                    // A null view model, entity field or entity value leaves the defaults:
                    // checkbox unchecked and every text null.
                    if (viewModelEntityGet != null) {
                        // read viewModel.entity.get().isCheckState()
                        viewModelEntityIsCheckState = viewModelEntityGet.isCheckState();
                        // read viewModel.entity.get().getA()
                        viewModelEntityGetA = viewModelEntityGet.getA();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClClickCommand
                        viewModelOnClClickCommand = viewModel.onClClickCommand;
                        // read viewModel.onCbClickCommand
                        viewModelOnCbClickCommand = viewModel.onCbClickCommand;
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.invoiceFrViewModel
                        viewModelInvoiceFrViewModel = viewModel.invoiceFrViewModel;
                    }


                    if (viewModelInvoiceFrViewModel != null) {
                        // read viewModel.invoiceFrViewModel.isShowClselect
                        viewModelInvoiceFrViewModelIsShowClselect = viewModelInvoiceFrViewModel.isShowClselect;
                    }
                    // Re-registers slot 0 on the isShowClselect reached through
                    // invoiceFrViewModel, null when either link is null.
                    updateRegistration(0, viewModelInvoiceFrViewModelIsShowClselect);


                    // The int goes straight to setVisibility, so it must hold a View visibility
                    // constant; when unread it stays 0, which is View.VISIBLE.
                    if (viewModelInvoiceFrViewModelIsShowClselect != null) {
                        // read viewModel.invoiceFrViewModel.isShowClselect.get()
                        viewModelInvoiceFrViewModelIsShowClselectViewVISIBLE = viewModelInvoiceFrViewModelIsShowClselect.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on bits 0x2, 0x4 or 0x8 with the entity values read above; getA() then fills
            // four text views alike.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbNormal, viewModelEntityIsCheckState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivItemInvoiceRepeatD, viewModelEntityGetA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivItemInvoiceRepeatH, viewModelEntityGetA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivItemInvoiceRepeatT, viewModelEntityGetA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelEntityGetA);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.cbNormal.setVisibility(viewModelInvoiceFrViewModelIsShowClselectViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The checkbox and the content area each take their command from the view model; the
            // two calls differ only in the third argument.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cbNormal, viewModelOnCbClickCommand, true);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clContent, viewModelOnClClickCommand, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on the 0x8 pass, so the inverse listener is set once per invalidateAll
            // rather than on every change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbNormal, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbNormalandroidCheckedAttrChanged);
        }
    }
    /**
     * Reverse direction: when the user toggles cbNormal, the new checked state is written into the
     * entity with setCheckState.
     */
    private androidx.databinding.InverseBindingListener cbNormalandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.get().checkState
            //         is viewModel.entity.get().setCheckState(cbNormal.isChecked())

            boolean viewModelEntityOpenCheckStateCbNormalandroidChecked = cbNormal.isChecked();
            com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;
            // viewModel.entity.get() != null
            boolean viewModelEntityGetJavaLangObjectNull = false;



            // Each link of viewModel.entity.get() is null-checked in turn; if any is null the tick
            // is dropped without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean> viewModelEntity = viewModel.entity;
                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {

                    com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean viewModelEntityGet = viewModelEntity.get();
                    viewModelEntityGetJavaLangObjectNull = (viewModelEntityGet) != (null);
                    if (viewModelEntityGetJavaLangObjectNull) {




                        viewModelEntityGet.setCheckState(viewModelEntityOpenCheckStateCbNormalandroidChecked);
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.invoiceFrViewModel.isShowClselect
        flag 1 (0x2L): viewModel.entity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
