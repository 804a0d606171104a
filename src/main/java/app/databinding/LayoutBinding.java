/*
 * Holds public final references to seventeen views of one layout, so that a concrete binding
 * subclass can hand them over once at construction. The views include a toolbar, a RecyclerView, a
 * CardView and several image, text and relative-layout views. The class declares no data variables
 * and no binding logic of its own. It leaves executeBindings and the other ViewDataBinding hooks
 * to that subclass.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final RecyclerView benefitsList;
    public final ImageView facebookButton;
    public final ImageView videoThumbnail;
    public final ImageView instagramButton;
    public final ImageView tipsButton;
    public final ImageView tiktokButton;
    public final CardView videoCard;
    public final ImageView linkButton;
    public final ImageView playButton;
    public final RelativeLayout playVideoArea;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout relativeLayout2;
    public final TextView videoLabel;
    public final TextView titleText;
    public final TextView textView3;
    public final Toolbar toolbar;

    /**
     * The parameters come in a different order from the field declarations, so a subclass must
     * pass the views by this signature. For example, videoLabel is the third view argument even
     * though it is declared much later. _localFieldCount is forwarded to ViewDataBinding as the
     * number of observed fields it tracks, and _bindingComponent is typed Object here.
     */
    protected LayoutBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final LinearLayout linearLayout, final RecyclerView benefitsList, final TextView videoLabel, final ImageView facebookButton, final RelativeLayout relativeLayout, final ImageView videoThumbnail, final ImageView instagramButton, final RelativeLayout relativeLayout2, final ImageView tipsButton, final ImageView tiktokButton, final TextView titleText, final Toolbar toolbar, final TextView textView3, final CardView videoCard, final ImageView linkButton, final ImageView playButton, final RelativeLayout playVideoArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.benefitsList = benefitsList;
        this.videoLabel = videoLabel;
        this.facebookButton = facebookButton;
        this.relativeLayout = relativeLayout;
        this.videoThumbnail = videoThumbnail;
        this.instagramButton = instagramButton;
        this.relativeLayout2 = relativeLayout2;
        this.tipsButton = tipsButton;
        this.tiktokButton = tiktokButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.textView3 = textView3;
        this.videoCard = videoCard;
        this.linkButton = linkButton;
        this.playButton = playButton;
        this.playVideoArea = playVideoArea;
    }
}
