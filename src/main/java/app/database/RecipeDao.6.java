package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import app.db.CartDao;
import app.db.ShoppingListStore;
import app.model.Festival;
import app.model.FilterDetail;
import app.model.MediaDetails;
import app.model.Notification2;

public class RecipeDao {



    private static Context context;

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
    public void refreshShoppingIngredients() {
        ShoppingListStore shoppingDao = GlobalApplication.getFavoriteDao();
        ArrayList<Integer> ingredientIdList = (ArrayList<Integer>)shoppingDao.getAlternativeIngredientIds();
        if(ingredientIdList != null && ingredientIdList.size()>0) {
            CartDao cartDao = GlobalApplication.getCartDao();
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

    public String getDeleteRecentRecipeQuery() {
        return "delete from recent_recipes where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)";
    }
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
