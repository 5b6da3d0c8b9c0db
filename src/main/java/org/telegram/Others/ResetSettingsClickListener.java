/*
 * Clears the settings preferences file and restarts the app, so loadConfig afterwards reads every
 * setting as its default.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.DialogInterface;

import org.telegram.messenger.Utilities;

/**
 * Positive button of the reset dialog: clears the stored settings and restarts the app, so every
 * setting reads its default.
 */
class ResetSettingsClickListener implements DialogInterface.OnClickListener {
    final BackupSettingsFragment fragment;

    ResetSettingsClickListener(BackupSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // commit() writes at once, so the file is empty before the restart; favourites and hidden
        // chats are kept elsewhere and stay.
        fragment.getParentActivity().getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        Utilities.restartApp(fragment.getParentActivity());
    }
}
