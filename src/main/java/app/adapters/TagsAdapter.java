/*
 * Shows recipe tags as cards in a RecyclerView, one TagsKeyVal per card carrying a key, a title
 * and a list of values. The values are joined into one comma-separated, word-capitalized line in
 * which each value is a clickable span that opens RecipeListActivity filtered to that key and
 * value. Values under also_known_as and eating_time stay plain text. Known keys pick an icon, and
 * for five of them the icon is enabled so its pulse callback can open CourseListActivity for the
 * key. Both launches go through the ResultCallback2, with request codes 201 and 202, and a card
 * with no values collapses to zero size.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.CourseListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import app.databinding.RecipeDetailsTagBinding;

import listeners.ResultCallback2;

public class TagsAdapter extends RecyclerView.Adapter {

    private final ArrayList tags;
    private final Context context;
    private final ResultCallback2 listener;
    /**
     * Built once on first use and then shared by every card that has values.
     */
    private TableRow.LayoutParams itemLayoutParams;


    public TagsAdapter(ArrayList items, Context context, ResultCallback2 listener) {
        this.tags = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns null when values is null or empty, otherwise the joined text with one span per
     * non-null value.
     */
    private SpannableString buildTagSpan(final ArrayList values, final String key,
                                         final String title) {
        StringBuilder ingredientBuilder = new StringBuilder();
        String ingredients;
        SpannableString spannable = null;

        if(values!=null && values.size()>0){
            ListIterator lIterator = values.listIterator();
            while (lIterator.hasNext()) {
                // ", " goes only between elements, never after the last one.
                ingredientBuilder.append(lIterator.next());
                if (lIterator.hasNext()) {
                    ingredientBuilder.append(", ");
                }
            }
            // Span offsets below are counted from the raw values, so they line up with this text
            // only if trim and capitalizeWords leave its length unchanged.
            String value = ingredientBuilder.toString().trim();
            int totalChar = 0;
            spannable = new SpannableString(AppUtils.capitalizeWords(value));
            for (int i = 0; i < values.size(); i++) {
                try {
                    if (values.get(i)!=null){
                        // For ["lunch","dinner"] the first span covers 0 to 5 and totalChar moves
                        // to 7 past ", ", then the second covers 7 to 13, matching "Lunch,
                        // Dinner".
                        int startIndex = totalChar;
                        totalChar = totalChar + ((String) values.get(i)).length();
                        int endIndex = totalChar;

                        // For these two keys the offset still moves past the value and its
                        // separator so later offsets stay aligned, but no span is added.
                        if (key.equalsIgnoreCase("also_known_as")
                                || key.equalsIgnoreCase("eating_time")) {
                            totalChar = totalChar + 2;
                            continue;
                        }

                        // Copied into a final local so the span's onClick reads the value at this
                        // index.
                        final int position = i;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(context,RecipeListActivity.class);
                                Bundle bundle = new Bundle();

                                // The filter map holds only this key, mapped to the single tapped
                                // value.
                                HashMap<String, List<String>> course = new HashMap<>();
                                List<String> selectedCourse = new ArrayList<>();
                                selectedCourse.add((String) values.get(position));
                                course.put(key, selectedCourse);
                                bundle.putParcelable("recipe_from_parcelable",
                                        new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                                                .withFilters(course).build());
                                bundle.putString("title", title + " - " +
                                        AppUtils.capitalizeWords((String) values.get(position)));
                                intent.putExtras(bundle);

                                // Without a listener the tap does nothing.
                                if (listener != null) {
                                    listener.launchForResult(201, intent);
                                }
                            }
                        };
                        spannable.setSpan(clickableSpan, startIndex, endIndex, 0);
                        // skip the ", " separator
                        totalChar = totalChar + 2;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return spannable;
    }

    private TableRow.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams != null) return itemLayoutParams;
        // context must be an Activity for this cast.
        double itemWidth = AppUtils.getLargeColumnWidth((Activity) context,
                context.getResources().getInteger(R.integer.recipe_detail_min_tag_count));
        // Width is the column width divided by 1.02 and height is the width divided by 1.6, so a
        // 306 px column gives a 300 by 191 px card.
        itemLayoutParams = new TableRow.LayoutParams((int) (itemWidth / 1.02)
                , (int) (itemWidth / 1.6));
        final float scaleFactor = context.getResources().getDisplayMetrics().density;
        // The margin is the dimension in pixels divided by the display density, so 40 px at
        // density 2.0 gives a 20 px margin on each side.
        int margin = (int) (context.getResources()
                .getDimension(R.dimen.margin_20_and_5) / scaleFactor);
        itemLayoutParams.setMargins(margin, margin, margin, margin);
        return itemLayoutParams;
    }

    private void onTagActionClick(String key, TagsHolder holder, int position) {
        // Only a callback value of 2 opens the course list; any other value is ignored.
        if (position == 2) {
            Intent intent = new Intent(context, CourseListActivity.class);
            intent.putExtra("bundle_key_disable_recipe_list_callers", true);
            intent.putExtra("tableName", key);
            // The title is taken from the subtitle currently shown on this card.
            intent.putExtra("title", holder.binding.tagSubtitle.getText().toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (listener != null) {
                listener.launchForResult(202, intent);
            }
        }
    }

    private void onTagIconClick(String key, TagsHolder holder, View v) {
        // The action runs from pulseScaleSmall's callback, which supplies the int checked in
        // onTagActionClick.
        AppUtils.pulseScaleSmall(v, position -> {
            onTagActionClick(key, holder, position);
        });
    }

    public void bindTag(TagsHolder holder, int position) {
        if (tags != null && tags.size() > 0) {
            String key = ((TagsKeyVal) tags.get(position)).getKey();
            String subTitle = ((TagsKeyVal) tags.get(position)).getTitle();
            ArrayList values = (ArrayList) ((TagsKeyVal) tags.get(position)).getValues();
            if (values != null && values.size() > 0) {
                // LinkMovementMethod is needed for the clickable spans to receive taps.
                holder.binding.tagTitle.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString spannable = buildTagSpan(values, key, subTitle);
                if(spannable!=null) {
                    holder.binding.tagTitle.setText(spannable, TextView.BufferType.SPANNABLE);
                }
                holder.binding.tagTitle.setAllCaps(false);
                boolean isIconEnabled = false, isActionEnabled = false;
                int resId = 0;
                // The key is matched after trimming and lower-casing; an unknown key keeps the
                // item's title as subtitle, resource 0 and a hidden, disabled icon.
                switch (key.trim().toLowerCase()) {
                    case "action":
                        isIconEnabled = true;
                        isActionEnabled = true;
                        resId = R.drawable.action_tags;
                        // For action and also_known_as the subtitle comes from a string resource
                        // instead of the item's title.
                        subTitle = context.getString(R.string.cooking_type_title);
                        break;
                    case "type_of_diet":
                        isIconEnabled = true;
                        isActionEnabled = true;
                        resId = R.drawable.type_of_diet_tags;
                        break;
                    case "course":
                        isIconEnabled = true;
                        isActionEnabled = true;
                        resId = R.drawable.course_tags;
                        break;
                    case "food_type":
                        isIconEnabled = true;
                        isActionEnabled = true;
                        resId = R.drawable.food_type_tags;
                        break;
                    case "taste_bud":
                        isIconEnabled = true;
                        isActionEnabled = true;
                        resId = R.drawable.taste_bud_tags;
                        break;
                    case "eating_time":
                        // eating_time shows its icon but leaves it disabled, so taps on it do
                        // nothing.
                        isIconEnabled = true;
                        resId = R.drawable.eating_time_tags;
                        break;
                    case "also_known_as":
                        isIconEnabled = true;
                        resId = R.drawable.icn_also_know_as;
                        subTitle = context.getString(R.string.also_known_as_tab_text);
                        break;
                }

                holder.binding.tagSubtitle.setText(subTitle);
                holder.binding.tagIcon.setImageResource(resId);
                holder.binding.tagIcon.setVisibility(isIconEnabled ? View.VISIBLE : View.GONE);
                // A disabled icon does not deliver taps, so only the five enabled keys can reach
                // onTagActionClick.
                holder.binding.tagIcon.setEnabled(isActionEnabled);
                holder.binding.tagIcon.setOnClickListener(v ->
                        onTagIconClick(key, holder, v));
                // All cards with values share the one params object from getItemLayoutParams.
                holder.binding.cardView.setLayoutParams(getItemLayoutParams());
            } else {
                // A card without values is cleared and shrunk to 0 by 0 so it takes no space in
                // the row.
                holder.binding.tagTitle.setText("");
                holder.binding.tagSubtitle.setText("");
                holder.binding.tagIcon.setVisibility(View.GONE);
                ViewGroup.LayoutParams current = holder.binding.cardView.getLayoutParams();
                // A new params object is built, copying margins when present, so the shared params
                // used by other cards are never changed here.
                ViewGroup.LayoutParams layoutParams = current instanceof ViewGroup.MarginLayoutParams
                        ? new TableRow.LayoutParams((ViewGroup.MarginLayoutParams) current)
                        : new TableRow.LayoutParams(current);
                layoutParams.height = 0;
                layoutParams.width = 0;
                holder.binding.cardView.setLayoutParams(layoutParams);
            }
        }
    }

    @NonNull
    @Override
    public TagsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecipeDetailsTagBinding binding = RecipeDetailsTagBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TagsHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Reports every tag, including those bindTag collapses to zero size.
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTag(((TagsHolder)holder), position);
    }


    public class TagsHolder extends RecyclerView.ViewHolder {

        private final RecipeDetailsTagBinding binding;

        public TagsHolder(RecipeDetailsTagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
