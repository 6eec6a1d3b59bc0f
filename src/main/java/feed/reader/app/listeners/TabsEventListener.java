/*
 * Callback the host activity implements to hear tab selections; reselecting a tab passes
 * scrollToTop true.
 */
package feed.reader.app.listeners;

public interface TabsEventListener {
    void onTabSelected(int position, boolean scrollToTop);
}
