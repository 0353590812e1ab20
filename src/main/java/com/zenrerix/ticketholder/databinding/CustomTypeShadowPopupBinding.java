/*
 * Base binding class whose constructor passes the component, root and observed-field count up to
 * ViewDataBinding and stores the three grids, so callers reach them as final fields with no view
 * lookups.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custom_type_shadow_popup, the tag picker popup (inflated by XPopup; no variables).
 */
public abstract class CustomTypeShadowPopupBinding extends ViewDataBinding {
  @NonNull
  public final GridView tgvCommon;

  @NonNull
  public final GridView tgvCustom;

  @NonNull
  public final GridView tgvSystem;

  /**
   * The grids must be passed in common, custom, system order to land in the matching fields.
   */
  protected CustomTypeShadowPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView tgvCommon, GridView tgvCustom, GridView tgvSystem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tgvCommon = tgvCommon;
    this.tgvCustom = tgvCustom;
    this.tgvSystem = tgvSystem;
  }
}
