/*
 * Shows one album's header and two tabbed pages, chapters and overview, for the album id held in
 * PlayerState. loadAlbumData fetches the album when PlayerState has none cached and always reloads
 * the audio list, filling the chapter fragment and refreshing PlayerState's play list when the
 * playing audio belongs to this album. It runs on creation, on a new intent and after certain
 * activity results. Pull-to-refresh and the scrollable header follow the selected tab, and media
 * events redraw a single chapter row.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Intent;
import android.os.Messenger;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.adapter.BookDetailViewPagerAdapter;
import com.zenrivo.audiobook.ui.dialog.DialogManager;
import com.zenrivo.audiobook.ui.dialog.RechargeDialog;
import com.zenrivo.audiobook.ui.fragment.AudioFragment;
import com.zenrivo.audiobook.ui.fragment.BriefContentFragment;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.MediaUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.TabLayoutUtils;
import com.melrodex.BaseFragment;
import com.melrodex.ScrollableLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BookDetailActivity extends BaseActivity implements PtrHandler {

    private final String TAG = BookDetailActivity.class.getSimpleName();
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;
    @BindView(R.id.vp_scroll)
    ViewPager vp_scroll;
    /**
     * Index 0 holds the chapter fragment and index 1 the brief fragment; tab switching, refresh
     * and onMediaEvent all rely on this order.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.book_detail_Tab)
    TabLayout mBookDetailTab;
    @BindView(R.id.course_Img)
    SimpleDraweeView courseImg;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    private AudioFragment audioFragment;
    private BriefContentFragment briefFragment;

    private AlbumAudioRequest albumRepository;

    @Override
    protected void initViews() {

        albumRepository = new AlbumAudioRequest();
        loadAlbumData();

        mBookDetailTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Any tab whose text differs from the overviews label is treated as the chapters
                // tab and makes fragment 0 the scroll target.
                if (!tab.getText().equals(getString(R.string.overviews))) {
                    AnalyticsUtils.logEvent("EVENT_ALBUM_TABCHAPTERS_CLICKED");
                    sl_root.getHelper().setScrollableView(fragments.get(0));
                }else{
                    AnalyticsUtils.logEvent("EVENT_ALBUM_TABOVERVIEWS_CLICKED");
                    sl_root.getHelper().setScrollableView(fragments.get(1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void initData() {
        audioFragment = new AudioFragment();
        briefFragment = new BriefContentFragment();
        if (PlayerState.INSTANCE.getCurrentAlbum() != null){
            briefFragment.setBriefItems(PlayerState.INSTANCE.getCurrentAlbum().getBrief());//介绍
        }
        fragments.add(audioFragment);
        fragments.add(briefFragment);
        // Starts with the chapters page as the view the scrollable header tracks, matching the
        // first tab.
        sl_root.getHelper().setScrollableView(fragments.get(0));
        ArrayList<String> sTitle = new ArrayList<>();
        sTitle.add(getString(R.string.chapters));
        sTitle.add(getString(R.string.overviews));
        BookDetailViewPagerAdapter viewPagerAdapter = new BookDetailViewPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        vp_scroll.setAdapter(viewPagerAdapter);
        mBookDetailTab.setupWithViewPager(vp_scroll);//给Tabs设置好adapter

        TabLayoutUtils.setTabSpacing(getActivityContext(),mBookDetailTab, 60, 60);
        TabLayoutUtils.setupDividers(getActivityContext(), mBookDetailTab);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only on the chapters page and only when the scrollable layout
        // reports it can refresh; otherwise the gesture stays with the content.
        if (vp_scroll.getCurrentItem() == 0 && sl_root.canPullToRefresh()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The size check guards the index before asking the current page's fragment to refresh.
        if (fragments.size() > vp_scroll.getCurrentItem()) {
            fragments.get(vp_scroll.getCurrentItem()).onRefresh();
        }
    }

    @Override
    public void registerMediaClient(Messenger messenger) {
        super.registerMediaClient(messenger);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // bindAlbumInfo loads the cover only while this tag is null, so clearing it lets the new
        // album's image load.
        courseImg.setTag(null);
        if (briefFragment != null && PlayerState.INSTANCE.getCurrentAlbum() != null) {
            briefFragment.setBriefItems(PlayerState.INSTANCE.getCurrentAlbum().getBrief());
        }
        loadAlbumData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog still showing, such as the recharge dialog, is hidden whenever the screen comes
        // back.
        if (DialogManager.getInstance().isShowing()) {
            DialogManager.getInstance().dismiss();
        }
        Log.i(TAG, "onResume: Course");
        refreshAudioFragment();
    }

    private void refreshAudioFragment() {
        // A playing id of -1 means nothing is playing, so the chapter list is redrawn only when
        // something is.
        if(audioFragment != null && PlayerState.INSTANCE.getPlayingId() != -1){
            audioFragment.refreshAdapter();
        }
    }

    /**
     * An album id of -1 means no album is selected and nothing loads. The album is fetched only
     * when PlayerState has none cached, while the audio list is requested every time.
     */
    private void loadAlbumData() {
        if (PlayerState.INSTANCE.getAlbumId() != -1) {
            if (PlayerState.INSTANCE.getCurrentAlbum() == null){
                albumRepository.loadAlbum(PlayerState.INSTANCE.getAlbumId(), new ApiCallbacks.ResultCallback<AlbumBean>() {
                    @Override
                    public void onResult(AlbumBean result) {
                        if (result != null){
                            PlayerState.INSTANCE.setCurrentAlbum(result);
                            bindAlbumInfo(result);
                            briefFragment.setBriefItems(result.getBrief());
                        } else {
                            // A null album posts an AlbumBean carrying only the id on RxBus and
                            // then opens the recharge dialog.
                            AlbumBean albumBean = new AlbumBean();
                            albumBean.setId(PlayerState.INSTANCE.getAlbumId());
                            RxBus.getInstance().post(albumBean);
                            new RechargeDialog().show(getActivityContext());
                        }
                    }
                });
            } else {
                bindAlbumInfo(PlayerState.INSTANCE.getCurrentAlbum());
            }
            albumRepository.loadAudioList(PlayerState.INSTANCE.getAlbumId(), new ApiCallbacks.ResultCallback<List<AudioBean>>() {
                @Override
                public void onResult(List<AudioBean> result) {
                    // Makes the pager visible on every list response, including a null or empty
                    // one.
                    showPager();
                    // A null or empty list leaves the chapters already shown in place.
                    if (audioFragment.getAdapter() != null && result != null && result.size() > 0) {
                        audioFragment.getAdapter().getAudioList().clear();
                        audioFragment.getAdapter().appendAudios(result);
                        AudioBean lastAudio = PlayerState.INSTANCE.getPlayingAudio();
                        // PlayerState is re-pointed only when the playing audio is from this
                        // album; e.g. playing index 4 with 10 results sets the playing audio to
                        // result 4, while index 12 keeps the old audio but still replaces the play
                        // list.
                        if ( lastAudio != null && lastAudio.getAlbumId().longValue() == PlayerState.INSTANCE.getAlbumId()){
                            int playingIndex = PlayerState.INSTANCE.getPlayingIndex();
                            if (playingIndex < result.size()) {
                                PlayerState.INSTANCE.setPlayingAudio(result.get(playingIndex));
                            }
                            PlayerState.INSTANCE.setPlayList(result);
                        }
                    }
                }
            });
        }
    }

    public void showPager() {
        vp_scroll.setVisibility(View.VISIBLE);
    }

    private void bindAlbumInfo(AlbumBean data) {
        if (courseImg.getTag() == null) {
            MediaUtils.loadImage(data.getImageUrl(),courseImg);
        }
        tvCourseTitle.setText(data.getMainTitle());

        // Free albums show the free label; others show the integer part of the price and the
        // points text, e.g. a price of 30 shows "30 " followed by that string.
        if (data.getFree()) {
            tvCoursePrice.setText(getString(R.string.free));
        } else {
            tvCoursePrice.setText(data.getPrice().intValue() + " " + getString(R.string.points_chapter_text));
        }

    }
    @OnClick(R.id.iv_back)
    public void onBackImgClicked(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 reloads whatever the result code; 100 and 200 reload only on RESULT_OK.
        switch (requestCode) {
            case 500:
                loadAlbumData();
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    loadAlbumData();
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    loadAlbumData();
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissRechargeDialog();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open dialog, and only the next press leaves the screen.
        if (DialogManager.getInstance().isShowing()) {
            dismissRechargeDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * position is a row index in the chapter adapter held at fragments index 0; only that row is
     * rebound.
     */
    @Override
    public void onMediaEvent(int position) {
        ((AudioFragment)fragments.get(0)).getAdapter().notifyItemChanged(position);

    }

    private void dismissRechargeDialog() {
        if (DialogManager.getInstance().isShowing()) {
            DialogManager.getInstance().dismiss();
        }
    }
}
