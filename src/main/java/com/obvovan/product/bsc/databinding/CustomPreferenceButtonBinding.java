/*
 * Exposes a LinearLayout root view, kept privately, through getRoot.
 */
package com.obvovan.product.bsc.databinding;

import android.widget.LinearLayout;

public final class CustomPreferenceButtonBinding {
  private LinearLayout rootView;

  public LinearLayout getRoot() {
    return rootView;
  }
}
