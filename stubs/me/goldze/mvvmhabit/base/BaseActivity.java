// Stand-in for MVVMHabit's BaseActivity (JitPack only): binds the layout to the view model and calls the subclass's hooks.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(BaseViewModel.modelClass(this));
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        viewModel.observeRequests(this, this);
        initData();
    }

    /** The layout id. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The BR id of the layout's view model variable. */
    public abstract int initVariableId();

    /** The view model, or null to create the one of the class's type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }
}
