/*
 * Pairs an integer score, fixed at construction and with no setter, with a label that may be set
 * later; getId and getCommunityId read the same two fields.
 */
package app.model;

public class LabeledValue {
  private int score;
  private String label;
  public LabeledValue(int score) {
    this.score = score;
  }
  public String getLabel() {
    return label;
  }

  public int getScore() {
    return score;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  // notification_ids row: score holds the id, label the community id.
  public int getId() {
    return score;
  }
  public String getCommunityId() {
    return label;
  }
  public void setCommunityId(String communityId) {
    this.label = communityId;
  }
}
