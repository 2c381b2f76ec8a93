// Stands in for the media tracker library (com.valdetra.launcher.media.MediaManager): a notification
// listener, which is what lets it read MediaSessionManager's active media sessions. It follows the
// session that plays (else the first active one) and publishes that session's app, its cover art and
// its title/artist in the static LiveData the launcher observes.
package com.valdetra.launcher.media;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.service.notification.NotificationListenerService;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class MediaManager extends NotificationListenerService {

    private static final MutableLiveData<MediaApp> sMediaApp = new MutableLiveData<>(MediaApp.NONE);
    private static final MutableLiveData<Drawable> sIcon = new MutableLiveData<>(null);
    private static final MutableLiveData<Id3> sId3 = new MutableLiveData<>(Id3.NONE);

    /** The app whose media session is followed; invalid while none is. */
    public static final LiveData<MediaApp> mMediaApp = sMediaApp;
    /** The followed session's cover art, or null. */
    public static final LiveData<Drawable> mIcon = sIcon;
    /** The followed session's title and artist; invalid without metadata. */
    public static final LiveData<Id3> mId3 = sId3;

    public static LiveData<MediaApp> getMMediaApp() {
        return mMediaApp;
    }

    public static LiveData<Drawable> getMIcon() {
        return mIcon;
    }

    public static LiveData<Id3> getMId3() {
        return mId3;
    }

    private MediaSessionManager mSessionManager;
    private MediaController mController;

    private final MediaSessionManager.OnActiveSessionsChangedListener mSessionsChanged =
            this::followActive;

    private final MediaController.Callback mControllerCallback = new MediaController.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            publishMetadata(metadata);
        }

        @Override
        public void onSessionDestroyed() {
            // The active sessions listener reports what remains.
            follow(null);
        }
    };

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        mSessionManager = getSystemService(MediaSessionManager.class);
        ComponentName listener = new ComponentName(this, MediaManager.class);
        mSessionManager.addOnActiveSessionsChangedListener(mSessionsChanged, listener);
        followActive(mSessionManager.getActiveSessions(listener));
    }

    @Override
    public void onListenerDisconnected() {
        if (mSessionManager != null) {
            mSessionManager.removeOnActiveSessionsChangedListener(mSessionsChanged);
        }
        follow(null);
        super.onListenerDisconnected();
    }

    /** Picks from the active sessions, listed most relevant first, the one that plays, else the first. */
    private void followActive(List<MediaController> controllers) {
        MediaController next = null;
        if (controllers != null) {
            for (MediaController controller : controllers) {
                PlaybackState state = controller.getPlaybackState();
                if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                    next = controller;
                    break;
                }
            }
            if (next == null && !controllers.isEmpty()) next = controllers.get(0);
        }
        follow(next);
    }

    private void follow(MediaController controller) {
        if (mController != null && controller != null
                && mController.getSessionToken().equals(controller.getSessionToken())) {
            return;
        }
        if (mController != null) mController.unregisterCallback(mControllerCallback);
        mController = controller;
        if (controller == null) {
            sMediaApp.postValue(MediaApp.NONE);
            publishMetadata(null);
            return;
        }
        controller.registerCallback(mControllerCallback);
        String packageName = controller.getPackageName();
        Drawable appIcon;
        try {
            appIcon = getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            appIcon = null;
        }
        sMediaApp.postValue(new MediaApp(packageName, appIcon));
        publishMetadata(controller.getMetadata());
    }

    private void publishMetadata(MediaMetadata metadata) {
        if (metadata == null) {
            sId3.postValue(Id3.NONE);
            sIcon.postValue(null);
            return;
        }
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        if (title == null) title = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
        sId3.postValue(new Id3(title, metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)));
        Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        if (art == null) art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
        if (art == null) art = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
        sIcon.postValue(art == null ? null : new BitmapDrawable(getResources(), art));
    }
}
