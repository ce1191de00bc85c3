/*
 * A ScrollView that calls a listener whenever a scroll leaves its visible bottom within
 * bottomMargin pixels of its first child's bottom edge. The check runs on every scroll change
 * inside that zone, so the listener can be called many times in a row.
 */
package com.obvovan.product.bsc.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class BrotherScrollView extends ScrollView {

    private OnScrollToBottomListener scrollListener;
    private int bottomMargin = 0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        final View view = this.getChildAt(0);
        // Nothing is reported until a listener is set and the view has a child.
        if (this.scrollListener == null) {
            return;
        }

        if ((view == null)) {
            return;
        }

        // t plus the view height is the bottom of the visible area. For example, t=1200, height
        // 800, child height 2100 and margin 100 give 2000 >= 2000, so the listener fires.
        if ((t + this.getHeight()) >= (view.getHeight() - this.bottomMargin)) {
            this.scrollListener.onScrolledToBottom(this);
        }
    }

    // リスナーをセットする
    public void setOnScrollToBottomListener(final OnScrollToBottomListener listener) {
        this.scrollListener = listener;
    }

    // マージンをセットする
    public void setScrollBottomMargin(int margin) {
        this.bottomMargin = margin;
    }

    public BrotherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // リスナーメソッドを定義する
    public interface OnScrollToBottomListener {
        void onScrolledToBottom(BrotherScrollView scrollView);
    }
}
