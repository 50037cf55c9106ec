// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the layout handed to the
// refresh / load-more listeners, with the calls the app makes on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();

    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);
}
