// Stand-in for MVVMHabit's LineManagers (JitPack only): item decorations.
package me.goldze.mvvmhabit.binding.viewadapter.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineManagers {
    public interface LineManagerFactory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    /** A gap of spaceDp dp below each item of a vertical list. */
    public static LineManagerFactory verticalSpace(final int spaceDp) {
        return recyclerView -> {
            final int space = Math.round(spaceDp * recyclerView.getResources().getDisplayMetrics().density);
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                }
            };
        };
    }
}
