package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.UserEntityItemBinding;
import app.model.UserReview;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import listeners.ItemClickListener;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * RecyclerView adapter for user entity/recipe items using ViewBinding.
 */
public class RecipeListAdapter2 extends RecyclerView.Adapter {

    /**
     * Indexed by adapter position, with each element cast to UserReview.
     */
    private final ArrayList recipes;
    private final Context context;
    private final ItemClickListener listener;
    private final boolean isPremium;
    /**
     * Read once, so an unlock gained while the list is shown takes effect only when the adapter is
     * recreated. A missing key gives 0, meaning no unlock.
     */
    private final long unlockTime;
    /**
     * Reused for every row. SimpleDateFormat is not thread-safe, so it is used only on the bind
     * thread.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * ViewHolder for user entity items using ViewBinding.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        private final UserEntityItemBinding binding;

        /**
         * Creates a new ViewHolder with the given binding.
         *
         * @param binding The ViewBinding for the user entity item
         */
        public RecipeViewHolder(@NonNull UserEntityItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Creates a new RecipeListAdapter2.
     *
     * @param context       The context
     * @param recipes       The list of user reviews/recipes
     * @param clickListener The click listener for recipe items
     */
    public RecipeListAdapter2(Context context,
                              ArrayList recipes,
                              ItemClickListener clickListener) {
        this.recipes = recipes;
        this.context = context;
        this.listener = clickListener;
        
        // Initialize preferences
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        this.isPremium = GlobalApplication.isNoDailyLimitPremium(preferences);
        this.unlockTime = preferences.getLong("recipes_unlocked_till_time", 0L);
        
        // Date format used for item timestamps
        this.dateFormat = AppUtils.getDateWithTimeFormat(context);
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return recipes.size();
    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserEntityItemBinding binding = UserEntityItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new RecipeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeViewHolder) holder, position);
    }

    /**
     * Binds recipe/review data to the ViewHolder.
     */
    public void bindRecipe(RecipeViewHolder holder, int position) {
        // Set click listener
        holder.itemView.setOnClickListener(
                view -> onRecipeClick(position, view)
        );
        
        // Set rating bar color based on rating value
        AppUtils.setRatingBarColor(
                context,
                holder.binding.ratingBar,
                ((UserReview) recipes.get(position)).getRating()
        );
        
        // Set rating value
        holder.binding.ratingBar.setRating(
                ((UserReview) recipes.get(position)).getRating()
        );
        
        // Set name
        holder.binding.dateText.setText(
                ((UserReview) recipes.get(position)).getName()
        );
        
        // Set description (with fallback for empty)
        String name = ((UserReview) recipes.get(position)).getDescription();
        // A null or blank description becomes an empty string, so a recycled row does not show
        // stale text.
        if (name == null || name.trim().isEmpty()) {
            name = "";
        }
        holder.binding.nameText.setText(name);
        
        // Format and set timestamp
        Timestamp timestamp = new Timestamp(((UserReview) recipes.get(position)).getCreatedTime());
        String formattedDate = dateFormat.format(timestamp);
        holder.binding.descriptionText.setText(formattedDate);
        
        // Premium lock icon logic
        if (!((UserReview) recipes.get(position)).isFree() &&
                !isPremium &&
                System.currentTimeMillis() >= unlockTime) {
            // The lock is shown only when the item is not free, the user is not premium, and the
            // unlock time has passed. For example, an unlock time of 0 means locked items always
            // show the lock.
            holder.binding.photoImage.setVisibility(View.VISIBLE);
        } else {
            holder.binding.photoImage.setVisibility(View.GONE);
        }
        
        // Load avatar image
        String entityImage = ((UserReview) recipes.get(position)).getImageName();
        // A null image name skips loading and clears the avatar left by a recycled holder.
        if (entityImage != null) {
            AppUtils.loadStorageImage(
                    context,
                    entityImage.trim(),
                    holder.binding.avatarImage,
                    false
            );
        } else {
            holder.binding.avatarImage.setImageDrawable(null);
        }
    }

    private void onRecipeClick(int position, View view) {
        listener.onItemClick(view, position);
    }
}
