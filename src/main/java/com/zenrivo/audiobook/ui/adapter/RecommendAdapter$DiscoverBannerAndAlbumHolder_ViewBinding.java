/*
 * Binds the banner and the course list of a RecommendAdapter.DiscoverBannerAndAlbumHolder to views
 * in its layout, and clears them on unbind. Both lookups happen in the constructor and fail at
 * once if either id is missing or has another type. unbind works only once.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;
import com.youth.banner.Banner;

public class RecommendAdapter$DiscoverBannerAndAlbumHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.DiscoverBannerAndAlbumHolder target;

  @UiThread
  public RecommendAdapter$DiscoverBannerAndAlbumHolder_ViewBinding(
      RecommendAdapter.DiscoverBannerAndAlbumHolder target, View source) {
    this.target = target;

    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'mTopBanner'", Banner.class);
    target.onlineCoursesRv = Utils.findRequiredViewAsType(source, R.id.online_courses_Rv, "field 'onlineCoursesRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.DiscoverBannerAndAlbumHolder target = this.target;
    // target is null after a first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;
    target.onlineCoursesRv = null;
  }
}
