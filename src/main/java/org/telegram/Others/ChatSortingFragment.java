/*
 * Shows a settings screen with one auto-sort switch and six category switches, framed by two
 * shadow dividers. updateRows gives each row a fixed position once, when the fragment is created.
 * The click listener, getItemViewType and onBindViewHolder all compare positions against those
 * same fields, so they must stay in step. A click calls the matching AppSettings toggle, reads the
 * matching flag back into the tapped cell, and then posts dialogFiltersUpdated so observers can
 * react to the new sorting choices.
 */
package org.telegram.Others;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.Others.Cells.ChatSortingCell;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell3;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class ChatSortingFragment extends BaseFragment {

    private RecyclerListView listView;
    private ChatSortingAdapter adapter;

    /**
     * Total number of rows, and also the running counter that updateRows uses while handing out
     * positions.
     */
    private int itemCount;
    private int autoSortRow;
    private int dividerRow;
    private int usersRow;
    private int groupsRow;
    private int channelsRow;
    private int botsRow;
    private int adminsRow;
    private int otherFilterRow;
    private int bottomDividerRow;

    /**
     * Each row takes the current counter value, and then the counter is incremented. This gives
     * autoSortRow 0, dividerRow 1, usersRow 2 through otherFilterRow 7, and bottomDividerRow 8,
     * with itemCount ending at 9. To insert a row, add it here in display order and every later
     * row shifts automatically.
     */
    private void updateRows() {
        itemCount = 0;
        autoSortRow = itemCount++;
        dividerRow = itemCount++;
        usersRow = itemCount++;
        groupsRow = itemCount++;
        channelsRow = itemCount++;
        botsRow = itemCount++;
        adminsRow = itemCount++;
        otherFilterRow = itemCount++;
        bottomDividerRow = itemCount++;
        // On the first call, from onFragmentCreate, createView has not yet built the adapter, so
        // there is nothing to notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // Rows must be assigned before createView builds the adapter, because getItemCount returns
        // itemCount, which is 0 until this runs.
        updateRows();
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ChatSorting", R.string.ChatSorting));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is what the back button set above delivers, so tapping it closes the
                // screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        listView = new RecyclerListView(context);
        ((DefaultItemAnimator) listView.getItemAnimator()).setDelayAnimations(false);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        listView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        adapter = new ChatSortingAdapter(context);
        listView.setAdapter(adapter);
        // Each branch toggles one setting and pushes the new value into the tapped view. The
        // instanceof checks skip that update if the view is not the expected cell type.
        listView.setOnItemClickListener((view, position) -> {
            if (position == autoSortRow) {
                AppSettings.toggleAutoSort();
                // The switch is updated immediately here. The rebind below is still needed so that
                // the checked or unchecked background from onBindViewHolder follows the new value.
                if (view instanceof TextCheckCell3) {
                    ((TextCheckCell3) view).setChecked(AppSettings.autoSort);
                }
                adapter.notifyItemChanged(autoSortRow);
            } else if (position == usersRow) {
                AppSettings.toggleUsers();
                // Category rows are updated only in place and are not rebound.
                if (view instanceof ChatSortingCell) {
                    ChatSortingCell cell = (ChatSortingCell) view;
                    cell.setChecked(AppSettings.sortUsers);
                }
            } else if (position == groupsRow) {
                AppSettings.toggleGroups();
                if (view instanceof ChatSortingCell) {
                    ChatSortingCell cell = (ChatSortingCell) view;
                    cell.setChecked(AppSettings.sortGroups);
                }
            } else if (position == channelsRow) {
                AppSettings.toggleChannels();
                if (view instanceof ChatSortingCell) {
                    ChatSortingCell cell = (ChatSortingCell) view;
                    cell.setChecked(AppSettings.sortChannels);
                }
            } else if (position == botsRow) {
                AppSettings.toggleBots();
                if (view instanceof ChatSortingCell) {
                    ChatSortingCell cell = (ChatSortingCell) view;
                    cell.setChecked(AppSettings.sortBots);
                }
            } else if (position == adminsRow) {
                AppSettings.toggleAdmins();
                if (view instanceof ChatSortingCell) {
                    ChatSortingCell cell = (ChatSortingCell) view;
                    cell.setChecked(AppSettings.sortAdmins);
                }
            } else if (position == otherFilterRow) {
                AppSettings.toggleOther();
                if (view instanceof ChatSortingCell) {
                    ChatSortingCell cell = (ChatSortingCell) view;
                    cell.setChecked(AppSettings.sortOther);
                }
            }
            // Posted at the end of the listener whichever branch ran, including when the position
            // matched none of them.
            getNotificationCenter().postNotificationName(NotificationCenter.dialogFiltersUpdated);
        });
        return fragmentView;
    }

    /**
     * Maps the fragment's row fields to three view types: 0 for the auto-sort switch, 1 for
     * category rows, 2 for dividers. It keeps the context for building cells and loading themed
     * drawables.
     */
    private class ChatSortingAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public ChatSortingAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // The auto-sort row (type 0) and the six type 1 toggle rows report as enabled.
            return holder.getItemViewType() == 0 || holder.getItemViewType() == 1;
        }

        @Override
        public int getItemCount() {
            // 9 after updateRows has run.
            return itemCount;
        }

        /**
         * Any position not listed falls to type 2, the separator of the divider rows.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == autoSortRow) {
                return 0;
            } else if (position == usersRow || position == groupsRow || position == channelsRow || position == botsRow || position == adminsRow || position == otherFilterRow) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the type from getItemViewType, so each case can cast itemView to the
            // cell class that onCreateViewHolder built for that type.
            switch (holder.getItemViewType()) {
                case 0:
                    TextCheckCell3 textCheckCell3 = (TextCheckCell3) holder.itemView;
                    // Only autoSortRow maps to type 0, so this check always passes while the two
                    // mappings agree.
                    if (position == autoSortRow) {
                        textCheckCell3.setDrawCheckRipple(true);
                        textCheckCell3.setTextAndCheck("Auto-sorting chats", AppSettings.autoSort, false);
                        // The tag holds the same color key that is used for the background just
                        // below, so the two always name the same state.
                        textCheckCell3.setTag(AppSettings.autoSort ? "windowBackgroundChecked" : "windowBackgroundUnchecked");
                        textCheckCell3.setBackgroundColor(Theme.getColor(AppSettings.autoSort ? "windowBackgroundChecked" : "windowBackgroundUnchecked"));
                    }
                    break;
                case 1:
                    ChatSortingCell cell = (ChatSortingCell) holder.itemView;
                    String text;
                    int resId;
                    boolean checked;
                    // Each category row supplies a localized label, an icon and the current
                    // AppSettings flag, all bound together below.
                    if (position == usersRow) {
                        text = LocaleController.getString("Users", R.string.Users);
                        resId = R.drawable.menu_contacts;
                        checked = AppSettings.sortUsers;
                    } else if (position == groupsRow) {
                        text = LocaleController.getString("Groups", R.string.Groups);
                        resId = R.drawable.menu_groups;
                        checked = AppSettings.sortGroups;
                    } else if (position == channelsRow) {
                        text = LocaleController.getString("Channels", R.string.Channels);
                        resId = R.drawable.menu_broadcast;
                        checked = AppSettings.sortChannels;
                    } else if (position == botsRow) {
                        text = LocaleController.getString("Bots", R.string.Bots);
                        resId = R.drawable.menu_bots;
                        checked = AppSettings.sortBots;
                    } else if (position == adminsRow) {
                        text = LocaleController.getString("Admins", R.string.Admins);
                        resId = R.drawable.group_admin;
                        checked = AppSettings.sortAdmins;
                    } else if (position == otherFilterRow) {
                        text = LocaleController.getString("Other", R.string.Other);
                        resId = R.drawable.menu_other;
                        checked = AppSettings.sortOther;
                    } else {
                        // Type 1 is assigned only to the six rows above, so this return leaves a
                        // cell unbound only if the two mappings drift apart.
                        return;
                    }
                    cell.setTextAndIcon(text, resId, checked, true);
                    break;
                case 2:
                    // Dividers take their shape from position. For example, position 8 is
                    // bottomDividerRow and gets greydivider_bottom, while position 1 is dividerRow
                    // and gets the plain greydivider.
                    holder.itemView.setBackgroundDrawable(Theme.getThemedDrawable(context, position == bottomDividerRow || dividerRow == -1 ? R.drawable.greydivider_bottom : R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    break;
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new TextCheckCell3(context);
                    // Type 0 cells start white here, but binding then replaces the color with the
                    // checked or unchecked background.
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new ChatSortingCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                default:
                    // Type 2, and any other unexpected type, becomes a shadow separator whose
                    // drawable is set at bind time.
                    view = new ShadowSectionCell(context);
                    break;
            }
            // Every row spans the list's width and takes its height from its own content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
