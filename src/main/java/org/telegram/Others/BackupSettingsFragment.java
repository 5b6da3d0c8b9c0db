/*
 * Shows a backup and restore screen as a fixed list of eight rows: a header, two dividers, a save
 * and a restore action each followed by a description, and a reset action. Row positions are
 * assigned once in onFragmentCreate. BackupAdapter and the click handler in createView both
 * compare list positions against those fields. Tapping save opens a name prompt handled by
 * SaveSettingsClickListener, reset opens a confirmation handled by ResetSettingsClickListener, and
 * restore opens a file picker for .xml and .db files. showRestoreDialog asks the user to confirm
 * one file, then hands its path, and any favorites.db beside it, to RestoreClickListener.
 */
package org.telegram.Others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.InfoCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell2;
import org.telegram.ui.Cells.TextDetailSettingsCell2;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class BackupSettingsFragment extends BaseFragment {

    RecyclerListView listView;
    boolean hasSavedState = false;
    boolean isRestoring = false;
    /**
     * rowCount is the list length, and each *Row field below holds a fixed position set by
     * assignRowIndices.
     */
    private int rowCount;
    private int firstDividerRow;
    private int settingsHeaderRow;
    private int saveSettingsRow;
    private int saveSettingsDescRow;
    private int restoreSettingsRow;
    private int restoreSettingsDescRow;
    private int resetSettingsRow;
    private int lastDividerRow;
    private BackupSettingsFragment.BackupAdapter adapter;

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // This must run before createView builds the adapter, because getItemCount returns
        // rowCount, which is 0 until these indices are assigned.
        assignRowIndices();
        return true;
    }

    // Registers a one-shot pre-draw listener that removes itself on the next frame.
    final void runAfterLayout() {
        // Nothing is registered before createView has set fragmentView.
        View parent = this.fragmentView;
        if (parent == null) {
            return;
        }
        parent.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // fragmentView is read again here instead of the captured parent, so
                        // removal is skipped if the field has been cleared by draw time.
                        if (fragmentView != null) {
                            fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Returning true lets the current frame draw as usual.
                        return true;
                    }
                }
        );

    }

    private void assignRowIndices() {
        // The count restarts at 0, so every call gives the same positions: header 0, first divider
        // 1, save 2, save description 3, restore 4, restore description 5, reset 6, last divider
        // 7, and rowCount ends at 8.
        rowCount = 0;

        // The order of these assignments is the on-screen order, so moving a line here reorders
        // the list without any adapter change.
        settingsHeaderRow              =                      rowCount++;
        firstDividerRow                =                      rowCount++;
        saveSettingsRow                =                      rowCount++;
        saveSettingsDescRow            =                      rowCount++;
        restoreSettingsRow             =                      rowCount++;
        restoreSettingsDescRow         =                      rowCount++;
        resetSettingsRow               =                      rowCount++;
        lastDividerRow                 =                      rowCount++;
    }

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("BackUpAndRestore", R.string.BackUpAndRestore));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Only item id -1 closes the fragment, and any other id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // The adapter is created first because it is attached to the list below.
        adapter = new BackupAdapter(context);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);

        listView.setVerticalScrollBarEnabled(false);
        // Predictive animations are off, and the item and layout animators are cleared below, so
        // the notifyDataSetChanged in onResume rebinds rows without animation.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                                      @Override
                                      public boolean supportsPredictiveItemAnimations() {
                                          return false;
                                      }
                                  }
        );

        listView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        listView.setAdapter(adapter);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        // Only the save, restore and reset positions react; header, divider and description rows
        // fall through with no action.
        listView.setOnItemClickListener((view, position) -> {
            if (position == saveSettingsRow) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(LocaleController.getString("SaveSettings", R.string.SaveSettings));

                FrameLayout container = new FrameLayout(context);
                // The field itself, not its text, goes to SaveSettingsClickListener, because the
                // user types the name after the dialog opens and the text is read when OK is
                // pressed.
                EditTextBoldCursor nameField = new EditTextBoldCursor(context);
                nameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                nameField.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
                nameField.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
                nameField.setMaxLines(1);
                nameField.setLines(1);
                nameField.setHint(LocaleController.getString("EnterName", R.string.EnterName));
                nameField.setGravity(Gravity.CENTER_HORIZONTAL);
                nameField.setSingleLine(true);
                // The field is centred with 40 margins on both sides and 8 on top.
                container.addView(nameField, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 40, 8, 40, 0));
                alertDialogBuilder.setView(container);

                alertDialogBuilder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new SaveSettingsClickListener(this, nameField));
                // Cancel has a null listener, so it only dismisses the dialog.
                alertDialogBuilder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);

                showDialog(alertDialogBuilder.create());
            } else if (position == restoreSettingsRow) {
                FileSelectFragment fragment = new FileSelectFragment(false);
                // The two extensions match the two branches RestoreRunnable takes on the chosen
                // file's extension.
                fragment.fileExtension = ".xml";
                fragment.additionalExtensions = new String[]{".db"};
                fragment.setDelegate(new RestoreFileDelegate(this));
                presentFragment(fragment);
            } else if (position == resetSettingsRow) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                builder.setMessage(LocaleController.getString("AreYouSure", R.string.AreYouSure));
                builder.setTitle(LocaleController.getString("ResetSettings", R.string.ResetSettings));
                builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new ResetSettingsClickListener(this));
                builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                showDialog(builder.create());
            }
        });
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until createView has run, for example if the fragment resumes before
        // its view exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        runAfterLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        runAfterLayout();
    }

    /**
     * path is the chosen .xml or favorites.db. A favorites.db beside an xml is offered next, e.g.
     * /sdcard/x/config.xml leads to /sdcard/x/favorites.db. When the chosen file is favorites.db
     * itself, no further file is looked for, so the chain ends there.
     */
    final void showRestoreDialog(String path) {
        File xml = new File(path);
        // favoritesPath is built even when the chosen file is the database itself, but it is only
        // acted on when dbExists is true.
        String favoritesPath = xml.getParentFile().toString() + "/favorites.db";
        // The check uses contains rather than equals, so a name such as old-favorites.db also
        // counts as the database and no further file is looked for.
        File db = xml.getName().contains("favorites.db") ? null : new File(favoritesPath);
        // dbExists is false when the chosen file is the database or no file sits beside it, and
        // then the restore ends after this one file.
        boolean dbExists = db != null && db.exists();
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(LocaleController.getString("RestoreSettings", R.string.RestoreSettings));
        String xmlFileName = xml.getName();
        // The message shows only the file name, not its directory.
        builder.setMessage(xml.getName());
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new RestoreClickListener(this, xmlFileName, path, dbExists, favoritesPath));
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        showDialog(builder.create());
    }

    /**
     * Gives every row a view type by comparing its position with the row fields; types 1 to 5
     * cover all eight positions below rowCount, so the else branch that returns 6 is not reached
     * for them.
     */
    private class BackupAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        private BackupAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean canRecycleHolder(RecyclerView.ViewHolder holder) {
            return false;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is for the two action rows, type 2 for their descriptions, type 3 for both
            // dividers, type 4 for the header and type 5 for reset.
            if (position == saveSettingsRow || position == restoreSettingsRow) {
                return 1;
            } else if (position == saveSettingsDescRow || position == restoreSettingsDescRow) {
                return 2;
            } else if (position == firstDividerRow || position == lastDividerRow) {
                return 3;
            } else if (position == settingsHeaderRow) {
                return 4;
            } else if (position == resetSettingsRow) {
                return 5;
            } else {
                return 6;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Type 3 has no case because divider rows get their whole look when the view is
            // created.
            switch (holder.getItemViewType()) {
                case 1:
                    TextCheckCell2 textCell = (TextCheckCell2) holder.itemView;
                    if (position == saveSettingsRow) {
                        textCell.setText(LocaleController.getString("SaveSettings", R.string.SaveSettings), false);
                    } else if (position == restoreSettingsRow) {
                        textCell.setText(LocaleController.getString("RestoreSettings", R.string.RestoreSettings), false);
                    }
                    break;
                case 2:
                    InfoCell cell = (InfoCell) holder.itemView;
                    if (position == saveSettingsDescRow) {
                        cell.setText(LocaleController.getString("SaveAllAppSettingsDescInfo", R.string.SaveAllAppSettingsDescInfo));
                        // Each description row gets the themed divider drawable as its background
                        // again on every bind.
                        cell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    } else if (position == restoreSettingsDescRow) {
                        cell.setText(LocaleController.getString("RestoreAllBoltSettingsDescInfo", R.string.RestoreAllBoltSettingsDescInfo));
                        cell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    }
                    break;
                case 4:
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == settingsHeaderRow) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;

                case 5:
                    TextDetailSettingsCell2 textDetailCell = (TextDetailSettingsCell2) holder.itemView;
                    if (position == resetSettingsRow) {
                        textDetailCell.setTextAndValue(LocaleController.getString("ResetSettings", R.string.ResetSettings), LocaleController.getString("ResetSettingsDesc", R.string.ResetSettingsDesc), false);
                    }
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 1:
                    view = new TextCheckCell2(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 2:
                    view = new InfoCell(context);
                    break;
                case 3:
                    view = new ShadowSectionCell(context);
                    Drawable greydivider = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    // Divider rows layer the gray window colour beneath the themed divider
                    // drawable.
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), greydivider);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 4:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new TextDetailSettingsCell2(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
            }
            // Every row spans the full list width and takes its height from its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }

}
