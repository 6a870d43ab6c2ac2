/*
 * Looks up the two required views in source, casts them into PlayerBar's fields, and attaches
 * click listeners that call the bar's handlers. The fields it keeps let unbind detach those
 * listeners, and unbind may run only once.
 */
package com.zenrivo.audiobook.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

/**
 * Binds PlayerBar's fields and its cover and play control clicks; unbind reverses every assignment made here.
 */
public class PlayerBar_ViewBinding implements Unbinder {
  private PlayerBar target;

  private View audioAvaView;

  private View ivPlayControlView;

  @UiThread
  public PlayerBar_ViewBinding(PlayerBar target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description string is used in the error message.
    view = Utils.findRequiredView(source, R.id.audio_ava, "field 'audioAva' and method 'onAvaClicked'");
    target.audioAva = Utils.castView(view, R.id.audio_ava, "field 'audioAva'", SimpleDraweeView.class);
    audioAvaView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap sends
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_control, "field 'ivPlayControl' and method 'onPlayControlClicked'");
    target.ivPlayControl = Utils.castView(view, R.id.iv_play_control, "field 'ivPlayControl'", ImageView.class);
    ivPlayControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayControlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBar target = this.target;
    // A second unbind fails here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioAva = null;
    target.ivPlayControl = null;

    audioAvaView.setOnClickListener(null);
    audioAvaView = null;
    ivPlayControlView.setOnClickListener(null);
    ivPlayControlView = null;
  }
}
