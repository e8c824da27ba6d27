package android.app.wallpaper;

/**
 * Stand-in for an API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * method signatures. android-all for SDK 35 lacks it, and WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
