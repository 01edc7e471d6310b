/*
 * Top-level holder for site and account URLs, tab labels, a customer identifier, the store list
 * and the app image group. Each private field has a getter and setter, but AppImages is a public
 * field with none, so callers reach it directly. No value is checked or defaulted, and unset
 * fields stay null.
 */
package com.lorletia.util;

import com.lorletia.model.ImageGroup;
import com.lorletia.model.Stores;

@SuppressWarnings("ALL")
public class BaseData {

    private String Website_URL;
    private String User_Account_Tab;
    private String Ordering_URL;
    private String Customer_ID;
    /**
     * Public and without accessors; a null here means no image group was assigned.
     */
    public ImageGroup AppImages;
    private Stores[] Stores;
    private String User_Account_Login_URL;
    private String User_Account_Signup_URL;
    private String View_Menu_URL;
    private String View_Menu_Tab;

    public String getWebsite_URL() {
        return Website_URL;
    }

    public void setWebsite_URL(String Website_URL) {
        this.Website_URL = Website_URL;
    }

    public String getUser_Account_Tab() {
        return User_Account_Tab;
    }

    public void setUser_Account_Tab(String User_Account_Tab) {
        this.User_Account_Tab = User_Account_Tab;
    }

    public String getOrdering_URL() {
        return Ordering_URL;
    }

    public void setOrdering_URL(String Ordering_URL) {
        this.Ordering_URL = Ordering_URL;
    }

    public String getCustomer_ID() {
        return Customer_ID;
    }

    public void setCustomer_ID(String Customer_ID) {
        this.Customer_ID = Customer_ID;
    }

    /**
     * Returns the array itself, not a copy, so element changes made by a caller show up in this
     * object; the setter keeps the passed array the same way.
     */
    public Stores[] getStores() {
        return Stores;
    }

    public void setStores(Stores[] Stores) {
        this.Stores = Stores;
    }

    public String getUser_Account_Login_URL() {
        return User_Account_Login_URL;
    }

    public void setUser_Account_Login_URL(String User_Account_Login_URL) {
        this.User_Account_Login_URL = User_Account_Login_URL;
    }

    public String getUser_Account_Signup_URL() {
        return User_Account_Signup_URL;
    }

    public void setUser_Account_Signup_URL(String User_Account_Signup_URL) {
        this.User_Account_Signup_URL = User_Account_Signup_URL;
    }

    public String getView_Menu_URL() {
        return View_Menu_URL;
    }

    public void setView_Menu_URL(String View_Menu_URL) {
        this.View_Menu_URL = View_Menu_URL;
    }

    public String getView_Menu_Tab() {
        return View_Menu_Tab;
    }

    public void setView_Menu_Tab(String View_Menu_Tab) {
        this.View_Menu_Tab = View_Menu_Tab;
    }


    @Override
    public String toString() {
        // Stores is an array, so it prints as its type-and-hash text rather than each store;
        // AppImages is left out entirely.
        return "ClassPojo [Website_URL = " + Website_URL + ", User_Account_Tab = " + User_Account_Tab + ", Ordering_URL = " + Ordering_URL + ", Customer_ID = " + Customer_ID + ", Stores = " + Stores + ", User_Account_Login_URL = " + User_Account_Login_URL + ", User_Account_Signup_URL = " + User_Account_Signup_URL + ", View_Menu_URL = " + View_Menu_URL + ", View_Menu_Tab = " + View_Menu_Tab + "]";
    }
}
