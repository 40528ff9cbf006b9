// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): a footer that the
// layout shows while it loads more (a View implementing this).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
