/*
 * Shows each PlannedMeal of a caller-owned list as a card row, with the title in the header text,
 * the description below it and the planned date and time in a third text. Tapping a card hands the
 * meal's request code to MenuPlannerListActivity.confirmDelete, so the context passed in must be
 * that activity or the click fails on the cast.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.AbstractMealPlanItemBinding;
import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import model.PlannedMeal;

/**
 * Rows of planned meals; tapping a row asks MenuPlannerListActivity to confirm its deletion.
 */
public class MenuPlannerAdapter extends RecyclerView.Adapter<MenuPlannerAdapter.Holder> {
    private final Context context;
    private final List<PlannedMeal> meals;

    public MenuPlannerAdapter(Context context, List<PlannedMeal> meals) {
        this.context = context;
        this.meals = meals;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds item views itself;
        // the parent only supplies layout parameters.
        return new Holder(AbstractMealPlanItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PlannedMeal meal = meals.get(position);
        holder.binding.headerText.setText(meal.getTitle());
        holder.binding.titleText.setText(meal.getDescription());
        // The month is stored zero-based and shown plus one; only the minute is zero-padded, so
        // hour 9 with minute 5 reads 9:05.
        holder.binding.dateText.setText(meal.getDay() + "/" + (meal.getMonth() + 1) + "/" + meal.getYear() + " "
                + meal.getHour() + ":" + String.format("%02d", meal.getMinute()));
        // The listener is replaced on every bind, so a recycled holder deletes the meal of its
        // current position, not of an earlier one.
        holder.binding.itemCard.setOnClickListener(v -> ((MenuPlannerListActivity) context).confirmDelete(meal.getRequestCode()));
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AbstractMealPlanItemBinding binding;

        Holder(AbstractMealPlanItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
