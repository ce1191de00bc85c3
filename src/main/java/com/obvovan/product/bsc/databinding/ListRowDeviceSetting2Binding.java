/*
 * Keeps a private ConstraintLayout root field and hands it out through getRoot.
 */
package com.obvovan.product.bsc.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListRowDeviceSetting2Binding {
  private ConstraintLayout rootView;

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
