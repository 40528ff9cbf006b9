// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout), which no registry serves.
// A small working layout around one content view: pulling down where the content cannot scroll up
// starts a refresh, pulling up where it cannot scroll down starts a load-more (autoRefresh and
// autoLoadMore do the same from code). Each fires its listener and shows the header or footer
// until finishRefresh / finishLoadMore ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private int[] mPrimaryColors;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private float mDownY;
    /** 1 while a pull down is under way, -1 while a pull up is, else 0. */
    private int mPulling;

    private final Runnable mEndRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            hide(mRefreshHeader);
        }
    };

    private final Runnable mEndLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
            hide(mRefreshFooter);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sHeaderCreator != null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(context, this);
        }
        if (sFooterCreator != null) {
            mRefreshFooter = sFooterCreator.createRefreshFooter(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mLoading) {
            hide(mRefreshFooter);
        }
        mRefreshFooter = footer;
        if (mLoading) {
            show(mRefreshFooter, Gravity.BOTTOM);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * The colours are read only when a header or footer is next added, so one already on screen
     * keeps its old look; the library repaints its header and footer as soon as they are set.
     */
    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
    }

    /**
     * Starts a refresh as a pull down would: shows the header and calls the refresh listener.
     * Returns false when refreshing is off, has no listener, or a refresh or load is running.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshListener == null || mRefreshing || mLoading) {
            return false;
        }
        mHandler.removeCallbacks(mEndRefresh);
        mRefreshing = true;
        show(mRefreshHeader, Gravity.TOP);
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts a load-more as a pull up at the end of the content would: shows the footer and calls
     * the load-more listener. Returns false when loading more is off, has no listener, or a refresh
     * or load is running.
     */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoadMoreListener == null || mRefreshing || mLoading) {
            return false;
        }
        mHandler.removeCallbacks(mEndLoadMore);
        mLoading = true;
        show(mRefreshFooter, Gravity.BOTTOM);
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        mHandler.removeCallbacks(mEndRefresh);
        mHandler.postDelayed(mEndRefresh, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        mHandler.removeCallbacks(mEndLoadMore);
        mHandler.postDelayed(mEndLoadMore, delayed);
    }

    /**
     * The part is laid over the content at the top or bottom edge and nothing moves; the library
     * slides the content to reveal its header or footer as the finger drags.
     */
    private void show(Object part, int gravity) {
        if (!(part instanceof View) || ((View) part).getParent() != null) {
            return;
        }
        View view = (View) part;
        if (mPrimaryColors != null && mPrimaryColors.length > 0) {
            view.setBackgroundColor(mPrimaryColors[0]);
            if (mPrimaryColors.length > 1 && view instanceof TextView) {
                ((TextView) view).setTextColor(mPrimaryColors[1]);
            }
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                gravity));
    }

    private void hide(Object part) {
        if (part instanceof View && ((View) part).getParent() == this) {
            removeView((View) part);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        int action = ev.getActionMasked();
        // Any pull past the touch slop starts the refresh or load on release; the library starts
        // one only once the header or footer has been pulled past its trigger height.
        if (action == MotionEvent.ACTION_UP) {
            if (mPulling > 0) {
                autoRefresh();
            } else if (mPulling < 0) {
                autoLoadMore();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = 0;
        }
        return true;
    }

    private void trackPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPulling == 0) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            float dy = ev.getY() - mDownY;
            if (content == null) {
                return;
            }
            if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
                mPulling = 1;
            } else if (dy < -mTouchSlop && mEnableLoadMore && !content.canScrollVertically(1)) {
                mPulling = -1;
            }
        }
    }
}
