/*
 * Home screen with a CustomViewPager of two tabbed pages linked to an XTabLayout, plus an avatar
 * button that leads to account info or login. The code treats page 0 as a RecommendFragment and
 * page 1 as a RadioFragment. initViews binds the media and radio player services, registers a
 * headset-plug receiver and subscribes to String events on RxBus; onDestroy undoes all three. The
 * register methods send each service a message whose replyTo is this activity's own Messenger, so
 * the service can reply to the matching handler. onResume and onPause toggle isForeground and
 * start or stop the recommend page's banner.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.broadcast.HeadSetBroadCastReceiver;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.request.FeedbackApi;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.service.RadioMediaPlayerService;
import com.zenrivo.audiobook.ui.adapter.MainNavigationPagerAdapter;
import com.zenrivo.audiobook.ui.dialog.DialogManager;
import com.zenrivo.audiobook.ui.fragment.RadioFragment;
import com.zenrivo.audiobook.ui.fragment.RecommendFragment;
import com.zenrivo.audiobook.ui.viewpager.CustomViewPager;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.RxBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    /**
     * True from onResume to onPause. Because it is static, other code can read it without a
     * reference to the activity, and it is shared by all instances.
     */
    public static boolean isForeground;

    @BindView(R.id.main_container_vp)
    CustomViewPager mainContainerVp;
    @BindView(R.id.iv_my_ava)
    SimpleDraweeView ivMyAva;
    @BindView(R.id.tab_column)
    XTabLayout mTabColumn;

    private MainNavigationPagerAdapter pagerAdapter;
    /**
     * Wraps a MediaPlayerHandler and goes out as replyTo in registerMediaClient, so the media
     * service's replies arrive at that handler.
     */
    private Messenger messenger;
    private Messenger radioMessenger;
    private HeadSetBroadCastReceiver headsetReceiver;
    /**
     * Kept so onDestroy can unsubscribe from RxBus. It is null before initViews runs and after
     * onDestroy.
     */
    private Subscription busSubscription = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void registerMediaClient(Messenger mediaClient) {
        // register client to MediaPlayerService
        Message message = Message.obtain();
        message.replyTo = messenger;
        message.what = 524289;

        try {
            // A RemoteException is only printed, so the client is then left unregistered without
            // any other signal.
            mediaClient.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerRadioClient(Messenger radioClient) {
        // register client to RadioMediaPlayerService
        Message message = Message.obtain();
        message.replyTo = radioMessenger;
        message.what = 524289;

        try {
            radioClient.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRadioStateChanged() {
        // Assumes page 1 is the RadioFragment and skips the refresh while that fragment has no
        // adapter.
        if( ((RadioFragment)pagerAdapter.getFragments().get(1)).getAdapter() != null){
            ((RadioFragment)pagerAdapter.getFragments().get(1)).getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {

        // Both Messengers are created before the services are bound, so they exist when the
        // register methods hand them out.
        messenger = new Messenger(new MediaPlayerHandler(this));
        radioMessenger = new Messenger(new RadioPlayerHandler(this));

        // connect to MediaPlayerService
        bindService(new Intent(getActivityContext(), MediaPlayerService.class), mediaServiceConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(getActivityContext(), RadioMediaPlayerService.class), radioServiceConnection, Context.BIND_AUTO_CREATE);

        // Register HeadSetBroadCastReceiver.
        headsetReceiver = new HeadSetBroadCastReceiver();
        // Headset plug and unplug broadcasts reach the receiver while this activity lives;
        // onDestroy unregisters it.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));


        busSubscription = RxBus.getInstance().toObservable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String action) {
                        handleBusEvent(action);
                    }

                    public void handleBusEvent(final String action) {
                        // Posted to the UI thread because refreshAfterSignOut updates views,
                        // whatever thread RxBus emits on.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only "SIGN_OUT" is acted on; every other String event on the bus
                                // is ignored.
                                if (action.equals("SIGN_OUT")) {
                                    refreshAfterSignOut();
                                }
                            }
                        });
                    }
                });

        DownloadManager.getInstance().init();
        new FeedbackApi().init(this);
    }

    @Override
    public void initData() {
        updateAvatar();
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.audiobook_title));
        tabList.add(getString(R.string.radiostation_title));

        mainContainerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the player bar and runs the banner. Any other page hides the bar
                // and stops the banner, so the banner only runs while its page is on screen.
                if (position == 0) {
                    setPlayerBarVisible(true);
                    ((RecommendFragment) pagerAdapter.getFragments().get(0)).startBanner();
                    AnalyticsUtils.logEvent("EVENT_BUKU_TAB_CLICKED");
                } else {
                    setPlayerBarVisible(false);
                    ((RecommendFragment) pagerAdapter.getFragments().get(0)).stopBanner();
                    AnalyticsUtils.logEvent("EVENT_RADIO_TAB_CLICKED");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter = new MainNavigationPagerAdapter(getSupportFragmentManager(), tabList);
        mainContainerVp.setAdapter(pagerAdapter);
        mTabColumn.setupWithViewPager(mainContainerVp);
    }

    private void updateAvatar() {
        if (AccountHelper.isLogin()) {
            ivMyAva.setImageURI(AccountHelper.getAvatarUrl(MyApplication.getContext()));
        } else {
            String uri = "res://" + getActivityContext().getPackageName() + "/" + R.mipmap.ic_default_avatar;
            ivMyAva.setImageURI(uri);
        }
    }

    public void refreshAfterSignOut() {
        if (pagerAdapter != null) {
            // Checks that page 0 really is a RecommendFragment before casting, so it is safe to
            // call before the adapter has created the page.
            if (pagerAdapter.getFragments() != null && pagerAdapter.getFragments().get(0) instanceof RecommendFragment)
                ((RecommendFragment) pagerAdapter.getFragments().get(0)).refreshAfterLogout();
        }
        updateAvatar();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity. It closes an open dialog, or else sends the user to
        // the home screen with the activity still alive. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DialogManager.getInstance().isShowing()) {
                DialogManager.getInstance().dismiss();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog left open when the activity was paused is dismissed on return.
        if (DialogManager.getInstance().isShowing()) {
            DialogManager.getInstance().dismiss();
        }

        MainActivity.isForeground = true;
        if (pagerAdapter == null) return;
        if (pagerAdapter.getFragments() == null) return;
        // When page 0 is visible, its banner restarts and it is told the page is visible.
        // Otherwise, while PlayerState reports playing, the radio page refreshes its data.
        if (pagerAdapter.getFragments().get(0) instanceof RecommendFragment && mainContainerVp.getCurrentItem() == 0) {
            ((RecommendFragment) pagerAdapter.getFragments().get(0)).startBanner();
            ((RecommendFragment) pagerAdapter.getFragments().get(0)).onPageVisible();
        } else {
            if(PlayerState.INSTANCE.isPlaying()){
                ((RadioFragment)pagerAdapter.getFragments().get(1)).refreshData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.isForeground = false;
        if (pagerAdapter == null) return;
        if (pagerAdapter.getFragments() == null) return;
        if (pagerAdapter.getFragments().get(0) instanceof RecommendFragment) {
            ((RecommendFragment) pagerAdapter.getFragments().get(0)).stopBanner();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainActivity", "onActivityResult: MainActivity");
        updateAvatar();
        // Needs pagerAdapter, which is set in initData. The result is passed to each non-null page
        // fragment after the avatar refresh.
        for (Fragment fragment : pagerAdapter.getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick(R.id.iv_my_ava)
    public void onIvMyAvaClicked(View v) {
        AnalyticsUtils.logEvent("EVENT_MAIN_MYINFO_CLICKED");
        // Logged-in users open MyInfoActivity; everyone else is sent to login.
        if (AccountHelper.isLogin()) {
            MyInfoActivity.launch(getActivityContext());
        } else {
            AccountHelper.startLogin(this, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call undoes a registration made in initViews, so these calls depend on initViews
        // having run.
        unbindService(mediaServiceConnection);
        unbindService(radioServiceConnection);
        unregisterReceiver(headsetReceiver);
        if (null != busSubscription) {
            busSubscription.unsubscribe();
            busSubscription = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
