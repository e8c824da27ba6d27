/*
 * Starts the intent from the given activity. MivorioRecyclerActivity's row taps come through here.
 */
package com.mivorio.dev699010.app738503;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between the app's screens.
 */
public final class Navigator {
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
