/*
 * Keeps the invoice screen's views in step with an InvoiceFrViewModel. The view model's observable
 * fields are registered in slots 0 to 4. A change to one of them, a new view model or a full
 * invalidation sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the object lock and reads only the values whose bits are set. It
 * re-registers their observers and writes the values to the checkbox, the select bar, two text
 * views, the click commands and the RecyclerView. The checkbox also works the other way: ticking
 * it writes into isAllChecked.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.InvoiceFrViewModel;
import com.zenrerix.ticketholder.R;

public class FragmentInvoiceBindingImpl extends FragmentInvoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to slots 8 to 16 of the bindings
     * array; the private constructor casts those slots into the base class's view fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.abl_invoice, 8);
        sViewsWithIds.put(R.id.ll_container, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.tv_price, 11);
        sViewsWithIds.put(R.id.tv_state, 12);
        sViewsWithIds.put(R.id.tv_filter, 13);
        sViewsWithIds.put(R.id.tv_invoice_more, 14);
        sViewsWithIds.put(R.id.tv_invoice_export, 15);
        sViewsWithIds.put(R.id.tv_invoice_share, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView5 shows showNumble and mboundView6 shows showTotal; neither has an id, so these
     * fields are the only handles to them.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbSelectandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies it into
        // viewModel.isAllChecked. When no view model or no isAllChecked is set, the value is
        // dropped. Setting the field fires its observer, which marks bit 0x2 through
        // onChangeViewModelIsAllChecked.
        @Override
        public void onChange() {
            // Inverse of viewModel.isAllChecked.get()
            //         is viewModel.isAllChecked.set((boolean) callbackArg_0)
            boolean callbackArg_0 = cbSelect.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            InvoiceFrViewModel viewModel = mViewModel;
            // viewModel.isAllChecked != null
            boolean viewModelIsAllCheckedJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsAllCheckedJavaLangObjectNull = (viewModel.isAllChecked) != (null);
                if (viewModelIsAllCheckedJavaLangObjectNull) {




                    viewModel.isAllChecked.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    // mDirtyFlags
    private long mDirtyFlags = -1;

    // constructors
    public FragmentInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // finds bindings and sets views
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the views found by mapBindings in 17 slots: 0 to 7 are views with binding
     * expressions and 8 to 16 come from sViewsWithIds. The 5 passed up is the number of observable
     * slots, matching registration ids 0 to 4 in executeBindings.
     */
    private FragmentInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , ((com.google.android.material.appbar.AppBarLayout) bindings[8])
                , ((android.widget.CheckBox) bindings[4])
                , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[3])
                , ((android.widget.LinearLayout) bindings[9])
                , ((androidx.recyclerview.widget.RecyclerView) bindings[1])
                , ((android.widget.TextView) bindings[13])
                , ((android.widget.TextView) bindings[2])
                , ((android.widget.TextView) bindings[7])
                , ((android.widget.TextView) bindings[15])
                , ((android.widget.TextView) bindings[14])
                , ((android.widget.TextView) bindings[16])
                , ((android.widget.TextView) bindings[11])
                , ((android.widget.TextView) bindings[12])
                , ((android.widget.TextView) bindings[10])
                );
        // Resets the view tags that were used to locate the bound views in the layout.
        this.cbSelect.setTag(null);
        this.clSelect.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rv.setTag(null);
        this.tvInvoiceCollection.setTag(null);
        this.tvInvoiceCreat.setTag(null);
        // invalidateAll sets bit 0x40, so the first executeBindings runs every branch, including
        // the one-time listener and RecyclerView setup.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 0x40 is set, but every mask tested in executeBindings includes 0x40, so all values
     * are re-read. Assigning rather than OR-ing replaces any bits already pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set. mDirtyFlags starts at -1, so a fresh binding reports
     * pending work until its first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false and leaves the binding unchanged. A
     * value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenrerix.ticketholder.InvoiceFrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which every value branch in executeBindings tests, so all fields are re-read
     * from the new view model and their observers move to it. The 0x40-only setup is not repeated.
     */
    public void setViewModel(@Nullable com.zenrerix.ticketholder.InvoiceFrViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 isShowClselect, 1 isAllChecked, 2
     * observableList, 3 showNumble, 4 showTotal. Each handler marks its bit and returns true only
     * for BR._all; other slots and field ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowClselect((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsAllChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel>) object, fieldId);
            case 3 :
                return onChangeViewModelShowNumble((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowTotal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowClselect(androidx.databinding.ObservableInt ViewModelIsShowClselect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAllChecked(androidx.databinding.ObservableBoolean ViewModelIsAllChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> ViewModelObservableList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNumble(androidx.databinding.ObservableField<java.lang.String> ViewModelShowNumble, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTotal(androidx.databinding.ObservableField<java.lang.String> ViewModelShowTotal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The dirty bits are copied and zeroed under the lock, so changes that arrive during the pass
     * set fresh bits for another pass instead of being lost. Example: a showTotal change sets
     * 0x10. 0x10 & 0x7f is nonzero, and of the masks only 0x70 matches, so showTotal is read and
     * only mboundView6 is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isAllChecked.get()
        boolean viewModelIsAllChecked = false;
        // viewModel.invoiceCollectionClick
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelInvoiceCollectionClick = null;
        // viewModel.showTotal.get()
        java.lang.String viewModelShowTotalGet = null;
        // viewModel.observableList
        androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelObservableList = null;
        // viewModel.onCbClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCbClickCommand = null;
        // viewModel.showNumble.get()
        java.lang.String viewModelShowNumbleGet = null;
        // viewModel.isShowClselect.get()
        int viewModelIsShowClselectGet = 0;
        // viewModel.onCreatClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCreatClickCommand = null;
        // viewModel.itemBinding
        me.tatarka.bindingcollectionadapter2.ItemBinding<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelItemBinding = null;
        // viewModel
        InvoiceFrViewModel viewModel = mViewModel;

        // 0x7f covers all seven bits; this block only gathers values, and the views are written
        // further down.
        if ((dirtyFlags & 0x7fL) != 0) {

            // The commands are plain fields, not observables, so they are re-read only for a new
            // view model (0x20) or a full invalidation (0x40).
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelOnCreatClickCommand = viewModel.onCreatClickCommand;
                    viewModelInvoiceCollectionClick = viewModel.invoiceCollectionClick;
                    viewModelOnCbClickCommand = viewModel.onCbClickCommand;
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelItemBinding = viewModel.itemBinding;
                    viewModelObservableList = viewModel.observableList;
                }
                // Called even when the list is null, which removes any observer left on the
                // previous view model's list.
                updateRegistration(2, viewModelObservableList);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // viewModel.isShowClselect
                androidx.databinding.ObservableInt viewModelIsShowClselect = null;
                if (viewModel != null) {
                    viewModelIsShowClselect = viewModel.isShowClselect;
                }
                updateRegistration(0, viewModelIsShowClselect);
                // If the view model or the field is null, the value stays 0, which setVisibility
                // treats as View.VISIBLE.
                if (viewModelIsShowClselect != null) {
                    viewModelIsShowClselectGet = viewModelIsShowClselect.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // viewModel.isAllChecked
                ObservableBoolean viewModelIsAllChecked1 = null;
                if (viewModel != null) {
                    viewModelIsAllChecked1 = viewModel.isAllChecked;
                }
                updateRegistration(1, viewModelIsAllChecked1);
                if (viewModelIsAllChecked1 != null) {
                    viewModelIsAllChecked = viewModelIsAllChecked1.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // viewModel.showNumble
                androidx.databinding.ObservableField<java.lang.String> viewModelShowNumble = null;
                if (viewModel != null) {
                    viewModelShowNumble = viewModel.showNumble;
                }
                updateRegistration(3, viewModelShowNumble);
                if (viewModelShowNumble != null) {
                    viewModelShowNumbleGet = viewModelShowNumble.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // viewModel.showTotal
                androidx.databinding.ObservableField<java.lang.String> viewModelShowTotal = null;
                if (viewModel != null) {
                    viewModelShowTotal = viewModel.showTotal;
                }
                updateRegistration(4, viewModelShowTotal);
                if (viewModelShowTotal != null) {
                    viewModelShowTotalGet = viewModelShowTotal.get();
                }
            }
        }
        // The checked state is pushed on each isAllChecked change, while the listener that reads
        // it back is attached only once, below.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, viewModelIsAllChecked);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cbSelect, viewModelOnCbClickCommand, true);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvInvoiceCollection, viewModelInvoiceCollectionClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvInvoiceCreat, viewModelOnCreatClickCommand, false);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attaches the inverse listener so user taps flow back into isAllChecked. The
            // RecyclerView's spacing decoration and linear layout manager are also installed only
            // on full invalidation.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, null, cbSelectandroidCheckedAttrChanged);
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.verticalSpace(8));
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The int is passed straight through, so isShowClselect has to hold one of View's
            // visibility constants.
            this.clSelect.setVisibility(viewModelIsShowClselectGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelShowNumbleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelShowTotalGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The adapter is set from itemBinding and observableList whenever the list slot or the
            // view model changes; when there is no view model, both arguments are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowClselect
        flag 1 (0x2L): viewModel.isAllChecked
        flag 2 (0x4L): viewModel.observableList
        flag 3 (0x8L): viewModel.showNumble
        flag 4 (0x10L): viewModel.showTotal
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
