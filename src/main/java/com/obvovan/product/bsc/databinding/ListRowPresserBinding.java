/*
 * Holds a RelativeLayout root field and returns it from getRoot.
 */
package com.obvovan.product.bsc.databinding;

import android.widget.RelativeLayout;

public final class ListRowPresserBinding {
  private RelativeLayout rootView;

  public RelativeLayout getRoot() {
    return rootView;
  }
}
