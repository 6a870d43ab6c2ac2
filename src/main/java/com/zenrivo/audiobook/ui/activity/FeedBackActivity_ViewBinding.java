/*
 * Assigns FeedBackActivity's five view fields from the inflated layout by id. Each lookup throws
 * if the view is missing or has the wrong type. unbind nulls the fields once and throws if the
 * bindings were already cleared. Click handling is set up by the activity itself in initData.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.feedbackPhonesEt = Utils.findRequiredViewAsType(source, R.id.feedback_phones_et, "field 'feedbackPhonesEt'", EditText.class);
    target.feedbackConfirm = Utils.findRequiredViewAsType(source, R.id.feedback_confirm, "field 'feedbackConfirm'", TextView.class);
    target.sendTop = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendTop'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackContent = null;
    target.feedbackPhonesEt = null;
    target.feedbackConfirm = null;
    target.sendTop = null;
    target.backImg = null;
  }
}
