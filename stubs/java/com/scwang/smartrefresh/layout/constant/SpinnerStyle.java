// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): how a header or footer
// moves with the content. Kept as state only.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * The library's enum also has Scale and the Fixed styles.
     */
    Translate
}
