/*
 * Describes one store: its name, phone and email, plus nested Opening_Times and Location objects,
 * each reachable through a getter and setter.
 */
package com.lorletia.model;

@SuppressWarnings("ALL")
public class Stores {
    private String Phone;
    private String Email;
    /**
     * Field and type share a name; inside this class the bare name in an expression means the
     * field, so static members of the type would need its qualified name.
     */
    private Opening_Times Opening_Times;
    private Location Location;
    private String Store_Name;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public Opening_Times getOpening_Times() {
        return Opening_Times;
    }

    public void setOpening_Times(Opening_Times Opening_Times) {
        this.Opening_Times = Opening_Times;
    }

    public Location getLocation() {
        return Location;
    }

    public void setLocation(Location Location) {
        this.Location = Location;
    }

    public String getStore_Name() {
        return Store_Name;
    }

    public void setStore_Name(String Store_Name) {
        this.Store_Name = Store_Name;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so their full bracketed text appears
        // inline.
        return "ClassPojo [Phone = " + Phone + ", Email = " + Email + ", Opening_Times = " + Opening_Times + ", Location = " + Location + ", Store_Name = " + Store_Name + "]";
    }
}
