/*
 * Looks up DeleteFileDialog's cancel and sure text views by id and throws if either is missing.
 * unbind nulls them once and rejects repeated calls.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DeleteFileDialog_ViewBinding implements Unbinder {
  private DeleteFileDialog target;

  @UiThread
  public DeleteFileDialog_ViewBinding(DeleteFileDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteFileDialog target = this.target;
    // target is cleared before the fields, so this check catches any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.sure = null;
  }
}
