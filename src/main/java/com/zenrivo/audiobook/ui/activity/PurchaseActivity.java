/*
 * Shows a purchase dialog for one audio lesson and steps it through a small state machine kept in
 * the state field. start() opens it for a result, passing the lesson bean and ID as extras, and
 * onCreate reads them back and shows the price. A confirm tap moves to IS_PURCHASE_ONGOING and
 * calls purchaseCourse, whose success or error callback picks the next state through setState,
 * which controls which of four panels is visible. Every close or cancel button goes through
 * finishWithResult, which returns the lesson ID only after a successful purchase.
 */
package com.zenrivo.audiobook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.ClientException;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.exception.ApiException;
import com.zenrivo.audiobook.exception.SessionExpiredException;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.CoursePurchaseRequest;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PurchaseActivity extends Activity {
    @BindView(R.id.animation_loading)
    LottieAnimationView mAnimLoading;

    @BindView(R.id.iv_purchase_tip_logo)
    ImageView mIvPurchaseTipLog;

    @BindView(R.id.tv_purchase_tip)
    TextView mTvPurchaseTip;

    @BindView(R.id.tv_cancel_purchase)
    TextView mTvCancelPurchase;

    @BindView(R.id.tv_confirm_purchase)
    TextView mTvConfirmPurchase;

    @BindView(R.id.lv_purchase)
    LinearLayout mLvPurchase;

    @BindView(R.id.tv_cancel_recharge)
    TextView mTvCancelRecharge;

    @BindView(R.id.animation_loading2)
    LottieAnimationView mAnimLoading2;

    @BindView(R.id.iv_recharge_tip_logo)
    ImageView mIvChargeTipLog;

    @BindView(R.id.tv_recharge_tip)
    TextView mTvRechargeTip;

    @BindView(R.id.tv_confirm_recharge)
    TextView mTvConfirmRecharge;

    @BindView(R.id.lv_recharge)
    LinearLayout mLvRecharge;

    @BindView(R.id.rv_purchase_success)
    RelativeLayout mRvPurchaseSuccess;

    @BindView(R.id.rv_purchase_failed)
    RelativeLayout mRvPurchaseFailed;

    // 课程(声音)实体类
    private AudioBean audio;

    // 课程ID
    private long lessonId;

    /**
     * Holds one of the constants below. setState is the only writer, and the click handlers read
     * it to block a second purchase or recharge while one is running.
     */
    private int state;//当前页面的状态
    public static final int FOR_PURCHASE = 201;//刚进入页面的状态
    public static final int IS_PURCHASE_ONGOING = 202;//购买中...
    public static final int PURCHASE_SUCCESS = 203;//购买成功
    public static final int PURCHASE_FAILED = 204;//购买失败
    public static final int NO_ENOUGH_CREDIT = 205;//金额不足
    /**
     * setState has no case for this value, so entering it leaves panel visibility as it was, with
     * the recharge panel still shown.
     */
    public static final int IS_RECHARGE_ONGOING=206;  //充值中...

    /**
     * Opens the dialog with request code 200 and no transition animation. context must be an
     * Activity, or the casts throw ClassCastException. With CLEAR_TOP and SINGLE_TOP, an instance
     * already in the task gets the new intent and is not created again. A null lesson is left out
     * of the extras, and onPurchaseTvClicked then does nothing.
     */
    public static void start(Context context, Serializable lesson, long id) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (lesson != null) {
            intent.putExtra("LESSON_BEAN", (Serializable) lesson);
        }
        intent.putExtra("LESSON_ID", id);
        ((Activity) context).startActivityForResult(intent, 200);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager lets finishAllActivities reach this screen, and onDestroy
        // removes it again.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_purchase);
        // Must follow setContentView, because binding looks views up in the inflated layout and
        // setState uses the bound fields right after.
        ButterKnife.bind(this);
        AnalyticsUtils.logEntry("PurchaseActivity");

        audio = (AudioBean) getIntent().getSerializableExtra("LESSON_BEAN");
        // -1 is the fallback when no ID extra is present, and it is the value finishWithResult
        // would send back as COURSE_ID.
        lessonId = getIntent().getLongExtra("LESSON_ID", -1);
        setupInitialState();
    }

    /**
     * Starts in FOR_PURCHASE. Without a lesson bean the tip keeps its layout text.
     */
    private void setupInitialState() {
        setState(FOR_PURCHASE);
        if (audio != null) {
            showPrice(audio.getPrice());
        }


    }

    /**
     * Switches the recharge panel to its loading look through showRechargeLoading.
     */
    private void beginRecharge()
    {
        showRechargeLoading();

    }


    //显示价格提示，价格部分单独着色
    private void showPrice(Double price) {
        // intValue truncates, so a price of 12.9 is shown as "12".
        String sprice = "" + price.intValue();
        String purchase_tips = String.format(getString(R.string.purchase_course_using_coupons), sprice);
        SpannableStringBuilder builder = new SpannableStringBuilder(purchase_tips);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_black));
        // The colour span starts at the first place the number appears in the formatted text. If
        // that text were "Pay 12 coins", index would be 4.
        int index = purchase_tips.indexOf(sprice);
        builder.setSpan(redSpan, index, index + sprice.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvPurchaseTip.setText(builder);
    }


    /**
     * Maps each state to one visible panel: the purchase panel for FOR_PURCHASE and
     * IS_PURCHASE_ONGOING, the recharge panel for NO_ENOUGH_CREDIT, and the success or failure
     * panel for those outcomes. Any other value only updates state.
     */
    private void setState(int newState) {
        this.state = newState;
        switch (this.state) {
            case FOR_PURCHASE:
                mLvPurchase.setVisibility(View.VISIBLE);
                mLvRecharge.setVisibility(View.GONE);
                mRvPurchaseSuccess.setVisibility(View.GONE);
                mRvPurchaseFailed.setVisibility(View.GONE);
                break;

            case IS_PURCHASE_ONGOING:
                mLvPurchase.setVisibility(View.VISIBLE);
                mLvRecharge.setVisibility(View.GONE);
                mRvPurchaseSuccess.setVisibility(View.GONE);
                mRvPurchaseFailed.setVisibility(View.GONE);
                break;

            case PURCHASE_SUCCESS:
                mLvPurchase.setVisibility(View.GONE);
                mLvRecharge.setVisibility(View.GONE);
                mRvPurchaseSuccess.setVisibility(View.VISIBLE);
                mRvPurchaseFailed.setVisibility(View.GONE);
                break;

            case PURCHASE_FAILED:
                mLvPurchase.setVisibility(View.GONE);
                mLvRecharge.setVisibility(View.GONE);
                mRvPurchaseSuccess.setVisibility(View.GONE);
                mRvPurchaseFailed.setVisibility(View.VISIBLE);
                break;

            case NO_ENOUGH_CREDIT:
                mLvPurchase.setVisibility(View.GONE);
                mLvRecharge.setVisibility(View.VISIBLE);
                mRvPurchaseSuccess.setVisibility(View.GONE);
                mRvPurchaseFailed.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
    /**
     * Needs audio to be non-null, which onPurchaseTvClicked checks before calling.
     */
    private void purchaseCourse(){
        showPurchaseLoading();
        new CoursePurchaseRequest().purchase(audio.getId()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // On success, the app-wide purchase flag is raised and the download manager
                // records the purchase and starts the download. Then the success panel replaces
                // the purchase panel, and the album's play URLs are refreshed last.
                MyApplication.getInstance().setPurchaseUpdated(true);
                DownloadManager.getInstance().markPurchased(audio.getId());
                DownloadManager.getInstance().startDownload(audio.getId());
                setState(PURCHASE_SUCCESS);
                hidePurchaseLoading();
                loadAudioPlayUrls();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // Clearing the loading look before branching restores the confirm colour on every
                // error path.
                hidePurchaseLoading();
                // 金币不足
                if (t instanceof ApiException && ((ApiException) t).getCode() == 203) {
                    // An ApiException with code 203 leads to the recharge panel instead of the
                    // failure panel.
                    setState(NO_ENOUGH_CREDIT);
                } else if (t instanceof SessionExpiredException){
                    // 需要先登录
                    AccountHelper.startLogin(MyApplication.getInstance(), 1);
                    // Login starts first, then AppManager closes its registered activities, and
                    // this one joined them in onCreate. finishWithResult is not called on this
                    // path, so no RESULT_OK is sent.
                    AppManager.getInstance().finishAllActivities();
                } else {
                    // Any other error, including an ApiException with a different code, shows the
                    // failure panel.
                    setState(PURCHASE_FAILED);
                }
            }
        });

    }
    // 若当前播放列表属于该专辑，则重新获取带播放地址的声音列表
    private void loadAudioPlayUrls() {
        // Runs on a new RxJava thread, which keeps the album fetch and URL signing off the UI
        // thread.
        Schedulers.newThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Fetches by lessonId, not audio.getId(), so the ID given to start() must be the
                // album ID for the playlist check below to match.
                new AlbumAudioRequest().fetchAlbumAudios(lessonId, new ApiCallbacks.ResultCallback<List<AudioBean>>() {
                    @Override
                    public void onSuccess(List<AudioBean> result) {
                        // Replaces the shared playlist only when it is non-empty and its first
                        // item belongs to this album. Otherwise the fetched list is discarded.
                        if (PlayerState.INSTANCE.getPlayList().size() > 0) {
                            if (PlayerState.INSTANCE.getPlayList().get(0).getAlbumId().equals(lessonId)) {
                                for (AudioBean audioBean: result) {
                                    // If getPlayUrl throws ClientException, the item is still stored, with an
                                    // empty URL.
                                    String playUrl = "";
                                    try {
                                        // The third argument, 3600 * 1000, evaluates to 3,600,000.
                                        playUrl = PlayUrlProvider.getInstance().getPlayUrl(MyApplication.instance, audioBean.getAudioFile(), 3600 * 1000);
                                    } catch (ClientException e) {
                                        e.printStackTrace();
                                    }
                                    audioBean.setAudioPlayUrl(playUrl);
                                }
                                // Swaps in the whole fetched list, so the PlayerState playlist now
                                // matches the server result item for item.
                                PlayerState.INSTANCE.setPlayList(result);
                            }
                        }
                    }
                });
            }
        });
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击空白处不关闭
        return super.onTouchEvent(event);
    }
    /**
     * Only the success state sets RESULT_OK with COURSE_ID set to lessonId. Every other state sets
     * no result, so the caller gets the default RESULT_CANCELED.
     */
    private void finishWithResult() {
        if (state == PURCHASE_SUCCESS) {
            Intent intent = new Intent();
            intent.putExtra("COURSE_ID", lessonId);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void showPurchaseLoading(){
        // Hides the logo, shows the animation view and greys the confirm text. hidePurchaseLoading
        // undoes each of these steps.
        mAnimLoading.playAnimation();
        mAnimLoading.setVisibility(View.VISIBLE);
        mIvPurchaseTipLog.setVisibility(View.GONE);
        mTvConfirmPurchase.setTextColor(getResources().getColor(R.color.text_forbidden_gray));
    }

    private void hidePurchaseLoading(){
        mAnimLoading.setVisibility(View.GONE);
        mAnimLoading.pauseAnimation();
        mIvPurchaseTipLog.setVisibility(View.VISIBLE);
        mTvConfirmPurchase.setTextColor(getResources().getColor(R.color.color_purple));
    }

    /**
     * Applies the same steps as showPurchaseLoading to the recharge panel's views.
     */
    private void showRechargeLoading()
    {
        mAnimLoading2.playAnimation();
        mAnimLoading2.setVisibility(View.VISIBLE);
        mIvChargeTipLog.setVisibility(View.GONE);
        mTvConfirmRecharge.setTextColor(getResources().getColor(R.color.text_forbidden_gray));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with logPause in onPause.
        AnalyticsUtils.logResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsUtils.logExit("PurchaseActivity");
        // Balances the addActivity call in onCreate.
        AppManager.getInstance().removeActivity(this);
    }

    @OnClick(R.id.tv_confirm_purchase)
    public void onPurchaseTvClicked() {
        AnalyticsUtils.logEvent("EVENT_PURCHASE_PURCHASE_CLICKED");
        if (audio != null) {
            // The state check ignores taps while a purchase is in flight. With a null audio, the
            // tap is logged and nothing else happens.
            if (state != IS_PURCHASE_ONGOING) {
                setState(IS_PURCHASE_ONGOING);
                purchaseCourse();
            }
        }
    }

    @OnClick(R.id.tv_cancel_purchase)
    public void onCancelPurchaseClicked(){
        AnalyticsUtils.logEvent("EVENT_PURCHASE_CANCEL_CLICKED");
        finishWithResult();
    }
    @OnClick(R.id.iv_close_purchase_fail)
    public void onIvClosePurchaseFailClicked(){
        AnalyticsUtils.logEvent("EVENT_PURCHASE_CLOSEFAILED_CLICKED");
        finishWithResult();
    }
    @OnClick(R.id.iv_close_purchase_success)
    public void onIvClosePurchaseSuccessClicked(){
        AnalyticsUtils.logEvent("EVENT_PURCHASE_CLOSESUCCESS_CLICKED");
        finishWithResult();
    }
    @OnClick(R.id.tv_confirm_recharge)
    public void onRechargeTvClicked()
    {
        AnalyticsUtils.logEvent("EVENT_RECHARGE_RECHARGE_CLICKED");
        // Ignores repeat taps once IS_RECHARGE_ONGOING is set. Since setState has no case for it,
        // the recharge panel stays visible.
        if (state!=IS_RECHARGE_ONGOING)
        {
            setState(IS_RECHARGE_ONGOING);
            beginRecharge();
        }
    }
    @OnClick(R.id.tv_cancel_recharge)
    public void onCancelRechargeClicked(){
        // Uses the same event name as onCancelPurchaseClicked.
        AnalyticsUtils.logEvent("EVENT_PURCHASE_CANCEL_CLICKED");
        finishWithResult();
    }
}
