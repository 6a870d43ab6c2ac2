/*
 * ButterKnife binding for AudioFragment: the constructor finds the chapter list and the shadow
 * image in the inflated layout and stores them in the fragment, and unbind sets those fields back
 * to null.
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

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  @UiThread
  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type, naming the field.
    target.lessonRv = Utils.findRequiredViewAsType(source, R.id.lesson_Rv, "field 'lessonRv'", RecyclerView.class);
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    // A null target marks bindings as already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonRv = null;
    target.mIvShadow = null;
  }
}
