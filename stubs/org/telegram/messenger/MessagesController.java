// Stand-in for the client framework's server-side store: users, chats, secret chats and dialogs of one account, filled by a run as its input.
package org.telegram.messenger;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.BaseFragment;

public class MessagesController {

    private static final HashMap<Integer, MessagesController> instances = new HashMap<>();

    public final HashMap<Integer, User> users = new HashMap<>();
    public final HashMap<Integer, TLRPC.Chat> chats = new HashMap<>();
    public final HashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new HashMap<>();
    public final LinkedHashMap<Long, TLRPC.Dialog> dialogs_dict = new LinkedHashMap<>();

    public static synchronized MessagesController getInstance(int account) {
        MessagesController instance = instances.get(account);
        if (instance == null) {
            instance = new MessagesController();
            instances.put(account, instance);
        }
        return instance;
    }

    public User getUser(Integer id) {
        return users.get(id);
    }

    public TLRPC.Chat getChat(Integer id) {
        return chats.get(id);
    }

    public TLRPC.EncryptedChat getEncryptedChat(Integer id) {
        return encryptedChats.get(id);
    }

    /**
     * A chat can be opened when the user, chat or secret chat that the arguments name is known.
     */
    public boolean checkCanOpenChat(Bundle args, BaseFragment fragment) {
        if (args.containsKey("user_id")) {
            return getUser(args.getInt("user_id")) != null;
        } else if (args.containsKey("chat_id")) {
            return getChat(args.getInt("chat_id")) != null;
        }
        return getEncryptedChat(args.getInt("enc_id")) != null;
    }
}
