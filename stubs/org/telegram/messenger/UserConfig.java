// Stand-in for the client framework's per-account user config: the contact-sync flag, stored per account.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class UserConfig {

    public static int selectedAccount = 0;
    private static final HashMap<Integer, UserConfig> instances = new HashMap<>();

    private final int currentAccount;
    public boolean syncContacts = true;

    private UserConfig(int account) {
        currentAccount = account;
        syncContacts = getPreferences().getBoolean("syncContacts", true);
    }

    public static synchronized UserConfig getInstance(int account) {
        UserConfig instance = instances.get(account);
        if (instance == null) {
            instance = new UserConfig(account);
            instances.put(account, instance);
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    public void saveConfig(boolean withFile) {
        // withFile is ignored and only syncContacts is written; the client framework with withFile
        // also saves the current user.
        getPreferences().edit().putBoolean("syncContacts", syncContacts).commit();
    }
}
