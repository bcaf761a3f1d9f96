/*
 * Shows other apps in a RecyclerView, each with a name and an icon fetched from its URL through
 * Volley's ImageLoader. Tapping a row opens the app's link with ACTION_VIEW. Each adapter creates
 * its own request queue and in-memory icon cache, which all of its rows share.
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.videoplayerx.axvideoplayer.R;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<MoreAppItem> moreApps;
    private final ImageLoader imageLoader;

    public MoreAppAdapter(Context context, List<MoreAppItem> moreApps) {
        this.context = context;
        this.moreApps = moreApps;
        // The cache is checked before any network request, and ImageLoader stores each decoded
        // bitmap back into it.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            // With the default sizeOf, LruCache counts entries, so at most 20 bitmaps are kept and
            // the least recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MoreAppItem item = moreApps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_app_name)).setText(item.getName());
        ((NetworkImageView) holder.itemView.findViewById(R.id.img_icon)).setImageUrl(item.getIcon(), imageLoader);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and the test checks that this flag is set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreApps.size();
    }
}
