/*
 * Sends analytics events asynchronously on the io scheduler. It keeps a running total of listening
 * time in milliseconds, which startTiming, tick and stopTiming advance from the monotonic
 * elapsedRealtime clock. Every track call goes through record. On each audio_progress event,
 * record takes the whole seconds out of the total and sends them first, and the remainder stays
 * for later. The timing fields are guarded by the instance lock.
 */
package com.zenrivo.audiobook.post;

import android.os.SystemClock;
import android.util.Log;

import com.zenrivo.audiobook.net.RetrofitProvider;
import com.zenrivo.audiobook.server.api.query.ActionEventQuery;
import com.zenrivo.audiobook.server.api.service.AnalyticsService;
import com.zhexinit.ov.common.bean.RequestBean;
import com.zhexinit.ov.common.bean.ResponseBean;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 行为统计: sends user actions to analytics/actionEvent. It also counts listening time between
 * startTiming and stopTiming; the seconds counted go out with the next "audio_progress" event as
 * a "listen_time" event. Failures are only logged.
 */
public class EventTracker {
    private static EventTracker instance;
    /**
     * -1 means not timing; otherwise it holds the elapsedRealtime of the last tick.
     */
    private long timingSince = -1;
    /**
     * Milliseconds counted but not yet reported; only whole seconds are taken out of it.
     */
    private long listenedMs;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Reports the app's activation (analytics/active).
     */
    public void init() {
        send(RetrofitProvider.createService(AnalyticsService.class).active(new RequestBean<Void>()));
    }

    public void track(String action, Long targetId) {
        record(action, targetId, null);
    }

    public void track(String action, Long targetId, int value) {
        record(action, targetId, value);
    }

    /**
     * A null value sends the event without a value.
     */
    private void record(String action, Long targetId, Integer value) {
        if ("audio_progress".equals(action)) {
            long seconds;
            // Ticking and draining under one lock keeps a concurrent tick from adding time between
            // the read and the subtraction; for example, 3750 ms sends 3 seconds and keeps 750 ms.
            synchronized (this) {
                tick();
                seconds = listenedMs / 1000;
                listenedMs -= seconds * 1000;
            }
            if (seconds > 0) {
                sendEvent("listen_time", targetId, (int) seconds);
            }
        }
        // The requested event is always sent, after any listen_time event.
        sendEvent(action, targetId, value);
    }

    public void trackEvent(String action, Long targetId) {
        track(action, targetId);
    }

    public void logEvent(String action, Long targetId) {
        track(action, targetId);
    }

    public void logProgress(String action, Long targetId, int value) {
        track(action, targetId, value);
    }

    public synchronized void startTiming() {
        // A second call while timing keeps the earlier mark, so no time is counted twice.
        if (timingSince < 0) {
            timingSince = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stopTiming() {
        // Counts the time up to now before stopping; stopping again adds nothing, because tick
        // skips when not timing.
        tick();
        timingSince = -1;
    }

    /**
     * Adds the time since the last tick to the listening time, while timing.
     */
    public synchronized void tick() {
        if (timingSince >= 0) {
            long now = SystemClock.elapsedRealtime();
            // Moving the mark to now makes the next tick count only the time after this one.
            listenedMs += now - timingSince;
            timingSince = now;
        }
    }

    public void onPlaybackInterrupted() {
        stopTiming();
    }

    private void sendEvent(String action, Long targetId, Integer value) {
        RequestBean<ActionEventQuery> body = new RequestBean<ActionEventQuery>();
        body.setParam(new ActionEventQuery(action, targetId, value));
        send(RetrofitProvider.createService(AnalyticsService.class).actionEvent(body));
    }

    private void send(Observable<ResponseBean<String>> call) {
        // The subscription runs on the io scheduler so callers on the main thread are not blocked;
        // the response itself is ignored.
        call.subscribeOn(Schedulers.io()).subscribe(new Action1<ResponseBean<String>>() {
            @Override
            public void call(ResponseBean<String> response) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("EventTracker", "event not sent: " + throwable);
            }
        });
    }
}
