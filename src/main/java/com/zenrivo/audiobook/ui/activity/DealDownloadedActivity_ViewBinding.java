/*
 * Wires DealDownloadedActivity to its layout. The constructor looks up each bound view by id and
 * assigns it to the matching activity field. It also attaches click listeners on dealDone and
 * back_image that both call close(). unbind reverses this once, clearing the fields and listeners
 * so the views and the activity are no longer referenced.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DealDownloadedActivity_ViewBinding implements Unbinder {
  private DealDownloadedActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View dealDoneView;

  private View backImageView;

  @UiThread
  public DealDownloadedActivity_ViewBinding(final DealDownloadedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.dealDownloadRv = Utils.findRequiredViewAsType(source, R.id.dealDownloadRv, "field 'dealDownloadRv'", RecyclerView.class);
    target.chooseState = Utils.findRequiredViewAsType(source, R.id.choose_state, "field 'chooseState'", TextView.class);
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    target.chooseLayout = Utils.findRequiredViewAsType(source, R.id.chooseLayout, "field 'chooseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dealDone, "method 'close'");
    dealDoneView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not call close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image, "method 'close'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealDownloadedActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealDownloadRv = null;
    target.chooseState = null;
    target.selectedNum = null;
    target.deleteTv = null;
    target.chooseLayout = null;

    dealDoneView.setOnClickListener(null);
    dealDoneView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
