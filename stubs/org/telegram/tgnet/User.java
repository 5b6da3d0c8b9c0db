// Stand-in for the client framework's user type: id, names and phone.
package org.telegram.tgnet;

public class User {
    public int id;
    public String firstName;
    public String lastName;
    public String phone;
}
