package database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.model.Festival;
import app.model.ItemGroup;
import app.model.MethodDesc;
import app.model.Notification2;
import app.model.ColumnValue;
import app.model.Playlist;

import storage.CartDao;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;

import com.ma.cc.indian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecipeDao {
    private static RecipeDao dao;
    private static SQLiteDatabase database;
    private static SharedPreferences preferences;
    private static Context context;

    private long insert(String table, ContentValues value) {
        return database.insertOrThrow(table, null, value);
    }

    private void execute(String query) {
        database.execSQL(query);
    }

    private int update(String table, ContentValues value, String where) {
        return database.update(table, value, where, null);
    }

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
     * Builds "select recipe_id, <orderType> from recipe [where exclusions]". Each filter group
     * yields two fragments: an AND form, where the recipe must match every selection in the group,
     * and an OR form, where it must match at least one. Values are wrapped as '%,name,%', so the
     * stored columns must hold comma-delimited lists with a leading and trailing comma, e.g.
     * ",Indian,Thai,". Single quotes are doubled before being put into the SQL literal.
     */
    private StringBuilder buildRecipeQuery(ArrayList fEthnicity, ArrayList fDiet, ArrayList fExclude, ArrayList fCourse) {
        boolean hasMoreEthnicity = false;
        StringBuilder esb = new StringBuilder();
        StringBuilder esbIgnoring = new StringBuilder();
        try {
            if(fEthnicity != null)
            {
                // The OR fragment only adds a separate ranking branch when more than one item is
                // selected. With a single item it is identical to the AND fragment.
                hasMoreEthnicity = fEthnicity.size() > 1;
                int i = 0;
                for(FilterSelection filterSelection : (ArrayList<FilterSelection>)fEthnicity) {
                    if (i > 0) {
                        esb.append(" and ");
                        esbIgnoring.append(" or ");
                    }
                    // For "Punjabi" this gives " ethnicity like '%,Punjabi,%' ", which matches
                    // ",Punjabi,South," but not ",PunjabiStyle,".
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
                // Course selections whose names equal an eating_time filter title, ignoring case,
                // are moved into their own list. They are then matched against the eating_time
                // column instead of course.
                fSelectedEatingTime = new ArrayList<>();
                // Selections that are eating times are moved out of the course list
                ArrayList<Notification2> filterCourse = getFilterItems("eating_time");
                if(filterCourse != null){
                    for (FilterSelection filterSelection : (ArrayList<FilterSelection>) fCourse) {
                        for (Notification2 filter : filterCourse) {
                            if (filterSelection.getName().equalsIgnoreCase(filter.getTitle())) {
                                fSelectedEatingTime.add(filterSelection);
                                // remove() uses FilterSelection.equals. If that is identity
                                // equality, only the exact object copied from fCourse is removed,
                                // which is the case here because the list is built with addAll.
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
            // This is null whenever fCourse was null or empty, so in that case no eating-time
            // fragments are produced.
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
                for(FilterSelection item : (ArrayList<FilterSelection>)fDiet) {
                    String name = item.getName();
                    // Beef and pork diet entries are skipped here. They never become type_of_diet
                    // conditions, so dsb can stay empty even when fDiet is non-empty. Every later
                    // use checks dsb for emptiness for this reason.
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
        // Exclusions are always ANDed, so a recipe is dropped if its food_type list contains any
        // excluded name. They go into the WHERE clause and have no effect on ranking.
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

        try {
            // for EATING_TIME + DIET + COURSE + ETHNICITY
            if(fEthnicity != null && fEthnicity.size() > 0 && fDiet != null && fDiet.size() > 0
                    && fSelectedCourse != null && fSelectedCourse.size() > 0 && fSelectedEatingTime != null && fSelectedEatingTime.size() > 0){
                // SQLite CASE returns the first matching WHEN. The branches must therefore be
                // appended from the most specific combination (rank 10) to the least (rank 51).
                // Reordering them would let a broader branch hide a narrower one.
                caseCondition.append(" when (");
                caseCondition.append(esb);
                // If dsb is empty, the diet part is left out and this branch reduces to ethnicity
                // + course + eating time.
                if(dsb.toString().trim().length() > 0){
                    caseCondition.append(") and (");
                    caseCondition.append(dsb);
                }
                caseCondition.append(") and (");
                caseCondition.append(csb);
                caseCondition.append(") and (");
                caseCondition.append(etsb);
                caseCondition.append(") then ");
                // Even ranks (10, 15, 18, ...) require all selections in each group. The following
                // odd rank (11, 16, 19, ...) accepts any selection per group.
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
                // Both diet fragments come from the same loop, so they are empty together.
                // Checking each one still avoids emitting "when ( ... ) and ()".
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
                // With one ethnicity the OR form equals the AND form already caught at rank 35, so
                // rank 36 is omitted.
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
                // Recipes matching no branch get 999. Callers sorting ascending on orderType will
                // therefore place non-matching recipes last. Example: with ethnicity and course
                // both selected, a full match gives 18 and a match on course only gives 45.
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
            // If there are no exclusions, there is no WHERE clause and every recipe is returned
            // with a rank.
            if(frsb.length()>0) {
                sb.append(" where (");
                sb.append(frsb);
                sb.append(") ");
            }

            return sb;
        }catch (Exception e){
            e.printStackTrace();
        }

        // This is reached only if building the query threw, in which case sb may be null or partly
        // built.
        return sb;
    }

    /**
     * Pushes the festival names currently read from this database into the cart storage, keyed by
     * festival id, so both stay consistent after the names change.
     */
    private void updateFestivalNames() {
        CartDao cartDao = GlobalApplication.getCartDao();
        ArrayList<Festival> festivalItems = getFestivals();
        for (Festival festivalItem : festivalItems) {
            cartDao.updateFestivalName(festivalItem.getId(), festivalItem.getName());
        }
        System.out.println("Festival name updated after lang change");
    }

    /**
     * Returns null rather than an empty string when no condition applies. This covers an unknown
     * preference, "foodPrefAll" with nothing excluded, and "foodPrefNonVeg", so callers can test
     * for null before joining clauses. tableAlias is prefixed as given, so a non-empty alias must
     * include its trailing dot.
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
                    // " and " is written only when the beef condition is already present, so pork
                    // alone produces just " pork_flag = 0 ".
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
        if (result != null && result.trim().length() > 0) {
            return result;
        }

        return null;
    }

    /**
     * Joins the food preference, keto phase and selection conditions with " and ". It returns null
     * when none of them apply, so the caller decides whether to add WHERE.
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

    private String buildKetoPhaseFilter() {
        String ketoFilter = null;

        if (GlobalApplication.isKetoEnabled(context)) {
            int currentPhase = GlobalApplication.getCurrentKetoPhase(preferences);

            if (currentPhase == 1) {
                // keto_phases is expected to look like "1|0|1". In LIKE, '_' matches any single
                // character and '|' is literal, so this pattern tests that the first phase flag is
                // 1.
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

    private String toSortKey(String name) {
        if (name == null) return null;

        // The "zzz" prefix makes MISCELLANEOUS sort after ordinary titles in a case-sensitive
        // compareTo. The comparison ignores case, but the prefix keeps the original text.
        if(name.equalsIgnoreCase("MISCELLANEOUS")) {
            return "zzz" + name;
        }
        return name;
    }

    /**
     * "foodPrefAll" and any unknown preference fall back to the unfiltered recipe_count column.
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

    private static void attachUserDatabase(Context context) {
        // The user database is attached only if its file already exists. If it is missing, queries
        // that reference user_db will fail until it is created and the database is reopened.
        String userDbPath = context.getFilesDir() + "/user.db";
        if (new File(userDbPath).exists()) {
            database.execSQL("ATTACH '" + userDbPath + "' AS " + "user_db");
        }
    }

    private String connectorFor(String sql) {
        // This is a plain text search: a " where " inside a subquery or a string literal also
        // produces " and ". A null sql gives null.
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

    public List getMethodDescs() {
        List<MethodDesc> methodDescs = new ArrayList<MethodDesc>();
        Cursor cursor = query("select * from method_desc");

        try {
            if (cursor != null) {
                // Only column index 1 of each method_desc row is read, so the method_desc column
                // order must stay fixed.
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

    private int compareByName(ItemGroup left, ItemGroup right) {
        String title1 = toSortKey(left.getTitle());
        String title2 = toSortKey(right.getTitle());

        // Throws NullPointerException if the left title is null, because toSortKey passes null
        // through.
        return title1.compareTo(title2);
    }

    /**
     * The context is replaced on every call, even when the instance already exists, so string
     * lookups use the most recent context. The database and preferences are set only on first
     * creation, or again after reset().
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

    private static void openDatabase(Context context) {
        database = SQLiteDatabase.openDatabase(
                context.getFilesDir() + "/" + "chefchili.db", null, 0);
        attachUserDatabase(context);
    }

    private String getKetoCountColumn() {
        int currentPhase = GlobalApplication.getCurrentKetoPhase(preferences);
        String countColumn = null;
        // A phase outside 1–3 returns null, and callers must handle that.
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
     * Only the instance is cleared. The static database handle stays open and is overwritten by
     * the next getInstance call, and the preferences are kept.
     */
    public static void reset() {
        dao = null;
    }

    private String getTrimmedString(int stringId, String backup) {
        String value = context.getString(stringId).trim();
        // Since value comes from trim(), it cannot be null here. The empty check is what applies
        // the backup. The result is quote-escaped so it can go into a SQL literal.
        if (value == null || value.isEmpty()) value = backup;
        return value.replaceAll("'", "''");
    }

    private void syncCachedValue(String table, int id, String key) {
        // -1 is the "not cached" marker. On the first call the database status is copied into
        // preferences. After that, the cached value is written back to the database. A real status
        // of -1 would therefore never be treated as cached.
        int stored = preferences.getInt(key, -1);
        if (stored == -1) {
            int value = getStatus(table, id);
            preferences.edit().putInt(key, value).apply();
            return;
        }
        setStatusById(table, id, stored);
    }

    private long deleteWhere(String table, String whereClause) {
        return deleteWhereArgs(table, whereClause, null);
    }

    private long deleteWhereArgs(String table, String whereClause, String[] args) {
        return database.delete(table, whereClause, args);
    }

    public ArrayList getNutritionUnits() {
        ArrayList<ColumnValue> units = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Inner join: units with no matching nutrition row are dropped.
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
                    // Empty or missing daily values are shown as "-".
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

}
