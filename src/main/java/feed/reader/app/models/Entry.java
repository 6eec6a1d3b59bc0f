/*
 * Immutable snapshot of one entries row, read from a cursor by column position. It therefore
 * depends on the column order in DatabaseHelper's CREATE TABLE entries.
 */
package feed.reader.app.models;

import android.database.Cursor;

public class Entry {
    private final long mId;
    private final String mTitle;
    private final String mUrl;
    private final String mImageUrl;
    private final boolean mUnread;
    private final boolean mBookmark;

    // A row of all the entries table's columns.
    public Entry(Cursor cursor) {
        // The positions are 0 _id, 2 title, 3 url, 4 image_url, 6 unread and 7 bookmark; feed_id
        // (1) and date (5) are skipped.
        mId = cursor.getLong(0);
        mTitle = cursor.getString(2);
        mUrl = cursor.getString(3);
        mImageUrl = cursor.getString(4);
        // A flag is true only when the stored value is exactly 1.
        mUnread = cursor.getInt(6) == 1;
        mBookmark = cursor.getInt(7) == 1;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isUnread() {
        return mUnread;
    }

    public boolean isBookmark() {
        return mBookmark;
    }
}
