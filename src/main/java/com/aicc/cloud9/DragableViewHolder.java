/*
 * An abstract base with no members beyond the constructor, which passes itemView to
 * RecyclerView.ViewHolder.
 */
package com.aicc.cloud9;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可拖拽排序的条目，交给 Dispatcher.onStartDrag
 */
public abstract class DragableViewHolder extends RecyclerView.ViewHolder {

    public DragableViewHolder(View itemView) {
        super(itemView);
    }
}
