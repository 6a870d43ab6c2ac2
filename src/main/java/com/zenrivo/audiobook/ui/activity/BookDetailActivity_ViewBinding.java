/*
 * Attaches a BookDetailActivity's view fields to views looked up by id under the given source
 * view, and routes clicks on the iv_back view to the activity's onBackImgClicked. The constructor
 * does all lookups and listener wiring at once. unbind() then undoes that work: it nulls every
 * field it set and removes the click listener, after which the binding cannot be used again.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.melrodex.ScrollableLayout;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Holds the clickable back view so unbind() can detach its listener. Without it, the target's
   * fields would already be null at that point and the view could not be reached.
   */
  private View backView;

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception, naming the field in the message, when the id is
    // absent from the layout or the view has a different type. A broken layout is therefore
    // reported at bind time rather than as a later null.
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_Img, "field 'courseImg'", SimpleDraweeView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.mBookDetailTab = Utils.findRequiredViewAsType(source, R.id.book_detail_Tab, "field 'mBookDetailTab'", TabLayout.class);
    target.sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", ScrollableLayout.class);
    target.vp_scroll = Utils.findRequiredViewAsType(source, R.id.vp_scroll, "field 'vp_scroll'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackImgClicked'");
    backView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // on back calls onBackImgClicked only once.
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
    BookDetailActivity target = this.target;
    // Nulling target first makes a second unbind() call throw here instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseImg = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.mBookDetailTab = null;
    target.sl_root = null;
    target.vp_scroll = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
