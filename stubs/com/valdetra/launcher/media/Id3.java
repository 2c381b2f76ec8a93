// Stands in for the media tracker library's track tags (com.valdetra.launcher.media.Id3): title and
// artist of what the followed media session plays, taken from its metadata.
package com.valdetra.launcher.media;

public class Id3 {

    /** No track tags known. */
    public static final Id3 NONE = new Id3(null, null);

    private final String title;
    private final String artist;

    public Id3(String title, String artist) {
        this.title = title == null ? "" : title;
        this.artist = artist == null ? "" : artist;
    }

    public boolean isValid() {
        return !title.isEmpty() || !artist.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }
}
