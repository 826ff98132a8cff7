package com.startapp.android.publish;

/** Stand-in for StartApp's ad listener, which can't be had here. */
public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
