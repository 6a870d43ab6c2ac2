/*
 * Connects MyInfoActivity's back image to its handler: the constructor finds iv_back_image under
 * the given root and installs a debounced listener that calls onIvBackImageClicked, and unbind
 * detaches it and drops both references. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class MyInfoActivity_ViewBinding implements Unbinder {

    private MyInfoActivity target;

    private View backView;

    @UiThread
    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the layout has no iv_back_image; the string names the handler in that error.
        view = Utils.findRequiredView(source, R.id.iv_back_image, "method 'onIvBackImageClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackImageClicked(p0);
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
