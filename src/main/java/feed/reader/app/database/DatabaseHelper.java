/*
 * Owns the SQLite schema: a feeds table seeded from resource arrays and an entries table of
 * articles. It also provides the queries and flag updates that the list screens and the feed
 * refresh use. getInstance hands out one helper per application context. getEntries builds its
 * WHERE clause from a feed-or-category filter, a title search, the drawer section and the stored
 * preferences. All flag changes go through one private helper that stores booleans as 1 or 0.
 */
package feed.reader.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import feed.reader.app.R;
import feed.reader.app.models.Entry;
import feed.reader.app.ui.MainActivity;
import feed.reader.app.utils.PrefUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared instance; it is replaced only when a call arrives with a different application
     * context.
     */
    private static DatabaseHelper sInstance;
    private final Context mContext;

    private DatabaseHelper(Context context) {
        super(context, "feed_reader.db", null, 1);
        mContext = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // Keying on the application context lets calls from any activity share one helper without
        // holding on to an activity.
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new DatabaseHelper(appContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(feed_id, url) is what lets insertEntry's INSERT OR IGNORE skip articles already
        // stored. New rows start unread (1) and not bookmarked (0).
        db.execSQL("CREATE TABLE feeds (_id INTEGER PRIMARY KEY, url TEXT, category_id INTEGER)");
        db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY, feed_id INTEGER, title TEXT, url TEXT, " +
                "image_url TEXT, date INTEGER, unread INTEGER DEFAULT 1, bookmark INTEGER DEFAULT 0, " +
                "UNIQUE(feed_id, url))");

        // The configured feeds, with their categories' positions in R.array.categories.
        String[] urls = mContext.getResources().getStringArray(R.array.feed_urls);
        // Both arrays are read at the same index i, so feed_category_ids needs at least as many
        // items as feed_urls.
        int[] categoryIds = mContext.getResources().getIntArray(R.array.feed_category_ids);
        for (int i = 0; i < urls.length; i++) {
            db.execSQL("INSERT INTO feeds (url, category_id) VALUES (?, ?)", new Object[]{urls[i], categoryIds[i]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each form has exactly one placeholder, bound to the id. With isCategory the id is a category
     * id matching every feed in it; otherwise it is a single feed id.
     */
    private static String pageFilter(boolean isCategory) {
        return isCategory ? "feed_id IN (SELECT _id FROM feeds WHERE category_id = ?)" : "feed_id = ?";
    }

    public Cursor getEntries(int index, long id, boolean isCategory, String searchQuery) {
        // IFNULL makes a null title compare as empty, so an empty search pattern still matches
        // rows with no title.
        String selection = pageFilter(isCategory) + " AND IFNULL(title, '') LIKE ?";
        // The section clauses add no placeholders, so the two bound arguments stay in the order
        // id, then search pattern.
        if (index == MainActivity.BOOKMARKS) {
            selection += " AND bookmark = 1";
        } else if (index == MainActivity.VIDEOS) {
            selection += " AND (url LIKE '%youtube.com/%' OR url LIKE '%youtu.be/%')";
        }
        if (PrefUtils.isUnreadOnly(mContext)) {
            selection += " AND unread = 1";
        }
        // A search for rust binds "%rust%", while a null query binds "%%", which matches every
        // title. The row limit comes from preferences (default 50) and grows as the list scrolls.
        // The null projection returns all columns, which Entry reads by position.
        return getReadableDatabase().query("entries", null, selection, new String[]{String.valueOf(id),
                "%" + (searchQuery == null ? "" : searchQuery) + "%"}, null, null,
                PrefUtils.isSortByDateAscending(mContext) ? "date ASC" : "date DESC",
                String.valueOf(PrefUtils.getEntryListItemsLimit(mContext)));
    }

    public Entry getEntry(long id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM entries WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            // The Entry copies its values in its constructor, so the cursor can close once it
            // returns; a missing id gives null.
            return cursor.moveToFirst() ? new Entry(cursor) : null;
        }
    }

    // A known (feed_id, url) is ignored, so a refresh keeps its read and bookmark state.
    public void insertEntry(long feedId, String title, String url, String imageUrl, long date) {
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO entries (feed_id, title, url, image_url, date) "
                + "VALUES (?, ?, ?, ?, ?)", new Object[]{feedId, title, url, imageUrl, date});
    }

    /**
     * args bind in order to the placeholders in selection. The return value is the number of rows
     * changed.
     */
    private int update(String column, boolean value, String selection, String... args) {
        ContentValues values = new ContentValues();
        values.put(column, value ? 1 : 0);
        return getWritableDatabase().update("entries", values, selection, args);
    }

    public int markAllEntriesRead(long id, boolean isCategory) {
        return update("unread", false, "unread = 1 AND " + pageFilter(isCategory), String.valueOf(id));
    }

    // The entry and those above it in the current sort order.
    public int markAboveEntriesRead(Context context, long entryId, long id, boolean isCategory) {
        // Above means earlier in the displayed order. With the default descending sort, newer rows
        // are above, so the test is date >= the entry's date. Rows with an equal date are
        // included.
        String above = PrefUtils.isSortByDateAscending(context) ? " <= " : " >= ";
        // The arguments follow placeholder order: the page id for pageFilter first, then entryId
        // for the subquery.
        return update("unread", false, "unread = 1 AND " + pageFilter(isCategory) + " AND date" + above
                + "(SELECT date FROM entries WHERE _id = ?)", String.valueOf(id), String.valueOf(entryId));
    }

    public int updateEntryBookmarkByUrl(String url, boolean bookmark) {
        // Matching on url changes the row in every feed that lists the article.
        return update("bookmark", bookmark, "url = ?", url);
    }

    // Only rows whose unread flag still equals wasUnread change.
    public int updateEntryUnreadByUrl(String url, boolean unread, boolean wasUnread) {
        return update("unread", unread, "url = ? AND unread = ?", url, wasUnread ? "1" : "0");
    }
}
