/*
 * Integer ids of data-binding variables, used with ItemBinding.set and initVariableId.
 */
package com.zenrerix.ticketholder;

public class  BR {
    public static final int _all = 0;
    public static final int toolbarViewModel = 1;
    public static final int viewItemModel=2;
    public static final int viewModel=3;
}
