/*
 * Holds typed references to three row containers, two text views and a divider of a row layout,
 * filled in once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout footerRow;

  @NonNull
  public final RelativeLayout headerRow;

  @NonNull
  public final RelativeLayout mainRow;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View divider;

  /**
   * Parameters map to fields by position, so the three RelativeLayouts or the two TextViews can be
   * swapped without a compile error.
   */
  protected RelativeRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout footerRow, RelativeLayout headerRow, RelativeLayout mainRow,
      TextView labelText, TextView valueText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerRow = footerRow;
    this.headerRow = headerRow;
    this.mainRow = mainRow;
    this.labelText = labelText;
    this.valueText = valueText;
    this.divider = divider;
  }
}
