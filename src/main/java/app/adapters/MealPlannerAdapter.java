/*
 * Lists DailyLog days in a RecyclerView, each with a day name, a day-month subtitle and a
 * checkbox. A day whose count is 1 is drawn in red, and every other day uses the normal text
 * color. A tap on the row container clicks the checkbox. A checkbox change calls toggleDay on the
 * host MealPlannerActivity with the bound position and new state, then resets both labels to the
 * normal color, so the context must be a MealPlannerActivity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.MealPlannerActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.databinding.MealPlanDateItemBinding;

import app.model.DailyLog;

public class MealPlannerAdapter extends RecyclerView.Adapter {
    private final ArrayList meals;
    private final Context context;
    /**
     * Both formats are applied to the same DailyLog date, giving the day name and the day-month
     * subtitle.
     */
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;

    public MealPlannerAdapter(Context context, ArrayList items) {
        this.meals = items;
        this.context = context;
        this.dateFormat = AppUtils.getDayNameFormat(context);
        this.timeFormat = AppUtils.getDayMonthFormat(context);
    }

    private static void clickCheckbox(MealPlannerHolder holder, View v) {
        // performClick runs the checkbox's own toggle and fires its change listener, so a
        // container tap also reaches onMealChecked.
        holder.binding.checkBox.performClick();
    }

    private void onMealChecked(int position, MealPlannerHolder holder,
                               CompoundButton buttonView, boolean isChecked) {
        ((MealPlannerActivity)context).toggleDay(position, isChecked);
        // After any toggle both labels switch to the normal color, even on the red day, until the
        // row is bound again.
        holder.binding.dateText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
        holder.binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
    }

    public void bindMeal(MealPlannerHolder holder, int position) {
        // Only a count of exactly 1 gives red text; any other count, including 0, uses the normal
        // color.
        boolean isToday = (((DailyLog) meals.get(position)).getCount()==1);
        holder.binding.dateText.setText(dateFormat.format(((DailyLog) meals.get(position)).getDate()));
        holder.binding.subtitleText.setText(timeFormat.format(((DailyLog) meals.get(position)).getDate()));
        holder.binding.dateText.setTextColor(ContextCompat.getColor(context,
                isToday ? R.color.holo_red_light : R.color.text_color_black_white));
        holder.binding.subtitleText.setTextColor(ContextCompat.getColor(context,
                isToday ? R.color.holo_red_light : R.color.text_color_black_white));
        // The listener left over from a recycled row's previous bind is cleared before the checked
        // state is set, so it cannot fire here with the old position.
        holder.binding.checkBox.setOnCheckedChangeListener(null);
        // A status of 1 means checked, and any other value leaves the box unchecked.
        holder.binding.checkBox.setChecked(((DailyLog) meals.get(position)).getStatus() == 1);

        holder.binding.container.setOnClickListener(v -> clickCheckbox(holder, v));

        // Attached only after setChecked, so setting the bound state never calls toggleDay.
        holder.binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onMealChecked(position, holder, buttonView, isChecked));
    }

    @NonNull
    @Override
    public MealPlannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MealPlanDateItemBinding binding = MealPlanDateItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MealPlannerHolder(binding);
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMeal(((MealPlannerHolder)holder), position);
    }

    public class MealPlannerHolder extends RecyclerView.ViewHolder {

        private final MealPlanDateItemBinding binding;

        public MealPlannerHolder(MealPlanDateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
