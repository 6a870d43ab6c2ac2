/*
 * Shows the downloads still in progress and lets the user start or pause all of them, start one,
 * or delete one. The list comes from DownloadManager through loadData. It is reloaded when the
 * view is built, after a delete, and whenever the app-wide bus posts the Integer 88 while this
 * page is visible. userVisible, set by setUserVisibleHint, gates that bus reload, and the bus
 * subscription lasts from onCreateView until onDestroyView. Start-all sends one service intent per
 * listed audio, while pause-all clears the service's downloads and swaps the button icons.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.service.DownLoadIntentService;
import com.zenrivo.audiobook.ui.adapter.DownLoadingAdapter;
import com.zenrivo.audiobook.ui.dialog.DeleteFileDialog;
import com.zenrivo.audiobook.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DownloadingFragment extends Fragment {

	public interface DownloadCallback {
	}

	@BindView(R.id.downloading_Rv)
	RecyclerView downloadingRv;
	@BindView(R.id.all_begin)
	TextView allBegin;
	@BindView(R.id.all_pause)
	TextView allPause;

	private DownLoadingAdapter adapter;


	private Subscription subscription;
	private Drawable unpauseIcon;
	private Drawable pauseIcon;
	private Drawable downloadIcon;
	private Drawable unDownloadIcon;

	/**
	 * Set by setUserVisibleHint. The bus handler reloads the list only while this is true.
	 */
	public boolean userVisible;

	/**
	 * Set on each item tap, just before the download for that item is requested.
	 */
	public AudioBean selectedAudio;
	/**
	 * Set by a long press and read by deletePendingAudio. It is null until the first long press.
	 */
	private AudioBean pendingDeleteAudio;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_downloading, container, false);
		ButterKnife.bind(this, layout);

		initView();

		// Listens for Integer events on the app-wide bus; the subscription is released in
		// onDestroyView.
		subscription = RxBus.getInstance().toObservable(Integer.class).subscribe(new Action1<Integer>() {
			@Override
			public void call(Integer event) {
				// Adapter and view updates must run on the UI thread, so the reload is posted
				// there.
				if (event == 88) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (userVisible) {
								refreshList();
							}
						}
					});
				}
			}
		}, new Action1<Throwable>() {
			// Errors from the bus are ignored here.
			@Override
			public void call(Throwable throwable) {
			}
		});
		return layout;
	}

	/**
	 * 响应用户切换
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("DownloadingFragment", "setUserVisibleHint: download_name" + isVisibleToUser);
		userVisible = isVisibleToUser;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}

	public void initView() {
		//初始化图标
		unpauseIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_unpause_small_);
		// setCompoundDrawables shows a drawable only within its bounds, so each icon gets bounds
		// of its minimum size once, here.
		unpauseIcon.setBounds(0, 0, unpauseIcon.getMinimumWidth(), unpauseIcon.getMinimumHeight());
		pauseIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_pause_small);
		pauseIcon.setBounds(0, 0, pauseIcon.getMinimumWidth(), pauseIcon.getMinimumHeight());
		downloadIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_download_small);
		downloadIcon.setBounds(0, 0, downloadIcon.getMinimumWidth(), downloadIcon.getMinimumHeight());
		unDownloadIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_un_download_small);
		unDownloadIcon.setBounds(0, 0, unDownloadIcon.getMinimumWidth(), unDownloadIcon.getMinimumHeight());

		final DownloadCallback callback = new DownloadCallback() {

		};

		downloadingRv.setLayoutManager(new LinearLayoutManager(getContext()));

		// adapter is assigned further down. These listeners read it only when clicked, which
		// happens after initView has finished.
		allBegin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearPauseState();
				dispatchCommand(100);
				adapter.notifyDataSetChanged();
			}
		});
		allPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icons change only when the list has entries, but the downloads are cleared
				// and the list redrawn even when it is empty.
				if (adapter.getData().size() != 0) {
					allBegin.setCompoundDrawables(downloadIcon, null, null, null);
					allPause.setCompoundDrawables(unpauseIcon, null, null, null);
				}
				DownLoadIntentService.clearDownloads();
				dispatchCommand(103);
				adapter.notifyDataSetChanged();
			}
		});

		adapter = new DownLoadingAdapter(getContext());
		adapter.setOnRecyclerItemClickListener(new BaseRecyclerViewAdapter.OnRecyclerItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Each item tap hands that audio's file to the download service together with an
				// empty callback.
				selectedAudio = adapter.getData().get(position);
				DownLoadIntentService.downloadFile(adapter.getData().get(position).getAudioFile(), callback);
			}
		});
		adapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {
			@Override
			public void onItemLongClick(int position) {
				pendingDeleteAudio = adapter.getData().get(position);
				// The dialog receives this fragment. deletePendingAudio then acts on the audio
				// stored just above.
				new DeleteFileDialog().show(getContext(), DownloadingFragment.this);
			}
		});
		downloadingRv.setAdapter(adapter);
		// Must come after the adapter is set above, since refreshList writes into it.
		refreshList();
	}

	private void clearPauseState() {
	}

	/**
	 * 100 starts every listed download again through the download service (103, pause, has
	 * nothing more to do once clearDownloads has run).
	 */
	private void dispatchCommand(int command) {
		// Example: with three listed audios, command 100 starts the service three times, each
		// intent carrying one AudioBean under LESSON_BEAN. Any other value sends nothing.
		if (command == 100) {
			for (AudioBean audio : adapter.getData()) {
				getContext().startService(new Intent(getContext(), DownLoadIntentService.class).putExtra("LESSON_BEAN", audio));
			}
		}
	}

	private void refreshList() {
		adapter.setData(loadData());
	}

	/**
	 * queryAll runs first, then the downloading list is read and returned for the adapter.
	 */
	public List<AudioBean> loadData() {
		DownloadManager.getInstance().queryAll();
		return DownloadManager.getInstance().getDownloadingList();
	}

	public void deletePendingAudio() {
		if (pendingDeleteAudio != null) {
			try {
				// The stored play URL is used as a local file path. File.delete signals failure by
				// returning false, and any exception is only printed.
				File f = new File(pendingDeleteAudio.getAudioPlayUrl());
                f.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The database entry is removed even if the file was not deleted, and then the list is
			// reloaded.
			DownloadManager.getInstance().deleteByAudioId(pendingDeleteAudio.getId());
			refreshList();
		}
	}

	/**
	 * Restores the default icons on both bulk buttons.
	 */
	public void updateAllButtons() {
		allBegin.setCompoundDrawables(downloadIcon, null, null, null);
		allPause.setCompoundDrawables(pauseIcon, null, null, null);
	}
}
