/*
 * Holds direct references to the views of a dashboard screen so calling code can reach each one as
 * a typed field instead of looking it up by id. It adds no behavior of its own. A concrete
 * subclass supplies the views to the protected constructor, which forwards the binding component,
 * root view and observed-field count to ViewDataBinding and then stores each view once. Every
 * field is final, so the set of views is fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardBinding2 extends ViewDataBinding {
    public final LinearLayout container;

    public final CardView cardStats;

    public final CardView cardTimer;

    public final CardView cardGoals;

    public final CardView cardMeals;

    public final CardView cardWater;

    public final CardView cardSleep;

    public final CardView cardSteps;

    public final CardView cardHeart;

    public final CardView cardWeight;

    public final CardView cardMood;

    public final RelativeLayout bannerLayout;

    public final ImageView iconAvatar;

    public final ImageView iconNotification;

    public final ImageView iconSettings;

    public final LinearLayout footerLayout;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final Toolbar toolbar;

    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final TextView participantsText;

    /**
     * The parameter order is the contract with the subclass: each argument is assigned to the
     * field of the same name. A subclass passing views in another order would leave fields
     * pointing at the wrong views, and a null argument is stored as is without any check.
     */
    protected DashboardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, CardView cardStats, CardView cardTimer, CardView cardGoals,
            CardView cardMeals, CardView cardWater, CardView cardSleep, CardView cardSteps,
            CardView cardHeart, CardView cardWeight, CardView cardMood,
            RelativeLayout bannerLayout, ImageView iconAvatar, ImageView iconNotification,
            ImageView iconSettings, LinearLayout footerLayout, ConstraintLayout contentLayout,
            TextView titleText, Toolbar toolbar, TextView label1, TextView label2, TextView label3,
            TextView participantsText) {
        // The superclass is initialised first with the root view and the count of observed local
        // fields; those values live there, not in this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.cardStats = cardStats;
        this.cardTimer = cardTimer;
        this.cardGoals = cardGoals;
        this.cardMeals = cardMeals;
        this.cardWater = cardWater;
        this.cardSleep = cardSleep;
        this.cardSteps = cardSteps;
        this.cardHeart = cardHeart;
        this.cardWeight = cardWeight;
        this.cardMood = cardMood;
        this.bannerLayout = bannerLayout;
        this.iconAvatar = iconAvatar;
        this.iconNotification = iconNotification;
        this.iconSettings = iconSettings;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.participantsText = participantsText;
    }
}
