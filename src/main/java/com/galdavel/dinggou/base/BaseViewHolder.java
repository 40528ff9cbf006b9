/*
 * Caches the child views of one item view by id, and stores itself in that view's tag so repeated
 * getViewHolder calls return the same instance.
 */
package com.galdavel.dinggou.base;

import android.util.SparseArray;
import android.view.View;

//通用的viewholder封装，缓存item中的子view
//使用例子： BaseViewHolder holder = BaseViewHolder.getViewHolder(convertView);
public class BaseViewHolder {


    private SparseArray<View> mViewHolder;//按id缓存的子view
    private View mView;//item view

    public static BaseViewHolder getViewHolder(View view) {
        // The view's tag must be empty or hold a BaseViewHolder; any other tag makes this cast
        // throw.
        BaseViewHolder holder = (BaseViewHolder) view.getTag();//使用tag保存holder，这样就可以避免重复创建holder了
        if (holder == null) {
            holder = new BaseViewHolder(view);//创建holder
            view.setTag(holder);
        }
        return holder;
    }

    private BaseViewHolder(View view) {
        mView = view;
        mViewHolder = new SparseArray<>();
        //暂存sparsearray到tag，随后被getViewHolder中的holder覆盖
        mView.setTag(mViewHolder);
    }

    /**
     * 使用例子： Button btn = BaseViewHolder.getViewHolder(convertView).get(R.id.btn);
     */
    public <T extends View> T get(int id) {
        // On a miss findViewById runs and its result is stored; a null result is stored too, so
        // the next call searches again. The cast to T is unchecked, so a wrong type fails at the
        // caller.
        View view = mViewHolder.get(id);//获取spraseArray里面保存的view
        if (view == null) {
            view = mView.findViewById(id);//没有这个view才去findById
            mViewHolder.put(id, view);
        }
        return (T) view;
    }

    /**
     * @return 此view
     */
    public View getConvertView() {
        return mView;
    }
}
