/*
 * Binds the home screen layout, whose root is a relative layout holding a drawer, toolbar, scroll
 * view and many sections. The static map gives each of 144 layout ids an array slot from 2 to 145.
 * mapBindings fills a 146-slot array from the view tree, and the private constructor casts the
 * slots into superclass fields. Slot 0 is kept locally as rootLayout. After the tags are cleared,
 * invalidateAll() starts the dirty-flag cycle. There are no variables or observed fields, so a
 * binding pass only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class HomeScreenBindingImpl extends MainDrawerBinding3  {

    /**
     * Each value is the slot the constructor reads for that id, and no value repeats. The values
     * start at 2, so slots 0 and 1 get no id lookup. Slot 0 ends up as rootLayout, and slot 1 is
     * passed to the superclass as a relative layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the lowest mapped slot. The constructor casts it to a plain View, so any
        // widget type in the layout passes that cast.
        sViewsWithIds.put(R.id.promo_banner1, 2);
        // Slot 3 is cast to DrawerLayout. If the layout put a different widget under this id, the
        // cast would throw ClassCastException while the binding is being built, not later.
        sViewsWithIds.put(R.id.drawer_layout, 3);
        // Slot 4 is cast to the appcompat Toolbar, and slot 5 (title) to a TextView.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.user_setting, 6);
        // Slot 7 is cast to NestedScrollViewEV, a custom widget class. The view in the layout must
        // be that class or a subclass of it.
        sViewsWithIds.put(R.id.nested_scroll_view, 7);
        sViewsWithIds.put(R.id.user_layout, 8);
        sViewsWithIds.put(R.id.user_name, 9);
        sViewsWithIds.put(R.id.user_detail, 10);
        sViewsWithIds.put(R.id.user_sign_in, 11);
        sViewsWithIds.put(R.id.search_recipe_text, 12);
        sViewsWithIds.put(R.id.recipe_video_separator, 13);
        sViewsWithIds.put(R.id.recipe_video_layout, 14);
        // Slots 15 and 19 (cat_title_list and cat_item_list) are both cast to RecyclerView. The
        // text and layout slots 16 to 18 between them are cast to TextView and RelativeLayout.
        sViewsWithIds.put(R.id.cat_title_list, 15);
        sViewsWithIds.put(R.id.cat_detail_ll, 16);
        sViewsWithIds.put(R.id.cat_detail, 17);
        sViewsWithIds.put(R.id.cat_detail_view_all_recipe, 18);
        sViewsWithIds.put(R.id.cat_item_list, 19);
        sViewsWithIds.put(R.id.view_all_recipe_layout, 20);
        sViewsWithIds.put(R.id.view_all_recipe, 21);
        sViewsWithIds.put(R.id.view_all_arrow, 22);
        sViewsWithIds.put(R.id.view_all_separator, 23);
        // The separator ids here and at slots 13, 23, 44, 53, 68, 72, 79, 84, 87, 109, 113, 116,
        // 120, 123 and 143 are mostly cast to plain View. Slots 13 and 72 are instead cast to
        // RelativeLayout.
        sViewsWithIds.put(R.id.channel_separator, 24);
        sViewsWithIds.put(R.id.ll_food_channel, 25);
        sViewsWithIds.put(R.id.food_channel_text, 26);
        sViewsWithIds.put(R.id.view_all_food_channel, 27);
        // The id keeps its spelling as written. Its slot 28 is cast to RelativeLayout, not to a
        // switch widget.
        sViewsWithIds.put(R.id.food_chanel_switch, 28);
        sViewsWithIds.put(R.id.food_channel_popularity, 29);
        sViewsWithIds.put(R.id.food_channel_newest, 30);
        sViewsWithIds.put(R.id.main_food_channel_user, 31);
        sViewsWithIds.put(R.id.ll_food_channel_user, 32);
        sViewsWithIds.put(R.id.iv_food_channel_user, 33);
        sViewsWithIds.put(R.id.ll_food_channel_start, 34);
        sViewsWithIds.put(R.id.food_channel_start_inner, 35);
        sViewsWithIds.put(R.id.iv_food_channel_start, 36);
        sViewsWithIds.put(R.id.iv_food_channel_start_plus, 37);
        sViewsWithIds.put(R.id.tv_food_channel_start, 38);
        sViewsWithIds.put(R.id.food_channel_list, 39);
        // Slot 40 is one of six slots cast to ProgressBar. The others are 49, 94, 100, 108 and
        // 130.
        sViewsWithIds.put(R.id.channel_progress, 40);
        sViewsWithIds.put(R.id.view_all_food_channel_ll, 41);
        sViewsWithIds.put(R.id.view_all_food_channel1, 42);
        sViewsWithIds.put(R.id.view_all_food_channel_arrow, 43);
        sViewsWithIds.put(R.id.community_separator, 44);
        sViewsWithIds.put(R.id.ll_food_community, 45);
        sViewsWithIds.put(R.id.food_community_text, 46);
        sViewsWithIds.put(R.id.view_all_food_community, 47);
        sViewsWithIds.put(R.id.food_community_list, 48);
        sViewsWithIds.put(R.id.community_progress, 49);
        sViewsWithIds.put(R.id.view_all_food_community_ll, 50);
        sViewsWithIds.put(R.id.view_all_food_community2, 51);
        sViewsWithIds.put(R.id.view_all_food_community_arrow, 52);
        sViewsWithIds.put(R.id.tips_separator, 53);
        sViewsWithIds.put(R.id.tips_layout, 54);
        sViewsWithIds.put(R.id.home_tips_icon2, 55);
        sViewsWithIds.put(R.id.home_tips_icon3, 56);
        sViewsWithIds.put(R.id.home_tips_icon4, 57);
        sViewsWithIds.put(R.id.home_tips_icon5, 58);
        sViewsWithIds.put(R.id.home_tips_icon6, 59);
        sViewsWithIds.put(R.id.home_tips_icon7, 60);
        sViewsWithIds.put(R.id.tips_title, 61);
        sViewsWithIds.put(R.id.tips_title2, 62);
        sViewsWithIds.put(R.id.article_layout, 63);
        sViewsWithIds.put(R.id.article_txt_ll, 64);
        sViewsWithIds.put(R.id.article_txt, 65);
        sViewsWithIds.put(R.id.article_view_all, 66);
        sViewsWithIds.put(R.id.article_list, 67);
        sViewsWithIds.put(R.id.health_metrics_separator, 68);
        sViewsWithIds.put(R.id.health_metrics_txt, 69);
        // Slot 70 is cast to FragmentContainerView, as is slot 134 (chefchili_promo). These two
        // slots are the only ones given that type.
        sViewsWithIds.put(R.id.health_metrics_frag, 70);
        sViewsWithIds.put(R.id.health_metrics_list, 71);
        sViewsWithIds.put(R.id.yoga_separator, 72);
        sViewsWithIds.put(R.id.health_yoga_bg, 73);
        sViewsWithIds.put(R.id.explore_yoga, 74);
        sViewsWithIds.put(R.id.health_wellness_txt, 75);
        sViewsWithIds.put(R.id.view_all_yoga_ll, 76);
        sViewsWithIds.put(R.id.view_all_yoga, 77);
        sViewsWithIds.put(R.id.health_wellness_list, 78);
        sViewsWithIds.put(R.id.cook_with_separator_top, 79);
        sViewsWithIds.put(R.id.cook_with_ll, 80);
        sViewsWithIds.put(R.id.cook_with_txt, 81);
        sViewsWithIds.put(R.id.cook_with_desc, 82);
        sViewsWithIds.put(R.id.cook_with_icon, 83);
        sViewsWithIds.put(R.id.festival_separator, 84);
        sViewsWithIds.put(R.id.festival_txt, 85);
        sViewsWithIds.put(R.id.festival_list, 86);
        sViewsWithIds.put(R.id.success_story_separator, 87);
        sViewsWithIds.put(R.id.ll_user_success_story, 88);
        sViewsWithIds.put(R.id.success_story_text, 89);
        sViewsWithIds.put(R.id.view_all_success_story_top, 90);
        sViewsWithIds.put(R.id.ll_success_story_inside_main, 91);
        sViewsWithIds.put(R.id.iv_success_story_thumbnail, 92);
        // Slot 93 is cast to CustomVideoView. The thumbnail at slot 92 and the play icon at slot
        // 99 are cast to ImageView.
        sViewsWithIds.put(R.id.vv_success_story, 93);
        sViewsWithIds.put(R.id.pb_success_story_video, 94);
        sViewsWithIds.put(R.id.iv_user_profile_image_success_story, 95);
        sViewsWithIds.put(R.id.tv_success_story_user_name, 96);
        sViewsWithIds.put(R.id.tv_joined_by, 97);
        sViewsWithIds.put(R.id.tv_joined_date_success_story, 98);
        sViewsWithIds.put(R.id.iv_play_video, 99);
        sViewsWithIds.put(R.id.success_story_progress, 100);
        sViewsWithIds.put(R.id.view_all_success_stories_ll, 101);
        sViewsWithIds.put(R.id.view_all_success_story, 102);
        sViewsWithIds.put(R.id.view_all_success_story_arrow, 103);
        sViewsWithIds.put(R.id.card_success_story_banner, 104);
        sViewsWithIds.put(R.id.rl_success_story_banner, 105);
        sViewsWithIds.put(R.id.tv_story_banner_message, 106);
        sViewsWithIds.put(R.id.rl_share_your_story, 107);
        sViewsWithIds.put(R.id.success_story_progress2, 108);
        sViewsWithIds.put(R.id.trending_separator, 109);
        sViewsWithIds.put(R.id.trending_recipe_txt_ll, 110);
        sViewsWithIds.put(R.id.trending_recipe_txt, 111);
        sViewsWithIds.put(R.id.trending_recipe_list, 112);
        sViewsWithIds.put(R.id.healthy_diet_separator, 113);
        sViewsWithIds.put(R.id.healthy_diet_pref_txt, 114);
        sViewsWithIds.put(R.id.healthy_diet_pref_list, 115);
        sViewsWithIds.put(R.id.popular_separator, 116);
        sViewsWithIds.put(R.id.popular_recipe_txt_ll, 117);
        sViewsWithIds.put(R.id.popular_recipes_txt, 118);
        sViewsWithIds.put(R.id.popular_recipes_list, 119);
        sViewsWithIds.put(R.id.recommended_separator, 120);
        sViewsWithIds.put(R.id.recommended_recipe_txt, 121);
        sViewsWithIds.put(R.id.recommended_recipe_list, 122);
        sViewsWithIds.put(R.id.app_connect_separator, 123);
        sViewsWithIds.put(R.id.app_connect_promo, 124);
        sViewsWithIds.put(R.id.app_connect_text, 125);
        sViewsWithIds.put(R.id.facebook_icon, 126);
        sViewsWithIds.put(R.id.youtube_icon, 127);
        sViewsWithIds.put(R.id.instagram_icon, 128);
        sViewsWithIds.put(R.id.tiktok_icon, 129);
        sViewsWithIds.put(R.id.progress_bar, 130);
        sViewsWithIds.put(R.id.blank_bg, 131);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 132);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 133);
        sViewsWithIds.put(R.id.chefchili_promo, 134);
        sViewsWithIds.put(R.id.promo_close, 135);
        sViewsWithIds.put(R.id.floating_video_layout_bg, 136);
        sViewsWithIds.put(R.id.floating_video_layout, 137);
        sViewsWithIds.put(R.id.recipe_videos, 138);
        sViewsWithIds.put(R.id.nutrition_videos, 139);
        sViewsWithIds.put(R.id.tips_videos, 140);
        sViewsWithIds.put(R.id.video_feature_icon_ll, 141);
        // Slot 142 is cast to FloatingActionButton, and its wrapper at slot 141 to RelativeLayout.
        sViewsWithIds.put(R.id.video_feature_icon, 142);
        sViewsWithIds.put(R.id.ad_separator, 143);
        // Slot 144 is cast to the material NavigationView.
        sViewsWithIds.put(R.id.nv, 144);
        // Slot 145 is the largest value in the map, which is why mapBindings is asked for 146
        // slots. It is cast to LinearLayout.
        sViewsWithIds.put(R.id.adView, 145);
    }
    /**
     * Holds slot 0, the root relative layout. Slot 0 is not among the superclass constructor
     * arguments, so this class keeps it itself. As a final field it is assigned exactly once in
     * the private constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public HomeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 146 must stay one more than the largest map value. Adding an id with slot 146
        // without raising this size would make the constructor's read of that slot go out of
        // bounds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 146, null, sViewsWithIds));
    }
    private HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order. The
        // list opens with slots 143, 145 and 124, and slot 1 appears well into it. Each cast must
        // match the superclass parameter type at that position. Casting a null slot succeeds in
        // Java, so a missing view would surface only later as a null field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[143]
            , (android.widget.LinearLayout) bindings[145]
            , (androidx.cardview.widget.CardView) bindings[124]
            , (android.view.View) bindings[123]
            , (android.widget.TextView) bindings[125]
            , (android.widget.RelativeLayout) bindings[63]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (android.widget.TextView) bindings[65]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.TextView) bindings[66]
            , (android.widget.RelativeLayout) bindings[131]
            , (androidx.cardview.widget.CardView) bindings[104]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ProgressBar) bindings[40]
            , (android.view.View) bindings[24]
            , (androidx.fragment.app.FragmentContainerView) bindings[134]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[132]
            , (android.widget.RelativeLayout) bindings[133]
            , (android.widget.ProgressBar) bindings[49]
            , (android.view.View) bindings[44]
            , (android.widget.TextView) bindings[82]
            , (android.widget.ImageView) bindings[83]
            , (androidx.cardview.widget.CardView) bindings[80]
            , (android.view.View) bindings[79]
            , (android.widget.TextView) bindings[81]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[3]
            , (android.widget.TextView) bindings[74]
            , (android.widget.ImageView) bindings[126]
            , (androidx.recyclerview.widget.RecyclerView) bindings[86]
            , (android.view.View) bindings[84]
            , (android.widget.TextView) bindings[85]
            , (android.widget.LinearLayout) bindings[137]
            , (android.widget.RelativeLayout) bindings[136]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (android.widget.TextView) bindings[46]
            , (androidx.fragment.app.FragmentContainerView) bindings[70]
            , (androidx.recyclerview.widget.RecyclerView) bindings[71]
            , (android.view.View) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (androidx.recyclerview.widget.RecyclerView) bindings[78]
            , (android.widget.TextView) bindings[75]
            , (android.widget.LinearLayout) bindings[73]
            , (androidx.recyclerview.widget.RecyclerView) bindings[115]
            , (android.widget.TextView) bindings[114]
            , (android.view.View) bindings[113]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[128]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[99]
            , (android.widget.ImageView) bindings[92]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.RelativeLayout) bindings[31]
            , (cc.seltavik.com.chefchili.utils.widget.NestedScrollViewEV) bindings[7]
            , (android.widget.LinearLayout) bindings[139]
            , (com.google.android.material.navigation.NavigationView) bindings[144]
            , (android.widget.ProgressBar) bindings[94]
            , (android.widget.LinearLayout) bindings[117]
            , (androidx.recyclerview.widget.RecyclerView) bindings[119]
            , (android.widget.TextView) bindings[118]
            , (android.view.View) bindings[116]
            , (android.widget.ProgressBar) bindings[130]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[135]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[138]
            , (androidx.recyclerview.widget.RecyclerView) bindings[122]
            , (android.widget.TextView) bindings[121]
            , (android.view.View) bindings[120]
            , (android.widget.RelativeLayout) bindings[107]
            , (android.widget.RelativeLayout) bindings[105]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[100]
            , (android.widget.ProgressBar) bindings[108]
            , (android.view.View) bindings[87]
            , (android.widget.TextView) bindings[89]
            , (android.widget.ImageView) bindings[129]
            , (android.widget.LinearLayout) bindings[54]
            , (android.view.View) bindings[53]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.LinearLayout) bindings[140]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[112]
            , (android.widget.TextView) bindings[111]
            , (android.widget.LinearLayout) bindings[110]
            , (android.view.View) bindings[109]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[142]
            , (android.widget.RelativeLayout) bindings[141]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.view.View) bindings[23]
            , (android.widget.RelativeLayout) bindings[101]
            , (android.widget.TextView) bindings[102]
            , (android.widget.ImageView) bindings[103]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[77]
            , (android.widget.RelativeLayout) bindings[76]
            , (cc.seltavik.com.chefchili.utils.CustomVideoView) bindings[93]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.ImageView) bindings[127]
            );
        // Runs after super(...) has returned, since layoutWeekCategories is set there. This view
        // and rootLayout are the only two whose tags this constructor clears.
        this.layoutWeekCategories.setTag(null);
        // Reads slot 0, the root itself, which was not passed to the superclass.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Called after both tag clears above and before invalidateAll(), so the root view gets its
        // binding tag while the dirty flag is still at its initial value.
        setRootTag(root);
        // Runs last in the constructor, after all fields are set, so requestRebind() never sees an unset view
        // field.
        invalidateAll();
    }

    /**
     * Marks the binding dirty with only bit 0 set, then calls requestRebind(). The write happens under the
     * lock so hasPendingBindings() and executeBindings() never see a half-updated value.
     */
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with 1. Any nonzero value makes hasPendingBindings()
                // return true.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is not held during requestRebind().
        requestRebind();
    }

    /**
     * Right after construction this returns true, because the constructor's invalidateAll() left
     * the flag at 1. It goes back to false only after executeBindings() resets the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so resetting the flag is the whole pass. After it,
            // hasPendingBindings() reports false until invalidateAll() runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variableId is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can set the dirty flag. Only invalidateAll()
        // raises it.
        return false;
    }
}
