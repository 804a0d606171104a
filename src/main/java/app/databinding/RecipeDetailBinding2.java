/*
 * Binds the recipe detail screen's large layout without any variables or expressions. The static
 * viewIdIndex turns each view resource id into a slot from 1 to 118, and mapBindings fills a
 * 119-entry array from the inflated tree. The constructor casts every slot to its view class for
 * the parent constructor and keeps slot 0 as rootLayout. Its only state is dirtyFlags, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads, each under the instance
 * lock. setVariable and onFieldChange accept nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;

public class RecipeDetailBinding2 extends HomeScreenBinding {

    /**
     * Maps a view resource id to its slot in the array built by mapBindings. It is filled once in
     * the static block, before any instance exists, and shared by all instances. A SparseIntArray
     * keys on ints without boxing. An id with no entry here gets no slot of its own.
     */
    private static final SparseIntArray viewIdIndex;
    // views
    private final RelativeLayout rootLayout;

    public RecipeDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root and returns 119 entries, one more than the highest
        // slot in viewIdIndex, so slot 118 fits. Raising a slot number without raising this count
        // would put it out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 119, null, viewIdIndex));
    }

    /**
     * Takes the filled array and unpacks it. Being private, it can be reached only through the
     * public constructor, which builds the array with the matching count and index. Entries for
     * ids not found in the inflated tree stay null and are passed on as null.
     */
    private RecipeDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in the parent constructor's parameter order, which differs from slot
        // order, so each cast's index must equal the slot viewIdIndex gives that id. For example,
        // recipe_video_play is slot 108, so its argument reads bindings[108] as a
        // FloatingActionButton. Any view whose inflated class is neither the cast class nor a
        // subclass of it makes this call throw ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[63] // action_button_layout
                , (android.widget.Button) bindings[66] // action_pause
                , (android.widget.Button) bindings[64] // action_play
                , (android.widget.Button) bindings[65] // action_replay
                , (android.view.View) bindings[116] // ad_separator
                , (android.widget.LinearLayout) bindings[118] // adView
                , (android.widget.ImageView) bindings[53] // add_all_ingredient_to_shopping_list
                , (com.google.android.material.appbar.AppBarLayout) bindings[4] // app_bar_layout
                , (android.widget.LinearLayout) bindings[98] // appliance_layout
                , (androidx.recyclerview.widget.RecyclerView) bindings[100] // appliance_recycler_view
                , (android.view.View) bindings[101] // appliance_separator
                , (android.widget.TextView) bindings[99] // appliance_title
                , (android.widget.TextView) bindings[42] // calories_count
                , (android.widget.ImageView) bindings[40] // calories_image
                , (androidx.fragment.app.FragmentContainerView) bindings[114] // chefchili_promo
                , (androidx.cardview.widget.CardView) bindings[112] // chefchili_promo_ll
                , (android.widget.RelativeLayout) bindings[113] // chefchili_promo_ll2
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5] // collapsing_toolbar_layout
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3] // coordinate_layout
                , (android.widget.TextView) bindings[12] // current_view_count
                , (android.widget.ImageView) bindings[11] // current_view_count_image
                , (android.widget.LinearLayout) bindings[10] // current_view_count_ll
                , (android.widget.LinearLayout) bindings[84] // description_layout_main
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[1] // drawer_layout
                , (android.widget.ImageView) bindings[33] // edubank
                , (android.widget.TextView) bindings[34] // edubank_counter
                , (android.widget.RelativeLayout) bindings[32] // edubank_layout
                , (android.widget.LinearLayout) bindings[61] // handsfree_layout
                , (android.widget.LinearLayout) bindings[52] // ingredient_info
                , (androidx.recyclerview.widget.RecyclerView) bindings[55] // ingredients_recycler_view
                , (android.widget.ImageView) bindings[83] // iv_review_edit
                , (android.widget.ImageView) bindings[74] // iv_review_user_image
                , (android.widget.ImageView) bindings[78] // iv_review_user_name_edit
                , (android.widget.ImageView) bindings[91] // iv_write_review
                , (android.widget.RelativeLayout) bindings[31] // layout_edubank
                , (android.widget.LinearLayout) bindings[94] // login_for_review_inner_layout
                , (android.widget.LinearLayout) bindings[93] // login_for_review_layout_main
                , (android.widget.RelativeLayout) bindings[2] // main_layout
                , (android.widget.LinearLayout) bindings[49] // meal_planner_layout
                , (android.widget.TextView) bindings[60] // method_text
                , (android.widget.TextView) bindings[59] // method_title
                , (android.widget.RelativeLayout) bindings[56] // native_layout1
                , (android.widget.RelativeLayout) bindings[96] // native_layout2
                , (android.widget.ImageView) bindings[58] // native_promo_image
                , (com.google.android.ads.nativetemplates.TemplateView) bindings[57] // native_template1
                , (androidx.core.widget.NestedScrollView) bindings[35] // nested_scroll_view
                , (android.widget.ImageView) bindings[111] // next_recipe
                , (android.widget.LinearLayout) bindings[47] // nutrition_layout
                , (com.google.android.material.navigation.NavigationView) bindings[117] // nv
                , (android.widget.ImageView) bindings[80] // option_item
                , (android.widget.ImageView) bindings[26] // photo_video_share_icon
                , (android.widget.ImageView) bindings[17] // photo_video_share_image_nav
                , (android.widget.LinearLayout) bindings[67] // photo_video_share_layout
                , (android.widget.LinearLayout) bindings[16] // photo_video_share_layout_nav
                , (android.widget.RelativeLayout) bindings[25] // photo_video_share_layout_top
                , (android.widget.TextView) bindings[18] // photo_video_share_text_nav
                , (android.widget.TextView) bindings[27] // photo_video_share_text_top
                , (android.widget.ImageView) bindings[110] // previous_recipe
                , (android.widget.ImageView) bindings[20] // print_image_view
                , (android.widget.LinearLayout) bindings[19] // print_layout
                , (android.widget.TextView) bindings[21] // print_text
                , (android.widget.ImageView) bindings[115] // promo_close
                , (android.widget.ImageView) bindings[6] // recipe_image
                , (android.widget.TextView) bindings[29] // recipe_name
                , (android.widget.LinearLayout) bindings[28] // recipe_name_layout
                , (android.widget.RelativeLayout) bindings[109] // recipe_next_previous_layout
                , (android.widget.RatingBar) bindings[30] // recipe_rating
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[108] // recipe_video_play
                , (android.widget.LinearLayout) bindings[85] // review_description_layout
                , (android.widget.LinearLayout) bindings[75] // review_detail_user_layout
                , (android.widget.ProgressBar) bindings[70] // review_progress
                , (android.widget.RelativeLayout) bindings[73] // review_user_image_layout
                , (android.widget.RelativeLayout) bindings[79] // rl_option_item
                , (android.widget.LinearLayout) bindings[76] // rl_user_name
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[39] // serving_count
                , (android.widget.ImageView) bindings[37] // serving_image
                , (android.widget.LinearLayout) bindings[36] // serving_layout
                , (android.widget.ImageView) bindings[23] // share_image_view
                , (android.widget.LinearLayout) bindings[22] // share_layout
                , (android.widget.TextView) bindings[24] // share_text
                , (android.widget.TextView) bindings[106] // similar_recipes
                , (android.widget.LinearLayout) bindings[105] // similar_recipes_layout
                , (androidx.recyclerview.widget.RecyclerView) bindings[107] // similar_recipes_recycler_view
                , (android.widget.TextView) bindings[97] // start_video
                , (android.widget.LinearLayout) bindings[102] // tags_layout
                , (androidx.recyclerview.widget.RecyclerView) bindings[104] // tags_recycler_view
                , (android.widget.TextView) bindings[103] // tags_title
                , (android.widget.TextView) bindings[54] // text_add_all_ingredient
                , (android.widget.TextView) bindings[62] // text_handsfree
                , (android.widget.TextView) bindings[50] // text_menu_planner
                , (android.widget.TextView) bindings[48] // text_nutrition
                , (android.widget.TextView) bindings[68] // text_video
                , (android.widget.ImageView) bindings[43] // time_image
                , (android.widget.TextView) bindings[46] // time_unit
                , (android.widget.TextView) bindings[9] // title
                , (android.widget.TextView) bindings[41] // title_calorie
                , (android.widget.TextView) bindings[38] // title_serving
                , (android.widget.TextView) bindings[44] // title_time
                , (androidx.appcompat.widget.Toolbar) bindings[8] // toolbar
                , (android.widget.TextView) bindings[45] // total_time
                , (android.widget.TextView) bindings[95] // tv_login_for_review
                , (android.widget.TextView) bindings[81] // tv_review_date
                , (android.widget.TextView) bindings[86] // tv_review_description
                , (android.widget.TextView) bindings[69] // tv_review_heading
                , (android.widget.TextView) bindings[77] // tv_review_user_name
                , (android.widget.TextView) bindings[88] // tv_view_all_reviews
                , (android.widget.TextView) bindings[92] // tv_write_review
                , (android.widget.LinearLayout) bindings[51] // unit_detail
                , (android.widget.LinearLayout) bindings[72] // user_review_detail_layout
                , (android.widget.LinearLayout) bindings[71] // user_review_detail_layout_group
                , (android.widget.RatingBar) bindings[82] // user_review_rating
                , (android.widget.ImageView) bindings[14] // video_image
                , (android.widget.LinearLayout) bindings[13] // video_layout
                , (android.widget.TextView) bindings[15] // video_text
                , (android.widget.LinearLayout) bindings[87] // view_all_reviews_layout
                , (android.widget.RelativeLayout) bindings[90] // write_review_inner_layout
                , (android.widget.LinearLayout) bindings[89] // write_review_layout_main
                , (android.widget.ImageView) bindings[7] // youtube_play_button
        );
        // Slot 0 has no entry in viewIdIndex. It holds the top view that mapBindings finds by its
        // binding tag, and it is kept here as a field instead of being passed to the parent. It is
        // a different view from main_layout, which uses slot 2.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears that binding tag once mapping is done.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Comes after every field is assigned. It leaves dirtyFlags at 0x1 and schedules the first
        // pass.
        invalidateAll();
    }

    /**
     * Reads only dirtyFlags, because no included layouts were passed to mapBindings and there are
     * no child bindings to ask. Trace: after construction the flags are 0x1, so this returns true;
     * after executeBindings they are 0, so it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        // Shares its lock with invalidateAll and executeBindings, so a write made on another
        // thread is visible to this read.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No expressions are bound, so a pass does no view work and only resets dirtyFlags. After
     * that, hasPendingBindings reports false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Assigns exactly 0x1 rather than combining bits, since 0x1 is the only flag value this class
     * sets. requestRebind then schedules a later pass that calls executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1l;
        }
        // Called after the lock is released, so scheduling happens outside the synchronized block.
        requestRebind();
    }

    /**
     * Starts with every bit set so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        // Runs once at class load, so the map is complete before any constructor hands it to
        // mapBindings. Slot numbers run from 1 to 118 with no gaps and must stay unique, since two
        // ids on one slot would write the same array entry.
        viewIdIndex = new SparseIntArray();
        // Slots 1 to 5 are cast in the constructor to DrawerLayout, RelativeLayout,
        // CoordinatorLayout, AppBarLayout and CollapsingToolbarLayout. The view inflated for each
        // id must be that class or a subclass.
        viewIdIndex.put(R.id.drawer_layout, 1);
        viewIdIndex.put(R.id.main_layout, 2);
        viewIdIndex.put(R.id.coordinate_layout, 3);
        viewIdIndex.put(R.id.app_bar_layout, 4);
        viewIdIndex.put(R.id.collapsing_toolbar_layout, 5);
        viewIdIndex.put(R.id.recipe_image, 6);
        viewIdIndex.put(R.id.youtube_play_button, 7);
        // Slot 8 is cast to the androidx.appcompat Toolbar, so a framework Toolbar in the layout
        // would fail the cast.
        viewIdIndex.put(R.id.toolbar, 8);
        viewIdIndex.put(R.id.title, 9);
        viewIdIndex.put(R.id.current_view_count_ll, 10);
        viewIdIndex.put(R.id.current_view_count_image, 11);
        viewIdIndex.put(R.id.current_view_count, 12);
        viewIdIndex.put(R.id.video_layout, 13);
        viewIdIndex.put(R.id.video_image, 14);
        viewIdIndex.put(R.id.video_text, 15);
        viewIdIndex.put(R.id.photo_video_share_layout_nav, 16);
        viewIdIndex.put(R.id.photo_video_share_image_nav, 17);
        viewIdIndex.put(R.id.photo_video_share_text_nav, 18);
        viewIdIndex.put(R.id.print_layout, 19);
        viewIdIndex.put(R.id.print_image_view, 20);
        viewIdIndex.put(R.id.print_text, 21);
        viewIdIndex.put(R.id.share_layout, 22);
        viewIdIndex.put(R.id.share_image_view, 23);
        viewIdIndex.put(R.id.share_text, 24);
        viewIdIndex.put(R.id.photo_video_share_layout_top, 25);
        viewIdIndex.put(R.id.photo_video_share_icon, 26);
        viewIdIndex.put(R.id.photo_video_share_text_top, 27);
        viewIdIndex.put(R.id.recipe_name_layout, 28);
        viewIdIndex.put(R.id.recipe_name, 29);
        viewIdIndex.put(R.id.recipe_rating, 30);
        viewIdIndex.put(R.id.layout_edubank, 31);
        viewIdIndex.put(R.id.edubank_layout, 32);
        viewIdIndex.put(R.id.edubank, 33);
        viewIdIndex.put(R.id.edubank_counter, 34);
        // Slot 35 is cast to NestedScrollView, and slot 39 (serving_count) to AppCompatSpinner. A
        // plain Spinner at that id would fail the cast, because AppCompatSpinner is a subclass of
        // Spinner and not the reverse.
        viewIdIndex.put(R.id.nested_scroll_view, 35);
        viewIdIndex.put(R.id.serving_layout, 36);
        viewIdIndex.put(R.id.serving_image, 37);
        viewIdIndex.put(R.id.title_serving, 38);
        viewIdIndex.put(R.id.serving_count, 39);
        viewIdIndex.put(R.id.calories_image, 40);
        viewIdIndex.put(R.id.title_calorie, 41);
        viewIdIndex.put(R.id.calories_count, 42);
        viewIdIndex.put(R.id.time_image, 43);
        viewIdIndex.put(R.id.title_time, 44);
        viewIdIndex.put(R.id.total_time, 45);
        viewIdIndex.put(R.id.time_unit, 46);
        viewIdIndex.put(R.id.nutrition_layout, 47);
        viewIdIndex.put(R.id.text_nutrition, 48);
        viewIdIndex.put(R.id.meal_planner_layout, 49);
        viewIdIndex.put(R.id.text_menu_planner, 50);
        viewIdIndex.put(R.id.unit_detail, 51);
        viewIdIndex.put(R.id.ingredient_info, 52);
        viewIdIndex.put(R.id.add_all_ingredient_to_shopping_list, 53);
        viewIdIndex.put(R.id.text_add_all_ingredient, 54);
        viewIdIndex.put(R.id.ingredients_recycler_view, 55);
        viewIdIndex.put(R.id.native_layout1, 56);
        // Slot 57 is cast to TemplateView from the native templates package, so that class must be
        // on the classpath for this binding to load.
        viewIdIndex.put(R.id.native_template1, 57);
        viewIdIndex.put(R.id.native_promo_image, 58);
        viewIdIndex.put(R.id.method_title, 59);
        viewIdIndex.put(R.id.method_text, 60);
        viewIdIndex.put(R.id.handsfree_layout, 61);
        viewIdIndex.put(R.id.text_handsfree, 62);
        viewIdIndex.put(R.id.action_button_layout, 63);
        // Play, replay and pause take slots 64, 65 and 66 and are cast to Button. The parent's
        // argument list names pause first, which shows why indexes must be checked against this
        // map rather than against argument order.
        viewIdIndex.put(R.id.action_play, 64);
        viewIdIndex.put(R.id.action_replay, 65);
        viewIdIndex.put(R.id.action_pause, 66);
        viewIdIndex.put(R.id.photo_video_share_layout, 67);
        viewIdIndex.put(R.id.text_video, 68);
        viewIdIndex.put(R.id.tv_review_heading, 69);
        viewIdIndex.put(R.id.review_progress, 70);
        viewIdIndex.put(R.id.user_review_detail_layout_group, 71);
        viewIdIndex.put(R.id.user_review_detail_layout, 72);
        viewIdIndex.put(R.id.review_user_image_layout, 73);
        viewIdIndex.put(R.id.iv_review_user_image, 74);
        viewIdIndex.put(R.id.review_detail_user_layout, 75);
        viewIdIndex.put(R.id.rl_user_name, 76);
        viewIdIndex.put(R.id.tv_review_user_name, 77);
        viewIdIndex.put(R.id.iv_review_user_name_edit, 78);
        viewIdIndex.put(R.id.rl_option_item, 79);
        viewIdIndex.put(R.id.option_item, 80);
        viewIdIndex.put(R.id.tv_review_date, 81);
        viewIdIndex.put(R.id.user_review_rating, 82);
        viewIdIndex.put(R.id.iv_review_edit, 83);
        viewIdIndex.put(R.id.description_layout_main, 84);
        viewIdIndex.put(R.id.review_description_layout, 85);
        viewIdIndex.put(R.id.tv_review_description, 86);
        viewIdIndex.put(R.id.view_all_reviews_layout, 87);
        viewIdIndex.put(R.id.tv_view_all_reviews, 88);
        viewIdIndex.put(R.id.write_review_layout_main, 89);
        viewIdIndex.put(R.id.write_review_inner_layout, 90);
        viewIdIndex.put(R.id.iv_write_review, 91);
        viewIdIndex.put(R.id.tv_write_review, 92);
        viewIdIndex.put(R.id.login_for_review_layout_main, 93);
        viewIdIndex.put(R.id.login_for_review_inner_layout, 94);
        viewIdIndex.put(R.id.tv_login_for_review, 95);
        viewIdIndex.put(R.id.native_layout2, 96);
        viewIdIndex.put(R.id.start_video, 97);
        viewIdIndex.put(R.id.appliance_layout, 98);
        viewIdIndex.put(R.id.appliance_title, 99);
        viewIdIndex.put(R.id.appliance_recycler_view, 100);
        viewIdIndex.put(R.id.appliance_separator, 101);
        viewIdIndex.put(R.id.tags_layout, 102);
        viewIdIndex.put(R.id.tags_title, 103);
        viewIdIndex.put(R.id.tags_recycler_view, 104);
        viewIdIndex.put(R.id.similar_recipes_layout, 105);
        viewIdIndex.put(R.id.similar_recipes, 106);
        viewIdIndex.put(R.id.similar_recipes_recycler_view, 107);
        // Slot 108 is the FloatingActionButton. Further on, 114 is cast to FragmentContainerView
        // and 117 to NavigationView.
        viewIdIndex.put(R.id.recipe_video_play, 108);
        viewIdIndex.put(R.id.recipe_next_previous_layout, 109);
        viewIdIndex.put(R.id.previous_recipe, 110);
        viewIdIndex.put(R.id.next_recipe, 111);
        viewIdIndex.put(R.id.chefchili_promo_ll, 112);
        viewIdIndex.put(R.id.chefchili_promo_ll2, 113);
        viewIdIndex.put(R.id.chefchili_promo, 114);
        viewIdIndex.put(R.id.promo_close, 115);
        viewIdIndex.put(R.id.ad_separator, 116);
        viewIdIndex.put(R.id.nv, 117);
        // 118 is the highest slot, which is why the public constructor asks mapBindings for 119
        // entries. A new id would take 119 and require that count to become 120.
        viewIdIndex.put(R.id.adView, 118);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables are declared, so every variableId is refused with false and the
        // object is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification never requests a rebind.
        return false;
    }
}
