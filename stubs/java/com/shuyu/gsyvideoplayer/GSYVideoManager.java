// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the shared player settings and the way back
// from a window-fullscreen player.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Kept only: nothing is decoded or heard here. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Leaves the window-fullscreen player shown in this activity; false if there is none. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((StandardGSYVideoPlayer) child).getBackButton().performClick();
                return true;
            }
        }
        return false;
    }
}
