/*
 * ButterKnife binding for CommentFragment: the constructor finds the comment list, the refresh
 * layout and the loading animation in the inflated layout and assigns them to the fragment, and
 * unbind sets all three back to null.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // Any missing id or view of the wrong type throws, with the field named in the message.
    target.commentFragmentRv = Utils.findRequiredViewAsType(source, R.id.recommend_fragment_Rv, "field 'commentFragmentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mAnimLoading = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'mAnimLoading'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentFragmentRv = null;
    // With these nulled, finishRefresh's null checks skip the refresh layout and animation for
    // responses that arrive after unbinding.
    target.refreshLayout = null;
    target.mAnimLoading = null;
  }
}
