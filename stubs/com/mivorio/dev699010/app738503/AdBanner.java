package com.mivorio.dev699010.app738503;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network: it fetches nothing and shows a plain placeholder banner, "Ad".
 */
public final class AdBanner {
    public static void addBanner(Activity activity, LinearLayout layout) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        layout.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /** Shows a banner only where the activity has ads. */
    public static void load(MivorioActivity activity, LinearLayout layout) {
        if (activity.isAdEnabled()) addBanner(activity, layout);
    }

    public static void onActivityCreated() {
    }
}
