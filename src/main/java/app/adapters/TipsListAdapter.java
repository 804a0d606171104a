package app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AbstractDescriptionItemBinding;
import app.model.ItemGroup;

/**
 * Shows each entry of one ItemGroup as a row of HTML-formatted text. A null group is replaced by
 * an empty one, so the count is zero instead of failing.
 */
public class TipsListAdapter extends RecyclerView.Adapter {

    private final ItemGroup tips;

    public TipsListAdapter(ItemGroup itemGroup) {
        this.tips = itemGroup == null ? new ItemGroup() : itemGroup;
    }

    public void bind(TipHolder holder, int position) {
        // Each item is cast to String and parsed as HTML, so tags such as <b> render as styling.
        holder.binding.descriptionText.setText(Html.fromHtml((String) this.tips.getItems().get(position)));
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipHolder(AbstractDescriptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return this.tips.getItems().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TipHolder) holder, position);
    }

    public class TipHolder extends RecyclerView.ViewHolder {
        private final AbstractDescriptionItemBinding binding;

        public TipHolder(AbstractDescriptionItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
