package com.evmerel.zhhq.Glide;

import android.content.Context;
import android.widget.AbsListView;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide's requests in the photo picker while its grid scrolls (or flings), and resumes
 * them when it stops.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    private Context context;

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the picker's screen, whose requests are paused and resumed
        context = view.getContext();
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void resume() {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(context).pauseRequests();
    }
}
