/*
 * Builds SQL text for several recipe lists and runs it off the main thread, posting the rows into
 * one LiveData per list. Home, video and search lists go through QueryTask on the AsyncTask thread
 * pool. Related recipes run two dependent queries on a fresh single-thread executor. Every public
 * method returns its LiveData at once, and rows arrive later through postValue.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.database.RecipeDao;
import androidx.sqlite.db.SimpleSQLiteQuery;

/**
 * Queries are built by RecipeDao and run as raw SQL through the DAO. currentTask holds only
 * the task started most recently, and onCleared cancels only that one.
 */
public class RecipeListViewModel extends AppViewModel {
    /**
     * Runs the SQL; the query text itself is built by app.database.RecipeDao through getInstance.
     */
    private final app.db.RecipeDao repository;
    private final MutableLiveData<ArrayList> homeRecipes;
    private final MutableLiveData<ArrayList> filteredRecipes;
    private final MutableLiveData<ArrayList> videoRecipes;
    private final MutableLiveData<ArrayList> pantryRecipes;
    private final MutableLiveData<ArrayList> relatedRecipes;
    private final MutableLiveData<ArrayList> bookmarks;
    private final Context context;
    private QueryTask currentTask;

    public RecipeListViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        filteredRecipes = new MutableLiveData<>();
        homeRecipes = new MutableLiveData<>();
        videoRecipes = new MutableLiveData<>();
        relatedRecipes = new MutableLiveData<>();
        pantryRecipes = new MutableLiveData<>();
        bookmarks = new MutableLiveData<>();
        repository = GlobalApplication.getCartDao();
    }

    /**
     * Runs two queries in sequence: recipes matching the ingredients, then suggestions built from
     * those rows. When the second query text is null or blank nothing is posted and relatedRecipes
     * keeps its last value. There is no try block, so a failure ends the task without posting.
     */
    private void loadRelatedRecipes(ArrayList ingredients) {
        String query = RecipeDao.getInstance(context).buildRecipeQuery(ingredients);
        SimpleSQLiteQuery request = new SimpleSQLiteQuery(query);
        ArrayList recipes = (ArrayList) repository.executeRawSql(request);
        query = RecipeDao.getInstance(context).buildRecipeSuggestionQuery(recipes);
        if (query == null || query.trim().isEmpty())
            return;
        request = new SimpleSQLiteQuery(query);
        relatedRecipes.postValue((ArrayList) repository.executeRawSql(request));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // cancel(true) also asks AsyncTask to interrupt the running thread; a task already
        // cancelled is left alone.
        if (currentTask != null && !currentTask.isCancelled()) {
            currentTask.cancel(true);
        }
    }

    public MutableLiveData<ArrayList> fetchHomeRecipes() {
        try {
            String query = RecipeDao.getInstance(context).getTopRecipes();
            // The previous currentTask is not cancelled here, so it keeps running and can still
            // post into its own LiveData.
            currentTask = new QueryTask(query, homeRecipes);
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeRecipes;
    }

    public MutableLiveData<ArrayList> fetchVideoRecipes(boolean home) {
        try {
            // home decides both the builder mode and whether the id string resource is read.
            String ids = home ? context.getString(R.string.home_top_video_ids) : "";
            String query = RecipeDao.getInstance(context).buildRecipeListQuery(home, ids);
            currentTask = new QueryTask(query, videoRecipes);
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoRecipes;
    }

    public MutableLiveData<ArrayList> getRelatedRecipes(ArrayList ingredients) {
        Executors.newSingleThreadExecutor().execute(() -> loadRelatedRecipes(ingredients));
        return relatedRecipes;
    }

    public MutableLiveData<ArrayList> searchRecipes(RecipeFrom f, int sorts, int order, String key, int i, int limit) {
        try {
            String query;

            // Branches on the source name, ignoring case; the favorites query gets no ordering or
            // paging appended.
            if (f.getName().equalsIgnoreCase("EduBank"))
                query = RecipeDao.getInstance(context).buildFavoritesQuery(key, false);
            else if (f.getName().equalsIgnoreCase("Cook With")) {
                query = RecipeDao.getInstance(context).buildRecipeQuery(f, key, false);
                String sort = RecipeDao.getInstance(context).buildOrderBy(f);
                // Example: buildOrderBy returning "rank" gives " order by rank,
                // current_selection,  recipe_name collate nocase"; a blank sort drops the comma,
                // so current_selection leads.
                query += " order by " + sort + (sort != null && sort.trim().length() > 0 ? ", " : "") + " current_selection,  recipe_name collate nocase";
                // SQLite reads "limit i, limit" as offset then count: i=20 and limit=10 skip 20
                // rows and return the next 10; a limit of 0 or less leaves the query unpaged.
                if (limit > 0)
                    query += " limit " + i + ", " + limit;
            } else {
                query = RecipeDao.getInstance(context).buildRecipeQuery2(f, key, false);
                boolean isEasySort = false;
                String rank = "";
                // sorts picks the direction: 1 is descending, while 0 and 2 are ascending, and
                // only 0 turns on isEasySort; any other value keeps the defaults, ascending
                // without isEasySort.
                switch (sorts) {
                    case 0:
                        isEasySort = true;
                        rank = "";
                        break;
                    case 1:
                        isEasySort = false;
                        rank = " desc ";
                        break;
                    case 2:
                        isEasySort = false;
                        rank = "";
                        break;
                }

                switch (order) {
                    case 0:
                        query += " order by  current_selection, rank " + rank + ",  recipe_name collate nocase";
                        break;
                    case 1:
                        // With isEasySort, zero calories rank as 99999, so those rows fall after
                        // real values in ascending order; e.g. sorts=1 and order=1 give " order by
                        // calories  desc ,  recipe_name collate nocase".
                        query += " order by " + (isEasySort ? " case when calories = 0 then 99999 else calories end " : " calories ") + rank + ",  recipe_name collate nocase";
                        break;
                    case 2:
                        // The direction follows collate nocase, so sorts=1 yields "recipe_name
                        // collate nocase desc".
                        query += " order by  recipe_name collate nocase" + rank;
                        break;
                    default:
                        query += " order by  rank " + rank + ",  recipe_name collate nocase";
                }
                if (limit > 0)
                    query += " limit " + i + ", " + limit;
            }
            // A query already running finishes, but doInBackground skips posting its rows once
            // it has been cancelled here.
            if (currentTask != null && !currentTask.isCancelled())
                currentTask.cancel(true);
            currentTask = new QueryTask(query, filteredRecipes);
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even when building the query threw; then no task starts and observers keep the
        // last rows.
        return filteredRecipes;
    }

    /**
     * Runs one SQL string through the enclosing view model's repository and posts the rows to the
     * LiveData it was given.
     */
    private class QueryTask extends AsyncTask {
        private final String sql;
        private final MutableLiveData<ArrayList> result;

        QueryTask(String query, MutableLiveData<ArrayList> result) {
            this.sql = query;
            this.result = result;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // A null query from the builders still creates a task, which then does nothing.
            if (sql != null) {
                SimpleSQLiteQuery request = new SimpleSQLiteQuery(sql);
                try {
                    ArrayList searchResult = (ArrayList) repository.executeRawSql(request);
                    if (!isCancelled())
                        result.postValue(searchResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rows reach observers through postValue, so the task's own result is null.
            return null;
        }
    }
}
