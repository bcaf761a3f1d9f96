/*
 * Shows a grid of other apps fetched from the store server, with buttons to exit or return home.
 * loadMoreApps posts the saved more-app id and parses the JSON reply into MoreAppItem objects in
 * the shared moreApps list. It then installs a new MoreAppAdapter over that list, and the refresh
 * spinner stays on for the whole request. onCreate must create the preferences, list, recycler
 * view and refresh layout before calling loadMoreApps, because the request and its callbacks use
 * all of them.
 */
package com.player.video;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.videoplayerx.axvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Back_Press_More  extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<MoreAppItem> moreApps;
    private RecyclerView.Adapter adapter;
    private GridLayoutManager gridLayoutManager;
    SwipeRefreshLayout refreshLayout;
    AdPrefs appPrefs;
    TextView exitButton,homeButton;
    String TAG="Back_Press_More";
    /**
     * moreApps is not cleared here, so each call appends its results to whatever the list already
     * holds.
     */
    public void loadMoreApps() {
        refreshLayout.setRefreshing(true);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                appPrefs.getStoreServer() + "/static_store/service/more_app_by_id", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status, message and APP_IMAGE are all required. A missing key throws and
                    // skips the whole data array, but the adapter is still set below with whatever
                    // the list held.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    String APP_IMAGE = jsonObject.getString("APP_IMAGE");
                    Log.e(TAG, "status = " + status + "\nmessage = " + message + "\nAPP_IMAGE = " + APP_IMAGE + "\n");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This inner try skips only a malformed entry, so the rest of the array is
                        // still added.
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String application_name = object.getString("application_name");
                            String application_link = object.getString("application_link");
                            String icon = object.getString("icon");
                            Log.e(TAG, "application_name = " + application_name + "\n" +
                                    "application_link = " + application_link + "\n" +
                                    "icon = " + icon + "\n");
                            MoreAppItem fileData = new MoreAppItem();
                            fileData.setName(application_name);
                            fileData.setLink(application_link);
                            // The icon value is joined to APP_IMAGE with no separator, so
                            // APP_IMAGE must carry any needed trailing slash.
                            fileData.setIcon(APP_IMAGE+icon);
                            moreApps.add(fileData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
                // Runs even after an outer parse error, so the spinner is always cleared and the
                // grid shows whatever entries were parsed.
                adapter = new MoreAppAdapter(getApplicationContext(), moreApps);
                recyclerView.setAdapter(adapter);

                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
                // On a network or HTTP error no adapter is set, so the grid keeps its previous
                // state.
                refreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", appPrefs.getValue(AdPrefs.MORE_APP_ID));
                return params;
            }
        };
        // 5000 ms initial timeout and one retry. With multiplier 1.0 the timeout is added to
        // itself, so the retry waits up to 10000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(jsonObjReq);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back__press__more);

        appPrefs = new AdPrefs(this);
        moreApps = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle_ad);
        refreshLayout = findViewById(R.id.swipeToRefresh);
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Tells RecyclerView that adapter changes will not change its own size.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(gridLayoutManager);
        loadMoreApps();
        exitButton = findViewById(R.id.txt_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen with the default back behaviour. When it was reached from
                // MainActivity, which finishes itself on opening this screen, no main screen is
                // left underneath.
                onBackPressed();
            }
        });
        homeButton = findViewById(R.id.txt_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh MainActivity and finishes this screen. MainActivity's back
                // handler will bring the user here again.
                Intent i = new Intent(Back_Press_More.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
