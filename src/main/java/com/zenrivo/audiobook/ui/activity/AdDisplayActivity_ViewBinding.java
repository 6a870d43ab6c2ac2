/*
 * Assigns AdDisplayActivity's WebView from the inflated view by id and clears it again on unbind.
 * Keeping target lets unbind run once; a second call throws IllegalStateException.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class AdDisplayActivity_ViewBinding implements Unbinder {
  private AdDisplayActivity target;

  @UiThread
  public AdDisplayActivity_ViewBinding(AdDisplayActivity target, View source) {
    this.target = target;

    // Throws if the layout has no ads_webView or that view is not a WebView.
    target.adsWebView = Utils.findRequiredViewAsType(source, R.id.ads_webView, "field 'adsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsWebView = null;
  }
}
