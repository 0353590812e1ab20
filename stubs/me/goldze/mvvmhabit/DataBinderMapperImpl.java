// Stand-in for the data binding mapper of MVVMHabit (JitPack only): the layouts the app uses of it are none, so it maps nothing.
package me.goldze.mvvmhabit;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
