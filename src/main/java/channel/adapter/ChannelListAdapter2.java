/*
 * Shows a list of channel cards, each with a name and a profile photo, and opens that channel's
 * page when the photo area is tapped. Binding sets the name, starts a photo load through AppUtils,
 * and gives every card the same cached layout params. A tap on the photo is forwarded to the photo
 * container. The container's handler checks the network, then runs a pulse animation. The pulse
 * callback disables the container on mode 1. On mode 2 it opens the channel at once if user info
 * is synced, or otherwise after a progress dialog while FirestoreHelper checks user info
 * migration.
 */
package channel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.util.ArrayList;

/**
 * Every read casts an item of channels to ChannelDto, so the list must hold only ChannelDto
 * objects; the caller's list reference is kept, not copied.
 */
public class ChannelListAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList channels;

    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Built lazily by getCardLayoutParams and then shared by every card, so the width and margins
     * are computed once per adapter.
     */
    private TableRow.LayoutParams cardLayoutParams;

    /**
     * context must be an Activity, because getCardLayoutParams and onLoadFinished cast it to one.
     */
    public ChannelListAdapter2(Context context, ArrayList channels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.channels = channels;
        prefs = GlobalApplication.getPreferences(context);
        prefsEditor = prefs.edit();
    }

    /**
     * photoContainer is the view whose click starts the open flow; photoView only forwards its
     * clicks to it.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView photoView;
        private RelativeLayout photoContainer;
        private RelativeLayout cardLayout;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_channel_name);
            photoView = itemView.findViewById(R.id.iv_profile_photo);
            photoContainer = itemView.findViewById(R.id.cv_profile_photo);
            cardLayout = itemView.findViewById(R.id.rr_main_card_item);
        }
    }


    /**
     * Copies the user id, channel name, user name, profile URL, cover URL and description of the
     * ChannelDto at position into other_user_* extras, logs a select-content event labelled
     * userId_channelName, and starts OtherUsersChannel. Any exception, such as a position no
     * longer in the list, is printed and no screen opens.
     */
    private void openChannel(int position) {
        try {
            ChannelDto dto = (ChannelDto) channels.get(position);
            Intent intent = new Intent(context, OtherUsersChannel.class);
            Bundle b = new Bundle();
            b.putString("other_user_id", dto.getUserId());
            b.putString("other_user_channel_name", dto.getChannelName());
            b.putString("other_user_name", dto.getUserName());
            b.putString("other_user_profile_url", dto.getProfileUrl());
            b.putString("other_user_cover_url", dto.getCoverUrl());
            b.putString("other_user_channel_description", dto.getChannelDescription());
            intent.putExtras(b);
            AnalyticsTracker.getInstance(context).logSelectContent(
                    "user_action",
                    "channel_item_click",
                    ((ChannelDto) channels.get(position)).getUserId() + "_" + dto.getChannelName()
            );

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width is a quarter-column width shrunk by 1.2: a column width of 400 gives (int)(400 / 1.2)
     * = 333. The margin divides the pixel dimension by screen density, so 20 px at density 2.0
     * gives a margin of 10, applied on all four sides.
     */
    private TableRow.LayoutParams getCardLayoutParams() {
        if (cardLayoutParams == null) {
            int width = (int) (AppUtils.getSmallColumnWidth((Activity) context, 4) / 1.2);

            cardLayoutParams = new TableRow.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            int margin = (int) (context.getResources().getDimension(R.dimen.margin_10_and_5)
                    / context.getResources().getDisplayMetrics().density);

            cardLayoutParams.setMargins(margin, margin, margin, margin);
        }
        return cardLayoutParams;
    }


    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.all_channels_home_card_item, parent, false);
        return new ChannelListAdapter2.ChannelViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving each position its own view type means RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        bindChannel(channelHolder, position);
    }

    /**
     * The click listeners set here capture this position for the later open flow.
     */
    public void bindChannel(ChannelViewHolder holder, int position) {
        holder.nameView.setText(((ChannelDto) channels.get(position)).getChannelName());
        loadChannelPhoto(holder.photoView, ((ChannelDto) channels.get(position)).getProfileUrl());

        holder.photoView.setOnClickListener(v -> onPhotoClick(holder, v));
        holder.photoContainer.setOnClickListener(v -> onJoinClick(holder, position, v));

        holder.cardLayout.setLayoutParams(getCardLayoutParams());
    }

    /**
     * The download result is passed to onDownloadResult, which ignores it.
     */
    private void loadChannelPhoto(ImageView imageView, String item) {
        AppUtils.loadImageOrDownload(context, item, imageView, true, false, success -> onDownloadResult(success));
    }

    private static void onDownloadResult(boolean success) {
        // No-op result callback
    }

    /**
     * Nothing happens without a network connection; otherwise the pulse callback passes its mode
     * to onLoadResult.
     */
    private void onJoinClick(ChannelViewHolder holder, int position, View v) {
        if (AppUtils.isNetworkConnected(context, true)) {
            AppUtils.pulseNonUniform(v,  mode -> onLoadResult(holder, position, mode));
        }
    }

    /**
     * Mode 1 disables the container so repeated taps are ignored while the pulse runs. Mode 2
     * re-enables the container and opens the channel, and any other mode does nothing.
     */
    private void onLoadResult(ChannelViewHolder holder, int position, int mode) {
        if (mode == 1) {
            holder.photoContainer.setEnabled(false);
        } else if (mode == 2) {
            boolean userFetched = GlobalApplication.userInfoSynced;
            if (userFetched) {
                holder.photoContainer.setEnabled(true);
                openChannel(position);
            } else {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.loading_data));
                dialog.show();

                FirestoreHelper.checkUserInfoMigration(false, complete -> onLoadFinished(holder, position, dialog, complete));
            }
        }
    }

    /**
     * The completion flag is ignored, so the channel opens whether or not the migration check
     * succeeded; the work moves to the UI thread because it touches views and the dialog.
     */
    private void onLoadFinished(ChannelViewHolder holder, int position, ProgressDialog dialog, boolean v) {
        ((Activity) context).runOnUiThread(() -> onDataLoaded(holder, position, dialog));
    }

    private void onDataLoaded(ChannelViewHolder holder, int position, ProgressDialog dialog) {
        holder.photoContainer.setEnabled(true);
        openChannel(position);
        dialog.dismiss();
    }

    /**
     * Forwarding the photo tap makes both views run the same open flow.
     */
    private static void onPhotoClick(ChannelViewHolder holder, View v) {
        holder.photoContainer.performClick();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

}
