/*
 * Connects an AvaSettingDialog to its inflated layout. The constructor looks up both text views by
 * id and stores them in the dialog's fields, and unbind clears them again.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class AvaSettingDialog_ViewBinding implements Unbinder {
  private AvaSettingDialog target;

  @UiThread
  public AvaSettingDialog_ViewBinding(AvaSettingDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // view tree or is not a TextView.
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TextView.class);
    target.localPicture = Utils.findRequiredViewAsType(source, R.id.local_picture, "field 'localPicture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvaSettingDialog target = this.target;
    // target is cleared just below, so a second unbind call throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhoto = null;
    target.localPicture = null;
  }
}
