/*
 * Shows yoga category tiles, picking each tile's label and icon from the lower-cased, trimmed type
 * of a StepItem. layoutType selects both the layout inflated and the tile size. With 1, tiles use
 * yoga_type_item1 and the wide parameters; with any other value they use yoga_type_item2 and the
 * square parameters. Both parameter sets are computed once in the constructor, which therefore
 * needs an Activity context, and every tile shares them. Taps are forwarded with the tile's icon
 * view as the view argument.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.model.StepItem;

import listeners.ItemClickListener;

public class YogaTypeAdapter extends RecyclerView.Adapter<YogaTypeAdapter.YogaTypeViewHolder> {
    private final ArrayList items;
    private final Context context;
    private final ItemClickListener listener;
    /**
     * Square tile whose side is the column width for the configured number of items per row. Used
     * when layoutType is not 1.
     */
    private TableRow.LayoutParams squareLayoutParams;
    /**
     * Width set to wrap content, with a height from the small column width. Used when layoutType
     * is 1.
     */
    private TableRow.LayoutParams wideLayoutParams;

    private final LayoutInflater inflater;
    private final int layoutType;

    public class YogaTypeViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mainLayout;
        private final RelativeLayout tileOuter;
        private final ImageView icon;
        private final TextView label;

        /**
         * Each holder looks up its views by id once. tileOuter is null if the inflated layout
         * lacks that id, and bindItem checks for this before applying size parameters.
         */
        public YogaTypeViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.tile_icon);
            label = (TextView) view.findViewById(R.id.tile_text);
            tileOuter = (RelativeLayout) view.findViewById(R.id.home_tile_outer);
            mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        }
    }

    public YogaTypeAdapter(Context context, int layoutType, ArrayList items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.layoutType = layoutType;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Each create method assigns its own field and also returns it, so these assignments store
        // the same object again.
        wideLayoutParams = createWideLayoutParams();
        squareLayoutParams = createSquareLayoutParams();
    }

    public void bindItem(YogaTypeViewHolder holder, int listPosition) {
        bindTile(holder, (StepItem) items.get(listPosition));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, listPosition, v));
        if (holder.tileOuter != null) {
            // The same shared parameter object is applied to every tile, so all tiles of one
            // adapter have identical size and margins.
            holder.tileOuter.setLayoutParams(this.layoutType == 1 ? wideLayoutParams : squareLayoutParams);
        }
    }

    private void bindTile(YogaTypeViewHolder holder, StepItem step) {
        int titleResId = 0;
        int iconResId = 0;

        // Matching ignores case and surrounding spaces. For example, " Sunrise Yoga " matches
        // "sunrise yoga". getType must not return null here.
        String type = step.getType().toLowerCase().trim();

        switch (type) {
            case "belly":
                titleResId = R.string.yoga_belly;
                iconResId = R.drawable.icn_yoga_belly1;
                break;
            case "butt":
                titleResId = R.string.yoga_butt;
                iconResId = R.drawable.icn_yoga_butt;
                break;
            case "arms":
                titleResId = R.string.yoga_arms;
                iconResId = R.drawable.icn_yoga_arms1;
                break;
            case "leg":
                titleResId = R.string.yoga_leg;
                iconResId = R.drawable.icn_yoga_leg;
                break;
            // Only the two time-of-day types change mainLayout's background; the other four cases
            // leave it untouched.
            case "sunrise yoga":
                titleResId = R.string.yoga_sunrise;
                iconResId = R.drawable.icn_yoga_sunrise_icon;
                AppUtils.setViewBackgroundCompat(context, holder.mainLayout, R.drawable.icn_yoga_sunrise_bg1);
                break;
            case "bedtime yoga":
                titleResId = R.string.yoga_bedtime;
                iconResId = R.drawable.icn_yoga_bedtime_icon;
                AppUtils.setViewBackgroundCompat(context, holder.mainLayout, R.drawable.icn_yoga_bedtime_bg1);
                break;
        }
        holder.label.setText(context.getString(titleResId));
        holder.icon.setImageResource(iconResId);
    }


    /**
     * The icon is passed as the view, whatever part of the tile was tapped.
     */
    private void onItemClick(YogaTypeViewHolder holder, int listPosition, View v) {
        listener.onItemClick(holder.icon, listPosition);
    }

    @Override
    public YogaTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutType must be the same value used for the size parameters, because bindItem picks
        // between them with the same test.
        int layoutId = (this.layoutType == 1) ? R.layout.yoga_type_item1 : R.layout.yoga_type_item2;
        return new YogaTypeViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull YogaTypeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private TableRow.LayoutParams createSquareLayoutParams() {
        int side = AppUtils.getColumnWidth((Activity) this.context,
                this.context.getResources().getInteger(R.integer.home_health_wellness_grid_items_row));
        squareLayoutParams = new TableRow.LayoutParams(side, side);
        // getDimension returns pixels, and dividing by density gives the dp number, which is then
        // used as a pixel margin. For example, 10 px at density 2.0 gives a margin of 5.
        int margin = (int) (this.context.getResources().getDimension(R.dimen.margin_5_and_2)
                / this.context.getResources().getDisplayMetrics().density);
        squareLayoutParams.setMargins(margin, margin, margin, margin);
        return squareLayoutParams;
    }

    private TableRow.LayoutParams createWideLayoutParams() {
        // Takes 90% of the small column width for two columns, truncated. For example, 400 gives a
        // height of 360, and width -2 lets the tile wrap its content.
        int height = (int) (AppUtils.getSmallColumnWidth((Activity) this.context, 2) * 0.9);
        wideLayoutParams = new TableRow.LayoutParams(-2, height);
        int margin = (int) (this.context.getResources().getDimension(R.dimen.margin_5_and_2)
                / this.context.getResources().getDisplayMetrics().density);
        wideLayoutParams.setMargins(margin, margin, margin, margin);
        return wideLayoutParams;
    }
}
