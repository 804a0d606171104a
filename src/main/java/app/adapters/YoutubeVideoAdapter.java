/*
 * Shows video cards from StepItem entries. The title comes from getTitle, a caption from getType
 * and a YouTube video id from getNotes. Cards with an id show a thumbnail and a play icon that
 * open YoutubePlayerActivity through playVideo. Cards without one show only titleText. Other taps
 * on the card go to the ItemClickListener with contentLayout as the view. One layout-parameter
 * object, computed in the constructor from an Activity context, sizes every card's bottomCard.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.YogaHomeItemBinding;
import app.model.StepItem;

import cc.seltavik.com.chefchili.activity.YoutubePlayerActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoAdapter.VideoViewHolder> {
    private final ArrayList items;
    private final Context context;
    private final ItemClickListener listener;
    private TableRow.LayoutParams itemLayoutParams;
    /**
     * When false, durationText is hidden on every card, although its text is still set.
     */
    private final boolean showDescription;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final YogaHomeItemBinding binding;

        public VideoViewHolder(YogaHomeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public YoutubeVideoAdapter(
            Context context,
            ArrayList items,
            boolean showDescription,
            ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.showDescription = showDescription;
        this.listener = listener;
        itemLayoutParams = createItemLayoutParams();
    }

    public void bindItem(VideoViewHolder holder, int listPosition) {
        bindVideo(holder, (StepItem) items.get(listPosition));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, listPosition, v));
        holder.binding.bottomCard.setLayoutParams(itemLayoutParams);
    }

    private void bindVideo(VideoViewHolder holder, StepItem item) {
        holder.binding.subtitleText.setText(item.getTitle());
        holder.binding.durationText.setText(item.getType());
        holder.binding.durationText.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        String videoId = item.getNotes();
        // With a missing or blank id, the thumbnail and icon are cleared and hidden and titleText
        // is shown instead. The early return means no play listeners are attached in this bind.
        if (videoId == null || videoId.trim().isEmpty()) {
            holder.binding.thumbImage.setImageResource(0);
            holder.binding.thumbImage.setVisibility(View.GONE);
            holder.binding.iconImage.setVisibility(View.GONE);
            holder.binding.titleText.setVisibility(View.VISIBLE);
            return;
        }
        String url = "https://img.youtube.com/vi/" + videoId.trim() + "/mqdefault.jpg";
        try {
            // If starting the load throws, the exception is printed and the visibility changes
            // below are skipped, but the play listeners are still attached.
            AppUtils.loadUrlIntoView(url, holder.binding.thumbImage, R.drawable.icn_video_not_available, false);
            holder.binding.titleText.setVisibility(View.GONE);
            holder.binding.thumbImage.setVisibility(View.VISIBLE);
            holder.binding.iconImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The thumbnail passes its tap on to the icon, so both views end in the same playVideo
        // call.
        holder.binding.thumbImage.setOnClickListener(v -> holder.binding.iconImage.performClick());
        // playVideo gets getNotes as stored, without the trimming applied to the thumbnail
        // address.
        holder.binding.iconImage.setOnClickListener(v -> playVideo(context, item.getTitle(), item.getNotes()));
    }

    private void onItemClick(VideoViewHolder holder, int listPosition, View v) {
        // The listener always gets contentLayout, not the view that was tapped.
        listener.onItemClick(holder.binding.contentLayout, listPosition);
    }

    /**
     * Starts the player only when AppUtils.isNetworkConnected reports a connection; otherwise
     * nothing happens here. The "url" extra carries the bare video id, and "bk_auto_play" is
     * always true.
     */
    public static void playVideo(Context context, String title, String videoId) {
        if (AppUtils.isNetworkConnected(context, true)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", videoId);
            bundle.putBoolean("bk_auto_play", true);
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    private TableRow.LayoutParams createItemLayoutParams() {
        double width = AppUtils.getSmallColumnWidth((Activity) this.context, 2);
        // Width and height are the small column width divided by 1.2 and 1.27, truncated. For
        // example, 600 gives cards 500 wide and 472 high.
        itemLayoutParams = new TableRow.LayoutParams((int) (width / 1.2), (int) (width / 1.27));
        // As in the other adapters, the pixel dimension divided by density yields its dp number,
        // which is then applied as a pixel margin on all four sides.
        int margin = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5)
                / this.context.getResources().getDisplayMetrics().density);
        itemLayoutParams.setMargins(margin, margin, margin, margin);
        return itemLayoutParams;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YogaHomeItemBinding binding = YogaHomeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
