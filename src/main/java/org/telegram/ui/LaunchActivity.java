/*
 * Hosts a stack of fragments in one activity and shows only the top one inside containerView.
 * presentFragment pushes a fragment, pausing the previous top; removeFragment pops one and either
 * shows the new top or finishes the activity when the stack is empty. Both paths end in
 * showLastFragment, which swaps in the top fragment's view and resumes it. The layout direction
 * comes from LocaleController.isRTL and is applied by refreshLayout, or applied together with new
 * views by rebuildAllFragments. A passcode prompt can be laid over the content in the root frame,
 * outside containerView.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.Others.BackupSettingsFragment;
import org.telegram.Others.ChatSettingsFragment;
import org.telegram.Others.ChatSortingFragment;
import org.telegram.Others.ContactsSettingsFragment;
import org.telegram.Others.FavoritesFragment;
import org.telegram.Others.GeneralSettingsFragment;
import org.telegram.Others.HiddenChatsFragment;
import org.telegram.Others.ToastNotificationSettingsFragment;
import org.telegram.Others.TranslatorFragment;
import org.telegram.Others.VoiceChangerFragment;
import org.telegram.Others.contactchanges.ContactChangesActivity;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * The launcher activity: hosts a stack of fragments, the top one shown, and opens first the home
 * list with one row per screen.
 */
public class LaunchActivity extends Activity {

    /**
     * The last element is the visible fragment, and index 0 is the home list pushed in onCreate.
     */
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    /**
     * Holds only the top fragment's view, and is emptied on each switch.
     */
    private FrameLayout containerView;
    /**
     * Null whenever no passcode prompt is showing.
     */
    private LinearLayout passcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootView = new FrameLayout(this);
        containerView = new FrameLayout(this);
        rootView.addView(containerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        // Needs containerView to exist, so it runs after the views are built.
        refreshLayout();
        // The home list is the bottom of the stack; pressing back on it falls through to the
        // system.
        presentFragment(new HomeFragment());
    }

    /**
     * Returns false and leaves the stack and screen unchanged when the fragment's onFragmentCreate
     * refuses.
     */
    public boolean presentFragment(BaseFragment fragment) {
        fragment.setParentActivity(this);
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        if (!fragmentsStack.isEmpty()) {
            // The outgoing top is paused before the new fragment is pushed and resumed.
            fragmentsStack.get(fragmentsStack.size() - 1).onPause();
        }
        fragmentsStack.add(fragment);
        showLastFragment();
        return true;
    }

    public void removeFragment(BaseFragment fragment) {
        // Only removing the top fragment changes what is shown; removing a lower one just drops it
        // from the stack.
        boolean last = !fragmentsStack.isEmpty() && fragmentsStack.get(fragmentsStack.size() - 1) == fragment;
        if (last) {
            fragment.onPause();
        }
        fragmentsStack.remove(fragment);
        // Destroyed and stripped of its views whatever its position, so it is not meant to be
        // shown again.
        fragment.onFragmentDestroy();
        fragment.clearViews();
        if (fragmentsStack.isEmpty()) {
            // Popping the last fragment closes the activity.
            finish();
        } else if (last) {
            showLastFragment();
        }
    }

    private void showLastFragment() {
        BaseFragment fragment = fragmentsStack.get(fragmentsStack.size() - 1);
        // Clears the previous top's view so only one fragment is on screen.
        containerView.removeAllViews();
        View view = fragment.getFragmentLayout();
        // A View can have only one parent, and addView would throw if the view were still attached
        // elsewhere.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        containerView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Resumed only after its view is in place.
        fragment.onResume();
    }

