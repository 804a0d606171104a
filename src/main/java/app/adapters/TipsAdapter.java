/*
 * Shows Benefits items in a RecyclerView; each card is titled with its one-based number and a
 * period, above the item's text.
 */
package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.Benefits;

import app.databinding.BenefitItemBinding;

import java.util.ArrayList;

/**
 * The raw Adapter type means onBindViewHolder casts the base holder to BenefitViewHolder.
 */
public class TipsAdapter extends RecyclerView.Adapter {

    private final ArrayList benefits;
    /**
     * Holds 1 to n for the n items present at construction, so position 0 is titled "1." and
     * position 2 is titled "3.".
     */
    private final ArrayList<Integer> numbers;
    private final Context context;
    private final BitmapFactory.Options bitmapOptions;

    public TipsAdapter(Context paramContext, ArrayList paramArrayList) {
        this.benefits = paramArrayList;
        this.numbers = new ArrayList<Integer>();
        this.context = paramContext;
        this.bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inDensity = DisplayMetrics.DENSITY_HIGH;
        for (int i = 0; i < paramArrayList.size(); i++)
            numbers.add(i + 1);
    }

    public void bindBenefit(BenefitViewHolder holder, final int position) {
        // The title comes from the numbers list, not from the position itself.
        holder.binding.benefitTitle.setText(numbers.get(position) + ".");
        // Raw list elements are cast to Benefits here.
        holder.binding.benefitText.setText(((Benefits) this.benefits.get(position)).getText());
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        // Inflates with attachToParent false, since RecyclerView attaches the view itself.
        BenefitItemBinding itemBinding = BenefitItemBinding.inflate(LayoutInflater.from(paramViewGroup.getContext()), paramViewGroup, false);
        return new BenefitViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return this.benefits.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindBenefit((BenefitViewHolder) holder, position);
    }

    public class BenefitViewHolder extends RecyclerView.ViewHolder {
        private final BenefitItemBinding binding;

        public BenefitViewHolder(BenefitItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
