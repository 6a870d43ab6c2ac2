/*
 * Connects DownloadChooseActivity's fields to their views. The constructor looks up five required
 * views by id and casts each to its field type, throwing if one is missing or has another type.
 * unbind clears those fields once and throws if it is called after the bindings are already
 * cleared. No click listeners are bound here; the activity sets its own in initData.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DownloadChooseActivity_ViewBinding implements Unbinder {
  private DownloadChooseActivity target;

  @UiThread
  public DownloadChooseActivity_ViewBinding(DownloadChooseActivity target, View source) {
    this.target = target;

    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", TextView.class);
    target.videoDownloadList = Utils.findRequiredViewAsType(source, R.id.video_download_list, "field 'videoDownloadList'", RecyclerView.class);
    target.chooseState = Utils.findRequiredViewAsType(source, R.id.choose_state, "field 'chooseState'", TextView.class);
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadBtn = null;
    target.videoDownloadList = null;
    target.chooseState = null;
    target.selectedNum = null;
    target.cancel = null;
  }
}
