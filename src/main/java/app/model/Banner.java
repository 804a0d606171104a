/*
 * Holds one banner's position, texts and media links, filled field by field through setters; only
 * image, subtitle, title and position have getters, so the video link, the link and the
 * description can be written here but not read back through this class.
 */
package app.model;

public class Banner {
  private int position;
  private String title;
  private String subtitle;
  private String imageUrl;
  private String videoUrl;
  private String linkUrl;
  private String description;

  public String getImageUrl() {
    return imageUrl;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  public int getPosition() {
    return position;
  }
  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
