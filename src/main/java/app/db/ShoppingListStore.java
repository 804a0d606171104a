package app.db;

import java.util.List;

import app.model.RecipeDetail;

/**
 * The shopping_list rows as RecipeDetail: rating is the recipe id, title the recipe name, cookTime
 * the ingredient id, description the ingredient name, imageUrl the quantity, difficulty the
 * purchased flag, category the unit, calories/ingredients/instructions the base ingredient id,
 * type and sub type. The groups of getShoppingRecipes are the base ingredient types, each with its
 * type as title too.
 */
public interface ShoppingListStore {
    void insertShoppingItem(RecipeDetail groceryRow);

    List getShoppingItems();

    List getShoppingItems(String baseIngType);

    List getShoppingRecipes();

    List getSavedGroups();

    List getSavedItems(int recipeId);

    List getRecipeIds();

    List getIngredientIds();

    List getAlternativeIngredientIds();

    int getRecipeItemCount(int recipeId);

    int getIngredientCount(int recipeId, int ingredientId);

    int getShoppingItemStatus(int recipeId, int ingredientId);

    int getPurchaseStatus(int recipeId, int ingredientId);

    void updateShoppingItemStatus(int recipeId, int ingredientId, int purchased);

    void updatePurchaseStatus(int ingredientId, int purchased);

    void updateIngredientById(int ingredientId, int baseIngId, String baseIngType, String baseIngSubType);

    void updateIngredientByName(String ingredientName, int ingredientId, int baseIngId, String baseIngType, String baseIngSubType);

    void fillBlankBaseIngredients(String baseIngType, String baseIngSubType);

    void updateIngredientName(int ingredientId, String ingredientName);

    void updateAlternativeName(int ingredientId, String ingredientName);

    void deleteShoppingItem(int recipeId, int ingredientId);

    void deleteShoppingList(int recipeId);

    void deleteByRecipeId(int recipeId);

    void deleteIngredient(int ingredientId);

    void deleteItem(int ingredientId);

    void deleteRecipe(String baseIngType);
}
