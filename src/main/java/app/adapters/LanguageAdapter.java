/*
 * Renders a list of language entries, held as Dish objects, and marks the app's current language.
 * Each entry's slug is compared, ignoring case, with two locale codes given to the constructor. A
 * match with the app locale gives the selected background, bold white text and a white flag tint,
 * and a match with the device locale shows the flag image. The second line prefers the entry's
 * title over its description, both title-cased. Taps go to the ItemClickListener with the row view
 * and position. The adapter itself never changes which entry is selected.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LanguageItemBinding;

import app.model.Dish;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final ArrayList languages;
    /**
     * Slug of the language the app currently uses. It is final, so showing a different selection
     * needs a new adapter.
     */
    private final String appLocale;
    /**
     * Slug of the device's own language. Rows whose slug matches it show flagImage.
     */
    private final String deviceLocale;
    private final Context context;
    private final ItemClickListener listener;

    public LanguageAdapter(Context context,
                           ArrayList languages,
                           String appLocale,
                           String deviceLocale,
                           ItemClickListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
        this.appLocale = appLocale;
        this.deviceLocale = deviceLocale;
        System.out.println("Current deviceCurrentLocale:" +
                this.deviceLocale + ":appCurrentLocale:" +
                this.appLocale);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final LanguageItemBinding binding;

        public LanguageViewHolder(LanguageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void bindItem(LanguageViewHolder holder, int listPosition) {
        // Both branches set every styled property, because otherwise a recycled holder would keep
        // the look of its previous row. Style 1 is bold and style 0 is normal.
        if (((Dish) this.languages.get(listPosition)).getSlug().equalsIgnoreCase(appLocale)) {
            holder.binding.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.language_item_selected));
            holder.binding.nameText.setTypeface(Typeface.defaultFromStyle(1));
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.binding.codeText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.binding.checkText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.binding.flagImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.binding.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.language_item_unselected));
            holder.binding.nameText.setTypeface(Typeface.defaultFromStyle(0));
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.binding.codeText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.binding.checkText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.binding.flagImage.setColorFilter(ContextCompat.getColor(context, R.color.text_color_black_white));
        }
        String name = ((Dish) languages.get(listPosition)).getName();
        String description = AppUtils.toTitleCase(((Dish) languages.get(listPosition)).getDescription());
        String languageName = ((Dish) languages.get(listPosition)).getTitle();
        // A non-null title replaces the description completely, so the description is shown only
        // for entries without a title.
        if (languageName != null) {
            description = AppUtils.toTitleCase(languageName);
        }
        // The flag marks the device language apart from the selection. One row can be both
        // selected and flagged, or the flag can sit on an unselected row.
        if (((Dish) languages.get(listPosition)).getSlug().equalsIgnoreCase(deviceLocale)) {
            holder.binding.flagImage.setVisibility(View.VISIBLE);
        } else {
            holder.binding.flagImage.setVisibility(View.GONE);
        }
        holder.binding.nameText.setText(name);
        holder.binding.codeText.setText(description);
        // checkText is hidden on every row, although the branches above still set its colour.
        holder.binding.checkText.setVisibility(View.GONE);
        // The click lambda captures the position at bind time and passes it with the row view.
        holder.itemView.setOnClickListener(v -> onItemClick(listPosition, v));
    }

    private void onItemClick(int listPosition, View v) {
        listener.onItemClick(v, listPosition);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LanguageItemBinding binding = LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LanguageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
