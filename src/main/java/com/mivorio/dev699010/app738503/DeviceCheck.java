/*
 * Holds two helpers. One tells whether wallpaper can't be set, reaching the system through
 * MivorioApplication's stored instance rather than a passed context. The other builds a share
 * chooser whose text formats the app name and the package name.
 */
package com.mivorio.dev699010.app738503;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class DeviceCheck {
    /** True where the device has no wallpaper or doesn't let this app set it. */
    public static boolean isWallpaperDisabled() {
        // The stored instance is set only in MivorioApplication.onCreate, so a call before that
        // passes null here.
        WallpaperManager wpm = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wpm.isWallpaperSupported() || !wpm.isSetWallpaperAllowed();
    }

    /** A chooser to share the app: its name and its store page. */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
