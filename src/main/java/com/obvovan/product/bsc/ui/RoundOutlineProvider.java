/*
 * Outline inset on every side by a tenth of the view's smaller side, with corners rounded by half
 * that inset.
 */
package com.obvovan.product.bsc.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundOutlineProvider extends ViewOutlineProvider {
  @Override
  public final void getOutline(View view, Outline outline) {
    int minSize = Math.min(view.getWidth(), view.getHeight());
    // Example: a 200 by 100 view gives margin 10, a rect from 10,10 to 190,90 and radius 5; sides
    // under 10 give margin 0.
    int margin  = minSize / 10;
    outline.setRoundRect(margin, margin,
                    view.getWidth()  - margin,
                    view.getHeight() - margin, margin / 2);
  }
}
