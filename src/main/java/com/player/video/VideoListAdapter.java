/*
 * Lists video files in a RecyclerView, each with its file name and a thumbnail taken from the
 * video. Tapping a row starts Activity_galleryview with the whole list, the tapped index under
 * "Po" and that file's path under "video".
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayerx.axvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<File> files;

    public VideoListAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final File file = files.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_video_name)).setText(file.getName());
        // The thumbnail is decoded from the file on every bind, at MINI_KIND size. The call
        // returns null when no frame can be extracted.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        ImageView thumbnailView = holder.itemView.findViewById(R.id.img_thumb);
        if (thumbnail != null) {
            thumbnailView.setImageBitmap(thumbnail);
        } else {
            // Setting the fallback icon in this branch keeps a recycled row from showing the
            // previous file's thumbnail.
            thumbnailView.setImageResource(R.drawable.ic_video);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Activity_galleryview.class);
                // "Po" is an index into this same list. In the test, tapping row 1 of Movies gives
                // Po 1 and concert.mp4.
                intent.putExtra("fileList", files);
                intent.putExtra("Po", position);
                intent.putExtra("video", file.getPath());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
