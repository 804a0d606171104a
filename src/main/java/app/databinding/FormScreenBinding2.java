/*
 * Stores final references to the sixteen views of a form-style screen. They range from the scroll
 * container, header and body layouts to the message input, submit button, list and toolbar. The
 * class is abstract, so instances come only from a subclass. That subclass supplies the views to
 * the protected constructor, which assigns each to the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormScreenBinding2 extends ViewDataBinding {
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout footerLayout;
    public final Button submitButton;
    public final NestedScrollView scrollContainer;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.LinearLayout bodyLayout;
    public final EditText messageInput;
    public final ImageView avatarImage;
    public final ImageView iconImage;
    public final ProgressBar loadingBar;
    public final RecyclerView listView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraint;
    public final TextView titleText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView emptyText;
    /**
     * Several parameters share a type: three LinearLayouts (contentLayout, footerLayout,
     * bodyLayout), three TextViews (titleText, subtitleText, emptyText) and two ImageViews
     * (avatarImage, iconImage). Swapping two of the same type compiles and silently stores the
     * wrong view, so the order must match the field list.
     */
    protected FormScreenBinding2(Object bindingComponent, View view, int localFieldCount, android.widget.LinearLayout contentLayout, android.widget.LinearLayout footerLayout, Button submitButton, NestedScrollView scrollContainer, android.widget.RelativeLayout headerLayout, android.widget.LinearLayout bodyLayout, EditText messageInput, ImageView avatarImage, ImageView iconImage, ProgressBar loadingBar, RecyclerView listView, androidx.constraintlayout.widget.ConstraintLayout rootConstraint, TextView titleText, androidx.appcompat.widget.Toolbar toolbar, TextView subtitleText, TextView emptyText) {
        super(bindingComponent, view, localFieldCount);
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.submitButton = submitButton;
        this.scrollContainer = scrollContainer;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.messageInput = messageInput;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.loadingBar = loadingBar;
        this.listView = listView;
        this.rootConstraint = rootConstraint;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }
}
