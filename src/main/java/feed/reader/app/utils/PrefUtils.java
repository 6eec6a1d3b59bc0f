/*
 * Reads and writes every app setting in the default SharedPreferences under fixed keys, with
 * defaults in the getters. Writes use apply, which updates memory at once and saves to disk in the
 * background. Every registered listener hears each key change, and this is how writes such as
 * globalRefresh or the list limit reach EntryListFragment and make it reload.
 */
package feed.reader.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * This is the same default file that SettingsActivity's preference screen edits.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void registerOnSharedPreferenceChangeListener(Context context,
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context,
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void globalRefresh(Context context) {
        // Incrementing a counter stores a new value each time, so listeners get a change even when
        // a refresh added nothing.
        prefs(context).edit().putLong("global_refresh", prefs(context).getLong("global_refresh", 0) + 1).apply();
    }

    public static String getAppTheme(Context context) {
        // Stored as a string holding a theme list position: "0" by default, "1" dark.
        return prefs(context).getString("theme_app", "0");
    }

    public static void setAppTheme(Context context, String theme) {
        prefs(context).edit().putString("theme_app", theme).apply();
    }

    public static boolean isPopupAppRater(Context context) {
        return prefs(context).getBoolean("popup_app_rater", false);
    }

    public static void setIsPopupAppRater(Context context, boolean popup) {
        prefs(context).edit().putBoolean("popup_app_rater", popup).apply();
    }

    public static boolean isDisableAppRater(Context context) {
        return prefs(context).getBoolean("disable_app_rater", false);
    }

    public static void setDisableAppRater(Context context, boolean disable) {
        prefs(context).edit().putBoolean("disable_app_rater", disable).apply();
    }

    public static int getAppRaterCount(Context context) {
        return prefs(context).getInt("app_rater_count", 0);
    }

    public static void setAppRaterCount(Context context, int count) {
        prefs(context).edit().putInt("app_rater_count", count).apply();
    }

    public static void setLastNavDrawerPosition(Context context, int position) {
        prefs(context).edit().putInt("last_nav_drawer_position", position).apply();
    }

    public static int getEntryListItemsLimit(Context context) {
        // Starts at 50 and grows by 50 each time EntryListFragment scrolls to the end.
        return prefs(context).getInt("entry_list_items_limit", 50);
    }

    public static void setEntryListItemsLimit(Context context, int limit) {
        prefs(context).edit().putInt("entry_list_items_limit", limit).apply();
    }

    public static boolean isUnreadOnly(Context context) {
        return prefs(context).getBoolean("unread_only", false);
    }

    public static void setUnreadOnly(Context context, boolean unreadOnly) {
        prefs(context).edit().putBoolean("unread_only", unreadOnly).apply();
    }

    public static boolean isSortByDateAscending(Context context) {
        return prefs(context).getBoolean("sort_by_date_ascending", false);
    }

    public static void setSortByDateAscending(Context context, boolean ascending) {
        prefs(context).edit().putBoolean("sort_by_date_ascending", ascending).apply();
    }

    public static int getLastUnreadEntriesCount(Context context) {
        // Holds the count of distinct unread urls that MyDatabaseUtils last stored.
        return prefs(context).getInt("last_unread_entries_count", 0);
    }

    public static void setLastUnreadEntriesCount(Context context, int count) {
        prefs(context).edit().putInt("last_unread_entries_count", count).apply();
    }
}
