package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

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
    private MutableLiveData searchResults;

    private MutableLiveData summaryData;

    private final Context appContext;

    public RecipeSearchViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
    }

    /**
     * Loads entries matching the given search query from the database.
     */
    private void searchRecipes(String query) {
        searchRecipes(query, searchResults);
    }

    /**
     * Loads entries matching the given search query and posts them to the given LiveData.
     */
    private void searchRecipes(String query, MutableLiveData target) {
        target.postValue(RecipeDao.getInstance(appContext).getYogasByType(query));
    }

    /**
     * Loads the summary data from the database.
     */
    private void loadSummary() {
        summaryData.postValue(RecipeDao.getInstance(appContext).getYogaTypes());
    }

    /**
     * Returns search results for the given query, loading them asynchronously.
     */
    public MutableLiveData getSearchResults(String query) {
        // A new instance is assigned before the task is submitted, so the background post goes to
        // the object returned here.
        searchResults = new MutableLiveData();

        final MutableLiveData target = searchResults;
        Executors.newSingleThreadExecutor().execute(() -> searchRecipes(query, target));
        return searchResults;
    }

    /**
     * Returns the summary, loading it asynchronously.
     */
    public MutableLiveData getSummary() {
        summaryData = new MutableLiveData();
        Executors.newSingleThreadExecutor().execute(() -> loadSummary());
        return summaryData;
    }
}
