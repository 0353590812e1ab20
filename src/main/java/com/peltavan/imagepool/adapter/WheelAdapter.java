/*
 * Gives a wheel its item count, item strings and maximum length.
 */
package com.peltavan.imagepool.adapter;

public interface WheelAdapter {
    public int getItemsCount();
    public String getItem(int index);
    public int getMaximumLength();
}
