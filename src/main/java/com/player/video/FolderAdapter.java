/*
 * Lists folders by name in a RecyclerView. Tapping a row queries MediaStore for every external
 * video, keeps those whose parent directory is that row's folder path, and opens All_video_show
 * with the folder name and the matching files. The name and path lists are read by the same
 * position.
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayerx.axvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * These are parallel lists: index i is one folder. getItemCount uses folderNames, so
     * folderPaths must be at least as long.
     */
    private final ArrayList<String> folderNames, folderPaths;

    public FolderAdapter(Context context, ArrayList<String> folderNames, ArrayList<String> folderPaths) {
        this.context = context;
        this.folderNames = folderNames;
        this.folderPaths = folderPaths;
    }

    private ArrayList<File> videosIn(String folderPath) {
        ArrayList<File> files = new ArrayList<>();
        // Only the DATA column (the file path) is requested, sorted newest DATE_TAKEN first.
        // Folder filtering happens in Java, not in a selection clause.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.VideoColumns.DATA}, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(0));
            // The match is on the exact parent, so only direct children count. With the test
            // library, /sdcard/Movies gets trip.mp4 and concert.mp4, while
            // /sdcard/Movies/Old/first.mp4 belongs only to the Old folder.
            if (folderPath.equals(file.getParent())) {
                files.add(file);
            }
        }
        cursor.close();
        return files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(R.id.txt_folder_name)).setText(folderNames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, All_video_show.class);
                // position is captured when the row is bound.
                intent.putExtra("folder", folderNames.get(position));
                // The query runs on every tap. An ArrayList of File is Serializable, so it travels
                // as an extra.
                intent.putExtra("fileList", videosIn(folderPaths.get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }
}
