/*
 * Holds a title, two lists and an index. getIngredients, getMethod and getTags read the same
 * fields as getImages, getTitle and getVideos, so the two sets always agree; index can be set but
 * not read back here.
 */
package app.model;

import java.util.ArrayList;

public class SectionData {

  private String title;
  private ArrayList images;
  private ArrayList videos;
  private int index;
  public ArrayList getImages() {
    return images;
  }

  public String getTitle() {
    return title;
  }

  public ArrayList getVideos() {
    return videos;
  }
  public void setIndex(int index) {
    this.index = index;
  }
  public void setImages(ArrayList images) {
    this.images = images;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setVideos(ArrayList videos) {
    this.videos = videos;
  }

  // images holds the ingredients, title the method text, videos the tags.
  public ArrayList getIngredients() {
    return images;
  }
  public String getMethod() {
    return title;
  }
  public ArrayList getTags() {
    return videos;
  }
}
