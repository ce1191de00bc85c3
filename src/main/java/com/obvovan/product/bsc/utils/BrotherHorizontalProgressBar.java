/*
 * Draws a thin horizontal progress bar whose filled width is the view width times the last
 * progress set, and fades it in or out on each visibility change. setVisibility only records the
 * requested state and starts a fade animation. The real visibility is applied in onAnimationEnd,
 * and only when it differs from the current one. While visible, onDraw keeps requesting redraws,
 * so progress updates appear without a separate invalidate.
 */
package com.obvovan.product.bsc.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.obvovan.product.bsc.R;

// 水平プログレスバーを表示する
public class BrotherHorizontalProgressBar extends View implements Animation.AnimationListener {
  private Paint paint;
  private int progressColor;
  private float progress;
  /**
   * The visibility most recently requested through setVisibility. It starts as GONE and is applied
   * once a fade animation ends.
   */
  private int visibilityState;

  public BrotherHorizontalProgressBar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    this.init(context);
  }

  private void init(Context context) {
    this.progressColor = ContextCompat.getColor(context, R.color.horizontal_progress_color);

    this.paint = new Paint();
    this.paint.setColor(this.progressColor);

    this.visibilityState = View.GONE;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (this.visibilityState != this.getVisibility()) {
      // アニメーション完了後に指定された表示状態を反映
      super.setVisibility(this.visibilityState);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (this.getVisibility() == View.VISIBLE) {
      // プログレスバーの描画
      canvas.drawRect(0, 0, (this.getWidth() * progress), 20, this.paint);

      // 再描画依頼
      this.invalidate();
    }
  }

  public void setProgress(int p) {
    // p is a percentage, so 50 becomes 0.5 of the width.
    this.progress = (float) p / 100.0f;
  }

  @Override
  public void setVisibility(int visibility) {
    this.visibilityState = visibility;

    final int resId = (visibility == View.VISIBLE) ? R.anim.fade_in : R.anim.fade_out;
    final Animation anim = AnimationUtils.loadAnimation(this.getContext(), resId);

    anim.setAnimationListener(BrotherHorizontalProgressBar.this);
    this.startAnimation(anim);
  }

}
