/*
 * Maps the shopping_list table to and from RecipeDetail objects through raw SQL run by the RoomDao
 * helpers. Each row's columns are packed into RecipeDetail setters under other field names, and
 * the insert reads the same getters back, so the two mappings must stay in step. Reads return
 * whole rows, grouped rows, distinct ids or counts. Writes change purchased flags, base ingredient
 * fields or names, or delete by recipe, ingredient or base type. Several methods are aliases that
 * delegate to another.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.List;

import app.model.RecipeDetail;

public final class ShoppingListStoreImpl extends RoomDao implements ShoppingListStore {
    /**
     * The database is handed to RoomDao, which runs every statement here.
     */
    public ShoppingListStoreImpl(RoomDatabase database) {
        super(database);
    }

    /**
     * Builds a RecipeDetail from the cursor's current row: recipeId goes to rating, recipeName to
     * title, ingredientId to cookTime, ingredientName to description, quantity to imageUrl,
     * purchased to difficulty, ingredientUnit to category, baseIngId to calories, baseIngType to
     * ingredients and baseIngSubType to instructions.
     */
    private static RecipeDetail item(Cursor c) {
        RecipeDetail item = new RecipeDetail();
        item.setId(integer(c, "id"));
        item.setRating(integer(c, "recipeId"));
        item.setTitle(string(c, "recipeName"));
        item.setCookTime(integer(c, "ingredientId"));
        item.setDescription(string(c, "ingredientName"));
        item.setImageUrl(string(c, "quantity"));
        item.setDifficulty(integer(c, "purchased"));
        item.setCategory(string(c, "ingredientUnit"));
        item.setCalories(integer(c, "baseIngId"));
        item.setIngredients(string(c, "baseIngType"));
        item.setInstructions(string(c, "baseIngSubType"));
        return item;
    }

    @Override
    public void insertShoppingItem(RecipeDetail i) {
        // Placeholders bind in argument order, so each getter must sit at its column's position.
        // The id column is not listed and is left to the table.
        exec("INSERT INTO shopping_list (recipeId, ingredientId, recipeName, ingredientName, quantity, purchased, ingredientUnit, baseIngId, baseIngType, baseIngSubType) VALUES (?,?,?,?,?,?,?,?,?,?)",
                i.getRating(), i.getCookTime(), i.getTitle(), i.getDescription(), i.getImageUrl(), i.getDifficulty(), i.getCategory(), i.getCalories(), i.getIngredients(), i.getInstructions());
    }

    @Override
    public List getShoppingItems() {
        return list("SELECT * FROM shopping_list", ShoppingListStoreImpl::item);
    }

    @Override
    public List getShoppingItems(String baseIngType) {
        return list("SELECT * FROM shopping_list WHERE baseIngType = ? ORDER BY ingredientName", ShoppingListStoreImpl::item, baseIngType);
    }

    @Override
    public List getShoppingRecipes() {
        // GROUP BY yields one row per distinct baseIngType, and in SQLite its other columns come
        // from some row of that group. The title is then replaced by the base type, so each group
        // is labelled by it.
        return list("SELECT * FROM shopping_list GROUP BY baseIngType ORDER BY baseIngType", c -> {
            RecipeDetail group = item(c);
            group.setTitle(group.getIngredients());
            return group;
        });
    }

    @Override
    public List getSavedGroups() {
        // One row per recipeId, so each saved recipe appears once, sorted by its name.
        return list("SELECT * FROM shopping_list GROUP BY recipeId ORDER BY recipeName", ShoppingListStoreImpl::item);
    }

    @Override
    public List getSavedItems(int recipeId) {
        return list("SELECT * FROM shopping_list WHERE recipeId = ?", ShoppingListStoreImpl::item, recipeId);
    }

    @Override
    public List getRecipeIds() {
        return list("SELECT DISTINCT recipeId FROM shopping_list", RoomDao::integer);
    }

    @Override
    public List getIngredientIds() {
        return list("SELECT DISTINCT ingredientId FROM shopping_list", RoomDao::integer);
    }

    @Override
    public List getAlternativeIngredientIds() {
        // Only positive ingredient ids are returned, so rows with zero or negative ids are left
        // out.
        return list("SELECT DISTINCT ingredientId FROM shopping_list WHERE ingredientId > 0", RoomDao::integer);
    }

    @Override
    public int getRecipeItemCount(int recipeId) {
        return count("SELECT COUNT(*) FROM shopping_list WHERE recipeId = ?", recipeId);
    }

    @Override
    public int getIngredientCount(int recipeId, int ingredientId) {
        return count("SELECT COUNT(*) FROM shopping_list WHERE recipeId = ? AND ingredientId = ?", recipeId, ingredientId);
    }

    @Override
    public int getShoppingItemStatus(int recipeId, int ingredientId) {
        // Reads the purchased value of the matching row through the same integer helper as the
        // counts.
        return count("SELECT purchased FROM shopping_list WHERE recipeId = ? AND ingredientId = ?", recipeId, ingredientId);
    }

    @Override
    public int getPurchaseStatus(int recipeId, int ingredientId) {
        return getShoppingItemStatus(recipeId, ingredientId);
    }

    @Override
    public void updateShoppingItemStatus(int recipeId, int ingredientId, int purchased) {
        exec("UPDATE shopping_list SET purchased = ? WHERE recipeId = ? AND ingredientId = ?", purchased, recipeId, ingredientId);
    }

    @Override
    public void updatePurchaseStatus(int ingredientId, int purchased) {
        // Unlike updateShoppingItemStatus, this changes every row with the ingredient id, across
        // all recipes.
        exec("UPDATE shopping_list SET purchased = ? WHERE ingredientId = ?", purchased, ingredientId);
    }

    @Override
    public void updateIngredientById(int ingredientId, int baseIngId, String baseIngType, String baseIngSubType) {
        exec("UPDATE shopping_list SET baseIngId = ?, baseIngType = ?, baseIngSubType = ? WHERE ingredientId = ?", baseIngId, baseIngType, baseIngSubType, ingredientId);
    }

    @Override
    public void updateIngredientByName(String ingredientName, int ingredientId, int baseIngId, String baseIngType, String baseIngSubType) {
        // Both the name and the id must match, so a row whose name has changed is not touched.
        exec("UPDATE shopping_list SET baseIngId = ?, baseIngType = ?, baseIngSubType = ? WHERE ingredientName = ? AND ingredientId = ?", baseIngId, baseIngType, baseIngSubType, ingredientName, ingredientId);
    }

    @Override
    public void fillBlankBaseIngredients(String baseIngType, String baseIngSubType) {
        // Fills rows whose base type is null or only spaces. baseIngId stays as it was.
        exec("UPDATE shopping_list SET baseIngType = ?, baseIngSubType = ? WHERE baseIngType IS NULL OR trim(baseIngType) = ''", baseIngType, baseIngSubType);
    }

    @Override
    public void updateIngredientName(int ingredientId, String ingredientName) {
        exec("UPDATE shopping_list SET ingredientName = ? WHERE ingredientId = ?", ingredientName, ingredientId);
    }

    @Override
    public void updateAlternativeName(int ingredientId, String ingredientName) {
        // The third placeholder is the name again, so a null name matches no row and nothing is
        // changed.
        exec("UPDATE shopping_list SET ingredientName = ? WHERE ingredientId = ? AND ? IS NOT NULL", ingredientName, ingredientId, ingredientName);
    }

    @Override
    public void deleteShoppingItem(int recipeId, int ingredientId) {
        exec("DELETE FROM shopping_list WHERE recipeId = ? AND ingredientId = ?", recipeId, ingredientId);
    }

    @Override
    public void deleteShoppingList(int recipeId) {
        exec("DELETE FROM shopping_list WHERE recipeId = ?", recipeId);
    }

    @Override
    public void deleteByRecipeId(int recipeId) {
        deleteShoppingList(recipeId);
    }

    @Override
    public void deleteIngredient(int ingredientId) {
        exec("DELETE FROM shopping_list WHERE ingredientId = ?", ingredientId);
    }

    @Override
    public void deleteItem(int ingredientId) {
        deleteIngredient(ingredientId);
    }

    @Override
    public void deleteRecipe(String baseIngType) {
        // Deletes by base ingredient type, not by recipe id, so every row of that type goes.
        exec("DELETE FROM shopping_list WHERE baseIngType = ?", baseIngType);
    }
}
