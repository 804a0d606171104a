/*
 * Reads and writes a bundled SQLite recipe database for recipe search, filter lists, nutrition
 * tables, articles, tips and ingredient lookups, and copies the results into the cart DAO and
 * shopping store that other screens read. One SQLiteDatabase, SharedPreferences and Context sit in
 * static fields filled by getInstance, so getInstance has to run before any other method. Most
 * recipe queries end with buildSelectionFilter(true), which adds the food preference, the current
 * keto phase and a current_selection != 0 test. That makes refreshCurrentSelection and
 * updateRecipeSelection, which rewrite current_selection, the step that decides what every later
 * search may return. Filter values in recipe columns are matched as comma-wrapped values with like
 * '%,value,%', and every query goes through query(), which returns null instead of throwing.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import app.config.NotificationConstants;
import app.model.ArticleInfo;
import app.model.Badge;
import app.model.ChoiceOption;
import app.model.ColumnValue;
import app.model.FaqItem;
import app.model.FilterDetail;
import app.model.IngredientOption;
import app.model.Item;
import app.model.ListItem;
import app.model.Notification2;
import app.model.Playlist;
import app.model.StepItem;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.Soundex;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import app.model.Festival;
import app.model.ItemGroup;
import app.model.MethodDesc;
import java.io.File;
import android.database.sqlite.SQLiteConstraintException;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import java.util.StringTokenizer;
import app.model.MediaDetails;
import app.model.MenuEntry;
import app.model.SectionData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import app.model.SearchResult;
import app.model.IndexedItem;
import app.model.Contact;
import app.model.Post;
import app.model.Card;
import app.model.Banner;
import app.model.CategoryFilter;
import app.model.Achievement;
import app.model.TipVideo;
import java.util.Set;
import app.db.ShoppingListStore;
import app.model.RecipeDetail;
import app.model.Guideline;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;

/**
 * Local SQLite queries for recipes, filters, nutrition values, FAQs and articles.
 */
public class RecipeDao {
    /**
     * Shared by all callers; getInstance overwrites it on every call, so string resources, boolean
     * resources and the keto check use whichever Context was passed last.
     */
    private static Context context;

    /**
     * Returns IngredientOption rows for recipes whose name or any also_known_as alias has a word
     * starting with the search text, narrowed by buildSelectionFilter(true). Single quotes in the
     * input are doubled and commas and ampersands removed, the same characters the SQL strips from
     * the columns, so "mac & cheese" and "mac cheese" compare alike. A recipe name already in the
     * list is skipped ignoring case, so each name appears once.
     */
    public ArrayList searchRecipesByName(String filterString) {
        ArrayList ingredients = new ArrayList();
        Cursor cursor = null;
        try {
            String recipeName = filterString.trim().replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "");
            // Putting a space before the column and searching '% term%' matches the term only at
            // the start of a word: for "paneer butter masala" the term "but" matches while "utter"
            // does not. Pipes between aliases become spaces first, so every alias also counts as a
            // run of words.
            String sql_Query = "select recipe_id, recipe_name , also_known_as from recipe  where ( ' '|| replace(replace(recipe_name,',',''),'&','') like '% " + recipeName + "%'  or ' '|| replace(replace(replace(also_known_as, '|', ' '),',',''),'&','') like '% " + recipeName + "%' )";
            String filterQuery = buildSelectionFilter(true);
            if (filterQuery != null) {
                // The query already has a where clause here, so connectorFor returns " and " and
                // the preference, keto and current_selection tests are added as further
                // conditions.
                sql_Query = sql_Query + connectorFor(sql_Query) + filterQuery;
            }
            // The sort key prefixes each name with a tier code so plain string order ranks the
            // matches: name starting with the term 001, a word inside the name 002, alias starting
            // with it 003, a word inside the aliases 004, anything else 006. Within one tier
            // recipes sort alphabetically by name.
            sql_Query = sql_Query + " order by case when recipe_name like '" + recipeName + "%' then '001'||recipe_name when recipe_name like '% " + recipeName + "%' then '002'||recipe_name when also_known_as like '" + recipeName + "%' then '003'||recipe_name when replace(also_known_as, '|', ' ') like '% " + recipeName + "%' then '004'||recipe_name else '006'||recipe_name end";
            try {
                cursor = query(sql_Query);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("recipe_id"));
                        String alsoKnownAs = cursor.getString(cursor.getColumnIndex("also_known_as"));
                        // Turns the pipe-separated aliases into "A / B" form: spaces on either
                        // side of each pipe are removed first, so "aloo | batata" and
                        // "aloo|batata" both become "aloo / batata", then double spaces collapse
                        // and each word is capitalised. A null column gives an empty alias text.
                        String aliases = alsoKnownAs != null ? AppUtils.capitalizeWords(alsoKnownAs.replaceAll("\\| ", "\\|").replaceAll(" \\|", "\\|").replaceAll("\\|", " / ").replaceAll("  ", " ")) : "";
                        String recipeName2 = cursor.getString(cursor.getColumnIndex("recipe_name"));
                        // containsNamedEntry scans the whole list for every row, comparing names
                        // ignoring case, so two recipes with the same name give one entry, the one
                        // that sorted first.
                        if (!containsNamedEntry(ingredients, recipeName2)) {
                            ingredients.add(new IngredientOption(id, recipeName2, aliases));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure while reading rows keeps whatever was collected so far; the cursor is
                // still closed below and the partial list is returned.
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
            return ingredients;
        } catch (Exception e2) {
            e2.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return ingredients;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Builds the nutrient list for one base ingredient at its stored amounts by matching each
     * column of getNutritionColumns to a nutrition_unit entry with the same name, ignoring case.
     * Only entries with a UI name (getNote) and a value other than 0.00 are returned, formatted to
     * two decimals. An ingredient with no nutrition row gives an empty list, and a failed query
     * gives a null cursor and also an empty list.
     */
    public List getIngredientNutrition(int baseIngId) {
        List<ColumnValue> nutritionalInfo = new ArrayList();
        Cursor nutritionInfoCursor = getNutritionColumns(baseIngId);
        if (nutritionInfoCursor != null) {
            // Only the first row is read; base_ing_id is expected to pick a single nutrition row.
            nutritionInfoCursor.moveToFirst();
            // getNutritionUnits builds new ColumnValue objects on every call, so setting values on
            // them below changes no list held by another caller.
            ArrayList<ColumnValue> unitList = getNutritionUnits();
            // The getCount() test ends the loop at once for an empty cursor, so getString is never
            // called on a cursor that has no row.
            for (int i = 0; i < nutritionInfoCursor.getColumnCount() && nutritionInfoCursor.getCount() > 0; i++) {
                String columnName = nutritionInfoCursor.getColumnName(i);
                ColumnValue nutrient = null;
                Iterator it = unitList.iterator();
                while (it.hasNext()) {
                    ColumnValue iteratedNutrient = (ColumnValue) it.next();
                    if (iteratedNutrient.getKey().equalsIgnoreCase(columnName)) {
                        nutrient = iteratedNutrient;
                        break;
                    }
                }
                if (!(nutrient == null || nutrient.getNote() == null)) {
                    String cellValue;
                    try {
                        // Null and empty cells count as 0.00, and so does a cell that
                        // Float.parseFloat rejects, through the catch below; both are then dropped
                        // by the check before add.
                        if (nutritionInfoCursor.getString(i) == null || nutritionInfoCursor.getString(i).equalsIgnoreCase("")) {
                            cellValue = "0.00";
                        } else {
                            // Locale.ENGLISH keeps the decimal separator a dot in every device
                            // locale, which the "0.00" comparison below depends on: a stored
                            // "12.5" becomes "12.50", a stored "0" becomes "0.00" and is skipped.
                            cellValue = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(Float.parseFloat(nutritionInfoCursor.getString(i)))});
                        }
                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                        cellValue = "0.00";
                    }
                    nutrient.setValue(cellValue);
                    if (cellValue != null && !cellValue.equalsIgnoreCase("0.00")) {
                        nutritionalInfo.add(nutrient);
                    }
                }
            }
        }
        return nutritionalInfo;
    }

