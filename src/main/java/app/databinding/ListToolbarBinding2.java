/*
 * Abstract holder for a list layout with an app bar, toolbar, two progress bars and a
 * RecyclerView. The constructor forwards indexer, root and localFieldCount to ViewDataBinding,
 * then stores each view a subclass passes in a public final field of the same name. Nothing here
 * inflates views or binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListToolbarBinding2 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayout listLayout;
    @androidx.annotation.NonNull
    public final AppBarLayout appBarLayout;
    @androidx.annotation.NonNull
    public final ImageView iconImage;
    /**
     * progressBar and loadingBar are two ProgressBar fields told apart only by constructor
     * position; this class never changes their visibility.
     */
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final ProgressBar loadingBar;
    @androidx.annotation.NonNull
    public final RelativeLayout emptyLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout contentLayout;
    /**
     * No adapter or layout manager is set here; callers attach both.
     */
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final Toolbar toolbar;
    @androidx.annotation.NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText are both TextView, and emptyLayout and contentLayout are both
     * RelativeLayout. Either pair can be swapped in a call without a compile error.
     */
    protected ListToolbarBinding2(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull LinearLayout listLayout,
        @androidx.annotation.NonNull AppBarLayout appBarLayout,
        @androidx.annotation.NonNull ImageView iconImage,
        @androidx.annotation.NonNull ProgressBar progressBar,
        @androidx.annotation.NonNull ProgressBar loadingBar,
        @androidx.annotation.NonNull RelativeLayout emptyLayout,
        @androidx.annotation.NonNull RelativeLayout contentLayout,
        @androidx.annotation.NonNull RecyclerView recyclerView,
        @androidx.annotation.NonNull TextView titleText,
        @androidx.annotation.NonNull Toolbar toolbar,
        @androidx.annotation.NonNull TextView subtitleText
    ) {
        super(indexer, root, localFieldCount);
        this.listLayout = listLayout;
        this.appBarLayout = appBarLayout;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }

}
