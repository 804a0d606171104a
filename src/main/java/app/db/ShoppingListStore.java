package app.db;

import java.util.List;

import app.model.RecipeDetail;

/**
 * Only insertItem and updateItem take a whole RecipeDetail; the other methods address rows by id,
 * key or range.
 */
public interface ShoppingListStore {
    void insertItem(RecipeDetail groceryRow);

    void updateItem(RecipeDetail groceryRow);

    List getAllSorted();

    List getAllRows();

    List getAllActive();

    List getAllPending();

    List getPage(int categoryId);

    void updateRange(String id, String categoryId);

    void updateWithCode(int id, int categoryId, String _id);

    void updateBoth(int id, int categoryId, String title, String pushId);

    void updateKey(int id, String pushId);

    void deleteByKey(String id);

    void deleteById(int id);

    void updateCounts(int categoryId, int id, int activityId);

    void replaceRow(int originalId, int code);

    void deleteBefore(int id);

    List getAllTypes();

    void updateText(int id, String title);

    void deleteRange(int fromId, int to);

    int sumRange(int id);

    int countFor(int categoryId, int id);

    int countInRange(int min, int max);

    void insertFull(String id, int categoryId, int size, String title, String pushId);

    List findByName(String categoryId);
}
