/*
 * Backs a list of IngredientOption entries, showing each name with an optional help line beneath
 * it. getView reuses recycled rows by storing a SearchItemHolder in the view's tag, so the child
 * views are looked up only when a row is first inflated. getItem returns the option's name rather
 * than the option itself, and each item id is simply its position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.cc.indian.R;

import java.util.List;

import app.model.IngredientOption;

public class SimpleSearchAdapter extends BaseAdapter {
    private final List items;
    private final Context context;

    public SimpleSearchAdapter(Context context, List list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public String getItem(int position) {
        return ((IngredientOption) this.items.get(position)).getName();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2;
        SearchItemHolder holder;
        // A null convertView means a new row is inflated and its holder is attached as the tag;
        // otherwise the holder is read back from the recycled view.
        if (convertView == null) {
            holder = new SearchItemHolder();
            convertView2 = LayoutInflater.from(this.context).inflate(R.layout.one_item_simple_search, parent, false);
            holder.title = (TextView) convertView2.findViewById(R.id.textview);
            holder.subtitle = (TextView) convertView2.findViewById(R.id.textview_help);
            holder.icon = (ImageView) convertView2.findViewById(R.id.imageview);
            holder.container = (RelativeLayout) convertView2.findViewById(R.id.main_layout);
            convertView2.setTag(holder);
        } else {
            convertView2 = convertView;
            holder = (SearchItemHolder) convertView2.getTag();
        }
        // The icon is made visible on every bind, so a recycled row always shows it.
        holder.icon.setVisibility(View.VISIBLE);
        try {
            String name = ((IngredientOption) this.items.get(position)).getName();
            String help = ((IngredientOption) this.items.get(position)).getHelpText();
            // A null or empty help text hides the subtitle so the row has no blank second line.
            if (help == null || help.equalsIgnoreCase("")) {
                holder.subtitle.setText("");
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setText(help);
                holder.subtitle.setVisibility(View.VISIBLE);
            }
            holder.title.setText(name);
        } catch (Exception e) {
            // If anything fails, the row is blanked so a recycled view does not show the text of
            // another entry.
            e.printStackTrace();
            holder.title.setText("");
            holder.subtitle.setText("");
            holder.subtitle.setVisibility(View.GONE);
        }
        return convertView2;
    }

    public class SearchItemHolder {
        private ImageView icon;
        private TextView title;
        private TextView subtitle;
        private RelativeLayout container;
    }
}
