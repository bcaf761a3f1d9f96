/*
 * Keeps one app-wide AdMob interstitial: loadInterstitial builds and requests an ad with the unit
 * id saved in AdPrefs, and showInterstitial later shows it or skips it. Both paths end by calling
 * the caller's listener. When the ad is shown, the listener waits in a shared field until the ad
 * reports it was closed.
 */
package com.player.video;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialManager {
    private static final AdMobInterstitialManager instance = new AdMobInterstitialManager();
    private InterstitialAd interstitialAd;
    private AdMobAdClosedListener closedListener;

    public interface AdMobAdClosedListener {
        void onAdClosed();
    }

    public static AdMobInterstitialManager getInstance() {
        return instance;
    }

    public void loadInterstitial(Context context) {
        // Each call replaces any earlier ad, so only the most recent load can be shown.
        interstitialAd = new InterstitialAd(context);
        // The unit id is read under ADMOB_INTERSTITIAL, and it is an empty string when no ids have
        // been saved yet.
        interstitialAd.setAdUnitId(new AdPrefs(context).getValue(AdPrefs.ADMOB_INTERSTITIAL));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The listener stored by the last showInterstitial call that found a loaded ad.
                closedListener.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(AdMobAdClosedListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            closedListener = listener;
            interstitialAd.show();
        } else {
            // When no ad is ready, the caller's listener runs at once, so the caller's next step
            // still happens.
            listener.onAdClosed();
        }
    }
}
