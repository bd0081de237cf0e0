// Replacement for the PullToRefresh library: only the members this app calls, views built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A text row at one end of the list, shown only while that end is pulled or refreshing. */
class LoadingLayout extends TextView implements ILoadingLayout {

    private CharSequence pullLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence refreshingLabel = "";
    private CharSequence lastUpdatedLabel = "";

    LoadingLayout(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    void showPull(boolean releasable) {
        show(releasable ? releaseLabel : pullLabel);
    }

    void showRefreshing() {
        show(refreshingLabel);
    }

    void hide() {
        setVisibility(View.GONE);
    }

    private void show(CharSequence label) {
        setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : label + "\n" + lastUpdatedLabel);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
