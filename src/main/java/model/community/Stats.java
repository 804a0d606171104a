package model.community;

/**
 * Definition:  Stats
 */

public class Stats {

    private String title;
    /**
     * Private with no setter or constructor, so count is always 0.
     */
    private int count;
    private int total;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
