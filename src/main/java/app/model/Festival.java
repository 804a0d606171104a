/*
 * Holds one festival's fixed values along with its start and end dates, given as epoch
 * milliseconds. Only the dates can change after construction, so they can be filled in later.
 * getDate formats the start date for display.
 */
package app.model;

import java.text.DateFormat;
import java.util.Date;

/**
 * A festival row (id, filter status, order, recipe counts, name, type, impact, images) with the
 * start and end dates read from Firestore.
 */
public class Festival {

    private final int id;
    private final int filterStatus;
    private final int order;
    private final int recipeCount;
    private final int recipeCountVeg;
    private final int recipeCountVegan;
    private final int recipeCountNonVeg;
    private final String name;
    private final String type;
    private final String impact;
    private final String image;
    private final String filterImage;
    /**
     * Zero means the date is not yet known, and getDate checks for this.
     */
    private long startDate;
    /**
     * Set with startDate, but getDate never reads it.
     */
    private long endDate;

    public Festival(int id, int filterStatus, int order, int recipeCount, int recipeCountVeg, int recipeCountVegan,
                    int recipeCountNonVeg, String name, String type, String impact, String image, String filterImage,
                    long startDate, long endDate) {
        this.id = id;
        this.filterStatus = filterStatus;
        this.order = order;
        this.recipeCount = recipeCount;
        this.recipeCountVeg = recipeCountVeg;
        this.recipeCountVegan = recipeCountVegan;
        this.recipeCountNonVeg = recipeCountNonVeg;
        this.name = name;
        this.type = type;
        this.impact = impact;
        this.image = image;
        this.filterImage = filterImage;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getId() { return id; }
    /**
     * getFestivalId, getTitle and getImageUrl return the same values as getId, getName and the
     * image field, for callers that expect those names.
     */
    public int getFestivalId() { return id; }
    public String getName() { return name; }
    public String getTitle() { return name; }
    public String getImageUrl() { return image; }
    public int getFilterStatus() { return filterStatus; }
    public int getOrder() { return order; }
    public int getRecipeCount() { return recipeCount; }
    public int getRecipeCountVeg() { return recipeCountVeg; }
    public int getRecipeCountVegan() { return recipeCountVegan; }
    public int getRecipeCountNonVeg() { return recipeCountNonVeg; }
    public String getType() { return type; }
    public String getImpact() { return impact; }
    public String getFilterImage() { return filterImage; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public long getEndDate() { return endDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }

    /** The start date as a short local date, or "" before the dates are known. */
    public String getDate() {
        // A startDate of 0L gives an empty string. Any other value is read as milliseconds since
        // the epoch and formatted in the default locale's medium date style.
        return startDate == 0L ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(startDate));
    }
}
