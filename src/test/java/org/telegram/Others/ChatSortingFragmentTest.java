/*
 * Flips the auto-sort row and the six type rows of the chat sorting screen, home row 2, and checks
 * that each flip shows on the row, is stored, and posts one dialogFiltersUpdated notification.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.NotificationCenter;

public class ChatSortingFragmentTest extends ScreenTest {

    @Test
    public void autoSortAndTypeRowsFlipStoreAndNotify() {
        // A one-element array so the observer lambda can count the notifications.
        int[] posted = {0};
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted[0]++, NotificationCenter.dialogFiltersUpdated);
        launch();
        open(2);
        // Row 1 is skipped. After one click row 0 must be checked and the others unchecked, so
        // auto-sort starts off and the type filters start on.
        for (int row : new int[]{0, 2, 3, 4, 5, 6, 7}) {
            click(list(top()), row);
            assertEquals(row == 0, checked(row(list(top()), row)));
        }
        // One notification per click: 7 clicks give 7.
        assertEquals(7, posted[0]);
        AppSettings.loadConfig();
        assertTrue(AppSettings.autoSort);
        assertEquals(List.of(false, false, false, false, false, false), List.of(AppSettings.sortUsers, AppSettings.sortGroups,
                AppSettings.sortChannels, AppSettings.sortBots, AppSettings.sortAdmins, AppSettings.sortOther));
    }
}
