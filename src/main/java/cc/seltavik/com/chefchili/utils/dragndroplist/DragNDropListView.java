/*
 * A ListView that lets the user drag rows by a handle. A press on a row's handle view starts a
 * drag at that position, and moves are consumed while dragging. Releasing over a row calls the
 * adapter's onItemDrop with the start and end positions and redraws the rows. startPosition is the
 * only state shared between events, and it is reset on every up or cancel that ends a drag.
 */
package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are moved by pressing a row's drag handle and releasing over another row;
 * the adapter reorders its rows in onItemDrop and the list is redrawn.
 */
public class DragNDropListView extends ListView {

    private DragListener dragListener;
    /**
     * INVALID_POSITION while no drag is in progress.
     */
    private int startPosition = INVALID_POSITION;

    public DragNDropListView(Context context) {
        super(context);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragNDropAdapter(DragListener adapter) {
        dragListener = adapter;
        // Setting both keeps the listener and the displayed adapter the same object; calling plain
        // setAdapter would leave drag callbacks off or pointing at an old adapter.
        setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        // getChildAt counts only visible children. For example, with first visible position 10,
        // position 13 is child 3.
        View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View handle = row == null || dragListener == null ? null : row.findViewById(dragListener.getDragHandler());
                Rect handleRect = new Rect();
                // The handle's visible rectangle is compared with the raw touch point, not the
                // list-relative one, so a press elsewhere on the row scrolls or clicks as usual.
                if (handle != null && handle.getGlobalVisibleRect(handleRect)
                        && handleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    startPosition = position;
                    dragListener.onItemDrag(this, row, position, getItemIdAtPosition(position));
                    // Consuming the down event stops ListView from starting its own click or
                    // scroll for this gesture.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPosition != INVALID_POSITION) {
                    // Moves are swallowed during a drag so the list does not scroll under the
                    // finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startPosition != INVALID_POSITION) {
                    // Only a release over a row drops. A cancel, or a release over empty space,
                    // ends the drag without telling the adapter.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && position != INVALID_POSITION) {
                        // The id comes from the start position, the row that was picked up, not
                        // from the row under the finger.
                        dragListener.onItemDrop(this, row, startPosition, position, getItemIdAtPosition(startPosition));
                        // Rebinds the visible rows so that the adapter's new order shows.
                        invalidateViews();
                    }
                    startPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        // Touches outside a drag get ListView's normal handling.
        return super.onTouchEvent(event);
    }
}
