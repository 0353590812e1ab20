/*
 * Binds one bill list row to a BillNormalItemViewModel. The view model's entity supplies the row
 * texts and the checkbox state, its invoiceFrViewModel.isShowClselect sets the checkbox
 * visibility, and onCbClickCommand handles checkbox clicks. Setting the view model, or a change in
 * either observed field, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits and updates only the views tied to them. Each pass re-registers the
 * observers, so replacing entity or invoiceFrViewModel moves observation to the new object.
 * Toggling the checkbox writes back into the entity's check state through
 * cbNormalandroidCheckedAttrChanged.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;

public class ItemBillNormalBindingImpl extends ItemBillNormalBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have no binding expressions, so they are found by id: cl_content goes to
        // slot 9 and v_item_1 to slot 10, after the root at slot 0 and the tagged views 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 9);
        sViewsWithIds.put(R.id.v_item_1, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects the layout's 11 views into an array indexed by slot and passes it to the private
     * constructor.
     */
    public ItemBillNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemBillNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots: slot 0 is entity and slot 1 is
        // isShowClselect, matching updateRegistration and onFieldChange. Each cast must match the
        // view type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[10]
            );
        // Clears the marker tags that located the bound views, now that they are held in fields.
        this.cbNormal.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemBuyname.setTag(null);
        this.tvItemCompany.setTag(null);
        this.tvItemPrice.setTag(null);
        this.tvItemReason.setTag(null);
        this.tvItemReasonMsg.setTag(null);
        this.tvItemState.setTag(null);
        this.tvItemTime.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than ORing it in, because every mask tested in executeBindings (0xd, 0xe,
     * 0xc, 0x8) contains 0x8. For example, 0x8 & 0xd = 0x8, so this single bit reruns every block,
     * including the one that installs the checked listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means a rebind is still owed; the flags are read under the same lock the
     * writers use.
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
     * Handles only BR.viewItemModel and returns false for any other id, so the caller knows it was
     * not consumed; a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewItemModel == variableId) {
            setViewItemModel((com.zenrerix.ticketholder.rv_multi.BillNormalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 lies in the masks 0xd, 0xe and 0xc, so a new view model rereads the entity, the
     * visibility and the command. Listeners on this binding are told the variable changed before
     * the rebind is requested.
     */
    public void setViewItemModel(@Nullable com.zenrerix.ticketholder.rv_multi.BillNormalItemViewModel ViewItemModel) {
        this.mViewItemModel = ViewItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewItemModel);
        super.requestRebind();
    }

    /**
     * Routes an observed change by the slot it was registered in. A true return makes the base
     * class schedule a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewItemModelEntity((androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean>) object, fieldId);
            case 1 :
                return onChangeViewItemModelInvoiceFrViewModelIsShowClselect((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications (BR._all, which ObservableField.set sends) set bit 0x1. Any
     * other property id is ignored and causes no rebind.
     */
    private boolean onChangeViewItemModelEntity(androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean> ViewItemModelEntity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies to the visibility int: a BR._all change sets 0x2, which only the 0xe
     * block reads.
     */
    private boolean onChangeViewItemModelInvoiceFrViewModelIsShowClselect(androidx.databinding.ObservableInt ViewItemModelInvoiceFrViewModelIsShowClselect, int fieldId) {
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
        // The pending flags are copied and zeroed in one locked step. A change that arrives during
        // this pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain whenever a link in a read chain is null: null texts, an unchecked
        // box, and visibility 0, which equals View.VISIBLE.
        java.lang.String viewItemModelEntityABBuy = null;
        java.lang.String viewItemModelEntityB = null;
        androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean> viewItemModelEntity = null;
        boolean viewItemModelEntityOpenCheckStateCbNormalandroidChecked = false;
        com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean viewItemModelEntityRealESPrice = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewItemModelOnCbClickCommand = null;
        androidx.databinding.ObservableInt viewItemModelInvoiceFrViewModelIsShowClselect = null;
        com.zenrerix.ticketholder.rv_multi.BillNormalItemViewModel viewItemModel = mViewItemModel;
        int viewItemModelInvoiceFrViewModelIsShowClselectViewVISIBLE = 0;
        com.zenrerix.ticketholder.BillFrViewModel viewItemModelInvoiceFrViewModel = null;

        // 0xf covers all four flags, so nothing is read when none is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = entity 0x1 | view model 0x4 | full pass 0x8. Example: after entity.set the
            // flags are 0x1, so 0x1 & 0xd runs this block while 0x1 & 0xe and 0x1 & 0xc skip the
            // others.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewItemModel != null) {
                        // read viewItemModel.entity
                        viewItemModelEntity = viewItemModel.entity;
                    }
                    // Moves slot 0 onto the entity field now reachable, or unregisters it when
                    // that field is null, so only the current entity marks 0x1.
                    updateRegistration(0, viewItemModelEntity);


                    if (viewItemModelEntity != null) {
                        // read viewItemModel.entity.get()
                        viewItemModelEntityRealESPrice = viewItemModelEntity.get();
                    }


                    // With no list bean, the texts stay null and the box stays unchecked.
                    if (viewItemModelEntityRealESPrice != null) {
                        // read viewItemModel.entity.get().getA()
                        viewItemModelEntityABBuy = viewItemModelEntityRealESPrice.getA();
                        // read viewItemModel.entity.get().getB()
                        viewItemModelEntityB = viewItemModelEntityRealESPrice.getB();
                        // read viewItemModel.entity.get().isCheckState()
                        viewItemModelEntityOpenCheckStateCbNormalandroidChecked = viewItemModelEntityRealESPrice.isCheckState();
                    }
            }
            // The click command is a plain field with no observer, so it is reread only when the
            // view model is replaced or on a full pass.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewItemModel != null) {
                        // read viewItemModel.onCbClickCommand
                        viewItemModelOnCbClickCommand = viewItemModel.onCbClickCommand;
                    }
            }
            // 0xe = isShowClselect 0x2 | view model 0x4 | full pass 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewItemModel != null) {
                        // read viewItemModel.invoiceFrViewModel
                        viewItemModelInvoiceFrViewModel = viewItemModel.invoiceFrViewModel;
                    }


                    if (viewItemModelInvoiceFrViewModel != null) {
                        // read viewItemModel.invoiceFrViewModel.isShowClselect
                        viewItemModelInvoiceFrViewModelIsShowClselect = viewItemModelInvoiceFrViewModel.isShowClselect;
                    }
                    // Slot 1 follows whichever isShowClselect is reachable now; a null
                    // invoiceFrViewModel passes null and drops the old observer.
                    updateRegistration(1, viewItemModelInvoiceFrViewModelIsShowClselect);


                    if (viewItemModelInvoiceFrViewModelIsShowClselect != null) {
                        // read viewItemModel.invoiceFrViewModel.isShowClselect.get()
                        viewItemModelInvoiceFrViewModelIsShowClselectViewVISIBLE = viewItemModelInvoiceFrViewModelIsShowClselect.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // setChecked leaves the box untouched when it already matches, so this pass does not
            // fire the write-back listener with an unchanged value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbNormal, viewItemModelEntityOpenCheckStateCbNormalandroidChecked);
            // getA feeds the buy name, state and time views; getB feeds the company, price, reason
            // and reason message views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemBuyname, viewItemModelEntityABBuy);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemCompany, viewItemModelEntityB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemPrice, viewItemModelEntityB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemReason, viewItemModelEntityB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemReasonMsg, viewItemModelEntityB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemState, viewItemModelEntityABBuy);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemTime, viewItemModelEntityABBuy);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The int goes straight to setVisibility, so isShowClselect must hold View.VISIBLE,
            // INVISIBLE or GONE. When invoiceFrViewModel is null, the value stays 0 and the box
            // shows.
            this.cbNormal.setVisibility(viewItemModelInvoiceFrViewModelIsShowClselectViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cbNormal, viewItemModelOnCbClickCommand, true);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full pass (0x8) installs the inverse listener, so it is wired once per
            // invalidateAll rather than on every data change; the plain OnCheckedChangeListener
            // slot is left null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbNormal, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbNormalandroidCheckedAttrChanged);
        }
    }
    /**
     * Write-back path: reads the checkbox state and stores it in the current list bean's check
     * state.
     */
    private androidx.databinding.InverseBindingListener cbNormalandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewItemModel.entity.get().checkState
            //         is viewItemModel.entity.get().setCheckState(cbNormal.isChecked())

            boolean viewItemModelEntityOpenCheckStateCbNormalandroidChecked = cbNormal.isChecked();
            com.zenrerix.ticketholder.rv_multi.BillNormalItemViewModel viewItemModel = mViewItemModel;
            // viewItemModel != null
            boolean viewItemModelJavaLangObjectNull = false;
            // viewItemModel.entity != null
            boolean viewItemModelEntityJavaLangObjectNull = false;
            // viewItemModel.entity.get() != null
            boolean viewItemModelEntityGetJavaLangObjectNull = false;



            // Each link of viewItemModel.entity.get() is null-checked in turn. If any link is
            // null, the toggle is not stored, although the box keeps its new visual state.
            viewItemModelJavaLangObjectNull = (viewItemModel) != (null);
            if (viewItemModelJavaLangObjectNull) {

                androidx.databinding.ObservableField<com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean> viewItemModelEntity = viewItemModel.entity;
                viewItemModelEntityJavaLangObjectNull = (viewItemModelEntity) != (null);
                if (viewItemModelEntityJavaLangObjectNull) {

                    com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean viewItemModelEntityGet = viewItemModelEntity.get();
                    viewItemModelEntityGetJavaLangObjectNull = (viewItemModelEntityGet) != (null);
                    if (viewItemModelEntityGetJavaLangObjectNull) {




                        viewItemModelEntityGet.setCheckState(viewItemModelEntityOpenCheckStateCbNormalandroidChecked);
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewItemModel.entity
        flag 1 (0x2L): viewItemModel.invoiceFrViewModel.isShowClselect
        flag 2 (0x4L): viewItemModel
        flag 3 (0x8L): null
    flag mapping end*/
}
