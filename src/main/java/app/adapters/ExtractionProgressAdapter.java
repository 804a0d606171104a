/*
 * Shows square recipe images, taken either from an int array of drawable resources or from a list
 * of storage paths; useLocalImages picks the source once. getItemCount and bindImage read their
 * length from the same source. bindImage tells the ExtractionListener when position 0 or the last
 * position is bound, so the caller can react to either end being reached. Each row is made square
 * after layout by posting a height change.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import listeners.ExtractionListener;

import java.util.ArrayList;

public class ExtractionProgressAdapter extends RecyclerView.Adapter {
    private final ArrayList recipeUrls;
    private final Context context;
    private final ExtractionListener listener;
    private final boolean useLocalImages;
    private final int[] localImages;
    private final String languageCode;


    public ExtractionProgressAdapter(Context context, boolean useLocalImages,int[] localImages, ArrayList recipeUrls, ExtractionListener listener) {
        this.recipeUrls = recipeUrls;
        this.context = context;
        this.listener = listener;
        this.useLocalImages = useLocalImages;
        this.localImages = localImages;
        languageCode = GlobalApplication.getImagesPath(context);
    }

    /**
     * Runs after layout, when getWidth is known. Height becomes width minus 5, so a 200-pixel-wide
     * row gets height 195. It only writes the params field and does not request a layout itself.
     */
    private static void setSquareHeight(RecipeImageViewHolder holder) {
        int width = holder.itemView.getWidth();
        holder.itemView.getLayoutParams().height = width - 5;
    }

    public void bindImage(RecipeImageViewHolder holder, int pos) {
        // tell the listener when the first or the last item gets bound
        if (pos == 0) {
            listener.onScrollToStart(pos);
        } else {
            // The last position comes from whichever source is active. With a single item, pos 0
            // takes the first branch, so onScrollToEnd is not fired for it.
            int length = useLocalImages? localImages.length: this.recipeUrls.size();
            if (pos == length - 1) {
                listener.onScrollToEnd(pos);
            }
        }
        // Posted so it runs once the view has been measured. Called directly during bind, getWidth
        // could still be 0 and the height would become -5.
        holder.itemView.post(() -> setSquareHeight(holder));
        try {
            if (useLocalImages) {
                // There is no bounds check here. An out-of-range index or a missing resource is
                // caught below, and the holder keeps whatever image it had.
                holder.image.setImageResource(localImages[pos]);
            } else {
                // A null path falls back to the bundled default image, so a recycled holder does
                // not keep showing another row's picture.
                if(this.recipeUrls.get(pos) != null){
                    AppUtils.loadStorageImage(context, (String)this.recipeUrls.get(pos), holder.image, false);
                }else{
                    holder.image.setImageResource(R.drawable.default_image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecipeImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout attributes are not turned into parent
        // params here. RecyclerView supplies params when it attaches the view.
        return new RecipeImageViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_language_loader, null));
    }

    @Override
    public int getItemCount() {
        // Must match the length bindImage uses for its end-of-list callback.
        return useLocalImages? localImages.length: this.recipeUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((RecipeImageViewHolder) holder, position);
    }

    public class RecipeImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public RecipeImageViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image_recipe);
        }
    }
}
