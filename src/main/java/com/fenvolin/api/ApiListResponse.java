/*
 * Holds a list reply whose payload sits one level deeper, so callers read getData().getList();
 * either step is null when its key is absent.
 */
package com.fenvolin.api;

/**
 * The "response" object of a list reply: {"data": {"list": T}}.
 */
public class ApiListResponse<T> {

    private ListData<T> data;

    public ListData<T> getData() {
        return data;
    }

    public void setData(ListData<T> data) {
        this.data = data;
    }

    public static class ListData<T> {

        private T list;

        public T getList() {
            return list;
        }

        public void setList(T list) {
            this.list = list;
        }
    }
}
