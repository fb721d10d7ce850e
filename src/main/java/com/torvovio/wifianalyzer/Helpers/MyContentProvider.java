package com.torvovio.wifianalyzer.Helpers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class MyContentProvider extends ContentProvider {
    public static final Uri contentUri = Uri.parse("content://com.torvovio.wifianalyzer.helpers.contentprovider/todos");

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.torvovio.wifianalyzer.helpers.contentprovider", "todos", 10);
        uriMatcher.addURI("com.torvovio.wifianalyzer.helpers.contentprovider", "todos/#", 20);
    }

    /**
     * Assigned in onCreate; every operation reads it, and each one calls getWritableDatabase
     * itself.
     */
    private DeviceDatabase dbHelper;

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DeviceDatabase(getContext());

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables("devices");

        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 10:
                break;
            case 20:
                queryBuilder.appendWhere("_id" + "=" + uri.getLastPathSegment());
                break;
            default:
                // Unmatched URIs throw before the database is touched.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Stays null if opening the database or running the query throws SQLiteException, so the
        // caller then receives null.
        Cursor cursor = null;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Rows always come back ordered by _id descending whatever sortOrder is passed, with
            // no grouping or having clause.
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, String.format(Locale.US, "%s DESC", "_id"));
            // Ties the cursor to the requested URI, so later notifyChange calls for it reach the
            // cursor's observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Starting at -1 makes the returned Uri "-1" when the insert throws SQLiteException;
        // db.insert itself also returns -1 on failure.
        long id = -1;
        int uriType = uriMatcher.match(uri);
        Uri item = Uri.parse(String.valueOf(id));
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriType) {
                case 10:
                    id = db.insert("devices", null, contentValues);

                    // Observers are notified even when db.insert reports -1.
                    getContext().getContentResolver().notifyChange(uri, null);
                    // The result is the bare row id parsed as a Uri, e.g. new row 42 gives "42",
                    // not a path under contentUri.
                    item = Uri.parse(String.valueOf(id));
                    break;
                default:
                    // Row URIs (code 20) cannot be inserted into. This exception is not caught by
                    // the SQLiteException handler and reaches the caller.
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        // Stays 0 if opening the database or the delete throws SQLiteException.
        int rowsDeleted = 0;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriType) {
                case 10:
                    rowsDeleted = db.delete("devices", selection, selectionArgs);
                    break;
                case 20:
                    String id = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = db.delete("devices", "_id" + "=" + id, null);
                    } else {
                        rowsDeleted = db.delete("devices",
                                "_id" + "=" + id + " and " + selection,
                                selectionArgs);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }

            // Reached only after a delete that did not throw, including one that removed zero
            // rows.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        // Update has no SQLiteException handler, so a failure to open the database or to update
        // propagates to the caller.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;

        switch (uriType) {
            case 10:
                rowsUpdated = db.update("devices",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 20:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("devices",
                            values,
                            "_id" + "=" + id,
                            null);
                } else {
                    rowsUpdated = db.update("devices",
                            values,
                            "_id" + "=" + id + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Observers are notified whatever the count, including 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
