/*
 * Checks the chat settings screen, home row 1. The lock row starts checked and its flip is stored,
 * the background row opens a screen titled ChatBackground, and the reset menu item asks for
 * confirmation before locking again. Stored values are checked by calling AppSettings.loadConfig
 * and reading its fields.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.R;
import org.telegram.ui.nw0;

public class ChatSettingsFragmentTest extends ScreenTest {

    @Test
    public void lockRowFlipsStoredLock() {
        launch();
        open(1);
        // Row 1 starts checked, so hidden chats begin locked.
        assertTrue(checked(row(list(top()), 1)));
        click(list(top()), 1);
        assertFalse(checked(row(list(top()), 1)));
        // Rereads storage so the assertion covers the saved value, not just the row's state.
        AppSettings.loadConfig();
        assertFalse(AppSettings.hiddenChatsLocked);
    }

    @Test
    public void backgroundRowOpensChatBackground() {
        launch();
        open(1);
        click(list(top()), 2);
        assertTrue(top() instanceof nw0);
        assertEquals(string(R.string.ChatBackground), top().getActionBar().getTitle().toString());
    }

    @Test
    public void resetAsksThenLocksAgain() {
        launch();
        open(1);
        click(list(top()), 1);
        // The action bar's last child is the menu, and its first child is the reset item.
        ViewGroup menu = (ViewGroup) top().getActionBar().getChildAt(top().getActionBar().getChildCount() - 1);
        menu.getChildAt(0).performClick();
        idle();
        // Nothing changes until the dialog is confirmed.
        assertFalse(AppSettings.hiddenChatsLocked);
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(checked(row(list(top()), 1)));
        AppSettings.loadConfig();
        assertTrue(AppSettings.hiddenChatsLocked);
    }
}
