/*
 * Builds the settings screen for the in-app toast notifications and a live preview toast. initRows
 * gives each row a fixed list position, and ListAdapter uses those positions to choose a cell type
 * and fill it from the static AppSettings fields. Tapping a row either flips an AppSettings flag
 * directly or opens a bottom sheet (a colour picker, a status-type checklist, a position radio
 * list or a number picker) that writes the new value on Save. Most changes then post
 * toastNotificationChange, which this fragment observes from onFragmentCreate until
 * onFragmentDestroy, so didReceivedNotification can restyle the cached preview toast before a
 * delayed showTestToast displays it.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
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

import org.telegram.Others.Cells.ToastCell;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.RadioColorCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.ColorPicker;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.NumberPicker;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

/**
 * Registers itself as a NotificationCenter delegate so the cached preview toast picks up setting
 * changes made on this screen, including changes broadcast from its own bottom sheets.
 */
public class ToastNotificationSettingsFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Both are created in createView. The delayed runnables posted from the sheets call
     * listAdapter, so they rely on createView having run before any sheet can open.
     */
    private ListAdapter listAdapter;
    private RecyclerListView listView;

    /**
     * Row positions filled by initRows. The click handler, isEnabled, getItemViewType and
     * onBindViewHolder all find a row by comparing an adapter position with these values, so each
     * must hold a distinct position.
     */
    private int headerRow;
    private int enableRow;
    private int typingInGroupRow;
    private int enableInfoRow;
    private int positionRow;
    private int positionInfoRow;
    private int textSideInfoRow;
    private int marginRow;
    private int marginInfoRow;
    private int textColorRow;
    private int backgroundColorRow;
    private int sizeRow;
    private int shadowRow;
    /**
     * Total number of rows after initRows has run. It is 16, because sixteen row fields each take
     * the next index starting from 0.
     */
    private int rowCount;
    private int favoritesRow;
    private int gameRow;
    private int bottomRow;

    /**
     * Preview toast. It is built on the first showTestToast call and reused afterwards. It stays
     * null until then, and didReceivedNotification restyles it only once it exists.
     */
    Toast toast;

    /**
     * Opens a bottom sheet with a header, a 300 dp high colour picker and a Save label. The
     * picker's delegate is empty, so the chosen colour is read only when Save is tapped.
     */
    private void showBackgroundColorPicker() {
        // Without a parent activity there is no context to build the sheet with, so the call does
        // nothing.
        if (getParentActivity() == null) {
            return;
        }

        Activity context = getParentActivity();
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        // Top and bottom padding are turned off, so the header and the Save label sit directly
        // against the sheet's edges.
        builder.setApplyTopPadding(false);
        builder.setApplyBottomPadding(false);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        builder.setCustomView(linearLayout);

        FrameLayout headerLayout = new FrameLayout(context);
        linearLayout.addView(headerLayout);
        HeaderCell cell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
        cell.setHeight(47);
        cell.setText(LocaleController.getString("ToastBackgroundColor", R.string.ToastBackgroundColor));
        headerLayout.addView(cell);

        LinearLayout colorPickerView = new LinearLayout(context);
        colorPickerView.setOrientation(LinearLayout.VERTICAL);
        // The picker's container is added here, before the Save label, so the picker appears
        // between the header and Save even though the picker itself is attached later.
        linearLayout.addView(colorPickerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 300, Gravity.TOP, 0, 0, 0, 0));

        final ColorPicker colorPicker = new ColorPicker(context, false, new ColorPicker.ColorPickerDelegate() {
            @Override
            public void setColor(int color, int num, boolean applyNow) {

            }
        });
        // Seeds the picker with the stored background colour, so opening and saving without
        // changes writes the same value back.
        colorPicker.setColor(AppSettings.toastBackgroundColor, 0);

        TextView textView = new TextView(context);
        textView.setEnabled(true);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlue2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setAllCaps(true);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(LocaleController.getString("Save", R.string.Save));
        linearLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 30));
        // Save stores the colour and then runs three UI-thread steps with rising delays. At 500 ms
        // the list refreshes and the change is broadcast, which restyles the cached toast. At 600
        // ms every fragment is rebuilt, and at 700 ms the preview is shown. Because of this order,
        // the preview appears with the colour that was just saved.
        textView.setOnClickListener(v -> {

            AppSettings.setToastBackgroundColor(colorPicker.getColor());
            AndroidUtilities.runOnUIThread(() -> {
                listAdapter.notifyDataSetChanged();
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
            }, 500);
            // The parent activity is cast to LaunchActivity, so this step needs the fragment to be
            // hosted in one.
            AndroidUtilities.runOnUIThread(() -> ((LaunchActivity) getParentActivity()).rebuildAllFragments(false), 600);
            AndroidUtilities.runOnUIThread(this::showTestToast, 700);
            builder.create().dismiss();

        });

        // Fills the container placed earlier. The container's fixed 300 dp height bounds the
        // picker, which is set to MATCH_PARENT.
        colorPickerView.addView(colorPicker, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        showDialog(builder.create());
    }

    /**
     * Opens a bottom sheet with one checkbox for each status type that can raise a toast (typing,
     * online, offline). Each checkbox writes straight to AppSettings as it is tapped, with no Save
     * step.
     */
    private void showStatusTypesDialog() {
        if (getParentActivity() == null) {
            return;
        }

        Activity context = getParentActivity();

        final ArrayList<String> items = new ArrayList<>();
        final ArrayList<Integer> itemCodes = new ArrayList<>();
        // A snapshot of the three flags, used only to set each checkbox's starting state. Later
        // taps re-read AppSettings instead of this list.
        final ArrayList<Boolean> itemsChecked = new ArrayList<>();
        items.add(LocaleController.getString("TypingStatus", R.string.TypingStatus));
        itemCodes.add(0);
        itemsChecked.add(AppSettings.typingStatusEnabled);
        items.add(LocaleController.getString("OnlineStatus", R.string.OnlineStatus));
        itemCodes.add(1);
        itemsChecked.add(AppSettings.onlineStatusEnabled);
        items.add(LocaleController.getString("OfflineStatus", R.string.OfflineStatus));
        itemCodes.add(2);
        itemsChecked.add(AppSettings.offlineStatusEnabled);

        BottomSheet.Builder builder = new BottomSheet.Builder(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout headerLayout = new FrameLayout(context);
        linearLayout.addView(headerLayout);

        HeaderCell cell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
        cell.setHeight(47);
        cell.setText(LocaleController.getString("ChangeType", R.string.ChangeType));
        headerLayout.addView(cell);

        for (int i = 0; i < items.size(); i++) {
            final CheckBoxCell textCell = new CheckBoxCell(context, 1);
            textCell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
            // The tag is the item's index, 0 to 2. The click listener reads it back to decide
            // which flag to toggle.
            textCell.setTag(i);

            textCell.setText(items.get(i), "", itemsChecked.get(i), true);
            linearLayout.addView(textCell);
            textCell.setOnClickListener(v -> {

                // Index 0 toggles typing, 1 toggles online and 2 toggles offline. After each
                // toggle the checkbox is set from the flag itself, so the box always matches the
                // stored value.
                Integer which = (Integer) v.getTag();
                if (which == 0) {
                    AppSettings.toggleTypingStatus();
                    textCell.setChecked(AppSettings.typingStatusEnabled, true);
                } else if (which == 1) {
                    AppSettings.toggleOnlineStatus();
                    textCell.setChecked(AppSettings.onlineStatusEnabled, true);
                } else if (which == 2) {
                    AppSettings.toggleOfflineStatus();
                    textCell.setChecked(AppSettings.offlineStatusEnabled, true);
                }
                // The enable row's subtitle lists the enabled status types, so it is rebound 500
                // ms later to show the new combination.
                AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(enableRow), 500);

            });
        }

        builder.setCustomView(linearLayout);
        showDialog(builder.create());
    }

    /**
     * Works the same way as showBackgroundColorPicker, but reads and writes toastTextColor and
     * uses the text-colour header.
     */
    private void showTextColorPicker() {
        if (getParentActivity() == null) {
            return;
        }

        Activity context = getParentActivity();
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setApplyTopPadding(false);
        builder.setApplyBottomPadding(false);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        builder.setCustomView(linearLayout);

        FrameLayout headerLayout = new FrameLayout(context);
        linearLayout.addView(headerLayout);
        HeaderCell cell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
        cell.setHeight(47);
        cell.setText(LocaleController.getString("ToastTextColor", R.string.ToastTextColor));
        headerLayout.addView(cell);

        LinearLayout colorPickerView = new LinearLayout(context);
        colorPickerView.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(colorPickerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 300, Gravity.TOP, 0, 0, 0, 0));

        final ColorPicker colorPicker = new ColorPicker(context, false, new ColorPicker.ColorPickerDelegate() {
            @Override
            public void setColor(int color, int num, boolean applyNow) {

            }
        });
        // Seeds the picker with the stored text colour.
        colorPicker.setColor(AppSettings.toastTextColor, 0);
        TextView textView = new TextView(context);
        textView.setEnabled(true);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlue2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setAllCaps(true);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(LocaleController.getString("Save", R.string.Save));
        linearLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 30));
        // Uses the same staggered 500, 600 and 700 ms sequence as the background picker, so the
        // rebuilt screens and the restyled preview both show the new text colour.
        textView.setOnClickListener(v -> {
            AppSettings.setToastTextColor(colorPicker.getColor());
            AndroidUtilities.runOnUIThread(() -> {
                listAdapter.notifyDataSetChanged();
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
            }, 500);
            AndroidUtilities.runOnUIThread(() -> ((LaunchActivity) getParentActivity()).rebuildAllFragments(false), 600);
            AndroidUtilities.runOnUIThread(this::showTestToast, 700);
            builder.create().dismiss();

        });

        colorPickerView.addView(colorPicker, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        showDialog(builder.create());
    }

    /**
     * Gives each row the next position from 0 upward, so the order of these lines is the order on
     * screen. A row field left unassigned would keep 0 and clash with headerRow. The last
     * assignment leaves rowCount at 16.
     */
    private void initRows() {
        rowCount = 0;
        headerRow = rowCount++;
        enableRow = rowCount++;
        enableInfoRow = rowCount++;
        typingInGroupRow = rowCount++;
        favoritesRow = rowCount++;
        gameRow = rowCount++;
        bottomRow = rowCount++;
        textColorRow = rowCount++;
        backgroundColorRow = rowCount++;
        positionRow = rowCount++;
        positionInfoRow = rowCount++;
        sizeRow = rowCount++;
        textSideInfoRow = rowCount++;
        marginRow = rowCount++;
        marginInfoRow = rowCount++;
        shadowRow = rowCount++;

    }

    @Override
    public boolean onFragmentCreate() {
        // The observer is added before the rows are set up. Returning true lets the fragment be
        // created.
        super.onFragmentCreate();

        // Must be paired with removeObserver in onFragmentDestroy, for the same id and account.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.toastNotificationChange);
        initRows();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();

        // Stops toastNotificationChange from reaching this fragment after it has been destroyed.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.toastNotificationChange);
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ToastNotifications", R.string.ToastNotifications));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(
                new ActionBar.ActionBarMenuOnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {

                        // Id -1 is the action bar's back button, which closes this screen.
                        if (id == -1) {
                            finishFragment();
                        }
                    }
                });
        listAdapter = new ListAdapter(context);
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // Predictive item animations are turned off here, and the item animator is set to null
        // below, so notifyItemChanged redraws a row in place without animating it.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        listView.setGlowColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        listView.setAdapter(listAdapter);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        View shadow = new View(context);
        shadow.setBackgroundResource(R.drawable.header_shadow_reverse);
        shadow.setTranslationY(AndroidUtilities.dp(48));
        // The shadow is placed 48 dp above the bottom edge and then moved down 48 dp. Its final
        // position is therefore flush with the bottom of the screen.
        frameLayout.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

        // Dispatches on which row field the tapped position equals. Positions that match no
        // branch, such as the header and info rows, do nothing.
        listView.setOnItemClickListener((view, position) -> {

            // Flips the master switch. When it is turned on, a preview is scheduled for 1 s later
            // and the status-type sheet opens. The enable row is rebound after 500 ms so its
            // subtitle shows either Disabled or the list of enabled types.
            if (position == enableRow) {
                AppSettings.toggleToastEnabled();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(AppSettings.toastEnabled);
                }
                if (AppSettings.toastEnabled) {
                    AndroidUtilities.runOnUIThread(testToastRunnable, 1000);
                    showStatusTypesDialog();
                }
                AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(enableRow), 500);

            } else if (position == typingInGroupRow) {
                // For these three switches the AppSettings flag is flipped before the view type is
                // checked. If the view is not a TextCheckCell, only the checkmark update is
                // skipped; the setting still changes.
                AppSettings.toggleDontShowTypingInGroup();
                if (!(view instanceof TextCheckCell)) {
                    return;
                }
                TextCheckCell cell = (TextCheckCell) view;
                cell.setChecked(AppSettings.dontShowTypingInGroup);
            } else if (position == favoritesRow) {
                AppSettings.toggleShowOnlyFavorites();
                if (!(view instanceof TextCheckCell)) {
                    return;
                }
                TextCheckCell cell = (TextCheckCell) view;
                cell.setChecked(AppSettings.showOnlyFavorites);
            } else if (position == gameRow) {
                AppSettings.toggleDisableWhenPlayingGame();
                if (!(view instanceof TextCheckCell)) {
                    return;
                }
                TextCheckCell cell = (TextCheckCell) view;
                cell.setChecked(AppSettings.disableWhenPlayingGame);

            } else if (position == bottomRow) {
                // The change is broadcast at once, so the cached toast's vertical gravity is
                // updated well before the preview runs 1 s later.
                AppSettings.toggleToastBottom();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(AppSettings.toastBottom);
                }
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
                AndroidUtilities.runOnUIThread(testToastRunnable, 1000);
            } else if (position == textColorRow) {
                // Both colour rows open their own bottom sheet. The stored value changes only when
                // Save is tapped in that sheet.
                showTextColorPicker();
            } else if (position == backgroundColorRow) {
                showBackgroundColorPicker();
            } else if (position == positionRow) {
                // Labels are listed Center, Right, Left, while the stored codes are 1, 2, 0. A
                // cell's tag is its list index, and itemCodes maps that index to the stored
                // code. For example, tapping Right (tag 1) stores 2.
                final ArrayList<String> items = new ArrayList<>();
                final ArrayList<Integer> itemCodes = new ArrayList<>();
                items.add(LocaleController.getString("Center", R.string.Center));
                itemCodes.add(1);
                items.add(LocaleController.getString("Right", R.string.Right));
                itemCodes.add(2);
                items.add(LocaleController.getString("Left", R.string.Left));
                itemCodes.add(0);

                // The sheet is built with the context passed to createView, not with
                // getParentActivity.
                BottomSheet.Builder builder = new BottomSheet.Builder(context);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);

                HeaderCell cell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
                cell.setHeight(47);
                cell.setText(LocaleController.getString("ToastNotificationPosition", R.string.ToastNotificationPosition));
                headerLayout.addView(cell);

                for (int i = 0; i < items.size(); i++) {
                    final RadioColorCell colorCell = new RadioColorCell(context);
                    colorCell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    colorCell.setTag(i);
                    colorCell.setCheckColor(Theme.getColor(Theme.key_radioBackground), Theme.getColor(Theme.key_dialogRadioBackgroundChecked));
                    // A radio is checked when the stored code equals its entry in itemCodes. For
                    // example, a stored toastPosition of 0 checks the third radio, Left.
                    colorCell.setTextAndValue(items.get(i), AppSettings.toastPosition == itemCodes.get(i));
                    linearLayout.addView(colorCell);
                    colorCell.setOnClickListener(v -> {
                        Integer which = (Integer) v.getTag();
                        // Stores the code for the tapped index and broadcasts the change straight
                        // away. The position row is rebound after 500 ms, the preview runs after 1
                        // s, and the sheet closes through its dismiss runnable.
                        AppSettings.setToastPosition(itemCodes.get(which));
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
                        AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(positionRow), 500);
                        AndroidUtilities.runOnUIThread(testToastRunnable, 1000);
                        builder.getDismissRunnable().run();
                    });
                }
                builder.setCustomView(linearLayout);
                showDialog(builder.create());
            } else if (position == sizeRow) {
                // Opens a sheet with a number picker for the preview's text size, plus a Save
                // label.
                BottomSheet.Builder builder = new BottomSheet.Builder(context);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell cell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
                cell.setHeight(47);
                cell.setText(LocaleController.getString("ToastNotificationSize", R.string.ToastNotificationSize));
                headerLayout.addView(cell);

                final NumberPicker numberPicker = new NumberPicker(context);
                numberPicker.setGravity(Gravity.CENTER_HORIZONTAL);
                // The range is 10 to 20. showTestToast applies the stored value as a text size in
                // dp.
                numberPicker.setMinValue(10);
                numberPicker.setMaxValue(20);
                // Starts the picker at the stored size.
                numberPicker.setValue(AppSettings.toastSize);
                TextView textView = new TextView(context);
                textView.setEnabled(true);
                textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlue2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setAllCaps(true);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setText(LocaleController.getString("Save", R.string.Save));

                // The picker is 100 dp wide and centred horizontally, with the Save label below
                // it.
                linearLayout.addView(numberPicker, LayoutHelper.createLinear(100, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                linearLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));

                // Stores the picked size and broadcasts immediately, so the cached toast's text is
                // resized. The size row is rebound after 500 ms and the preview shown after 1 s.
                textView.setOnClickListener(v -> {
                    AppSettings.setToastSize(numberPicker.getValue());
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
                    AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(sizeRow), 500);
                    AndroidUtilities.runOnUIThread(testToastRunnable, 1000);
                    builder.create().dismiss();
                });

                builder.setCustomView(linearLayout);
                showDialog(builder.create());
            } else if (position == marginRow) {
                // Opens the same kind of sheet as the size row, but for the toast's distance from
                // the top or bottom edge of the screen.
                BottomSheet.Builder builder = new BottomSheet.Builder(context);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell cell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
                cell.setHeight(47);
                cell.setText(LocaleController.getString("ToastNotificationMargin", R.string.ToastNotificationMargin));
                headerLayout.addView(cell);

                final NumberPicker numberPicker = new NumberPicker(context);
                numberPicker.setGravity(Gravity.CENTER_HORIZONTAL);
                numberPicker.setMinValue(0);
                // The range is 0 to 200. The stored value becomes the toast's vertical offset in
                // dp.
                numberPicker.setMaxValue(200);
                numberPicker.setValue(AppSettings.toastMargin);
                TextView textView = new TextView(context);
                textView.setEnabled(true);
                textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlue2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setAllCaps(true);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setText(LocaleController.getString("Save", R.string.Save));

                linearLayout.addView(numberPicker, LayoutHelper.createLinear(100, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                linearLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));

                // Unlike the size sheet, this one broadcasts together with the row rebind at 500
                // ms. That still comes before the 1 s preview, so the preview uses the new margin.
                textView.setOnClickListener(v -> {
                    AppSettings.setToastMargin(numberPicker.getValue());
                    AndroidUtilities.runOnUIThread(() -> {
                        listAdapter.notifyItemChanged(marginRow);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
                    }, 500);
                    AndroidUtilities.runOnUIThread(testToastRunnable, 1000);
                    builder.create().dismiss();
                });

                builder.setCustomView(linearLayout);
                showDialog(builder.create());
            }

        });

        return fragmentView;
    }

    /**
     * A single Runnable held in a field, so each delayed preview posts the same instance. It is
     * created when the fragment is constructed.
     */
    private Runnable testToastRunnable = () -> showTestToast();

    // Builds the preview toast on first use and shows it; later calls reuse the same toast.
    public void showTestToast() {
        if (toast == null) {
            toast = Toast.makeText(getParentActivity(), LocaleController.getString("TestToastNotification", R.string.TestToastNotification), Toast.LENGTH_LONG);

            // The vertical edge comes from toastBottom. The horizontal side comes from
            // toastPosition: 0 means left, 1 means centre, and any other value means right. For
            // example, toastBottom true with position 2 gives BOTTOM|RIGHT.
            int gravity = AppSettings.toastBottom ? Gravity.BOTTOM : Gravity.TOP;
            int gravityPosition;
            if (AppSettings.toastPosition == 0) {
                gravityPosition = Gravity.LEFT;
            } else if (AppSettings.toastPosition == 1) {
                gravityPosition = Gravity.CENTER;
            } else {
                gravityPosition = Gravity.RIGHT;
            }
            // The x offset is 0 and the y offset is the margin converted to pixels. With a margin
            // of 24 the toast sits 24 dp from the chosen edge.
            toast.setGravity(gravity | gravityPosition, 0, AndroidUtilities.dp(AppSettings.toastMargin));

            // Works on the toast's own view. It assumes that view is a ViewGroup whose first child
            // is the message text, and it styles that child only when it really is a TextView.
            ViewGroup toastView = (ViewGroup) toast.getView();
            toastView.setBackgroundColor(Color.TRANSPARENT);
            toastView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
            View child = toastView.getChildAt(0);

            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.toastSize);
                textView.setTextColor(AppSettings.toastTextColor);
                textView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
            }
            // A rounded rectangle with an 8 dp corner radius, filled with the stored background
            // colour, replaces the transparent background set just above.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(AndroidUtilities.dp(8));
            shape.setColor(AppSettings.toastBackgroundColor);
            toastView.setBackgroundDrawable(shape);
        }
        // The toast is built only once, so any setting changed after that reaches it only through
        // didReceivedNotification.
        toast.show();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.toastNotificationChange) {
            if (toast != null) {

                int gravity = AppSettings.toastBottom ? Gravity.BOTTOM : Gravity.TOP;
                int gravityPosition;
                if (AppSettings.toastPosition == 0) {
                    gravityPosition = Gravity.LEFT;
                } else if (AppSettings.toastPosition == 1) {
                    gravityPosition = Gravity.CENTER;
                } else {
                    gravityPosition = Gravity.RIGHT;
                }
                toast.setGravity(gravity | gravityPosition, 0, AndroidUtilities.dp(AppSettings.toastMargin));

                ViewGroup toastView = (ViewGroup) toast.getView();
                toastView.setBackgroundColor(Color.TRANSPARENT);
                toastView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
                View child = toastView.getChildAt(0);

                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.toastSize);
                    textView.setTextColor(AppSettings.toastTextColor);
                    textView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
                }
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(AndroidUtilities.dp(8));
                shape.setColor(AppSettings.toastBackgroundColor);
                toastView.setBackgroundDrawable(shape);
            }
        }
    }

    /**
     * Shows the rows defined by initRows. Each position is mapped to one of seven cell types, and
     * each bound cell reads its current value from AppSettings.
     */
    private class ListAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        private ListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position == enableRow ||
                    position == typingInGroupRow
                    || position == favoritesRow
                    || position == gameRow
                    || position == bottomRow
                    || position == textColorRow
                    || position == backgroundColorRow
                    || position == positionRow
                    || position == sizeRow
                    || position == marginRow;
        }

        @Override
        public int getItemCount() {
            // Equals the count set by initRows, so the list holds exactly the rows that were given
            // positions.
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == headerRow) {
                return 1;
            } else if (position == enableRow
                    || position == typingInGroupRow
                    || position == favoritesRow
                    || position == gameRow
                    || position == bottomRow) {
                return 2;
            } else if (position == enableInfoRow
                    || position == positionInfoRow
                    || position == textSideInfoRow
                    || position == marginInfoRow) {
                return 3;
            } else if (position == positionRow) {
                return 6;
            } else if (position == sizeRow
                    || position == marginRow) {
                return 4;
            } else if (position == textColorRow
                    || position == backgroundColorRow) {
                return 5;
            } else if (position == shadowRow) {
                return 7;
            }
            return 9;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
            // Binding picks a branch by view type and then by row. A position that matches no row
            // of its type breaks out without changing the recycled cell.
            switch (holder.getItemViewType()) {
                case 1: {
                    HeaderCell cell = (HeaderCell) holder.itemView;
                    if (p == headerRow) {
                        cell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;
                }
                case 2: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    String value;
                    boolean checked;
                    String text;
                    boolean divider = true;
                    if (p == enableRow) {
                        // Builds a comma-separated list of the enabled status names, and only
                        // while toasts are enabled. With typing and offline on, it gives the
                        // typing name, a comma, then the offline name.
                        String status = "";
                        if (AppSettings.typingStatusEnabled && AppSettings.toastEnabled) {
                            status += LocaleController.getString("TypingStatus", R.string.TypingStatus);
                        }
                        if (AppSettings.onlineStatusEnabled && AppSettings.toastEnabled) {
                            if (status.length() != 0) {
                                status += ", ";
                            }
                            status += LocaleController.getString("OnlineStatus", R.string.OnlineStatus);
                        }
                        if (AppSettings.offlineStatusEnabled && AppSettings.toastEnabled) {
                            if (status.length() != 0) {
                                status += ", ";
                            }
                            status += LocaleController.getString("OfflineStatus", R.string.OfflineStatus);
                        }
                        if (status.length() == 0) {
                            status = "";
                        }

                        text = LocaleController.getString("EnableToastNotification", R.string.EnableToastNotification);
                        // When toasts are off, the subtitle is the Disabled string, whatever
                        // status flags are stored. The enable row also has no divider, unlike the
                        // other switches.
                        value = !AppSettings.toastEnabled ? LocaleController.getString("Disabled", R.string.Disabled) : status;
                        checked = AppSettings.toastEnabled;
                        divider = false;
                    } else if (p == typingInGroupRow) {
                        text = LocaleController.getString("DontShowTypingInGroup", R.string.DontShowTypingInGroup);
                        value = LocaleController.getString("DontShowTypingInGroup", R.string.DontShowTypingInGroup);
                        checked = AppSettings.dontShowTypingInGroup;
                    } else if (p == favoritesRow) {
                        text = LocaleController.getString("ShowOnlyFavorites", R.string.ShowOnlyFavorites);
                        value = LocaleController.getString("ShowOnlyFavoriteChatsToastNotification", R.string.ShowOnlyFavoriteChatsToastNotification);
                        checked = AppSettings.showOnlyFavorites;
                    } else if (p == gameRow) {
                        text = LocaleController.getString("OverrideNotificationsWhenPlaying", R.string.OverrideNotificationsWhenPlaying);
                        checked = AppSettings.disableWhenPlayingGame;
                        value = LocaleController.getString("DisableToastNotificationWhenPlayingGame", R.string.DisableToastNotificationWhenPlayingGame);
                    } else if (p == bottomRow) {
                        text = LocaleController.getString("ToastNotificationBottom", R.string.ToastNotificationBottom);
                        checked = AppSettings.toastBottom;
                        value = LocaleController.getString("ShowToastNotificationInBottomOfScreen", R.string.ShowToastNotificationInBottomOfScreen);
                    } else {
                        break;
                    }
                    textCell.setTextAndValueAndCheck(text, value, checked, true, divider);
                    break;
                }
                case 3: {
                    TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
                    // Each info row shows a fixed explanatory string. Matched rows also get the
                    // grey divider background, which onCreateViewHolder does not set for this
                    // type.
                    if (p == enableInfoRow) {
                        cell.setText(LocaleController.getString("EnableToastNotifiOrDisable", R.string.EnableToastNotifiOrDisable));
                    } else if (p == positionInfoRow) {
                        cell.setText(LocaleController.getString("SelectToastNotificationPositionSide", R.string.SelectToastNotificationPositionSide));
                    } else if (p == textSideInfoRow) {
                        cell.setText(LocaleController.getString("ChangeToastNotificationTextSide", R.string.ChangeToastNotificationTextSide));
                    } else if (p == marginInfoRow) {
                        cell.setText(LocaleController.getString("ChangeToastNotificationMarginFromTopOrBottomOfScreen", R.string.ChangeToastNotificationMarginFromTopOrBottomOfScreen));
                    } else {
                        break;
                    }

                    cell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    break;
                }
                case 4: {
                    TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                    String key;
                    String value;
                    // The size and margin values are shown as plain numbers, without units.
                    if (p == sizeRow) {
                        key = LocaleController.getString("ToastNotificationSize", R.string.ToastNotificationSize);
                        value = String.valueOf(AppSettings.toastSize);
                    } else if (p == marginRow) {
                        key = LocaleController.getString("ToastNotificationMargin", R.string.ToastNotificationMargin);
                        value = String.valueOf(AppSettings.toastMargin);
                    } else {
                        break;
                    }
                    textCell.setTextAndValue(key, value, false);
                    break;
                }
                case 5: {
                    ToastCell textCell = (ToastCell) holder.itemView;
                    int value;
                    String text;
                    // Pairs a label with the stored colour int for the text colour or background
                    // colour row.
                    if (p == textColorRow) {
                        text = LocaleController.getString("TextColor", R.string.TextColor);
                        value = AppSettings.toastTextColor;
                    } else if (p == backgroundColorRow) {
                        text = LocaleController.getString("BackgoundColor", R.string.BackgoundColor);
                        value = AppSettings.toastBackgroundColor;
                    } else {
                        break;
                    }
                    textCell.setTextAndColor(text, value, true);
                    break;
                }
                case 6: {
                    TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
                    if (p == positionRow) {
                        String value;
                        // Turns the stored code back into a label: 0 is Left, 2 is Right, and 1 or
                        // any unlisted code shows Center.
                        switch (AppSettings.toastPosition) {
                            case 0:
                                value = LocaleController.getString("Left", R.string.Left);
                                break;
                            case 2:
                                value = LocaleController.getString("Right", R.string.Right);
                                break;
                            default:
                            case 1:
                                value = LocaleController.getString("Center", R.string.Center);
                                break;
                        }
                        textCell.setTextAndValue(LocaleController.getString("ToastNotificationPosition", R.string.ToastNotificationPosition), value, false);
                    }
                    break;
                }

            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view starts as null and is set by one of the seven cases. Every case except 3
            // and 7 gets a plain white background. Type 7 layers the grey divider drawable over a
            // full-size white fill.
            View view = null;

            switch (viewType) {
                case 1: {
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                case 2: {
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                case 3: {
                    view = new TextInfoPrivacyCell(context);
                    break;
                }
                case 4: {
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                case 5: {
                    view = new ToastCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                case 6: {
                    view = new TextDetailSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                case 7: {
                    view = new ShadowSectionCell(context);
                    Drawable background = Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow);
                    CombinedDrawable combined = new CombinedDrawable(new ColorDrawable(Theme.getColor(Theme.key_windowBackgroundWhite)), background);
                    combined.setFullsize(true);
                    view.setBackgroundDrawable(combined);
                    break;
                }
            }
            // Every cell spans the list's width and takes its content's height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
