/*
 * Starts the application by storing its context in a static field, loading the stored settings,
 * and copying their layout direction into LocaleController.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

import org.telegram.Others.AppSettings;

/**
 * The application: keeps the context the screens reach statically, loads the stored settings and
 * applies the stored layout direction.
 */
public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        AppSettings.loadConfig();
        // Copied after loadConfig so isRTL reflects the settings just loaded; restartApp repeats
        // the same two steps.
        LocaleController.isRTL = AppSettings.rtl;
    }
}
