/*
 * Holds the number label and delete button of one row view.
 */
package com.peltavan.imagepool.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class NumberViewHolder {
    public TextView tvNumber;
    public ImageButton ibDelete;
}
