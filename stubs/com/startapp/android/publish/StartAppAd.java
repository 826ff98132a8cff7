package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for StartApp's interstitial, which can't be had here. loadAd hands the listener an
 * empty Ad at once, so the caller's own checks run; showAd shows nothing.
 */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    /**
     * Never calls onFailedToReceiveAd, which the real SDK does when loading fails.
     */
    public void loadAd(AdEventListener listener) {
        listener.onReceiveAd(new Ad());
    }

    public void showAd() {
    }
}
