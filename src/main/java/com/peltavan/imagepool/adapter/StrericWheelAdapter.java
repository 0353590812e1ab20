/*
 * Serves a fixed String array to a wheel through WheelAdapter: the item count, lookup by index and
 * the longest item length.
 */
package com.peltavan.imagepool.adapter;

/**
 * 字符串数组滚轮适配器
 */
public class StrericWheelAdapter implements WheelAdapter {
    private final String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents.length;
    }

    @Override
    public String getItem(int index) {
        // An index outside the array gives null instead of throwing.
        return index >= 0 && index < strContents.length ? strContents[index] : null;
    }

    @Override
    public int getMaximumLength() {
        // The length of the longest string, e.g. {"a","abc"} gives 3; an empty array gives 0.
        int max = 0;
        for (String s : strContents) {
            max = Math.max(max, s.length());
        }
        return max;
    }
}
