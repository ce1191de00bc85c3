/*
 * Draws one bar whose filled height shows how much ink remains, with values read from layout
 * attributes or set in code. The constructor reads color, max, min and remaining from XML, and
 * setInkRemaining clamps the amount and stores it as a fraction of the max. onMeasure takes an
 * exact width, may quarter it, and makes the height the golden ratio of that width. onDraw then
 * fills the bottom part of the padded area in proportion to the stored fraction.
 */
package com.obvovan.product.bsc.device_status_info;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvovan.product.bsc.R;

/**
 * インク残量
 */
public class InkVolumeView extends View {

    // フィールド
    private int inkColor = Color.BLACK;
    private float inkMax = 100f;
    private float inkMin = 0f;
    /**
     * Holds a fraction of inkMax, not an absolute amount; with inkMax 100 and a remaining of 40
     * this holds 0.4.
     */
    private float inkRemaining = 0f;
    private Paint paint;
    private float density;
    /**
     * When false, onMeasure uses a quarter of the width it is given; it is set through setColor.
     */
    private boolean fullSize = true;


    // コンストラクタ
    public InkVolumeView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InkVolumeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inkMax and inkMin must be set before inkRemaining,
        // because setInkRemaining clamps against them and divides by inkMax.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.InkVolumeView);
        try {
            setInkColor(a.getColor(R.styleable.InkVolumeView_inkColor, Color.BLACK));
            setInkMax(a.getFloat(R.styleable.InkVolumeView_inkMax, 100f));
            setInkMin(a.getFloat(R.styleable.InkVolumeView_inkMin, 0f));
            setInkRemaining(a.getFloat(R.styleable.InkVolumeView_inkRemaining, 0f));
        } finally {
            a.recycle();
        }

        // The paint color is taken from inkColor once, here.
        initPaint();
    }

    // メソッド
    private void initPaint() {
        density = getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getInkColor());
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int padding = getResources().getDimensionPixelSize(R.dimen.device_info_ink_volume_padding);
        final int left = padding;
        // The fill rises from the bottom: with height 200, padding 10 and a fraction of 0.4, top
        // is 10 + 180 × 0.6 = 118, so 72 of the 180 inner pixels are filled.
        final float top = padding + (getHeight() - 2 * padding) * (1 - getInkRemaining());
        final int right = getWidth() - padding;
        final int bottom = getHeight() - padding;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Only an exact width is accepted; AT_MOST and UNSPECIFIED both throw, so the parent must
        // give this view a fixed width.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                throw new IllegalStateException("Must measure with an exact width");
            default:
                throw new IllegalStateException("Must measure with an exact width");
        }

        if (fullSize == false) {
            width /= 4;
        }

        // 高さは幅の黄金比
        height = (int) (width * ((Math.sqrt(5) + 1) / 2) + 0.5);

        // Height is the width times the golden ratio, rounded: a width of 400 with fullSize false
        // becomes 100, and 161.8 + 0.5 truncates to 162.
        setMeasuredDimension(width, height);
    }

    public void setColor(final boolean flag) {
        fullSize = flag;
    }

    public void setInkColor(final int inkColor) {
        this.inkColor = inkColor;
    }

    public void setInkMax(final float inkMax) {
        this.inkMax = inkMax;
    }

    public void setInkMin(final float inkMin) {
        this.inkMin = inkMin;
    }

    /**
     * inkMax and inkMin are read only here, so a later change to them takes effect at the next
     * call; a value of 150 with max 100 is clamped to 100 and stored as 1.0.
     */
    public void setInkRemaining(float inkRemaining) {
        if (inkRemaining > inkMax) {
            inkRemaining = inkMax;
        } else if (inkRemaining < inkMin) {
            inkRemaining = inkMin;
        }

        // 0-1の値に変換
        this.inkRemaining = inkRemaining / inkMax;

        invalidate();
    }

    public int getInkColor() {
        return inkColor;
    }

    public float getInkMax() {
        return inkMax;
    }

    public float getInkMin() {
        return inkMin;
    }

    public float getInkRemaining() {
        return inkRemaining;
    }

}
