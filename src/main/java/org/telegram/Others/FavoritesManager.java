/*
 * Stores favourite dialog ids in a one-table SQLite database. Each public method opens a fresh
 * SQLiteOpenHelper, does one insert, delete or query and closes it through try-with-resources, so
 * no connection outlives a call; the table is created on the first open.
 */
package org.telegram.Others;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

import org.telegram.messenger.ApplicationLoader;

/**
 * The favourite dialog ids, kept in the SQLite database "favourites" (the file that backup saves
 * as favorites.db and restore loads back).
 */
public class FavoritesManager {

    public static final String DATABASE_NAME = "favourites";
    private static final FavoritesManager instance = new FavoritesManager();

    private static class FavoritesDatabase extends SQLiteOpenHelper {

        FavoritesDatabase(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the primary key, so a dialog can be stored as a favourite at most once.
            db.execSQL("CREATE TABLE favourites (id INTEGER PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static FavoritesManager getInstance() {
        return instance;
    }

    public void addFavorite(long id) {
        try (FavoritesDatabase database = new FavoritesDatabase(ApplicationLoader.applicationContext)) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            // CONFLICT_IGNORE makes adding an id that is already stored a no-op instead of an
            // error.
            database.getWritableDatabase().insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void removeFavorite(long id) {
        try (FavoritesDatabase database = new FavoritesDatabase(ApplicationLoader.applicationContext)) {
            // Deleting an id that is not stored removes nothing and raises no error.
            database.getWritableDatabase().delete("favourites", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Returns a new set on each call, empty when the table has no rows; changing it does not touch
     * the database.
     */
    public Set<Long> getFavorites() {
        Set<Long> ids = new HashSet<>();
        try (FavoritesDatabase database = new FavoritesDatabase(ApplicationLoader.applicationContext);
             Cursor cursor = database.getReadableDatabase().query("favourites", new String[]{"id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }
}
