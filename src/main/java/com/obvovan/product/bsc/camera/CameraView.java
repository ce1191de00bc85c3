/*
 * A View whose width is forced to equal the height it measures, making it a square sized by its
 * height.
 */
package com.obvovan.product.bsc.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraView extends View {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int s = getMeasuredHeight();
        setMeasuredDimension(s, s);
    }
}
