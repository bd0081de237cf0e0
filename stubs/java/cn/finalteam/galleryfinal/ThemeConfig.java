// Replaces GalleryFinal's theme (cn.finalteam.galleryfinal.ThemeConfig). The picker is a plain
// dialog, so only the DEFAULT theme exists and it carries nothing.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
