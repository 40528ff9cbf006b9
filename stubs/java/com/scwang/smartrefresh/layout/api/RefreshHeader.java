// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): a header that the
// layout shows while it refreshes (a View implementing this).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
