/*
 * Lists meal-plan entries, each stored as a Review whose fields carry the meal type, title, date,
 * image and recipe reference. bind works out a meal label and fills the row. It then wires three
 * clicks back to the hosting MealPlannerListActivity: the card asks to delete the entry, and both
 * the title and the thumbnail open the recipe. Because the adapter casts its Context to that
 * activity, it only works when created by it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.MealPlannerListActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.databinding.AbstractMealPlanItemBinding;
import app.model.Review;

public class MealPlannerAdapter2 extends RecyclerView.Adapter {

    private final Context context;
    private final List items;
    private final SimpleDateFormat dateFormat;

    public MealPlannerAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
        this.dateFormat = AppUtils.getFullDateTimeFormat(context);
    }

    /**
     * Passes the entry's id and thumbnail text to the activity's delete confirmation. The position
     * is the one captured at bind time.
     */
    private void onMealClick(int position, View v) {
        ((MealPlannerListActivity) this.context).showDeleteConfirmation(
                ((Review) this.items.get(position)).getId(),
                ((Review) this.items.get(position)).getThumbnail()
        );
    }

    /**
     * Forwards a title tap to the thumbnail, so both views run onRecipeClick.
     */
    private static void clickRow(MealPlannerHolder holder, View v) {
        holder.binding.thumbnailImage.performClick();
    }

    /**
     * Opens recipe details using the entry's content field as the recipe reference.
     */
    private void onRecipeClick(int position, View v) {
        ((MealPlannerListActivity) this.context).openRecipeDetails(((Review) this.items.get(position)).getContent());
    }

    public void bind(MealPlannerHolder holder, int position) {

        // Lunch is the default label. It stays when the rating is outside 1 to 5. It also stays
        // when the rating is 0 and the author text matches no label.
        String resolvedMeal = this.context.getString(R.string.lunch_planner_choice);
        int mealType = ((Review) this.items.get(position)).getRating();
        if (mealType != 0) {
            if (mealType == 1) {
                resolvedMeal = this.context.getString(R.string.breakfast_planner_choice);
            } else if (mealType == 2) {
                resolvedMeal = this.context.getString(R.string.lunch_planner_choice);
            } else if (mealType == 3) {
                resolvedMeal = this.context.getString(R.string.dinner_planner_choice);
            } else if (mealType == 4) {
                resolvedMeal = this.context.getString(R.string.brunch_planner_choice);
            } else if (mealType == 5) {
                resolvedMeal = this.context.getString(R.string.snack_planner_choice);
            }
        } else {

            // With rating 0, the meal is found by checking whether the author text contains each
            // localized label in the order lunch, breakfast, dinner, brunch, snack. The first
            // match wins, so text holding both the lunch and the dinner label shows lunch.
            if (((Review) this.items.get(position)).getAuthor() != null) {

                String author = ((Review) this.items.get(position)).getAuthor();

                if (author.contains(this.context.getString(R.string.lunch_planner_choice))) {
                    resolvedMeal = this.context.getString(R.string.lunch_planner_choice);
                } else if (author.contains(this.context.getString(R.string.breakfast_planner_choice))) {
                    resolvedMeal = this.context.getString(R.string.breakfast_planner_choice);
                } else if (author.contains(this.context.getString(R.string.dinner_planner_choice))) {
                    resolvedMeal = this.context.getString(R.string.dinner_planner_choice);
                } else if (author.contains(this.context.getString(R.string.brunch_planner_choice))) {
                    resolvedMeal = this.context.getString(R.string.brunch_planner_choice);
                } else if (author.contains(this.context.getString(R.string.snack_planner_choice))) {
                    resolvedMeal = this.context.getString(R.string.snack_planner_choice);
                }
            }

        }
        // The header is the label, two spaces, a bar, two spaces and the title, e.g. a breakfast
        // entry titled "Poha" shows "Breakfast  |  Poha" in English.
        String headerText = resolvedMeal + "  |  " + ((Review) this.items.get(position)).getTitle();
        holder.binding.headerText.setText(headerText);
        // The timestamp is read as epoch milliseconds and printed with the app's full date-time
        // format, built once in the constructor.
        holder.binding.dateText.setText(this.dateFormat.format(new Date(((Review) this.items.get(position)).getTimestamp())));
        holder.binding.titleText.setText(((Review) this.items.get(position)).getThumbnail());
        AppUtils.loadStorageImage(this.context, ((Review) this.items.get(position)).getAvatar().trim(), holder.binding.thumbnailImage, false);

        // Listeners are set again on every bind because holders are recycled and the captured
        // position changes.
        holder.binding.itemCard.setOnClickListener(v -> MealPlannerAdapter2.this.onMealClick(position, v));
        holder.binding.titleText.setOnClickListener(v -> MealPlannerAdapter2.clickRow(holder, v));
        holder.binding.thumbnailImage.setOnClickListener(v -> MealPlannerAdapter2.this.onRecipeClick(position, v));
    }

    @Override
    public MealPlannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MealPlannerHolder(AbstractMealPlanItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MealPlannerHolder) holder, position);
    }

    public class MealPlannerHolder extends RecyclerView.ViewHolder {
        private final AbstractMealPlanItemBinding binding;

        public MealPlannerHolder(AbstractMealPlanItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

        }
    }
}
