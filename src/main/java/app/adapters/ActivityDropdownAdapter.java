/*
 * Supplies Workout entries to a dropdown-style list view. getItem and getCount read the list given
 * to the constructor directly, and getView reuses or inflates a row, then fills its label with the
 * workout name and its image with an icon that AppUtils picks from the workout's icon value. The
 * adapter keeps the caller's list object rather than a copy of its own, so changes the caller
 * makes to that list appear on the next redraw.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.model.Workout;

public class ActivityDropdownAdapter extends ArrayAdapter {

    private final ArrayList items;
    private final Context context;

    public ActivityDropdownAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        items = objects;
    }

    private void setIcon(ImageView iconView, int iconResId) {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconResId));
    }

    /**
     * The cast is unchecked, so every element of the list must be a Workout or this throws
     * ClassCastException.
     */
    public Workout getItem(int i) {
        return (Workout) items.get(i);
    }

    public int getCount() {
        return items.size();
    }

    public Filter getFilter() {
        return super.getFilter();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        // A row is inflated only when no recycled row is offered; with a recycled row, both the
        // text and the icon below are overwritten.
        if (view == null) {
            view1 = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.one_item_activities_dropdown, null);
        }
        ((TextView) view1.findViewById(R.id.tv_dropdown_item)).setText(((Workout) items.get(i)).getName());
        setIcon((ImageView) view1.findViewById(R.id.iv_activity_icon_drop_down_item), AppUtils.getActivityIconRes(((Workout) items.get(i)).getIcon()));
        return view1;
    }
}
