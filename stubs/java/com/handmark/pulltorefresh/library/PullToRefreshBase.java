// Replacement for the PullToRefresh library: only the members this app calls, views built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling view with a loading row at each end. Dragging down while the view is at its top
 * (mode PULL_FROM_START or BOTH) calls onPullDownToRefresh; dragging up while it is at its end (mode
 * BOTH) calls onPullUpToRefresh; a drag counts once it passes three touch slops (24 dp) and is
 * released. setRefreshing() starts a pull-down refresh from code. The row shows the refreshing
 * label until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean allowsStart() {
            return this != DISABLED;
        }

        boolean allowsEnd() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final LoadingLayout startLayout;
    final LoadingLayout endLayout;
    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private boolean fromStart;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startLayout = new LoadingLayout(context);
        endLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the inner view and places the two loading rows in it. */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setShowIndicator(boolean showIndicator) {
        // This stand-in draws no indicator arrows.
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The labels of the start row, the end row, or both. */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<ILoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(startLayout);
        }
        if (includeEnd) {
            layouts.add(endLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (ILoadingLayout l : layouts) {
                    l.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (ILoadingLayout l : layouts) {
                    l.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (ILoadingLayout l : layouts) {
                    l.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (ILoadingLayout l : layouts) {
                    l.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    /** Shows the start row refreshing and calls onPullDownToRefresh once this event has finished. */
    public final void setRefreshing() {
        if (!refreshing && mode.allowsStart()) {
            refreshing = true;
            startLayout.showRefreshing();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPullDownToRefresh(PullToRefreshBase.this);
                    }
                }
            });
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        startLayout.hide();
        endLayout.hide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean down = ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        track(ev);
        if (!dragging) {
            return down && mode != Mode.DISABLED && !refreshing;
        }
        float distance = Math.abs(ev.getY() - downY);
        LoadingLayout layout = fromStart ? startLayout : endLayout;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.showPull(distance >= 3 * touchSlop);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (distance >= 3 * touchSlop) {
                    refreshing = true;
                    layout.showRefreshing();
                    if (listener != null) {
                        if (fromStart) {
                            listener.onPullDownToRefresh(this);
                        } else {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    layout.hide();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                layout.hide();
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag when the finger moves past the touch slop toward an end the view is at. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
                dragging = true;
                fromStart = true;
            } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
                dragging = true;
                fromStart = false;
            }
        }
    }
}
