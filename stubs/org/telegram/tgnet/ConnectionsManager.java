// Stand-in for the client framework's server connection: records each connection check per account.
package org.telegram.tgnet;

import java.util.HashMap;

public class ConnectionsManager {

    private static final HashMap<Integer, ConnectionsManager> instances = new HashMap<>();
    public int connectionChecks;

    public static synchronized ConnectionsManager getInstance(int account) {
        ConnectionsManager instance = instances.get(account);
        if (instance == null) {
            instance = new ConnectionsManager();
            instances.put(account, instance);
        }
        return instance;
    }

    public void checkConnection() {
        // Only counts calls; the client framework's manager updates its connection state here.
        connectionChecks++;
    }
}
