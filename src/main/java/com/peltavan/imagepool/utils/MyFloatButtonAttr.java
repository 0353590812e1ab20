/*
 * Skin attribute handler that, when the skin library applies it to a FloatingActionButton whose
 * attribute value type is drawable, looks up a color state list for the referenced resource id.
 */
package com.peltavan.imagepool.utils;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class MyFloatButtonAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if(view instanceof FloatingActionButton){
            FloatingActionButton tv = (FloatingActionButton) view;
            if("drawable".equals(attrValueTypeName)){
                ColorStateList colorList = SkinResourcesUtils.getColorStateList(attrValueRefId);
            }
        }
    }
}
