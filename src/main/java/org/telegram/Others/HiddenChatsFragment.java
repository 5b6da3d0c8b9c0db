/*
 * Lists the current account's hidden dialogs, read live from DialogsManager, and lets the user
 * open one or remove it from the hidden set. A tap decodes the dialog id into user, chat or
 * encrypted-chat arguments and opens ChatActivity if MessagesController allows it. A long press
 * asks for confirmation, then removes the dialog from HiddenChatsManager and from DialogsManager's
 * list and posts dialogsNeedReload. The fragment observes that same notification between
 * onFragmentCreate and onFragmentDestroy and redraws the list each time, so removals made here or
 * elsewhere show up.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.DialogInterface;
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
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

public class HiddenChatsFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate{

    private RecyclerListView listView;
    private HiddenChatsAdapter adapter;

    public HiddenChatsFragment(Bundle args) {
        super(args);
    }
    /**
     * Returns the list field held by DialogsManager for this account, so the adapter always counts
     * and reads its current contents.
     */
    private  ArrayList<TLRPC.Dialog> getHiddenDialogs(){
        return DialogsManager.getInstance(currentAccount).hiddenDialogs;
    }
    @Override
    public boolean onFragmentCreate() {
        // When arguments are given, at least one of chat_id, user_id or enc_id must be non-zero,
        // or the fragment refuses to open. With no arguments it opens normally, and the ids are
        // only checked, not stored.
        if (arguments != null) {
            final int chat_id = arguments.getInt("chat_id", 0);
            final int user_id = arguments.getInt("user_id", 0);
            final int enc_id = arguments.getInt("enc_id", 0);
            if (chat_id == 0 && user_id == 0 && enc_id == 0) {
                return false;
            }

        }
        // Paired with the removal in onFragmentDestroy, so the center stops calling this fragment
        // once it is destroyed.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.dialogsNeedReload);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View createView(Context context) {
        // With a passcode set and hidden chats locked, the passcode screen is shown before the
        // list is built.
        if(SharedConfig.passcodeHash.length()!=0 && AppSettings.hiddenChatsLocked){
            ((LaunchActivity)getParentActivity()).showPasscodeScreen();
        }
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("HiddenChat", R.string.HiddenChat));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new HiddenChatsAdapter(context);

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        EmptyTextProgressView emptyView = new EmptyTextProgressView(context);

        emptyView.setShowAtCenter(true);
        emptyView.setText(LocaleController.getString("HiddenChatDesc", R.string.HiddenChatDesc));
        emptyView.showTextView();
        frameLayout.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new RecyclerListView(context);
        // The empty view with the description text shows whenever the hidden list has no items.
        listView.setEmptyView(emptyView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listView == null || listView.getAdapter() == null) {
                    return;
                }
                Bundle args;
                long dialog_id = 0;
                // dialog_id stays 0 unless the adapter yields an item, and 0 ends the click.
                if (listView.getAdapter() == adapter) {
                    TLRPC.Dialog item = adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    dialog_id = item.id;
                }

                if (dialog_id == 0) {
                    return;
                }
                args = new Bundle();
                // A zero low part means the high part holds an encrypted chat id
                int lower_part = (int) dialog_id;
                int high_id = (int) (dialog_id >> 32);
                // Example: dialog id -123 gives a lower part of -123 and a high part of -1, so
                // chat_id 123 is passed. A positive lower part is a user id. A high part of 1 with
                // a non-zero lower part passes the lower part unchanged as chat_id.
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
                // checkCanOpenChat may refuse the arguments, in which case no chat is opened.
                if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, HiddenChatsFragment.this)) {
                    presentFragment(new ChatActivity(args));
                }
            }
        });
        // The row's item is looked up only when the user confirms, so the dialog removed is
        // whatever sits at that position at that moment.
        listView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                if (listView == null || listView.getAdapter() == null) {
                    return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Remove from hidden chats");

                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        long dialog_id = 0;
                        if (listView.getAdapter() == adapter) {
                            TLRPC.Dialog item = adapter.getItem(position);
                            if(item==null){
                                return;
                            }
                            dialog_id = item.id;
                        }
                        if (dialog_id == 0) {
                            return;
                        }

                        // Removes the dialog from the stored hidden set and from the in-memory
                        // list this adapter reads, found through MessagesController's dialogs_dict
                        // by id. The posted dialogsNeedReload then rebinds this list again.
                        HiddenChatsManager.getInstance().removeDialog(dialog_id);
                        adapter.notifyDataSetChanged();
                        TLRPC.Dialog hiddenDialog = MessagesController.getInstance(currentAccount).dialogs_dict.get(dialog_id);
                        DialogsManager.getInstance(currentAccount).hiddenDialogs.remove(hiddenDialog);

                        dialog.cancel();
                        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
                    }
                });

                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
                return false;
            }
        });


            return fragmentView;
    }

    /**
     * The list is redrawn on every reload notification, with or without arguments.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.dialogsNeedReload) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Reads from getHiddenDialogs on every call and holds no list of its own.
     */
    private class HiddenChatsAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        public HiddenChatsAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Out-of-range positions give null instead of throwing, and callers treat null as no item.
         */
        public TLRPC.Dialog getItem(int i) {
            ArrayList<TLRPC.Dialog> arr = getHiddenDialogs();
            if (i >= 0 && i < arr.size()) {
                return arr.get(i);
            }
            return null;

        }

        @Override
        public int getItemCount() {
            return getHiddenDialogs().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DialogCell cell = (DialogCell) holder.itemView;
            // The divider is hidden under the last row only.
            cell.showDivider = position != getItemCount() - 1;
            cell.setDialog(getItem(position), position, 12);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerListView.Holder(new DialogCell(context, false, true));
        }

    }
}
