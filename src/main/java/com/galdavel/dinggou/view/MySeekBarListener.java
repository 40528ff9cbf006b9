/*
 * Single-method callback through which an implementer receives an int value.
 */
package com.galdavel.dinggou.view;

/**
 * 给外界提供value接口
 */

public interface MySeekBarListener {
    void onValueChange(int value);
}
