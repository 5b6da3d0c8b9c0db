/*
 * Checks the localization dialog. English starts checked, and picking German stores "de" both in
 * AppSettings.localization and under the "localization" preference. The pick leaves appLanguage at
 * "en", runs the callback and closes the dialog.
 */
package org.telegram.Others.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.telegram.Others.AppSettings;
import org.telegram.ScreenTest;
import org.telegram.ui.ActionBar.AlertDialog;

public class LanguageDialogsTest extends ScreenTest {

    @Test
    public void localizationPickStoresLocalizationRunsOnPressAndCloses() {
        launch();
        // Set only from the dialog's callback, so a true value proves the press reached it.
        AtomicBoolean pressed = new AtomicBoolean();
        AlertDialog dialog = LanguageDialogs.createLocalizationDialog(activity, activity, () -> pressed.set(true));
        idle();
        assertTrue(checked(cell(dialog, "English")));

        cell(dialog, "German").performClick();
        idle();
        assertEquals("de", AppSettings.localization);
        assertEquals("de", activity.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("localization", null));
        assertEquals("en", AppSettings.appLanguage);
        assertTrue(pressed.get());
        assertFalse(dialog.isShowing());
    }

    /**
     * The label's parent is taken as the whole cell, so a click lands on the cell and checked()
     * can search the cell for its CompoundButton.
     */
    private static View cell(AlertDialog dialog, String name) {
        return (View) withText(dialog.getWindow().getDecorView(), name).getParent();
    }
}
