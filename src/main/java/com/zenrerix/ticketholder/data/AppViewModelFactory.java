/*
 * Creates the app's view models through one shared factory so each can receive the Application and
 * the shared TicketholderRepository in its constructor. getInstance builds the factory once,
 * taking the repository from Injection. create then checks the requested class against four view
 * model types and throws for any other class. destroyInstance clears the cached factory, so the
 * next getInstance call builds a fresh one.
 */
package com.zenrerix.ticketholder.data;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenrerix.ticketholder.AddInvoiceListModel;
import com.zenrerix.ticketholder.BillFrViewModel;
import com.zenrerix.ticketholder.InvoiceFrViewModel;
import com.zenrerix.ticketholder.ReimburseViewModel;

/**
 * ================================================
 * 这是一个创建ViewModel的工厂类,可以用于
 * 传递ViewModel的构造参数
 * ================================================
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory{

    /**
     * Volatile is needed for the double-checked locking in getInstance: without it another thread
     * could see a non-null reference to a factory whose fields are not yet visible.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;

    private final TicketholderRepository mRepository;

    /**
     * Only the first call's Application is used; later calls return the existing factory and
     * ignore their argument.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application,
                            Injection.provideTicketholderRepository());
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    private AppViewModelFactory(Application application, TicketholderRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is the listed class or one of its
        // supertypes, so a request for a shared supertype gets whichever listed class is checked
        // first.
        if (modelClass.isAssignableFrom(InvoiceFrViewModel.class)){
            return (T) new InvoiceFrViewModel(mApplication, mRepository);
        }else if (modelClass.isAssignableFrom(BillFrViewModel.class)){
            return (T) new BillFrViewModel(mApplication, mRepository);
        }else if (modelClass.isAssignableFrom(ReimburseViewModel.class)){
            return (T) new ReimburseViewModel(mApplication, mRepository);
        }else if (modelClass.isAssignableFrom(AddInvoiceListModel.class)){
            return (T) new AddInvoiceListModel(mApplication, mRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
