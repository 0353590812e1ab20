// Stand-in for MVVMHabit's BaseViewModel (JitPack only): holds the model and the subscriptions, and sends
// wait-dialog, start-activity and finish requests to the screen that shows it.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.utils.Utils;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements Consumer<Disposable> {
    protected M model;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<Boolean> dialogShown = new MutableLiveData<>();
    private final MutableLiveData<Class<?>> activityToStart = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishing = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        this(application, null);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
        Utils.init(application);
    }

    public void showDialog() {
        dialogShown.setValue(true);
    }

    public void dismissDialog() {
        dialogShown.setValue(false);
    }

    public void startActivity(Class<?> clz) {
        activityToStart.setValue(clz);
    }

    public void finish() {
        finishing.setValue(true);
    }

    /** Keeps a subscription (doOnSubscribe(this)) until this view model is cleared. */
    @Override
    public void accept(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    /** Carries out this view model's requests on activity while owner is started. */
    void observeRequests(LifecycleOwner owner, Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍后...");
        dialogShown.observe(owner, shown -> {
            if (shown) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        });
        activityToStart.observe(owner, clz -> {
            if (clz != null) {
                activityToStart.setValue(null);
                activity.startActivity(new Intent(activity, clz));
            }
        });
        finishing.observe(owner, finish -> activity.finish());
    }

    /** The view model class given as the second type argument of host's class, else this class. */
    @SuppressWarnings("unchecked")
    static Class<? extends ViewModel> modelClass(Object host) {
        Type type = host.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType
                ? (Class<? extends ViewModel>) ((ParameterizedType) type).getActualTypeArguments()[1]
                : BaseViewModel.class;
    }
}
