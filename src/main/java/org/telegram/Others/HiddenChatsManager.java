/*
 * Keeps hidden dialog ids as decimal strings in one SharedPreferences string set. addDialog and
 * removeDialog read the whole set, change it and write it back, so every change rewrites the full
 * set.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.telegram.messenger.ApplicationLoader;

/**
 * The hidden dialog ids, kept as a string set in the "hiddenchats" preferences.
 */
public class HiddenChatsManager {

    private static final HiddenChatsManager instance = new HiddenChatsManager();

    public static HiddenChatsManager getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("hiddenchats", Context.MODE_PRIVATE);
    }

    private void store(Set<Long> ids) {
        // A new set is written rather than the one preferences returned, which SharedPreferences
        // does not allow to be modified; e.g. stored {"5","7"} plus addDialog(9) writes
        // {"5","7","9"}.
        Set<String> values = new HashSet<>();
        for (Long id : ids) {
            values.add(String.valueOf(id));
        }
        getPreferences().edit().putStringSet("dialogs", values).commit();
    }

    public Set<Long> getDialogs() {
        Set<Long> ids = new HashSet<>();
        // A missing key yields an empty set.
        for (String value : getPreferences().getStringSet("dialogs", new HashSet<>())) {
            ids.add(Long.parseLong(value));
        }
        return ids;
    }

    public void addDialog(long id) {
        Set<Long> ids = getDialogs();
        // Adding an id that is already present leaves the set the same, though it is still
        // written.
        ids.add(id);
        store(ids);
    }

    public void removeDialog(long id) {
        Set<Long> ids = getDialogs();
        ids.remove(id);
        store(ids);
    }
}
