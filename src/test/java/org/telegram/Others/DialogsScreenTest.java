/*
 * Seeds account 0's MessagesController with two users, one group chat and a dialog for each before
 * every test. It also gives subclasses helpers to read a list's row names, identify the chat
 * screen on top and go back. JUnit runs addDialogs before a subclass's own setup, so any dialogs a
 * subclass adds come on top of these three.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.telegram.ScreenTest;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

/**
 * Users Ann (1) and Bob (2) and group Club (3), with their dialogs.
 */
public abstract class DialogsScreenTest extends ScreenTest {

    /**
     * Account 0's controller; the screens under test read their data from its users, chats and
     * dialogs maps.
     */
    protected static final MessagesController server = MessagesController.getInstance(0);

    @Before
    public void addDialogs() {
        addUser(1, "Ann");
        addUser(2, "Bob");
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 3;
        chat.title = "Club";
        server.chats.put(3, chat);
        // A group's dialog uses its negated chat id, so chat 3 gets dialog -3, while each user's
        // dialog uses the user's own id.
        for (long id : new long[]{1, 2, -3}) {
            addDialog(id);
        }
    }

    protected static void addUser(int id, String name) {
        User user = new User();
        user.id = id;
        user.firstName = name;
        server.users.put(id, user);
    }

    protected static void addDialog(long id) {
        TLRPC.Dialog dialog = new TLRPC.Dialog();
        dialog.id = id;
        server.dialogs_dict.put(id, dialog);
    }

    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int a = 0; a < list.getAdapter().getItemCount(); a++) {
            // Takes the first text of each row in adapter order; with the three seeded dialogs
            // this gives ["Ann", "Bob", "Club"].
            names.add(texts(row(list, a)).get(0));
        }
        return names;
    }

    /**
     * The chat screen on top, as "title key=value" of its one argument.
     */
    protected String openedChat() throws Exception {
        assertEquals(ChatActivity.class, top().getClass());
        // The arguments Bundle is read by reflection from BaseFragment, and its first key is
        // reported with getInt, as in "Club chat_id=3".
        Field field = BaseFragment.class.getDeclaredField("arguments");
        field.setAccessible(true);
        Bundle args = (Bundle) field.get(top());
        String key = args.keySet().iterator().next();
        return top().getActionBar().getTitle() + " " + key + "=" + args.getInt(key);
    }

    protected void back() {
        activity.onBackPressed();
        // idle() lets the pop finish, so the next top() sees the screen underneath.
        idle();
    }
}
