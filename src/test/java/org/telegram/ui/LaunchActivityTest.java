/*
 * Checks the home list: it has one row per entry of titles, and row i shows titles[i]. Opening a
 * row pushes exactly one screen with that title, and back pops it again.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.R;

public class LaunchActivityTest extends ScreenTest {

    /**
     * The order must match the home rows; index 10 is the row ContactChangesActivityTest opens.
     */
    private static final int[] titles = {R.string.General, R.string.DialogChatSettings, R.string.ChatSorting,
            R.string.Contacts, R.string.Favorites, R.string.HiddenChat, R.string.ToastNotifications, R.string.Translator,
            R.string.VoiceChanger, R.string.BackUpAndRestore, R.string.ContactChanges};

    @Test
    public void homeRowsOpenTheirScreensAndBackReturns() {
        launch();
        assertEquals(titles.length, list(top()).getAdapter().getItemCount());
        for (int row = 0; row < titles.length; row++) {
            assertTrue(texts(row(list(top()), row)).contains(string(titles[row])));
            open(row);
            assertEquals(2, activity.fragmentsStack.size());
            assertEquals(string(titles[row]), top().getActionBar().getTitle().toString());
            // Back plus idle restores the single home fragment, so the next open() taps the home
            // list again.
            activity.onBackPressed();
            idle();
            assertEquals(1, activity.fragmentsStack.size());
        }
    }
}
