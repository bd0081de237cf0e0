// Replacement for the PullToRefresh library: only the members this app calls, views built in code.
package com.handmark.pulltorefresh.library;

/** The texts a loading layout shows while pulled, ready to release, and refreshing. */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
