/*
 * Toolbar view model for a detail screen: initToolbar sets the title and shows a right-side save
 * text, and the class holds no other state.
 */
package com.zenrerix.ticketholder;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenrerix.library_base.custom.viewmodel.ToolbarViewModel;

public class RepeatcheckdetailViewModel extends ToolbarViewModel {


    public RepeatcheckdetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void initToolbar() {
        setTitleText("详情");
        setRightTextVisible(View.VISIBLE);
        setRightText("保存");
    }
}
