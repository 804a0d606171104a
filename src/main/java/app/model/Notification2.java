/*
 * Notification record that also serves as a selectable image item. getId and setId work on the
 * sequence field, not on id, so the id passed to the four-argument constructor is not what getId
 * returns. For example, new Notification2(4, "t", 9, "m").getId() returns 4. enabled and visible
 * start false until their setters run.
 */
package app.model;

public class Notification2 {
    private int id;
    private String title;
    private String message;
    private int priority;
    private String label;
    private boolean enabled;
    private boolean visible;
    private int sequence;
    
    public Notification2() {
        // Default constructor
    }
    
    // Getters and setters
    public String getLabel() {
        return label;
    }
    
    public int getId() {
        return sequence;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getTitle() {
        return title;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public void setId(int id) {
        this.sequence = id;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Notification2(int _sequence, String _title, int _id, String _message){
        sequence = _sequence;
        title = _title;
        id = _id;
        message = _message;
    }

    /**
     * Sets priority and label; the id field keeps its default of 0.
     */
    public Notification2(int _sequence, String _title, String _message, int _priority, String _label){
        sequence = _sequence;
        title = _title;
        message = _message;
        priority = _priority;
        label = _label;
    }

    // title holds the item name, message its image, visible whether it is selected.
    public String getName() { return title; }
    public String getImage() { return message; }
    public String getImagePath() { return message; }
    public boolean isSelected() { return visible; }
}
