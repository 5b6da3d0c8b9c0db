/*
 * Stores a per-account boolean in the voiceconfig preferences under offtel_ plus the account
 * number; when no value is stored, it reads as false. toggleOfftelAndRestart writes the inverted
 * value and asks that account's ConnectionsManager to check its connection. It then posts a job to
 * the UI thread that schedules LaunchActivity through AlarmManager 100 ms ahead and exits the
 * process.
 */
package org.telegram.Others;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.LaunchActivity;

public class OfftelHelper {
    public static void toggleOfftelAndRestart(int account) {
        // The value is written with commit, which completes synchronously, so it is stored before
        // System.exit ends the process.
        setOfftelEnabled(account, !isOfftelEnabled(account));
        ConnectionsManager.getInstance(account).checkConnection();

        // Schedules a relaunch of the app and then kills the process
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Intent mStartActivity = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                int mPendingIntentId = 123456;
                // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request
                // code before this one is created.
                PendingIntent mPendingIntent = PendingIntent.getActivity(ApplicationLoader.applicationContext, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) ApplicationLoader.applicationContext.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                System.exit(0);
            }
        });

    }

    public static Boolean isOfftelEnabled(int accountNum) {
        SharedPreferences sharedPref = ApplicationLoader.applicationContext.getSharedPreferences("voiceconfig", Context.MODE_PRIVATE);
        sharedPref.getBoolean("offtel_" + accountNum, false);
        sharedPref.edit().commit();
        return sharedPref.getBoolean("offtel_" + accountNum, false);
    }

    public static void setOfftelEnabled(int accountNum, Boolean enabled) {
        SharedPreferences sharedPref = ApplicationLoader.applicationContext.getSharedPreferences("voiceconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("offtel_" + accountNum, enabled);
        editor.commit();
    }
}
