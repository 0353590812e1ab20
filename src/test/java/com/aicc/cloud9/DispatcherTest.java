/*
 * A Robolectric test of Dispatcher's drag sorting. A 300x300 ParentView holds a RecyclerView laid
 * out as a 3-column grid of 100x100 cells over a six-item list. Dispatcher gets the parent, the
 * recycler, that same list and a position provider that spans the whole list. Touch events sent to
 * the parent after onStartDrag carry the dragged item to the cell under the finger.
 */
package com.aicc.cloud9;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Long press on a page and dragging it over another page moves it there (PDF page sort). */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    @Test
    public void dragMovesTheItemToThePositionUnderTheFinger() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter reads this list directly, so the assertion sees the order Dispatcher leaves
        // it in.
        final List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f"));
        ParentView parent = new ParentView(context);
        RecyclerView recycler = new RecyclerView(context);
        parent.addView(recycler, new ViewGroup.LayoutParams(300, 300));
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        recycler.setAdapter(new RecyclerView.Adapter<DragableViewHolder>() {
            @Override
            public DragableViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
                View item = new View(context);
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                return new DragableViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(DragableViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // Measuring and laying out by hand places the cells without a window: the first row spans
        // x 0-100, 100-200 and 200-300, with y from 0 to 100.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);
        Dispatcher<String> dispatcher = new Dispatcher<>();
        dispatcher.onCreate(parent, context, recycler, list, new IPosProvider() {
            public int start() { return 0; }
            public int end() { return list.size(); }
            public boolean canItemMove(int fromPosition, int toPosition) { return false; }
        });

        // Down at (50,60) lands on cell 0, holding "a", and the drag starts on that cell's holder.
        touch(parent, MotionEvent.ACTION_DOWN, 50, 60);
        dispatcher.onStartDrag(recycler.findViewHolderForAdapterPosition(0));
        // The finger crosses cell 1 and stops over cell 2, so "a" ends at index 2: a,b,c becomes
        // b,c,a.
        touch(parent, MotionEvent.ACTION_MOVE, 150, 60);
        touch(parent, MotionEvent.ACTION_MOVE, 250, 60);
        touch(parent, MotionEvent.ACTION_UP, 250, 60);

        assertEquals(Arrays.asList("b", "c", "a", "d", "e", "f"), list);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is obtained with metaState 0 and recycled after it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
