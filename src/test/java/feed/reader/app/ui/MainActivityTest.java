/*
 * Drives the launcher-started MainActivity under Robolectric against a fixed feed and compares
 * what the user sees as text. setUp points every feed at the test resource and starts the
 * activity. idle() steps the looper and drawer until enough refreshes are recorded. Tests then act
 * through menus, context items, drawer clicks or back presses and check rows(). idle() renews
 * mList, so rows() must follow an idle() whenever the page may have changed.
 */
package feed.reader.app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import feed.reader.app.R;
import feed.reader.app.database.DatabaseHelper;
import feed.reader.app.models.Entry;
import feed.reader.app.utils.AdUtils;
import feed.reader.app.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// MainActivity as the launcher starts it, on test/resources/feed.xml or -Dfeed.url; start() is the README's start.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests edit entries straight through this singleton, as with the bookmark set before the
     * drawer pick.
     */
    private final DatabaseHelper mDatabaseHelper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    private DrawerLayout mDrawerLayout;
    private ListView mList;
    /**
     * Lowest global_refresh value idle() waits for: setUp's wait needs 1, and a test raises it
     * before waiting on a later refresh.
     */
    private long mRefreshes = 1;

    // Runs the main looper and the drawer, and waits for the expected feed refreshes.
    private void idle(long millis) throws Exception {
        // && binds before ||, so the loop runs at least to millis, then continues while
        // global_refresh is below mRefreshes, capped at 60,000 ms of looper time; each step adds
        // 20 ms, so idle(100) takes six steps (120 ms) before any wait.
        for (long i = 0; i <= millis || i < 60_000 && PreferenceManager.getDefaultSharedPreferences(mActivity)
                .getLong("global_refresh", 0) < mRefreshes; i += 20) {
            // No wall-clock sleep inside the requested span; after it, 10 ms per step gives
            // background loading real time, bounding the wait near 3,000 steps or 30 s.
            Thread.sleep(i > millis ? 10 : 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Moves the drawer's slide along with the looper so opens and closes complete.
            mDrawerLayout.computeScroll();
        }
        // Looked up again because a recreate or page change replaces the list.
        mList = mActivity.getCurrentEntryListFragmentPage().getListView();
    }

    @Before
    public void setUp() throws Exception {
        // Uses the feed.url system property when set, else feed.xml from test resources, before
        // the activity first loads.
        mDatabaseHelper.getWritableDatabase().execSQL("UPDATE feeds SET url = ?",
                new Object[]{System.getProperty("feed.url", getClass().getResource("/feed.xml").toString())});
        // setup() takes the activity through create, start and resume; idle(100) then waits for
        // the first refresh.
        mController = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        mActivity = mController.get();
        mDrawerLayout = mActivity.findViewById(R.id.drawer_layout);
        idle(100);
    }

    // The page's rows (* unread, + bookmarked) and the action bar.
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < mList.getCount(); i++) {
            // Each row is the list's Cursor at i; "Old*+" means Old is unread and bookmarked.
            Entry entry = new Entry((Cursor) mList.getItemAtPosition(i));
            rows.append(entry.getTitle()).append(entry.isUnread() ? "*" : "").append(entry.isBookmark() ? "+\n" : "\n");
        }
        // The subtitle's count is not limited to listed rows: Bookmarks lists one row yet reads "3
        // unread".
        return rows.append(mActivity.getSupportActionBar().getTitle()).append(", ")
                .append(mActivity.getSupportActionBar().getSubtitle()).toString();
    }

    // Long-presses the second row and picks the item.
    private Intent context(int id) {
        // Index 1 is the second visible row, Video, whose link is youtu.be/v.
        mList.showContextMenuForChild(mList.getChildAt(1));
        mActivity.onContextItemSelected(new RoboMenuItem(id));
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private void click(int id) {
        mActivity.onHeaderFooterItemClick(mActivity.findViewById(id));
    }

    @Test
    public void start() {
        // Prints tab titles and rows for a manual look and asserts nothing.
        TabLayout tabs = mActivity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println(tabs.getTabAt(i).getText());
        }
        System.out.println(rows());
    }

    @Test
    public void drawerPickLoadsSectionOnceClosedAndSurvivesRecreation() throws Exception {
        mDatabaseHelper.updateEntryBookmarkByUrl("http://a.test/1", true);
        mDrawerLayout.openDrawer(GravityCompat.START);
        idle(1000);
        ((ListView) mActivity.findViewById(R.id.navigation_drawer)).performItemClick(null, MainActivity.BOOKMARKS, 0);
        // Picked while the drawer is open, the section is not loaded yet and All items still
        // shows.
        assertEquals("New*\nVideo*\nOld*\nAll items, 3 unread", rows());
        // The pick brings a second refresh, so the next idle waits for global_refresh to reach 2
        // while the drawer closes.
        mRefreshes = 2;
        idle(1000);
        assertEquals("Old*+\nBookmarks, 3 unread", rows());

        // recreate() gives a new activity; idle(0) takes one step because the refresh value is
        // already met.
        mActivity = mController.recreate().get();
        idle(0);
        assertEquals("Old*+\nBookmarks, 3 unread", rows());
    }

    @Test
    public void entryActionsListOptionsAndTabReselect() throws Exception {
        assertEquals("https://youtu.be/v", context(R.id.context_selection_open_in_browser).getDataString());
        // Share wraps a chooser whose EXTRA_INTENT carries the link as text.
        assertTrue(context(R.id.context_selection_share).<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).endsWith("youtu.be/v"));
        // Marks the pressed row and every row above it read, leaving only Old unread.
        context(R.id.context_selection_toggle_above_read);
        assertEquals("New\nVideo\nOld*\nAll items, 1 unread", rows());
        context(R.id.context_selection_toggle_unread);
        context(R.id.context_selection_toggle_favorite);
        assertEquals("New\nVideo*+\nOld*\nAll items, 2 unread", rows());

        shadowOf(mActivity).clickMenuItem(R.id.action_sort_by_date);
        shadowOf(mActivity).clickMenuItem(R.id.action_toggle_unread);
        // Sorting by date and showing only unread rows puts Old first and hides the read New.
        assertEquals("Old*\nVideo*+\nAll items, 2 unread", rows());
        shadowOf(mActivity).clickMenuItem(R.id.action_mark_all_as_read);
        // With only unread rows shown, marking all read empties the list.
        assertEquals("All items, 0 unread", rows());

        for (int i = 0; i < 20; i++) {
            mDatabaseHelper.insertEntry(1, "E", "http://b.test/" + i, null, i);
        }
        // Shows read rows again so the twenty new entries make the list scrollable.
        shadowOf(mActivity).clickMenuItem(R.id.action_toggle_unread);
        mList.setSelection(20);
        idle(100);
        ((TabLayout) mActivity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle(100);
        assertEquals(0, mList.getFirstVisiblePosition());
    }

    @Test
    public void searchNarrowsTheListAndBackClosesDrawerThenClearsSearchThenLeaves() throws Exception {
        ((SearchView) ((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("e", false);
        // The query "e" is typed, not submitted; the unanimated drawer makes the first back press
        // close it.
        mDrawerLayout.openDrawer(GravityCompat.START, false);
        mActivity.onBackPressed();
        idle(1000);
        // Only titles containing "e" remain, so Old drops out; the next back clears the search and
        // the third finishes.
        assertEquals("New*\nVideo*\nAll items, 3 unread", rows());
        mActivity.onBackPressed();
        assertEquals("New*\nVideo*\nOld*\nAll items, 3 unread", rows());
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void consentAskedOnceBannerHiddenAndFailedInterstitialReloadsAfter30Seconds() throws Exception {
        // Shown once: the change it made asked for no other.
        assertFalse(mActivity.mPersonalInfoManager.shouldShowConsentDialog());
        // No fill leaves the banner's container hidden.
        assertEquals(View.GONE, ((ViewGroup) mActivity.findViewById(R.id.bannerLayoutBottom)).getChildAt(0).getVisibility());

        // One-element array so the anonymous subclass can count on a captured final.
        int[] loads = {0};
        AdUtils.adMobInterstitialAd(new InterstitialAd(mActivity) {
            @Override
            public void loadAd(AdRequest adRequest) {
                loads[0]++;
                super.loadAd(adRequest);
            }
        }, new Handler(Looper.getMainLooper()));
        // idle(n) advances n+20 ms: 29,020 ms stays under 30 s with one load, and the next 1,020
        // ms crosses it.
        idle(29_000);
        assertEquals(1, loads[0]);
        idle(1_000);
        assertEquals(2, loads[0]);
    }

    @Test
    public void drawerLinksStartTheirScreensAndThemesRecreateInTheChosenOne() throws Exception {
        for (int id : new int[]{R.id.settings, R.id.about, R.id.rate, R.id.share, R.id.youtube, R.id.website, R.id.twitter}) {
            click(id);
            assertNotNull(shadowOf(mActivity).getNextStartedActivity());
        }
        click(R.id.mobile);
        click(R.id.themes);
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // mController.get() is the recreated activity; the default true makes a missing attribute
        // fail.
        assertFalse(mController.get().getTheme().obtainStyledAttributes(new int[]{R.attr.isLightTheme}).getBoolean(0, true));
        // Closed activities no longer follow the theme.
        mController.pause().stop().destroy();
        // Changed after destroy and then drained, so any recreate the closed activity still
        // triggered would run here.
        PrefUtils.setAppTheme(mActivity, "0");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raterAsksOnThirdTurnAfterOpenedEntriesAndNotOnceDisabled() throws Exception {
        for (int turn = 1; turn <= 4; turn++) {
            mList.performItemClick(null, 0, mList.getItemIdAtPosition(0));
            // pause/resume after opening the first entry gives the rater its turn.
            mController.pause().resume();
            assertEquals(turn == 3, ShadowDialog.getLatestDialog() != null);
            if (turn == 3) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                idle(0);
                ShadowDialog.reset();
            }
        }
    }
}
