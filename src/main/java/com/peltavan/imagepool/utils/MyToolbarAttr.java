/*
 * Skin attribute for the skin library that acts only on Toolbar views whose attribute refers to a
 * color resource; any other view or resource type is left unchanged.
 */
package com.peltavan.imagepool.utils;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class MyToolbarAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        // The referenced skin color becomes the toolbar background.
        if (view instanceof Toolbar && "color".equals(attrValueTypeName)) {
            view.setBackgroundColor(SkinResourcesUtils.getColor(attrValueRefId));
        }
    }
}
