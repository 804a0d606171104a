/*
 * Immutable record of one planned menu. The constructor stores each of its nine values in a final
 * field, and the getters only read them back, so a change means building a new object.
 */
package model;

/**
 * A planned menu with its alarm: request code, title, description, recipe ids and the date and
 * time it is due.
 */
public class PlannedMeal {

    private final int requestCode;
    private final String title;
    private final String description;
    /**
     * All the recipe ids are kept in one String, exactly as passed.
     */
    private final String recipeIds;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;

    /**
     * All nine arguments are copied as given, with no checks. Year, month, day, hour and minute
     * are five adjacent ints, so passing them in the wrong order still compiles.
     */
    public PlannedMeal(int requestCode, String title, String description, String recipeIds,
                       int year, int month, int day, int hour, int minute) {
        this.requestCode = requestCode;
        this.title = title;
        this.description = description;
        this.recipeIds = recipeIds;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public int getRequestCode() { return requestCode; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getRecipeIds() { return recipeIds; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
}
