package app.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemGroup;

/**
 * Supplies ViewPager pages, one per ItemGroup in the list. Each page is a tips layout holding a
 * RecyclerView that uses TipsListAdapter for that group. The same scroll listener is attached to
 * every page's list. The page view itself is the key object returned to the pager, which is why
 * isViewFromObject compares by identity and destroyItem removes it directly.
 */
public class TipsPagerAdapter extends PagerAdapter {
    /**
     * One scroll listener instance passed in by the caller and added to every page's RecyclerView.
     */
    private final RecyclerView.OnScrollListener sharedPool;
    public List tips;

    public TipsPagerAdapter(ArrayList results, RecyclerView.OnScrollListener sharedPool) {
        this.tips = results;
        this.sharedPool = sharedPool;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.tips.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any failure, such as an index out of range or an element that is not an ItemGroup, gives
        // a null title.
        try {
            return ((ItemGroup) this.tips.get(position)).getTitle();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Context context = container.getContext();
        // The page is inflated without a parent and then added to the container.
        View result = layoutInflater.inflate(R.layout.fragment_tips_layout, null);
        container.addView(result);
        RecyclerView recyclerView = (RecyclerView) result.findViewById(R.id.list_gplaycard_cab);
        // Fixed size tells RecyclerView that item changes won't resize the list, so it can skip
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new TipsListAdapter((ItemGroup) this.tips.get(position)));
        recyclerView.addOnScrollListener(this.sharedPool);
        // The empty-state text shows only when the group has no items. A null group would throw
        // here, even though TipsListAdapter accepts one.
        result.findViewById(R.id.textview).setVisibility(((ItemGroup) this.tips.get(position)).getItems().isEmpty() ? View.VISIBLE : View.GONE);
        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved; pages are rebuilt from the list.
        return null;
    }
}
