/*
 * Extends ArrayAdapter to highlight one entry in a spinner's drop-down list: setSelectedPosition
 * records an index, and getDropDownView paints the row at that index with the selected-item colour
 * and every other row transparent.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.ma.cc.indian.R;

import java.util.List;

public class SelectableSpinnerAdapter extends ArrayAdapter {
    private final List items;
    /**
     * -1 equals no adapter position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public SelectableSpinnerAdapter(Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (position == selectedPosition) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.spinner_selected_item_color));
        } else {
            // Resetting to transparent is needed because drop-down rows can be recycled through
            // convertView and would otherwise keep an earlier highlight.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
