// Stand-in for SwipeRevealLayout's ViewBinderHelper: remembers per item id whether its row was swiped open, puts
// a recycled row back into its item's state, and saves/restores those states in a Bundle.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private static final String KEY = "ViewBinderHelper_states";
    private final Map<String, Boolean> states = new HashMap<>();
    private final Map<SwipeRevealLayout, String> boundIds = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        String old = boundIds.put(layout, id);
        if (old != null) {
            states.put(old, layout.isOpened());
        }
        layout.setOpened(Boolean.TRUE.equals(states.get(id)));
    }

    public void saveStates(Bundle outState) {
        Bundle bundle = new Bundle();
        for (Map.Entry<SwipeRevealLayout, String> e : boundIds.entrySet()) {
            states.put(e.getValue(), e.getKey().isOpened());
        }
        for (Map.Entry<String, Boolean> e : states.entrySet()) {
            bundle.putBoolean(e.getKey(), e.getValue());
        }
        outState.putBundle(KEY, bundle);
    }

    public void restoreStates(Bundle inState) {
        Bundle bundle = inState == null ? null : inState.getBundle(KEY);
        if (bundle == null) {
            return;
        }
        states.clear();
        for (String id : bundle.keySet()) {
            states.put(id, bundle.getBoolean(id));
        }
    }
}
