/*
 * Performs one confirmed restore and chooses the action from the text after the first dot in the
 * file name. An xml file is loaded as preferences and may lead to a second dialog for the
 * favourites database. A db file is loaded as the database. The app restarts only when the load
 * returns 4 and no second dialog is shown.
 */
package org.telegram.Others;

import org.telegram.messenger.Utilities;

class RestoreRunnable implements Runnable {
    final RestoreClickListener listener;

    RestoreRunnable(RestoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // For config.xml the type is xml and for favorites.db it is db, but for a.b.xml it is b,
        // which matches neither branch and returns.
        String type = listener.fileName.split("\\.")[1];
        if (type != null) {
            if(type.contains("xml")) {
                // Any result other than 4 stops here without a restart.
                if(Utilities.loadPrefFromSD(listener.fragment.getParentActivity(), listener.path, "boltconfig") != 4) {
                    return;
                }
                // After the preferences, offer to restore the favourites database found beside them.
                if (listener.favoritesExists) {
                    // The restart is left to the second dialog, whose own run restarts the app
                    // after the database load returns 4.
                    listener.fragment.showRestoreDialog(listener.favoritesPath);
                    return;
                }
            } else if(!type.contains("db") || Utilities.loadDBFromSD(listener.fragment.getParentActivity(), listener.path, "favourites") != 4) {
                return;
            }
            Utilities.restartApp(listener.fragment.getParentActivity());
        }
    }


}
