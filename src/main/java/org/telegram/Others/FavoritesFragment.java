/*
 * Shows the current account's favorite dialogs as a list and lets the user open or remove them.
 * The adapter reads DialogsManager's favoriteDialogs list on every count and bind, so the rows
 * reflect that shared list each time a refresh is requested. A tap decodes the dialog's 64-bit id
 * into chat, user or encrypted-chat arguments and opens a ChatActivity. A long press asks for
 * confirmation, then drops the dialog from FavoritesManager and from favoriteDialogs. The fragment
 * observes dialogsNeedReload from creation to destruction and refreshes the adapter whenever it
 * arrives, including the one it posts itself after a removal.
 */
package org.telegram.Others;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.g1;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ChatActivity;

public class FavoritesFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private FavoritesAdapter adapter;

    private RecyclerListView favoritesList;

    /**
     * No copy is made here, so a removal from the shared list changes what the adapter sees at its
     * next count or bind.
     */
    private ArrayList<TLRPC.Dialog> getFavorites() {
        return DialogsManager.getInstance(currentAccount).favoriteDialogs;
    }

    @Override
    public boolean onFragmentCreate() {
        // Arguments are optional, but when given with chat_id, user_id and enc_id all 0, returning
        // false refuses creation, and the observer below is then never registered.
        if (arguments != null) {
            int chatId = arguments.getInt("chat_id", 0);
            int userId = arguments.getInt("user_id", 0);
            int encId = arguments.getInt("enc_id", 0);
            if (chatId == 0 && userId == 0 && encId == 0) {
                return false;
            }
        }

        // Registered here and removed in onFragmentDestroy; the two calls must stay paired, and
        // didReceivedNotification only refreshes while this subscription exists.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.dialogsNeedReload);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("Favorites", R.string.Favorites));


        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Only id -1, the back button set above, closes the screen; this fragment adds no
                // other menu items.
                if (id == -1)
                    finishFragment();
            }
        });


        adapter = new FavoritesAdapter(context);

        fragmentView = new FrameLayout(context);
        FrameLayout layout = (FrameLayout) fragmentView;

        // The cell fills the same FrameLayout as the list and is passed to setEmptyView below.
        g1 emptyCell = new g1(context);
        emptyCell.c(R.raw.tsv_setup_monkey_tracking, "No chats currently belong to this folder.", "No Favorite found");
        layout.addView(emptyCell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        favoritesList = new RecyclerListView(context);
        favoritesList.setEmptyView(emptyCell);
        favoritesList.setVerticalScrollBarEnabled(false);
        favoritesList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        favoritesList.setAdapter(adapter);
        layout.addView(favoritesList, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        favoritesList.setOnItemClickListener((view, position) -> {
            // Clicks that arrive after the view is torn down are ignored; with any adapter other
            // than this one, dialogId stays 0 and the click is dropped at the check below.
            if (favoritesList == null || favoritesList.getAdapter() == null) {
                return;
            }
            long dialogId = 0;

            if (favoritesList.getAdapter() == adapter) {
                TLRPC.Dialog item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                dialogId = item.id;
            }
            if (dialogId == 0) {
                return;
            }
            Bundle args = new Bundle();
            // The low 32 bits hold the peer and the high 32 bits select the case. Id 5 gives lower
            // 5, high 0, so user_id 5; id -100 gives lower -100 and, by sign extension, high -1,
            // so chat_id 100; (1L<<32)|42 takes the high_id == 1 branch, so chat_id 42; 7L<<32
            // gives lower 0, so enc_id 7.
            int lower_part = (int) dialogId;
            int high_id = (int) (dialogId >> 32);
            if (lower_part != 0) {
                if (high_id == 1) {
                    args.putInt("chat_id", lower_part);
                } else {
                    if (lower_part > 0) {
                        args.putInt("user_id", lower_part);
                    } else if (lower_part < 0) {
                        args.putInt("chat_id", -lower_part);
                    }
                }
            } else {
                args.putInt("enc_id", high_id);
            }

            if (actionBar != null) {
                actionBar.closeSearchField();
            }

            // When checkCanOpenChat refuses, nothing is opened.
            if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, this)) {
                presentFragment(new ChatActivity(args));
            }
        });

        favoritesList.setOnItemLongClickListener((view, position)  -> {
            if (favoritesList == null || favoritesList.getAdapter() == null) {
                return false;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(LocaleController.getString("RemoveFromFavorite", R.string.RemoveFromFavorite));
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialogInterface, i) -> {
                // The position was captured at the long press and is read again only when OK is
                // pressed; if the list changed in between, getItem may return another dialog or
                // null, and null ends the handler without removing anything.
                long dialogId = 0;
                if (favoritesList.getAdapter() == adapter) {
                    TLRPC.Dialog item = adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    dialogId = item.id;
                }

                if (dialogId == 0) {
                    return;
                }

                // FavoritesManager is updated by id, but favoriteDialogs by object: the object
                // comes from dialogs_dict, so that removal only takes effect when the lookup
                // returns the same instance the list holds.
                FavoritesManager.getInstance().removeFavorite(dialogId);
                adapter.notifyDataSetChanged();
                TLRPC.Dialog dialog = MessagesController.getInstance(currentAccount).dialogs_dict.get(dialogId);
                DialogsManager.getInstance(currentAccount).favoriteDialogs.remove(dialog);
                dialogInterface.cancel();
                // Other screens re-read their lists from this notification; this one refreshes
                // again from it as well.
                getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);


            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialogInterface, i) -> dialogInterface.cancel());
            builder.create().show();

            return false;
        });


        return fragmentView;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only dialogsNeedReload is handled; the adapter may still be null if the notification
        // comes before createView.
        if (id == NotificationCenter.dialogsNeedReload) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class FavoritesAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public FavoritesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Out-of-range positions, such as an index left over after the list shrank, give null
         * instead of throwing, and both click handlers rely on that null.
         */
        public TLRPC.Dialog getItem(int i){
            ArrayList<TLRPC.Dialog> arrayList =  getFavorites();
            return i >= 0 && i < arrayList.size() ? arrayList.get(i) : null;
        }

        @Override
        public int getItemCount() {
            return getFavorites().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DialogCell cell = (DialogCell) holder.itemView;
            // The last row has no divider: with 3 favorites, positions 0 and 1 show one and
            // position 2 does not.
            cell.showDivider = position != getItemCount() - 1;
            cell.setDialog(getItem(position), position, 12);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerListView.Holder(new DialogCell(context, false, true));
        }
    }
}
