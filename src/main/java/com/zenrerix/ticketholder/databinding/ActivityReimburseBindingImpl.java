/*
 * Binds the reimburse screen to ReimburseViewModel. It maps the layout's views into the base
 * binding's fields, and in executeBindings it passes the toolbar view model to the included
 * toolbar, the add command to tvAdd, and the item binding and list to the RecyclerView.
 * setViewModel, the observed list and the include each set their own bit in mDirtyFlags and
 * request a rebind, and executeBindings consumes the bits and re-applies only the parts that
 * depend on them.
 */
package com.zenrerix.ticketholder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;

public class ActivityReimburseBindingImpl extends ActivityReimburseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirty slots: 0 is the root, 1 the included toolbar, 2 and 3 the RecyclerView and the
        // add text, and 4 to 29 the views that are found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The root, slot 0, contains the layout_toolbar include, and its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.zenrerix.library_base.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_sell, 4);
        sViewsWithIds.put(R.id.et_num, 5);
        sViewsWithIds.put(R.id.line_end, 6);
        sViewsWithIds.put(R.id.line_sell_end, 7);
        sViewsWithIds.put(R.id.line_sell_start, 8);
        sViewsWithIds.put(R.id.line_start, 9);
        sViewsWithIds.put(R.id.tv_department, 10);
        sViewsWithIds.put(R.id.tv_detail, 11);
        sViewsWithIds.put(R.id.tv_instruction, 12);
        sViewsWithIds.put(R.id.tv_noderegister_sell_show, 13);
        sViewsWithIds.put(R.id.tv_num, 14);
        sViewsWithIds.put(R.id.tv_people, 15);
        sViewsWithIds.put(R.id.tv_tag_1, 16);
        sViewsWithIds.put(R.id.tv_tag_2, 17);
        sViewsWithIds.put(R.id.tv_tag_3, 18);
        sViewsWithIds.put(R.id.tv_tag_4, 19);
        sViewsWithIds.put(R.id.tv_tag_5, 20);
        sViewsWithIds.put(R.id.tv_tag_6, 21);
        sViewsWithIds.put(R.id.tv_time, 22);
        sViewsWithIds.put(R.id.tv_type, 23);
        sViewsWithIds.put(R.id.v_department, 24);
        sViewsWithIds.put(R.id.v_instruction, 25);
        sViewsWithIds.put(R.id.v_num, 26);
        sViewsWithIds.put(R.id.v_people, 27);
        sViewsWithIds.put(R.id.v_time, 28);
        sViewsWithIds.put(R.id.v_type, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityReimburseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array that the private constructor
        // casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityReimburseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the include and 1 for the view
        // model's list, the same ids onFieldChange handles.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (com.zenrerix.library_base.databinding.LayoutToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            );
        // Links the include as a child binding so that its rebind requests go through this
        // binding.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Views bound by expressions were found through their generated tags, and the tags are
        // cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        this.tvAdd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-bind bit 0x8 is set, but every mask in executeBindings includes
                // it, so the first pass runs every block.
                mDirtyFlags = 0x8L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, so the caller can tell that
        // the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenrerix.ticketholder.ReimburseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrerix.ticketholder.ReimburseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read every view model field again: the toolbar view
            // model, the add command, the item binding and the list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the include and 1 is the list registered by updateRegistration; any
        // other id changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.zenrerix.library_base.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.zenrerix.library_base.databinding.LayoutToolbarBinding Include, int fieldId) {
        // Only a whole-object change (BR._all) is acted on. It sets 0x1, which no mask below
        // tests, so that pass only runs executeBindingsOn(include).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> ViewModelObservableList, int fieldId) {
        // A BR._all change of the list sets 0x2, which passes the 0xe masks but not 0xc or 0x8.
        // The adapter is reset with the list, and the toolbar, click command and layout manager
        // are left alone.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrerix.ticketholder.ReimburseViewModel viewModel = mViewModel;
        com.zenrerix.library_base.custom.viewmodel.ToolbarViewModel viewModelToolbarViewModel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAddClick = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelObservableList = null;

        // 0xe covers the list, the view model and the initial bind, and 0xc covers only the view
        // model and the initial bind. Example: after setViewModel the flags are 0x4, so 0x4 & 0xe
        // and 0x4 & 0xc are non-zero while 0x4 & 0x8 is zero, and the layout manager is not set
        // again.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null view model every value stays null, and those nulls are what gets
                    // bound below.
                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                        // read viewModel.addClick
                        viewModelAddClick = viewModel.addClick;
                    }
            }

                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                }
                // Registers the list just read as local field 1, so a new list moves the listener
                // to it and a null list leaves nothing observed.
                updateRegistration(1, viewModelObservableList);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.include.setToolbarViewModel(viewModelToolbarViewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAdd, viewModelAddClick, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when invalidateAll has set 0x8, so the RecyclerView gets its linear layout
            // manager on the initial bind, not on each change.
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
        // Runs the toolbar's pending bindings in this same pass, so they take effect together with
        // this screen's.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): viewModel.observableList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
