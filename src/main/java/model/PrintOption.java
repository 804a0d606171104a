package model;

/**
 * A part of a recipe offered for printing, and whether it is chosen.
 */
public class PrintOption {

    private final int id;
    private final String title;
    private boolean selected;

    /**
     * Only the chosen flag can change after construction. The id has no getter here.
     */
    public PrintOption(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() { return title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
