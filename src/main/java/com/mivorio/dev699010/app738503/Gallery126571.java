/*
 * Shows the bundled asset photos as a scrollable grid of square thumbnails and lets the user open
 * one, set it as wallpaper or share it. onCreate sizes the thumbnails from the display and builds
 * PhotoAdapter, which fetches each thumbnail through ImageCache; a tap comes back through
 * onItemClick and opens the content activity at that index. A long press builds a context menu
 * whose item id is the photo index and whose group id picks the action, and onContextItemSelected
 * decodes both. The wallpaper action stores the index in pendingItemId so that either the
 * immediate path or onRequestPermissionsResult can call setWallpaper. wallpaperSetPending is
 * shared with the WALLPAPER_CHANGED receiver so a success toast follows only a change this
 * activity started itself.
 */
package com.mivorio.dev699010.app738503;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery126571 extends MivorioActivity implements ItemClickListener {

  /**
   * Read by every ThumbnailHolder when it decides whether to attach a context menu and which
   * entries to add; set once when the class loads, and wallpaper stays off when DeviceCheck
   * reports it disabled.
   */
  private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperDisabled();
  private static boolean shareEnabled = true;

  private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

  /**
   * -1 means not fetched yet; onCreate asks AppIdProvider only while it still holds -1.
   */
  int appId = -1;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  PhotoAdapter adapter;
  /**
   * Binds one thumbnail per entry of the photo index string array, so an adapter position is an
   * index into that array; the same number is used as the photo index by the click and context
   * menu handlers.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {



    // internal members
    private final LayoutInflater inflater;
    private ItemClickListener clickListener;
    private ImageCache imageCache = null;

    Resources resources;
    String [] photoNames;
    /**
     * Holds thumbnail file names; getPhotoPath reads a separate array for full-size images, and
     * the two are matched by index.
     */
    int photoIndexArrayId = R.array.Gallery126571_photo_index_files;

    /**
     * Side length in pixels of each square thumbnail, computed in the activity's onCreate.
     */
    private int thumbSize;

    public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
      inflater  = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);

      // get assets for thumbnail mappings
      resources = context.getResources();
      // Read once here, so getItemCount and every bind use this snapshot of the array.
      photoNames =  resources.getStringArray(photoIndexArrayId);

      thumbSize = thumbnailSize;

      this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
      return photoNames.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.index_grid_entry, parent, false);
      // Every holder gets the same size and listener, since both come from the adapter's
      // constructor.
      return new ThumbnailHolder(itemView, thumbSize, clickListener);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
      // Skips binding when the inflated layout has no view with the thumbnail id.
      if (thumbHolder != null && thumbHolder.thumbnail != null) {
        // look up the thumbnail name in the asset index
        String name = "Gallery126571/gallery_738503_699010_126571/" + photoNames[position];
        ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, name);
        // The tag marks which asset path this possibly recycled view is now waiting for.
        thumbHolder.thumbnail.setTag(name);

        // use cached thumbnail or queue a fetch & update
        BitmapDrawable d = imageCache.getDrawable(name, task);
        // On a cache hit the drawable is shown at once and the tag is cleared, so the view no
        // longer reads as waiting for a load.
        if (d != null) {
          thumbHolder.thumbnail.setImageDrawable(d);
          thumbHolder.thumbnail.setTag(null);
        }
      }
    }


    // view holder with attached click and context handling

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private ItemClickListener clickListener;
      public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener clickListener)  {
        super(itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
        // Registers the menu listener only when at least one action is enabled, so with both off a
        // long press shows no menu.
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Forces a square of thumbnailSize by thumbnailSize pixels regardless of the layout's
          // own dimensions.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        }
      }
      @Override
      public final void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION while the holder is awaiting layout,
        // and it is passed on as is.
        if (clickListener != null) clickListener.onItemClick(getAdapterPosition());
      }
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes the item id of each entry, and the group id selects the action (1
        // wallpaper, 3 share), matching the switch in onContextItemSelected.
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);        }
        if (shareEnabled) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);        }
      }
    }
  }

  @Override
  public final String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }

  private int lastPosition = -1;
  /**
   * Set just before a WallpaperManager write; cleared on failure or once the receiver has shown
   * its success toast.
   */
  private boolean wallpaperSetPending = false;

  // copy the bundled asset to public storage and return its file uri for external apps
  private Uri prepareImageUri(int photoIndex, boolean isWallpaper) {
    // Stays null when the asset path is empty or no target path could be built; after an
    // IOException during the copy the URI is still returned.
    Uri returnUri = null;
    String asset = getPhotoPath(photoIndex);
    if (asset != null && !"".equals(asset)) {
      String fileName;
      String fileSuffix;
      Uri fileOrigin = Uri.parse(asset);
      if (fileOrigin != null) {
        String parsedFileName =  fileOrigin.getLastPathSegment();
        // The suffix keeps its dot: "beach.jpg" gives ".jpg".
        fileSuffix =  parsedFileName.substring(parsedFileName.lastIndexOf("."));
        // Wallpaper copies use a fixed base name with the original suffix, so "beach.jpg" is saved
        // as "wallpaper.jpg" or a numbered variant.
        if (isWallpaper) {
          fileName = "wallpaper";
          if (parsedFileName != null && !"".equals(parsedFileName)) {
            fileSuffix =  parsedFileName.substring(parsedFileName.lastIndexOf("."));
          } else {
            fileSuffix = ".jpg";
          }
        } else {  // save image
          fileName = "image";
          // Here the base keeps the full original name while the suffix is still appended, so
          // "beach.jpg" traces to "beach.jpg.jpg".
          if (parsedFileName != null && !"".equals(parsedFileName)) {
            fileName =  parsedFileName;
          } else {
            fileSuffix = ".jpg";
          }
        }

        File dir;
        // getExternalStoragePublicDirectory exists from API 8; older builds assemble the Pictures
        // path by hand, and both branches end in the same subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          dir = new File(Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_PICTURES),File.separator+ "Despic Me 3 Wallpaper");
        } else {
          dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
              File.separator+ "Despic Me 3 Wallpaper");
        }
        // The mkdirs result is ignored; a missing directory surfaces later as an IOException from
        // the copy.
        if (!dir.exists()) dir.mkdirs();  // create directory if needed
        // get a unique filename to avoid overwriting what the user thinks is some other file
        String path = dir.getAbsolutePath();
        if (path != null) {
          path =  uniqueFileUri(path ,  fileName, fileSuffix);
        }
        // create wallpaper file
        if (path != null) {
          returnUri = Uri.parse(path);
          File outFile = null;
          if (returnUri != null) {
            outFile =  new File(returnUri.getPath());
          }
          if (outFile != null) {
            try {
              // AssetFileDescriptor access through openFd works only for assets stored
              // uncompressed in the package; a compressed asset throws and ends up in the catch
              // below.
              copyAsset(getResources().getAssets().openFd(asset), outFile);
              // notify media apps about the file
              sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
            } catch (IOException e) {
              // A failed copy is only logged; the caller still receives the URI.
              e.printStackTrace();
            }
          }
        }
      }
    }
    return returnUri;
  }

  /**
   * helper for saving files without overwriting current ones,
   * appends a number between base name and extension as needed
   * to get a unique name in the passed directory
   * @return a file:// uri string of the unique file
   */

  private static String uniqueFileUri(String directoryName, String fileNameBase, String fileNameSuffix) {
    String currentFile = fileNameBase + fileNameSuffix;
    File checker = new File(directoryName, currentFile);
    for (int number = 1; checker.exists(); ++number) {
      currentFile = fileNameBase + number + fileNameSuffix;
      checker = new File(directoryName, currentFile);
    }
    return "file://" + directoryName + File.separator + currentFile;
  }

  /**
   * copies an asset to the target file
   */
  private static void copyAsset(AssetFileDescriptor fd, File targetFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new BufferedInputStream(fd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(targetFile));
      // Copies in 8 KiB chunks until read returns -1 at end of stream.
      byte[] buffer = new byte[8192];
      for (int count = 0; (count = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, count);
      }
    } catch (IOException e) {
      e.printStackTrace();
      // The exception is logged and rethrown, so prepareImageUri's catch still sees the failure.
      throw e;
    } finally {
      try {
        // Both streams are closed whether the copy succeeded or threw.
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (IOException ioe) {
        ioe.printStackTrace();
        throw ioe;
      }
    }
  }


  private String getPhotoPath(int photoIndex) {
    // Returns "" rather than null for a blank entry, and callers test for "" before use;
    // photoIndex must be within the photo files array.
    String returnPath = "";
    String[] photoFilesArray = getResources().getStringArray(R.array.Gallery126571_photo_files);
    if (!"".equals(photoFilesArray[photoIndex])) {
      // Same asset folder as the thumbnails, but the name comes from the full-size photo array at
      // the same index.
      returnPath = "Gallery126571/gallery_738503_699010_126571/" + photoFilesArray[photoIndex];
    }
    return returnPath;
  }


  /**
   * sets the photo directly as wallpaper on old platforms without chooser support,
   * otherwise offers it through a "set as" chooser, falling back to the wallpaper
   * activity or the WallpaperManager when no chooser target is found
   */
  private void setWallpaper(int photoIndex) {
  // With wallpaper disabled the method does nothing.
  if (wallpaperEnabled) {
    // Writes the stream directly only when the platform is older than Gingerbread and
    // WallpaperHelper reports no chooser support; every other case takes the chooser route.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.canUseChooser()) {
      // set the wallpaper directly
      String asset = getPhotoPath(photoIndex);
      if (asset != null && !"".equals(asset)) {
        try {
          // Raised before setStream so the WALLPAPER_CHANGED broadcast this write triggers
          // produces the success toast.
          wallpaperSetPending = true;
          InputStream in = getResources().getAssets().open(asset);
          WallpaperManager wpm = WallpaperManager.getInstance(this);
          try {
            wpm.setStream(in);
          } finally {
            in.close();
          }
        } catch (IOException e) {
          wallpaperSetPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    } else {
        String asset = getPhotoPath(photoIndex);
        if (asset != null && !"".equals(asset)) {
          // wallpaperEnabled is true inside this block, so the copy always gets the "wallpaper"
          // base name.
          Uri suppliedImageUri = prepareImageUri(photoIndex, wallpaperEnabled);
          File outFile =  new File(suppliedImageUri.getPath());

          // determine active gallery uri

          Uri mediaUri = null;
          String sourcePath = outFile.getAbsolutePath();
          String[] projection = {MediaStore.Images.Media._ID };
          // Looks for an existing MediaStore row whose DATA column equals the copy's absolute
          // path, so chooser targets receive a content URI rather than a raw file path.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",  new String[] {sourcePath}, null);
          if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          } else {
              // With no row yet, because the scanner broadcast may not have been processed, a row
              // pointing at the copied file is inserted directly.
              if (outFile.exists()) {
                  ContentValues values = new ContentValues();
                  values.put(MediaStore.Images.Media.DATA, sourcePath);
                  mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
              }
          }
          // The cursor is closed on both branches once the id has been read.
          if (cursor != null) cursor.close();
          // if we have something to send, send it!
          if (mediaUri != null) {
            // ATTACH_DATA with an image type is the standard "set as" action; the mimeType extra
            // repeats the type for receivers that read it from extras.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK lets the chosen activity start in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
              startActivity(chooser);
            }
            catch (ActivityNotFoundException ane) {
              // Fallback order when no chooser target exists: the wallpaper activity from
              // WallpaperHelper, then the direct WallpaperManager write, which again raises and
              // resets the pending flag.
              if (WallpaperHelper.hasWallpaperActivity()) {
                WallpaperHelper.startWallpaperActivity(this);
              } else {
                // try the outdated wallpaper utility
                try {
                  if (asset != null && !"".equals(asset)) {
                    try {
                      wallpaperSetPending = true;
                      InputStream in = getResources().getAssets().open(asset);
                      WallpaperManager wpm = WallpaperManager.getInstance(this);
                      try {
                        wpm.setStream(in);
                      } finally {
                        in.close();
                      }
                    } catch (IOException e) {
                      wallpaperSetPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }
                catch (NullPointerException exception) {

                }
              }
            }
          }
        }
    }
}
  }


  @Override
  public final void onItemClick(int position) {
    try {
      // The content activity is looked up by name at run time; if that class is absent the tap
      // does nothing.
      Class<?> activityClass = Class.forName("com.mivorio.dev699010.app738503.Gallery126571_Content");
      final Intent intent = new Intent(this, activityClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // prevent building up the stack
      // The tapped grid position is passed as "index_position" so the content screen opens on the
      // same photo.
      intent.putExtra("index_position", position);
      Navigator.navigate(this,intent);
    }
    catch (ClassNotFoundException cnfe) {}
  }

  @Override
  protected final boolean hasCustomToolbar() { return false; }

  @Override
  protected final String getActivityType() { return "Photo Index"; }

  @Override
  protected final String getActivityTitle() { return getString(R.string.Gallery126571_activity_title); }

  @Override
  protected final void setContentLayout() { setContentView(R.layout.photo_index_main); }

  @Override
  protected final boolean isAdEnabled()  { return adHelper.isEnabled(this, "none"); }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean result = false;
    // The item id carries the adapter position put there by onCreateContextMenu.
    int photoIndex = item.getItemId();
    // respond to context menu if possible
    if (photoIndex != RecyclerView.NO_POSITION) {
      switch (item.getGroupId()) {
        case 1: // wallpaper
          result = true;
          if (wallpaperEnabled) {
             // The request code and the index are stored because the permission result arrives
             // asynchronously, and that callback must know which photo to apply.
             pendingRequestCode = GET_PERMISSION_FOR_WALLPAPER_CODE;
              pendingItemId = photoIndex;
             // check for permission
             if (ContextCompat.checkSelfPermission(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  !=  PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                     Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  String message = getString(R.string.file_save_permission_request);
                  DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    final public void onClick(DialogInterface dialog, int option) {
                      switch (option) {
                        case DialogInterface.BUTTON_POSITIVE:
                          // pendingRequestCode equals GET_PERMISSION_FOR_WALLPAPER_CODE here,
                          // having been set just above, so the result reaches the wallpaper case.
                          ActivityCompat.requestPermissions(Gallery126571.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                          break;
                      }
                    }
                  };

                  // Cancel reuses the same listener, whose switch only handles the positive
                  // button, so declining leaves everything unchanged.
                  new AlertDialog.Builder(this)
                        .setMessage(message).setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener).create().show();
                } else {
                   ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        GET_PERMISSION_FOR_WALLPAPER_CODE);
                }
              } else {
                 // With permission already held the wallpaper is set immediately.
                 setWallpaper(pendingItemId);
              }
          }
          break;
        // No menu entry is created with group 2; such an item is consumed without any action.
        case 2:
          result = true;
          break;
        case 3: // share
          result = true;
          if (shareEnabled) {
            // The type is always image/jpeg, whatever the asset's suffix.
            String mimeType = "image/jpeg";
            Intent intent = new Intent(Intent.ACTION_SEND);
            String asset = getPhotoPath(photoIndex);
            if (asset != null && !"".equals(asset)) {
              // Sharing points a content URI at the app's asset provider using the full asset
              // path, so no copy is written and no storage permission is requested.
              String photoUri = "content://com.mivorio.dev699010.app738503.provider.FileAssetProvider/" + asset;
              intent.setType(mimeType);
              intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoUri));
              intent = Intent.createChooser(intent, getString(R.string.share_using));
            } else {
              intent = null;
            }
            if (intent != null) {
              startActivity(intent);
            }
          }
          break;
        default:
          // Unknown groups fall through to the superclass, which decides the result.
          result = super.onContextItemSelected(item);
          break;
      }
    }
    else {
      result = super.onContextItemSelected(item);
    }
    return result;
  }

  /**
   * WALLPAPER_CHANGED fires for every wallpaper change, so the pending flag limits the toast to
   * changes started here; as an inner class it reads and clears the activity's flag.
   */
  private final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperSetPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetPending = false;
      }
    }
  }

  private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();
  private int thumbnailSize = 0;
  private int columnCount = 0;
  // 0: list, 1: grid
  private int layoutType = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(wallpaperChangedReceiver, filter);

    if (appId == -1) appId = AppIdProvider.getAppId(this);

    setUpActivity();

    // instantiate the recycler

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (recyclerView != null) {

      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      int displayWidth = display.getWidth();
      int displayHeight = display.getHeight();

      // manually establish column size and count
      thumbnailSize = Math.min(displayWidth / 3, displayHeight / 3);
      columnCount = displayWidth / thumbnailSize;
      // The floating-point comparison detects a leftover width; the extra column then makes each
      // thumbnail smaller, never larger.
      if (columnCount < (double) displayWidth / thumbnailSize) {
        columnCount++;  // handle remainder
      }
      // stretch column size to fill available space
      thumbnailSize = displayWidth / columnCount;

      // set up recycler
      recyclerView.setHasFixedSize(true); // performance improvement

      // layoutType is fixed at 1, so the grid manager is the one used.
      switch (layoutType) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);

      // Receives the stretched size, so thumbnails fill the width edge to edge apart from the
      // decoration spacing.
      adapter = new PhotoAdapter(this, thumbnailSize, this);

      if (layoutType == 1) {
        // add spacing between grid items
        recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
      }

      recyclerView.setAdapter(adapter);
    }

    // The ad banner loads even when the layout has no recycler.
    AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperChangedReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  /**
   * Same code for the request and for the switch in onRequestPermissionsResult.
   */
  private static final int GET_PERMISSION_FOR_WALLPAPER_CODE = 2;

  /**
   * Written when the menu item is chosen and read inside the rationale dialog's callback.
   */
  int pendingRequestCode;
  private int pendingItemId;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case GET_PERMISSION_FOR_WALLPAPER_CODE:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Permission was granted
          setWallpaper(pendingItemId);
        }
        return;
      default:
        // Request codes other than the wallpaper code go to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
