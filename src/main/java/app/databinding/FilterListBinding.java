/*
 * Holds typed references to the views of the search layout: header, search box, radio buttons,
 * result list, loading bar, empty state and contribute prompt. A concrete subclass finds the views
 * and passes them to the protected constructor. That constructor initialises ViewDataBinding and
 * then stores each view in a public final field. The class adds no behaviour of its own, so the
 * field set, the parameter order and the subclass call must stay in step.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the basic search screen: search field, mode radios, result list and contribute prompt.
 */
public abstract class FilterListBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * firstRadio and secondRadio are held as fields alongside the RadioGroup radioLayout. Code can
     * check or style one button directly or ask the group for the checked id.
     */
    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final CardView cardViewSearch;

    /**
     * contributeButton is a TextView rather than a Button, so clicks on it are set through View
     * listener methods.
     */
    @NonNull
    public final TextView contributeButton;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final ListView listView;

    @NonNull
    public final RelativeLayout parentRadioLayout;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final RadioGroup radioLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView resultCountText;

    @NonNull
    public final TextView textContribute;

    @NonNull
    public final ImageView clearIcon;

    /**
     * Several parameters share a type: three RelativeLayout, three TextView, two ImageView and two
     * RadioButton. Swapping two of the same type compiles but binds the wrong view.
     */
    protected FilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout headerLayout,
            RadioButton firstRadio,
            RadioButton secondRadio,
            CardView cardViewSearch,
            TextView contributeButton,
            RelativeLayout emptyLayout,
            ListView listView,
            RelativeLayout parentRadioLayout,
            ProgressBar loadingBar,
            RadioGroup radioLayout,
            ImageView backIcon,
            SearchView searchView,
            TextView resultCountText,
            TextView textContribute,
            ImageView clearIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.cardViewSearch = cardViewSearch;
        this.contributeButton = contributeButton;
        this.emptyLayout = emptyLayout;
        this.listView = listView;
        this.parentRadioLayout = parentRadioLayout;
        this.loadingBar = loadingBar;
        this.radioLayout = radioLayout;
        this.backIcon = backIcon;
        this.searchView = searchView;
        this.resultCountText = resultCountText;
        this.textContribute = textContribute;
        this.clearIcon = clearIcon;
    }
}
