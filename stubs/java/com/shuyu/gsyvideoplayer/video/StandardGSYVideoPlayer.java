// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a player view that does not decode
// video (no renderer here). It keeps the URL (mapped through ServerSetting.map), the title, the
// request headers and the cover view, and has the usual controls: back button and title on top, a
// start/pause button in the middle, the play state and URL bottom left, a fullscreen button bottom
// right, and in fullscreen a lock button (with setNeedLockFull). Start moves it to playing (the
// first time onPrepared is called), pause/resume and release move it between states.
// startWindowFullscreen lays a second player over the activity's content (onEnterFullscreen);
// its back button or GSYVideoManager.backFromWindowFull removes it (onQuitFullscreen).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evvenor.tingche.tools.okhttp.ServerSetting;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Map;

/**
 * The play state lives in state and prepared. clickStart flips between playing and paused and
 * calls onPrepared only on the first switch to playing, while showState redraws the start icon and
 * the bottom label from state and url. startWindowFullscreen copies the settings, state and
 * prepared into a new player added to android.R.id.content and remembers it in fullPlayer. The
 * copy's back and fullscreen buttons call backFromFull, which copies state and prepared back
 * before removing the copy, so a pause made in fullscreen holds after return. Only the copy ever
 * shows the lock button, and only when needLockFull is set. Entering does nothing while fullPlayer
 * exists, and leaving does nothing while it is null.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final TextView stateTextView;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;

    private String url;
    private String title = "";
    private boolean cacheWithPlay;
    /** Headers a real player would send with the video request. */
    private Map<String, String> mapHeadData;
    private boolean needLockFull;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private int state = STATE_NORMAL;
    private boolean prepared;
    private boolean locked;
    private boolean ifCurrentIsFullscreen;
    /** The window-fullscreen copy while it is shown. */
    private StandardGSYVideoPlayer fullPlayer;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (44 * getResources().getDisplayMetrics().density);

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = icon(context, android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(backButton, new LinearLayout.LayoutParams(size, size));
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));

        startButton = icon(context, android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        stateTextView.setSingleLine(true);
        LayoutParams stateParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM);
        stateParams.rightMargin = size;
        stateTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(stateTextView, stateParams);

        fullscreenButton = icon(context, android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        lockButton = icon(context, android.R.drawable.ic_lock_idle_lock);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> clickLock());
        addView(lockButton, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    private static ImageView icon(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    /** Sets the video; url goes through ServerSetting.map. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = ServerSetting.map(url);
        this.cacheWithPlay = cacheWithPlay;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        showState();
        return true;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** The fullscreen player while one is shown, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            showState();
        }
    }

    /** Resumes a video paused by onVideoPause; seek has no meaning without a decoder. */
    public void onVideoResume(boolean seek) {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            showState();
        }
    }

    public void release() {
        state = STATE_NORMAL;
        prepared = false;
        showState();
    }

    /** Lays a fullscreen copy of this player over the activity; returns it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullPlayer != null || !(context instanceof Activity)) {
            return fullPlayer;
        }
        final Activity activity = (Activity) context;
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.ifCurrentIsFullscreen = true;
        full.needLockFull = needLockFull;
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        full.mapHeadData = mapHeadData;
        full.callBack = callBack;
        full.lockClickListener = lockClickListener;
        full.state = state;
        full.prepared = prepared;
        full.setUp(url, cacheWithPlay, title);
        full.backButton.setOnClickListener(v -> backFromFull(activity, actionBar, statusBar));
        full.fullscreenButton.setOnClickListener(v -> backFromFull(activity, actionBar, statusBar));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = actionBar && activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null) {
            bar.hide();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    private void backFromFull(Activity activity, boolean actionBar, boolean statusBar) {
        StandardGSYVideoPlayer full = fullPlayer;
        if (full == null) {
            return;
        }
        fullPlayer = null;
        state = full.state;
        prepared = full.prepared;
        showState();
        ((ViewGroup) full.getParent()).removeView(full);
        if (statusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = actionBar && activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null) {
            bar.show();
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, this);
        }
    }

    /** Landscape enters window fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (fullPlayer != null) {
            backFromFull(activity, hideActionBar, hideStatusBar);
        }
    }

    private void clickStart() {
        state = state == STATE_PLAYING ? STATE_PAUSED : STATE_PLAYING;
        showState();
        if (state == STATE_PLAYING && !prepared) {
            prepared = true;
            if (callBack != null) {
                callBack.onPrepared(url, title, this);
            }
        }
    }

    private void clickLock() {
        locked = !locked;
        lockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        int controls = locked ? GONE : VISIBLE;
        startButton.setVisibility(controls);
        backButton.setVisibility(controls);
        fullscreenButton.setVisibility(controls);
        if (lockClickListener != null) {
            lockClickListener.onClick(lockButton, locked);
        }
    }

    private void showState() {
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        String label = state == STATE_PLAYING ? "播放中  " : state == STATE_PAUSED ? "已暂停  " : "";
        stateTextView.setText(url == null ? label : label + url);
    }
}
