/*
 * Skin attribute for the skin library that sets a ScrollView's background to the referenced skin
 * color; other views and resource types other than color are ignored.
 */
package com.peltavan.imagepool.utils.cache;

import android.view.View;
import android.widget.ScrollView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class MyScrollViewAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if (view instanceof ScrollView && "color".equals(attrValueTypeName)) {
            view.setBackgroundColor(SkinResourcesUtils.getColor(attrValueRefId));
        }
    }
}
