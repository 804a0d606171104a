package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import app.model.ChoiceOption;
import app.model.ColumnValue;
import app.model.FilterDetail;
import app.model.MediaDetails;
import app.model.MenuEntry;
import app.model.SectionData;
import app.request.RawSqlRequest;

public class RecipeDao {
    /**
     * Builds one UPDATE for every id in the list; a null or empty list changes nothing. The key
     * column is the table name plus "_id", so table "recipe" filters on [recipe_id].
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
                    // The ids are joined as bare text, so ids 3, 7 and 9 give " [recipe_id] in
                    // (3,7,9)". Any failure is printed and swallowed, so callers get no signal
                    // that the update did not happen.
                    update(table, values, " [" + table + "_id] in (" + builder.toString() + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Cursor getNutritionCursor(int recipeId) {
        Cursor cursor = null;
        try {
            cursor = query("select calories,carbohydrate_g,sugars_g,starch_g,protein_g,fat_g,saturated_fat_g,monounsaturated_fat,polyunsaturated_fat,cholesterol_mg,ash_g,water_g,calcium_mg,iron_mg,magnesium_mg,phosphorus_mg,potassium_mg,sodium_mg,zinc_mg,copper_mg,manganese_mg,selenium_mcg,fluoride_mcg,vitamin_A_mcg,vitamin_c_mg,vitamin_D_iu,vitamin_E_mg,vitamin_K_mcg,alanine_g,vitamin_B1,riboflavin_mg,niacin_mg,vitamin_B6_mg,folate_mcg,vitamin_B12_mcg,vitamin_D2_D3_mcg,pantothenic_acid_mg,choline_mg,betaine_mg,carotene_alpha_mcg,carotene_beta_mcg,cryptoxanthin_beta_mcg,folic_acid_mcg,lutein_zeaxanthin_mcg,lycopene_mcg,retinol_mcg,tocopherol_beta_mg,tocopherol_delta_mg,tocopherol_gamma_mg,arginine_g,aspartic_acid_g,cystine_g,glutamic_acid_g,glycine_g,histidine_g,isoleucine_g,leucine_g,lysine_g,methionine_g,phenylalanine_g,proline_g,serine_g,threonine_g,tryptophan_g from article_recipe_nutritional where recipe_id = " + recipeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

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
     * Returns only columns that have a matching unit entry (matched case-insensitively on the key)
     * and a non-null note. The order follows the SELECT column order, not the order of the units
     * list.
     */
    public ArrayList getNutritionList(int recipeId) {
        ArrayList nutritionList = new ArrayList();
        Cursor cursor = getNutritionCursor(recipeId);
        if (cursor != null) {
            cursor.moveToFirst();
            ArrayList nutritionUnits = getNutritionUnits();
            // The getCount check ends the loop at once when the recipe has no nutrition row, so
            // the result is an empty list.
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
                    // Null, blank and "0" values are all shown as "0.0", so a missing value and a
                    // zero look the same to the caller.
                    String value = "0.0";
                    if (cursor.getString(i) != null && !cursor.getString(i).trim().equalsIgnoreCase("") && !cursor.getString(i).trim().equalsIgnoreCase("0")) {
                        try {
                            value = String.format(cursor.getString(i));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The unit objects returned by getNutritionUnits are filled in and added
                    // directly, so each one carries this recipe's value.
                    match.setValue(value);
                    nutritionList.add(match);
                }
            }
        }
        return nutritionList;
    }

