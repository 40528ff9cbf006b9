/*
 * Serializable prize entry filled in one step by its constructor, which copies its arguments into
 * public fields.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 奖牌列表
 */
public class PrizeBean implements Serializable{

    /**
     * 应该根据实际选中与否生成
     */
    public int id;

    public int resId;
    
    public int pathId;

    public String prizeName;

    /**
     * Arguments go id, resId, pathId, prizeName; swapping the two int ids still compiles but
     * stores them in the wrong fields.
     */
    public PrizeBean(int id, int resId,int pathId,String prizeName) {
        this.id = id;
        this.resId = resId;
        this.pathId = pathId;
        this.prizeName = prizeName;
    }
}
