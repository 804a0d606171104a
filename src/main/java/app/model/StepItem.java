/*
 * Step record with three constructors that fill different field sets, always including position.
 * position has no setter, so it is fixed at construction (0 for the default constructor). For yoga
 * rows getSubtitle and getVideoId read unit and notes.
 */
package app.model;

public class StepItem {
    int position;
    String type;
    int count;
    String label;
    String title;
    String unit;
    String notes;

    // Default constructor
    public StepItem() {}

    // Getters and setters
    public int getCount() { return count; }

    public String getLabel() { return label; }

    public String getUnit() { return unit; }

    public int getPosition() { return position; }

    public String getTitle() { return title; }

    public String getType() { return type; }

    public String getNotes() { return notes; }

    public void setCount(int count) { this.count = count; }
    public void setLabel(String label) { this.label = label; }
    public void setUnit(String unit) { this.unit = unit; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setNotes(String notes) { this.notes = notes; }

    /**
     * Sets title, unit and notes, so getSubtitle and getVideoId have values; type and label stay
     * null and count 0.
     */
    public StepItem(int _position, String _title, String _unit, String _notes){
        position = _position;
        title = _title;
        unit = _unit;
        notes = _notes;
    }
    /**
     * Sets type, count and label; title, unit and notes stay null, so getSubtitle and getVideoId
     * return null.
     */
    public StepItem(int _position, String _type, int _count, String _label){
        position = _position;
        type = _type;
        count = _count;
        label = _label;
    }

    public StepItem( int _position, String _type, int _count, String _label, String _title, String _unit, String _notes) {
        position = _position;
        type = _type;
        count = _count;
        label = _label;
        title = _title;
        unit = _unit;
        notes = _notes;
    }

    // For yoga rows unit holds the description and notes the video id.
    public String getSubtitle() { return unit; }
    public String getVideoId() { return notes; }
}
