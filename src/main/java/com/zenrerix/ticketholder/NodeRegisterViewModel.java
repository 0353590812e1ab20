/*
 * Toolbar-based view model whose initToolbar only sets the screen title; nothing else is
 * configured here.
 */
package com.zenrerix.ticketholder;

import android.app.Application;

import com.zenrerix.library_base.custom.viewmodel.ToolbarViewModel;

public class NodeRegisterViewModel extends ToolbarViewModel {

    public NodeRegisterViewModel(Application application) {
        super(application);
    }

    public void initToolbar() {
        //标题
        setTitleText("票据登记");
    }
}
