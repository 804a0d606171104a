/*
 * Holds the view references of a toolbar screen with a searchable RecyclerView as public final
 * fields. These include search, voice, suggestion and sort icons, a count text and a progress bar.
 * A subclass passes every view to the protected constructor, and ViewDataBinding keeps the binding
 * state. Nothing here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so a subclass must locate the views and pass them in.
 */
public abstract class ToolbarListBinding3 extends ViewDataBinding {
  public final LinearLayout linearContainer;
  public final CardView cardView;
  public final TextView titleText;
  public final RecyclerView recyclerView;
  public final RelativeLayout relativeContainer;
  public final TextView descriptionText;
  public final ImageView searchIcon;
  public final ImageView voiceIcon;
  public final ProgressBar progressBar;
  public final ImageView suggestionIcon;
  public final TextView countText;
  public final Toolbar toolbar;
  public final ImageView sortIcon;

  /**
   * Stores each argument in the field of the same name. The parameter order defines which view
   * each field receives, with no checks made here.
   */
  protected ToolbarListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearContainer, CardView cardView, TextView titleText, RecyclerView recyclerView,
      RelativeLayout relativeContainer, TextView descriptionText, ImageView searchIcon,
      ImageView voiceIcon, ProgressBar progressBar, ImageView suggestionIcon, TextView countText,
      Toolbar toolbar, ImageView sortIcon) {
    // Must run before the assignments. It hands the component, root and observable-field count to
    // the base.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearContainer = linearContainer;
    this.cardView = cardView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.relativeContainer = relativeContainer;
    this.descriptionText = descriptionText;
    this.searchIcon = searchIcon;
    this.voiceIcon = voiceIcon;
    this.progressBar = progressBar;
    this.suggestionIcon = suggestionIcon;
    this.countText = countText;
    this.toolbar = toolbar;
    this.sortIcon = sortIcon;
  }
}
