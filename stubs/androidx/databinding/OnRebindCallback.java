// Stand-in for androidx.databinding.OnRebindCallback (databinding-runtime is not served).
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /** Returns false to hold back this pass of bindings. */
    public boolean onPreBind(T binding) {
        return true;
    }

    /** Called when a callback's onPreBind held a pass back. */
    public void onCanceled(T binding) {
    }
}
