/*
 * Drives the contact-changes screen from the home list and checks it against DatabaseHandler. Only
 * changes of users that MessagesController knows are listed, newest first. Each row opens that
 * user's profile, and a confirmed long press deletes one change. The menu's Delete All empties the
 * list and the database's local users, and Settings opens ContactsSettingsFragment. ScreenTest
 * empties account 0's user map before each test, so only the users added here are known.
 */
package org.telegram.Others.contactchanges;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.telegram.Others.ContactsSettingsFragment;
import org.telegram.SQLite.DatabaseHandler;
import org.telegram.ScreenTest;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.rm;
import org.telegram.ui.ProfileActivity;

public class ContactChangesActivityTest extends ScreenTest {

    private final DatabaseHandler database = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void changesOfKnownUsersOpenProfilesAndDelete() {
        addUser(1, "Ann");
        addUser(2, "Bob");
        // Times are in seconds. User 9 is never added to MessagesController, so its change is
        // expected to be left out: three changes give two rows.
        database.addContactChange(1, 1_600_000_000L);
        database.addContactChange(2, 1_700_000_000L);
        database.addContactChange(9, 1_800_000_000L);
        launch();
        // Home row 10 is the contact-changes entry, the last of LaunchActivityTest's titles.
        RecyclerView list = list(open(10));
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: Bob at 1,700,000,000 comes before Ann at 1,600,000,000. Each row shows the
        // name's first letter, the name and the time as formatLocationUpdateDate gives it.
        assertEquals(asList("B", "Bob", LocaleController.formatLocationUpdateDate(1_700_000_000L)), texts(row(list, 0)));
        assertEquals(asList("A", "Ann", LocaleController.formatLocationUpdateDate(1_600_000_000L)), texts(row(list, 1)));
        // assertProfileOf presses back afterwards, so each later step reads the list again through
        // top() instead of reusing the list variable.
        click(list, 0);
        assertProfileOf("Bob");
        // The rm view is clicked directly rather than by a touch event, so idle() is needed before
        // the check.
        find(row(list(top()), 1), rm.class).performClick();
        idle();
        assertProfileOf("Ann");
        // The long press asks first; its positive button removes only Bob's change, leaving Ann at
        // position 0 while getLocalUsers still holds 2 entries.
        longClick(list(top()), 0);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Ann", texts(row(list(top()), 0)).get(1));
        assertEquals(1, list(top()).getAdapter().getItemCount());
        assertEquals(2, database.getLocalUsers().size());
        menu(R.string.DeleteAll);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list(top()).getAdapter().getItemCount());
        assertTrue(database.getLocalUsers().isEmpty());
        menu(R.string.Settings);
        assertEquals(ContactsSettingsFragment.class, top().getClass());
    }

    /**
     * Only id and first name are set, and only in account 0, the account every check here reads.
     */
    private static void addUser(int id, String name) {
        User user = new User();
        user.id = id;
        user.firstName = name;
        MessagesController.getInstance(0).users.put(id, user);
    }

    /**
     * Goes back after checking, so callers are on the contact-changes list again.
     */
    private void assertProfileOf(String name) {
        assertEquals(ProfileActivity.class, top().getClass());
        assertEquals(name, top().getActionBar().getTitle().toString());
        activity.onBackPressed();
        idle();
    }

    /**
     * The overflow button is taken to be the first child of the action bar's last child; the item
     * is then found in the popup by its exact text, so a change in ActionBar's child order breaks
     * this lookup.
     */
    private void menu(int item) {
        ViewGroup bar = top().getActionBar();
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), string(item)).performClick();
        idle();
    }
}
