/*
 * Connects a BillFrViewModel to the fragment_bill view tree through a set of dirty bits:
 * setViewModel and five observable callbacks set bits, and executeBindings later clears them under
 * a lock, re-reads only the model values whose bits are set, and pushes those values into the
 * views. Views named by layout expressions are found through their binding tags, and the others
 * through a static id table, all into one 17-slot array that the constructor unpacks. The select
 * checkbox is two-way: isAllChecked drives its checked state, and an inverse listener writes user
 * toggles back into the same ObservableBoolean. Bit 0x40 is a setup flag that invalidateAll raises
 * to force a full pass.
 */
package com.zenrerix.ticketholder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.BR;
import com.zenrerix.ticketholder.R;

/**
 * Local field ids 0 to 4, used by updateRegistration and onFieldChange, match dirty bits 0x1 to
 * 0x10; bit 0x20 tracks the viewModel variable and 0x40 the setup pass.
 */
public class FragmentBillBindingImpl extends FragmentBillBinding  {

  /**
   * The layout has no included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps ids of views without binding expressions to slots 8 to 16, matching the casts in the
    // private constructor; for example R.id.tv_time lands in slot 10 and becomes tvTime.
    sViewsWithIds = new SparseIntArray();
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
  private final ConstraintLayout mboundView0;
  /**
   * Shows viewModel.showNumble, while mboundView6 shows showTotal; neither has an id, so they are
   * held only here, taken from slots 5 and 6.
   */
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView6;
  // Inverse Binding Event Handlers
  // writes the checkbox state back into viewModel.isAllChecked
  private androidx.databinding.InverseBindingListener cbSelectandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the state the user just set; if the model or its isAllChecked field is null, the
      // toggle is dropped and nothing is written.
      boolean checked = cbSelect.isChecked();
      com.zenrerix.ticketholder.BillFrViewModel viewModel = mViewModel;
      if (viewModel != null) {
        androidx.databinding.ObservableBoolean viewModelIsAllChecked = viewModel.isAllChecked;
        if (viewModelIsAllChecked != null) {
          // When the value changes, set notifies the field's callbacks, so
          // onChangeViewModelIsAllChecked raises 0x2 and the next pass sets the checkbox to the
          // value it already shows.
          viewModelIsAllChecked.set(checked);
        }
      }
    }
  };

  public FragmentBillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the slot count, covering indices 0 to 16 from the tags and sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observable local fields, ids 0 to 4 in onFieldChange.
    super(bindingComponent, root, 5
        , (com.google.android.material.appbar.AppBarLayout) bindings[8]
        , (android.widget.CheckBox) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        );
    // Clears the tags mapBindings used to find the bound views; setRootTag below then attaches
    // this binding to the root view.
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
    setRootTag(root);
    // Raises the setup bit so the first executeBindings runs every branch.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Because 0x40 is in every mask executeBindings tests (0x60,
        // 0x61, 0x62, 0x64, 0x68, 0x70 and 0x7f), this one bit re-reads and re-applies every value
        // and also re-attaches the listener, spacing and layout manager.
        mDirtyFlags = 0x40L;
    }
    // Schedules executeBindings instead of running it inside this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending, including one raised by an observable since the last pass.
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
    // Only BR.viewModel is accepted; any other id returns false and changes nothing. The cast
    // throws ClassCastException if the object is not a BillFrViewModel.
    if (BR.viewModel == variableId) {
      setViewModel((com.zenrerix.ticketholder.BillFrViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zenrerix.ticketholder.BillFrViewModel ViewModel) {
    // Null is allowed; the next pass then uses null text, false for the checkbox, 0 for visibility
    // and null commands, list and item binding.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x20 is in every per-value mask, so the next pass re-reads every field of the new
      // model and moves each registration to that model's observables.
      mDirtyFlags |= 0x20L;
    }
    // Tells observers of the binding itself that its viewModel property changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index that executeBindings passed to updateRegistration; ids 0 to 4 map
    // to bits 0x1, 0x2, 0x4, 0x8 and 0x10, and any other id returns false.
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
    // Only a change reported with BR._all marks the value dirty; any other field id is ignored and
    // returns false.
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
    // Raises 0x4 so that the next pass hands the current list and item binding to setAdapter
    // again.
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
    synchronized(this) {
      // Copies and clears the bits in one locked step, so a change that arrives while views are
      // being updated sets a new bit for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelIsShowClselectGet = 0;
    boolean viewModelIsAllCheckedGet = false;
    androidx.databinding.ObservableInt viewModelIsShowClselect = null;
    androidx.databinding.ObservableBoolean viewModelIsAllChecked = null;
    java.lang.String viewModelShowNumbleGet = null;
    java.lang.String viewModelShowTotalGet = null;
    com.zenrerix.ticketholder.BillFrViewModel viewModel = mViewModel;
    me.goldze.mvvmhabit.binding.command.BindingCommand onCb_OnClickCommand = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand onCreatClickCommandOnClickCommand = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelShowTotal = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelItemBinding = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand invoiceCollectionClick = null;
    androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelObservableList = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelShowNumble = null;

    // 0x7f covers all seven bits, and every apply mask below is a subset of it, so with no bit set
    // nothing is read or written.
    if ((dirtyFlags & 0x7fL) != 0) {
        if ((dirtyFlags & 0x60L) != 0) {
                // The three commands are plain fields, not observables, so they are read only when
                // the model changes or during setup and no registration is made for them.
                if (viewModel != null) {
                    // read viewModel.onCbClickCommand
                    onCb_OnClickCommand = viewModel.onCbClickCommand;
                    // read viewModel.onCreatClickCommand
                    onCreatClickCommandOnClickCommand = viewModel.onCreatClickCommand;
                    // read viewModel.invoiceCollectionClick
                    invoiceCollectionClick = viewModel.invoiceCollectionClick;
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                }
                // Moves the change listener to the current list, or removes it when the list or
                // the model is null, so an earlier list no longer raises 0x4.
                updateRegistration(2, viewModelObservableList);
        }
        // Example: if only isShowClselect fires, dirtyFlags is 0x1, and 0x1 & 0x61 is nonzero, so
        // this block runs, while 0x62, 0x64, 0x68 and 0x70 all test zero and those values are
        // neither read nor applied.
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isShowClselect
                    viewModelIsShowClselect = viewModel.isShowClselect;
                }
                updateRegistration(0, viewModelIsShowClselect);

                // If the model or the field is null the int stays 0, which setVisibility treats as
                // View.VISIBLE.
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

                // If the model or the field is null, the value stays false and the checkbox is
                // cleared.
                if (viewModelIsAllChecked != null) {
                    // read viewModel.isAllChecked.get()
                    viewModelIsAllCheckedGet = viewModelIsAllChecked.get();
                }
        }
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
    // apply the values read above to the views
    if ((dirtyFlags & 0x62L) != 0) {
        // Applies the value read under the same 0x62 mask, so read and write always happen
        // together.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, viewModelIsAllCheckedGet);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // Re-binds all three click handlers whenever the model changes; with no model, null
        // commands are passed in.
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cbSelect, onCb_OnClickCommand, true);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvInvoiceCollection, invoiceCollectionClick, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvInvoiceCreat, onCreatClickCommandOnClickCommand, false);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Runs only when the setup bit is set: attaches the inverse listener and passes no
        // separate checked-change listener.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, null, cbSelectandroidCheckedAttrChanged);
        // Gives the list a vertical spacing of 8 and a linear layout manager; neither depends on
        // the model.
        me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.verticalSpace(8));
        me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.rv, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.linear());
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // The raw int from isShowClselect goes straight to setVisibility, so it must hold
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        this.clSelect.setVisibility(viewModelIsShowClselectGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        // The text is null when showNumble or the model is null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelShowNumbleGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelShowTotalGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        // Passes the item binding and list to the adapter helper with null for the four remaining
        // options; this runs on a list, model or setup change.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, viewModelItemBinding, viewModelObservableList, null, null, null, null);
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
