/*
 * Exposes a CoordinatorLayout root view, held in a private field, through getRoot.
 */
package com.obvovan.product.bsc.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityInfoEulaBinding {
  private CoordinatorLayout rootView;

  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
