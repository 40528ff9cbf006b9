/*
 * Base RecyclerView adapter that inflates the layout a subclass picks per view type and lets the
 * subclass bind each row. Row clicks go to one optional listener together with the whole list.
 */
package com.galdavel.dinggou.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter的基类: 子类给出item布局和绑定, 点击由基类分发
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVHolder> {

    protected Context mContext;
    protected List<T> mList;
    private OnItemClickListener mOnItemClickListener;

    public BaseRVAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    public abstract void onBindView(BaseRVHolder holder, int position);

    @Override
    public BaseRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new BaseRVHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseRVHolder holder, int position) {
        onBindView(holder, position);
        // The click reads the position when tapped rather than the bound position, which goes
        // stale after inserts or moves; getAdapterPosition can be RecyclerView.NO_POSITION (-1)
        // for a row being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    // Unless a subclass overrides getItemId, RecyclerView gives NO_ID (-1) as
                    // itemId; the listener gets the list and indexes it by position.
                    mOnItemClickListener.onItemClick(mList, v, pos, getItemId(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 替换数据并刷新, 返回是否有数据
     */
    public boolean setData(List<T> list) {
        // 先复制, 传入的可能就是本列表
        List<T> data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
        return !mList.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(List list, View itemView, int position, long itemId);
    }
}
