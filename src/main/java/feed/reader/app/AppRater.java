/*
 * Keeps a call count in shared preferences and shows a rate dialog on the third call, or on any
 * call when forced. Each call adds one to the count before deciding. The three buttons each record
 * a different outcome: rate now and no thanks set the disable flag, while later resets the count
 * to zero.
 */
package feed.reader.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import feed.reader.app.utils.PrefUtils;

import timber.log.Timber;

public class AppRater {
    private static final int TURNS_UNTIL_PROMPT = 3;

    private final Activity mActivity;

    public AppRater(Activity activity) {
        mActivity = activity;
    }

    public void initializeAppRater(boolean force) {
        // The count is incremented and stored before the test. A stored 2 becomes 3 here, and 3 >=
        // TURNS_UNTIL_PROMPT shows the dialog.
        int count = PrefUtils.getAppRaterCount(mActivity) + 1;
        PrefUtils.setAppRaterCount(mActivity, count);
        if (force || count >= TURNS_UNTIL_PROMPT) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.nav_drawer_rate)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, (dialog, which) -> rateNow())
                    .setNeutralButton(R.string.rate_later, (dialog, which) -> PrefUtils.setAppRaterCount(mActivity, 0))
                    .setNegativeButton(R.string.rate_no_thanks, (dialog, which) -> PrefUtils.setDisableAppRater(mActivity, true))
                    .show();
        }
    }

    private void rateNow() {
        // The flag is set before the store intent starts, so it stays set even when no app handles
        // the market URI and the exception is only logged.
        PrefUtils.setDisableAppRater(mActivity, true);
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("market://details?id=%s", mActivity.getPackageName()))));
        } catch (Exception e) {
            Timber.e("rateNow() error= %s", e.getMessage());
        }
    }
}
