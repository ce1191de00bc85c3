/*
 * Exposes an AppBarLayout root view, kept in a private field, through getRoot.
 */
package com.obvovan.product.bsc.databinding;

import com.google.android.material.appbar.AppBarLayout;

public final class CustomAppBarBinding {
  private AppBarLayout rootView;

  public AppBarLayout getRoot() {
    return rootView;
  }
}
