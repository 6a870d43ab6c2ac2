/*
 * Connects PurchaseActivity's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that on unbind. The constructor finds each required view and casts it into
 * the matching target field. For clickable views it also installs a debouncing listener and keeps
 * the view in a field of its own, so unbind can detach the listener later. It is built when the
 * activity calls ButterKnife.bind(this). unbind may run only once per instance, and a second call
 * throws.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private PurchaseActivity target;

  /**
   * These six fields hold only the clickable views, so unbind can clear their listeners without
   * searching the tree again.
   */
  private View viewCancelPurchase;

  private View viewConfirmPurchase;

  private View viewCancelRecharge;

  private View viewConfirmRecharge;

  private View viewClosePurchaseFail;

  private View viewClosePurchaseSuccess;

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the ID is missing
    // from the layout. A layout that drops one of these views therefore fails at bind time, not
    // later with a null field.
    target.mAnimLoading = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'mAnimLoading'", LottieAnimationView.class);
    target.mIvPurchaseTipLog = Utils.findRequiredViewAsType(source, R.id.iv_purchase_tip_logo, "field 'mIvPurchaseTipLog'", ImageView.class);
    target.mTvPurchaseTip = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tip, "field 'mTvPurchaseTip'", TextView.class);
    // A view that also has a handler is found once and then cast separately, so one lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_purchase, "field 'mTvCancelPurchase' and method 'onCancelPurchaseClicked'");
    target.mTvCancelPurchase = Utils.castView(view, R.id.tv_cancel_purchase, "field 'mTvCancelPurchase'", TextView.class);
    viewCancelPurchase = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset
    // has run, so a fast double tap reaches the handler once. This adds to the state checks inside
    // the handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPurchaseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_purchase, "field 'mTvConfirmPurchase' and method 'onPurchaseTvClicked'");
    target.mTvConfirmPurchase = Utils.castView(view, R.id.tv_confirm_purchase, "field 'mTvConfirmPurchase'", TextView.class);
    viewConfirmPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseTvClicked();
      }
    });
    target.mLvPurchase = Utils.findRequiredViewAsType(source, R.id.lv_purchase, "field 'mLvPurchase'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_recharge, "field 'mTvCancelRecharge' and method 'onCancelRechargeClicked'");
    target.mTvCancelRecharge = Utils.castView(view, R.id.tv_cancel_recharge, "field 'mTvCancelRecharge'", TextView.class);
    viewCancelRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelRechargeClicked();
      }
    });
    target.mAnimLoading2 = Utils.findRequiredViewAsType(source, R.id.animation_loading2, "field 'mAnimLoading2'", LottieAnimationView.class);
    target.mIvChargeTipLog = Utils.findRequiredViewAsType(source, R.id.iv_recharge_tip_logo, "field 'mIvChargeTipLog'", ImageView.class);
    target.mTvRechargeTip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tip, "field 'mTvRechargeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_recharge, "field 'mTvConfirmRecharge' and method 'onRechargeTvClicked'");
    target.mTvConfirmRecharge = Utils.castView(view, R.id.tv_confirm_recharge, "field 'mTvConfirmRecharge'", TextView.class);
    viewConfirmRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeTvClicked();
      }
    });
    target.mLvRecharge = Utils.findRequiredViewAsType(source, R.id.lv_recharge, "field 'mLvRecharge'", LinearLayout.class);
    target.mRvPurchaseSuccess = Utils.findRequiredViewAsType(source, R.id.rv_purchase_success, "field 'mRvPurchaseSuccess'", RelativeLayout.class);
    target.mRvPurchaseFailed = Utils.findRequiredViewAsType(source, R.id.rv_purchase_failed, "field 'mRvPurchaseFailed'", RelativeLayout.class);
    // The close buttons have no field in the activity, so only the listener is set and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close_purchase_fail, "method 'onIvClosePurchaseFailClicked'");
    viewClosePurchaseFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvClosePurchaseFailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_purchase_success, "method 'onIvClosePurchaseSuccessClicked'");
    viewClosePurchaseSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvClosePurchaseSuccessClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // Clearing target right after the check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views. A handler that ran afterwards
    // and used a bound field would get null.
    target.mAnimLoading = null;
    target.mIvPurchaseTipLog = null;
    target.mTvPurchaseTip = null;
    target.mTvCancelPurchase = null;
    target.mTvConfirmPurchase = null;
    target.mLvPurchase = null;
    target.mTvCancelRecharge = null;
    target.mAnimLoading2 = null;
    target.mIvChargeTipLog = null;
    target.mTvRechargeTip = null;
    target.mTvConfirmRecharge = null;
    target.mLvRecharge = null;
    target.mRvPurchaseSuccess = null;
    target.mRvPurchaseFailed = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // back into the activity.
    viewCancelPurchase.setOnClickListener(null);
    viewCancelPurchase = null;
    viewConfirmPurchase.setOnClickListener(null);
    viewConfirmPurchase = null;
    viewCancelRecharge.setOnClickListener(null);
    viewCancelRecharge = null;
    viewConfirmRecharge.setOnClickListener(null);
    viewConfirmRecharge = null;
    viewClosePurchaseFail.setOnClickListener(null);
    viewClosePurchaseFail = null;
    viewClosePurchaseSuccess.setOnClickListener(null);
    viewClosePurchaseSuccess = null;
  }
}
