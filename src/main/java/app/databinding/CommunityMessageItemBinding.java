package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

/**
 * Base binding for the community message row layout; it holds every variant view in one item, and
 * code picks what to show.
 */
public abstract class CommunityMessageItemBinding extends ViewDataBinding {
    /**
     * Fields are grouped by view type with letter suffixes; the suffix alone says which instance,
     * and position in the constructor fixes the mapping.
     */
    public final androidx.cardview.widget.CardView sentCardA;
    public final androidx.cardview.widget.CardView sentCardB;
    public final android.widget.RelativeLayout sentBubbleA;
    public final android.widget.RelativeLayout sentBubbleB;
    public final androidx.cardview.widget.CardView replyCardA;
    public final androidx.cardview.widget.CardView replyCardB;
    public final androidx.cardview.widget.CardView replyCardC;
    public final androidx.cardview.widget.CardView replyCardD;
    public final androidx.cardview.widget.CardView replyCardE;
    public final androidx.cardview.widget.CardView replyCardF;
    public final androidx.cardview.widget.CardView replyCardG;
    public final androidx.cardview.widget.CardView replyCardH;
    public final android.widget.RelativeLayout footerBubbleA;
    public final android.widget.RelativeLayout footerBubbleB;
    public final androidx.cardview.widget.CardView mediaCardA;
    public final androidx.cardview.widget.CardView mediaCardB;
    public final ImageView avatarImageA;
    public final ImageView avatarImageB;
    public final ImageView avatarImageC;
    public final ImageView avatarImageD;
    public final ImageView avatarImageE;
    public final ImageView avatarImageF;
    public final ImageView statusIconA;
    public final ImageView statusIconB;
    public final ImageView statusIconC;
    public final ImageView statusIconD;
    public final ImageView reactionIconA;
    public final ImageView reactionIconB;
    public final ImageView reactionIconC;
    public final ImageView reactionIconD;
    public final ImageView reactionIconE;
    public final ImageView reactionIconF;
    public final android.widget.LinearLayout progressRow;
    public final ProgressBar progressBarA;
    public final ProgressBar progressBarB;
    public final ProgressBar progressBarC;
    public final ProgressBar progressBarD;
    public final android.widget.RelativeLayout bubbleLayoutA;
    public final android.widget.LinearLayout bubbleRowA;
    public final android.widget.LinearLayout bubbleRowB;
    public final android.widget.RelativeLayout layoutA;
    public final android.widget.RelativeLayout layoutB;
    public final android.widget.RelativeLayout layoutC;
    public final android.widget.RelativeLayout layoutD;
    public final android.widget.RelativeLayout layoutE;
    public final android.widget.RelativeLayout layoutF;
    public final android.widget.RelativeLayout layoutG;
    public final android.widget.RelativeLayout layoutH;
    public final android.widget.RelativeLayout layoutI;
    public final android.widget.RelativeLayout layoutJ;
    public final android.widget.RelativeLayout layoutK;
    public final android.widget.RelativeLayout layoutL;
    /**
     * Two SeekBars, one per video view listed below.
     */
    public final SeekBar seekBarA;
    public final SeekBar seekBarB;
    public final TextView textA;
    public final TextView textB;
    public final TextView textC;
    public final TextView textD;
    public final TextView textE;
    public final TextView textF;
    public final TextView textG;
    public final TextView textH;
    public final TextView textI;
    public final TextView textJ;
    public final TextView textK;
    public final TextView textL;
    public final TextView textM;
    public final TextView textN;
    public final TextView textO;
    public final TextView textP;
    public final TextView textQ;
    public final TextView textR;
    public final TextView textS;
    public final TextView textT;
    public final TextView textU;
    public final TextView textV;
    public final TextView textW;
    public final TextView textX;
    public final TextView textY;
    public final TextView textZ;
    /**
     * CustomVideoView is an app class, so the layout must declare that exact class for the cast to
     * succeed.
     */
    public final CustomVideoView videoViewA;
    public final CustomVideoView videoViewB;
    /**
     * Plain View, since the separator needs no widget behavior.
     */
    public final View separatorView;
    /**
     * With dozens of parameters of the same types, the argument order in the subclass is the only
     * link between a field and its view; any reordering compiles yet binds the wrong view.
     */
    protected CommunityMessageItemBinding(Object bindingComponent, View view, int localFieldCount, androidx.cardview.widget.CardView sentCardA, androidx.cardview.widget.CardView sentCardB, android.widget.RelativeLayout sentBubbleA, android.widget.RelativeLayout sentBubbleB, androidx.cardview.widget.CardView replyCardA, androidx.cardview.widget.CardView replyCardB, androidx.cardview.widget.CardView replyCardC, androidx.cardview.widget.CardView replyCardD, androidx.cardview.widget.CardView replyCardE, androidx.cardview.widget.CardView replyCardF, androidx.cardview.widget.CardView replyCardG, androidx.cardview.widget.CardView replyCardH, android.widget.RelativeLayout footerBubbleA, android.widget.RelativeLayout footerBubbleB, androidx.cardview.widget.CardView mediaCardA, androidx.cardview.widget.CardView mediaCardB, ImageView avatarImageA, ImageView avatarImageB, ImageView avatarImageC, ImageView avatarImageD, ImageView avatarImageE, ImageView avatarImageF, ImageView statusIconA, ImageView statusIconB, ImageView statusIconC, ImageView statusIconD, ImageView reactionIconA, ImageView reactionIconB, ImageView reactionIconC, ImageView reactionIconD, ImageView reactionIconE, ImageView reactionIconF, android.widget.LinearLayout progressRow, ProgressBar progressBarA, ProgressBar progressBarB, ProgressBar progressBarC, ProgressBar progressBarD, android.widget.RelativeLayout bubbleLayoutA, android.widget.LinearLayout bubbleRowA, android.widget.LinearLayout bubbleRowB, android.widget.RelativeLayout layoutA, android.widget.RelativeLayout layoutB, android.widget.RelativeLayout layoutC, android.widget.RelativeLayout layoutD, android.widget.RelativeLayout layoutE, android.widget.RelativeLayout layoutF, android.widget.RelativeLayout layoutG, android.widget.RelativeLayout layoutH, android.widget.RelativeLayout layoutI, android.widget.RelativeLayout layoutJ, android.widget.RelativeLayout layoutK, android.widget.RelativeLayout layoutL, SeekBar seekBarA, SeekBar seekBarB, TextView textA, TextView textB, TextView textC, TextView textD, TextView textE, TextView textF, TextView textG, TextView textH, TextView textI, TextView textJ, TextView textK, TextView textL, TextView textM, TextView textN, TextView textO, TextView textP, TextView textQ, TextView textR, TextView textS, TextView textT, TextView textU, TextView textV, TextView textW, TextView textX, TextView textY, TextView textZ, CustomVideoView videoViewA, CustomVideoView videoViewB, View separatorView) {
        // The base class must be built before the fields are assigned.
        super(bindingComponent, view, localFieldCount);
        this.sentCardA = sentCardA;
        this.sentCardB = sentCardB;
        this.sentBubbleA = sentBubbleA;
        this.sentBubbleB = sentBubbleB;
        this.replyCardA = replyCardA;
        this.replyCardB = replyCardB;
        this.replyCardC = replyCardC;
        this.replyCardD = replyCardD;
        this.replyCardE = replyCardE;
        this.replyCardF = replyCardF;
        this.replyCardG = replyCardG;
        this.replyCardH = replyCardH;
        this.footerBubbleA = footerBubbleA;
        this.footerBubbleB = footerBubbleB;
        this.mediaCardA = mediaCardA;
        this.mediaCardB = mediaCardB;
        this.avatarImageA = avatarImageA;
        this.avatarImageB = avatarImageB;
        this.avatarImageC = avatarImageC;
        this.avatarImageD = avatarImageD;
        this.avatarImageE = avatarImageE;
        this.avatarImageF = avatarImageF;
        this.statusIconA = statusIconA;
        this.statusIconB = statusIconB;
        this.statusIconC = statusIconC;
        this.statusIconD = statusIconD;
        this.reactionIconA = reactionIconA;
        this.reactionIconB = reactionIconB;
        this.reactionIconC = reactionIconC;
        this.reactionIconD = reactionIconD;
        this.reactionIconE = reactionIconE;
        this.reactionIconF = reactionIconF;
        this.progressRow = progressRow;
        this.progressBarA = progressBarA;
        this.progressBarB = progressBarB;
        this.progressBarC = progressBarC;
        this.progressBarD = progressBarD;
        this.bubbleLayoutA = bubbleLayoutA;
        this.bubbleRowA = bubbleRowA;
        this.bubbleRowB = bubbleRowB;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.layoutE = layoutE;
        this.layoutF = layoutF;
        this.layoutG = layoutG;
        this.layoutH = layoutH;
        this.layoutI = layoutI;
        this.layoutJ = layoutJ;
        this.layoutK = layoutK;
        this.layoutL = layoutL;
        this.seekBarA = seekBarA;
        this.seekBarB = seekBarB;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
        this.textF = textF;
        this.textG = textG;
        this.textH = textH;
        this.textI = textI;
        this.textJ = textJ;
        this.textK = textK;
        this.textL = textL;
        this.textM = textM;
        this.textN = textN;
        this.textO = textO;
        this.textP = textP;
        this.textQ = textQ;
        this.textR = textR;
        this.textS = textS;
        this.textT = textT;
        this.textU = textU;
        this.textV = textV;
        this.textW = textW;
        this.textX = textX;
        this.textY = textY;
        this.textZ = textZ;
        this.videoViewA = videoViewA;
        this.videoViewB = videoViewB;
        this.separatorView = separatorView;
    }

    /**
     * Inflates with no binding component; the default component is fetched but its result is not
     * used.
     */
    public static CommunityMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The return value is ignored, so this line only touches the default component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }

    /**
     * Casts the result to this type; the layout resource must produce this binding or the cast
     * throws.
     */
    public static CommunityMessageItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout resource id ties this binding to one layout file; a different layout would
        // yield another binding class.
        return (CommunityMessageItemBinding)inflateInternal(inflater, com.ma.cc.indian.R.layout.adapter_community_message_items
                , root, attachToRoot, bindingComponent);
    }

}
