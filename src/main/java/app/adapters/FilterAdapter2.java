/*
 * Shows filter tiles in a RecyclerView, one per Notification2 entry, each with a title, an icon
 * and a circular badge whose background marks whether the entry is selected. The constructor scans
 * the list once to build a combined label for the entry with id 13, and bindItem uses that label
 * in place of the entry's own title. A tap passes the view, the position and the entry's current
 * visibility flag to the RecipeClickListener, then asks the adapter to rebind that row so the
 * badge shows any change the listener made.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.database.RecipeDao;

import app.databinding.HomeCourseTileBinding;

import app.model.Notification2;

import listeners.RecipeClickListener;

public class FilterAdapter2 extends RecyclerView.Adapter {
    private final ArrayList items;
    private final RecipeClickListener listener;
    private TableRow.LayoutParams layoutParams;
    private final Context context;
    /**
     * Set only when the list holds an entry with id 13; if there is none it stays null.
     */
    private String courseLabel;

    public FilterAdapter2(Context c, ArrayList data, RecipeClickListener clickListener) {
        this.context = c;
        Iterator it = data.iterator();
        // The loop stops at the first entry with id 13, so a later entry with the same id never
        // replaces the label; the label joins that entry's title with the name RecipeDao returns
        // for "course" item 16, as "title / name".
        while (true) {
            if (it.hasNext()) {
                Notification2 item = (Notification2) it.next();
                if (item.getId() == 13) {
                    String courseSubtitle = RecipeDao.getInstance(this.context).getItemName("course", 16);
                    this.courseLabel = item.getTitle() + " / " + courseSubtitle;
                    break;
                }
            } else {
                break;
            }
        }
        this.items = data;
        this.listener = clickListener;
    }

    /**
     * Built on the first call and then shared by every row. The context must be an Activity
     * because it is cast to one here. The margin is the dimension in pixels divided by the screen
     * density, so 20 px at density 2.0 gives 10 above and below each tile.
     */
    private android.widget.TableRow.LayoutParams getItemLayoutParams() {
        if (this.layoutParams == null) {
            AppUtils.getLargeColumnWidth((Activity) this.context, this.context.getResources().getInteger(R.integer.home_filter_min_count_for_course));
            layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp = (int) (this.context.getResources().getDimension(R.dimen.margin_10_and_5) / this.context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(0, dp, 0, dp);
        }
        return this.layoutParams;
    }

    private void onItemClicked(int position, View view) {
        this.listener.onRecipeClick(view, position, ((Notification2) this.items.get(position)).isVisible());
        // Rebinding after the listener runs lets the badge pick up a visibility flag the listener
        // may have changed.
        this.notifyItemChanged(position);
    }

    public void bindItem(FilterViewHolder holder, int position) {
        String label;
        if (((Notification2) this.items.get(position)).getId() == 13) {
            label = this.courseLabel;
        } else {
            label = ((Notification2) this.items.get(position)).getTitle();
        }
        holder.binding.courseTitle.setText(label);
        try {
            // The bundled icon name is "icn_filter_" followed by the message with ".png" removed.
            // If that lookup or the drawable load throws, the catch loads the message as a stored
            // image into the same view instead.
            String drawableName = "icn_filter_" + ((Notification2) this.items.get(position)).getMessage().replaceAll(".png", "");
            holder.binding.courseImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, AppUtils.getDrawableResId(this.context, drawableName)));
        } catch (Exception e) {
            System.out.println("Missing filter course drawable image:" + ((Notification2) this.items.get(position)).getMessage());
            AppUtils.loadStorageImage(this.context, ((Notification2) this.items.get(position)).getMessage(), holder.binding.courseImage, true);
        }
        // The selected badge is used when isVisible is true and the plain badge otherwise.
        int badgeRes = ((Notification2) this.items.get(position)).isVisible() ? R.drawable.home_filter_circular_selector_selected : R.drawable.home_filter_circular_selector;
        holder.binding.badgeLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, badgeRes));
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
        holder.itemView.setLayoutParams(getItemLayoutParams());
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeCourseTileBinding binding = HomeCourseTileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private final HomeCourseTileBinding binding;

        public FilterViewHolder(HomeCourseTileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
