/*
 * Lists community members as mention suggestions. Each row shows the user's name, with a generic
 * string when the name is blank, and their photo through AppUtils.loadImageWithFallback with a
 * default drawable. A tap passes the shown name and the user id to
 * ActivityCommunityMessages.insertMention when the context is that activity. A small icon marks
 * the row whose user id matches currentUserId, ignoring case.
 */
package community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.community.activity.ActivityCommunityMessages;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.databinding.TaggingLayoutBinding;

public class UserTaggingAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList users;

    /**
     * When this is null, no row shows the current-user icon.
     */
    private final String currentUserId;


    @Override
    public UserTaggingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserTaggingViewHolder(TaggingLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserTaggingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused for the same
        // position index.
        return position;
    }

    public UserTaggingAdapter(Context context, ArrayList users, String currentUserId) {
        this.context = context;
        // The list is held by reference, not copied, and every element is cast to
        // CommunityUserTaggingDto.
        this.users = users;
        this.currentUserId = currentUserId;
    }

    public void bindUser(UserTaggingViewHolder holder, int position) {
        String title = ((CommunityUserTaggingDto) users.get(position)).getUserName();
        // The fallback name is also what gets inserted as the mention text when the row is tapped.
        if (title == null || title.trim().isEmpty()) {
            title = context.getResources().getString(R.string.text_someone);
        }
        holder.binding.tagText.setText(title);
        AppUtils.loadImageWithFallback(context, false, title, ((CommunityUserTaggingDto) users.get(position)).getUserPhotoUrl(), holder.binding.tagImage, R.drawable.user_default,true,true);
        String finalTitle = title;
        // The title is copied into an effectively final local for the lambda. The position is
        // captured at bind time.
        holder.binding.tagLayout.setOnClickListener(view -> onUserTagClick(finalTitle, position, view));
        boolean isCurrent = currentUserId != null && currentUserId.equalsIgnoreCase(((CommunityUserTaggingDto) users.get(position)).getUserId());
        holder.binding.tagIcon.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
    }

    private void onUserTagClick(String finalTitle, int position, View view) {
        // Under any other context a tap does nothing.
        if (context instanceof ActivityCommunityMessages) {
            ((ActivityCommunityMessages) context).insertMention(finalTitle, String.valueOf(((CommunityUserTaggingDto) users.get(position)).getUserId()));
        }
    }

    public class UserTaggingViewHolder extends RecyclerView.ViewHolder {

        private final TaggingLayoutBinding binding;

        public UserTaggingViewHolder(TaggingLayoutBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

}
