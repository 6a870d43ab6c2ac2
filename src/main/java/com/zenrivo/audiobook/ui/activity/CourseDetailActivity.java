/*
 * Shows one album with a header and two tabs: chapters, shown by AudioFragment, and overviews,
 * shown by BriefContentFragment. State comes through the PlayerState singleton. The start methods
 * set the album id, plus the album itself when one is already known. loadAlbum() either binds that
 * cached album or fetches it, and always fetches the audio list, which fills the chapter tab and
 * resyncs the playing audio and playlist. onNewIntent and some activity results re-run loadAlbum()
 * against the current PlayerState.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.adapter.CourseDetailViewPagerAdapter;
import com.zenrivo.audiobook.ui.dialog.DialogManager;
import com.zenrivo.audiobook.ui.dialog.RechargeDialog;
import com.zenrivo.audiobook.ui.fragment.AudioFragment;
import com.zenrivo.audiobook.ui.fragment.BriefContentFragment;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.MediaUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity {

  @BindView(R.id.fv_fragment)
  FrameLayout mFvFragment;
  @BindView(R.id.lv_back_bar)
  LinearLayout mLvBackBar;
  @BindView(R.id.rv_course_detail_top)
  RelativeLayout mRvCourseDetailTop;
  @BindView(R.id.course_Img)
  SimpleDraweeView courseImg;
  @BindView(R.id.tv_course_title)
  TextView tvCourseTitle;
  @BindView(R.id.tv_course_price)
  TextView tvCoursePrice;
  @BindView(R.id.course_detail_Tab)
  TabLayout courseDetailTab;
  @BindView(R.id.vp_course_detail)
  ViewPager vpCourseDetail;
  @BindView(R.id.animation_loading)
  LottieAnimationView mLottieAnimationView;
  @BindView(R.id.img_background)
  SimpleDraweeView mImgBackGround;

  private final String TAG = "CourseDetailActivity";
  private BriefContentFragment briefFragment;
  private AudioFragment audioFragment;
  private final List<Fragment> fragments = new ArrayList<>();
  private AlbumAudioRequest albumRepository;

  /**
   * album and its id must be non-null. Caching the album lets loadAlbum() bind it at once without
   * a fetch.
   */
  public static void startByAlbum(Context from, AlbumBean album) {
    PlayerState.INSTANCE.setCurrentAlbum(album);
    PlayerState.INSTANCE.setAlbumId(album.getId().longValue());
    from.startActivity(new Intent(from, CourseDetailActivity.class));
  }

  /**
   * The cached album is cleared so loadAlbum() fetches the album for this id instead of showing a
   * stale one.
   */
  public static void startByAlbumId(Context from, Long albumId) {
    PlayerState.INSTANCE.setCurrentAlbum(null);
    PlayerState.INSTANCE.setAlbumId(albumId.longValue());
    from.startActivity(new Intent(from, CourseDetailActivity.class));
  }

  @Override
  public void registerMediaClient(Messenger activityMessenger) {
    super.registerMediaClient(activityMessenger);
  }

  @Override
  protected void initViews() {
    // loadAlbum()'s callbacks write to briefFragment and audioFragment, so those must be created
    // in initData() before any response arrives.
    albumRepository = new AlbumAudioRequest();
    loadAlbum();

    courseDetailTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Only the overviews title is matched. Any other tab is logged as the chapters tab.
        if (tab.getText().equals(getString(R.string.overviews))) {
          AnalyticsUtils.logEvent("EVENT_ALBUM_TABOVERVIEWS_CLICKED");
        } else {
          AnalyticsUtils.logEvent("EVENT_ALBUM_TABCHAPTERS_CLICKED");
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        //未选中
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override
  public void initData() {
    audioFragment = new AudioFragment();
    briefFragment = new BriefContentFragment();
    if (PlayerState.INSTANCE.getCurrentAlbum() != null)
      briefFragment.setBriefItems(PlayerState.INSTANCE.getCurrentAlbum().getBrief());
    // The fragment order has to match the tab title order below: index 0 is chapters and index 1
    // is overviews.
    fragments.add(audioFragment);
    fragments.add(briefFragment);

    ArrayList<String> tabs = new ArrayList<>();
    tabs.add(getString(R.string.chapters));
    tabs.add(getString(R.string.overviews));

    CourseDetailViewPagerAdapter viewPagerAdapter = new CourseDetailViewPagerAdapter(
            getSupportFragmentManager(), fragments, tabs);

    vpCourseDetail.setAdapter(viewPagerAdapter);
    courseDetailTab.setupWithViewPager(vpCourseDetail);

    TabLayoutUtils.setTabSpacing(getActivityContext(), courseDetailTab, 60, 60);
    TabLayoutUtils.setupDividers(getActivityContext(), courseDetailTab);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Clearing the tag lets bindAlbum() load the cover image again for the new intent.
    courseImg.setTag(null);
    if (briefFragment != null && PlayerState.INSTANCE.getCurrentAlbum() != null)
      briefFragment.setBriefItems(PlayerState.INSTANCE.getCurrentAlbum().getBrief());
    loadAlbum();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (DialogManager.getInstance().isShowing()) {
      DialogManager.getInstance().dismiss();
    }
    Log.i(TAG, "onResume: Course");

    refreshAudio();
  }

  private void refreshAudio() {
    // The chapter list is refreshed only when PlayerState holds a playing id other than -1.
    if (audioFragment != null && PlayerState.INSTANCE.getPlayingId() != -1) {
      audioFragment.refreshAdapter();
    }
  }

  private void loadAlbum() {
    // -1 means no album id was set, so neither the album nor its audio is requested.
    if (PlayerState.INSTANCE.getAlbumId() == -1) return;

    if (PlayerState.INSTANCE.getCurrentAlbum() == null) {
      albumRepository.getAlbum(PlayerState.INSTANCE.getAlbumId(), new ApiCallbacks.ResultCallback<AlbumBean>() {
        @Override
        public void onResult(AlbumBean album) {
          if (album != null) {
            PlayerState.INSTANCE.setCurrentAlbum(album);
            bindAlbum(album);
            briefFragment.setBriefItems(album.getBrief());
          } else {
            AlbumBean albumBean = new AlbumBean();
            albumBean.setId(PlayerState.INSTANCE.getAlbumId());
            RxBus.getInstance().post(albumBean);

            new RechargeDialog().show(getActivityContext());
          }
        }
      });
    } else {
      bindAlbum(PlayerState.INSTANCE.getCurrentAlbum());
    }

    // Runs whether or not the album was cached, so the chapter list is always fetched anew.
    albumRepository.getAudioList(PlayerState.INSTANCE.getAlbumId(), new ApiCallbacks.ResultCallback<List<AudioBean>>() {
      @Override
      public void onResult(List<AudioBean> audioBeans) {
        // The pager is made visible before the empty check, so it shows even when no audio comes
        // back.
        showCoursePager();
        if (audioBeans == null || audioBeans.size() <= 0) {
          return;
        }
        audioFragment.setAudios(audioBeans);
        AudioBean audio = PlayerState.INSTANCE.getPlayingAudio();
        // The playlist is resynced only when the playing audio belongs to this album. For example,
        // with playingIndex 3 and 3 items the playing audio is left as is, but the playlist is
        // still replaced.
        if (audio != null && audio.getAlbumId() == PlayerState.INSTANCE.getAlbumId()) {
          int playingIndex = PlayerState.INSTANCE.getPlayingIndex();
          if (playingIndex < audioBeans.size()) {
            PlayerState.INSTANCE.setPlayingAudio(audioBeans.get(playingIndex));
          }
          PlayerState.INSTANCE.setPlayList(audioBeans);
        }
      }
    });
  }


  public void showCoursePager() {
    vpCourseDetail.setVisibility(View.VISIBLE);
  }

  private void bindAlbum(AlbumBean album) {
    // The cover loads only while the tag is null. onNewIntent clears it to force a reload.
    if (courseImg.getTag() == null) {
      MediaUtils.loadImage(album.getImageUrl(), courseImg);
    }
    tvCourseTitle.setText(album.getMainTitle());
    if (album.getFree()) {
      tvCoursePrice.setText(getString(R.string.free));

    } else {
      // The price is truncated to an int, so a price of 30.7 shows as "30 " followed by the points
      // text.
      tvCoursePrice.setText(album.getPrice().intValue() + " " + getString(R.string.points_chapter_text));
    }

    MediaUtils.loadBlurImage(album.getCoverPicture(), mImgBackGround);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes 100 and 200 reload only on RESULT_OK, while code 500 reloads whatever the result.
    if (requestCode == 100 && resultCode == RESULT_OK)
      loadAlbum();
    if (requestCode == 200 && resultCode == RESULT_OK)
      loadAlbum();
    if (requestCode == 500)
      loadAlbum();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    hideRechargeDialog();
  }

  @Override
  public void onBackPressed() {
    // When the dialog is showing, back closes it and leaves the activity open.
    if (DialogManager.getInstance().isShowing()) {
      hideRechargeDialog();
    } else {
      super.onBackPressed();
    }
  }

  private void hideRechargeDialog() {
    if (DialogManager.getInstance().isShowing()) {
      DialogManager.getInstance().dismiss();
    }
  }

  @OnClick(R.id.iv_back)
  public void onBackImgClicked(View view) {
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_course_detail;
  }
}
