/*
 * Read-only content provider that serves app assets, mapping a URI path without its leading slash
 * to an asset name. onCreate must run first to fetch the AssetManager that the open and query
 * methods share. Both open methods return a descriptor from openFd or throw FileNotFoundException
 * with a localized message. Query reports a name, a size when known, a fixed JPEG type and a _data
 * column, while insert, update, delete and openFile change or return nothing.
 */
package com.mivorio.dev699010.app738503;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted; the count is always 0.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For the path /img/a.jpg, the asset name is img/a.jpg.
        String path = uri.getPath().substring(1);
        if (path == null)
            throw new FileNotFoundException(unableToOpenMessage(uri));

        AssetFileDescriptor afd = null;
        try {
            // Any IOException is swallowed and turned into FileNotFoundException below; openFd
            // works only on assets stored uncompressed.
            afd = assetManager.openFd(path);
        } catch(IOException ignored) {
        }
        if (afd == null)
            throw new FileNotFoundException(unableToOpenMessage(uri));
        return afd;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Reads go through the overridden openAssetFile, which does not call this.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        // Same lookup as openAssetFile. The requested mimeTypeFilter is not checked.
        String path = uri.getPath().substring(1);
        if (path == null)
            throw new FileNotFoundException(unableToOpenMessage(uri));

        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(path);
        } catch(IOException ignored) {}
        if (afd == null)
            throw new FileNotFoundException(unableToOpenMessage(uri));
        return afd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A length of 0 means unknown: a failed open and an empty asset both leave it 0 and drop
        // the SIZE column.
        long length = 0L;
        String path = uri.getPath().substring(1);
        if (path != null) {
            AssetFileDescriptor afd = null;
            try {
                afd = assetManager.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    // The descriptor is opened only to read its length and is closed at once.
                    afd.close();
                }
            } catch (IOException ignored) {}
        }
        String[] columnNames = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, "_data"};
        if (length != 0L)
            columnNames = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, "_data"};
        MatrixCursor mc = new MatrixCursor(columnNames);
        // Display name and _data both use the last segment, for example a.jpg for /img/a.jpg, and
        // row values follow the column order chosen above.
        String last = uri.getLastPathSegment();
        if (length == 0L)
            mc.addRow(new Object[]{last, "image/jpeg", last});
        else
            mc.addRow(new Object[]{last, length, "image/jpeg", last});
        return mc;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No rows are updated; the count is always 0.
        return 0;
    }
}
