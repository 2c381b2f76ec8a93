// Stands in for the media tracker library's app record (com.valdetra.launcher.media.MediaApp): the
// third-party app whose media session MediaManager follows.
package com.valdetra.launcher.media;

import android.graphics.drawable.Drawable;

public class MediaApp {

    /** No app plays media. */
    public static final MediaApp NONE = new MediaApp("", null);

    private final String packageName;
    private final Drawable appIcon;

    public MediaApp(String packageName, Drawable appIcon) {
        this.packageName = packageName == null ? "" : packageName;
        this.appIcon = appIcon;
    }

    public boolean isValid() {
        return !packageName.isEmpty();
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
