/*
 * Row holder that looks up the text view with id text once, when the holder is created, so each
 * later bind reuses it.
 */
package com.lanbezo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imgprocess1.R;

public class HolderView extends RecyclerView.ViewHolder {
    public TextView mTvName;

    public HolderView(View itemView) {
        super(itemView);
        mTvName = (TextView)itemView.findViewById(R.id.text);
    }
}
