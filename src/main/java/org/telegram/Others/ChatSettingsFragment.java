/*
 * Shows a four-row settings list with a lock toggle for hidden chats and a row that opens the chat
 * background screen. onFragmentCreate assigns the row indices. The adapter and the click handler
 * compare positions against those indices, so until it runs rowCount is 0 and the list is empty.
 * Tapping the lock row calls AppSettings.toggleHiddenChatsLocked and rebinds that row. The reset
 * action in the menu asks for confirmation and then turns the lock back on.
 */
package org.telegram.Others;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.nw0;

public class ChatSettingsFragment extends BaseFragment {

	private RecyclerListView listView;
	private ChatSettingsAdapter adapter;
	private LinearLayoutManager layoutManager;

	/**
	 * Row indices set by updateRowPositions in display order: top divider 0, lock 1, background 2,
	 * divider 3, which leaves rowCount at 4.
	 */
	private int rowCount;
	private int topDividerRow;
	private int lockChatRow;
	private int chatBackgroundRow;
	private int dividerRow;

	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		actionBar.setTitle(LocaleController.getString("DialogChatSettings", R.string.DialogChatSettings));
		if (AndroidUtilities.isTablet()) {
			actionBar.setOccupyStatusBar(false);
		}
		// Only id -1 is handled, by closing this screen; the reset item below uses its own click
		// listener instead.
		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
			@Override
			public void onItemClick(int id) {
				if (id == -1) {
					finishFragment();
				}
			}
		});
		// Menu item 2 opens the reset confirmation directly through its own listener rather than
		// through onItemClick.
		actionBar.createMenu().addItem(2, R.drawable.msg_reset).setOnClickListener(v -> {
			showResetDialog();
		});

		this.fragmentView = new FrameLayout(context);
		FrameLayout frameLayout = (FrameLayout) this.fragmentView;
		frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

		listView = new RecyclerListView(context);
		listView.setVerticalScrollBarEnabled(false);
		// Predictive item animations are off here, and the item animator and layout animation are
		// nulled below, so rebinding a row redraws it without animation.
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		};
		listView.setLayoutManager(layoutManager);
		listView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
		adapter = new ChatSettingsAdapter(context);
		listView.setAdapter(adapter);
		listView.setItemAnimator(null);
		listView.setLayoutAnimation(null);
		frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
		// Only the lock and background rows react; the divider rows are also disabled in
		// isEnabled, so taps on them do nothing.
		listView.setOnItemClickListener((view, position) -> {
			if (position == lockChatRow) {
				showLockChatOptions(context);
			} else if (position == chatBackgroundRow) {
				// Opens an nw0 screen, constructed with 0, on top of this one.
				presentFragment(new nw0(0));
			}
		});
		return this.fragmentView;
	}

	/**
	 * Builds and binds the four fixed rows; the cell class comes from getItemViewType and the
	 * labels from LocaleController strings.
	 */
	private class ChatSettingsAdapter extends RecyclerListView.SelectionAdapter {

		private Context context;

		private ChatSettingsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public boolean isEnabled(RecyclerView.ViewHolder holder) {
			int position = holder.getAdapterPosition();
			// Divider rows return false, so they cannot be selected.
			return position == lockChatRow || position == chatBackgroundRow;
		}

		@Override
		public int getItemCount() {
			return rowCount;
		}

		@Override
		public int getItemViewType(int position) {
			// Dividers map to 3, lock to 1, background to 2. Each position from 0 to 3 hits one of
			// these, so 5 is not produced with the current rows. onCreateViewHolder builds only
			// types 1 to 3, so a new row needs its own case there as well.
			if (position == topDividerRow || position == dividerRow) {
				return 3;
			} else if (position == lockChatRow) {
				return 1;
			} else if (position == chatBackgroundRow) {
				return 2;
			} else {
				return 5;
			}
		}

		@NonNull
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = null;
			switch (viewType) {
				case 1:
					view = new TextCheckCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 2:
					view = new TextSettingsCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 3:
					view = new ShadowSectionCell(context);
					// Layers the themed grey divider shadow over a plain windowBackgroundGray
					// fill, so the gap between sections matches the screen background.
					Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
					CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
					combinedDrawable.setFullsize(true);
					view.setBackgroundDrawable(combinedDrawable);
					break;
			}

			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

			return new RecyclerListView.Holder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
			// Matched by adapter position; the lock and background rows sit at positions 1 and 2
			switch (viewHolder.getAdapterPosition()) {
				case 1: {
					TextCheckCell textCell = (TextCheckCell) viewHolder.itemView;
					if (position == lockChatRow) {
						// The toggle shows the stored hidden-chats lock.
						textCell.setTextAndValueAndCheck(LocaleController.getString("LockChat", R.string.LockChat), LocaleController.getString("LockChatDesc", R.string.LockChatDesc), AppSettings.hiddenChatsLocked, true, true);
					}
					break;
				}
				case 2: {
					TextSettingsCell textCell = (TextSettingsCell) viewHolder.itemView;
					if (position == chatBackgroundRow) {
						// The value text is the literal Default every time; it is not read from
						// any setting.
						textCell.setTextAndValue(LocaleController.getString("ChatBackground", R.string.ChatBackground), "Default", false);
					}
					break;
				}
				case 3: {
					break;
				}
			}
		}
	}

	/**
	 * Indices are handed out with a post-increment counter, so inserting a row here shifts every
	 * later index and rowCount together.
	 */
	private void updateRowPositions() {
		rowCount = 0;
		topDividerRow = rowCount++;
		lockChatRow = rowCount++;
		chatBackgroundRow = rowCount++;
		dividerRow = rowCount++;
	}

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();
		updateRowPositions();
		return true;
	}

	@Override
	public void onFragmentDestroy() {
		super.onFragmentDestroy();
	}

	private void showLockChatOptions(Context context) {
		// Changes the stored flag first, then rebinds only the lock row, so onBindViewHolder reads
		// the new hiddenChatsLocked value for the checkbox.
		AppSettings.toggleHiddenChatsLocked();
		adapter.notifyItemChanged(lockChatRow);
	}

	// Puts the lock back to its default, on.
	private void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
		builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
		builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));
		builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> {
			// Toggles only when the lock is off, so confirming while it is already on leaves it
			// unchanged; the row is rebound either way.
			if (!AppSettings.hiddenChatsLocked) {
				AppSettings.toggleHiddenChatsLocked();
			}
			adapter.notifyItemChanged(lockChatRow);
		});
		builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.dismiss());
		builder.show();
	}

}
