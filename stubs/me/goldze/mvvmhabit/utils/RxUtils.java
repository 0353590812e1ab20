// Stand-in for MVVMHabit's RxUtils (JitPack only), on RxJava 2 and RxAndroid.
package me.goldze.mvvmhabit.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    /** Work on the io scheduler, results on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Errors reach onError as they are, logged on the way. */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return upstream -> upstream.doOnError(e -> KLog.e(String.valueOf(e)));
    }
}
