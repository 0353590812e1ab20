/*
 * Gives typed access to the time popup's views: the btnInput and btnKaipiao buttons, the grid of
 * time cells, the llzidingyi container with the start and end time texts, and the reset and
 * confirm buttons. No variables or observed fields are declared.
 */
package com.zenrerix.ticketholder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custom_time_shadow_popup, the time range popup (inflated by XPopup; no variables).
 */
public abstract class CustomTimeShadowPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChongzhi;

  @NonNull
  public final Button btnInput;

  @NonNull
  public final Button btnKaipiao;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final GridView grv;

  @NonNull
  public final LinearLayout llzidingyi;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * All eight views arrive already cast by the subclass and are kept as final, non-null fields.
   */
  protected CustomTimeShadowPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChongzhi, Button btnInput, Button btnKaipiao, Button btnOk, GridView grv, LinearLayout llzidingyi, TextView tvEndTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChongzhi = btnChongzhi;
    this.btnInput = btnInput;
    this.btnKaipiao = btnKaipiao;
    this.btnOk = btnOk;
    this.grv = grv;
    this.llzidingyi = llzidingyi;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }
}
