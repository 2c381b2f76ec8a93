// Stands in for the media app's online-radio station entity (com.valdetra.media.entities.RadioSource):
// a station of the online-radio play list, as the media app's provider reports it.
package com.valdetra.media.entities;

import java.util.Objects;

public class RadioSource {

    private final String title;
    private final String icon;
    private final String url;

    public RadioSource(String title, String icon, String url) {
        this.title = title;
        this.icon = icon;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /** Name of the station's icon (a file name; the launcher looks it up as a skin drawable). */
    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RadioSource)) return false;
        RadioSource that = (RadioSource) o;
        return Objects.equals(title, that.title)
                && Objects.equals(icon, that.icon)
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, icon, url);
    }
}
