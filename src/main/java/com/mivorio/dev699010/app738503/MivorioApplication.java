/*
 * Stores itself in a static field during onCreate so code without a context can reach the
 * application. getInstance returns null before that.
 */
package com.mivorio.dev699010.app738503;

import android.app.Application;

/**
 * The app's Application, kept so that code without a context at hand can reach it.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
