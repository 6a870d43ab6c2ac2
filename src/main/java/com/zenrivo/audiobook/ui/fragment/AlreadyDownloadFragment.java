/*
 * Lists downloaded audios whose stored play address names an existing file. A tapped item is
 * played through the host activity's media-service messenger, and the edit button opens a screen
 * for handling downloads. The list is rebuilt from DownloadManager when the page becomes visible,
 * when that screen returns OK, and when certain RxBus integer events arrive while the page is
 * visible. visibleToUser, set in setUserVisibleHint, gates the event-driven reloads. The bus
 * subscription made in setupViews is released in onDestroyView.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.constant.RequestCodes;
import com.zenrivo.audiobook.constants.EventCodes;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.DealDownloadedActivity;
import com.zenrivo.audiobook.ui.adapter.DownLoadAdapter;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AlreadyDownloadFragment extends Fragment {


    /**
     * Holds the last value passed to setUserVisibleHint and is false until the first call, so bus
     * events that arrive before then cause no reload.
     */
    private boolean visibleToUser;
    private DownLoadAdapter adapter;
    /**
     * Created once per view in setupViews and unsubscribed in onDestroyView.
     */
    private Subscription busSubscription;
    @BindView(R.id.downloadedRv)
    RecyclerView downloadedRv;
    @BindView(R.id.edit)
    public TextView edit;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("AlreadyDownloadFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView has built the adapter; in that case setupViews
        // loads the list itself.
        if (isVisibleToUser && adapter != null) {
            refreshList();
        }

    }

    public void setupViews() {
        // reload the list on download events while the page is visible; released in onDestroyView
        busSubscription = RxBus.getInstance().toObservable(Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer event) {
                // Only these two integer events reload the list; any other integer on the bus is
                // ignored.
                if (event == 88 || event == EventCodes.DELETE_DOWNLOADED) {
                    // With no scheduler given, the callback runs on whichever thread posted the
                    // event, so the reload is moved to the UI thread and the visibility check
                    // happens when it runs there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (visibleToUser) {
                                refreshList();
                            }

                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            // An error ends the subscription, and this handler does nothing with it.
            @Override
            public void call(Throwable throwable) {

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handling screen opens only when the list has at least one item; otherwise a
                // toast is shown.
                if (adapter != null && adapter.getData().size() > 0) {
                    DealDownloadedActivity.start(getContext());
                } else {
                    ToastUtils.showMessage(getString(R.string.not_available));
                }
            }
        });
        downloadedRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownLoadAdapter(getContext(), false);
        adapter.setOnRecyclerItemClickListener(new BaseRecyclerViewAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast needs the adapter's data to be an ArrayList at run time, or a
                // ClassCastException is thrown.
                PlayerState.INSTANCE.setPlayList((ArrayList<AudioBean>) adapter.getData());
                PlayerState.INSTANCE.setPlayingIndex(position);
                // ask the media service to play the chosen item
                Message message = Message.obtain();
                // arg1 carries the tapped position, which matches the playing index just set.
                message.arg1 = position;
                // The service plays the playing index, so the play list and index are set first.
                message.what = 65542;
                // The host activity must be a BaseActivity for its messenger to be reached.
                try {
                    ((BaseActivity) getActivity()).mediaServiceMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The playing id is set only after the message is sent, and the tap is recorded
                // with the audio's id.
                AudioBean bean = adapter.getData().get(position);
                PlayerState.INSTANCE.setPlayingId(bean.getId());
                EventTracker.getInstance().trackEvent("audio_click", bean.getId());
                adapter.notifyDataSetChanged();
            }
        });
        downloadedRv.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the bus subscription so events that come after the view is gone no longer call
        // refreshList.
        busSubscription.unsubscribe();
    }

    private void refreshList() {
        adapter.setData(getDownloadedAudios());
    }

    /**
     * Builds a new list on each call. For example, three entries where one address is a remote URL
     * or a deleted file give a two-item list. String.valueOf turns a null address into text
     * instead of throwing.
     */
    public List<AudioBean> getDownloadedAudios() {

        List<AudioBean> list = DownloadManager.getInstance().getDownloadedList();
        ArrayList<AudioBean> audioList = new ArrayList<>();
        // Only audios whose play address is a local file have finished downloading.
        for (AudioBean bean : list) {
            if (new File(String.valueOf(bean.getAudioPlayUrl())).isFile()) {
                audioList.add(bean);
            }
        }
        return audioList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from the handling screen triggers a rebuild from DownloadManager, whether
        // or not the page is visible.
        if (requestCode == RequestCodes.ActivityRequestCodes.DEAL_DOWNLOADED && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }
}
