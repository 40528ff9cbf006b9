/*
 * Wraps a list of RedBoxNumBean entries and an open flag as public fields.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新的气泡任务
 */

public class RedBoxNumListBean implements Serializable {
    public boolean open;
    public List<RedBoxNumBean> list;
}
