/*
 * Exports the settings preferences to an XML file named by the text field and copies the
 * favourites database next to it, both in the backup folder where the file picker also starts. A
 * blank name writes nothing.
 */
package org.telegram.Others;

import android.content.DialogInterface;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * Positive button of the save dialog: writes the stored settings as "name.xml" and the favourites
 * database as favorites.db into the backup folder.
 */
class SaveSettingsClickListener implements DialogInterface.OnClickListener {
    final BackupSettingsFragment fragment;
    final EditTextBoldCursor field;

    SaveSettingsClickListener(BackupSettingsFragment fragment, EditTextBoldCursor field) {
        this.fragment = fragment;
        this.field = field;
    }

    static File getBackupDirectory() {
        return new File(ApplicationLoader.applicationContext.getExternalFilesDir(null), "backup");
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String name = field.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        File directory = getBackupDirectory();
        directory.mkdirs();
        // A TreeMap sorts the keys alphabetically, so repeated saves write the entries in the same
        // order.
        Map<String, ?> settings = new TreeMap<>(ApplicationLoader.applicationContext.getSharedPreferences(AppSettings.PREFERENCES_NAME, 0).getAll());
        // A file already saved under the same name is overwritten.
        try (OutputStream stream = new FileOutputStream(new File(directory, name + ".xml"))) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "map");
            for (Map.Entry<String, ?> entry : settings.entrySet()) {
                Object value = entry.getValue();
                // The tag is the value's type in lower case, with Integer shortened to int: a
                // Boolean gives "boolean" and a Float "float", so fontMode = 1 is written as <int
                // name="fontMode" value="1" />.
                String tag = value instanceof String ? "string" : value.getClass().getSimpleName().replace("Integer", "Int").toLowerCase();
                serializer.startTag(null, tag).attribute(null, "name", entry.getKey());
                // Strings are written as element text, every other type as a value attribute.
                if (value instanceof String) {
                    serializer.text((String) value);
                } else {
                    serializer.attribute(null, "value", String.valueOf(value));
                }
                serializer.endTag(null, tag);
            }
            serializer.endTag(null, "map");
            serializer.endDocument();
            // Opening the database creates it if it is missing, so the copy below has a file even
            // when no favourite was ever added.
            FavoritesManager.getInstance().getFavorites();
            Files.copy(ApplicationLoader.applicationContext.getDatabasePath(FavoritesManager.DATABASE_NAME).toPath(),
                    new File(directory, "favorites.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Any write or copy failure ends the click with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
