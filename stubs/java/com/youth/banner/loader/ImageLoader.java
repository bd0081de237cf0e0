// Replaces the Banner library's image loader (com.youth.banner.loader.ImageLoader): the app
// subclasses it and Banner hands each item from setImages to displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
