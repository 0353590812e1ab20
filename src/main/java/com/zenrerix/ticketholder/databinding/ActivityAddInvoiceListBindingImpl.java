/*
 * Implements the add-invoice-list binding: it maps the layout's views, watches five observables on
 * AddInvoiceListModel and pushes their values into the views. It also writes checkbox changes back
 * into isAllChecked. Each change sets a bit in mDirtyFlags under the object lock. executeBindings
 * then swaps the flags to zero and runs only the blocks whose masks overlap them, reading the
 * model and re-registering listeners as it goes. Bit 0x20 marks a new model and 0x40 a full
 * rebind, so both reach every block. setViewModel and invalidateAll schedule the rebind through
 * requestRebind.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.AddInvoiceListModel;
import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;

public class ActivityAddInvoiceListBindingImpl extends ActivityAddInvoiceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by id rather than by binding tag and goes to slot 8 of the
        // nine-entry array built by mapBindings.
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views 1, 2, 6 and 7 are held only here: 1 and 2 take the cancel and sure click commands, and
     * 6 and 7 show showNumble and showTotal.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbSelectandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies it into
        // viewModel.isAllChecked, so the model follows user taps.
        @Override
        public void onChange() {
            // Inverse of viewModel.isAllChecked
            boolean isAllChecked = cbSelect.isChecked();
            // viewModel
            AddInvoiceListModel viewModel = mViewModel;
            // If there is no model or no isAllChecked field, the new state is dropped.
            if ((viewModel != null) ) {
                // viewModel.isAllChecked.set((((isAllChecked) ? true : false)))
                androidx.databinding.ObservableBoolean viewModelIsAllChecked = viewModel.isAllChecked;
                if ((viewModelIsAllChecked != null) ) {
                    viewModelIsAllChecked.set(((isAllChecked) ? true : false));
                }
            }
        }
    };

    public ActivityAddInvoiceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots, matching the indices 0 through 8 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddInvoiceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields tracked: the local ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.CheckBox) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // The binding tags were needed only to locate views, so each one is cleared once its view
        // is mapped.
        this.cbSelect.setTag(null);
        this.clSelect.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rv.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Queues the first full bind so the views receive their values and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone is enough because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by observable changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((AddInvoiceListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AddInvoiceListModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every model-dependent mask covers 0x20, so the next bind rereads all fields from the
            // new model and moves the listeners to its observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the first argument of updateRegistration in executeBindings: 0
        // isShowClselect, 1 isAllChecked, 2 observableList, 3 showNumble, 4 showTotal. Changing
        // one side without the other sends changes to the wrong flag.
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
        // An unknown id reports no change, so nothing is rebound.
        return false;
    }
    private boolean onChangeViewModelIsShowClselect(androidx.databinding.ObservableInt ViewModelIsShowClselect, int fieldId) {
        // Only a whole-value change (BR._all) marks the flag; any other field id returns false and
        // triggers no rebind. The other four handlers follow the same pattern, each with its own
        // bit.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so changes that arrive during this bind set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelShowNumble = null;
        java.lang.String viewModelShowTotalGet = null;
        androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelObservableList = null;
        androidx.databinding.ObservableBoolean viewModelIsAllChecked = null;
        java.lang.String viewModelShowNumbleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelShowTotal = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableInt viewModelIsShowClselect = null;
        boolean viewModelIsAllCheckedGet = false;
        // Read once; a null model leaves every value at its default: null text, unchecked,
        // visibility 0 and null commands.
        com.zenrerix.ticketholder.AddInvoiceListModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSureClick = null;
        int viewModelIsShowClselectGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCancelClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCbClickCommand = null;

        // 0x7f covers all seven flags; if none is set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x64 means a list change, a new model or a full rebind. For example, an
            // observableList change sets only 0x4, which matches this block and the adapter block
            // below but no other.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                    }
                    // Registration runs even when the value is null, which drops any listener left
                    // on the previous model's list.
                    updateRegistration(2, viewModelObservableList);
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowClselect
                        viewModelIsShowClselect = viewModel.isShowClselect;
                    }
                    updateRegistration(0, viewModelIsShowClselect);


                    if (viewModelIsShowClselect != null) {
                        // read viewModel.isShowClselect.get()
                        viewModelIsShowClselectGet = viewModelIsShowClselect.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAllChecked
                        viewModelIsAllChecked = viewModel.isAllChecked;
                    }
                    updateRegistration(1, viewModelIsAllChecked);


                    if (viewModelIsAllChecked != null) {
                        // read viewModel.isAllChecked.get()
                        viewModelIsAllCheckedGet = viewModelIsAllChecked.get();
                    }
            }
            // The commands are plain fields, not observables, so they are reread only when the
            // model changes or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onCbClickCommand
                        viewModelOnCbClickCommand = viewModel.onCbClickCommand;
                        // read viewModel.sureClick
                        viewModelSureClick = viewModel.sureClick;
                        // read viewModel.cancelClick
                        viewModelCancelClick = viewModel.cancelClick;
                    }
            }
            // Example: showNumble.set sets 0x8. 0x8 & 0x68 is nonzero, but 0x8 masked with 0x62,
            // 0x64, 0x61, 0x70 or 0x60 gives zero, so only mboundView6's text is refreshed.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showNumble
                        viewModelShowNumble = viewModel.showNumble;
                    }
                    updateRegistration(3, viewModelShowNumble);


                    if (viewModelShowNumble != null) {
                        // read viewModel.showNumble.get()
                        viewModelShowNumbleGet = viewModelShowNumble.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTotal
                        viewModelShowTotal = viewModel.showTotal;
                    }
                    updateRegistration(4, viewModelShowTotal);


                    if (viewModelShowTotal != null) {
                        // read viewModel.showTotal.get()
                        viewModelShowTotalGet = viewModelShowTotal.get();
                    }
            }
        }
        // Pushes isAllChecked into the checkbox; user taps travel the other way through the
        // inverse listener.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, viewModelIsAllCheckedGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cbSelect, viewModelOnCbClickCommand, true);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelCancelClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelSureClick, false);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only under 0x40 because none of these depend on the model; the inverse listener
            // is attached with no plain checked-change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbSelectandroidCheckedAttrChanged);
            // The list gets a linear layout manager and a line manager with a fixed vertical
            // spacing argument.
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.verticalSpace(8));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The int is used directly as the visibility, so isShowClselect must hold
            // View.VISIBLE, INVISIBLE or GONE; a null model gives 0, which is VISIBLE.
            this.clSelect.setVisibility(viewModelIsShowClselectGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null model or a null field value sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelShowNumbleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelShowTotalGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // A new model or list replaces the item binding and items given to the RecyclerView;
            // the adapter and the other optional arguments are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, viewModelItemBinding, viewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<me.goldze.mvvmhabit.base.MultiItemViewModel>) null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
