/*
 * Shows the about text in a single TextView. The stored light or dark theme is applied before
 * super.onCreate so the window uses it.
 */
package feed.reader.app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import feed.reader.app.R;
import feed.reader.app.utils.AppUtils;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.setAppTheme(this, false);
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.about_text);
        setContentView(textView);
    }
}
