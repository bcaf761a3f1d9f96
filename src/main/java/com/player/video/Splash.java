/*
 * First screen. It fetches the ad configuration from the store server and saves the ad ids and ads
 * status in AdPrefs. It then initializes AdMob or preloads a Facebook interstitial according to
 * that status, opens MainActivity and finishes. MainActivity is started only from the response
 * callback, so the values are saved before later screens read them. Network failures show a retry
 * dialog: retry repeats the same fetch and the other button closes this screen.
 */
package com.player.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.videoplayerx.axvideoplayer.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    AdPrefs adPrefs;
    String TAG = "SplashScreen";


    /**
     * Inflates a custom layout and fills in its title and message. The dialog is not cancelable,
     * so it closes only through its two buttons.
     */
    public void showErrorDialog(String title, String msg) {
        View dialogView = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView btnYes = dialogView.findViewById(R.id.btn_retry);
        TextView btnNo = dialogView.findViewById(R.id.btn_notnow);
        TextView txt_title = dialogView.findViewById(R.id.txt_title);
        TextView txt_msg = dialogView.findViewById(R.id.txt_msg);

        txt_title.setText(title);
        txt_msg.setText(msg);

        AlertDialog.Builder dialog = new AlertDialog.Builder(Splash.this);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        final AlertDialog alert = dialog.create();
        alert.show();
        // Called after show() to size the dialog window to its content.
        alert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                fetchAdConfig();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    public void fetchAdConfig() {
        // No method is passed, so Volley sends a GET.
        StringRequest jsonObjReq = new StringRequest(adPrefs.getStoreServer() + "/game_store/service/ads/641", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    JSONObject jObject = jsonObject.getJSONObject("ads");
                    String g_app_id = jObject.getString("g_app_id");
                    String banner = jObject.getString("banner");
                    // Keys are read exactly as the server spells them. Any missing key throws
                    // before the saves below, so nothing from this response is stored.
                    String interstrial = jObject.getString("interstrial");
                    //---------------Native------------------------------------------------------
                    String gl_native_key = jObject.getString("gl_native_key");
                    String fb_banner = jObject.getString("fb_banner");
                    String fb_interstrial = jObject.getString("fb_interstrial");
                    // The Facebook native id comes from the "native" key, while the Google one
                    // comes from "gl_native_key".
                    String fb_native_key = jObject.getString("native");
                    String ads_status = jObject.getString("ads_status");
                    String version = jObject.getString("version");
                    String more_app_id = jObject.getString("more_app_id");
                    // A non-numeric ads_status throws NumberFormatException, which the
                    // JSONException catch below does not handle.
                    adPrefs.setAdsStatus(Integer.parseInt(ads_status));
                    adPrefs.saveAdIds(g_app_id, banner, interstrial, gl_native_key, fb_banner, fb_interstrial, fb_native_key, more_app_id);
                    // The string "0" matches the integer 0 saved just above, which the other
                    // screens test to choose AdMob.
                    if (ads_status.equals("0")) {//GoogleAdmob
                        MobileAds.initialize(Splash.this, g_app_id);
                        AdMobInterstitialManager.getInstance().loadInterstitial(Splash.this);
                    } else {//Facebook
                        FacebookInterstitialManager.getInstance().loadInterstitial(Splash.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("responseData", e.toString());
                }
                // Reached after a good parse and after a JSONException alike, so the app continues
                // with whatever was saved earlier.
                Intent i = new Intent(Splash.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's NoConnectionError is a subclass of NetworkError, so it takes this first
                // branch. Error types not listed here only log and show no dialog.
                if (error instanceof NetworkError) {
                    showErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof ParseError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof NoConnectionError) {
                    showErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // 10000 ms initial timeout and one retry. With multiplier 1.0 the retry's timeout becomes
        // 20000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        Volley.newRequestQueue(this).add(jsonObjReq);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        adPrefs = new AdPrefs(this);
        // The request only gets queued here. Volley delivers its callbacks on the main thread, so
        // they run after onCreate has finished.
        fetchAdConfig();
        AudienceNetworkAds.initialize(this);
        //Facebook Audience Network
        AudienceNetworkAds.isInAdsProcess(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // This second call overrides the first, so callback mode is the one in effect.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }
}
