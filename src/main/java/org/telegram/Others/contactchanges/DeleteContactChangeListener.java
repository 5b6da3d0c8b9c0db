/*
 * Deletes one user's contact-change record when the confirmation's OK button is pressed, then
 * rebuilds the owner's list from the database and refreshes its adapter so the row disappears.
 */
package org.telegram.Others.contactchanges;

import android.content.Context;
import android.content.DialogInterface;

import org.telegram.SQLite.DatabaseHandler;

class DeleteContactChangeListener implements DialogInterface.OnClickListener {
   final ContactChangesActivity owner;
   final Context context;
   final ContactChangesActivity.ContactChange change;

   DeleteContactChangeListener(ContactChangesActivity owner, Context context, ContactChangesActivity.ContactChange change) {
     this.owner = owner;
      this.context = context;
      this.change = change;
   }

   @Override
    public void onClick(DialogInterface dialog, int which) {
      DatabaseHandler database = new DatabaseHandler(context);
      database.deleteContactChange(change.user.id);
      // Uses the owner's package-visible list and adapter, so the owner's createView must already
      // have run.
      owner.contactChanges.clear();
      owner.adapter.reloadContactChanges();
      owner.adapter.notifyDataSetChanged();
      dialog.cancel();
   }
}
