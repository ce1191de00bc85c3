/*
 * Exposes a RelativeLayout root view, kept privately, through getRoot.
 */
package com.obvovan.product.bsc.databinding;

import android.widget.RelativeLayout;

public final class FragmentPresserBinding {
  private RelativeLayout rootView;

  public RelativeLayout getRoot() {
    return rootView;
  }
}
