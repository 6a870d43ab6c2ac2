/*
 * Lets an outer scrolling layout ask whether an inner scrollable child is at its top, and fling
 * that child. On every call the target view is resolved again from the registered ScrollableView,
 * falling back to fallbackView when none is set. isScrolledToTop and fling each branch on the
 * target's type: AdapterView or AbsListView, ScrollView, RecyclerView and WebView. sdkVersion,
 * read once at construction, picks the fling path for list views.
 */
package com.melrodex;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 *
 * 简而言之scrollableLayout滑动代理，考虑到内层可能有AdapterView ScrollView RecyclerView
 * WebView
 */
@SuppressWarnings("deprecation")
public class ScrollableHelper {

    /**
     * Only the reference is stored; getScrollableView is called on each check, so a view created
     * later is still picked up.
     */
    private ScrollableView scrollableView;
    private View fallbackView;
    /**
     * Read once when the helper is constructed; fling uses it to choose between the two list-view
     * paths.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * 滚动容器的布局接口
     * <p/>
     * 子类实现该接口返回一个子容器需要滚动的具体View
     */
    public interface ScrollableView {
        View getScrollableView();
    }

    public ScrollableHelper() {
    }

    public void setScrollableView(ScrollableView scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * 解析出需要操作的容器
     *
     * @return 返回内部容器的 VIew
     */
    private View resolveTarget() {
        if (null == this.scrollableView) {
            return this.fallbackView;
        } else {
            return scrollableView.getScrollableView();
        }

    }

    /**
     * 滚动容器是否滚动到顶部：AdapterView 使用 getFirstVisiblePosition 判断，
     * ScrollView 和 WebView 使用 getScrollY 小于等于0判断，RecyclerView 判断第一个Item的位置和上边距
     * <p/>
     *
     * @return true：滚动到顶部 false：未滚动到顶部
     */
    public boolean isScrolledToTop() {
        final View targetView = resolveTarget();
        if (null == targetView) {
            // With no target to inspect, the answer is "not at top".
            return false;
        }
        if (targetView instanceof AdapterView) {
            final AdapterView<?> adapterView = (AdapterView<?>) targetView;
            return isAdapterViewAtTop(adapterView);
        } else if (targetView instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) targetView;
            return isScrollViewAtTop(scrollView);
        } else if (targetView instanceof RecyclerView) {
            final RecyclerView rv = (RecyclerView) targetView;
            return isRecyclerViewAtTop(rv);
        } else if (targetView instanceof WebView) {
            final WebView webView = (WebView) targetView;
            return isWebViewAtTop(webView);
        } else {
            // Any other view type throws, so the scrollable view must be one of the four handled
            // families.
            throw new IllegalStateException(
                    "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private static boolean isRecyclerViewAtTop(RecyclerView rv) {
        if (rv == null) {
            return false;
        }
        RecyclerView.LayoutManager mgr = rv.getLayoutManager();
        // Only LinearLayoutManager and its subclasses such as GridLayoutManager are examined; any
        // other layout manager returns false.
        if (mgr instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mgr;
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            final View firstChild = rv.getChildAt(0);
            if (null == firstChild) {
                // An empty RecyclerView counts as being at the top.
                return true;
            }
            if (position == 0) {
                int top = firstChild.getTop();
                int margin = ((ViewGroup.MarginLayoutParams) firstChild
                        .getLayoutParams()).topMargin;
                // The first item must be position 0 and must not sit above its own top margin:
                // with a margin of 8, a top of 8 is at the top, while a top of 3 means it has
                // scrolled 5 pixels up. The cast relies on RecyclerView layout params extending
                // MarginLayoutParams.
                return top >= margin;
            }
        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView<?> adapterView) {
        if (adapterView == null) {
            return false;
        }
        int position = adapterView.getFirstVisiblePosition();
        final View firstChild = adapterView.getChildAt(0);
        // True when there are no children, or when position 0 is first visible and its top is
        // exactly 0.
        return null == firstChild || (position == 0 && firstChild != null && firstChild
                .getTop() == 0);
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // Any scrollY of zero or less counts as the top.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    /**
     * <pre>
     * 快速滑动
     *
     * AbsListView 在 API>=21 时使用 fling，否则使用 smoothScrollBy 代替
     * </pre>
     *
     * @param velocityY y方向滑动速度
     * @param distance  smoothScrollBy 的滑动距离
     * @param duration  smoothScrollBy 的滑动时长
     */
    @SuppressLint("NewApi")
    public void fling(int velocityY, int distance, int duration) {
        final View targetView = resolveTarget();
        if (targetView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) targetView;
            // On Lollipop and later, AbsListView flings with the velocity; older versions scroll
            // by distance over duration and ignore the velocity.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(distance, duration);
            }
        } else if (targetView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) targetView;
            scrollView.fling(velocityY);
        } else if (targetView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) targetView;
            // Horizontal velocity is 0, so only vertical motion is applied.
            recyclerView.fling(0, velocityY);
        } else if (targetView instanceof WebView) {
            WebView webView = (WebView) targetView;
            webView.flingScroll(0, velocityY);
        }
    }
}
