/*
 * A ScrollView that reports each scroll change to a LayoutListener: every change is forwarded as
 * onLayout, and vertical moves of more than 10 px call onStart when the offset grows and onEnd
 * when it shrinks.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zenrivo.audiobook.ui.callback.LayoutListener;

public class ObservableScrollView extends ScrollView {

    private LayoutListener scrollListener=null;
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(LayoutListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // A listener must be set before the first scroll, since it is called without a null check.
        scrollListener.onLayout(x, y, oldx, oldy);

        // The 10 px threshold ignores small moves; e.g. oldy 100 to y 115 calls onStart, while 100
        // to 108 calls neither.
        if (oldy < y && (y-oldy)>10) {
            scrollListener.onStart();
        } else if (oldy > y && (oldy-y)>10) {
            scrollListener.onEnd();
        }

    }
}
