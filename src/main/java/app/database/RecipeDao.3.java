package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.SearchResult;
import app.model.IndexedItem;
import app.model.ItemGroup;
import app.model.Contact;
import app.model.Post;
import app.model.StepItem;
import app.model.Card;
import app.model.Banner;
import app.model.CategoryFilter;

public class RecipeDao {
    private static SharedPreferences preferences;

    private static Context context;

    /**
     * Description: Rebuild the current recipe selection from the given filters and refresh the preference based data
     */
    public void refreshCurrentSelection(ArrayList<FilterSelection> selectionList, ArrayList exlucdeList,
                                        ArrayList dieteList, ArrayList<FilterSelection> courseList) {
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
                // The list passed in is changed in place: when an entry with id 13 is found, one
                // entry with id 16 is appended, so the caller sees the extra course afterwards.
                if (13 == rca.getId()) {
                    courseFound = true;
                    break;
                }
            }
            // course 13 selected: course 16 is included as well
            if (courseFound) {
                FilterSelection recipeCourseAssociation = new FilterSelection();
                recipeCourseAssociation.setId(16);
                recipeCourseAssociation.setValue(getItemName("course", 16));
                courseList.add(recipeCourseAssociation);
            }
        }

        //convert ethnety into cuisines
        if (selectionList != null && selectionList.size() > 0) {
            ArrayList<FilterSelection> tempRegionList = new ArrayList<FilterSelection>();
            // Expanded entries are gathered in a separate list and added after the loop. Adding to
            // selectionList while iterating it would throw ConcurrentModificationException. Each
            // expanded entry keeps the id of its source filter.
            for (FilterSelection selectedFilter : selectionList) {
                // Filters with a null or blank value are skipped and produce no expanded entries.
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

        // A filter counts as present only when its list is non-null and non-empty. When all four
        // are null or empty, the selection is set to order type 99999 with an empty where clause
        // instead of running the combined query.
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

    public ArrayList searchBaseIngredients(String itemName, ArrayList<Contact> listExcludeIngredient) {
        Cursor cursor = null;
        ArrayList<Contact> listFruits = new ArrayList<Contact>();
        try {
            // Putting a space before the name and matching '% term%' only hits the term at the
            // start of a word. For example, "chili" matches "chili powder" and "green chili" but
            // not "achili". Single quotes in the term are doubled so it stays inside the SQL
            // literal.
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
                    // Each excluded ingredient adds one "and id != n" condition, so an empty list
                    // adds nothing.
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
                    // This check uses the untrimmed term and ignores case. When the name already
                    // contains the term, the alias is dropped so the match is not shown twice.
                    if (baseIngredientsName.toLowerCase().contains(itemName.toLowerCase())) {
                        baseIngredientsAlias = null; // Prevent double display of matched keywords
                    } else {
                        if (baseIngredientsAlias != null) {
                            // Commas in the alias become " / " and double spaces are collapsed
                            // before title-casing, so "a, b" shows as "A / B".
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
        Banner banner = null;

        //map incoming cms item index to db word type
        int wordType = 1;
        // itemIndex is unboxed for these comparisons, so a null index throws NullPointerException.
        // Index 8 maps to type 2, index 13 to type 3, and any other index to type 1.
        if (itemIndex == 8) {
            wordType = 2;
        } else if (itemIndex == 13) {
            wordType = 3;
        }

        //query word of the day parameter
        String imageStr = "";
        String imageLinkStr = "";
        String imageInfoStr = "";
        // Type 3 never reads word_of_day2, so its image, link and info strings stay empty.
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
                    // The row is read without checking for an empty result. The exception that
                    // would follow is caught and printed.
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
            // Without the no-daily-limit premium, only rows with is_paid = 1 can be picked.
            if (!isNoDailyLimitPremium) {
                selection2 += " and is_paid = 1 ";
            }

            String WordOfTheDayQuery = buildSelectionFilter(true);
            if (WordOfTheDayQuery != null) {
                // The result of buildSelectionFilter is joined using connectorFor, which is given
                // the query built so far.
                selection2 += connectorFor(selection2) + WordOfTheDayQuery;
            }

            //randon selection from global filter
            if (filters != null && !filters.isEmpty()) {
                int filedCount = 0;
                String filterString = "";
                for (CategoryFilter categoryType : filters) {
                    // Only course, food_type and type_of_diet filters take part. All other columns
                    // are skipped.
                    if (!"course".equalsIgnoreCase(categoryType.getColumnName())
                            && !"food_type".equalsIgnoreCase(categoryType.getColumnName())
                            && !"type_of_diet".equalsIgnoreCase(categoryType.getColumnName())) {
                        continue;
                    }
                    String name = getNameById(categoryType.getItemId(), categoryType.getColumnName());
                    // getNameById returns " " when no row matches, so the trim check also skips
                    // ids that are not found.
                    if ((name == null) || name.trim().isEmpty()) {
                        continue;
                    }
                    if (filedCount > 0) {
                        filterString += " or ";
                    }
                    // The column is matched as a comma-delimited list with leading and trailing
                    // commas. For example, name "Soup" matches ",Starter,Soup,". The filters are
                    // joined with OR, so a recipe needs to match only one of them.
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
                    // A banner is produced only when the picked recipe_id is positive. Type 1
                    // reuses the word_of_day2 message, column name and separator as image, link
                    // and description.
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

        // Every recipe is first reset to order type 0. Then each order type returned by the
        // grouped query is written on top of that.
        updateCurrentSelection(0, "");
        StringBuilder query = buildRecipeQuery(catClist, excludeList, dietList, courseList);


        StringBuilder countQuery = new StringBuilder();
        // group_concat gives one comma-separated id string per order type. For example, "3,7,12"
        // becomes " recipe_id in (3,7,12)".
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

    public ArrayList searchIngredients(String itemName) {
        ArrayList<SearchResult> filteredIngredients = new ArrayList<>();
        StringBuilder filterQuery = new StringBuilder();
        filterQuery.append("");
        filterQuery.append("select id, base_ing_name, also_known_as ");
        filterQuery.append(" from base_ingredient");
        filterQuery.append(" where [item_status] = 1");
        filterQuery.append(getDietaryFilterClause());
        filterQuery.append(" and ( ' ' || base_ing_name like '% " + itemName.trim().replaceAll("'", "''") + "%'");
        // The ':hindi' and ':french' tags are removed from the aliases before matching, so those
        // language markers never match a search term.
        filterQuery.append(" or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% " + itemName.trim().replaceAll("'", "''") + "%' )");
        filterQuery.append(" order by case when base_ing_name like '" + itemName.trim().replaceAll("'", "''") + "' then '000'||base_ing_name " +
                "when base_ing_name like '" + itemName.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name " +
                "when base_ing_name like '% " + itemName.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name " +
                "else base_ing_name end ");

        try {
            Cursor cursorIngredients = query(filterQuery.toString());
            cursorIngredients.moveToFirst();
            while (!cursorIngredients.isAfterLast()) {
                // Rows with a null name are skipped, and aliases that are null become an empty
                // string.
                if (cursorIngredients.getString(1) != null) {
                    String aliases = cursorIngredients.getString(2);
                    String capitalizedAliases = "";
                    if (aliases != null) {
                        // Spacing around commas is normalised first. The commas then become " / ",
                        // so "a ,b, c" turns into "A / B / C".
                        capitalizedAliases = AppUtils.capitalizeWords(aliases.replaceAll(", ", ",").replaceAll(" ,", ",").replaceAll(",", " / ").replaceAll("  " , " "));
                    }
                    SearchResult searchResult = new SearchResult(cursorIngredients.getInt(0), AppUtils.capitalizeWords(cursorIngredients.getString(1)), capitalizedAliases);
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
                // This removes the ids that still exist locally in recipe. The ids left over have
                // no recipe row and are removed through the cart DAO.
                ids.removeAll(localids);
                if (ids.size() > 0) {
                    for (int i = 0; i < ids.size(); i++) {
                        GlobalApplication.getCartDao().removeRecipe((Integer) ids.get(i));
                    }
                }
            }

            // The id list is fetched again because the removals above may have changed it. Each
            // remaining id is then rewritten with its own stored recipe.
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


    public String getDietaryFilterClause() {
        String extraWhereClause = "";
        String strVegMode = GlobalApplication.getFoodPreference(preferences);
        // Beef and pork are excluded only in the non-veg or all food modes. Any other mode returns
        // an empty clause.
        if (strVegMode.equalsIgnoreCase("foodPrefNonVeg") || strVegMode.equalsIgnoreCase("foodPrefAll")) {
            boolean isBeefMode = GlobalApplication.isBeefExcluded(preferences);
            if (isBeefMode) {
                // The clause starts with " and ", so it can only be appended after an existing
                // where condition.
                extraWhereClause += "" + " and beef_flag = 0 ";
            }
            boolean isPorkMode = GlobalApplication.isPorkExcluded(preferences);
            if (isPorkMode) {
                extraWhereClause += " and pork_flag = 0 ";
            }
        }
        return extraWhereClause;
    }


    public void refreshAllData(boolean bUpdateRecipeFilters, String strForceUpdateShoppingYn) {

        // Each step has its own try block, so a failure is printed and the later steps still run
        // in this order.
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

        // Stale-recipe pruning runs only for a Firebase login, using the current user's id.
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
            // The names are localized only after the shopping ingredients are refreshed. If the
            // refresh fails, localization is skipped too.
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
        ArrayList benefitsArrayList = new ArrayList();
        String selection = "select benefits,image from benefits_tips where base_ing_id = " + baseIngredientsId;
        Cursor cursor = query(selection);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Benefits benefits = new Benefits();
                    if (cursor.getString(0) != null)
                        benefits.setBenefit(AppUtils.formatText(cursor.getString(0)));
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
        // rowId is turned into a method id first, and that id is the _id that gets updated.
        int id = getMethodIdAt(rowId);
        try {
            ContentValues cv = new ContentValues();
            cv.put("description", strdescription);
            update("method_desc", cv, "_id = " + id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList loadFilterCategories(boolean showAllIngredients, String strI18n, ArrayList<String> dietList, boolean sortOrder) {
        ArrayList<Post> categories = new ArrayList<Post>();
        if (showAllIngredients) {
            int index = categories.size() + 1;
            ArrayList<IndexedItem> subCatList = new ArrayList<IndexedItem>();
            String selection = "select id, base_ing_name from base_ingredient where item_status = 1 ";
            //append diet preference to the query
            selection += getDietaryFilterClause();
            if (sortOrder) {
                // Names that end in a character other than a letter match the GLOB. They get the
                // 'a' prefix and sort before plain-letter names. Both groups are compared in lower
                // case.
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
                        // The first letter is the index key. A blank name would make substring
                        // throw, which stops the loop through the catch.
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

                    // The table name read from the category row also builds the column names, for
                    // example "course" gives course_id and course_name.
                    String selection = "select " + tableName + "_id," + tableName + "_name from " + tableName + " where status = 1";
                    if (tableName != null && tableName.equalsIgnoreCase("type_of_diet")) {
                        if (dietList != null && dietList.size() > 0) {
                            StringBuilder sqlForType = new StringBuilder("");
                            for (String str : dietList) {
                                // Every diet string removes the diet names that contain it, since
                                // each one adds a "not like" condition.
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

    public String getNameById(int id, String tableName) {
        String name = null;
        Cursor cursor = null;
        try {
            // When no row matches, the result is " " rather than null. Null is returned only if an
            // exception happens before this assignment.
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

    public long saveMethodEntry(StepItem step) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("[description]", step.getUnit());
        contentValues.put("[youtube_url]", step.getNotes());
        long id = 0;
        try {
            // The name is matched without regard to case, and the returned value is the number of
            // rows changed by the update.
            id = update("yoga", contentValues, " name= '" + step.getTitle().trim().replaceAll("'", "''") + "' collate nocase ");
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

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
                    // A limit of 0 keeps every tip. Otherwise a tip is added while the count is at
                    // most the limit, so a limit of 2 keeps up to three tips per sub-category.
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

    public ArrayList getChannelPosts(String language, String id) {
        ArrayList channels = new ArrayList();
        // Both the id and the language are matched as substrings with "like", and "limit 1" means
        // at most one channel is returned.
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
}
