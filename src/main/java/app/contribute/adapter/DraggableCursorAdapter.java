/*
 * A cursor-backed list adapter for recipe method steps that lets the user reorder rows by dragging
 * without changing the cursor. positionMap translates each displayed position into a cursor row,
 * and every positional override goes through it, so onItemDrop only has to shift the entries of
 * that array. Each row gets delete and edit handlers that open dialogs, write to RecipeDao using
 * the mapped row index, and ask ContributeActivity to refresh its step list. swapCursor rebuilds
 * an identity map, which discards any drag order.
 */
package app.contribute.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragListener;

import com.ma.cc.indian.R;

import app.database.RecipeDao;

public class DraggableCursorAdapter extends SimpleCursorAdapter implements DragListener {
    // maps each displayed position to its row in the cursor
    private int[] positionMap;
    private int dragHandleId;
    /**
     * Package-private so that ButtonEnablingWatcher can use it to resolve colors.
     */
    Context context;
    private final boolean editMode;
    private ItemViewHolder holder;

    public DraggableCursorAdapter(Context context, int Layout, Cursor c, String[] from,
                                  int[] to, int dragHandleId, boolean editMode) {
        super(context, Layout, c, from, to, 0);
        this.context = context;
        this.dragHandleId = dragHandleId;
        this.editMode = editMode;
        // For a null or empty cursor the map stays null. The positional overrides below are then
        // not called, because the cursor count reported to the list is zero.
        buildPositionMap();
    }

    private void buildPositionMap() {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            // Starts as an identity map, so a cursor with 3 rows gives [0, 1, 2].
            positionMap = new int[cursor.getCount()];
            for (int i = 0; i < positionMap.length; i++) {
                positionMap[i] = i;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is rebuilt and its views looked up on every call rather than cached on the
        // row view, and the field keeps only the most recent row's holder.
        View view = super.getView(positionMap[position], convertView, parent);
        holder = new ItemViewHolder();
        holder.deleteButton = (Button) view.findViewById(R.id.delete);
        holder.editButton = (ImageView) view.findViewById(R.id.edit);
        holder.description = (TextView) view.findViewById(R.id.description);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context instanceof ContributeActivity) {
                    new AlertDialog.Builder(context).setMessage(
                            R.string.shopping_remove_from_list_mgs).setPositiveButton(
                            R.string.shopping_ingredient_delete, (dialog, which) -> {
                                // Deletes by the mapped cursor row, not by the displayed position.
                                // After a drag, displayed row 0 may stand for cursor row 2.
                                RecipeDao.getInstance(context).deleteMethodDescription(positionMap[position]);
                                ((ContributeActivity) context).refreshStepList(editMode);
                                dialog.dismiss();
                            }).setNegativeButton(R.string.cancel_button_alert_text,
                            (dialog, which) -> dialog.dismiss()).setCancelable(false).show();
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_edit);
                dialog.setCancelable(false);
                final EditText editText = (EditText) dialog.findViewById(R.id.edit_text);
                TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_later);
                Button btnOk = (Button) dialog.findViewById(R.id.btn_ok_link);
                // The watcher is attached after setText, so filling in the current text does not
                // trigger it, and the OK button keeps its layout state until the first edit.
                editText.setText(RecipeDao.getInstance(context).getMethodDescriptionAt(positionMap[position]));
                editText.addTextChangedListener(new ButtonEnablingWatcher(DraggableCursorAdapter.this, editText, btnOk));
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The update and refresh run only when the host is ContributeActivity, and
                        // the dialog closes in either case.
                        if ((Activity) context instanceof ContributeActivity) {
                            RecipeDao.getInstance(context).updateMethodDescription(
                                    positionMap[position], editText.getText().toString().trim());
                            ((ContributeActivity) context).refreshStepList(editMode);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    class ItemViewHolder {
        Button deleteButton;
        ImageView editButton;
        TextView description;
    }

    @Override
    public void onItemDrop(DragNDropListView parent,
                           View view, int startPosition,
                           int endPosition, long id) {
        // The dragged entry is saved, the entries between start and end shift by one, and the
        // saved entry goes to end. For example, dragging 1 to 3 in [0,1,2,3] gives [0,2,3,1], and
        // dragging 3 to 1 gives [0,3,1,2]. Equal positions leave the map unchanged. Only the map
        // changes, never the cursor rows.
        int startPos = startPosition;
        int endPos = endPosition;
        int temp = positionMap[startPos];
        if (startPos < endPos) {
            for (int i = startPos; i < endPos; i++) {
                positionMap[i] = positionMap[i + 1];
            }
        } else if (endPos < startPos) {
            for (int i = startPos; i > endPos; i--) {
                positionMap[i] = positionMap[i - 1];
            }
        }
        positionMap[endPos] = temp;
    }

    @Override
    public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
    }

    @Override
    public int getDragHandler() {
        return dragHandleId;
    }

    /**
     * Like getItem, the overrides for item id, view type, drop-down view and enabled state
     * translate through positionMap, so they follow the dragged order.
     */
    @Override
    public Object getItem(int position) {
        return super.getItem(positionMap[position]);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(positionMap[position]);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(positionMap[position]);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(positionMap[position], convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(positionMap[position]);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor temp = super.swapCursor(cursor);
        // Clearing the map first means that a null or empty new cursor leaves the map null instead
        // of keeping the old map, whose size would not match. A non-empty cursor gets a fresh
        // identity map sized to its rows.
        positionMap = null;
        buildPositionMap();
        return temp;
    }
}
