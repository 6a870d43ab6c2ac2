/*
 * Connects DownloadFragment to its layout. The constructor finds the tab bar, the pager and two
 * icons by id and writes them into the fragment's fields, and unbind clears those fields again.
 * One instance serves one binding, and a second unbind throws.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is not in the layout or
    // the view has a different type.
    target.alreadyBoughtNavigation = Utils.findRequiredViewAsType(source, R.id.downloadTabLayout, "field 'alreadyBoughtNavigation'", TabLayout.class);
    target.alreadyBoughtContainerVp = Utils.findRequiredViewAsType(source, R.id.downloadVp, "field 'alreadyBoughtContainerVp'", ViewPager.class);
    target.editDownloaded = Utils.findRequiredViewAsType(source, R.id.editDownloaded, "field 'editDownloaded'", ImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    // The target is set to null on the first call, which is how a repeated unbind is detected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alreadyBoughtNavigation = null;
    target.alreadyBoughtContainerVp = null;
    target.editDownloaded = null;
    target.top = null;
  }
}
