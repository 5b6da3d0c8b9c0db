/*
 * Holds one shared map from language code to English language name, filled once when the class
 * loads and reached through getInstance. The map is a public HashMap, so a change made by any
 * caller is seen by every other caller.
 */
package org.telegram.Others.language;

import java.util.HashMap;

/**
 * The languages the screens offer, by language code.
 */
public class LanguageList {

    /**
     * Built eagerly at class load, so the map is complete before getInstance can return it.
     */
    private static final LanguageList instance = new LanguageList();

    public final HashMap<String, String> languages = new HashMap<>();

    private LanguageList() {
        languages.put("ar", "Arabic");
        languages.put("de", "German");
        languages.put("en", "English");
        languages.put("es", "Spanish");
        languages.put("fa", "Persian");
        languages.put("fr", "French");
        languages.put("it", "Italian");
        languages.put("ja", "Japanese");
        languages.put("pt", "Portuguese");
        languages.put("ru", "Russian");
        languages.put("tr", "Turkish");
        languages.put("zh", "Chinese");
    }

    public static LanguageList getInstance() {
        return instance;
    }
}
