package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.s_2;

import java.util.concurrent.Executors;

import app.database.RecipeDao;

/**
 * Loads search results and a summary from the local database.
 */
public class RecipeSearchViewModel extends AppViewModel {

    /**
     * These fields are replaced on every getter call, so each call returns a new object and older
     * observers get no further updates.
     */
    private s_2 searchResults;

    private s_2 summaryData;

    private final Context appContext;

    public RecipeSearchViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
    }

    /**
     * Loads entries matching the given search query from the database.
     */
    private void searchRecipes(String query) {
        searchResults.l(RecipeDao.getInstance(appContext).getYogasByType(query));
    }

    /**
     * Loads the summary data from the database.
     */
    private void loadSummary() {
        summaryData.l(RecipeDao.getInstance(appContext).getYogaTypes());
    }

    /**
     * Returns search results for the given query, loading them asynchronously.
     */
    public s_2 getSearchResults(String query) {
        // A new instance is assigned before the task is submitted, so the background post goes to
        // the object returned here.
        searchResults = new s_2();

        Executors.newSingleThreadExecutor().execute(() -> searchRecipes(query));
        return searchResults;
    }

    /**
     * Returns the summary, loading it asynchronously.
     */
    public s_2 getSummary() {
        summaryData = new s_2();
        Executors.newSingleThreadExecutor().execute(() -> loadSummary());
        return summaryData;
    }
}
