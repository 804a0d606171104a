/*
 * Abstract holder for a layout with a toolbar, a header and a RecyclerView. A subclass passes the
 * resolved views in parameter order to the constructor, which hands indexer, root and
 * localFieldCount to ViewDataBinding and stores each view in a public final field. There is no
 * inflate helper and no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final ImageView avatarImage;
    @androidx.annotation.NonNull
    public final RelativeLayout headerLayout;
    /**
     * titleText, nameText and emptyText share a type, so only their constructor position tells
     * them apart; a swapped argument still compiles.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;
    /**
     * The list is stored without an adapter or layout manager; callers attach both.
     */
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final TextView nameText;
    @androidx.annotation.NonNull
    public final TextView emptyText;
    /**
     * This is the androidx.appcompat Toolbar, so a subclass must cast to that class.
     */
    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    protected ContentListBinding(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull LinearLayout rootLayout,
        @androidx.annotation.NonNull ImageView avatarImage,
        @androidx.annotation.NonNull RelativeLayout headerLayout,
        @androidx.annotation.NonNull TextView titleText,
        @androidx.annotation.NonNull RecyclerView recyclerView,
        @androidx.annotation.NonNull TextView nameText,
        @androidx.annotation.NonNull TextView emptyText,
        @androidx.annotation.NonNull Toolbar toolbar
    ) {
        super(indexer, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

}
