/*
 * Resolves data-binding requests for this module's 17 layouts to their generated ViewDataBinding
 * classes. getDataBinder translates a layout resource id through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local constant from 1 to 17. It then checks that the root view's tag is exactly that layout's
 * "layout/<name>_0" string before constructing the binding. getLayoutId runs the other way, from
 * tag to resource id, through InnerLayoutIdLookup. convertBrIdToString names binding variables by
 * BR id, and collectDependencies hands back the mappers of the binding libraries this module uses.
 * All tables are static and filled once by class initialisers.
 */
package com.zenrerix.ticketholder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrerix.ticketholder.databinding.ActivityAddInvoiceListBindingImpl;
import com.zenrerix.ticketholder.databinding.ActivityNoderegisterBindingImpl;
import com.zenrerix.ticketholder.databinding.ActivityReimburseBindingImpl;
import com.zenrerix.ticketholder.databinding.ActivityRepeatcheckdetailBindingImpl;
import com.zenrerix.ticketholder.databinding.ActivityTicketholderBindingImpl;
import com.zenrerix.ticketholder.databinding.CustomCountShadowPopupBindingImpl;
import com.zenrerix.ticketholder.databinding.CustomTimeShadowPopupBindingImpl;
import com.zenrerix.ticketholder.databinding.CustomTypeShadowPopupBindingImpl;
import com.zenrerix.ticketholder.databinding.FragmentBillBindingImpl;
import com.zenrerix.ticketholder.databinding.FragmentInvoiceBindingImpl;
import com.zenrerix.ticketholder.databinding.FragmentReceiptBindingImpl;
import com.zenrerix.ticketholder.databinding.ItemBillNormalBindingImpl;
import com.zenrerix.ticketholder.databinding.ItemBillRepeatBindingImpl;
import com.zenrerix.ticketholder.databinding.ItemBillTimeBindingImpl;
import com.zenrerix.ticketholder.databinding.ItemInvoiceNormalBindingImpl;
import com.zenrerix.ticketholder.databinding.ItemInvoiceRepeatBindingImpl;
import com.zenrerix.ticketholder.databinding.ItemInvoiceTimeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 on purpose: SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYADDINVOICELIST = 1;

  private static final int LAYOUT_ACTIVITYNODEREGISTER = 2;

  private static final int LAYOUT_ACTIVITYREIMBURSE = 3;

  private static final int LAYOUT_ACTIVITYREPEATCHECKDETAIL = 4;

  private static final int LAYOUT_ACTIVITYTICKETHOLDER = 5;

  private static final int LAYOUT_CUSTOMCOUNTSHADOWPOPUP = 6;

  private static final int LAYOUT_CUSTOMTIMESHADOWPOPUP = 7;

  private static final int LAYOUT_CUSTOMTYPESHADOWPOPUP = 8;

  private static final int LAYOUT_FRAGMENTBILL = 9;

  private static final int LAYOUT_FRAGMENTINVOICE = 10;

  private static final int LAYOUT_FRAGMENTRECEIPT = 11;

  private static final int LAYOUT_ITEMBILLNORMAL = 12;

  private static final int LAYOUT_ITEMBILLREPEAT = 13;

  private static final int LAYOUT_ITEMBILLTIME = 14;

  private static final int LAYOUT_ITEMINVOICENORMAL = 15;

  private static final int LAYOUT_ITEMINVOICEREPEAT = 16;

  private static final int LAYOUT_ITEMINVOICETIME = 17;

  /**
   * Keyed by R.layout id, valued by the local constants above, with capacity 17 to match one entry
   * per layout. Adding a layout needs a new constant, an entry here, a case in getDataBinder and a
   * tag entry in InnerLayoutIdLookup, all kept in step.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_invoice_list, LAYOUT_ACTIVITYADDINVOICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_noderegister, LAYOUT_ACTIVITYNODEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reimburse, LAYOUT_ACTIVITYREIMBURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeatcheckdetail, LAYOUT_ACTIVITYREPEATCHECKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketholder, LAYOUT_ACTIVITYTICKETHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_count_shadow_popup, LAYOUT_CUSTOMCOUNTSHADOWPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_time_shadow_popup, LAYOUT_CUSTOMTIMESHADOWPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_type_shadow_popup, LAYOUT_CUSTOMTYPESHADOWPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bill, LAYOUT_FRAGMENTBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invoice, LAYOUT_FRAGMENTINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_receipt, LAYOUT_FRAGMENTRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bill_normal, LAYOUT_ITEMBILLNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bill_repeat, LAYOUT_ITEMBILLREPEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bill_time, LAYOUT_ITEMBILLTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_normal, LAYOUT_ITEMINVOICENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_repeat, LAYOUT_ITEMINVOICEREPEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_time, LAYOUT_ITEMINVOICETIME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not listed here, such as a layout from a library module, yields 0. It skips the switch
    // and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the id is recognised, a missing tag is an error and throws, instead of falling back
      // to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDINVOICELIST: {
          // Exactly one tag is accepted per layout, the name with suffix _0. Any other tag throws
          // IllegalArgumentException naming the layout and the tag received; every case below
          // follows this same check-or-throw shape.
          if ("layout/activity_add_invoice_list_0".equals(tag)) {
            return new ActivityAddInvoiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_invoice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODEREGISTER: {
          if ("layout/activity_noderegister_0".equals(tag)) {
            return new ActivityNoderegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_noderegister is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREIMBURSE: {
          if ("layout/activity_reimburse_0".equals(tag)) {
            return new ActivityReimburseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reimburse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATCHECKDETAIL: {
          if ("layout/activity_repeatcheckdetail_0".equals(tag)) {
            return new ActivityRepeatcheckdetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeatcheckdetail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTICKETHOLDER: {
          if ("layout/activity_ticketholder_0".equals(tag)) {
            return new ActivityTicketholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ticketholder is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMCOUNTSHADOWPOPUP: {
          if ("layout/custom_count_shadow_popup_0".equals(tag)) {
            return new CustomCountShadowPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_count_shadow_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTIMESHADOWPOPUP: {
          if ("layout/custom_time_shadow_popup_0".equals(tag)) {
            return new CustomTimeShadowPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_time_shadow_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTYPESHADOWPOPUP: {
          if ("layout/custom_type_shadow_popup_0".equals(tag)) {
            return new CustomTypeShadowPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_type_shadow_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBILL: {
          if ("layout/fragment_bill_0".equals(tag)) {
            return new FragmentBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICE: {
          if ("layout/fragment_invoice_0".equals(tag)) {
            return new FragmentInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECEIPT: {
          if ("layout/fragment_receipt_0".equals(tag)) {
            return new FragmentReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBILLNORMAL: {
          if ("layout/item_bill_normal_0".equals(tag)) {
            return new ItemBillNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bill_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBILLREPEAT: {
          if ("layout/item_bill_repeat_0".equals(tag)) {
            return new ItemBillRepeatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bill_repeat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBILLTIME: {
          if ("layout/item_bill_time_0".equals(tag)) {
            return new ItemBillTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bill_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICENORMAL: {
          if ("layout/item_invoice_normal_0".equals(tag)) {
            return new ItemInvoiceNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEREPEAT: {
          if ("layout/item_invoice_repeat_0".equals(tag)) {
            return new ItemInvoiceRepeatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_repeat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICETIME: {
          if ("layout/item_invoice_time_0".equals(tag)) {
            return new ItemInvoiceTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_time is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root form handles a null or empty array before touching the lookup, so views[0]
    // below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked for presence; the others are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a recognised id with a tagged first root still falls through to
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry. For example, "layout/fragment_bill_0" gives
    // R.layout.fragment_bill, while "layout/unknown_0" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 3. For example, 3 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below: one for the base adapters, the project's
    // base library, the MVVM framework and three binding collection adapter modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenrerix.library_base.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the BR table is built on first use of convertBrIdToString rather than when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is the data binding "_all" entry. The remaining ids name the variables that this
      // module's layouts declare.
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "viewItemModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Also a lazy holder. Its keys must be the exact tag strings that getDataBinder compares
   * against, and its values the R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Chained example: getLayoutId("layout/fragment_bill_0") gives R.layout.fragment_bill.
      // INTERNAL_LAYOUT_ID_LOOKUP maps that to 9, which selects the FragmentBillBindingImpl case.
      sKeys.put("layout/activity_add_invoice_list_0", R.layout.activity_add_invoice_list);
      sKeys.put("layout/activity_noderegister_0", R.layout.activity_noderegister);
      sKeys.put("layout/activity_reimburse_0", R.layout.activity_reimburse);
      sKeys.put("layout/activity_repeatcheckdetail_0", R.layout.activity_repeatcheckdetail);
      sKeys.put("layout/activity_ticketholder_0", R.layout.activity_ticketholder);
      sKeys.put("layout/custom_count_shadow_popup_0", R.layout.custom_count_shadow_popup);
      sKeys.put("layout/custom_time_shadow_popup_0", R.layout.custom_time_shadow_popup);
      sKeys.put("layout/custom_type_shadow_popup_0", R.layout.custom_type_shadow_popup);
      sKeys.put("layout/fragment_bill_0", R.layout.fragment_bill);
      sKeys.put("layout/fragment_invoice_0", R.layout.fragment_invoice);
      sKeys.put("layout/fragment_receipt_0", R.layout.fragment_receipt);
      sKeys.put("layout/item_bill_normal_0", R.layout.item_bill_normal);
      sKeys.put("layout/item_bill_repeat_0", R.layout.item_bill_repeat);
      sKeys.put("layout/item_bill_time_0", R.layout.item_bill_time);
      sKeys.put("layout/item_invoice_normal_0", R.layout.item_invoice_normal);
      sKeys.put("layout/item_invoice_repeat_0", R.layout.item_invoice_repeat);
      sKeys.put("layout/item_invoice_time_0", R.layout.item_invoice_time);
    }
  }
}
