/*
 * Shows a unit conversion table in a RecyclerView. For each Item in the unit list it displays "1"
 * with the unit's translated name. Beside that it shows the string UnitConverter returns for one
 * of that unit under the useMetric flag. bindItem passes the converter the same translation list
 * and the locale read once from the app preferences in the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Locale;

import app.model.Item;

public class UnitAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList units;
    private final ArrayList translations;
    private final UnitConverter converter;
    /**
     * Passed unchanged to every conversion call.
     */
    private final boolean useMetric;
    private final Locale locale;

    public UnitAdapter(ArrayList units, Context context, ArrayList translations, boolean useMetric) {
        this.units = units;
        this.context = context;
        this.translations = translations;
        this.useMetric = useMetric;
        this.converter = new UnitConverter();
        this.locale = AppUtils.getLocaleForLanguage(GlobalApplication.getPreferences(context), true);
    }

    /**
     * Searches the translation items by name in order, ignoring case, and returns the first
     * match's description. Returns the name itself when the list is null or nothing matches.
     */
    private String findTranslation(ArrayList items, String name) {
        if (items != null) {
            for (Item item : (ArrayList<Item>)items) {
                if (name.equalsIgnoreCase(item.getName())) {
                    return item.getDescription();
                }
            }
        }
        return name;
    }

    public void bindItem(UnitViewHolder holder, int position) {
        String unit2Str = this.converter.convertAndFormat(this.useMetric, "1", ((Item)this.units.get(position)).getName(), this.translations, this.locale);
        StringBuilder unit1Str = new StringBuilder();
        // For a unit named cup with no translation this reads "1  cup", with two spaces.
        unit1Str.append(1).append("  ").append(findTranslation(this.translations, ((Item)this.units.get(position)).getName()));
        holder.unit1Text.setText(unit1Str.toString());
        // The left value column is cleared because the amount is already part of the label text.
        holder.unit1ValueText.setText("");
        holder.unit2Text.setText(unit2Str);
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        return new UnitViewHolder(LayoutInflater.from(this.context).inflate(R.layout.one_unit_conversion, null));
    }

    @Override
    public int getItemCount() {
        return this.units.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((UnitViewHolder) holder, position);
    }

    public static class UnitViewHolder extends RecyclerView.ViewHolder {

        TextView unit1Text;
        TextView unit1ValueText;
        TextView unit2Text;
        TextView unit2ValueText;

        public UnitViewHolder(View itemView) {
            super(itemView);
            this.unit1Text = itemView.findViewById(R.id.unit1);
            this.unit1ValueText = itemView.findViewById(R.id.unit1val);
            this.unit2Text = itemView.findViewById(R.id.unit2);
            this.unit2ValueText = itemView.findViewById(R.id.unit2val);
        }
    }
}
