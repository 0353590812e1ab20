/*
 * Integer ids for the data-binding variables; id 0 is the _all entry.
 */
package com.zenrerix.library_base;

public class BR {
  public static final int _all = 0;

  public static final int toolbarViewModel = 1;

  public static final int viewItemModel = 2;

  public static final int viewModel = 3;
}
