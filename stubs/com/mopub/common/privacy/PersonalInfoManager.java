// Stand-in for MoPub's consent manager (an ad service): consent starts unknown; the dialog shows no
// page and records "no", telling the listener.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

public class PersonalInfoManager {
    private ConsentStatusChangeListener mListener;
    private ConsentStatus mStatus = ConsentStatus.UNKNOWN;

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        mListener = listener;
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        if (mListener == listener) mListener = null;
    }

    public boolean shouldShowConsentDialog() {
        return mStatus == ConsentStatus.UNKNOWN;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConsentDialogLoaded);
    }

    public void showConsentDialog() {
        if (mStatus == ConsentStatus.UNKNOWN) {
            mStatus = ConsentStatus.EXPLICIT_NO;
            if (mListener != null) mListener.onConsentStateChange(ConsentStatus.UNKNOWN, mStatus, false);
        }
    }
}
