/*
 * Serves as the abstract base for the app's screens. Subclasses answer five hooks, and their own
 * onCreate calls setUpActivity, which sets the layout and then the title. AdHelper decides on ads
 * from the type string alone.
 */
package com.mivorio.dev699010.app738503;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the app's screens. Subclasses give their layout and title; setUpActivity applies them.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected abstract boolean hasCustomToolbar();
    protected abstract String getActivityType();
    protected abstract String getActivityTitle();
    protected abstract void setContentLayout();
    protected abstract boolean isAdEnabled();

    /** The dashboard's activities, by class name relative to the app package. */
    public String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }

    /**
     * Subclasses call this after super.onCreate. setContentLayout must come first, or later
     * findViewById calls find nothing.
     */
    protected void setUpActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
    }

    public static class AdHelper {
        /** Ad type "none" means no ads. */
        public boolean isEnabled(Context context, String adType) {
            return !"none".equals(adType);
        }
    }
}
