/*
 * Home screen: loads a native ad from AdMob or Facebook according to the stored ads status, starts
 * OneSignal notification handling, and wires three buttons. Start shows an interstitial from the
 * matching manager and opens ShowFolder only from that ad's closed callback. Rate opens the store
 * listing, and share sends a text invitation through a chooser. Back is replaced so that it opens
 * Back_Press_More and finishes this activity. The ad views are made visible only inside the load
 * callbacks.
 */
package com.player.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.onesignal.OneSignal;
import com.videoplayerx.axvideoplayer.R;

public class MainActivity extends AppCompatActivity {

    ImageView startButton, rateButton, shareButton;

    AdPrefs adPrefs;
    private final String TAG = MainActivity.class.getSimpleName();
    private NativeAd nativeAd;
    NativeAdLayout nativeAdLayout;
    TemplateView templateView;
    RelativeLayout nativeAdContainer;
    boolean adShown = false;

    /**
     * Creates a Facebook NativeAd for the given placement id and keeps it in the nativeAd field.
     * The listener below renders from that field once loading succeeds.
     */
    private void loadFacebookNativeAd(String fb_native_ad_id) {
        nativeAd = new NativeAd(this, fb_native_ad_id);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The outer container and the Facebook layout are revealed only here. A failed
                // load therefore leaves the ad area as the layout defines it.
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Create native UI using the ad metadata.
                View adView = NativeAdView.render(MainActivity.this, nativeAd);
                // Converts 250 dp to pixels for this display. At density 3.0, 250 dp becomes 750
                // px.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                // The rendered view spans the full width at that fixed height. Each successful
                // load adds one more child to the layout.
                nativeAdLayout.addView(adView, linearParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        nativeAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Builds a loader for the native unit id stored in AdPrefs. On success it reveals the
     * container and hands the ad to the TemplateView, which draws it.
     */
    public void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adPrefs.getValue(AdPrefs.ADMOB_NATIVE));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(ad);
                // Show the ad.
            }
        });
        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            // Without an override here, a failed load changes nothing on screen.
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Failure is ignored.
                            }
                        })
                        .withNativeAdOptions(
                                new NativeAdOptions.Builder()
                                        // Methods in the NativeAdOptions.Builder class can be
                                        // used here to specify individual options settings.
                                        .build())
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Back does not close the app from this screen. It opens Back_Press_More, and finish removes
     * this activity from the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Back_Press_More.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeAdContainer = findViewById(R.id.relative_native);

        adPrefs = new AdPrefs(this);
        // 0 means AdMob and any other value means Facebook; both native and interstitial choices
        // follow this value.
        if (adPrefs.getAdsStatus() == 0) {
            loadAdMobNativeAd();
        } else {
            loadFacebookNativeAd(adPrefs.getValue(AdPrefs.FB_NATIVE));
        }

        /* OneSignal Init */
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        startButton = findViewById(R.id.iv_start);
        rateButton = findViewById(R.id.iv_rate);
        shareButton = findViewById(R.id.iv_Share);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The status is read again at click time. ShowFolder opens only inside onAdClosed,
                // so navigation relies on each manager calling that listener.
                if (adPrefs.getAdsStatus() == 0) {
                    AdMobInterstitialManager.getInstance().showInterstitial(new AdMobInterstitialManager.AdMobAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                            MainActivity.this.startActivity(intent);
                        }
                    });
                } else {
                    FacebookInterstitialManager.getInstance().showInterstitial(new FacebookInterstitialManager.FacebookAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                            MainActivity.this.startActivity(intent);
                        }
                    });
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a market-scheme URI from this app's package name. A device with no
                // handler throws ActivityNotFoundException, which the catch turns into a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The shared text contains the store listing address built from this app's
                    // package name.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nInstall this beautiful app to enjoy video.\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    // The chooser lets the user pick a target app. Any exception while sharing is
                    // caught and ignored.
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });
    }
}
