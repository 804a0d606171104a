package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.ma.cc.indian.R;
import java.util.ArrayList;
import java.util.List;

import app.db.CachedRecipeDao;
import app.db.ShoppingListStore;

import app.model.SearchResult;
import app.model.RecipeDetail;
import app.model.Badge;
import app.model.Guideline;
import app.model.Achievement;
import app.model.StepItem;
import app.model.Notification2;
import app.model.MediaDetails;
import app.model.ChoiceOption;

public class RecipeDao {

    private static Context context;

    /**
     * Returns the first column of each row, at most limit rows. The result is empty when the
     * cursor is null.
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
     * Rows are grouped by activity and type name, so each pair appears once.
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

        String query = "select a.id,b.type_name,b.activity_id,b.activity_name, a" +
                ".name,replace(replace(replace(replace(replace(replace(a.description,CHAR(13),'[@#]'),CHAR(10),'[@#]'),'[@#][@#]','[@#]'),'[@#][@#]','[@#]'),'[@#][@#]','[@#]'),'[@#]',CHAR(10)||CHAR(10)) , a.youtube_url from yoga a, yoga_type b where a.id= b.yoga_id ";

        String groupByClause = "";

        String limit = "";
        if (type != null && type.trim().length() > 0) {
            // Single quotes are doubled so the type stays one SQL string literal, and collate
            // nocase makes the match case-insensitive.
            query += " and b.type_name='" + type.trim().replaceAll("'", "''") + "' collate nocase ";
        } else {
            // With no type, only these three yoga ids are read, and the group by keeps one row per
            // name so each appears once even if it has several types.
            query += " and a.id in (7,11,16) ";
            groupByClause = " group by a.name ";
            limit = " limit 3 ";
        }
        // Rows with a video sort before rows without one (1 before 2), then by name. The trailing
        // limit is empty unless the default set was chosen.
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
     * The match on name is case-insensitive. If several rows match, the last one wins, and the
     * result is null when none match or the query fails.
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
     * Returns the SQL text, not the rows, for at most ten recipes, with the selection filter added
     * when one applies.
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
     * Returns true only when at least one recipe has a non-blank keto_phases value.
     */
    public boolean hasKetoPhases() {
        boolean exists = false;
        // The count query only runs once the column is known to exist. Any failure leaves the
        // result false.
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
     * A shopping item with a positive cook time has that value used as the ingredient id.
     * Otherwise the ingredient is looked up by the item's description. Items are only updated when
     * the ingredient found has a non-zero type.
     */
    public void updateShoppingListIngredients(String language) {

        ShoppingListStore dao = GlobalApplication.getShoppingListStore();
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

        // This runs even if the per-item pass above failed.
        try {
            dao.fillBlankBaseIngredients(language, language);
        } catch (Exception e) {
            System.out.println("baseIng null default type on splash: error:" + e);
        }
    }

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

                int isFav = cursor.getInt(cursor.getColumnIndex("isfav"));
                if (isFav > 0) {
                    recipeBO.setFavourite(true);
                    favouriteList.add(cursor.getInt(cursor.getColumnIndex("recipe_id")));
                }

                int isPaid = cursor.getInt(cursor.getColumnIndex("is_paid"));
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

                // getColumnIndex returns -1 when the column is absent, which happens when keto is
                // off and the column was not selected. When present it is the last selected
                // column, so its index is always above zero.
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
        // Removing the local ids first and then adding them back leaves each local favourite in
        // the merged list exactly once.
        List allFavouriteList = GlobalApplication.getCartDao().getFavouriteIds();
        allFavouriteList.removeAll(favouriteList);
        allFavouriteList.addAll(favouriteList);

        // Each id marks at most one recipe, since the inner loop stops at the first match.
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

        // Ids already marked favourite above are also merged into this list, so every favourite is
        // also flagged verified.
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

        // The cache is cleared before the insert so it is replaced, not appended to. If no rows
        // were read, the cache is left empty.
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

    public int getStatus(String tableName, int keyToCheck) {
        int status = -1;
        // The id column is named after the table, for example [recipe_id] for table recipe. The
        // result is -1 when there is no such row or the query fails.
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
     * Null entries are skipped, and codes are compared without regard to case.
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
     * Null entries are skipped, names are compared case-insensitively, and any failure yields
     * false.
     */
    public boolean containsNamedEntry(ArrayList listOfItems, String code) {
        Boolean foundAt0 = false;
        try {
            for (int i = 0; i < listOfItems.size(); i++) {
                if (listOfItems.get(i) != null) {
                    if (((SearchResult) listOfItems.get(i)).getName().equalsIgnoreCase(code)) {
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
     * Only entries with filter_status 1 are read, in the table's own order. The beef and pork
     * preference names are swapped for their home filter labels.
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

    public ArrayList getFilterItems(String tableName, ArrayList topFavourite, ArrayList excludeRecords, int minPhotoCount) {
        ArrayList list = new ArrayList();
        Cursor cur = null;
        try {

            String photoCountColumn = getRecipeCountColumn();
            // Only active rows are read, and only those with at least minPhotoCount in the count
            // column.
            String query = "select [" + tableName + "_id], " + tableName + "_name, " + photoCountColumn + ", filter_image from " + tableName + " where status = 1  and " + photoCountColumn + " >= " + minPhotoCount;

            if (GlobalApplication.isKetoEnabled(context)) {
                String ketoPhotoCountColumn = getKetoCountColumn();
                // The keto condition is added only when a keto count column name is returned.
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
                    // Each excluded word adds its own not like condition, so a name containing any
                    // one of the words is dropped.
                    tagTitleBuilder.append(" and " + tableName + "_name not like '%");
                    tagTitleBuilder.append(String.valueOf(tagString).replace("'", "''"));
                    tagTitleBuilder.append("%' ");
                }
                query += tagTitleBuilder.toString();
            }

            // Entries with a count of zero or less are left out through a not in clause. Entries
            // with a positive count are ranked first by that count. For example, id 3 with count 5
            // and id 8 with count 0 give "and X_id not in (8)" and "order by case when [X_id] = 3
            // then 5 else 0 end desc, ...".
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
                    // The trailing comma is needed because the photo count column always follows
                    // in the order by.
                    orderByPart += ", ";
                }
            }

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
     * A constraint failure, such as a duplicate, returns 0 instead of throwing.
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
     * The yoga_type row is linked through the id found again by name, so it is only added when
     * that lookup succeeds. The id returned is the yoga_type row when that insert succeeds,
     * otherwise the yoga row id, or 0 after a constraint failure on the yoga insert.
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
     * Returns 0 when the insert fails.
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
     * The argument is turned into the stored _id before deleting. Only that one row is removed.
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

    public String getRecipeImageByIngredient(String ingredientName, ArrayList excludeRecipes, String field, int limit) {
        // The field is matched as a comma-wrapped list, so '%,name,%' finds whole entries only and
        // not parts of longer names.
        String query = "select image from recipe where " + field.trim() + " like '%," + ingredientName.replaceAll("'", "''").trim() + ",%' ";

        String filter = buildSelectionFilter(true);
        if (filter != null) {
            query = query.concat(connectorFor(query) + filter);
        }
        query = query.concat(" order by rank desc limit " + limit);

        Cursor cursor = query(query);
        String photoUrl = null;
        if (cursor != null) {
            // The exclude list is consulted only when at least two rows came back. Otherwise, or
            // when every row is excluded, the highest ranked image is used.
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
            // Returns null when no recipe matches.
            if (photoUrl == null && cursor.moveToFirst()) {
                photoUrl = cursor.getString(0);
            }
            cursor.close();
        }
        return photoUrl;
    }

    /**
     * True when at least one active row has this table name, compared case-insensitively.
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

    public int getIngredientId(String ingredient) {
        int ingId = 0;
        try {
            // A like pattern without wildcards gives a case-insensitive match on the trimmed name.
            // Only active ingredients are considered, the last matching row wins, and 0 means none
            // was found.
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

    public String getIngredientName(int ingredientId) {
        // The last matching row wins, and the result is null when no row matches.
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

    public int getZipSize() {
        int size = 0;

        try {
            // On an empty table getInt fails after moveToFirst. The exception is caught and 0 is
            // returned.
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
     * Nothing is deleted when the recipe id list is empty, so an empty recipe table never clears
     * every favourite. Only favourites whose recipe id is no longer present are removed.
     */
    public void removeStaleFavourites() {
        ArrayList recipeIds = getAllRecipeIds();
        if (recipeIds != null) {
            try {
                if (recipeIds.size() > 0) {
                    CachedRecipeDao dao = GlobalApplication.getCartDao();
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
     * As with favourites, an empty recipe id list skips the cleanup. Otherwise only items for
     * recipe ids that are gone are deleted.
     */
    public void removeStaleShoppingItems() {
        ArrayList recipeIds = getAllRecipeIds();
        if (recipeIds != null) {
            try {
                if (recipeIds.size() > 0) {
                    ShoppingListStore dao = GlobalApplication.getShoppingListStore();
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
     * Deletion only happens for the recipe table. Any other table name is ignored.
     */
    public void deleteRecipeById(String table, String recipeIdToDelete) {
        if (table != null) {
            if (table.equalsIgnoreCase("recipe")) {
                deleteWhere(table, "recipe_id = " + recipeIdToDelete);
            }
        }
    }

}
