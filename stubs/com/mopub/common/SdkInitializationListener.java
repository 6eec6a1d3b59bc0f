// Stand-in for MoPub's start listener (an ad service).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
