/*
 * Connects MyInfoFragment's annotated fields to views in its inflated layout and clears them
 * again. The constructor looks up each view by id and assigns it to its field. unbind nulls the
 * same fields and can run only once per binding.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MyInfoFragment target;

  @UiThread
  public MyInfoFragment_ViewBinding(MyInfoFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing view or wrong
    // type throws with the quoted field description in the message, so the layout and the field
    // types must agree.
    target.myPosts = Utils.findRequiredViewAsType(source, R.id.my_posts, "field 'myPosts'", TextView.class);
    target.myClearCache = Utils.findRequiredViewAsType(source, R.id.my_clear_cache, "field 'myClearCache'", TextView.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", TextView.class);
    target.myAvaIv = Utils.findRequiredViewAsType(source, R.id.my_ava_Iv, "field 'myAvaIv'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.myVersionCheck = Utils.findRequiredViewAsType(source, R.id.my_version_check, "field 'myVersionCheck'", TextView.class);
    target.versionCheckLayout = Utils.findRequiredViewAsType(source, R.id.my_version_check_layout, "field 'versionCheckLayout'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.newVersionTips = Utils.findRequiredViewAsType(source, R.id.newVersionTips, "field 'newVersionTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree being destroyed.
    target.myPosts = null;
    target.myClearCache = null;
    target.loginOut = null;
    target.myAvaIv = null;
    target.tvUserName = null;
    target.myVersionCheck = null;
    target.versionCheckLayout = null;
    target.rootView = null;
    target.newVersionTips = null;
  }
}
