/*
 * Backs an ExpandableListView of Workout entries grouped under string headers. groups sets the
 * order and the header text, and each header is also the key into childrenByGroup, whose values
 * are ArrayLists of Workout. Every key needs a list in the map, or getChild and getChildrenCount
 * fail. A child row shows a title, a date re-formatted from a stored HH:mm:ss string, a duration
 * hidden when not positive, calories, and an icon chosen from the workout's name. The date and
 * number formats are built once in the constructor with the app locale and reused for every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.model.Workout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

public class GroupedActivityAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList groups;
    private final TreeMap childrenByGroup;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    private final DecimalFormat calorieFormat;

    public GroupedActivityAdapter(Context context, ArrayList groups, TreeMap childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;

        // The pattern and locale are read once. A later change to them reaches this adapter only
        // when it is recreated.
        String timePattern = AppUtils.getTimePattern(context);
        dateFormat= new SimpleDateFormat(timePattern, AppUtils.getLocale(context));
        timeFormat= new SimpleDateFormat("HH:mm:ss", AppUtils.getLocale(context));
        calorieFormat = AppUtils.getDecimalFormat();
    }

    private void bindIcon(ImageView ivIcon, int res) {
        ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, res));
    }

    @Override
    public Workout getChild(int groupPosition, int childPosition) {
        Object key = groups.get(groupPosition);
        // Looks up the group's list by its header string. A key missing from the map gives null
        // and throws here.
        return ((ArrayList<Workout>) childrenByGroup.get(key)).get(childPosition);
    }

    @Override
    public String getGroup(int groupPosition) {
        return (String) groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The list passes a recycled row back here, so the fields below are overwritten for the
        // new child.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_recent_child_list, null);
        }

        Workout item = getChild(groupPosition, childPosition);

        ImageView ivIcon = view.findViewById(R.id.iv_item_activity_icon);
        TextView tvName = view.findViewById(R.id.tv_item_activity_name);
        TextView tvDate = view.findViewById(R.id.tv_item_date);
        TextView tvDuration = view.findViewById(R.id.tv_item_duration);
        TextView tvCalories = view.findViewById(R.id.tv_item_calories_burned);

        tvName.setText(item.getTitle());

        try {
            // getImageUrl is read as a time string. It is parsed with the fixed HH:mm:ss pattern
            // and written out with the locale pattern, so "07:30:00" becomes "07:30" if that
            // pattern is HH:mm.
            String time = item.getImageUrl();
            if (time != null) {
                Date date = timeFormat.parse(time);
                tvDate.setText(date != null ? dateFormat.format(date) : time);
            }
        } catch (Exception e) {
            // A string that doesn't match HH:mm:ss makes parse throw, and the date text is
            // cleared.
            e.printStackTrace();
            tvDate.setText("");
        }

        float durationSeconds = item.getDuration();
        tvDuration.setText(AppUtils.formatSeconds(context, durationSeconds));
        // Duration is in seconds. It is always formatted, but the view is hidden when the value is
        // 0 or less.
        tvDuration.setVisibility(durationSeconds > 0.0f ? View.VISIBLE : View.GONE);

        try {
            String text = calorieFormat.format(item.getCalories()) + " " + context.getString(R.string.calorie_text_sort);
            // All commas are stripped from the full text, so a grouped value such as "1,250 kcal"
            // would become "1250 kcal".
            tvCalories.setText(text.replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindIcon(ivIcon, AppUtils.getActivityIconRes(item.getName()));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object key = groups.get(groupPosition);
        // Uses the same map lookup as getChild, so both agree on how many children a group has.
        return ((ArrayList) childrenByGroup.get(key)).size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.daily_recent_parent_list, null);
        }
        TextView tv= view.findViewById(R.id.tv_parent);
        tv.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
