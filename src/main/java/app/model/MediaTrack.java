/*
 * Holds one track's order, texts, duration and two links, each with a getter and setter.
 * getIconUrl and getFilterKey are second names for coverUrl and mediaUrl, so setCoverUrl and
 * setMediaUrl are what fill them.
 */
package app.model;

public class MediaTrack {
  private int sortOrder;
  private String title;
  private String subtitle;
  private int duration;
  private String artist;
  private String mediaUrl;
  private String coverUrl;

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getMediaUrl() {
    return mediaUrl;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getArtist() {
    return artist;
  }

  public int getDuration() {
    return duration;
  }
  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setMediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setArtist(String artist) {
    this.artist = artist;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  // coverUrl holds the feature icon, mediaUrl the filter query.
  public String getIconUrl() {
    return coverUrl;
  }
  public String getFilterKey() {
    return mediaUrl;
  }
}
