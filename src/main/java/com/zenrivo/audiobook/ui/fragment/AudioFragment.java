/*
 * Shows an album's audio chapters and starts playback of a tapped chapter through the host
 * activity's media-service messenger. Chapters arrive through setAudios, which copies them into
 * the audios list the adapter was built with, so they are kept whether or not the view exists yet.
 * When a signed-out user taps a paid chapter, the login opens instead. Otherwise the player state
 * is set and the service is messaged, and a paid, unpurchased chapter also opens the purchase
 * screen.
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
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.PurchaseActivity;
import com.zenrivo.audiobook.ui.adapter.BookAudioAdapter;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.melrodex.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseFragment {

    private BookAudioAdapter adapter;
    /** The album's chapters, kept for the list whether they arrive before or after it is built. */
    private final ArrayList<AudioBean> audios = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    @BindView(R.id.lesson_Rv)
    RecyclerView lessonRv;

    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;

    public BookAudioAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means layout parameters from the container are not applied
        // to the root view.
        View view = inflater.inflate(R.layout.fragment_audio, null);
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    public void setupList() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        lessonRv.setLayoutManager(layoutManager);
        lessonRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new BookAudioAdapter(audios, getContext());
        adapter.setOnRecyclerItemClickListener((int position) -> {
            AnalyticsUtils.logEvent("EVENT_ALBUM_AUDIO_CLICKED");
            AudioBean bean = adapter.getAudioList().get(position);
            // A chapter can play when the user is logged in or the chapter is free; a signed-out
            // user tapping a paid chapter gets the login and nothing plays.
            if (!AccountHelper.isLoggedIn() && !bean.getFree()) {
                AccountHelper.showLogin(getContext(), 0);
                return;
            }
            EventTracker.getInstance().trackEvent("audio_click", bean.getId());
            adapter.notifyItemChanged(position);
            // The cast needs the adapter's list to be an ArrayList at run time.
            ArrayList<AudioBean> list = (ArrayList<AudioBean>) adapter.getAudioList();
            // indexOf returns the first equal item. With equal duplicates, the index can be lower
            // than the tapped position; otherwise it equals position.
            int playIndex = list.indexOf(adapter.getAudioList().get(position));
            PlayerState.INSTANCE.setPlayList(list);
            PlayerState.INSTANCE.setPlayingIndex(playIndex);
            PlayerState.INSTANCE.setPlayingAudio(adapter.getAudioList().get(position));
            PlayerState.INSTANCE.setPlayingId(adapter.getAudioList().get(position).getId());
            // ask the media service to play the chosen item
            Message message = Message.obtain();
            message.arg1 = playIndex;
            message.what = 65542;
            // The host activity must be a BaseActivity for its messenger to be reached.
            try {
                ((BaseActivity) getActivity()).mediaServiceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // Playback is requested before this check, so for a paid, unpurchased chapter the
            // message is sent and then the purchase screen opens.
            if (!bean.getFree() && !bean.getPurchased()) {
                PurchaseActivity.start(getContext(), bean, bean.getId());
            }
        });
        lessonRv.setAdapter(adapter);
        lessonRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down shows the shadow and scrolling up hides it; a dy of 0 leaves it
                // as it is.
                if (dy > 0) {
                    mIvShadow.setVisibility(View.VISIBLE);
                } else if (dy < 0) {
                    mIvShadow.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Copies the items instead of keeping the caller's list, so later changes to that list do not
     * appear here; a null argument throws at addAll after the old items are cleared.
     */
    public void setAudios(List<AudioBean> audioBeans) {
        audios.clear();
        audios.addAll(audioBeans);
        refreshAdapter();
    }

    public void refreshAdapter() {
        // Before onCreateView the adapter is null and only the backing list changes; setupList
        // then builds the adapter over that same list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        return lessonRv;
    }

    @Override
    public void onRefresh() {

    }
}
