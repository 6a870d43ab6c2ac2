/*
 * Connects a DownloadChooseAdapter.AlbumItemHolder to its row. The constructor finds six views in
 * the given row by id, casts each one to its widget type (the free label is a TextView) and
 * assigns it to the matching holder field. unbind clears the same six fields and drops its
 * reference to the holder.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DownloadChooseAdapter$AlbumItemHolder_ViewBinding implements Unbinder {
  private DownloadChooseAdapter.AlbumItemHolder target;

  @UiThread
  public DownloadChooseAdapter$AlbumItemHolder_ViewBinding(
      DownloadChooseAdapter.AlbumItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the quoted text names the field
    // in the message.
    target.lessonDownload = Utils.findRequiredViewAsType(source, R.id.lesson_download, "field 'lessonDownload'", ImageView.class);
    target.lessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_Tv, "field 'lessonNameTv'", TextView.class);
    target.lessonFreeIm = Utils.findRequiredViewAsType(source, R.id.lesson_free_Im, "field 'lessonFreeIm'", TextView.class);
    target.lessonClickNumTv = Utils.findRequiredViewAsType(source, R.id.lesson_clickNum_Tv, "field 'lessonClickNumTv'", TextView.class);
    target.lessonDurationTv = Utils.findRequiredViewAsType(source, R.id.lesson_duration_Tv, "field 'lessonDurationTv'", TextView.class);
    target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.download_Layout, "field 'downloadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadChooseAdapter.AlbumItemHolder target = this.target;
    // Only the first unbind succeeds; any later call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonDownload = null;
    target.lessonNameTv = null;
    target.lessonFreeIm = null;
    target.lessonClickNumTv = null;
    target.lessonDurationTv = null;
    target.downloadLayout = null;
  }
}
