/*
 * ButterKnife binding for AlreadyDownloadFragment: the constructor finds the list and edit views
 * in the inflated layout and assigns them to the fragment's fields, and unbind sets those fields
 * back to null.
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

public class AlreadyDownloadFragment_ViewBinding implements Unbinder {
  private AlreadyDownloadFragment target;

  @UiThread
  public AlreadyDownloadFragment_ViewBinding(AlreadyDownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.downloadedRv = Utils.findRequiredViewAsType(source, R.id.downloadedRv, "field 'downloadedRv'", RecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyDownloadFragment target = this.target;
    // unbind may run only once; because target is cleared on the first call, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedRv = null;
    target.edit = null;
  }
}
