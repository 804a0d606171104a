package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.database.RecipeDao;

import app.startup.FestivalSyncTask;

// ViewModel holds and manages all data needed for the Home screen
public class HomeViewModel extends AppViewModel {

    // Live data holding festival-related entries to display on the home screen
    private final MutableLiveData festivalRecipes;
    // Live data holding appliance-related entries to display on the home screen
    private final MutableLiveData applianceRecipes;
    // Live data holding the entries loaded by loadRecentRecipes()
    private final MutableLiveData recentRecipes;
    // Live data holding the entries loaded by loadFavoriteRecipes()
    private final MutableLiveData favoriteRecipes;
    // Live data holding recipes grouped by course type
    private final MutableLiveData courseRecipes;
    // Live data holding the list of course category filter options
    private final MutableLiveData courseCategories;
    // Live data holding the filtered list of recipes based on user-selected filters
    private final MutableLiveData filteredRecipes;
    // Reference to the app context used for accessing resources and database
    private final Context appContext;

    /**
     * Constructor initializes all LiveData fields with new empty instances.
     */
    public HomeViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
        courseRecipes = new MutableLiveData();
        courseCategories = new MutableLiveData();
        filteredRecipes = new MutableLiveData();
        recentRecipes = new MutableLiveData();
        favoriteRecipes = new MutableLiveData();
        applianceRecipes = new MutableLiveData();
        festivalRecipes = new MutableLiveData();
    }

    private void loadRecentRecipes() {
        // The null checks cannot fail, since the constructor sets every field and the fields are
        // final.
        if (this.recentRecipes != null) {
            ArrayList details = RecipeDao.getInstance(this.appContext).getEthnicities();
            this.recentRecipes.postValue(details);
        }
    }

    private void loadFavoriteRecipes() {
        if (this.favoriteRecipes != null) {
            // The saved language is applied before the query, presumably so that locale-dependent
            // results match it.
            AppUtils.applySavedLanguage(this.appContext);
            ArrayList details = RecipeDao.getInstance(this.appContext).getDietTypes();
            this.favoriteRecipes.postValue(details);
        }
    }

    private void loadRecipesByCourse(String course) {
        if (course != null && this.courseRecipes != null) {
            // The resource sets the minimum recipe count a course item needs in order to be
            // listed.
            int minRecipes = this.appContext.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
            ArrayList details = RecipeDao.getInstance(this.appContext).getItemsWithRecipes(course, minRecipes);
            this.courseRecipes.postValue(details);
        }
    }

    private void loadRecipesByAppliance() {
        if (this.applianceRecipes != null) {
            int minRecipes = this.appContext.getResources().getInteger(R.integer.recipe_min_count_for_appliance);
            ArrayList details = RecipeDao.getInstance(this.appContext).getFilterOptions("appliance", minRecipes);
            this.applianceRecipes.postValue(details);
        }
    }

    // Executed in the background thread; fetches festival-related recipes and stores in festivalRecipes LiveData
    private void loadFestivalRecipes() {
        int minRecipes = this.appContext.getResources().getInteger(R.integer.home_filter_min_count_for_festival);
        // The current time is passed to the festival query builder, so the result depends on when
        // it runs.
        SimpleSQLiteQuery sqlRequest = new SimpleSQLiteQuery(RecipeDao.getInstance(this.appContext).buildFestivalQuery(minRecipes, System.currentTimeMillis()));
        this.festivalRecipes.postValue((ArrayList) GlobalApplication.getCartDao().executeRaw(sqlRequest));
    }

    // Wraps loadFestivalRecipes() in a background Executor for non-blocking execution
    private void onNetworkChecked(boolean hasNetwork) {
        // The network flag is ignored, so festival recipes are loaded whether or not a network is
        // present.
        Executors.newSingleThreadExecutor().execute(() -> loadFestivalRecipes());
    }

    private void loadCourseCategories() {
        if (this.courseCategories != null) {
            ArrayList details = RecipeDao.getInstance(this.appContext).getFilterItems("course");
            this.courseCategories.postValue(details);
        }
    }

    private void loadFilteredRecipes(String course, ArrayList selectedFilters) {
        if (course != null && this.filteredRecipes != null) {
            int minRecipes = this.appContext.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
            ArrayList details = RecipeDao.getInstance(this.appContext).getFilterItems(course, selectedFilters, AppUtils.getDietTypes(this.appContext), minRecipes);
            this.filteredRecipes.postValue(details);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData getApplianceRecipes() {
        Executors.newSingleThreadExecutor().execute(() -> loadRecipesByAppliance());
        return this.applianceRecipes;
    }

    public MutableLiveData getFestivalRecipes() {
        // The festival load starts only after FestivalSyncTask calls back.
        new FestivalSyncTask(this.appContext, network -> onNetworkChecked(network)).execute2();
        return this.festivalRecipes;
    }

    public MutableLiveData getCourseCategories() {
        Executors.newSingleThreadExecutor().execute(() -> loadCourseCategories());
        return this.courseCategories;
    }

    /**
     * Calls that overlap post to the same filteredRecipes, so whichever finishes last decides what
     * is shown.
     */
    public MutableLiveData getFilteredRecipes(String course, ArrayList selectedFilters) {
        Executors.newSingleThreadExecutor().execute(() -> loadFilteredRecipes(course, selectedFilters));
        return this.filteredRecipes;
    }

    public MutableLiveData getRecentRecipes() {
        Executors.newSingleThreadExecutor().execute(() -> loadRecentRecipes());
        return this.recentRecipes;
    }

    public MutableLiveData getFavoriteRecipes() {
        Executors.newSingleThreadExecutor().execute(() -> loadFavoriteRecipes());
        return this.favoriteRecipes;
    }

    public MutableLiveData getCourseRecipes(String course) {
        Executors.newSingleThreadExecutor().execute(() -> loadRecipesByCourse(course));
        return this.courseRecipes;
    }
}
