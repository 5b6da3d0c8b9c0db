/*
 * Toggling offtel for account 0 must change that account only. It sets "offtel_0" in the
 * "voiceconfig" preferences and runs exactly one connection check on account 0 and none on account
 * 1. It must also leave a task pending on the main looper, and the relaunch is expected to run
 * from there.
 */
package org.telegram.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.telegram.ScreenTest;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public class OfftelHelperTest extends ScreenTest {

    @Test
    public void toggleTurnsOnOneAccountChecksItsConnectionAndSchedulesRelaunch() {
        assertFalse(OfftelHelper.isOfftelEnabled(0));
        // Counts are taken before the toggle, so the assertions test a change of exactly one
        // whatever earlier setup ran.
        int checks = ConnectionsManager.getInstance(0).connectionChecks;
        int otherChecks = ConnectionsManager.getInstance(1).connectionChecks;

        OfftelHelper.toggleOfftelAndRestart(0);

        assertTrue(OfftelHelper.isOfftelEnabled(0));
        assertFalse(OfftelHelper.isOfftelEnabled(1));
        assertTrue(ApplicationLoader.applicationContext.getSharedPreferences("voiceconfig", Context.MODE_PRIVATE).getBoolean("offtel_0", false));
        assertEquals(checks + 1, ConnectionsManager.getInstance(0).connectionChecks);
        assertEquals(otherChecks, ConnectionsManager.getInstance(1).connectionChecks);
        // A non-idle main looper means the relaunch was queued rather than run at once.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
