package com.zenrivo.audiobook.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.fragment.DownloadingFragment;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.NetworkUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Keeps a static map of in-progress tasks and a once-per-second ticker that posts progress events
 * while that map is non-empty.
 */
public class DownLoadIntentService extends IntentService {
	// 保存正在下载的task
	public static Map<String, AudioBean> downloadingTasks;
	private static Subscriber<Long> progressSubscriber;
	private static Observable<Long> progressTicker;

	public DownLoadIntentService() {
		super("DownLoadIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These fields are static, so they are created once per process and survive the service
		// being destroyed and created again.
		if (downloadingTasks == null) {
			downloadingTasks = new HashMap<>();
		}
		if (progressTicker == null) {
			progressTicker = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation());
		}
		// This guard keeps a later onCreate from subscribing a second time, so there is never more
		// than one tick per second.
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
					// Ticks with no active downloads post nothing.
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
			// A download is refused only when mobile-data downloading is off and Wi-Fi is not
			// connected.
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
			}
		}
	}

	private boolean isDownloaded(AudioBean bean) {
		for (AudioBean audio : DownloadManager.getInstance().getDownloadedAudios()) {
			// This comparison's result is discarded, so the method always returns false.
			audio.getId().equals(bean.getId());
		}
		return false;
	}

	public static void downloadFile(String url, DownloadingFragment.DownloadCallback callback) {
	}

	public static void clearDownloads() {
	}

	/**
	 * Stops every running download when the network they may use is lost.
	 */
	public static void pauseAllDownloads() {
		clearDownloads();
	}

}
