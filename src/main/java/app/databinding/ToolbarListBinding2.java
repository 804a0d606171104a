/*
 * Holds typed references to a layout with a toolbar, a header text, two lists, an empty-state area
 * and a footer, set once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * Fields are matched by position, and the two RecyclerViews and three TextViews share types.
   * Swapping primaryList and secondaryList in a subclass call therefore compiles, yet wires each
   * list to the other field.
   */
  protected ToolbarListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, RelativeLayout emptyStateLayout, TextView headerText,
      Toolbar toolbar, RecyclerView primaryList, TextView emptyText, RecyclerView secondaryList,
      TextView footerText, LinearLayout footerRow) {
    // The base class receives the root first, before the fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.headerText = headerText;
    this.toolbar = toolbar;
    this.primaryList = primaryList;
    this.emptyText = emptyText;
    this.secondaryList = secondaryList;
    this.footerText = footerText;
    this.footerRow = footerRow;
  }
}
