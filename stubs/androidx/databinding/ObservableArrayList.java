// Stand-in for androidx.databinding.ObservableArrayList (databinding-runtime is not served): an ArrayList that reports additions.
package androidx.databinding;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient ListChangeRegistry mListeners = new ListChangeRegistry();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mListeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mListeners.remove(callback);
    }

    @Override
    public boolean add(T object) {
        // Only add(T) notifies; the library's list also reports set, remove and clear.
        super.add(object);
        mListeners.notifyInserted(this, size() - 1, 1);
        return true;
    }
}
