/*
 * Closes the picker first, then asks the backup screen to show its restore dialog for the chosen
 * path.
 */
package org.telegram.Others;

/**
 * Hands the file picked for restoring to the backup screen's restore dialog.
 */
class RestoreFileDelegate implements FileSelectFragment.FileSelectDelegate {
    final BackupSettingsFragment fragment;

    RestoreFileDelegate(BackupSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void didSelectFile(FileSelectFragment picker, String path) {
        picker.finishFragment();
        fragment.showRestoreDialog(path);
    }
}
