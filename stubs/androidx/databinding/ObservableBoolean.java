// Stand-in for androidx.databinding.ObservableBoolean (databinding-runtime is not served).
package androidx.databinding;

/**
 * Unlike the library class, this stub has no initial-value constructor and is not Parcelable.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
