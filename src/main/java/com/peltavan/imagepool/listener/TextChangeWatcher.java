/*
 * Supplies empty beforeTextChanged and afterTextChanged, so a subclass implements only
 * onTextChanged to get a working TextWatcher.
 */
package com.peltavan.imagepool.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需重写 onTextChanged 的 TextWatcher
 */
public abstract class TextChangeWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
