/*
 * Drives toast settings screen 6: switch rows, the status-type sheet, and the position, size,
 * margin and colour pickers. Each value must be written to the "boltconfig" preferences, shown in
 * its row and applied to the preview toast. The helpers work on the latest dialog's content: tap
 * clicks an option's parent cell, while pickNumber and pickColor set a value and press Save. The
 * idleFor pauses let rows refresh and the preview toast appear before they are read.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ScreenTest;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ColorPicker;

public class ToastNotificationSettingsFragmentTest extends ScreenTest {

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("boltconfig", 0);
    }

    private static View sheet() {
        // Every picker opens as a dialog, and its content view is where options and Save are
        // looked up.
        return latestDialog().findViewById(android.R.id.content);
    }

    private static void tap(String text) {
        ((View) withText(sheet(), text).getParent()).performClick();
        idle();
    }

    private static void pickNumber(int value) {
        find(sheet(), NumberPicker.class).setValue(value);
        withText(sheet(), "Save").performClick();
        idle();
    }

    private static void pickColor(int color) {
        // Swatches are tagged with their colour int, so findViewWithTag(color) finds the swatch
        // for that exact value.
        find(sheet(), ColorPicker.class).findViewWithTag(color).performClick();
        withText(sheet(), "Save").performClick();
        idle();
    }

    private static int color(View view) {
        // Swatches and the toast background use GradientDrawable, whose default colour is the one
        // that was set.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private List<String> shown(int row) {
        return texts(row(list(top()), row));
    }

    @Test
    public void switchRowsFlipAndStay() {
        launch();
        open(6);
        int[] rows = {1, 3, 4, 5, 6};
        String[] keys = {"toastEnabled", "dontShowTypingInGroup", "showOnlyFavorites", "disableWhenPlayingGame", "toastBottom"};
        // Starting states are recorded, not assumed, so each check expects the opposite of where a
        // row began. The old value is also the getBoolean default, so a key that was never written
        // fails the check.
        boolean[] was = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            was[i] = checked(row(list(top()), rows[i]));
            click(list(top()), rows[i]);
        }
        // The pause lets the last toggles settle before the screen is left and reopened.
        idleFor(1000);
        activity.onBackPressed();
        open(6);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !was[i], checked(row(list(top()), rows[i])));
            assertEquals(keys[i], !was[i], prefs().getBoolean(keys[i], was[i]));
        }
    }

    @Test
    public void enablingOpensStatusTypesWhoseTapsShowInTheSubtitle() {
        launch();
        open(6);
        click(list(top()), 1);
        // Turning toasts on opens a sheet listing the three status types.
        assertTrue(texts(sheet()).containsAll(List.of("Typing status", "Online status", "Offline status")));
        tap("Online status");
        assertFalse(checked((View) withText(sheet(), "Online status").getParent()));
        // Reading false against a default of true proves the tap actually wrote the key.
        assertFalse(prefs().getBoolean("onlineStatusEnabled", true));
        idleFor(500);
        // The subtitle joins the still-enabled types with ", ". With online turned off this gives
        // "Typing status, Offline status".
        assertTrue(shown(1).contains("Typing status, Offline status"));
    }

    @Test
    public void positionPickerStoresCodesAndShowsLabel() {
        launch();
        open(6);
        String[] labels = {"Right", "Left", "Center"};
        // Stored codes don't follow the label order: Right is 2, Left 0 and Center 1.
        int[] codes = {2, 0, 1};
        for (int i = 0; i < labels.length; i++) {
            click(list(top()), 9);
            tap(labels[i]);
            idleFor(500);
            assertEquals(codes[i], prefs().getInt("toastPosition", -1));
            assertTrue(shown(9).contains(labels[i]));
        }
    }

    @Test
    public void sizeAndMarginPickersStoreAndShowTheValue() {
        launch();
        open(6);
        click(list(top()), 11);
        pickNumber(18);
        // Save must close the number sheet before the next row is clicked.
        assertFalse(latestDialog().isShowing());
        click(list(top()), 13);
        pickNumber(120);
        idleFor(500);
        assertEquals(18, prefs().getInt("toastSize", 0));
        assertEquals(120, prefs().getInt("toastMargin", 0));
        assertTrue(shown(11).contains("18"));
        assertTrue(shown(13).contains("120"));
    }

    @Test
    public void colourPickersStoreTheColourAndStyleTheSwatchAndPreview() {
        launch();
        open(6);
        click(list(top()), 7);
        pickColor(0xff43a047);
        idleFor(700);
        click(list(top()), 8);
        pickColor(0xff3949ab);
        idleFor(700);
        assertEquals(0xff43a047, prefs().getInt("toastTextColor", 0));
        assertEquals(0xff3949ab, prefs().getInt("toastBackgroundColor", 0));
        // Child 1 of a colour row is its swatch, which must take the picked colour.
        assertEquals(0xff43a047, color(((ViewGroup) row(list(top()), 7)).getChildAt(1)));
        assertEquals(0xff3949ab, color(((ViewGroup) row(list(top()), 8)).getChildAt(1)));
        // The latest toast is the preview, which must already carry both new colours.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(0xff43a047, find(toast.getView(), TextView.class).getCurrentTextColor());
        assertEquals(0xff3949ab, color(toast.getView()));
    }

    @Test
    public void previewToastFollowsTheSettingsAndIsRestyledOnChange() {
        launch();
        open(6);
        float density = activity.getResources().getDisplayMetrics().density;
        click(list(top()), 9);
        tap("Right");
        idleFor(1000);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = find(toast.getView(), TextView.class);
        assertEquals("Test toast notification", ShadowToast.getTextOfLatestToast());
        // The preview's starting style is top gravity with toastBottom off, y offset dp(50), text
        // size 14 × density, white text and background 0xcc000000.
        assertEquals(Gravity.TOP | Gravity.RIGHT, toast.getGravity());
        assertEquals(AndroidUtilities.dp(50), toast.getYOffset());
        assertEquals(14 * density, text.getTextSize(), 0.01);
        assertEquals(0xffffffff, text.getCurrentTextColor());
        assertEquals(0xcc000000, color(toast.getView()));
        // Row 6 is the toastBottom switch. With Left and size 18 as well, the toast must become
        // BOTTOM | LEFT with text 18 × density.
        click(list(top()), 6);
        click(list(top()), 9);
        tap("Left");
        click(list(top()), 11);
        pickNumber(18);
        idleFor(1000);
        // assertSame proves the preview toast is restyled in place, not replaced by a new one.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, toast.getGravity());
        assertEquals(18 * density, text.getTextSize(), 0.01);
    }

    @Test
    public void subtitleJoinsEnabledTypesAndPositionCodesShowLabels() {
        launch();
        // The columns are toastEnabled, typingStatusEnabled, onlineStatusEnabled,
        // offlineStatusEnabled and the expected subtitle. A disabled toast shows "Disabled"
        // whatever the types are, and with all types off the subtitle is empty.
        Object[][] cases = {
                {false, true, true, true, "Disabled"},
                {true, true, true, true, "Typing status, Online status, Offline status"},
                {true, true, false, true, "Typing status, Offline status"},
                {true, false, true, false, "Online status"},
                {true, false, false, true, "Offline status"},
                {true, false, false, false, ""}};
        for (Object[] c : cases) {
            AppSettings.toastEnabled = (Boolean) c[0];
            AppSettings.typingStatusEnabled = (Boolean) c[1];
            AppSettings.onlineStatusEnabled = (Boolean) c[2];
            AppSettings.offlineStatusEnabled = (Boolean) c[3];
            // The static fields are set before opening so the new screen builds its rows from
            // them; going back between cases forces a fresh build.
            open(6);
            assertEquals(c[4], shown(1).get(1));
            activity.onBackPressed();
        }
        // Code 5 has no option of its own and must show "Center", the same label as code 1.
        int[] codes = {0, 2, 1, 5};
        String[] labels = {"Left", "Right", "Center", "Center"};
        for (int i = 0; i < codes.length; i++) {
            AppSettings.toastPosition = codes[i];
            open(6);
            assertEquals(labels[i], shown(9).get(1));
            activity.onBackPressed();
        }
    }
}
