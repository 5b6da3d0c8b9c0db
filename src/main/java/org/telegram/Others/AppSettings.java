/*
 * Holds the extra screens' settings as public static fields that the rest of the app reads
 * directly, and stores every change through one SharedPreferences file. loadConfig copies the
 * stored values into the fields, falling back to the same defaults the field initialisers use.
 * Each setter or toggle works out the new value, has a put helper commit it and return it, and
 * assigns that result back to the field, so memory and storage change together. Toggles flip the
 * in-memory value, so loadConfig has to run before any of them, or a flipped default overwrites
 * the stored value.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * The extra screens' settings. Each change is stored at once in the "boltconfig" preferences,
 * which loadConfig reads back at start; the initial values are the defaults.
 */
public class AppSettings {

    /**
     * Also used by the reset and save listeners, which clear or export this same file; renaming it
     * leaves values stored under the old name unread.
     */
    public static final String PREFERENCES_NAME = "boltconfig";

    // General
    public static int fontMode = 1;
    public static int animationType = 1;
    public static int screenLayout = 0;
    public static boolean rtl = false;
    public static boolean transparentStatusBar = true;
    public static boolean hideFloatingButton = false;
    public static boolean persianCalendar = false;
    public static boolean scratchMobileNumber = false;

    // Chats and chat sorting
    public static boolean hiddenChatsLocked = true;
    public static boolean autoSort = false;
    public static boolean sortUsers = true;
    public static boolean sortGroups = true;
    public static boolean sortChannels = true;
    public static boolean sortBots = true;
    public static boolean sortAdmins = true;
    public static boolean sortOther = true;

    // Contacts
    public static boolean separateMutualContacts = true;
    public static boolean showOnlineContacts = true;
    public static int contactAvatarAction = 0;

    // Toast notifications
    public static boolean toastEnabled = false;
    public static boolean typingStatusEnabled = true;
    public static boolean onlineStatusEnabled = true;
    public static boolean offlineStatusEnabled = true;
    public static boolean dontShowTypingInGroup = false;
    public static boolean showOnlyFavorites = false;
    public static boolean disableWhenPlayingGame = true;
    public static boolean toastBottom = false;
    public static int toastPosition = 1;
    public static int toastSize = 14;
    public static int toastMargin = 50;
    /**
     * Colours are packed ARGB ints and go through putInt unchanged, so the alpha byte survives the
     * round trip.
     */
    public static int toastTextColor = 0xffffffff;
    public static int toastBackgroundColor = 0xcc000000;

    // Voice changer
    public static int mode = 0;
    public static float speed = 3;
    public static float modulation = 0;

    // Languages and the translation service
    public static String appLanguage = "en";
    public static String localization = "en";
    public static String translatorHost = "https://translate.googleapis.com";

