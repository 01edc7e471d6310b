/*
 * Mutable holder for address lines, postcode and coordinates, with a getter and setter per field
 * and a debug string. Nothing is validated or converted: every value stays a String, latitude and
 * longitude included, so callers needing numbers must parse them and handle null or malformed
 * text.
 */
package com.lorletia.model;

/**
 * Simple JavaBean domain object representing a Locations details
 */
@SuppressWarnings("ALL")
public class Location {
    private String Address_4;
    private String Address_3;
    private String Address_2;
    private String Address_1;
    /**
     * Coordinates are text; no range or format check happens here.
     */
    private String Latitude;
    private String Longitude;
    private String Postcode;

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String Postcode) {
        this.Postcode = Postcode;
    }

    public String getAddress_2() {
        return Address_2;
    }

    public void setAddress_2(String Address_2) {
        this.Address_2 = Address_2;
    }

    public String getAddress_1() {
        return Address_1;
    }

    public void setAddress_1(String Address_1) {
        this.Address_1 = Address_1;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getAddress_4() {
        return Address_4;
    }

    public void setAddress_4(String Address_4) {
        this.Address_4 = Address_4;
    }

    public String getAddress_3() {
        return Address_3;
    }

    public void setAddress_3(String Address_3) {
        this.Address_3 = Address_3;
    }

    @Override
    public String toString() {
        // Prints fields in an order unlike their declaration order; unset fields appear as null.
        return "ClassPojo [Postcode = " + Postcode + ", Address_2 = " + Address_2 + ", Address_1 = " + Address_1 + ", Latitude = " + Latitude + ", Longitude = " + Longitude + ", Address_4 = " + Address_4 + ", Address_3 = " + Address_3 + "]";
    }
}
