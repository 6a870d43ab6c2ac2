/*
 * Lists an album's audios and starts playback when one is tapped. A tap checks login for paid
 * items and makes the adapter's list the play list. It then sends the chosen index to the media
 * service through the activity's messenger, marks the audio as playing, and opens the purchase
 * screen for paid audios not yet bought. Scrolling drives three things: the shadow image, whether
 * the list takes part in nested scrolling, and start or end notices to an optional LayoutListener.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.PurchaseActivity;
import com.zenrivo.audiobook.ui.adapter.CourseLessonAdapter;
import com.zenrivo.audiobook.ui.callback.LayoutListener;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.melrodex.BaseFragment;

import java.util.ArrayList;

public class LessonFragment extends BaseFragment {

    @BindView(R.id.lesson_Rv)
    RecyclerView lessonRv;

    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;

    private CourseLessonAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AlbumBean album;
    /**
     * Optional. It receives onStart and onEnd only for scroll steps larger than 20 pixels.
     */
    private LayoutListener scrollListener;

    /**
     * Mirrors the list's nested-scrolling flag so that setNestedScrolling can skip calls that
     * change nothing.
     */
    private boolean nestedScrollEnabled = false;

    /**
     * Becomes false on the first scroll step with a positive dy, and true again when the list is
     * scrolled back to its very top.
     */
    private boolean atTop = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_lesson, container, false);
        ButterKnife.bind(this, layout);

        initView();

        return layout;
    }

    public void initView() {
        if (getArguments() != null) {
            album = (AlbumBean) getArguments().getSerializable("COURSE_BEAN");
        }
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        lessonRv.setLayoutManager(layoutManager);
        lessonRv.setHasFixedSize(true);

        // Starts disabled, and so does nestedScrollEnabled, which a former view may have left true.
        lessonRv.setNestedScrollingEnabled(false);
        nestedScrollEnabled = false;

        adapter = new CourseLessonAdapter(new ArrayList<>(), getContext());
        adapter.setOnRecyclerItemClickListener(new BaseRecyclerViewAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsUtils.logEvent("EVENT_ALBUM_AUDIO_CLICKED");
                final AudioBean audioBean = adapter.getData().get(position);

                // A guest who taps a paid audio is sent to login and nothing plays. Free audios
                // play without login.
                if (!AccountHelper.isLogin() && !audioBean.getFree()) {
                    AccountHelper.toLogin(getContext(), 0);
                    return;
                }
                EventTracker.getInstance().track("audio_click", audioBean.getId());

                adapter.notifyItemChanged(position);
                // The cast requires the adapter's data to be an ArrayList, and that same list
                // object becomes the player's play list.
                ArrayList<AudioBean> audios = (ArrayList<AudioBean>) adapter.getData();
                PlayerState.INSTANCE.setPlayList(audios);
                // The index sent comes from indexOf on that same list, so it equals position
                // unless an equal audio appears earlier in the list.
                int playPos = audios.indexOf(adapter.getData().get(position));
                Message message = Message.obtain();
                message.arg1 = playPos;
                // The message carries what 65542 and the index in arg1 to the activity's
                // mediaServiceMessenger, which requires the host activity to be a BaseActivity.
                message.what = 65542;
                try {
                    ((BaseActivity) getActivity()).mediaServiceMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                PlayerState.INSTANCE.setPlayingId(audioBean.getId());
                adapter.notifyDataSetChanged();

                // Playback is requested before this check, so a paid audio that has not been
                // bought is both sent to the player and opens the purchase screen.
                if (!audioBean.getFree() && !audioBean.getPurchased()) {
                    PurchaseActivity.start(getContext(), audioBean,audioBean.getId());
                }
            }
        });
        lessonRv.setAdapter(adapter);
        lessonRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the scroll step in pixels, and a positive value moves toward later rows.
                if (dy > 0) {
                    mIvShadow.setVisibility(View.VISIBLE);
                    setNestedScrolling(true);
                    atTop = false;
                } else if (dy < 0) {
                    mIvShadow.setVisibility(View.INVISIBLE);
                    // canScrollVertically(-1) is false only at the very top, so nested scrolling
                    // is switched off only there, not on every upward step.
                    if (!recyclerView.canScrollVertically(-1)) {
                        atTop = true;
                        setNestedScrolling(false);
                    }
                }
                // Example: dy 15 shows the shadow but sends no notice, dy 25 also calls onStart,
                // and dy -25 calls onEnd. Steps from -20 to 20 send nothing.
                if (dy > 20) {
                    if (scrollListener != null) {
                        scrollListener.onStart();
                    }
                } else if (dy < -20) {
                    if (scrollListener != null) {
                        scrollListener.onEnd();
                    }
                }
            }
        });
    }

    public void setOnScrollListener(LayoutListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public View getScrollableView() {
        return lessonRv;
    }

    @Override
    public void onRefresh() {

    }


    public void setNestedScrolling(boolean nestedScroll) {
        // Returns early before the view is bound or when the value is unchanged, so the list is
        // touched only on a real switch.
        if (lessonRv == null || nestedScroll == nestedScrollEnabled) {
            return;
        }

        nestedScrollEnabled = nestedScroll;
        lessonRv.setNestedScrollingEnabled(nestedScrollEnabled);
    }
}
