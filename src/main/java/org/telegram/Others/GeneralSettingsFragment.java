/*
 * Builds a settings screen whose rows are numbered in updateRows and drawn by an inner
 * RecyclerView adapter that reads every value straight from the static AppSettings fields. Tapping
 * a row either flips a boolean setting and updates the tapped cell in place, or opens a bottom
 * sheet of radio choices. Each branch then applies the change by posting a NotificationCenter
 * event, restarting the app, or rebuilding all fragments in LaunchActivity. The row index fields
 * are shared by updateRows, the click listener and the adapter, so updateRows must run before the
 * list is shown, which onFragmentCreate ensures. A reset item in the action bar puts several
 * settings back to fixed values.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.RadioColorCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell3;
import org.telegram.ui.Cells.TextDetailCheckCell;
import org.telegram.ui.Cells.TextDetailSettingsCell2;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

public class GeneralSettingsFragment extends BaseFragment {

    /**
     * Row positions assigned by updateRows. A row left out on the running Android version holds
     * -1, which never equals an adapter position, so the click, type and bind checks simply skip
     * it.
     */
    private int settingsHeaderRow;
    private int topDividerRow;
    private int bottomDividerRow;
    /**
     * Total number of rows, returned by getItemCount and rebuilt from zero on each updateRows
     * call.
     */
    private int rowCount;
    private int fontsHeaderRow;
    private int useSystemFontRow;
    private int actionBarShadowRow;
    private int persianCalendarRow;
    private int hideFloatingButtonRow;
    private int animationTypeRow;
    private int rowScratchMobileNumber;
    private int screenLayoutRow;

    private RecyclerListView listView;
    /**
     * Created in createView, so it is still null when updateRows first runs from onFragmentCreate;
     * updateRows and onResume both check for that.
     */
    private SettingsAdapter adapter;

    /**
     * Asks for confirmation, then changes each setting only if it differs from its reset value.
     * The toggles flip state, so calling them unconditionally would undo settings that already
     * match.
     */
    private void showResetDialog() {

        // Without an attached activity there is no context for the dialog and no LaunchActivity to
        // rebuild.
        if (getParentActivity() == null) {
            return;
        }

        Activity activity = getParentActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        builder.setMessage(LocaleController.getString("AreYouSureToReset",R.string.AreYouSureToReset));
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), (dialog, which) -> {
            // Reset targets are fontMode 1, animationType 1, screenLayout 0 with RTL off,
            // transparent status bar on, floating button shown and scratch mobile number off.
            // Afterwards every fragment is rebuilt through LaunchActivity so the new values are
            // drawn.
            if (AppSettings.fontMode != 1) {
                AppSettings.toggleSystemFont();
            }
            if (AppSettings.animationType != 1) {
                AppSettings.setAnimationType(1);
            }
            // Layout and text direction are reset together, in AppSettings and in
            // LocaleController.isRTL, the same pair the screen layout sheet sets for its
            // left-to-right choice.
            if (AppSettings.screenLayout != 0) {
                AppSettings.setScreenLayout(0);
                AppSettings.setRtl(false);
                LocaleController.isRTL = false;
            }
            if (!AppSettings.transparentStatusBar) {
                AppSettings.toggleTransparentStatusBar();
            }
            if (AppSettings.hideFloatingButton) {
                AppSettings.toggleHideFloatingButton();
            }
            if (AppSettings.scratchMobileNumber){
                AppSettings.toggleScratchMobileNumber();
            }
            ((LaunchActivity) getParentActivity()).rebuildAllFragments(true);
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Numbers rows in display order with a running counter, so inserting or removing a row shifts
     * all later ones. Example on Android M or newer: fonts header 0, system font 1, top divider 2,
     * settings header 3, animation 4, layout 5, status bar 6, floating button 7, calendar 8,
     * scratch number 9, bottom divider 10, rowCount 11.
     */
    private void updateRows() {

        rowCount = 0;

        fontsHeaderRow = rowCount++;
        // The system font row exists only from Lollipop (API 21) up; below that it gets -1 and
        // takes no position.
        useSystemFontRow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? rowCount++ : -1;
        topDividerRow = rowCount++;
        settingsHeaderRow = rowCount++;
        animationTypeRow = rowCount++;
        screenLayoutRow = rowCount++;
        // The status bar row needs Android M (API 23). For example, on API 22 it is -1, so
        // hideFloatingButtonRow takes 6 instead of 7 and rowCount ends at 10 instead of 11.
        actionBarShadowRow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? rowCount++ : -1;
        hideFloatingButtonRow = rowCount++;
        persianCalendarRow = rowCount++;
        rowScratchMobileNumber = rowCount++;
        bottomDividerRow = rowCount++;

        // Rebinds every row after renumbering. On the first call, from onFragmentCreate, the
        // adapter does not exist yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        updateRows();
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("General", R.string.General));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Id -1 closes the fragment. Other ids are ignored here, because the reset item
                // has its own click listener.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        actionBar.createMenu().addItem(1, R.drawable.msg_reset)
                .setOnClickListener(view -> showResetDialog());

        adapter = new SettingsAdapter(context);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // Predictive item animations are turned off, and below the item animator and layout
        // animation are cleared, so rows are redrawn in place without animation when the adapter
        // is notified.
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


        View shadowView = new View(context);
        shadowView.setBackgroundResource(R.drawable.header_shadow_reverse);
        // The 48dp bottom margin lifts the 3dp shadow 48dp up, and the 48dp translation moves it
        // back down, so it is drawn flush with the bottom edge of the frame.
        shadowView.setTranslationY(AndroidUtilities.dp(48));
        frameLayout.addView(shadowView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

        listView.setOnItemClickListener((view, position) -> {
            // Each toggle branch changes AppSettings first, then sets the tapped cell's check
            // directly, because the adapter is not notified for these rows. The instanceof test
            // guards the cast.
            if (position == useSystemFontRow) {

                AppSettings.toggleSystemFont();
                if (view instanceof TextCheckCell3) {
                    TextCheckCell3 textCell = (TextCheckCell3) view;
                    textCell.setChecked(AppSettings.fontMode == 1);

                }

                // A font change is applied by restarting the whole app rather than by redrawing
                // this list.
                Utilities.restartApp(getParentActivity());

            } else if (position == animationTypeRow) {

                // Labels and values sit in two parallel lists, and each radio cell's tag is its
                // list index, which picks the value: tag 1 selects animation type 1.
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<Integer> animationTypes = new ArrayList<>();
                arrayList.add(LocaleController.getString("Telegram", R.string.Telegram));
                animationTypes.add(0);
                arrayList.add(LocaleController.getString("TelegramX", R.string.TelegramX));
                animationTypes.add(1);

                BottomSheet.Builder builder = new BottomSheet.Builder(context);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("AnimationType", R.string.AnimationType));
                headerLayout.addView(headerCell);

                for (int a = 0; a < arrayList.size(); a++) {
                    RadioColorCell cell = new RadioColorCell(context);
                    cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    cell.setTag(a);
                    cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
                    // A radio is checked only when the stored type equals its value. If
                    // animationType holds neither 0 nor 1, no radio is checked.
                    cell.setTextAndValue(arrayList.get(a), AppSettings.animationType == animationTypes.get(a));
                    linearLayout.addView(cell);
                    cell.setOnClickListener(v -> {
                        Integer which = (Integer) v.getTag();
                        AppSettings.setAnimationType(animationTypes.get(which));
                        // The row is rebound half a second later, reading the new value from
                        // AppSettings, while the sheet is dismissed at once.
                        AndroidUtilities.runOnUIThread(() -> adapter.notifyItemChanged(animationTypeRow), 500);
                        builder.getDismissRunnable().run();
                    });
                }
                builder.setCustomView(linearLayout);
                showDialog(builder.create());

            } else if (position == actionBarShadowRow) {

                AppSettings.toggleTransparentStatusBar();
                if (view instanceof TextCheckCell3) {
                    TextCheckCell3 textCell = (TextCheckCell3) view;
                    textCell.setChecked(AppSettings.transparentStatusBar);
                }
                // Posted to the global center, while the other toggles post to the current
                // account's center.
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.needCheckSystemBarColors);

            } else if (position == hideFloatingButtonRow) {

                AppSettings.toggleHideFloatingButton();
                if (view instanceof TextCheckCell3) {
                    TextCheckCell3 textCell = (TextCheckCell3) view;
                    textCell.setChecked(AppSettings.hideFloatingButton);
                }
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.hideFloatingButton);

            } else if (position == persianCalendarRow) {

                AppSettings.togglePersianCalendar();
                if (view instanceof TextCheckCell3) {
                    TextCheckCell3 textCell = (TextCheckCell3) view;
                    textCell.setChecked(AppSettings.persianCalendar);
                }

                // As with the font, the calendar change is applied by restarting the app.
                Utilities.restartApp(getParentActivity());

            } else if (position == rowScratchMobileNumber) {
                AppSettings.toggleScratchMobileNumber();
                if (view instanceof TextCheckCell3) {
                    TextCheckCell3 textCell = (TextCheckCell3) view;
                    textCell.setChecked(AppSettings.scratchMobileNumber);
                }
                // Tells this account's observers that user info changed, so they can redraw with
                // the new scratch setting.
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);


            } else if (position == screenLayoutRow) {

                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<Integer> screenTypes = new ArrayList<>();
                arrayList.add(LocaleController.getString("LeftToRight", R.string.LeftToRight));
                screenTypes.add(0);
                arrayList.add(LocaleController.getString("RightToLeft", R.string.RightToLeft));
                screenTypes.add(1);

                BottomSheet.Builder builder = new BottomSheet.Builder(context);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("ScreenLayout", R.string.ScreenLayout));
                headerLayout.addView(headerCell);

                for (int a = 0; a < arrayList.size(); a++) {
                    RadioColorCell cell = new RadioColorCell(context);
                    cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    cell.setTag(a);
                    cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
                    cell.setTextAndValue(arrayList.get(a), AppSettings.screenLayout == screenTypes.get(a));
                    linearLayout.addView(cell);
                    cell.setOnClickListener(v -> {
                        Integer which = (Integer) v.getTag();
                        // The chosen layout is saved, then the RTL flag is set both in AppSettings
                        // and in LocaleController.isRTL. Index 0 sets both to false and index 1
                        // sets both to true.
                        AppSettings.setScreenLayout(screenTypes.get(which));

                        if (which == 0) {

                            AppSettings.setRtl(false);
                            LocaleController.isRTL = false;

                        } else if (which == 1) {

                            AppSettings.setRtl(true);
                            LocaleController.isRTL = true;
                        }

                        ((LaunchActivity) getParentActivity()).rebuildAllFragments(true);
                        // Fragments are rebuilt first, as in the reset dialog. Half a second later
                        // this row is rebound to show the new layout name.
                        AndroidUtilities.runOnUIThread(() -> adapter.notifyItemChanged(screenLayoutRow), 500);
                        builder.getDismissRunnable().run();
                    });
                }

                builder.setCustomView(linearLayout);
                showDialog(builder.create());


            }

        });

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each row index to one of four view types and binds cells from AppSettings. It keeps no
     * setting values of its own, so changing AppSettings and then notifying is enough to refresh a
     * row.
     */
    private class SettingsAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        private SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();

            return position == useSystemFontRow ||
                    position == animationTypeRow ||
                    position == actionBarShadowRow ||
                    position == hideFloatingButtonRow ||
                    position == persianCalendarRow ||
                    position == rowScratchMobileNumber ||
                    position == screenLayoutRow ;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == topDividerRow || position == bottomDividerRow) {
                return 1;
            } else if (position == animationTypeRow || position == screenLayoutRow) {
                return 2;
            } else if (position == fontsHeaderRow || position == settingsHeaderRow) {
                return 3;
            } else if (position == useSystemFontRow ||
                    position == actionBarShadowRow ||
                    position == hideFloatingButtonRow ||
                    position == persianCalendarRow ||
                    position == rowScratchMobileNumber) {
                return 4;
            } else {
                return 8;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 2: {
                    TextDetailCheckCell textCell = (TextDetailCheckCell) holder.itemView;
                    String value;
                    String key;
                    String detail;
                    int defResource;
                    // Defaults to the TelegramX label, so any animationType other than 0 shows
                    // TelegramX; only 0 maps to Telegram.
                    if (position == animationTypeRow) {
                        defResource = R.string.TelegramX;
                        key = "TelegramX";
                        switch (AppSettings.animationType) {
                            case 0:
                                defResource = R.string.Telegram;
                                key = "Telegram";
                                break;
                        }

                        value = LocaleController.getString("AnimationType", R.string.AnimationType);
                        detail = LocaleController.getString(key, defResource);

                        textCell.setTextAndValueAndCheck(value, detail, true);
                    } else if (position == screenLayoutRow) {
                        // Likewise, any screenLayout other than 0 reads RightToLeft.
                        defResource = R.string.RightToLeft;
                        key = "RightToLeft";
                        switch (AppSettings.screenLayout) {
                            case 0:
                                defResource = R.string.LeftToRight;
                                key = "LeftToRight";
                                break;
                        }

                        value = LocaleController.getString("ScreenLayout", R.string.ScreenLayout);
                        detail = LocaleController.getString(key, defResource);

                        textCell.setTextAndValueAndCheck(value, detail, true);
                    }
                    break;
                }
                case 3: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == fontsHeaderRow) {
                        headerCell.setText(LocaleController.getString("FontsHeader", R.string.FontsHeader));
                    } else if (position == settingsHeaderRow) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;
                }
                case 4: {
                    // Each switch reads its checked state from AppSettings at bind time, the same
                    // field the click handler sets on the tapped cell.
                    TextCheckCell3 textCell = (TextCheckCell3) holder.itemView;
                    if (position == useSystemFontRow) {
                        textCell.setTextDetailAndCheck(LocaleController.getString("UseSystemDefaultFont", R.string.UseSystemDefaultFont), LocaleController.getString("UseSystemDefaultFontDesc", R.string.UseSystemDefaultFontDesc), AppSettings.fontMode == 1, true, false);
                    } else if (position == actionBarShadowRow) {
                        textCell.setTextDetailAndCheck(LocaleController.getString("ShowActionBarShadow", R.string.ShowActionBarShadow), LocaleController.getString("TransparentStatusBar", R.string.TransparentStatusBar), AppSettings.transparentStatusBar, true, true);
                    } else if (position == hideFloatingButtonRow) {
                        textCell.setTextAndCheck(LocaleController.getString("HideFloatingButton", R.string.HideFloatingButton), AppSettings.hideFloatingButton, true);
                    } else if (position == persianCalendarRow) {
                        textCell.setTextDetailAndCheck(LocaleController.getString("PersianCalendar", R.string.PersianCalendar), LocaleController.getString("ShowPersianDateInAllAppSections", R.string.ShowPersianDateInAllAppSections), AppSettings.persianCalendar, true, true);
                    }
                    else if (position == rowScratchMobileNumber) {
                        textCell.setTextDetailAndCheck(LocaleController.getString("ScratchMobileNumber", R.string.ScratchMobileNumber), LocaleController.getString("ShowUserNameInsteadOfMobile", R.string.ShowUserNameInsteadOfMobile), AppSettings.scratchMobileNumber, true, false);
                    }
                    break;
                }
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = null;

            switch (viewType) {
                case 1:
                    view = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 2:
                    view = new TextDetailCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new HeaderCell(context, 16);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new TextCheckCell3(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new TextDetailSettingsCell2(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
            }

            // Every cell spans the full width and sizes its height to its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
