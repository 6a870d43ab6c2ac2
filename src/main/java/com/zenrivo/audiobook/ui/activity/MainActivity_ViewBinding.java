/*
 * Fills MainActivity's three view fields from the source view and connects the avatar's click to
 * onIvMyAvaClicked through a debouncing listener. unbind clears the fields and removes that
 * listener.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.viewpager.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Held only so unbind can detach the click listener from the avatar view.
     */
    private View avatarClickView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mainContainerVp = Utils.findRequiredViewAsType(source, R.id.main_container_vp, "field 'mainContainerVp'", CustomViewPager.class);
        // Looked up once and used twice: it is cast into the ivMyAva field and also receives the
        // click listener.
        View avatarView = Utils.findRequiredView(source, R.id.iv_my_ava, "field 'ivMyAva' and method 'onIvMyAvaClicked'");
        target.ivMyAva = Utils.castView(avatarView, R.id.iv_my_ava, "field 'ivMyAva'", SimpleDraweeView.class);
        avatarClickView = avatarView;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the avatar
        // calls onIvMyAvaClicked once.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onIvMyAvaClicked(source);
            }
        });
        target.mTabColumn = Utils.findRequiredViewAsType(source, R.id.tab_column, "field 'mTabColumn'", XTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mainContainerVp = null;
        target.ivMyAva = null;
        target.mTabColumn = null;

        // Removing the listener drops the anonymous listener's reference to the activity, which
        // otherwise stays reachable from the view.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
    }
}
