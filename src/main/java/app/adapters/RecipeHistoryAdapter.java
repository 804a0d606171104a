/*
 * Lists logged Workout entries, one row each, showing the title, a time, the duration, the
 * calories and an activity icon. The time string comes from getImageUrl; it is parsed as
 * "HH:mm:ss" and then reformatted with the locale-specific pattern from AppUtils. Both date
 * formatters and the calorie format are built once in the constructor and reused for every row. An
 * error while formatting the time or the calories is printed, and the remaining fields are still
 * filled in.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import app.databinding.DailyActivityItemBinding;

import app.model.Workout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecipeHistoryAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final Context context;
    /**
     * Parses the stored time text. dateFormat, built from the AppUtils pattern, then renders the
     * parsed value for display.
     */
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat dateFormat;
    private final DecimalFormat calorieFormat;

    public RecipeHistoryAdapter(Context c, ArrayList items) {
        this.items = items;
        this.context = c;
        String timePattern = AppUtils.getTimePattern(context);
        dateFormat = new SimpleDateFormat(timePattern, AppUtils.getLocale(context));
        timeFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getLocale(context));
        calorieFormat = AppUtils.getDecimalFormat();
    }

    private void setIconResource(final ImageView iv, final int iconId) {
        iv.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconId));
    }

    public void bindItem(final HistoryViewHolder holder, int position) {
        holder.binding.titleText.setText(((Workout) items.get(position)).getTitle());
        // Starts empty, so a null or unparsable time shows as a blank field.
        String timeText = "";
        try {
            String timeStr = ((Workout) items.get(position)).getImageUrl();
            if (timeStr != null) {
                Date updateTime = timeFormat.parse(timeStr);
                if (updateTime != null) {
                    timeText = dateFormat.format(updateTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.binding.valueText.setText(timeText);

        float secondsElapsed = ((Workout) items.get(position)).getDuration();
        holder.binding.statusText.setText(AppUtils.formatSeconds(context, secondsElapsed));
        // A duration of zero or less hides the status text completely.
        holder.binding.statusText.setVisibility(secondsElapsed > 0 ? View.VISIBLE : View.GONE);
        try {
            String calValue = calorieFormat.format(((Workout) items.get(position)).getCalories()) + " " + context
                    .getString(R.string.calorie_text_sort);
            // Commas are stripped from the formatted value, so a grouped number such as 1,250 is
            // shown as 1250 followed by the calorie label.
            holder.binding.dateText.setText(calValue.replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The icon is chosen from the workout's name.
        int iconRes = AppUtils.getActivityIconRes(((Workout) items.get(position)).getName());
        setIconResource(holder.binding.iconImage, iconRes);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DailyActivityItemBinding binding = DailyActivityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HistoryViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryViewHolder) holder, position);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final DailyActivityItemBinding binding;

        public HistoryViewHolder(DailyActivityItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