    /**
     * Fallback search by sound for misspelled names: the input is reduced with Soundex.soundex and
     * compared as a prefix against the stored soundx column, then narrowed by
     * buildSelectionFilter(true) and ordered by recipe name. Aliases are not read, so each
     * IngredientOption gets an empty alias text. A failed query is printed and an empty list
     * returned.
     */
    public ArrayList searchRecipesBySoundex(String filterString) {
        ArrayList ingredients = new ArrayList();
        String filter = filterString.trim().replaceAll("'", "''");
        String soundex = Soundex.soundex(filter);
        // like '<code>%' is a prefix test, so every row whose stored soundx begins with the
        // computed code is returned, whatever follows it.
        String sql_Query = "select recipe_id, recipe_name from recipe  where soundx like '" + soundex + "%'";
        String filterQuery = buildSelectionFilter(true);
        if (filterQuery != null) {
            sql_Query = sql_Query + connectorFor(sql_Query) + filterQuery;
        }
        String sql_Query2 = (sql_Query + " order by recipe_name ") + "";
        try {
            Cursor cursor = query(sql_Query2);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ingredients.add(new IngredientOption(cursor.getInt(cursor.getColumnIndex("recipe_id")), cursor.getString(cursor.getColumnIndex("recipe_name")), ""));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ingredients;
    }

    /**
     * Returns nutrient values for a given quantity of one base ingredient, either every column of
     * getNutritionColumns or only calories when onlyCalorie is set. Each unitList entry that
     * matches a column is copied into a new ColumnValue, so the caller's unitList keeps its own
     * values and can be reused for the next ingredient. Unlike getIngredientNutrition, zero values
     * stay in the result as "0.0".
     */
    public List scaleNutrition(ArrayList unitList, int baseIngId, float quantity, int copies, boolean onlyCalorie) {
        ColumnValue nutrient;
        String nutritionValue;
        List nutritionalInfo = new ArrayList();
        Cursor nutritionInfoCursor = onlyCalorie ? getCalories(baseIngId) : getNutritionColumns(baseIngId);
        if (nutritionInfoCursor != null) {
            nutritionInfoCursor.moveToFirst();
            for (int i = 0; i < nutritionInfoCursor.getColumnCount() && nutritionInfoCursor.getCount() > 0; i++) {
                String columnName = nutritionInfoCursor.getColumnName(i);
                nutrient = null;
                Iterator it = unitList.iterator();
                while (it.hasNext()) {
                    ColumnValue iteratedNutrient = (ColumnValue) it.next();
                    if (iteratedNutrient.getKey().equalsIgnoreCase(columnName)) {
                        // The copy takes position, note, value, extra and unit from the matched
                        // entry; its value is replaced below with the scaled figure.
                        nutrient = new ColumnValue(iteratedNutrient.getPosition(), iteratedNutrient.getNote(), iteratedNutrient.getValue(), iteratedNutrient.getExtra(), iteratedNutrient.getUnit());
                        break;
                    }
                }
                if (!(nutrient == null || nutrient.getNote() == null)) {
                    // Null, blank and "0" cells skip the arithmetic and report 0.0 without
                    // parsing.
                    if (nutritionInfoCursor.getString(i) == null || nutritionInfoCursor.getString(i).trim().equalsIgnoreCase("") || nutritionInfoCursor.getString(i).trim().equalsIgnoreCase("0")) {
                        nutritionValue = "0.0";
                    } else {
                        // Example: 350 stored calories with quantity 200 and copies 4 gives 350 ×
                        // 200 / (4 × 100) = 175.00. Float division means copies 0 yields Infinity
                        // instead of an exception, and a non-numeric cell falls to the catch and
                        // reports 0.0.
                        try {
                            // Stored values are per 100 units; scale to the given quantity and copies
                            nutritionValue = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf((Float.parseFloat(nutritionInfoCursor.getString(i)) * quantity) / ((float) (copies * 100)))});
                        } catch (NumberFormatException ne) {
                            ne.printStackTrace();
                            nutritionValue = "0.0";
                        }
                    }
                    nutrient.setValue(nutritionValue);
                    nutritionalInfo.add(nutrient);
                }
            }
        }
        return nutritionalInfo;
    }

    /**
     * Groups FAQ rows by group_title into Playlists. Each group's id is the id of its first
     * question. The HashMap loses the order of the groups, so the list is sorted again at the end
     * by that id.
     */
    public ArrayList getFaqGroups() {
        // Keyed by group_title; rows arrive ordered by id, so each title's list is filled in id
        // order and the title a group gets follows the exact text, so titles differing in case
        // form separate groups.
        Map<String, ArrayList<FaqItem>> map = new HashMap();
        Cursor cursor = null;
        try {
            cursor = query("select id, group_title,question,answer from faq order by id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Columns are read by position in the select list: 0 id, 1 group_title, 2
                    // question, 3 answer.
                    int id = cursor.getInt(0);
                    String title = cursor.getString(1);
                    String question = cursor.getString(2);
                    String answer = cursor.getString(3);
                    if (!map.containsKey(title)) {
                        map.put(title, new ArrayList());
                    }
                    ((ArrayList) map.get(title)).add(new FaqItem(id, question, answer));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        ArrayList<Playlist> result = new ArrayList();
        for (Map.Entry<String, ArrayList<FaqItem>> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            ArrayList<FaqItem> value = (ArrayList) entry.getValue();
            // value is never empty, because a list is put in the map only just before its first
            // FaqItem is added, so get(0) cannot fail.
            result.add(new Playlist(value.get(0).getId(), key, value));
        }
        Collections.sort(result, Comparator.comparing(Playlist::getId));
        return result;
    }

    /**
     * Returns an open cursor holding only the calories column of one base ingredient, used by
     * scaleNutrition when onlyCalorie is true; the caller reads and owns it. A failed query gives
     * null.
     */
    public Cursor getCalories(int baseIngId) {
        Cursor cursor = null;
        try {
            cursor = query("select [calories] from base_ingredient_nutritional_value  where base_ing_id='" + baseIngId + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Inserts a preparation video row when the recipe has none; otherwise rewrites its URL only
     * when the new URL is non-null and differs from the stored one ignoring case, so saving the
     * same URL again writes nothing. Errors are printed and dropped.
     */
    public void saveRecipeVideo(ChoiceOption videoDto) {
        try {
            ChoiceOption video = getRecipeVideo(videoDto.getCode());
            if (video == null) {
                insertPreparationVideo(videoDto);
            } else if (videoDto.getName() != null && !videoDto.getName().equalsIgnoreCase(video.getName())) {
                updatePreparationVideo(videoDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps cross_app_id to a ListItem holding id, app name, package id and translation from the
     * apps table. A repeated id keeps the last row read; a failed query gives an empty map.
     */
    public Map getCrossAppInfo() {
        Cursor cursor = null;
        Map<Integer, ListItem> map = new HashMap();
        try {
            cursor = query("select cross_app_id,app_name,package_id,translation from apps ");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ListItem crossApp = new ListItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    map.put(Integer.valueOf(cursor.getInt(0)), crossApp);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns an open cursor over every nutrient column for one base ingredient. Callers match
     * these column names against nutrition_unit.nutrition_name, so a column added to this list is
     * shown only once nutrition_unit and nutrition both have a row with that name and a ui_name. A
     * failed query gives null.
     */
    public Cursor getNutritionColumns(int baseIngId) {
        Cursor cursor = null;
        try {
            cursor = query("select  [calories], [carbohydrate_g], [fiber_g], [sugars_g], [starch_g], [saturated_fat_g], [fat_g], [monounsaturated_fat], [polyunsaturated_fat], [protein_g], [vitamin_A_mcg], [vitamin_C_mg], [vitamin_D_iu], [vitamin_E_mg], [vitamin_K_mcg], [alanine_g], [vitamin_B1], [riboflavin_mg], [niacin_mg], [vitamin_B6_mg], [folate_mcg], [vitamin_B12_mcg], [vitamin_D2_D3_mcg], [pantothenic_acid_mg], [choline_mg], [betaine_mg], [calcium_mg], [iron_mg], [magnesium_mg], [phosphorus_mg], [potassium_mg], [sodium_mg], [zinc_mg], [copper_mg], [manganese_mg], [selenium_mcg], [fluoride_mcg], [carotene_alpha_mcg], [carotene_beta_mcg], [cryptoxanthin_beta_mcg], [folic_acid_mcg], [lutein_zeaxanthin_mcg], [lycopene_mcg], [retinol_mcg], [tocopherol_beta_mg], [tocopherol_delta_mg], [tocopherol_gamma_mg], [arginine_g], [aspartic_acid_g], [cystine_g], [glutamic_acid_g], [glycine_g], [histidine_g], [isoleucine_g], [leucine_g], [lysine_g], [methionine_g], [phenylalanine_g], [proline_g], [serine_g], [threonine_g], [tryptophan_g], [tyrosine_g], [valine_g], [fructose_g], [galactose_g], [glucose_dextrose_g], [lactose_g], [maltose_g], [sucrose_g], [saturated_fatty_acids_g], [butanoic_acid_g], [decanoic_acid_g], [docosanoic_acid_g], [pentadecanoic_acid_g], [dodecanoic_acid_g], [eicosanoic_acid_g], [heptadecanoic_acid_g], [hexadecanoic_acid_g], [hexanoic_acid_g], [octadecanoic_acid_g], [octanoic_acid_g], [tetracosanoic_acid_g], [tetradecanoic_acid_g], [docosenoic_acid_g], [eicosenoic_acid_g], [heptadecenoic_acid_g], [hexadecenoic_acid_g], [octadecenoic_acid_g], [pentadecenoic_acid_g], [tetradecenoic_acid_g], [cisciseicosadienoicn6_acid_g], [docosahexaenoicn_acid_g], [docosapentaenoicn_acid_g], [eicosadienoic_acid_g], [eicosapentaenoicn_acid_g], [eicosatetraenoic_acid_g], [octadecadienoic_acid_g], [octadecatetraenoic_acid_g], [octadecatrienoic_acid_g], [cholesterol_mg], [caffeine_mg], [water_g], [phytosterols_mg], [alcoholethyl_g], [ash_g], [dihydrophylloquinone_mcg], [theobromine_mg] from base_ingredient_nutritional_value where base_ing_id = " + baseIngId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Upserts a yoga row keyed by title: insertYoga when getYogaByName finds none, otherwise
     * saveMethodEntry to rewrite its description and video URL. Both lookups compare names
     * ignoring case, so titles differing only in case update the same row.
     */
    public void saveOrUpdateNutrient(StepItem unit) {
        if (getYogaByName(unit.getTitle()) == null) {
            insertYoga(unit);
        } else {
            saveMethodEntry(unit);
        }
    }

    /**
     * Lists the active entries of one filter table as Badges, ordered by the recipe count column
     * for the current food preference and keeping entries with at least minimumRecipeCount
     * recipes. With keto on and a phase of 1 to 3, entries with no recipe in that phase are
     * dropped too. filterType is used both as the table name and as the prefix of its _id and
     * _name columns.
     */
    public ArrayList getFilterItems(String filterType, int minimumRecipeCount) {
        ArrayList regionList = new ArrayList();
        String recipeCountHeader = getRecipeCountColumn();
        String filterQuery = "select " + filterType + "_id, " + filterType + "_name, filter_image  from " + filterType + " where status = 1 ";
        if (GlobalApplication.isKetoEnabled(context)) {
            String ketoCountHeader = getKetoCountColumn();
            if (ketoCountHeader != null) {
                filterQuery = filterQuery + " and " + ketoCountHeader + " > 0 ";
            }
        }
        // group by name collate nocase folds rows whose names differ only in case into one.
        // Example for food_type under foodPrefVeg with minimum 5: ... where status = 1  and
        // recipe_count_veg >= 5 group by food_type_name collate nocase ORDER BY recipe_count_veg
        // desc.
        String selectQuery = (((filterQuery + " and " + recipeCountHeader + " >= " + minimumRecipeCount) + " group by " + filterType + "_name collate nocase") + " ORDER BY " + recipeCountHeader + " desc") + "";
        Cursor cursor = null;
        try {
            cursor = query(selectQuery);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // containsItemNamed compares each Badge's code with column 0 of the row read
                    // as text, ignoring case, and scans the list once per row.
                    if (!containsItemNamed(regionList, cursor.getString(0))) {
                        Badge badge = new Badge();
                        badge.setId(cursor.getInt(0));
                        badge.setName(cursor.getString(1));
                        badge.setImage(cursor.getString(2));
                        regionList.add(badge);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return regionList;
    }

    /**
     * Returns one Item of unit and translation per distinct unit in nutrition_unit, in the order
     * SQLite's group by yields. Only NumberFormatException is caught; any other error closes the
     * cursor and propagates through the Throwable branch.
     */
    public ArrayList getNutritionUnits2() {
        Cursor nutritionUnitsCursor = null;
        ArrayList<Item> unitList = new ArrayList();
        try {
            nutritionUnitsCursor = query("select unit,translation from nutrition_unit group by unit");
            nutritionUnitsCursor.moveToFirst();
            while (!nutritionUnitsCursor.isAfterLast()) {
                Item nutritionUnit = new Item(nutritionUnitsCursor.getString(0), nutritionUnitsCursor.getString(1));
                unitList.add(nutritionUnit);
                nutritionUnitsCursor.moveToNext();
            }
            if (nutritionUnitsCursor != null) {
                nutritionUnitsCursor.close();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (nutritionUnitsCursor != null) {
                nutritionUnitsCursor.close();
            }
        } catch (Throwable th) {
            if (nutritionUnitsCursor != null) {
                nutritionUnitsCursor.close();
            }
            throw th;
        }
        return unitList;
    }

    /**
     * Sets three allergy flags in preferences from the selected filters: dairy when any selection
     * has id 8 or a name equal to the dairy allergy string, nuts for id 52 or the nuts string,
     * seafood for id 6 or the seafood string, names compared ignoring case. All three keys are
     * written on every call, so a null or empty list clears them.
     */
    public void updateAllergyPrefs(ArrayList selectedFilterList) {
        boolean isDairyAllergyPresent = false;
        boolean isSeaFoodAllergyPresent = false;
        boolean isNutAllergyPresent = false;
        if (selectedFilterList != null && selectedFilterList.size() > 0) {
            Iterator it = selectedFilterList.iterator();
            while (it.hasNext()) {
                FilterSelection dto = (FilterSelection) it.next();
                System.out.println("updateAllergyPref- id:" + dto.getId() + " :" + dto.getName());
                if (dto.getId() == 8 || dto.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
                    isDairyAllergyPresent = true;
                }
                if (dto.getId() == 52 || dto.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
                    isNutAllergyPresent = true;
                }
                if (dto.getId() == 6 || dto.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
                    isSeaFoodAllergyPresent = true;
                }
            }
        }
        // apply() writes to disk in the background; the new values are visible to readers of the
        // same preferences at once.
        preferences.edit().putBoolean("user_allergy_dairy", isDairyAllergyPresent).putBoolean("user_allergy_nut", isNutAllergyPresent).putBoolean("user_allergy_seafood", isSeaFoodAllergyPresent).apply();
    }

    /**
     * Runs the same query as getFilterItems(String, int) but turns every row into a Notification2
     * with id, the name as title and filter_image as message, and does no duplicate check in Java
     * beyond the SQL group by.
     */
    public ArrayList getFilterOptions(String filterType, int minimumRecipeCount) {
        ArrayList regionList = new ArrayList();
        String recipeCountHeader = getRecipeCountColumn();
        String filterQuery = "select " + filterType + "_id, " + filterType + "_name, filter_image  from " + filterType + " where status = 1 ";
        if (GlobalApplication.isKetoEnabled(context)) {
            String ketoCountHeader = getKetoCountColumn();
            if (ketoCountHeader != null) {
                filterQuery = filterQuery + " and " + ketoCountHeader + " > 0 ";
            }
        }
        String selectQuery = (((filterQuery + " and " + recipeCountHeader + " >= " + minimumRecipeCount) + " group by " + filterType + "_name collate nocase") + " ORDER BY " + recipeCountHeader + " desc") + "";
        Cursor cursor = null;
        try {
            cursor = query(selectQuery);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Notification2 option = new Notification2();
                    option.setId(cursor.getInt(0));
                    option.setTitle(cursor.getString(1));
                    option.setMessage(cursor.getString(2));
                    regionList.add(option);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return regionList;
    }

    /**
     * Returns the preparation video of one recipe as a ChoiceOption of recipe id and URL, or null
     * when the recipe has no row; if several rows exist the last one read wins. The cursor is
     * closed after reading.
     */
    public ChoiceOption getRecipeVideo(int recipeId) {
        ChoiceOption preparationVideo = null;
        try {
            Cursor cursor = query("select recipe_id, youtube_url from recipe_preparation_video where recipe_id = " + recipeId);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    preparationVideo = new ChoiceOption(cursor.getInt(0), cursor.getString(1), "");
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preparationVideo;
    }

    /**
     * Refreshes the keto phase counts of every active entry in each table named by
     * NotificationConstants.filterKeysWithAppliance. For one entry, getKetoPhaseCounts sums the
     * phases of recipes whose column of the same name contains the entry's name, under the current
     * food preference, and updateKetoPhaseCounts writes the three sums back to that entry.
     * refreshCurrentSelection calls this when keto is on, so the phase count columns used by the
     * filter lists match the new settings.
     */
    public void updateAllFilters() {
        for (String filterType : NotificationConstants.filterKeysWithAppliance) {
            Iterator it = getStatusItems(filterType).iterator();
            while (it.hasNext()) {
                Notification2 item = (Notification2) it.next();
                FilterDetail filterDetail = getKetoPhaseCounts(true, filterType, item.getTitle());
                updateKetoPhaseCounts(filterType, item.getTitle(), filterDetail);
            }
        }
    }

    /**
     * Returns the sections of one article in article_order. The left join gives linkedRecipeId 0
     * when the referenced recipe is not in the recipe table, while recipeId keeps the stored
     * value, so callers can tell a stored link from one that can be opened. The cursor is read to
     * the end and not reused.
     */
    public ArrayList getArticleDescriptions(int articleId) {
        ArrayList recordList = new ArrayList();
        Cursor cursor = query("select " + "a.title, a.image, a.description,  " + "case when b.recipe_id is null then 0 else b.recipe_id end recipe_id, " + "a.recipe_id  " + "from article_description a  " + "left join recipe b on a.recipe_id=b.recipe_id  " + "where a.article_id = " + articleId + " order by a.article_order");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArticleInfo record = new ArticleInfo();
            record.setTitle(cursor.getString(0));
            record.setImage(cursor.getString(1));
            String s = cursor.getString(2);
            if (s != null) {
                // Each single newline becomes two, so text stored as "line one\nline two" shows as
                // two paragraphs separated by a blank line.
                s = s.replaceAll("\n", "\n\n");
            }
            record.setDescription(s);
            record.setLinkedRecipeId(cursor.getInt(3));
            record.setRecipeId(cursor.getInt(4));
            recordList.add(record);
            cursor.moveToNext();
        }
        return recordList;
    }

    /**
     * Recomputes the same allergy flags as updateAllergyPrefs, restores five filter rows to their
     * cached statuses, then sets status 0 on the rows the flags, the show-filter resources or a
     * vegan preference rule out. Because the restore comes first, removing an allergy brings its
     * filter back on the next call.
     */
    public void updateFoodTypePrefs(ArrayList selectedFilterList) {
        boolean isDairyAllergyPresent = false;
        boolean isSeaFoodAllergyPresent = false;
        boolean isNutAllergyPresent = false;
        if (selectedFilterList != null && selectedFilterList.size() > 0) {
            Iterator it = selectedFilterList.iterator();
            while (it.hasNext()) {
                FilterSelection dto = (FilterSelection) it.next();
                System.out.println("updateAllergyPref- id:" + dto.getId() + " :" + dto.getName());
                if (dto.getId() == 8 || dto.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
                    isDairyAllergyPresent = true;
                }
                if (dto.getId() == 52 || dto.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
                    isNutAllergyPresent = true;
                }
                if (dto.getId() == 6 || dto.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
                    isSeaFoodAllergyPresent = true;
                }
            }
        }
        // syncCachedValue stores a row's status the first time its key is seen and afterwards
        // writes that stored status back, so these rows start each pass from their first-seen
        // state before the hides below.
        syncCachedValue("food_type", 8, "sp_org_food_type_dairy");
        syncCachedValue("food_type", 42, "sp_org_food_type_cheese");
        syncCachedValue("food_type", 52, "sp_org_food_type_nuts");
        syncCachedValue("food_type", 6, "sp_org_food_type_seafood");
        syncCachedValue("type_of_diet", 21, "sp_org_type_of_diet_seafood");
        String foodPref = GlobalApplication.getFoodPreference(preferences);
        // food_type rows 8 and 42 are hidden for a dairy allergy, for a false showDairyFilter
        // resource, or for the foodPrefVegan preference.
        if (isDairyAllergyPresent || !context.getResources().getBoolean(R.bool.showDairyFilter) || foodPref.equalsIgnoreCase("foodPrefVegan")) {
            ArrayList<Integer> ids = new ArrayList();
            ids.add(Integer.valueOf(8));
            ids.add(Integer.valueOf(42));
            setStatusForIds("food_type", true, ids);
        }
        // Only food_type 52 is touched for nuts; it hides when a nut allergy is selected or
        // showNutFilter is false.
        if (isNutAllergyPresent || !context.getResources().getBoolean(R.bool.showNutFilter)) {
            ArrayList<Integer> ids = new ArrayList();
            ids.add(Integer.valueOf(52));
            setStatusForIds("food_type", true, ids);
        }
        // Seafood hides rows in two tables: food_type 6 and type_of_diet 21, each through its own
        // setStatusForIds call since the id column name comes from the table name.
        if (isSeaFoodAllergyPresent || !context.getResources().getBoolean(R.bool.showSeafoodFilter)) {
            ArrayList<Integer> ids = new ArrayList();
            ids.add(Integer.valueOf(6));
            setStatusForIds("food_type", true, ids);
            ids = new ArrayList();
            ids.add(Integer.valueOf(21));
            setStatusForIds("type_of_diet", true, ids);
        }
    }

    /**
     * Lists active article categories, optionally only vegetarian and/or vegan ones (both flags
     * can apply together), with the given category first and then newest time_stamp first. A limit
     * of 0 or less returns every row. Dates go through AppUtils.formatDateString with the given
     * locale, and a failed query returns whatever was read so far.
     */
    public ArrayList getArticleCategories(Locale locale, String category, boolean isRecipeSectionVegetarian, boolean isRecipeSectionVegan, int limit) {
        String selectQuery;
        ArrayList recordList = new ArrayList();
        String baseQuery = "select title, image, description, sub_category, time_stamp, article_id, contain_recipes from article_category where status = 1 ";
        if (isRecipeSectionVegetarian) {
            baseQuery = baseQuery + " and is_veg = 1 ";
        }
        if (isRecipeSectionVegan) {
            baseQuery = baseQuery + " and is_vegan = 1 ";
        }
        baseQuery = baseQuery + " ORDER BY ";
        if (category != null && category.trim().length() > 0) {
            // Articles of the given category come first
            String escapedCategory = category.trim().replaceAll("'", "''");
            // The category comparison uses collate nocase, so "Breakfast" and "breakfast" both
            // rank 1; every other article ranks 2 and then falls back to time_stamp DESC.
            baseQuery = (baseQuery + " case when category = '") + escapedCategory + "' collate nocase then 1 else 2 end ,";
        }
        baseQuery = (baseQuery + " time_stamp DESC") + "";
        if (limit > 0) {
            selectQuery = baseQuery + " limit " + limit;
        } else {
            selectQuery = baseQuery;
        }
        try {
            Cursor cursor = query(selectQuery);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ArticleInfo record = new ArticleInfo();
                record.setTitle(cursor.getString(0));
                record.setImage(cursor.getString(1));
                record.setDescription(cursor.getString(2));
                record.setPublishedDate(AppUtils.formatDateString(locale, cursor.getString(4)));
                record.setArticleId(cursor.getInt(5));
                record.setContainRecipes(cursor.getInt(6));
                recordList.add(record);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordList;
    }

    /**
     * Returns a count(*) SQL string, not a label: the favourites query for source "EduBank", the
     * primary-filter query for "Cook With", and buildRecipeQuery2 for any other source, each given
     * the search name. Source names compare ignoring case.
     */
    public String getSourceLabel(RecipeFrom recipeFrom, String recipeName) {
        if (recipeFrom.getSource().equalsIgnoreCase("EduBank")) {
            return buildFavoritesQuery(recipeName, true);
        }
        if (recipeFrom.getSource().equalsIgnoreCase("Cook With")) {
            return buildRecipeQuery(recipeFrom, recipeName, true);
        }
        return buildRecipeQuery2(recipeFrom, recipeName, true);
    }

    /**
     * Singleton built by getInstance; reset() clears it so the next getInstance builds a new
     * instance and opens the database file again.
     */
    private static RecipeDao dao;
    /**
     * Opened read-write by openDatabase with user.db attached as user_db when that file exists;
     * every read and write of this class runs on this connection.
     */
    private static SQLiteDatabase database;
    /**
     * Loaded once from GlobalApplication.getPreferences when the first instance is built and kept
     * across reset(), so preference reads here always use that instance.
     */
    private static SharedPreferences preferences;

    /**
     * insertOrThrow raises SQLException on failure instead of returning -1, which is why each
     * caller wraps it and maps a constraint failure to id 0.
     */
    private long insert(String table, ContentValues value) {
        return database.insertOrThrow(table, null, value);
    }

    /**
     * execSQL runs a statement that returns no rows and throws SQLException on error; callers
     * catch that themselves.
     */
    private void execute(String query) {
        database.execSQL(query);
    }

    /**
     * The where text is used as given with no bound arguments; an empty where updates every row of
     * the table, which updateCurrentSelection and applyDietPreferences rely on. Returns the number
     * of rows changed.
     */
    private int update(String table, ContentValues value, String where) {
        return database.update(table, value, where, null);
    }

    /**
     * Runs raw SQL and returns the cursor, or null when preparing the statement throws; the error
     * is printed and dropped, so every caller checks for null. An UPDATE sent through rawQuery
     * does its work only when the cursor is first moved, which is why callers call moveToFirst on
     * those cursors.
     */
    private Cursor query(String query) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Builds the ranking query behind updateRecipeSelection: recipe_id with an orderType taken
     * from a CASE over the selected ethnicities, diets, courses and eating times. Each group is
     * written twice, once joined with and (every value must match) and once with or (any value).
     * The branches go from the most combined groups to single groups, and CASE takes the first
     * branch that matches, so a recipe gets the lowest number it qualifies for; no match gives
     * 999.
     */
    private StringBuilder buildRecipeQuery(ArrayList fEthnicity, ArrayList fDiet, ArrayList fExclude, ArrayList fCourse) {
        boolean hasMoreEthnicity = false;
        StringBuilder esb = new StringBuilder();
        StringBuilder esbIgnoring = new StringBuilder();
        try {
            if(fEthnicity != null)
            {
                // More than one ethnicity means the and-form and the or-form differ, which the
                // single-group ETHNICITY section uses to decide whether to add branch 36.
                hasMoreEthnicity = fEthnicity.size() > 1;
                int i = 0;
                for(FilterSelection filterSelection : (ArrayList<FilterSelection>)fEthnicity) {
                    if (i > 0) {
                        esb.append(" and ");
                        esbIgnoring.append(" or ");
                    }
                    // Recipe columns hold comma-wrapped values, so the pattern '%,Italian,%'
                    // matches ",Italian,Thai," but not ",Italianate,"; single quotes in the name
                    // are doubled to stay inside the literal.
                    StringBuilder piece = new StringBuilder(" ethnicity like '%,"+filterSelection.getName().replaceAll("'", "''")+",%' ");
                    esb.append(piece);
                    esbIgnoring.append(piece);
                    i++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        ArrayList<FilterSelection> fSelectedCourse = null;
        ArrayList<FilterSelection> fSelectedEatingTime = null;

        boolean hasMoreCourse = false;
        StringBuilder csb = new StringBuilder();
        StringBuilder csbIgnoring = new StringBuilder();
        try
        {

            if(fCourse != null && fCourse.size() > 0) {
                fSelectedCourse = new ArrayList<>();
                fSelectedCourse.addAll(fCourse);
                fSelectedEatingTime = new ArrayList<>();
                // Selections that are eating times are moved out of the course list
                ArrayList<Notification2> filterCourse = getFilterItems("eating_time");
                // A course selection whose name equals, ignoring case, an active eating_time
                // filter item is matched against the eating_time column instead of course. Only
                // the copy fSelectedCourse loses it; fCourse itself is left unchanged.
                if(filterCourse != null){
                    for (FilterSelection filterSelection : (ArrayList<FilterSelection>) fCourse) {
                        for (Notification2 filter : filterCourse) {
                            if (filterSelection.getName().equalsIgnoreCase(filter.getTitle())) {
                                fSelectedEatingTime.add(filterSelection);
                                fSelectedCourse.remove(filterSelection);
                            }
                        }

                    }
                }
                if(fSelectedCourse.size() > 0) {
                    System.out.println("fSelectedCourse first item id:" + fSelectedCourse.get(0).getId()
                            + " name:" + fSelectedCourse.get(0).getName());
                }
                else{
                    System.out.println("fSelectedCourse hase zero item");
                }
                // With a single course the and-form and the or-form are the same text, so the
                // COURSE section adds its separate any-course branch 46 only when more than one
                // course remains.
                hasMoreCourse = fSelectedCourse.size() > 1;
                int i = 0;
                for(FilterSelection filterSelection : fSelectedCourse){
                    if (i > 0) {
                        csb.append(" and ");
                        csbIgnoring.append(" or ");
                    }
                    StringBuilder piece = new StringBuilder(" course like '%,"+filterSelection.getName().replaceAll("'", "''")+",%' ");
                    csb.append(piece);
                    csbIgnoring.append(piece);
                    i++;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        boolean hasMoreEatingTime = false;

        StringBuilder etsb = new StringBuilder();
        StringBuilder etsbIgnoring = new StringBuilder();
        try {
            if(fSelectedEatingTime != null) {
                hasMoreEatingTime = fSelectedEatingTime.size() > 1;
                for (int i = 0; i < fSelectedEatingTime.size(); i++) {
                    if (i > 0) {
                        etsb.append(" and ");
                        etsbIgnoring.append(" or ");
                    }
                    StringBuilder piece = new StringBuilder(" eating_time like '%," + fSelectedEatingTime.get(i).getName().replaceAll("'", "''") + ",%' ");
                    etsb.append(piece);
                    etsbIgnoring.append(piece);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean hasMoreDiet = false;
        StringBuilder dsb = new StringBuilder();
        StringBuilder dsbIgnoring = new StringBuilder();
        try {
            if(fDiet != null) {
                hasMoreDiet = fDiet.size() > 1;
                int i = 0;
                int j = 0;
                // Diet names equal to the beef or pork diet filter strings are skipped, because
                // beef and pork are handled by the preference flags, so dsb can end up empty;
                // later branches test its length before using it.
                for(FilterSelection item : (ArrayList<FilterSelection>)fDiet) {
                    String name = item.getName();
                    if(!name.equalsIgnoreCase(context.getString(R.string.home_filter_diet_beef_text)) &&
                            !name.equalsIgnoreCase(context.getString(R.string.home_filter_diet_pork_text))){
                        if(i > 0)
                            dsb.append(" and ");
                        if(j > 0)
                            dsbIgnoring.append(" or ");
                        StringBuilder piece = new StringBuilder(" type_of_diet like '%," + name.replaceAll("'", "''") + ",%' ");
                        dsb.append(piece);
                        dsbIgnoring.append(piece);
                        j++;
                        i++;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        StringBuilder frsb = new StringBuilder();
        // Exclusions are always joined with and: a recipe must contain none of the listed food
        // types to get a row. Example: [Egg, Nuts] gives food_type not like '%,Egg,%'  and
        // food_type not like '%,Nuts,%'.
        if(fExclude !=null) {
            int exLen = fExclude.size();
            for (int i = 0; i < fExclude.size(); i++) {
                if (i > 0) {
                    frsb.append(" and ");
                }
                frsb.append(" food_type not like '%," + ((FilterSelection) fExclude.get(i)).getName().replaceAll("'", "''") + ",%' ");

            }
        }

        // Each when-branch gives a rank; recipes matching more filter groups get a lower orderType
        StringBuilder caseCondition = new StringBuilder();
        StringBuilder sb = null;

        // Example: ethnicities {A, B} and course {Soup}. The ETHNICITY + COURSE section writes
        // when (A and B) and (Soup) then 18 when (A or B) and (Soup) then 19. A recipe with
        // ethnicity ,A, and course ,Soup, misses 18 and gets 19; one with only ,A, and no Soup
        // misses every course branch and gets 36 from the ethnicity-only section.
        try {
            // for EATING_TIME + DIET + COURSE + ETHNICITY
            if(fEthnicity != null && fEthnicity.size() > 0 && fDiet != null && fDiet.size() > 0
                    && fSelectedCourse != null && fSelectedCourse.size() > 0 && fSelectedEatingTime != null && fSelectedEatingTime.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(esb);
                // When every diet was a skipped beef or pork entry, dsb is blank and the diet part
                // is left out rather than writing an empty pair of parentheses, so the branch
                // still tests the other groups.
                if(dsb.toString().trim().length() > 0){
                    caseCondition.append(") and (");
                    caseCondition.append(dsb);
                }
                caseCondition.append(") and (");
                caseCondition.append(csb);
                caseCondition.append(") and (");
                caseCondition.append(etsb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(10));

                caseCondition.append(" when (");
                caseCondition.append(esbIgnoring);
                if(dsbIgnoring.toString().trim().length() > 0){
                    caseCondition.append(") and (");
                    caseCondition.append(dsbIgnoring);
                }
                caseCondition.append(") and (");
                caseCondition.append(csbIgnoring);
                caseCondition.append(") and (");
                caseCondition.append(etsbIgnoring);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(11));
            }

            // for DIET + COURSE + ETHNICITY
            if(fEthnicity != null && fEthnicity.size() > 0 && fDiet != null && fDiet.size() > 0
                    && fSelectedCourse != null && fSelectedCourse.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(esb);
                if(dsb.toString().trim().length() > 0){
                    caseCondition.append(") and (");
                    caseCondition.append(dsb);
                }
                caseCondition.append(") and (");
                caseCondition.append(csb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(15));

                caseCondition.append(" when (");
                caseCondition.append(esbIgnoring);
                if(dsbIgnoring.toString().trim().length() > 0){
                    caseCondition.append(") and (");
                    caseCondition.append(dsbIgnoring);
                }
                caseCondition.append(") and (");
                caseCondition.append(csbIgnoring);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(16));
            }

            // for ETHNICITY + COURSE
            if(fEthnicity != null && fEthnicity.size() > 0
                    && fSelectedCourse != null && fSelectedCourse.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(esb);
                caseCondition.append(") and (");
                caseCondition.append(csb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(18));

                caseCondition.append(" when (");
                caseCondition.append(esbIgnoring);
                caseCondition.append(") and (");
                caseCondition.append(csbIgnoring);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(19));
            }

            // for EATING_TIME + COURSE
            if(fSelectedEatingTime != null && fSelectedEatingTime.size() > 0
                    && fSelectedCourse != null && fSelectedCourse.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(etsb);
                caseCondition.append(") and (");
                caseCondition.append(csb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(20));

                caseCondition.append(" when (");
                caseCondition.append(etsbIgnoring);
                caseCondition.append(") and (");
                caseCondition.append(csbIgnoring);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(21));
            }

            // for ETHNICITY + DIET
            if(fEthnicity != null && fEthnicity.size() > 0
                    && fDiet != null && fDiet.size() > 0){
                // Both halves of this section depend on non-beef, non-pork diets; with none left,
                // the ETHNICITY + DIET branches 25 and 26 are simply not written.
                if(dsb.toString().trim().length() > 0){
                    caseCondition.append(" when (");
                    caseCondition.append(esb);
                    caseCondition.append(") and (");
                    caseCondition.append(dsb);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(25));
                }
                if(dsbIgnoring.toString().trim().length() > 0){
                    caseCondition.append(" when (");
                    caseCondition.append(esbIgnoring);
                    caseCondition.append(") and (");
                    caseCondition.append(dsbIgnoring);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(26));
                }
            }

            // for DIET + COURSE
            if(fDiet != null && fDiet.size() > 0
                    && fSelectedCourse != null && fSelectedCourse.size() > 0) {
                if (dsb.toString().trim().length() > 0) {
                    caseCondition.append(" when (");
                    caseCondition.append(dsb);
                    caseCondition.append(") and (");
                    caseCondition.append(csb);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(30));
                }

                if (dsbIgnoring.toString().trim().length() > 0) {
                    caseCondition.append(" when (");
                    caseCondition.append(dsbIgnoring);
                    caseCondition.append(") and (");
                    caseCondition.append(csbIgnoring);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(31));
                }
            }

            // ETHNICITY
            if(fEthnicity != null && fEthnicity.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(esb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(35));
                if(hasMoreEthnicity) {
                    caseCondition.append(" when (");
                    caseCondition.append(esbIgnoring);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(36));
                }
            }

            // DIET
            if(fDiet != null && fDiet.size() > 0){
                if(dsb.toString().trim().length() > 0){
                    caseCondition.append(" when (");
                    caseCondition.append(dsb);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(40));
                }
                // Branch 41 needs more than one diet in the list and a non-blank or-form;
                // hasMoreDiet counts the list before beef and pork are removed.
                if(hasMoreDiet && dsbIgnoring.toString().trim().length() > 0){
                    caseCondition.append(" when (");
                    caseCondition.append(dsbIgnoring);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(41));
                }

            }

            // COURSE
            if(fSelectedCourse != null && fSelectedCourse.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(csb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(45));

                if(hasMoreCourse) {
                    caseCondition.append(" when (");
                    caseCondition.append(csbIgnoring);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(46));
                }

            }

            // EATING_TIME
            if(fSelectedEatingTime != null && fSelectedEatingTime.size() > 0){
                caseCondition.append(" when (");
                caseCondition.append(etsb);
                caseCondition.append(") then ");
                caseCondition.append(String.valueOf(50));
                if(hasMoreEatingTime) {
                    caseCondition.append(" when (");
                    caseCondition.append(etsbIgnoring);
                    caseCondition.append(") then ");
                    caseCondition.append(String.valueOf(51));
                }

            }

            String orderField = "";

            if(caseCondition != null && caseCondition.toString().trim().length() > 0){
                // An empty CASE is not valid SQL, so with no selected groups every recipe gets the
                // constant 999 instead.
                orderField = ", case "+caseCondition.toString().trim()+" else 999 end as orderType ";
            } else{
                orderField = ", 999 as orderType ";
            }

            sb = new StringBuilder();
            sb.append("Select recipe_id");
            if(orderField.length() > 0)
            {
                sb.append(orderField);
            }
            sb.append(" from recipe ");
            // The where clause is added only when there are exclusions; without them every recipe
            // row is ranked and gets some orderType.
            if(frsb.length()>0) {
                sb.append(" where (");
                sb.append(frsb);
                sb.append(") ");
            }

            return sb;
        }catch (Exception e){
            e.printStackTrace();
        }

        return sb;
    }

    /**
     * Copies each festival name from this database into the cart DAO by festival id;
     * refreshAllData runs it last so the cart DAO shows names from the current database.
     */
    private void updateFestivalNames() {
        app.db.RecipeDao cartDao = GlobalApplication.getCartDao();
        ArrayList<Festival> festivalItems = getFestivals();
        for (Festival festivalItem : festivalItems) {
            cartDao.updateFestivalName(festivalItem.getId(), festivalItem.getName());
        }
        System.out.println("Festival name updated after lang change");
    }

    /**
     * Returns the where fragment for the stored food preference, or null when it adds nothing.
     * tableAlias is placed straight before each column with no dot, and every caller passes "".
     * foodPrefVeg gives " is_veg = 1 ", foodPrefVegan " is_vegan = 1 ", foodPrefAll gives
     * beef_flag = 0 and/or pork_flag = 0 for the exclusions that are on, and any other preference
     * gives null.
     */
    private String buildFoodPreferenceFilter(String tableAlias) {
        StringBuilder clauseBuilder = new StringBuilder();

        String foodPref = GlobalApplication.getFoodPreference(preferences);
        switch (foodPref) {
            case "foodPrefVeg":
                clauseBuilder.append(tableAlias).append(" is_veg = 1 ");
                break;

            case "foodPrefAll":
                boolean needsAndBeef = false;
                boolean needsAndPork = false;

                if (GlobalApplication.isBeefExcluded(preferences)) {
                    clauseBuilder.append(tableAlias).append(" beef_flag = 0 ");
                    needsAndBeef = true;
                }
                if (GlobalApplication.isPorkExcluded(preferences)) {
                    if (needsAndBeef) {
                        clauseBuilder.append(" and ");
                        needsAndPork = true;
                    }
                    clauseBuilder.append(needsAndPork ? "" : "")
                            .append(tableAlias).append(" pork_flag = 0 ");
                }
                break;

            case "foodPrefVegan":
                clauseBuilder.append(tableAlias).append(" is_vegan = 1 ");
                break;
        }

        String result = clauseBuilder.toString();
        // Returning null rather than "" lets callers test for null alone before joining fragments
        // with and.
        if (result != null && result.trim().length() > 0) {
            return result;
        }

        return null;
    }

    /**
     * Joins the food preference and keto phase fragments with and, then adds current_selection !=
     * 0 when asked. Example: foodPrefVeg in keto phase 2 gives " is_veg = 1  and  keto_phases like
     * '_|1|_'  and  current_selection != 0 ". Recipes left at current_selection 0 by
     * updateRecipeSelection, such as excluded ones, therefore disappear from every query using
     * this filter.
     */
    private String buildSelectionFilter(boolean includeSelectionOnly) {
        String selectionFilter = buildFoodPreferenceFilter("");
        String ketoFilter = buildKetoPhaseFilter();

        if (ketoFilter != null) {
            selectionFilter = (selectionFilter != null)
                    ? selectionFilter + " and " + ketoFilter
                    : ketoFilter;
        }

        if (includeSelectionOnly) {
            selectionFilter = (selectionFilter != null)
                    ? selectionFilter + " and  current_selection != 0 "
                    : " current_selection != 0 ";
        }

        return selectionFilter;
    }

    /**
     * With keto on, returns a pattern that needs a 1 in the current phase's slot of keto_phases;
     * in LIKE, _ matches one character and | is literal. Phase 1 matches "1|0|1" but not "0|1|1".
     * Keto off, or a phase outside 1 to 3, returns null.
     */
    private String buildKetoPhaseFilter() {
        String ketoFilter = null;

        if (GlobalApplication.isKetoEnabled(context)) {
            int currentPhase = GlobalApplication.getCurrentKetoPhase(preferences);

            if (currentPhase == 1) {
                ketoFilter = " keto_phases like '1|_|_' ";
            } else if (currentPhase == 2) {
                ketoFilter = " keto_phases like '_|1|_' ";
            } else if (currentPhase == 3) {
                ketoFilter = " keto_phases like '_|_|1' ";
            }
        }

        if(ketoFilter == null || ketoFilter.trim().equals(""))
            ketoFilter = null;

        return ketoFilter;
    }

    /**
     * A title equal to MISCELLANEOUS in any case gets the prefix "zzz" so getTipsBySubCategory
     * sorts it after the other titles; String.compareTo is case-sensitive, and lower-case z comes
     * after every upper-case letter.
     */
    private String toSortKey(String name) {
        if (name == null) return null;

        if(name.equalsIgnoreCase("MISCELLANEOUS")) {
            return "zzz" + name;
        }
        return name;
    }

    /**
     * Picks the recipe count column for the stored food preference; foodPrefAll and any unknown
     * value use recipe_count. Filter tables keep one count per preference, so the filter lists can
     * hide entries that have no recipes for the user's diet.
     */
    private String getRecipeCountColumn() {
        String recipeCountColumn = "recipe_count";
        switch (GlobalApplication.getFoodPreference(preferences)) {
            case "foodPrefVeg":
                recipeCountColumn = "recipe_count_veg";
                break;

            case "foodPrefNonVeg":
                recipeCountColumn = "recipe_count_non_veg";
                break;

            case "foodPrefVegan":
                recipeCountColumn = "recipe_count_vegan";
                break;
        }
        return recipeCountColumn;
    }

    public static Integer toRecipeId(Playlist playlist) {
        return extractId(playlist);
    }

    /**
     * Attaches the app's user.db as schema user_db only when the file exists. cacheRecipes joins
     * user_db.user_favourite_recipes, so without the file that query fails and query() returns
     * null.
     */
    private static void attachUserDatabase(Context context) {
        String userDbPath = context.getFilesDir() + "/user.db";
        if (new File(userDbPath).exists()) {
            database.execSQL("ATTACH '" + userDbPath + "' AS " + "user_db");
        }
    }

    /**
     * Returns " and " once the SQL contains " where " in any case and " where " otherwise, so
     * callers can add conditions in any order without tracking whether a where clause exists yet.
     * A null SQL gives null.
     */
    private String connectorFor(String sql) {
        return sql == null ? null : (sql.toLowerCase().contains(" where ") ? " and " : " where ");
    }

    private boolean hasColumn(String table, String column) {
        try {
            Cursor cursor = query("PRAGMA table_info(" + table + ")");
            if (cursor.moveToFirst()) {
                do {
                    int nameIndex = cursor.getColumnIndex("name");
                    if (nameIndex >= 0) {
                        String name = cursor.getString(nameIndex);
                        if (column.equalsIgnoreCase(name)) return true;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the second column of each method_desc row, in table order, into MethodDesc objects
     * with no second value. A null cursor returns the empty list.
     */
    public List getMethodDescs() {
        List<MethodDesc> methodDescs = new ArrayList<MethodDesc>();
        Cursor cursor = query("select * from method_desc");

        try {
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    methodDescs.add(new MethodDesc(cursor.getString(1), null));
                }

                return methodDescs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return methodDescs;
    }

    private static Integer extractId(Playlist playlist) {
        return playlist.getId();
    }

    /**
     * Compares group titles after toSortKey, so MISCELLANEOUS goes last and the rest follow
     * case-sensitive String order.
     */
    private int compareByName(ItemGroup left, ItemGroup right) {
        String title1 = toSortKey(left.getTitle());
        String title2 = toSortKey(right.getTitle());

        return title1.compareTo(title2);
    }

    /**
     * Stores c1 as the shared Context on every call, but builds the instance, loads preferences
     * and opens the database only the first time or after reset(). An open failure is printed and
     * the instance is still returned. synchronized stops two threads from building two instances
     * at once.
     */
    public static synchronized RecipeDao getInstance(Context c1) {
        RecipeDao.context = c1;
        if (dao == null) {
            dao = new RecipeDao();
            if (preferences == null) {
                preferences = GlobalApplication.getPreferences(c1);
            }
            try {
                openDatabase(c1);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    /**
     * Flag 0 is SQLiteDatabase.OPEN_READWRITE without CREATE_IF_NECESSARY, so the database file
     * must already be in the app's files directory; opening also runs attachUserDatabase at once.
     */
    private static void openDatabase(Context context) {
        database = SQLiteDatabase.openDatabase(
                context.getFilesDir() + "/" + "chefchili.db", null, 0);
        attachUserDatabase(context);
    }

    /**
     * Maps keto phases 1, 2 and 3 to their count columns; any other phase returns null and callers
     * then skip the keto condition.
     */
    private String getKetoCountColumn() {
        int currentPhase = GlobalApplication.getCurrentKetoPhase(preferences);
        String countColumn = null;
        switch (currentPhase) {
            case 1:
                countColumn = "keto_phase_1_count";
                break;
            case 2:
                countColumn = "keto_phase_2_count";
                break;
            case 3:
                countColumn = "keto_phase_3_count";
                break;
        }
        return countColumn;
    }

    /**
     * Only the instance is dropped; database, preferences and context stay until the next
     * getInstance builds an instance and opens the database again.
     */
    public static void reset() {
        dao = null;
    }

    /**
     * Returns the trimmed string resource, or backup when it is empty, with single quotes doubled
     * so applyDietPreferences can place it inside a SQL literal.
     */
    private String getTrimmedString(int stringId, String backup) {
        String value = context.getString(stringId).trim();
        if (value == null || value.isEmpty()) value = backup;
        return value.replaceAll("'", "''");
    }

    /**
     * First time for a key: reads the row's status (-1 when the row is missing) and stores it.
     * Later calls write the stored status back to the row. A stored -1 equals the default, so a
     * missing row is looked up again on every call.
     */
    private void syncCachedValue(String table, int id, String key) {
        int stored = preferences.getInt(key, -1);
        if (stored == -1) {
            int value = getStatus(table, id);
            preferences.edit().putInt(key, value).apply();
            return;
        }
        setStatusById(table, id, stored);
    }

    /**
     * Deletes with the where text as given and no bound arguments; returns the number of deleted
     * rows.
     */
    private long deleteWhere(String table, String whereClause) {
        return deleteWhereArgs(table, whereClause, null);
    }

    private long deleteWhereArgs(String table, String whereClause, String[] args) {
        return database.delete(table, whereClause, args);
    }

    /**
     * Joins nutrition_unit with nutrition on nutrition_name, so a nutrient without a nutrition row
     * is left out. Each ColumnValue carries id as position, nutrition_name as key (matched to
     * cursor columns elsewhere), ui_name as note, unit as extra and daily_values as unit. A new
     * list is built per call and a failed query returns it empty.
     */
    public ArrayList getNutritionUnits() {
        ArrayList<ColumnValue> units = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = query("select a.id, a.nutrition_name, a.ui_name, a.unit, "
                    + "b.daily_values from nutrition_unit a, nutrition b where "
                    + "a.nutrition_name = b.nutrition_name");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ColumnValue item = new ColumnValue();
                    item.setPosition(cursor.getInt(0));
                    item.setKey(cursor.getString(1));
                    item.setNote(cursor.getString(2));
                    item.setExtra(cursor.getString(3));

                    String daily = cursor.getString(4);
                    // A blank daily value shows as "-".
                    if (daily == null || daily.trim().length() == 0) daily = "-";
                    item.setUnit(daily);
                    units.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return units;
    }

    /**
     * Example: table food_type, hidden true, ids [8, 42] runs update food_type set status = 0
     * where [food_type_id] in (8,42). The id column name is built from the table name, and a null
     * or empty list changes nothing.
     */
    public void setStatusForIds(String table, boolean hidden, ArrayList ids) {
        ContentValues values = new ContentValues();
        // Rows that are not hidden get status 1
        values.put("status", hidden ? 0 : 1);
        if (ids != null) {
            try {
                if (ids.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < ids.size(); i += 1) {
                        if (i > 0) {
                            builder.append(",");
                        }
                        builder.append(ids.get(i));
                    }
                    update(table, values, " [" + table + "_id] in (" + builder.toString() + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an open cursor over the nutrient columns of one article recipe, in this fixed order;
     * getNutritionList shows them in that order. A failed query gives null.
     */
    public Cursor getNutritionCursor(int recipeId) {
        Cursor cursor = null;
        try {
            cursor = query("select calories,carbohydrate_g,sugars_g,starch_g,protein_g,fat_g,saturated_fat_g,monounsaturated_fat,polyunsaturated_fat,cholesterol_mg,ash_g,water_g,calcium_mg,iron_mg,magnesium_mg,phosphorus_mg,potassium_mg,sodium_mg,zinc_mg,copper_mg,manganese_mg,selenium_mcg,fluoride_mcg,vitamin_A_mcg,vitamin_c_mg,vitamin_D_iu,vitamin_E_mg,vitamin_K_mcg,alanine_g,vitamin_B1,riboflavin_mg,niacin_mg,vitamin_B6_mg,folate_mcg,vitamin_B12_mcg,vitamin_D2_D3_mcg,pantothenic_acid_mg,choline_mg,betaine_mg,carotene_alpha_mcg,carotene_beta_mcg,cryptoxanthin_beta_mcg,folic_acid_mcg,lutein_zeaxanthin_mcg,lycopene_mcg,retinol_mcg,tocopherol_beta_mg,tocopherol_delta_mg,tocopherol_gamma_mg,arginine_g,aspartic_acid_g,cystine_g,glutamic_acid_g,glycine_g,histidine_g,isoleucine_g,leucine_g,lysine_g,methionine_g,phenylalanine_g,proline_g,serine_g,threonine_g,tryptophan_g from article_recipe_nutritional where recipe_id = " + recipeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Writes one status value to the row whose id column, named after the table, equals id; errors
     * are printed and dropped.
     */
    public void setStatusById(String table, int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        try {
            update(table, values, " [" + table + "_id] = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the nutrients of one article recipe in the cursor's column order, keeping zeros as
     * "0.0" and passing other values through as stored text. Columns with no nutrition_unit match
     * or no ui_name are skipped, and a recipe with no row gives an empty list.
     */
    public ArrayList getNutritionList(int recipeId) {
        ArrayList nutritionList = new ArrayList();
        Cursor cursor = getNutritionCursor(recipeId);
        if (cursor != null) {
            cursor.moveToFirst();
            ArrayList nutritionUnits = getNutritionUnits();
            for (int i = 0; i < cursor.getColumnCount() && cursor.getCount() > 0; i += 1) {
                String columnName = cursor.getColumnName(i);
                Iterator iterator = nutritionUnits.iterator();
                ColumnValue match = null;
                while (iterator.hasNext()) {
                    ColumnValue next = (ColumnValue) iterator.next();
                    if (next.getKey().equalsIgnoreCase(columnName)) {
                        match = next;
                        break;
                    }
                }
                if (match != null && match.getNote() != null) {
                    String value = "0.0";
                    if (cursor.getString(i) != null && !cursor.getString(i).trim().equalsIgnoreCase("") && !cursor.getString(i).trim().equalsIgnoreCase("0")) {
                        try {
                            value = String.format(cursor.getString(i));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    match.setValue(value);
                    nutritionList.add(match);
                }
            }
        }
        return nutritionList;
    }

    /**
     * Assembles one recipe's detail data: ingredients parsed from the ingredients column (set as
     * images), the method text with three spellings of one fixed word replaced by replacementName
     * (set as title), base ingredient data copied onto each ingredient, a TagsKeyVal per active
     * category with its tags, and finally an also-known-as entry. That last entry is added even
     * when the recipe is missing or has no aliases.
     */
    public SectionData loadRecipeDetails(int recipeId, String replacementName) {
        SectionData sectionData = new SectionData();
        ArrayList videos = new ArrayList();
        ArrayList categoryNames = new ArrayList();
        ArrayList tableNames = new ArrayList();
        ArrayList alsoKnownAs = new ArrayList();
        Cursor categoryCursor = null;
        try {
            // Each category row gives both the heading and the recipe column to read: table_name
            // is a column in the recipe select below, and the lists stay index-aligned with each
            // other.
            categoryCursor = query("select category_name,table_name from category where status = 1 order by `order`");
            if (categoryCursor != null) {
                categoryCursor.moveToFirst();
                while (!categoryCursor.isAfterLast()) {
                    categoryNames.add(categoryCursor.getString(0));
                    tableNames.add(categoryCursor.getString(1));
                    categoryCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (categoryCursor != null) {
                categoryCursor.close();
            }
        }
        Cursor recipeCursor = query("select ingredients, method, food_type, taste_bud, country, continent, ethnicity, eating_time, course, occasion, flavor, theme, festival, season, base_ing, action, type_of_diet, also_known_as  from recipe where recipe_id = " + recipeId);
        if (recipeCursor != null) {
            try {
                if (recipeCursor.moveToFirst()) {
                    do {
                        sectionData.setIndex(recipeId);
                        if (recipeCursor.getString(recipeCursor.getColumnIndex("ingredients")) != null) {
                            sectionData.setImages(parseIngredients(recipeId, recipeCursor.getString(recipeCursor.getColumnIndex("ingredients"))));
                        }
                        if (recipeCursor.getString(recipeCursor.getColumnIndex("method")) != null) {
                            sectionData.setTitle(recipeCursor
                                    .getString(recipeCursor.getColumnIndex("method"))
                                    .replaceAll("ChefChili", replacementName)
                                    .replaceAll("Chefchili", replacementName)
                                    .replaceAll("chefchili", replacementName));
                        }
                        if (recipeCursor.getString(recipeCursor.getColumnIndex("base_ing")) != null) {
                            int index = 0;
                            // base_ing holds one pipe-separated base name per ingredient, in the
                            // same order as the ingredients list, so index ties the n-th base name
                            // to the n-th parsed ingredient. StringTokenizer returns no empty
                            // tokens, so "a||b" advances the index only twice.
                            StringTokenizer tokenizer = new StringTokenizer(recipeCursor.getString(recipeCursor.getColumnIndex("base_ing")).replaceAll("\n", "").replaceAll("\r", ""), "|");
                            while (tokenizer.hasMoreElements()) {
                                String baseName = tokenizer.nextElement().toString();
                                if (AppUtils.isNotEmpty(baseName)) {
                                    try {
                                        ((Ingredient) sectionData.getImages().get(index)).setBaseIngredientName(baseName);
                                        // Each lookup fills id, type, sub-type, video URL and the
                                        // trimmed rich value on the ingredient at this position;
                                        // an index past the ingredient list throws and is caught
                                        // below, leaving earlier ingredients filled.
                                        Ingredient baseIngredient = getBaseIngredientByName(baseName.trim());
                                        ((Ingredient) sectionData.getImages().get(index)).setId(baseIngredient.getId());
                                        ((Ingredient) sectionData.getImages().get(index)).setIngredientType(baseIngredient.getIngredientType());
                                        ((Ingredient) sectionData.getImages().get(index)).setIngredientSubType(baseIngredient.getIngredientSubType());
                                        ((Ingredient) sectionData.getImages().get(index)).setYoutubeUrl(baseIngredient.getYoutubeUrl());
                                        if (baseIngredient.getRichValue() != null) {
                                            ((Ingredient) sectionData.getImages().get(index)).setRichValue(baseIngredient.getRichValue().trim());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ((Ingredient) sectionData.getImages().get(index)).setBaseIngredientName(null);
                                    ((Ingredient) sectionData.getImages().get(index)).setRichValue("");
                                }
                                index += 1;
                            }
                        }
                        for (int i = 0; i < categoryNames.size(); i += 1) {
                            List tags = new ArrayList();
                            if (recipeCursor.getString(recipeCursor.getColumnIndex((String) tableNames.get(i))) != null) {
                                // Tags are comma-separated and trimmed; a category whose column is
                                // null or yields no tags is left out of the result.
                                StringTokenizer tagTokenizer = new StringTokenizer(recipeCursor.getString(recipeCursor.getColumnIndex((String) tableNames.get(i))), ",");
                                while (tagTokenizer.hasMoreElements()) {
                                    tags.add(tagTokenizer.nextElement().toString().trim());
                                }
                                if (tags.size() != 0) {
                                    videos.add(new TagsKeyVal(tags, (String) tableNames.get(i), (String) categoryNames.get(i)));
                                }
                            }
                        }
                        if (recipeCursor.getString(recipeCursor.getColumnIndex("also_known_as")) != null) {
                            StringTokenizer aliasTokenizer = new StringTokenizer(recipeCursor.getString(recipeCursor.getColumnIndex("also_known_as")), "|");
                            while (aliasTokenizer.hasMoreElements()) {
                                String alias = aliasTokenizer.nextElement().toString();
                                if (AppUtils.isNotEmpty(alias)) {
                                    alsoKnownAs.add(AppUtils.capitalizeWords(alias));
                                }
                            }
                        }
                    } while (recipeCursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                recipeCursor.close();
            }
        }
        TagsKeyVal alsoKnownAsVideo = new TagsKeyVal();
        alsoKnownAsVideo.setKey("also_known_as");
        alsoKnownAsVideo.setValues(alsoKnownAs);
        alsoKnownAsVideo.setTitle("Also Known As");
        videos.add(alsoKnownAsVideo);
        sectionData.setVideos(videos);
        return sectionData;
    }

    /**
     * Writes the three phase counts to the row whose name matches itemId; LIKE with no wildcards
     * compares ignoring ASCII case, so "Lunch" updates a row named "lunch".
     */
    public void updateKetoPhaseCounts(String table, String itemId, FilterDetail phaseCounts) {
        try {
            ContentValues values = new ContentValues();
            values.put("keto_phase_1_count", phaseCounts.getKetoPhase1Count());
            values.put("keto_phase_2_count", phaseCounts.getKetoPhase2Count());
            values.put("keto_phase_3_count", phaseCounts.getKetoPhase3Count());
            update(table, values, table + "_name like '" + itemId.replaceAll("'", "''") + "'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs a recipe's raw ingredients text into name, its method into description and the video
     * URL into unit; the left join leaves unit null when no video row exists. An unknown id
     * returns an empty MenuEntry with no position set.
     */
    public MenuEntry getPreparationVideo(int id) {
        MenuEntry menu = new MenuEntry();
        Cursor cursor = query("select A.ingredients,A.method, B.youtube_url from recipe A  left join recipe_preparation_video B on A.recipe_id = B.recipe_id  where A.recipe_id = " + id);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            menu.setPosition(id);
            menu.setName(cursor.getString(0));
            menu.setDescription(cursor.getString(1));
            menu.setUnit(cursor.getString(2));
            cursor.moveToNext();
        }
        return menu;
    }

    /**
     * Returns every recipe_id in table order, with no preference or selection filter; the cleanup
     * methods compare stored ids against this list.
     */
    public ArrayList getAllRecipeIds() {
        ArrayList recipeIds = new ArrayList();
        try {
            Cursor cursor = query("SELECT recipe_id from recipe");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    recipeIds.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipeIds;
    }

    /**
     * Finds the base ingredient linked to an actual ingredient id through
     * actual_xref_base_ingredient. A type or sub-type that is null, blank or the text "null" is
     * replaced with fallbackText. Id 0 or no link returns an empty Ingredient; several links leave
     * the values of the last row read.
     */
    public Ingredient getIngredientByActualId(int ingredientId, String fallbackText) {
        Ingredient ingredient = new Ingredient();
        if (ingredientId != 0) {
            String sql = "select b.[id], b.ing_type, b.ing_sub_type, a.[actual_ing_id]  from actual_xref_base_ingredient a, base_ingredient b where a.[base_ing_id]=b.[id]"
                    + " and a.[actual_ing_id] = " +
                    ingredientId;
            Cursor cursor = null;
            try {
                cursor = query(sql);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ingredient.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        String type = cursor.getString(cursor.getColumnIndex("ing_type"));
                        if (type == null || type.trim().equalsIgnoreCase("") || type.trim().equalsIgnoreCase("null")) {
                            type = fallbackText;
                        }
                        ingredient.setIngredientType(type);
                        String subType = cursor.getString(cursor.getColumnIndex("ing_sub_type"));
                        if (subType == null || subType.trim().equalsIgnoreCase("") || subType.trim().equalsIgnoreCase("null")) {
                            subType = fallbackText;
                        }
                        ingredient.setIngredientSubType(subType);
                        ingredient.setActualIngredientId(cursor.getInt(cursor.getColumnIndex("actual_ing_id")));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ingredient;
    }

    /**
     * base_ing is pipe-separated, so '%|name|%' matches a base name that has a pipe on each side.
     * A limit of 0 or less adds no limit, and null search text returns an empty list without
     * querying.
     */
    public ArrayList findRecipeIdsByBaseIngredient(String searchText, int limit) {
        ArrayList recipeIds = new ArrayList();
        try {
            String queryStr = null;
            if (searchText != null) {
                String sql = "SELECT recipe_id FROM recipe  where base_ing like '%|" + searchText.trim().replaceAll("'", "''") + "|%' ";
                String where = buildSelectionFilter(true);
                queryStr = where != null ? sql + connectorFor(sql) + where : sql;
                if (limit > 0) {
                    queryStr = queryStr + " limit " + limit;
                }
            }
            if (queryStr != null) {
                Cursor cursor = query(queryStr);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        recipeIds.add(cursor.getInt(0));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipeIds;
    }

    /**
     * Returns the number of updated rows: 0 when no row has that recipe id or when a constraint
     * fails.
     */
    public long updatePreparationVideo(ChoiceOption video) {
        ContentValues contentValues = new ContentValues();
        String untrimmed = video.getName();
        contentValues.put("[youtube_url]", untrimmed);
        try {
            return (long) update("recipe_preparation_video", contentValues, "recipe_id=" + video.getCode());
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Looks up a base ingredient by exact name ignoring case. The loop stops at the first row with
     * a non-zero id; if every row has id 0, the fields hold the last row read. A null name or no
     * match returns an empty Ingredient.
     */
    public Ingredient getBaseIngredientByName(String name) {
        Ingredient ingredientWithDataFromDB = new Ingredient();
        if (name != null) {
            Cursor cursor = query("select id, ing_type, ing_sub_type, rich_value, youtube_url from base_ingredient where base_ing_name = '" + name.replaceAll("'", "''") + "' collate nocase");
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (true) {
                        if (cursor.isAfterLast()) {
                            break;
                        }
                        int id = cursor.getInt(0);
                        ingredientWithDataFromDB.setId(id);
                        ingredientWithDataFromDB.setIngredientType(cursor.getString(1));
                        ingredientWithDataFromDB.setIngredientSubType(cursor.getString(2));
                        ingredientWithDataFromDB.setRichValue(cursor.getString(3));
                        ingredientWithDataFromDB.setYoutubeUrl(cursor.getString(4));
                        if (id != 0) {
                            break;
                        }
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        return ingredientWithDataFromDB;
    }

    /**
     * Turns a map of column name to value list into like conditions. Pipes in the column are read
     * as commas, so either separator works. Values of one column join with and or or per andFlag,
     * includeFlag false turns each test into not like, and columns join with and. Example:
     * {course: [Soup, Salad]} with andFlag false gives replace([course] ,'|',',') like '%,Soup,%'
     * or  replace(...) like '%,Salad,%'. Null or blank values are skipped.
     */
    public String buildWhereClause(HashMap filters, boolean andFlag, boolean includeFlag) {
        String filterQuery = "";
        if (!(filters == null || filters.size() <= 0)) {
            try {
                Iterator it = filters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    ArrayList paramList = (ArrayList) entry.getValue();
                    boolean paramAdded = false;
                    for (int i = 0; i < paramList.size(); i += 1) {
                        if (paramList.get(i) != null && ((String) paramList.get(i)).trim().length() > 0) {
                            if (i > 0) {
                                String operator = andFlag ? " and " : " or ";
                                filterQuery += operator;
                            }
                            String string = " replace([" + entry.getKey() + "] ,'|',',') ";
                            filterQuery += string;
                            filterQuery += (includeFlag ? "" : " not ");
                            filterQuery += " like '%," + ((String) paramList.get(i)).replaceAll("'", "''") + ",%' ";
                            paramAdded = true;
                        }
                    }
                    // " and " is added only when this column produced a condition and another
                    // column follows.
                    if (it.hasNext() && paramAdded) {
                        filterQuery += " and ";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filterQuery;
    }

    /**
     * Sets current_selection on the recipe rows matching criteria in this database, then runs the
     * same update through the cart DAO so its recipe rows get the same value. Blank criteria
     * updates every row in both. A failure in either step is printed and does not stop the other.
     */
    public void updateCurrentSelection(int selectionType, String criteria) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_selection", Integer.valueOf(selectionType));
        try {
            update("recipe", contentValues, criteria);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            String rawQuery = "update recipe set current_selection= " + selectionType;
            if (!(criteria == null || criteria.trim().length() <= 0)) {
                rawQuery = rawQuery + " where " + criteria;
            }
            GlobalApplication.getCartDao().execute(new SimpleSQLiteQuery(rawQuery));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Same lookup as getIngredientByActualId but starting from the ingredient's name, matched
     * after trimming and ignoring case, through the ingredient table. A null or empty name returns
     * an empty Ingredient without querying.
     */
    public Ingredient getIngredientByName(String ingredientName, String fallbackText) {
        Ingredient ingredient = new Ingredient();
        if (ingredientName != null && !ingredientName.equalsIgnoreCase("")) {
            String sql = "select b.[id],b.ing_type, b.ing_sub_type, c.ingredient_id  from actual_xref_base_ingredient a, base_ingredient b, ingredient c  where a.[base_ing_id]=b.[id]"
                    + "  and a.[actual_ing_id]= c.ingredient_id "
                    + " and c.[ingredient_name] = '" +
                    ingredientName.trim().replaceAll("'", "''") + "' collate nocase ";
            Cursor cursor = null;
            try {
                cursor = query(sql);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ingredient.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        String type = cursor.getString(cursor.getColumnIndex("ing_type"));
                        if (type == null || type.trim().equalsIgnoreCase("") || type.trim().equalsIgnoreCase("null")) {
                            type = fallbackText;
                        }
                        ingredient.setIngredientType(type);
                        String subType = cursor.getString(cursor.getColumnIndex("ing_sub_type"));
                        if (subType == null || subType.trim().equalsIgnoreCase("") || subType.trim().equalsIgnoreCase("null")) {
                            subType = fallbackText;
                        }
                        ingredient.setIngredientSubType(subType);
                        ingredient.setActualIngredientId(cursor.getInt(cursor.getColumnIndex("ingredient_id")));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ingredient;
    }

    /**
     * Example: [3, 9] gives "select * from recipe  where  recipe_id in (3, 9)". A null or empty
     * list returns the unfiltered select; no preference or selection filter is added here.
     */
    public String buildRecipeQuery(ArrayList ids) {
        String sql = "select * from recipe ";
        if (ids != null && !ids.isEmpty()) {
            sql = "select * from recipe ";
            String inClause = sql + connectorFor(sql) + " recipe_id in (";
            for (int i = 0; i < ids.size(); i += 1) {
                if (i > 0) {
                    inClause = inClause + ", ";
                }
                inClause = inClause + ids.get(i);
            }
            sql = inClause + ")";
        }
        return sql;
    }

    // Delegates with the second and third lists swapped
    public void loadLists(ArrayList list12, ArrayList list34, ArrayList list5, ArrayList list67) {
        refreshCurrentSelection(list12, list5, list34, list67);
    }

    /**
     * Returns active base ingredients that have a video, sorted by name, with their nutrition
     * description as rich value. getDietaryFilterClause gives "" or fragments that begin with and,
     * so it can follow the where clause directly.
     */
    public ArrayList getIngredientsWithVideos() {
        ArrayList ingredientsWithVideos = new ArrayList();
        String dietaryFilter = getDietaryFilterClause() + " and a.youtube_url is not null" + " order by a.base_ing_name ";
        String sql = "select a.id, a.base_ing_name, a.ing_sub_type, b.description, a.youtube_url from base_ingredient a, base_ingredient_nutritional_value b where a.id=b.base_ing_id and a.item_status = 1 " + dietaryFilter;
        try {
            Cursor cursor = query(sql);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    Ingredient ingredientWithDataFromCursor = new Ingredient();
                    ingredientWithDataFromCursor.setId(id);
                    ingredientWithDataFromCursor.setBaseIngredientName(cursor.getString(1));
                    ingredientWithDataFromCursor.setIngredientSubType(cursor.getString(2));
                    ingredientWithDataFromCursor.setRichValue(cursor.getString(3));
                    ingredientWithDataFromCursor.setYoutubeUrl(cursor.getString(4));
                    ingredientsWithVideos.add(ingredientWithDataFromCursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ingredientsWithVideos;
    }

    /**
     * recipe_name goes into the MediaDetails language field and image into its country field; an
     * unknown id returns an empty object.
     */
    public MediaDetails getRecipeNameAndImage(int recipeId) {
        MediaDetails details = new MediaDetails();
        Cursor cursor = query("SELECT recipe_name,image from recipe where recipe_id=" + recipeId);
        if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                details.setLanguage(cursor.getString(0));
                details.setCountry(cursor.getString(1));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        return details;
    }

    /**
     * Description: Rebuild the current recipe selection from the given filters and refresh the preference based data
     */
    public void refreshCurrentSelection(ArrayList<FilterSelection> selectionList, ArrayList exlucdeList,
                                        ArrayList dieteList, ArrayList<FilterSelection> courseList) {
        // Order matters: extra course and cuisine entries are added to the lists first, keto
        // counts are refreshed, current_selection is rebuilt, and only then are allergy flags,
        // filter statuses and ingredient statuses updated from dieteList.
        System.out.println("Recipe current_selection update started");
        if (courseList != null) {
            if (courseList.size() <= 0) {
                System.out.println("Recipe current_selection course size zero");
            }
        } else {
            System.out.println("Recipe current_selection course is null");
        }
        if (courseList != null && courseList.size() > 0) {
            boolean courseFound = false;
            for (FilterSelection rca : courseList) {
                if (13 == rca.getId()) {
                    courseFound = true;
                    break;
                }
            }
            // course 13 selected: course 16 is included as well
            if (courseFound) {
                FilterSelection recipeCourseAssociation = new FilterSelection();
                recipeCourseAssociation.setId(16);
                // The added entry's value is filled from course row 16's name; getItemName returns
                // null when that row is missing.
                recipeCourseAssociation.setValue(getItemName("course", 16));
                courseList.add(recipeCourseAssociation);
            }
        }

        //convert ethnety into cuisines
        if (selectionList != null && selectionList.size() > 0) {
            // Each selection with a value is passed to getEthnicities as an id list; every
            // ethnicity name found becomes an extra selection with the same id and that name as
            // value. The new entries are added after the loop so the loop never sees its own
            // additions.
            ArrayList<FilterSelection> tempRegionList = new ArrayList<FilterSelection>();
            for (FilterSelection selectedFilter : selectionList) {
                if (selectedFilter.getValue() != null && selectedFilter.getValue().trim().length() > 0) {
                    ArrayList<String> listCuisinIds = getEthnicities(selectedFilter.getValue());
                    for (String ethIdStr : listCuisinIds) {
                        FilterSelection newCatItem = new FilterSelection();
                        newCatItem.setId(selectedFilter.getId());
                        newCatItem.setValue(ethIdStr);
                        tempRegionList.add(newCatItem);
                    }
                }
            }
            if (tempRegionList.size() > 0)
                selectionList.addAll(tempRegionList);
        }


        //update all filters for Keto phase change
        if (GlobalApplication.isKetoEnabled(context)) {
            updateAllFilters();
            System.out.println("Keto phase count updated in category tables on pref change");
        }

        // With no filter at all every recipe gets current_selection 99999, which passes the
        // current_selection != 0 test, so all recipes stay visible.
        if ((selectionList != null && selectionList.size() > 0) || (courseList != null && courseList.size() > 0)
                || (exlucdeList != null && exlucdeList.size() > 0) || (dieteList != null && dieteList.size() > 0)) {
            System.out.println("Recipe current_selection any filter available");
            updateRecipeSelection(selectionList, exlucdeList, dieteList, courseList);
        } else {
            System.out.println("Recipe current_selection no filter available");
            updateCurrentSelection(99999, "");
        }

        //update allergies substitutes
        updateAllergyPrefs(dieteList);

        //update food preferences
        updateFoodTypePrefs(dieteList);

        //update diet preferences
        applyDietPreferences(GlobalApplication.getFoodPreference(preferences), dieteList);
    }

    /**
     * Searches active base ingredients whose name or aliases have a word starting with itemName,
     * under the beef and pork exclusions, leaving out ids in listExcludeIngredient. Matches sort
     * exact name first, then name prefix, word in name, alias hit, and the rest by name. Aliases
     * are shown only when the name itself does not contain the text.
     */
    public ArrayList searchBaseIngredients(String itemName, ArrayList<Contact> listExcludeIngredient) {
        Cursor cursor = null;
        ArrayList<Contact> listFruits = new ArrayList<Contact>();
        try {
            // Aliases are lower-cased and their ":hindi" and ":french" tags removed before
            // matching, and commas get a following space so each alias starts a new word for the
            // '% term%' test.
            String selection = "select id, base_ing_name,base_ing_image, replace(also_known_as, ',', ', ')  from base_ingredient "
                    + " where [item_status] = 1  and ( ' ' || base_ing_name like '% " + itemName.trim().replaceAll("'", "''") + "%'"
                    + " or ' ' || replace(replace(replace(lower(also_known_as), ':hindi', ''), ':french', ''), ',', ', ') like '% " + itemName.trim().replaceAll("'", "''") + "%' )";

            //append diet preference to the query
            selection += getDietaryFilterClause();

            //check whether recipe create have any exclude list
            if (listExcludeIngredient != null) {
                Iterator<Contact> iter = listExcludeIngredient.iterator();
                while (iter.hasNext()) {
                    Contact fvo = iter.next();
                    selection += " and id !=" + fvo.getId();
                }
            }

            //sorting criteria : startwith > wordwith > partialmatch > other
            selection += " order by case when base_ing_name like '" + itemName.trim().replaceAll("'", "''") + "' then '000'||base_ing_name " +
                    "when base_ing_name like '" + itemName.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name " +
                    "when base_ing_name like '% " + itemName.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name " +
                    "when also_known_as like '%" + itemName.trim().replaceAll("'", "''") + "%' then '005'||also_known_as " +
                    "else base_ing_name end ";

            cursor = query(selection);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String baseIngredientsName = cursor.getString(1);
                    String baseIngredientsAlias = cursor.getString(3);
                    // The containment test ignores case. Otherwise the aliases, already ",
                    // "-separated by the select, become "A / B" text, and double spaces are
                    // collapsed before and after title-casing.
                    if (baseIngredientsName.toLowerCase().contains(itemName.toLowerCase())) {
                        baseIngredientsAlias = null; // Prevent double display of matched keywords
                    } else {
                        if (baseIngredientsAlias != null) {
                            baseIngredientsAlias = AppUtils.toTitleCase(baseIngredientsAlias.replaceAll(",", " / ").replaceAll("  " , " ").trim()).replaceAll("  " , " ").trim();
                        }
                    }
                    Contact fvo = new Contact(cursor.getInt(0), AppUtils.toTitleCase(baseIngredientsName), cursor.getString(2), null, baseIngredientsAlias);
                    listFruits.add(fvo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return listFruits;
    }


    /**
     * Description: CMS word data retrieval
     */
    public Banner pickRandomItem(Integer itemIndex, List<CategoryFilter> filters) {
        // itemIndex 8 maps to word type 2, 13 to type 3 and anything else to type 1. Types 1 and 2
        // first pick one random active word_of_day2 row; type 1 later puts its three strings on
        // the recipe banner as image, link and description.
        Banner banner = null;

        //map incoming cms item index to db word type
        int wordType = 1;
        if (itemIndex == 8) {
            wordType = 2;
        } else if (itemIndex == 13) {
            wordType = 3;
        }

        //query word of the day parameter
        String imageStr = "";
        String imageLinkStr = "";
        String imageInfoStr = "";
        if (wordType == 1 || wordType == 2) {
            String selection = "select message,column_name,separator from word_of_day2 where status = 1 and type = " + wordType + " order by random() limit 1";
            try {
                Cursor cursor = query(selection);
                if (cursor != null) {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        imageStr = cursor.getString(0);
                        imageLinkStr = cursor.getString(1);
                        imageInfoStr = cursor.getString(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //prepare bundle for word of the day
        if (wordType == 2) {
            // Type 2 needs no recipe: the banner carries only the message as image and the
            // separator column as description.
            banner = new Banner();
            banner.setPosition(0);
            banner.setTitle("");
            banner.setSubtitle("");
            banner.setVideoUrl("");
            banner.setLinkUrl("");
            banner.setImageUrl(imageStr);
            banner.setDescription(imageInfoStr);

        } else if (wordType == 3) {
            //collect categories of the day
            ArrayList<Banner> categoryList = new ArrayList<Banner>();
            // Type 3 picks one random active base ingredient with a video under the beef and pork
            // exclusions: id as position, name as title, video URL as subtitle and nutrition
            // description as image URL.
            String selection1 = "select a.id, a.base_ing_name, a.youtube_url, b.description from base_ingredient a, base_ingredient_nutritional_value b " +
                    "where a.id=b.base_ing_id and a.item_status = 1 ";
            //append diet preference to the query
            selection1 += getDietaryFilterClause();
            selection1 += " and a.youtube_url is not null order by RANDOM() LIMIT 1 ";
            try {
                Cursor cursor = query(selection1);
                if (cursor != null) {
                    cursor.moveToFirst();
                    banner = new Banner();
                    banner.setPosition(cursor.getInt(0));
                    banner.setTitle(cursor.getString(1));
                    banner.setSubtitle(cursor.getString(2));
                    banner.setVideoUrl("");
                    banner.setLinkUrl("");
                    banner.setImageUrl(cursor.getString(3));
                    banner.setDescription("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //collect recipes of the day
            boolean isNoDailyLimitPremium = GlobalApplication.isNoDailyLimitPremium(preferences);
            String selection2 = "SELECT recipe_id, recipe_name, image  from recipe  where recipe_name is not null ";
            if (!isNoDailyLimitPremium) {
                selection2 += " and is_paid = 1 ";
            }

            String WordOfTheDayQuery = buildSelectionFilter(true);
            if (WordOfTheDayQuery != null) {
                selection2 += connectorFor(selection2) + WordOfTheDayQuery;
            }

            //randon selection from global filter
            if (filters != null && !filters.isEmpty()) {
                int filedCount = 0;
                String filterString = "";
                for (CategoryFilter categoryType : filters) {
                    // Only course, food_type and type_of_diet filters take part; their names are
                    // looked up by id and joined with or, so a recipe matching any one qualifies.
                    // getNameById returns " " for an unknown id, and that blank name is skipped.
                    if (!"course".equalsIgnoreCase(categoryType.getColumnName())
                            && !"food_type".equalsIgnoreCase(categoryType.getColumnName())
                            && !"type_of_diet".equalsIgnoreCase(categoryType.getColumnName())) {
                        continue;
                    }
                    String name = getNameById(categoryType.getItemId(), categoryType.getColumnName());
                    if ((name == null) || name.trim().isEmpty()) {
                        continue;
                    }
                    if (filedCount > 0) {
                        filterString += " or ";
                    }
                    filterString += " [" + categoryType.getColumnName() + "] like '%," + name.trim().replaceAll("'", "''") + ",%'";
                    filedCount++;
                }
                if (!filterString.trim().isEmpty()) {
                    selection2 += " and (" + filterString + ") ";
                }
            }

            selection2 += " ORDER BY RANDOM() LIMIT 1 ";

            System.out.println("ROD query:" + selection2);
            try {
                Cursor cursor1 = query(selection2);
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    // An empty result leaves the cursor before the first row, so getInt throws;
                    // the catch absorbs it and banner stays null. A recipe_id of 0 or less is also
                    // treated as no result.
                    if (cursor1.getInt(0) > 0) {
                        banner = new Banner();
                        banner.setPosition(cursor1.getInt(0));
                        banner.setTitle(cursor1.getString(1));
                        banner.setSubtitle(cursor1.getString(2));
                        banner.setVideoUrl("");
                        banner.setLinkUrl(imageLinkStr);
                        banner.setImageUrl(imageStr);
                        banner.setDescription(imageInfoStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return banner;
    }

    /**
     * Description: Update the current recipe selection per order type from the given cuisine, exclude ingredient,
     * diet and course filters
     */
    public void updateRecipeSelection(ArrayList catClist,
                                      ArrayList excludeList,
                                      ArrayList dietList,
                                      ArrayList courseList) {

        // Every recipe is reset to 0 first; the grouped query then writes each ranked recipe's
        // orderType. Recipes removed by the exclusion where clause keep 0 and are hidden by the
        // current_selection != 0 filter. Example: if recipes 4 and 9 both rank 19, the group row
        // is (19, "4,9") and the update runs with recipe_id in (4,9).
        updateCurrentSelection(0, "");
        StringBuilder query = buildRecipeQuery(catClist, excludeList, dietList, courseList);


        StringBuilder countQuery = new StringBuilder();
        countQuery.append("select orderType, group_concat(recipe_id) from ( ");
        countQuery.append(query);
        countQuery.append(") group by orderType");
        System.out.println("Recipe current_selection update query:" + countQuery);
        Cursor cursor = query(countQuery.toString());
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String whereClause = " recipe_id in (";
                whereClause += cursor.getString(1);

                whereClause += ")";
                updateCurrentSelection(cursor.getInt(0), whereClause);
                cursor.moveToNext();
            }
        }
    }

    /**
     * Returns active base ingredients whose name or aliases have a word starting with itemName,
     * under the beef and pork exclusions, ordered exact name, name prefix, word in name, then
     * alphabetically. Rows with a null name are skipped, and aliases come back as capitalised "A /
     * B" text.
     */
    public ArrayList searchIngredients(String itemName) {
        ArrayList<IngredientOption> filteredIngredients = new ArrayList<>();
        StringBuilder filterQuery = new StringBuilder();
        filterQuery.append("");
        filterQuery.append("select id, base_ing_name, also_known_as ");
        filterQuery.append(" from base_ingredient");
        filterQuery.append(" where [item_status] = 1");
        filterQuery.append(getDietaryFilterClause());
        filterQuery.append(" and ( ' ' || base_ing_name like '% " + itemName.trim().replaceAll("'", "''") + "%'");
        filterQuery.append(" or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% " + itemName.trim().replaceAll("'", "''") + "%' )");
        filterQuery.append(" order by case when base_ing_name like '" + itemName.trim().replaceAll("'", "''") + "' then '000'||base_ing_name " +
                "when base_ing_name like '" + itemName.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name " +
                "when base_ing_name like '% " + itemName.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name " +
                "else base_ing_name end ");

        try {
            Cursor cursorIngredients = query(filterQuery.toString());
            cursorIngredients.moveToFirst();
            while (!cursorIngredients.isAfterLast()) {
                if (cursorIngredients.getString(1) != null) {
                    String aliases = cursorIngredients.getString(2);
                    String capitalizedAliases = "";
                    if (aliases != null) {
                        capitalizedAliases = AppUtils.capitalizeWords(aliases.replaceAll(", ", ",").replaceAll(" ,", ",").replaceAll(",", " / ").replaceAll("  " , " "));
                    }
                    IngredientOption searchResult = new IngredientOption(cursorIngredients.getInt(0), AppUtils.capitalizeWords(cursorIngredients.getString(1)), capitalizedAliases);
                    filteredIngredients.add(searchResult);
                }
                cursorIngredients.moveToNext();
            }
            cursorIngredients.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredIngredients;
    }

    /**
     * Description: Remove user created recipe if recipe id not exist in Recipe table
     */
    public void pruneStaleRecipes(String viewId) {
        // Ids returned by the cart DAO's removeSelectedItem for this user are compared with this
        // database's recipe ids, and those with no local recipe are removed with removeRecipe. The
        // id list is then fetched again and each id is rewritten with updateRecipe using its own
        // getRecipe result.
        try {
            List ids = GlobalApplication.getCartDao().removeSelectedItem(viewId);
            if (ids != null && ids.size() > 0) {
                List localids = new ArrayList();
                try {
                    String sqlString = "SELECT recipe_id from recipe ";
                    Cursor cursor = query(sqlString);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            localids.add(cursor.getInt(0));
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ids.removeAll(localids);
                if (ids.size() > 0) {
                    for (int i = 0; i < ids.size(); i++) {
                        GlobalApplication.getCartDao().removeRecipe((Integer) ids.get(i));
                    }
                }
            }

            ids = GlobalApplication.getCartDao().removeSelectedItem(viewId);
            if (ids != null && ids.size() > 0) {
                for (int i = 0; i < ids.size(); i++) {
                    GlobalApplication.getCartDao().updateRecipe((Integer) ids.get(i), GlobalApplication.getCartDao().getRecipe((Integer) ids.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike buildFoodPreferenceFilter this adds only beef and pork exclusions, and only for
     * foodPrefNonVeg and foodPrefAll; vegetarian and vegan give "". Each piece begins with and, so
     * callers append it after a where clause that already exists.
     */
    public String getDietaryFilterClause() {
        String extraWhereClause = "";
        String strVegMode = GlobalApplication.getFoodPreference(preferences);
        if (strVegMode.equalsIgnoreCase("foodPrefNonVeg") || strVegMode.equalsIgnoreCase("foodPrefAll")) {
            boolean isBeefMode = GlobalApplication.isBeefExcluded(preferences);
            if (isBeefMode) {
                extraWhereClause += "" + " and beef_flag = 0 ";
            }
            boolean isPorkMode = GlobalApplication.isPorkExcluded(preferences);
            if (isPorkMode) {
                extraWhereClause += " and pork_flag = 0 ";
            }
        }
        return extraWhereClause;
    }


    /**
     * Runs the sync steps in a fixed order, each in its own try so one failure does not stop the
     * rest. Recipes are unlocked first because cacheRecipes copies is_paid into the cart DAO;
     * favourites and shopping items for missing recipes are then removed, shopping names and types
     * refreshed, and festival names copied last. The per-user cleanup runs only when
     * is_firebase_login is true, and strForceUpdateShoppingYn becomes the fallback text for
     * shopping ingredient types.
     */
    public void refreshAllData(boolean bUpdateRecipeFilters, String strForceUpdateShoppingYn) {

        try {
            unlockRecipesByPercentage();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            unlockFavoriteRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cacheRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            removeStaleFavourites();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (preferences.getBoolean("is_firebase_login", false)) {
            try {
                String viewId = FirestoreHelper.getCurrentUserId();
                pruneStaleRecipes(viewId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            removeStaleShoppingItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshShoppingIngredients();
            localizeShoppingIngredientNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            updateShoppingListIngredients(strForceUpdateShoppingYn);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            updateFestivalNames();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Description: Get the benefits of the given base ingredient
     */
    public ArrayList getBenefits(int baseIngredientsId) {
        // Lists the benefits of one base ingredient with the first letter capitalised; null
        // columns leave the field unset but the entry is still added. A null cursor gives an empty
        // list.
        ArrayList benefitsArrayList = new ArrayList();
        String selection = "select benefits,image from benefits_tips where base_ing_id = " + baseIngredientsId;
        Cursor cursor = query(selection);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Benefits benefits = new Benefits();
                    if (cursor.getString(0) != null)
                        benefits.setBenefit(AppUtils.capitalizeFirst(cursor.getString(0)));
                    if (cursor.getString(1) != null)
                        benefits.setImage(cursor.getString(1));
                    benefitsArrayList.add(benefits);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return benefitsArrayList;
    }

    /**
     * Description: Update method description based on the given rowid
     */

    public void updateMethodDescription(int rowId, String strdescription) {
        // rowId is a position among the method_desc rows as select * returns them, not an _id;
        // getMethodIdAt turns it into the first column's value, and a position past the end gives
        // 0.
        int id = getMethodIdAt(rowId);
        try {
            ContentValues cv = new ContentValues();
            cv.put("description", strdescription);
            update("method_desc", cv, "_id = " + id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the index lists for the filter screen: an optional all-ingredients group first with
     * index 1 and key base_ingredient, then one Post per active category in [order] with its
     * active items sorted by name and tagged with their first letter. For type_of_diet, entries
     * whose names contain any dietList text are left out.
     */
    public ArrayList loadFilterCategories(boolean showAllIngredients, String strI18n, ArrayList<String> dietList, boolean sortOrder) {
        ArrayList<Post> categories = new ArrayList<Post>();
        if (showAllIngredients) {
            int index = categories.size() + 1;
            ArrayList<IndexedItem> subCatList = new ArrayList<IndexedItem>();
            String selection = "select id, base_ing_name from base_ingredient where item_status = 1 ";
            //append diet preference to the query
            selection += getDietaryFilterClause();
            if (sortOrder) {
                // GLOB '*[^a-zA-Z]' matches names ending in a non-letter, so those get the prefix
                // a and come first: "vitamin b12" sorts before "apple". The other names sort by
                // their lower-case text.
                selection += " order by case when base_ing_name not GLOB '*[^a-zA-Z]' then 'b'||lower(base_ing_name) else 'a'||lower(base_ing_name) end ";
            } else {
                selection += " order by base_ing_name collate nocase ";
            }
            Cursor cursor = query(selection);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String ingredientName = cursor.getString(1);
                        ingredientName = AppUtils.capitalizeWords(ingredientName);
                        // substring(0, 1) needs a non-blank name; a blank one throws and the catch
                        // ends the list at that row.
                        String firstLetter = ingredientName.trim().substring(0, 1).toUpperCase();

                        IndexedItem subCat = new IndexedItem(cursor.getInt(0), ingredientName, firstLetter);
                        subCatList.add(subCat);
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
            Post cat = new Post(index, strI18n, subCatList, "", "base_ingredient");
            categories.add(cat);
        }

        //fetching filters table categories
        Cursor cursor = query("select cat_id, category_name, table_name from category where status=1 order by [order]");
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int index = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String tableName = cursor.getString(2);
                    ArrayList<IndexedItem> subCatList = new ArrayList<IndexedItem>();

                    // Entries are read from the table named by the category row, using its _id and
                    // _name columns.
                    String selection = "select " + tableName + "_id," + tableName + "_name from " + tableName + " where status = 1";
                    if (tableName != null && tableName.equalsIgnoreCase("type_of_diet")) {
                        if (dietList != null && dietList.size() > 0) {
                            StringBuilder sqlForType = new StringBuilder("");
                            for (String str : dietList) {
                                sqlForType.append(" and type_of_diet_name not like '%");
                                sqlForType.append(String.valueOf(str).replace("'", "''"));
                                sqlForType.append("%' ");
                            }
                            selection += sqlForType.toString();
                        }
                    }
                    selection += " order by " + tableName + "_name";
                    Cursor cursorSub = query(selection);
                    if (cursorSub != null) {
                        cursorSub.moveToFirst();
                        while (!cursorSub.isAfterLast()) {
                            int subIndex = cursorSub.getInt(0);
                            String subName = cursorSub.getString(1);
                            String firstLetter = subName.trim().substring(0, 1).toUpperCase();
                            IndexedItem subCat = new IndexedItem(subIndex, subName, firstLetter);
                            subCatList.add(subCat);
                            cursorSub.moveToNext();
                        }
                        cursorSub.close();
                    }
                    Post cat = new Post(index, name, subCatList, "", tableName);
                    categories.add(cat);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Returns " " rather than null when the id has no row or the query fails, and null only when
     * the stored name is null; pickRandomItem skips both blank and null.
     */
    public String getNameById(int id, String tableName) {
        String name = null;
        Cursor cursor = null;
        try {
            name = " ";
            String strSel = "SELECT [" + tableName + "_name] from [" + tableName + "] where [" + tableName + "_id] = " + id;
            cursor = query(strSel);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Rewrites description and video URL of the yoga row whose name equals the title ignoring
     * case, and returns the number of changed rows.
     */
    public long saveMethodEntry(StepItem step) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("[description]", step.getUnit());
        contentValues.put("[youtube_url]", step.getNotes());
        long id = 0;
        try {
            id = update("yoga", contentValues, " name= '" + step.getTitle().trim().replaceAll("'", "''") + "' collate nocase ");
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Lists home categories active in both status flags, in [order]: cat_id as position, the
     * display name as title, table_name as URL and the English name as description. Columns are
     * found by name, so the select * order does not matter.
     */
    public ArrayList getHomeCategories() {
        ArrayList cardList = new ArrayList();
        try {

            String selection = "select * from home_category where status = 1 and new_ui_status = 1 order by [order]";
            Cursor cursor = query(selection);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Card bean = new Card();
                    bean.setPosition(cursor.getInt(cursor.getColumnIndex("cat_id")));
                    bean.setTitle(cursor.getString(cursor.getColumnIndex("home_category_name")));
                    bean.setUrl(cursor.getString(cursor.getColumnIndex("table_name")));
                    bean.setDescription(cursor.getString(cursor.getColumnIndex("home_category_name_english")));
                    cardList.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardList;
    }


    /**
     * Groups active tips by sub_cat in tips_id order. A limit of 0 keeps every tip; otherwise the
     * group size is checked before each add. The HashMap order is thrown away by the final sort,
     * which uses compareByName so MISCELLANEOUS comes last.
     */
    public ArrayList getTipsBySubCategory(int limit) {
        Map<String, ArrayList<String>> tips_map = new HashMap<String, ArrayList<String>>();
        Cursor cursor = null;
        try {
            String sql = "select sub_cat, tips_msg from tips where status=1 " +
                    " order by sub_cat, tips_id";
            cursor = query(sql);
            if (cursor != null && cursor.moveToFirst())
                do {
                    String sub_cat = cursor.getString(0);//subcategory
                    String tips_msg = cursor.getString(1);//message

                    if (!tips_map.containsKey(sub_cat)) {
                        tips_map.put(sub_cat, new ArrayList<String>());
                    }
                    int current_count = tips_map.get(sub_cat).size();
                    if (limit == 0 || current_count <= limit) {
                        tips_map.get(sub_cat).add(tips_msg);
                    }
                } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        ArrayList<ItemGroup> ret_val = new ArrayList<ItemGroup>();
        for (Map.Entry entry : tips_map.entrySet()) {
            String sub_cat_name = (String) entry.getKey();
            ArrayList<String> tips_array_list = (ArrayList<String>) entry.getValue();

            ret_val.add(new ItemGroup(tips_array_list, sub_cat_name));
        }

        //collections sort data
        Collections.sort(ret_val, (itemGroup1, itemGroup2) -> compareByName(itemGroup1, itemGroup2));
        return ret_val;
    }

    /**
     * Both the channel id and the language are tested with like '%...%' substring matching, and
     * limit 1 keeps at most one ChannelDto in the list.
     */
    public ArrayList getChannelPosts(String language, String id) {
        ArrayList channels = new ArrayList();
        String strChannelQuery = "select channel_name, channel_description " +
                "from channel_post_localized " +
                " where channel_id like '%" + String.valueOf(id).replace("'", "''") + "%' " +
                "and language like '%" + String.valueOf(language).replace("'", "''") + "%' limit 1";
        try {
            Cursor cursor = query(strChannelQuery);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ChannelDto channelDto = new ChannelDto();
                    channelDto.setChannelName(cursor.getString(0));
                    channelDto.setChannelDescription(cursor.getString(1));
                    channels.add(channelDto);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    /**
     * Returns all tip videos that have a URL, ordered by category then id; a failed query returns
     * what was read before the error.
     */
    public ArrayList getTipVideos(){
        ArrayList items = new ArrayList();
        Cursor c = null;
        String strqr = "";
        try {
            strqr += "select id,category,sub_category,topic,title," +
                    "youtube_url,youtube_shorts from tips_video where youtube_url is not null";
            strqr += " order by category,id";

            c = query(strqr);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                TipVideo object = new TipVideo(c.getInt(0),
                        c.getInt(1),
                        c.getInt(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6)
                );
                items.add(object);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return items;
    }

    // Builds an ORDER BY expression that ranks recipes by how many selected filter values they match
    public String buildOrderBy(RecipeFrom recipeFilterFrom) {
        // Only keys with more than one value contribute; each value adds case when ... then 1 else
        // 0 end, so for course [Soup, Salad] a recipe with both scores 2 and sorts before one with
        // only one. A null or empty map, or keys with one value each, return "".
        StringBuilder sql = new StringBuilder("");
        if (recipeFilterFrom != null && recipeFilterFrom.getPrimaryFilters() != null && recipeFilterFrom.getPrimaryFilters().size() > 0) {

            HashMap filtersToShow = recipeFilterFrom.getPrimaryFilters();

            try {
                Set s = filtersToShow.entrySet();
                Iterator it = s.iterator();

                while (it.hasNext()) {
                    Map.Entry m = (Map.Entry) it.next();
                    ArrayList val = new ArrayList();
                    val.addAll((ArrayList) m.getValue());
                    if (val.size() > 1) {
                        int first = 0;
                        for (int i = 0; i < val.size(); i++) {
                            String id = (String) val.get(i);
                            if (id != null && id.trim().length() > 0) {
                                if(first>0){
                                    sql.append(" + ");
                                }
                                try {
                                    sql.append(" case  when replace([" + m.getKey() + "] ,'|',',') like '%," + ((String) val.get(i)).replaceAll("'", "''") + ",%' then 1 else 0 end ");
                                    first = first + 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (sql.length() > 0) {
                            sql.append(" desc");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sql.toString();
    }

    /**
     * rank is a zero-based offset into the visible recipes ordered by rank desc: 0 returns the top
     * recipe, and an offset past the end returns 0.
     */
    public int getRecipeIdAtRank(int rank){
        int recipe_id = 0;
        String strqr = "select recipe_id from recipe ";
        String fullFilter = buildSelectionFilter(true);

        if (fullFilter != null) {
            strqr += connectorFor(strqr) + fullFilter;
        }
        strqr += " order by rank desc limit " + rank + ", 1";
        Cursor c = null;
        try {
            c = query(strqr);
            if (c != null) {
                int i = 0;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    recipe_id = c.getInt(i);
                    c.moveToNext();
                }

                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return recipe_id;
    }

    /**
     * Counts all recipes, or only visible ones under buildSelectionFilter(true) when filter is
     * true; a failed query gives 0.
     */
    public int getRecipeCount(boolean filter) {
        int recipeCount = 0;
        String strqr = "select count(*) from recipe ";
        if (filter) {
            String filter_sql = buildSelectionFilter(true);

            if (filter_sql != null) {
                strqr += connectorFor(strqr) + filter_sql;
            }
        }
        Cursor c = null;
        try {
            c = query(strqr);
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    recipeCount = c.getInt(0);
                    c.moveToNext();
                }

                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return recipeCount;
    }

    /**
     * Returns active diets that have recipes for the current preference, leaving out names that
     * contain any hide text. sort true uses the [order] column, false uses the count column
     * descending.
     */
    public ArrayList getTypeOfDiets(ArrayList hide, boolean sort) {
        ArrayList diets = new ArrayList();
        Cursor c = null;
        String strqr = "";
        String count = getRecipeCountColumn();
        try {
            StringBuilder sql = new StringBuilder("");
            if (hide != null && hide.size() > 0) {
                Iterator iterator = hide.iterator();
                while (iterator.hasNext()) {
                    String ele = (String) iterator.next();
                    sql.append(" and type_of_diet_name not like '%");
                    sql.append(ele.trim().replaceAll("'", "''"));
                    sql.append("%' ");
                }
            }
            strqr += "select type_of_diet_id, type_of_diet_name from type_of_diet where status = 1 " + sql.toString() + " and "
                    + count + " > 0 ";

            if (sort) {
                strqr += " order by [order] ";
            } else {
                strqr += " order by " + count + " desc ";
            }

            System.out.println("getTypeOfDiets:" + strqr);

            c = query(strqr);
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Achievement castedDiet = new Achievement(c.getString(c.getColumnIndex("type_of_diet_name")),
                            c.getInt(c.getColumnIndex("type_of_diet_id")));
                    diets.add(castedDiet);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return diets;
    }

    /**
     * Returns every non-null country name sorted ignoring case.
     */
    public ArrayList getCountries() {

        ArrayList filters = new ArrayList();

        String strqr;

        strqr = "select country_name from country where country_name is not null";

        strqr += " order by country_name collate nocase";

        Cursor c = query(strqr);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        String beverage = c.getString(0);
                        filters.add(beverage);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }

        return filters;
    }

    /**
     * The "as per taste" item is appended after the table rows with its resource label, so it is
     * always last and present even when tbl_units is empty.
     */
    public ArrayList getUnits() {
        ArrayList units = new ArrayList();
        Cursor c = null;
        try {
            String query = "select units, translation from tbl_units group by units";
            c = query(query);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Item item = new Item(c.getString(0), c.getString(1));
                units.add(item);
                c.moveToNext();
            }
            units.add(new Item("as per taste", context.getResources().getString(R.string.as_per_taste_unit)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return units;
    }

    /**
     * Reads the name column of one row of the given table; the other selected columns are not
     * used. No row gives null.
     */
    public String getItemName(String type, int id) {
        String name = null;
        Cursor c = null;
        try {
            String query = "select " + type + "_name, recipe_count, image from " + type + " where " + type + "_id = " + id;
            c = query(query);
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    name = c.getString(0);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return name;
    }

    /**
     * Returns one Item per units row with a non-zero gram_equivalent. The catch sits outside the
     * loop, so a non-numeric gram_equivalent ends the list at that row.
     */
    public ArrayList getUnitConversions() {
        ArrayList conversions = new ArrayList();
        Cursor c = null;
        try {
            String query = "select distinct(units),gram_equivalent,sub_type,keywords, derived_ing, base_ing  from tbl_units where gram_equivalent != 0";
            c = query(query);
            if (c != null && c.moveToFirst()) {
                do {
                    Item item = new Item(c.getString(0), Float.parseFloat(c.getString(1)), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
                    conversions.add(item);
                } while (c.moveToNext());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return conversions;
    }

    // Disables all ingredients, then re-enables those allowed by the food preference and the selected allergies
    public void applyDietPreferences(String pref, ArrayList allergies) {
        // Statuses are cleared only for a vegetarian or vegan preference or a selected allergy;
        // with none of these only the default updates below run, and they set every row back to 1.
        boolean dairy = false, nuts = false, sf = false;
        if (allergies != null && allergies.size() > 0) {
            for (FilterSelection fs : (ArrayList<FilterSelection>) allergies) {
                if (fs.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy)))
                    dairy = true;
                if (fs.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts)))
                    nuts = true;
                if (fs.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood)))
                    sf = true;
            }
        }

        if (pref.equalsIgnoreCase("foodPrefVeg") || pref.equalsIgnoreCase("foodPrefVegan") || nuts || dairy || sf) {
            try {

                ContentValues cv = new ContentValues();
                cv.put("status", 0);
                // An empty where clause makes update change every row, so all ingredients and base
                // ingredients start disabled before the re-enable statements run.
                update("ingredient", cv, "");
                cv.clear();
                cv.put("item_status", 0);
                update("base_ingredient", cv, "");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // These resource strings are compared with ing_type and ing_sub_type; NOT LIKE with no
        // wildcards works as inequality ignoring ASCII case.
        String meat = getTrimmedString(R.string.type_of_diet_meat, "Meat");
        String poultry = getTrimmedString(R.string.type_of_diet_poultry, "poultry");
        String seafood = getTrimmedString(R.string.type_of_diet_seafood, "Seafood");
        String _dairy = getTrimmedString(R.string.filter_allergies_dairy, "Dairy");
        String _nut = getTrimmedString(R.string.filter_allergies_nuts, "Nut");

        if (_nut.equalsIgnoreCase("Nuts")) {
            _nut = "Nut";
        }

        boolean applied = false;
        String query = "UPDATE ingredient SET status='1'";

        String baseQuery = "UPDATE base_ingredient SET item_status='1'";

        // Each restriction either opens the WHERE (and, for ingredient, the IN subquery) or
        // appends with AND when one is already open; applied tracks which. Example: foodPrefAll
        // with only a nut allergy gives UPDATE base_ingredient SET item_status='1' WHERE
        // ing_sub_type NOT LIKE 'Nut'.
        if (pref.equalsIgnoreCase("foodPrefVeg") || pref.equalsIgnoreCase("foodPrefVegan")) {
            applied = true;
            query = "UPDATE ingredient SET status='1' WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c  WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE '" + meat + "' AND a.ing_type NOT LIKE '" + poultry + "' AND a.ing_type NOT LIKE '" + seafood + "'";
            baseQuery = "UPDATE base_ingredient SET item_status='1' WHERE ing_type NOT LIKE '" + meat + "' AND ing_type NOT LIKE '" + poultry + "' AND ing_type NOT LIKE '" + seafood + "'";

            if (pref.equalsIgnoreCase("foodPrefVegan")) {
                query += " AND a.ing_type NOT LIKE '" + _dairy + "'";
                baseQuery += " AND ing_type NOT LIKE '" + _dairy + "'";
            }
        }

        if (applied && dairy) {
            query += " AND a.ing_type NOT LIKE '" + _dairy + "'";
            baseQuery += " AND ing_type NOT LIKE '" + _dairy + "'";
        } else if (dairy) {
            applied = true;
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c  WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE '" + _dairy + "'";
            baseQuery += " WHERE ing_type NOT LIKE '" + _dairy + "'";
        }

        if (applied && sf) {
            query += " AND a.ing_type NOT LIKE '" + seafood + "'";
            baseQuery += " AND ing_type NOT LIKE '" + seafood + "'";
        } else if (sf) {
            applied = true;
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c  WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE '" + seafood + "'";
            baseQuery += " WHERE ing_type NOT LIKE '" + seafood + "'";
        }

        if (applied && nuts) {
            query += " AND a.ing_sub_type NOT LIKE '" + _nut + "'";
            baseQuery += " AND ing_sub_type NOT LIKE '" + _nut + "'";
        } else if (nuts) {
            applied = true;
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c  WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_sub_type NOT LIKE '" + _nut + "'";
            baseQuery += " WHERE ing_sub_type NOT LIKE '" + _nut + "'";
        }

        // Closes the subquery parenthesis opened by whichever restriction came first; without one
        // the plain update has no parenthesis to close.
        if (applied) {
            query += ")";
        }

        System.out.println("changeIngredientStatusAccPref derived:" + query);
        System.out.println("changeIngredientStatusAccPref base:" + baseQuery);

        // rawQuery prepares the UPDATE and moveToFirst makes it run; the cursor itself holds no
        // rows.
        Cursor c = query(query);
        if (c != null) {
            try {
                c.moveToFirst();
            } catch (Exception e) {
                System.out.println(e);
            } finally {
                c.close();
            }
        }
        c = query(baseQuery);
        if (c != null) {
            try {
                c.moveToFirst();
            } catch (Exception e) {
                System.out.println(e);
            } finally {
                c.close();
            }
        }

    }

    /**
     * where must be a comma-separated id list; it is placed inside in(...) as given, and names
     * come back in the ethnicity [order] column order.
     */
    public ArrayList getEthnicities(String where) {
        ArrayList ethnicities = new ArrayList();
        Cursor c = null;
        try {
            String strqr = "select ethnicity_name from ethnicity where ethnicity_id in(" + where + ")";

            strqr += " order by [order] ";

            c = query(strqr);
            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    ethnicities.add(c.getString(0));
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ethnicities;
    }

    /**
     * Marks every favourite recipe as unlocked; the UPDATE goes through rawQuery and runs when
     * moveToFirst is called.
     */
    public void unlockFavoriteRecipes() {
        Cursor c = null;
        try {
            String query = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN (select recipeid from user_favourite_recipes)";
            c = query(query);
            if (c != null) {
                c.moveToFirst();
            }
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Builds the favourites list query, or its count(*) form. The search matches at word starts
     * with commas and ampersands stripped from both the name and the input, as in
     * searchRecipesByName.
     */
    public String buildFavoritesQuery(String querystr, boolean count) {
        String sql = "select ";

        if (count) {
            sql += "count(*) from recipe ";
        } else {
            sql += "* from recipe ";
        }

        sql += " where favorite = 1 ";
        String filter = buildSelectionFilter(true);

        if(filter!=null){
            sql += connectorFor(sql) + filter;
        }

        if (querystr != null && !querystr.equalsIgnoreCase("")) {
            sql += " and ' '|| replace(replace(recipe_name,',',''),'&','')  like '% " + querystr.replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "") + "%' ";
        }

        sql += " order by recipe_name";

        return sql;

    }

    /**
     * Builds the recipe list query for primary filters joined with or inside each column, then an
     * optional id list, a word-start name search and buildSelectionFilter(true). Each condition is
     * joined through connectorFor, so the first one present opens the where clause.
     */
    public String buildRecipeQuery(RecipeFrom condition, String querystr, boolean count) {
        String sql = "select ";

        if (count) {
            sql += "count(*) from recipe ";
        } else {
            sql += "* from recipe ";
        }

        String whereClause = buildWhereClause(condition.getPrimaryFilters(), false, true);

        if(whereClause.trim().length()>0){

            sql += connectorFor(sql) + " ("+whereClause+") ";
        }

        if (condition.getRecipeIds() != null && condition.getRecipeIds().size() > 0) {
            // The ids from getRecipeIds() are written into the IN list exactly as they are.
            sql += connectorFor(sql)+ " recipe_id in (";
            for (int i = 0; i < condition.getRecipeIds().size(); i++) {
                if (i > 0)
                    sql += ", ";
                sql += condition.getRecipeIds().get(i);
            }
            sql += ")";
        }

        if (querystr != null && !querystr.trim().equalsIgnoreCase("")) {
            sql += connectorFor(sql) + " ' ' || recipe_name like '% " + querystr.replaceAll("'", "''") + "%' ";
        }

        String filter = buildSelectionFilter(true);

        if(filter!=null){
            sql += connectorFor(sql) + filter;
        }
        return sql;
    }

    /**
     * Counts the recipes behind one RecipeFrom with an empty name search; 0 when the query fails.
     */
    public int countRecipes(RecipeFrom condition) {
        String query;
        int recipeCount = 0;
        Cursor c;
        query = buildRecipeQuery(condition, "", true);

        c = query(query);

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                recipeCount = c.getInt(0);
                c.moveToNext();
            }
        }

        return recipeCount;
    }

    /**
     * Looks up a yoga row by trimmed name ignoring case; with several matches the last one read
     * wins, and no match gives null.
     */
    public StepItem getYogaByName(String name){
        StepItem yoga = null;
        Cursor c = null;
        String strqr = "select id, name, description, youtube_url from yoga ";

        strqr += " where name = '" + name.trim().replaceAll("'","''") + "' collate nocase";

        try {
            c = query(strqr);
            if(c!=null){
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    yoga = new StepItem(c.getInt(0),
                            c.getString(1),
                            c.getString(2),
                            c.getString(3));
                    c.moveToNext();
                }
                c.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }


        return yoga;
    }

    /**
     * Example: minRecipeCount 3 and a positive start time t give ... where recipe_count >= 3 and
     * startTime < t and endTime > t, ordered global festivals first, then by the count column
     * descending. A start time of 0 or less drops the date window.
     */
    public String buildFestivalQuery(int minRecipeCount, long startDateLong) {
        String count = getRecipeCountColumn();
        String querystr = "select ";
        querystr += "Id, name, type, impact, image, [order], filterStatus, filter_image from festival where " + count + " >= " + minRecipeCount;
        if (startDateLong > 0) {
            querystr += " and startTime < " + startDateLong + " and endTime > " + startDateLong;
        }
        querystr += " order by case when impact='global' collate nocase then 1 else 2 end," + count + " desc";
        return querystr;
    }

    // Marks the configured percentage of top-ranked recipes as unlocked
    public void unlockRecipesByPercentage() {
        // Example: 25 percent of 840 recipes gives 210, so the 210 highest-ranked recipes get
        // is_paid = 1 through limit 0 ,210. 100 percent unlocks every row. If the count query
        // fails, total stays 0 and nothing is unlocked; nothing here resets is_paid to 0.
        int percentage = context.getResources().getInteger(R.integer.recipe_unpaid_percentage);
        String query = "";
        if (percentage == 100) {
            query = "UPDATE recipe SET is_paid='1' ";
        } else {
            float total = 0.0F;
            try {
                Cursor c = query("select count(*) from recipe");
                if (c != null) {
                    c.moveToFirst();
                }
                total = c.getFloat(0);
                c.close();
            } catch (Exception e) {
                System.out.println(e);
            }

            double unpaid = (total * (percentage / 100f));
            query = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN ( select recipe_id from recipe order by rank desc limit 0 ," + (int) unpaid + " )";

            System.out.println("Updating DB with " + percentage + "%, count(" + (int) unpaid + ") unlocked recipes");
        }

        Cursor c = null;
        try {
            c = query(query);
            if (c != null) {
                c.moveToFirst();
            }
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns the first limit recipe ids of buildRecipeQuery2 with no name search; the ids come
     * from column 0 of select *, which is read as recipe_id.
     */
    public ArrayList getFilteredRecipeIds(RecipeFrom args, int limit) {
        String query = "";
        query = buildRecipeQuery2(args, null, false);
        query += " limit " + limit;
        System.out.println("filter query: " + query);
        Cursor cursor = query(query);
        ArrayList arrayList = new ArrayList();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int _id = cursor.getInt(0);
                arrayList.add(_id);
                cursor.moveToNext();
            }
        }
        return arrayList;
    }

    /**
     * Returns one StepItem per distinct activity and type name pair in yoga_type.
     */
    public ArrayList getYogaTypes() {
        ArrayList result = new ArrayList();
        String query = "select id,type_name,activity_id, activity_name from  yoga_type group by activity_name, type_name;";
        try {
            Cursor cursor = query(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    StepItem bo = new StepItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
                    result.add(bo);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // yogas of one type, or a default set of three when no type is given
    public ArrayList getYogasByType(String type) {
        ArrayList result = new ArrayList();

        // The nested replaces turn CR and LF into a marker, shrink runs of markers in three
        // passes, then turn each marker into a blank line. Example: "a\r\n\r\nb" becomes four
        // markers, then two, then one, then "a\n\nb".
        String query = "select a.id,b.type_name,b.activity_id,b.activity_name, a" +
                ".name,replace(replace(replace(replace(replace(replace(a.description,CHAR(13),'[@#]'),CHAR(10),'[@#]'),'[@#][@#]','[@#]'),'[@#][@#]','[@#]'),'[@#][@#]','[@#]'),'[@#]',CHAR(10)||CHAR(10)) , a.youtube_url from yoga a, yoga_type b where a.id= b.yoga_id ";

        String groupByClause = "";

        String limit = "";
        // Without a type only yoga ids 7, 11 and 16 are returned, one row per name and at most
        // three.
        if (type != null && type.trim().length() > 0) {
            query += " and b.type_name='" + type.trim().replaceAll("'", "''") + "' collate nocase ";
        } else {
            query += " and a.id in (7,11,16) ";
            groupByClause = " group by a.name ";
            limit = " limit 3 ";
        }
        // Rows with a video URL come before rows without one, then by name.
        query += groupByClause + " order by case when a.youtube_url is null then 2 else 1 end, a.name " + limit;

        try {
            Cursor cursor = query(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    StepItem bo =
                            new StepItem(cursor.getInt(0),
                                    cursor.getString(1),
                                    cursor.getInt(2),
                                    cursor.getString(3),
                                    cursor.getString(4),
                                    cursor.getString(5),
                                    cursor.getString(6));
                    result.add(bo);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up a guideline by name ignoring case; the last matching row wins, and no match or a
     * failed query gives null.
     */
    public Guideline getGuidelineByName(String term) {
        Guideline yoga = null;
        String query = "select id,title,description,dos,donots,outcome,url,thumbnail from guidelines where name='"
                + String.valueOf(term).replace("'", "''") + "' collate nocase;";
        try {
            Cursor cursor = query(query);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int _id = cursor.getInt(0);
                String _name = cursor.getString(1);
                String _description = cursor.getString(2);
                String _dos = cursor.getString(3);
                String _donots = cursor.getString(4);
                String _outcome = cursor.getString(5);
                String _youtubeUrl = cursor.getString(6);
                String _thumbnail = cursor.getString(7);

                yoga = new Guideline(_id, _name, _description, _dos, _donots, _outcome, _youtubeUrl, _thumbnail);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yoga;
    }

    /**
     * current_selection ascending puts recipes with the lowest orderType from
     * updateRecipeSelection first, then rank and name; the query returns 10 rows.
     */
    public String getTopRecipes() {
        String filter = buildSelectionFilter(true);
        String selection = "select * from recipe ";

        if (filter != null) {
            selection = selection.concat(connectorFor(selection) + filter);
        }
        selection += " order by current_selection, rank desc, recipe_name limit 10";
        return selection;
    }

    /**
     * True only when recipe has a keto_phases column and at least one row with a non-blank value;
     * any failure leaves false.
     */
    public boolean hasKetoPhases() {
        boolean exists = false;
        if (hasColumn("recipe", "keto_phases")) {
            System.out.println("keto_phases" + " column exists in table:" + "recipe");
            String query = "select count(*) from " + "recipe" + " where " + "keto_phases" + " is not null and trim(" + "keto_phases" + ") !='' ";
            try {
                Cursor cursor = query(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int count = 0;
                    while (!cursor.isAfterLast()) {
                        count = cursor.getInt(0);
                        cursor.moveToNext();
                    }

                    cursor.close();

                    if (count > 0) {
                        exists = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return exists;
    }

    /**
     * Refreshes the ingredient type data of shopping items. An item whose getCookTime() value is
     * positive has that value used as the actual ingredient id; otherwise a non-blank description
     * is looked up by ingredient name. Only lookups that return a non-zero type update the store,
     * and fillBlankBaseIngredients then runs with language for both arguments.
     */
    public void updateShoppingListIngredients(String language) {

        ShoppingListStore dao = GlobalApplication.getFavoriteDao();
        try {
            ArrayList arrayList = (ArrayList) dao.getShoppingItems();

            if (arrayList != null && arrayList.size() > 0) {
                for (Object object : arrayList) {
                    RecipeDetail shoppingItem = (RecipeDetail) object;

                    if (shoppingItem.getCookTime() > 0) {
                        try {
                            Ingredient ing = this.getIngredientByActualId(shoppingItem.getCookTime(), language);
                            if (ing != null && ing.getIngType() != 0) {
                                dao.updateIngredientById(shoppingItem.getCookTime(), ing.getIngType(), ing.getIngTypeName(), ing.getBaseIngredient());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (shoppingItem.getDescription() != null && !shoppingItem.getDescription().trim().equalsIgnoreCase("")) {
                            System.out.println("checkUpdateShoppingListIngType: ingID is zero for ing: " + shoppingItem.getDescription());
                            try {
                                Ingredient ing = this.getIngredientByName(shoppingItem.getDescription(), language);
                                if (ing != null && ing.getIngType() != 0) {
                                    dao.updateIngredientByName(shoppingItem.getDescription(), shoppingItem.getCookTime(), ing.getIngType(), ing.getIngTypeName(), ing.getBaseIngredient());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("baseIng null type on splash: error:" + e);
        }

        try {
            dao.fillBlankBaseIngredients(language, language);
        } catch (Exception e) {
            System.out.println("baseIng null default type on splash: error:" + e);
        }
    }

    /**
     * Rebuilds the cart DAO's recipe copy from this database: each recipe row, joined with user_db
     * favourites, becomes a MediaDetails with flags, tags, keto phases when keto is on, and its
     * video. Favourite and verified ids from the cart DAO are then marked, the old copy is cleared
     * and the new list inserted.
     */
    public void cacheRecipes() {
        ArrayList list = new ArrayList();
        Cursor cursor = query((GlobalApplication.isKetoEnabled(context)
                ? ("SELECT recipe.recipe_id, recipe.is_paid, recipe.recipe_name, recipe.image, recipe.rating globalrate, beef_flag, pork_flag, type_of_diet, rank, actual_time, servings, course, food_type, taste_bud, base_ing, `action`, festival, appliance, eating_time, user_fav.recipeid isfav, recipe.Liqueur, recipe.is_vegan, recipe.is_veg, recipe.is_nonveg, recipe.calories_value " + ", recipe.keto_phases ")
                : ("SELECT recipe.recipe_id, recipe.is_paid, recipe.recipe_name, recipe.image, recipe.rating globalrate, beef_flag, pork_flag, type_of_diet, rank, actual_time, servings, course, food_type, taste_bud, base_ing, `action`, festival, appliance, eating_time, user_fav.recipeid isfav, recipe.Liqueur, recipe.is_vegan, recipe.is_veg, recipe.is_nonveg, recipe.calories_value "))
                .concat(" from recipe  left join  user_db.user_favourite_recipes as user_fav on user_fav.recipeid=recipe.recipe_id"));
        List favouriteList = new ArrayList();
        if(cursor!=null){
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                MediaDetails recipeBO = new MediaDetails();

                // isfav is null when the left join finds no favourite, and getInt then returns 0.
                int isFav = cursor.getInt(cursor.getColumnIndex("isfav"));
                if (isFav > 0) {
                    recipeBO.setFavourite(true);
                    favouriteList.add(cursor.getInt(cursor.getColumnIndex("recipe_id")));
                }

                int isPaid = cursor.getInt(cursor.getColumnIndex("is_paid"));
                // is_paid > 0 is stored through setDeleted(true).
                if (isPaid > 0) {
                    recipeBO.setDeleted(true);
                }

                recipeBO.setRecipeId(cursor.getInt(cursor.getColumnIndex("recipe_id")));
                recipeBO.setRecipeName(cursor.getString(cursor.getColumnIndex("recipe_name")));
                recipeBO.setImage(cursor.getString(cursor.getColumnIndex("image")));
                recipeBO.setGlobalRating(cursor.getString(cursor.getColumnIndex("globalrate")));

                int isLiqueur = cursor.getInt(cursor.getColumnIndex("Liqueur"));
                if (isLiqueur > 0) {
                    recipeBO.setLiqueur(true);
                }

                recipeBO.setBeefFlag(cursor.getInt(cursor.getColumnIndex("beef_flag")));
                recipeBO.setPorkFlag(cursor.getInt(cursor.getColumnIndex("pork_flag")));
                recipeBO.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                recipeBO.setTypeOfDiet(cursor.getString(cursor.getColumnIndex("type_of_diet")));
                recipeBO.setServings(cursor.getInt(cursor.getColumnIndex("servings")));
                recipeBO.setActualTime(cursor.getString(cursor.getColumnIndex("actual_time")));
                recipeBO.setCourse(cursor.getString(cursor.getColumnIndex("course")));
                recipeBO.setFoodType(cursor.getString(cursor.getColumnIndex("food_type")));
                recipeBO.setTasteBud(cursor.getString(cursor.getColumnIndex("taste_bud")));
                recipeBO.setBaseIng(cursor.getString(cursor.getColumnIndex("base_ing")));
                recipeBO.setAction(cursor.getString(cursor.getColumnIndex("action")));

                recipeBO.setIsVegan(cursor.getInt(cursor.getColumnIndex("is_vegan")));
                recipeBO.setIsVeg(cursor.getInt(cursor.getColumnIndex("is_veg")));
                recipeBO.setIsNonVeg(cursor.getInt(cursor.getColumnIndex("is_nonveg")));
                recipeBO.setCaloriesValue(cursor.getFloat(cursor.getColumnIndex("calories_value")));

                recipeBO.setFestival(cursor.getString(cursor.getColumnIndex("festival")));
                recipeBO.setAppliance(cursor.getString(cursor.getColumnIndex("appliance")));
                recipeBO.setEatingTime(cursor.getString(cursor.getColumnIndex("eating_time")));

                // keto_phases is selected only when keto is on; getColumnIndex returns -1
                // otherwise, and index 0 is recipe_id, so > 0 detects the column.
                if (cursor.getColumnIndex("keto_phases") > 0) {
                    recipeBO.setKetoPhases(cursor.getString((cursor.getColumnIndex("keto_phases"))));
                }

                // set youtube url or video id
                ChoiceOption video = getRecipeVideo(recipeBO.getVersion());
                if (video != null) {
                    recipeBO.setYoutubeUrl(video.getName());
                }

                list.add(recipeBO);
                cursor.moveToNext();
            }
        }
        // removeAll then addAll merges the two favourite lists without duplicates; each id then
        // marks the first recipe with the same getVersion() value.
        List allFavouriteList = GlobalApplication.getCartDao().getFavouriteIds();
        allFavouriteList.removeAll(favouriteList);
        allFavouriteList.addAll(favouriteList);

        if (allFavouriteList.size() > 0) {
            for (int i = 0; i < allFavouriteList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if ((int) allFavouriteList.get(i) == ((MediaDetails) list.get(j)).getVersion()) {
                        ((MediaDetails) list.get(j)).setFavourite(true);
                        break;
                    }
                }
            }
        }

        // Verified ids from the cart DAO are merged with the local favourites the same way before
        // marking recipes as verified.
        List verifiedList = GlobalApplication.getCartDao().getVerifiedRecipeIds();
        verifiedList.removeAll(favouriteList);
        verifiedList.addAll(favouriteList);

        if (verifiedList.size() > 0) {
            for (int i = 0; i < verifiedList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if ((int) verifiedList.get(i) == ((MediaDetails) list.get(j)).getVersion()) {
                        ((MediaDetails) list.get(j)).setVerified(true);
                        break;
                    }
                }
            }
        }

        // The cart copy is cleared even when list is empty, so a failed recipe query leaves it
        // empty until the next run.
        try {
            GlobalApplication.getCartDao().clearRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list.size() > 0) {
            try {
                System.out.println("Recipe insert to room size:" + list.size());
                GlobalApplication.getCartDao().insertRecipes(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the status of one row by table id, or -1 when no row exists or the query fails;
     * syncCachedValue stores that value.
     */
    public int getStatus(String tableName, int keyToCheck) {
        int status = -1;
        String query = "select status from [" + tableName + "] where [" + tableName + "_id] = " + keyToCheck;
        Cursor cur = null;
        try {
            cur = query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    status = cur.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return status;
    }

    /**
     * Linear scan comparing each non-null Badge's code with code, ignoring case.
     */
    public boolean containsItemNamed(ArrayList listOfItems, String code) {
        Boolean foundAt0 = false;
        for (int i = 0; i < listOfItems.size(); i++) {
            if (listOfItems.get(i) != null) {
                if (((Badge) listOfItems.get(i)).getCode().equalsIgnoreCase(code)) {
                    foundAt0 = true;
                    break;
                }
            }
        }
        return foundAt0;
    }

    /**
     * Linear scan comparing each non-null IngredientOption's name with code, ignoring case; a cast
     * failure is printed and returns what was found so far.
     */
    public boolean containsNamedEntry(ArrayList listOfItems, String code) {
        Boolean foundAt0 = false;
        try {
            for (int i = 0; i < listOfItems.size(); i++) {
                if (listOfItems.get(i) != null) {
                    if (((IngredientOption) listOfItems.get(i)).getName().equalsIgnoreCase(code)) {
                        foundAt0 = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foundAt0;
    }

    /**
     * Returns diets shown as filters in [order]. Beef and pork preference names are swapped for
     * the home filter diet strings, the same strings buildRecipeQuery skips. filter_image is
     * selected twice and read from columns 2 and 4.
     */
    public ArrayList getDietTypes() {
        ArrayList list = new ArrayList();

        String query = ("select [" + "type_of_diet" + "_id], " + "type_of_diet")
                .concat("_name, filter_image, filter_status, filter_image from " + "type_of_diet")
                + " where filter_status = 1 ";
        query += " order by [order] ";

        Cursor cur = null;
        try {
            cur = query(query);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String name = cur.getString(1);
                    if (name != null) {
                        if (name.equalsIgnoreCase(context.getString(R.string.beef_preference_text))) {
                            name = context.getString(R.string.home_filter_diet_beef_text);
                        } else if (name.equalsIgnoreCase(context.getString(R.string.pork_preference_text))) {
                            name = context.getString(R.string.home_filter_diet_pork_text);
                        }
                    }
                    Notification2 item = new Notification2(cur.getInt(0), name, cur.getString(2), cur.getInt(3), cur.getString(4));
                    list.add(item);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Returns at most 10 active entries of one filter table with enough recipes, ranked by the
     * user's favourite counts, then recipe count, then name. Favourites with count 0 or less are
     * left out. Example: [(3, count 5), (7, count 0)] adds and X_id not in (7) and orders by case
     * when [X_id] = 3 then 5 else 0 end desc first.
     */
    public ArrayList getFilterItems(String tableName, ArrayList topFavourite, ArrayList excludeRecords, int minPhotoCount) {
        ArrayList list = new ArrayList();
        Cursor cur = null;
        try {

            String photoCountColumn = getRecipeCountColumn();
            String query = "select [" + tableName + "_id], " + tableName + "_name, " + photoCountColumn + ", filter_image from " + tableName + " where status = 1  and " + photoCountColumn + " >= " + minPhotoCount;

            if (GlobalApplication.isKetoEnabled(context)) {
                String ketoPhotoCountColumn = getKetoCountColumn();
                if (ketoPhotoCountColumn != null) {
                    query = query.concat(" and " + ketoPhotoCountColumn + " > 0 ");
                }
            }

            String orderByPart = "";
            String andPart = "";

            // leave out entries whose names contain any of the excluded words
            if (excludeRecords != null && !excludeRecords.isEmpty()) {
                StringBuilder tagTitleBuilder = new StringBuilder("");
                for (Object tagString : excludeRecords) {
                    tagTitleBuilder.append(" and " + tableName + "_name not like '%");
                    tagTitleBuilder.append(String.valueOf(tagString).replace("'", "''"));
                    tagTitleBuilder.append("%' ");
                }
                query += tagTitleBuilder.toString();
            }

            if (topFavourite != null && !topFavourite.isEmpty()) {
                StringBuilder casesBuilder = new StringBuilder("");
                StringBuilder idsBuilder = new StringBuilder("");
                for (Object entity : topFavourite) {
                    //check if favourite value is 0, so add to not in clause
                    if (((Achievement) entity).getCount() <= 0) {
                        if (idsBuilder.toString().length() > 0) {
                            idsBuilder.append(", ");
                        }
                        idsBuilder.append(((Achievement) entity).getId());
                        continue;
                    }
                    casesBuilder.append(" when [" + tableName + "_id] = ");
                    casesBuilder.append(((Achievement) entity).getId());
                    casesBuilder.append(" then ");
                    casesBuilder.append(((Achievement) entity).getCount());
                }

                if (!idsBuilder.toString().isEmpty()) {
                    andPart = " and " + tableName + "_id not in (" + idsBuilder.toString() + ") ";
                }
                if (!casesBuilder.toString().isEmpty()) {
                    orderByPart = " case " + casesBuilder.toString() + " else 0 end desc";
                    orderByPart += ", ";
                }
            }

            // orderByPart already ends with ", " when present, so the count column follows
            // directly either way.
            query += andPart + " order by " + orderByPart + photoCountColumn + " desc, " + tableName + "_name limit 10";
            cur = query(query);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    Notification2 item = new Notification2(cur.getInt(0), cur.getString(1), cur.getInt(2), cur.getString(3));
                    list.add(item);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Inserts a preparation video row; a constraint failure, such as a duplicate recipe id if one
     * is defined, returns 0.
     */
    public long insertPreparationVideo(ChoiceOption crush) {
        ContentValues values = new ContentValues();
        values.put("[recipe_id]", crush.getCode());
        values.put("[youtube_url]", crush.getName());
        long id;
        try {
            id = insert("recipe_preparation_video", values);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
            id = 0;
        }
        return id;
    }

    /**
     * Inserts the yoga row, then finds it again by name to get its id and inserts a yoga_type link
     * with type, activity id and activity name. The lookup also runs when the insert failed, so an
     * existing yoga with that name still gets the link. Returns the yoga_type row id when that
     * insert succeeds, otherwise the yoga row id or 0.
     */
    public long insertYoga(StepItem yoga) {
        ContentValues values = new ContentValues();
        values.put("[name]", yoga.getTitle());
        values.put("[description]", yoga.getUnit());
        values.put("[youtube_url]", yoga.getNotes());
        long yid;
        try {
            yid = insert("yoga", values);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
            yid = 0;
        }
        StepItem idYoga = getYogaByName(yoga.getTitle());
        if (idYoga != null) {
            values = new ContentValues();
            values.put("yoga_id", idYoga.getPosition());
            values.put("type_name", yoga.getType());
            values.put("activity_id", yoga.getCount());
            values.put("activity_name", yoga.getLabel());
            try {
                yid = insert("yoga_type", values);
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
            }
        }
        return yid;
    }

    /**
     * Inserts one description and returns the new row id, or 0 on failure.
     */
    public long insertMethodDescription(String description) {
        ContentValues values = new ContentValues();
        values.put("description", description);
        long id = 0;
        try {
            id = insert("method_desc", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public void deleteAllMethodDescriptions() {
        try {
            String query = "delete from method_desc";
            execute(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * idToDelete is a position among method_desc rows, mapped to _id by getMethodIdAt; an
     * out-of-range position maps to 0.
     */
    public void deleteMethodDescription(int idToDelete) {
        int idAtDB = getMethodIdAt(idToDelete);

        try {
            String query = "delete from method_desc where _id = " + idAtDB;
            System.out.println("Method delete deleteQuery:" + query);
            execute(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the image of the highest-ranked visible recipe whose field column contains
     * ingredientName. With at least two rows and an exclusion list, the first image not in
     * excludeRecipes is chosen; if all are excluded, or fewer than two rows came back, the first
     * image is used. No row gives null.
     */
    public String getRecipeImageByIngredient(String ingredientName, ArrayList excludeRecipes, String field, int limit) {
        String query = "select image from recipe where " + field.trim() + " like '%," + ingredientName.replaceAll("'", "''").trim() + ",%' ";

        String filter = buildSelectionFilter(true);
        if (filter != null) {
            query = query.concat(connectorFor(query) + filter);
        }
        query = query.concat(" order by rank desc limit " + limit);

        Cursor cursor = query(query);
        String photoUrl = null;
        if (cursor != null) {
            if (cursor.getCount() >= 2)
                if (excludeRecipes != null && excludeRecipes.size() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        if (!excludeRecipes.contains(cursor.getString(0))) {
                            photoUrl = cursor.getString(0);
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
            if (photoUrl == null && cursor.moveToFirst()) {
                photoUrl = cursor.getString(0);
            }
            cursor.close();
        }
        return photoUrl;
    }

    /**
     * True when home_category has an active row whose table_name equals code ignoring case.
     */
    public boolean isHomeCategoryActive(String code) {
        String query = "select status from home_category  where status = 1 and table_name = '"
                + String.valueOf(code).replace("'", "''") + "' collate nocase ";

        boolean status = false;
        try {
            Cursor cursor = query(query);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    status = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns the id of an active ingredient whose trimmed name equals the text ignoring ASCII
     * case; the last match wins and no match gives 0.
     */
    public int getIngredientId(String ingredient) {
        int ingId = 0;
        try {
            Cursor cursor = query("select ingredient_id from ingredient where trim(ingredient_name) like '" + ingredient.trim().replace("'", "''") + "' and status=1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ingId = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ingId;
    }

    /**
     * Returns the ingredient's name, the last one when several rows share the id, or null when
     * none exists.
     */
    public String getIngredientName(int ingredientId) {
        Cursor cursor = query("select ingredient_name from ingredient where ingredient_id = '" + ingredientId + "'");
        String ingName = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ingName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        }
        return ingName;
    }

    /**
     * Reads zip_size from the first row; an empty table makes getInt throw, which is caught,
     * returning 0.
     */
    public int getZipSize() {
        int size = 0;

        try {
            Cursor cursor = query("select zip_size from size ");
            if (cursor != null) {
                cursor.moveToFirst();
                size = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Deletes favourites whose recipe id is no longer in this database. An empty recipe id list
     * skips the cleanup, so an unreadable recipe table does not remove every favourite.
     */
    public void removeStaleFavourites() {
        ArrayList recipeIds = getAllRecipeIds();
        if (recipeIds != null) {
            try {
                if (recipeIds.size() > 0) {
                    app.db.RecipeDao dao = GlobalApplication.getCartDao();
                    List favourites = dao.getFavouriteRecipeIds();
                    if (favourites != null) {
                        favourites.removeAll(recipeIds);
                        if (favourites.size() > 0) {
                            for (int i = 0; i < favourites.size(); i++) {
                                dao.deleteFavourite((Integer) favourites.get(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes shopping items whose recipe id is no longer in this database, with the same
     * empty-list guard as removeStaleFavourites.
     */
    public void removeStaleShoppingItems() {
        ArrayList recipeIds = getAllRecipeIds();
        if (recipeIds != null) {
            try {
                if (recipeIds.size() > 0) {
                    ShoppingListStore dao = GlobalApplication.getFavoriteDao();
                    List shoppingItems = dao.getRecipeIds();
                    if (shoppingItems != null) {
                        shoppingItems.removeAll(recipeIds);
                        if (shoppingItems.size() > 0) {
                            for (int i = 0; i < shoppingItems.size(); i++) {
                                dao.deleteByRecipeId((Integer) shoppingItems.get(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only from the recipe table; any other table name does nothing. The id text is placed
     * into the where clause as given.
     */
    public void deleteRecipeById(String table, String recipeIdToDelete) {
        if (table != null) {
            if (table.equalsIgnoreCase("recipe")) {
                deleteWhere(table, "recipe_id = " + recipeIdToDelete);
            }
        }
    }

    /**
     * Parses the comma-separated ingredients column into Ingredient objects. Entries with fewer
     * than five fields have no quantity and are dropped, as are entries whose ingredient name is
     * blank or "null"; a quantity of "null" becomes 0. Example: "1 cup rice|cup|Rice|main|1.5"
     * gives ingredient Rice, status main, quantity 1.5. Checked states are read from the shopping
     * store only when that recipe has items there.
     */
    public ArrayList parseIngredients(int recipeId, String ingredients) {
        ArrayList<Ingredient> localIngredients = new ArrayList<>();
        Ingredient ingredient;
        StringTokenizer stringTokenizer = new StringTokenizer(ingredients, ",");
        ShoppingListStore favoriteDao = GlobalApplication.getFavoriteDao();
        boolean hasIngredientId = favoriteDao.getRecipeItemCount(recipeId) > 0;
        while (stringTokenizer.hasMoreElements()) {
            // each entry: name|unit|ingredient name|status|quantity
            StringTokenizer stringTokenizerQuantity = new StringTokenizer(stringTokenizer.nextElement().toString(), "|");
            String name = null;
            String ingrediantUnit = null;
            String ingredientName = null;
            String status = null;
            String quantity = null;
            while (stringTokenizerQuantity.hasMoreElements()) {
                name = stringTokenizerQuantity.nextElement().toString();
                if (stringTokenizerQuantity.hasMoreElements()) {
                    ingrediantUnit = stringTokenizerQuantity.nextElement().toString();
                }
                if (stringTokenizerQuantity.hasMoreElements()) {
                    ingredientName= stringTokenizerQuantity.nextElement().toString().trim();
                }
                if (stringTokenizerQuantity.hasMoreElements()) {
                    status = stringTokenizerQuantity.nextElement().toString().trim().toLowerCase();
                }
                if (stringTokenizerQuantity.hasMoreElements()) {
                    String str = stringTokenizerQuantity.nextElement().toString();
                    quantity = str.trim();
                }
            }
            boolean checked = false;
            if (hasIngredientId) {
                checked = favoriteDao.getIngredientCount(recipeId, this.getIngredientId(ingredientName)) > 0;
            }
            name = name.replaceAll("\n", "").replaceAll("\r","").trim();
            if (quantity != null) {

                if(ingredientName == null || ingredientName.trim().length()==0 || ingredientName.equalsIgnoreCase("null")){
                    continue;
                }
                if (quantity.equalsIgnoreCase("null")) {
                    ingredient = new Ingredient(0, ingredientName, status, name, ingrediantUnit,
                            null, 0, 0);
                    ingredient.setChecked(checked);
                    localIngredients.add(ingredient);
                } else {
                    ingredient = new Ingredient(0, ingredientName, status, name, ingrediantUnit,
                            null, 0, Float.parseFloat(quantity));
                    ingredient.setChecked(checked);
                    localIngredients.add(ingredient);
                }
            }
        }
        return localIngredients;
    }

    /**
     * Rewrites each shopping ingredient's name from this database by id; ids with no row here are
     * deleted from the shopping store and id 0 is skipped.
     */
    public void localizeShoppingIngredientNames() {
        ShoppingListStore cart = GlobalApplication.getFavoriteDao();
        ArrayList<Integer> ingredientIdList = (ArrayList<Integer>)cart.getIngredientIds();
        if(ingredientIdList != null && ingredientIdList.size()>0) {
            for (int id : ingredientIdList) {
                if (id == 0) {
                    System.out.println("localizeShoppingIngredinetsName ingredientId 0");
                } else {
                    try {
                        String ingredientName = getIngredientName(id);
                        if (ingredientName != null) {
                            cart.updateIngredientName(id, ingredientName);
                        } else {
                            cart.deleteIngredient(id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only the recipe type builds a query; any other type runs an empty statement and returns
     * null.
     */
    public String getRecipeImage(String recordType, String recordId) {
        String image = null;
        try {
            String sql = "";
            if(recordType!=null && recordType.equalsIgnoreCase("recipe")) {
                sql = "select image from "+recordType+" where recipe_id = " + recordId;
            }
            Cursor cursor = this.query(sql);
            if(cursor!=null && cursor.moveToFirst()){
                image = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Returns the trimmed names of all active ingredients in name order.
     */
    public List getIngredientNames(){
        List ingredientNames = new ArrayList();
        Cursor cursor = null;
        try {
            String sql = "select ingredient_name from ingredient where status = 1 order by ingredient_name ";
            cursor = this.query(sql);
            if(cursor!=null && cursor.moveToFirst()){
                do{
                    ingredientNames.add(cursor.getString(cursor.getColumnIndex("ingredient_name")).trim());
                }while(cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return ingredientNames;
    }
    /**
     * Copies the cart DAO's alternative name for each alternative ingredient id into the shopping
     * store; one failure is printed and the loop goes on.
     */
    public void refreshShoppingIngredients() {
        ShoppingListStore shoppingDao = GlobalApplication.getFavoriteDao();
        ArrayList<Integer> ingredientIdList = (ArrayList<Integer>)shoppingDao.getAlternativeIngredientIds();
        if(ingredientIdList != null && ingredientIdList.size()>0) {
            app.db.RecipeDao cartDao = GlobalApplication.getCartDao();
            for(int id:ingredientIdList){
                try {
                    String alternativeName=cartDao.getAlternativeName(id);
                    shoppingDao.updateAlternativeName(id,alternativeName);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }

    }

    /**
     * Writes one column value to a recipe row by id; other record types change nothing.
     */
    public void updateRecipeField(String recordType, String recordId, String columnName, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put(columnName, value);
            if(recordType!=null && recordType.equalsIgnoreCase("recipe")) {
                this.update(recordType, values, "recipe_id = " + recordId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns every action name in table order; a failure keeps the names read so far.
     */
    public ArrayList getActionNames() {
        ArrayList<String> actionNames = new ArrayList<>();
        String sql = "select action_name from [action] ";

        Cursor cursor = this.query(sql);
        if(cursor!=null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    actionNames.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        return actionNames;
    }

    /**
     * Builds the recipe list query for a RecipeFrom. Unless the source name is null or
     * "AllRecipes", primary and additional filters must match every value, secondary and optional
     * filters must match none, then recipe ids and the raw extra condition are added. A word-start
     * name search and buildSelectionFilter(true) follow in every case.
     */
    public String buildRecipeQuery2(RecipeFrom recipeFrom, String singleLine, boolean isCount) {
        String recipeQuery = "select * from recipe ";
        if(isCount) {
            recipeQuery = "select count(*) from recipe ";
        }
        int i;

        if(recipeFrom.getSourceName() != null && !recipeFrom.getSourceName().equalsIgnoreCase("AllRecipes")) {
            String retrivalString = "";
            String recipeFormData = this.buildWhereClause(recipeFrom.getPrimaryFilters(), true, true);
            if(recipeFormData.trim().length() > 0) {
                recipeQuery += this.connectorFor(recipeQuery) + recipeFormData;
            }
            recipeFormData = this.buildWhereClause(recipeFrom.getSecondaryFilters(), true, false);
            if(recipeFormData.trim().length() > 0) {
                recipeQuery += this.connectorFor(recipeQuery) + recipeFormData;
            }
            recipeFormData = this.buildWhereClause(recipeFrom.getAdditionalFilters(), true, true);
            if(recipeFormData.trim().length() > 0) {
                recipeQuery += this.connectorFor(recipeQuery) + recipeFormData;
            }
            recipeFormData = this.buildWhereClause(recipeFrom.getOptionalFilters(), true, false);
            if(recipeFormData.trim().length() > 0) {
                recipeQuery += this.connectorFor(recipeQuery) + recipeFormData;
            }
            ArrayList<Integer> videoIds = recipeFrom.getRecipeIds();
            if(videoIds != null && videoIds.size() > 0) {
                retrivalString = "";
                retrivalString += this.connectorFor(recipeQuery);
                recipeQuery += retrivalString + " recipe_id in (";
                for(i = 0; i < videoIds.size(); i++) {
                    if(i > 0) {
                        recipeQuery += ", ";
                    }
                    recipeQuery += videoIds.get(i);
                }
                recipeQuery += ")";
            }
            if (recipeFrom.getExtraCondition() != null && recipeFrom.getExtraCondition().trim().length() > 0) {
                recipeQuery += this.connectorFor(recipeQuery) + recipeFrom.getExtraCondition();
            }
        }
        if (singleLine != null && !singleLine.trim().equalsIgnoreCase("")) {

            recipeQuery += this.connectorFor(recipeQuery) +
                    " ' ' || replace(replace(recipe_name,',',''),'&','') like '% "
                    + singleLine.replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "") + "%' ";
        }
        String selectionCriteria = this.buildSelectionFilter(true);
        if(selectionCriteria != null) {
            recipeQuery += this.connectorFor(recipeQuery) + selectionCriteria;
        }
        return recipeQuery;
    }

    /**
     * Returns active entries of one table with enough recipes for the current preference (and keto
     * phase when on), with names capitalised. The filter uses the preference count column, but the
     * count returned is always recipe_count.
     */
    public ArrayList getItemsWithRecipes(String tableBaseName, int recipeCount) {
        ArrayList<Notification2> imageItems = new ArrayList();
        Cursor cursor = null;
        try {
            String countColumnName = this.getRecipeCountColumn();
            String sql = "select [" + tableBaseName + "_id], " + tableBaseName + "_name, recipe_count, image from " + tableBaseName + " where status = 1 "
                    + " and " + countColumnName + " >= " + recipeCount + "";
            if(GlobalApplication.isKetoEnabled(context)) {
                String ketoBaseOnCondition = this.getKetoCountColumn();
                if (ketoBaseOnCondition != null) {
                    sql += " and " + ketoBaseOnCondition + " > 0 ";
                }
            }

            sql += " group by " + tableBaseName + "_name collate nocase";
            sql = sql + " order by " + countColumnName + " desc";
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    imageItems.add(new Notification2(cursor.getInt(0), AppUtils.capitalizeFirst(cursor.getString(1)), cursor.getInt(2), cursor.getString(3)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageItems;
    }
    /**
     * Sums the digits in positions 1, 3 and 5 of keto_phases and counts the rows, optionally only
     * recipes whose column named tableName contains columnName and only those fitting the food
     * preference. Example: rows "1|0|1" and "1|1|0" give 2, 1, 1 and count 2. A failed query, as
     * when keto_phases is missing, returns null.
     */
    public FilterDetail getKetoPhaseCounts(boolean isRemovePhase, String tableName, String columnName) {
        String sql = "select sum(cast(substr(keto_phases,1,1) as integer)) p1, sum(cast(substr(keto_phases,3,1) as integer)) p1, sum(cast(substr(keto_phases,5,1) as integer)) p3, count(*) from recipe ";
        if(tableName != null && !tableName.trim().equalsIgnoreCase("") && columnName != null && !columnName.trim().equalsIgnoreCase("")) {
            sql += this.connectorFor(sql);
            sql += tableName + " like '%" + columnName.trim().replaceAll("'", "''") + "%' ";
        }
        if(isRemovePhase) {
            String clause = this.buildFoodPreferenceFilter("");
            if(clause != null) {
                sql += this.connectorFor(sql) + clause;
            }
        }
        Cursor cursor = null;
        FilterDetail filterDetail = null;
        try {
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    filterDetail = new FilterDetail(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception e){
            System.out.println("keto_phases column not exists in recipe table");
        }

        return filterDetail;
    }
    /**
     * isKeepingOrder false: visible recipes that have a preparation video, ordered by
     * current_selection, rank and name. True: up to three recipes in the order of recipeIdList, or
     * by id when the list is empty. Example: "5,3" gives case when recipe_id =5 then 001 when
     * recipe_id =3 then 002 end.
     */
    public String buildRecipeListQuery(boolean isKeepingOrder, String recipeIdList) {
        String sql = "select * from recipe ";
        if(!isKeepingOrder) {
            String filterCriteria = this.buildSelectionFilter(true);
            if(filterCriteria != null) {
                sql += this.connectorFor(sql) + filterCriteria;
            }
            sql += this.connectorFor(sql) + " preparationVideo is not null ";
            sql += " order by current_selection, rank desc, recipe_name";
        } else {
            StringBuilder idSql = new StringBuilder();
            if(recipeIdList == null || recipeIdList.isEmpty()) {
                idSql.append("recipe_id");
            } else {
                // keep the order of the given ids
                idSql.append(" case ");
                String[] recipeIds = recipeIdList.split(",");
                int counter = 0;
                for(String s : recipeIds) {
                    counter++;
                    idSql.append(" when recipe_id =" + s + " then 00" + counter + " ");
                }
                idSql.append(" end ");
                sql += this.connectorFor(sql) + "  recipe_id in( " + recipeIdList + ") ";
            }
            sql += " order by " + idSql.toString();
            sql += " limit 3";
        }
        return sql;
    }
    /**
     * Returns id and name of every active row in the given table, with count 0 and no image.
     */
    public ArrayList getActiveItems(String itemType) {
        ArrayList<Notification2> allItems = new ArrayList<Notification2>();
        Cursor cursor = null;
        try {
            String sql = "select [" + itemType + "_id], "
                    + itemType + "_name  from " + itemType + " where status = 1 ";
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    allItems.add(new Notification2(cursor.getInt(0),
                            cursor.getString(1), 0, null));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allItems;
    }

    /**
     * Maps lower-cased English text to its translation in the column named by languageCode; a null
     * or blank code uses the english column itself. Repeated English keys keep the last row.
     */
    public Map getLanguageMap(String languageCode) {
        Map languageMap = new HashMap();
        String sql = "select lower(english),`" + ((languageCode == null || languageCode.trim().isEmpty()) ? "english" : languageCode.trim()) + "` from languages ";
        Cursor cursor;
        try {
            cursor = this.query(sql);
            if(cursor!=null){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    languageMap.put(cursor.getString(0), cursor.getString(1));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
        return languageMap;
    }

    /**
     * Returns active entries shown as filters, in [order], with the count fixed at 0 by the
     * select.
     */
    public ArrayList getFilterItems(String itemType) {
        ArrayList<Notification2> imageItems = new ArrayList();
        Cursor cursor = null;
        try {
            String sql = "select [" + itemType + "_id], "
                    + itemType + "_name, 0 as recipe_count, " +
                    "filter_image from " +itemType;

            sql +=  " where status = 1 and filter_status = 1";
            sql += " order by [order]";
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    imageItems.add(new Notification2(cursor.getInt(0),
                            cursor.getString(1), cursor.getInt(2),
                            cursor.getString(3)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageItems;
    }
    /**
     * Returns id and name of every row, active or not, with count 0 and an empty image.
     */
    public ArrayList getAllItems(String tableBaseName) {
        ArrayList<Notification2> allItems = new ArrayList<Notification2>();
        Cursor cursor = null;
        try {
            String sql = "select [" + tableBaseName + "_id], "
                    + tableBaseName + "_name  from " + tableBaseName;
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    allItems.add(new Notification2(cursor.getInt(0),
                            cursor.getString(1), 0, ""));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allItems;
    }

    /**
     * Both the language and the channel ids are substring matches; post_id goes into location and
     * post_caption into videoUrl of each ChannelPostsDto.
     */
    public ArrayList getLocalizedChannelPosts(String language, String channelIds) {
        ArrayList channelPostList = new ArrayList();
        String sql = "select post_id, post_caption from channel_post_localized ";
        sql += " where language like '%" + String.valueOf(language).replaceAll("'", "''") + "%'";
        if(channelIds != null && !channelIds.isEmpty()) {
            sql += " and channel_id like '%" + channelIds.replaceAll("'", "''") + "%'";
        }
        try {
            Cursor cursor = this.query(sql);
            if(cursor!=null) {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    ChannelPostsDto channelPostsDto = new ChannelPostsDto();
                    channelPostsDto.setLocation(cursor.getString(0));
                    channelPostsDto.setVideoUrl(cursor.getString(1));
                    channelPostList.add(channelPostsDto);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return channelPostList;
    }

    /**
     * Returns SQL that deletes the recent_recipes row with the lowest id; it is not run here.
     */
    public String getDeleteRecentRecipeQuery() {
        return "delete from recent_recipes where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)";
    }
    /**
     * Returns every active entry of a filter table with recipe_count and image; updateAllFilters
     * walks this list.
     */
    public ArrayList getStatusItems(String recipeStatus) {
        ArrayList<Notification2> imageItems = new ArrayList();
        Cursor cursor = null;
        try {
            String sql = "select [" + recipeStatus + "_id], "
                    + recipeStatus + "_name, recipe_count, image " +
                    "from " +recipeStatus;

            sql +=  " where status = 1 ";
            cursor = this.query(sql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        imageItems.add(new Notification2(cursor.getInt(0),
                                cursor.getString(1), cursor.getInt(2),
                                cursor.getString(3)));
                    }
                    while(cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageItems;
    }

    /**
     * Returns an open cursor already moved to the first row; the caller owns it and must close it.
     */
    public Cursor getMethodDescriptionCursor() {
        Cursor cursor = null;
        String sql = "select _id, description from method_desc";
        try {
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return cursor;
    }

    /**
     * Builds a suggestion query for recipes like the given ones, leaving those ids out. A recipe
     * qualifies by any course or taste-bud match and ranks 10 when all pairs match, 20 for any
     * taste bud, 30 for any course, else 99, then by rank, 10 rows. The preference and keto
     * filters apply, but current_selection does not. An empty source returns "".
     */
    public String buildRecipeSuggestionQuery(ArrayList source) {
        String sql = "";
        try {

            if (source != null && source.size() > 0) {
                sql = "select * from recipe where ";;
                StringBuilder idBuilder = new StringBuilder();
                StringBuilder likeBuilder = new StringBuilder();
                StringBuilder andConnectorBuilder = new StringBuilder();
                StringBuilder orConnectorBuilder = new StringBuilder();
                StringBuilder orConnectorBuilderForTasteBud = new StringBuilder();
                for (int i = 0; i < source.size(); i++) {
                    if (i > 0) {
                        idBuilder.append(",");
                        likeBuilder.append(" or ");
                        andConnectorBuilder.append(" and ");
                        orConnectorBuilder.append(" or ");
                        orConnectorBuilderForTasteBud.append(" or ");
                    }
                    idBuilder.append(((MediaDetails) source.get(i)).getVersion());
                    likeBuilder.append(" course like '%");
                    likeBuilder.append(((MediaDetails) source.get(i)).getWebsite().replaceAll("'", "''"));
                    likeBuilder.append("%' ");
                    likeBuilder.append(" or ");
                    likeBuilder.append(" taste_bud like '%");
                    likeBuilder.append(((MediaDetails) source.get(i)).getPhone().replaceAll("'", "''"));
                    likeBuilder.append("%' ");
                    // and connector
                    andConnectorBuilder.append(" course like '%");
                    andConnectorBuilder.append(((MediaDetails) source.get(i)).getWebsite().replaceAll("'", "''"));
                    andConnectorBuilder.append("%' ");
                    andConnectorBuilder.append(" and ");
                    andConnectorBuilder.append(" taste_bud like '%");
                    andConnectorBuilder.append(((MediaDetails) source.get(i)).getPhone().replaceAll("'", "''"));
                    andConnectorBuilder.append("%' ");

                    orConnectorBuilder.append(" course like '%");
                    orConnectorBuilder.append(((MediaDetails) source.get(i)).getWebsite().replaceAll("'", "''"));
                    orConnectorBuilder.append("%' ");

                    orConnectorBuilderForTasteBud.append(" taste_bud like '%");
                    orConnectorBuilderForTasteBud.append(((MediaDetails) source.get(i)).getPhone().replaceAll("'", "''"));
                    orConnectorBuilderForTasteBud.append("%' ");
                }

                sql = "select * from recipe where ";
                sql += " recipe_id not in (" + idBuilder.toString() + ") and (" + likeBuilder.toString() + ")";

                String vegClause = this.buildFoodPreferenceFilter("");
                if(vegClause != null) {
                    sql += this.connectorFor(sql) + vegClause;
                }

                String ketoClause = this.buildKetoPhaseFilter();
                if(ketoClause != null) {
                    sql += this.connectorFor(sql) + ketoClause;
                }

                sql += " order by case  when " + andConnectorBuilder.toString() + " then 10 when " + orConnectorBuilderForTasteBud.toString()
                        + " then 20 when " + orConnectorBuilder.toString() + " then 30 else 99 end, rank desc limit 10";
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return sql;
    }

    /**
     * Returns active ethnicities shown as filters, in [order], with image, filter status and
     * group.
     */
    public ArrayList getEthnicities() {
        ArrayList<Notification2> imageItems = new ArrayList();
        Cursor cursor = null;
        try {
            String sql = "select [" + "ethnicity" + "_id], "
                    + "ethnicity" + "_name, image, filter_status, " + "ethnicity" +"_group " +
                    "from " +"ethnicity";

            sql +=  " where status = 1 and filter_status = 1 ";

            sql += " order by [order] ";
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    imageItems.add(new Notification2(cursor.getInt(0),
                            cursor.getString(1), cursor.getString(2),
                            cursor.getInt(3), cursor.getString(4)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageItems;
    }

    /**
     * Walks method_desc in select * order to the given zero-based position and returns that row's
     * first column; past the end, or a null cursor, gives 0.
     */
    public int getMethodIdAt(int index) {
        String sql = "select * from method_desc";
        Cursor cursor = this.query(sql);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int counter = 0;
                while (!cursor.isAfterLast()) {
                    if(counter == index) {
                        return cursor.getInt(0);
                    }
                    counter++;
                    cursor.moveToNext();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns all active festivals with every per-preference count; both time values are set to 0.
     */
    public ArrayList getFestivals() {
        ArrayList<Festival> festivals = new ArrayList();
        Cursor cursor = null;
        try {
            String countColumnName = this.getRecipeCountColumn();
            String sql = "select [" + "festival" + "_id], filter_status, [order],  recipe_count, recipe_count_veg, recipe_count_vegan, recipe_count_non_veg," +
                    "festival" + "_name, " + "festival" + "_type, impact,  image, filter_image  from " + "festival";
            sql += " where status = 1 ";
            cursor = this.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    festivals.add(new Festival(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                            cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),0L,0L));
                    cursor.moveToNext();
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return festivals;
    }

    /**
     * Same position walk as getMethodIdAt but returns the row's second column, or "" when the
     * position is past the end.
     */
    public String getMethodDescriptionAt(int index) {
        String sql = "select * from method_desc";
        Cursor cursor = this.query(sql);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int counter = 0;
                while (!cursor.isAfterLast()) {
                    if(counter == index) {
                        return cursor.getString(1);
                    }
                    counter++;
                    cursor.moveToNext();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }
}
