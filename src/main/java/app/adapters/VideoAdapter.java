/*
 * Lists tip videos in a RecyclerView, showing each video's title and description and, when it has
 * a video id, an image built from that id on YouTube's image host. The image load reports a status
 * through a callback that shows or hides the thumbnail view. A tap passes the item's video id,
 * read from the list when the tap happens, to the OnVideoClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.OneItemTipsVideoMoreBinding;

import app.model.TipVideo;

import listeners.OnVideoClickListener;

public class VideoAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final OnVideoClickListener listener;

    public VideoAdapter(Context context, ArrayList items, OnVideoClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OneItemTipsVideoMoreBinding binding = OneItemTipsVideoMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(binding);
    }

    public void bindVideo(VideoViewHolder holder, int position) {

        holder.binding.titleText.setText(((TipVideo) items.get(position)).getTitle());
        holder.binding.subtitleText.setText(((TipVideo) items.get(position)).getDescription());

        // A null or blank id skips loading: the image is cleared with resource 0 and the thumbnail
        // view is hidden.
        String youtubeVideoId = ((TipVideo) items.get(position)).getVideoId();
        if (youtubeVideoId != null && !youtubeVideoId.trim().isEmpty()) {
            // The id is trimmed before it goes into the image path, so spaces around it are not
            // sent in the request.
            String youtubeVideoThumbnail = "https://img.youtube.com/vi/" + youtubeVideoId.trim() + "/mqdefault.jpg";
            try {
                // Loads into playIcon with icn_video_not_available as the fallback resource; if
                // this call throws, the trace is printed and the item still gets its click
                // listener.
                AppUtils.loadImageWithTarget(
                        youtubeVideoThumbnail,
                        holder.binding.playIcon,
                        R.drawable.icn_video_not_available,
                        false,
                        status -> setBadgeVisible(holder, status)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.binding.playIcon.setImageResource(0);
            holder.binding.thumbnail.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> onVideoClick(position, view));
    }

    /**
     * Static because it touches only the holder passed in; true shows the thumbnail view and false
     * hides it.
     */
    private static void setBadgeVisible(VideoViewHolder holder, boolean status) {
        holder.binding.thumbnail.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void onVideoClick(int position, View view) {
        // Uses the position captured at bind to read the video id from the list at tap time.
        listener.onVideoClick(view, ((TipVideo) items.get(position)).getVideoId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VideoViewHolder.
        bindVideo((VideoViewHolder) holder, position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final OneItemTipsVideoMoreBinding binding;

        public VideoViewHolder(OneItemTipsVideoMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
