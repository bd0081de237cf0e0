/*
 * Implements the GalleryFinal image loader with Glide, loading a local file path into a
 * GFImageView at the requested size and skipping both disk and memory caches. The same drawable
 * serves as placeholder and error image. The pending request is stored in the view's tag under a
 * dedicated key, leaving the plain view tag free.
 */
package com.evmerel.zhhq.Glide;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.evmerel.zhhq.R;

/**
 * GalleryFinal 图片加载器的 Glide 实现
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    // Glide asks the target for its previous request to cancel it when a recycled
                    // view is reused, so setRequest and getRequest must use the same tag key.
                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }


    /**
     * Left empty because displayImage never writes to Glide's memory cache.
     */
    @Override
    public void clearMemoryCache() {
    }
}
