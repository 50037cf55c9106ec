// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener): player events, with empty defaults
// to override. objects are (title, player).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** Playback has started (the first time start is pressed). */
    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
