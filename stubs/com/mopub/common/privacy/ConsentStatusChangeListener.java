// Stand-in for MoPub's consent change listener (an ad service).
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
            boolean canCollectPersonalInformation);
}
