/*
 * Holds a title with a count and a total, all set through setters since only the default
 * constructor exists.
 */
package model.community;

/**
 * Definition:  Stats
 */

public class Stats {

    /**
     * Also written by setCommunityId, so it holds whichever of a title or a community id was set
     * last.
     */
    private String title;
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

    // title holds the community id.
    public void setCommunityId(String communityId) { this.title = communityId; }
    public void setCount(int count) { this.count = count; }
}
