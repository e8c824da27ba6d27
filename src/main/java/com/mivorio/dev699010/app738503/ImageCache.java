/*
 * Keeps decoded drawables for the whole process, keyed by asset path, with least-recently-used
 * eviction. getDrawable is the only read. On a miss it starts the caller's task, and that task
 * writes back through put when the asset opens.
 */
package com.mivorio.dev699010.app738503;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded images, by asset name.
 */
public final class ImageCache {
    private static ImageCache instance;

    /**
     * LruCache's default sizeOf counts each entry as 1, so this holds 64 drawables, not 64 bytes
     * or kilobytes.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(64);

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) instance = new ImageCache();
        return instance;
    }

    /** Returns the cached drawable, or runs the task that loads it and returns null. */
    public BitmapDrawable getDrawable(String name, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(name);
        if (drawable == null) task.executeOnExecutor(ImageLoadTask.THREAD_POOL_EXECUTOR);
        return drawable;
    }

    void put(String name, BitmapDrawable drawable) {
        drawables.put(name, drawable);
    }
}
