// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a FrameLayout around one content
// child. Pulling the content down past 64dp while it is at its top calls onRefresh; reaching the end of
// the scrolling content (or dragging up there) calls onLoadmore once until finishLoadmore. A small
// spinner shows at the top or bottom while either is running.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, ViewTreeObserver.OnScrollChangedListener {
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private View mContent;
    /**
     * The library shows header and footer views that slide in with the content; this stub only
     * overlays a small spinner on the top or bottom edge.
     */
    private ProgressBar mProgress;
    private float mDownY;
    private boolean mPulled;
    private final int mPullDistance;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = (int) (64 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        showProgress(0);
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
        showProgress(0);
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        mNoMoreData = true;
        finishLoadmore();
    }

    @Override
    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = findScrollTarget(mContent);
        if (target != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mPulled = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null && !mRefreshing
                            && !target.canScrollVertically(-1)) {
                        mContent.setTranslationY(Math.min(dy / 2, mPullDistance));
                        mPulled = dy / 2 >= mPullDistance;
                    } else if (dy < -mTouchSlop && !target.canScrollVertically(1)) {
                        startLoadmore();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mContent.setTranslationY(0);
                    if (mPulled && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    }
                    mPulled = false;
                    break;
            }
        }
        // Every event is still passed on to the content here, whereas the library consumes the
        // drag once it starts moving the content itself.
        return super.dispatchTouchEvent(ev);
    }

    /** Any scroll in the window: load more once the content has been scrolled to its end. */
    @Override
    public void onScrollChanged() {
        View target = findScrollTarget(mContent);
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    private void startRefresh() {
        if (mRefreshing || !mEnableRefresh || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        showProgress(Gravity.TOP);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (mLoading || mRefreshing || mNoMoreData || !mEnableLoadmore || mLoadmoreListener == null) {
            return;
        }
        mLoading = true;
        showProgress(Gravity.BOTTOM);
        mLoadmoreListener.onLoadmore(this);
    }

    private void showProgress(int gravity) {
        if (mProgress == null) {
            return;
        }
        if (gravity == 0) {
            mProgress.setVisibility(mRefreshing || mLoading ? VISIBLE : GONE);
            return;
        }
        ((LayoutParams) mProgress.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        mProgress.setVisibility(VISIBLE);
        mProgress.requestLayout();
    }

    /** The first scrolling view in the content (list, recycler or scroll view), else the content itself. */
    private static View findScrollTarget(View content) {
        View found = findScroller(content);
        return found != null ? found : content;
    }

    private static View findScroller(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
