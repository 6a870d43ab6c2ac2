/*
 * Attaches CommentActivity's edit box and send button to views found under the source view. It
 * also routes debounced clicks on the send and back views to onTvSendClicked and onIvBackClicked.
 * unbind() nulls the fields, removes both listeners and can only run once.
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

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View sendView;

  private View backView;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'mEdtComment'", EditText.class);
    // One lookup of tv_send serves both the mTvSend field and the click handler, so the cast
    // checks the type only for the field.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onTvSendClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSendClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Calling unbind() a second time throws here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtComment = null;
    target.mTvSend = null;

    // The listeners are detached through the views kept in this object, since target.mTvSend has
    // just been nulled.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
