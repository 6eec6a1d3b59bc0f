/*
 * Preference screen built from R.xml.preferences and themed before super.onCreate. Its edits go to
 * the default SharedPreferences that PrefUtils reads.
 */
package feed.reader.app.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import feed.reader.app.R;
import feed.reader.app.utils.AppUtils;

public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.setAppTheme(this, false);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
