/*
 * Holds one content entry: texts, media links, counters, three flags and a rank, each with a
 * getter and setter. The later getters read the same fields under other names, so a value written
 * through setImageUrl is the one getIconUrl returns; the two sets of names are views of one state
 * and nothing is copied between them.
 */
package app.model;

public class ContentItem {
  private String author;
  private String description;
  private String title;
  private String imageUrl;
  private String videoUrl;
  private String thumbnailUrl;
  private int pageNumber;
  private int viewCount;
  private int likeCount;
  private boolean featured;
  private boolean visible;
  private boolean enabled;
  private int rank;
  public int getPageNumber() {
    return pageNumber;
  }
  public String getDescription() {
    return description;
  }
  public String getTitle() {
    return title;
  }
  public String getAuthor() {
    return author;
  }
  public int getRank() {
    return rank;
  }
  public String getImageUrl() {
    return imageUrl;
  }
  public int getViewCount() {
    return viewCount;
  }
  public String getVideoUrl() {
    return videoUrl;
  }
  public int getLikeCount() {
    return likeCount;
  }
  public String getThumbnailUrl() {
    return thumbnailUrl;
  }
  public boolean isEnabled() {
    return enabled;
  }
  public boolean isVisible() {
    return visible;
  }
  public boolean isFeatured() {
    return featured;
  }
  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }
  public void setDescription(String description) {
    this.description = description;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public void setAuthor(String author) {
    this.author = author;
  }
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  public void setRank(int rank) {
    this.rank = rank;
  }
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;

  }
  public void setVisible(boolean visible) {
    this.visible = visible;
  }
  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }
  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
  public void setFeatured(boolean featured) {
    this.featured = featured;
  }
  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }
  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  // Cross-app entry accessors: imageUrl holds the app icon, videoUrl the store link, featured
  // whether it is promoted, visible whether it is listed under more apps, viewCount and
  // likeCount the start and end index of the cross-app slots.
  public String getIconUrl() {
    return imageUrl;
  }
  public String getLinkUrl() {
    return videoUrl;
  }
  /**
   * setFeatured(true) is what makes isPromoted return true; there is no separate promoted field.
   */
  public boolean isPromoted() {
    return featured;
  }
  public boolean isMoreApp() {
    return visible;
  }
  /**
   * With setViewCount(3) and setLikeCount(7), the slots run from index 3 (getStartIndex) to index
   * 7 (getEndIndex); nothing here checks that start stays at or below end.
   */
  public int getStartIndex() {
    return viewCount;
  }
  public int getEndIndex() {
    return likeCount;
  }
}
