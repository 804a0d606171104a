/*
 * Abstract view holder for a collapsing-toolbar detail layout: it keeps a public final reference
 * to each of its views, so callers reach them without lookups. A concrete subclass resolves the
 * views, casts them to these exact widget types and passes them to the single constructor in
 * parameter order. The constructor hands indexer, root and localFieldCount to ViewDataBinding and
 * then stores each view. No binding logic, variables or inflate helpers live here.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingDetailBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor, so a view reference cannot be replaced
     * later. NonNull is an annotation contract only; nothing here checks for null.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout contentLayout;
    @androidx.annotation.NonNull
    public final LinearLayout detailsLayout;
    @androidx.annotation.NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Only the container view is held; this binding adds and looks up no fragment.
     */
    @androidx.annotation.NonNull
    public final FragmentContainerView fragmentContainer;
    @androidx.annotation.NonNull
    public final CardView cardView;
    @androidx.annotation.NonNull
    public final RelativeLayout headerLayout;
    /**
     * CollapsingToolbarLayout and AppBarLayout come from the Material library; the binding stores
     * them but sets no scroll or collapse behavior.
     */
    @androidx.annotation.NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout overlayLayout;
    /**
     * overlayLayout, infoLayout and actionLayout are three RelativeLayout slots in a row, so a
     * call passing two of them in swapped order still compiles.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout infoLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout actionLayout;
    /**
     * coverImage through moreImage are five adjacent ImageView slots. A subclass passing two of
     * them in swapped order still compiles and silently wires the wrong view.
     */
    @androidx.annotation.NonNull
    public final ImageView coverImage;
    @androidx.annotation.NonNull
    public final ImageView profileImage;
    @androidx.annotation.NonNull
    public final ImageView editImage;
    @androidx.annotation.NonNull
    public final ImageView shareImage;
    @androidx.annotation.NonNull
    public final ImageView moreImage;
    /**
     * participantsLayout through muteIconLayout mix LinearLayout and RelativeLayout. Each cast in
     * a subclass must match the view's actual class, or construction throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final LinearLayout participantsLayout;
    @androidx.annotation.NonNull
    public final LinearLayout descriptionLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout addLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout deleteLayout;
    @androidx.annotation.NonNull
    public final LinearLayout clearLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout joinLayout;
    @androidx.annotation.NonNull
    public final LinearLayout descriptionPanel;
    @androidx.annotation.NonNull
    public final LinearLayout joinIconLayout;
    @androidx.annotation.NonNull
    public final LinearLayout muteIconLayout;
    /**
     * The scroll container is held as the androidx NestedScrollView, so a subclass must cast to
     * that class and not to the platform ScrollView.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView nestedScrollView;
    /**
     * loadingBar, pagingProgress, progressBar and secondProgressBar are four separate ProgressBar
     * fields, kept apart only by constructor position. Their visibility is left entirely to
     * callers.
     */
    @androidx.annotation.NonNull
    public final ProgressBar loadingBar;
    @androidx.annotation.NonNull
    public final ImageView refreshImage;
    @androidx.annotation.NonNull
    public final ProgressBar pagingProgress;
    @androidx.annotation.NonNull
    public final RelativeLayout emptyLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout listLayout;
    /**
     * The RecyclerView is stored bare: no adapter or layout manager is attached here, so callers
     * must set both before it shows rows.
     */
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final TextView titleText;
    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, which matters when it is
     * handed to an AppCompat activity as the action bar.
     */
    @androidx.annotation.NonNull
    public final Toolbar toolbar;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final ProgressBar secondProgressBar;
    /**
     * This class never fills these text fields; with no binding expressions, callers set their
     * text directly.
     */
    @androidx.annotation.NonNull
    public final TextView nameText;
    @androidx.annotation.NonNull
    public final TextView countText;
    @androidx.annotation.NonNull
    public final TextView descriptionText;
    @androidx.annotation.NonNull
    public final TextView joinText;
    @androidx.annotation.NonNull
    public final TextView leaveText;
    @androidx.annotation.NonNull
    public final TextView muteText;
    @androidx.annotation.NonNull
    public final TextView muteLabelText;
    @androidx.annotation.NonNull
    public final TextView deleteText;
    @androidx.annotation.NonNull
    public final TextView clearText;

    /**
     * Arguments are positional and must match the field order exactly. The ImageView, ProgressBar
     * and TextView runs each share a type, so a misordered call compiles and only shows up as the
     * wrong view on screen. indexer goes to ViewDataBinding untouched, and localFieldCount tells
     * it how many observable fields to track.
     */
    protected CollapsingDetailBinding(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull RelativeLayout contentLayout,
        @androidx.annotation.NonNull LinearLayout detailsLayout,
        @androidx.annotation.NonNull AppBarLayout appBarLayout,
        @androidx.annotation.NonNull FragmentContainerView fragmentContainer,
        @androidx.annotation.NonNull CardView cardView,
        @androidx.annotation.NonNull RelativeLayout headerLayout,
        @androidx.annotation.NonNull CollapsingToolbarLayout collapsingToolbar,
        @androidx.annotation.NonNull CoordinatorLayout coordinatorLayout,
        @androidx.annotation.NonNull RelativeLayout overlayLayout,
        @androidx.annotation.NonNull RelativeLayout infoLayout,
        @androidx.annotation.NonNull RelativeLayout actionLayout,
        @androidx.annotation.NonNull ImageView coverImage,
        @androidx.annotation.NonNull ImageView profileImage,
        @androidx.annotation.NonNull ImageView editImage,
        @androidx.annotation.NonNull ImageView shareImage,
        @androidx.annotation.NonNull ImageView moreImage,
        @androidx.annotation.NonNull LinearLayout participantsLayout,
        @androidx.annotation.NonNull LinearLayout descriptionLayout,
        @androidx.annotation.NonNull RelativeLayout addLayout,
        @androidx.annotation.NonNull RelativeLayout deleteLayout,
        @androidx.annotation.NonNull LinearLayout clearLayout,
        @androidx.annotation.NonNull RelativeLayout joinLayout,
        @androidx.annotation.NonNull LinearLayout descriptionPanel,
        @androidx.annotation.NonNull LinearLayout joinIconLayout,
        @androidx.annotation.NonNull LinearLayout muteIconLayout,
        @androidx.annotation.NonNull NestedScrollView nestedScrollView,
        @androidx.annotation.NonNull ProgressBar loadingBar,
        @androidx.annotation.NonNull ImageView refreshImage,
        @androidx.annotation.NonNull ProgressBar pagingProgress,
        @androidx.annotation.NonNull RelativeLayout emptyLayout,
        @androidx.annotation.NonNull RelativeLayout listLayout,
        @androidx.annotation.NonNull RecyclerView recyclerView,
        @androidx.annotation.NonNull TextView titleText,
        @androidx.annotation.NonNull Toolbar toolbar,
        @androidx.annotation.NonNull TextView subtitleText,
        @androidx.annotation.NonNull ProgressBar progressBar,
        @androidx.annotation.NonNull ProgressBar secondProgressBar,
        @androidx.annotation.NonNull TextView nameText,
        @androidx.annotation.NonNull TextView countText,
        @androidx.annotation.NonNull TextView descriptionText,
        @androidx.annotation.NonNull TextView joinText,
        @androidx.annotation.NonNull TextView leaveText,
        @androidx.annotation.NonNull TextView muteText,
        @androidx.annotation.NonNull TextView muteLabelText,
        @androidx.annotation.NonNull TextView deleteText,
        @androidx.annotation.NonNull TextView clearText
    ) {
        // ViewDataBinding is constructed first, as Java requires, and only then are the final view
        // fields assigned.
        super(indexer, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.appBarLayout = appBarLayout;
        this.fragmentContainer = fragmentContainer;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.overlayLayout = overlayLayout;
        this.infoLayout = infoLayout;
        this.actionLayout = actionLayout;
        this.coverImage = coverImage;
        this.profileImage = profileImage;
        this.editImage = editImage;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.participantsLayout = participantsLayout;
        this.descriptionLayout = descriptionLayout;
        this.addLayout = addLayout;
        this.deleteLayout = deleteLayout;
        this.clearLayout = clearLayout;
        this.joinLayout = joinLayout;
        this.descriptionPanel = descriptionPanel;
        this.joinIconLayout = joinIconLayout;
        this.muteIconLayout = muteIconLayout;
        this.nestedScrollView = nestedScrollView;
        this.loadingBar = loadingBar;
        this.refreshImage = refreshImage;
        this.pagingProgress = pagingProgress;
        this.emptyLayout = emptyLayout;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.secondProgressBar = secondProgressBar;
        this.nameText = nameText;
        this.countText = countText;
        this.descriptionText = descriptionText;
        this.joinText = joinText;
        this.leaveText = leaveText;
        this.muteText = muteText;
        this.muteLabelText = muteLabelText;
        this.deleteText = deleteText;
        this.clearText = clearText;
    }

}
