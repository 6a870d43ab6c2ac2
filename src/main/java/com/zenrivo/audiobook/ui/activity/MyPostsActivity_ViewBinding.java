/*
 * Wires MyPostsActivity's iv_back view to onIvBackClicked through a debounced click listener and
 * keeps the view so unbind can detach it. unbind clears the target first, so a repeated call hits
 * the null check and throws IllegalStateException.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class MyPostsActivity_ViewBinding implements Unbinder {

    private MyPostsActivity target;

    private View backView;

    @UiThread
    public MyPostsActivity_ViewBinding(final MyPostsActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming onIvBackClicked when the layout lacks iv_back.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }

}
