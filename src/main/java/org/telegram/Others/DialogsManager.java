/*
 * Collects an account's favourite and hidden dialogs by checking each loaded dialog of that
 * account against the id sets that FavoritesManager and HiddenChatsManager return. getInstance
 * keeps one object per account and refills both lists on every call, so the lists are only as
 * current as the last call.
 */
package org.telegram.Others;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;

/**
 * An account's favourite and hidden dialogs: those of its MessagesController dialogs whose ids
 * FavoritesManager and HiddenChatsManager hold, read anew on each getInstance.
 */
public class DialogsManager {

    private static final HashMap<Integer, DialogsManager> instances = new HashMap<>();

    public final ArrayList<TLRPC.Dialog> favoriteDialogs = new ArrayList<>();
    public final ArrayList<TLRPC.Dialog> hiddenDialogs = new ArrayList<>();

    public static synchronized DialogsManager getInstance(int account) {
        DialogsManager instance = instances.get(account);
        if (instance == null) {
            instance = new DialogsManager();
            instances.put(account, instance);
        }
        // Because the refill happens here, all callers share the same list objects: a later
        // getInstance clears and rebuilds lists that an earlier caller still holds.
        instance.reload(account);
        return instance;
    }

    private void reload(int account) {
        Set<Long> favorites = FavoritesManager.getInstance().getFavorites();
        Set<Long> hidden = HiddenChatsManager.getInstance().getDialogs();
        favoriteDialogs.clear();
        hiddenDialogs.clear();
        for (TLRPC.Dialog dialog : MessagesController.getInstance(account).dialogs_dict.values()) {
            if (favorites.contains(dialog.id)) {
                favoriteDialogs.add(dialog);
            }
            // Not an else: a dialog that is both favourite and hidden goes into both lists.
            if (hidden.contains(dialog.id)) {
                hiddenDialogs.add(dialog);
            }
        }
    }
}
