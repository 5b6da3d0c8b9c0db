// Stand-in for the client framework's locale controller: strings from the app's resources, layout direction, dates.
package org.telegram.messenger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocaleController {

    public static boolean isRTL = false;

    public static String getString(String key, int res) {
        // The key is ignored and only the resource id picks the text; the client framework first
        // looks the key up in its loaded language pack.
        return ApplicationLoader.applicationContext.getString(res);
    }

    /**
     * date is in seconds, as the server gives it.
     */
    public static String formatLocationUpdateDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(date * 1000));
    }
}
