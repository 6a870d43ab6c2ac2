/*
 * Connects HtmlFragment to its layout by finding the WebView by id, and fails if it is absent or
 * is not a WebView. unbind sets the field back to null, and a second unbind throws because the
 * target is cleared on the first.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class HtmlFragment_ViewBinding implements Unbinder {
  private HtmlFragment target;

  @UiThread
  public HtmlFragment_ViewBinding(HtmlFragment target, View source) {
    this.target = target;

    target.htmlWebView = Utils.findRequiredViewAsType(source, R.id.htmlWebView, "field 'htmlWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlWebView = null;
  }
}
