/*
 * Looks up the Facebook button, the Google button and the visitor link by id in the source view
 * and stores them in LoginActivity's fields. A missing id or a wrong view type fails immediately.
 * unbind clears the three fields and the binder's own target reference.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.facebookLogin = Utils.findRequiredViewAsType(source, R.id.iv_login_facebook, "field 'facebookLogin'", ImageView.class);
        target.googleLogin = Utils.findRequiredViewAsType(source, R.id.iv_login_google, "field 'googleLogin'", ImageView.class);
        target.seeAnywhere = Utils.findRequiredViewAsType(source, R.id.see_anywhere, "field 'seeAnywhere'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above rather than clear
        // the fields again.
        this.target = null;

        target.facebookLogin = null;
        target.googleLogin = null;
        target.seeAnywhere = null;
    }
}
