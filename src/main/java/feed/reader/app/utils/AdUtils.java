package feed.reader.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import feed.reader.app.R;

import timber.log.Timber;

public class AdUtils {
    private static final String GOOGLE_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String GOOGLE_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";

    /**
     * 30 * 1000 = 30,000 ms, so a failed interstitial waits 30 seconds before the next load
     * attempt.
     */
    private static final int INTERSTITIAL_RELOAD_DELAY_MILLIS = 30 * 1000;

    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";

    public static final String MOPUB_NATIVE_ENTRY_LIST = "";

    private AdUtils() {
    }

    /**
     * Load the AdMob interstitial and post a message to load additional ads when the ads fail to
     * load.
     */
    public static void adMobInterstitialAd(InterstitialAd interstitialAd, Handler handler) {
        // The unit ID has to be set before the first loadAd call at the end of this method.
        interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Left blank
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Passing null clears every pending callback and message on this handler, so at
                // most one reload is ever queued, even after repeated failures.
                try {
                    // Remove any callbacks that were posted previously.
                    handler.removeCallbacksAndMessages(null);
                    // Post a delayed callback to reload the ad.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAdMobInterstitialAd(interstitialAd);
                        }
                    }, INTERSTITIAL_RELOAD_DELAY_MILLIS);
                } catch (Exception e) {
                    Timber.e("onAdFailedToLoad() Interstitial ad error= %s", e.getMessage());
                }
            }

            @Override
            public void onAdOpened() {
                // Left blank
            }

            @Override
            public void onAdClosed() {
                // Left blank
            }
        });
        // Load the interstitial ad.
        loadAdMobInterstitialAd(interstitialAd);
    }

    /**
     * Load or reload an interstitial ad.
     */
    private static void loadAdMobInterstitialAd(InterstitialAd interstitialAd) {
        try {
            // Exceptions are logged rather than thrown, so a failed load never propagates to the
            // caller or the handler's looper.
            loadInterstitialAd(interstitialAd);
        } catch (Exception e) {
            Timber.e("loadAdMobInterstitialAd() error= %s", e.getMessage());
        }
    }

    /**
     * Load the interstitial ad when available, not already loading and not already loaded.
     */
    private static void loadInterstitialAd(final InterstitialAd interstitialAd) {
        // A delayed retry can fire after another load has started or finished; this check skips it
        // then, so no second request goes out.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Load the AdMob banner ad data.
     */
    public static void adMobBannerAd(final Activity activity, final AdView adView) {
        // Dynamically create a {@link FrameLayout} to hold the banner ad.
        final FrameLayout adViewContainer = new FrameLayout(activity);
        adViewContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Hidden until an ad loads, so no space is taken at the bottom without a banner.
        adViewContainer.setVisibility(View.GONE);

        // Place the frame layout inside the {@link RelativeLayout}
        RelativeLayout bannerLayoutBottom = activity.findViewById(R.id.bannerLayoutBottom);
        // The activity layout must contain a RelativeLayout with this ID, or findViewById returns
        // null and this call throws.
        bannerLayoutBottom.addView(adViewContainer);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                try {
                    adViewContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Timber.e("onAdLoaded() error= %s", e.getMessage());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                try {
                    adViewContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    Timber.e("onAdFailedToLoad() error= %s", e.getMessage());
                }
            }
        };

        // Configure the AdView, bind its AdListener and load the banner.
        adView.setAdUnitId(ADMOB_BANNER);
        // Tablets get the fixed BANNER size; other devices get SMART_BANNER.
        adView.setAdSize(AppUtils.isTablet(activity) ? AdSize.BANNER : AdSize.SMART_BANNER);
        adView.setAdListener(adListener);
        // The AdView must not already have a parent, or addView throws.
        adViewContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
