// Stand-in for MVVMHabit's MultiItemViewModel (JitPack only): a list row's view model with the type that picks its layout.
package me.goldze.mvvmhabit.base;

public class MultiItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;
    private Object multiType;

    public MultiItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public void multiItemType(Object multiType) {
        this.multiType = multiType;
    }

    public Object getItemType() {
        return multiType;
    }
}
