package cc.seltavik.com.chefchili.dto;

/**
 * One health benefit line of a recipe with its image name.
 */
public class Benefits {

    private String text;
    private String image;

    public String getText() { return text; }
    /**
     * setBenefit sets the field that getText returns.
     */
    public void setBenefit(String text) { this.text = text; }
    public void setImage(String image) { this.image = image; }
}
