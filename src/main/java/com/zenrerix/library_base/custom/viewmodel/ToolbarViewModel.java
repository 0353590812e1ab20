/*
 * Holds observable toolbar state that the toolbar binding reads. The setters push new values
 * through the observables so that bound views update, and backOnClick closes the page through
 * BaseViewModel.finish.
 */
package com.zenrerix.library_base.custom.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 带标题栏（layout_toolbar）的 ViewModel：标题、右侧文字及其显示、返回
 */
public class ToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {
    //标题文字
    public ObservableField<String> titleText = new ObservableField<>("");
    //右边文字
    public ObservableField<String> rightText = new ObservableField<>("");
    //右边文字是否显示
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.GONE);
    //供 include 的标题栏绑定
    public ToolbarViewModel toolbarViewModel;

    /**
     * Bound to the back icon's click; finish() comes from BaseViewModel.
     */
    public BindingCommand backOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ToolbarViewModel(@NonNull Application application) {
        this(application, null);
    }

    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
        // The self-reference lets a layout pass viewModel.toolbarViewModel into the included
        // toolbar binding.
        toolbarViewModel = this;
    }

    public void setTitleText(String text) {
        titleText.set(text);
    }

    public void setRightText(String text) {
        rightText.set(text);
    }

    /**
     * Takes View visibility constants. The field starts at View.GONE, so the right text stays
     * hidden until this is called.
     */
    public void setRightTextVisible(int visibility) {
        rightTextVisibleObservable.set(visibility);
    }
}
