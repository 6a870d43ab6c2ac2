/*
 * Binds three views of a RecommendFragment from its layout, then clears them on unbind. The
 * constructor finds each view by id in the source view and assigns it to the fragment's field.
 * ButterKnife's findRequiredViewAsType throws if an id is absent or the view has another type.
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

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.recommendFragmentRv = Utils.findRequiredViewAsType(source, R.id.recommend_fragment_Rv, "field 'recommendFragmentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mAnimLoading = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'mAnimLoading'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // The target field is nulled on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendFragmentRv = null;
    target.refreshLayout = null;
    target.mAnimLoading = null;
  }
}
