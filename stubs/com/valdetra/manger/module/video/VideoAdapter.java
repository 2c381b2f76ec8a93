// Stand-in for the car platform's camera-feed callback (com.valdetra.manger.module.video.VideoAdapter):
// one per camera feed (videoId), told when the feed is ready (format and size) or gone. AutoManager
// gives it its id when it is added and calls it from AutoManager.reportVideo.
package com.valdetra.manger.module.video;

import android.util.Size;

public class VideoAdapter {
    private final int videoId;
    private int id = -1;

    public VideoAdapter(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void videoReady(int fmt, Size size) {
    }

    public void videoInvalid() {
    }
}
