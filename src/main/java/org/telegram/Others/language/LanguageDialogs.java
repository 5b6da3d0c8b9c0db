/*
 * Builds and shows two radio-list dialogs that let the user pick a language code from
 * LanguageList, one storing the choice as the app language and the other as the localization
 * setting. Both copy the language map into a TreeMap so rows appear sorted by code. Each marks the
 * row matching the current AppSettings value. On a tap it saves that code, runs the optional
 * callback, then dismisses the dialog.
 */
package org.telegram.Others.language;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.TreeMap;

import org.telegram.Others.AppSettings;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.RadioColorCell;
import org.telegram.ui.LaunchActivity;

public class LanguageDialogs {

    /**
     * Returns the dialog already shown. AppSettings.appLanguage must be non-null because equals is
     * called on it. For keys "fr", "am" and "en" the rows appear as am, en, fr.
     */
    public static AlertDialog createLanguageDialog(final Context context, final LaunchActivity activity, final Runnable onPress) {
        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        builder.setTitle(LocaleController.getString("ChooseYourLanguage",R.string.ChooseYourLanguage));
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        builder.setView(linearLayout);
        Map<String,String> langMapUnSorted = LanguageList.getInstance().languages;
        // TreeMap sorts keys by natural String order; names are still read from the original map
        // under the same key.
        Map<String,String> languages = new TreeMap<>(langMapUnSorted);
        for (String key: languages.keySet() ) {
            LanguageOption locale = new LanguageOption();
            locale.code = key;
            locale.name = langMapUnSorted.get(key);
            RadioColorCell cell = new RadioColorCell(context);
            cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
            cell.setTag(key);
            cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
            cell.setTextAndValue(locale.name, AppSettings.appLanguage.equals(locale.code));
            linearLayout.addView(cell);

            // The callback runs before the dismiss, while the dialog is still showing. locale is a
            // fresh object per row, so each listener keeps its own code.
            cell.setOnClickListener(v -> {
                AppSettings.setAppLanguage(locale.code);

                if(onPress != null) onPress.run();
                builder.getDismissRunnable().run();
            });
        }

        return builder.show();
    }
    /**
     * Same as createLanguageDialog, except that the current value and the stored choice are
     * AppSettings.localization, which must be non-null.
     */
    public static AlertDialog createLocalizationDialog(final Context context, final LaunchActivity activity, final Runnable onPress) {
        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        builder.setTitle(LocaleController.getString("ChooseYourLanguage",R.string.ChooseYourLanguage));
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        builder.setView(linearLayout);
        Map<String,String> langMapUnSorted = LanguageList.getInstance().languages;
        Map<String,String> languages = new TreeMap<>(langMapUnSorted);
        for (String key: languages.keySet() ) {
            LanguageOption locale = new LanguageOption();
            locale.code = key;
            locale.name = langMapUnSorted.get(key);
            RadioColorCell cell = new RadioColorCell(context);
            cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
            cell.setTag(key);
            cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
            cell.setTextAndValue(locale.name, AppSettings.localization.equals(locale.code));
            linearLayout.addView(cell);

            cell.setOnClickListener(v -> {
                AppSettings.setLocalization(locale.code);

                if(onPress != null) onPress.run();
                builder.getDismissRunnable().run();
            });
        }

        return builder.show();
    }

    /**
     * Per-row holder of the code and display name that the row's click listener captures.
     */
    private static class LanguageOption {
        public String name;
        public String code;
    }

}
