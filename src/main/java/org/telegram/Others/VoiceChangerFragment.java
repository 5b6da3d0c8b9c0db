/*
 * Shows a list of voice-change modes. Tapping a row stores that row's mode number in AppSettings
 * and redraws the list, so the checked row follows the stored mode. onFragmentCreate assigns each
 * visible row a list position and sets hidden rows to -1. The click listener and the adapter both
 * compare positions against these fields, so the rows must be assigned before createView builds
 * the list. The speed and modulation rows open bottom sheets that write their value to AppSettings
 * and refresh that row after a short delay. A reset menu item returns the mode to 0 and has
 * LaunchActivity rebuild every fragment.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.Others.Cells.ValueCell;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.InfoCell;
import org.telegram.ui.Cells.RadioColorCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.NumberPicker;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

public class VoiceChangerFragment extends BaseFragment {

    private RecyclerListView recyclerView;

    private LinearLayoutManager layoutManager;
    private VoiceChangerAdapter adapter;

    /**
     * rowCount is the number of list rows that getItemCount reports. Each row field holds that
     * row's list position, or -1 when the row is hidden; adapter positions are never negative, so
     * a hidden row never matches any comparison.
     */
    private int rowCount;
    private int normalRow;
    private int roboticRow;
    private int alienRow;
    private int hoarseRow;
    private int childRow;
    private int mouseRow;
    private int speedRow;
    private int modulationRow;
    private int infoRow;

    /**
     * Builds a confirmation dialog and returns at once when the fragment has no parent activity,
     * because the dialog needs one as its context.
     */
    private void showResetDialog() {
        if (getParentActivity() == null) {
            return;
        }
        Activity context = getParentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));

        // On OK, the mode is written only when it is not already 0, but the fragment rebuild runs
        // in both cases.
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), (dialogInterface, i) -> {
            if (AppSettings.mode != 0) {
                AppSettings.setMode(0);
            }
            ((LaunchActivity) getParentActivity()).rebuildAllFragments(true);
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.show();
    }

    /**
     * Builds a bottom sheet with a header, a NumberPicker limited to 0..12 and a "Save" text view
     * that acts as the button. The picker starts at the stored modulation cast to int.
     */
    private void showModulationDialog(Context context) {
        if (getParentActivity() == null) {
            return;
        }

        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout headerLayout = new FrameLayout(context);
        layout.addView(headerLayout);
        HeaderCell header = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
        header.setHeight(47);
        header.setText(LocaleController.getString("Modulation", R.string.Modulation));
        headerLayout.addView(header);
        NumberPicker picker = new NumberPicker(context);
        picker.setGravity(Gravity.CENTER_HORIZONTAL);
        picker.setMinValue(0);
        picker.setMaxValue(12);
        picker.setValue((int) AppSettings.modulation);
        TextView textView = new TextView(context);
        textView.setEnabled(true);
        textView.setTextColor(Theme.getColor("dialogTextBlue2"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setAllCaps(true);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(LocaleController.getString("Save", R.string.Save));
        layout.addView(picker, LayoutHelper.createLinear(100, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        layout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));
        textView.setOnClickListener(v -> {
            // Saves the picked value before the row refresh. The refresh is posted 500 ms later on
            // the UI thread instead of running at once.
            AppSettings.setModulation(picker.getValue());
            AndroidUtilities.runOnUIThread(() -> adapter.notifyItemChanged(modulationRow), 500);
            builder.create().dismiss();
        });

        builder.setCustomView(layout);

        showDialog(builder.create());
    }

    /**
     * Builds a bottom sheet with one radio cell per speed choice. Each cell's tag is its loop
     * index, which maps a click back to a speed value.
     */
    private void showSpeedDialog(Context context) {

        if (getParentActivity() == null) {
            return;
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout headerLayout = new FrameLayout(context);
        layout.addView(headerLayout);
        HeaderCell header = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
        header.setHeight(47);
        header.setText(LocaleController.getString("FasterOrSlower", R.string.FasterOrSlower));
        headerLayout.addView(header);
        // These are parallel lists: entry a in arrayList labels the speed stored at entry a in
        // sizeList. For example, index 2 is "HighThin" and selects speed 3.
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<Integer> sizeList = new ArrayList<>();
        arrayList.add(LocaleController.getString("VeryLowVeryThick", R.string.VeryLowVeryThick));
        sizeList.add(1);
        arrayList.add(LocaleController.getString("LowThick", R.string.LowThick));
        sizeList.add(2);
        arrayList.add(LocaleController.getString("HighThin", R.string.HighThin));
        sizeList.add(3);
        arrayList.add(LocaleController.getString("VeryHighVeryThin", R.string.VeryHighVeryThin));
        sizeList.add(4);

        for (int a = 0; a < arrayList.size(); a++) {
            RadioColorCell cell = new RadioColorCell(context);
            cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
            cell.setTag(a);
            cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
            // A cell shows as checked when the stored speed equals its value, so at most one of
            // the four is checked. A stored speed outside 1..4 leaves all four unchecked.
            cell.setTextAndValue(arrayList.get(a), AppSettings.speed == sizeList.get(a));
            layout.addView(cell);
            cell.setOnClickListener(v -> {
                // The tag holds the loop index set above, so it indexes sizeList directly.
                Integer selected = (Integer) v.getTag();
                AppSettings.setSpeed(sizeList.get(selected));
                AndroidUtilities.runOnUIThread(() -> adapter.notifyItemChanged(speedRow), 500);

                // Closes the sheet that is currently shown, through the builder's own dismiss
                // runnable.
                builder.getDismissRunnable().run();
            });
        }
        builder.setCustomView(layout);
        showDialog(builder.create());
    }

    /**
     * The order of the rowCount++ steps sets the display order. With the current setup, normal=0,
     * robotic=1, alien=2, hoarse=3, modulation=4 and info=5, which gives rowCount=6. Rows set to
     * -1 do not advance rowCount.
     */
    @Override
	public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // rows set to -1 are hidden
        rowCount = 0;
        normalRow = rowCount++;
        speedRow = -1;
        roboticRow = rowCount++;
        alienRow = rowCount++;
        hoarseRow = rowCount++;
        modulationRow = rowCount++;
        childRow = -1;
        mouseRow = -1;

        infoRow = rowCount++;
        return true;
    }

    /**
     * Builds the action bar, where item id -1 (back) finishes the fragment and menu item 1 opens
     * the reset dialog. It then adds a full-size vertical list backed by VoiceChangerAdapter.
     */
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("VoiceChanger", R.string.VoiceChanger));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        actionBar.createMenu().addItem(1, R.drawable.msg_reset).setOnClickListener(v -> {
            showResetDialog();
        });
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        adapter = new VoiceChangerAdapter(context);

        recyclerView = new RecyclerListView(context);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Mode numbers per row are 0 normal, 1 speed, 2 robotic, 3 alien, 4 hoarse, 5
                // modulation, 6 child and 7 mouse. onBindViewHolder checks the same numbers, so
                // the two must change together. The speed and modulation rows also open their
                // value dialogs after setting the mode.
                if (pos == normalRow) {
                    AppSettings.setMode(0);
                } else if (pos == speedRow) {
                    AppSettings.setMode(1);
                    showSpeedDialog(context);
                } else if (pos == roboticRow) {
                    AppSettings.setMode(2);
                } else if (pos == alienRow) {
                    AppSettings.setMode(3);
                } else if (pos == hoarseRow) {
                    AppSettings.setMode(4);
                } else if (pos == modulationRow) {
                    AppSettings.setMode(5);
                    showModulationDialog(context);
                } else if (pos == childRow) {
                    AppSettings.setMode(6);
                } else if (pos == mouseRow) {
                    AppSettings.setMode(7);
                }
                // A full refresh is needed because choosing one mode must also uncheck the row
                // that was active before. A tap on the info row matches no branch but still
                // triggers this refresh.
                adapter.notifyDataSetChanged();
            }
        });
        return fragmentView;
    }

    /**
     * Holds no row data of its own: at bind time it reads the fragment's row fields and the
     * current AppSettings values.
     */
    private class VoiceChangerAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public VoiceChangerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row reports as clickable, including the info row.
            return true;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * Returns type 0 for the mode toggle rows, 1 for the speed and modulation value rows, 2
         * for the info row and 3 for any other position. Rows set to -1 can never match here.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == normalRow || position == roboticRow || position == alienRow || position == hoarseRow ||
                position == childRow || position == mouseRow) {
                return 0;
            } else if (position == speedRow || position == modulationRow) {
                return 1;
            } else if (position == infoRow) {
                return 2;
            }
            return 3;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // View type 3 has no case, so a fallback ValueCell is left unbound.
            switch (holder.getItemViewType()) {
                case 0: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    if (position == normalRow) {
                        // Each toggle row is checked when the stored mode equals the number the
                        // click handler writes for that row. The last argument is true for every
                        // row except mouse.
                        textCell.setTextAndCheck(LocaleController.getString("Normall", R.string.Normall), AppSettings.mode == 0, true);
                    } else if (position == roboticRow) {
                        textCell.setTextAndCheck(LocaleController.getString("Robotic", R.string.Robotic), AppSettings.mode == 2, true);
                    } else if (position == alienRow) {
                        textCell.setTextAndCheck(LocaleController.getString("Alien", R.string.Alien), AppSettings.mode == 3, true);
                    } else if (position == hoarseRow) {
                        textCell.setTextAndCheck(LocaleController.getString("Hoarse", R.string.Hoarse), AppSettings.mode == 4, true);
                    } else if (position == childRow) {
                        textCell.setTextAndCheck(LocaleController.getString("Child", R.string.Child), AppSettings.mode == 6, true);
                    } else if (position == mouseRow) {
                        textCell.setTextAndCheck(LocaleController.getString("Mouse", R.string.Mouse), AppSettings.mode == 7, false);
                    }
                    break;
                }
                case 1: {
                    ValueCell textCell = (ValueCell) holder.itemView;
                    if (position == speedRow) {
                        String speedStr = "";
                        // The stored speed is cast to int. Any value outside 1..4 falls to the
                        // default branch and shows the same "HighThin" label as speed 3.
                        switch ((int) AppSettings.speed) {
                            case 1:
                                speedStr = LocaleController.getString("VeryLowVeryThick", R.string.VeryLowVeryThick);
                                break;
                            case 2:
                                speedStr = LocaleController.getString("LowThick", R.string.LowThick);
                                break;
                            case 3:
                            default:
                                speedStr = LocaleController.getString("HighThin", R.string.HighThin);
                                break;
                            case 4:
                                speedStr = LocaleController.getString("VeryHighVeryThin", R.string.VeryHighVeryThin);
                                break;
                        }
                        // The fourth argument is true only when speed mode (1) is the active mode,
                        // just as the modulation row below passes true only for mode 5.
                        textCell.setTextAndValue(LocaleController.getString("FasterOrSlower", R.string.FasterOrSlower), speedStr, true, AppSettings.mode == 1);
                    } else if (position == modulationRow) {
                        // The modulation value is shown as String.valueOf of the stored field, so
                        // its text follows that field's type.
                        textCell.setTextAndValue(LocaleController.getString("Modulation", R.string.Modulation), String.valueOf(AppSettings.modulation), true, AppSettings.mode == 5);
                    }
                    break;
                }
                case 2: {
                    InfoCell cell = (InfoCell) holder.itemView;
                    if (position == infoRow) {
                        cell.setText(LocaleController.getString("VoiceChangerDescInfo", R.string.VoiceChangerDescInfo));
                    }
                    break;
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Types 0 and 1 get a white background. Type 2 gets the grey divider drawable tinted
            // with the shadow colour. Any other type gets a plain ValueCell with no background
            // set.
            switch (viewType) {
                case 0:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new ValueCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 2:
                    view = new InfoCell(context);
                    view.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    break;
                default:
                    view = new ValueCell(context);
                    break;
            }
            return new RecyclerListView.Holder(view);
        }
    }
}
