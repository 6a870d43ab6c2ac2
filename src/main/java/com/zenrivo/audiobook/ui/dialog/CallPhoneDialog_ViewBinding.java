/*
 * Fills the three CallPhoneDialog text view fields from a source view by id and clears them on
 * unbind. Each lookup requires the view to exist and to be a TextView.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class CallPhoneDialog_ViewBinding implements Unbinder {
  private CallPhoneDialog target;

  @UiThread
  public CallPhoneDialog_ViewBinding(CallPhoneDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call, "field 'callTv'", TextView.class);
    target.callPhoneTipTv = Utils.findRequiredViewAsType(source, R.id.call_phone_tip_Tv, "field 'callPhoneTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneDialog target = this.target;
    // A null target means unbind has already run, so a repeated call is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the dialog's references to the view hierarchy once the binding is
    // released.
    target.cancelTv = null;
    target.callTv = null;
    target.callPhoneTipTv = null;
  }
}
