// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout), which no registry serves:
// the layout as its listeners and header creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Only this; the library's interface also has finishRefresh and the other calls.
     */
    void setPrimaryColorsId(int... primaryColorId);
}
