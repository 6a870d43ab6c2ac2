/*
 * Looks up the imgBrief view inside the source view and stores it in ImgActivity's htmlImg field.
 * unbind clears both that field and this binder's own target reference.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImgActivity_ViewBinding implements Unbinder {
    private ImgActivity target;

    @UiThread
    public ImgActivity_ViewBinding(ImgActivity target, View source) {
        this.target = target;
        target.htmlImg = Utils.findRequiredViewAsType(source, R.id.imgBrief, "field 'htmlImg'", PhotoDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImgActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Because target is nulled here, a second unbind reaches the IllegalStateException above
        // instead of clearing the fields twice.
        this.target = null;
        target.htmlImg = null;
    }
}
