/*
 * Static helpers for choosing the activity theme from preferences, checking device traits, opening
 * URLs in a custom tab or browser, starting settings and sending text shares. Both URL openers
 * catch and log any exception instead of throwing.
 */
package feed.reader.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

import feed.reader.app.R;
import feed.reader.app.ui.SettingsActivity;

import timber.log.Timber;

public class AppUtils {

    public static void setAppTheme(Activity activity, boolean noActionBar) {
        // Only the value "1" selects a dark style; any other stored value gives a light one, with
        // or without an action bar.
        boolean dark = "1".equals(PrefUtils.getAppTheme(activity));
        activity.setTheme(noActionBar ? (dark ? R.style.AppTheme_Dark_NoActionBar : R.style.AppTheme_NoActionBar)
                : (dark ? R.style.AppTheme_Dark : R.style.AppTheme));
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isTablet(Context context) {
        // Any device whose smallest width is 600dp or more counts as a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void chromeCustomTabs(Context context, String url) {
        try {
            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            Timber.e("chromeCustomTabs() error= %s", e.getMessage());
        }
    }

    public static void openExternalBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Timber.e("openExternalBrowser() error= %s", e.getMessage());
        }
    }

    public static void openSettingsActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * contentShare reads the title and url keys from this bundle.
     */
    public static Bundle createShareBundle(String title, String url, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("image_url", imageUrl);
        return bundle;
    }

    public static void contentShare(Context context, FragmentManager fragmentManager, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, bundle.getString("title") + "\n" + bundle.getString("url"));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.nav_drawer_share)));
    }

    public static void appShare(Context context, FragmentManager fragmentManager, Bundle bundle) {
        // Shares the app name with its store page URL built from the package name.
        contentShare(context, fragmentManager, createShareBundle(context.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName(), null));
    }

    public static void tintMenuItemIcon(Context context, MenuItem item) {
        if (item.getIcon() != null) {
            // Wrapping and mutating give this item its own drawable, so tinting it gray leaves
            // other users of the same icon unchanged.
            item.setIcon(DrawableCompat.wrap(item.getIcon()).mutate());
            DrawableCompat.setTint(item.getIcon(), Color.GRAY);
        }
    }
}
