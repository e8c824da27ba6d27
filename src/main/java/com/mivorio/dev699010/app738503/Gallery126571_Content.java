/*
 * Shows one full-size photo. The "index_position" extra picks a file name, and the gallery asset
 * folder is put before it. ImageCache then returns the drawable at once or starts an ImageLoadTask
 * that fills the view later.
 */
package com.mivorio.dev699010.app738503;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo in full: R.array.Gallery126571_photo_files at the extra "index_position".
 */
public class Gallery126571_Content extends MivorioActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity();

        // A missing extra gives 0, the first photo. A value outside the array throws
        // ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String name = "Gallery126571/gallery_738503_699010_126571/"
                + getResources().getStringArray(R.array.Gallery126571_photo_files)[position];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // The tag is set before the load starts because ImageLoadTask draws only into a view whose
        // tag still equals this name.
        photo.setTag(name);
        BitmapDrawable d = ImageCache.getInstance(this).getDrawable(name, new ImageLoadTask(photo, name));
        // On a cache miss d is null, and the view stays empty until the task delivers.
        if (d != null) photo.setImageDrawable(d);
    }

    @Override
    protected boolean hasCustomToolbar() { return false; }

    @Override
    protected String getActivityType() { return "Photo"; }

    @Override
    protected String getActivityTitle() { return getString(R.string.Gallery126571_Content_activity_title); }

    @Override
    protected void setContentLayout() { setContentView(R.layout.photo_content); }

    @Override
    protected boolean isAdEnabled() { return false; }
}
