/*
 * Abstract base that holds seventeen public final view references for a layout with a drawer, a
 * toolbar, text views and a YouTube player view. A subclass supplies already-found views to the
 * constructor, which hands the binding component, root and local field count to ViewDataBinding
 * and stores each view once. Callers then reach the views directly through these fields; there is
 * no lookup at run time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class DrawerYouTubeBinding extends ViewDataBinding {

    public final DrawerLayout drawerLayout;

    public final LinearLayout contentLayout;

    public final FragmentContainerView fragmentContainer;

    public final CardView cardView;

    public final RelativeLayout headerLayout;

    public final TextView titleText;

    public final RelativeLayout playerLayout;

    public final ImageView closeIcon;

    public final RelativeLayout bottomLayout;

    public final RelativeLayout rightLayout;

    public final RelativeLayout footerLayout;

    public final ImageView menuIcon;

    public final TextView subtitleText;

    public final Toolbar toolbar;

    public final TextView counterText;

    public final TextView infoText;

    public final YouTubePlayerView youTubePlayer;

    /**
     * Parameters arrive in the same order as the fields, and each one is assigned to the field of
     * the same name. A subclass must pass its views in this exact order, because two adjacent
     * RelativeLayout or TextView parameters can be swapped without any compile error.
     */
    protected DrawerYouTubeBinding(Object _bindingComponent, View root_, int localFieldCount,
        DrawerLayout drawerLayout, LinearLayout contentLayout, FragmentContainerView fragmentContainer,
        CardView cardView, RelativeLayout headerLayout, TextView titleText, RelativeLayout playerLayout,
        ImageView closeIcon, RelativeLayout bottomLayout, RelativeLayout rightLayout, RelativeLayout footerLayout,
        ImageView menuIcon, TextView subtitleText, Toolbar toolbar, TextView counterText, TextView infoText,
        YouTubePlayerView youTubePlayer) {
        // ViewDataBinding uses localFieldCount to size the observers it keeps for observable
        // fields. It must be called first, before any field is set.
        super(_bindingComponent, root_, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.playerLayout = playerLayout;
        this.closeIcon = closeIcon;
        this.bottomLayout = bottomLayout;
        this.rightLayout = rightLayout;
        this.footerLayout = footerLayout;
        this.menuIcon = menuIcon;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.counterText = counterText;
        this.infoText = infoText;
        // Being final, these references stay fixed for the binding's life. A view the layout does
        // not contain stays whatever the subclass passed.
        this.youTubePlayer = youTubePlayer;
    }
}
