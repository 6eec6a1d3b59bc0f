/*
 * Refreshes every configured feed: it downloads each URL, pull-parses the items as RSS and inserts
 * them through DatabaseHelper. It then spreads read and bookmark state across rows sharing a url
 * and stores the count of distinct unread urls. Finally it bumps a preference counter, whose
 * change makes open entry lists reload. refreshFeeds does network and disk work on the calling
 * thread, so it must not be called on the main thread; EntryListViewPagerFragment starts it on a
 * new Thread.
 */
package feed.reader.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import feed.reader.app.utils.PrefUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import timber.log.Timber;

public class MyDatabaseUtils {

    // An article can sit in several feeds: its state goes to every row of its url.
    public static void updateReadAndBookmarkedEntries(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Read state only spreads one way. If an article's row in feed 1 is read, its row in feed
        // 2 is set read too. Nothing here marks rows unread again.
        db.execSQL("UPDATE entries SET unread = 0 WHERE unread = 1 AND url IN (SELECT url FROM entries WHERE unread = 0)");
        db.execSQL("UPDATE entries SET bookmark = 1 WHERE bookmark = 0 AND url IN (SELECT url FROM entries WHERE bookmark = 1)");
    }

    public static void setLastUnreadEntriesCount(Context context) {
        // Counting distinct urls makes an article listed in two feeds count once.
        PrefUtils.setLastUnreadEntriesCount(context, (int) DatabaseUtils.longForQuery(DatabaseHelper.getInstance(context)
                .getReadableDatabase(), "SELECT COUNT(DISTINCT url) FROM entries WHERE unread = 1", null));
    }

    // A feed that fails is logged and the others go on.
    public static void refreshFeeds(Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        try (Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT _id, url FROM feeds", null)) {
            while (cursor.moveToNext()) {
                try (InputStream inputStream = new URL(cursor.getString(1)).openStream()) {
                    // The cursor's column order is fixed by the SELECT: column 0 is the feed id
                    // and column 1 is its URL.
                    parseFeed(databaseHelper, cursor.getLong(0), inputStream);
                } catch (Exception e) {
                    Timber.e("refreshFeeds() error= %s", e.getMessage());
                }
            }
        }
        // State is merged before counting so the stored count matches the merged rows.
        // globalRefresh runs last so listeners reload only after both steps.
        updateReadAndBookmarkedEntries(context);
        setLastUnreadEntriesCount(context);
        PrefUtils.globalRefresh(context);
    }

    /**
     * Field values carry across parser events. An item start resets them, tags inside the item
     * fill them, and the item's end tag inserts one row. A channel title seen before the first
     * item is therefore cleared and never stored.
     */
    private static void parseFeed(DatabaseHelper databaseHelper, long feedId, InputStream inputStream) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, null);
        String title = null, link = null, imageUrl = null;
        long date = 0;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                databaseHelper.insertEntry(feedId, title, link, imageUrl, date);
            } else if (type == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "item":
                        title = link = imageUrl = null;
                        // The refresh time is the default date, kept when an item has no pubDate
                        // or one that fails to parse.
                        date = System.currentTimeMillis();
                        break;
                    case "title":
                        // nextText reads the element's text and moves the parser to its end tag.
                        title = parser.nextText().trim();
                        break;
                    case "link":
                        link = parser.nextText().trim();
                        break;
                    case "pubDate":
                        try {
                            // Locale.US lets English day and month names parse on devices set to
                            // other languages.
                            date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
                                    .parse(parser.nextText().trim()).getTime();
                        } catch (ParseException e) {
                            // Not RFC 822: the time of the refresh stays.
                        }
                        break;
                    case "enclosure":
                    case "media:content":
                        // Only the first enclosure or media:content url of an item is kept; later
                        // ones are ignored.
                        if (imageUrl == null) imageUrl = parser.getAttributeValue(null, "url");
                        break;
                }
            }
        }
    }

}
