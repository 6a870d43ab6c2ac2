/*
 * Assigns UpdateDialog's ignore, update, divider and tip text views from the source view by id;
 * each must exist as a TextView. unbind releases all four once and throws on a repeated call.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.ignoreTv = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'ignoreTv'", TextView.class);
    target.uppdateTv = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'uppdateTv'", TextView.class);
    target.tvDivideLine = Utils.findRequiredViewAsType(source, R.id.tv_divide_line, "field 'tvDivideLine'", TextView.class);
    target.updateTipTv = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'updateTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target was copied to a local and cleared, so the nulling below still runs while any later
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ignoreTv = null;
    target.uppdateTv = null;
    target.tvDivideLine = null;
    target.updateTipTv = null;
  }
}
