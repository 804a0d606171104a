/*
 * Holds one ingredient row of a recipe: display fields set by the constructors, plus
 * base-ingredient data filled in later through setters. Several setters write more than one field,
 * so the older getters (getIngredientId, getType, getCategory, getBaseType) return what the recipe
 * query supplied through setId, setIngredientType and setIngredientSubType. Because of these
 * shared writes, the order of setter calls decides which value a getter returns.
 */
package cc.seltavik.com.chefchili.dto;

/**
 * One ingredient line of a recipe (quantity, unit, name, preparation), with the base ingredient
 * it links to (id, type, sub type, rich value, video) and the shopping list state.
 */
public class Ingredient {

    private int recipeId;
    private String name;
    private String displayName;
    private String quantity;
    private String unit;
    private int ingredientId;
    private int baseIngredientId;
    private String type;
    private String category;
    private String imageName;
    private String preparation;
    /**
     * Kept apart from the text quantity: setQuantity and setQuantityValue each change only their
     * own field, so a caller that scales an amount must set both to keep them in step.
     */
    private float quantityValue;
    private String notes;
    private boolean addedToShopping;
    private int id;
    private int actualIngredientId;
    private String ingredientType;
    private String ingredientSubType;
    private String baseIngredientName;
    private String baseType;
    private String richValue;
    private String youtubeUrl;
    private String mediaUrls;
    private float gramWeight;

    public Ingredient() {
    }

    /**
     * Fields not passed here keep their defaults: recipeId and id are 0, displayName, type,
     * category and notes are null, and addedToShopping is false.
     */
    public Ingredient(int ingredientId, String name, String preparation, String quantity, String unit,
                      String imageName, int baseIngredientId, float quantityValue) {
        this.ingredientId = ingredientId;
        this.name = name;
        this.preparation = preparation;
        this.quantity = quantity;
        this.unit = unit;
        this.imageName = imageName;
        this.baseIngredientId = baseIngredientId;
        this.quantityValue = quantityValue;
    }

    public Ingredient(int recipeId, String name, String displayName, String quantity, String unit,
                      int ingredientId, int baseIngredientId, String type, String category, String imageName,
                      String preparation, float quantityValue, String notes, boolean addedToShopping) {
        // Delegates first, so the eight shared fields are assigned in one place; the six fields
        // that only this constructor takes are set afterwards.
        this(ingredientId, name, preparation, quantity, unit, imageName, baseIngredientId, quantityValue);
        this.recipeId = recipeId;
        this.displayName = displayName;
        this.type = type;
        this.category = category;
        this.notes = notes;
        this.addedToShopping = addedToShopping;
    }

    public int getRecipeId() { return recipeId; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getUnit() { return unit; }
    public int getIngredientId() { return ingredientId; }
    public int getBaseIngredientId() { return baseIngredientId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCategory() { return category; }
    public String getImageName() { return imageName; }
    public String getPreparation() { return preparation; }
    public float getQuantityValue() { return quantityValue; }
    public void setQuantityValue(float quantityValue) { this.quantityValue = quantityValue; }
    public String getNotes() { return notes; }
    /**
     * Returns the same notes field as getNotes.
     */
    public String getNote() { return notes; }

    /** Whether the ingredient is on the shopping list; setChecked and setInShoppingList set the same flag. */
    public boolean isAddedToShopping() { return addedToShopping; }
    public void setAddedToShopping(boolean addedToShopping) { this.addedToShopping = addedToShopping; }
    public boolean isInShoppingList() { return addedToShopping; }
    public void setInShoppingList(boolean inShoppingList) { this.addedToShopping = inShoppingList; }
    public void setChecked(boolean checked) { this.addedToShopping = checked; }

    /** The base ingredient id, type and sub type (the recipe query sets them); getIngType, getIngTypeName and getBaseIngredient read the same,
     * getIngredientId, getBaseIngredientId, getType and getCategory/getBaseType (the shopping list, nutrition, printout and benefits) too. */
    public int getId() { return id; }
    /**
     * One call overwrites three ids. For example, after new Ingredient(12, ..., 7, ...) and then
     * setId(30), getId, getIngType, getIngredientId and getBaseIngredientId all return 30, and the
     * constructor's 12 and 7 are lost.
     */
    public void setId(int id) { this.id = id; this.baseIngredientId = id; this.ingredientId = id; }
    public int getIngType() { return id; }
    public void setActualIngredientId(int actualIngredientId) { this.actualIngredientId = actualIngredientId; }
    public String getIngredientType() { return ingredientType; }
    /**
     * Also writes type, so getType follows it. A later setType changes only type, which leaves
     * getIngredientType and getIngTypeName on the old value.
     */
    public void setIngredientType(String ingredientType) { this.ingredientType = ingredientType; this.type = ingredientType; }
    public String getIngTypeName() { return ingredientType; }
    public String getIngredientSubType() { return ingredientSubType; }
    /**
     * Writes ingredientSubType, category and baseType together. Calling setBaseType before this
     * has no lasting effect, because this call replaces baseType; calling it after leaves
     * getBaseType different from getCategory and getBaseIngredient.
     */
    public void setIngredientSubType(String ingredientSubType) { this.ingredientSubType = ingredientSubType; this.category = ingredientSubType; this.baseType = ingredientSubType; }
    public String getBaseIngredient() { return ingredientSubType; }
    public String getBaseIngredientName() { return baseIngredientName; }
    public void setBaseIngredientName(String baseIngredientName) { this.baseIngredientName = baseIngredientName; }
    public String getBaseType() { return baseType; }
    /**
     * Changes only baseType; category and ingredientSubType keep what setIngredientSubType wrote.
     */
    public void setBaseType(String baseType) { this.baseType = baseType; }
    public String getRichValue() { return richValue; }
    public void setRichValue(String richValue) { this.richValue = richValue; }
    /**
     * Returns the same field as getRichValue.
     */
    public String getRichness() { return richValue; }
    public String getYoutubeUrl() { return youtubeUrl; }
    public void setYoutubeUrl(String youtubeUrl) { this.youtubeUrl = youtubeUrl; }
    public String getMediaUrls() { return mediaUrls; }
    public float getGramWeight() { return gramWeight; }
}
