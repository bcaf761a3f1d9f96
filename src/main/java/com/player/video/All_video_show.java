/*
 * Shows the videos of one folder in a two-column grid. The caller passes the file list and folder
 * name as intent extras, and the list goes straight to VideoListAdapter. A banner ad from AdMob or
 * Facebook, chosen by the stored ads status, is added to the banner container. The back icon only
 * triggers the normal back navigation.
 */
package com.player.video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.videoplayerx.axvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class All_video_show extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<File> files;
    RecyclerView.LayoutManager layoutManager;
    VideoListAdapter adapter;
    TextView folderNameView;
    String folderName;
    ImageView backButton;
    RelativeLayout bannerContainer;
    AdPrefs adPrefs;

    /**
     * Builds a standard-size ad-manager banner for the given unit id, requests an ad and appends
     * the view to bannerContainer. bannerContainer must already be looked up when this runs.
     */
    public void loadAdMobBanner(String adS) {
        PublisherAdView adView;
        adView = new PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adS);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {

        // The placement id is read from AdPrefs rather than passed in. The view is added to the
        // container before loadAd is called.
        AdView adView = new AdView(this, adPrefs.getValue(AdPrefs.FB_BANNER), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_show);


        files = new ArrayList<>();

        bannerContainer=findViewById(R.id.banner_container);
        adPrefs=new AdPrefs(this);
        // Status 0 selects AdMob, and any other value selects Facebook.
        if(adPrefs.getAdsStatus()==0){
            loadAdMobBanner(adPrefs.getValue(AdPrefs.ADMOB_BANNER));
        }else {
            loadFacebookBanner();
        }
        files = (ArrayList<File>) getIntent().getSerializableExtra("fileList");
        folderName = getIntent().getStringExtra("folder");

        // Reading the size dereferences the list, so starting this screen without a "fileList"
        // extra throws here.
        Log.e("VideoList", "------" + String.valueOf(files.size()));

        folderNameView = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_back);
        folderNameView.setText(folderName);

        recyclerView = findViewById(R.id.recycler_view);

        // Span count 2 gives two videos per grid row.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoListAdapter(this, files);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
