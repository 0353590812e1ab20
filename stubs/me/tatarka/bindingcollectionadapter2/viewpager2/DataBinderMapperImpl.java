// Stand-in for the data binding mapper of bindingcollectionadapter-viewpager2 4.0.0 (not served): that library has no layouts, so it maps nothing.
package me.tatarka.bindingcollectionadapter2.viewpager2;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
