/*
 * Binds UploadDialog's circular progress bar by id and requires a CircleProgressBar at that id.
 * unbind clears it once; a second call throws because target is already null.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.widget.CircleProgressBar;

public class UploadDialog_ViewBinding implements Unbinder {
  private UploadDialog target;

  @UiThread
  public UploadDialog_ViewBinding(UploadDialog target, View source) {
    this.target = target;

    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'mCircleProgressBar'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleProgressBar = null;
  }
}
