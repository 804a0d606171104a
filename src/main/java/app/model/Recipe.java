/*
 * Holds one recipe entry with its app, author and content fields and turns it into a map for
 * storage. The constructor sets every string but author to "" and language to "en", and toMap
 * treats "" as no value. The identity keys are always written, while user name, image and video
 * links, category, steps, servings and cooking time are left out when empty or zero.
 */
package app.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recipe {
  private int entityId;
  private String entityName;
  private String category;

  private String date_time;
  private String entityImageUrl;
  private String entityVideoUrl;
  /**
   * This is the "" that toMap compares against, so it decides which strings count as empty.
   */
  private String emptyValue;
  private String userName;
  private String appId;
  private String appName;
  private String language;
  private List ingredients;
  private String preparationSteps;
  private int servings;
  private int cookingTime;
  /**
   * author has no default, unlike the other strings, so it stays null until setAuthor; toMap does
   * not write it.
   */
  private String author;
  private int rowId;
  public Recipe() {
    emptyValue = "";
    userName = "";
    appId = "";
    appName = "";
    date_time = "";
    entityName = "";
    entityVideoUrl = "";
    entityImageUrl = "";
    category = "";
    language = "en";
    preparationSteps = "";
    servings = 0;
    cookingTime = 0;
  }
  public void setAuthor(String author) {
    this.author = author;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public int getCookingTime() {
    return cookingTime;
  }

  public String getDateTime() {
    return date_time;
  }

  public int getEntityId() {
    return entityId;
  }

  public String getEntityImageUrl() {
    return entityImageUrl;
  }

  public String getEntityName() {
    return entityName;
  }

  public String getEntityVideoUrl() {
    return entityVideoUrl;
  }

  public List getIngredients() {
    return ingredients;
  }

  public String getPreparationSteps() {
    return preparationSteps;
  }

  public int getServings() {
    return servings;
  }

  public String getAuthor() {
    return author;
  }

  public String getUserName() {
    return userName;
  }

  public Map toMap() {
    Map recipeMap = new HashMap();
    recipeMap.put("_app_id",appId);
    recipeMap.put("_app_name",appName);
    recipeMap.put("_entity_id",entityId);
    recipeMap.put("_date_time",date_time);
    recipeMap.put("_entity_name",entityName);
    // The comparison ignores case, so against "" it matches only the empty string; a null from
    // setUserName(null) is caught by the null check first.
    if(userName!=null && !userName.equalsIgnoreCase(emptyValue)) {
      recipeMap.put("_user_name",userName);
    }
    // language is written without a check, so a null set through setLanguage is stored as a null
    // value.
    recipeMap.put("_language",language);
    if(entityImageUrl!=null && !entityImageUrl.equalsIgnoreCase(emptyValue)) {
      recipeMap.put("entity_image_url",entityImageUrl);
    }
    if(entityVideoUrl!=null && !entityVideoUrl.equalsIgnoreCase(emptyValue)) {
      recipeMap.put("entity_video_url",entityVideoUrl);
    }
    if(category!=null && !category.equalsIgnoreCase(emptyValue)) {
      recipeMap.put("category",category);
    }
    // ingredients has no constructor default; an empty list is still written, unlike empty
    // strings.
    if(ingredients!=null ) {
      recipeMap.put("ingredients",ingredients);
    }
    if(preparationSteps!=null && !preparationSteps.equalsIgnoreCase(emptyValue)) {
      recipeMap.put("preparation_steps",preparationSteps);
    }
    // With setServings(4) and cookingTime left at 0, the map gets servings=4 and no cooking_time
    // key.
    if(servings!=0) {
      recipeMap.put("servings",servings);
    }
    if(cookingTime!=0) {
      recipeMap.put("cooking_time",cookingTime);
    }
    return recipeMap;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setRowId(int rowId) {
    this.rowId = rowId;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCookingTime(int cookingTime) {
    this.cookingTime = cookingTime;
  }

  public void setDateTime(String date_time) {
    this.date_time = date_time;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public void setEntityImageUrl(String entityImageUrl) {
    this.entityImageUrl = entityImageUrl;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  public void setEntityVideoUrl(String entityVideoUrl) {
    this.entityVideoUrl = entityVideoUrl;
  }

  public void setIngredients(List ingredients) {
    this.ingredients = ingredients;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setPreparationSteps(String preparationSteps) {
    this.preparationSteps = preparationSteps;
  }

  public void setServings(int servings) {
    this.servings = servings;
  }
}
