package app.listeners;

import android.view.View;

public interface RecipeSelectionListener {
    void onImageClick(View view, int position);
    void onSelectionChanged(boolean selected);
}
