/*
 * Drives general settings screen 0 through its rows: system font, animation type, layout
 * direction, three switches, Persian calendar and a reset action. Each change must be written to
 * AppSettings and survive AppSettings.loadConfig, and it must either rebuild the screens or
 * restart LaunchActivity. pick() chooses an option in the sheet a row opens, and shown() reads a
 * row's current value. The idleFor pauses give a row time to refresh before it is read.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.ui.LaunchActivity;

public class GeneralSettingsFragmentTest extends ScreenTest {

    private void assertRestarted() {
        // A restart counts only when both hold: a LaunchActivity intent was started and the
        // current activity is finishing.
        assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void pick(int row, String choice) {
        click(list(top()), row);
        Dialog sheet = latestDialog();
        ((View) withText(sheet.getWindow().getDecorView(), choice).getParent()).performClick();
        idle();
        assertFalse(sheet.isShowing());
    }

    private String shown(int row) {
        // Index 1 because a value row shows its label first and its value second.
        return texts(row(list(top()), row)).get(1);
    }

    @Test
    public void systemFontSwitchFlipsFontModeAndRestarts() {
        launch();
        open(0);
        click(list(top()), 1);
        // The reset test restores fontMode 1 as the default, so a 0 here shows that tapping row 1
        // flipped it.
        assertEquals(0, AppSettings.fontMode);
        assertRestarted();
    }

    @Test
    public void animationPickerStoresChoiceAndRowShowsIt() {
        launch();
        open(0);
        pick(4, "Classic");
        idleFor(500);
        assertEquals("Classic", shown(4));
        // loadConfig reads the stored values back, which proves "Classic" was saved as
        // animationType 0 and not just held in the static field.
        AppSettings.loadConfig();
        assertEquals(0, AppSettings.animationType);
    }

    @Test
    public void rightToLeftLayoutRebuildsScreensRightToLeft() {
        launch();
        open(0);
        // Layouts are captured before the change so assertNotSame can prove that both this screen
        // and the home screen at stack index 0 were rebuilt.
        View home = activity.fragmentsStack.get(0).getFragmentLayout();
        View screen = top().getFragmentLayout();
        pick(5, "Right to left");
        assertTrue(LocaleController.isRTL);
        // The direction is read on the layout's parent, which holds the whole screen.
        assertEquals(View.LAYOUT_DIRECTION_RTL, ((View) top().getFragmentLayout().getParent()).getLayoutDirection());
        assertNotSame(screen, top().getFragmentLayout());
        assertNotSame(home, activity.fragmentsStack.get(0).getFragmentLayout());
        idleFor(500);
        assertEquals("Right to left", shown(5));
        AppSettings.loadConfig();
        // "Right to left" is stored as screenLayout 1 together with rtl true.
        assertEquals(1, AppSettings.screenLayout);
        assertTrue(AppSettings.rtl);
    }

    @Test
    public void switchesFlipNotifyAndStayAfterReopenAndRestart() {
        List<String> posted = new ArrayList<>();
        // needCheckSystemBarColors is watched on the global center, whose account shows as -1, and
        // the other two on account 0. The expected list fixes both which center posts and the
        // order for rows 6, 7 and 9.
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted.add(account + ":" + id), NotificationCenter.needCheckSystemBarColors);
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(account + ":" + id), NotificationCenter.hideFloatingButton);
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(account + ":" + id), NotificationCenter.mainUserInfoChanged);
        launch();
        open(0);
        for (int row : new int[]{6, 7, 9}) {
            click(list(top()), row);
        }
        assertEquals(List.of("-1:" + NotificationCenter.needCheckSystemBarColors, "0:" + NotificationCenter.hideFloatingButton,
                "0:" + NotificationCenter.mainUserInfoChanged), posted);
        // Pass 0 reopens after going back, and passes 1 and 2 after a restart and relaunch. Row 6
        // off and rows 7 and 9 on must therefore come from storage.
        for (int pass = 0; pass < 3; pass++) {
            assertFalse(checked(row(list(top()), 6)));
            assertTrue(checked(row(list(top()), 7)));
            assertTrue(checked(row(list(top()), 9)));
            if (pass == 0) {
                activity.onBackPressed();
            } else {
                Utilities.restartApp(activity);
                launch();
            }
            open(0);
        }
    }

    @Test
    public void persianCalendarSwitchFlipsAndRestarts() {
        launch();
        open(0);
        click(list(top()), 8);
        assertTrue(AppSettings.persianCalendar);
        assertRestarted();
    }

    @Test
    public void resetAsksThenRestoresDefaults() {
        // Every setting is moved off its default first, so the reset has to restore each one.
        AppSettings.toggleSystemFont();
        AppSettings.setAnimationType(0);
        AppSettings.setScreenLayout(1);
        AppSettings.setRtl(true);
        LocaleController.isRTL = true;
        AppSettings.toggleTransparentStatusBar();
        AppSettings.toggleHideFloatingButton();
        AppSettings.toggleScratchMobileNumber();
        launch();
        open(0);
        // The action bar's last child is its menu, and that menu's first child is the reset item.
        ViewGroup menu = (ViewGroup) top().getActionBar().getChildAt(top().getActionBar().getChildCount() - 1);
        menu.getChildAt(0).performClick();
        idle();
        // Before the reset is confirmed nothing has changed: fontMode still holds the toggled 0.
        assertEquals(0, AppSettings.fontMode);
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AppSettings.loadConfig();
        // The defaults after reset are fontMode 1, animationType 1 (shown as "Modern"),
        // screenLayout 0 with rtl false, transparentStatusBar true and the other two switches
        // false.
        assertEquals(List.of(1, 1, 0), List.of(AppSettings.fontMode, AppSettings.animationType, AppSettings.screenLayout));
        assertEquals(List.of(false, true, false, false), List.of(AppSettings.rtl, AppSettings.transparentStatusBar,
                AppSettings.hideFloatingButton, AppSettings.scratchMobileNumber));
        assertEquals("Modern", shown(4));
        assertEquals(View.LAYOUT_DIRECTION_LTR, ((View) top().getFragmentLayout().getParent()).getLayoutDirection());
    }

    @Test
    public void rowsRestOnTheirPairingAndLabelRules() {
        // animationType 2 is also expected to show as "Modern", the same label that value 1 gets
        // after reset.
        AppSettings.setAnimationType(2);
        AppSettings.setScreenLayout(1);
        AppSettings.setRtl(true);
        LocaleController.isRTL = true;
        launch();
        open(0);
        assertEquals("Modern", shown(4));
        // Picking "Left to right" must clear both LocaleController.isRTL and the stored rtl flag,
        // and must store screenLayout 0.
        pick(5, "Left to right");
        assertFalse(LocaleController.isRTL);
        assertEquals(View.LAYOUT_DIRECTION_LTR, ((View) top().getFragmentLayout().getParent()).getLayoutDirection());
        AppSettings.loadConfig();
        assertEquals(0, AppSettings.screenLayout);
        assertFalse(AppSettings.rtl);
    }
}
