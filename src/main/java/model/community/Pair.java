/*
 * Holds two strings set at construction; the fields are package-private, so classes in this
 * package can still reassign them.
 */
package model.community;

/**
 * Definition:  Pair
 */

public class Pair {
    String first;
    String second;

    public Pair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
