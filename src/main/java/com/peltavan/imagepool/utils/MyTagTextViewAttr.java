/*
 * A skin attribute that, when applied, recolours a TextView's text from the current skin.
 */
package com.peltavan.imagepool.utils;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class MyTagTextViewAttr extends SkinAttr {


    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Acts only on attributes whose value type name is "drawable", and reads the
            // referenced id as a colour. Other view types are left unchanged.
            if ("drawable".equals(attrValueTypeName)) {
                int color = SkinResourcesUtils.getColor(attrValueRefId);
                textView.setTextColor(color);
            }
        }
    }
}
