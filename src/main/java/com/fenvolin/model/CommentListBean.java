/*
 * Count and List are set independently, so Count need not match the list size, and List may be
 * null.
 */
package com.fenvolin.model;

import java.util.List;

public class CommentListBean {

    private int Count;
    private List<CommentBean> List;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<CommentBean> getList() {
        return List;
    }

    public void setList(List<CommentBean> List) {
        this.List = List;
    }

}
