/*
 * Binds each view field of a RadioAdapter.PostsHolder to its child view under the row's root view,
 * and clears those fields again. The constructor does every lookup at once, so the row layout must
 * hold each listed id with the listed type. unbind can run only once per binding, because it drops
 * its reference to the holder as its first step.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

public class RadioAdapter$PostsHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null to mark the binding as used up.
   */
  private RadioAdapter.PostsHolder target;

  /**
   * Must run on the UI thread. Each lookup fails at once if the id is missing from source or the
   * view has the wrong type, so a broken layout shows up when the holder is created, not when a
   * field is first used.
   */
  @UiThread
  public RadioAdapter$PostsHolder_ViewBinding(RadioAdapter.PostsHolder target, View source) {
    this.target = target;

    // The quoted field name only goes into the error message when the lookup fails; it does not
    // change which view is found.
    target.mIvPostsAva = Utils.findRequiredViewAsType(source, R.id.posts_ava_Iv, "field 'mIvPostsAva'", SimpleDraweeView.class);
    target.mTvPostsNickname = Utils.findRequiredViewAsType(source, R.id.tv_posts_nickname, "field 'mTvPostsNickname'", TextView.class);
    target.mTvPostsDesc = Utils.findRequiredViewAsType(source, R.id.tv_posts_desc, "field 'mTvPostsDesc'", TextView.class);
    target.mTvPostsDate = Utils.findRequiredViewAsType(source, R.id.tv_posts_date, "field 'mTvPostsDate'", TextView.class);
    target.mTvPostsHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_posts_heart_num, "field 'mTvPostsHeartNum'", TextView.class);
    target.mTvPostsCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_posts_comment_num, "field 'mTvPostsCommentNum'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvPostsDuration = Utils.findRequiredViewAsType(source, R.id.tv_posts_duration, "field 'mTvPostsDuration'", TextView.class);
    target.mIvUnplay = Utils.findRequiredViewAsType(source, R.id.iv_unplay, "field 'mIvUnplay'", ImageView.class);
    target.mIvPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'mIvPlaying'", ImageView.class);
    target.mAnimWaving = Utils.findRequiredViewAsType(source, R.id.animation_waving, "field 'mAnimWaving'", LottieAnimationView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mIvHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'mIvHeart'", ImageView.class);
    target.mRvPlayBar = Utils.findRequiredViewAsType(source, R.id.rv_play_bar, "field 'mRvPlayBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAdapter.PostsHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPostsAva = null;
    target.mTvPostsNickname = null;
    target.mTvPostsDesc = null;
    target.mTvPostsDate = null;
    target.mTvPostsHeartNum = null;
    target.mTvPostsCommentNum = null;
    target.mIvDelete = null;
    target.mTvPostsDuration = null;
    target.mIvUnplay = null;
    target.mIvPlaying = null;
    target.mAnimWaving = null;
    target.mIvComment = null;
    target.mIvHeart = null;
    target.mRvPlayBar = null;
  }
}
