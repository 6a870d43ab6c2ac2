/*
 * Connects a DownLoadingAdapter.DownLoadHolder to the views in its row. The constructor looks up
 * five child views of the given row by id, casts each one to its widget type and stores it in the
 * holder's matching field. Later, unbind sets those fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DownLoadingAdapter$DownLoadHolder_ViewBinding implements Unbinder {
  private DownLoadingAdapter.DownLoadHolder target;

  @UiThread
  public DownLoadingAdapter$DownLoadHolder_ViewBinding(DownLoadingAdapter.DownLoadHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when source has no view with this id, and the quoted
    // field name goes into that error message.
    target.lessonName = Utils.findRequiredViewAsType(source, R.id.lesson_name, "field 'lessonName'", TextView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressBar.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.downloadError = Utils.findRequiredViewAsType(source, R.id.downloadError, "field 'downloadError'", TextView.class);
    target.downloadStateImg = Utils.findRequiredViewAsType(source, R.id.downloadStateImg, "field 'downloadStateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadingAdapter.DownLoadHolder target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.downloadProgress = null;
    target.downloadSize = null;
    target.downloadError = null;
    target.downloadStateImg = null;
  }
}
