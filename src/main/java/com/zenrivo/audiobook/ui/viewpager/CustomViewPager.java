/*
 * Watches vertical drags as they pass through this ViewPager and tells a LayoutListener when the
 * finger has moved more than 500 pixels down or up. On press it records the Y position and asks
 * the parent not to intercept the gesture. Each move is compared with that recorded position.
 * Every event still goes on to the normal ViewPager handling, so paging keeps working.
 */
package com.zenrivo.audiobook.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zenrivo.audiobook.ui.callback.LayoutListener;

public class CustomViewPager extends ViewPager {
    private final String tag = CustomViewPager.class.getSimpleName();
    /**
     * Reference Y for the current drag; it is reset on press and each time a threshold is crossed.
     */
    private int lastTouchY = 0;
    private LayoutListener scrollListener;


    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(LayoutListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getY();
                // Keeps an enclosing scrolling parent from taking over the gesture, so this view
                // keeps getting the move events it measures.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                int distance = y - lastTouchY;
                // Example: pressing at y=100 and moving to y=650 gives 550, so onEnd fires and the
                // reference becomes 650. The finger must then travel another 500 before anything
                // fires again.
                if (distance > 500) {
                    lastTouchY = y;
                    Log.d(tag, "下滑 distance=" + distance);
                    if (scrollListener != null) {
                        this.scrollListener.onEnd();
                    }
                } else if (distance < -500) {
                    lastTouchY = y;
                    Log.d(tag, "上滑 distance=" + distance);
                    if (scrollListener != null) {
                        this.scrollListener.onStart();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
