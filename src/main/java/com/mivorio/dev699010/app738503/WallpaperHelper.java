/*
 * Asks the package manager, reached through the stored application instance, whether some activity
 * takes an image via ACTION_ATTACH_DATA or handles ACTION_SET_WALLPAPER. It can also start the
 * latter.
 */
package com.mivorio.dev699010.app738503;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    /** Whether some app takes an image through a "set as" chooser. */
    public static boolean canUseChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasWallpaperActivity() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void startWallpaperActivity(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // resolveActivity gives null when nothing matches, so false means that intent has no
        // target.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
