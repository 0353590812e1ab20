/*
 * Reorders a list shown in a RecyclerView by drag. ParentView paints the floating snapshot and
 * passes finger positions in, and this class moves entries in the list and the adapter to follow.
 * Calls must come in order: onCreate, onStartDrag, then onDragMove many times and onDragEnd once.
 * The list is changed in place and notifyItemMoved is sent for each move, so the adapter has to
 * read from this same List instance.
 */
package com.aicc.cloud9;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.cloud9.util.ScreenUtils;

import java.util.List;

/**
 * 长按拖拽排序：onStartDrag 后条目快照跟随手指，经过别的条目时把数据移到那个位置，松手后刷新序号
 */
public class Dispatcher<T> {
    private ParentView parent;
    private RecyclerView recycler;
    private List<T> list;
    private IPosProvider provider;
    private View dragged;
    private int from = RecyclerView.NO_POSITION;

    /**
     * Must run before any drag, because onDragMove, onDragEnd and canMove use recycler, list and
     * provider without null checks.
     */
    public void onCreate(ParentView parent, Context context, RecyclerView recycler, List<T> list, IPosProvider provider) {
        this.parent = parent;
        this.recycler = recycler;
        this.list = list;
        this.provider = provider;
    }

    /**
     * Clears only dragged and parent. After this, onStartDrag returns early because parent is
     * null.
     */
    public void onDestroy() {
        dragged = null;
        parent = null;
    }

    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // from is stored even when the drag is refused, but nothing else changes in that case.
        from = holder.getAdapterPosition();
        if (parent == null || from == RecyclerView.NO_POSITION) {
            return;
        }
        dragged = holder.itemView;
        Rect rect = new Rect();
        dragged.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(dragged, rect);
        parent.startDrag(this, ScreenUtils.INSTANCE.getDrawingCacheWithColorBg(dragged, Color.TRANSPARENT), rect.left, rect.top);
        // The real item is hidden so only the snapshot is seen. onDragEnd makes it visible again.
        dragged.setVisibility(View.INVISIBLE);
    }

    /** x、y 为手指在 ParentView 中的位置 */
    void onDragMove(float x, float y) {
        Rect rect = new Rect();
        recycler.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(recycler, rect);
        // Converts to RecyclerView coordinates, because findChildViewUnder expects them.
        float rx = x - rect.left;
        float ry = y - rect.top;
        // Auto-scroll near the edges. With an item 120 px tall, a finger within 60 px of the top
        // scrolls up by 30 px on each move.
        if (dragged != null && ry < dragged.getHeight() / 2f) {
            recycler.scrollBy(0, -dragged.getHeight() / 4);
        } else if (dragged != null && ry > recycler.getHeight() - dragged.getHeight() / 2f) {
            recycler.scrollBy(0, dragged.getHeight() / 4);
        }
        View child = recycler.findChildViewUnder(rx, ry);
        int to = child == null ? RecyclerView.NO_POSITION : recycler.getChildAdapterPosition(child);
        if (to == RecyclerView.NO_POSITION || to == from || !canMove(from, to)) {
            return;
        }
        // Remove then insert leaves the item exactly at to. From 0 to 2, [A,B,C,D] becomes
        // [B,C,A,D], which matches notifyItemMoved(from, to).
        list.add(to, list.remove(from));
        recycler.getAdapter().notifyItemMoved(from, to);
        // from follows the item, so the next move starts from where it now sits.
        from = to;
    }

    void onDragEnd() {
        if (dragged != null) {
            dragged.setVisibility(View.VISIBLE);
            dragged = null;
        }
        // One full rebind after the series of moves refreshes positions and numbers shown in the
        // items.
        recycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * The move is allowed when both positions lie in [start(), end()); otherwise the provider
     * decides.
     */
    private boolean canMove(int fromPos, int toPos) {
        boolean inRange = fromPos >= provider.start() && fromPos < provider.end()
                && toPos >= provider.start() && toPos < provider.end();
        return inRange || provider.canItemMove(fromPos, toPos);
    }
}
