/*
 * Binds the textBrief and imgBrief fields of ContentViewHolder to their IDs within a row view and
 * clears them in unbind. Each lookup throws if the ID is missing or the view has another type. A
 * second unbind throws because target is set to null first.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

public class BriefContentAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private BriefContentAdapter.ContentViewHolder target;

  /**
   * Runs on the UI thread with source as the row's item view, so both IDs resolve inside that row.
   */
  @UiThread
  public BriefContentAdapter$ContentViewHolder_ViewBinding(
      BriefContentAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.textBrief = Utils.findRequiredViewAsType(source, R.id.textBrief, "field 'textBrief'", TextView.class);
    target.imgBrief = Utils.findRequiredViewAsType(source, R.id.imgBrief, "field 'imgBrief'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BriefContentAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBrief = null;
    target.imgBrief = null;
  }
}
