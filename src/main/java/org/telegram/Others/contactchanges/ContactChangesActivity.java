/*
 * Shows the users recorded in the local database as contact changes, each with its stored time,
 * and lets the user open a profile, delete one entry or clear them all. createView builds the
 * action bar menu and the list, and the inner adapter fills the shared contactChanges list from
 * the database, keeping only users the MessagesController can resolve. Both delete paths ask for
 * confirmation, write to the database and then reload the list from it, so the screen shows the
 * stored data. onResume repeats that reload so that returning from a profile or the settings
 * screen shows current entries.
 */
package org.telegram.Others.contactchanges;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.Others.ContactsSettingsFragment;
import org.telegram.SQLite.DatabaseHandler;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

public class ContactChangesActivity extends BaseFragment {

    ActionBarMenuItem actionMenu;
    /**
     * One row's data: the user resolved from the messages cache and the timestamp read from its
     * database record, which the adapter formats for display.
     */
    class ContactChange {
        public User user;
        public long date;

        private ContactChange() {}
    }

    /**
     * Shared row list that the adapter rebuilds; both delete paths, including
     * DeleteContactChangeListener in the same package, clear it and trigger a reload.
     */
    List<ContactChange> contactChanges = new ArrayList<>();
    ContactChangesAdapter adapter;

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ContactChanges", R.string.ContactChanges));
        // Id 34 is the overflow button, and its sub-items 101 and 102 are the ids the click
        // listener below dispatches on.
        actionMenu = actionBar.createMenu().addItem(34, R.drawable.ic_ab_other);
        actionMenu.addSubItem(101, R.drawable.msg_delete, LocaleController.getString("DeleteAll", R.string.DeleteAll));
        actionMenu.addSubItem(102, R.drawable.menu_settings, LocaleController.getString("Settings", R.string.Settings));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id ActionBar reports for the back button set above.
                if (id == -1) {
                    finishFragment();
                } else if (id == 101) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(LocaleController.getString("DeleteAllContactChanges", R.string.DeleteAllContactChanges));
                    builder.setMessage(LocaleController.getString("AreYouSure", R.string.AreYouSure));
                    final AlertDialog alert = builder.create();
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> {
                        // Clears the database first and then rebuilds the list from it, so the
                        // rows match what remains stored.
                        DatabaseHandler database = new DatabaseHandler(context);
                        database.clearContactChange();
                        contactChanges.clear();
                        adapter.reloadContactChanges();
                        adapter.notifyDataSetChanged();
                        alert.cancel();
                    });
                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.cancel());
                    alert.show();
                } else if (id == 102){
                    presentFragment(new ContactsSettingsFragment());
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        list = new RecyclerListView(context);
        list.setEmptyView(list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list.setVerticalScrollBarEnabled(false);
        frameLayout.addView(list, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        // The adapter's constructor already loads the rows, so they are present as soon as it is
        // attached.
        adapter = new ContactChangesAdapter(context);
        list.setAdapter(adapter);

        list.setOnItemClickListener((view, position) -> {
            if (list == null || list.getAdapter() == null) {
                return;
            }

            // Positions map one-to-one onto contactChanges because getItemCount is its size.
            ContactChange change = contactChanges.get(position);

            if (change == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // ProfileActivity receives the user's id under the "user_id" key.
            bundle.putInt("user_id", change.user.id);
            presentFragment(new ProfileActivity(bundle));
        });

        list.setOnItemLongClickListener((view, position) -> {
            if (list == null || list.getAdapter() == null) {
                return false;
            }

            ContactChange change = contactChanges.get(position);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
            // The message text is not localized; without a first name it names the phone number,
            // as the row does.
            builder.setMessage("Delete "+ (change.user.firstName != null ? change.user.firstName : "+" + change.user.phone) + " from contact change");

            Dialog dialog = builder.create();
            // OK deletes this one entry and reloads the list, while Cancel only dismisses the
            // dialog.
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DeleteContactChangeListener(ContactChangesActivity.this, context, change));
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), new CancelListener(ContactChangesActivity.this));
            dialog.show();
            return false;
        });
        ((LaunchActivity) getParentActivity()).refreshLayout();

        return fragmentView;
    }


    /**
     * Binds contactChanges to ContactChangeCell rows. It has a single view type, so every holder
     * wraps such a cell and the cast in onBindViewHolder holds.
     */
    class ContactChangesAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        public ContactChangesAdapter(Context context) {
            this.context = context;
            reloadContactChanges();

        }

        /**
         * Rebuilds contactChanges in database order, skipping any stored id the MessagesController
         * cache cannot resolve; such entries stay in the database but are not shown. Callers must
         * call notifyDataSetChanged afterwards.
         */
        public void reloadContactChanges() {
            contactChanges.clear();
            List<DatabaseHandler.LocalUser> localUsers = new DatabaseHandler(context).getLocalUsers();
            for (DatabaseHandler.LocalUser localUser : localUsers) {
                User user = MessagesController.getInstance(currentAccount).getUser(localUser.id);
                if (user == null) {
                    continue;
                }
                ContactChange contactChange = new ContactChange();
                contactChange.user = user;
                contactChange.date = localUser.date;
                contactChanges.add(contactChange);
            }
        }

        @Override
        public int getItemCount() {
            return contactChanges == null ? 0 : contactChanges.size();
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row is selectable, so taps and long presses reach the listeners set in
            // createView.
            return true;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContactChangeCell cell = (ContactChangeCell) holder.itemView;
            ContactChange change = contactChanges.get(position);
            // Tapping the avatar opens the profile through the cell itself, separately from the
            // row tap handled in createView.
            cell.setAvatarImageViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cell.openProfile(change.user.id);
                }
            });
            // Falls back to "+" plus the phone number when there is no first name, and to an empty
            // name when there is neither.
            String name = change.user.firstName;
            if (name == null) {
                name = change.user.phone != null ? "+" + change.user.phone : "";
            }
            cell.setName(name);
            String date = LocaleController.formatLocationUpdateDate(change.date);
            // The date is shown only when a name could be built. For example, a user with no first
            // name and phone 123 shows "+123" with the date, while one with neither shows an empty
            // name and an empty subtitle.
            if (change.user.firstName != null) {
                cell.setAbout("" + date);
            } else if (change.user.phone != null) {
                cell.setAbout("" + date);
            } else {
                cell.setAbout("");
            }
            cell.setUser(change.user);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ContactChangeCell cell = new ContactChangeCell(context);

            return new RecyclerListView.Holder(cell);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;

        }
    }

    private RecyclerListView list;

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.reloadContactChanges();
            adapter.notifyDataSetChanged();
        }
    }
}
