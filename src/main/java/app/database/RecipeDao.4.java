package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import app.model.Achievement;
import app.model.Item;
import app.model.StepItem;
import app.model.TipVideo;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.ma.cc.indian.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RecipeDao {

    private static Context context;
    private static SharedPreferences pref;

    public ArrayList getTipVideos(){
        ArrayList items = new ArrayList();
        Cursor c = null;
        String strqr = "";
        try {
            strqr += "select id,category,sub_category,topic,title," +
                    "youtube_url,youtube_shorts from tips_video where youtube_url is not null";
            // Videos are grouped by category, with ids in ascending order inside each group.
            strqr += " order by category,id";

            c = query(strqr);
            // An empty result leaves the loop at once and returns an empty list.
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
        StringBuilder sql = new StringBuilder("");
        // With no filters, or an empty map, the result is an empty string.
        if (recipeFilterFrom != null && recipeFilterFrom.e() != null && recipeFilterFrom.e().size() > 0) {

            HashMap filtersToShow = recipeFilterFrom.e();

            try {
                Set s = filtersToShow.entrySet();
                Iterator it = s.iterator();

                while (it.hasNext()) {
                    Map.Entry m = (Map.Entry) it.next();
                    ArrayList val = new ArrayList();
                    val.addAll((ArrayList) m.getValue());
                    // Only filter keys with more than one selected value add ranking terms; a
                    // single value contributes nothing here.
                    if (val.size() > 1) {
                        int first = 0;
                        for (int i = 0; i < val.size(); i++) {
                            String id = (String) val.get(i);
                            if (id != null && id.trim().length() > 0) {
                                // Terms are joined with " + " so each matching id adds 1 to the
                                // rank, e.g. a recipe matching two of three selected ids scores 2.
                                if(first>0){
                                    sql.append(" + ");
                                }
                                try {
                                    // Pipes are turned into commas so a pipe-separated list
                                    // matches the comma-wrapped pattern, e.g. "|3|7|" becomes
                                    // ",3,7," and matches '%,7,%'. A value needs a separator on
                                    // both sides to match, so the first and last ids are only
                                    // found if the stored list is wrapped too. Single quotes in
                                    // the id are doubled for the SQL literal.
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

    public int getRecipeIdAtRank(int rank){
        int recipe_id = 0;
        String strqr = "select recipe_id from recipe ";
        String fullFilter = buildSelectionFilter(true);

        if (fullFilter != null) {
            strqr += connectorFor(strqr) + fullFilter;
        }
        // LIMIT rank, 1 skips rank rows, so rank 0 is the highest-ranked recipe. If no row comes
        // back, 0 is returned.
        strqr += " order by rank desc limit " + rank + ", 1";
        Cursor c = null;
        try {
            c = query(strqr);
            if (c != null) {
                int i = 0;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // i is always 0, so column 0 (recipe_id) is read.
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
                    // Each hidden term excludes every diet whose name contains it. Quotes are
                    // doubled for the SQL literal.
                    sql.append(" and type_of_diet_name not like '%");
                    sql.append(ele.trim().replaceAll("'", "''"));
                    sql.append("%' ");
                }
            }
            // Only active diets (status 1) that have at least one recipe in the count column are
            // returned.
            strqr += "select type_of_diet_id, type_of_diet_name from type_of_diet where status = 1 " + sql.toString() + " and "
                    + count + " > 0 ";

            if (sort) {
                // order is an SQL keyword, so the column name needs brackets.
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

    public ArrayList getUnits() {
        ArrayList units = new ArrayList();
        Cursor c = null;
        try {
            // GROUP BY units yields one row per unit name.
            String query = "select units, translation from tbl_units group by units";
            c = query(query);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Item item = new Item(c.getString(0), c.getString(1));
                units.add(item);
                c.moveToNext();
            }
            // "as per taste" is always added after the database units, as long as the query and
            // loop did not throw first.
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

    public String getItemName(String type, int id) {
        String name = null;
        Cursor c = null;
        try {
            // type serves as both the table name and the column prefix, e.g. "ethnicity" reads
            // ethnicity_name from ethnicity where ethnicity_id = id. The last row wins, and null
            // is returned when no row matches.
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

    public ArrayList getUnitConversions() {
        ArrayList conversions = new ArrayList();
        Cursor c = null;
        try {
            // Units with gram_equivalent 0 are left out, since they have no conversion. A value
            // that fails to parse stops the loop; rows already added are kept.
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
        boolean dairy = false, nuts = false, sf = false;
        if (allergies != null && allergies.size() > 0) {
            for (FilterSelection fs : (ArrayList<FilterSelection>) allergies) {
                if (fs.c().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy)))
                    dairy = true;
                if (fs.c().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts)))
                    nuts = true;
                if (fs.c().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood)))
                    sf = true;
            }
        }

        // Everything is disabled only when some restriction applies. With no restriction, the
        // plain updates below re-enable every row.
        if (pref.equalsIgnoreCase("foodPrefVeg") || pref.equalsIgnoreCase("foodPrefVegan") || nuts || dairy || sf) {
            try {

                ContentValues cv = new ContentValues();
                cv.put("status", 0);
                update("ingredient", cv, "");
                cv.clear();
                cv.put("item_status", 0);
                update("base_ingredient", cv, "");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        String meat = getTrimmedString(R.string.type_of_diet_meat, "Meat");
        String poultry = getTrimmedString(R.string.type_of_diet_poultry, "poultry");
        String seafood = getTrimmedString(R.string.type_of_diet_seafood, "Seafood");
        String _dairy = getTrimmedString(R.string.filter_allergies_dairy, "Dairy");
        String _nut = getTrimmedString(R.string.filter_allergies_nuts, "Nut");

        // The plural form is reduced to "Nut" because LIKE without wildcards compares the whole
        // value, ignoring case only for ASCII letters.
        if (_nut.equalsIgnoreCase("Nuts")) {
            _nut = "Nut";
        }

        boolean applied = false;
        // Without a restriction these statements have no WHERE and enable every row.
        String query = "UPDATE ingredient SET status='1'";

        String baseQuery = "UPDATE base_ingredient SET item_status='1'";

        // The first restriction opens "WHERE ingredient_id IN (SELECT ..." and sets applied. Later
        // restrictions only append AND terms to that same subquery, so the order of these blocks
        // decides which one opens the clause.
        if (pref.equalsIgnoreCase("foodPrefVeg") || pref.equalsIgnoreCase("foodPrefVegan")) {
            applied = true;
            query = "UPDATE ingredient SET status='1' WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c  WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE '" + meat + "' AND a.ing_type NOT LIKE '" + poultry + "' AND a.ing_type NOT LIKE '" + seafood + "'";
            baseQuery = "UPDATE base_ingredient SET item_status='1' WHERE ing_type NOT LIKE '" + meat + "' AND ing_type NOT LIKE '" + poultry + "' AND ing_type NOT LIKE '" + seafood + "'";

            if (pref.equalsIgnoreCase("foodPrefVegan")) {
                query += " AND a.ing_type NOT LIKE '" + _dairy + "'";
                baseQuery += " AND ing_type NOT LIKE '" + _dairy + "'";
            }
        }

        // When the clause is already open, dairy adds an AND term. Otherwise dairy opens the
        // clause itself.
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

        // Nuts are matched on ing_sub_type rather than ing_type, in both tables.
        if (applied && nuts) {
            query += " AND a.ing_sub_type NOT LIKE '" + _nut + "'";
            baseQuery += " AND ing_sub_type NOT LIKE '" + _nut + "'";
        } else if (nuts) {
            applied = true;
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c  WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_sub_type NOT LIKE '" + _nut + "'";
            baseQuery += " WHERE ing_sub_type NOT LIKE '" + _nut + "'";
        }

        // This closes the subquery opened above, and only when one was opened. baseQuery filters
        // its own table directly, so it has no parenthesis to close.
        if (applied) {
            query += ")";
        }

        System.out.println("changeIngredientStatusAccPref derived:" + query);
        System.out.println("changeIngredientStatusAccPref base:" + baseQuery);

        // Each statement goes through query(). The returned cursor is stepped once with
        // moveToFirst and then closed.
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

    public ArrayList getEthnicities(String where) {
        ArrayList ethnicities = new ArrayList();
        Cursor c = null;
        try {
            // where must be a comma-separated id list; it is inserted as is.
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

    public void unlockFavoriteRecipes() {
        Cursor c = null;
        try {
            // Every recipe in the user's favourites is marked as unlocked.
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
            // A leading space is added to the name so that '% term%' matches only at the start of
            // a word, e.g. " Paneer Tikka" matches "% Tik%". Commas and ampersands are stripped
            // from both the name and the search term so they cannot block a match.
            sql += " and ' '|| replace(replace(recipe_name,',',''),'&','')  like '% " + querystr.replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "") + "%' ";
        }

        sql += " order by recipe_name";

        return sql;

    }

    public String buildRecipeQuery(RecipeFrom condition, String querystr, boolean count) {
        String sql = "select ";

        if (count) {
            sql += "count(*) from recipe ";
        } else {
            sql += "* from recipe ";
        }

        String whereClause = buildWhereClause(condition.e(), false, true);

        if(whereClause.trim().length()>0){

            // The where clause is wrapped in parentheses so any OR inside it stays grouped before
            // the following AND terms.
            sql += connectorFor(sql) + " ("+whereClause+") ";
        }

        if (condition.f() != null && condition.f().size() > 0) {
            // The ids from f() are written into the IN list exactly as they are.
            sql += connectorFor(sql)+ " recipe_id in (";
            for (int i = 0; i < condition.f().size(); i++) {
                if (i > 0)
                    sql += ", ";
                sql += condition.f().get(i);
            }
            sql += ")";
        }

        if (querystr != null && !querystr.trim().equalsIgnoreCase("")) {
            // Same word-start match as the favourites search, but commas and ampersands are not
            // stripped here.
            sql += connectorFor(sql) + " ' ' || recipe_name like '% " + querystr.replaceAll("'", "''") + "%' ";
        }

        String filter = buildSelectionFilter(true);

        if(filter!=null){
            sql += connectorFor(sql) + filter;
        }
        return sql;
    }

    public int countRecipes(RecipeFrom condition) {
        String query;
        int recipeCount = 0;
        Cursor c;
        query = buildRecipeQuery(condition, "", true);

        c = query(query);

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Returns 0 when the count row is missing.
                recipeCount = c.getInt(0);
                c.moveToNext();
            }
        }

        return recipeCount;
    }

    public StepItem getYogaByName(String name){
        StepItem yoga = null;
        Cursor c = null;
        String strqr = "select id, name, description, youtube_url from yoga ";

        // The name is trimmed and compared case-insensitively. If several rows match, the last one
        // wins.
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

    public String buildFestivalQuery(int minRecipeCount, long startDateLong) {
        String count = getRecipeCountColumn();
        String querystr = "select ";
        // Only festivals with at least minRecipeCount recipes in the count column are selected.
        querystr += "Id, name, type, impact, image, [order], filterStatus, filter_image from festival where " + count + " >= " + minRecipeCount;
        // The date bound applies only for a positive start time. A festival must have startTime
        // strictly before and endTime strictly after it.
        if (startDateLong > 0) {
            querystr += " and startTime < " + startDateLong + " and endTime > " + startDateLong;
        }
        // Festivals whose impact is 'global', ignoring case, come first; each group is then
        // ordered by recipe count, highest first.
        querystr += " order by case when impact='global' collate nocase then 1 else 2 end," + count + " desc";
        return querystr;
    }

    // Marks the configured percentage of top-ranked recipes as unlocked
    public void unlockRecipesByPercentage() {
        int percentage = context.getResources().getInteger(R.integer.recipe_unpaid_percentage);
        String query = "";
        // At 100% every recipe is unlocked, and no count is needed.
        if (percentage == 100) {
            query = "UPDATE recipe SET is_paid='1' ";
        } else {
            float total = 0.0F;
            try {
                Cursor c = query("select count(*) from recipe");
                if (c != null) {
                    c.moveToFirst();
                }
                // If the count query fails, total stays 0 and the limit unlocks no recipes.
                total = c.getFloat(0);
                c.close();
            } catch (Exception e) {
                System.out.println(e);
            }

            // Example: 200 recipes at 30% unlock the top 60 by rank. The cast truncates, so 45
            // recipes at 30% (13.5) unlock 13.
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
}
