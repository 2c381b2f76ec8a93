// Stands in for the media app's service binding (com.valdetra.media.service.MediaPresenter): the
// client through which the launcher binds the media app's music and online-radio services by their
// service action. No media app runs here: the presenters bound to one service action share one play
// state (the play list, the current track, playing or not, the online state), which play(), pause()
// and the player's playLast()/playNext() command and which a run sets through setPlaying(...). Every
// change reaches each bound presenter's OnPlayStateChangedListener on the main thread.
package com.valdetra.media.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.valdetra.media.IPlayer;
import com.valdetra.media.entities.MediaSource;
import com.valdetra.media.entities.RadioSource;
import com.valdetra.media.provider.MediaProviderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPresenter {

    public interface OnPlayStateChangedListener {
        void onChanged(boolean isPlaying, MediaSource source);
    }

    /** What one media service holds; every presenter bound to its action shares it. */
    private static final class Service {
        final List<MediaSource> queue = new ArrayList<>();
        final List<MediaPresenter> bound = new CopyOnWriteArrayList<>();
        int index = -1;
        boolean playing;
        int onlineState;

        MediaSource current() {
            return index >= 0 && index < queue.size() ? queue.get(index) : null;
        }
    }

    private static final Map<String, Service> SERVICES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final Service mService;
    private final List<OnPlayStateChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<IPlayer.OnlineCallback> mOnlineCallbacks = new CopyOnWriteArrayList<>();

    /** The bound service's player; it steps through the service's play list. */
    private final IPlayer playback = new IPlayer() {
        @Override
        public void playLast() {
            step(-1);
        }

        @Override
        public void playNext() {
            step(1);
        }
    };

    public MediaPresenter(Context context, String serviceAction) {
        mContext = context.getApplicationContext();
        synchronized (SERVICES) {
            Service service = SERVICES.get(serviceAction);
            if (service == null) {
                service = new Service();
                SERVICES.put(serviceAction, service);
            }
            mService = service;
        }
        mService.bound.add(this);
    }

    /** Binds as above and makes the two buttons toggle play/pause and skip to the next track. */
    public MediaPresenter(Context context, String serviceAction, View playPauseBtn, View nextBtn) {
        this(context, serviceAction);
        playPauseBtn.setOnClickListener(v -> {
            if (isPlaying()) pause();
            else play();
        });
        nextBtn.setOnClickListener(v -> playback.playNext());
    }

    /**
     * The run's entry: what the media service plays now. Sets the play list, the index of the
     * current track in it, whether it plays and the online state (1 while a station is loading;
     * the music service keeps 0), and reports the change to every bound presenter.
     */
    public void setPlaying(List<MediaSource> queue, int index, boolean isPlaying, int onlineState) {
        boolean onlineChanged;
        synchronized (mService) {
            mService.queue.clear();
            if (queue != null) mService.queue.addAll(queue);
            mService.index = index;
            mService.playing = isPlaying;
            onlineChanged = mService.onlineState != onlineState;
            mService.onlineState = onlineState;
        }
        if (onlineChanged) notifyOnline();
        notifyChanged();
    }

    public void play() {
        setPlayState(true);
    }

    public void pause() {
        setPlayState(false);
    }

    public boolean isPlaying() {
        synchronized (mService) {
            return mService.playing;
        }
    }

    public int getOnlineState() {
        synchronized (mService) {
            return mService.onlineState;
        }
    }

    /**
     * Adds the listener; once the service has a track, the listener hears the current state at once,
     * as a binding reports the service's state when it connects.
     */
    public void registerOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        if (mListeners.contains(listener)) return;
        mListeners.add(listener);
        final boolean playing;
        final MediaSource source;
        synchronized (mService) {
            playing = mService.playing;
            source = mService.current();
        }
        if (source != null) runOnMain(() -> listener.onChanged(playing, source));
    }

    public void unregisterOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        mListeners.remove(listener);
    }

    public void registerOnlineCallback(IPlayer.OnlineCallback callback) {
        if (!mOnlineCallbacks.contains(callback)) mOnlineCallbacks.add(callback);
    }

    public void unregisterOnlineCallback(IPlayer.OnlineCallback callback) {
        mOnlineCallbacks.remove(callback);
    }

    /** Leaves the service: this presenter's listeners hear no more changes. */
    public void unbind() {
        mService.bound.remove(this);
        mListeners.clear();
        mOnlineCallbacks.clear();
    }

    private void setPlayState(boolean playing) {
        synchronized (mService) {
            // A service with no current track has nothing to start or stop.
            if (mService.current() == null || mService.playing == playing) return;
            mService.playing = playing;
        }
        notifyChanged();
    }

    private void step(int delta) {
        synchronized (mService) {
            int size = mService.queue.size();
            if (size == 0) return;
            mService.index = Math.floorMod(mService.index + delta, size);
        }
        notifyChanged();
    }

    private void notifyChanged() {
        final boolean playing;
        final MediaSource source;
        synchronized (mService) {
            playing = mService.playing;
            source = mService.current();
        }
        runOnMain(() -> {
            for (MediaPresenter presenter : mService.bound) {
                for (OnPlayStateChangedListener listener : presenter.mListeners) {
                    listener.onChanged(playing, source);
                }
            }
        });
    }

    private void notifyOnline() {
        final int state;
        final MediaSource source;
        synchronized (mService) {
            state = mService.onlineState;
            source = mService.current();
        }
        runOnMain(() -> {
            RadioSource radio = source == null || source.getPath() == null ? null
                    : MediaProviderUtils.INSTANCE.queryRadio(mContext.getContentResolver(), source.getPath());
            for (MediaPresenter presenter : mService.bound) {
                for (IPlayer.OnlineCallback callback : presenter.mOnlineCallbacks) {
                    callback.onlineChanged(radio, state);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
