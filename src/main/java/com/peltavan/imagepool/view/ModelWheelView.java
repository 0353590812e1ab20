/*
 * Adapts NumberPickerView to an adapter-style API: setAdapter copies the adapter's items into the
 * displayed labels, and the current item is the picker's index.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.view.animation.Interpolator;

import com.peltavan.imagepool.adapter.WheelAdapter;

/**
 * 选择文件夹等用的滚轮，选项来自 WheelAdapter
 */
public class ModelWheelView extends NumberPickerView {

    public ModelWheelView(Context context) {
        super(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        refreshByNewDisplayedValues(items);
    }

    public void setCyclic(boolean cyclic) {
        // With wrap on, the wheel draws and scrolls past both ends, and indices are taken modulo
        // the item count.
        wrap = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // Used for the settling animation after each drag or fling.
        this.interpolator = interpolator;
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
