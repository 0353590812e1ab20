/*
 * Binds one invoice row in item_invoice_normal to an InvoiceNormalItemViewModel. Seven texts come
 * from the entity's A and B, and the checkbox gets its checked state, visibility and click
 * command. Bits in mDirtyFlags decide which groups executeBindings refreshes: 0x1 is the entity
 * field, 0x2 is isShowClselect, 0x4 is the model reference and 0x8 is full invalidation. Two
 * observable slots are tracked: slot 0 is the entity field and slot 1 is the visibility int. An
 * inverse listener on the checkbox writes the user's check back into the current entity bean, so
 * state flows both ways through the same bean.
 */
package com.zenrerix.ticketholder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.bean.NetdataBean;
import com.zenrerix.ticketholder.rv_multi.InvoiceNormalItemViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemInvoiceNormalBindingImpl extends ItemInvoiceNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These five views carry no bound expression, so mapBindings finds them by id and puts
        // them at slots 8 to 12 rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 8);
        sViewsWithIds.put(R.id.v_item_1, 9);
        sViewsWithIds.put(R.id.cl_item_num, 10);
        sViewsWithIds.put(R.id.tv_invoice_code, 11);
        sViewsWithIds.put(R.id.tv_invoice_num, 12);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemInvoiceNormalBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: 0 is the root; 1 to 7 are the tagged bound views (checkbox, then buyname,
        // state, company, price, check and time at 2 to 7); 8 to 12 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemInvoiceNormalBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Local field count 2 matches the two observable slots used by updateRegistration(0, ...)
        // and updateRegistration(1, ...).
        super(bindingComponent, root, 2
        , (android.widget.CheckBox) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7], (android.view.View) bindings[9]);
        this.cbNormal.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemBuyname.setTag(null);
        this.tvItemCheck.setTag(null);
        this.tvItemCompany.setTag(null);
        this.tvItemPrice.setTag(null);
        this.tvItemState.setTag(null);
        this.tvItemTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that installs the checkbox listeners, so a full invalidation
                // is required once before two-way checking works.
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
        if (BR.viewItemModel == variableId) {
            setViewItemModel((InvoiceNormalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewItemModel(@Nullable InvoiceNormalItemViewModel ViewItemModel) {
        this.mViewItemModel = ViewItemModel;
        synchronized(this) {
            // Only the model reference bit; executeBindings expands this into all three groups
            // because masks 0xd, 0xe and 0xc each include 0x4.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewItemModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the entity field and slot 1 is the isShowClselect int; the casts rely
                // on the same slot numbers used when registering.
                return onChangeViewItemModelEntity((androidx.databinding.ObservableField<NetdataBean.DataBean.OutlistBean.ListBean>) object, fieldId);
            case 1 :
                return onChangeViewItemModelIsShowClselect((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewItemModelEntity(androidx.databinding.ObservableField<NetdataBean.DataBean.OutlistBean.ListBean> ViewItemModelEntity, int fieldId) {
        // Only BR._all marks the entity dirty, so setting the field again triggers a refresh, but
        // a change inside the same bean does not.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewItemModelIsShowClselect(androidx.databinding.ObservableInt ViewItemModelIsShowClselect, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrerix.ticketholder.rv_multi.InvoiceNormalItemViewModel viewItemModel = mViewItemModel;
        java.lang.String viewItemModelEntityA = null;
        java.lang.String viewItemModelEntityB = null;
        androidx.databinding.ObservableField<NetdataBean.DataBean.OutlistBean.ListBean> viewItemModelEntity = null;
        boolean viewItemModelEntityCheckState = false;
        com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean viewItemModelEntityGet = null;
        int viewItemModelIsShowClselectGet = 0;
        androidx.databinding.ObservableInt viewItemModelIsShowClselect = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewItemModelOnCbClickCommand = null;

        // 0xf is the union of all four bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means entity, model or full invalidation; the text and checked-state group is
            // re-read only for these.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewItemModel != null) {
                    // read viewItemModel.entity
                    viewItemModelEntity = viewItemModel.entity;
                }
                // Re-pointing slot 0 at the current entity field (or null) stops the listener from
                // following a field that belonged to a previous model.
                updateRegistration(0, viewItemModelEntity);


                if (viewItemModelEntity != null) {
                    // read viewItemModel.entity.get()
                    viewItemModelEntityGet = viewItemModelEntity.get();
                }


                // With no bean, A and B stay null and the checked state stays false, so the texts
                // clear and the box unchecks.
                if (viewItemModelEntityGet != null) {
                    // read viewItemModel.entity.get().A
                    viewItemModelEntityA = viewItemModelEntityGet.getA();
                    // read viewItemModel.entity.get().B
                    viewItemModelEntityB = viewItemModelEntityGet.getB();
                    // read viewItemModel.entity.get().isCheckState()
                    viewItemModelEntityCheckState = viewItemModelEntityGet.isCheckState();
                }
            }
            // 0xe means visibility field, model or full invalidation, so an entity change alone
            // does not touch visibility.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewItemModel != null) {
                        // read viewItemModel.isShowClselect
                        viewItemModelIsShowClselect = viewItemModel.isShowClselect;
                    }
                    updateRegistration(1, viewItemModelIsShowClselect);


                    // If the field is missing the value stays 0, which equals View.VISIBLE, so the
                    // checkbox is shown.
                    if (viewItemModelIsShowClselect != null) {
                        // read viewItemModel.isShowClselect.get()
                        viewItemModelIsShowClselectGet = viewItemModelIsShowClselect.get();
                    }
            }
            // 0xc means model or full invalidation only; onCbClickCommand is a plain field, so
            // replacing it on the same model does not rebind the click.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewItemModel != null) {
                        // read viewItemModel.onCbClickCommand
                        viewItemModelOnCbClickCommand = viewItemModel.onCbClickCommand;
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbNormal, viewItemModelEntityCheckState);
            // A goes to buyname, check, state and time; B goes to company and price.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemBuyname, viewItemModelEntityA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemCheck, viewItemModelEntityA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemCompany, viewItemModelEntityB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemPrice, viewItemModelEntityB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemState, viewItemModelEntityA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemTime, viewItemModelEntityA);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The int goes straight to setVisibility, so the model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.cbNormal.setVisibility(viewItemModelIsShowClselectGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Binds the current model's command to the checkbox click; with a null model the
            // command passed is null.
            ViewAdapter.onClickCommand(this.cbNormal, viewItemModelOnCbClickCommand, true);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Passes a null user listener and the inverse listener below, so only the write-back
            // reacts to check changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbNormal, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbNormalandroidCheckedAttrChanged);
        }
    }
    /**
     * Runs when the checkbox state changes: it reads isChecked and stores it with setCheckState on
     * the current bean. For example, if the user ticks the box while entity holds a bean, that
     * bean's checkState becomes true.
     */
    private InverseBindingListener cbNormalandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewItemModel.entity.get().checkState
            //         is viewItemModel.entity.get().setCheckState((boolean) callbackArg_0)
            boolean callbackArg_0 = cbNormal.isChecked();
            // viewItemModel.entity != null
            boolean viewItemModelEntityJavaLangObjectNull = false;
            // viewItemModel
            com.zenrerix.ticketholder.rv_multi.InvoiceNormalItemViewModel viewItemModel = mViewItemModel;
            // viewItemModel != null
            boolean viewItemModelJavaLangObjectNull = false;
            // viewItemModel.entity
            androidx.databinding.ObservableField<NetdataBean.DataBean.OutlistBean.ListBean> viewItemModelEntity = null;
            // viewItemModel.entity.get()
            com.zenrerix.ticketholder.bean.NetdataBean.DataBean.OutlistBean.ListBean viewItemModelEntityGet = null;
            // viewItemModel.entity.get() != null
            boolean viewItemModelEntityGetJavaLangObjectNull = false;



            // Each link in model, then entity, then get() is checked in turn; if any is null the
            // change is dropped and nothing is stored.
            viewItemModelJavaLangObjectNull = (viewItemModel) != (null);
            if (viewItemModelJavaLangObjectNull) {


                viewItemModelEntity = viewItemModel.entity;

                viewItemModelEntityJavaLangObjectNull = (viewItemModelEntity) != (null);
                if (viewItemModelEntityJavaLangObjectNull) {




                    viewItemModelEntityGet = viewItemModelEntity.get();

                    viewItemModelEntityGetJavaLangObjectNull = (viewItemModelEntityGet) != (null);
                    if (viewItemModelEntityGetJavaLangObjectNull) {


                        viewItemModelEntityGet.setCheckState(callbackArg_0);
                    }
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewItemModel.entity
        flag 1 (0x2L): viewItemModel.isShowClselect
        flag 2 (0x4L): viewItemModel
        flag 3 (0x8L): android.databinding.adapters.CompoundButtonBindingAdapter.checkedAttrChanged
    flag mapping end*/
}
