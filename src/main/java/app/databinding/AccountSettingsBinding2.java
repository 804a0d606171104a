/*
 * Connects the views of an account settings screen layout to the typed view fields of its binding
 * superclass. A static table gives each view id a slot number from 1 to 123. The public
 * constructor has mapBindings fill a 124-slot array from the inflated hierarchy, then casts each
 * slot and passes it to the superclass constructor, keeping slot 0 as the root layout. No layout
 * variables or observable fields are bound, so the only state is a dirty-flag word. invalidateAll
 * sets that word and executeBindings clears it, both under a lock on this instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The superclass holds the view fields, and this class only supplies the mapping from the layout
 * to those fields. Because the class binds no variables, every view's content is set by other code
 * through the superclass fields.
 */
public class AccountSettingsBinding2 extends app.databinding.SettingsBinding {

    /**
     * The table is keyed by view resource id, and each value is the slot index that view takes in
     * the array handed to the private constructor. Every index from 1 to 123 is used exactly once,
     * and index 0 is left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is filled once, in the static initializer, before any instance is built, and
        // it is only read after that.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id toolbar gets slot 1, so the private constructor later
        // reads bindings[1] and casts it to Toolbar. A view's slot number and its cast below must
        // change together.
        sViewsWithIds.put(com.ma.cc.indian.R.id.toolbar, 1);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title, 2);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_layout, 3);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ll_user_image, 4);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_user_image, 5);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_user_image_edit, 6);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_name_layout, 7);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_name, 8);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_email, 9);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl4, 10);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title_4, 11);
        sViewsWithIds.put(com.ma.cc.indian.R.id.change_language_layout, 12);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_change_language, 13);
        sViewsWithIds.put(com.ma.cc.indian.R.id.change_language, 14);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator_change_language, 15);
        sViewsWithIds.put(com.ma.cc.indian.R.id.change_food_preferences_layout, 16);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_change_food_preferences, 17);
        sViewsWithIds.put(com.ma.cc.indian.R.id.change_food_preferences, 18);
        sViewsWithIds.put(com.ma.cc.indian.R.id.change_food_preferences_arrow, 19);
        sViewsWithIds.put(com.ma.cc.indian.R.id.preference_below_separator, 20);
        sViewsWithIds.put(com.ma.cc.indian.R.id.beef_pork_layout, 21);
        sViewsWithIds.put(com.ma.cc.indian.R.id.beef_layout, 22);
        sViewsWithIds.put(com.ma.cc.indian.R.id.beefText, 23);
        sViewsWithIds.put(com.ma.cc.indian.R.id.beef_checkbox, 24);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator10, 25);
        sViewsWithIds.put(com.ma.cc.indian.R.id.pork_layout, 26);
        sViewsWithIds.put(com.ma.cc.indian.R.id.porkText, 27);
        sViewsWithIds.put(com.ma.cc.indian.R.id.pork_checkbox, 28);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator11, 29);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_keto_phase, 30);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_keto_phase, 31);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_keto_phase, 32);
        sViewsWithIds.put(com.ma.cc.indian.R.id.keto_phase_separator, 33);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_app_info_in_know_how, 34);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_app_info_in_know_how, 35);
        sViewsWithIds.put(com.ma.cc.indian.R.id.app_info_in_know_how, 36);
        sViewsWithIds.put(com.ma.cc.indian.R.id.app_info_separator, 37);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_download_image_packages, 38);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_download_image_packages, 39);
        sViewsWithIds.put(com.ma.cc.indian.R.id.download_image_packages, 40);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_download_image_packages_checked, 41);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator4, 42);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_remove_planned_menu, 43);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_remove_planned_menu, 44);
        sViewsWithIds.put(com.ma.cc.indian.R.id.remove_planned_menu, 45);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator6, 46);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_voice_commands, 47);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_voice_commands, 48);
        sViewsWithIds.put(com.ma.cc.indian.R.id.voice_commands, 49);
        sViewsWithIds.put(com.ma.cc.indian.R.id.voice_commands_checkbox, 50);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator12, 51);
        sViewsWithIds.put(com.ma.cc.indian.R.id.notification_group, 52);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_notification_group, 53);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_notification_group, 54);
        sViewsWithIds.put(com.ma.cc.indian.R.id.notification_group_text, 55);
        sViewsWithIds.put(com.ma.cc.indian.R.id.notification_recipe_of_day, 56);
        sViewsWithIds.put(com.ma.cc.indian.R.id.tv_time_notification, 57);
        sViewsWithIds.put(com.ma.cc.indian.R.id.notifications_checkbox, 58);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator8, 59);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_sound, 60);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_sound, 61);
        sViewsWithIds.put(com.ma.cc.indian.R.id.sound, 62);
        sViewsWithIds.put(com.ma.cc.indian.R.id.sound_checkbox, 63);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator9, 64);
        sViewsWithIds.put(com.ma.cc.indian.R.id.eea_consent, 65);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator_eea, 66);
        sViewsWithIds.put(com.ma.cc.indian.R.id.radio_layout, 67);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_lps_mks, 68);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_lps_mks, 69);
        sViewsWithIds.put(com.ma.cc.indian.R.id.lps_mks_title, 70);
        sViewsWithIds.put(com.ma.cc.indian.R.id.lps_mks_group, 71);
        sViewsWithIds.put(com.ma.cc.indian.R.id.radio_lps, 72);
        sViewsWithIds.put(com.ma.cc.indian.R.id.radio_mks, 73);
        sViewsWithIds.put(com.ma.cc.indian.R.id.unit_toggle, 74);
        sViewsWithIds.put(com.ma.cc.indian.R.id.search, 75);
        sViewsWithIds.put(com.ma.cc.indian.R.id.offer, 76);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator20, 77);
        sViewsWithIds.put(com.ma.cc.indian.R.id.storage_permission_layout, 78);
        sViewsWithIds.put(com.ma.cc.indian.R.id.storage_permission, 79);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator_storage, 80);
        sViewsWithIds.put(com.ma.cc.indian.R.id.premium_block, 81);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_premium_separator, 82);
        sViewsWithIds.put(com.ma.cc.indian.R.id.premium_heading, 83);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title_5, 84);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_remove_ads, 85);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_remove_ads, 86);
        sViewsWithIds.put(com.ma.cc.indian.R.id.remove_ads, 87);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator5, 88);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_upgrade_to_premium, 89);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_upgrade_to_premium, 90);
        sViewsWithIds.put(com.ma.cc.indian.R.id.upgrade_to_premium, 91);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator13, 92);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl2, 93);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl2_separator, 94);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title_2, 95);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_faq, 96);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_faq, 97);
        sViewsWithIds.put(com.ma.cc.indian.R.id.faq, 98);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator77, 99);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_disclaimer, 100);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_disclaimer, 101);
        sViewsWithIds.put(com.ma.cc.indian.R.id.disclaimer, 102);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator7, 103);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_terms, 104);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_terms, 105);
        sViewsWithIds.put(com.ma.cc.indian.R.id.terms, 106);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator1, 107);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_privacy, 108);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_privacy, 109);
        sViewsWithIds.put(com.ma.cc.indian.R.id.privacy, 110);
        sViewsWithIds.put(com.ma.cc.indian.R.id.separator24, 111);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_block, 112);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_block_separator, 113);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_heading, 114);
        sViewsWithIds.put(com.ma.cc.indian.R.id.title_6, 115);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_user_app_privacy, 116);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_user_app_privacy, 117);
        sViewsWithIds.put(com.ma.cc.indian.R.id.user_app_privacy, 118);
        sViewsWithIds.put(com.ma.cc.indian.R.id.ll_logout, 119);
        sViewsWithIds.put(com.ma.cc.indian.R.id.rl_logout, 120);
        sViewsWithIds.put(com.ma.cc.indian.R.id.iv_logout, 121);
        sViewsWithIds.put(com.ma.cc.indian.R.id.txt_logout, 122);
        // Slot 123 is the highest index, which is why 124 is passed as the slot count: the slots
        // run from 0 to 123.
        sViewsWithIds.put(com.ma.cc.indian.R.id.adView, 123);
    }
    /**
     * This is the root RelativeLayout taken from slot 0. It is kept only here, because the
     * superclass constructor receives none of slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The public constructor expects root to be the inflated top view of the matching layout. It
     * delegates to the private constructor with the array that mapBindings builds.
     */
    public AccountSettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and puts each view whose id appears in
        // sViewsWithIds into its slot of a new 124-element array. The null argument passes no
        // include layouts. If a view is added to the table with index 124, this count must grow to
        // 125, or that slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 124, null, sViewsWithIds));
    }
    /**
     * The array's element types are not checked until the casts below run. A view whose class does
     * not match its cast fails here with a ClassCastException when the binding is built.
     */
    private AccountSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields passed to the superclass, which fits
        // onFieldChange having nothing to handle. The cast views follow in the exact order of the
        // superclass constructor's parameters, not in slot order, so bindings[123], the
        // LinearLayout at adView, comes first. Reordering this list would put views into the wrong
        // superclass fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[123]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[98]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[101]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[97]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[121]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[105]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[117]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[119]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RadioGroup) bindings[71]
            , (android.widget.TextView) bindings[70]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (androidx.appcompat.widget.SwitchCompat) bindings[58]
            , (android.widget.RadioButton) bindings[76]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.RelativeLayout) bindings[83]
            , (android.widget.TextView) bindings[110]
            , (android.widget.RelativeLayout) bindings[67]
            , (android.widget.RadioButton) bindings[72]
            , (android.widget.RadioButton) bindings[73]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RelativeLayout) bindings[93]
            , (android.widget.RelativeLayout) bindings[94]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[100]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[96]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[120]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[82]
            , (android.widget.RelativeLayout) bindings[108]
            , (android.widget.RelativeLayout) bindings[85]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[104]
            , (android.widget.RelativeLayout) bindings[89]
            , (android.widget.RelativeLayout) bindings[116]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RadioButton) bindings[75]
            , (android.widget.RelativeLayout) bindings[107]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[92]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.RelativeLayout) bindings[111]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[88]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[103]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.TextView) bindings[62]
            , (androidx.appcompat.widget.SwitchCompat) bindings[63]
            , (android.widget.TextView) bindings[79]
            , (android.widget.RelativeLayout) bindings[78]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[115]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[122]
            , (android.widget.RadioGroup) bindings[74]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[118]
            , (android.widget.RelativeLayout) bindings[112]
            , (android.widget.RelativeLayout) bindings[113]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[114]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[49]
            , (androidx.appcompat.widget.SwitchCompat) bindings[50]
            );
        // Slot 0 is filled with root itself when the root is not a merge layout. This cast assumes
        // the layout's top element is a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared once the view has been placed in its slot, so whatever tag the view
        // carried is not left on it.
        this.mboundView0.setTag(null);
        // This stores the binding as the root view's tag, which lets the binding be looked up from
        // the root view later.
        setRootTag(root);
        // Calling this last means the first rebind is requested only after every view field has
        // been assigned. The dirty-flag field's initializer has already run by this point, because
        // Java runs instance field initializers right after the superclass constructor returns.
        invalidateAll();
    }

    /**
     * This marks the binding as fully dirty and then schedules a rebind through the superclass.
     */
    @Override
    public void invalidateAll() {
        // The lock on this instance is shared with hasPendingBindings and executeBindings, so the
        // flag is never read while half-written from another thread. Bit 0 is the only flag this
        // class ever sets.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock, so the superclass's scheduling code never runs
        // while this monitor is held.
        requestRebind();
    }

    /**
     * This reports whether a rebind is still due. It returns true from the constructor's
     * invalidateAll until executeBindings has run, and false after that.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones value the field starts with. That
            // all-ones value is replaced by 1 before the constructor returns.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables to read, a rebind only resets the flags. Views keep whatever state other
     * code has given them through the superclass fields.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags to 0 is the step that makes hasPendingBindings return false
            // after a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * This returns false for every variableId, so it tells callers that no variable by that id
     * exists here, and the value passed is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * This is never asked to act on a change, because no observable fields were registered in the
     * superclass constructor. Returning false signals that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
