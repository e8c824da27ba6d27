/*
 * Opens an asset by name on AsyncTask's thread pool and wraps the decoded bitmap in a
 * BitmapDrawable. It stores the drawable in ImageCache, then sets it on the main thread only if
 * the view's tag still equals the name. Callers must set that tag before executing.
 */
package com.mivorio.dev699010.app738503;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, caches it, and shows it if the view still waits for it.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String name;

    public ImageLoadTask(ImageView imageView, String name) {
        this.imageView = imageView;
        this.name = name;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Context context = imageView.getContext();
        // try-with-resources closes the asset stream on both the success and the IOException path.
        try (InputStream in = context.getAssets().open(name)) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            ImageCache.getInstance(context).put(name, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A recycled view may wait for another asset by now.
        if (drawable != null && name.equals(imageView.getTag())) imageView.setImageDrawable(drawable);
    }
}
