/*
 * Fills RadioFragment's view fields from the inflated layout by id and sets them back to null on
 * unbind.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  @UiThread
  public RadioFragment_ViewBinding(RadioFragment target, View source) {
    this.target = target;

    target.recommendFragmentRv = Utils.findRequiredViewAsType(source, R.id.recommend_fragment_Rv, "field 'recommendFragmentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRefreshLayoutNoPosts = Utils.findRequiredViewAsType(source, R.id.refreshLayout_no_posts, "field 'mRefreshLayoutNoPosts'", SmartRefreshLayout.class);
    target.mAnimLoading = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'mAnimLoading'", LottieAnimationView.class);
    target.mRvNoPosts = Utils.findRequiredViewAsType(source, R.id.rv_no_posts, "field 'mRvNoPosts'", RelativeLayout.class);
    target.mRvScrollToTop = Utils.findRequiredViewAsType(source, R.id.rv_scroll_to_top, "field 'mRvScrollToTop'", RelativeLayout.class);
    target.mIvTopBtn = Utils.findRequiredViewAsType(source, R.id.iv_top_btn, "field 'mIvTopBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so only code that checks them, such as
    // hideLoading, stays usable.
    target.recommendFragmentRv = null;
    target.mRefreshLayout = null;
    target.mRefreshLayoutNoPosts = null;
    target.mAnimLoading = null;
    target.mRvNoPosts = null;
    target.mRvScrollToTop = null;
    target.mIvTopBtn = null;
  }
}
