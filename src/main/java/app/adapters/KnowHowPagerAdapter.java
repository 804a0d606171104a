/*
 * Feeds a ViewPager with help pages built from a list of Tag items. Each page has a title, a
 * description, a zoomable image and previous and next arrows. The arrows only act when the context
 * is a KnowHowAppActivity: they call goToPage with the neighbouring index, and next on the last
 * page finishes the activity. instantiateItem adds each page to the container and destroyItem
 * removes it. The page view is itself the key object, so isViewFromObject compares by identity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cc.seltavik.com.chefchili.activity.KnowHowAppActivity;
import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.ma.cc.indian.R;

import app.model.Tag;

import java.util.ArrayList;

public class KnowHowPagerAdapter extends PagerAdapter {

    private final ArrayList pages;
    private final Context context;

    public KnowHowPagerAdapter(ArrayList pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    private void onPrevClicked(int pos, View view) {
        // On page 0 nothing happens; the arrow is hidden there as well.
        if (pos > 0) {
            if(context instanceof KnowHowAppActivity) {
                ((KnowHowAppActivity) context).goToPage(pos - 1);
            }
        }
    }

    private void onNextClicked(int pos, View view) {
        if(context instanceof KnowHowAppActivity) {
            // With 3 pages, next on page 0 or 1 goes to page 1 or 2, and next on page 2 finishes
            // the activity.
            if (pos < pages.size() - 1) {
                ((KnowHowAppActivity) context).goToPage(pos + 1);
            }else if(pos == pages.size() - 1){
                ((KnowHowAppActivity) context).finish();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int pos) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, then added to the container below. The view is also returned
        // as the page key.
        View itemView = inflater.inflate(R.layout.know_how_page_layout,null);

        TextView title = itemView.findViewById(R.id.title);
        TextView description = itemView.findViewById(R.id.description);
        TouchImageView image = itemView.findViewById(R.id.image);
        ImageView prev = itemView.findViewById(R.id.prev);
        ImageView next = itemView.findViewById(R.id.next);

        if(pos == 0){
            // INVISIBLE keeps the arrow's space, so the row layout stays the same on the first
            // page.
            prev.setVisibility(View.INVISIBLE);
        }

        prev.setOnClickListener(view -> onPrevClicked(pos, view));
        next.setOnClickListener(view -> onNextClicked(pos, view));

        // The Tag's id is shown as the title and its name as the description. An empty id hides
        // the title but keeps its space.
        title.setText(((Tag)pages.get(pos)).getId());
        if(((Tag)pages.get(pos)).getId().equalsIgnoreCase("")){
            title.setVisibility(View.INVISIBLE);
        }
        description.setText(((Tag)pages.get(pos)).getName());

        image.setImageBitmap(((Tag)pages.get(pos)).getIcon());

        container.addView(itemView, 0);
        return itemView;
    }
}
