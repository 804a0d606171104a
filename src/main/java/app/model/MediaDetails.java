/*
 * Holds a set of profile-style fields that the recipe accessors at the end reuse as storage, so
 * each recipe property shares a field with a profile property. Because of that sharing, a setter
 * from one group changes what a getter from the other returns; setPhone and setTasteBud both write
 * phone2, and setPreviewUrl and setYoutubeUrl both write phone. Equality and hashing use only
 * version and active.
 */
package app.model;

public class MediaDetails {
  private String token;
  private String fullName;
  private String shortName;
  private String displayName;
  private int age;
  private String email;
  private String address;
  private String region;
  private String country;
  private String zipCode;
  private String notes;
  private String language;
  private String phone2;
  private String bio;
  private float weight;
  private int height;
  private int width;
  private int depth;
  private int followerCount;
  private int followingCount;
  private String website;
  private int reviewCount;
  private boolean premium;
  private String phone;
  /**
   * isUnlocked and isFree read this same field, so a new object reports not unlocked and not free
   * until setDeleted(true) is called.
   */
  private boolean deleted = false;
  private int rating;
  private int version;
  private boolean active;
  private boolean verified;
  private int totalCount;
  private int level;

  /**
   * getPhone reads phone2, the field setPhone writes; the field named phone is reached only
   * through the preview and video URL accessors.
   */
  public String getPhone() {
    return phone2;
  }
  public String getToken() {
    return token;
  }
  public boolean  isActive() {
    return active;
  }
  public boolean isDeleted() {
    return deleted;
  }
  public boolean isPremium() {
    return premium;
  }
  public boolean isVerified() {
    return verified;
  }
  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setRating(int rating) {
    this.rating = rating;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  public void setBio(String bio) {
      this.bio = bio;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  /**
   * setLevel and setCurrentLevel both write level, and getLevel, getCurrentLevel and
   * getCommentCount all read it.
   */
  public void setLevel(int level) {
    this.level = level;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setCurrentLevel(int level) {
    this.level = level;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getAddress() {
    return address;
  }

  public void setPremium(boolean premium) {
    this.premium = premium;
  }

  public int getRating() {
    return rating;
  }

  public void setReviewCount(int reviewCount) {
    this.reviewCount = reviewCount;
  }

  public float getWeight() {
    return weight;
  }

  /**
   * Writes phone, the same field that setYoutubeUrl writes and getVideoUrl and getYoutubeUrl read.
   */
  public void setPreviewUrl(String previewUrl) {
    this.phone = previewUrl;
  }

  public void setFollowerCount(int followerCount) {
    this.followerCount = followerCount;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setFollowingCount(int followingCount) {
    this.followingCount = followingCount;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public void setPhone(String phone) {
    this.phone2 = phone;
  }

  public void setToken(String token) {
    this.token = token;
  }
  public String getBio() {
    return bio;
  }

  public String getWebsite() {
    return website;
  }

  public int getLevel() {
    return level;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public String getShortName() {
    return shortName;
  }

  public String getFullName() {
    return fullName;
  }

  public int getAge() {
    return age;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getEmail() {
    return email;
  }

  public String getRegion() {
    return region;
  }

  public String getCountry() {
    return country;
  }

  public int getDepth() {
    return depth;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public String getNotes() {
    return notes;
  }

  public int getReviewCount() {
    return reviewCount;
  }

  public String getPreviewUrl() {
    return phone;
  }

  public int getFollowerCount() {
    return followerCount;
  }

  public int getVersion() {
    return version;
  }

  public String getLanguage() {
    return language;
  }

  public int getFollowingCount() {
    return followingCount;
  }

  public int getCurrentLevel() {
    return level;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof MediaDetails)) {
      return false;
    }
    MediaDetails user = (MediaDetails) obj;
    // For example, two objects with recipe id 12, both favourite but with different names, compare
    // equal; setting one to not favourite makes them unequal.
    if (this.getVersion() != user.getVersion() || this.isActive() != user.isActive() || this.getVersion() != user.getVersion()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals: id 12 with favourite gives 31*12+1 = 373, and without
    // favourite gives 372.
    return 31 * version + (active ? 1 : 0);
  }

  // Recipe accessors under the names the DAOs and adapters use, over the fields that hold the
  // recipe row: version=recipe_id, language=recipe_name, country=image, bio=actual_time,
  // weight=calories_value, phone=youtube url, website=course, phone2=taste_bud, active=favourite,
  // verified=saved for the signed-in user, premium=Liqueur, deleted=is_paid, age=favourite count,
  // level=view count.
  public int getRecipeId() { return version; }
  public void setRecipeId(int recipeId) { this.version = recipeId; }
  /**
   * getRecipeId, getEntityId and getId all return version, so setRecipeId and setVersion write the
   * same id.
   */
  public int getEntityId() { return version; }
  public String getRecipeName() { return language; }
  /**
   * getName and getRecipeName both read language, so setLanguage changes the recipe name as well.
   */
  public String getName() { return language; }
  public void setRecipeName(String recipeName) { this.language = recipeName; }
  /**
   * getImage, getImagePath, getRecipeImage and getImageName all read country, which setImage or
   * setCountry writes.
   */
  public String getImage() { return country; }
  public String getImagePath() { return country; }
  public String getRecipeImage() { return country; }
  public void setImage(String image) { this.country = image; }
  /**
   * Time is kept as the string in bio; getActualTime, getTotalTime and getCookingTime return it
   * unparsed.
   */
  public String getActualTime() { return bio; }
  public String getTotalTime() { return bio; }
  public void setActualTime(String actualTime) { this.bio = actualTime; }
  /**
   * Calories are a float kept in weight, so setWeight and setCaloriesValue write the same value.
   */
  public float getCaloriesValue() { return weight; }
  public float getCalories() { return weight; }
  public void setCaloriesValue(float caloriesValue) { this.weight = caloriesValue; }
  public String getYoutubeUrl() { return phone; }
  public void setYoutubeUrl(String youtubeUrl) { this.phone = youtubeUrl; }
  public String getCourse() { return website; }
  public void setCourse(String course) { this.website = course; }
  public String getTasteBud() { return phone2; }
  public void setTasteBud(String tasteBud) { this.phone2 = tasteBud; }
  /**
   * setFavourite, setFavorite, setUserSaved and setActive all write this flag, which is half of
   * equality, so changing it changes equals and hashCode while the object may sit in a hash-based
   * set.
   */
  public boolean isFavourite() { return active; }
  public void setFavourite(boolean favourite) { this.active = favourite; }
  public void setFavorite(boolean favourite) { this.active = favourite; }
  public void setUserSaved(boolean saved) { this.active = saved; }
  /**
   * verified is written by setUserFavourite, setCloudSynced, setCloudFavourite and setVerified,
   * and is read by getUserFavourite, getFavouriteTime and isVerified.
   */
  public boolean getUserFavourite() { return verified; }
  public void setUserFavourite(boolean userFavourite) { this.verified = userFavourite; }
  public void setCloudSynced(boolean synced) { this.verified = synced; }
  /**
   * premium backs isLiqueur, isAlcoholic and isPremium.
   */
  public boolean isLiqueur() { return premium; }
  public void setLiqueur(boolean liqueur) { this.premium = liqueur; }
  /**
   * deleted backs isUnlocked and isFree and has no recipe-named setter; in this class only
   * setDeleted writes it.
   */
  public boolean isUnlocked() { return deleted; }
  /**
   * age holds the favourite count, so setAge and setFavouriteCount overwrite each other.
   */
  public int getFavouriteCount() { return age; }
  public void setFavouriteCount(int favouriteCount) { this.age = favouriteCount; }
  public int getCommentCount() { return level; }
  /**
   * The global rating is kept as the token string, apart from the int rating field that getRank
   * and setRank use.
   */
  public String getGlobalRating() { return token; }
  public void setGlobalRating(String globalRating) { this.token = globalRating; }
  public String getTypeOfDiet() { return fullName; }
  public void setTypeOfDiet(String typeOfDiet) { this.fullName = typeOfDiet; }
  public String getFoodType() { return shortName; }
  public void setFoodType(String foodType) { this.shortName = foodType; }
  public String getBaseIng() { return displayName; }
  public void setBaseIng(String baseIng) { this.displayName = baseIng; }
  public String getAction() { return email; }
  public void setAction(String action) { this.email = action; }
  public String getKetoPhases() { return address; }
  public void setKetoPhases(String ketoPhases) { this.address = ketoPhases; }
  public String getFestival() { return region; }
  public void setFestival(String festival) { this.region = festival; }
  /**
   * zipCode backs getAppliance, getAppliances and getZipCode alike.
   */
  public String getAppliance() { return zipCode; }
  public void setAppliance(String appliance) { this.zipCode = appliance; }
  public String getEatingTime() { return notes; }
  public void setEatingTime(String eatingTime) { this.notes = eatingTime; }
  public int getRank() { return rating; }
  public void setRank(int rank) { this.rating = rank; }
  /**
   * The diet flags are ints kept in size or count fields: beef in height, pork in width, servings
   * in depth, vegan in followerCount, veg in followingCount and non-veg in reviewCount.
   */
  public int getBeefFlag() { return height; }
  public void setBeefFlag(int beefFlag) { this.height = beefFlag; }
  public int getPorkFlag() { return width; }
  public void setPorkFlag(int porkFlag) { this.width = porkFlag; }
  public int getServings() { return depth; }
  public void setServings(int servings) { this.depth = servings; }
  public int getIsVegan() { return followerCount; }
  public void setIsVegan(int isVegan) { this.followerCount = isVegan; }
  public int getIsVeg() { return followingCount; }
  public void setIsVeg(int isVeg) { this.followingCount = isVeg; }
  public int getIsNonVeg() { return reviewCount; }
  public void setIsNonVeg(int isNonVeg) { this.reviewCount = isNonVeg; }
  public int getId() { return version; }
  public String getImageName() { return country; }
  public String getVideoUrl() { return phone; }
  public String getCookingTime() { return bio; }
  public String getAppliances() { return zipCode; }
  public boolean isAlcoholic() { return premium; }
  public boolean isFree() { return deleted; }
  public void setCloudFavourite(boolean cloudFavourite) { this.verified = cloudFavourite; }
  public boolean getFavouriteTime() { return verified; }
}
