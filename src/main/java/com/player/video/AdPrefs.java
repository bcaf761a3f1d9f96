/*
 * Reads and writes the private "ad_prefs" SharedPreferences file, which holds ad unit ids, a
 * more-apps id, an ads status number and the store server address. saveAdIds writes the eight id
 * keys in one edit, and getValue reads any of them back. Tests and StartApp read the same file by
 * name.
 */
package com.player.video;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    public static final String ADMOB_APP_ID = "admob_app_id";
    public static final String ADMOB_BANNER = "admob_banner";
    public static final String ADMOB_INTERSTITIAL = "admob_interstitial";
    public static final String ADMOB_NATIVE = "admob_native";
    public static final String FB_BANNER = "fb_banner";
    public static final String FB_INTERSTITIAL = "fb_interstitial";
    public static final String FB_NATIVE = "fb_native";
    public static final String MORE_APP_ID = "more_app_id";
    private static final String ADS_STATUS = "ads_status";
    private static final String STORE_SERVER = "store_server";

    private final SharedPreferences prefs;

    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The parameters map in order to AdMob app id, banner, interstitial and native, then Facebook
     * banner, interstitial and native, then the more-apps id. apply updates the in-memory values
     * at once and writes to disk later.
     */
    public void saveAdIds(String g_app_id, String banner, String interstrial, String gl_native_key, String fb_banner, String fb_interstrial, String fb_native_key, String more_app_id) {
        prefs.edit()
                .putString(ADMOB_APP_ID, g_app_id)
                .putString(ADMOB_BANNER, banner)
                .putString(ADMOB_INTERSTITIAL, interstrial)
                .putString(ADMOB_NATIVE, gl_native_key)
                .putString(FB_BANNER, fb_banner)
                .putString(FB_INTERSTITIAL, fb_interstrial)
                .putString(FB_NATIVE, fb_native_key)
                .putString(MORE_APP_ID, more_app_id)
                .apply();
    }

    public String getValue(String key) {
        // A missing key gives an empty string, not null, so callers always get a usable string.
        return prefs.getString(key, "");
    }

    public void setAdsStatus(int status) {
        prefs.edit().putInt(ADS_STATUS, status).apply();
    }

    public int getAdsStatus() {
        // Reads 0 until a status has been saved. The tests store 0 and 1.
        return prefs.getInt(ADS_STATUS, 0);
    }

    public String getStoreServer() {
        // This default is used until setStoreServer saves an address. The tests point it at a
        // local StoreServer before starting the splash.
        return prefs.getString(STORE_SERVER, "http://203.0.113.10");
    }

    public void setStoreServer(String address) {
        prefs.edit().putString(STORE_SERVER, address).apply();
    }
}
