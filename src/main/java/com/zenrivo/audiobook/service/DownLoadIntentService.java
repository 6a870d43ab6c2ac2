/*
 * Runs audio downloads requested by intent. onHandleIntent applies the Wi-Fi rule and skips audios
 * that DownloadManager already lists; otherwise it records the request, adds it to
 * downloadingTasks under its file key and hands it to downloadFile. downloadFile copies the stream
 * into the app's files directory on an io worker. While any task is in the map, a one-second
 * ticker posts 88 on RxBus, and a finished copy removes its task and posts 88 once more. The map,
 * ticker, subscriber and worker set are static, so they outlive each service instance.
 */
package com.zenrivo.audiobook.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.net.OkHttpClientProvider;
import com.zenrivo.audiobook.oss.PlayUrlProvider;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.fragment.DownloadingFragment;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.NetworkUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownLoadIntentService extends IntentService {
	// 保存正在下载的task
	public static Map<String, AudioBean> downloadingTasks;
	/**
	 * Static and created only while null, so the ticker gets a single subscriber however often the
	 * service is created.
	 */
	private static Subscriber<Long> progressSubscriber;
	private static Observable<Long> progressTicker;
	/**
	 * Holds the io worker of each running copy; unsubscribing a worker makes its copy loop stop
	 * before its next read.
	 */
	private static final CompositeSubscription downloads = new CompositeSubscription();

	public DownLoadIntentService() {
		super("DownLoadIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (downloadingTasks == null) {
			downloadingTasks = new HashMap<>();
		}
		if (progressTicker == null) {
			progressTicker = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation());
		}
		if (progressSubscriber == null) {
			progressSubscriber = new Subscriber<Long>() {
				@Override
				public void onCompleted() {
					Log.e("DownLoadIntentService", "onCompleted: ");
				}

				@Override
				public void onError(Throwable e) {
					Log.e("DownLoadIntentService", "onError: " + e.getMessage());
				}

				@Override
				public void onNext(Long aLong) {
					onTick(aLong);
				}

				public void onTick(Long t) {
					// Ticks are dropped while no task is queued, so listeners hear 88 only while
					// downloads are pending.
					if (downloadingTasks != null && downloadingTasks.size() > 0) {
						Log.i("DownLoadIntentService", "onCreate: 更新下载进度消息 " + "当前下载文件个数 : " + downloadingTasks.size());
						RxBus.getInstance().post(88);
					}
				}
			};
			progressTicker.subscribe(progressSubscriber);
		}
	}

	@Override
	public void onDestroy() {
		Log.i("DownLoadIntentService", "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			// The request is dropped unless downloads over mobile data are allowed or Wi-Fi is
			// connected; the refusal is posted as a string event instead.
			if (!AccountHelper.isMobileDownloadAllowed(this) && !NetworkUtils.isWifiConnected(MyApplication.getInstance())) {
				RxBus.getInstance().post("DOWNLOAD_WIFI_UNCONNECTED");
				return;
			}
			AudioBean bean = (AudioBean) intent.getSerializableExtra("LESSON_BEAN");
			if (isDownloaded(bean)) {
				Log.i("DownLoadIntentService", "onHandleIntent: " + bean.getTitle() + "存在");
				ToastUtils.showMessage(bean.getTitle() + " " + getString(R.string.already_download));
				stopSelf();
				return;
			} else {
				Log.i("DownLoadIntentService", "收到下载请求，获取本地文件地址");
				// Recorded and queued before the copy starts, so the ticker reports it from its
				// next tick; the key is the audio file, the same key downloadFile removes on
				// completion.
				DownloadManager.getInstance().recordDownload(bean.getId());
				downloadingTasks.put(bean.getAudioFile(), bean);
				downloadFile(bean.getAudioFile(), null);
			}
		}
	}

	private boolean isDownloaded(AudioBean bean) {
		// Matches by id against the audios DownloadManager lists as downloaded, so a known id
		// counts as downloaded whatever its file.
		for (AudioBean audio : DownloadManager.getInstance().getDownloadedAudios()) {
			if (audio.getId().equals(bean.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fetches the object (an audio's key) from storage into the app's files on an io thread,
	 * recording the progress through DownloadManager; a finished file becomes the audio's play
	 * address. clearDownloads stops it between two reads.
	 */
	public static void downloadFile(String url, DownloadingFragment.DownloadCallback callback) {
		// The audio file key becomes a relative path under the files directory; any directories it
		// names are created before writing.
		final File file = new File(MyApplication.getInstance().getFilesDir(), url);
		final Scheduler.Worker worker = Schedulers.io().createWorker();
		// Added before scheduling, so clearDownloads can reach the worker from the moment it
		// exists.
		downloads.add(worker);
		worker.schedule(() -> {
			try {
				Response response = OkHttpClientProvider.getPrimaryClient().newCall(new Request.Builder()
						.url(PlayUrlProvider.getInstance().getPlayUrl(MyApplication.ossBucket, url, 3600 * 1000)).build()).execute();
				// A non-2xx reply goes to the catch below, which only logs, so the task stays in
				// downloadingTasks.
				if (!response.isSuccessful()) {
					throw new IOException("HTTP " + response.code());
				}
				file.getParentFile().mkdirs();
				// OkHttp reports -1 when the length is unknown; done then cannot equal size, so
				// such a download keeps its task.
				long size = response.body().contentLength();
				long done = 0;
				try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					// The unsubscribe check runs before every read, so a cleared worker stops
					// mid-file and leaves the partial file on disk.
					for (int n; !worker.isUnsubscribed() && (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
						done += n;
						// Progress is saved after every chunk of up to 8192 bytes with the running
						// total; e.g. three full chunks of a 65536-byte file give 24576 of 65536.
						DownloadManager.getInstance().saveDownloadProgress(url, done, size, file.getPath());
					}
				}
				// Only a complete copy removes the task and posts 88; a stopped or short copy
				// leaves its task, so the ticker keeps posting for it.
				if (done == size) {
					downloadingTasks.remove(url);
					RxBus.getInstance().post(88);
				}
			} catch (Exception e) {
				Log.e("DownLoadIntentService", "downloadFile: " + url, e);
			}
			// Reached after success and after a logged failure alike, since the catch does not
			// rethrow.
			downloads.remove(worker);
		});
	}

	/**
	 * Stops the running downloads; their tasks and what they fetched so far are kept.
	 */
	public static void clearDownloads() {
		// CompositeSubscription.clear unsubscribes and removes every worker but leaves the
		// composite usable, so later downloadFile calls still register.
		downloads.clear();
	}

	/**
	 * Stops every running download when the network they may use is lost.
	 */
	public static void pauseAllDownloads() {
		clearDownloads();
	}

}
