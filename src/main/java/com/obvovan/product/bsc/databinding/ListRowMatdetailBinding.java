/*
 * Holds a ConstraintLayout root field and returns it from getRoot unchanged.
 */
package com.obvovan.product.bsc.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListRowMatdetailBinding {
  private ConstraintLayout rootView;

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
