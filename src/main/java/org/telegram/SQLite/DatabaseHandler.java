/*
 * Keeps a single SQLite table of contact changes, each row a user id and a date. addContactChange
 * appends rows, getLocalUsers reads them back newest first, and the delete methods remove all rows
 * or every row for one id. Every method opens the database through the helper and closes it before
 * returning, so no connection is held between calls.
 */
package org.telegram.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local contact-change table: one row per recorded change, a user id and its date in seconds.
 * Each call opens the database and closes it when done.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * One row of the table as read back; date holds whatever value addContactChange was given.
     */
    public static class LocalUser {
        public int id;
        public long date;
    }

    public DatabaseHandler(Context context) {
        // Database file name and schema version 1; onCreate builds the table the first time the
        // file is opened.
        super(context, "contactchanges", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint, so the same id can be recorded any number of times.
        db.execSQL("CREATE TABLE contact_changes (id INTEGER, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addContactChange(int id, long date) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("date", date);
        getWritableDatabase().insert("contact_changes", null, values);
        // Closing after every write means the next call opens the database again.
        close();
    }

    /**
     * Newest first.
     */
    public List<LocalUser> getLocalUsers() {
        List<LocalUser> users = new ArrayList<>();
        // Sorted by date descending; the order among rows with equal dates is left to SQLite. The
        // try block closes the cursor before close() shuts the database.
        try (Cursor cursor = getReadableDatabase().query("contact_changes", new String[]{"id", "date"}, null, null, null, null, "date DESC")) {
            while (cursor.moveToNext()) {
                LocalUser user = new LocalUser();
                user.id = cursor.getInt(0);
                user.date = cursor.getLong(1);
                users.add(user);
            }
        }
        close();
        return users;
    }

    public void clearContactChange() {
        getWritableDatabase().delete("contact_changes", null, null);
        close();
    }

    public void deleteContactChange(int id) {
        // Removes every row with this id at once, since ids can repeat.
        getWritableDatabase().delete("contact_changes", "id = ?", new String[]{String.valueOf(id)});
        close();
    }
}
