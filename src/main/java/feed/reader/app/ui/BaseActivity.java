/*
 * Base for toolbar activities. A subclass supplies a layout containing R.id.toolbar, and onCreate
 * inflates it and installs that toolbar as the action bar. It then starts a banner ad and an
 * interstitial ad through AdUtils.
 */
package feed.reader.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import feed.reader.app.R;
import feed.reader.app.utils.AdUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the toolbar lookup finds nothing.
        setContentView(getLayoutResource());

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        AdUtils.adMobBannerAd(this, new AdView(this));
        AdUtils.adMobInterstitialAd(new InterstitialAd(this), new Handler());
    }

    protected abstract int getLayoutResource();
}
