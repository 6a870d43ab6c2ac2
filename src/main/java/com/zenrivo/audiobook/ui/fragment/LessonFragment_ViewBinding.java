/*
 * Connects LessonFragment to its layout. The constructor finds the list and the shadow image by id
 * and stores them in the fragment, and unbind clears both fields. The target is dropped on the
 * first unbind, so a second call throws.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class LessonFragment_ViewBinding implements Unbinder {
  private LessonFragment target;

  @UiThread
  public LessonFragment_ViewBinding(LessonFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name when the id is missing or the view has another type.
    target.lessonRv = Utils.findRequiredViewAsType(source, R.id.lesson_Rv, "field 'lessonRv'", RecyclerView.class);
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonRv = null;
    target.mIvShadow = null;
  }
}
