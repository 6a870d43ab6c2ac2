/*
 * Binds the seven view fields of BookAudioAdapter.AudioHolder to their IDs inside one row view,
 * and unbind sets them all to null. Every lookup is required: a missing ID or a view of the wrong
 * type makes construction throw, with the field named in the message. unbind may run only once per
 * binding.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;

public class BookAudioAdapter$AudioHolder_ViewBinding implements Unbinder {
  private BookAudioAdapter.AudioHolder target;

  /**
   * Must run on the UI thread; source is the row's item view, so IDs are looked up within that row
   * only.
   */
  @UiThread
  public BookAudioAdapter$AudioHolder_ViewBinding(BookAudioAdapter.AudioHolder target,
      View source) {
    this.target = target;

    target.lessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_Tv, "field 'lessonNameTv'", TextView.class);
    target.tvLessonUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_update_time, "field 'tvLessonUpdateTime'", TextView.class);
    target.lvLessonPrice = Utils.findRequiredViewAsType(source, R.id.lv_lesson_price, "field 'lvLessonPrice'", LinearLayout.class);
    target.tvLessonPrice = Utils.findRequiredViewAsType(source, R.id.tv_lesson_price, "field 'tvLessonPrice'", TextView.class);
    target.lessonFreeStateTv = Utils.findRequiredViewAsType(source, R.id.free_state_Tv, "field 'lessonFreeStateTv'", TextView.class);
    target.lessonDurationTv = Utils.findRequiredViewAsType(source, R.id.lesson_duration_Tv, "field 'lessonDurationTv'", TextView.class);
    target.mAnimWaving = Utils.findRequiredViewAsType(source, R.id.animation_waving, "field 'mAnimWaving'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAudioAdapter.AudioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind reaches the check above and throws
    // instead of clearing again.
    this.target = null;

    target.lessonNameTv = null;
    target.tvLessonUpdateTime = null;
    target.lvLessonPrice = null;
    target.tvLessonPrice = null;
    target.lessonFreeStateTv = null;
    target.lessonDurationTv = null;
    target.mAnimWaving = null;
  }
}
