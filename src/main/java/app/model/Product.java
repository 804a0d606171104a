/*
 * Product record whose names, image and times come from the constructor. Servings and calories are
 * set only through setters, and only servings can be read back.
 */
package app.model;

public class Product {
    String name;
    int cookTime;
    int prepTime;
    String imageUrl;
    String brand;
    String category;
    int servings;
    int calories;

    // Constructor
    public Product(String _name, String _brand, String _category, String _imageUrl, int _prepTime, int _cookTime) {
        name = _name;
        brand = _brand;
        category = _category;
        imageUrl = _imageUrl;
        prepTime = _prepTime;
        cookTime = _cookTime;
        // servings and calories can be set later using setter methods or left default
    }

    // Getters and setters
    public int getServings() { return servings; }
    public String getBrand() { return brand; }
    public int getPrepTime() { return prepTime; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public String getCategory() { return category; }
    public int getCookTime() { return cookTime; }
    public void setServings(int servings) { this.servings = servings; }
    public void setCalories(int calories) { this.calories = calories; }
}
