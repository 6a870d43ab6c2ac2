/*
 * Wires a RecordUploadActivity to its layout: the constructor looks up three views by ID, stores
 * them in the activity's fields, and gives the back view a click handler that forwards to
 * onIvBackClicked. unbind undoes all of this and may run only once per binding.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class RecordUploadActivity_ViewBinding implements Unbinder {
  private RecordUploadActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for this
   * view.
   */
  private View backView;

  @UiThread
  public RecordUploadActivity_ViewBinding(final RecordUploadActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    target.mTvWordCnt = Utils.findRequiredViewAsType(source, R.id.tv_word_cnt, "field 'mTvWordCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so
    // onIvBackClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIvBackClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are, so a second unbind reaches the check above and
    // throws.
    this.target = null;

    target.mTvSend = null;
    target.mEdtTitle = null;
    target.mTvWordCnt = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
