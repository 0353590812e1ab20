/*
 * Maps the time popup layout into its binding fields and binds nothing; with no variables or
 * observables, each binding pass only clears its one dirty bit.
 */
package com.zenrerix.ticketholder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.R;

public class CustomTimeShadowPopupBindingImpl extends CustomTimeShadowPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and slots 1 to 8 are the views found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_input, 1);
        sViewsWithIds.put(R.id.btn_kaipiao, 2);
        sViewsWithIds.put(R.id.grv, 3);
        sViewsWithIds.put(R.id.llzidingyi, 4);
        sViewsWithIds.put(R.id.tv_startTime, 5);
        sViewsWithIds.put(R.id.tv_endTime, 6);
        sViewsWithIds.put(R.id.btn_chongzhi, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }

    public CustomTimeShadowPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CustomTimeShadowPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in its own order, so the slots are reordered:
        // btnChongzhi 7, btnInput 1, btnKaipiao 2, btnOk 8, grv 3, llzidingyi 4, tvEndTime 6,
        // tvStartTime 5.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.GridView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit only marks that a pass is pending; no view depends on it.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does, and hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