    /**
     * Looked up anew on every read or write rather than cached;
     * ApplicationLoader.applicationContext must already be set, or the call fails with a
     * NullPointerException.
     */
    private static SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads every setting, a missing one as its default.
     */
    public static void loadConfig() {
        // Each fallback repeats the field's initial value, so a setting never written reads the
        // same before and after loadConfig; keep the two in step when changing a default.
        SharedPreferences p = getPreferences();
        fontMode = p.getInt("fontMode", 1);
        animationType = p.getInt("animationType", 1);
        screenLayout = p.getInt("screenLayout", 0);
        rtl = p.getBoolean("rtl", false);
        transparentStatusBar = p.getBoolean("transparentStatusBar", true);
        hideFloatingButton = p.getBoolean("hideFloatingButton", false);
        persianCalendar = p.getBoolean("persianCalendar", false);
        scratchMobileNumber = p.getBoolean("scratchMobileNumber", false);
        hiddenChatsLocked = p.getBoolean("hiddenChatsLocked", true);
        autoSort = p.getBoolean("autoSort", false);
        sortUsers = p.getBoolean("sortUsers", true);
        sortGroups = p.getBoolean("sortGroups", true);
        sortChannels = p.getBoolean("sortChannels", true);
        sortBots = p.getBoolean("sortBots", true);
        sortAdmins = p.getBoolean("sortAdmins", true);
        sortOther = p.getBoolean("sortOther", true);
        separateMutualContacts = p.getBoolean("separateMutualContacts", true);
        showOnlineContacts = p.getBoolean("showOnlineContacts", true);
        contactAvatarAction = p.getInt("contactAvatarAction", 0);
        toastEnabled = p.getBoolean("toastEnabled", false);
        typingStatusEnabled = p.getBoolean("typingStatusEnabled", true);
        onlineStatusEnabled = p.getBoolean("onlineStatusEnabled", true);
        offlineStatusEnabled = p.getBoolean("offlineStatusEnabled", true);
        dontShowTypingInGroup = p.getBoolean("dontShowTypingInGroup", false);
        showOnlyFavorites = p.getBoolean("showOnlyFavorites", false);
        disableWhenPlayingGame = p.getBoolean("disableWhenPlayingGame", true);
        toastBottom = p.getBoolean("toastBottom", false);
        toastPosition = p.getInt("toastPosition", 1);
        toastSize = p.getInt("toastSize", 14);
        toastMargin = p.getInt("toastMargin", 50);
        toastTextColor = p.getInt("toastTextColor", 0xffffffff);
        toastBackgroundColor = p.getInt("toastBackgroundColor", 0xcc000000);
        mode = p.getInt("mode", 0);
        // The int literal default is widened, so a missing speed reads as 3.0f.
        speed = p.getFloat("speed", 3);
        modulation = p.getFloat("modulation", 0);
        appLanguage = p.getString("appLanguage", "en");
        localization = p.getString("localization", "en");
        translatorHost = p.getString("translatorHost", "https://translate.googleapis.com");
    }

