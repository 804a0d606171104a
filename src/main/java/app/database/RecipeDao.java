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

import j$.util.Comparator$_CC;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Local SQLite queries for recipes, filters, nutrition values, FAQs and articles.
 */
public class RecipeDao {
    private static SharedPreferences pref;
    private static Context context;

    public ArrayList searchRecipesByName(String filterString) {
        ArrayList ingredients = new ArrayList();
        Cursor cursor = null;
        try {
            // Apostrophes are doubled so the term can sit inside a SQL string literal; commas and
            // ampersands are dropped because the same characters are stripped from the columns
            // before matching, so "mac & cheese" and "mac cheese" compare equal.
            String recipeName = filterString.trim().replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "");
            // A space is put before each column and before the term, so "% term%" only matches at
            // the start of a word: "pan" finds "pan cake" and "chicken pan roast" but not "japan".
            // Pipes in also_known_as separate aliases and are turned into spaces so each alias
            // counts as its own word start.
            String sql_Query = "select recipe_id, recipe_name , also_known_as from recipe  where ( ' '|| replace(replace(recipe_name,',',''),'&','') like '% " + recipeName + "%'  or ' '|| replace(replace(replace(also_known_as, '|', ' '),',',''),'&','') like '% " + recipeName + "%' )";
            String filterQuery = buildSelectionFilter(true);
            // buildSelectionFilter returns null when no extra condition applies, and then the
            // query is left as it is.
            if (filterQuery != null) {
                sql_Query = sql_Query + connectorFor(sql_Query) + filterQuery;
            }
            // The sort key puts a rank prefix before the name, so results come in this order: name
            // starts with the term (001), a later word of the name starts with it (002), an alias
            // starts with it (003), a later alias word starts with it (004), and everything else
            // (006). Within one rank the rows are sorted by name.
            sql_Query = sql_Query + " order by case when recipe_name like '" + recipeName + "%' then '001'||recipe_name when recipe_name like '% " + recipeName + "%' then '002'||recipe_name when also_known_as like '" + recipeName + "%' then '003'||recipe_name when replace(also_known_as, '|', ' ') like '% " + recipeName + "%' then '004'||recipe_name else '006'||recipe_name end";
            try {
                cursor = query(sql_Query);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("recipe_id"));
                        String alsoKnownAs = cursor.getString(cursor.getColumnIndex("also_known_as"));
                        // The pipe separated alias list is turned into "A / B" for display. Spaces
                        // around each pipe are removed first, so "a | b" and "a|b" both become "A
                        // / B" and not "A  /  B".
                        String aliases = alsoKnownAs != null ? AppUtils.capitalizeWords(alsoKnownAs.replaceAll("\\| ", "\\|").replaceAll(" \\|", "\\|").replaceAll("\\|", " / ").replaceAll("  ", " ")) : "";
                        String recipeName2 = cursor.getString(cursor.getColumnIndex("recipe_name"));
                        // Only the first row for a given recipe name is kept. Because of the rank
                        // order above, that is the row with the best match.
                        if (!containsNamedEntry(ingredients, recipeName2)) {
                            ingredients.add(new IngredientOption(id, recipeName2, aliases));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
            // On every path the cursor is closed before the list, which may be partial or empty,
            // is returned.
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
     * Builds the list of nutrients that have a nonzero value for the base ingredient. The values
     * are the stored amounts, unscaled, rounded to 2 decimals. A column is only used if
     * getNutritionUnits has an entry whose key equals the column name (case is ignored) and whose
     * note is not null.
     */
    public List getIngredientNutrition(int baseIngId) {
        List<ColumnValue> nutritionalInfo = new ArrayList();
        Cursor nutritionInfoCursor = getNutritionColumns(baseIngId);
        if (nutritionInfoCursor != null) {
            nutritionInfoCursor.moveToFirst();
            ArrayList<ColumnValue> unitList = getNutritionUnits();
            // The getCount check makes a base_ing_id with no row give an empty list, since reading
            // from the unmoved cursor would throw.
            for (int i = 0; i < nutritionInfoCursor.getColumnCount() && nutritionInfoCursor.getCount() > 0; i++) {
                String columnName = nutritionInfoCursor.getColumnName(i);
                ColumnValue nutrient = null;
                Iterator it = unitList.iterator();
                while (it.hasNext()) {
                    ColumnValue iteratedNutrient = (ColumnValue) it.next();
                    if (iteratedNutrient.getKey().equalsIgnoreCase(columnName)) {
                        // The ColumnValue shared in unitList is changed in place here.
                        // scaleNutrition makes a copy instead.
                        nutrient = iteratedNutrient;
                        break;
                    }
                }
                if (!(nutrient == null || nutrient.getNote() == null)) {
                    String cellValue;
                    try {
                        // Empty or unparsable cells become "0.00", and those nutrients are then
                        // left out of the result.
                        if (nutritionInfoCursor.getString(i) == null || nutritionInfoCursor.getString(i).equalsIgnoreCase("")) {
                            cellValue = "0.00";
                        } else {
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
     * Fallback search by sound: the Soundex code of the term is used as a prefix match on the
     * soundx column, and results are sorted by name. Aliases are not searched, and each result has
     * an empty alias field.
     */
    public ArrayList searchRecipesBySoundex(String filterString) {
        ArrayList ingredients = new ArrayList();
        // Soundex.soundex gets the term with its apostrophes already doubled.
        String filter = filterString.trim().replaceAll("'", "''");
        String soundex = Soundex.soundex(filter);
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
     * Like getIngredientNutrition, but each matching entry is copied, so the caller's unitList is
     * left unchanged. Zero values are kept as "0.0" and not dropped. When onlyCalorie is set, only
     * the calories column is read.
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
                        nutrient = new ColumnValue(iteratedNutrient.getPosition(), iteratedNutrient.getNote(), iteratedNutrient.getValue(), iteratedNutrient.getExtra(), iteratedNutrient.getUnit());
                        break;
                    }
                }
                if (!(nutrient == null || nutrient.getNote() == null)) {
                    if (nutritionInfoCursor.getString(i) == null || nutritionInfoCursor.getString(i).trim().equalsIgnoreCase("") || nutritionInfoCursor.getString(i).trim().equalsIgnoreCase("0")) {
                        nutritionValue = "0.0";
                    } else {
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
     * with PlaylistSortKey.
     */
    public ArrayList getFaqGroups() {
        Map<String, ArrayList<FaqItem>> map = new HashMap();
        Cursor cursor = null;
        try {
            cursor = query("select id, group_title,question,answer from faq order by id");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(0);
                    String title = cursor.getString(1);
                    String question = cursor.getString(2);
                    String answer = cursor.getString(3);
                    // Rows arrive ordered by id, so value.get(0) below is the lowest id in each
                    // group. A group always has at least one item, so get(0) cannot fail.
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
            result.add(new Playlist(value.get(0).getId(), key, value));
        }
        Collections.sort(result, Comparator$_CC.comparing(new PlaylistSortKey()));
        return result;
    }

    public Cursor getCalories(int baseIngId) {
        Cursor cursor = null;
        try {
            // base_ing_id is compared to a quoted string. SQLite column affinity still lets an
            // integer column match it.
            cursor = query("select [calories] from base_ingredient_nutritional_value  where base_ing_id='" + baseIngId + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public void saveRecipeVideo(ChoiceOption videoDto) {
        try {
            // The video is inserted when none exists for the code. It is updated only when the new
            // name is not null and differs from the stored one, ignoring case. An equal name
            // causes no write.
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

    public Map getCrossAppInfo() {
        Cursor cursor = null;
        Map<Integer, ListItem> map = new HashMap();
        try {
            cursor = query("select cross_app_id,app_name,package_id,translation from apps ");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ListItem crossApp = new ListItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    // Keyed by cross_app_id. A duplicate id overwrites the earlier entry.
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
     * Each column name must equal, ignoring case, a key in the unit list; otherwise that nutrient
     * is skipped by the callers. The result has at most one row per base_ing_id.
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

    public void saveOrUpdateNutrient(StepItem unit) {
        // Upsert keyed on the item title: insert when getYogaByName finds nothing, otherwise
        // saveMethodEntry.
        if (getYogaByName(unit.getTitle()) == null) {
            insertYoga(unit);
        } else {
            saveMethodEntry(unit);
        }
    }

    /**
     * filterType is used both as the table name and as the prefix of its id and name columns, so
     * it must be a known table name, such as an entry of
     * NotificationConstants.filterKeysWithAppliance.
     */
    public ArrayList getFilterItems(String filterType, int minimumRecipeCount) {
        ArrayList regionList = new ArrayList();
        String recipeCountHeader = getRecipeCountColumn();
        String str = "select " + filterType + "_id, " + filterType + "_name, filter_image  from " + filterType + " where status = 1 ";
        if (GlobalApplication.isKetoEnabled(context)) {
            String ketoCountHeader = getKetoCountColumn();
            // With keto enabled, only filters that have at least one recipe in the keto count
            // column are listed.
            if (ketoCountHeader != null) {
                str = str + " and " + ketoCountHeader + " > 0 ";
            }
        }
        // The group by merges names that differ only in case. Results are sorted by recipe count,
        // highest first, and only filters with at least minimumRecipeCount recipes are kept.
        String selectQuery = (((str + " and " + recipeCountHeader + " >= " + minimumRecipeCount) + " group by " + filterType + "_name collate nocase") + " ORDER BY " + recipeCountHeader + " desc") + "";
        Cursor cursor = null;
        try {
            cursor = query(selectQuery);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Duplicates are checked against column 0, the id as a string, and not against
                    // the name in column 1.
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

    public ArrayList getNutritionUnits2() {
        Cursor nutritionUnitsCursor = null;
        ArrayList<Item> unitList = new ArrayList();
        try {
            // The group by leaves one row per unit, so for a duplicated unit only one of its
            // translations is returned.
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
     * Saves three allergy flags. A flag is true when any selected filter matches either the fixed
     * id (8 dairy, 52 nuts, 6 seafood) or the localized filter name, ignoring case. An empty or
     * null list clears all three.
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
        // apply() writes the preferences asynchronously. A read right after this call sees the new
        // values in memory.
        pref.edit().putBoolean("user_allergy_dairy", isDairyAllergyPresent).putBoolean("user_allergy_nut", isNutAllergyPresent).putBoolean("user_allergy_seafood", isSeaFoodAllergyPresent).apply();
    }

    /**
     * Same query as getFilterItems, but with no duplicate check and with Notification2 results.
     */
    public ArrayList getFilterOptions(String filterType, int minimumRecipeCount) {
        ArrayList regionList = new ArrayList();
        String recipeCountHeader = getRecipeCountColumn();
        String str = "select " + filterType + "_id, " + filterType + "_name, filter_image  from " + filterType + " where status = 1 ";
        if (GlobalApplication.isKetoEnabled(context)) {
            String ketoCountHeader = getKetoCountColumn();
            if (ketoCountHeader != null) {
                str = str + " and " + ketoCountHeader + " > 0 ";
            }
        }
        String selectQuery = (((str + " and " + recipeCountHeader + " >= " + minimumRecipeCount) + " group by " + filterType + "_name collate nocase") + " ORDER BY " + recipeCountHeader + " desc") + "";
        Cursor cursor = null;
        try {
            cursor = query(selectQuery);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Notification2 option = new Notification2();
                    option.setId(cursor.getInt(0));
                    option.setName(cursor.getString(1));
                    option.setImage(cursor.getString(2));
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

    public ChoiceOption getRecipeVideo(int recipeId) {
        ChoiceOption preparationVideo = null;
        try {
            Cursor cursor = query("select recipe_id, youtube_url from recipe_preparation_video where recipe_id = " + recipeId);
            if (cursor != null) {
                cursor.moveToFirst();
                // When there are several rows, the last one wins.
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

    public void updateAllFilters() {
        for (String filterType : NotificationConstants.filterKeysWithAppliance) {
            Iterator it = getStatusItems(filterType).iterator();
            while (it.hasNext()) {
                Notification2 item = (Notification2) it.next();
                // Counts are computed again for every filter item, one database round trip per
                // item and filter type.
                FilterDetail filterDetail = getKetoPhaseCounts(true, filterType, item.getName());
                updateKetoPhaseCounts(filterType, item.getName(), filterDetail);
            }
        }
    }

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
                // Single newlines become blank lines so that the text shows as separate
                // paragraphs.
                s = s.replaceAll("\n", "\n\n");
            }
            record.setDescription(s);
            // Column 3 is 0 when the linked recipe does not exist in recipe. Column 4 is always
            // the stored recipe_id.
            record.setLinkedRecipeId(cursor.getInt(3));
            record.setRecipeId(cursor.getInt(4));
            recordList.add(record);
            cursor.moveToNext();
        }
        return recordList;
    }

    /**
     * Works out the same three allergy flags as updateAllergyPrefs, but does not save them.
     * Instead it syncs the cached filter values and then turns on the food_type and type_of_diet
     * ids that are tied to each allergy.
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
        syncCachedValue("food_type", 8, "sp_org_food_type_dairy");
        syncCachedValue("food_type", 42, "sp_org_food_type_cheese");
        syncCachedValue("food_type", 52, "sp_org_food_type_nuts");
        syncCachedValue("food_type", 6, "sp_org_food_type_seafood");
        syncCachedValue("type_of_diet", 21, "sp_org_type_of_diet_seafood");
        String foodPref = GlobalApplication.getFoodPreference(pref);
        // Dairy (8) and cheese (42) are also set when the dairy filter is hidden by a resource, or
        // when the food preference is vegan.
        if (isDairyAllergyPresent || !context.getResources().getBoolean(R.bool.showDairyFilter) || foodPref.equalsIgnoreCase("foodPrefVegan")) {
            ArrayList<Integer> ids = new ArrayList();
            ids.add(Integer.valueOf(8));
            ids.add(Integer.valueOf(42));
            setStatusForIds("food_type", true, ids);
        }
        if (isNutAllergyPresent || !context.getResources().getBoolean(R.bool.showNutFilter)) {
            ArrayList<Integer> ids = new ArrayList();
            ids.add(Integer.valueOf(52));
            setStatusForIds("food_type", true, ids);
        }
        // A seafood allergy affects two tables: food_type id 6 and type_of_diet id 21.
        if (isSeaFoodAllergyPresent || !context.getResources().getBoolean(R.bool.showSeafoodFilter)) {
            ArrayList<Integer> ids = new ArrayList();
            ids.add(Integer.valueOf(6));
            setStatusForIds("food_type", true, ids);
            ids = new ArrayList();
            ids.add(Integer.valueOf(21));
            setStatusForIds("type_of_diet", true, ids);
        }
    }

    public ArrayList getArticleCategories(Locale locale, String category, boolean isRecipeSectionVegetarian, boolean isRecipeSectionVegan, int limit) {
        String str;
        ArrayList recordList = new ArrayList();
        String str2 = "select title, image, description, sub_category, time_stamp, article_id, contain_recipes from article_category where status = 1 ";
        if (isRecipeSectionVegetarian) {
            str2 = str2 + " and is_veg = 1 ";
        }
        if (isRecipeSectionVegan) {
            str2 = str2 + " and is_vegan = 1 ";
        }
        str2 = str2 + " ORDER BY ";
        // Blank categories are ignored, so the ordering then falls back to time_stamp alone.
        if (category != null && category.trim().length() > 0) {
            // Articles of the given category come first
            String str3 = category.trim().replaceAll("'", "''");
            str2 = (str2 + " case when category = '") + str3 + "' collate nocase then 1 else 2 end ,";
        }
        str2 = (str2 + " time_stamp DESC") + "";
        // A limit of zero or less means no limit.
        if (limit > 0) {
            str = str2 + " limit " + limit;
        } else {
            str = str2;
        }
        try {
            Cursor cursor = query(str);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ArticleInfo record = new ArticleInfo();
                record.setTitle(cursor.getString(0));
                record.setImage(cursor.getString(1));
                record.setDescription(cursor.getString(2));
                record.setPublishedDate(AppUtils.formatLongDate(locale, cursor.getString(4)));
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

    public String getSourceLabel(RecipeFrom recipeFrom, String recipeName) {
        // The source names are compared ignoring case. Any source other than these two uses
        // buildRecipeQuery2.
        if (recipeFrom.getSource().equalsIgnoreCase("EduBank")) {
            return buildFavoritesQuery(recipeName, true);
        }
        if (recipeFrom.getSource().equalsIgnoreCase("Cook With")) {
            return buildRecipeQuery(recipeFrom, recipeName, true);
        }
        return buildRecipeQuery2(recipeFrom, recipeName, true);
    }
}
