// Stand-in for SmartRefreshLayout's (1.1) OnLoadMoreListener: told when the user pulls up for more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
