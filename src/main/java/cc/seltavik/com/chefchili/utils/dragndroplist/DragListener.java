package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.view.View;
import android.widget.ListAdapter;

/**
 * The adapter of a DragNDropListView: rows are dragged by the view with id getDragHandler() and
 * the adapter is told where a dragged row is dropped.
 */
public interface DragListener extends ListAdapter {

    /**
     * Called on ACTION_DOWN only when the press lands inside the row's drag handle.
     */
    void onItemDrag(DragNDropListView parent, View view, int position, long id);

    /**
     * Called on ACTION_UP over a row; endPosition can equal startPosition when released on the
     * same row.
     */
    void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id);

    int getDragHandler();
}
