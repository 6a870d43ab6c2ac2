/*
 * Connects DownloadingFragment to its layout. The constructor looks up the two bulk-action labels
 * and the list by id and stores them in the fragment, and unbind sets them back to null. A second
 * unbind throws, because the target is cleared on the first call.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  @UiThread
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    // If an id is missing or a view has another type, this throws with the quoted field name in
    // the message.
    target.allBegin = Utils.findRequiredViewAsType(source, R.id.all_begin, "field 'allBegin'", TextView.class);
    target.allPause = Utils.findRequiredViewAsType(source, R.id.all_pause, "field 'allPause'", TextView.class);
    target.downloadingRv = Utils.findRequiredViewAsType(source, R.id.downloading_Rv, "field 'downloadingRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allBegin = null;
    target.allPause = null;
    target.downloadingRv = null;
  }
}
