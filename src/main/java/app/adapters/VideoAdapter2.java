/*
 * Shows tip videos as cards in a RecyclerView, in a compact or full mode fixed at construction.
 * bindItem sets the title and hides it in compact mode. It also sets the corner radius, loads the
 * YouTube thumbnail for the video id and wires the click. The click reports the view and the video
 * id rather than a position. Card size depends on the mode and is computed once, on the first
 * bind.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.TipsVideoTopBinding;

import app.model.TipVideo;

import listeners.OnVideoClickListener;

public class VideoAdapter2 extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    private final OnVideoClickListener listener;
    /**
     * Set in the constructor and final, so the cached layout params always match it.
     */
    private final boolean compact;
    private TableRow.LayoutParams layoutParams;

    public VideoAdapter2(Context context, boolean compact, ArrayList items, OnVideoClickListener listener) {
        this.context = context;
        this.compact = compact;
        this.items = items;
        this.listener = listener;
    }

    private TableRow.LayoutParams buildLayoutParams(boolean compact) {
        if (layoutParams == null) {
            int itemWidth = AppUtils.getColumnWidth((Activity) context, 1);
            // For a full column width of 1000 px, compact cards are 740 x 425 and full cards are
            // 476 x 400.
            int imgRedDim = (int) (itemWidth / (compact ? 1.35 : 2.1));
            double imgblueDim = itemWidth / (compact ? 2.35 : 2.5);
            layoutParams = new TableRow.LayoutParams(imgRedDim, (int) imgblueDim);
            // The pixel dimension divided by the density is used as the margin on all four sides.
            int margin = (int) (context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        return layoutParams;
    }

    /**
     * Shows thumbImage only when the load callback reports that an image was set.
     */
    private static void setThumbnailVisibility(VideoAdapter2.VideoViewHolder holder, boolean isSet) {
        holder.binding.thumbImage.setVisibility(isSet ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(int position, View v) {
        // The listener receives the video id, so the caller does not need the list index.
        listener.onVideoClick(v, ((TipVideo)items.get(position)).getVideoId());
    }

    public void bindItem(VideoAdapter2.VideoViewHolder holder, int position) {
        holder.binding.titleText.setText(((TipVideo)items.get(position)).getTitle());
        // Compact cards hide the title and get the larger corner radius, 50 against 30.
        holder.binding.titleText.setVisibility(compact ? View.GONE : View.VISIBLE);
        holder.binding.cardView.setRadius(compact ? 50f : 30f);

        String youtubeId = ((TipVideo)items.get(position)).getVideoId();
        if (youtubeId != null && !youtubeId.trim().isEmpty()) {
            String url = "https://img.youtube.com/vi/" + youtubeId.trim() + "/mqdefault.jpg";
            try {
                AppUtils.loadImageWithTarget(url, holder.binding.playIcon, R.drawable.icn_video_not_available, false, isSet -> setThumbnailVisibility(holder,isSet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing with resource 0 keeps a reused holder from showing a previous video's
            // thumbnail.
            holder.binding.playIcon.setImageResource(0);
            holder.binding.thumbImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> this.onItemClick(position, v));
        holder.itemView.setLayoutParams(buildLayoutParams(compact));
    }

    @NonNull
    @Override
    public VideoAdapter2.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TipsVideoTopBinding tipVideoTopBinding = TipsVideoTopBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoAdapter2.VideoViewHolder(tipVideoTopBinding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoAdapter2.VideoViewHolder) holder, position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final TipsVideoTopBinding binding;

        public VideoViewHolder(TipsVideoTopBinding tipVideoTopBinding) {
            super(tipVideoTopBinding.getRoot());
            this.binding = tipVideoTopBinding;
        }
    }
}
