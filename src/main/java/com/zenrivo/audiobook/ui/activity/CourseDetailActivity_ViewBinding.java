/*
 * Attaches CourseDetailActivity's container, header, tab, pager, loading animation and background
 * image fields to views found by id under the source view. It also routes debounced clicks on the
 * iv_back view to onBackImgClicked. The constructor performs every lookup up front. unbind()
 * reverses each assignment and removes the click listener, and it can run only once per binding.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which uses its null state to refuse a second
   * unbind.
   */
  private CourseDetailActivity target;

  /**
   * Kept because iv_back has no field on the activity, so this reference is the only way unbind()
   * can reach the view to clear its listener.
   */
  private View backView;

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view is of another type. A mismatch between layout and activity therefore fails at bind
    // time.
    target.mFvFragment = Utils.findRequiredViewAsType(source, R.id.fv_fragment, "field 'mFvFragment'", FrameLayout.class);
    target.mLvBackBar = Utils.findRequiredViewAsType(source, R.id.lv_back_bar, "field 'mLvBackBar'", LinearLayout.class);
    target.mRvCourseDetailTop = Utils.findRequiredViewAsType(source, R.id.rv_course_detail_top, "field 'mRvCourseDetailTop'", RelativeLayout.class);
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_Img, "field 'courseImg'", SimpleDraweeView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.courseDetailTab = Utils.findRequiredViewAsType(source, R.id.course_detail_Tab, "field 'courseDetailTab'", TabLayout.class);
    target.vpCourseDetail = Utils.findRequiredViewAsType(source, R.id.vp_course_detail, "field 'vpCourseDetail'", ViewPager.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mImgBackGround = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'mImgBackGround'", SimpleDraweeView.class);
    // iv_back is looked up only for its click handler and is never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackImgClicked'");
    backView = view;
    // Rapid repeated taps are collapsed into one call, so finish() is not triggered several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImgClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // target is cleared before the fields, so any later unbind() call fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFvFragment = null;
    target.mLvBackBar = null;
    target.mRvCourseDetailTop = null;
    target.courseImg = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.courseDetailTab = null;
    target.vpCourseDetail = null;
    target.mLottieAnimationView = null;
    target.mImgBackGround = null;

    // Removing the listener ends the view's reference to the anonymous listener, which itself
    // holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
