// Replaces the Banner library's constants (com.youth.banner.BannerConfig) that the app passes to
// setBannerStyle and setIndicatorGravity.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
