/*
 * Recipe detail record filled through setters or one of two constructors. The same object also
 * stands for a shopping list row, whose accessors read and write the recipe fields. Both views
 * share storage, so setting one name changes the other: setRating changes getRecipeId, setTitle
 * changes getRecipeName, setDescription changes getIngredientName, setImageUrl changes
 * getQuantity, setCategory changes getUnit, and setDifficulty and setPurchased write the same int.
 * A maintainer adding a field to either view must not reuse one of these six.
 */
package app.model;

public class RecipeDetail {
    private int rating;
    private String title;
    private int cookTime;
    private String description;
    private String imageUrl;
    private int difficulty;
    private String category;
    private int calories;
    private String ingredients;
    private String instructions;
    private int id;

    public RecipeDetail() {
    }

    // Getters and Setters
    public int getCalories() {
        return calories;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getIngredients() {
        return ingredients;
    }

    public int getId() {
        return id;
    }

    public int getCookTime() {
        return cookTime;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCookTime(int cookTime) {
        this.cookTime = cookTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Constructors
    public RecipeDetail(int _rating, String _title, int _cookTime, String _description, String _imageUrl, int _difficulty, String _category, int _calories, String _ingredients, String _instructions) {
        rating = _rating;
        title = _title;
        cookTime = _cookTime;
        description = _description;
        imageUrl = _imageUrl;
        difficulty = _difficulty;
        category = _category;
        calories = _calories;
        ingredients = _ingredients;
        instructions = _instructions;
    }

    /**
     * Leaves calories at 0 and ingredients, instructions and id at their defaults. It fills
     * exactly the six fields the shopping list accessors read.
     */
    public RecipeDetail(int _rating, String _title, int _cookTime, String _description, String _imageUrl, int _difficulty, String _category) {
        rating = _rating;
        cookTime = _cookTime;
        title = _title;
        description = _description;
        imageUrl = _imageUrl;
        difficulty = _difficulty;
        category = _category;
    }

    // Shopping list row accessors: rating holds recipe_id, title recipe_name, description
    // ingredient_name, imageUrl quantity, difficulty purchased, category unit.
    public int getRecipeId() { return rating; }
    public String getRecipeName() { return title; }
    public String getIngredientName() { return description; }
    public String getQuantity() { return imageUrl; }
    public String getUnit() { return category; }
    public int getPurchased() { return difficulty; }
    /**
     * Purchased is kept as an int in difficulty, so new RecipeDetail(...) followed by
     * setPurchased(1) makes both getPurchased and getDifficulty return 1.
     */
    public void setPurchased(int purchased) { this.difficulty = purchased; }
}
