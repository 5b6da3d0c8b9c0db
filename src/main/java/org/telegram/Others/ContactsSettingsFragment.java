/*
 * Builds a contacts settings list: a header, two toggles, a choice for what tapping a contact
 * avatar does, and an action that deletes all contacts. Each row is backed by AppSettings or by
 * the account's user config. Clicks go through the list listener in createView. The toggles change
 * AppSettings flags and update the tapped cell, the avatar row opens a bottom sheet of radio
 * choices, and the delete row asks for confirmation before calling the contacts controller.
 * initialSyncContacts and pendingSyncContacts are loaded in onFragmentCreate and compared on
 * delete and in onFragmentDestroy; when they differ, the pending value is written to the user
 * config.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.RadioColorCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

public class ContactsSettingsFragment extends BaseFragment {

	private RecyclerListView listView;
	private ContactsAdapter adapter;

	/**
	 * Both start as the user config's syncContacts. A difference between them marks a value
	 * waiting to be saved, which is checked before deleting and on destroy.
	 */
	private boolean pendingSyncContacts;
	private boolean initialSyncContacts;

	/**
	 * Assigned by updateRowPositions in display order: header 0, mutual 1, online 2, avatar 3,
	 * delete 4.
	 */
	private int mutualContactsRow, onlineContactsRow, avatarRow, deleteRow, settingsHeaderRow;
	private int rowCount;
	/**
	 * Dialog shown while contacts are deleted. It is kept in a field so the deleteAllContacts
	 * callback can dismiss it.
	 */
	private AlertDialog deleteDialog;

	// Restores the default contact settings
	private void showResetDialog() {
		// Without an attached activity no dialog can be built, so the reset does nothing.
		if (getParentActivity() == null) {
			return;
		}
		Activity activity = getParentActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
		builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));
		builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), (dialogInterface, i) -> {
			// Each setting is changed only when it differs from its default, because the first two
			// are toggles and calling them unconditionally would flip an already-correct value.
			// Afterwards the parent activity, which must be a LaunchActivity for the cast, is
			// asked to rebuild all fragments.
			if (!AppSettings.separateMutualContacts) AppSettings.toggleSeparateMutualContacts();
			if (!AppSettings.showOnlineContacts) AppSettings.toggleShowOnlineContacts();
			if (AppSettings.contactAvatarAction != 0) AppSettings.setContactAvatarAction(0);

			((LaunchActivity) getParentActivity()).rebuildAllFragments(true);
		});
		builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialogInterface, i) -> {
			dialogInterface.dismiss();
		});
		builder.show();
	}

	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		actionBar.setTitle(LocaleController.getString("Contacts", R.string.Contacts));
		if (AndroidUtilities.isTablet()) {
			actionBar.setOccupyStatusBar(false);
		}
		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
			@Override
			public void onItemClick(int id) {
				if (id == -1) {
					finishFragment();
				}
			}
		});

		// Menu item 1 opens the reset confirmation through its own listener, not through
		// onItemClick.
		actionBar.createMenu().addItem(1, R.drawable.msg_reset).setOnClickListener(view -> {
			showResetDialog();
		});

		adapter = new ContactsAdapter(context);

		this.fragmentView = new FrameLayout(context);
		FrameLayout frameLayout = (FrameLayout) this.fragmentView;
		frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

		listView = new RecyclerListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		});
		listView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));


		listView.setAdapter(adapter);
		listView.setItemAnimator(null);
		listView.setLayoutAnimation(null);
		frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

		// The 48 dp bottom margin and the 48 dp downward translation cancel out, leaving the 3 dp
		// reversed header shadow flush with the bottom edge.
		View shadowView = new View(context);
		shadowView.setBackgroundResource(R.drawable.header_shadow_reverse);
		shadowView.setTranslationY(AndroidUtilities.dp(48));
		frameLayout.addView(shadowView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

		listView.setOnItemClickListener((view, position) -> {
			if (position == mutualContactsRow) {
				// The tapped cell is updated in place instead of rebinding the row; the instanceof
				// check skips this when some other view sits at that position.
				AppSettings.toggleSeparateMutualContacts();
				if (view instanceof TextCheckCell) {
					((TextCheckCell) view).setChecked(AppSettings.separateMutualContacts);
				}
			} else if (position == onlineContactsRow) {
				AppSettings.toggleShowOnlineContacts();
				if (view instanceof TextCheckCell) {
					((TextCheckCell) view).setChecked(AppSettings.showOnlineContacts);
				}
			} else if (position == avatarRow) {

				// items and keys are parallel lists: the label at index a is saved as keys.get(a)
				// when it is chosen.
				final ArrayList<String> items = new ArrayList<>();
				// Stored action value for each item: 0 disabled, 2 profile, 1 profile photo
				final ArrayList<Integer> keys = new ArrayList<>();

				items.add(LocaleController.getString("Disable", R.string.Disable));
				keys.add(0);
				items.add(LocaleController.getString("OpenProfile", R.string.OpenProfile));
				keys.add(2);
				items.add(LocaleController.getString("OpenProfilePhoto", R.string.OpenProfilePhoto));
				keys.add(1);

				final BottomSheet.Builder builder = new BottomSheet.Builder(context);

				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				FrameLayout headerLayout = new FrameLayout(context);
				linearLayout.addView(headerLayout);
				HeaderCell headerCell = new HeaderCell(context,
						"dialogTextBlue2",
						23,
						15,
						false);
				headerCell.setHeight(47);
				headerCell.setText(LocaleController.getString("TouchOnContactAvatar", R.string.TouchOnContactAvatar));
				headerLayout.addView(headerCell);
				// Each radio cell stores its list index as its tag. The cell whose key equals the
				// current contactAvatarAction is drawn checked.
				for (int a = 0; a < items.size(); a++) {
					RadioColorCell cell = new RadioColorCell(context);
					cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
					cell.setTag(a);
					cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
					cell.setTextAndValue(items.get(a), AppSettings.contactAvatarAction == keys.get(a));
					linearLayout.addView(cell);
					cell.setOnClickListener(v -> {
						// Example: tapping the second cell reads tag 1, so keys.get(1) stores
						// action 2. The sheet closes at once, and the avatar row is rebound 500 ms
						// later on the UI thread.
						Integer which = (Integer) v.getTag();
						AppSettings.setContactAvatarAction(keys.get(which));
						AndroidUtilities.runOnUIThread(() -> {
							adapter.notifyItemChanged(avatarRow);
						}, 500);
						builder.getDismissRunnable().run();
					});
				}
				builder.setCustomView(linearLayout);
				showDialog(builder.create());
			} else if (position == deleteRow) {
				if (getParentActivity() == null) {
					return;
				}
				// The confirmation offers Cancel, which only closes it, and Delete, whose button
				// is coloured red below.
				AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
				builder.setTitle(LocaleController.getString("SyncContactsDeleteTitle", R.string.SyncContactsDeleteTitle));
				builder.setMessage(AndroidUtilities.replaceTags(LocaleController.getString("SyncContactsDeleteText", R.string.SyncContactsDeleteText)));
				builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
				builder.setPositiveButton(LocaleController.getString("Delete", R.string.Delete), (dialogInterface, i) -> {
					// Shows a dialog the user cannot cancel, which stays up until
					// deleteAllContacts calls back. A changed sync preference is saved before the
					// deletion starts.
					deleteDialog = new AlertDialog.Builder(getParentActivity(), 3).show();
					deleteDialog.setCancelable(false);
					if (initialSyncContacts != pendingSyncContacts) {
						initialSyncContacts = pendingSyncContacts;
						getUserConfig().syncContacts = pendingSyncContacts;
						getUserConfig().saveConfig(false);
					}
					getContactsController().deleteAllContacts(() -> deleteDialog.dismiss());
				});
				AlertDialog dialog = builder.create();
				showDialog(dialog);
				// The positive button is fetched after showDialog; if none is returned, it keeps
				// its default colour.
				TextView button = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				if (button != null) {
					button.setTextColor(Theme.getColor("dialogTextRed2"));
				}
			}
		});
		return this.fragmentView;
	}

	private class ContactsAdapter extends RecyclerListView.SelectionAdapter {

		private Context context;

		private ContactsAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Only the four actionable rows are enabled; the header at position 0 is not selectable.
		 */
		@Override
		public boolean isEnabled(RecyclerView.ViewHolder holder) {
			int position = holder.getAdapterPosition();
			return position == mutualContactsRow || position == onlineContactsRow || position == avatarRow || position == deleteRow;
		}

		@Override
		public int getItemCount() {
			return rowCount;
		}

		@Override
		public int getItemViewType(int position) {
			// Header maps to 1, toggles to 2, avatar and delete to 3. Each of the five positions
			// hits one of these, so type 4 is not produced with the current rows.
			// onCreateViewHolder builds only types 1 to 3, so a new row type needs a case there
			// too.
			if (position == settingsHeaderRow) {
				return 1;
			} else if (position == mutualContactsRow || position == onlineContactsRow) {
				return 2;
			} else if (position == avatarRow || position == deleteRow) {
				return 3;
			} else {
				return 4;
			}
		}

		@NonNull
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = null;
			switch (viewType) {
				case 1:
					view = new HeaderCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 2:
					view = new TextCheckCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 3:
					view = new TextSettingsCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
			}

			// Unlike the full-height cells of the chat settings list, rows here take the height of
			// their content.
			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

			return new RecyclerListView.Holder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
			// Cells are matched by view type and then by position within that type, so rows that
			// share a cell class get their own text.
			switch (viewHolder.getItemViewType()) {
				case 1: {
					HeaderCell textCell = (HeaderCell) viewHolder.itemView;
					if (position == settingsHeaderRow) {
						textCell.setText(LocaleController.getString("Settings", R.string.Settings));
					}
					break;
				}
				case 2: {
					TextCheckCell textCell = (TextCheckCell) viewHolder.itemView;
					if (position == mutualContactsRow) {
						textCell.setTextAndValueAndCheck(LocaleController.getString("SeparateMutualContacts", R.string.SeparateMutualContacts), LocaleController.getString("SeparateMutualContactsDesc", R.string.SeparateMutualContactsDesc), AppSettings.separateMutualContacts, true, true);
					} else if (position == onlineContactsRow) {
						textCell.setTextAndCheck(
								LocaleController.getString("ShowOnlineContacts", R.string.ShowOnlineContacts),
								AppSettings.showOnlineContacts,
								true);
					}
					break;
				}
				case 3: {
					TextSettingsCell textCell = (TextSettingsCell) viewHolder.itemView;
					if (position == avatarRow) {
						String string = "Disable";
						int id = R.string.Disable;
						// Every branch overwrites the preset label. default shares case 1, so any
						// unrecognised action, for example 5, is shown as OpenProfilePhoto.
						switch (AppSettings.contactAvatarAction) {
							case 0:
								string = "Disable";
								id = R.string.Disable;
								break;
							case 2:
								string = "OpenProfile";
								id = R.string.OpenProfile;
								break;
							default:
							case 1:
								string = "OpenProfilePhoto";
								id = R.string.OpenProfilePhoto;
								break;
						}
						String opClick = LocaleController.getString(string, id);
						textCell.setTextAndValue(LocaleController.getString("TouchOnContactAvatar", R.string.TouchOnContactAvatar), opClick, true);
					} else if (position == deleteRow) {
						textCell.setText(LocaleController.getString("SyncContactsDelete", R.string.SyncContactsDelete), true);
					}
					break;
				}
			}
		}
	}

	/**
	 * Indices are handed out with a post-increment counter, leaving rowCount at 5; inserting a row
	 * shifts every later index.
	 */
	private void updateRowPositions() {
		rowCount = 0;
		settingsHeaderRow = rowCount++;
		mutualContactsRow = rowCount++;
		onlineContactsRow = rowCount++;
		avatarRow = rowCount++;
		deleteRow = rowCount++;
	}

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();
		// Both sync flags start equal to the stored preference, so nothing is pending until one of
		// them changes; the rows are assigned after this.
		initialSyncContacts = pendingSyncContacts = getUserConfig().syncContacts;
		updateRowPositions();
		return true;
	}

	@Override
	public void onFragmentDestroy() {
		super.onFragmentDestroy();
		// Saves the pending sync preference only when it differs from the starting one. Turning
		// sync on also forces a contacts import and, if an activity is still attached, shows a
		// short toast.
		if (initialSyncContacts != pendingSyncContacts) {
			getUserConfig().syncContacts = pendingSyncContacts;
			getUserConfig().saveConfig(false);
			if (pendingSyncContacts) {
				getContactsController().forceImportContacts();
				if (getParentActivity() != null) {
					Toast.makeText(getParentActivity(), LocaleController.getString("SyncContactsAdded", R.string.SyncContactsAdded), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
