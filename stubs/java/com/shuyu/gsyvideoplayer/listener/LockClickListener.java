// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener): called when the fullscreen lock
// button is pressed, with the new lock state.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
