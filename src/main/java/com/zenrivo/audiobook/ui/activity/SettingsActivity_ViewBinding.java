/*
 * Fills SettingsActivity's albumDetailBar and wifiSwitch from the given view tree and clears them
 * again in unbind. Each lookup fails at once if the ID is absent or the view has another type, and
 * a second unbind throws.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.widget.BackBar;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.albumDetailBar = Utils.findRequiredViewAsType(source, R.id.album_detail_bar, "field 'albumDetailBar'", BackBar.class);
    target.wifiSwitch = Utils.findRequiredViewAsType(source, R.id.wifi_switch, "field 'wifiSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above rather than
    // passing silently.
    this.target = null;

    target.albumDetailBar = null;
    target.wifiSwitch = null;
  }
}
