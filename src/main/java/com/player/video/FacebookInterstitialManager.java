/*
 * Does the same job as the AdMob manager for Facebook Audience Network: one shared interstitial is
 * loaded with the placement id saved under FB_INTERSTITIAL and shown on request. The caller's
 * listener is kept in a field until the ad is dismissed. When nothing is loaded, the listener is
 * called at once instead.
 */
package com.player.video;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialManager {
    private static final FacebookInterstitialManager instance = new FacebookInterstitialManager();
    private InterstitialAd interstitialAd;
    private FacebookAdClosedListener closedListener;

    public interface FacebookAdClosedListener {
        void onAdClosed();
    }

    public static FacebookInterstitialManager getInstance() {
        return instance;
    }

    public void loadInterstitial(Context context) {
        // The placement id is an empty string when no ids have been saved.
        interstitialAd = new InterstitialAd(context, new AdPrefs(context).getValue(AdPrefs.FB_INTERSTITIAL));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // A failed load is ignored here, and isAdLoaded stays false, so showInterstitial falls
            // through to calling the listener directly.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The listener stored by the last showInterstitial call that showed an ad.
                closedListener.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    public void showInterstitial(FacebookAdClosedListener listener) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            closedListener = listener;
            interstitialAd.show();
        } else {
            // No loaded ad means no dismissal callback will come, so the caller is resumed here.
            listener.onAdClosed();
        }
    }
}
