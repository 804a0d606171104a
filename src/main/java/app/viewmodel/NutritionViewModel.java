/*
 * Looks up nutrition for one ingredient, and scales nutrition for a list of ingredients. Results
 * are posted into LiveData that are created on first request. searchRecipes hands the work to
 * SearchTask, which fills recipes with the merged non-zero values and missingIngredients with the
 * names that produced nothing.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.database.RecipeDao;
import app.model.ColumnValue;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.dto.Ingredient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class NutritionViewModel extends AppViewModel {
    private final Context context;
    /**
     * Public for observers, but it stays null until searchRecipes has run.
     */
    public MutableLiveData<List<String>> missingIngredients;
    private MutableLiveData<ArrayList<ColumnValue>> searchResults;
    private MutableLiveData<List<ColumnValue>> recipes;

    public NutritionViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    private void loadSearchResults(int ingredientId) {
        RecipeDao repository = RecipeDao.getInstance(context);
        ArrayList<ColumnValue> result = (ArrayList<ColumnValue>) repository.getIngredientNutrition(ingredientId);
        // searchResults is created in getSearchResults before this task is queued, so it exists
        // here.
        searchResults.postValue(result);
    }

    public MutableLiveData<ArrayList<ColumnValue>> getSearchResults(int ingredientId) {
        if (searchResults == null)
            searchResults = new MutableLiveData<>();
        Executors.newSingleThreadExecutor().execute(() -> loadSearchResults(ingredientId));
        return searchResults;
    }

    public MutableLiveData<List<ColumnValue>> searchRecipes(List<Ingredient> ingredientIds, int serves, boolean userNutrition) {
        // Both LiveData must exist before the task starts because doInBackground posts to both.
        if (recipes == null)
            recipes = new MutableLiveData<>();
        if (missingIngredients == null)
            missingIngredients = new MutableLiveData<>();
        new SearchTask(ingredientIds, serves, userNutrition).execute2();
        return recipes;
    }

    class SearchTask extends BackgroundTask {
        List<Ingredient> ingredients;
        List<ColumnValue> results;
        /**
         * Holds the serves count passed to scaleNutrition; strict holds the userNutrition flag.
         */
        int limit;
        boolean strict;
        List<String> missing;

        SearchTask(List<Ingredient> ids, int serves, boolean strict) {
            this.limit = serves;
            this.ingredients = ids;
            this.missing = new ArrayList<>();
            this.strict = strict;
        }

        @Override
        protected void doInBackground() {
            if (!ingredients.isEmpty()) {
                // Units are read once and shared by every ingredient's scaleNutrition call.
                ArrayList units = RecipeDao.getInstance(context).getNutritionUnits();
                for (int i = 0; i < ingredients.size(); i++) {
                    List<ColumnValue> scaled = RecipeDao.getInstance(context).scaleNutrition(units, ingredients.get(i).getId(), ingredients.get(i).getQuantityValue(), limit, strict);
                    // An ingredient counts as missing when its quantity is zero or scaling
                    // returned null or nothing.
                    if (ingredients.get(i).getQuantityValue() == 0 || scaled == null || scaled.isEmpty())
                        missing.add(ingredients.get(i).getName());
                    // The first ingredient, or any one reached while results is still null or
                    // empty, replaces results outright; later ones are combined through
                    // ColumnValue.mergeLists.
                    if (i == 0 || results == null || results.isEmpty())
                        results = scaled;
                    else
                        results = ColumnValue.mergeLists(results, scaled);
                }
            }
            List<ColumnValue> nutrition = new ArrayList<>();
            for (int i = 0; results != null && i < results.size(); i++) {
                // Only the strings "0.0" and "0.00" count as zero; e.g. values "12.5", "0.0", null
                // and "0" keep "12.5" and "0".
                if (results.get(i).getValue() != null && !results.get(i).getValue().equalsIgnoreCase("0.0") && !results.get(i).getValue().equalsIgnoreCase("0.00"))
                    nutrition.add(results.get(i));
            }
            results = nutrition;
            recipes.postValue(results);
            // With no ingredients, results stays null, so an empty list and an empty missing list
            // are posted.
            missingIngredients.postValue(missing);
        }
    }
}
