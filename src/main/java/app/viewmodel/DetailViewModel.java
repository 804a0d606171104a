/*
 * Both getters return the same LiveData on every call, so a later call replaces what an earlier
 * one posted. Each call starts a fresh single-thread executor and returns at once, and the value
 * arrives later through postValue.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.concurrent.Executors;

import app.database.RecipeDao;
import app.model.SectionData;

/**
 * Loads one recipe from the DAO and its detail sections from RecipeDao, each on its own
 * thread.
 */
public class DetailViewModel extends AppViewModel {
    /**
     * DAO from GlobalApplication; a different type, app.database.RecipeDao, serves the detail
     * sections.
     */
    private final app.db.RecipeDao repository;
    /**
     * Application context, kept so RecipeDao.getInstance can run on the worker thread without
     * holding an activity.
     */
    private final Context context;
    private final MutableLiveData recipe;
    private final MutableLiveData<SectionData> detail;

    public DetailViewModel(Application application) {
        super(application);
        repository = GlobalApplication.getCartDao();
        recipe = new MutableLiveData<>();
        detail = new MutableLiveData<>();
        context = application.getApplicationContext();
    }

    private void loadRecipe(int id) {
        try {
            // postValue is used because this runs on the worker thread; on an exception nothing is
            // posted and observers keep the last value.
            recipe.postValue(repository.getStep(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDetail(int id, String language) {
        try {
            SectionData data = RecipeDao.getInstance(context).loadRecipeDetails(id, language);
            detail.postValue(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData getRecipe(int id) {
        Executors.newSingleThreadExecutor().execute(() -> loadRecipe(id));
        return recipe;
    }

    public MutableLiveData<SectionData> getDetail(int id, String language) {
        Executors.newSingleThreadExecutor().execute(() -> loadDetail(id, language));
        return detail;
    }
}
