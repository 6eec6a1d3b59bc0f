// Stand-in for the MoPub SDK (an ad service): starts at once, telling the listener on the main looper.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static PersonalInfoManager sPersonalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
            SdkInitializationListener sdkInitializationListener) {
        sPersonalInfoManager = new PersonalInfoManager();
        new Handler(Looper.getMainLooper()).post(sdkInitializationListener::onInitializationFinished);
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return sPersonalInfoManager;
    }
}
