/*
 * Drives the backup screen, home row 9, through the shared ScreenTest helpers. The tests cover
 * saving to the backup directory, restoring through the file picker and confirm dialogs, and
 * resetting, each ending in a restart. The last test calls the Utilities loaders directly to check
 * each return code. Settings live in AppSettings and its preferences, and favourites in
 * FavoritesManager's database, so each test checks both.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.LaunchActivity;

public class BackupSettingsFragmentTest extends ScreenTest {

    /**
     * Positions of the save, restore and reset rows in the backup screen's list.
     */
    private static final int SAVE = 2, RESTORE = 4, RESET = 6;

    /**
     * Save writes into this directory, and the restore picker opens in it.
     */
    private final File backup = SaveSettingsClickListener.getBackupDirectory();

    /**
     * Clicks save, types the name into the dialog's field, and confirms.
     */
    private void saveAs(String name) {
        click(list(top()), SAVE);
        find(latestDialog().getWindow().getDecorView(), EditTextBoldCursor.class).setText(name);
        ok();
    }

    /**
     * Presses the positive button of the newest dialog and runs the looper. Returns the dialog so
     * a caller can check afterwards whether it closed.
     */
    private static AlertDialog ok() {
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Scans the visible rows for one whose texts include the name and clicks it; fails when no row
     * matches.
     */
    private void pick(String name) {
        RecyclerView files = list(top());
        for (int a = 0; a < files.getAdapter().getItemCount(); a++) {
            if (texts(row(files, a)).contains(name)) {
                click(files, a);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * A restart must start LaunchActivity and finish the current one; launch then opens a fresh
     * activity that reads the restored state.
     */
    private void restartAndRelaunch() {
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        launch();
    }

    @Test
    public void saveWritesSettingsAndFavourites() throws Exception {
        launch();
        AppSettings.setToastSize(18);
        FavoritesManager.getInstance().addFavorite(42);
        open(9);
        saveAs("mine");
        // Matches the exact XML form SharedPreferences writes, including the space before "/>".
        assertTrue(new String(Files.readAllBytes(new File(backup, "mine.xml").toPath())).contains("<int name=\"toastSize\" value=\"18\" />"));
        FavoritesManager.getInstance().removeFavorite(42);
        // Favourite 42 was removed above, so loading favorites.db back proves the save wrote 42
        // into it.
        assertEquals(Utilities.LOAD_OK, Utilities.loadDBFromSD(activity, new File(backup, "favorites.db").getPath(), FavoritesManager.DATABASE_NAME));
        assertEquals(Collections.singleton(42L), FavoritesManager.getInstance().getFavorites());
    }

    @Test
    public void restoreThroughPickerBringsBackSettingsThenFavourites() throws Exception {
        launch();
        AppSettings.setToastSize(18);
        FavoritesManager.getInstance().addFavorite(42);
        open(9);
        saveAs("mine");
        // Changed after the save, so restoring must undo autoSort and toastSize and bring back
        // favourite 42.
        AppSettings.toggleAutoSort();
        AppSettings.setToastSize(10);
        FavoritesManager.getInstance().removeFavorite(42);
        // An empty subdirectory to test walking down into a folder and back up.
        new File(backup, "old").mkdir();

        click(list(top()), RESTORE);
        assertTrue(top() instanceof FileSelectFragment);
        assertEquals(backup.getName(), top().getActionBar().getTitle().toString());
        pick("old");
        assertEquals("old", top().getActionBar().getTitle().toString());
        // Inside a subdirectory the first row is "..", which leads back to the parent.
        assertEquals("..", texts(row(list(top()), 0)).get(0));
        pick("..");
        assertEquals(backup.getName(), top().getActionBar().getTitle().toString());
        pick("mine.xml");
        assertTrue(top() instanceof BackupSettingsFragment);

        // The first confirm restores the preferences and opens a second dialog naming
        // favorites.db; no restart has happened yet.
        ok();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("favorites.db"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second confirm loads the database and restarts.
        ok();
        restartAndRelaunch();
        assertFalse(AppSettings.autoSort);
        assertEquals(18, AppSettings.toastSize);
        assertEquals(Collections.singleton(42L), FavoritesManager.getInstance().getFavorites());
    }

    @Test
    public void restoreOfAFileThatIsNotSettingsChangesNothing() throws Exception {
        launch();
        AppSettings.setToastSize(18);
        open(9);
        backup.mkdirs();
        // The root is <list>, so loadPrefFromSD returns 2 before anything is committed.
        Files.write(new File(backup, "list.xml").toPath(), "<list><int name=\"toastSize\" value=\"10\" /></list>".getBytes());
        click(list(top()), RESTORE);
        pick("list.xml");
        AlertDialog dialog = ok();
        // The newest dialog is still the confirm dialog and it has closed, so no follow-up dialog
        // was opened.
        assertTrue(latestDialog() == dialog && !dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(18, activity.getSharedPreferences(AppSettings.PREFERENCES_NAME, 0).getInt("toastSize", 0));
    }

    @Test
    public void resetRestartsWithDefaults() {
        launch();
        AppSettings.toggleAutoSort();
        AppSettings.setToastSize(18);
        open(9);
        click(list(top()), RESET);
        ok();
        restartAndRelaunch();
        assertFalse(AppSettings.autoSort);
        // 14 is the toastSize the app falls back to after a reset.
        assertEquals(14, AppSettings.toastSize);
    }

    @Test
    public void loadersTellMissingInvalidAndLoadedFiles() throws Exception {
        launch();
        File dir = activity.getCacheDir();
        // map.xml is a valid preferences file with two entries, list.xml has the wrong root, and
        // f.db will be a copy of the live favourites database.
        File map = new File(dir, "map.xml"), list = new File(dir, "list.xml"), db = new File(dir, "f.db");
        Files.write(map.toPath(), "<map><boolean name=\"autoSort\" value=\"true\" /><string name=\"localization\">fa</string></map>".getBytes());
        Files.write(list.toPath(), "<list />".getBytes());
        AppSettings.setToastSize(18);
        SharedPreferences stored = activity.getSharedPreferences(AppSettings.PREFERENCES_NAME, 0);

        assertEquals(Utilities.LOAD_MISSING, Utilities.loadPrefFromSD(activity, new File(dir, "none.xml").getPath(), AppSettings.PREFERENCES_NAME));
        assertEquals(Utilities.LOAD_INVALID, Utilities.loadPrefFromSD(activity, list.getPath(), AppSettings.PREFERENCES_NAME));
        // The failed load committed nothing, so 18 survives even though the editor was cleared.
        assertEquals(18, stored.getInt("toastSize", 0));
        assertEquals(Utilities.LOAD_OK, Utilities.loadPrefFromSD(activity, map.getPath(), AppSettings.PREFERENCES_NAME));
        // Exactly the two entries from map.xml remain, because the editor's clear() dropped
        // toastSize.
        assertEquals(2, stored.getAll().size());
        assertTrue(stored.getBoolean("autoSort", false));
        assertEquals("fa", stored.getString("localization", null));

        FavoritesManager.getInstance().addFavorite(7);
        // Snapshots the database while it holds favourite 7, then removes 7 so a successful load
        // can be seen.
        Files.copy(activity.getDatabasePath(FavoritesManager.DATABASE_NAME).toPath(), db.toPath());
        FavoritesManager.getInstance().removeFavorite(7);
        assertEquals(Utilities.LOAD_MISSING, Utilities.loadDBFromSD(activity, new File(dir, "none.db").getPath(), FavoritesManager.DATABASE_NAME));
        assertEquals(Utilities.LOAD_INVALID, Utilities.loadDBFromSD(activity, map.getPath(), FavoritesManager.DATABASE_NAME));
        // An XML file is not a database: it returns 2, the file is not deleted, and the favourites
        // stay empty.
        assertTrue(map.exists() && FavoritesManager.getInstance().getFavorites().isEmpty());
        assertEquals(Utilities.LOAD_OK, Utilities.loadDBFromSD(activity, db.getPath(), FavoritesManager.DATABASE_NAME));
        assertEquals(Collections.singleton(7L), FavoritesManager.getInstance().getFavorites());
    }
}
