/*
 * Runs the main feed-reading screen. A navigation drawer picks a section (all items, bookmarks,
 * videos, uncategorized, or a feed or category), and an EntryListViewPagerFragment for that
 * section is placed in the content frame. Drawer clicks record the pending index, feed id and
 * category flag, then close the drawer. The close callback compares the pending index with the
 * selected one and calls loadFragment, which highlights the drawer row and reads the selected
 * index back from the drawer fragment. Context-menu, back and tab handling act on the list page
 * shown in the ViewPager. A preference listener recreates the activity on theme changes, and the
 * ads SDK's consent listeners load and then show a consent dialog whenever the SDK reports one is
 * needed.
 */
package feed.reader.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.youtube.player.YouTubeIntents;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import feed.reader.app.AppRater;
import feed.reader.app.R;
import feed.reader.app.database.DatabaseHelper;
import feed.reader.app.database.MyDatabaseUtils;
import feed.reader.app.listeners.NavigationDrawerListener;
import feed.reader.app.listeners.TabsEventListener;
import feed.reader.app.models.Entry;
import feed.reader.app.ui.fragments.EntryListFragment;
import feed.reader.app.ui.fragments.EntryListViewPagerFragment;
import feed.reader.app.ui.fragments.NavigationDrawerFragment;
import feed.reader.app.ui.fragments.ThemeDialogFragment;
import feed.reader.app.utils.AppUtils;
import feed.reader.app.utils.PrefUtils;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Implements the drawer and tab callbacks so the fragments can send selections back to this
 * activity.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerListener, TabsEventListener {

    /**
     * Section indices passed to loadFragment and built into fragment tags as "frag" plus the
     * index; ALL_ITEMS is also the fallback for index 0.
     */
    public static final int ALL_ITEMS = 1;
    public static final int BOOKMARKS = 2;
    public static final int VIDEOS = 3;
    public static final int UN_CATEGORIZED = 4;

    private ActionBar mActionBar;
    private DrawerLayout mDrawerLayout;
    private AppBarLayout mAppBarLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Section chosen in the drawer but not yet loaded; the drawer close callback loads it, and it
     * is saved under "drawer_index".
     */
    private int mItemToOpenWhenDrawerCloses = ALL_ITEMS;
    /**
     * Index the drawer fragment reports as selected; comparing the pending index against it keeps
     * the section already on screen from being rebuilt.
     */
    private int mSelectedIndex = ALL_ITEMS;
    private long mId = 1;
    private boolean mIsCategory = true;

    //MoPub Interactive Ads Consent
    @Nullable
    PersonalInfoManager mPersonalInfoManager;
    /**
     * Held in a final field so the same listener instance that is subscribed in onCreate can be
     * unsubscribed in onDestroy; it reads mPersonalInfoManager only when it fires, and that field
     * stays null if the SDK gives no manager or setup throws.
     */
    private final ConsentStatusChangeListener mConsentChangeListener = initConsentChangeListener();

    private final SharedPreferences.OnSharedPreferenceChangeListener mPrefListener = new
            SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Only the "theme_app" key triggers a restart; changes to any other preference
                    // are ignored.
                    boolean restartActivity = Arrays.asList(new String[]{"theme_app"}).indexOf(key) != -1;
                    if (restartActivity) restartActivity();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before views are inflated.
        AppUtils.setAppTheme(this, true);
        super.onCreate(savedInstanceState);

        PrefUtils.registerOnSharedPreferenceChangeListener(this, mPrefListener);

        //Initialize MoPub SDK
        try {
            // Any exception from SDK setup or the consent subscription is printed, and creation
            // goes on without consent handling.
            final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("")
                    .build();
            // The listener runs after initialisation finishes and may start loading the consent
            // dialog.
            MoPub.initializeSdk(this, sdkConfiguration, initSdkListener());

            mPersonalInfoManager = MoPub.getPersonalInformationManager();
            if (mPersonalInfoManager != null) {
                // With this subscription, later consent status changes check again whether the
                // dialog must be shown.
                mPersonalInfoManager.subscribeConsentStatusChangeListener(mConsentChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either view can be missing from the layout, so every later use checks for null first.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mAppBarLayout = findViewById(R.id.appbar);

        if (mDrawerLayout != null) {
            // The toggle links the toolbar's home icon to the drawer; mToolbar is inherited from
            // the base activity.
            mDrawerToggle = new ActionBarDrawerToggle(
                    this,
                    mDrawerLayout,
                    mToolbar,
                    R.string.drawer_open,
                    R.string.drawer_close);
            // The toggle is not registered directly: this listener forwards every drawer event to
            // it and also loads the pending section when the drawer closes.
            mDrawerLayout.addDrawerListener(mDrawerListener);

            // The drawer shadow drawable is only set on versions before Lollipop.
            if (!AppUtils.hasLollipop()) {
                mDrawerLayout.setDrawerShadow(R.drawable.drawer_list_shadow, GravityCompat.START);
            }
        }

        mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
        }

        // Both branches load the pending index; loadFragment skips the transaction when a fragment
        // with that tag already exists, such as one the fragment manager restored, but still
        // selects the drawer row.
        if (savedInstanceState != null) {
            mSelectedIndex = savedInstanceState.getInt("selected_index");
            mItemToOpenWhenDrawerCloses = savedInstanceState.getInt("drawer_index");
            loadFragment(mItemToOpenWhenDrawerCloses, mId, mIsCategory);
        } else {
            loadFragment(mItemToOpenWhenDrawerCloses, mId, mIsCategory);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read back in onCreate.
        savedInstanceState.putInt("selected_index", mSelectedIndex);
        savedInstanceState.putInt("drawer_index", mItemToOpenWhenDrawerCloses);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Finds the entry whose context menu was opened on the current pager page and reloads it
        // from the database; returns false if any step yields null.
        if (item == null) return false;

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        EntryListFragment entryListFragment = getCurrentEntryListFragmentPage();

        if (entryListFragment == null) return false;
        long entryId = entryListFragment.getContextMenuEntryId();

        Entry entry = databaseHelper.getEntry(entryId);
        if (entry == null) return false;

        switch (item.getItemId()) {
            case R.id.context_selection_open_in_browser:
                AppUtils.chromeCustomTabs(this, entry.getUrl());
                break;
            case R.id.context_selection_share:
                Bundle shareBundle = AppUtils.createShareBundle(entry.getTitle(), entry.getUrl(), entry.getImageUrl());
                AppUtils.contentShare(this, getSupportFragmentManager(), shareBundle);
                break;
            case R.id.context_selection_toggle_above_read:
                // Marks entries above this one as read within the page's feed or category. Read
                // and bookmark state are refreshed only when at least one row changed, but the
                // unread count is recomputed either way.
                if (databaseHelper.markAboveEntriesRead(this, entry.getId(), entryListFragment.get_Id(),
                        mIsCategory) > 0) {
                    MyDatabaseUtils.updateReadAndBookmarkedEntries(this);
                    PrefUtils.globalRefresh(this);
                }
                MyDatabaseUtils.setLastUnreadEntriesCount(this);
                break;
            case R.id.context_selection_toggle_favorite:
                // Flips the bookmark flag on every entry with this URL, and refreshes only if the
                // update changed a row.
                if (databaseHelper.updateEntryBookmarkByUrl(entry.getUrl(), !entry.isBookmark()) > 0) {
                    PrefUtils.globalRefresh(this);
                }
                break;
            case R.id.context_selection_toggle_unread:
                // Passes the flipped unread value and the current one; the unread count is
                // recomputed whether or not a row changed.
                if (databaseHelper.updateEntryUnreadByUrl(entry.getUrl(), !entry.isUnread(), entry.isUnread()) > 0) {
                    PrefUtils.globalRefresh(this);
                }
                MyDatabaseUtils.setLastUnreadEntriesCount(this);
                break;
        }
        // Even after handling an item, the call is still passed to the superclass, and its result
        // is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each of the four action icons is tinted only if the current menu contains it.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            AppUtils.tintMenuItemIcon(this, item);
        }

        item = menu.findItem(R.id.action_mark_all_as_read);
        if (item != null) {
            AppUtils.tintMenuItemIcon(this, item);
        }

        item = menu.findItem(R.id.action_toggle_unread);
        if (item != null) {
            AppUtils.tintMenuItemIcon(this, item);
        }

        item = menu.findItem(R.id.action_sort_by_date);
        if (item != null) {
            AppUtils.tintMenuItemIcon(this, item);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When a drawer toggle exists it consumes home taps that open or close the drawer; the
        // home case below covers the rest.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item == null) return false;

        int id = item.getItemId();

        // Home goes through onBackPressed, so it closes the drawer or clears a search before
        // leaving the screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mDrawerToggle != null) {
            // Syncing after state restoration makes the toolbar icon match whether the drawer is
            // open.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Configuration changes are passed on so the toggle can update its icon.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The flag is cleared before the rater runs, so one setting of the flag produces at
            // most one prompt; any exception is logged and resume carries on.
            if (PrefUtils.isPopupAppRater(this)) {
                PrefUtils.setIsPopupAppRater(this, false);

                if (!PrefUtils.isDisableAppRater(this)) {
                    AppRater appRater = new AppRater(this);
                    appRater.initializeAppRater(false);
                }
            }
        } catch (Exception e) {
            Timber.e("onResume() error= %s", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the preference listener and the consent subscription that onCreate registered.
        PrefUtils.unregisterOnSharedPreferenceChangeListener(this, mPrefListener);
        if (mPersonalInfoManager != null) {
            mPersonalInfoManager.unsubscribeConsentStatusChangeListener(mConsentChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then clears an active search on the current page, and
        // only then falls back to the default behaviour.
        if (mDrawerLayout != null &&
                mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            EntryListFragment entryListFragment = getCurrentEntryListFragmentPage();

            if (entryListFragment != null && !TextUtils.isEmpty(entryListFragment.getSearchQuery())) {
                entryListFragment.resetSearchQuery();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void onTabSelected(int position, boolean scrollToTop) {
        // Scrolls whichever page is current to the top, whatever position is passed in.
        EntryListFragment entryListFragment = getCurrentEntryListFragmentPage();

        if (entryListFragment != null && entryListFragment.isAdded()) {
            entryListFragment.scrollToTop();
        }
    }

    /**
     * The title is replaced only when it is non-empty, while the subtitle is always set, so
     * passing null removes it.
     */
    public void setActionBarTitles(String title, String subtitle) {
        try {
            if (mActionBar != null) {
                if (!TextUtils.isEmpty(title)) {
                    mActionBar.setTitle(title);
                }
                mActionBar.setSubtitle(subtitle);
            }
        } catch (Exception e) {
            Timber.e("setActionBarTitles() error= %s", e.getMessage());
        }
    }

    //Theme preference was changed.
    private void restartActivity() {
        // Resets the saved drawer position to ALL_ITEMS only when the action bar shows a non-empty
        // title; failures here are ignored.
        try {
            //reset the last navigation drawer position
            if (mActionBar != null && !TextUtils.isEmpty(mActionBar.getTitle())) {
                PrefUtils.setLastNavDrawerPosition(this, ALL_ITEMS);
            }
        } catch (Exception e) {
            // Do nothing
        }

        try {
            // If the first recreate throws, it is tried once more.
            recreate();
        } catch (Exception e) {
            recreate();
        }
    }

    private void resetAppBarLayoutScroll() {
        try {
            if (mAppBarLayout != null) {
                // Expands the app bar with animation so the toolbar is visible when a new section
                // loads.
                mAppBarLayout.setExpanded(true, true);
            }
        } catch (Exception e) {
            Timber.e("resetAppBarLayoutScroll(): error= %s", e.getMessage());
        }
    }

    @SuppressWarnings("unused")
    public void onHeaderFooterItemClick(View view) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.hulkshare:
                final String DEVELOPER_HULKSHARE = "";
                AppUtils.chromeCustomTabs(MainActivity.this, DEVELOPER_HULKSHARE);
                break;

            case R.id.settings:
                AppUtils.openSettingsActivity(MainActivity.this);
                break;

            case R.id.about:
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                break;

            case R.id.rate:
                try {
                    // Builds a market URI from this app's package name; if no app can handle it,
                    // the exception is swallowed.
                    final String PLAY_STORE_APP_URL = String.format("market://details?id=%s", getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_URL)));
                } catch (Exception e) {
                    // Do nothing
                }
                break;

            case R.id.mobile:
                final String CLIENT_PHONES_STRING = "";
                // Entries are separated by semicolons and shown as a dialog list. On tap, the
                // carrier labels are stripped from the chosen entry and ACTION_DIAL opens the
                // dialer with the number filled in, without calling.
                final String[] CLIENT_PHONES = TextUtils.split(CLIENT_PHONES_STRING, ";");

                AlertDialog.Builder mobileAlertDialog = new AlertDialog.Builder(MainActivity.this);
                mobileAlertDialog.setTitle(getString(R.string.nav_drawer_mobile));
                mobileAlertDialog.setItems(CLIENT_PHONES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String dialPhoneNo = String.format("tel:%s", CLIENT_PHONES[which].
                                replace(" - TTCL", "").
                                replace(" - Airtel", "").
                                replace(" - Halotel", "").
                                replace(" - Tigo", ""));
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dialPhoneNo)));
                    }
                });
                mobileAlertDialog.show();
                break;

            case R.id.email:
                final String CLIENT_EMAILS_STRING = "";
                // Same semicolon-separated list as the phone entry; the chosen address becomes a
                // mailto URI sent with ACTION_SENDTO, so only email apps respond.
                final String[] CLIENT_EMAILS = TextUtils.split(CLIENT_EMAILS_STRING, ";");

                AlertDialog.Builder emailAlertDialog = new AlertDialog.Builder(MainActivity.this);
                emailAlertDialog.setTitle(getString(R.string.nav_drawer_email));
                emailAlertDialog.setItems(CLIENT_EMAILS, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String dialEmail = String.format("mailto:%s", CLIENT_EMAILS[which]);
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(dialEmail)));
                    }
                });
                emailAlertDialog.show();
                break;

            case R.id.website:
                final String WEBSITE_URL = "";
                AppUtils.chromeCustomTabs(MainActivity.this, WEBSITE_URL);
                break;

            case R.id.share:
                Bundle shareBundle = AppUtils.createShareBundle("", "", "");
                AppUtils.appShare(MainActivity.this, getSupportFragmentManager(), shareBundle);
                break;

            case R.id.facebook:
                final String PAGE_FACEBOOK = "";
                AppUtils.openExternalBrowser(MainActivity.this, PAGE_FACEBOOK);
                break;

            case R.id.promote:
                final String PAGE_PROMOTE = "";
                AppUtils.chromeCustomTabs(MainActivity.this, PAGE_PROMOTE);
                break;

            case R.id.twitter:
                final String PAGE_TWITTER = "";
                AppUtils.openExternalBrowser(MainActivity.this, PAGE_TWITTER);
                break;

            case R.id.google_plus:
                final String PAGE_GOOGLE_PLUS = "";
                AppUtils.openExternalBrowser(MainActivity.this, PAGE_GOOGLE_PLUS);
                break;

            case R.id.youtube:
                try {
                    final String YOUTUBE_WEBSITE_URL = "";
                    // Strips either the http or the https channel prefix to leave the channel id;
                    // if building or starting the app intent throws, the URL is opened in an
                    // external browser instead.
                    final String YOUTUBE_CHANNEL_ID = YOUTUBE_WEBSITE_URL.replace("http://www.youtube.com/channel/", "")
                            .replace("https://www.youtube.com/channel/", "");
                    startActivity(YouTubeIntents.createChannelIntent(MainActivity.this, YOUTUBE_CHANNEL_ID));
                } catch (Exception e) {
                    final String YOUTUBE_WEBSITE_URL = "";
                    AppUtils.openExternalBrowser(MainActivity.this, YOUTUBE_WEBSITE_URL);
                }
                break;

            case R.id.instagram:
                final String PAGE_INSTAGRAM = "";
                AppUtils.openExternalBrowser(MainActivity.this, PAGE_INSTAGRAM);
                break;

            case R.id.themes:
                // The dialog is shown under the tag "theme"; if it writes the theme_app
                // preference, mPrefListener recreates the activity.
                ThemeDialogFragment themeDialogFragment = new ThemeDialogFragment();
                themeDialogFragment.show(getSupportFragmentManager(), "theme");
                break;
        }
    }

    @Override
    public void onDrawerItemClick(int index, long feedId, boolean isCategory) {
        // The pending index changes only for a different row, but the feed id and category flag
        // are always updated. Picking the same index with a different feed therefore does not
        // trigger a reload on close.
        if (index != mSelectedIndex) {
            mItemToOpenWhenDrawerCloses = index;
        }

        mId = feedId;
        mIsCategory = isCategory;

        closeDrawer();
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    // Loads the selected drawer item once the drawer completes its closing animation.
    private final DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerClosed(@NonNull final View drawerView) {
            if (mDrawerToggle != null) {
                mDrawerToggle.onDrawerClosed(drawerView);
            }

            // Reloads only when the pending index differs from the selected one. For example, with
            // index 1 selected, tapping index 2 sets pending to 2, and on close section 2 loads,
            // after which mSelectedIndex becomes whatever the drawer fragment reports.
            int selectedItem = mItemToOpenWhenDrawerCloses;
            if (selectedItem != mSelectedIndex) {
                resetAppBarLayoutScroll();
                loadFragment(selectedItem, mId, mIsCategory);
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            if (mDrawerToggle != null) {
                mDrawerToggle.onDrawerStateChanged(newState);
            }
        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            if (mDrawerToggle != null) {
                mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
            }
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            if (mDrawerToggle != null) {
                mDrawerToggle.onDrawerOpened(drawerView);
            }
        }
    };

    // Create a new fragment and specify the index to show based on index.
    private void loadFragment(int index, long feedId, boolean isCategory) {
        // Resets the stored entry list limit to 50 every time a section is loaded.
        PrefUtils.setEntryListItemsLimit(this, 50);

        // Index 0 maps to ALL_ITEMS; Bundle.getInt returns 0 when a key is missing, so a bundle
        // without "drawer_index" still opens all items.
        if (index == 0) {
            index = ALL_ITEMS;
        }

        // Only create fragment if they haven't been instantiated already.
        if (getSupportFragmentManager().findFragmentByTag("frag" + index) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
            fragmentTransaction.replace(R.id.content_frame,
                    EntryListViewPagerFragment.newInstance(index, feedId, isCategory), "frag" + index);
            fragmentTransaction.commit();
        }

        // Select the correct row in the drawer
        selectListIndex(index);

        // If the drawer is open, closing it fires onDrawerClosed; when mSelectedIndex already
        // matches the index, that callback does not load a second time.
        closeDrawer();
    }

    private void selectListIndex(int index) {
        // mSelectedIndex changes only when the drawer fragment exists and is added; otherwise it
        // keeps its previous value.
        NavigationDrawerFragment navigationDrawerFragment =
                (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        if (navigationDrawerFragment != null && navigationDrawerFragment.isAdded()) {
            navigationDrawerFragment.selectListIndex(index);
            mSelectedIndex = navigationDrawerFragment.getSelectedIndex();
        }
    }

    public EntryListFragment getCurrentEntryListFragmentPage() {
        try {
            ViewPager viewPager = findViewById(R.id.view_pager);

            if (viewPager != null && viewPager.getAdapter() != null) {
                int currentTabPosition = viewPager.getCurrentItem();
                // Asks the pager's adapter for the item at the current position and casts it; any
                // exception, such as a page that is not an EntryListFragment, is logged and null
                // is returned.
                return (EntryListFragment) viewPager.getAdapter().instantiateItem(viewPager, currentTabPosition);
            }
        } catch (Exception e) {
            Timber.e("getCurrentEntryListFragmentPage(): error= %s", e.getMessage());
        }
        return null;
    }

    //MoPub Interactive Ads SDK Initialization Listener
    private SdkInitializationListener initSdkListener() {
        // Runs after SDK initialisation and loads the consent dialog only when the manager says
        // one should be shown.
        return () -> {
            if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
                mPersonalInfoManager.loadConsentDialog(initDialogLoadListener());
            }
        };
    }

    //MoPub Interactive Ads Consent Listener
    private ConsentStatusChangeListener initConsentChangeListener() {
        // Runs the same check on every consent status change; the status arguments are not used.
        return (oldConsentStatus, newConsentStatus, canCollectPersonalInformation) -> {
            if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
                mPersonalInfoManager.loadConsentDialog(initDialogLoadListener());
            }
        };
    }

    //MoPub Interactive Ads Dialog Listener
    private ConsentDialogListener initDialogLoadListener() {
        // The dialog is shown only after it has loaded; load failures are ignored, so no dialog
        // appears.
        return new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                if (mPersonalInfoManager != null) {
                    mPersonalInfoManager.showConsentDialog();
                }
            }

            @Override
            public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
            }
        };
    }
}
