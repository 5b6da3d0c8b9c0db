/*
 * Checks the favourites screen (4) and the hidden chats screen (5) against dialog ids. Each listed
 * row must open the chat its id names, and removing a favourite must last after the screen is
 * reopened. Rows are clicked on the top list, openedChat identifies the result, and back() returns
 * before the next row.
 */
package org.telegram.Others;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

public class FavoritesFragmentTest extends DialogsScreenTest {

    @Test
    public void favouritesOpenTheirChatsAndRemovalLasts() throws Exception {
        for (long id : new long[]{1, 2, -3}) {
            // Added in the order 1, 2, -3, and the list is expected to keep that order: Ann, Bob,
            // Club.
            FavoritesManager.getInstance().addFavorite(id);
        }
        launch();
        assertEquals(asList("Ann", "Bob", "Club"), names(list(open(4))));
        click(list(top()), 2);
        assertEquals("Club chat_id=3", openedChat());
        back();
        // Long-pressing row 1 (Bob) opens a confirm dialog; its positive button removes the
        // favourite.
        longClick(list(top()), 1);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asList("Ann", "Club"), names(list(top())));
        back();
        // Reopening screen 4 rebuilds the list, so Bob's absence shows the removal reached
        // FavoritesManager and not only the adapter.
        assertEquals(asList("Ann", "Club"), names(list(open(4))));
    }

    @Test
    public void dialogIdsOpenTheChatsTheyNameOnBothLists() throws Exception {
        TLRPC.Chat team = new TLRPC.Chat();
        team.id = 7;
        team.title = "Team";
        server.chats.put(7, team);
        TLRPC.EncryptedChat secret = new TLRPC.EncryptedChat();
        secret.id = 5;
        secret.user_id = 2;
        server.encryptedChats.put(5, secret);
        // One id of each kind. 1 is a user and -3 a group. (1L << 32) | 7 = 4294967303 has low
        // half 7 and must open chat 7. 5L << 32 = 21474836480 has high half 5 and must open
        // encrypted chat 5, titled after its user 2, Bob.
        long[] ids = {1, -3, (1L << 32) | 7, 5L << 32};
        String[] opened = {"Ann user_id=1", "Club chat_id=3", "Team chat_id=7", "Bob enc_id=5"};
        for (long id : ids) {
            addDialog(id);
            FavoritesManager.getInstance().addFavorite(id);
            HiddenChatsManager.getInstance().addDialog(id);
        }
        launch();
        // Both screens must open the same four chats; the inner back() leaves a chat, the outer
        // one leaves the list screen.
        for (int screen : new int[]{4, 5}) {
            open(screen);
            for (int a = 0; a < ids.length; a++) {
                click(list(top()), a);
                assertEquals(opened[a], openedChat());
                back();
            }
            back();
        }
    }
}
