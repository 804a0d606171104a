/*
 * Shows one row per nutrient in a RecyclerView, turning each ColumnValue into a note, an
 * amount-and-unit line and a name line. The constructor checks the language preference. When it is
 * not English, it loads a name-to-description list from RecipeDao. translateName then uses that
 * list to swap unit names while binding. In English the list stays null, so every name is shown
 * unchanged. Numbers are formatted with a locale taken from the same preferences.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.database.RecipeDao;

import app.databinding.NutrientItemBinding;

import app.model.Item;
import app.model.ColumnValue;

public class IngredientAdapter2 extends RecyclerView.Adapter {
    private final List items;
    /**
     * Stays null when the language is English; translateName treats null as "no translation".
     */
    private ArrayList ingredients;
    private final Locale locale;

    public IngredientAdapter2(Context context, List items) {
        this.items = items;
        if (!AppUtils.isEnglishLanguage(GlobalApplication.getPreferences(context))) {
            this.ingredients = RecipeDao.getInstance(context).getNutritionUnits2();
        }
        this.locale = AppUtils.getLocaleForLanguage(GlobalApplication.getPreferences(context), true);
    }

    /**
     * Does a linear, case-insensitive search on item names and returns the first match's
     * description, so "G" matches an entry named "g". With no list or no match, the input string
     * comes back as it is.
     */
    private String translateName(ArrayList indingredients, String value) {
        if (indingredients != null) {
            Iterator it = indingredients.iterator();
            while (it.hasNext()) {
                Item item = (Item) it.next();
                if (value.equalsIgnoreCase(item.getName())) {
                    return item.getDescription();
                }
            }
        }
        return value;
    }

    /**
     * Binding does nothing when the list is null, so a row keeps whatever text it showed before.
     */
    public void bind(IngredientHolder holder, int position) {
        List list = this.items;
        if (list != null) {
            ColumnValue nutrient = (ColumnValue) list.get(position);
            holder.binding.nutrientValue.setText(nutrient.getNote());
            StringBuilder sb = new StringBuilder();
            // The unit text is built as formatted value, one space, then the translated extra,
            // e.g. value 2 with extra "cup" becomes the two-decimal value followed by " cup" or
            // its translation.
            sb.append(AppUtils.formatTwoDecimals(nutrient.getValue(), this.locale));
            sb.append(" ");
            sb.append(translateName(this.ingredients, nutrient.getExtra()));
            holder.binding.nutrientUnit.setText(sb.toString());

            // A null or "-" unit is shown alone, without the translated extra. Any other unit is
            // joined to the translated extra with a space.
            holder.binding.nutrientName.setText((nutrient.getUnit() == null || nutrient.getUnit().equalsIgnoreCase("-")) ?
                    nutrient.getUnit() :
                    nutrient.getUnit() + " " + translateName(this.ingredients, nutrient.getExtra())
            );
        }
    }


    @Override
    public IngredientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IngredientHolder(NutrientItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((IngredientHolder) holder, position);
    }

    public class IngredientHolder extends RecyclerView.ViewHolder {
        private final NutrientItemBinding binding;

        public IngredientHolder(NutrientItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
