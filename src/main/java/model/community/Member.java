/*
 * Holds a member's name and role, both changeable after construction; rank has no setter, so
 * getRank returns 0 from either constructor.
 */
package model.community;

/**
 * Definition:  Community member
 */

public class Member {

    /**
     * Never assigned in this class, so it keeps its default 0.
     */
    private int rank;
    private String role;
    private String name;

    public Member(String name, String role) {
        this.name = name;
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Member() {
    }
}
