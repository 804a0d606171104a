/*
 * Loads recipe items and flags from the DAO held by GlobalApplication, each on a fresh
 * single-thread executor. The getters return their LiveData right away and results are posted
 * later. getItems reorders the loaded list before posting it, while getFavorites posts the flags
 * list unchanged into allItems.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.db.RecipeDao;
import app.model.ContentItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ListViewModel extends AppViewModel {
    private RecipeDao repository;
    private MutableLiveData<ArrayList<ContentItem>> items;
    private MutableLiveData<ArrayList<ContentItem>> featured;
    private MutableLiveData<ArrayList<ContentItem>> favorites;
    private MutableLiveData<ArrayList<ContentItem>> recent;
    private MutableLiveData<ArrayList<ContentItem>> sorted;
    private MutableLiveData<ArrayList> allItems;

    public ListViewModel(Application application) {
        // Fields start null in a new instance, so each check passes and every LiveData is created
        // once per view model.
        super(application);
        if (repository == null)
            repository = GlobalApplication.getCartDao();
        if (items == null)
            items = new MutableLiveData<>();
        if (featured == null)
            featured = new MutableLiveData<>();
        if (favorites == null)
            favorites = new MutableLiveData<>();
        if (recent == null)
            recent = new MutableLiveData<>();
        if (sorted == null)
            sorted = new MutableLiveData<>();
        if (allItems == null)
            allItems = new MutableLiveData<>();
    }

    private void loadItems() {
        try {
            // The repository's list is reordered in place, so the object posted is the one the DAO
            // returned; a null list is posted as null.
            ArrayList<ContentItem> all = (ArrayList<ContentItem>) repository.getAllTokens();
            ArrayList<ContentItem> others = new ArrayList<>();
            if (all != null) {
                // The item with page number 1131 is moved to the front.
                ContentItem first = null;
                // Non-matching items keep their relative order; e.g. page numbers [5, 1131, 7]
                // become [1131, 5, 7].
                for (ContentItem item : all) {
                    if (1131 == item.getPageNumber()) {
                        first = item;
                    } else {
                        others.add(item);
                    }
                }

                all.clear();
                if (first != null) {
                    all.add(first);
                }
                all.addAll(others);
            }
            // On an exception nothing is posted and items keeps its last value.
            items.postValue(all);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFavorites() {
        // There is no try block here, so a DAO exception ends this task and allItems is not
        // updated.
        ArrayList all = (ArrayList) repository.getAllFlags();
        allItems.postValue(all);
    }

    public MutableLiveData<ArrayList<ContentItem>> getItems() {
        Executors.newSingleThreadExecutor().execute(this::loadItems);
        return items;
    }

    public MutableLiveData<ArrayList> getFavorites() {
        Executors.newSingleThreadExecutor().execute(this::loadFavorites);
        return allItems;
    }
}
