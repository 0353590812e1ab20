/*
 * Gives typed access to the amount popup's reset and confirm buttons and to its low and high
 * inputs, which are editable fields; this layout has no variables and no observed fields.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custom_count_shadow_popup, the amount range popup (inflated by XPopup; no variables).
 */
public abstract class CustomCountShadowPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChongzhi;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText tvHigh;

  @NonNull
  public final EditText tvLow;

  /**
   * The four views arrive already cast by the subclass, which takes them from its mapped slots.
   */
  protected CustomCountShadowPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChongzhi, Button btnOk, EditText tvHigh, EditText tvLow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChongzhi = btnChongzhi;
    this.btnOk = btnOk;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
  }
}
