/*
 * Screen-level view model whose only behaviour is backOnClick, a binding command that calls
 * finish() when the bound back control fires it.
 */
package com.zenrerix.ticketholder;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TicketholderViewModel extends BaseViewModel {

    public TicketholderViewModel(@NonNull Application application) {
        super(application);
    }

    public final BindingCommand backOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

}