    /**
     * Writes one key with commit(), which blocks the calling thread until the file is written,
     * then returns the argument itself so a caller can store and assign in one expression; the
     * commit result is not checked, so the field takes the value even if the write fails.
     */
    private static boolean putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
        return value;
    }

    private static int putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
        return value;
    }

    private static float putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).commit();
        return value;
    }

    /**
     * SharedPreferences treats putString with null as removing the key, so a null argument leaves
     * the field null now and back at its default after the next loadConfig.
     */
    private static String putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
        return value;
    }

    public static void toggleSystemFont() {
        // 1 becomes 0 and any other value becomes 1: 0 gives 1, 1 gives 0, and a stored 2 gives 1.
        fontMode = putInt("fontMode", fontMode == 1 ? 0 : 1);
    }

    /**
     * Stored as given with no range check; whatever reads animationType decides what each number
     * means.
     */
    public static void setAnimationType(int value) {
        animationType = putInt("animationType", value);
    }

    public static void setScreenLayout(int value) {
        screenLayout = putInt("screenLayout", value);
    }

    /**
     * Unlike the toggles, this stores the caller's value, so calling it twice with true leaves it
     * true.
     */
    public static void setRtl(boolean value) {
        rtl = putBoolean("rtl", value);
    }

    public static void toggleTransparentStatusBar() {
        // Reads the field, not storage: before loadConfig this flips the default true to false and
        // overwrites whatever was stored.
        transparentStatusBar = putBoolean("transparentStatusBar", !transparentStatusBar);
    }

    public static void toggleHideFloatingButton() {
        hideFloatingButton = putBoolean("hideFloatingButton", !hideFloatingButton);
    }

    public static void togglePersianCalendar() {
        persianCalendar = putBoolean("persianCalendar", !persianCalendar);
    }

    public static void toggleScratchMobileNumber() {
        scratchMobileNumber = putBoolean("scratchMobileNumber", !scratchMobileNumber);
    }

    public static void toggleHiddenChatsLocked() {
        hiddenChatsLocked = putBoolean("hiddenChatsLocked", !hiddenChatsLocked);
    }

    public static void toggleAutoSort() {
        autoSort = putBoolean("autoSort", !autoSort);
    }

    /**
     * Each sort toggle flips one flag on its own; nothing here keeps at least one of them on, so
     * all six can be false at once.
     */
    public static void toggleUsers() {
        sortUsers = putBoolean("sortUsers", !sortUsers);
    }

    public static void toggleGroups() {
        sortGroups = putBoolean("sortGroups", !sortGroups);
    }

    public static void toggleChannels() {
        sortChannels = putBoolean("sortChannels", !sortChannels);
    }

    public static void toggleBots() {
        sortBots = putBoolean("sortBots", !sortBots);
    }

    public static void toggleAdmins() {
        sortAdmins = putBoolean("sortAdmins", !sortAdmins);
    }

    public static void toggleOther() {
        sortOther = putBoolean("sortOther", !sortOther);
    }

    public static void toggleSeparateMutualContacts() {
        separateMutualContacts = putBoolean("separateMutualContacts", !separateMutualContacts);
    }

    public static void toggleShowOnlineContacts() {
        showOnlineContacts = putBoolean("showOnlineContacts", !showOnlineContacts);
    }

    public static void setContactAvatarAction(int value) {
        contactAvatarAction = putInt("contactAvatarAction", value);
    }

    /**
     * Flips only this flag; the per-status flags below keep their values while it is off.
     */
    public static void toggleToastEnabled() {
        toastEnabled = putBoolean("toastEnabled", !toastEnabled);
    }

    public static void toggleTypingStatus() {
        typingStatusEnabled = putBoolean("typingStatusEnabled", !typingStatusEnabled);
    }

    public static void toggleOnlineStatus() {
        onlineStatusEnabled = putBoolean("onlineStatusEnabled", !onlineStatusEnabled);
    }

    public static void toggleOfflineStatus() {
        offlineStatusEnabled = putBoolean("offlineStatusEnabled", !offlineStatusEnabled);
    }

    public static void toggleDontShowTypingInGroup() {
        dontShowTypingInGroup = putBoolean("dontShowTypingInGroup", !dontShowTypingInGroup);
    }

    public static void toggleShowOnlyFavorites() {
        showOnlyFavorites = putBoolean("showOnlyFavorites", !showOnlyFavorites);
    }

    public static void toggleDisableWhenPlayingGame() {
        disableWhenPlayingGame = putBoolean("disableWhenPlayingGame", !disableWhenPlayingGame);
    }

    public static void toggleToastBottom() {
        toastBottom = putBoolean("toastBottom", !toastBottom);
    }

    public static void setToastPosition(int value) {
        // Position, size and margin are stored unchecked, so zero or negative values are kept as
        // they are.
        toastPosition = putInt("toastPosition", value);
    }

    public static void setToastSize(int value) {
        toastSize = putInt("toastSize", value);
    }

    public static void setToastMargin(int value) {
        toastMargin = putInt("toastMargin", value);
    }

    public static void setToastTextColor(int value) {
        // The int is stored bit for bit, so a colour with zero alpha round-trips as well.
        toastTextColor = putInt("toastTextColor", value);
    }

    public static void setToastBackgroundColor(int value) {
        toastBackgroundColor = putInt("toastBackgroundColor", value);
    }

    public static void setMode(int value) {
        mode = putInt("mode", value);
    }

    /**
     * The int is widened to float before storing: setSpeed(4) stores and assigns 4.0f.
     */
    public static void setSpeed(int value) {
        speed = putFloat("speed", value);
    }

    public static void setModulation(float value) {
        modulation = putFloat("modulation", value);
    }

    public static void setAppLanguage(String value) {
        appLanguage = putString("appLanguage", value);
    }

    public static void setLocalization(String value) {
        localization = putString("localization", value);
    }

    public static void setTranslatorHost(String value) {
        translatorHost = putString("translatorHost", value);
    }
}
