/*
 * Checks hidden chats screen 5. When the list is empty and unlocked, the screen shows a
 * description and no passcode field. Once locked with a stored passcode hash, it asks for the
 * passcode and keeps asking after a wrong one. After the right one it lists the hidden chats,
 * which open their chats, and a removal lasts. The passcode helpers work on the one EditText under
 * the activity content and press the OK label beside it.
 */
package org.telegram.Others;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.AlertDialog;

public class HiddenChatsFragmentTest extends DialogsScreenTest {

    @Test
    public void hiddenChatsAskPasscodeOpenAndRemovalLasts() throws Exception {
        // Stores the hash of "1234", so only that entry can unlock the screen.
        SharedConfig.passcodeHash = SharedConfig.hashPasscode("1234");
        AppSettings.hiddenChatsLocked = false;
        launch();
        assertTrue(withText(open(5).getFragmentLayout(), string(R.string.HiddenChatDesc)).isShown());
        // With hiddenChatsLocked false, the screen must not show a passcode field.
        assertNull(passcodeField());
        back();
        for (long id : new long[]{1, 2, -3}) {
            HiddenChatsManager.getInstance().addDialog(id);
        }
        AppSettings.hiddenChatsLocked = true;
        View screen = open(5).getFragmentLayout();
        assertEquals(string(R.string.Passcode), passcodeField().getHint().toString());
        enterPasscode("0000");
        // The field is still present after "0000", so a wrong passcode does not unlock the screen.
        assertNotNull(passcodeField());
        enterPasscode("1234");
        assertNull(passcodeField());
        assertFalse(withText(screen, string(R.string.HiddenChatDesc)).isShown());
        assertEquals(asList("Ann", "Bob", "Club"), names(list(top())));
        click(list(top()), 0);
        assertEquals("Ann user_id=1", openedChat());
        back();
        // Here removal is confirmed with the dialog's negative button, while the favourites screen
        // uses the positive one.
        longClick(list(top()), 1);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(asList("Ann", "Club"), names(list(top())));
        back();
        // Reopening asks for the passcode again, so it is entered before the list is read.
        open(5);
        enterPasscode("1234");
        assertEquals(asList("Ann", "Club"), names(list(top())));
    }

    private EditText passcodeField() {
        // Returns the EditText under the content view, or null when there is none; the assertNull
        // checks depend on that null.
        return find(activity.findViewById(android.R.id.content), EditText.class);
    }

    private void enterPasscode(String passcode) {
        EditText field = passcodeField();
        field.setText(passcode);
        withText((View) field.getParent(), string(R.string.OK)).performClick();
        idle();
    }
}
