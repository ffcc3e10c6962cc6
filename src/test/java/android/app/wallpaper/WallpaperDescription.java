// Test-only placeholder for an Android 16 class, not the framework's: Robolectric 4.18.1's
// ShadowWallpaperManager names it in its signatures, and the SDK 35 jar lacks it, so without it
// any WallpaperManager call fails with NoClassDefFoundError.
package android.app.wallpaper;

public final class WallpaperDescription {
}
