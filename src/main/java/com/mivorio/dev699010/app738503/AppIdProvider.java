/*
 * Reads the app id from R.integer.app_id and answers the About menu item with a dialog.
 * handleOptionsItem returns false for every other item, so the caller's options handler can pass
 * that item on.
 */
package com.mivorio.dev699010.app738503;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

public final class AppIdProvider {
    public static int getAppId(Context context) {
        return context.getResources().getInteger(R.integer.app_id);
    }

    /** Answers About with the app's name and id; returns false for any other item. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.about) return false;
        // The message formats two arguments, the app name and the integer id. The OK button has no
        // listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.about_message, activity.getString(R.string.app_name), getAppId(activity)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
