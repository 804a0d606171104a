/*
 * A selectable option with an integer code, a name and a description, built either empty and then
 * filled through setters or whole through the three-argument constructor.
 */
package app.model;

public class ChoiceOption {
  private String name;
  private String description;
  private int code;
  public ChoiceOption() {
  }
  public String getDescription() {
    return description;
  }

  public int getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ChoiceOption(int code,String name,String description) {
    this.code  = code;
    this.name  = name;
    this.description = description;
  }
}
