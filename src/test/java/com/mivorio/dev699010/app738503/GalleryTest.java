/*
 * Runs Robolectric tests on the photo gallery reached from the dashboard. They cover thumbnails
 * decoded from assets, opening a full photo, the long-press menu's wallpaper and share actions,
 * the storage permission flow, and the content provider that serves assets. Image loads run on
 * AsyncTask's pool, so tests poll the main looper until a drawable arrives. Wallpaper tests swap
 * in a MediaStore provider that keeps _data paths, so the copied file's location can be checked.
 */
package com.mivorio.dev699010.app738503;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The asset folder of the gallery photos, the same prefix Gallery126571_Content puts before
     * each file name.
     */
    private static final String FOLDER = "Gallery126571/gallery_738503_699010_126571/";
    /**
     * The storage permission the wallpaper copy depends on. Tests grant or deny it on the
     * application.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the gallery through pause, stop and destroy.
     */
    private ActivityController<Gallery126571> controller;
    private Gallery126571 gallery;
    private RecyclerView recycler;

    /** Launches the app and taps the gallery row on the dashboard. */
    private void openGallery() throws Exception {
        // Goes through the real row tap, so the gallery opens with the intent the dashboard
        // actually builds.
        MivorioRecyclerActivity dashboard = DashboardTest.launch();
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The gallery is built from the recorded intent, because Robolectric records started
        // activities instead of launching them.
        controller = Robolectric.buildActivity(Gallery126571.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        gallery = controller.get();
        recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    /**
     * Polls up to 500 times, 10 ms apart, about five seconds in all. It idles the main looper each
     * time so a finished task's onPostExecute can set the drawable. If none arrives it returns
     * null, and callers then fail on getBitmap.
     */
    private static BitmapDrawable awaitDrawable(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    /** Long-presses thumbnail position and picks the context menu's item at index. */
    private boolean pickFromContextMenu(int position, int index) {
        // A fresh menu for each call. The row view fills it as a long press would, so index
        // follows the order in which the gallery adds items.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        recycler.getChildAt(position).createContextMenu(menu);
        MenuItem item = menu.getItem(index);
        // Returns the gallery's answer: true when its handler consumed the item.
        return gallery.onContextItemSelected(item);
    }

    /** The target of the next chooser started, past any permission requests. */
    private Intent startedChooserTarget() {
        // Skips earlier started intents, such as a permission request. If no chooser was started,
        // getNextStartedActivity eventually gives null and the loop throws NullPointerException.
        Intent chooser;
        do chooser = shadowOf(gallery).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Gives the raw asset bytes, for comparison with a copied file or a shared stream.
     */
    private byte[] assetBytes(String name) throws Exception {
        try (InputStream in = app.getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * The MediaStore as an app targeting SDK 28 has it, keeping each row's _data as given. Robolectric's
     * own refuses _data, as scoped storage does.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * A row's id is its index here: the first insert gets 0, and a path seeded by a test gets
         * the next index.
         */
        final List<String> paths = new ArrayList<>();
        /**
         * Every cursor handed out is kept so a test can check that the caller closed it.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Treats args[0] as the path looked up and ignores projection and selection. The
            // answer has one _ID column with one row when the path is known, and no rows
            // otherwise.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            if (paths.contains(args[0])) cursor.addRow(new Object[] {paths.indexOf(args[0])});
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The returned uri is the given one with the new index appended; after two earlier
            // rows it ends in /2.
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private LegacyMediaStore useLegacyMediaStore() {
        LegacyMediaStore mediaStore = new LegacyMediaStore();
        // Registered under MediaStore.AUTHORITY, it takes over from Robolectric's provider, so the
        // gallery's inserts and queries land here.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        return mediaStore;
    }

    @Test
    public void galleryShowsSquareThumbnailsLoadedFromAssets() throws Exception {
        openGallery();
        // Three rows laid out, one per photo asset.
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumb = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Square cells: the layout width equals the height.
            assertEquals(thumb.getLayoutParams().width, thumb.getLayoutParams().height);
            // Thumbnails arrive 64 px wide, while the full photo in the next test is 240 px.
            assertEquals(64, awaitDrawable(thumb).getBitmap().getWidth());
        }
        // the second thumbnail's colour differs from the first's
        ImageView first = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        ImageView second = (ImageView) recycler.getChildAt(1).findViewById(R.id.thumbnail);
        // Different pixels at (5, 5) show each cell loaded its own asset, not one image repeated.
        assertTrue(((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(5, 5)
                != ((BitmapDrawable) second.getDrawable()).getBitmap().getPixel(5, 5));

        // After destroy the gallery must have detached its adapter from the recycler.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void tappingThumbnailOpensThatPhoto() throws Exception {
        openGallery();
        // Tapping position 1 must pass 1 as index_position, which the content screen maps to the
        // second file.
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery126571_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // The content screen is built from that same intent, as the system would start it.
        Gallery126571_Content content = Robolectric.buildActivity(Gallery126571_Content.class, intent).setup().get();
        BitmapDrawable photo = awaitDrawable((ImageView) content.findViewById(R.id.photo));
        // 240 px wide: the full asset, not the 64 px thumbnail.
        assertEquals(240, photo.getBitmap().getWidth());
        int pixel = photo.getBitmap().getPixel(5, 5);  // photo 2 is green
        // Green being the largest channel confirms the second file was the one loaded.
        assertTrue(Color.green(pixel) > Color.red(pixel) && Color.green(pixel) > Color.blue(pixel));
    }

    @Test
    public void setAsWallpaperCopiesPhotoUniquelyAndOffersChooser() throws Exception {
        LegacyMediaStore mediaStore = useLegacyMediaStore();
        // Granting up front lets the copy proceed without a permission request or dialog.
        shadowOf(app).grantPermissions(WRITE);
        openGallery();
        // Menu index 0 is the wallpaper action, here on the first thumbnail.
        assertTrue(pickFromContextMenu(0, 0));
        Intent attach = startedChooserTarget();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Id 0, because this was the first insert into an empty provider.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0), attach.getData());
        File first = new File(mediaStore.paths.get(0));
        assertEquals("wallpaper.jpg", first.getName());
        // The copy sits one folder below the public Pictures directory. This test leaves that
        // folder's name open.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), first.getParentFile().getParentFile());
        // The file is a byte-for-byte copy of the asset, not a re-encoded bitmap.
        assertArrayEquals(assetBytes("photo_1.jpg"), Files.readAllBytes(first.toPath()));
        // The gallery must close the cursor from its lookup.
        assertTrue(mediaStore.cursors.get(0).isClosed());

        // a second wallpaper doesn't overwrite the first; a row already there for its path is found, not added again
        File second = new File(first.getParent(), "wallpaper1.jpg");
        // Seeding the row for the next free name makes the gallery's query find index 1, so it
        // must not insert again.
        mediaStore.paths.add(second.getPath());
        pickFromContextMenu(1, 0);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), startedChooserTarget().getData());
        // Still two rows: the query found the seeded path.
        assertEquals(2, mediaStore.paths.size());
        assertArrayEquals(assetBytes("photo_2.jpg"), Files.readAllBytes(second.toPath()));
        // The first file still holds photo_1's bytes.
        assertArrayEquals(assetBytes("photo_1.jpg"), Files.readAllBytes(first.toPath()));
    }

    @Test
    public void wallpaperAsksForPermissionFirst() throws Exception {
        LegacyMediaStore mediaStore = useLegacyMediaStore();
        // Denied up front, so the menu action has to request the permission.
        shadowOf(app).denyPermissions(WRITE);
        openGallery();
        pickFromContextMenu(2, 0);
        // Exactly the storage permission is requested.
        assertArrayEquals(new String[] {WRITE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        int requestCode = shadowOf(gallery).getLastRequestedPermission().requestCode;
        // Answering denied must leave nothing copied or inserted.
        gallery.onRequestPermissionsResult(requestCode, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(mediaStore.paths.isEmpty());

        // where the platform wants a rationale, the dialog asks before the request
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        ShadowActivity.PermissionsRequest firstRequest = shadowOf(gallery).getLastRequestedPermission();
        pickFromContextMenu(2, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Same request object: nothing new is requested while the rationale dialog shows.
        assertSame(firstRequest, shadowOf(gallery).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the click run before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(gallery).getLastRequestedPermission());
        // The second request reuses the first one's code, so one result branch serves both.
        assertEquals(requestCode, shadowOf(gallery).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(WRITE);
        // A late grant resumes the pending action: photo 3, picked last, is copied and the chooser
        // opens.
        gallery.onRequestPermissionsResult(requestCode, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, startedChooserTarget().getAction());
        // Index 0, because the earlier denial inserted nothing.
        assertArrayEquals(assetBytes("photo_3.jpg"), Files.readAllBytes(new File(mediaStore.paths.get(0)).toPath()));
    }

    @Test
    public void withoutChooserTargetWallpaperIsSetDirectly() throws Exception {
        useLegacyMediaStore();
        shadowOf(app).grantPermissions(WRITE);
        // With checkActivities on, Robolectric fails any start of an activity that nothing
        // resolves, so this path must not start one.
        shadowOf(app).checkActivities(true);
        openGallery();
        pickFromContextMenu(0, 0);
        // The bitmap went straight to WallpaperManager as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must still give exactly one success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // with a wallpaper activity, that one is started instead
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "wallpaper.picker";
        info.activityInfo.name = "wallpaper.picker.Set";
        // Resolving ACTION_SET_WALLPAPER here makes WallpaperHelper.hasWallpaperActivity true.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), info);
        pickFromContextMenu(0, 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsPhotoServedByAssetProvider() throws Exception {
        openGallery();
        // Menu index 1 is the share action, here on the second thumbnail.
        assertTrue(pickFromContextMenu(1, 1));
        Intent send = startedChooserTarget();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = app.getContentResolver();
        // Reading the EXTRA_STREAM uri through the resolver must give the asset's exact bytes.
        try (InputStream shared = resolver.openInputStream(uri)) {
            assertArrayEquals(assetBytes("photo_2.jpg"), shared.readAllBytes());
        }
    }

    @Test
    public void assetProviderDescribesAssetsAndRefusesMissingOnes() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // The uri path after the provider authority is the asset path itself.
        Uri uri = Uri.parse("content://com.mivorio.dev699010.app738503.provider.FileAssetProvider/" + FOLDER + "photo_3.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        // A null projection must still give one row with name, size and mime_type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(assetBytes("photo_3.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }

        Uri missing = Uri.parse("content://com.mivorio.dev699010.app738503.provider.FileAssetProvider/missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the cursor has no size column, so getColumnIndex gives -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            // Opening must throw FileNotFoundException, and reaching the next line means it opened
            // instead.
            resolver.openInputStream(missing);
            throw new AssertionError("missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }
}
