package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type in a
 * method's signature, and SDK 35 lacks it, so WallpaperManager can't load there without it. It is
 * never used.
 */
public final class WallpaperDescription {
}
