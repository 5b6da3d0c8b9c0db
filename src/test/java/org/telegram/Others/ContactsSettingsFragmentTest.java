/*
 * Exercises the contacts settings screen, home row 3. The tests cover its two switches, the avatar
 * action sheet, deleting synced contacts behind a timed progress dialog, and the reset menu item.
 * Values are read back from the "boltconfig" preferences, using getBoolean and getInt defaults
 * opposite to the expected value, so that a passing assertion proves the value was actually
 * stored.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.ContactsController;

public class ContactsSettingsFragmentTest extends ScreenTest {

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("boltconfig", 0);
    }

    /**
     * Clicks the parent of the view showing the text, which is the clickable option row.
     */
    private static void tap(Dialog dialog, String text) {
        ((View) withText(dialog.findViewById(android.R.id.content), text).getParent()).performClick();
        idle();
    }

    /**
     * Presses the positive button of the newest dialog and runs the looper.
     */
    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void switchesFlipAndStayAfterReopening() {
        launch();
        open(3);
        click(list(top()), 1);
        click(list(top()), 2);
        // Pops the screen and opens a new one, so the rows must be built from stored values.
        activity.onBackPressed();
        open(3);
        assertFalse(checked(row(list(top()), 1)));
        assertFalse(checked(row(list(top()), 2)));
        assertFalse(prefs().getBoolean("separateMutualContacts", true));
        assertFalse(prefs().getBoolean("showOnlineContacts", true));
    }

    @Test
    public void avatarSheetStoresChoiceAndRowShowsIt() {
        launch();
        open(3);
        click(list(top()), 3);
        Dialog sheet = latestDialog();
        // The sheet's texts are its title and three options, each followed by an empty text.
        assertEquals(List.of("Tap on a contact avatar", "", "Disable", "", "Open profile", "", "Open profile photo"),
                texts(sheet.findViewById(android.R.id.content)));
        tap(sheet, "Open profile");
        assertFalse(sheet.isShowing());
        // Choosing "Open profile" stores 2 and closes the sheet.
        assertEquals(2, prefs().getInt("contactAvatarAction", 0));
        // Gives the row time to update before its text is checked.
        idleFor(500);
        assertTrue(texts(row(list(top()), 3)).contains("Open profile"));
        click(list(top()), 3);
        // Reopening the sheet shows the stored choice checked.
        assertTrue(checked((View) withText(latestDialog().findViewById(android.R.id.content), "Open profile").getParent()));
    }

    @Test
    public void deleteSyncedContactsWaitsForTheServer() {
        // Seeds one contact so there is something to delete.
        ContactsController.getInstance(0).contacts.add(7);
        launch();
        open(3);
        click(list(top()), 4);
        confirm();
        Dialog progress = latestDialog();
        assertTrue(progress instanceof org.telegram.ui.ActionBar.AlertDialog);
        assertNotNull(find(progress.getWindow().getDecorView(), ProgressBar.class));
        // At 250 ms the dialog is still up and the contact is still there; by 350 ms both are
        // gone, so the deletion finishes in that window.
        idleFor(250);
        assertTrue(progress.isShowing());
        assertEquals(1, ContactsController.getInstance(0).contacts.size());
        idleFor(100);
        assertFalse(progress.isShowing());
        assertTrue(ContactsController.getInstance(0).contacts.isEmpty());
    }

    @Test
    public void resetRestoresDefaults() {
        launch();
        open(3);
        click(list(top()), 1);
        click(list(top()), 3);
        tap(latestDialog(), "Open profile photo");
        RecyclerView before = list(top());
        ViewGroup bar = top().getActionBar();
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
        idle();
        confirm();
        // A different list instance shows the screen rebuilt its views after the reset.
        assertNotSame(before, list(top()));
        assertTrue(checked(row(list(top()), 1)));
        assertTrue(checked(row(list(top()), 2)));
        assertTrue(texts(row(list(top()), 3)).contains("Disable"));
        assertTrue(prefs().getBoolean("separateMutualContacts", false));
        assertTrue(prefs().getBoolean("showOnlineContacts", true));
        // Default 1 here, so 0 means the reset stored the Disable choice.
        assertEquals(0, prefs().getInt("contactAvatarAction", 1));
    }
}
