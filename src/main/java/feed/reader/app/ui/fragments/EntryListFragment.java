/*
 * Lists the entries of one drawer section for one feed or category, rebuilding its cursor from
 * DatabaseHelper.getEntries. It reloads when the search text changes or any default preference
 * changes. Unread-only, sort order, item limit, unread count and the refresh counter are all
 * preferences, so menu actions and scrolling only write preferences and the reload follows from
 * the listener. The index, id and is_category arguments come from
 * EntryListViewPagerFragment.newInstance. Opening an entry marks its url read, updates the unread
 * count and sets the app rater popup flag.
 */
package feed.reader.app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import feed.reader.app.R;
import feed.reader.app.database.DatabaseHelper;
import feed.reader.app.database.MyDatabaseUtils;
import feed.reader.app.models.Entry;
import feed.reader.app.ui.MainActivity;
import feed.reader.app.utils.AppUtils;
import feed.reader.app.utils.PrefUtils;

public class EntryListFragment extends ListFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        AbsListView.OnScrollListener, SearchView.OnQueryTextListener {
    /**
     * Created in onViewCreated, which is why reload runs only from then on.
     */
    private SimpleCursorAdapter mAdapter;
    private MenuItem mSearchItem;
    private String mSearchQuery;
    /**
     * Set on long press from the list's row id, which for a cursor adapter is the row's _id; the
     * host reads it through getContextMenuEntryId.
     */
    private long mContextMenuEntryId;

    public static EntryListFragment newInstance(int index, long id, boolean isCategory) {
        EntryListFragment fragment = new EntryListFragment();
        // Reusing the pager fragment's bundle builder keeps the argument keys the same in both
        // fragments.
        fragment.setArguments(EntryListViewPagerFragment.newInstance(index, id, isCategory).getArguments());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mAdapter = new SimpleCursorAdapter(requireContext(), android.R.layout.simple_list_item_2, null,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        // Columns other than date return false and keep the default text binding. The date column
        // gets a formatted time plus unread and bookmark markers.
        mAdapter.setViewBinder((textView, cursor, column) -> {
            if (!"date".equals(cursor.getColumnName(column))) return false;
            // Entry reads the current cursor row by position, which works because getEntries
            // returns all columns.
            Entry entry = new Entry(cursor);
            ((TextView) textView).setText(DateUtils.formatDateTime(getContext(), cursor.getLong(column),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)
                    + (entry.isUnread() ? "  ●" : "") + (entry.isBookmark() ? "  ★" : ""));
            return true;
        });
        setListAdapter(mAdapter);
        registerForContextMenu(getListView());
        getListView().setOnScrollListener(this);
        // Registered here and removed in onDestroyView, so reloads only happen while a view
        // exists.
        PrefUtils.registerOnSharedPreferenceChangeListener(requireContext(), this);
        reload();
    }

    @Override
    public void onDestroyView() {
        PrefUtils.unregisterOnSharedPreferenceChangeListener(requireContext(), this);
        // Swapping in null closes the previous cursor.
        mAdapter.changeCursor(null);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes from other threads can arrive once the view is gone.
        if (getView() != null) reload();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // The list limit rises by 50 when its end is reached.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With a limit of 50 and 50 rows, seeing rows 41 to 50 (41 + 9 >= 50) raises the limit to
        // 100, and the preference change reloads. When fewer rows than the limit exist, the limit
        // stays.
        int limit = PrefUtils.getEntryListItemsLimit(view.getContext());
        if (totalItemCount >= limit && firstVisibleItem + visibleItemCount >= totalItemCount) {
            PrefUtils.setEntryListItemsLimit(view.getContext(), limit + 50);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default, since filtering already happens
        // on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every text change re-queries with the new title pattern.
        mSearchQuery = newText;
        reload();
        return true;
    }

    private void reload() {
        // drawer_sections is read at index - 1 because drawer position 0 is an empty header.
        int index = getArguments().getInt("index");
        mAdapter.changeCursor(DatabaseHelper.getInstance(requireContext())
                .getEntries(index, get_Id(), getArguments().getBoolean("is_category"), mSearchQuery));
        ((MainActivity) requireActivity()).setActionBarTitles(
                getResources().getStringArray(R.array.drawer_sections)[index - 1],
                getString(R.string.unread_count, PrefUtils.getLastUnreadEntriesCount(requireContext())));
    }

    public long get_Id() {
        return getArguments().getLong("id");
    }

    public long getContextMenuEntryId() {
        return mContextMenuEntryId;
    }

    public String getSearchQuery() {
        return mSearchQuery;
    }

    public void resetSearchQuery() {
        mSearchQuery = null;
        if (mSearchItem != null) mSearchItem.collapseActionView();
        reload();
    }

    public void scrollToTop() {
        getListView().setSelection(0);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Context context = requireContext();
        // The row id from the adapter is the entry's _id.
        Entry entry = DatabaseHelper.getInstance(context).getEntry(id);
        AppUtils.chromeCustomTabs(context, entry.getUrl());
        // Passing wasUnread true changes only unread rows, in every feed that lists this url.
        DatabaseHelper.getInstance(context).updateEntryUnreadByUrl(entry.getUrl(), false, true);
        MyDatabaseUtils.setLastUnreadEntriesCount(context);
        PrefUtils.setIsPopupAppRater(context, true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        mContextMenuEntryId = ((AdapterView.AdapterContextMenuInfo) menuInfo).id;
        requireActivity().getMenuInflater().inflate(R.menu.entry_context, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entry_list, menu);
        mSearchItem = menu.findItem(R.id.action_search);
        ((SearchView) mSearchItem.getActionView()).setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Context context = requireContext();
        switch (item.getItemId()) {
            case R.id.action_mark_all_as_read:
                // The count changes with the rows, which reloads the lists.
                DatabaseHelper.getInstance(context).markAllEntriesRead(get_Id(), getArguments().getBoolean("is_category"));
                // Spreading state marks the same articles read in other feeds before the count is
                // taken.
                MyDatabaseUtils.updateReadAndBookmarkedEntries(context);
                MyDatabaseUtils.setLastUnreadEntriesCount(context);
                return true;
            case R.id.action_toggle_unread:
                // Flipping the preference is enough; onSharedPreferenceChanged reloads the list.
                PrefUtils.setUnreadOnly(context, !PrefUtils.isUnreadOnly(context));
                return true;
            case R.id.action_sort_by_date:
                PrefUtils.setSortByDateAscending(context, !PrefUtils.isSortByDateAscending(context));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
