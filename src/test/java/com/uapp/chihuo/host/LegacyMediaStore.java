package com.uapp.chihuo.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: a device media store that takes a picture row by its file path (`_data`), as a device with
 * legacy storage does for the app's saved pictures; Robolectric's FakeMediaProvider refuses any `_data`.
 */
public final class LegacyMediaStore extends ContentProvider {

    /**
     * Inserted rows in insertion order, kept public so tests can read what was saved.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public static LegacyMediaStore install() {
        LegacyMediaStore store = new LegacyMediaStore();
        // Registered under MediaStore.AUTHORITY, so resolver calls to the media store reach this
        // provider rather than Robolectric's.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // A copy is kept, so later changes to the caller's values leave the recorded row as it
        // was.
        rows.add(new ContentValues(values));
        // The id is the 1-based row count: the first insert answers uri/1, the second uri/2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only inserts are kept; queries answer no cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
