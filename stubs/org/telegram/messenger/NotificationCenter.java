// Stand-in for the client framework's notification center: per-account and global observer lists, posts delivered at once.
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationCenter {

    public static final int dialogsNeedReload = 1;
    public static final int dialogFiltersUpdated = 2;
    public static final int mainUserInfoChanged = 3;
    public static final int hideFloatingButton = 4;
    public static final int toastNotificationChange = 5;
    public static final int needCheckSystemBarColors = 6;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final HashMap<Integer, NotificationCenter> instances = new HashMap<>();
    private static final NotificationCenter globalInstance = new NotificationCenter(-1);

    private final int currentAccount;
    private final HashMap<Integer, ArrayList<NotificationCenterDelegate>> observers = new HashMap<>();

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        NotificationCenter instance = instances.get(account);
        if (instance == null) {
            instance = new NotificationCenter(account);
            instances.put(account, instance);
        }
        return instance;
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            return;
        }
        // Delivered at once over a copy of the list, so observers added or removed meanwhile count
        // from the next post. The client framework's center can instead hold posts back while
        // animations run.
        for (NotificationCenterDelegate observer : new ArrayList<>(list)) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }
}
