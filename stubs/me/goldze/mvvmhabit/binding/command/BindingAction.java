// Stand-in for MVVMHabit's BindingAction (JitPack only).
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
