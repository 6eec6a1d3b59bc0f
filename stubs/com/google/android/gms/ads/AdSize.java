// Stand-in for AdMob's banner sizes (an ad service).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(), SMART_BANNER = new AdSize();
}