    @Override
    public void onBackPressed() {
        // With a single fragment left, back goes to the system instead of emptying the stack.
        if (fragmentsStack.size() > 1) {
            hidePasscodeScreen();
            removeFragment(fragmentsStack.get(fragmentsStack.size() - 1));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the views of the fragments in the stack anew, in the current layout direction; the
     * top fragment's view too only when last is true.
     */
    public void rebuildAllFragments(boolean last) {
        refreshLayout();
        // Example: with 3 fragments and last false, indexes 0 and 1 are cleared and the top at
        // index 2 keeps its view. On an empty stack with last false the count is -1 and the loop
        // does not run.
        int count = last ? fragmentsStack.size() : fragmentsStack.size() - 1;
        for (int a = 0; a < count; a++) {
            fragmentsStack.get(a).clearViews();
        }
        // The top fragment is shown again through showLastFragment, which fetches its layout and
        // resumes it.
        if (last && !fragmentsStack.isEmpty()) {
            showLastFragment();
        }
    }

    /**
     * Applies the layout direction without making any fragment anew.
     */
    public void refreshLayout() {
        // Reads isRTL at call time, so callers set it first, as restartApp and ApplicationLoader
        // do.
        containerView.setLayoutDirection(LocaleController.isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Covers the content with a passcode prompt that goes away only for the passcode whose hash
     * SharedConfig holds.
     */
    public void showPasscodeScreen() {
        // Only one prompt at a time; a second call while one is showing does nothing.
        if (passcodeView != null) {
            return;
        }
        passcodeView = new LinearLayout(this);
        passcodeView.setOrientation(LinearLayout.VERTICAL);
        passcodeView.setGravity(Gravity.CENTER);
        // A clickable full-screen view takes the touches, so the content underneath cannot be
        // reached.
        passcodeView.setClickable(true);
        passcodeView.setBackgroundColor(Theme.getColor("actionBarDefault"));
        EditText passcodeField = new EditText(this);
        // Digits only, with the input masked.
        passcodeField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passcodeField.setGravity(Gravity.CENTER);
        passcodeField.setTextColor(0xffffffff);
        passcodeField.setHintTextColor(0xb3ffffff);
        passcodeField.setHint(LocaleController.getString("Passcode", R.string.Passcode));
        passcodeView.addView(passcodeField, LayoutHelper.createLinear(200, LayoutHelper.WRAP_CONTENT));
        Button okButton = new Button(this);
        okButton.setText(LocaleController.getString("OK", R.string.OK));
        okButton.setOnClickListener(v -> {
            // A wrong code clears the field and leaves the prompt up.
            if (SharedConfig.checkPasscode(passcodeField.getText().toString())) {
                hidePasscodeScreen();
            } else {
                passcodeField.setText("");
            }
        });
        // The prompt itself then goes into the root frame after containerView, so it draws above
        // the fragment and is not removed when showLastFragment empties containerView.
        passcodeView.addView(okButton, LayoutHelper.createLinear(200, LayoutHelper.WRAP_CONTENT));
        ((ViewGroup) containerView.getParent()).addView(passcodeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void hidePasscodeScreen() {
        if (passcodeView != null) {
            ((ViewGroup) passcodeView.getParent()).removeView(passcodeView);
            // Reset so that showPasscodeScreen can build a new prompt next time.
            passcodeView = null;
        }
    }

    /**
     * The home list: one row per screen, titled by its string.
     */
    public static class HomeFragment extends BaseFragment {

        /**
         * Row order here must match the cases in createScreen: row 0 is General and row 10 is
         * ContactChanges.
         */
        private static final int[] titles = {R.string.General, R.string.DialogChatSettings, R.string.ChatSorting,
                R.string.Contacts, R.string.Favorites, R.string.HiddenChat, R.string.ToastNotifications, R.string.Translator,
                R.string.VoiceChanger, R.string.BackUpAndRestore, R.string.ContactChanges};

        /**
         * Positions 0 to 9 map one to one; 10, the last title, falls to default and opens
         * ContactChangesActivity.
         */
        private static BaseFragment createScreen(int position) {
            switch (position) {
                case 0: return new GeneralSettingsFragment();
                case 1: return new ChatSettingsFragment();
                case 2: return new ChatSortingFragment();
                case 3: return new ContactsSettingsFragment();
                case 4: return new FavoritesFragment();
                case 5: return new HiddenChatsFragment(null);
                case 6: return new ToastNotificationSettingsFragment();
                case 7: return new TranslatorFragment(new Bundle());
                case 8: return new VoiceChangerFragment();
                case 9: return new BackupSettingsFragment();
                default: return new ContactChangesActivity();
            }
        }

        @Override
        public View createView(Context context) {
            // actionBar is provided by BaseFragment.
            actionBar.setTitle(LocaleController.getString("Settings", R.string.Settings));
            RecyclerListView listView = new RecyclerListView(context);
            listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            listView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            listView.setAdapter(new RecyclerListView.SelectionAdapter() {
                @Override
                public int getItemCount() {
                    // One row per title, 11 in all.
                    return titles.length;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = new TextSettingsCell(context);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new RecyclerListView.Holder(view);
                }

                // The second setText argument is false only for the last row.
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextSettingsCell) holder.itemView).setText(context.getString(titles[position]), position != titles.length - 1);
                }
            });
            // Every tap pushes a new instance of the screen through BaseFragment's
            // presentFragment.
            listView.setOnItemClickListener((view, position) -> presentFragment(createScreen(position)));
            // Kept in fragmentView, which BaseFragment uses as the fragment's layout.
            fragmentView = listView;
            return fragmentView;
        }
    }
}
