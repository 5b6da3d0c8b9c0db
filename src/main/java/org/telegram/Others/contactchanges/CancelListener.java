/*
 * Cancels the dialog whose button was pressed, closing the prompt without doing anything else.
 */
package org.telegram.Others.contactchanges;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
   CancelListener(ContactChangesActivity owner) {

      }
   @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      }
}
