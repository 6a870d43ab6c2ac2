/*
 * ButterKnife binding for BriefContentFragment: the constructor finds the content list in the
 * inflated layout and stores it in the fragment, and unbind clears it again.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class BriefContentFragment_ViewBinding implements Unbinder {
  private BriefContentFragment target;

  @UiThread
  public BriefContentFragment_ViewBinding(BriefContentFragment target, View source) {
    this.target = target;

    // Throws with the field named in the message if the id is missing or the view is not a
    // RecyclerView.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.contentRv, "field 'mContentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BriefContentFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
  }
}
