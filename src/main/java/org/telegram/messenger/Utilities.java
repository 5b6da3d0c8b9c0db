/*
 * Restores saved settings and databases from files and relaunches the app. loadPrefFromSD parses a
 * saved preferences XML file into an editor and commits it only once the whole file has parsed.
 * loadDBFromSD first opens the file read-only to check that it is a usable SQLite database, and
 * only then copies it over the app's database. Both return one of the LOAD_ constants. restartApp
 * reloads the settings and starts LaunchActivity in a fresh task, so restored values take effect.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.telegram.Others.AppSettings;
import org.telegram.ui.LaunchActivity;

/**
 * Restoring backups and restarting the app.
 */
public class Utilities {

    /**
     * Return values of the loaders: 1 means the path is not a file, 2 means the content could not
     * be used, and 4 means it was loaded.
     */
    public static final int LOAD_MISSING = 1;
    public static final int LOAD_INVALID = 2;
    public static final int LOAD_OK = 4;

    /**
     * Replaces the preferences named prefsName with those of a saved preferences file (a map of
     * string, boolean, int, long and float entries). Returns 4 when loaded.
     */
    public static int loadPrefFromSD(Activity activity, String path, String prefsName) {
        File file = new File(path);
        if (!file.isFile()) {
            return LOAD_MISSING;
        }
        // The editor is cleared here, but nothing reaches storage until commit at the end, so
        // every early return leaves the stored preferences as they were.
        SharedPreferences.Editor editor = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear();
        try (InputStream stream = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            // The root must be <map>; a file such as "<list />" returns 2 at this point.
            if (parser.nextTag() != XmlPullParser.START_TAG || !"map".equals(parser.getName())) {
                return LOAD_INVALID;
            }
            // Each pass handles one child element; reaching </map> yields an END_TAG and ends the
            // loop.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String name = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                switch (parser.getName()) {
                    case "string":
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so continue skips the nextTag below, which would otherwise step past the
                        // next element.
                        editor.putString(name, parser.nextText());
                        continue;
                    case "boolean":
                        editor.putBoolean(name, Boolean.parseBoolean(value));
                        break;
                    case "int":
                        // A missing or malformed value makes the parse throw, and the catch below
                        // turns that into 2.
                        editor.putInt(name, Integer.parseInt(value));
                        break;
                    case "long":
                        editor.putLong(name, Long.parseLong(value));
                        break;
                    case "float":
                        editor.putFloat(name, Float.parseFloat(value));
                        break;
                    default:
                        // Any other element type rejects the whole file.
                        return LOAD_INVALID;
                }
                // The other types are empty elements such as <int name="x" value="1" />; this
                // moves onto their end tag.
                parser.nextTag();
            }
        } catch (Exception e) {
            return LOAD_INVALID;
        }
        // commit writes synchronously, so the values are stored by the time 4 is returned.
        editor.commit();
        return LOAD_OK;
    }

    /**
     * Replaces the database named dbName with a saved SQLite file. Returns 4 when loaded.
     */
    public static int loadDBFromSD(Activity activity, String path, String dbName) {
        File file = new File(path);
        if (!file.isFile()) {
            return LOAD_MISSING;
        }
        try {
            // The check opens the file read-only with a no-op corruption handler, so a file that
            // is not a database stays in place instead of being deleted by the default handler. A
            // bad file throws here, before the live database is touched.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY, corrupt -> { })) {
                // Forces SQLite to read the file's header; opening alone may not.
                db.getVersion();
            }
            File target = activity.getDatabasePath(dbName);
            // The databases directory may not exist yet.
            target.getParentFile().mkdirs();
            // The copy is made only after the check passes and overwrites the current database
            // file.
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            return LOAD_INVALID;
        }
        return LOAD_OK;
    }

    /**
     * Reads the stored settings anew and starts the app over from its launcher activity.
     */
    public static void restartApp(Activity activity) {
        // Settings are read again first so values just restored into preferences take effect.
        AppSettings.loadConfig();
        LocaleController.isRTL = AppSettings.rtl;
        Intent intent = new Intent(activity, LaunchActivity.class);
        // Starts a new task and clears the old one, so the new LaunchActivity is the only activity
        // left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
