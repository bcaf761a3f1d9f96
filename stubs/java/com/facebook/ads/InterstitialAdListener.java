// Stand-in for Facebook Audience Network: no ad loads here.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);
}
