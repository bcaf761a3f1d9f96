/*
 * Plays one video full screen. The launching intent supplies a serialized file list and an index,
 * and the file at that index becomes the path string. Its last path segment is shown as the player
 * title, and playback starts at once.
 */
package com.player.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.videoplayerx.axvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

public class Activity_galleryview extends Activity {

    VideoView videoView;
    String videoPath;
    ArrayList<File> fileList = new ArrayList<>();
    int Po;
    String currentUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galleryview);

        videoPath = getIntent().getStringExtra("video");
        Po = getIntent().getIntExtra("Po", 0);

        fileList = (ArrayList<File>) getIntent().getSerializableExtra("fileList");


        // The "fileList" extra and the "Po" index decide what plays. A missing list or an index
        // outside it throws here, and with no "Po" extra the first file plays.
        currentUrl = String.valueOf(fileList.get(Po));


        Log.e("URL", "---" + currentUrl);
        // For example, /sdcard/Movies/clip.mp4 gives the title clip.mp4. A path with no slash is
        // kept whole, because lastIndexOf returns -1 and substring then starts at 0.
        String filename = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
        Log.e("filename", filename);


        videoView = findViewById(R.id.video_view);
        videoView.getVideoInfo()
                .setBgColor(Color.BLACK)
                .setTitle(filename)
                .setShowTopBar(true)
                .setPortraitWhenFullScreen(true);


        videoView.setVideoPath(currentUrl).getPlayer().start();


    }


}
