/*
 * Holds the arguments of one restore confirmation and, when OK is pressed, posts a RestoreRunnable
 * to the UI thread that reads them back from these fields.
 */
package org.telegram.Others;

import android.content.DialogInterface;

import org.telegram.messenger.AndroidUtilities;

class RestoreClickListener implements DialogInterface.OnClickListener {
    final BackupSettingsFragment fragment;
    final String fileName;
    final String path;

    /**
     * favoritesExists is fixed when the dialog is built, and favoritesPath is only used when it is
     * true.
     */
    final boolean favoritesExists;
    final String favoritesPath;

    RestoreClickListener(BackupSettingsFragment fragment, String fileName, String path, boolean favoritesExists, String favoritesPath) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.path = path;
        this.favoritesExists = favoritesExists;
        this.favoritesPath = favoritesPath;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AndroidUtilities.runOnUIThread(new RestoreRunnable(this));
    }
}
