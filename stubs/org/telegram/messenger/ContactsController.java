// Stand-in for the client framework's contacts controller: the account's synced contacts on the server.
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsController {

    private static final HashMap<Integer, ContactsController> instances = new HashMap<>();

    public final ArrayList<Integer> contacts = new ArrayList<>();
    public int importRequests;

    public static synchronized ContactsController getInstance(int account) {
        ContactsController instance = instances.get(account);
        if (instance == null) {
            instance = new ContactsController();
            instances.put(account, instance);
        }
        return instance;
    }

    /**
     * The server answers later: the contacts are gone and onDone runs on the UI thread.
     */
    public void deleteAllContacts(Runnable onDone) {
        // No request is sent, unlike the client framework's: contacts clear after a fixed 300 ms,
        // then onDone runs.
        AndroidUtilities.runOnUIThread(() -> {
            contacts.clear();
            onDone.run();
        }, 300);
    }

    public void forceImportContacts() {
        importRequests++;
    }
}
