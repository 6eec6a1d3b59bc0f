/*
 * Shows one tab per R.array.categories item, each holding an EntryListFragment whose id is the tab
 * position. On first creation it starts a background thread that refreshes all feeds. newInstance
 * builds the index, id and is_category bundle, which EntryListFragment reuses. Reselecting a tab
 * tells the host activity to scroll to the top.
 */
package feed.reader.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import feed.reader.app.R;
import feed.reader.app.database.MyDatabaseUtils;
import feed.reader.app.listeners.TabsEventListener;

public class EntryListViewPagerFragment extends Fragment {

    public static EntryListViewPagerFragment newInstance(int index, long id, boolean isCategory) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putLong("id", id);
        args.putBoolean("is_category", isCategory);
        EntryListViewPagerFragment fragment = new EntryListViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh runs only without saved state, so recreating the fragment does not refresh
        // again. The application context keeps the thread from holding the activity.
        if (savedInstanceState == null) {
            Context context = requireContext().getApplicationContext();
            new Thread(() -> MyDatabaseUtils.refreshFeeds(context)).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_list_view_pager, container, false);
        Bundle args = getArguments();
        String[] categories = getResources().getStringArray(R.array.categories);

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The tab position serves as the category id, matching the feeds' category_id,
                // which is a position in R.array.categories. Every tab shares this fragment's
                // index and is_category.
                return EntryListFragment.newInstance(args.getInt("index"), position, args.getBoolean("is_category"));
            }

            @Override
            public int getCount() {
                return categories.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories[position];
            }
        });
        if (savedInstanceState == null) {
            // On first creation the id picks the starting tab, so id 2 opens the third tab. On
            // restore the pager keeps its own position.
            viewPager.setCurrentItem((int) args.getLong("id"));
        }

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Extending ViewPagerOnTabSelectedListener keeps tab clicks moving the pager; only
        // reselection is changed. The host must implement TabsEventListener.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TabsEventListener) requireActivity()).onTabSelected(tab.getPosition(), true);
            }
        });
        return view;
    }
}
