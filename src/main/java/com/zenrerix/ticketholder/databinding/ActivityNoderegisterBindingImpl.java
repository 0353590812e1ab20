/*
 * Concrete binding for activity_noderegister that finds the layout's views and keeps the included
 * toolbar in step with the view model. The static tables give each of 30 slots a role: slot 0 is
 * the root, slot 1 the included layout_toolbar and slots 2 to 29 the views with ids. The public
 * constructor fills a 30-element array with mapBindings, casts each slot into the superclass
 * fields, registers the toolbar as a contained binding, then marks everything dirty. Changes set
 * bits in mDirtyFlags under synchronized(this); executeBindings takes and clears those bits,
 * pushes viewModel.toolbarViewModel into the toolbar when needed, and always runs the toolbar's
 * own bindings.
 */
package com.zenrerix.ticketholder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;

public class ActivityNoderegisterBindingImpl extends ActivityNoderegisterBinding {

    /**
     * Describes the included layouts that mapBindings must turn into child bindings rather than
     * plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 30 is the total slot count and must equal the count passed to mapBindings in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // Under the root (slot 0), the layout_toolbar include goes into slot 1 and is inflated
        // from library_base's layout_toolbar.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.zenrerix.library_base.R.layout.layout_toolbar});
        // Maps each view id to its slot; the constructor reads back the same slots, e.g.
        // R.id.cb_buy_firm goes to 12, bindings[12] becomes cbBuyFirm, so changing a number on one
        // side alone breaks the casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_top_bg, 2);
        sViewsWithIds.put(R.id.line_start, 3);
        sViewsWithIds.put(R.id.tv_noderegister_pay_show, 4);
        sViewsWithIds.put(R.id.tv_noderegister_unit_show, 5);
        sViewsWithIds.put(R.id.editText, 6);
        sViewsWithIds.put(R.id.cl_buy, 7);
        sViewsWithIds.put(R.id.line_buy_start, 8);
        sViewsWithIds.put(R.id.line_buy_end, 9);
        sViewsWithIds.put(R.id.tv_noderegister_buy_show, 10);
        sViewsWithIds.put(R.id.tv_buy_unit, 11);
        sViewsWithIds.put(R.id.cb_buy_firm, 12);
        sViewsWithIds.put(R.id.cb_buy_person, 13);
        sViewsWithIds.put(R.id.v_buy_unit, 14);
        sViewsWithIds.put(R.id.tv_buy_company, 15);
        sViewsWithIds.put(R.id.v_buy_company, 16);
        sViewsWithIds.put(R.id.tv_buy_code, 17);
        sViewsWithIds.put(R.id.v_buy_code, 18);
        sViewsWithIds.put(R.id.tv_buy_other, 19);
        sViewsWithIds.put(R.id.v_buy, 20);
        sViewsWithIds.put(R.id.cl_sell, 21);
        sViewsWithIds.put(R.id.line_sell_start, 22);
        sViewsWithIds.put(R.id.line_sell_end, 23);
        sViewsWithIds.put(R.id.tv_noderegister_sell_show, 24);
        sViewsWithIds.put(R.id.tv_sell_company, 25);
        sViewsWithIds.put(R.id.v_sell_company, 26);
        sViewsWithIds.put(R.id.tv_sell_code, 27);
        sViewsWithIds.put(R.id.v_sell_code, 28);
        sViewsWithIds.put(R.id.tv_sell_other, 29);
    }
    /**
     * The root ConstraintLayout from slot 0, kept separate from the public fields.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNoderegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills the slot array used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityNoderegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count: the include, watched as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.EditText) bindings[6]
            , (com.zenrerix.library_base.databinding.LayoutToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[2]
            );
        // Ties the toolbar binding to this one so its changes reach onFieldChange.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind(view) call can find it.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings pushes the toolbar view model
        // even if setViewModel is never called, and then passes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; this is enough because bit 2 is inside the 0x6 mask
                // tested in executeBindings, so a full pass still rebinds the toolbar.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the toolbar binding as well so its own views refresh.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's flags under the lock, then asks the include outside it; either
            // having work makes the answer true.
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
        // Returns false for any id other than BR.viewModel, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // An object that is not a NodeRegisterViewModel makes this cast throw
            // ClassCastException.
            setViewModel((com.zenrerix.ticketholder.NodeRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrerix.ticketholder.NodeRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 means the view model was replaced.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }

	@Override
	public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Passes the owner to the toolbar binding as well, so both follow the same lifecycle
		// owner.
		include.setLifecycleOwner(lifecycleOwner);
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the include, is observed; any other id returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.zenrerix.library_base.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.zenrerix.library_base.databinding.LayoutToolbarBinding InclueNoderegisterToolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0; field-specific changes return false.
        // Bit 0 is outside the 0x6 mask, so it never reapplies the toolbar view model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them under one lock, so changes that arrive during
            // binding set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrerix.ticketholder.NodeRegisterViewModel viewModel = mViewModel;
        // Stays null when viewModel is null, so clearing the view model also clears the toolbar's.
        com.zenrerix.library_base.custom.viewmodel.ToolbarViewModel viewModelToolbarViewModel = null;

        // 0x6 is bit 1 or bit 2. After setViewModel, dirtyFlags is 0x2 and 0x2 & 0x6 = 2, so the
        // toolbar is updated; with only 0x1 set the result is 0 and this is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.toolbarViewModel
                    viewModelToolbarViewModel = viewModel.toolbarViewModel;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.include.setToolbarViewModel(viewModelToolbarViewModel);
        }
        // Runs the included binding's pending work on every pass, whatever flags were set.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
