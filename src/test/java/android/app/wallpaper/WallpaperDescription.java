package android.app.wallpaper;

/** Empty test-side class: lets Robolectric 4.18.1 load WallpaperManager's shadow on SDK 35. */
public class WallpaperDescription {
}
