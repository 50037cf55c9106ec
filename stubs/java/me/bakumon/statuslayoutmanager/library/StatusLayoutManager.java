// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): swaps the content view, in
// its parent and with its layout params, for a loading view (spinner), an empty view ("暂无数据") or an
// error view ("加载失败" with a "重试" button calling onErrorChildClick); showSuccessLayout puts the
// content back. The views are built in code.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Tracks the view now shown and swaps in another at the same index in its parent, reusing the
 * content view's layout params; if the current view has no parent, nothing changes. The loading,
 * empty and error views are built on first use and reused, and they are clickable so touches stay
 * on them. The empty view gets its retry text only while emptyClickViewVisible is set (true by
 * default), and retry does nothing without a listener.
 */
public class StatusLayoutManager {
    private final View mContentView;
    private final OnStatusChildClickListener mListener;
    private final boolean mEmptyClickViewVisible;
    private View mCurrentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    private StatusLayoutManager(Builder builder) {
        mContentView = builder.contentView;
        mListener = builder.listener;
        mEmptyClickViewVisible = builder.emptyClickViewVisible;
        mCurrentView = mContentView;
    }

    public void showLoadingLayout() {
        if (mLoadingView == null) {
            FrameLayout box = new FrameLayout(mContentView.getContext());
            box.setClickable(true);
            box.addView(new ProgressBar(mContentView.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingView = box;
        }
        show(mLoadingView);
    }

    public void showEmptyLayout() {
        if (mEmptyView == null) {
            mEmptyView = statusView("暂无数据", mEmptyClickViewVisible, true);
        }
        show(mEmptyView);
    }

    public void showErrorLayout() {
        if (mErrorView == null) {
            mErrorView = statusView("加载失败", true, false);
        }
        show(mErrorView);
    }

    public void showSuccessLayout() {
        show(mContentView);
    }

    private void show(View view) {
        if (view == mCurrentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(mCurrentView);
        parent.removeViewAt(index);
        parent.addView(view, index, mContentView.getLayoutParams());
        mCurrentView = view;
    }

    private View statusView(String text, boolean withRetry, final boolean empty) {
        Context context = mContentView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setClickable(true);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.GRAY);
        message.setTextSize(15);
        box.addView(message);
        if (withRetry) {
            TextView retry = new TextView(context);
            retry.setText("重试");
            retry.setTextColor(Color.parseColor("#1E88E5"));
            retry.setTextSize(15);
            int pad = (int) (12 * density);
            retry.setPadding(pad * 2, pad, pad * 2, pad);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    if (empty) {
                        mListener.onEmptyChildClick(v);
                    } else {
                        mListener.onErrorChildClick(v);
                    }
                }
            });
            box.addView(retry);
        }
        return box;
    }

    public static class Builder {
        private final View contentView;
        private OnStatusChildClickListener listener;
        private boolean emptyClickViewVisible = true;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            this.emptyClickViewVisible = visible;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
