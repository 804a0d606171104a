/*
 * Loads home categories from RecipeDao on a fresh single-thread executor and posts them into one
 * LiveData, which getList returns at once and every call reuses.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.database.RecipeDao;

public class ItemsViewModel extends AppViewModel {

    private final MutableLiveData<ArrayList> list;
    private final Context context;

    public ItemsViewModel(Application application) {
        super(application);
        list = new MutableLiveData<>();
        context = application.getApplicationContext();
    }


    private void loadList() {
        ArrayList result = null;
        try {
            RecipeDao repository = RecipeDao.getInstance(context);
            result = repository.getHomeCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even after a failure, so observers then receive null rather than keeping the
        // previous list.
        list.postValue(result);
    }

    public MutableLiveData<ArrayList> getList() {
        Executors.newSingleThreadExecutor().execute(this::loadList);
        return list;
    }
}
