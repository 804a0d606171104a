/*
 * Abstract holder for ten views of a list-based layout: three ListViews, a GridView, a Button, a
 * message TextView, a ProgressBar and three container layouts. All of them are public final fields
 * set once by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListsLayoutBinding extends ViewDataBinding {
  /**
   * primaryList, secondaryList and resultList are three separate ListView references with no
   * shared adapter or state here.
   */
  public final ListView primaryList;

  public final ListView secondaryList;

  public final RelativeLayout container;

  public final Button actionButton;

  public final GridView gridView;

  public final LinearLayout topLayout;

  public final LinearLayout bottomLayout;

  public final TextView messageText;

  public final ProgressBar progressBar;

  public final ListView resultList;

  /**
   * Component, root and _localFieldCount go to ViewDataBinding first; then each view argument is
   * stored in the field of the same name, null included.
   */
  protected ListsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView primaryList, ListView secondaryList, RelativeLayout container, Button actionButton,
      GridView gridView, LinearLayout topLayout, LinearLayout bottomLayout, TextView messageText,
      ProgressBar progressBar, ListView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.container = container;
    this.actionButton = actionButton;
    this.gridView = gridView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.resultList = resultList;
  }
}
