/*
 * Drives voice changer screen 8. Its first five rows act as a radio group whose choice is stored
 * as "mode" in the "boltconfig" preferences. Row 4 also opens a modulation picker, and a menu
 * action resets to mode 0. assertOnlyChecked walks rows 0 to 4 and requires exactly the given one
 * to be on.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.telegram.ScreenTest;

public class VoiceChangerFragmentTest extends ScreenTest {

    private int storedMode() {
        // -1 is returned when no mode has been stored yet.
        return activity.getSharedPreferences("boltconfig", 0).getInt("mode", -1);
    }

    private void assertOnlyChecked(int checkedRow) {
        for (int r = 0; r < 5; r++) {
            assertEquals("row " + r, r == checkedRow, checked(row(list(top()), r)));
        }
    }

    @Test
    public void modeRowStoresModeAndIsTheOnlyOneChecked() {
        launch();
        open(8);
        int[] rows = {1, 2, 3, 0};
        // Modes don't equal row numbers: row 1 stores 2, row 2 stores 3, row 3 stores 4 and row 0
        // stores 0.
        int[] modes = {2, 3, 4, 0};
        for (int i = 0; i < rows.length; i++) {
            click(list(top()), rows[i]);
            assertEquals(modes[i], storedMode());
            assertOnlyChecked(rows[i]);
        }
    }

    @Test
    public void modulationRowPicksAndShowsTheValue() {
        launch();
        open(8);
        click(list(top()), 4);
        // Row 4 stores mode 5 at once, even before a value is saved in its picker.
        assertEquals(5, storedMode());
        View sheet = latestDialog().findViewById(android.R.id.content);
        NumberPicker picker = find(sheet, NumberPicker.class);
        // The picker runs from 0 to 12. The chosen int is stored as a float, so 7 shows in the row
        // as "7.0".
        assertEquals(0, picker.getMinValue());
        assertEquals(12, picker.getMaxValue());
        picker.setValue(7);
        withText(sheet, "Save").performClick();
        idleFor(500);
        assertEquals(7f, activity.getSharedPreferences("boltconfig", 0).getFloat("modulation", 0), 0);
        assertTrue(texts(row(list(top()), 4)).contains("7.0"));
        assertOnlyChecked(4);
    }

    @Test
    public void resetAsksThenPutsNormalMode() {
        launch();
        open(8);
        // A non-default mode is chosen first, so the reset has something to undo.
        click(list(top()), 2);
        ViewGroup bar = top().getActionBar();
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, storedMode());
        assertOnlyChecked(0);
    }
}
