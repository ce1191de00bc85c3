/*
 * Exposes a ConstraintLayout root view, held in a private field, through getRoot.
 */
package com.obvovan.product.bsc.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentCombinationdetailhsmBinding {
  private ConstraintLayout rootView;

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
