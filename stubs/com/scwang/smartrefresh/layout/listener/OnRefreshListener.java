// Small working replacement written for this app, not the original SmartRefreshLayout library.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
  void onRefresh(RefreshLayout refreshLayout);
}
