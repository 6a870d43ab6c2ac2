// Stands in for org.videolan.libvlc.MediaPlayer (libVLC for Android 3.x, whose native player
// cannot load on this machine). It makes no sound: it opens the media it is given (reading its
// length from the audio's headers, off the main thread), keeps the position as time passes while
// playing (SystemClock, which Robolectric's clock drives), and sends Opening, Playing, Paused,
// Stopped, EndReached and EncounteredError events on the main thread, as libVLC does.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MediaPlayer {

    public static class Event extends VLCEvent {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        protected Event(int type) {
            super(type);
        }
    }

    public interface EventListener extends VLCEvent.Listener<MediaPlayer.Event> {
    }

    private static final ExecutorService opener = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "libvlc-open");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    /** Counts setMedia/stop calls, so an open that finishes late for an older request is dropped. */
    private int generation;
    private boolean opening;
    private volatile boolean playing;
    private boolean paused;
    /** Length in ms of the opened media, -1 before it is opened. */
    private volatile long length = -1;
    /** Position in ms when playback last started or was moved. */
    private volatile long position;
    private volatile long playingSince;

    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            position = length;
            playing = false;
            send(Event.EndReached);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        stop();
        this.media = media;
        length = -1;
    }

    public void play() {
        if (media == null || playing || opening) {
            return;
        }
        if (length >= 0) {
            start();
            return;
        }
        opening = true;
        send(Event.Opening);
        final Media opened = media;
        final int request = generation;
        opener.execute(new Runnable() {
            @Override
            public void run() {
                long ms;
                try {
                    ms = opened.readLength();
                } catch (Exception e) {
                    ms = -1;
                }
                final long openedLength = ms;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request != generation) {
                            return;
                        }
                        opening = false;
                        if (openedLength < 0) {
                            send(Event.EncounteredError);
                            return;
                        }
                        length = openedLength;
                        start();
                    }
                });
            }
        });
    }

    private void start() {
        if (!paused && position >= length) {
            position = 0;
        }
        playing = true;
        paused = false;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(endReached, length - position);
        send(Event.Playing);
    }

    public void pause() {
        if (playing) {
            position = getTime();
            playing = false;
            paused = true;
            handler.removeCallbacks(endReached);
            send(Event.Paused);
        }
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(endReached);
        // libVLC also reports Stopped when stopped after EndReached (the Ended state)
        boolean wasActive = playing || paused || opening || (length > 0 && position == length);
        playing = false;
        paused = false;
        opening = false;
        position = 0;
        if (wasActive) {
            send(Event.Stopped);
        }
    }

    public void release() {
        stop();
        listener = null;
        media = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Position in ms. */
    public long getTime() {
        if (!playing) {
            return position;
        }
        return Math.min(length, position + SystemClock.uptimeMillis() - playingSince);
    }

    /** Moves playback to time ms of the opened media. */
    public void setTime(long time) {
        if (length < 0) {
            return;
        }
        position = Math.max(0, Math.min(length, time));
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(endReached);
            handler.postDelayed(endReached, length - position);
        }
    }

    /** Length in ms of the opened media, -1 before it is opened. */
    public long getLength() {
        return length;
    }

    private void send(final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(new Event(type));
                }
            }
        });
    }
}
