/*
 * A pull-to-refresh header for SmartRefreshLayout that only displays the inflated
 * layout_refresh_header view. The library drives it through the RefreshHeader callbacks, most of
 * which are empty here, so the header has no pull or state-dependent animation. Its visible
 * behavior comes only from the translate spinner style, the finish delay and returning itself as
 * the view.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrivo.audiobook.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MyRefreshHeader extends LinearLayout implements RefreshHeader {

    private Context context;
    private View contentView;

    public MyRefreshHeader(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views directly to the header.
        contentView = inflater.inflate(R.layout.layout_refresh_header, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    //完成后延迟的时间（毫秒）
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The same delay applies whether the refresh succeeded or failed.
        return 1000;
    }

    //当header被移动时调用
    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    //当下拉时，满足高度，松开后调用
    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }


    //设置风格 平移，拉伸，固定，竖直，水平
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header with the content while pulling instead of stretching it.
        return SpinnerStyle.Translate;
    }

    //状态改变时调用
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Every state falls to default and does nothing.
        switch (newState) {
            default:
                break;
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int headerHeight, int extendHeight) {

    }

    //开始动画时调用
    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        // The library receives the header itself, not contentView.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
