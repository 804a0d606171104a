/*
 * Lists StepItem entries, each shown as a title and subtitle. A row gets a video thumbnail when
 * its item has a video id, and a placeholder background with the name text when it does not.
 * compactMode and placeholderRes are fixed at construction: compact rows show the subtitle and
 * hide the divider, while other rows do the reverse. Taps forward the row's content layout and its
 * position to the ItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.YogaListItemBinding;
import listeners.ItemClickListener;
import app.model.StepItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {

    private final ArrayList items;

    private final ItemClickListener listener;
    private final boolean compactMode;
    private final int placeholderRes;
    private final Context context;

    public VideoListAdapter(Context context,
                            ArrayList items,
                            int placeholderRes,
                            boolean compactMode,
                            ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.placeholderRes = placeholderRes;
        this.compactMode = compactMode;
        this.listener = listener;
    }

    private void onItemClick(ViewHolder holder, int position, View v) {
        listener.onItemClick(holder.binding.contentLayout, position);
    }

    private void bindVideoItem(ViewHolder holder,
                               StepItem item) {
        holder.binding.subtitleText.setText(item.getTitle());
        holder.binding.valueText.setText(item.getSubtitle());
        holder.binding.valueText.setVisibility(compactMode ? View.VISIBLE : View.GONE);
        holder.binding.divider.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        // The placeholder is set before any thumbnail load, so a recycled row does not keep the
        // previous item's picture.
        holder.binding.iconImage.setImageResource(placeholderRes);
        String videoId = item.getVideoId();
        // A null, empty or whitespace-only id counts as having no video.
        if (videoId != null && !videoId.trim().isEmpty()) {
            // Builds the medium-size YouTube thumbnail address for the id, trimmed first, so an id
            // with surrounding spaces still resolves.
            String thumbUrl = "https://img.youtube.com/vi/"
                    + videoId.trim()
                    + "/mqdefault.jpg";
            try {
                // The visibility changes come after the load call, so if it throws, the row keeps
                // the visibility from its previous bind.
                AppUtils.loadUrlIntoView(thumbUrl, holder.binding.iconImage, R.drawable.icn_video_not_available, false);
                holder.binding.nameText.setVisibility(View.GONE);
                holder.binding.iconImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a video id, the image is cleared and hidden, the name text is shown, and the
            // card background becomes the placeholder resource.
            holder.binding.iconImage.setImageResource(0);
            holder.binding.iconImage.setVisibility(View.GONE);
            holder.binding.nameText.setVisibility(View.VISIBLE);
            AppUtils.setViewBackgroundCompat(context, holder.binding.itemCard, placeholderRes);
        }
    }

    public void bindRow(ViewHolder holder, int position) {
        bindVideoItem(holder, (StepItem) items.get(position));
        // The position is captured at bind time and sent along with the content layout view, not
        // the whole row.
        holder.itemView.setOnClickListener(v -> onItemClick(holder,position,v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YogaListItemBinding listItemBinding = YogaListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(listItemBinding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only creates this adapter's ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        bindRow(h,position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final YogaListItemBinding binding;
        public ViewHolder(YogaListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
