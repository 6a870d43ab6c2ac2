/*
 * Connects a LessonAdapter.RecommendLessonHolder to its row. The constructor finds five views by
 * id, among them a LottieAnimationView and a divider ImageView, casts each one to its type and
 * stores it on the holder. unbind nulls those fields and its own reference to the holder.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;

public class LessonAdapter$RecommendLessonHolder_ViewBinding implements Unbinder {
  private LessonAdapter.RecommendLessonHolder target;

  @UiThread
  public LessonAdapter$RecommendLessonHolder_ViewBinding(LessonAdapter.RecommendLessonHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row has no view with this id, and the quoted field name is used in
    // that message.
    target.mAnimWaving = Utils.findRequiredViewAsType(source, R.id.animation_waving, "field 'mAnimWaving'", LottieAnimationView.class);
    target.lessonFreeStateTv = Utils.findRequiredViewAsType(source, R.id.free_state_Tv, "field 'lessonFreeStateTv'", TextView.class);
    target.lessonName = Utils.findRequiredViewAsType(source, R.id.lesson_name_Tv, "field 'lessonName'", TextView.class);
    target.lessonDurationTv = Utils.findRequiredViewAsType(source, R.id.lesson_duration_Tv, "field 'lessonDurationTv'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonAdapter.RecommendLessonHolder target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimWaving = null;
    target.lessonFreeStateTv = null;
    target.lessonName = null;
    target.lessonDurationTv = null;
    target.line = null;
  }
}
