/*
 * Shows R.array.drawer_sections as a single-choice list with a blank, non-selectable header and a
 * footer. A click reports the list position as the drawer index to the host's
 * NavigationDrawerListener. The id passed is 0 at the UN_CATEGORIZED position and 1 elsewhere, and
 * isCategory is always true.
 */
package feed.reader.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import feed.reader.app.R;
import feed.reader.app.listeners.NavigationDrawerListener;
import feed.reader.app.ui.MainActivity;

public class NavigationDrawerFragment extends Fragment {
    private ListView mListView;

    // A list position is a drawer index: an empty header takes position 0.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The header takes position 0, so the first section is index 1; EntryListFragment
        // subtracts 1 to read its title.
        mListView.addHeaderView(new View(inflater.getContext()), null, false);
        mListView.addFooterView(inflater.inflate(R.layout.drawer_footer, mListView, false), null, false);
        mListView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.drawer_sections)));
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener((parent, view, position, id) ->
                ((NavigationDrawerListener) getActivity()).onDrawerItemClick(position,
                        position == MainActivity.UN_CATEGORIZED ? 0 : 1, true));
        return mListView;
    }

    public void selectListIndex(int index) {
        // Takes a list position, which counts the header, like the indexes sent on click.
        mListView.setItemChecked(index, true);
    }

    public int getSelectedIndex() {
        return mListView.getCheckedItemPosition();
    }
}
