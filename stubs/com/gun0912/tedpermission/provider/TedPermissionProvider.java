// Stand-in for TedPermission's start-up ContentProvider: keeps the application context.
package com.gun0912.tedpermission.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TedPermissionProvider extends android.content.ContentProvider {
    public static Context b;

    @Override
    public boolean onCreate() {
        b = getContext();
        app.context.AppContextHolder.context = b;
        return true;
    }

    // Nothing is served.
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
