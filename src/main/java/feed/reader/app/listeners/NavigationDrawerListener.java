/*
 * Callback the drawer's host activity implements to receive the chosen drawer index, id and
 * category flag.
 */
package feed.reader.app.listeners;

public interface NavigationDrawerListener {
    void onDrawerItemClick(int index, long feedId, boolean isCategory);
}
