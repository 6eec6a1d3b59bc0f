// Stand-in for MoPub's consent states (an ad service).
package com.mopub.common.privacy;

public enum ConsentStatus {
    UNKNOWN, EXPLICIT_NO
}
