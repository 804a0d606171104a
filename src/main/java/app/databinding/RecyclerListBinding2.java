/*
 * Holds six typed view references as public final fields. A subclass fills them once through the
 * protected constructor, and callers then read them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unused") public abstract class RecyclerListBinding2 extends ViewDataBinding {
  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView textView;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView textView2;

  /**
   * Parameters match the fields one to one and are stored without checks.
   */
  protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView,
      TextView textView, Toolbar toolbar, TextView textView2) {
    // The parent must be initialised first. _localFieldCount sizes the parent's tracking of
    // observable fields and is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.toolbar = toolbar;
    this.textView2 = textView2;
  }
}
