/*
 * Immutable customer record set once by its seven-argument constructor and read through getters.
 * The count and expired flag are kept exactly as passed, with no range check or computation on
 * them.
 */
package app.model;

public class Customer {
    private int id;
    private String name;
    private String email;
    private String phone;
    private String address;
    private int count;
    private boolean expired;

    // Constructor
    public Customer(int _id, String _name, String _email, String _phone, String _address, int _count, boolean _expired) {
        id = _id;
        name = _name;
        email = _email;
        phone = _phone;
        address = _address;
        count = _count;
        expired = _expired;
    }

    // Getters
    public int getCount() { return count; }
    public boolean isExpired() { return expired; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public int getId() { return id; }
    public String getAddress() { return address; }
    public String getName() { return name; }
}
