/*
 * Backs a list widget of chosen ingredients with Android's BaseAdapter, showing each Contact's
 * name and an image loaded from storage by its avatar name. getView reuses each row through a
 * holder stored in the view tag. loadImage starts the storage load. When that load reports
 * failure, loadFallbackImage retries with the contact's id inserted before the file extension.
 * Clicks on the row container go to the listener with that container and the position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;

import app.model.Contact;

import listeners.ItemClickListener;

public class SelectedIngredientAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;



    public SelectedIngredientAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    private void onItemClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    /**
     * The position parameter receives the contact id from getView, not the adapter position; for
     * tomato.png and id 7 the retry loads tomato_7.png.
     */
    private void loadFallbackImage(String iconStr, int position, ImageView icImg, boolean isSet) {
        // Retries only after a failed first load and only for names that have an extension; any
        // error in the retry is printed and dropped.
        if (!isSet && iconStr != null && iconStr.contains(".")) {
            try {
                // Retry with the id appended to the file name, before the extension
                String imgsStr2 = iconStr.substring(0, iconStr.lastIndexOf(".")) + "_" + position + iconStr.substring(iconStr.lastIndexOf("."));
                System.out.println("image not loaded, hitting:" + imgsStr2);
                AppUtils.loadStorageImage(context, imgsStr2, icImg, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadImage(ImageView icImg, String s, int position) {
        AppUtils.loadStorageImageWithCallback(context, s, icImg, false, isSet -> loadFallbackImage(s, position, icImg, isSet));
    }

    @Override
    public Contact getItem(int position) {
        return (Contact) items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem still reads the list directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but a recycled view replaces it with the one
        // saved in its tag.
        SelectedIngredientAdapter.IngredientViewHolder holder = new SelectedIngredientAdapter.IngredientViewHolder();
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.one_item_selected_ingredient_cook_with, parent, false);
            holder.nameView = convertView.findViewById(R.id.text);
            holder.container = convertView.findViewById(R.id.rl);
            holder.imageView = convertView.findViewById(R.id.ing_image);

            convertView.setTag(holder);
        } else {
            holder = (SelectedIngredientAdapter.IngredientViewHolder) convertView.getTag();
        }

        holder.nameView.setText(getItem(position).getName());
        try {
            // Without an avatar the image is cleared, so a reused row does not keep the previous
            // ingredient's picture.
            if (getItem(position).getAvatar() != null) {
                loadImage(holder.imageView, getItem(position).getAvatar().trim(), getItem(position).getId());
            } else {
                holder.imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.container.setOnClickListener(v -> this.onItemClick(position, v));

        return convertView;
    }

    public class IngredientViewHolder {

        private TextView nameView;
        private RelativeLayout container;
        private ImageView imageView;

    }
}
