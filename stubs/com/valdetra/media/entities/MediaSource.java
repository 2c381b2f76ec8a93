// Stands in for the media app's track entity (com.valdetra.media.entities.MediaSource): one track
// (or online station) as the media app's services and provider report it.
package com.valdetra.media.entities;

import java.util.Objects;

public class MediaSource {

    private String title;
    private String artist;
    private String path;

    public MediaSource() {
    }

    public MediaSource(String title, String artist, String path) {
        this.title = title;
        this.artist = artist;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaSource)) return false;
        MediaSource that = (MediaSource) o;
        return Objects.equals(title, that.title)
                && Objects.equals(artist, that.artist)
                && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, artist, path);
    }

    @Override
    public String toString() {
        return "MediaSource{title=" + title + ", artist=" + artist + ", path=" + path + "}";
    }
}
