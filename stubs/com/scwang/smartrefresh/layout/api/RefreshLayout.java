// Small working replacement written for this app, not the original SmartRefreshLayout library:
// what callers holding the layout by its interface use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

  RefreshLayout setOnRefreshListener(OnRefreshListener listener);

  RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

  /** Enters the refreshing state and calls onRefresh; false when already refreshing or no listener. */
  boolean autoRefresh();

  RefreshLayout finishRefresh();

  RefreshLayout finishLoadmore();
}
