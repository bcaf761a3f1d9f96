/*
 * Lists the folders that contain videos. After the storage permission check, it queries MediaStore
 * for every video and derives each file's parent directory. Duplicates are removed with a HashSet,
 * and each path's last segment becomes its display name. The parallel name and path lists then go
 * to FolderAdapter. onCreate creates both lists before checkPermissionsAndLoad, because
 * loadFolders clears and fills them.
 */
package com.player.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.videoplayerx.axvideoplayer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ShowFolder extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FolderAdapter adapter;
    /**
     * Parallel lists: entry i of folderNames is the last segment of entry i of folderPaths.
     */
    ArrayList<String> folderPaths, folderNames;

    TextView titleText;
    ImageView backButton;
    RelativeLayout bannerContainer;
    AdPrefs adPrefs;

    private void checkPermissionsAndLoad() {
        // Requests both storage permissions only when neither is granted. If either one is granted
        // it loads at once. Request code 100 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("Else", "Else");
            loadFolders();
        }
    }

    public void loadAdMobBanner(String adS) {
        PublisherAdView adView;
        adView = new PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adS);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    public void loadFolders() {
        // Start from empty lists so that a repeated load does not duplicate entries
        folderPaths.clear();
        folderNames.clear();
        Uri contentUri;
        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Thumbnails.DATA};
        // Sorted newest first by DATE_TAKEN. That order is lost once the paths pass through the
        // HashSet below.
        Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        // MediaStore.Images.Thumbnails.DATA names the same _data column as the video DATA
        // constant. getColumnIndexOrThrow returns the first match, so this index reads the video
        // file path too.
        int thum = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);


        while (cursor.moveToNext()) {


            String absolutePathOfVideo = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfVideo);
            Log.e("Folder", String.valueOf(cursor.getString(column_index_folder_name)));
            Log.e("column_id", cursor.getString(column_id));
            Log.e("thum", cursor.getString(thum));
            String filename = absolutePathOfVideo.substring(absolutePathOfVideo.lastIndexOf("/") + 1);
            Log.e("filename", filename);
            // For /storage/emulated/0/Movies/a.mp4 the filename is a.mp4 and path becomes
            // /storage/emulated/0/Movies. replace removes every occurrence of "/a.mp4", not only
            // the last one.
            String path = cursor.getString(thum).replace("/" + filename, "");

            folderPaths.add(path);
        }
        cursor.close();
        // The HashSet keeps one entry per directory. Its iteration order, not the query order,
        // decides the order of the list.
        Set<String> foldername = new HashSet<String>();
        foldername.addAll(folderPaths);
        folderPaths.clear();
        folderPaths.addAll(foldername);
        for (int i = 0; i < folderPaths.size(); i++) {
            Log.e("FolderName", String.valueOf(folderPaths.get(i)));
            // For /storage/emulated/0/Movies the name is Movies. Two directories with the same
            // last segment get the same name but keep their distinct paths.
            String filename = String.valueOf(folderPaths.get(i)).substring(String.valueOf(folderPaths.get(i)).lastIndexOf("/") + 1);
            Log.e("filename", filename);
            folderNames.add(filename);
        }

        // A new adapter and layout manager are installed on every load, replacing any earlier
        // ones.
        adapter = new FolderAdapter(this, folderNames, folderPaths);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adPrefs.getValue(AdPrefs.FB_BANNER), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_folder);

        titleText = findViewById(R.id.txt_name);

        backButton = findViewById(R.id.img_img);

        recyclerView = findViewById(R.id.recycler_view);

        bannerContainer=findViewById(R.id.banner_container);
        adPrefs=new AdPrefs(this);
        if(adPrefs.getAdsStatus()==0){
            loadAdMobBanner(adPrefs.getValue(AdPrefs.ADMOB_BANNER));
        }else {
            loadFacebookBanner();
        }

        folderPaths = new ArrayList<>();
        folderNames = new ArrayList<>();
        // Must run after both lists exist, since loadFolders may be called directly from here.
        checkPermissionsAndLoad();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // loadFolders runs once for each granted entry, so with both permissions granted
                // it runs twice. The clear at its start keeps the lists from doubling. A toast is
                // shown for each denied entry.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        loadFolders();
                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
        }
    }
}
