/*
 * ButterKnife binding for BaseFragment. The constructor assigns both views from the inflated root
 * and throws when either is missing or has the wrong type; unbind clears the fields once.
 */
package com.zenrivo.audiobook.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.widget.BackBar;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.baseRecycleView = Utils.findRequiredViewAsType(source, R.id.base_fragment_Rv, "field 'baseRecycleView'", RecyclerView.class);
    target.baseFragmentBar = Utils.findRequiredViewAsType(source, R.id.base_fragment_bar, "field 'baseFragmentBar'", BackBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRecycleView = null;
    target.baseFragmentBar = null;
  }
}
