package app.model;

/**
 * A recently opened recipe id.
 */
public class RecentRecipe {

    /**
     * Stays 0 until setRecipeId is called.
     */
    private int recipeId;

    public int getRecipeId() { return recipeId; }
    public void setRecipeId(int recipeId) { this.recipeId = recipeId; }
}