    /**
     * Builds the detail view of one recipe. Ingredients go into images, the method text goes into
     * title, and one tag group per active category goes into videos. An "Also Known As" group is
     * always appended last, even when it has no values.
     */
    public SectionData loadRecipeDetails(int recipeId, String replacementName) {
        SectionData sectionData = new SectionData();
        ArrayList videos = new ArrayList();
        ArrayList categoryNames = new ArrayList();
        ArrayList tableNames = new ArrayList();
        ArrayList alsoKnownAs = new ArrayList();
        Cursor categoryCursor = null;
        try {
            // Categories are read in their `order` column order, and each table_name must also be
            // a column of the recipe table, because it is looked up by name in the recipe row
            // below.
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
                            // replaceAll treats replacementName as a regex replacement string, so
                            // a "$" or "\" in it is read as a group reference or an escape rather
                            // than plain text.
                            sectionData.setTitle(recipeCursor
                                    .getString(recipeCursor.getColumnIndex("method"))
                                    .replaceAll("ChefChili", replacementName)
                                    .replaceAll("Chefchili", replacementName)
                                    .replaceAll("chefchili", replacementName));
                        }
                        if (recipeCursor.getString(recipeCursor.getColumnIndex("base_ing")) != null) {
                            int index = 0;
                            // base_ing holds "|"-separated names whose positions line up with the
                            // parsed ingredient list. Token 0 enriches ingredient 0, token 1
                            // enriches ingredient 1, and so on. StringTokenizer skips empty
                            // tokens, so "a||b" gives two tokens, not three. Line breaks are
                            // removed first so they do not end up inside a name.
                            StringTokenizer tokenizer = new StringTokenizer(recipeCursor.getString(recipeCursor.getColumnIndex("base_ing")).replaceAll("\n", "").replaceAll("\r", ""), "|");
                            while (tokenizer.hasMoreElements()) {
                                String baseName = tokenizer.nextElement().toString();
                                if (AppUtils.isNotEmpty(baseName)) {
                                    // A failure for one ingredient, such as a missing index or a
                                    // failed lookup, is caught here, so the remaining tokens are
                                    // still applied.
                                    try {
                                        ((Ingredient) sectionData.getImages().get(index)).setBaseIngredientName(baseName);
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
                                // The index moves on for every token, blank or not, to keep the
                                // positions aligned with the ingredient list.
                                index += 1;
                            }
                        }
                        for (int i = 0; i < categoryNames.size(); i += 1) {
                            List tags = new ArrayList();
                            // Each category's column holds comma-separated tags. Tags are trimmed,
                            // and a category with no tags is left out of videos.
                            if (recipeCursor.getString(recipeCursor.getColumnIndex((String) tableNames.get(i))) != null) {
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
                            // Aliases are "|"-separated. Each non-empty alias is capitalized
                            // before it is added.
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

    public void updateKetoPhaseCounts(String table, String itemId, FilterDetail phaseCounts) {
        try {
            ContentValues values = new ContentValues();
            values.put("keto_phase_1_count", phaseCounts.getKetoPhase1Count());
            values.put("keto_phase_2_count", phaseCounts.getKetoPhase2Count());
            values.put("keto_phase_3_count", phaseCounts.getKetoPhase3Count());
            // LIKE with no wildcards works as a match on the whole name. For ASCII text, SQLite's
            // LIKE ignores case. Single quotes are doubled so that a name such as "chef's" stays
            // inside the literal.
            update(table, values, table + "_name like '" + itemId.replaceAll("'", "''") + "'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public MenuEntry getPreparationVideo(int id) {
        MenuEntry menu = new MenuEntry();
        // The left join keeps the recipe row even when it has no preparation video. In that case
        // the third column is null and the unit is set to null.
        Cursor cursor = query("select A.ingredients,A.method, B.youtube_url from recipe A  left join recipe_preparation_video B on A.recipe_id = B.recipe_id  where A.recipe_id = " + id);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            menu.setPosition(id);
            menu.setName(cursor.getString(0));
            menu.setDescription(cursor.getString(1));
            // The unit field carries the YouTube URL.
            menu.setUnit(cursor.getString(2));
            cursor.moveToNext();
        }
        return menu;
    }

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
     * Returns an empty Ingredient when the id is 0 or nothing matches. If several base ingredients
     * are linked, the last row's values win.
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
                        // Null, blank and the literal text "null" are all treated as missing and
                        // replaced by fallbackText.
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
     * Matches the search text as a whole "|"-delimited token. For example, "rice" becomes like
     * '%|rice|%', which matches "|rice|beans|" but not "|ricecake|". This relies on base_ing
     * starting and ending with "|". A null search text returns an empty list.
     */
    public ArrayList findRecipeIdsByBaseIngredient(String searchText, int limit) {
        ArrayList recipeIds = new ArrayList();
        try {
            String queryStr = null;
            if (searchText != null) {
                String sql = "SELECT recipe_id FROM recipe  where base_ing like '%|" + searchText.trim().replaceAll("'", "''") + "|%' ";
                String where = buildSelectionFilter(true);
                // The shared selection filter is appended with connectorFor(sql) when
                // buildSelectionFilter gives one.
                queryStr = where != null ? sql + connectorFor(sql) + where : sql;
                // A limit of zero or less means no LIMIT clause, so all matches are returned.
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
     * Returns the number of rows updated, or 0 when a constraint fails. The recipe id comes from
     * the option's code and the URL from its name.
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
     * The name is compared without regard to case. Reading stops at the first row whose id is not
     * zero. If every row has id 0, the last row's values are kept.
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
     * Builds a LIKE filter over "|"-delimited columns. Pipes are turned into commas and each value
     * is wrapped in commas. For example, "|veg|spicy|" becomes ",veg,spicy," and matches '%,veg,%'
     * but not '%,ve,%'. This needs the stored value to start and end with the delimiter.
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
                                // Values within one key are joined by and or or according to
                                // andFlag. Different keys are always joined by and.
                                String operator = andFlag ? " and " : " or ";
                                filterQuery += operator;
                            }
                            String string = " replace([" + entry.getKey() + "] ,'|',',') ";
                            filterQuery += string;
                            // When includeFlag is false, each term becomes NOT LIKE, which
                            // excludes recipes that carry the value.
                            filterQuery += (includeFlag ? "" : " not ");
                            filterQuery += " like '%," + ((String) paramList.get(i)).replaceAll("'", "''") + ",%' ";
                            paramAdded = true;
                        }
                    }
                    if (it.hasNext() && paramAdded) {
                        filterQuery += " and ";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null or empty map gives "", so callers must check for that before adding a connector.
        return filterQuery;
    }

    /**
     * Writes the same current_selection value twice: through update, and as raw SQL through the
     * cart DAO. Each step is caught separately, so a failure in the first does not stop the
     * second.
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
            // A null or blank criteria leaves the raw UPDATE without a WHERE clause, so it sets
            // every recipe row.
            if (!(criteria == null || criteria.trim().length() <= 0)) {
                rawQuery = rawQuery + " where " + criteria;
            }
            GlobalApplication.getCartDao().execute(new RawSqlRequest(rawQuery));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Looks up the ingredient by name without regard to case, after trimming the name. A null or
     * empty name returns an empty Ingredient. If there are several matches, the last row's values
     * win.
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
     * A null or empty list gives a query that selects every recipe. Otherwise the ids are joined
     * into an IN list, such as recipe_id in (4, 8).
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

    public ArrayList getIngredientsWithVideos() {
        ArrayList ingredientsWithVideos = new ArrayList();
        // The dietary filter is followed by the video and sort conditions, so it must return text
        // that can be joined with " and ".
        String dietaryFilter = getDietaryFilterClause() + " and a.youtube_url is not null" + " order by a.base_ing_name ";
        // The inner join leaves out base ingredients that have no nutritional-value row, even when
        // they have a video.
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
     * The language field carries the recipe name and the country field carries the image. If
     * several rows match, the last one wins. An unknown id returns empty details.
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
}
